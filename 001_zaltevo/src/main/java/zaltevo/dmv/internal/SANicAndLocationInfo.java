/*
 * Immutable holder for one network interface address, its host name, and the tray and slot where
 * it sits; it only stores and returns values. toString prints the address, tray and slot but
 * leaves out the host name.
 */
package zaltevo.dmv.internal;

import java.net.InetAddress;

public class SANicAndLocationInfo 
{
	private InetAddress m_InetAddress;
	private String m_HostName;
	private int m_TrayId;
	private int m_Slot;

	public SANicAndLocationInfo(InetAddress nicAddress, String hostName,int trayId,int slot)
	{
		m_InetAddress = nicAddress;
		m_HostName = hostName;
		m_TrayId =  trayId;
		m_Slot =  slot; 
	}

	public String getHostName() 
	{
		return m_HostName;
	}

	public InetAddress getNicIp() 
	{
		return m_InetAddress;
	}

	public int getSlot() 
	{
		return m_Slot;
	}

	public int getTrayId() 
	{
		return m_TrayId;
	}
	public String toString()
	{
		StringBuffer strBuffer= new StringBuffer();

		strBuffer.append("SANicAndLocationInfo:\n");
		// getHostAddress is called without a null check, so a null address passed to the
		// constructor makes toString fail here.
		strBuffer.append("IP address :" + m_InetAddress.getHostAddress()+ "\n");
		strBuffer.append(" Trap Id :"  + m_TrayId + "   Slot: " + m_Slot + "\n");

		return strBuffer.toString();	
	}
}
