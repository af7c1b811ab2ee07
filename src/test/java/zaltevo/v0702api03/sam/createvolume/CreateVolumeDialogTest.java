package zaltevo.v0702api03.sam.createvolume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.StorageArrayStandIn;
import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.DiscoveredController;
import zaltevo.v0702api03.sam.jal.DriveInfo;
import zaltevo.v0702api03.sam.jal.JALReturnCode;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.VolumeGroupInfo;
import zaltevo.v0702api03.sam.jal.VolumeInfo;
import zaltevo.v0702api03.sam.main.MainFrame;
import zaltevo.v0702api03.symbol.AccessibleController;
import zaltevo.v0702api03.symbol.RAIDLevel;
import zaltevo.v0702api03.symbol.ReturnCode;
import zaltevo.v0702api03.symbol.SYMbolAPIClientV1;
import zaltevo.v0702api03.symbol.VolumeCandidate;
import zaltevo.v0702api03.symbol.VolumeUsage;

/**
 * Configure > Create Volume in the Array Management Window on the stand-in's array.
 */
public class CreateVolumeDialogTest
{
	private static final String[] CONTROLLERS = {"127.0.0.1", "127.0.0.2"};
	private static final ResourceBundle MAIN = ResourceBundle.getBundle("zaltevo.v0702api03.sam.main.MainStrings");
	private static final ResourceBundle STRINGS = ResourceBundle.getBundle("zaltevo.v0702api03.sam.createvolume.CreateVolumeStrings");
	private static final long MB = 1024L * 1024L;

	private StorageArrayFacade m_Facade;
	private JTree m_Tree;

	@Before
	public void openWindow() throws Exception
	{
		StorageArrayStandIn.start(CONTROLLERS);
		StorageArrayStandIn.reset();
		File home = Files.createTempDirectory("home").toFile();
		System.setProperty("user.home", home.getPath());

		DiscoveredController[] dc = new DiscoveredController[CONTROLLERS.length];
		for (int i = 0; i < dc.length; i++)
		{
			InetAddress address = InetAddress.getByName(CONTROLLERS[i]);
			SYMbolAPIClientV1 client = new SYMbolAPIClientV1(address, StorageArrayStandIn.PORT, true);
			AccessibleController controller = client.discoverControllers().getControllers()[0];
			client.close();
			dc[i] = new DiscoveredController(controller.getThisController(), controller.getSaId(), new InetAddress[] {address});
		}
		m_Facade = new StorageArrayFacade(dc);
		MainFrame frame = new MainFrame(m_Facade);
		frame.start(10, 10);
		m_Tree = onEdt(() -> all(JTree.class, frame).get(0));
	}

	@After
	public void closeWindow() throws Exception
	{
		for (Window window : Window.getWindows())
			SwingUtilities.invokeAndWait(window::dispose);
		if (m_Facade != null)
			m_Facade.close();
	}

	@Test
	public void makesGroupFromDriveCount() throws Exception
	{
		CreateVolumeDialog dialog = openDialog("Unconfigured Capacity");
		onEdt(() -> {
			RAIDLevelJComboBox raid = all(RAIDLevelJComboBox.class, dialog).get(0);
			for (int i = 0; raid.getSelectedRAIDLevel().getValue() != 1; i++)
				raid.setSelectedIndex(i);
			JTable table = all(JTable.class, dialog).get(0);
			for (int row = 0; row < table.getRowCount(); row++)
				if (table.getValueAt(row, 1).equals(Integer.valueOf(2)))
					table.setRowSelectionInterval(row, row);
			return null;
		});
		fill(dialog, "Data", "2048", "MB");
		create(dialog);

		VolumeInfo volume = waitForVolume("Data");
		assertEquals(2048 * MB, volume.getCapacity());
		VolumeGroupInfo group = volume.getVolumeGroupInfo();
		assertEquals(1, group.getRaidLevel().getValue());
		assertEquals(2, drivesOf(group).size());
		assertTrue(waitFor(() -> onEdt(() -> treeNode("Data (") != null)));
	}

	@Test
	public void makesGroupFromChosenDrives() throws Exception
	{
		CreateVolumeDialog dialog = openDialog("Unconfigured Capacity");
		List<String> chosen = onEdt(() -> {
			all(JCheckBox.class, dialog).get(0).doClick();
			JTable table = all(JTable.class, dialog).get(0);
			// three small drives: not the ones a drive count would take (the largest first)
			table.setRowSelectionInterval(0, 0);
			table.addRowSelectionInterval(2, 3);
			List<String> slots = new ArrayList<String>();
			for (int row : table.getSelectedRows())
				slots.add(table.getValueAt(row, 0) + "," + table.getValueAt(row, 1));
			return slots;
		});
		fill(dialog, "Chosen", "", "GB");
		create(dialog);

		VolumeInfo volume = waitForVolume("Chosen");
		List<String> slots = new ArrayList<String>();
		for (DriveInfo drive : drivesOf(volume.getVolumeGroupInfo()))
			slots.add(drive.getLocationInfo().getTrayInfo().getTrayId() + "," + drive.getLocationInfo().getSlot());
		assertEquals(chosen, slots);
		assertEquals(5, volume.getVolumeGroupInfo().getRaidLevel().getValue());
	}

	@Test
	public void makesSecondVolumeOnFreeCapacity() throws Exception
	{
		VolumeGroupInfo group = makeFirstVolume();
		CreateVolumeDialog dialog = openDialog("Free Capacity");
		fill(dialog, "Second", "1", "GB");
		create(dialog);

		VolumeInfo volume = waitForVolume("Second");
		assertEquals(1024 * MB, volume.getCapacity());
		assertEquals(group.getReference(), volume.getVolumeGroupInfo().getReference());
		assertEquals(2, m_Facade.getStorageArrayInfo().getVolumeInfos().length);
	}

	@Test
	public void refusesNameInUseAndCapacityAboveCandidate() throws Exception
	{
		makeFirstVolume();
		CreateVolumeDialog dialog = openDialog("Free Capacity");
		String free = onEdt(() -> all(JTextField.class, dialog).get(1).getText());
		fill(dialog, "First", "1", "GB");
		create(dialog);
		closeMessage(SamResource.getErrorString(new JALReturnCode(ReturnCode.RETCODE_INVALID_LABEL)));

		fill(dialog, "Other", free.replaceAll("^[0-9]+", "999"), "GB");
		create(dialog);
		closeMessage(SamResource.getErrorString(new JALReturnCode(ReturnCode.RETCODE_CAPACITY_CONSTRAINED)));
		assertEquals(1, m_Facade.getStorageArrayInfo().getVolumeInfos().length);
		assertTrue(onEdt(() -> dialog.isShowing()));
	}

	// ---- helpers

	/** A RAID 5 group of three drives holding one volume on half of it. */
	private VolumeGroupInfo makeFirstVolume() throws Exception
	{
		VolumeCandidate candidate = m_Facade.getVolumeCandidatesByDriveCount(new RAIDLevel(5), m_Facade.getStorageArrayInfo())[0];
		m_Facade.createVolume(m_Facade.getStorageArrayInfo().getControllerInfos()[0], candidate, "First",
			candidate.getUsableSize() / 2, 65536, new VolumeUsage(3), false, false);
		return waitForVolume("First").getVolumeGroupInfo();
	}

	/** Selects the tree node whose text starts with the given text, then chooses Configure > Create Volume. */
	private CreateVolumeDialog openDialog(String node) throws Exception
	{
		assertTrue(waitFor(() -> onEdt(() -> treeNode(node) != null)));
		AbstractButton item = onEdt(() -> {
			m_Tree.setSelectionPath(new TreePath(treeNode(node).getPath()));
			for (AbstractButton b : all(AbstractButton.class, (JFrame) SwingUtilities.getWindowAncestor(m_Tree)))
				if (b.getText() != null && b.getText().startsWith(MAIN.getString("MENU_ITEM_CREATE_VOLUME")) && b.isEnabled())
					return b;
			return null;
		});
		assertNotNull(item);
		SwingUtilities.invokeLater(item::doClick);
		CreateVolumeDialog[] dialog = new CreateVolumeDialog[1];
		assertTrue(waitFor(() -> onEdt(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof CreateVolumeDialog && w.isShowing())
					dialog[0] = (CreateVolumeDialog) w;
			return dialog[0] != null;
		})));
		return dialog[0];
	}

	private void fill(CreateVolumeDialog dialog, String name, String capacity, String units) throws Exception
	{
		onEdt(() -> {
			all(UserAssignedNameJTextField.class, dialog).get(0).setText(name);
			all(CapacityUnitsJComboBox.class, dialog).get(0).setSelectedItem(units);
			all(JTextField.class, dialog).get(1).setText(capacity);
			return null;
		});
	}

	private void create(CreateVolumeDialog dialog) throws Exception
	{
		AbstractButton create = onEdt(() -> {
			for (AbstractButton b : all(AbstractButton.class, dialog))
				if (STRINGS.getString("CREATE").equals(b.getText()))
					return b;
			return null;
		});
		assertTrue(onEdt(() -> create.isEnabled()));
		SwingUtilities.invokeLater(create::doClick);
	}

	private void closeMessage(String text) throws Exception
	{
		MessageBox[] box = new MessageBox[1];
		assertTrue(waitFor(() -> onEdt(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof MessageBox && w.isShowing())
					box[0] = (MessageBox) w;
			return box[0] != null;
		})));
		assertEquals(text, onEdt(() -> all(JTextArea.class, box[0]).get(0).getText()));
		SwingUtilities.invokeAndWait(() -> box[0].dispatchEvent(new java.awt.event.WindowEvent(box[0], java.awt.event.WindowEvent.WINDOW_CLOSING)));
	}

	private VolumeInfo waitForVolume(String label) throws Exception
	{
		VolumeInfo[] found = new VolumeInfo[1];
		assertTrue(waitFor(() -> {
			for (VolumeInfo v : m_Facade.getStorageArrayInfo().getVolumeInfos())
				if (label.equals(v.getUserAssignedLabel()))
					found[0] = v;
			return found[0] != null;
		}));
		return found[0];
	}

	private List<DriveInfo> drivesOf(VolumeGroupInfo group)
	{
		List<DriveInfo> drives = new ArrayList<DriveInfo>();
		StorageArrayInfo sai = m_Facade.getStorageArrayInfo();
		for (DriveInfo drive : sai.getDriveInfos())
			if (drive.getVolumeGroupInfo() != null && drive.getVolumeGroupInfo().getReference().equals(group.getReference()))
				drives.add(drive);
		return drives;
	}

	private DefaultMutableTreeNode treeNode(String prefix)
	{
		Enumeration nodes = ((DefaultMutableTreeNode) m_Tree.getModel().getRoot()).breadthFirstEnumeration();
		while (nodes.hasMoreElements())
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
			if (node.toString().startsWith(prefix))
				return node;
		}
		return null;
	}

	private static <T> T onEdt(Callable<T> call) throws Exception
	{
		Object[] result = new Object[1];
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				result[0] = call.call();
			}
			catch (Exception e)
			{
				failure[0] = e;
			}
		});
		if (failure[0] != null)
			throw failure[0];
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	private static boolean waitFor(Callable<Boolean> condition) throws Exception
	{
		for (int i = 0; i < 200; i++)
		{
			if (condition.call().booleanValue())
				return true;
			Thread.sleep(100);
		}
		return false;
	}

	private static <T> List<T> all(Class<T> type, Container parent)
	{
		List<T> found = new ArrayList<T>();
		for (Component c : parent.getComponents())
		{
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof JMenu)
				found.addAll(all(type, ((JMenu) c).getPopupMenu()));
			else if (c instanceof Container)
				found.addAll(all(type, (Container) c));
		}
		return found;
	}
}
