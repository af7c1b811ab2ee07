/*
 * Exercises the Storage Partitions window end to end. Each test opens it from a MainFrame and
 * builds clusters, hosts, host ports and LUN mappings, either through the window's menus and
 * dialogs or directly through m_Facade. It then checks both the tree and table the window shows
 * and the array state read back through info(). Tree nodes are found by their displayed labels,
 * which carry a kind prefix such as "Host Group ", "Host " or "Host Port ", so the helpers build
 * and take apart those labels. The window updates after the array does, so changes are followed by
 * a waitFor poll whose check runs on the event thread.
 */
package zaltevo.v0702api03.sam.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Test;

import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.ClusterInfo;
import zaltevo.v0702api03.sam.jal.HostInfo;
import zaltevo.v0702api03.sam.jal.HostPortInfo;
import zaltevo.v0702api03.sam.jal.JALReturnCode;
import zaltevo.v0702api03.sam.jal.LunMappingInfo;
import zaltevo.v0702api03.sam.jal.VolumeCandidateInfo;
import zaltevo.v0702api03.sam.main.ArrayWindowTest;
import zaltevo.v0702api03.sam.main.MainFrame;
import zaltevo.v0702api03.symbol.RAIDLevel;
import zaltevo.v0702api03.symbol.ReturnCode;
import zaltevo.v0702api03.symbol.VolumeUsage;

/**
 * The Storage Partitions window, opened from the Array Management Window against the
 * storage-array stand-in: topology and LUN mappings defined, changed and deleted through
 * its menus and dialogs, and what the array refuses.
 */
public class MappingFrameTest extends ArrayWindowTest
{
	private MappingFrame m_Mapping;
	private JTree m_Tree;
	private JTable m_Table;

	@Before
	public void openMappings() throws Exception
	{
		open(new MainFrame(m_Facade));
		click(button(m_Frame, MAIN.getString("MENU_ITEM_PAR_MAPPINGS")));
		m_Mapping = showing(MappingFrame.class);
		// The window's first JTree and first JTable are looked up once, on the event thread, and
		// reused by the tests and helpers.
		m_Tree = onEdt(() -> all(JTree.class, m_Mapping).get(0));
		m_Table = onEdt(() -> all(JTable.class, m_Mapping).get(0));
	}

	@Test
	public void definesClusterHostInItAndHostPort() throws Exception
	{
		define("MENU_ITEM_DEFINE_CLUSTER", "StandIn", "Cluster1");
		define("MENU_ITEM_DEFINE_HOST", "Host Group Cluster1", "Host1");
		assertEquals("Cluster1", info().getHostInfos()[0].getClusterInfo().getClusterLabel());

		select(m_Tree, "Host Host1");
		chooseMenu("MENU_ITEM_DEFINE_HOST_PORT");
		HostPortCreateDialog dialog = showing(HostPortCreateDialog.class);
		// The port identifier list fills in after the dialog shows, so the test polls until it
		// holds four entries before picking the third.
		assertTrue(waitFor(() -> onEdt(() -> dialog.m_PortIDCombo.getItemCount() == 4)));
		// The identifier text is kept so it can be compared with what the array stores for the new
		// port.
		String identifier = onEdt(() -> (String)dialog.m_PortIDCombo.getItemAt(2));
		onEdt(() -> {
			dialog.m_PortIDCombo.setSelectedIndex(2);
			dialog.m_PortLabelCombo.setSelectedItem("Port1");
			return null;
		});
		ok(dialog);
		waitForNode("Host Port Port1");
		HostPortInfo port = info().getHostPortInfos()[0];
		assertEquals(identifier, port.getHostPortIdentifier());
		assertEquals("Host1", port.getHostInfo().getHostLabel());
	}

	@Test
	public void definesChangesMovesAndDeletesLunMapping() throws Exception
	{
		createVolume("Data");
		m_Facade.createCluster("Cluster1");
		m_Facade.createHost("Host1", null);
		waitForNode("Host Host1");

		select(m_Tree, "Host Host1");
		chooseMenu("MENU_ITEM_DEFINE_MAPPING");
		DefineMappingDialog define = showing(DefineMappingDialog.class);
		onEdt(() -> {
			define.m_LunCombo.setSelectedItem("3");
			return null;
		});
		ok(define);
		// While Host1 is selected the table lists its mapping, so the wait ends on exactly one row
		// whose LUN column reads the chosen 3.
		assertTrue(waitFor(() -> onEdt(() -> m_Table.getRowCount() == 1 && "3".equals(m_Table.getValueAt(0, MappingFrame.LUN_COLUMN)))));
		assertEquals("Data", m_Table.getValueAt(0, MappingFrame.VOLUME_NAME_COLUMN));
		assertEquals("Host1", ((HostInfo)info().getLunMappingInfos()[0].getTopologyElement()).getHostLabel());

		ChangeMappingDialog change = changeMapping();
		onEdt(() -> {
			change.m_LunCombo.setSelectedItem("5");
			return null;
		});
		ok(change);
		assertTrue(waitFor(() -> onEdt(() -> m_Table.getRowCount() == 1 && "5".equals(m_Table.getValueAt(0, MappingFrame.LUN_COLUMN)))));

		ChangeMappingDialog move = changeMapping();
		onEdt(() -> {
			move.m_ClientCombo.setSelectedItem("Host Group Cluster1");
			return null;
		});
		ok(move);
		// Moving the mapping to Cluster1 takes it off Host1, which is still selected, so the table
		// empties. The array keeps the mapping with LUN 5, now on the cluster.
		assertTrue(waitFor(() -> onEdt(() -> m_Table.getRowCount() == 0)));
		LunMappingInfo mapping = info().getLunMappingInfos()[0];
		assertEquals("Cluster1", ((ClusterInfo)mapping.getTopologyElement()).getClusterLabel());
		assertEquals(5, mapping.getLun());

		select(m_Tree, "Host Group Cluster1");
		// After the host group is selected its table shows the moved mapping, and row 0 is the one
		// deleted.
		selectTableRow();
		chooseMenu("MENU_ITEM_DELETE");
		answer("YES");
		assertTrue(waitFor(() -> onEdt(() -> m_Table.getRowCount() == 0)));
		assertEquals(0, info().getLunMappingInfos().length);
	}

	@Test
	public void renamesMovesAndReplaces() throws Exception
	{
		m_Facade.createCluster("Cluster1");
		m_Facade.createCluster("Cluster2");
		m_Facade.createHost("Host2", null);
		waitForNode("Host Host2");
		m_Facade.createHost("Host1", clusterInfo("Cluster1"));
		waitForNode("Host Host1");
		// Eight identifier bytes. After the renames, the identifier still reads as their two-digit
		// hex form, 0102030405060708, so renaming a port leaves its identifier alone.
		m_Facade.createHostPort(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}, "Port1", 0, hostInfo("Host1"));
		waitForNode("Host Port Port1");

		rename("Host Group Cluster1", "ClusterA");
		rename("Host Host1", "HostA");
		rename("Host Port Port1", "PortA");
		assertEquals("0102030405060708", info().getHostPortInfos()[0].getHostPortIdentifier());

		select(m_Tree, "Host HostA");
		chooseMenu("MENU_ITEM_MOVE_HOST");
		MoveHostDialog moveHost = showing(MoveHostDialog.class);
		onEdt(() -> {
			moveHost.m_Combo.setSelectedItem("Host Group Cluster2");
			return null;
		});
		ok(moveHost);
		// parentOf reads the tree, so it is polled on the event thread until the host appears
		// under Cluster2.
		assertTrue(waitFor(() -> onEdt(() -> "Host Group Cluster2".equals(parentOf("Host HostA")))));
		assertEquals("Cluster2", hostInfo("HostA").getClusterInfo().getClusterLabel());

		select(m_Tree, "Host Port PortA");
		chooseMenu("MENU_ITEM_MOVE_HOST_PORT");
		MoveHostPortDialog movePort = showing(MoveHostPortDialog.class);
		onEdt(() -> {
			movePort.m_Combo.setSelectedItem("Host Host2");
			return null;
		});
		ok(movePort);
		assertTrue(waitFor(() -> onEdt(() -> "Host Host2".equals(parentOf("Host Port PortA")))));

		select(m_Tree, "Host Port PortA");
		chooseMenu("MENU_ITEM_REPLACE_HOST_PORT");
		ReplaceHostPortDialog replace = showing(ReplaceHostPortDialog.class);
		assertTrue(waitFor(() -> onEdt(() -> replace.m_PortIDCombo.getItemCount() == 4)));
		String identifier = onEdt(() -> {
			// The first offered identifier replaces the port's identifier. The port's label and
			// host must survive the replacement.
			replace.m_PortIDCombo.setSelectedIndex(0);
			return (String)replace.m_PortIDCombo.getItemAt(0);
		});
		ok(replace);
		assertTrue(waitFor(() -> onEdt(() -> identifier.equals(info().getHostPortInfos()[0].getHostPortIdentifier()))));
		assertEquals("PortA", info().getHostPortInfos()[0].getHostPortLabel());
		assertEquals("Host2", info().getHostPortInfos()[0].getHostInfo().getHostLabel());
	}

	@Test
	public void deletesHostPortHostAndClusterAfterConfirmation() throws Exception
	{
		m_Facade.createCluster("Cluster1");
		waitForNode("Host Group Cluster1");
		m_Facade.createHost("Host1", clusterInfo("Cluster1"));
		waitForNode("Host Host1");
		m_Facade.createHostPort(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}, "Port1", 0, hostInfo("Host1"));
		waitForNode("Host Port Port1");

		// Deletion goes from the bottom up. Each step waits for the node to vanish and the
		// selection to land on its parent, ending at the array's node StandIn.
		delete("Host Port Port1", "Host Host1");
		assertEquals(0, info().getHostPortInfos().length);
		delete("Host Host1", "Host Group Cluster1");
		assertEquals(0, info().getHostInfos().length);
		delete("Host Group Cluster1", "StandIn");
		assertEquals(0, info().getClusterInfos().length);
	}

	@Test
	public void refusesUsedLunAndDuplicateName() throws Exception
	{
		createVolume("Data1");
		createVolume("Data2");
		m_Facade.createHost("Host1", null);
		waitForNode("Host Host1");
		// The mapping at LUN 0 is made through the facade, so only the dialog's second attempt at
		// LUN 0 goes through the window.
		m_Facade.createLUNMapping(volume("Data1"), 0, 0, hostInfo("Host1"));
		select(m_Tree, "StandIn");
		// With the array's node selected, the table lists its one mapping.
		assertTrue(waitFor(() -> onEdt(() -> m_Table.getRowCount() == 1)));
		select(m_Tree, "Host Host1");
		chooseMenu("MENU_ITEM_DEFINE_MAPPING");
		DefineMappingDialog define = showing(DefineMappingDialog.class);
		onEdt(() -> {
			define.m_LunCombo.setSelectedItem("0");
			return null;
		});
		// m_OkButton is clicked directly rather than through ok(), because ok() waits for the
		// dialog to close and a refused dialog must stay open.
		click(define.m_OkButton);
		assertEquals(SamResource.getErrorString(new JALReturnCode(ReturnCode.RETCODE_PART_LUN_COLLISION)), answer("OK"));
		assertTrue(define.isShowing());
		click(button(define, Resource.getString("CANCEL")));

		define("MENU_ITEM_DEFINE_CLUSTER", "StandIn", "Cluster1");
		select(m_Tree, "Default Group");
		// A second cluster named Cluster1 is attempted from another node. The array refuses the
		// duplicate, and only one cluster remains.
		chooseMenu("MENU_ITEM_DEFINE_CLUSTER");
		CreateClusterDialog cluster = showing(CreateClusterDialog.class);
		onEdt(() -> {
			cluster.m_NameField.setText("Cluster1");
			return null;
		});
		click(cluster.m_OkButton);
		assertEquals(SamResource.getErrorString(new JALReturnCode(ReturnCode.RETCODE_PART_DUP_ID)), answer("OK"));
		assertEquals(1, info().getClusterInfos().length);
	}

	//
	// Steps through the window
	//

	private void define(String menuKey, String parent, String name) throws Exception
	{
		// Serves both cluster and host definition, since both menu items open a
		// CreateClusterDialog. The expected node label comes from the menu key:
		// MENU_ITEM_DEFINE_CLUSTER with Cluster1 gives "Host Group Cluster1", and
		// MENU_ITEM_DEFINE_HOST with Host1 gives "Host Host1".
		select(m_Tree, parent);
		chooseMenu(menuKey);
		CreateClusterDialog dialog = showing(CreateClusterDialog.class);
		onEdt(() -> {
			dialog.m_NameField.setText(name);
			return null;
		});
		ok(dialog);
		waitForNode((menuKey.endsWith("CLUSTER") ? "Host Group " : "Host ") + name);
	}

	private void rename(String node, String name) throws Exception
	{
		select(m_Tree, node);
		chooseMenu("MENU_ITEM_RENAME");
		RenameDialog dialog = showing(RenameDialog.class);
		onEdt(() -> {
			dialog.m_NameField.setText(name);
			return null;
		});
		ok(dialog);
		// The kind prefix is kept up to and including the last space, so "Host Port Port1" renamed
		// to PortA is awaited as "Host Port PortA". The old label must then be gone from the tree.
		waitForNode(node.substring(0, node.lastIndexOf(' ') + 1) + name);
		assertNull(onEdt(() -> path(m_Tree, node)));
	}

	/** Clicks OK and waits for the dialog to close. */
	private static void ok(Window dialog) throws Exception
	{
		click(button(dialog, Resource.getString("OK")));
		// Closing is awaited, because the dialog hides only after its request to the array
		// returns.
		assertTrue(waitFor(() -> onEdt(() -> !dialog.isShowing())));
	}

	private void delete(String node, String parent) throws Exception
	{
		select(m_Tree, node);
		chooseMenu("MENU_ITEM_DELETE");
		answer("YES");
		// String.valueOf turns an empty selection into "null", so the check yields false instead
		// of throwing while nothing is selected.
		assertTrue(waitFor(() -> onEdt(() -> path(m_Tree, node) == null && parent.equals(String.valueOf(m_Tree.getLastSelectedPathComponent())))));
	}

	private ChangeMappingDialog changeMapping() throws Exception
	{
		selectTableRow();
		chooseMenu("MENU_ITEM_CHANGE_MAPPING");
		return showing(ChangeMappingDialog.class);
	}

	private void selectTableRow() throws Exception
	{
		onEdt(() -> {
			m_Table.clearSelection();
			// Only row 0 is selected. setRowSelectionInterval throws IllegalArgumentException when
			// the table has no rows, so callers need a mapping in view.
			m_Table.setRowSelectionInterval(0, 0);
			return null;
		});
	}

	private void chooseMenu(String key) throws Exception
	{
		AbstractButton item = button(m_Mapping, Resource.getString(key));
		// A disabled item fails the test, with the resource key as the message, instead of being
		// clicked to no effect.
		assertTrue(key, onEdt(() -> item.isEnabled()));
		click(item);
	}

	//
	// The array, read through the facade
	//

	private ClusterInfo clusterInfo(String label)
	{
		// The first cluster with that label is returned, or null if none has it. clusterInfo and
		// hostInfo read the array afresh through info() on each call.
		for (ClusterInfo cluster : info().getClusterInfos())
			if (cluster.getClusterLabel().equals(label))
				return cluster;
		return null;
	}

	private HostInfo hostInfo(String label)
	{
		for (HostInfo host : info().getHostInfos())
			if (host.getHostLabel().equals(label))
				return host;
		return null;
	}

	/** A RAID 0 volume on one drive, without a mapping. */
	private void createVolume(String label) throws Exception
	{
		// Takes the first RAID 0 candidate built on one drive and gives the volume all its usable
		// size with a 65536-byte segment. If no candidate has one drive, nothing is created and no
		// error is raised.
		for (VolumeCandidateInfo candidate : m_Facade.getVolumeCandidatesByDriveCount(new RAIDLevel(RAIDLevel.RAID0), info()))
		{
			if (candidate.getDriveCount() == 1)
			{
				m_Facade.createVolume(info().getControllerInfos()[0], candidate, label, candidate.getUsableSize(), 65536,
					new VolumeUsage(VolumeUsage.VOL_USAGE_FILESYSTEM), false, true);
				// The refresh lets info() see the new volume before the caller looks it up.
				m_Facade.refresh();
				return;
			}
		}
	}

	//
	// Swing
	//

	private String parentOf(String node)
	{
		TreePath path = path(m_Tree, node);
		// Gives the label of the node's parent, or null when the node is not in the tree.
		return path == null ? null : path.getParentPath().getLastPathComponent().toString();
	}

	private void waitForNode(String node) throws Exception
	{
		assertTrue(waitFor(() -> onEdt(() -> path(m_Tree, node) != null)));
	}
}
