/*
 * Wraps a Controller record with a reference built from its ref token and a LocationInfo created
 * during swizzleReferences, and turns the physical slot from that location into a letter name for
 * display.
 */
package zaltevo.v0702api03.sam.jal;

import zaltevo.v0702api03.symbol.Controller;

/**
 * <DL>
 * <DT>Purpose:
 * <DD>
 * Represents a controller element in the storage array model.  Also holds controller 
 * configuration state information.
 * <DT>Notes:
 * </DL>
 *
 */
public class ControllerInfo extends Controller implements ManagementObjectVersion
    {
    private ManagementObjectReference m_Ref;

    private LocationInfo m_LocationInfo;

    
    public ControllerInfo(Controller controller)
        {
        super(controller);
        m_Ref  = new ManagementObjectReference(controller.getControllerRef().getRefToken());
        }

    
    /**
     * Needs swizzleReferences to have run first, since it reads m_LocationInfo without a null
     * check. Slot 1 gives 65+0, the letter A; slot 3 gives 67, C; any slot below 1 yields the
     * empty string.
     */
    public String getControllerSlotName()
        {
        // for ease of understanding the slots are shown as letters A, B, C, ...
        final int asciiCode = 65;
        int chassisSlot = m_LocationInfo.getSlot();
        String controllerSlotName = "";

        if (chassisSlot >= 1)
            {
            int controllerSlotCode = asciiCode + ((int)chassisSlot-1);
            Character letter = new Character((char) controllerSlotCode);
            controllerSlotName = letter.toString();
            }
        return controllerSlotName;
        }
      
    
    public LocationInfo getLocationInfo()
        {
        return m_LocationInfo;
        }

    public ManagementObjectReference getReference()
        {
        return m_Ref;
        }

    public boolean isRoot()
        {
        return false;
        }

    /**
     * Creates the location only once, leaving an existing one untouched on later calls.
     */
    public void swizzleReferences(ObjectGraph og)
        {
        if (m_LocationInfo == null)
            {
            m_LocationInfo = new LocationInfo(getPhysicalLocation());
            m_LocationInfo.swizzleReferences(og);
            }
        }

    public String toString()
        {
        return "ControllerInfo"+
            " | "+m_Ref+
            " | "+super.getPhysicalLocation();
        }
    }
