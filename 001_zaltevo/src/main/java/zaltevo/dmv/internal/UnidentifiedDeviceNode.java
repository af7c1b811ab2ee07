package zaltevo.dmv.internal;

import zaltevo.dmv.SalsaResource;
import zaltevo.trace.Trace;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * This class represents the node which told us about which 
 * we know nothing.
 * The idea of having this class to represent such nodes
 * is that we need the memory of such node for further 
 * judgment. When we need to do some smart filtering of 
 * shown nodes,(e.g. Discard well defined "no response" edges,
 * or link unconnected edges)
 * 
 */
public class UnidentifiedDeviceNode extends zaltevo.dmv.internal.DomainNode {
	
	/* A retry interval in millisecond of the node.
	 * Currently it is set to 3 minutes.
	 */
    public static final long UNIDENTIFIED_DEVICE_NODE_RETRY_INTERVAL = 3*60*1000;
    
    /**
	 * Constant for the name of the device finder thread 
	 */
    public static final String DEVICE_FINDER_THREAD_NAME = "UDN_Retry_for_";

	
	private Vector m_NameV = new Vector();
	
	private String m_NodeNameString = null;
	
	private InetAddress m_IpAddress;
	
	private transient DeviceFinderThread m_DeviceFinder;
	
	private int m_Version = 1;

	private static final long serialVersionUID = 3904624985361502948L;

	public UnidentifiedDeviceNode (NodeProvider p, String hostname) 
		throws UnknownHostException {
			
		super(p);
		
		InetAddress l_IpAddress = null;
		
		// An unresolvable host name throws UnknownHostException out of the constructor, so no node
		// exists without an address.
		l_IpAddress = InetAddress.getByName(hostname);
		m_IpAddress = l_IpAddress;
		// The resolved host name is the first entry of m_NameV; updateStates appends further names
		// after it.
		m_NodeNameString = m_IpAddress.getHostName();
		m_NameV.addElement(m_NodeNameString);
	}
	

	public UnidentifiedDeviceNode (NodeProvider p, InetAddress ipAddress) {
		super(p);
		
		m_IpAddress = ipAddress;
		m_NodeNameString = m_IpAddress.getHostName();
		m_NameV.addElement(m_IpAddress.getHostName());
	}
	
	public UnidentifiedDeviceNode (NodeProvider p, InetAddress ipAddress,
									Connectivity connectivity) {
		this(p, ipAddress);
		setConnectivity(connectivity);
	}

	/**
	 * Two unidentified nodes are equal when their world wide names match.
	 */
	public boolean equals(Object obj) {
		boolean l_Equal = false;
		if (obj != null && obj instanceof UnidentifiedDeviceNode) {
			// Equality goes by the textual IP address, so nodes built from different host names
			// that resolve to one address are equal.
			l_Equal = getWorldWideName().equals(((DomainNode) obj).getWorldWideName());
		}
		return l_Equal;
	}

	/**
	 * Set to null to indicate that we do not have any alert settings.
	 * @return -- null implying that we do not have any alert settings
	 */
	public AlertSetting[] getAllAlertSettings() {
		return null;	}
	
	public String getName() {
		return m_NodeNameString;
	}
	
	public Object[] getNodeInfo() {
		InetAddress [] contents = new InetAddress[1];
		contents[0] = m_IpAddress;
		return contents;
	}
	
	public int getNodeType() {
		return 3;
	}
	
	public String getOptimalIconName() {
		return SalsaResource.getString("ICON_UNIDENTIFIED_DEVICE");
	}
	
	public int getStatus() {
		return 5;
	}
	
	public String getWorldWideName() {
		return m_IpAddress.getHostAddress();	
	}
	
	/**
	 * Invoke a NodeProviderException to indicate that this node is not
	 * managed device.
	 * @throws NodeProviderException
	 */
	public void invokeManagementApp() 
		throws NodeProviderException {
		throw new NodeProviderException (6);
	}

	public boolean isManageable() {
		return false;}
	
	public void start(boolean protectionUpdate) {
		// Only one finder thread per node; repeated calls do nothing while m_DeviceFinder is set.
		// It is a daemon, so it does not keep the JVM alive.
		if(m_DeviceFinder == null) {
			m_DeviceFinder = new DeviceFinderThread(this, DEVICE_FINDER_THREAD_NAME + getWorldWideName());
			m_DeviceFinder.setDaemon(true);
			m_DeviceFinder.start();
		}
	}
	
	public void stop () {
		if (m_DeviceFinder != null && m_DeviceFinder.isAlive()) {
			// The finder thread cannot interrupt itself here; the call is only traced.
			if (m_DeviceFinder.equals(Thread.currentThread())) {
				Trace.println(19, 
									"UnidentifiedDeviceNode.stop()."+
									" Running thread tries to stop itself");
			}
			else {
				m_DeviceFinder.interrupt();
			}
		}
		// Cleared in every case, so a later start() creates a fresh finder.
		m_DeviceFinder = null;
	}
	

	public String toString() {
		StringBuffer l_InfoBuffer = null;
		l_InfoBuffer = new StringBuffer ("UnidentifedDeviceNode -- Node Name:");
		l_InfoBuffer.append(getName() + "\n");
		l_InfoBuffer.append("My Ip Address: " + m_IpAddress.getHostAddress() 
								+"\n");
		if (m_Description == null) {
			l_InfoBuffer.append ("My Description: Null\n");
		}else {
			l_InfoBuffer.append("My Description: " + m_Description + "\n");
		}
		l_InfoBuffer.append("My AlertSettings: ");
		AlertSetting [] settings = getAlertSettings();
		if (settings != null) {
			for (int i = 0; i < settings.length; i++)
				l_InfoBuffer.append("\t "+ i + 
									settings[i] + "\n");
		}else {
			l_InfoBuffer.append(" Null\n");
		}
		l_InfoBuffer.append("My Connectivity: ");
		l_InfoBuffer.append(m_Connectivity.toString());
		return new String(l_InfoBuffer);
	}

	
	static class DeviceFinderThread extends Thread {
		private UnidentifiedDeviceNode owner = null;
		  
		DeviceFinderThread(UnidentifiedDeviceNode nd, String name) {
			super(name);
			owner = nd;
		}

		/**
		 * Retries until discoverDevices returns without throwing, with 180000 ms between attempts.
		 * An interrupt during the wait ends the thread at once, skipping the edge removal below.
		 */
		public void run() {
			boolean l_NeedRetry = true;
			Trace.println(19, 
									"Entering DeviceFinderThread.run()");
			while (l_NeedRetry) {
				
				Trace.println (19,
							 	 "UnidentifiedDeviceNode$DeviceFindThread.run(): loops in while");
				l_NeedRetry = false;
			
				// The address is refreshed before each attempt, so discovery uses the host's
				// current IP.
				owner.updateSelf();
				
				// Try to discover devices
				try {
					owner.m_TheNodeProvider.
											  discoverDevices(owner.m_IpAddress);
				}catch (Throwable e) { l_NeedRetry = true;}
				
				// Interval before retry.
				if (l_NeedRetry == true) {
					try {
						Thread.sleep(UNIDENTIFIED_DEVICE_NODE_RETRY_INTERVAL);
					}catch (InterruptedException e) { return; }
				}
			}

			Edge [] remvEdges = owner.m_Connectivity.getOutEdges();
			Trace.println (19,
						   "UnidentifiedDeviceNode$DeviceFindThread.run(): the edges should be removed "+
						   remvEdges);

			Edge [] remvEdge = new Edge [1];
			// The out edge is removed only when there is exactly one; any other count is only
			// traced.
			if (remvEdges.length != 1) {
				if (Trace.isTracing(19)) 
					{
						Trace.println (19,
									   "Error Error -- Multi-out-Edges"+
									   " in an UnidentifiedDeviceNode object"+ 
									   owner.m_IpAddress);
					}
			}else {
				Trace.println (19,
							   "UnidentifiedDeviceNode$DeviceFindThread.run() removes Edge "+
							   remvEdges[0]);
				remvEdge[0] = remvEdges[0];
				owner.m_TheNodeProvider.removeEdge(remvEdge[0], owner);
			}

			Trace.println(19, 
						"Exiting DeviceFinderThread.run()");
		} // end of run 
	}
	
	
	// Following are the helper methods to update the merged information
	// of nodes+devices
	synchronized void updateSelf() {
		InetAddress l_HostAddress = null;
		InetAddress l_HostName = null;
		
		Trace.println (19,
				   "Entering UnidentifiedDeviceNode.updateSelf()");

		
		l_HostAddress = m_IpAddress;
		try {
			// Forward-resolves the host name again. If it now gives another address, that address
			// replaces the old one. Any failure keeps the old address.
			l_HostName = InetAddress.getByName (l_HostAddress.getHostName());
			if (l_HostAddress.equals(l_HostName) == false) {
				if (Trace.isTracing(19)) 
					{
						Trace.println (19,
					   "UnidentifiedDeviceNode.updateSelf()--"+
					   " IP changed: old IP "+l_HostAddress +
					   " New IP " + l_HostName);
					}

				m_IpAddress = l_HostName;
			}	
		}catch (Exception e) {}
		
		Trace.println (19,
			   "Exiting UnidentifiedDeviceNode.updateSelf()");

	}

	/**
	 * Adds the dominant node's name if it is not already listed, then rebuilds the display name
	 * from all names joined by single spaces, e.g. "hostA hostB". A null node or a known name
	 * changes nothing.
	 */
	void updateStates(DomainNode deminant) {
		String hostname = null;
		int i = 0;
		StringBuffer joint = null;
		
		joint = new StringBuffer();
		if (deminant != null) {
			hostname = deminant.getName();
			/**
			 * see whether or not the same name is in the vector.
			 */
			 for (i = 0 ; i < m_NameV.size(); i++) {
				 String target = (String)m_NameV.elementAt(i);
				 if (target.equals(hostname)) {
					 return;
				 }
			 }
			 m_NameV.addElement(hostname);
			 synchronized (m_NameV) {
				int l_NodeNum = m_NameV.size();
				for (i = 0 ; 
				     i < l_NodeNum;
				     i ++) {
				     	if (i < l_NodeNum - 1) {
					    	joint.append((String)m_NameV.elementAt(i) + " ");
				     	} else { joint.append(m_NameV.elementAt(i));}
				}
			 // update name string
			 m_NodeNameString = new String(joint); 
			}
		}
	}
} // end of class
