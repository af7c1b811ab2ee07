package zaltevo.v0702api03.sam.createvolume;

/**
 * An interface that must be implemented by classes that wish to listen for changes
 * to the currently-selected capacity units chosen via the Capacity units
 * drop-down list located on the Create Volume Wizard - Create Volume panel.
 */
interface CapacityUnitsChangeListener   
{
    /**
     * Fired when the currently-selected capacity units are changed, via the Capacity units
     * drop-down.
     *
     * @param  capacityUnitsChangedEvent  the event.
     */
    public void capacityUnitsChanged (CapacityUnitsChangedEvent capacityUnitsChangedEvent);

}
