/*
 * Creates a LUN mapping for one client, which is a host, a cluster or, when null, the Default
 * Group. The volume combo lists only volumes no mapping names, and the editable LUN combo lists
 * the LUNs the client's mappings leave free. OK validates the LUN, requires a chosen volume, shows
 * the busy window and calls createLUNMapping on a background task. The static helpers
 * getClientText, getClientMappings, loadLunCombo and readLun are also called by the other mapping
 * dialogs and by the delete handler.
 */
package zaltevo.v0702api03.sam.mapping;

import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.ClusterInfo;
import zaltevo.v0702api03.sam.jal.HostInfo;
import zaltevo.v0702api03.sam.jal.LunMappingInfo;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.TopologyElement;
import zaltevo.v0702api03.sam.jal.VolumeInfo;
import zaltevo.v0702api03.sam.util.BackgroundTask;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;

/**
 * Defines a LUN mapping of a volume that has no mapping yet to a host, a cluster or,
 * when the client is null, the Default Group.
 */
class DefineMappingDialog extends MappingModalDialog implements ActionListener
{
	StorageArrayFacade m_Facade;
	TopologyElement m_Client;
	/**
	 * Same order as the items of m_VolumeCombo, so a combo index picks the volume.
	 */
	VolumeInfo[] m_Volumes;
	JComboBox m_VolumeCombo;
	JComboBox m_LunCombo;
	JButton m_OkButton;
	JButton m_CancelButton;
	JButton m_HelpButton;
	int m_Lun;

	public DefineMappingDialog(MappingFrame frame, StorageArrayFacade facade, StorageArrayInfo array,
		TopologyElement client, HelpBroker helpBroker)
	{
		super(frame, array);
		m_Facade = facade;
		m_Client = client;
		setTitle(Resource.getString("DEFINE_MAPPING_DIALOG_TITLE"));

		Object[] args = { getClientText(client) };
		Container verticalBox = Box.createVerticalBox();
		verticalBox.add(Box.createVerticalStrut(15));
		addLabel(verticalBox, MessageFormat.format(Resource.getString("MAPPING_CLIENT_LABEL"), args));
		verticalBox.add(Box.createVerticalStrut(10));

		addLabel(verticalBox, Resource.getString("MAPPING_VOLUME_LABEL"));
		// Computed once when the dialog is built; the list is not refreshed while the dialog is
		// open.
		m_Volumes = getUnmappedVolumes(array);
		m_VolumeCombo = new JComboBox();

		for (int i = 0; i < m_Volumes.length; i++)
			m_VolumeCombo.addItem(m_Volumes[i].getUserAssignedLabel());

		verticalBox.add(m_VolumeCombo);
		verticalBox.add(Box.createVerticalStrut(10));

		addLabel(verticalBox, Resource.getString("MAPPING_LUN_LABEL"));
		m_LunCombo = new JComboBox();
		m_LunCombo.setEditable(true);
		// A current LUN of -1 keeps no LUN back: every LUN in use is left out, and nothing is
		// preselected.
		loadLunCombo(m_LunCombo, array, getClientMappings(array, client), -1);
		verticalBox.add(m_LunCombo);
		setInitialFocus(m_VolumeCombo);
		createEscapeListener(m_VolumeCombo);
		createEscapeListener(m_LunCombo);

		Container buttonBox = Box.createHorizontalBox();
		m_OkButton = addButton(buttonBox, Resource.getString("OK"));
		m_CancelButton = addButton(buttonBox, Resource.getString("CANCEL"));
		m_HelpButton = addButton(buttonBox, Resource.getString("HELP"));
		layoutDialog(verticalBox, buttonBox, m_HelpButton, helpBroker, "spool_def_mapping");
	}

	public void actionPerformed(ActionEvent evt)
	{
		Object source = evt.getSource();

		if (source == m_OkButton)
		{
			m_CloseAfterOperation = true;
			// The upper bound shown in the error message comes from the facade's array
			// information.
			m_Lun = readLun(this, m_LunCombo, m_Facade.getStorageArrayInfo());

			// The volume index is -1 when the combo is empty. In that case OK returns without a
			// message.
			if (m_Lun == -1 || m_VolumeCombo.getSelectedIndex() == -1)
				return;

			showBusyWindow();
			// Read on the event thread before the task starts, because the combo must not be
			// touched from the background thread.
			final VolumeInfo volume = m_Volumes[m_VolumeCombo.getSelectedIndex()];
			BackgroundTask task = new BackgroundTask(this)
			{
				public void performOp() throws ManagementOperationFailedException
				{
					// m_Lun and m_Client are read as fields on the background thread.
					m_Facade.createLUNMapping(volume, m_Lun, 0, m_Client);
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
	 * Define Mapping is possible for the Default Group, a cluster or a host, and only
	 * while a volume without a mapping is left.
	 */
	static boolean checkForRestrictions(StorageArrayFacade facade, StorageArrayInfo array, TopologyElement client)
	{
		// Host ports and any other kind of element give false, and so does a null client.
		if (!(client instanceof DefaultMappingsCluster || client instanceof ClusterInfo || client instanceof HostInfo))
			return false;

		// For the accepted kinds, Define Mapping is allowed only while at least one unmapped
		// volume exists.
		return getUnmappedVolumes(array).length > 0;
	}

	/**
	 * The volumes no LUN mapping names.
	 */
	static VolumeInfo[] getUnmappedVolumes(StorageArrayInfo array)
	{
		VolumeInfo[] volumes = array.getVolumeInfos();
		LunMappingInfo[] mappings = array.getLunMappingInfos();
		Vector unmapped = new Vector();

		// Compares every volume with every mapping by reference, so the cost is volumes times
		// mappings. The result keeps the array's volume order.
		for (int v = 0; v < volumes.length; v++)
		{
			boolean mapped = false;

			for (int m = 0; m < mappings.length; m++)
			{
				// For example, with volumes A, B and C and mappings on A and C, only B is
				// returned.
				if (mappings[m].getVolumeInfo() == volumes[v])
					mapped = true;
			}

			if (!mapped)
				unmapped.addElement(volumes[v]);
		}

		VolumeInfo[] result = new VolumeInfo[unmapped.size()];
		unmapped.copyInto(result);
		return result;
	}

	/**
	 * The text a host, a cluster or the Default Group (null) is shown with.
	 */
	static String getClientText(TopologyElement client)
	{
		// The Default Group has no element, so its text comes from the resource bundle.
		if (client == null)
			return Resource.getString("TREE_DEFAULT_CLUSTER");

		// Any other client is shown with the same text as a MappingTreeNode wrapping it.
		return new MappingTreeNode(client).toString();
	}

	/**
	 * The mappings a host, a cluster or the Default Group (null) sees.
	 */
	static LunMappingInfo[] getClientMappings(StorageArrayInfo array, TopologyElement client)
	{
		// Both null and a DefaultMappingsCluster are treated as the Default Group.
		if (client == null || client instanceof DefaultMappingsCluster)
			return LunMappingInfo.getDefaultMappings(array);

		return client.getMappings(array);
	}

	/**
	 * Fills the LUN combo with the LUNs none of the given mappings uses, and the current LUN.
	 */
	static void loadLunCombo(JComboBox combo, StorageArrayInfo array, LunMappingInfo[] mappings, int currentLun)
	{
		// The combo is cleared first so that repeated refills, such as on each client change, do
		// not pile up items.
		combo.removeAllItems();

		// Candidate LUNs run from 0 to the mappable LUN count minus one.
		for (int lun = 0; lun < array.getFeatureParameters().getMappableLUNCount(); lun++)
		{
			boolean used = false;

			for (int m = 0; m < mappings.length; m++)
			{
				// A LUN equal to currentLun is never marked used. For example, with a count of 4,
				// mappings on LUNs 0 and 2, and currentLun 2, the items are 1, 2 and 3, and 2 is
				// selected.
				if (mappings[m].getLun() == lun && lun != currentLun)
					used = true;
			}

			if (!used)
				combo.addItem(String.valueOf(lun));
		}

		// A negative currentLun, such as the -1 from Define Mapping, leaves the selection to the
		// combo.
		if (currentLun >= 0)
			combo.setSelectedItem(String.valueOf(currentLun));
	}

	/**
	 * The LUN typed or chosen, or -1 after telling the user it is not a number.
	 */
	static int readLun(MappingModalDialog dialog, JComboBox combo, StorageArrayInfo array)
	{
		// The message names the highest LUN, which is the count minus one; for example, a count of
		// 8 gives "7".
		Object[] args = { String.valueOf(array.getFeatureParameters().getMappableLUNCount() - 1) };

		try
		{
			// The editor item is read so that typed text counts as well as a chosen item. trim
			// lets " 5 " parse as 5.
			int lun = Integer.parseInt(((String)combo.getEditor().getItem()).trim());

			// A negative number goes down the same error path as text that is not a number.
			if (lun < 0)
				throw new NumberFormatException();

			return lun;
		}
		catch (NumberFormatException exc)
		{
			new MessageBox(dialog, SamResource.getGlobalString("ERROR"),
				MessageFormat.format(Resource.getString("MAPPING_INVALID_LUN"), args), 18, 4, 10).setVisible(true);
			// -1 serves as the failure value because a valid LUN is never negative.
			return -1;
		}
	}
}
