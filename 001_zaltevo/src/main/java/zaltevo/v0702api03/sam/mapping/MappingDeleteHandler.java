package zaltevo.v0702api03.sam.mapping;

import zaltevo.v0702api03.sam.ConfirmationBox;
import zaltevo.v0702api03.sam.jal.ClusterInfo;
import zaltevo.v0702api03.sam.jal.HostInfo;
import zaltevo.v0702api03.sam.jal.HostPortInfo;
import zaltevo.v0702api03.sam.jal.LunMappingInfo;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.TopologyElement;
import zaltevo.v0702api03.sam.util.BackgroundTask;
import zaltevo.v0702api03.sam.util.BackgroundTaskComplete;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Asks the user to confirm the deletion of a cluster, a host, a host port or a
 * mapping, then deletes it.  The storage array and the Default Group are never deleted.
 */
class MappingDeleteHandler implements ActionListener, BackgroundTaskComplete
{
	MappingFrame m_Frame;
	StorageArrayFacade m_Facade;
	JTree m_Tree;
	TreePath m_ParentPath;
	TopologyElement m_Client;
	LunMappingInfo m_Mapping;
	ConfirmationBox m_ConfirmationBox;

	public MappingDeleteHandler(MappingFrame frame, StorageArrayFacade facade, StorageArrayInfo array, JTree tree)
	{
		m_Frame = frame;
		m_Facade = facade;
		m_Tree = tree;
	}

	public void confirmDeleteClient(TopologyElement client)
	{
		if (!(client instanceof ClusterInfo || client instanceof HostInfo || client instanceof HostPortInfo))
			return;

		m_Client = client;
		m_ParentPath = m_Tree.getSelectionPath().getParentPath();
		Object[] args = { DefineMappingDialog.getClientText(client) };
		confirm(MessageFormat.format(Resource.getString("DELETE_CLIENT_CONFIRMATION"), args));
	}

	public void confirmDeleteMapping(LunMappingInfo mapping)
	{
		m_Mapping = mapping;
		Object[] args = { mapping.getVolumeInfo().getUserAssignedLabel(), String.valueOf(mapping.getLun()) };
		confirm(MessageFormat.format(Resource.getString("DELETE_MAPPING_CONFIRMATION"), args));
	}

	private void confirm(String message)
	{
		m_ConfirmationBox = new ConfirmationBox(m_Frame, Resource.getString("DELETE_CONFIRMATION_TITLE"), message, 2, 8, 11);
		m_ConfirmationBox.setActionListener(this);
		m_ConfirmationBox.setVisible(true);
	}

	/**
	 * Yes was chosen: the deletion runs in the background while the confirmation box waits.
	 */
	public void actionPerformed(ActionEvent e)
	{
		new BackgroundTask(this)
		{
			public void performOp() throws ManagementOperationFailedException
			{
				if (m_Mapping != null)
					m_Facade.deleteLUNMapping(m_Mapping);
				else if (m_Client instanceof ClusterInfo)
					m_Facade.deleteCluster((ClusterInfo)m_Client);
				else if (m_Client instanceof HostInfo)
					m_Facade.deleteHost((HostInfo)m_Client);
				else
					m_Facade.deleteHostPort((HostPortInfo)m_Client);
			}
		}.start();
	}

	/**
	 * A deleted cluster, host or host port leaves the tree: its parent is selected.
	 */
	public void done()
	{
		if (m_ParentPath != null)
			m_Tree.setSelectionPath(m_ParentPath);

		m_ConfirmationBox.done();
	}

	public void handleException(Exception e)
	{
		m_ConfirmationBox.handleException(e);
	}
}
