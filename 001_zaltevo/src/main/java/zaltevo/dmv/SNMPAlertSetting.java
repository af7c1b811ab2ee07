/*
 * Wraps one SNMPDestination as an alert setting of type 1. The community and trap-destination
 * getters and setters all pass through to that destination object. When the destination is null,
 * the getters return null and the setters do nothing.
 */
package zaltevo.dmv;

class SNMPAlertSetting implements java.io.Serializable, zaltevo.dmv.internal.AlertSetting
{
    private static final long serialVersionUID = -2742814969210017301L;
    SNMPDestination m_SNMPDest;
    private int m_Version = 1;
    
    /**
     * Keeps a reference to the given destination rather than a copy, so changes made through this
     * setting's setters are seen by every other holder of that object.
     */
    SNMPAlertSetting(SNMPDestination SNMPDest)
    {
        m_SNMPDest = SNMPDest;
    }
    
    SNMPAlertSetting(String newCommunityName, String newTrapDest)
    {
        m_SNMPDest = new SNMPDestination(newCommunityName, newTrapDest);
    }
    
    public String getCommunity()
    {
        if (m_SNMPDest == null)
            return null;
        else
            return m_SNMPDest.getCommunity();
    }
    
    /**
     * @return java.lang.Object an instance of {@link SNMPDestination}
     */
    public Object getDestination()
    {
        return m_SNMPDest;
    }
    
    public String getTrapDestination()
    {
        if (m_SNMPDest == null)
            return null;
        else
            return m_SNMPDest.getTrapDestination();
    }
    
    /**
     * The constant 1 is this setting's type code.
     */
    public int getType() { return 1; }
    
    public void setCommunityName(String newCommunityName)
    {
        if (m_SNMPDest != null)
            m_SNMPDest.setCommunityName(newCommunityName);
    }
    
    /**
     * @param newDestination  Should be an instance of SNMPDestination
     */
    public void setDestination(Object newDestination)
    {
        // The cast throws ClassCastException for any object that is not an SNMPDestination. A null
        // is accepted, which makes the getters return null and the setters no-ops.
        m_SNMPDest = (SNMPDestination)newDestination;
    }
    
    public void setTrapDestination(String newTrapDest)
    {
        if (m_SNMPDest != null)
            m_SNMPDest.setTrapDestination(newTrapDest);        
    }
    
    public String toString()
    {
        if (m_SNMPDest != null)
            return "SNMPAlertSetting: " + m_SNMPDest;
        else
            return "SNMPAlertSetting: null";
    }
}
