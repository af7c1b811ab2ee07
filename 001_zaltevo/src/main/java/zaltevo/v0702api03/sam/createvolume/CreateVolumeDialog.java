package zaltevo.v0702api03.sam.createvolume;

import zaltevo.dmv.util.ParentModalDialog;
import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.BusyWindow;
import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.SortableJTable;
import zaltevo.v0702api03.sam.SortableTableModel;
import zaltevo.v0702api03.sam.jal.ControllerInfo;
import zaltevo.v0702api03.sam.jal.DriveInfo;
import zaltevo.v0702api03.sam.jal.FreeExtentInfo;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.VolumeCandidateInfo;
import zaltevo.v0702api03.sam.util.BackgroundTask;
import zaltevo.v0702api03.sam.util.BackgroundTaskComplete;
import zaltevo.v0702api03.symbol.RAIDLevel;
import zaltevo.v0702api03.symbol.VolumeUsage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The Create Volume dialog of the Array Management Window.
 * <p>
 * On unconfigured capacity it makes a new volume group and its first volume, either from
 * one of the array's candidates by drive count or from drives chosen by hand; on the free
 * capacity of a volume group it makes another volume in that group. The candidates are read
 * when the dialog is shown; the volume is made with <CODE>StorageArrayFacade.createVolume</CODE>.
 * An empty capacity takes all of the candidate's capacity.
 */
public class CreateVolumeDialog
	extends ParentModalDialog
	implements BackgroundTaskComplete, RAIDLevelChangeListener, ActionListener, ListSelectionListener
{
	// Segment size of a new volume, in bytes.
	private static final int SEGMENT_SIZE = 65536;

	private Window m_Owner;
	private StorageArrayFacade m_Facade;
	private StorageArrayInfo m_StorageArrayInfo;
	private FreeExtentInfo m_FreeExtentInfo; // null: unconfigured capacity
	private VolumeCandidateInfo[] m_Candidates;

	private CapacityConverter m_CapacityConverter = new CapacityConverter();
	private VolumeCandidateJTableModel m_CandidateModel;
	private SortableTableModel m_CandidateSorter;
	private ManualDriveSelectionJTableModel m_DriveModel;
	private SortableTableModel m_DriveSorter;

	private RAIDLevelJComboBox m_RAIDLevelJComboBox = new RAIDLevelJComboBox();
	private JCheckBox m_ManualJCheckBox = new JCheckBox(Resource.getString("MANUAL_DRIVE_SELECTION"));
	private SortableJTable m_Table = new SortableJTable();
	private RAIDDescriptionJEditorPane m_DescriptionPane = new RAIDDescriptionJEditorPane();
	private UserAssignedNameJTextField m_NameField =
		new UserAssignedNameJTextField(CreateVolumeConstants.MAX_USER_ASSIGNED_LABEL_LENGTH);
	private JTextField m_CapacityField = new JTextField(10);
	private CapacityUnitsJComboBox m_CapacityUnitsJComboBox = new CapacityUnitsJComboBox();
	private JComboBox m_UsageJComboBox = new JComboBox(CreateVolumeConstants.SUPPORTED_VOLUME_USAGE_DISPLAY_STRINGS);
	private JButton m_CreateButton = new JButton(Resource.getString("CREATE"));
	private JButton m_CancelButton = new JButton(SamResource.getGlobalString("CANCEL"));

	private BusyWindow m_BusyWindow;

	// What the background task creates, taken from the dialog before it starts.
	private VolumeCandidateInfo m_Candidate;
	private DriveInfo[] m_SelectedDrives;
	private RAIDLevel m_RAIDLevel;
	private String m_Label;
	private long m_Capacity; // 0: all of the candidate's capacity
	private VolumeUsage m_Usage;


	/**
	 * Builds the dialog; <CODE>setVisible(true)</CODE> reads the candidates and shows it.
	 *
	 * @param owner the Array Management Window.
	 * @param facade the array.
	 * @param freeExtentInfo the free capacity to make the volume on, or null for unconfigured capacity.
	 * @param helpBroker the window's help broker, or null.
	 */
	public CreateVolumeDialog(Window owner, StorageArrayFacade facade, FreeExtentInfo freeExtentInfo, HelpBroker helpBroker)
	{
		super(owner);

		JPanel panel = new JPanel(new GridBagLayout());
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 12));
		JPanel capacityPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		JButton helpButton = new JButton(SamResource.getGlobalString("HELP"));
		JScrollPane tableScrollPane = new JScrollPane(m_Table);
		JScrollPane descriptionScrollPane = new JScrollPane(m_DescriptionPane);
		GridBagConstraints constraints = new GridBagConstraints();

		m_Owner = owner;
		m_Facade = facade;
		m_FreeExtentInfo = freeExtentInfo;

		setTitle(Resource.getString("CREATE_VOLUME_TITLE"));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("Center", panel);
		getContentPane().add("South", buttonPanel);

		constraints.insets = new Insets(6, 12, 6, 12);
		constraints.anchor = GridBagConstraints.WEST;

		// RAID level and, on unconfigured capacity, the choice of drives
		addRow(panel, constraints, Resource.getString("RAID_LEVEL_LABEL"), m_RAIDLevelJComboBox);
		if (m_FreeExtentInfo == null)
		{
			constraints.gridx = 2;
			panel.add(m_ManualJCheckBox, constraints);
			m_ManualJCheckBox.setMnemonic(Resource.getChar("MANUAL_DRIVE_SELECTION_MNEMONIC"));
			m_ManualJCheckBox.addActionListener(this);
		}
		else
		{
			m_RAIDLevelJComboBox.setEnabled(false);
		}

		// Candidates or drives, next to the RAID level description
		tableScrollPane.setPreferredSize(new Dimension(380, 160));
		descriptionScrollPane.setPreferredSize(new Dimension(260, 160));
		m_DescriptionPane.setEditable(false);
		m_Table.setShowGrid(false);
		m_Table.getSelectionModel().addListSelectionListener(this);
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 2;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		panel.add(tableScrollPane, constraints);
		constraints.gridx = 2;
		constraints.gridwidth = 1;
		panel.add(descriptionScrollPane, constraints);
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;

		// Name, capacity, usage
		capacityPanel.add(m_CapacityField);
		capacityPanel.add(m_CapacityUnitsJComboBox);
		m_CapacityUnitsJComboBox.addCapacityUnitsChangeListener(m_CapacityConverter);
		addRow(panel, constraints, Resource.getString("VOLUME_NAME_LABEL"), m_NameField);
		addRow(panel, constraints, Resource.getString("CAPACITY_LABEL"), capacityPanel);
		addRow(panel, constraints, Resource.getString("VOLUME_USAGE_LABEL"), m_UsageJComboBox);

		// Buttons
		m_CreateButton.setMnemonic(Resource.getChar("CREATE_MNEMONIC"));
		m_CreateButton.setEnabled(false);
		m_CreateButton.addActionListener(this);
		m_CancelButton.addActionListener(this);
		helpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
		if (helpBroker != null)
		{
			helpBroker.enableHelpKey(getRootPane(), "create_volume", null);
			helpBroker.enableHelpOnButton(helpButton, "create_volume", null);
		}
		CSH.setHelpIDString(helpButton, "create_volume");
		buttonPanel.add(m_CreateButton);
		buttonPanel.add(m_CancelButton);
		buttonPanel.add(helpButton);

		super.addEscapeListener(m_Table);
		setSize(getPreferredSize());
		super.setInitialFocusTo(m_NameField);
	} // END Constructor


	/**
	 * Adds a label and its component as the next row of the panel.
	 */
	private void addRow(JPanel panel, GridBagConstraints constraints, String label, JComponent component)
	{
		constraints.gridy++;
		constraints.gridx = 0;
		panel.add(new JLabel(label), constraints);
		constraints.gridx = 1;
		panel.add(component, constraints);
	} // END method addRow()


	/**
	 * Handles the Create and Cancel buttons and the manual drive selection check box.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		Object source = ae.getSource();

		if (source == m_CancelButton)
		{
			closeDialog();
		}
		else if (source == m_ManualJCheckBox)
		{
			if (m_ManualJCheckBox.isSelected())
			{
				showTable(m_DriveSorter, m_DriveModel.getSortColumns(), m_DriveModel.getInitialSortColumn());
				m_Table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			}
			else
			{
				showTable(m_CandidateSorter, m_CandidateModel.getSortColumns(), m_CandidateModel.getInitialSortColumn());
				m_Table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				selectFirstCandidate();
			}
		}
		else if (source == m_CreateButton)
		{
			createVolume();
		}
	} // END method actionPerformed()


	private void closeDialog()
	{
		if (m_BusyWindow != null)
		{
			m_BusyWindow.setVisible(false);
		}
		super.closeWindow();
	} // END method closeDialog()


	/**
	 * Takes the choices from the dialog and makes the volume in the background.
	 */
	private void createVolume()
	{
		String capacityText = m_CapacityField.getText().trim();
		int[] selectedRows = m_Table.getSelectedRows();

		m_Label = m_NameField.getText();
		m_RAIDLevel = m_RAIDLevelJComboBox.getSelectedRAIDLevel();
		m_Usage = new VolumeUsage(CreateVolumeConstants.SUPPORTED_VOLUME_USAGE_TYPES[m_UsageJComboBox.getSelectedIndex()]);
		m_Candidate = null;
		m_SelectedDrives = null;
		m_Capacity = 0;

		if (m_ManualJCheckBox.isSelected())
		{
			m_SelectedDrives = new DriveInfo[selectedRows.length];
			for (int i = 0; i < selectedRows.length; i++)
			{
				m_SelectedDrives[i] = m_DriveModel.getDriveInfoFor(m_DriveSorter.getTrueRowIndex(selectedRows[i]));
			}
		}
		else
		{
			m_Candidate = m_CandidateModel.getVolumeCandidateInfoFor(m_CandidateSorter.getTrueRowIndex(selectedRows[0]));
		}

		// The capacity shown for the candidate stands for all of it (the shown value is rounded).
		if ((capacityText.length() > 0)
			&& ((m_Candidate == null) || !capacityText.equals(m_CapacityConverter.convertToString(m_Candidate.getUsableSize()))))
		{
			try
			{
				m_Capacity = m_CapacityConverter.convertFromCurrentCapacityUnits(NumberFormat.getInstance().parse(capacityText).doubleValue());
			}
			catch (ParseException pe)
			{
				showError(Resource.getString("INVALID_CAPACITY"));
				return;
			}
		}

		Trace.println(10, "CreateVolumeDialog - creating volume " + m_Label + ", " + m_Capacity + " bytes");

		m_BusyWindow = new BusyWindow(this);
		m_BusyWindow.setVisible(true);
		m_BusyWindow.toFront();

		new BackgroundTask(this)
		{
			public void performOp() throws Exception
			{
				VolumeCandidateInfo candidate = m_Candidate;
				ControllerInfo owner;

				if (m_SelectedDrives != null)
				{
					m_DriveModel.setVolumeCandidateInfos
						(m_Facade.getVolumeCandidatesBySelectedDrives(m_SelectedDrives, m_RAIDLevel, m_StorageArrayInfo));
					candidate = m_DriveModel.getVolumeCandidateInfoFor(m_RAIDLevel);
					if (candidate == null)
					{
						throw new Exception(Resource.getString("NO_VOLUME_CANDIDATE"));
					}
				}

				if (m_FreeExtentInfo != null)
				{
					owner = m_FreeExtentInfo.getVolumeGroupInfo().getCurrentManagerInfo();
				}
				else
				{
					owner = m_StorageArrayInfo.getControllerInfos()[CreateVolumeConstants.CONTROLLER_A];
				}

				m_Facade.createVolume(owner, candidate, m_Label,
					(m_Capacity == 0) ? candidate.getUsableSize() : m_Capacity,
					SEGMENT_SIZE, m_Usage, CreateVolumeConstants.WRITE_ZEROS_ON_VOLUME, false);
			}
		}.start();
	} // END method createVolume()


	/**
	 * The volume is made.
	 */
	public void done()
	{
		closeDialog();
	} // END method done()


	public void handleException(Exception exceptionObj)
	{
		m_BusyWindow.setVisible(false);
		m_BusyWindow = null;
		showError(exceptionObj);
	} // END method handleException()


	/**
	 * Selects the first candidate of the RAID level just chosen.
	 */
	public void raidLevelChanged(RAIDLevelChangedEvent event)
	{
		if (!m_ManualJCheckBox.isSelected())
		{
			selectFirstCandidate();
		}
	} // END method raidLevelChanged()


	private void selectFirstCandidate()
	{
		if (m_Table.getRowCount() > 0)
		{
			m_Table.setRowSelectionInterval(0, 0);
		}
	} // END method selectFirstCandidate()


	/**
	 * Shows one of the two sortable models in the table, sorted on its initial columns.
	 */
	private void showTable(SortableTableModel sorter, Vector sortColumns, int initialSortColumn)
	{
		JTableCellRenderer renderer = new JTableCellRenderer();

		m_Table.setModel(sorter);
		for (int i = 0; i < m_Table.getColumnCount(); i++)
		{
			m_Table.getColumnModel().getColumn(i).setCellRenderer(renderer);
		}
		m_Table.setSortColumns((Vector) sortColumns.clone());
		m_Table.sortOnColumn(initialSortColumn, true);
		m_CapacityField.setText("");
		m_CreateButton.setEnabled(false);
	} // END method showTable()


	private void showError(Object error)
	{
		String errorText;

		if (error instanceof ManagementOperationFailedException)
			errorText = SamResource.getErrorString(((ManagementOperationFailedException) error).getJALReturnCode());
		else if (error instanceof Exception)
			errorText = ((Exception) error).getMessage();
		else
			errorText = (String) error;

		new MessageBox(isShowing() ? (Window) this : m_Owner, SamResource.getGlobalString("ERROR"), errorText, 18, 4, 10)
			.setVisible(true);
	} // END method showError()


	/**
	 * Shows the dialog once the volume candidates are read from the array.
	 */
	public void setVisible(boolean visible)
	{
		if (visible && (m_CandidateModel == null))
		{
			m_BusyWindow = new BusyWindow(m_Owner);
			m_BusyWindow.setVisible(true);

			new BackgroundTask(new CandidatesRead())
			{
				public void performOp() throws Exception
				{
					m_StorageArrayInfo = m_Facade.getStorageArrayInfo();
					if (m_FreeExtentInfo == null)
					{
						m_Candidates = m_Facade.getVolumeCandidatesByDriveCount
							(CreateVolumeConstants.ALL_RAID_LEVELS, m_StorageArrayInfo);
					}
					else
					{
						readFreeExtentCandidates();
					}
				}
			}.start();
		}
		else
		{
			super.setVisible(visible);
		}
	} // END method setVisible()


	/**
	 * Keeps the candidates of the free capacity chosen.
	 */
	private void readFreeExtentCandidates() throws ManagementOperationFailedException
	{
		VolumeCandidateInfo[] candidates = m_Facade.getFreeExtentVolumeCandidates
			(m_FreeExtentInfo.getVolumeGroupInfo().getRaidLevel(), m_StorageArrayInfo);
		Vector onExtent = new Vector();

		for (int i = 0; i < candidates.length; i++)
		{
			if (m_FreeExtentInfo.getReference().equals(candidates[i].getFreeExtentInfo().getReference()))
			{
				onExtent.addElement(candidates[i]);
			}
		}
		m_Candidates = new VolumeCandidateInfo[onExtent.size()];
		onExtent.copyInto(m_Candidates);
	} // END method readFreeExtentCandidates()


	/**
	 * Fills the capacity with the candidate chosen; Create needs a candidate or drives.
	 */
	public void valueChanged(ListSelectionEvent lse)
	{
		int row = m_Table.getSelectedRow();

		m_CreateButton.setEnabled(row >= 0);
		if ((row >= 0) && !m_ManualJCheckBox.isSelected())
		{
			m_CapacityField.setText(m_CapacityConverter.convertToString
				(m_CandidateModel.getVolumeCandidateInfoFor(m_CandidateSorter.getTrueRowIndex(row)).getUsableSize()));
		}
	} // END method valueChanged()


	/**
	 * Builds the table models from the candidates read and shows the dialog.
	 */
	class CandidatesRead implements BackgroundTaskComplete
	{
		public void done()
		{
			DriveInfo[] driveInfos = m_StorageArrayInfo.getDriveInfos();
			VolumeCandidateInfo defaultCandidate;

			m_BusyWindow.setVisible(false);
			m_BusyWindow = null;

			m_CandidateModel = new VolumeCandidateJTableModel(m_Candidates, m_CapacityConverter);
			m_CandidateSorter = new SortableTableModel(m_CandidateModel);
			if ((driveInfos.length > 0) && (driveInfos[0].getInterfaceType().getDriveType().getValue() == 1))
				m_DriveModel = new ManualScsiDriveSelectionJTableModel(driveInfos, m_CapacityConverter);
			else
				m_DriveModel = new ManualDriveSelectionJTableModel(driveInfos, m_CapacityConverter);
			m_DriveSorter = new SortableTableModel(m_DriveModel);

			showTable(m_CandidateSorter, m_CandidateModel.getSortColumns(), m_CandidateModel.getInitialSortColumn());
			m_Table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			m_RAIDLevelJComboBox.addRAIDLevelChangeListener(m_CandidateModel);
			m_RAIDLevelJComboBox.addRAIDLevelChangeListener(m_DescriptionPane);
			m_RAIDLevelJComboBox.addRAIDLevelChangeListener(CreateVolumeDialog.this);
			if (m_FreeExtentInfo != null)
			{
				m_RAIDLevelJComboBox.setStartupRAIDLevel(m_FreeExtentInfo.getVolumeGroupInfo().getRaidLevel());
			}
			else
			{
				defaultCandidate = m_CandidateModel.getDefaultVolumeCandidateInfo();
				m_RAIDLevelJComboBox.setStartupRAIDLevel((defaultCandidate != null)
					? defaultCandidate.getRaidLevel() : CreateVolumeConstants.PREFERRED_RAID_LEVEL);
			}

			CreateVolumeDialog.super.setVisible(true);
		} // END method done()


		public void handleException(Exception exceptionObj)
		{
			m_BusyWindow.setVisible(false);
			m_BusyWindow = null;
			closeWindow();
			showError(exceptionObj);
		} // END method handleException()

	} // END class CandidatesRead

}
