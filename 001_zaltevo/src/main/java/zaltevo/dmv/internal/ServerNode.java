/*
 * Represents a server host as a DomainNode that cannot be managed. Its identity is the hex form of
 * the agent id. It keeps a list of every IP address seen for the server and a display name built
 * from those addresses' host names. updateStates merges an address from another equal ServerNode,
 * start optionally launches a thread that re-resolves the addresses, and host-name lookups run on
 * background threads so getters never block. The address list also serves as the lock that guards
 * both the list and the name buffer.
 */
package zaltevo.dmv.internal;

import zaltevo.dmv.SalsaResource;
import zaltevo.trace.Trace;

import java.net.InetAddress;
import java.util.Vector;

public class ServerNode extends DomainNode 
{
	/**
	 * Starts with the constructor's address; updateStates appends to it. Readers and the name
	 * rebuild synchronize on this Vector.
	 */
	private Vector m_IpAddressesV  = new Vector();
	/**
	 * Rebuilt under the lock on m_IpAddressesV whenever a new address is merged, so getName reads
	 * it under the same lock.
	 */
	private StringBuffer m_ServerNames = new StringBuffer();
	private byte[]  m_AgentId;
	private static final String SERVER_NODE_START_THREAD_NAME = "Server_Start_thread_for_"; //Do not i18n
	/**
	 * Transient, so it is null after deserialization and start can launch a fresh thread.
	 */
	private transient Thread m_InitThread;
	private int m_Version = 1;
	/**
	 * Transient flag that stops getHostName from starting a second lookup while one is pending;
	 * after deserialization it is false again.
	 */
	private transient boolean                   m_IsRetrievingHostName   = false;
	private static final long serialVersionUID = -5545613199672711837L;

	ServerNode(NodeProvider container, InetAddress serverIPAddress, String serverName,byte[] agentId) 
	{		
		super(container);
		m_IpAddressesV.addElement(serverIPAddress);
		m_AgentId = agentId;
		m_ServerNames.append(serverName);
		setHostName(serverName);

	}	

	/**
	 * Two servers are equal only when their agent ids have the same hex string. Addresses and
	 * names do not take part.
	 */
	public boolean equals(Object other) 
	{
		boolean equalityBool = false;

		if(other != null)
		{
			if(other instanceof ServerNode) 
			{
				DomainNode node = (DomainNode)other;
				String thisAgentId    = this.getWorldWideName();
				String otherAgentId = node.getWorldWideName();

				equalityBool = thisAgentId.equals(otherAgentId);
			}
		}

		return equalityBool;
	}

	public AlertSetting [] getAllAlertSettings() 
	{
		return null;
	}

    public String getHostName()
    {
	    if( m_HostName !=  null )
			return m_HostName;

       // At most one lookup thread is started until it clears the flag, and callers receive an
       // empty string in the meantime.
       if (!m_IsRetrievingHostName) 
	   {
			m_IsRetrievingHostName = true;
	       Thread updateServerHostNameThread = new Thread(new UpdateServerHostNameRunnable (this));
	       updateServerHostNameThread.start();
       }
    	return  "";
    }


	public String getName() 
	{
		String serverNames;
		synchronized (m_IpAddressesV) {
			serverNames = m_ServerNames.toString();
		}
		return serverNames;
	}

	public Object[] getNodeInfo() 
	{
		InetAddress nodeInfo[] = null;
		// The copy is taken under the lock, so the returned array is a snapshot that later merges
		// do not change.
		synchronized (m_IpAddressesV) {
			nodeInfo = new InetAddress[m_IpAddressesV.size()];
			m_IpAddressesV.trimToSize();
			m_IpAddressesV.copyInto(nodeInfo);
		}
		return nodeInfo;
	}

	public int getNodeType() 
	{
		return 1;
	}

	public String getOptimalIconName() 
	{
		return SalsaResource.getString("ICON_SERVER");
	}	

	public int getStatus() 
	{
		return 3;
	}

	public String getWorldWideName() 
	{
		return BytesToHexString.getHexString(m_AgentId);
	}	

	public void invokeManagementApp() throws NodeProviderException
	{
		throw new NodeProviderException( NodeProviderException.NODE_NOT_MANAGEABLE);
	}


	public boolean isManageable() 
	{
		return false;
	}

	/**
	 * A thread is created only for a local node with no running init thread, so repeated calls
	 * while one exists do nothing. The thread is named with a fixed prefix plus the current server
	 * names.
	 */
	public void start(boolean isLocal) 
	{
		if(isLocal && m_InitThread == null) 
		{
			m_InitThread = new Thread(new Runnable() 
										{
											public void run () 
											{
			        							updateSelf();
			    							}
										}, SERVER_NODE_START_THREAD_NAME + getName());
			m_InitThread.start(); 
		}
	}

	/**
	 * Clearing the reference lets a later start launch a new init thread.
	 */
	public void stop()
	{
		if(m_InitThread != null) 
		{
		    if ( m_InitThread.isAlive())
		        m_InitThread.stop();
			m_InitThread = null;
		}
	}

	public String toString()
	{
		StringBuffer returnBuffer = new StringBuffer("ServerNode -- Node name: ");

		returnBuffer.append(getName());
		returnBuffer.append("\n");
		returnBuffer.append("Server Ip addresses: ");
		// With several addresses, each is appended in list order; with exactly one, element 0 is
		// printed directly.
		if (m_IpAddressesV.size() >1 )
		{
			
			for( int i=0; i< m_IpAddressesV.size(); i++)
			{
				returnBuffer.append(((InetAddress)(m_IpAddressesV.elementAt(i))).getHostAddress());
			}
		}
		else
	    	returnBuffer.append(((InetAddress)(m_IpAddressesV.elementAt(0))).getHostAddress());
	    returnBuffer.append("\n");
	    returnBuffer.append("My AgentRef: ");
		returnBuffer.append(BytesToHexString.getHexString(m_AgentId));
	    returnBuffer.append("\n");

	    if(m_Description == null)
	        returnBuffer.append("My Description: Null\n");
	    else
	        returnBuffer.append("My Description: " + m_Description + "\n");

	    returnBuffer.append("My AlertSettings: ");
	    AlertSetting alertSettings[] = getAlertSettings();

	    if(alertSettings != null) 
		{
	        for(int i=0; i<alertSettings.length; i++) 
	        	returnBuffer.append("\t "+ i+ alertSettings[i] + "\n");
	    } 
		else 
	        	returnBuffer.append(" Null\n");

	    returnBuffer.append("My Connectivity: ");

	    returnBuffer.append(m_Connectivity.toString());

		return returnBuffer.toString();
	}

	/**
	 * Resolves each stored address again from its host name and replaces the entry when the result
	 * differs. A lookup that throws leaves that entry unchanged.
	 */
	void updateSelf() 
	{
		Trace.println(19,"Entering ServerNode.updateSelf()");

		 // update ip

		for(int i=0; i< m_IpAddressesV.size(); i++) 
		{
			InetAddress serverIP  =(InetAddress)  m_IpAddressesV.elementAt(i);
			try 
			{
				InetAddress InetTemp =  InetAddress.getByName(serverIP.getHostName());
				if (!serverIP.equals(InetTemp))
					m_IpAddressesV.setElementAt (InetTemp,i);
			} 
			catch (Exception ex) 
			{
				continue;
			}
	
		} // end i

		Trace.println(19,"Exiting ServerNode.updateSelf()");
	}


	/**
	 * Acts only when the other node is a ServerNode with the same agent id, and it looks only at
	 * that node's first address. If that address is new, it is appended and the display name is
	 * rebuilt from every address's host name. For example, with addresses a and b, the name
	 * becomes host(a), then the separator, then host(b).
	 */
	void updateStates(DomainNode otherNode)  // accessible ip vector will be populated here
	{
		Trace.println(19,"Entering ServerNode.updateStates(DomainNode otherNode)");
		Object otherIps[] = null;

		if (otherNode instanceof ServerNode && otherNode.equals(this))
		{
			// update ip and host name
			otherIps  = otherNode.getNodeInfo();
			int numOtherIps = otherIps.length;
			InetAddress otherip = (InetAddress)otherIps[0];
			synchronized (m_IpAddressesV){
				if( !m_IpAddressesV.contains(otherip))
				{
					m_IpAddressesV.addElement (otherip); 
					//update hostname
					m_ServerNames = null;
					m_ServerNames = new StringBuffer();
					int num = m_IpAddressesV.size();
					// build string for server names
					for(int m=0; m< num; m++)
					{
						// Every name except the last is followed by the localized separator, so
						// the string never ends with one.
						if (m < num-1)
							m_ServerNames.append((((InetAddress)m_IpAddressesV.elementAt(m)).getHostName())+InternalResource.getString("SERVER_NAME_SEPERATOR"));		
						else
							m_ServerNames.append(((InetAddress)m_IpAddressesV.elementAt(m)).getHostName());
					}
				}
			}

		} // end instance of
		Trace.println(19,"Exiting ServerNode.updateStates(DomainNode otherNode)");
	}


	private class  UpdateServerHostNameRunnable implements Runnable
	{
		private ServerNode m_ServerUpdateNode;
		public UpdateServerHostNameRunnable (ServerNode  serverUpdateNode)
		{
			m_ServerUpdateNode = serverUpdateNode;
		}
		public void run()
		{
	
			InetAddress[] serverIPs =	(InetAddress[])(m_ServerUpdateNode.getNodeInfo());
			// Uses the last address in the snapshot, which after merges is the most recently added
			// one.
			m_ServerUpdateNode.setHostName(serverIPs[serverIPs.length-1].getHostName());
			m_IsRetrievingHostName = false;
		}
    }



}
