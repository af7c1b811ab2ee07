package zaltevo.v0702api03.sam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.StorageArrayStandIn;
import zaltevo.v0702api03.sam.jal.DiscoveredController;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.symbol.AccessibleController;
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
	public void showsArrayAndRefreshes() throws Exception
	{
		JTree tree = only(JTree.class, m_Frame);
		assertTrue(waitFor(() -> treeText(tree).contains(MAIN.getString("TREE_NODE_STORAGE_ARRAY") + "StandIn")));
		assertTrue(treeText(tree).contains("Unconfigured Capacity"));
		assertEquals(1, onEdt(() -> all(PhysicalTray.class, m_Frame).size()).intValue());
		assertEquals(2, onEdt(() -> all(PhysicalController.class, m_Frame).size()).intValue());
		assertEquals(6, onEdt(() -> all(PhysicalDrive.class, m_Frame).stream().filter(d -> d.getDriveInfo() != null).count()).intValue());

		// a volume made elsewhere shows up with its group and the group's free capacity
		VolumeCandidate candidate = m_Facade.getVolumeCandidatesByDriveCount(new RAIDLevel(5), m_Facade.getStorageArrayInfo())[0];
		m_Facade.createVolume(m_Facade.getStorageArrayInfo().getControllerInfos()[0], candidate, "Data",
			candidate.getUsableSize() / 2, 65536, new VolumeUsage(0), false, true);
		assertTrue(waitFor(() -> treeText(tree).contains("Data (")));
		String text = treeText(tree);
		assertTrue(text, text.contains("Volume Group 1 (RAID 5)"));
		assertTrue(text, text.contains("Free Capacity ("));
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

	private static boolean waitFor(Callable<Boolean> condition) throws Exception
	{
		for (int i = 0; i < 200; i++)
		{
			if (onEdt(condition).booleanValue())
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
			if (c instanceof Container)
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
