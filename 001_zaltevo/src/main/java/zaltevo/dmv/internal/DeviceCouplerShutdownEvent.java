package zaltevo.dmv.internal;

import zaltevo.shared.DeviceCoupler;

import java.util.EventObject;

/**
 * This class represents a device coupler shutdown event. It carries the
 * SADeviceNode as its source and the device coupler that is shut down.
 */
public class DeviceCouplerShutdownEvent extends EventObject {
    /**
     * The device coupler that is about to shutdown.
     */
    DeviceCoupler m_TheOldCoupler;

    /**
     * This flag indicates if there is a new management class available
     * on the remote device.
     */
    private boolean m_HasNewManagementClass;

    /**
     * Constructor.
     *
     * @param source         an instance of SADeviceNode
     * @param theOldCoupler  an instance of the device coupler to be shutdown
     */
    DeviceCouplerShutdownEvent(SADeviceNode source, DeviceCoupler theOldCoupler) {
        // The node is kept as the EventObject source, which rejects null. toString casts it back
        // to SADeviceNode, which this constructor's parameter type guarantees.
        super(source);

        m_TheOldCoupler = theOldCoupler;
    }

    /**
     * Returns the device coupler that has shutdown.
     */
    public DeviceCoupler getDeviceCoupler() {
        return m_TheOldCoupler;
    }

    /**
     * Checks if there is a new management class available.
     */
    public boolean isNewManagementClassAvailable() {
        return m_HasNewManagementClass;
    }

    /**
     * Sets the available management flag.
     *
     * @param available  a boolean value that represents the availability of
     *             the management class.
     */
    public void setManagementClassAvailable(boolean available) {
        // The flag stays false until this is called; the constructor never sets it.
        m_HasNewManagementClass = available;
    }

    // Implements the toString() method of Object class.
    public String toString() {
        StringBuffer theTempBuffer = new StringBuffer(getClass().getName());

        // The node and the coupler are printed through their own toString, so a null coupler
        // prints as "null".
        theTempBuffer.append(new StringBuffer(" \nThe event is for the SADeviceNode:\n").append((SADeviceNode)
            getSource())
            .toString());
        theTempBuffer.append(new StringBuffer("The old device coupler is:").append(m_TheOldCoupler)
            .toString());

        return theTempBuffer.toString();
    }
}
