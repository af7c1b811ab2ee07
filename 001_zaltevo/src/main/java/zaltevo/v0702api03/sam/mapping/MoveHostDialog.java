package zaltevo.v0702api03.sam.mapping;

import zaltevo.v0702api03.sam.jal.ClusterInfo;
import zaltevo.v0702api03.sam.jal.HostInfo;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.util.BackgroundTask;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Moves a host into another cluster, or out of its cluster.
 */
class MoveHostDialog extends MappingModalDialog implements ActionListener
{
	StorageArrayFacade m_Facade;
	HostInfo m_Host;
	ClusterInfo[] m_Clusters;
	JTree m_Tree;
	TreePath m_ParentPath;
	JComboBox m_ClusterCombo;
	JButton m_OkButton;
	JButton m_CancelButton;
	JButton m_HelpButton;

	public MoveHostDialog(MappingFrame frame, StorageArrayFacade facade, StorageArrayInfo array,
		JTree tree, HostInfo host, HelpBroker helpBroker)
	{
		super(frame, array);
		m_Facade = facade;
		m_Host = host;
		m_Tree = tree;
		m_ParentPath = tree.getSelectionPath().getParentPath();
		setTitle(Resource.getString("MOVE_HOST_DIALOG_TITLE"));

		Object[] args = { DefineMappingDialog.getClientText(host) };
		Container verticalBox = Box.createVerticalBox();
		verticalBox.add(Box.createVerticalStrut(15));
		addLabel(verticalBox, MessageFormat.format(Resource.getString("MOVE_LABEL"), args));

		// No cluster (null) first, then every cluster
		ClusterInfo[] clusters = array.getClusterInfos();
		m_Clusters = new ClusterInfo[1 + clusters.length];
		System.arraycopy(clusters, 0, m_Clusters, 1, clusters.length);
		m_ClusterCombo = new JComboBox();
		m_ClusterCombo.addItem(Resource.getString("MOVE_HOST_NO_CLUSTER"));

		for (int i = 0; i < clusters.length; i++)
		{
			m_ClusterCombo.addItem(DefineMappingDialog.getClientText(clusters[i]));

			if (clusters[i] == host.getClusterInfo())
				m_ClusterCombo.setSelectedIndex(i + 1);
		}

		verticalBox.add(m_ClusterCombo);
		setInitialFocus(m_ClusterCombo);
		createEscapeListener(m_ClusterCombo);

		Container buttonBox = Box.createHorizontalBox();
		m_OkButton = addButton(buttonBox, Resource.getString("OK"));
		m_CancelButton = addButton(buttonBox, Resource.getString("CANCEL"));
		m_HelpButton = addButton(buttonBox, Resource.getString("HELP"));
		layoutDialog(verticalBox, buttonBox, m_HelpButton, helpBroker, "spool_move_host");
	}

	public void actionPerformed(ActionEvent evt)
	{
		Object source = evt.getSource();

		if (source == m_OkButton)
		{
			m_CloseAfterOperation = true;
			showBusyWindow();
			final ClusterInfo cluster = m_Clusters[m_ClusterCombo.getSelectedIndex()];
			BackgroundTask task = new BackgroundTask(this)
			{
				public void performOp() throws ManagementOperationFailedException
				{
					m_Facade.moveHost(m_Host, cluster);
				}
			};

			task.start();
		}
		else if (source == m_CancelButton)
		{
			dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		}
	}

	/**
	 * The host has left its place in the tree: its former parent is selected.
	 */
	public void done()
	{
		m_Tree.setSelectionPath(m_ParentPath);
		super.done();
	}
}
