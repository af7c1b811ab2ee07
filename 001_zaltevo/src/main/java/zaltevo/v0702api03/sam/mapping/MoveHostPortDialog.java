/*
 * Fills MoveDialog's combo with every host in array order, preselects the port's current host, and
 * on OK moves the port to the host at the chosen index.
 */
package zaltevo.v0702api03.sam.mapping;

import zaltevo.v0702api03.sam.jal.HostInfo;
import zaltevo.v0702api03.sam.jal.HostPortInfo;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;

import javax.help.HelpBroker;
import javax.swing.JTree;

/**
 * Moves a host port to another host.
 */
class MoveHostPortDialog extends MoveDialog
{
	HostPortInfo m_HostPort;
	HostInfo[] m_Hosts;

	public MoveHostPortDialog(MappingFrame frame, StorageArrayFacade facade, StorageArrayInfo array,
		JTree tree, HostPortInfo hostPort, HelpBroker helpBroker)
	{
		super(frame, facade, array, tree, Resource.getString("MOVE_HOST_PORT_DIALOG_TITLE"));
		m_HostPort = hostPort;
		// The combo items follow this array's order.
		m_Hosts = array.getHostInfos();

		for (int i = 0; i < m_Hosts.length; i++)
		{
			m_Combo.addItem(DefineMappingDialog.getClientText(m_Hosts[i]));

			if (m_Hosts[i] == hostPort.getHostInfo())
				m_Combo.setSelectedIndex(i);
		}

		layoutMoveDialog(hostPort, helpBroker, "spool_move_host_port");
	}

	void move(int index) throws ManagementOperationFailedException
	{
		// The combo index picks the host directly, with no offset, because the combo has no extra
		// first entry.
		m_Facade.moveHostPort(m_HostPort, m_Hosts[index]);
	}
}
