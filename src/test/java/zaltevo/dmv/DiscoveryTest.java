/*
 * Runs automatic discovery, host rescan, comment editing, the partially managed view and About
 * through the Enterprise window, against StorageArrayStandIn on loopback. The broadcast address
 * property is set once for the class, before any task starts. After each test
 * StorageArrayStandIn's host agent is cleared, so a test that sets one does not carry it into the
 * next. The end of a discovery is detected by polling m_IsDiscovering together with the progress
 * label's text.
 */
package zaltevo.dmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StorageArrayStandIn;
import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.util.MessageBox;
import zaltevo.dmv.util.MessageBoxWithTraceHook;
import zaltevo.trace.TraceDialog;

/**
 * Automatic discovery, rescan of a host, comments, partially managed
 * arrays and About, through the Enterprise window's menus.
 */
public class DiscoveryTest extends EnterpriseWindowHarness
{
	@BeforeClass
	public static void setBroadcastAddress()
	{
		// Discovery broadcasts on the loopback broadcast address, which is set here before any
		// task reads the property.
		System.setProperty(SalsaResource.getString("BROADCAST_ADDRESS_PROPERTY"), "127.255.255.255");
	}

	@After
	public void answerAsController() throws Exception
	{
		// Undoes setHostAgent from the rescan test, so that later tests see StorageArrayStandIn
		// without a host agent.
		StorageArrayStandIn.start(null).setHostAgent(null);
	}

	@Test
	public void autoDiscoveryAddsTheArrayOnceAndASecondRunNothing() throws Exception
	{
		// launch is used instead of startTask so that the discovery offer stays open to be
		// accepted.
		launch();
		final MainScreen screen = m_Screen;

		answerDiscoveryOffer(SalsaResource.getString("BUTTON_YESDOT"));
		assertTrue(waitFor(() -> completed(screen, 1)));
		assertEquals(1, screen.m_DeviceTable.getRowCount());
		assertEquals("StandIn", screen.m_DeviceTableModel.getValueAt(0, DeviceTableModel.NAME_COLUMN));

		// A second run finds no new device: the label reports 0 and the tree keeps its single
		// child.
		click(screen.m_MenuItemAutoDiscovery);
		answerDiscoveryOffer(SalsaResource.getString("BUTTON_YESDOT"));
		assertTrue(waitFor(() -> completed(screen, 0)));
		assertEquals(1, screen.m_DeviceTable.getRowCount());
		assertEquals(1, screen.m_RootNode.getChildCount());
	}

	@Test
	public void rescanOfAHostReportsItsResult() throws Exception
	{
		// With a host agent set, the added address is expected to appear as a server node, as
		// asserted below.
		StorageArrayStandIn.start(null).setHostAgent("agent-1".getBytes());
		startTask();
		final MainScreen screen = m_Screen;
		// null means no error box was shown.
		assertNull(addDevice("127.0.0.1"));
		assertTrue(waitFor(() -> screen.m_RootNode.getChildCount() == 1 && screen.m_DeviceTable.getRowCount() == 1));
		DomainNode host = (DomainNode) ((DeviceTreeNode) screen.m_RootNode.getChildAt(0)).getUserObject();
		assertEquals(DomainNode.NODE_TYPE_SERVER_NODE, host.getNodeType());

		select(host);
		click(screen.m_MenuItemRescan);
		answer(MessageBox.class, SalsaResource.getString("BUTTON_YES"));
		// The rescan is done when discovery has stopped and the label reports that no new devices
		// were found.
		assertTrue(waitFor(() -> !screen.m_IsDiscovering
			&& SalsaResource.getString("GUI_DISCOVERY_NO_NEW_DEVICES_FOUND").equals(screen.m_ProgressLabel.getText())));
	}

	@Test
	public void commentShowsInTheTableAndSurvivesARestart() throws Exception
	{
		startTask();
		select(addArray());

		click(m_Screen.m_MenuItemEditComment);
		final EditCommentDialog dialog = showing(EditCommentDialog.class);
		SwingUtilities.invokeAndWait(() -> dialog.m_CommentField.setText("Lab rack 3"));
		click(dialog.m_OkButton);
		// The comment appears in the table's description column once the edit has been applied.
		assertTrue(waitFor(() -> "Lab rack 3".equals(m_Screen.m_DeviceTable.getValueAt(0, DeviceTableModel.DESCRIPTION_COLUMN))));

		closeTask();
		// After the restart the comment is read back from the data store.
		startTask();
		assertEquals("Lab rack 3", m_Screen.m_DeviceTable.getValueAt(0, DeviceTableModel.DESCRIPTION_COLUMN));
	}

	@Test
	public void arrayKnownThroughOneControllerIsPartiallyManaged() throws Exception
	{
		startTask();
		addArray();
		final MainScreen screen = m_Screen;

		final String[] toolTip = new String[1];
		// The tool tip is computed on the event dispatch thread from a synthetic mouse-moved event
		// at the centre of tree row 1.
		SwingUtilities.invokeAndWait(() -> {
			Rectangle row = screen.m_DeviceTree.getRowBounds(1);
			toolTip[0] = screen.m_DeviceTree.getToolTipText(new MouseEvent(screen.m_DeviceTree, MouseEvent.MOUSE_MOVED,
				0, 0, row.x + row.width / 2, row.y + row.height / 2, 0, false));
		});
		// The tool tip text is the failure message; only its ending is checked.
		assertTrue(toolTip[0], toolTip[0].endsWith(SalsaResource.getString("TOOL_TIP_PARTIALLY_MANAGED")));

		click(screen.m_MenuItemPartiallyManaged);
		JTable paths = showing(IncompletePathDialog.class).m_PathTable;
		assertEquals(2, paths.getRowCount());
		assertEquals(SalsaResource.getString("LABEL_UNKNOWN_SERVER_NAME"), paths.getValueAt(1, 0));
		assertEquals("StandIn", paths.getValueAt(1, 1));
		assertEquals(SalsaResource.getString("LABEL_UNKNOWN_CONTROLLER_LOCATION"), paths.getValueAt(1, 2));
	}

	@Test
	public void aboutOpensAndCtrlTOpensTheTraceDialog() throws Exception
	{
		startTask();

		click(m_Screen.m_MenuItemAbout);
		Window about = showing(MessageBoxWithTraceHook.class);
		final AbstractButton ok = button(about, SalsaResource.getString("BUTTON_OK"));
		// The Ctrl+T press is posted without waiting, which leaves the test thread free to find
		// and close the trace dialog it opens.
		SwingUtilities.invokeLater(() -> ok.dispatchEvent(new KeyEvent(ok, KeyEvent.KEY_PRESSED,
			System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_T, KeyEvent.CHAR_UNDEFINED)));

		close(showing(TraceDialog.class));
		click(ok);
		assertTrue(waitFor(() -> !about.isVisible()));
	}

	/** True when the automatic discovery has ended and reported the number of devices found. */
	private static boolean completed(MainScreen screen, int found)
	{
		// MessageFormat puts the count into the completed text; for example, found = 1 gives the
		// message with 1 in it, which must equal the label exactly.
		return !screen.m_IsDiscovering && MessageFormat.format(SalsaResource.getString("GUI_DISCOVERY_AUTO_DISCOVERY_COMPLETED"),
			new Object[] {Integer.valueOf(found)}).equals(screen.m_ProgressLabel.getText());
	}
}
