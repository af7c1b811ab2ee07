package zaltevo.dmv.internal;

import zaltevo.v0702api03.symbol.ControllerRef;

import java.io.Serializable;

/**
 * The location and reference of one controller of a storage array, kept with
 * the SADeviceNode. The reference is kept as its token bytes, since a
 * ControllerRef is not serializable, and rebuilt when asked for.
 */
class ControllerInfo implements Serializable {
    private static final long serialVersionUID = 2870319265014457841L;

    private int m_Version = 1;
    private int m_TrayId;
    private int m_Slot;
    private byte[] m_RefToken;
    private transient ControllerRef m_ControllerRef;

    /**
     * Constructor.
     *
     * @param trayId the tray of the controller.
     * @param slot the slot of the controller.
     * @param ref the controller reference.
     * @param isDiscovered true if the controller answered the discovery; not kept.
     */
    ControllerInfo(int trayId, int slot, ControllerRef ref, boolean isDiscovered) {
        m_TrayId = trayId;
        m_Slot = slot;
        m_RefToken = ref.getRefToken();
        m_ControllerRef = ref;
    }

    /**
     * Returns true if the object is a ControllerRef or a ControllerInfo of the
     * same controller.
     */
    public boolean equals(Object obj) {
        byte[] token = null;

        if (obj instanceof ControllerRef) {
            token = ((ControllerRef) obj).getRefToken();
        } else if (obj instanceof ControllerInfo) {
            token = ((ControllerInfo) obj).m_RefToken;
        }
        return (token != null) && (m_RefToken != null) &&
            InternalUtilities.areByteArraysEqual(m_RefToken, token);
    }

    /** Return the controller reference. */
    ControllerRef getControllerRef() {
        if (m_ControllerRef == null) {
            m_ControllerRef = new ControllerRef();
            m_ControllerRef.setRefToken(m_RefToken);
        }
        return m_ControllerRef;
    }

    /** Return the slot of the controller. */
    int getSlot() {
        return m_Slot;
    }

    /** Return the tray of the controller. */
    int getTrayId() {
        return m_TrayId;
    }

    // Implements the toString() method of the Object class.
    public String toString() {
        StringBuffer buf = new StringBuffer("ControllerInfo: tray ");

        buf.append(m_TrayId).append(" slot ").append(m_Slot);
        buf.append(" ref ").append(BytesToHexString.getHexString(m_RefToken));
        return buf.toString();
    }
}
