package zaltevo.dmv;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tivoli.twg.console.TWGConsole;
import com.tivoli.twg.engine.TWGTaskActivator;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;

import zaltevo.dmv.internal.DataStore;
import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.util.MessageBox;
import zaltevo.v0702api03.sam.main.ArrayWindowTest;

/**
 * Harness for tests of the Enterprise Management Window, started as IBM
 * Director starts it, on ArrayWindowTest's (stand-in, facade, temporary
 * home, widget finders and waits). The data store keeps the home of the
 * first one opened in the JVM; its files are deleted there after each test.
 */
public abstract class EnterpriseWindowHarness extends ArrayWindowTest
{
	TWGTaskActivator m_Activator;
	MainScreen m_Screen;

	@After
	public void endTask() throws Exception
	{
		// Closing is skipped when launch found no window.
		if (m_Screen != null && m_Screen.m_MainFrame != null)
			closeTask();
		// The store and its backup are deleted, so the next test starts with no devices.
		new File(DataStore.getFileName()).delete();
		new File(DataStore.getBackupFileName()).delete();
	}

	/**
	 * Starts the task and finds its window; with no devices yet, declines the
	 * automatic discovery it offers.
	 */
	void startTask() throws Exception
	{
		launch();
		// A single node means only the top node and no devices yet; only then is discovery
		// offered.
		if (m_Screen.m_NodeProvider.getNodes().length == 1)
			answerDiscoveryOffer(SalsaResource.getString("BUTTON_NO"));
	}

	/** Answers the offer of automatic discovery, made at a start with no devices, with the button. */
	static void answerDiscoveryOffer(String button) throws Exception
	{
		answer(MessageBox.class, button);
	}

	/** Starts the task as the Director console does, and finds its window. */
	void launch() throws Exception
	{
		m_Activator = TWGConsole.launch("zaltevo.dmv.EnterpriseManagerExtension", "LSILogic|EnterpriseManagerTask");
		// The screen is cleared first, so a screen from an earlier launch is never kept. The last
		// visible frame holding a MainScreen wins.
		m_Screen = null;
		for (Frame frame : Frame.getFrames())
		{
			if (frame.isVisible() && frame instanceof JFrame
				&& ((JFrame) frame).getContentPane().getComponent(0) instanceof MainScreen)
				m_Screen = (MainScreen) ((JFrame) frame).getContentPane().getComponent(0);
		}
	}

	/** Closes the window as the user does. */
	void closeTask() throws Exception
	{
		close(m_Screen.m_MainFrame);
	}

	static void close(final Window window) throws Exception
	{
		// WINDOW_CLOSING is sent as the close box sends it, so the window's own closing handling
		// runs.
		SwingUtilities.invokeAndWait(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
	}

	/** Adds a device with the Add Device dialog; returns the error shown, or null. */
	String addDevice(final String host) throws Exception
	{
		click(m_Screen.m_MenuItemAddDevice);
		final AddDeviceDialog dialog = showing(AddDeviceDialog.class);
		SwingUtilities.invokeAndWait(() -> dialog.m_HostField.setText(host));
		click(dialog.m_AddButton);
		// Success closes the dialog, while an error shows a message box over it. Both are checked
		// on the event thread.
		assertTrue(waitFor(() -> onEdt(() -> !dialog.isVisible()
			|| Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && w instanceof MessageBox))));
		if (!dialog.isVisible())
			return null;
		String text = answer(MessageBox.class, SalsaResource.getString("BUTTON_OK"));
		// After an error the dialog stays open, so it is cancelled.
		click(dialog.m_CancelButton);
		return text;
	}

	/** Adds the stand-in's array and waits until it is optimal. */
	DomainNode addArray() throws Exception
	{
		assertNull(addDevice("127.0.0.1"));
		assertTrue(waitFor(() -> m_Screen.m_DeviceTable.getRowCount() == 1 && status() == DomainNode.NODE_STATUS_OPTIMAL));
		return m_Screen.m_DeviceTableModel.getDomainNode(0);
	}

	int status()
	{
		// The status column holds an Integer, which is compared with the DomainNode status
		// constants.
		return ((Integer) m_Screen.m_DeviceTableModel.getValueAt(0, DeviceTableModel.STATUS_COLUMN)).intValue();
	}

	void select(final DomainNode node) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < m_Screen.m_RootNode.getChildCount(); i++)
			{
				DeviceTreeNode child = (DeviceTreeNode) m_Screen.m_RootNode.getChildAt(i);
				// Nodes are matched by identity, and only the root's direct children are searched.
				if (child.getUserObject() == node)
					m_Screen.m_DeviceTree.setSelectionPath(new TreePath(child.getPath()));
			}
		});
	}
}
