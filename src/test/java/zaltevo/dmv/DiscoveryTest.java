package zaltevo.dmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.InetAddress;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StorageArrayStandIn;
import zaltevo.dmv.util.MessageBoxWithTraceHook;
import zaltevo.trace.TraceDialog;

/**
 * Automatic discovery, rescan of a host, comments, partially managed
 * arrays and About, through the Enterprise window's menus, with the
 * stand-in's controllers at 127.0.0.1 and 127.0.0.2. The window is started
 * by EnterpriseWindowTest's harness.
 */
public class DiscoveryTest
{
	private static StorageArrayStandIn s_StandIn;

	private EnterpriseWindowTest m_Window = new EnterpriseWindowTest();

	@BeforeClass
	public static void startStandIn() throws Exception
	{
		EnterpriseWindowTest.setHome();
		s_StandIn = StorageArrayStandIn.start(new String[] {"127.0.0.1", "127.0.0.2"});
		System.setProperty(SalsaResource.getString("BROADCAST_ADDRESS_PROPERTY"), "127.255.255.255");
	}

	@After
	public void end() throws Exception
	{
		m_Window.endTask();
		s_StandIn.setHostAgent(null);
		StorageArrayStandIn.reset();
	}

	@Test
	public void autoDiscoveryAddsTheArrayOnceAndASecondRunNothing() throws Exception
	{
		m_Window.startTask();
		MainScreen screen = m_Window.m_Screen;

		click(button(SalsaResource.getString("BUTTON_YESDOT")));
		assertTrue(waitFor(() -> label(screen).equals(completed(1)) && !screen.m_IsDiscovering, 900));
		assertEquals(1, (int) onEdt(() -> screen.m_DeviceTable.getRowCount()));
		assertEquals("StandIn", onEdt(() -> screen.m_DeviceTable.getValueAt(0, DeviceTableModel.NAME_COLUMN)));

		click(screen.m_MenuItemAutoDiscovery);
		click(button(SalsaResource.getString("BUTTON_YESDOT")));
		assertTrue(waitFor(() -> label(screen).equals(completed(0)) && !screen.m_IsDiscovering, 900));
		assertEquals(1, (int) onEdt(() -> screen.m_DeviceTable.getRowCount()));
		assertEquals(1, (int) onEdt(() -> screen.m_RootNode.getChildCount()));
	}

	@Test
	public void rescanOfAHostReportsItsResult() throws Exception
	{
		s_StandIn.setHostAgent("agent-1".getBytes());
		MainScreen screen = startWithArray();

		onEdt(() -> {
			screen.m_DeviceTree.setSelectionPath(new TreePath(new Object[] {screen.m_RootNode, screen.m_RootNode.getChildAt(0)}));
			return null;
		});
		assertTrue(screen.m_SelectedNode instanceof zaltevo.dmv.internal.ServerNode);
		click(screen.m_MenuItemRescan);
		click(button(SalsaResource.getString("BUTTON_YES")));
		assertTrue(waitFor(() -> label(screen).equals(SalsaResource.getString("GUI_DISCOVERY_NO_NEW_DEVICES_FOUND"))
			&& !screen.m_IsDiscovering, 300));
	}

	@Test
	public void commentShowsInTheTableAndSurvivesARestart() throws Exception
	{
		MainScreen screen = startWithArray();

		onEdt(() -> {
			screen.m_DeviceTable.setRowSelectionInterval(0, 0);
			return null;
		});
		click(screen.m_MenuItemEditComment);
		EditCommentDialog dialog = (EditCommentDialog) window(EditCommentDialog.class);
		onEdt(() -> {
			dialog.m_CommentField.setText("Lab rack 3");
			return null;
		});
		click(dialog.m_OkButton);
		assertTrue(waitFor(() -> "Lab rack 3".equals(description(screen)), 100));

		m_Window.closeWindow();
		m_Window.startTask();
		assertEquals("Lab rack 3", description(m_Window.m_Screen));
	}

	@Test
	public void arrayKnownThroughOneControllerIsPartiallyManaged() throws Exception
	{
		MainScreen screen = startWithArray();

		String toolTip = onEdt(() -> {
			Rectangle row = screen.m_DeviceTree.getRowBounds(1);
			return screen.m_DeviceTree.getToolTipText(new MouseEvent(screen.m_DeviceTree, MouseEvent.MOUSE_MOVED, 0, 0,
				row.x + row.width / 2, row.y + row.height / 2, 0, false));
		});
		assertTrue(toolTip, toolTip.endsWith(SalsaResource.getString("TOOL_TIP_PARTIALLY_MANAGED")));

		click(screen.m_MenuItemPartiallyManaged);
		JTable paths = ((IncompletePathDialog) window(IncompletePathDialog.class)).m_PathTable;
		String table = onEdt(() -> {
			StringBuilder text = new StringBuilder();
			for (int r = 0; r < paths.getRowCount(); r++)
				text.append(paths.getValueAt(r, 0)).append('|').append(paths.getValueAt(r, 1)).append('|')
					.append(paths.getValueAt(r, 2)).append('\n');
			return text.toString();
		});
		assertTrue(table, table.contains(SalsaResource.getString("LABEL_UNKNOWN_SERVER_NAME") + "|StandIn|"
			+ SalsaResource.getString("LABEL_UNKNOWN_CONTROLLER_LOCATION")));
		assertEquals(table, 2, paths.getRowCount());
	}

	@Test
	public void aboutOpensAndCtrlTOpensTheTraceDialog() throws Exception
	{
		m_Window.startTask();
		click(button(SalsaResource.getString("BUTTON_NO")));

		click(m_Window.m_Screen.m_MenuItemAbout);
		Window about = window(MessageBoxWithTraceHook.class);
		JButton ok = (JButton) button(SalsaResource.getString("BUTTON_OK"));
		SwingUtilities.invokeLater(() -> ok.dispatchEvent(new KeyEvent(ok, KeyEvent.KEY_PRESSED,
			System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_T, KeyEvent.CHAR_UNDEFINED)));
		Window trace = window(TraceDialog.class);

		onEdt(() -> {
			trace.dispose();
			return null;
		});
		click(ok);
		assertTrue(waitFor(() -> !about.isShowing(), 50));
	}

	// ---- helpers

	/** Starts the window, declines the discovery offer and adds the array by controller A's address. */
	private MainScreen startWithArray() throws Exception
	{
		m_Window.startTask();
		click(button(SalsaResource.getString("BUTTON_NO")));
		m_Window.m_Screen.m_NodeProvider.discoverDevices(InetAddress.getByName("127.0.0.1"));
		MainScreen screen = m_Window.m_Screen;
		assertTrue(waitFor(() -> screen.m_DeviceTable.getRowCount() == 1, 100));
		return screen;
	}

	private static String completed(int count)
	{
		return java.text.MessageFormat.format(SalsaResource.getString("GUI_DISCOVERY_AUTO_DISCOVERY_COMPLETED"),
			new Object[] {Integer.valueOf(count)});
	}

	private static String label(MainScreen screen) throws Exception
	{
		return onEdt(() -> screen.m_ProgressLabel.getText());
	}

	private static String description(MainScreen screen) throws Exception
	{
		return onEdt(() -> (String) screen.m_DeviceTable.getValueAt(0, DeviceTableModel.DESCRIPTION_COLUMN));
	}

	private static <T> T onEdt(Callable<T> call) throws Exception
	{
		Object[] result = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				result[0] = call.call();
			}
			catch (Exception e)
			{
				result[0] = e;
			}
		});
		if (result[0] instanceof Exception)
			throw (Exception) result[0];
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	private static boolean waitFor(Callable<Boolean> condition, int tenths) throws Exception
	{
		for (int i = 0; i < tenths; i++)
		{
			if (condition.call().booleanValue())
				return true;
			Thread.sleep(100);
		}
		return false;
	}

	/** Waits for a showing window of the class. */
	private static Window window(Class<?> type) throws Exception
	{
		Window[] found = new Window[1];
		assertTrue(type.getName(), waitFor(() -> onEdt(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && type.isInstance(w))
					found[0] = w;
			return found[0] != null;
		}), 100));
		return found[0];
	}

	/** Waits for a button with the text in a showing dialog. */
	private static AbstractButton button(String text) throws Exception
	{
		AbstractButton[] found = new AbstractButton[1];
		assertTrue(text, waitFor(() -> onEdt(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing())
					find(w, text, found);
			return found[0] != null;
		}), 100));
		return found[0];
	}

	private static void find(Container parent, String text, AbstractButton[] found)
	{
		for (Component c : parent.getComponents())
		{
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
				found[0] = (AbstractButton) c;
			else if (c instanceof Container)
				find((Container) c, text, found);
		}
	}

	private static void click(AbstractButton button)
	{
		SwingUtilities.invokeLater(button::doClick);
	}
}
