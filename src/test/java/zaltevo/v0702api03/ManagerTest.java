/*
 * Loads the Manager class by name as a DeviceCoupler and checks its Array window, status monitor
 * and script engine against StorageArrayStandIn's two controllers. Before each test
 * StorageArrayStandIn is reset, each controller is discovered through its own SYMbol client to
 * build a LinkPath, and a new coupler is initialized with those paths. After each test the coupler
 * is shut down, the facade is closed and every window is disposed. user.home points at a temporary
 * directory for the whole class.
 */
package zaltevo.v0702api03;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StorageArrayStandIn;
import zaltevo.shared.DeviceCoupler;
import zaltevo.shared.IndicationEvent;
import zaltevo.shared.ManagementApp;
import zaltevo.shared.SALinkPath;
import zaltevo.shared.ScriptEngineControl;
import zaltevo.v0702api03.sam.jal.DiscoveredController;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.VolumeInfo;
import zaltevo.v0702api03.sam.main.MainFrame;
import zaltevo.v0702api03.symbol.AccessibleController;
import zaltevo.v0702api03.symbol.SYMbolAPIClientV1;

/**
 * The device coupler as the Enterprise window loads it: the Manager class
 * created by name and initialized with the stand-in's two controllers as
 * link paths, then its Array window, status monitor and script engine.
 */
public class ManagerTest
{
	/**
	 * Both controllers are on loopback; index i here matches index i of m_Controllers and of the
	 * link paths.
	 */
	private static final String[] CONTROLLERS = {"127.0.0.1", "127.0.0.2"};

	private AccessibleController[] m_Controllers = new AccessibleController[CONTROLLERS.length];
	private DeviceCoupler m_Coupler;
	/**
	 * Set by facade() so that shutdown can close it.
	 */
	private StorageArrayFacade m_Facade;

	/** A link path to one controller, as discovery finds it. */
	private static class LinkPath implements SALinkPath
	{
		private final InetAddress m_Address;
		private final AccessibleController m_Controller;

		LinkPath(InetAddress address, AccessibleController controller)
		{
			m_Address = address;
			m_Controller = controller;
		}

		/**
		 * The controller reference and array id come from the discovered controller. The status is
		 * fixed at 0, and setLinkPathStatus ignores its argument.
		 */
		public byte[] getControllerRef() { return m_Controller.getThisController().getRefToken(); }
		public InetAddress getIPAddress() { return m_Address; }
		public int getLinkPathStatus() { return 0; }
		public void setLinkPathStatus(int status) { }
		public byte[] getSAId() { return m_Controller.getSaId().getWorldWideName(); }
		public boolean isServerLink() { return false; }
	}

	@BeforeClass
	public static void startStandIn() throws Exception
	{
		// user.home is moved to a temporary directory before anything starts, so files written
		// under the home end up there.
		System.setProperty("user.home", Files.createTempDirectory("coupler").toString());
		StorageArrayStandIn.start(CONTROLLERS);
	}

	@Before
	public void loadCoupler() throws Exception
	{
		// Resets StorageArrayStandIn between tests, so volumes or failed drives from one test do
		// not reach the next.
		StorageArrayStandIn.reset();
		SALinkPath[] paths = new SALinkPath[CONTROLLERS.length];
		for (int i = 0; i < paths.length; i++)
		{
			InetAddress address = InetAddress.getByName(CONTROLLERS[i]);
			SYMbolAPIClientV1 client = new SYMbolAPIClientV1(address, StorageArrayStandIn.PORT, true);
			// Each client is used only for discovery and is closed at once; element 0 is the
			// controller at that address.
			m_Controllers[i] = client.discoverControllers().getControllers()[0];
			client.close();
			paths[i] = new LinkPath(address, m_Controllers[i]);
		}
		// Created by name, as the Enterprise window loads it; newInstance needs a public
		// no-argument constructor.
		m_Coupler = (DeviceCoupler) Class.forName("zaltevo.v0702api03.Manager").newInstance();
		m_Coupler.initialization(paths);
	}

	@After
	public void shutdown() throws Exception
	{
		m_Coupler.shutdown();
		if (m_Facade != null)
			m_Facade.close();
		// Disposes every window left open on the event dispatch thread, including Array windows
		// the coupler did not close.
		for (Window window : Window.getWindows())
			SwingUtilities.invokeAndWait(window::dispose);
	}

	/** A facade of the test's own on the stand-in's array. */
	private StorageArrayFacade facade() throws Exception
	{
		// Builds one DiscoveredController per controller, each with its single address, so the
		// facade sees both controllers.
		DiscoveredController[] dc = new DiscoveredController[CONTROLLERS.length];
		for (int i = 0; i < dc.length; i++)
			dc[i] = new DiscoveredController(m_Controllers[i].getThisController(), m_Controllers[i].getSaId(),
				new InetAddress[] {InetAddress.getByName(CONTROLLERS[i])});
		m_Facade = new StorageArrayFacade(dc);
		return m_Facade;
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// Polls at most 200 times, 100 ms apart (about 20 s), then checks once more, so a
		// condition that becomes true at the last moment still passes.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		return condition.getAsBoolean();
	}

	@Test
	public void managementAppOpensTheArrayWindowAndShutdownClosesIt() throws Exception
	{
		ManagementApp app = m_Coupler.createManagementApp();
		app.start(10, 10);
		MainFrame frame = (MainFrame) app;
		assertTrue(waitFor(frame::isShowing));
		assertTrue(frame.getTitle(), frame.getTitle().startsWith("StandIn"));
		assertTrue(m_Coupler.isManagementAppRunning());
		// A second call while the app runs returns the same instance.
		assertSame(app, m_Coupler.createManagementApp());

		m_Coupler.shutdown();
		// shutdown closes the Array window, so the frame stops being displayable.
		assertTrue(waitFor(() -> !frame.isDisplayable()));
		assertFalse(m_Coupler.isManagementAppRunning());
	}

	private static long alerts(List<IndicationEvent> events, String text)
	{
		// The events are copied first because the listener keeps adding to the Vector on another
		// thread. Only alert events with error code 0x6201 and the expected text are counted.
		return new ArrayList<>(events).stream().filter(e -> e.getIndicationEventType() == IndicationEvent.INDICATIONEVENT_ALERT_EVENT
			&& e.getAlertInfo().getErrorCode() == 0x6201 && text.equals(e.getAlertInfo().getASCIIDescription())).count();
	}

	@Test
	public void monitorTellsOfFailedDriveAndNeedsAttention() throws Exception
	{
		List<IndicationEvent> events = new Vector<>();
		// A Vector is used because the monitor delivers events from its own thread.
		m_Coupler.createMonitor().addIndicationListener(events::add);
		StorageArrayFacade facade = facade();
		facade.setDriveToFailed(facade.getStorageArrayInfo().getDriveInfos()[0]);

		String text = ResourceBundle.getBundle("zaltevo.v0702api03.sam.util.EventStrings").getString("EV_DESCRIPTION_6201");
		// The first failed drive yields exactly one matching alert, followed by a needs-attention
		// state event.
		assertTrue(waitFor(() -> alerts(events, text) == 1));
		assertTrue(waitFor(() -> new ArrayList<>(events).stream().anyMatch(e ->
			e.getIndicationEventType() == IndicationEvent.INDICATIONEVENT_NODESTATE_EVENT
			&& e.getStatus() == IndicationEvent.DEVICE_STATUS_NEEDATTENTION)));

		// a second failed drive brings its own alert only, not the first one's again
		facade.setDriveToFailed(facade.getStorageArrayInfo().getDriveInfos()[1]);
		// Waits for a second alert, then pauses 500 ms and requires exactly two, so a late repeat
		// of the first alert would fail the test.
		assertTrue(waitFor(() -> alerts(events, text) >= 2));
		Thread.sleep(500);
		assertEquals(2, alerts(events, text));
	}

	@Test
	public void scriptEngineCreatesAVolume() throws Exception
	{
		StringWriter out = new StringWriter();
		ScriptEngineControl engine = m_Coupler.createScriptEngine(
			new StringReader("create logicalDrive driveCount[3] RAIDLevel=5 segmentSize=64 userLabel=\"Data\";"), out);
		// The engine's output is the failure message; execute(false) must report SCRIPT_COMPLETE.
		assertEquals(out.toString(), ScriptEngineControl.SCRIPT_COMPLETE, engine.execute(false));
		// The volume is read back through a separate facade, which shutdown closes.
		VolumeInfo[] volumes = facade().getStorageArrayInfo().getVolumeInfos();
		assertEquals(out.toString(), 1, volumes.length);
		assertEquals("Data", volumes[0].getUserAssignedLabel());
	}
}
