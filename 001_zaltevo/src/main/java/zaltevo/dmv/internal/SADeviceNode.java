/*
 * Tracks one storage array as a domain node: its label, management class name, m_WWN, firmware and
 * app versions, and a table of controller slots in which a null slot marks a controller not
 * reached on any current edge. It loads, by reflection, a DeviceCoupler class named by the
 * management class; that coupler supplies the status monitor, the management app and the script
 * engine. Monitor callbacks in informed(), and discovery updates through updateStates and
 * updateNodeStatus, refresh status, label and class, fire NodeStateChangeEvents and flush the node
 * provider's data store. m_DeviceCouplerLock guards every coupler load, and loadDeviceCoupler
 * expects its caller to hold it. start() runs SANodeStartThread, which makes the first load and
 * sets m_IsInitFinished; until then getStatus reports initializing.
 */
package zaltevo.dmv.internal;

import zaltevo.dmv.DMVLogEvent;
import zaltevo.dmv.SalsaResource;
import zaltevo.dmv.VersionStamp;
import zaltevo.shared.AlertInfo;
import zaltevo.shared.DeviceCoupler;
import zaltevo.shared.IndicationEvent;
import zaltevo.shared.IndicationListener;
import zaltevo.shared.LinkPath;
import zaltevo.shared.ManagementApp;
import zaltevo.shared.MonitorControl;
import zaltevo.shared.SALinkPath;
import zaltevo.shared.ScriptEngineControl;
import zaltevo.trace.Trace;
import zaltevo.v0702api03.symbol.AccessibleController;
import zaltevo.v0702api03.symbol.ControllerDescriptor;
import zaltevo.v0702api03.symbol.ControllerRef;
import zaltevo.v0702api03.symbol.SAInfo;
import zaltevo.v0702api03.symbol.UnicodeTranslator;

import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The SADeviceNode object represents a storage array's current status and configuration.
 */

public class SADeviceNode extends DomainNode implements IndicationListener,Serializable {

	/**
	 * Number of full passes over the link path list that reloadScriptEngine makes before giving
	 * up; with 3, a list whose every path fails on every pass throws after the third pass.
	 */
	private static final int RELOAD_SCRIPTENGINE_MAX_TRY = 3;
	/**
	 * The start thread's name is this prefix followed by getName() as it reads when the thread is
	 * built, so an unlabelled array gets the resource's unnamed text.
	 */
	private static final String DEVICE_NODE_START_THREAD_NAME = "Np_SA_Start_for_";
	private String m_ManagementClassName;
	private String m_StorageArrayLabel;
	private String m_WWN;
	/**
	 * Java deserialization neither restores transient fields nor runs their initializers. A
	 * deserialized node therefore starts with m_Status 0, m_IsReachable false and a null lock,
	 * until checkTransientFields or the SANodeStartThread constructor sets them.
	 */
	private transient int m_Status = NODE_STATUS_OPTIMAL;
	/**
	 * One slot per controller; a null slot is a controller missing from the current edges, which
	 * hasIncompletePath and getIncompletePath report. updateStates can grow this array by one.
	 */
	private ControllerInfo[] m_Controllers;
	
	/**
	 * Set only by loadDeviceCoupler. While it is null after initialization, getStatus reports
	 * NODE_STATUS_UNRESPONSIVE whatever m_Status holds.
	 */
	private transient DeviceCoupler m_TheCoupler;
	private transient MonitorControl m_TheMonitor;
	private transient ManagementApp m_TheSAM;
	/**
	 * Rebuilt by updateLinkPathList from the out edges. If there are no link paths, the previous
	 * array is kept, so it stays null until paths first appear.
	 */
	private transient SALinkPathImpl[] m_LinkPathList;
	private transient Object m_UserObject1;
	/**
	 * Serializes loading and replacing the coupler, monitor and management app; loadDeviceCoupler
	 * runs only while its caller holds this lock.
	 */
	private transient Object m_DeviceCouplerLock;
	private transient SANodeStartThread m_StartThread;
	private transient boolean m_IsReachable = true;
	/**
	 * Set true by the start thread inside the coupler lock after its first load attempt; getStatus
	 * reports initializing until then.
	 */
	private transient boolean m_IsInitFinished = false;
	/**
	 * Set by stop() while the start thread is still alive, so that the thread itself shuts down
	 * the monitor and coupler once its load finishes.
	 */
	private transient boolean m_StartThreadStopped = false;
	/**
	 * Used instead of m_ManagementClassName whenever the system property named by
	 * m_DevelopmentModeProperty is set, whatever its value.
	 */
	private String m_ForcedDeviceManager = "zaltevo.v0702api03.Manager";
	private String m_DevelopmentModeProperty = SalsaResource.getString("FORCE_PROPERTY");
        private int m_Version = 1;
        private static final long serialVersionUID = -3651230745665239620L;
	private String m_FWVersion;
	private String m_AppVersion;

	/**
	 * Builds the node from one discovery answer. Only the controller that answered is recorded, in
	 * slot 0; the other slots stay null until updateStates merges them. A two-controller array
	 * therefore starts with hasIncompletePath true.
	 */
	SADeviceNode(NodeProvider parentProvider, SAandControllerInfo controllerInfo) {
		super(parentProvider);
		AccessibleController controller = null;
		SAInfo saInfo = null;
		controller = controllerInfo.getAccessibleController();
		saInfo = controllerInfo.getSAInfo();
		m_IsReachable = true;
		m_DeviceCouplerLock = new Object();
		// Hex form of the array id; equals and getAllAlertSettings both key on this string.
		m_WWN = BytesToHexString.getHexString(saInfo.getSaId().getWorldWideName());
		m_StorageArrayLabel = UnicodeTranslator.getString(saInfo.getStorageArrayLabel().getValue());
		m_ManagementClassName = saInfo.getManagementClassName();
		// Array length comes from the controller count the array reports, not from how many
		// controllers answered.
		m_Controllers = new ControllerInfo[controller.getAllControllers().length];
		ControllerInfo control = new ControllerInfo(controller.getTrayId(), controller.getSlot(), controller.getThisController(),true);
		Trace.println(19,"Entering SADeviceNode.SADeviceNode(AccessibleController)");
		m_Controllers[0] = control;
		// Fixing is tested first, so an array that is both fixing and needing attention becomes
		// NODE_STATUS_FIXING.
		if (saInfo.getFixing()) 
			m_Status = NODE_STATUS_FIXING;
		else if (saInfo.getNeedsAttention()) 
			m_Status = NODE_STATUS_NEEDATTENTION;
		else 
			m_Status = NODE_STATUS_OPTIMAL;

		m_FWVersion = InternalUtilities.toVersionString(saInfo.getFwVersion());
		m_AppVersion = InternalUtilities.toVersionString(saInfo.getAppVersion());

		Trace.println(19,"Exiting SADeviceNode.SADeviceNode(AccessibleController)");
	}

	/**
	 * Compares case-insensitively, so a stored "a" against a reported "A" counts as unchanged. If
	 * both the firmware and the app version change, the store is still flushed only once.
	 */
	private void checkFWVersion(SAInfo info) {
		String fwVersion = InternalUtilities.toVersionString(info.getFwVersion());
		String appVersion = InternalUtilities.toVersionString(info.getAppVersion());

		boolean needFlush = false;

		// FW Version might still be null when initializing.
		if ( (m_FWVersion == null) || !m_FWVersion.equalsIgnoreCase(fwVersion) ) {
			m_FWVersion = fwVersion;
			needFlush = true;
		}
		// Same test for the app version; a null stored value always counts as changed.
		if ( (m_AppVersion == null) || !m_AppVersion.equalsIgnoreCase(appVersion) ) {
			m_AppVersion = appVersion;
			needFlush = true;
		}

		if (needFlush) flushDataStore();
	}

	/**
	 * Resets status and reachability, then asks the factory for SAInfo through each link path in
	 * order and stops at the first that answers. From that answer it refreshes status, label,
	 * class and versions. Because the node is synchronized, this cannot overlap updateStates or
	 * updateNodeStatus.
	 */
	private synchronized void checkTransientFields() {
		SALinkPathImpl linkPath = null;
		InetAddress tempIpAddress = null;
		ControllerDescriptor ctlDes = null;
		boolean gotSAInfo = false;
		SAInfo info = null;
		String name = null;
		String className = null;
		SYMbolDeviceFactory factory = null;
		Trace.println(21,"Entering SADeviceNode.checkTransientFields()");
		// Reset before the query: if no path answers, info stays null and the node is left at
		// optimal and reachable.
		m_Status = NODE_STATUS_OPTIMAL;
		m_IsReachable = true;
		factory = (SYMbolDeviceFactory)(m_TheNodeProvider.getSYMbolDeviceFactory());
		// The list is rebuilt first so that paths on newly added edges are tried too.
		updateLinkPathList();
		for (int i = 0; i < m_LinkPathList.length; i++) {
			// Assumed good for each path and cleared only by a failed query, so the loop breaks on
			// the first path that returns without an exception.
			gotSAInfo = true;
			linkPath = m_LinkPathList[i];
			tempIpAddress = linkPath.getIPAddress();
			ctlDes = linkPath.getCtlDes();
			if (Trace.isTracing(21))
				Trace.println(21,new StringBuffer("getSAInfo from the location: IP -").
						append(tempIpAddress).append(" ConRef --").
						append(Trace.bytesToString(ctlDes.getControllerRef().getRefToken())).toString());
			try {
				info = factory.getSAInfo(tempIpAddress, ctlDes);
			} catch (NodeProviderException npExc) {
				Trace.println(21,"getSAInfo failed due to:");
				Trace.printStackTrace(21,npExc);
				info = null;
				gotSAInfo = false;
			}
			if (gotSAInfo == true) {
				Trace.println(21,"get SAInfo ");
				break;
			}
		}
		if (info != null) { //may be failed to get a SAInfo
			if (info.getFixing()) {
				Trace.println(21,
				new StringBuffer("Array:").
				append(getName()).
				append(" moves to FIXING").toString());
			
				m_Status = NODE_STATUS_FIXING;
			} else if (info.getNeedsAttention()) {
				Trace.println(21,
				new StringBuffer("Array:").
				append(getName()).
				append(" moves to need attention").toString());
				m_Status = NODE_STATUS_NEEDATTENTION;
			} else {
				Trace.println(21,
				new StringBuffer("Array:").
				append(getName()).
				append(" moves to OPTIMAL").toString());
				m_Status = NODE_STATUS_OPTIMAL;
			}
			className = info.getManagementClassName();
			name = UnicodeTranslator.getString(info.getStorageArrayLabel().getValue());
			// A label change fires a type 1 event and flushes. A class change below only stores
			// and flushes, and does not reload the coupler here.
			if (!name.equals(m_StorageArrayLabel)) {
				Trace.println(21,new StringBuffer("device label changed -- new label ").append(name).toString());
				m_StorageArrayLabel = name;
				NodeStateChangeEvent evt = new NodeStateChangeEvent(1,this);
				m_TheNodeProvider.fireNodeStateChangeEvent(evt);
				flushDataStore();
			}
			if (!className.equals(m_ManagementClassName)) {
				Trace.println(21,new StringBuffer("Device management class changed -- new class= ").append(className).toString());
				m_ManagementClassName = className;
				flushDataStore();
			}
			checkFWVersion(info);
		}
		Trace.println(21,"Exiting SADeviceNode.checkTransientFields()");
	}

	/**
	 * Hands the current link paths to an existing coupler under the coupler lock. Unless
	 * full_update is set, it then nulls each controller slot whose ControllerRef token appears on
	 * no out edge's link path. For example, with controllers A and B and only A's token on an
	 * edge, B's slot becomes null and hasIncompletePath turns true.
	 */
	void edgeChanged(boolean full_update) {
		Edge[] edges = null;
		LinkPath[] linkpath = null;
		// Used as a set of hex token strings; hex strings are used as keys because Java byte
		// arrays hash and compare by identity, not content.
		Hashtable edgeTable = new Hashtable();
		synchronized (m_DeviceCouplerLock) {
			if (m_TheCoupler != null) {
				updateLinkPathList();
				m_TheCoupler.addLinkPathList(m_LinkPathList);
				Trace.println(21,"Exiting SADeviceNode.setDeviceCouplerLinkPaths()");
			}
		}
		// A full update skips pruning, so controller slots are only ever added, never cleared, in
		// that case.
		if (!full_update) {
			// remove the disconnected controller IDs from the local storage
			synchronized (m_Connectivity) {
				edges = m_Connectivity.getOutEdges();
				for (int k = 0; k < edges.length; k++) {
					linkpath = edges[k].getLinkPath();
					for (int j = 0; j < linkpath.length; j++) {
						edgeTable.put(BytesToHexString.getHexString((
							((SALinkPathImpl)(linkpath[j])).getControllerRefObj().getRefToken())),"YES");
					}
				}

				for (int i = 0; i < m_Controllers.length; i++) {
					if (m_Controllers[i] != null) {
						if (edgeTable.get(BytesToHexString.getHexString(m_Controllers[i].getControllerRef().getRefToken())) == null ) {
							m_Controllers[i] = null;
						}
					}
				}

			}
		}
	}

	/**
	 * Equality rests on m_WWN alone, so two SADeviceNode objects for the same array are equal even
	 * if every other field differs.
	 */
	public boolean equals(Object obj) {
		boolean result = false;
		if ( (obj != null) && (obj instanceof SADeviceNode) )
			result = m_WWN.equals(((DomainNode)obj).getWorldWideName());
		return result;
	}

	/**
	 * Flush failures are not thrown. They become a DMVLogEvent of level 7 whose message names the
	 * data store file and its backup file.
	 */
	private void flushDataStore() {
		DMVLogEvent logEvent = null;
		try {
			m_TheNodeProvider.flush();
		} catch (DataStoreException exc) {
			Object[] arguments = new Object[2];
			arguments[0] = DataStore.getFileName();
			arguments[1] = DataStore.getBackupFileName();
			String message = MessageFormat.format(
				InternalResource.getString("DATA_STORE_ERROR"), arguments);
			logEvent = new DMVLogEvent(this,message,7);
			m_TheNodeProvider.fireDMVLogEvent(logEvent);
		}
	}

	/**
	 * Gathers the alert settings of this node and of every to-node. Nodes are keyed by m_WWN, so a
	 * node listed twice, or one with this node's m_WWN, contributes only once. The order follows
	 * Hashtable enumeration, and the result is null, not an empty array, when there are no
	 * settings.
	 */
	public AlertSetting[] getAllAlertSettings() {
		Hashtable table = new Hashtable();
		table.put(m_WWN,this);
		DomainNode[] toNodes = null;
		DomainNode tempNode = null;
		Enumeration e = null;
		Vector settings = new Vector();
		AlertSetting[] tempSettings = null;
		AlertSetting[] result = null;
		Trace.println(19,"Entering SADeviceNode.getAllAlertSettings()");
		toNodes = getToNodes();
		for (int i = 0; i < toNodes.length; i++) {
			tempNode = toNodes[i];
			table.put(tempNode.getWorldWideName(), tempNode);	
		}
		e = table.elements();
		while (e.hasMoreElements()) {
			tempNode = (DomainNode)e.nextElement();
			tempSettings = tempNode.getAlertSettings();
			if ( (tempSettings != null) && (tempSettings.length > 0) ) {
				for (int i = 0; i < tempSettings.length; i++) {
					settings.addElement(tempSettings[i]);
				}
			}
		}
		if (!settings.isEmpty()) {
			result = new AlertSetting[settings.size()];
			settings.copyInto(result);
		}
		Trace.println(19,"Exiting SADeviceNode.getAllAlertSettings()");
		
		return result;
	}
	
	/**
	 * Returns the resource's unknown-version text until a version has been read.
	 */
	public String getAppVersion() {
		if (m_AppVersion == null) 
			return InternalResource.getString("FW_VERSION_UNKNOWN");
		else
			return m_AppVersion;
	}
	
	/**
	 * Returns the internal array itself, null slots included; changes made by a caller reach this
	 * node.
	 */
	ControllerInfo[] getControllers() {
		return m_Controllers;
	}
	
	/**
	 * Raw m_Status, without getStatus's initializing and unresponsive overrides; updateStates
	 * reads a discovered node's status through this.
	 */
	synchronized int getDeviceStatus() {
		return m_Status;
	}
	
	public String getFWVersion() {
		if (m_FWVersion == null) 
			return InternalResource.getString("FW_VERSION_UNKNOWN");
		else
			return m_FWVersion;
	}
	
	/**
	 * Returns null unless a controller slot is null. Otherwise it lists one SAPathInfo per link
	 * path on the out edges, with the tray and slot of its controller, plus a placeholder per
	 * missing controller. For example, two controllers with one path to the first give two
	 * entries: one real, one with null address and host and tray and slot -1. A link path whose
	 * ref matches no known controller raises InternalError.
	 */
	SAPathInfo[] getIncompletePath() {
		SAPathInfo[] result = null;
		Edge[] edges = null;
		LinkPath[] linkpaths = null;
		SALinkPathImpl linkpath = null;
		ControllerInfo tempInfo = null;
		int slot = 0;
		int trayID = 0;
		InetAddress ipAddr = null;
		String hostName = null;
		Vector edgeTable = new Vector();
		Trace.println(19,"Entering SADeviceNode.getIncompletePath()");
		if (hasIncompletePath()) {
			Trace.println(19,"Has InCompletePath ");
			// find the slot ID and trayID
			edges = m_Connectivity.getOutEdges();
			for (int i = 0; i < edges.length; i++) {
				linkpaths = edges[i].getLinkPath();
				for (int j = 0; j < linkpaths.length; j++) {
					linkpath = (SALinkPathImpl)linkpaths[j];
					ipAddr = linkpath.getIPAddress();
					hostName = linkpath.getHostName();
					tempInfo = refToController(linkpath.getControllerRefObj());
					if (tempInfo != null) {
						trayID = tempInfo.getTrayId();
						slot = tempInfo.getSlot();
						edgeTable.addElement(new SAPathInfo(getName(),ipAddr, hostName, trayID, slot));
					} else {
						throw new InternalError("SADeviceNode.getIncompletePath() -- wrong ControllerRef");
					}
				}
			}

			// Placeholders carry no address or host, and -1 for tray and slot, because the missing
			// controller has no path.
			for (int i = 0; i < m_Controllers.length; i++) {
				if (m_Controllers[i] == null) {
					edgeTable.addElement(new SAPathInfo(getName(),null,null,-1,-1));
				}
			}
			if (edgeTable.size() > 0) {
				edgeTable.trimToSize();
				result = new SAPathInfo[edgeTable.size()];
				edgeTable.copyInto(result);
			}
		}
		Trace.println(19,"Exiting SADeviceNode.getIncompletePath()");
		return result;
	}	
	
	/**
	 * Any exception while reading the system property, for example from a security manager, is
	 * ignored and the stored class name is returned.
	 */
	public String getManagementClassName() {
		String className = null;
		className = m_ManagementClassName;
		try { // development mode override
			if (System.getProperty(m_DevelopmentModeProperty) !=null) {
				className = m_ForcedDeviceManager;
			}	
		} catch (Exception f){ }
			return className;
	}
	
	/**
	 * A null or empty label reads as the resource's unnamed text; the stored label is left
	 * unchanged.
	 */
	public String getName() {
		if ((m_StorageArrayLabel == null) || (m_StorageArrayLabel.length() == 0)) {
			return SalsaResource.getString("NODE_UNNAMED_NAME");
		}
		return m_StorageArrayLabel;
	}

	/**
	 * Lists the address, host, tray and slot of each link path that is not a server link and whose
	 * ref matches a known controller. Paths with an unknown ref are skipped here, whereas
	 * getIncompletePath throws on them. Returns null when nothing qualifies.
	 */
	public Object[] getNodeInfo() {
		SANicAndLocationInfo[] result = null;
		Vector info = new Vector();
		SALinkPathImpl linkpath = null;
		ControllerInfo tempInfo = null;
		String hostName = null;
		InetAddress ipAddr = null;
		int slot = 0;
		int trayID = 0;
		Trace.println(19,"Entering SADeviceNode.getNodeInfo()");
		updateLinkPathList();
		for (int i = 0; i < m_LinkPathList.length; i++) {
			linkpath = (SALinkPathImpl)m_LinkPathList[i];
			if (!linkpath.isServerLink()) {
				ipAddr = linkpath.getIPAddress();
				hostName = linkpath.getHostName();
				tempInfo = refToController(linkpath.getControllerRefObj());
				if (tempInfo != null) {
					slot = tempInfo.getSlot();
					trayID = tempInfo.getTrayId();
					info.addElement(new SANicAndLocationInfo(ipAddr,hostName,trayID,slot));
				}
			}
		}
		if (!info.isEmpty()) {
			info.trimToSize();
			result = new SANicAndLocationInfo[info.size()];
			info.copyInto(result);
		}
		Trace.println(19,"Exiting SADeviceNode.getNodeInfo()");
		return result;
	}
	
	public int getNodeType() {
		return 2;
	}
	
	public String getOptimalIconName() {
		return SalsaResource.getString("ICON_STORAGE_ARRAY_OPTIMAL");
	}
	
	/**
	 * Without the force flag, it uses the current coupler or loads one, refreshing transient
	 * fields first, and asks it for an engine; a null engine throws code 9. With the flag,
	 * reloadScriptEngine reads SAInfo again, so a management class changed by a firmware load is
	 * picked up.
	 */
	public zaltevo.shared.ScriptEngineControl getScriptEngine(Reader scriptReader, Writer logWriter, boolean forceReloadFlag) throws NodeProviderException {
		ScriptEngineControl result = null;
		Trace.println(21,new StringBuffer("Entering SADeviceNode.getScriptEngine()-- force:").append(forceReloadFlag).toString());
		if (!forceReloadFlag) {
			synchronized (m_DeviceCouplerLock) {
				if ( m_TheCoupler == null ) {
					Trace.println(21,"No DeviceCoupler");
					// With returnNullFlag false, loadDeviceCoupler throws on failure instead of
					// returning, so m_TheCoupler is set when the next line runs.
					loadDeviceCoupler(false, false, true);
				}
				result = m_TheCoupler.createScriptEngine(scriptReader,logWriter);
				if (result == null) {
					Trace.println(21,"Exitinging SADeviceNode.getScriptEngine()-- The DeviceCoupler could not create ScriptEngine");
					throw new NodeProviderException(9);
				}	
			}
		} else { // reload the device coupler by the new firmware information
			result = reloadScriptEngine(scriptReader, logWriter);
		}
		Trace.println(21,"Exiting getScriptEngine()");
		return result;
	}
	
	/**
	 * Returns the address of the first link path flagged as a server link, or null when none is;
	 * rebuilds the list first.
	 */
	public InetAddress getServerHostIp() {
		SALinkPath temp = null;
		InetAddress result = null;
		Trace.println(19,"Entering SADeviceNode.getServerHostIp()");
		updateLinkPathList();
		for (int i = 0; i < m_LinkPathList.length; i++) {
			temp = (SALinkPath)m_LinkPathList[i];
			if (temp.isServerLink()) 
				return temp.getIPAddress();
		}
		Trace.println(19,"Exiting SADeviceNode.getServerHostIp() -- returned null");
		return result;	
	}
	
	/**
	 * Until the start thread finishes, reports initializing. After that, a missing coupler or an
	 * unreachable array reports unresponsive; for example, a loaded coupler with m_IsReachable
	 * false still gives NODE_STATUS_UNRESPONSIVE. Only otherwise is m_Status returned.
	 */
	public int getStatus() {
		int result = NODE_STATUS_NEEDATTENTION;
		if (!m_IsInitFinished) {
			result = NODE_STATUS_INITIALIZING;
		} else {
			if ((m_TheCoupler == null) || (!m_IsReachable)) 
				result = NODE_STATUS_UNRESPONSIVE;
			else 
				result = m_Status;
		}
		return result;
	}
	
	public Object getUserObject1() {
		return m_UserObject1;
	}
	
	public String getWorldWideName() {
		return m_WWN;
	}
	
	/**
	 * Scans every slot with no early exit; true when any controller slot is null.
	 */
	public boolean hasIncompletePath() {
		boolean result = false;
		Trace.println(19,"Entering SADeviceNode.hasIncompletePath()");
		for (int i = 0; i < m_Controllers.length; i++) {
			if (m_Controllers[i] == null)
				result = true;
		}
		Trace.println(19,new StringBuffer("Exiting SADeviceNode.hasIncompletePath(): returns ").append(result).toString());
		return result;
	}

	/**
	 * Monitor callback, not synchronized on the node. Each known event type marks the array
	 * reachable. Alerts are forwarded as NodeAlertEvents. A state event fires type 2 only when the
	 * status really differs, and a name event fires type 1 and flushes. A firmware event reloads
	 * the coupler when the management class changed. Any other type throws InternalError.
	 */
	public void informed(IndicationEvent event) {
		AlertInfo info = null;
		NodeAlertEvent alert = null;
		NodeStateChangeEvent evt = null;
		String newLabel = null;
		String newManagementClassName = null;
		if (event == null) {
			Trace.println(21,"SA Status monitor sends a null IndicationEvent");
			return;
		}
		Trace.println(21,new StringBuffer("Entering SADeviceNode.informed(IndicationEvent event)").append(event).toString());
		switch (event.getIndicationEventType()) {
			case IndicationEvent.INDICATIONEVENT_ALERT_EVENT:
				m_IsReachable = true;
				Trace.println(21,"SADeviceNode.informed -- received ALERT_EVENT");
				info = event.getAlertInfo();
				if (info == null) {
					Trace.println(21,"The SA Status monitor sends Alert event but the AlertInfo object is null");
					break;
				}
				alert = new NodeAlertEvent(info,this);
				m_TheNodeProvider.fireNodeAlertEvent(alert);
				break;
			case IndicationEvent.INDICATIONEVENT_NODESTATE_EVENT:
				m_IsReachable = true;
				Trace.println(21,"SADeviceNode.informed -- received NODESTATE_EVENT"); 
				// Stored and announced only on a real change, so a repeated state event fires
				// nothing.
				if (event.getStatus() != m_Status) {
					m_Status = event.getStatus();
					evt = new NodeStateChangeEvent(2,this);
					m_TheNodeProvider.fireNodeStateChangeEvent(evt);
				} else {
					Trace.println(21,"SADeviceNode.informed -- monitor sends a state change event but not state change");
				}
				break;
			case IndicationEvent.INDICATIONEVENT_NODE_NAME_CHANGED_EVENT: 
				m_IsReachable = true;
				newLabel = event.getName();
				Trace.println(21,"SADeviceNode.informed -- received INDICATIONEVENT_NODE_NAME_CHANGED_EVENT");
				if (newLabel == null) {
					Trace.println(21,"The monitor sends Name Changed event but the new array name is null");
					newLabel = ""; // fall back to an empty label
				}
				// An empty label is stored as is, and getName then shows the unnamed text.
				if (!newLabel.equals(m_StorageArrayLabel)) { 
					m_StorageArrayLabel = newLabel;
					evt = new NodeStateChangeEvent(1,this);
					m_TheNodeProvider.fireNodeStateChangeEvent(evt);
					flushDataStore();
				} else {
					Trace.println(21,"SADeviceNode.informed() -- monitor sends a node name changed event BUT node name was not changed");
				}
				break;
			case IndicationEvent.INDICATIONEVENT_FIRMWARE_VERSION_CHANGED_EVENT:
				Trace.println(21,"SADeviceNode.informed() -- received FIRMWARE_VERSION_CHANGED_EVENT");
				m_IsReachable = true;
				newManagementClassName = event.getNewManagementClassName();
				// A firmware event without a class name changes nothing except reachability.
				if (newManagementClassName == null) {
					Trace.println(21,"IndicationEvent.getNewManagementClassName() retruns null");
					break;
				} else if (!newManagementClassName.equals(m_ManagementClassName)) {
					Trace.println(21,new StringBuffer("The new management class is ").append(newManagementClassName).append(". Start reload the new device coupler...").toString()); 
					m_ManagementClassName = newManagementClassName;
					// Runs after the new name is stored, so the class comparison in
					// checkTransientFields overwrites it only if the array itself reports yet
					// another class.
					checkTransientFields();
					flushDataStore();
					synchronized (m_DeviceCouplerLock) {	
						try {
							// Reload with null-on-failure under the lock. The old monitor, which
							// is delivering this event, is detached and stopped inside
							// loadDeviceCoupler, and any exception is discarded.
							loadDeviceCoupler(true,true,false);
						} catch (Exception exc) {
						}
					}
				} else {
					Trace.println(21,"ManagementClassName does not get changed");
				}
				break;
			default:
				Trace.println(21,"SADeviceNode.informed() -- received a unknown event");
				throw new InternalError(new StringBuffer("get a unknown type of IndicationEvent: ").append(event.getIndicationEventType()).toString());
		}
		Trace.println(19,"Exiting SADeviceNode.informed(IndicationEvent event)");
	}
	
	public void invokeManagementApp() throws NodeProviderException	{
		Trace.println(19,"Entering SADeviceNode.invokeManagementApp()");
		// Delegates with the app starting at 0,0.
		invokeManagementApp(0,0);
		Trace.println(19,"Exiting SADeviceNode.invokeManagementApp()");
	}
	
	/**
	 * Under the coupler lock, it loads the coupler if absent and then creates and starts a new
	 * management app on each call, replacing any earlier m_TheSAM reference. A null app throws
	 * code 5, and with returnNullFlag false a failed load throws instead of returning.
	 */
	public void invokeManagementApp(int startingX, int startingY) throws NodeProviderException {
		Trace.println(21,new StringBuffer("Entering SADeviceNode.invokeManagementApp(int,int) startingX: ").append(startingX).append(" StartingY: ").append(startingY).toString());
		Trace.println(21,new StringBuffer("Current SADeviceNode Info: ").append(this).toString());
		synchronized (m_DeviceCouplerLock) { 
			if (m_TheCoupler == null) {
				Trace.println(21,"SADeviceNode.invokeManagementApp -- no DeviceCoupler. Recreate it");
				loadDeviceCoupler(false,false,true);
			}
			m_TheSAM = m_TheCoupler.createManagementApp();
			if (m_TheSAM != null) {
				m_TheSAM.start(startingX,startingY);
			} else {
				Trace.println(21,"invokeManagementApp -- DeviceCoupler could not create management app");
				throw new NodeProviderException(5);
			}
		}
		Trace.println(21,"Exiting SADeviceNode.invokeManagementApp(int,int)");
		
	}
	
	public boolean isManageable() {
		return true;
	}	
	
	/**
	 * Reads m_TheCoupler without the lock and reports false when there is none.
	 */
	public boolean isManagementAppRunning() {
		if (m_TheCoupler == null) {
			Trace.println(21,"No DeviceCoupler for the array");
			return false;
		} else {
			return m_TheCoupler.isManagementAppRunning();
		}	
	}	
	
	// Callers are expected to hold m_DeviceCouplerLock.
	DeviceCoupler loadDeviceCoupler(boolean isReload, boolean returnNullFlag, boolean updatePathFlag) throws NodeProviderException {
		// Returns the existing coupler unless isReload is set. Otherwise it detaches and stops the
		// old monitor, clears coupler, monitor and app, resolves the class by name, instantiates
		// it and initializes it with the link paths. It then creates the monitor and registers
		// this node. Old coupler shutdown is not done here; it is announced to the node provider
		// by a DeviceCouplerShutdownEvent.
		int previousStatus;
		Class couplerClass;
		String managementClassName = null;
		NodeStateChangeEvent statusEvent = null;
		DMVLogEvent dmvEvent = null; 
		String message = null;
		Object[] msgArgs = new Object[5];
		DeviceCouplerShutdownEvent shutdownEvent = null;
		boolean needResendShutdownEvent = false;
		Trace.println(21,new StringBuffer("Entering SADeviceNode.loadDeviceCoupler() reload?").append(isReload).toString());
		updateLinkPathList();
		// Read before anything is cleared, so the final comparison can catch a move such as
		// unresponsive to optimal once a coupler appears: with init done and no coupler the value
		// is UNRESPONSIVE, and after a good load with the array reachable getStatus returns
		// m_Status.
		previousStatus = getStatus();
		if (!isReload && m_TheCoupler != null) {
			Trace.println(21,"Exiting SADeviceNode.loadDeviceCoupler() -- returned existing DeviceCoupler");
			return m_TheCoupler;
		}
		if (m_TheMonitor != null && isReload) {
			Trace.println(21,"SADeviceNode.loadDeviceCoupler -- stop the current SADeviceMonitor");
			m_TheMonitor.removeIndicationListener(this);
			m_TheMonitor.stop();
		}
		if (m_TheCoupler != null && isReload) {
			Trace.println(21,"SADeviceNode.loadDeviceCoupler -- soft-shutdown the current DeviceCoupler");
			needResendShutdownEvent = true;
			// Only built when there was a coupler to replace. Whether it fires, and with which
			// availability flag, is decided once class resolution succeeds or fails.
			shutdownEvent = new DeviceCouplerShutdownEvent(this, m_TheCoupler);
		}
		// Cleared before loading, so any failure below leaves no coupler and getStatus reports
		// unresponsive.
		m_TheSAM = null;
		m_TheMonitor = null;
		m_TheCoupler = null;
		// Only callers that pass updatePathFlag re-query SAInfo here; the others keep the stored
		// class name.
		if (updatePathFlag) checkTransientFields();
		try {
			managementClassName = m_ManagementClassName;
			try {
				if (System.getProperty(m_DevelopmentModeProperty) !=null) {
					managementClassName = m_ForcedDeviceManager;
				}	
			} catch (Exception f){ }
			couplerClass = Class.forName(managementClassName);
		} catch (Exception e) {
			Trace.printStackTrace(21,e);
			if (needResendShutdownEvent) {
				shutdownEvent.setManagementClassAvailable(false);
				m_TheNodeProvider.fireDeviceCouplerShutdownEvent(shutdownEvent);
			}	
			m_TheCoupler = null;
			statusEvent = new NodeStateChangeEvent(2,this);
			m_TheNodeProvider.fireNodeStateChangeEvent(statusEvent);
			if (returnNullFlag) {
				msgArgs[0] = VersionStamp.getVersion();
				msgArgs[1] = getName();
				msgArgs[2] = getFWVersion();
				msgArgs[3] = getAppVersion();
				msgArgs[4] = managementClassName;
				message = MessageFormat.format(InternalResource.getString("MANAGEMENT_CLASS_NOT_FOUND"),msgArgs);
				dmvEvent = new DMVLogEvent(this,message,0);
				m_TheNodeProvider.fireDMVLogEvent(dmvEvent);	
				return null;
			} else {
				throw new NodeProviderException(10);
			}
		}
		// The shutdown event fires once the class resolves and before the new instance is made,
		// with the class flagged as available.
		if (needResendShutdownEvent) {
			shutdownEvent.setManagementClassAvailable(true);
			m_TheNodeProvider.fireDeviceCouplerShutdownEvent(shutdownEvent);
		}
		try {
			// newInstance needs a public no-argument constructor. Catching Throwable also covers
			// errors raised by the constructor or by initialization.
			m_TheCoupler = (DeviceCoupler)couplerClass.newInstance();
			m_TheCoupler.initialization(m_LinkPathList);
		} catch (Throwable t) {
			Trace.println(21,"Got DeviceCouplerCreationException");
			m_TheCoupler = null;
			statusEvent = new NodeStateChangeEvent(2,this);
			m_TheNodeProvider.fireNodeStateChangeEvent(statusEvent);
			if (returnNullFlag) return null; 
			else throw new NodeProviderException(5);
			
		}
		// A null monitor is traced but the coupler is kept, so the node then receives no
		// indications.
		m_TheMonitor = m_TheCoupler.createMonitor();
		if (m_TheMonitor != null) {
			m_TheMonitor.addIndicationListener(this);
		} else {
			Trace.println(21,new StringBuffer("The device coupler: ").append(m_TheCoupler.getClass().getName()).append(" returns a null status monitor").toString());
		}
		if (previousStatus != getStatus()) {
			statusEvent = new NodeStateChangeEvent(2,this);
			m_TheNodeProvider.fireNodeStateChangeEvent(statusEvent);
		}
		Trace.println(21,"Exiting SADeviceNode.loadDeviceCoupler()");
		return m_TheCoupler;	
	}			
	
	// when no controller matches, null is returned
	private ControllerInfo refToController(ControllerRef theRef) {
		// Linear search over the non-null slots, matched by ControllerInfo.equals against the ref;
		// the first match wins.
		ControllerInfo tempInfo = null;
		Trace.println(19,"Entering SADeviceNode.refToController(ControllerRef theRef)");
		for (int i = 0; i < m_Controllers.length; i++) {
			tempInfo = m_Controllers[i];
			if ((tempInfo != null) && (tempInfo.equals(theRef))) {
				//here is a controller that is a match:
				Trace.println(19,"Exiting SADeviceNode.refToController(ControllerRef theRef)");
				return tempInfo;
			}
		}
		Trace.println(19,"Exiting SADeviceNode.refToController(ControllerRef theRef)");
		return null;	
	}
	
	/**
	 * Reads fresh SAInfo by cycling through the link paths, up to RELOAD_SCRIPTENGINE_MAX_TRY
	 * passes. If the management class is unchanged, it reuses the coupler, loading one if absent.
	 * Otherwise it stores and flushes the new class and forces a reload. Any failure to obtain
	 * info, a coupler or an engine throws code 6.
	 */
	private ScriptEngineControl reloadScriptEngine(Reader scrRead, Writer logWrite) throws NodeProviderException {
		boolean gotSAInfo = false;
		SAInfo info = null;
		SYMbolDeviceFactory factory = null;
		String newManagementClass  = null;
		InetAddress ipAddress = null;
		ScriptEngineControl result = null;
		ControllerDescriptor ctlDes = null;
		int currentReload = 0;
		DeviceCoupler thisCoupler = null;
		Trace.println(21,"Enterting SADeviceNode.reloadScriptEngine()");
		factory = (SYMbolDeviceFactory)(m_TheNodeProvider.getSYMbolDeviceFactory());
		updateLinkPathList();
		// Each pass tries every path until one answers. For example, if all paths fail on the
		// first pass and one answers on the second, currentReload is 1 and the loop exits. An
		// empty path list never sets gotSAInfo, so three empty passes end in the exception.
		while (!gotSAInfo) {
			for (int i = 0; i < m_LinkPathList.length; i++) {
				gotSAInfo = true;
				ipAddress = m_LinkPathList[i].getIPAddress();
				ctlDes = m_LinkPathList[i].getCtlDes();
				Trace.println(21,new StringBuffer("getSAInfo from the location: IP -").
								append(ipAddress).
								append(" ConRef --").
								append(Trace.bytesToString(ctlDes.getControllerRef().getRefToken())).toString());
				try {
					info = factory.getSAInfo(ipAddress, ctlDes);
				} catch (NodeProviderException npExc) {
					Trace.println(21,"getSAInfo failed due to:");
					Trace.printStackTrace(21,npExc);
					gotSAInfo = false;	
				}
				if (gotSAInfo == true) {
					Trace.println(21,"get SAInfo ");
					break;
				}
			}
			currentReload++;
			if ((currentReload >= RELOAD_SCRIPTENGINE_MAX_TRY) && (gotSAInfo == false)) {
				Trace.println(21,"SADeviceNode.reloadScriptEngine -- exceeds the max tries");
				throw new NodeProviderException(6);
			}	
		}
		// Reached when the factory returned null without throwing.
		if (info == null) {
			Trace.println(21,"SADeviceNode.reloadScriptEngine-- get Null SAInfo object ");
			throw new NodeProviderException(6);
		}	 else { 
			newManagementClass = info.getManagementClassName();
			if (newManagementClass.equals(m_ManagementClassName)) {
				//use the current device coupler
				Trace.println(21,"The names of management classes are the same after a firmware done load");
				synchronized (m_DeviceCouplerLock) {
					if (m_TheCoupler == null) {
						loadDeviceCoupler(false,false,false);
					}
					result = m_TheCoupler.createScriptEngine(scrRead, logWrite);
					if (result == null) {
						Trace.println(21,"SADeviceNode.reloadScriptEngine -- DeviceCoupler could not create a ScriptEngine");
						throw new NodeProviderException(6);
					}
				}	
			} else {
				
				Trace.println(21,new StringBuffer("The new management class name is ").append(newManagementClass).append(". The current manangement class name is ").append(m_ManagementClassName).toString());
				m_ManagementClassName = newManagementClass;
				flushDataStore();
				synchronized (m_DeviceCouplerLock) {
					thisCoupler = loadDeviceCoupler(true,false,false);
					if (thisCoupler == null) {
						Trace.println(21,"SADeviceNode.reloadScriptEngine -- could not load the DeviceCoupler");
						throw new NodeProviderException(6);
					} else {
						result = thisCoupler.createScriptEngine(scrRead, logWrite);
						if (result == null) { 
							Trace.println(21,"SADeviceNode.reloadScriptEngine --DeviceCoupler could not create a ScriptEngine");
							throw new NodeProviderException(6);
						}	
					}
				}	
			}
		}
		// Versions are updated from the same SAInfo only after an engine exists; a throw above
		// leaves them unchanged.
		checkFWVersion(info);
		Trace.println(21,"Exiting reloadScriptEngine()");
		return result;
	}
	
	public void setUserObject1(Object obj) {
		m_UserObject1 = obj;
	}
	
	/**
	 * Starts the thread only while m_StartThread is null, so repeated calls do nothing until
	 * stop() clears it.
	 */
	public void start(boolean isColdStart) {
		Trace.println(21,"Entering SADeviceNode.start()");
		if (m_StartThread == null) {
			m_StartThread = new SANodeStartThread(this,isColdStart);
			m_StartThread.start();
		}
		Trace.println(21,"Exiting SADeviceNode.start()");
	}	
	
	/**
	 * Blocks until the start thread ends; an interrupt ends the wait without being passed on.
	 */
	void startThreadJoin() {
		if (m_StartThread != null) {
			try {
				m_StartThread.join();
			} catch (InterruptedException exc) {
			}
		}
	}
	
	
	/**
	 * If the start thread is still running, it only sets m_StartThreadStopped and returns; the
	 * thread does the monitor and coupler shutdown itself. Otherwise it detaches and stops the
	 * monitor and shuts down the coupler, discarding any Throwable from either. It then removes
	 * every out edge from the factory and clears the references.
	 */
	public void stop() {
		SYMbolDeviceFactory factory = null;
		Edge[] edges = null;
		Trace.println(21,"Entering SADeviceNode.stop()");
		if ((m_StartThread != null) && (m_StartThread.isAlive())) {
			m_StartThreadStopped = true;
			return;
		}
		if (m_TheMonitor != null) {
			Trace.println(21,"Monitor is not null");
			try {
				m_TheMonitor.removeIndicationListener(this);
				m_TheMonitor.stop();
			} catch (Throwable exc) {
			}
		}
		if (m_TheCoupler != null) {
			Trace.println(21,"Coupler is not null");
			try {
				Trace.println(21,new StringBuffer("shutdown the Device Coupler for device ").append(this.getName()).toString());
				m_TheCoupler.shutdown();
			} catch (Throwable exc) {
			}
		}
		factory = (SYMbolDeviceFactory)m_TheNodeProvider.getSYMbolDeviceFactory();
		edges = m_Connectivity.getOutEdges();
		for (int i = 0; i < edges.length; i++) {
			factory.removeLinkEdge(edges[i]);
		}	 
		if (m_StartThread != null) {
			Trace.println(21,"Start Thread is not null");
			if (m_StartThread.isAlive()) {
				Trace.println(21,"Start Thread is alive");
				// if the current thread holds an object's lock, the old lock may not be holded any more
				// by the start thread
				m_StartThread.stop();
			}
		}
		m_TheMonitor = null;
		m_StartThread = null;
		m_TheCoupler = null;
		Trace.println(21,"Exiting SADeviceNode.stop()");
	}	
		
	/**
	 * Builds a multi-line dump of label, class, m_WWN, firmware version, getStatus, reachability,
	 * each controller slot, description, alert settings, connectivity and coupler.
	 * invokeManagementApp traces it.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer("SADeviceNode object:");
		AlertSetting[] alerts = null;
		buf.append(m_StorageArrayLabel).append("\n");
		buf.append(" ManagementClass Name : ").
		        append(m_ManagementClassName).append("\n");
		buf.append(" WWN: ").
			append(m_WWN).append("\n");
		if (m_FWVersion == null) {
			buf.append("FW Version: not available\n");
		} else {
			buf.append("FW Version: ").append(m_FWVersion).append("\n");
		}	
		buf.append(" my Status ");
		// Uses getStatus, not m_Status, so the dump shows initializing or unresponsive overrides.
		switch (getStatus() ) {
			case NODE_STATUS_INITIALIZING:
				buf.append("  NODE_STATUS_INITIALIZING");
				break;
			case NODE_STATUS_FIXING:
				buf.append("  NODE_STATUS_FIXING");
				break;
			case NODE_STATUS_NEEDATTENTION:
				buf.append("  NODE_STATUS_NEEDATTENTION");
				break;
			case NODE_STATUS_OPTIMAL:
				buf.append("  NODE_STATUS_OPTIMAL");
				break;
			case NODE_STATUS_UNRESPONSIVE:
				buf.append("  NODE_STATUS_UNRESPONSIVE");
				break;
			default:
				buf.append("  UNKNOWN STATUS");
				break;
		}
		buf.append("\n");
                buf.append("My Internal State: Node_Reachable: ").append(m_IsReachable);
		buf.append(" My controllers :\n");
		for (int i=0;i < m_Controllers.length;i++) {
			buf.append(i).append("    : ");
			if (m_Controllers[i] == null) {
				buf.append("missed controller");
			} else {
				buf.append(m_Controllers[i].toString());
			}
			buf.append("\n");
		}
		
		if (m_Description == null) {
			buf.append("My Description: Null\n");
		} else {
			buf.append("My Description: ").append(m_Description).append("\n");
		}

		buf.append("My AlertSettings: ");
		alerts = this.getAlertSettings();
		if (alerts != null) {
			for (int i = 0; i < alerts.length; i++) {
				buf.append("\t ").append(i).append(alerts[i]).append("\n");
			}
		} else {
			buf.append(" Null\n");
		}
		buf.append(" My connectivity: ");
		buf.append("\n");
		buf.append(m_Connectivity.toString());
		if ( m_TheCoupler == null) {
			buf.append("\n\t The device coupler = NULL\n");
		} else {
			buf.append("\n\t My device coupler: ").append(m_TheCoupler);
		}
		return buf.toString();
	}
	
	/**
	 * Flattens the link paths of all out edges into m_LinkPathList while holding the
	 * m_Connectivity lock. Vector.copyInto throws ArrayStoreException if an element is not an
	 * SALinkPathImpl, so every link path here must be one.
	 */
	void updateLinkPathList() {
		Edge[] edges = null;
		LinkPath[] linkpaths = null;
		Vector paths = new Vector();
		SALinkPath tempLinkPath = null;
		Trace.println(19,"Entering SADeviceNode.getLinkPathList()");
		synchronized (m_Connectivity) {
			edges = m_Connectivity.getOutEdges();
			for (int i = 0; i < edges.length; i++) {
				linkpaths = edges[i].getLinkPath();
				for (int j = 0; j < linkpaths.length; j++) {
					tempLinkPath = (SALinkPath)linkpaths[j];
					paths.addElement(tempLinkPath);	
				}
			}
			if (!paths.isEmpty()) {
				paths.trimToSize();
				m_LinkPathList = new SALinkPathImpl[paths.size()];
				paths.copyInto(m_LinkPathList);
			}
			Trace.println(19,"Exiting SADeviceNode.getLinkPathList()");
		}		
	}
	
	/**
	 * Applies one poll result. Non-null info marks an unreachable array reachable, applies label
	 * and class through updateStates and loads a missing coupler, then derives the status from the
	 * fixing and needs-attention flags. Null info marks the array unreachable when no out edge has
	 * a status other than 3, firing one event on the move to unresponsive.
	 */
	synchronized void updateNodeStatus(SAInfo info) {
		Edge[] edges = null;
		boolean reachable = false;
		NodeStateChangeEvent evt = null;
		Trace.println(20,"Entering SADeviceNode.updateNodeStatus()");
		edges = m_Connectivity.getOutEdges();
		if ( info != null) {
			if (!m_IsReachable) {
				Trace.println(20,"Moves IsReachable to true.");
				m_IsReachable = true;
				updateStates(info);
			    synchronized (m_DeviceCouplerLock) {
				if (m_TheCoupler == null) {
					try {
						loadDeviceCoupler(false,true,false);
					} catch (Exception exc) {
						
					}
				}
			    }
			}
			// getStatus may read INITIALIZING or UNRESPONSIVE here, so an event can fire even when
			// m_Status itself keeps its value.
			int previousStatus = getStatus();
			if (m_TheCoupler != null) {
				if (info.getFixing()) {
					m_Status = NODE_STATUS_FIXING;
				} else {
					if (info.getNeedsAttention()) {
						m_Status = NODE_STATUS_NEEDATTENTION;
					} else {
						m_Status = NODE_STATUS_OPTIMAL;
					}
				}
				if (previousStatus != m_Status) {
					evt = new NodeStateChangeEvent(2,this);
					m_TheNodeProvider.fireNodeStateChangeEvent(evt);
				}
			}
		}	else {
				// Edges are scanned only while the array is reachable. An array already
				// unreachable stays so, and since m_Status is already UNRESPONSIVE, no second
				// event fires.
				if (m_IsReachable) {
					// For example, two edges both with status 3 leave reachable false, and the
					// node moves to UNRESPONSIVE.
					for (int i = 0; i < edges.length; i++) {
						if (edges[i].getEdgeStatus() != 3) {
							reachable = true;
							break;
						}	
					}
				}
				if (!reachable) {
					m_IsReachable = false;
					if (m_Status != NODE_STATUS_UNRESPONSIVE) {
						m_Status = NODE_STATUS_UNRESPONSIVE;
						evt = new NodeStateChangeEvent(2,this);
						m_TheNodeProvider.fireNodeStateChangeEvent(evt);
					}	
				}
			}
			Trace.println(20,"Exiting SADeviceNode.updateNodeStatus()");
	}

	/**
	 * Merges a newly discovered node for the same array into this one. Each non-null controller
	 * not already present fills the first null slot, or else the array grows by one. For example,
	 * [A, null] plus [B] gives [A, B], and [A, B] plus [C] gives [A, B, C]. It then marks the
	 * array reachable, loads a missing coupler, adopts the other node's raw status and rebuilds
	 * the link path list.
	 */
	synchronized void updateStates(DomainNode newNode) {
		boolean isNew = false;
		boolean isResized = false;
		ControllerInfo tempInfo = null;
		ControllerInfo[] tempControllers = null;
		NodeStateChangeEvent statusEvent = null;
		int tempStatus = 0;
		Throwable exc = null;
		ControllerInfo[] controllerList = null;
		Trace.println(19,"Entering SADeviceNode.updateStates(DomainNode otherNode)");
		// equals rejects any object that is not an SADeviceNode or has another m_WWN, so the casts
		// below only run on a matching node.
		if (!this.equals(newNode)) {
			exc = new InternalError("updates SADeviceNode with a no-SADeviceNode object");
			Trace.printStackTrace(19,exc);
			throw (InternalError)exc;
		}	
		controllerList = ((SADeviceNode)newNode).getControllers();
		for (int k = 0; k < controllerList.length; k++) {
			isNew = true;
			isResized = false;
			tempInfo = controllerList[k];
			if (tempInfo != null) {
				for (int i = 0; i < m_Controllers.length; i++) {
					if ((m_Controllers[i] != null) && (m_Controllers[i].equals(tempInfo))) {
						isNew = false;
						break;
					}
				}
				if (isNew == true) { // add the new localcontroller info to this array
					for (int i = 0; i < m_Controllers.length; i++) {
						if (m_Controllers[i] == null) {
							m_Controllers[i] = tempInfo;
							isResized = true;
							break;
						}
					}
					if (isResized == false) {
						//resize the m_Controllers first
						tempControllers = m_Controllers;
						m_Controllers = new ControllerInfo[tempControllers.length + 1];
						//copy the old array into the new one...
						System.arraycopy(tempControllers,0,m_Controllers,0,tempControllers.length);
						m_Controllers[tempControllers.length] = tempInfo;
					}
				}
			}
		}
		if (!m_IsReachable) {
			m_IsReachable = true;
			synchronized (m_DeviceCouplerLock) {
				if (m_TheCoupler == null) {
					try {
						loadDeviceCoupler(false,true,false);
					} catch (Exception exc1) {
						
					}
				}
			}	
		}	
		tempStatus = ((SADeviceNode)newNode).getDeviceStatus();
		// Compares against getStatus, so an initializing or unresponsive reading also counts as
		// different. The status is adopted only while a coupler exists.
		if ((tempStatus != this.getStatus()) && (m_TheCoupler != null) ) { // moves to a different state
			m_Status = tempStatus;
			statusEvent = new NodeStateChangeEvent(2,this);
			m_TheNodeProvider.fireNodeStateChangeEvent(statusEvent);
		}
		// Run last so the paths of newly merged controllers are included.
		updateLinkPathList(); //add for the new end devices
		Trace.println(19,"Exiting SADeviceNode.updateStates(DomainNode otherNode)");
	}	
	
	/**
	 * Applies label, class and version changes from one SAInfo. A label change fires type 1 and
	 * flushes. A class change flushes and reloads the coupler under the lock, discarding any
	 * exception. Null input throws InternalError.
	 */
	synchronized void updateStates(SAInfo info) {
		String className = null;
		String name = null;
		NodeStateChangeEvent evt = null;
		Trace.println(19,"Entering SADeviceNode.updateStates(DiscoveryResponse)");
		if (info != null) {
			className = info.getManagementClassName();
			name = UnicodeTranslator.getString(info.getStorageArrayLabel().getValue());
			if (!name.equals(m_StorageArrayLabel)) {
				Trace.println(21,new StringBuffer("device label changed -- new label ").append(name).toString());
				m_StorageArrayLabel = name;
				evt = new NodeStateChangeEvent(1,this);
				m_TheNodeProvider.fireNodeStateChangeEvent(evt);
				flushDataStore();
			}
			if (!className.equals(m_ManagementClassName)) {
				Trace.println(21,new StringBuffer("Device management class changed -- new class= ").append(className).toString());
				m_ManagementClassName = className;
				flushDataStore();
				synchronized (m_DeviceCouplerLock) {
					Trace.println(21,"Start reload device coupler");
					try {
						loadDeviceCoupler(true,true,false);
					} catch (Exception exc) {
					}
				}
			}
			checkFWVersion(info);
		} else {
			Trace.println(19,"SADeviceNode.updateStates(saInfo) null input");
			throw new InternalError("SADeviceNode.updateStates(saInfo) null input");
		}
		Trace.println(19,"Exiting SADeviceNode.updateStates(saInfo)");
	}	
	
	/**
	 * Background start of one node. It loads the coupler under the lock, first refreshing
	 * transient fields on a cold start, then sets m_IsInitFinished inside that lock so getStatus
	 * stops reporting initializing. It fires a type 2 event if the status moved, and, if stop()
	 * was requested meanwhile, shuts down the monitor and coupler itself.
	 */
	static class SANodeStartThread extends Thread {
	
		private SADeviceNode owner;
		boolean coldStart;
		
		SANodeStartThread(SADeviceNode tempOwner, boolean isColdStart) {
			super(DEVICE_NODE_START_THREAD_NAME+tempOwner.getName());
			owner = tempOwner;
			coldStart = false;
			// The lock is transient and the node constructor does not run on deserialization, so a
			// restored node gets a fresh lock here before any use.
			if (tempOwner.m_DeviceCouplerLock == null)
				tempOwner.m_DeviceCouplerLock = new Object();
			coldStart = isColdStart;
		}	
		
		public void run() {
			int previousStatus = 0;
			// Read before m_IsInitFinished is set, so on a first start this is normally
			// INITIALIZING and the status after loading differs from it.
			previousStatus = owner.getStatus();
			if (coldStart) {
				owner.checkTransientFields();
				synchronized (owner.m_DeviceCouplerLock) {
					try {
						owner.loadDeviceCoupler(false,true,false);
					} catch (Exception exc) {
						
					}
					owner.m_IsInitFinished = true;
				}
			} else {
				synchronized (owner.m_DeviceCouplerLock) {
					try {
						owner.loadDeviceCoupler(false,true,false);
					} catch (Exception exc) {
					}	
					owner.m_IsInitFinished = true;
				}
			}
			if (previousStatus != owner.getStatus()) {
				NodeStateChangeEvent evt = new NodeStateChangeEvent(2,owner);
				owner.m_TheNodeProvider.fireNodeStateChangeEvent(evt);
			}
			// Set by stop() while this thread ran. Shutdown happens here because stop() returned
			// early without touching the monitor or coupler.
			if (owner.m_StartThreadStopped) {
				if (owner.m_TheMonitor != null) {
					try {
						owner.m_TheMonitor.removeIndicationListener(owner);
						owner.m_TheMonitor.stop();
					} catch (Throwable exc) {
						Trace.printStackTrace(21,exc);
					}
				}
				if (owner.m_TheCoupler != null) {
					Trace.println(21,"Coupler is not null");
					try {
						owner.m_TheCoupler.shutdown();
					} catch (Throwable exc) {
						Trace.println(21,new StringBuffer(owner.m_TheCoupler.getClass().getName()).append(" threw a unchecked exception").toString());
						Trace.printStackTrace(21,exc);
					}
				}
			} //stopped based on user's request
		}
	}
}
