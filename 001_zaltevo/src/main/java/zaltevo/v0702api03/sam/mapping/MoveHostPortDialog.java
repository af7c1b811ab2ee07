package zaltevo.v0702api03.sam.mapping;

import zaltevo.v0702api03.sam.jal.HostInfo;
import zaltevo.v0702api03.sam.jal.HostPortInfo;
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
 * Moves a host port to another host.
 */
class MoveHostPortDialog extends MappingModalDialog implements ActionListener
{
	StorageArrayFacade m_Facade;
	HostPortInfo m_HostPort;
	HostInfo[] m_Hosts;
	JTree m_Tree;
	TreePath m_ParentPath;
	JComboBox m_HostCombo;
	JButton m_OkButton;
	JButton m_CancelButton;
	JButton m_HelpButton;

	public MoveHostPortDialog(MappingFrame frame, StorageArrayFacade facade, StorageArrayInfo array,
		JTree tree, HostPortInfo hostPort, HelpBroker helpBroker)
	{
		super(frame, array);
		m_Facade = facade;
		m_HostPort = hostPort;
		m_Tree = tree;
		m_ParentPath = tree.getSelectionPath().getParentPath();
		setTitle(Resource.getString("MOVE_HOST_PORT_DIALOG_TITLE"));

		Object[] args = { DefineMappingDialog.getClientText(hostPort) };
		Container verticalBox = Box.createVerticalBox();
		verticalBox.add(Box.createVerticalStrut(15));
		addLabel(verticalBox, MessageFormat.format(Resource.getString("MOVE_LABEL"), args));

		m_Hosts = array.getHostInfos();
		m_HostCombo = new JComboBox();

		for (int i = 0; i < m_Hosts.length; i++)
		{
			m_HostCombo.addItem(DefineMappingDialog.getClientText(m_Hosts[i]));

			if (m_Hosts[i] == hostPort.getHostInfo())
				m_HostCombo.setSelectedIndex(i);
		}

		verticalBox.add(m_HostCombo);
		setInitialFocus(m_HostCombo);
		createEscapeListener(m_HostCombo);

		Container buttonBox = Box.createHorizontalBox();
		m_OkButton = addButton(buttonBox, Resource.getString("OK"));
		m_CancelButton = addButton(buttonBox, Resource.getString("CANCEL"));
		m_HelpButton = addButton(buttonBox, Resource.getString("HELP"));
		layoutDialog(verticalBox, buttonBox, m_HelpButton, helpBroker, "spool_move_host_port");
	}

	public void actionPerformed(ActionEvent evt)
	{
		Object source = evt.getSource();

		if (source == m_OkButton)
		{
			m_CloseAfterOperation = true;
			showBusyWindow();
			final HostInfo host = m_Hosts[m_HostCombo.getSelectedIndex()];
			BackgroundTask task = new BackgroundTask(this)
			{
				public void performOp() throws ManagementOperationFailedException
				{
					m_Facade.moveHostPort(m_HostPort, host);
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
