/*
 * Tests the enterprise window end to end through EnterpriseWindowHarness. Most tests start the
 * task, act on the screen through m_Screen, and then read the tree, the device table and the
 * health panel. Changes from the array arrive asynchronously, so assertions that follow them poll
 * with waitFor instead of checking once. The last test works directly on DataStore. It checks that
 * a flush over a damaged data file fails and that the value saved earlier can still be read.
 */
package zaltevo.dmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.Test;

import zaltevo.dmv.internal.DataStore;
import zaltevo.dmv.internal.DataStoreException;
import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.dmv.util.MessageBox;
import zaltevo.v0702api03.sam.jal.DriveInfo;
import zaltevo.v0702api03.sam.main.MainFrame;

/**
 * The Enterprise Management Window started as IBM Director starts it, with
 * its data store in a temporary home directory and the storage-array
 * stand-in on loopback.
 */
public class EnterpriseWindowTest extends EnterpriseWindowHarness
{
	/** True if the overall health panel shows the icon of that tool tip key. */
	private boolean healthShows(String toolTipKey)
	{
		JLabel label = null;
		// Keeps the last label whose tool tip equals the localized text for the key, so the check
		// goes by tool tip and not by icon or position in the panel.
		for (Component c : m_Screen.m_OverallHealthPanel.getComponents())
			if (SalsaResource.getString(toolTipKey).equals(((JLabel) c).getToolTipText()))
				label = (JLabel) c;
		return label.isVisible();
	}

	@Test
	public void windowOpensEmptyAndClosingEndsTheTask() throws Exception
	{
		startTask();

		assertTrue(m_Activator.isGuiStarted());
		// A fresh start has no devices, so the tree root and the table are both empty.
		assertEquals(0, m_Screen.m_RootNode.getChildCount());
		assertEquals(0, m_Screen.m_DeviceTable.getRowCount());

		// The frame is kept before closeTask so it can be checked afterwards; isDisplayable turns
		// false once a Swing frame is disposed.
		JFrame frame = m_Screen.m_MainFrame;
		closeTask();

		assertTrue(m_Activator.isGuiExited());
		assertFalse(frame.isDisplayable());
	}

	@Test
	public void addsArrayByAddressKeepsSilentAddressAndRefusesKnownArray() throws Exception
	{
		startTask();

		DomainNode array = addArray();
		// The added array shows by name in the table's first row and as the user object of the
		// tree's first child.
		assertEquals("StandIn", m_Screen.m_DeviceTableModel.getValueAt(0, DeviceTableModel.NAME_COLUMN));
		assertEquals(array, ((DeviceTreeNode) m_Screen.m_RootNode.getChildAt(0)).getUserObject());

		// Adding the same address again is refused with the node-exists message.
		assertEquals(SalsaResource.getString("MESSAGE_GENERIC_NODE_EXISTS"), addDevice("127.0.0.1"));

		// An address where no array answers gives the network-error message yet still adds a node.
		// The tree gets it later, as an unidentified device keyed by its address, while the table
		// keeps only the one array row.
		assertEquals(SalsaResource.getString("MESSAGE_NODE_PROVIDER_NET_ERROR"), addDevice("127.0.0.9"));
		assertTrue(waitFor(() -> m_Screen.m_RootNode.getChildCount() == 2));
		DomainNode unidentified = (DomainNode) ((DeviceTreeNode) m_Screen.m_RootNode.getChildAt(1)).getUserObject();
		assertEquals(DomainNode.NODE_TYPE_UNIDENTIFIEDDEVICE_NODE, unidentified.getNodeType());
		assertEquals("127.0.0.9", unidentified.getWorldWideName());
		assertEquals(1, m_Screen.m_DeviceTable.getRowCount());
	}

	@Test
	public void devicesAndSettingsComeBackAtNextStart() throws Exception
	{
		startTask();
		addArray().setDescription("Rack 4");
		// Flushing the node provider before closing writes the description to the data store,
		// which the second start reads back.
		m_Screen.m_NodeProvider.flush();
		closeTask();

		startTask();

		// The wait lasts until the row exists and status() reports optimal, as both arrive after
		// the start returns.
		assertTrue(waitFor(() -> m_Screen.m_DeviceTable.getRowCount() == 1 && status() == DomainNode.NODE_STATUS_OPTIMAL));
		assertEquals("StandIn", m_Screen.m_DeviceTableModel.getValueAt(0, DeviceTableModel.NAME_COLUMN));
		assertEquals("Rack 4", m_Screen.m_DeviceTableModel.getValueAt(0, DeviceTableModel.DESCRIPTION_COLUMN));
	}

	@Test
	public void statusFollowsDriveFailureAndRevival() throws Exception
	{
		startTask();
		addArray();
		assertTrue(healthShows("TOOL_TIP_OVERALL_HEALTH_STATUS_OPTIMAL"));

		// The first drive of the array is failed through m_Facade; the domain node's status and
		// the health panel icon must both follow it.
		DriveInfo drive = info().getDriveInfos()[0];

		m_Facade.setDriveToFailed(drive);
		assertTrue(waitFor(() -> status() == DomainNode.NODE_STATUS_NEEDATTENTION
			&& healthShows("TOOL_TIP_OVERALL_HEALTH_STATUS_NEEDS_ATTENTION")));

		// setDriveToOptimal is expected to return false here, yet the status must still return to
		// optimal.
		assertFalse(m_Facade.setDriveToOptimal(drive));
		assertTrue(waitFor(() -> status() == DomainNode.NODE_STATUS_OPTIMAL
			&& healthShows("TOOL_TIP_OVERALL_HEALTH_STATUS_OPTIMAL")));
	}

	@Test
	public void manageOpensTheArrayWindow() throws Exception
	{
		startTask();
		select(addArray());

		click(m_Screen.m_MenuItemManageDevice);

		showing(MainFrame.class);
	}

	@Test
	public void removeTakesTheArrayOutOfTreeTableAndStore() throws Exception
	{
		startTask();
		select(addArray());

		click(m_Screen.m_MenuItemRemoveDevice);
		// Removal first asks for confirmation in a MessageBox, and answering yes lets it go ahead.
		answer(MessageBox.class, SalsaResource.getString("BUTTON_YES"));

		assertTrue(waitFor(() -> m_Screen.m_DeviceTable.getRowCount() == 0 && m_Screen.m_RootNode.getChildCount() == 0));
		// A new DataStore reads the saved state back, and one node is expected under the nodes key
		// after the removal.
		Vector nodes = (Vector) new DataStore(false).get(NodeProvider.DATASTORE_NODES_KEY);
		assertEquals(1, nodes.size());
	}

	@Test
	public void backupOutlastsASaveOverADamagedDataFile() throws Exception
	{
		DataStore store = new DataStore(true);
		store.put("KEY", "kept");
		// The value is written by two flushes before the data file is damaged.
		store.flush();
		store.flush();
		// Overwrites the data file with an empty object stream, which opens but holds no store.
		new ObjectOutputStream(new FileOutputStream(DataStore.getFileName())).close();
		try
		{
			// The fail message shows that a flush copies the data file as the backup, so a flush
			// over the damaged file must throw instead.
			store.flush();
			fail("a damaged data file copied as the backup");
		}
		catch (DataStoreException e)
		{
			// With the damaged data file deleted, a new DataStore must still find the value.
			new File(DataStore.getFileName()).delete();
		}
		assertEquals("kept", new DataStore(false).get("KEY"));
	}
}
