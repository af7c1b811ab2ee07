/*
 * Immutable record of how a storage array is reached: the array name, an IP address, a host name
 * and a tray/slot location. Tray and slot use -1 sentinels when the location is unknown.
 */
package zaltevo.dmv.internal;

import java.net.InetAddress;

public class SAPathInfo 
{
	/**
	 * Sentinel values that toString prints as "Not Available". Nothing in the constructor enforces
	 * their use, so callers pass them explicitly.
	 */
	public static final int TRAYID_UNKNOWN     = -1;
	public static final int SLOT_UNKNOWN       = -1;
	
	private String m_StorageArrayName;
	private InetAddress m_IpAddress;
	private int m_Tray;
	private int m_Slot;
	private String m_HostName;

	public SAPathInfo(String arrayName, InetAddress ipAddress,String hostName, int tray, int slot) 
	{
		m_StorageArrayName = arrayName;
		m_IpAddress = ipAddress;
		m_HostName = hostName;
		m_Tray = tray;
		m_Slot = slot;
	}


	public String getHostName() 
   	{
       	return m_HostName;   
    }

	public InetAddress getIpAddress() 
	{
		return m_IpAddress;
	}

	public String getSAName() 
	{
		return m_StorageArrayName;
	}

	public int getSlot() 
	{
		return m_Slot;
	}

	public int getTray() 
	{
		return m_Tray;
	}

	/**
	 * Produces a multi-line dump for tracing. A null address or a sentinel tray or slot prints
	 * "Not Available", and the host name is not included.
	 */
	public String toString()
	{
		StringBuffer strBuffer= new StringBuffer();

		strBuffer.append("SAPathInfo:\n");
		strBuffer.append("Array Name: ");
		strBuffer.append(m_StorageArrayName);
		strBuffer.append("\nIP address:");
		if( m_IpAddress == null)
			 strBuffer.append("Not Available\n");
		else
			 strBuffer.append(m_IpAddress.getHostAddress() + "\n");
		
		strBuffer.append("Tray ID :");
		if( m_Tray == TRAYID_UNKNOWN)
			strBuffer.append("Not Available\n");
		else
			strBuffer.append(m_Tray + "\n");

		strBuffer.append("Slot :");
		if( m_Slot == SLOT_UNKNOWN)
			strBuffer.append("Not Available\n");
		else
			strBuffer.append(m_Slot + "\n");

		return strBuffer.toString();	
	}

}
