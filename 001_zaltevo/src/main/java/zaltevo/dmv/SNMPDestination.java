/*
 * Holds an SNMP community name and trap destination that are compared by value. The community
 * setter turns null into an empty string, so the community is never null, while the trap
 * destination may be. Both the constructors and equals/hashCode rely on this.
 */
package zaltevo.dmv;

class SNMPDestination implements java.io.Serializable
{
    private static final long serialVersionUID = -2494574238070302688L;
    private String m_Community;
    private String m_TrapDest;
    private int    m_Version = 1;
    
    /**
     * The copy goes through the setters, so it gets the same null handling; a null argument throws
     * NullPointerException.
     */
    SNMPDestination(SNMPDestination dest)
    {
        this(dest.m_Community, dest.m_TrapDest);
    }
    
    SNMPDestination(String newCommunityName, String newTrapDest)
    {
        // Call the setters to properly initialize values
        setCommunityName(newCommunityName);
        setTrapDestination(newTrapDest);
    }
    
    public boolean equals(Object obj)
    {
        if (obj instanceof SNMPDestination)
        {
            SNMPDestination destItem = (SNMPDestination)obj;
            if (m_Community.equals(destItem.m_Community) &&
                m_TrapDest.equals(destItem.m_TrapDest) )
            {
                return true;
            }
        }
        return false;
    }
    
    public int hashCode()
    {
        int result = m_Community.hashCode();
        // A null trap destination hashes as 0. For example, community "" hashes to 0, so ("",
        // null) gives 31*0+0 = 0.
        result = 31 * result + (m_TrapDest == null ? 0 : m_TrapDest.hashCode());
        return result;
    }
    
    public String getCommunity()
    {
        return m_Community;
    }
    
    public String getTrapDestination()
    {
        return m_TrapDest;
    }
    
    public void setCommunityName(String comm)
    {
        // Mapping null to "" keeps the community non-null for equals and hashCode.
        if (comm == null)
            m_Community = new String("");
        else
            m_Community = comm;
    }
    
    public void setTrapDestination(String dest)
    {
        m_TrapDest = dest;
    }
    
    public String toString()
    {
        return 
            new String("SNMPDestination (comm = <" + m_Community + ">, " +
                       "dest = <"  + m_TrapDest + ">)");
    }
}
