package zaltevo.v0702api03.sam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.text.MessageFormat;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.StorageArrayStandIn;
import zaltevo.v0702api03.sam.jal.DiscoveredController;
import zaltevo.v0702api03.sam.jal.StorageArrayEvent;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.symbol.AccessibleController;
import zaltevo.v0702api03.symbol.MelEntry;
import zaltevo.v0702api03.symbol.RAIDLevel;
import zaltevo.v0702api03.symbol.SYMbolAPIClientV1;
import zaltevo.v0702api03.symbol.VolumeCandidate;
import zaltevo.v0702api03.symbol.VolumeUsage;

/**
 * The Array Management Window on the stand-in's array, started as the
 * device coupler starts it: new MainFrame(facade), then start(x, y).
 */
public class MainFrameTest
{
	private static final String[] CONTROLLERS = {"127.0.0.1", "127.0.0.2"};
	private static final ResourceBundle MAIN = ResourceBundle.getBundle("zaltevo.v0702api03.sam.main.MainStrings");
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
	}

	private void open(MainFrame frame)
	{
		m_Frame = frame;
		m_Frame.start(10, 10);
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
	public void showsArrayAndRefreshes() throws Exception
	{
		open(new MainFrame(m_Facade));
		JTree tree = only(JTree.class, m_Frame);
		assertTrue(waitFor(() -> onEdt(() -> treeText(tree)).contains(MAIN.getString("TREE_NODE_STORAGE_ARRAY") + "StandIn")));
		assertTrue(onEdt(() -> treeText(tree)).contains("Unconfigured Capacity"));
		assertEquals(1, onEdt(() -> all(PhysicalTray.class, m_Frame).size()).intValue());
		assertEquals(2, onEdt(() -> all(PhysicalController.class, m_Frame).size()).intValue());
		assertEquals(6, onEdt(() -> all(PhysicalDrive.class, m_Frame).stream().filter(d -> d.getDriveInfo() != null).count()).intValue());

		// a volume made elsewhere shows up with its group and the group's free capacity
		VolumeCandidate candidate = m_Facade.getVolumeCandidatesByDriveCount(new RAIDLevel(5), m_Facade.getStorageArrayInfo())[0];
		m_Facade.createVolume(m_Facade.getStorageArrayInfo().getControllerInfos()[0], candidate, "Data",
			candidate.getUsableSize() / 2, 65536, new VolumeUsage(0), false, true);
		assertTrue(waitFor(() -> onEdt(() -> treeText(tree)).contains("Data (")));
		String text = onEdt(() -> treeText(tree));
		assertTrue(text, text.contains("Volume Group 1 (RAID 5)"));
		assertTrue(text, text.contains("Free Capacity ("));
	}

	@Test
	public void resetsBatteryAgeFromTrayComponents() throws Exception
	{
		open(new MainFrame(m_Facade));
		String tip = MAIN.getString("COMPONENTS_BUTTON_CONTROLLER_TOOLTIP").replace("{0}", "");
		click(button(b -> b.getToolTipText() != null && b.getToolTipText().startsWith(tip)));
		click(button(b -> MAIN.getString("TRAY_COMPONENTS_RESET").equals(b.getText())));
		click(button(b -> SAM.getString("YES").equals(b.getText())));

		// the stand-in logs a battery age reset (MEL event 0x640E) when setBatteryParams resets it
		assertTrue(waitFor(() -> {
			MelEntry[] entries = m_Facade.getMelEntries(m_Facade.getMelExtent());
			return entries.length > 0 && entries[entries.length - 1].getEventType() == 0x640E;
		}));
	}

	@Test
	public void showsAndSavesProfile() throws Exception
	{
		open(new MainFrame(m_Facade));
		click(button(b -> MAIN.getString("MENU_ITEM_PROFILE").equals(b.getText())));
		String header = MessageFormat.format(MAIN.getString("PROFILE_TEXT_HEADER"), "StandIn");
		JTextArea[] text = new JTextArea[1];
		assertTrue(waitFor(() -> onEdt(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof ProfileDialog && w.isShowing())
					for (JTextArea area : all(JTextArea.class, w))
						if (area.getText().contains(header))
							text[0] = area;
			return text[0] != null;
		})));
		assertTrue(onEdt(() -> text[0].getText()).contains("Number of drives: 6"));

		click(button(b -> MAIN.getString("PROFILE_SAVE_AS").equals(b.getText())));
		JFileChooser[] chooser = new JFileChooser[1];
		assertTrue(waitFor(() -> onEdt(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && !all(JFileChooser.class, w).isEmpty())
					chooser[0] = all(JFileChooser.class, w).get(0);
			return chooser[0] != null;
		})));
		SwingUtilities.invokeLater(() -> {
			chooser[0].setSelectedFile(new File(m_Home, "profile"));
			chooser[0].approveSelection();
		});
		File saved = new File(m_Home, "profile.txt");
		assertTrue(waitFor(() -> saved.length() > 0));
		assertEquals(onEdt(() -> text[0].getText()), new String(Files.readAllBytes(saved.toPath())));
	}

	@Test
	public void exitClosesWindowAndStopsListening() throws Exception
	{
		int[] notified = new int[1];
		open(new MainFrame(m_Facade)
		{
			public void notify(StorageArrayEvent event)
			{
				notified[0]++;
				super.notify(event);
			}
		});
		assertTrue(waitFor(() -> onEdt(() -> m_Frame.isShowing())));
		click(button(b -> MAIN.getString("MENU_ITEM_EXIT").equals(b.getText())));
		assertTrue(waitFor(() -> onEdt(() -> !m_Frame.isDisplayable())));
		assertFalse(m_Frame.isRunning());

		// a change made afterwards reaches the facade's other listeners, not the window
		int before = notified[0];
		int[] refreshed = new int[1];
		m_Facade.addStorageArrayListener(event -> refreshed[0]++);
		m_Facade.setSAUserLabel("Renamed");
		assertTrue(waitFor(() -> refreshed[0] > 0));
		assertEquals(before, notified[0]);
	}

	// ---- helpers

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
				if (w.isShowing())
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

	private static <T> T only(Class<T> type, Container parent) throws Exception
	{
		List<T> found = onEdt(() -> all(type, parent));
		assertEquals(1, found.size());
		return found.get(0);
	}

	private static String treeText(JTree tree)
	{
		StringBuilder text = new StringBuilder();
		TreeModel model = tree.getModel();
		append(model, model.getRoot(), text);
		return text.toString();
	}

	private static void append(TreeModel model, Object node, StringBuilder text)
	{
		text.append(node).append('\n');
		for (int i = 0; i < model.getChildCount(node); i++)
			append(model, model.getChild(node, i), text);
	}
}
