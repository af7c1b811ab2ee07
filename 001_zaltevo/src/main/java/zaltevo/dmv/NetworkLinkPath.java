/*
 * Records a network link path as an IP address plus a mutable status, and is serializable with a
 * fixed serialVersionUID. Equality and hashCode depend only on the address. So two paths to the
 * same address with different statuses are equal, and changing the status never moves an object
 * inside a hash set or map.
 */
package zaltevo.dmv;

import zaltevo.shared.LinkPath;

import java.io.Serializable;
import java.net.InetAddress;

public class NetworkLinkPath
    implements LinkPath, Serializable
{

    public NetworkLinkPath(InetAddress ipAddress, int status)
    {
        m_LinkStatus = 2;
        m_Version = 1;
        m_ipAddress = ipAddress;
        m_LinkStatus = status;
    }

    public boolean equals(Object obj)
    {
        boolean equalFlag = false;
        if(obj instanceof NetworkLinkPath)
            equalFlag = m_ipAddress.equals(((NetworkLinkPath)obj).getIPAddress());
        return equalFlag;
    }

    public int hashCode()
    {
        return m_ipAddress.hashCode();
    }

    public InetAddress getIPAddress()
    {
        return m_ipAddress;
    }

    public int getLinkPathStatus()
    {
        return m_LinkStatus;
    }

    public void setLinkPathStatus(int linkOfStatus)
    {
        m_LinkStatus = linkOfStatus;
    }

    /**
     * Only the address appears in the text; the status is left out.
     */
    public String toString()
    {
        StringBuffer primitiveInfo = new StringBuffer("NetworkLinkPath -- My IP Address: ");
        primitiveInfo.append((new StringBuffer(String.valueOf(m_ipAddress))).append("\n").toString());
        return primitiveInfo.toString();
    }

    private static final long serialVersionUID = 8422185802490082724L;
    private InetAddress m_ipAddress;
    private int m_LinkStatus;
    private int m_Version;
}
