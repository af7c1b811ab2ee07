/*
 * Moves an existing LUN mapping to another LUN, another client, or both. The client combo lists
 * the Default Group first, then every cluster, then every host, in the same order as m_Clients, so
 * a combo index picks the matching array entry. Changing the client refills the LUN combo with the
 * LUNs that client leaves free. OK reads the LUN through DefineMappingDialog.readLun, shows the
 * busy window and calls moveLUNMapping on a background task.
 */
package zaltevo.v0702api03.sam.mapping;

import zaltevo.v0702api03.sam.jal.ClusterInfo;
import zaltevo.v0702api03.sam.jal.HostInfo;
import zaltevo.v0702api03.sam.jal.LunMappingInfo;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.TopologyElement;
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

/**
 * Changes the LUN of a mapping and the host, cluster or Default Group it is mapped to.
 */
class ChangeMappingDialog extends MappingModalDialog implements ActionListener
{
	StorageArrayFacade m_Facade;
	StorageArrayInfo m_Array;
	LunMappingInfo m_Mapping;
	/**
	 * Slot 0 is null for the Default Group, the next slots hold the clusters and the rest hold the
	 * hosts. The indices match the client combo's items.
	 */
	TopologyElement[] m_Clients;
	JComboBox m_ClientCombo;
	JComboBox m_LunCombo;
	JButton m_OkButton;
	JButton m_CancelButton;
	JButton m_HelpButton;
	/**
	 * Set on OK and read by the background task, so it must be assigned before task.start().
	 */
	int m_Lun;

	public ChangeMappingDialog(MappingFrame frame, StorageArrayFacade facade, StorageArrayInfo array,
		LunMappingInfo mapping, HelpBroker helpBroker)
	{
		super(frame, array);
		m_Facade = facade;
		m_Array = array;
		m_Mapping = mapping;
		setTitle(Resource.getString("CHANGE_MAPPING_DIALOG_TITLE"));

		Object[] args = { mapping.getVolumeInfo().getUserAssignedLabel() };
		Container verticalBox = Box.createVerticalBox();
		verticalBox.add(Box.createVerticalStrut(15));
		addLabel(verticalBox, MessageFormat.format(Resource.getString("CHANGE_MAPPING_VOLUME_LABEL"), args));
		verticalBox.add(Box.createVerticalStrut(10));

		// The Default Group (null), then every cluster and every host
		ClusterInfo[] clusters = array.getClusterInfos();
		HostInfo[] hosts = array.getHostInfos();
		// For example, with 2 clusters and 3 hosts the length is 6: slot 0 stays null from array
		// creation, clusters fill slots 1 and 2, and hosts fill slots 3 to 5.
		m_Clients = new TopologyElement[1 + clusters.length + hosts.length];
		System.arraycopy(clusters, 0, m_Clients, 1, clusters.length);
		System.arraycopy(hosts, 0, m_Clients, 1 + clusters.length, hosts.length);

		addLabel(verticalBox, Resource.getString("CHANGE_MAPPING_CLIENT_LABEL"));
		m_ClientCombo = new JComboBox();

		for (int i = 0; i < m_Clients.length; i++)
		{
			m_ClientCombo.addItem(DefineMappingDialog.getClientText(m_Clients[i]));

			// Clients are compared by reference. If the mapping's element is null, slot 0 (the
			// Default Group) matches.
			if (m_Clients[i] == mapping.getTopologyElement())
				m_ClientCombo.setSelectedIndex(i);
		}

		// The listener is added only after the loop, so setSelectedIndex during setup does not
		// call loadLunCombo while m_LunCombo is still null.
		m_ClientCombo.addActionListener(this);
		verticalBox.add(m_ClientCombo);
		verticalBox.add(Box.createVerticalStrut(10));

		addLabel(verticalBox, Resource.getString("MAPPING_LUN_LABEL"));
		m_LunCombo = new JComboBox();
		// The combo is editable so a LUN can be typed in; readLun reads the editor text rather
		// than the selected item.
		m_LunCombo.setEditable(true);
		// Loaded after the current client has been selected, so the list reflects that client's
		// mappings.
		loadLunCombo();
		verticalBox.add(m_LunCombo);
		setInitialFocus(m_LunCombo);
		createEscapeListener(m_ClientCombo);
		createEscapeListener(m_LunCombo);

		Container buttonBox = Box.createHorizontalBox();
		m_OkButton = addButton(buttonBox, Resource.getString("OK"));
		m_CancelButton = addButton(buttonBox, Resource.getString("CANCEL"));
		m_HelpButton = addButton(buttonBox, Resource.getString("HELP"));
		layoutDialog(verticalBox, buttonBox, m_HelpButton, helpBroker, "spool_change_mapping");
	}

	public void actionPerformed(ActionEvent evt)
	{
		Object source = evt.getSource();

		if (source == m_ClientCombo)
		{
			loadLunCombo();
		}
		else if (source == m_OkButton)
		{
			m_CloseAfterOperation = true;
			// readLun returns -1 after showing an error box, which keeps the dialog open for
			// correction.
			m_Lun = DefineMappingDialog.readLun(this, m_LunCombo, m_Array);

			if (m_Lun == -1)
				return;

			showBusyWindow();
			// The client is read on the event thread and captured as a final local for the
			// anonymous task.
			final TopologyElement client = m_Clients[m_ClientCombo.getSelectedIndex()];
			BackgroundTask task = new BackgroundTask(this)
			{
				public void performOp() throws ManagementOperationFailedException
				{
					// m_Mapping and m_Lun are read as fields on the background thread.
					m_Facade.moveLUNMapping(m_Mapping, m_Lun, client);
				}
			};

			task.start();
		}
		else if (source == m_CancelButton)
		{
			// Closing through a WINDOW_CLOSING event gives Cancel the same handling as the
			// window's close box.
			dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		}
	}

	/**
	 * Offers the LUNs free for the chosen client; the mapping's own LUN stays chosen.
	 */
	void loadLunCombo()
	{
		TopologyElement client = m_Clients[m_ClientCombo.getSelectedIndex()];
		// The mapping's own LUN is passed as the current LUN so it stays offered and selected. For
		// example, if the client's mappings use LUNs 0 and 3 and this mapping is on LUN 3, LUN 3
		// is still listed.
		DefineMappingDialog.loadLunCombo(m_LunCombo, m_Array,
			DefineMappingDialog.getClientMappings(m_Array, client), m_Mapping.getLun());
	}
}
