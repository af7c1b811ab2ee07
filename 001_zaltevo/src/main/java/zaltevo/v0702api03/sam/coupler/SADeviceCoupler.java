package zaltevo.v0702api03.sam.coupler;

import zaltevo.shared.DeviceCoupler;
import zaltevo.shared.DeviceCouplerCreationException;
import zaltevo.shared.ManagementApp;
import zaltevo.shared.MonitorControl;
import zaltevo.shared.SALinkPath;
import zaltevo.shared.ScriptEngineControl;
import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.jal.DiscoveredController;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.main.MainFrame;
import zaltevo.v0702api03.sam.scriptengine.ScriptEngine;
import zaltevo.v0702api03.symbol.ControllerRef;
import zaltevo.v0702api03.symbol.SAIdentifier;

import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Vector;

/**
 * This SADeviceCoupler class joins one storage array to the Enterprise
 * window: it builds the storage array facade from the array's link paths
 * and hands out the status monitor, the Array Management Window and the
 * script engine on that facade.
 */
public class SADeviceCoupler implements DeviceCoupler {

	private StorageArrayFacade		m_StorageArrayFacade;
	private DiscoveredController[]	m_DiscoveredControllers;
	private SAStatusMonitor			m_StatusMonitor;
	private MainFrame				m_MainFrame;

	/**
	 * The constructor used by the Enterprise window, which loads the
	 * coupler by class name; initialization follows.
	 */
	public SADeviceCoupler() {
	}

	/**
	 * This method adds the link paths of the array to the facade.
	 */
	public void addLinkPathList(SALinkPath[] linkPaths) {
		m_DiscoveredControllers = toDiscoveredControllers(linkPaths);
		m_StorageArrayFacade.addDiscoveredControllers(m_DiscoveredControllers);
	}

	/**
	 * This method returns the Array Management Window; while one runs
	 * it is returned again.
	 */
	public ManagementApp createManagementApp() {
		if (!isManagementAppRunning()) {
			m_MainFrame = new MainFrame(m_StorageArrayFacade);
			m_MainFrame.setDiscoveredControllers(m_DiscoveredControllers);
		}
		return m_MainFrame;
	}

	/**
	 * This method creates the status monitor of the array.
	 */
	public MonitorControl createMonitor() {
		m_StatusMonitor = new SAStatusMonitor(m_StorageArrayFacade);
		return m_StatusMonitor;
	}

	/**
	 * This method creates a script engine that reads the script from the
	 * reader and writes its output to the writer.
	 */
	public ScriptEngineControl createScriptEngine(Reader reader, Writer writer) {
		return new ScriptEngine(m_StorageArrayFacade, reader, writer);
	}

	/**
	 * This method connects to the array through the controllers of its
	 * link paths and loads its configuration.
	 */
	public void initialization(SALinkPath[] linkPaths) throws DeviceCouplerCreationException {
		if (linkPaths == null || linkPaths.length == 0)
			throw new DeviceCouplerCreationException("SADeviceCoupler : no link paths");
		m_DiscoveredControllers = toDiscoveredControllers(linkPaths);
		try {
			m_StorageArrayFacade = new StorageArrayFacade(m_DiscoveredControllers);
		} catch (ManagementOperationFailedException moe) {
			Trace.println(23,"SADeviceCoupler : initialization : Exception "+ moe.toString());
			throw new DeviceCouplerCreationException(moe.toString());
		}
	}

	public boolean isManagementAppRunning() {
		return m_MainFrame != null && m_MainFrame.isRunning();
	}

	/**
	 * This method stops the status monitor, closes the Array Management
	 * Window and closes the facade.
	 */
	public void shutdown() {
		Trace.println(23,"SADeviceCoupler : shutdown");
		if (m_StatusMonitor != null && m_StatusMonitor.isRunning())
			m_StatusMonitor.stop();
		if (m_MainFrame != null)
			m_MainFrame.stop();
		if (m_StorageArrayFacade != null)
			m_StorageArrayFacade.close();
	}

	/**
	 * This method makes one discovered controller of each controller of
	 * the link paths, with all the IP addresses of that controller.
	 */
	private DiscoveredController[] toDiscoveredControllers(SALinkPath[] linkPaths) {
		Vector refs = new Vector();
		Vector paths = new Vector();

		for (int i = 0; i < linkPaths.length; i++) {
			int j = 0;
			while (j < refs.size() && !Arrays.equals((byte[])refs.elementAt(j), linkPaths[i].getControllerRef()))
				j++;
			if (j == refs.size()) {
				refs.addElement(linkPaths[i].getControllerRef());
				paths.addElement(new Vector());
			}
			((Vector)paths.elementAt(j)).addElement(linkPaths[i]);
		}

		DiscoveredController[] dc = new DiscoveredController[refs.size()];
		for (int j = 0; j < dc.length; j++) {
			Vector controllerPaths = (Vector)paths.elementAt(j);
			ControllerRef controllerRef = new ControllerRef();
			controllerRef.setRefToken((byte[])refs.elementAt(j));
			SAIdentifier saId = new SAIdentifier();
			saId.setWorldWideName(((SALinkPath)controllerPaths.firstElement()).getSAId());
			InetAddress[] addresses = new InetAddress[controllerPaths.size()];
			for (int i = 0; i < addresses.length; i++)
				addresses[i] = ((SALinkPath)controllerPaths.elementAt(i)).getIPAddress();
			dc[j] = new DiscoveredController(controllerRef, saId, addresses);
			Trace.println(23,"SADeviceCoupler : controller "+ j + " with " + addresses.length + " path(s)");
		}
		return dc;
	}
}
