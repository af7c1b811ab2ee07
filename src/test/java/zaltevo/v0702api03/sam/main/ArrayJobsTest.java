package zaltevo.v0702api03.sam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.StringWriter;
import java.net.InetAddress;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.StorageArrayStandIn;
import zaltevo.dmv.VersionStamp;
import zaltevo.trace.Trace;
import zaltevo.trace.TraceComponent;
import zaltevo.trace.TraceConfiguration;
import zaltevo.trace.TraceDialog;
import zaltevo.v0702api03.sam.SpinBox;
import zaltevo.v0702api03.sam.jal.DiscoveredController;
import zaltevo.v0702api03.sam.jal.DriveInfo;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.VolumeInfo;
import zaltevo.v0702api03.sam.scriptengine.ScriptEngine;
import zaltevo.v0702api03.symbol.AccessibleController;
import zaltevo.v0702api03.symbol.RAIDLevel;
import zaltevo.v0702api03.symbol.SYMbolAPIClientV1;
import zaltevo.v0702api03.symbol.VolumeCandidate;
import zaltevo.v0702api03.symbol.VolumeUsage;

/**
 * The Array window's Recovery Guru, Save Configuration, downloads, password,
 * media scan, premium feature disable, volume properties and About, each
 * through its menu item against the stand-in; what reaches the array is read
 * back through the facade.
 */
public class ArrayJobsTest
{
	private static final String[] CONTROLLERS = {"127.0.0.1", "127.0.0.2"};
	private static final ResourceBundle MAIN = ResourceBundle.getBundle("zaltevo.v0702api03.sam.main.MainStrings");
	private static final ResourceBundle GURU = ResourceBundle.getBundle("zaltevo.v0702api03.sam.recoveryguru.RecGuruStrings");
	private static final ResourceBundle SAM = ResourceBundle.getBundle("zaltevo.v0702api03.sam.SamStrings");

	private File m_Home;
	private StorageArrayFacade m_Facade;
	private MainFrame m_Frame;

	@Before
	public void openWindow() throws Exception
	{
		StorageArrayStandIn.start(CONTROLLERS);
		StorageArrayStandIn.reset();
		m_Home = Files.createTempDirectory("home").toFile();
		System.setProperty("user.home", m_Home.getPath());
		m_Facade = facade();
		m_Frame = new MainFrame(m_Facade);
		m_Frame.start(10, 10);
	}

	@After
	public void closeWindow() throws Exception
	{
		for (Window window : Window.getWindows())
			SwingUtilities.invokeAndWait(window::dispose);
		m_Facade.close();
	}

	@Test
	public void changesPassword() throws Exception
	{
		menu("MENU_ITEM_PASSWORD");
		assertTrue(waitFor(() -> onEdt(() -> fields(JPasswordField.class).size() == 3)));
		onEdt(() -> {
			List<JPasswordField> fields = fields(JPasswordField.class);
			fields.get(1).setText("secret");
			fields.get(2).setText("secret");
			return null;
		});
		click(button(b -> MAIN.getString("OK").equals(b.getText())));
		assertTrue(waitFor(() -> onEdt(() -> fields(JPasswordField.class).isEmpty())));

		// the array now refuses changes made with the old (empty) password
		m_Facade.specifyPassword("");
		try
		{
			m_Facade.setSAUserLabel("Other");
			fail("old password accepted");
		}
		catch (ManagementOperationFailedException e)
		{
			assertEquals(30, e.getJALReturnCode().getValue());
		}
		m_Facade.specifyPassword("secret");
		m_Facade.setSAUserLabel("Other");
	}

	@Test
	public void setsMediaScan() throws Exception
	{
		createVolume("Data");
		menu("MENU_ITEM_MEDIA_SCAN");
		assertTrue(waitFor(() -> onEdt(() -> fields(JTable.class).size() == 1 && fields(JTable.class).get(0).getRowCount() == 1)));
		boolean scanned = m_Facade.getStorageArrayInfo().getVolumeInfos()[0].getMediaScan().getEnable();
		onEdt(() -> {
			fields(SpinBox.class).get(0).setPosition(10);
			fields(JTable.class).get(0).setValueAt(Boolean.valueOf(!scanned), 0, 1);
			return null;
		});
		click(button(b -> MAIN.getString("OK").equals(b.getText())));
		assertTrue(waitFor(() -> m_Facade.getStorageArrayInfo().getMediaScanPeriod() == 10
			&& m_Facade.getStorageArrayInfo().getVolumeInfos()[0].getMediaScan().getEnable() != scanned));
	}

	@Test
	public void disablesFeature() throws Exception
	{
		assertTrue(m_Facade.getStorageArrayInfo().areAnyPremiumFeaturesEnabled());
		AbstractButton item = button(b -> MAIN.getString("MENU_ITEM_PREMIUM_DISABLE").equals(b.getText()));
		assertTrue(waitFor(() -> onEdt(() -> item.isEnabled())));
		click(item);
		click(button(b -> MAIN.getString("OK").equals(b.getText())));
		click(button(b -> SAM.getString("YES").equals(b.getText())));
		assertTrue(waitFor(() -> !m_Facade.getStorageArrayInfo().areAnyPremiumFeaturesEnabled()));
	}

	@Test
	public void showsVolumeProperties() throws Exception
	{
		createVolume("Data");
		JTree tree = onEdt(() -> all(JTree.class, m_Frame).get(0));
		assertTrue(waitFor(() -> onEdt(() -> {
			for (int row = 0; row < tree.getRowCount(); row++)
				if (tree.getPathForRow(row).getLastPathComponent().toString().startsWith("Data ("))
				{
					tree.setSelectionRow(row);
					return true;
				}
			tree.expandRow(tree.getRowCount() - 1);
			return false;
		})));
		click(m_Frame.m_MenuItemPropertiesVol);
		VolumeInfo volume = m_Facade.getStorageArrayInfo().getVolumeInfos()[0];
		String segment = MessageFormat.format(MAIN.getString("VOLUME_BASE_SEGMENT_SIZE"), Integer.toString(volume.getSegmentSize() / 1024));
		String raid = MessageFormat.format(MAIN.getString("VOLUME_BASE_RAID_LEVEL"), "5");
		assertTrue(waitFor(() -> onEdt(() -> {
			List<String> texts = new ArrayList<String>();
			for (JLabel label : fields(JLabel.class))
				texts.add(label.getText());
			return texts.contains(segment) && texts.contains(raid);
		})));
	}

	@Test
	public void downloadsFirmwareAndNvsram() throws Exception
	{
		// a firmware package for other controllers is refused with its message
		menu("MENU_ITEM_FIRMWARE");
		approve(writePackage("other.dlp", "FIRMWARE", "", new byte[] {5, 41, 0, 0}, "9999"));
		String refused = MAIN.getString("DOWNLOAD_FIRMWARE_INCOMPATIBLE");
		assertTrue(waitFor(() -> onEdt(() -> {
			for (JTextArea text : fields(JTextArea.class))
				if (text.getText().equals(refused))
					return true;
			return false;
		})));
		click(button(b -> SAM.getString("OK").equals(b.getText())));
		approve(writePackage("fw.dlp", "FIRMWARE", "", new byte[] {5, 41, 0, 0}, "2772"));
		click(button(b -> SAM.getString("YES").equals(b.getText())));
		assertTrue(waitFor(() -> m_Facade.getStorageArrayInfo().getSaInfo().getFwVersion()[1] == 41));

		menu("MENU_ITEM_NVSRAM");
		approve(writePackage("nv.dlp", "NVSRAM", "N2772-541-02", new byte[4], "2772"));
		click(button(b -> SAM.getString("YES").equals(b.getText())));
		assertTrue(waitFor(() -> "N2772-541-02".equals(m_Facade.getStorageArrayInfo().getSaInfo().getNvsramVersion())));
	}

	@Test
	public void savesConfiguration() throws Exception
	{
		createVolume("Data");
		menu("MENU_ITEM_SAVE_CONFIG");
		approve(new File(m_Home, "array"));
		File script = new File(m_Home, "array.scr");
		assertTrue(waitFor(() -> onEdt(() -> fields(JFileChooser.class).isEmpty()) && script.length() > 0));
		VolumeInfo saved = m_Facade.getStorageArrayInfo().getVolumeInfos()[0];

		// the script rebuilds the volume on a fresh array
		StorageArrayStandIn.reset();
		StorageArrayFacade fresh = facade();
		try
		{
			StringWriter output = new StringWriter();
			int status = new ScriptEngine(fresh, new FileReader(script), output).execute(false);
			assertEquals(output.toString(), 0, status);
			fresh.refresh();
			VolumeInfo[] volumes = fresh.getStorageArrayInfo().getVolumeInfos();
			assertEquals(output.toString(), 1, volumes.length);
			assertEquals("Data", volumes[0].getUserAssignedLabel());
			assertEquals(saved.getCapacity(), volumes[0].getCapacity());
			assertEquals(saved.getRaidLevel().getValue(), volumes[0].getRaidLevel().getValue());
			assertEquals(saved.getSegmentSize(), volumes[0].getSegmentSize());
		}
		finally
		{
			fresh.close();
		}
	}

	@Test
	public void recoveryGuruListsFailedDrive() throws Exception
	{
		menu("MENU_ITEM_RECOVER_SA");
		assertTrue(waitFor(() -> onEdt(() -> texts().contains(GURU.getString("NO_FAILURES_DETECTED")))));
		click(button(b -> SAM.getString("OK").equals(b.getText())));

		DriveInfo drive = m_Facade.getStorageArrayInfo().getDriveInfos()[1];
		m_Facade.setDriveToFailed(drive);
		assertTrue(waitFor(() -> m_Facade.getStorageArrayInfo().getSaInfo().getNeedsAttention()));
		menu("MENU_ITEM_RECOVER_SA");
		assertTrue(waitFor(() -> onEdt(() -> fields(JList.class).size() == 1 && fields(JList.class).get(0).getModel().getSize() == 1)));
		JList list = onEdt(() -> fields(JList.class).get(0));
		JLabel summary = onEdt(() -> (JLabel) list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(0), 0, false, false));
		assertEquals(GURU.getString("REC_FAILED_DRIVE"), summary.getText());
		String slot = GURU.getString("DRIVE_SLOT_LABEL") + drive.getPhysicalLocation().getSlot();
		JEditorPane procedure = onEdt(() -> fields(JEditorPane.class).stream().filter(p -> !(p instanceof JTextPane)).findFirst().get());
		assertTrue(waitFor(() -> onEdt(() -> texts().stream().anyMatch(t -> t.contains(slot))
			&& procedure.getPage() != null && procedure.getPage().getPath().endsWith("rec_failed_drive.html"))));

		click(button(b -> SAM.getString("SAVE_AS").equals(b.getText())));
		approve(new File(m_Home, "report"));
		File report = new File(m_Home, "report.html");
		assertTrue(waitFor(() -> report.length() > 0));
		String html = new String(Files.readAllBytes(report.toPath()));
		assertTrue(html, html.contains(slot) && html.contains(GURU.getString("REC_FAILED_DRIVE")));
	}

	@Test
	public void aboutShowsVersionAndTraceDialog() throws Exception
	{
		menu("MENU_ITEM_ABOUT");
		String about = MessageFormat.format(MAIN.getString("ABOUT_MESSAGE"), VersionStamp.getVersion());
		assertTrue(waitFor(() -> onEdt(() -> texts().contains(about))));

		// Ctrl+T in the box opens the trace dialog; tracing SAM Main into a file
		JTextArea text = onEdt(() -> fields(JTextArea.class).get(0));
		SwingUtilities.invokeLater(() -> text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_PRESSED,
			System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_T, KeyEvent.CHAR_UNDEFINED)));
		Window[] trace = new Window[1];
		assertTrue(waitFor(() -> onEdt(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof TraceDialog && w.isShowing())
					trace[0] = w;
			return trace[0] != null;
		})));
		TraceConfiguration before = Trace.getTrace().getCurrentSettings();
		File file = new File(m_Home, "trace.txt");
		try
		{
			assertFalse(Trace.isTracing(8));
			onEdt(() -> {
				for (JRadioButton radio : all(JRadioButton.class, trace[0]))
					if (radio.getText().equals("On") || radio.getText().equals("File"))
						radio.setSelected(true);
				JList components = all(JList.class, trace[0]).get(0);
				for (int i = 0; i < components.getModel().getSize(); i++)
					if (((TraceComponent) components.getModel().getElementAt(i)).getComponentID() == 8)
						components.setSelectedIndex(i);
				all(JTextField.class, trace[0]).get(0).setText(file.getPath());
				return null;
			});
			click(all(JButton.class, trace[0]).stream().filter(b -> b.getText().equals("OK")).findFirst().get());
			assertTrue(waitFor(() -> Trace.isTracing(8)));
			Trace.println(8, "traced SAM Main");
			Trace.println(9, "not traced");
			String written = new String(Files.readAllBytes(file.toPath()));
			assertTrue(written, written.contains("traced SAM Main") && !written.contains("not traced"));
		}
		finally
		{
			Trace.getTrace().setTraceConfiguration(before);
		}
	}

	// ---- helpers

	/** The texts of the text components in the showing windows other than the main window. */
	private static List<String> texts()
	{
		List<String> texts = new ArrayList<String>();
		for (JTextComponent text : fields(JTextComponent.class))
			texts.add(text.getText());
		return texts;
	}

	/**
	 * A download package as DownloadablePackageWrapper reads it: signature,
	 * header version 1, header length, version tag, version, board types,
	 * compatible with the stand-in's firmware 05.40.00.01, the stand-in's management class.
	 */
	private File writePackage(String name, String signature, String tag, byte[] version, String board) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(java.util.Arrays.copyOf(signature.getBytes(), 16));
		out.writeInt(1);
		out.writeInt(0);
		out.writeInt(tag.length());
		out.write(tag.getBytes());
		out.write(version);
		out.writeInt(1);
		out.write(java.util.Arrays.copyOf(board.getBytes(), 8));
		out.writeInt(1);
		out.writeInt(1);
		out.write(new byte[] {5, 40, 0, 1});
		String manager = "zaltevo.v0702api03.Manager";
		out.writeInt(1);
		out.writeInt(1);
		out.writeInt(manager.length());
		out.write(manager.getBytes());
		out.writeInt(0);
		byte[] header = bytes.toByteArray();
		header[23] = (byte) header.length;
		header[22] = (byte) (header.length >> 8);
		File file = new File(m_Home, name);
		FileOutputStream stream = new FileOutputStream(file);
		stream.write(header);
		stream.write(new byte[40000]);
		stream.close();
		return file;
	}

	private void createVolume(String label) throws Exception
	{
		VolumeCandidate candidate = m_Facade.getVolumeCandidatesByDriveCount(new RAIDLevel(5), m_Facade.getStorageArrayInfo())[0];
		m_Facade.createVolume(m_Facade.getStorageArrayInfo().getControllerInfos()[0], candidate, label,
			candidate.getUsableSize() / 2, 65536, new VolumeUsage(0), false, true);
		assertTrue(waitFor(() -> m_Facade.getStorageArrayInfo().getVolumeInfos().length == 1));
	}

	private static StorageArrayFacade facade() throws Exception
	{
		DiscoveredController[] dc = new DiscoveredController[CONTROLLERS.length];
		for (int i = 0; i < dc.length; i++)
		{
			InetAddress address = InetAddress.getByName(CONTROLLERS[i]);
			SYMbolAPIClientV1 client = new SYMbolAPIClientV1(address, StorageArrayStandIn.PORT, true);
			AccessibleController controller = client.discoverControllers().getControllers()[0];
			client.close();
			dc[i] = new DiscoveredController(controller.getThisController(), controller.getSaId(), new InetAddress[] {address});
		}
		return new StorageArrayFacade(dc);
	}

	private static void menu(String key) throws Exception
	{
		click(button(b -> MAIN.getString(key).equals(b.getText())));
	}

	/** Chooses a file in the showing file chooser. */
	private static void approve(File file) throws Exception
	{
		JFileChooser[] chooser = new JFileChooser[1];
		assertTrue(waitFor(() -> onEdt(() -> {
			List<JFileChooser> found = fields(JFileChooser.class);
			chooser[0] = found.isEmpty() ? null : found.get(0);
			return chooser[0] != null;
		})));
		SwingUtilities.invokeLater(() -> {
			chooser[0].setSelectedFile(file);
			chooser[0].approveSelection();
		});
	}

	/** The components of a type in the showing windows other than the main window. */
	private static <T> List<T> fields(Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Window w : Window.getWindows())
			if (w.isShowing() && !(w instanceof MainFrame))
				found.addAll(all(type, w));
		return found;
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

	/** Waits for a button (or menu item) in a showing window, or in the menus of one. */
	private static AbstractButton button(Predicate<AbstractButton> match) throws Exception
	{
		AbstractButton[] found = new AbstractButton[1];
		assertTrue(waitFor(() -> onEdt(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w.isEnabled())
					for (AbstractButton b : all(AbstractButton.class, w))
						if (found[0] == null && match.test(b))
							found[0] = b;
			return found[0] != null;
		})));
		return found[0];
	}

	private static void click(AbstractButton button)
	{
		SwingUtilities.invokeLater(button::doClick);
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
