/*
 * Fills MoveDialog's combo with a no-cluster entry followed by every cluster, keeps m_Clusters in
 * the same order, and preselects the host's current cluster. On OK, move hands the entry at the
 * chosen index to moveHost.
 */
package zaltevo.v0702api03.sam.mapping;

import zaltevo.v0702api03.sam.jal.ClusterInfo;
import zaltevo.v0702api03.sam.jal.HostInfo;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;

import javax.help.HelpBroker;
import javax.swing.JTree;

/**
 * Moves a host into another cluster, or out of its cluster.
 */
class MoveHostDialog extends MoveDialog
{
	HostInfo m_Host;
	ClusterInfo[] m_Clusters;

	public MoveHostDialog(MappingFrame frame, StorageArrayFacade facade, StorageArrayInfo array,
		JTree tree, HostInfo host, HelpBroker helpBroker)
	{
		super(frame, facade, array, tree, Resource.getString("MOVE_HOST_DIALOG_TITLE"));
		m_Host = host;

		// No cluster (null) first, then every cluster
		ClusterInfo[] clusters = array.getClusterInfos();
		// Slot 0 stays null and stands for the no-cluster entry.
		m_Clusters = new ClusterInfo[1 + clusters.length];
		System.arraycopy(clusters, 0, m_Clusters, 1, clusters.length);
		m_Combo.addItem(Resource.getString("MOVE_HOST_NO_CLUSTER"));

		for (int i = 0; i < clusters.length; i++)
		{
			m_Combo.addItem(DefineMappingDialog.getClientText(clusters[i]));

			// The index is shifted by one for the no-cluster item; for example, the third cluster
			// is combo index 3.
			if (clusters[i] == host.getClusterInfo())
				m_Combo.setSelectedIndex(i + 1);
		}

		layoutMoveDialog(host, helpBroker, "spool_move_host");
	}

	void move(int index) throws ManagementOperationFailedException
	{
		// Index 0 passes null, which takes the host out of its cluster.
		m_Facade.moveHost(m_Host, m_Clusters[index]);
	}
}
