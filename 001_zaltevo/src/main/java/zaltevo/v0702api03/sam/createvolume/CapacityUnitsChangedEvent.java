package zaltevo.v0702api03.sam.createvolume;

import javax.swing.event.ChangeEvent;

/**
 * A class encapsulating the currently-selected capacity units, used by the
 * CapacityConverter to keep track of the capacity units (e.G., GB) currently
 * selected in the Capacity units drop-down list located on the Create Volume Wizard -
 * Create Volume panel.
 */
class CapacityUnitsChangedEvent extends ChangeEvent
{
    /**
     * Keeps whatever string the constructor received. Listeners match it exactly against
     * SUPPORTED_CAPACITY_UNITS entries.
     */
    private String m_CapacityUnits  = ""; // The currently-selected capacity units.


    /**
     * Constructs a CapacityUnitsChangedEvent with the specified source object
     * and capacity units.
     */
    public CapacityUnitsChangedEvent (Object source, String capacityUnits)
    {
        // EventObject rejects a null source with IllegalArgumentException.
        super (source);

        m_CapacityUnits = capacityUnits;
    }


    /**
     * @return  the current capacity units.
     */
    public String getCapacityUnits ()
    {
        return m_CapacityUnits;
    }

}
