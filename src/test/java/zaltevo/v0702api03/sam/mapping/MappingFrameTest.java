package zaltevo.v0702api03.sam.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StorageArrayStandIn;
import zaltevo.v0702api03.sam.ConfirmationBox;
import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.ClusterInfo;
import zaltevo.v0702api03.sam.jal.DiscoveredController;
import zaltevo.v0702api03.sam.jal.HostInfo;
import zaltevo.v0702api03.sam.jal.HostPortInfo;
import zaltevo.v0702api03.sam.jal.JALReturnCode;
import zaltevo.v0702api03.sam.jal.LunMappingInfo;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.VolumeCandidateInfo;
import zaltevo.v0702api03.sam.jal.VolumeInfo;
import zaltevo.v0702api03.sam.main.MainFrame;
import zaltevo.v0702api03.symbol.AccessibleController;
import zaltevo.v0702api03.symbol.RAIDLevel;
import zaltevo.v0702api03.symbol.ReturnCode;
import zaltevo.v0702api03.symbol.SYMbolAPIClientV1;
import zaltevo.v0702api03.symbol.VolumeUsage;

/**
 * The Storage Partitions window, opened from the Array Management Window against the
 * storage-array stand-in: topology and LUN mappings defined, changed and deleted through
 * its menus and dialogs, and what the array refuses.
 */
public class MappingFrameTest
{
	private StorageArrayFacade m_Facade;
	private MappingFrame m_Frame;
	private JTree m_Tree;
	private JTable m_Table;

	@BeforeClass
	public static void startStandIn() throws Exception
	{
		System.setProperty("user.home", Files.createTempDirectory("mapping-test").toString());
		StorageArrayStandIn.start(new String[] {"127.0.0.1", "127.0.0.2"});
	}

	@Before
	public void openWindow() throws Exception
	{
		StorageArrayStandIn.reset();
		DiscoveredController[] controllers = new DiscoveredController[2];
		for (int i = 0; i < 2; i++)
		{
			InetAddress address = InetAddress.getByName("127.0.0." + (i + 1));
			SYMbolAPIClientV1 client = new SYMbolAPIClientV1(address, 2463, true);
			AccessibleController found = client.discoverControllers().getControllers()[0];
			client.close();
			controllers[i] = new DiscoveredController(found.getThisController(), found.getSaId(), new InetAddress[] {address});
		}
		m_Facade = new StorageArrayFacade(controllers);
		final JFrame mainFrame = onEdt(() -> {
			MainFrame frame = new MainFrame(m_Facade);
			frame.start(10, 10);
			return frame;
		});
		String item = ResourceBundle.getBundle("zaltevo/v0702api03/sam/main/MainStrings").getString("MENU_ITEM_PAR_MAPPINGS");
		click(onEdt(() -> menuItem(mainFrame, item)));
		m_Frame = window(MappingFrame.class);
		m_Tree = onEdt(() -> find(m_Frame, JTree.class));
		m_Table = onEdt(() -> find(m_Frame, JTable.class));
	}

	@After
	public void closeWindows() throws Exception
	{
		onEdt(() -> {
			for (Window window : Window.getWindows())
				window.dispose();
			return null;
		});
		m_Facade.close();
	}

	@Test
	public void definesClusterHostInItAndHostPort() throws Exception
	{
		define("MENU_ITEM_DEFINE_CLUSTER", "StandIn", "Cluster1");
		define("MENU_ITEM_DEFINE_HOST", "Host Group Cluster1", "Host1");
		assertEquals("Cluster1", array().getHostInfos()[0].getClusterInfo().getClusterLabel());

		select("Host Host1");
		chooseMenu("MENU_ITEM_DEFINE_HOST_PORT");
		HostPortCreateDialog dialog = window(HostPortCreateDialog.class);
		waitFor(() -> dialog.m_PortIDCombo.getItemCount() == 4);
		String identifier = onEdt(() -> (String)dialog.m_PortIDCombo.getItemAt(2));
		onEdt(() -> {
			dialog.m_PortIDCombo.setSelectedIndex(2);
			dialog.m_PortLabelCombo.setSelectedItem("Port1");
			return null;
		});
		ok(dialog);
		waitForNode("Host Port Port1");
		HostPortInfo port = array().getHostPortInfos()[0];
		assertEquals(identifier, port.getHostPortIdentifier());
		assertEquals("Host1", port.getHostInfo().getHostLabel());
	}

	@Test
	public void definesChangesMovesAndDeletesLunMapping() throws Exception
	{
		createVolume("Data");
		m_Facade.createCluster("Cluster1");
		m_Facade.createHost("Host1", null);
		waitForNode("Host Host1");

		select("Host Host1");
		chooseMenu("MENU_ITEM_DEFINE_MAPPING");
		DefineMappingDialog define = window(DefineMappingDialog.class);
		onEdt(() -> {
			define.m_LunCombo.setSelectedItem("3");
			return null;
		});
		ok(define);
		waitFor(() -> m_Table.getRowCount() == 1 && "3".equals(m_Table.getValueAt(0, MappingFrame.LUN_COLUMN)));
		assertEquals("Data", m_Table.getValueAt(0, MappingFrame.VOLUME_NAME_COLUMN));
		assertEquals("Host1", ((HostInfo)array().getLunMappingInfos()[0].getTopologyElement()).getHostLabel());

		ChangeMappingDialog change = changeMapping();
		onEdt(() -> {
			change.m_LunCombo.setSelectedItem("5");
			return null;
		});
		ok(change);
		waitFor(() -> m_Table.getRowCount() == 1 && "5".equals(m_Table.getValueAt(0, MappingFrame.LUN_COLUMN)));

		ChangeMappingDialog move = changeMapping();
		onEdt(() -> {
			move.m_ClientCombo.setSelectedItem("Host Group Cluster1");
			return null;
		});
		ok(move);
		waitFor(() -> m_Table.getRowCount() == 0);
		LunMappingInfo mapping = array().getLunMappingInfos()[0];
		assertEquals("Cluster1", ((ClusterInfo)mapping.getTopologyElement()).getClusterLabel());
		assertEquals(5, mapping.getLun());

		select("Host Group Cluster1");
		selectTableRow();
		chooseMenu("MENU_ITEM_DELETE");
		confirm();
		waitFor(() -> m_Table.getRowCount() == 0);
		assertEquals(0, array().getLunMappingInfos().length);
	}

	@Test
	public void renamesMovesAndReplaces() throws Exception
	{
		m_Facade.createCluster("Cluster1");
		m_Facade.createCluster("Cluster2");
		m_Facade.createHost("Host2", null);
		waitForNode("Host Host2");
		m_Facade.createHost("Host1", clusterInfo("Cluster1"));
		waitForNode("Host Host1");
		m_Facade.createHostPort(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}, "Port1", 0, hostInfo("Host1"));
		waitForNode("Host Port Port1");

		rename("Host Group Cluster1", "ClusterA");
		rename("Host Host1", "HostA");
		rename("Host Port Port1", "PortA");
		assertEquals("0102030405060708", array().getHostPortInfos()[0].getHostPortIdentifier());

		select("Host HostA");
		chooseMenu("MENU_ITEM_MOVE_HOST");
		MoveHostDialog moveHost = window(MoveHostDialog.class);
		onEdt(() -> {
			moveHost.m_ClusterCombo.setSelectedItem("Host Group Cluster2");
			return null;
		});
		ok(moveHost);
		waitFor(() -> "Host Group Cluster2".equals(parentOf("Host HostA")));
		assertEquals("Cluster2", hostInfo("HostA").getClusterInfo().getClusterLabel());

		select("Host Port PortA");
		chooseMenu("MENU_ITEM_MOVE_HOST_PORT");
		MoveHostPortDialog movePort = window(MoveHostPortDialog.class);
		onEdt(() -> {
			movePort.m_HostCombo.setSelectedItem("Host Host2");
			return null;
		});
		ok(movePort);
		waitFor(() -> "Host Host2".equals(parentOf("Host Port PortA")));

		select("Host Port PortA");
		chooseMenu("MENU_ITEM_REPLACE_HOST_PORT");
		ReplaceHostPortDialog replace = window(ReplaceHostPortDialog.class);
		waitFor(() -> replace.m_PortIDCombo.getItemCount() == 4);
		String identifier = onEdt(() -> {
			replace.m_PortIDCombo.setSelectedIndex(0);
			return (String)replace.m_PortIDCombo.getItemAt(0);
		});
		ok(replace);
		waitFor(() -> identifier.equals(array().getHostPortInfos()[0].getHostPortIdentifier()));
		assertEquals("PortA", array().getHostPortInfos()[0].getHostPortLabel());
		assertEquals("Host2", array().getHostPortInfos()[0].getHostInfo().getHostLabel());
	}

	@Test
	public void deletesHostPortHostAndClusterAfterConfirmation() throws Exception
	{
		m_Facade.createCluster("Cluster1");
		waitForNode("Host Group Cluster1");
		m_Facade.createHost("Host1", clusterInfo("Cluster1"));
		waitForNode("Host Host1");
		m_Facade.createHostPort(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}, "Port1", 0, hostInfo("Host1"));
		waitForNode("Host Port Port1");

		delete("Host Port Port1", "Host Host1");
		assertEquals(0, array().getHostPortInfos().length);
		delete("Host Host1", "Host Group Cluster1");
		assertEquals(0, array().getHostInfos().length);
		delete("Host Group Cluster1", "StandIn");
		assertEquals(0, array().getClusterInfos().length);
	}

	@Test
	public void refusesUsedLunAndDuplicateName() throws Exception
	{
		createVolume("Data1");
		createVolume("Data2");
		m_Facade.createHost("Host1", null);
		waitForNode("Host Host1");
		m_Facade.createLUNMapping(volumeInfo("Data1"), 0, 0, hostInfo("Host1"));
		select("StandIn");
		waitFor(() -> m_Table.getRowCount() == 1);
		select("Host Host1");
		chooseMenu("MENU_ITEM_DEFINE_MAPPING");
		DefineMappingDialog define = window(DefineMappingDialog.class);
		onEdt(() -> {
			define.m_LunCombo.setSelectedItem("0");
			return null;
		});
		click(define.m_OkButton);
		assertEquals(SamResource.getErrorString(new JALReturnCode(ReturnCode.RETCODE_PART_LUN_COLLISION)), errorText());
		assertTrue(define.isShowing());
		click(onEdt(() -> button(define, Resource.getString("CANCEL"))));

		define("MENU_ITEM_DEFINE_CLUSTER", "StandIn", "Cluster1");
		select("Default Group");
		chooseMenu("MENU_ITEM_DEFINE_CLUSTER");
		CreateClusterDialog cluster = window(CreateClusterDialog.class);
		onEdt(() -> {
			cluster.m_NameField.setText("Cluster1");
			return null;
		});
		click(cluster.m_OkButton);
		assertEquals(SamResource.getErrorString(new JALReturnCode(ReturnCode.RETCODE_PART_DUP_ID)), errorText());
		assertEquals(1, array().getClusterInfos().length);
	}

	//
	// Steps through the window
	//

	private void define(String menuKey, String parent, String name) throws Exception
	{
		select(parent);
		chooseMenu(menuKey);
		CreateClusterDialog dialog = window(menuKey.endsWith("CLUSTER") ? CreateClusterDialog.class : CreateHostDialog.class);
		onEdt(() -> {
			dialog.m_NameField.setText(name);
			return null;
		});
		ok(dialog);
		waitForNode((menuKey.endsWith("CLUSTER") ? "Host Group " : "Host ") + name);
	}

	private void rename(String node, String name) throws Exception
	{
		select(node);
		chooseMenu("MENU_ITEM_RENAME");
		RenameDialog dialog = window(RenameDialog.class);
		onEdt(() -> {
			dialog.m_NameField.setText(name);
			return null;
		});
		ok(dialog);
		waitForNode(node.substring(0, node.lastIndexOf(' ') + 1) + name);
		assertNull(onEdt(() -> path(node)));
	}

	/** Clicks OK and waits for the dialog to close. */
	private static void ok(Window dialog) throws Exception
	{
		click(onEdt(() -> button(dialog, Resource.getString("OK"))));
		waitFor(() -> !dialog.isShowing());
	}

	private void delete(String node, String parent) throws Exception
	{
		select(node);
		chooseMenu("MENU_ITEM_DELETE");
		confirm();
		waitFor(() -> path(node) == null && parent.equals(String.valueOf(m_Tree.getLastSelectedPathComponent())));
	}

	private ChangeMappingDialog changeMapping() throws Exception
	{
		selectTableRow();
		chooseMenu("MENU_ITEM_CHANGE_MAPPING");
		return window(ChangeMappingDialog.class);
	}

	private void select(String node) throws Exception
	{
		waitForNode(node);
		onEdt(() -> {
			m_Tree.setSelectionPath(path(node));
			return null;
		});
	}

	private void selectTableRow() throws Exception
	{
		onEdt(() -> {
			m_Table.clearSelection();
			m_Table.setRowSelectionInterval(0, 0);
			return null;
		});
	}

	private void chooseMenu(String key) throws Exception
	{
		JMenuItem item = onEdt(() -> menuItem(m_Frame, Resource.getString(key)));
		assertTrue(key, onEdt(() -> item.isEnabled()));
		click(item);
	}

	private void confirm() throws Exception
	{
		MessageBox box = window(ConfirmationBox.class);
		click(onEdt(() -> button(box, SamResource.getGlobalString("YES"))));
	}

	private String errorText() throws Exception
	{
		MessageBox box = window(MessageBox.class);
		String text = onEdt(() -> find(box, JTextArea.class).getText());
		click(onEdt(() -> button(box, SamResource.getGlobalString("OK"))));
		waitFor(() -> !box.isShowing());
		return text;
	}

	//
	// The array, read through the facade
	//

	private StorageArrayInfo array()
	{
		return m_Facade.getStorageArrayInfo();
	}

	private ClusterInfo clusterInfo(String label)
	{
		for (ClusterInfo cluster : array().getClusterInfos())
			if (cluster.getClusterLabel().equals(label))
				return cluster;
		return null;
	}

	private HostInfo hostInfo(String label)
	{
		for (HostInfo host : array().getHostInfos())
			if (host.getHostLabel().equals(label))
				return host;
		return null;
	}

	private VolumeInfo volumeInfo(String label)
	{
		for (VolumeInfo volume : array().getVolumeInfos())
			if (volume.getUserAssignedLabel().equals(label))
				return volume;
		return null;
	}

	/** A RAID 0 volume on one drive, without a mapping. */
	private void createVolume(String label) throws Exception
	{
		for (VolumeCandidateInfo candidate : m_Facade.getVolumeCandidatesByDriveCount(new RAIDLevel(RAIDLevel.RAID0), array()))
		{
			if (candidate.getDriveCount() == 1)
			{
				m_Facade.createVolume(array().getControllerInfos()[0], candidate, label, candidate.getUsableSize(), 65536,
					new VolumeUsage(VolumeUsage.VOL_USAGE_FILESYSTEM), false, true);
				m_Facade.refresh();
				return;
			}
		}
	}

	//
	// Swing
	//

	private TreePath path(String node)
	{
		return path(new TreePath(m_Tree.getModel().getRoot()), node);
	}

	private TreePath path(TreePath path, String node)
	{
		Object last = path.getLastPathComponent();
		if (last.toString().equals(node))
			return path;
		for (int i = 0; i < m_Tree.getModel().getChildCount(last); i++)
		{
			TreePath found = path(path.pathByAddingChild(m_Tree.getModel().getChild(last, i)), node);
			if (found != null)
				return found;
		}
		return null;
	}

	private String parentOf(String node)
	{
		TreePath path = path(node);
		return path == null ? null : path.getParentPath().getLastPathComponent().toString();
	}

	private void waitForNode(String node) throws Exception
	{
		waitFor(() -> path(node) != null);
	}

	private static JMenuItem menuItem(JFrame frame, String text)
	{
		JMenuBar bar = find(frame, JMenuBar.class);
		for (int i = 0; i < bar.getMenuCount(); i++)
		{
			JMenuItem item = menuItem(bar.getMenu(i), text);
			if (item != null)
				return item;
		}
		return null;
	}

	private static JMenuItem menuItem(JMenu menu, String text)
	{
		for (int i = 0; i < menu.getItemCount(); i++)
		{
			JMenuItem item = menu.getItem(i);
			if (item instanceof JMenu)
				item = menuItem((JMenu)item, text);
			if (item != null && text.equals(item.getText()))
				return item;
		}
		return null;
	}

	private static AbstractButton button(Container container, String text)
	{
		for (Component component : container.getComponents())
		{
			if (component instanceof AbstractButton && text.equals(((AbstractButton)component).getText()))
				return (AbstractButton)component;
			if (component instanceof Container)
			{
				AbstractButton found = button((Container)component, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static <T> T find(Container container, Class<T> type)
	{
		for (Component component : container.getComponents())
		{
			if (type.isInstance(component))
				return type.cast(component);
			if (component instanceof Container)
			{
				T found = find((Container)component, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Clicks later on the event thread: a click may open a dialog that waits. */
	private static void click(AbstractButton button)
	{
		SwingUtilities.invokeLater(button::doClick);
	}

	/** The showing window of that class, once it is there. */
	private static <T extends Window> T window(Class<? extends T> type) throws Exception
	{
		Object[] found = new Object[1];
		waitFor(() -> {
			for (Window window : Window.getWindows())
				if (window.getClass() == type && window.isShowing())
					found[0] = window;
			return found[0] != null;
		});
		return type.cast(found[0]);
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception
	{
		long end = System.currentTimeMillis() + 20000;
		while (!onEdt(condition))
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}

	private static <T> T onEdt(Callable<T> task) throws Exception
	{
		Object[] result = new Object[1];
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				result[0] = task.call();
			}
			catch (Exception e)
			{
				failure[0] = e;
			}
		});
		if (failure[0] != null)
			throw failure[0];
		return (T)result[0];
	}
}
