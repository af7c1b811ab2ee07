package zaltevo.dmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tivoli.twg.console.TWGConsole;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StorageArrayStandIn;
import zaltevo.dmv.internal.DataStore;
import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.scriptframe.ScriptFrame;
import zaltevo.v0702api03.sam.jal.DiscoveredController;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.VolumeInfo;
import zaltevo.v0702api03.symbol.AccessibleController;
import zaltevo.v0702api03.symbol.SYMbolAPIClientV1;

/**
 * The script window opened from the Enterprise window's Tools menu on the
 * stand-in's array; the array's volumes are read back through a facade.
 */
public class ScriptWindowTest
{
	private static final String[] CONTROLLERS = {"127.0.0.1", "127.0.0.2"};
	private static final ResourceBundle TEXT = ResourceBundle.getBundle("zaltevo.dmv.scriptframe.ScriptStrings");
	private static final String CREATE_AND_SHOW =
		"create logicalDrive driveCount[3] userLabel=\"Script\" RAIDLevel=5 segmentSize=64;\nshow storageSubsystem profile;\n";

	private static File s_Home;

	private MainScreen m_Screen;
	private ScriptFrame m_Frame;
	private JTextArea m_Script;
	private JTextArea m_Output;

	@BeforeClass
	public static void startStandIn() throws Exception
	{
		s_Home = Files.createTempDirectory("scriptwin").toFile();
		System.setProperty("user.home", s_Home.getPath());
		forgetDataStoreHome();
		StorageArrayStandIn.start(CONTROLLERS);
	}

	/** The data store keeps the first user.home it sees; the other test classes set their own. */
	@AfterClass
	public static void forgetDataStoreHome() throws Exception
	{
		Field home = DataStore.class.getDeclaredField("userHome");
		home.setAccessible(true);
		home.set(null, null);
	}

	/** Starts the Enterprise window, adds the array and opens its script window. */
	@Before
	public void openScriptWindow() throws Exception
	{
		StorageArrayStandIn.reset();
		TWGConsole.launch("zaltevo.dmv.EnterpriseManagerExtension", "LSILogic|EnterpriseManagerTask");
		for (Frame frame : Frame.getFrames())
			if (frame.isVisible() && frame instanceof JFrame && ((JFrame) frame).getContentPane().getComponent(0) instanceof MainScreen)
				m_Screen = (MainScreen) ((JFrame) frame).getContentPane().getComponent(0);
		m_Screen.m_NodeProvider.discoverDevices(InetAddress.getByName(CONTROLLERS[0]));
		assertTrue(waitFor(() -> m_Screen.m_DeviceTable.getRowCount() == 1));
		SwingUtilities.invokeAndWait(() -> {
			m_Screen.m_DeviceTable.setRowSelectionInterval(0, 0);
			m_Screen.m_MenuItemExecuteScript.doClick();
		});
		for (Frame frame : Frame.getFrames())
			if (frame.isVisible() && frame instanceof ScriptFrame)
				m_Frame = (ScriptFrame) frame;
		assertNotNull(m_Frame);
		for (JTextArea area : all(m_Frame, JTextArea.class))
		{
			if (area.isEditable())
				m_Script = area;
			else
				m_Output = area;
		}
	}

	/** Removes the array (the data store is left empty) and closes the windows. */
	@After
	public void closeWindows() throws Exception
	{
		DomainNode[] nodes = m_Screen.m_NodeProvider.getNodes();
		for (int i = 1; i < nodes.length; i++)
			m_Screen.m_NodeProvider.removeNode(nodes[i]);
		SwingUtilities.invokeAndWait(() -> {
			if (m_Frame != null)
				m_Frame.dispose();
			m_Screen.m_MainFrame.dispatchEvent(new WindowEvent(m_Screen.m_MainFrame, WindowEvent.WINDOW_CLOSING));
		});
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException
	{
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		return condition.getAsBoolean();
	}

	private static <T> List<T> all(Container container, Class<T> type)
	{
		List<T> found = new ArrayList<>();
		for (Component c : container.getComponents())
		{
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	private void click(String key) throws Exception
	{
		for (JButton button : all(m_Frame, JButton.class))
			if (button.getText().equals(TEXT.getString(key)))
				SwingUtilities.invokeLater(button::doClick);
	}

	/** Clicks Open or Save As and chooses the file in the file chooser. */
	private void chooseFile(String key, File file) throws Exception
	{
		click(key);
		JFileChooser[] chooser = new JFileChooser[1];
		assertTrue(waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && !all(w, JFileChooser.class).isEmpty())
					chooser[0] = all(w, JFileChooser.class).get(0);
			return chooser[0] != null;
		}));
		SwingUtilities.invokeAndWait(() -> {
			chooser[0].setSelectedFile(file);
			chooser[0].approveSelection();
		});
	}

	/** Clicks Execute; returns the output once the script has ended. */
	private String execute() throws Exception
	{
		click("BUTTON_EXECUTE");
		assertTrue(waitFor(() -> !m_Output.getText().isEmpty()));
		return m_Output.getText();
	}

	/** The labels of the array's volumes, read through a facade of the test's own. */
	private static List<String> volumes() throws Exception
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
		StorageArrayFacade facade = new StorageArrayFacade(dc);
		List<String> labels = new ArrayList<>();
		for (VolumeInfo volume : facade.getStorageArrayInfo().getVolumeInfos())
			labels.add(volume.getUserAssignedLabel());
		facade.close();
		return labels;
	}

	private void assertCreatedAndShown(String output) throws Exception
	{
		assertTrue(output, output.contains("PROFILE FOR STORAGE ARRAY: StandIn"));
		assertTrue(output, output.endsWith(TEXT.getString("MESSAGE_SCRIPT_COMPLETE")));
		assertEquals(List.of("Script"), volumes());
	}

	@Test
	public void scriptCreatesAVolumeAndShowsTheProfile() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> m_Script.setText(CREATE_AND_SHOW));
		assertCreatedAndShown(execute());
	}

	@Test
	public void scriptSavedAndOpenedAgainRunsTheSame() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> m_Script.setText(CREATE_AND_SHOW));
		chooseFile("BUTTON_SAVE", new File(s_Home, "job"));
		File saved = new File(s_Home, "job." + TEXT.getString("SCRIPT_FILE_EXTENSION"));
		assertTrue(waitFor(saved::exists));
		SwingUtilities.invokeAndWait(() -> m_Script.setText(""));

		chooseFile("BUTTON_OPEN", saved);
		assertTrue(waitFor(() -> CREATE_AND_SHOW.equals(m_Script.getText())));
		assertCreatedAndShown(execute());
	}

	@Test
	public void syntaxErrorShowsLineAndColumnAndChangesNothing() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> m_Script.setText(
			"create logicalDrive driveCount[3] userLabel=\"Bad\" RAIDLevel=5 segmentSize=64;\nshow storageSubsystem profil;\n"));
		String output = execute();
		String position = MessageFormat.format(ResourceBundle.getBundle("zaltevo.v0702api03.sam.scriptengine.ScriptEngineStrings")
			.getString("SE_LINE_NUM_STRING_PARSE_ERROR"), 2, 23);
		assertTrue(output, output.contains(position));
		assertEquals(List.of(), volumes());
	}
}
