package zaltevo.v0702api03.sam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;

import standin.StorageArrayStandIn;
import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.v0702api03.sam.jal.DiscoveredController;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.VolumeInfo;
import zaltevo.v0702api03.symbol.AccessibleController;
import zaltevo.v0702api03.symbol.RAIDLevel;
import zaltevo.v0702api03.symbol.SYMbolAPIClientV1;
import zaltevo.v0702api03.symbol.VolumeCandidate;
import zaltevo.v0702api03.symbol.VolumeUsage;

/**
 * Harness for tests of the Array Management Window on the stand-in's array:
 * a facade on the stand-in's two controllers (all that the facade and script
 * engine tests use), the window started as the device coupler starts it
 * (new MainFrame(facade), then start(x, y)), and ways to reach its widgets
 * and the windows it opens from the test. The Enterprise window's tests
 * (zaltevo.dmv.EnterpriseWindowHarness) build on it.
 */
public abstract class ArrayWindowTest
{
	/**
	 * facade() builds one discovered controller per address, in this order.
	 */
	protected static final String[] CONTROLLERS = {"127.0.0.1", "127.0.0.2"};
	protected static final ResourceBundle MAIN = ResourceBundle.getBundle("zaltevo.v0702api03.sam.main.MainStrings");
	protected static final ResourceBundle SAM = ResourceBundle.getBundle("zaltevo.v0702api03.sam.SamStrings");
	/** The management class the stand-in's array names. */
	protected static final String MANAGER = "zaltevo.v0702api03.Manager";

	protected File m_Home;
	protected StorageArrayFacade m_Facade;
	protected MainFrame m_Frame;

	@Before
	public void openFacade() throws Exception
	{
		StorageArrayStandIn.start(CONTROLLERS);
		// Each test starts from the array as reset() leaves it, whatever earlier tests changed.
		StorageArrayStandIn.reset();
		// a dot in the folder's name: the files saved there still get their extension
		m_Home = Files.createTempDirectory("my.home").toFile();
		// Everything the window saves goes under the new temporary folder instead of the real
		// home.
		System.setProperty("user.home", m_Home.getPath());
		m_Facade = facade();
	}

	/** A new facade on the stand-in's two controllers. */
	protected static StorageArrayFacade facade() throws Exception
	{
		DiscoveredController[] dc = new DiscoveredController[CONTROLLERS.length];
		for (int i = 0; i < dc.length; i++)
		{
			InetAddress address = InetAddress.getByName(CONTROLLERS[i]);
			// Each address gets its own client. That client reads the first controller reported
			// and is closed before the facade is built.
			SYMbolAPIClientV1 client = new SYMbolAPIClientV1(address, StorageArrayStandIn.PORT, true);
			AccessibleController controller = client.discoverControllers().getControllers()[0];
			client.close();
			dc[i] = new DiscoveredController(controller.getThisController(), controller.getSaId(), new InetAddress[] {address});
		}
		return new StorageArrayFacade(dc);
	}

	protected void open(MainFrame frame)
	{
		m_Frame = frame;
		m_Frame.start(10, 10);
	}

	@After
	public void closeWindow() throws Exception
	{
		// Disposes every window, including ones a failed test left open, before closing the
		// facade.
		for (Window window : Window.getWindows())
			SwingUtilities.invokeAndWait(window::dispose);
		if (m_Facade != null)
			m_Facade.close();
	}

	/**
	 * Runs the call on the event dispatch thread and waits for it. An Exception thrown there is
	 * rethrown here unwrapped, while an Error comes back wrapped by invokeAndWait. Must not be
	 * called from the event dispatch thread itself, because invokeAndWait throws there.
	 */
	protected static <T> T onEdt(Callable<T> call) throws Exception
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
	protected static AbstractButton button(Predicate<AbstractButton> match) throws Exception
	{
		// found survives between polls and is set only once, so the first match in
		// Window.getWindows() order wins.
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

	/** The button (or menu item) of a window with the text. */
	protected static AbstractButton button(Container parent, String text) throws Exception
	{
		return onEdt(() -> all(AbstractButton.class, parent).stream().filter(b -> text.equals(b.getText())).findFirst().get());
	}

	protected static void click(AbstractButton button)
	{
		// Uses invokeLater so a modal dialog opened by the click does not block the test thread.
		// The click may not have run yet when this returns.
		SwingUtilities.invokeLater(button::doClick);
	}

	/** Waits up to a minute (an automatic discovery takes 45 s) until the condition holds. */
	protected static boolean waitFor(Callable<Boolean> condition) throws Exception
	{
		// 600 polls at 100 ms apart, about 60 s. An exception from the condition ends the wait at
		// once. A timeout returns false for the caller to assert.
		for (int i = 0; i < 600; i++)
		{
			if (condition.call().booleanValue())
				return true;
			Thread.sleep(100);
		}
		return false;
	}

	protected static <T> List<T> all(Class<T> type, Container parent)
	{
		List<T> found = new ArrayList<T>();
		// Depth first in component order, so get(0) and get(1) in the tests depend on layout
		// order. A JMenu's items live in its popup menu, not among its children, which is why that
		// branch exists. Call this on the event dispatch thread.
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

	protected static <T> T only(Class<T> type, Container parent) throws Exception
	{
		List<T> found = onEdt(() -> all(type, parent));
		// Fails unless exactly one component of the type is found.
		assertEquals(1, found.size());
		return found.get(0);
	}

	// ---- for the menu tests

	/** The array as the facade sees it now. */
	protected StorageArrayInfo info()
	{
		return m_Facade.getStorageArrayInfo();
	}

	/** The volume with the name, or null. */
	protected VolumeInfo volume(String label)
	{
		// Returns the first volume whose label is exactly equal.
		for (VolumeInfo volume : info().getVolumeInfos())
			if (volume.getUserAssignedLabel().equals(label))
				return volume;
		return null;
	}

	/** The stand-in's state capture, read with the project's client. */
	static String capture() throws Exception
	{
		SYMbolAPIClientV1 client = new SYMbolAPIClientV1(InetAddress.getByName(CONTROLLERS[0]), StorageArrayStandIn.PORT, true);
		try
		{
			return client.stateCapture("");
		}
		finally
		{
			client.close();
		}
	}

	/** Makes a volume group of the first candidate with one volume of half its space; opens the window on it. */
	void openWithVolume(int raidLevel, String label) throws Exception
	{
		VolumeCandidate candidate = m_Facade.getVolumeCandidatesByDriveCount(new RAIDLevel(raidLevel), info())[0];
		m_Facade.createVolume(info().getControllerInfos()[0], candidate, label, candidate.getUsableSize() / 2, 65536,
			new VolumeUsage(0), false, true);
		// Waits until the facade sees the volume, so the window opens with it.
		assertTrue(waitFor(() -> info().getVolumeInfos().length > 0));
		open(new MainFrame(m_Facade));
	}

	/** Selects the first node of the logical view whose text starts so, once there is one. */
	protected void select(String text) throws Exception
	{
		select(only(JTree.class, m_Frame), text);
	}

	/** Selects the first node of the tree whose text starts so, once there is one. */
	protected static void select(JTree tree, String text) throws Exception
	{
		// Polls, so a node added later is still found. If none appears, fails after about 60 s
		// with the text as message.
		assertTrue(text, waitFor(() -> onEdt(() -> {
			TreePath path = path(tree, text);
			if (path != null)
				tree.setSelectionPath(path);
			return path != null;
		})));
	}

	/** The path to the first node (depth first) of the tree whose text starts so, or null. */
	protected static TreePath path(JTree tree, String text)
	{
		return path(tree.getModel(), new TreePath(tree.getModel().getRoot()), text);
	}

	private static TreePath path(TreeModel model, TreePath path, String text)
	{
		// Preorder: each node, the root included, is tested by its toString before its children.
		Object last = path.getLastPathComponent();
		if (last.toString().startsWith(text))
			return path;
		for (int i = 0; i < model.getChildCount(last); i++)
		{
			TreePath found = path(model, path.pathByAddingChild(model.getChild(last, i)), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Clicks a drive (by slot) or controller (by slot name) of the physical view, ctrl-clicks if added. */
	void press(Object slot, boolean added) throws Exception
	{
		List<Component> found = onEdt(() -> {
			List<Component> list = new ArrayList<Component>();
			// slot is compared with equals, so it must be the same type as getSlot() or
			// getControllerSlotName().
			for (PhysicalDrive d : all(PhysicalDrive.class, m_Frame))
				if (d.getDriveInfo() != null && slot.equals(d.getDriveInfo().getPhysicalLocation().getSlot()))
					list.add(d);
			for (PhysicalController c : all(PhysicalController.class, m_Frame))
				if (c.getControllerInfo() != null && slot.equals(c.getControllerInfo().getControllerSlotName()))
					list.add(c);
			return list;
		});
		assertEquals(1, found.size());
		// Only a press is dispatched, with no release or click. When added is true, Ctrl is held
		// as well.
		int modifiers = InputEvent.BUTTON1_MASK | (added ? InputEvent.CTRL_MASK : 0);
		SwingUtilities.invokeAndWait(() -> found.get(0).dispatchEvent(
			new MouseEvent(found.get(0), MouseEvent.MOUSE_PRESSED, 0, modifiers, 1, 1, 1, false, MouseEvent.BUTTON1)));
	}

	/** Chooses an enabled menu item and answers Yes to its confirmation. */
	void confirm(JMenuItem item) throws Exception
	{
		assertTrue(item.getText(), waitFor(() -> onEdt(() -> item.isEnabled())));
		click(item);
		// (the Yes of an earlier box still closing is disabled)
		click(button(b -> SAM.getString("YES").equals(b.getText()) && b.isEnabled()));
	}

	/** Whether a showing window shows the text (in a label or text component), once it does. */
	protected static boolean shows(String text) throws Exception
	{
		return waitFor(() -> onEdt(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing())
				{
					for (JLabel l : all(JLabel.class, w))
						if (l.getText() != null && l.getText().contains(text))
							return true;
					for (JTextComponent t : all(JTextComponent.class, w))
						if (t.getText().contains(text))
							return true;
				}
			return false;
		}));
	}

	/** Presses a button (OK, YES: its SamStrings key) of the showing message box; returns the box's text. */
	protected static String answer(String key) throws Exception
	{
		return answer(MessageBox.class, SAM.getString(key));
	}

	/** Presses the button with the text in the showing message box of the type; returns the box's text. */
	protected static String answer(Class<? extends Window> type, String button) throws Exception
	{
		Window box = showing(type);
		// Reads the text before the button is pressed.
		String text = onEdt(() -> all(JTextArea.class, box).get(0).getText());
		click(button(box, button));
		// Waiting until the box hides keeps the next showing() or answer() from finding it again.
		assertTrue(waitFor(() -> onEdt(() -> !box.isShowing())));
		return text;
	}

	/** Chooses a file in the showing file chooser. */
	protected static void approve(File file) throws Exception
	{
		JFileChooser[] chooser = new JFileChooser[1];
		assertTrue(waitFor(() -> onEdt(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && !all(JFileChooser.class, w).isEmpty())
					chooser[0] = all(JFileChooser.class, w).get(0);
			return chooser[0] != null;
		})));
		// Uses invokeLater so whatever the approval triggers runs without blocking the test, which
		// waits on the result itself.
		SwingUtilities.invokeLater(() -> {
			chooser[0].setSelectedFile(file);
			chooser[0].approveSelection();
		});
	}

	/** Waits for a showing window of the type. */
	protected static <T extends Window> T showing(Class<T> type) throws Exception
	{
		Object[] found = new Object[1];
		assertTrue(type.getName(), waitFor(() -> onEdt(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && type.isInstance(w))
					found[0] = w;
			return found[0] != null;
		})));
		return type.cast(found[0]);
	}

	/** Types a name into the showing rename dialog and presses its OK. */
	static void rename(String name) throws Exception
	{
		RenameDialog dialog = showing(RenameDialog.class);
		SwingUtilities.invokeAndWait(() -> dialog.m_NameField.setText(name));
		click(dialog.m_OkButton);
	}

	/**
	 * A download package as DownloadablePackageWrapper reads it: signature,
	 * header version 1, header length, version tag, version, board type,
	 * compatible with the stand-in's firmware 05.40.00.01, the management
	 * class that manages it; then the image.
	 */
	protected File writePackage(String name, String signature, String tag, byte[] version, String board, String manager) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The signature's bytes are padded with zeros or cut to 16.
		out.write(Arrays.copyOf(signature.getBytes(), 16));
		out.writeInt(1);
		// Header length, filled in below once the size is known.
		out.writeInt(0);
		out.writeInt(tag.length());
		out.write(tag.getBytes());
		out.write(version);
		out.writeInt(1);
		// The board type is padded with zeros or cut to 8 bytes.
		out.write(Arrays.copyOf(board.getBytes(), 8));
		out.writeInt(1);
		out.writeInt(1);
		out.write(new byte[] {5, 40, 0, 1});
		out.writeInt(1);
		out.writeInt(1);
		out.writeInt(manager.length());
		out.write(manager.getBytes());
		out.writeInt(0);
		byte[] header = bytes.toByteArray();
		// Writes the length big-endian into the low two bytes of the int at offsets 20 to 23;
		// bytes 20 and 21 stay zero, so the header must stay under 65,536 bytes. The firmware
		// package comes to 16+4+4+4+0+4+4+8+4+4+4+4+4+4+26+4 = 98 bytes, giving byte 23 = 98 and
		// byte 22 = 0.
		header[23] = (byte) header.length;
		header[22] = (byte) (header.length >> 8);
		File file = new File(m_Home, name);
		FileOutputStream stream = new FileOutputStream(file);
		stream.write(header);
		// 40,000 bytes of image follow the header.
		stream.write(new byte[40000]);
		stream.close();
		return file;
	}
}
