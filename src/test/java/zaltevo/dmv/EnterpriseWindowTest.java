package zaltevo.dmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tivoli.twg.console.TWGConsole;
import com.tivoli.twg.engine.TWGTaskActivator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StorageArrayStandIn;
import zaltevo.dmv.internal.DataStore;
import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.dmv.util.MessageBox;
import zaltevo.v0702api03.symbol.ControllerDescriptor;
import zaltevo.v0702api03.symbol.Drive;
import zaltevo.v0702api03.symbol.ObjectBundle;
import zaltevo.v0702api03.symbol.ReturnCode;
import zaltevo.v0702api03.symbol.SAIdentifier;
import zaltevo.v0702api03.symbol.SYMbolAPIClientV1;
import zaltevo.v0702api03.symbol.SYMbolAuthGenerator;

/**
 * The Enterprise Management Window started as IBM Director starts it, with
 * its data store in a temporary home directory and the storage-array
 * stand-in on loopback.
 */
public class EnterpriseWindowTest
{
	private static File s_Home;

	private TWGTaskActivator m_Activator;
	private MainScreen m_Screen;

	@BeforeClass
	public static void setHome() throws Exception
	{
		s_Home = Files.createTempDirectory("emw").toFile();
		System.setProperty("user.home", s_Home.getPath());
		StorageArrayStandIn.start(new String[] {"127.0.0.1", "127.0.0.2"});
	}

	@Before
	public void resetArray()
	{
		StorageArrayStandIn.reset();
	}

	@After
	public void endTask() throws Exception
	{
		if (m_Screen != null && m_Screen.m_MainFrame != null)
			closeWindow();
		new File(s_Home, "emwdata.bin").delete();
		new File(s_Home, "emwback.bin").delete();
	}

	/** Starts the task as the Director console does, and finds its window. */
	private void startTask() throws Exception
	{
		m_Activator = TWGConsole.launch("zaltevo.dmv.EnterpriseManagerExtension", "LSILogic|EnterpriseManagerTask");
		m_Screen = null;
		for (Frame frame : Frame.getFrames())
		{
			if (frame.isVisible() && frame instanceof JFrame
				&& ((JFrame) frame).getContentPane().getComponent(0) instanceof MainScreen)
				m_Screen = (MainScreen) ((JFrame) frame).getContentPane().getComponent(0);
		}
	}

	/** Closes the window as the user does. */
	private void closeWindow() throws Exception
	{
		close(m_Screen.m_MainFrame);
	}

	private static void close(final Window window) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
	}

	private static void click(final AbstractButton button) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> button.doClick());
	}

	private static void waitFor(BooleanSupplier condition) throws Exception
	{
		for (int i = 0; i < 600; i++)
		{
			if (condition.getAsBoolean())
				return;
			Thread.sleep(100);
		}
		fail("timed out");
	}

	private static Window visibleWindow(Class type)
	{
		for (Window window : Window.getWindows())
			if (window.isVisible() && type.isInstance(window))
				return window;
		return null;
	}

	private static Component find(Container container, Class type, String text)
	{
		for (Component c : container.getComponents())
		{
			if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
				return c;
			if (c instanceof Container && find((Container) c, type, text) != null)
				return find((Container) c, type, text);
		}
		return null;
	}

	/** Adds a device with the Add Device dialog; returns the error shown, or null. */
	private String addDevice(final String host) throws Exception
	{
		click(m_Screen.m_MenuItemAddDevice);
		final AddDeviceDialog dialog = (AddDeviceDialog) visibleWindow(AddDeviceDialog.class);
		SwingUtilities.invokeAndWait(() -> dialog.m_HostField.setText(host));
		click(dialog.m_AddButton);
		waitFor(() -> !dialog.isVisible() || visibleWindow(MessageBox.class) != null);
		Window box = visibleWindow(MessageBox.class);
		if (box == null)
			return null;
		String text = ((JTextArea) find((Container) box, JTextArea.class, null)).getText();
		close(box);
		click(dialog.m_CancelButton);
		return text;
	}

	/** Adds the stand-in's array and waits until it is optimal. */
	private DomainNode addArray() throws Exception
	{
		assertNull(addDevice("127.0.0.1"));
		waitFor(() -> m_Screen.m_DeviceTable.getRowCount() == 1 && status() == DomainNode.NODE_STATUS_OPTIMAL);
		return m_Screen.m_DeviceTableModel.getDomainNode(0);
	}

	private int status()
	{
		return ((Integer) m_Screen.m_DeviceTableModel.getValueAt(0, DeviceTableModel.STATUS_COLUMN)).intValue();
	}

	private void select(final DomainNode node) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < m_Screen.m_RootNode.getChildCount(); i++)
			{
				DeviceTreeNode child = (DeviceTreeNode) m_Screen.m_RootNode.getChildAt(i);
				if (child.getUserObject() == node)
					m_Screen.m_DeviceTree.setSelectionPath(new TreePath(child.getPath()));
			}
		});
	}

	/** True if the overall health panel shows the icon of that tool tip key. */
	private boolean healthShows(String toolTipKey)
	{
		JLabel label = null;
		for (Component c : m_Screen.m_OverallHealthPanel.getComponents())
			if (SalsaResource.getString(toolTipKey).equals(((JLabel) c).getToolTipText()))
				label = (JLabel) c;
		return label.isVisible();
	}

	@Test
	public void windowOpensEmptyAndClosingEndsTheTask() throws Exception
	{
		startTask();

		assertTrue(m_Activator.isGuiStarted());
		assertEquals(0, m_Screen.m_RootNode.getChildCount());
		assertEquals(0, m_Screen.m_DeviceTable.getRowCount());

		JFrame frame = m_Screen.m_MainFrame;
		closeWindow();

		assertTrue(m_Activator.isGuiExited());
		assertFalse(frame.isDisplayable());
	}

	@Test
	public void addsArrayByAddressKeepsSilentAddressAndRefusesKnownArray() throws Exception
	{
		startTask();

		DomainNode array = addArray();
		assertEquals("StandIn", m_Screen.m_DeviceTableModel.getValueAt(0, DeviceTableModel.NAME_COLUMN));
		assertEquals(array, ((DeviceTreeNode) m_Screen.m_RootNode.getChildAt(0)).getUserObject());

		assertEquals(SalsaResource.getString("MESSAGE_GENERIC_NODE_EXISTS"), addDevice("127.0.0.1"));

		assertEquals(SalsaResource.getString("MESSAGE_NODE_PROVIDER_NET_ERROR"), addDevice("127.0.0.9"));
		waitFor(() -> m_Screen.m_RootNode.getChildCount() == 2);
		DomainNode unidentified = (DomainNode) ((DeviceTreeNode) m_Screen.m_RootNode.getChildAt(1)).getUserObject();
		assertEquals(DomainNode.NODE_TYPE_UNIDENTIFIEDDEVICE_NODE, unidentified.getNodeType());
		assertEquals("127.0.0.9", unidentified.getWorldWideName());
		assertEquals(1, m_Screen.m_DeviceTable.getRowCount());
	}

	@Test
	public void devicesAndSettingsComeBackAtNextStart() throws Exception
	{
		startTask();
		addArray().setDescription("Rack 4");
		m_Screen.m_NodeProvider.flush();
		closeWindow();

		startTask();

		waitFor(() -> m_Screen.m_DeviceTable.getRowCount() == 1 && status() == DomainNode.NODE_STATUS_OPTIMAL);
		assertEquals("StandIn", m_Screen.m_DeviceTableModel.getValueAt(0, DeviceTableModel.NAME_COLUMN));
		assertEquals("Rack 4", m_Screen.m_DeviceTableModel.getValueAt(0, DeviceTableModel.DESCRIPTION_COLUMN));
	}

	@Test
	public void statusFollowsDriveFailureAndRevival() throws Exception
	{
		startTask();
		addArray();
		assertTrue(healthShows("TOOL_TIP_OVERALL_HEALTH_STATUS_OPTIMAL"));

		SYMbolAPIClientV1 client = new SYMbolAPIClientV1(InetAddress.getByName("127.0.0.1"), 2463, true);
		ControllerDescriptor controller = new ControllerDescriptor();
		controller.setControllerRef(client.discoverControllers().getControllers()[0].getThisController());
		SAIdentifier arrayId = client.discoverControllers().getControllers()[0].getSaId();
		controller.setSaId(arrayId);
		client.bindToController(controller);
		ObjectBundle graph = client.getObjectGraph();
		Drive drive = graph.getDrive()[0];
		SYMbolAuthGenerator auth = new SYMbolAuthGenerator(client.getLocalAddress(), arrayId);
		auth.setConfigGeneration(graph.getConfigGeneration());
		auth.setPassword("");
		client.setAuthGenerator(auth);

		assertEquals(ReturnCode.RETCODE_OK, client.setDriveToFailed(drive.getDriveRef()).getValue());
		waitFor(() -> status() == DomainNode.NODE_STATUS_NEEDATTENTION
			&& healthShows("TOOL_TIP_OVERALL_HEALTH_STATUS_NEEDS_ATTENTION"));

		auth.setConfigGeneration(client.getObjectGraph().getConfigGeneration());
		assertEquals(ReturnCode.RETCODE_OK, client.setDriveToOptimal(drive.getDriveRef()).getValue());
		waitFor(() -> status() == DomainNode.NODE_STATUS_OPTIMAL
			&& healthShows("TOOL_TIP_OVERALL_HEALTH_STATUS_OPTIMAL"));
		client.close();
	}

	@Test
	public void manageOpensTheArrayWindow() throws Exception
	{
		startTask();
		select(addArray());

		click(m_Screen.m_MenuItemManageDevice);

		waitFor(() -> {
			for (Frame frame : Frame.getFrames())
				if (frame.isVisible() && frame.getClass().getName().equals("zaltevo.v0702api03.sam.main.MainFrame"))
					return true;
			return false;
		});
	}

	@Test
	public void removeTakesTheArrayOutOfTreeTableAndStore() throws Exception
	{
		startTask();
		select(addArray());

		click(m_Screen.m_MenuItemRemoveDevice);
		Window box = visibleWindow(MessageBox.class);
		click((AbstractButton) find((Container) box, AbstractButton.class, SalsaResource.getString("BUTTON_YES")));

		waitFor(() -> m_Screen.m_DeviceTable.getRowCount() == 0 && m_Screen.m_RootNode.getChildCount() == 0);
		Vector nodes = (Vector) new DataStore(false).get(NodeProvider.DATASTORE_NODES_KEY);
		assertEquals(1, nodes.size());
	}
}
