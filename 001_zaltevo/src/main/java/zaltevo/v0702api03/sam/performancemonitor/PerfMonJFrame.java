package zaltevo.v0702api03.sam.performancemonitor;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.BusyWindow;
import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.SortableJTable;
import zaltevo.v0702api03.sam.SortableTableModel;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.util.BackgroundTask;
import zaltevo.v0702api03.sam.util.BackgroundTaskComplete;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.help.HelpBroker;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;

/*
 * PerfMonJFrame.java
 *
 * Class defining the "Performance Monitor" frame: a table with the figures
 * of the storage array, its controllers and its volumes, refreshed from the
 * controllers' performance counters at the polling interval while
 * monitoring runs.
 */
public class PerfMonJFrame extends JFrame
{
	//Constants definitions
	private static final String ACTION_START = "Start";
	private static final String ACTION_STOP = "Stop";
	private static final String ACTION_SETTINGS = "Settings";
	private static final String ACTION_CLOSE = "Close";
	private static final int DEFAULT_POLL_INTERVAL = 5;
	private static final int COUNTER_UPDATE_INTERVAL = 1;

	//Data definitions
	private StorageArrayFacade m_StorageArrayFacade;
	private HelpBroker m_HelpBroker;
	private ControllerSpecifier[] m_Specifiers;
	private RowData[] m_AllRowData;
	private RowData[] m_ShownRowData;
	private int m_PollingInterval = DEFAULT_POLL_INTERVAL;
	private Timer m_PollingTimer;
	private boolean m_RefreshInProgress = false;

	//Components definition
	private BusyWindow m_BusyWindow;
	private PerfMonTableModel m_PerfMonTableModel;
	private SortableJTable m_PerfMonJTable;
	private Counter m_Counter;
	private JButton m_StartJButton;
	private JButton m_StopJButton;
	private JButton m_SettingsJButton;
	private JButton m_CloseJButton;

	//Button Listener definition
	private ButtonListener m_ButtonListener = new ButtonListener();


	/*
	 * PerfMonJFrame constructor - builds the frame with one row for every
	 * device of the storage array; monitoring starts with the Start button.
	 *
	 * @param frame the frame the monitor is placed over.
	 * @param storageArrayFacade the target storage array facade object.
	 * @param helpBroker the help broker, may be null.
	 */
	public PerfMonJFrame(JFrame frame, StorageArrayFacade storageArrayFacade, HelpBroker helpBroker)
	{
		m_StorageArrayFacade = storageArrayFacade;
		m_HelpBroker = helpBroker;

		m_Specifiers = ControllerSpecifier.buildFullArray(m_StorageArrayFacade);
		m_AllRowData = RowData.buildDefaultRowData(m_Specifiers);
		m_ShownRowData = m_AllRowData;
		m_PollingTimer = new Timer(m_PollingInterval * 1000, new PollingListener());

		buildFrame();
		setSize(750, 350);
		setLocationRelativeTo(frame);
	}


	/*
	 * buildFrame - this method builds the table, the elapsed time and the buttons.
	 */
	private void buildFrame()
	{
		getContentPane().setLayout(new BorderLayout());

		Icon frameIcon = SamResource.getGlobalIcon("ICON_PERFORMANCE_MONITOR");
		if (frameIcon != null) {
			setIconImage(((ImageIcon)frameIcon).getImage());
		}
		setTitle(m_StorageArrayFacade.getStorageArrayInfo().getUserAssignedLabel()
			+ Resource.getString("WINDOW_TITLE"));

		//The table, its cells drawn by the performance monitor's renderer
		m_PerfMonTableModel = new PerfMonTableModel(m_ShownRowData);
		m_PerfMonJTable = new SortableJTable(new SortableTableModel(m_PerfMonTableModel));
		PerfTableCellRenderer renderer = new PerfTableCellRenderer();
		m_PerfMonJTable.setDefaultRenderer(Object.class, renderer);
		m_PerfMonJTable.setDefaultRenderer(Number.class, renderer);
		m_PerfMonJTable.setDefaultRenderer(Double.class, renderer);
		getContentPane().add("Center", new JScrollPane(m_PerfMonJTable));

		//Elapsed time and buttons
		JPanel buttonJPanel = new JPanel();
		buttonJPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 10));
		getContentPane().add("South", buttonJPanel);

		buttonJPanel.add(new JLabel(Resource.getString("ELAPSED_TIME_LABEL_TEXT")));
		m_Counter = new Counter(COUNTER_UPDATE_INTERVAL);
		buttonJPanel.add(m_Counter);

		m_StartJButton = addButton(buttonJPanel, Resource.getString("START_BUTTON_TEXT"),
			Resource.getChar("START_BUTTON_MNEMONIC"), ACTION_START);
		m_StopJButton = addButton(buttonJPanel, Resource.getString("STOP_BUTTON_TEXT"),
			Resource.getChar("STOP_BUTTON_MNEMONIC"), ACTION_STOP);
		m_SettingsJButton = addButton(buttonJPanel, Resource.getString("SETTINGS_BUTTON_TEXT"),
			Resource.getChar("SETTINGS_BUTTON_MNEMONIC"), ACTION_SETTINGS);
		m_CloseJButton = addButton(buttonJPanel, SamResource.getGlobalString("CLOSE"),
			SamResource.getGlobalChar("CLOSE_MNEMONIC"), ACTION_CLOSE);
		m_StopJButton.setEnabled(false);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				stopMonitoring();
				dispose();
			}
		});
	}


	private JButton addButton(JPanel panel, String text, char mnemonic, String action)
	{
		JButton button = new JButton(text);
		button.setMnemonic(mnemonic);
		button.setActionCommand(action);
		button.addActionListener(m_ButtonListener);
		panel.add(button);
		return button;
	}


	/*
	 * startMonitoring - reads the starting counters of every controller
	 * in the background, then starts the polling timer.
	 */
	private void startMonitoring()
	{
		m_StartJButton.setEnabled(false);
		m_BusyWindow = new BusyWindow(this);
		m_BusyWindow.setVisible(true);

		new BackgroundTask(new StartComplete())
		{
			public void performOp() throws Exception
			{
				for (int i = 0; i < m_Specifiers.length; i++) {
					if (m_Specifiers[i].initializeStartingValues(m_StorageArrayFacade)
						!= ControllerSpecifier.REFRESH_SUCCESSFUL) {
						throw new ManagementOperationFailedException(
							m_Specifiers[i].getLastExceptionsReturnCode());
					}
				}
			}
		}.start();
	}


	/*
	 * stopMonitoring - stops the polling timer and the elapsed time.
	 */
	void stopMonitoring()
	{
		m_PollingTimer.stop();
		m_Counter.stop();
		m_StopJButton.setEnabled(false);
		m_StartJButton.setEnabled(true);
	}


	/*
	 * showSettings - shows the settings dialog; its choices take effect when
	 * it closes with OK.
	 */
	private void showSettings()
	{
		final PerfMonSettingsJDialog settingsDialog = new PerfMonSettingsJDialog(this, m_HelpBroker);

		settingsDialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				if (settingsDialog.getSettingsChangedState() == PerfMonSettingsJDialog.SETTINGS_CHANGED) {
					applySettings(settingsDialog.getRowData(), settingsDialog.getPollingInterval());
				}
			}
		});
		settingsDialog.showDialog(m_ShownRowData, m_Specifiers, m_PollingInterval);
	}


	/*
	 * applySettings - shows the rows equal to the selected ones and polls at
	 * the new interval. Every row keeps being computed, so a row shown again
	 * has its figures at once.
	 */
	private void applySettings(RowData[] selection, int pollingInterval)
	{
		RowData[] shownRowData = new RowData[selection == null ? 0 : selection.length];

		for (int i = 0; i < shownRowData.length; i++) {
			for (int j = 0; j < m_AllRowData.length; j++) {
				if (m_AllRowData[j].equals(selection[i])) {
					shownRowData[i] = m_AllRowData[j];
				}
			}
		}
		m_ShownRowData = shownRowData;
		m_PerfMonTableModel.setNewRowData(m_ShownRowData);

		m_PollingInterval = pollingInterval;
		m_PollingTimer.setInitialDelay(m_PollingInterval * 1000);
		m_PollingTimer.setDelay(m_PollingInterval * 1000);
		if (m_PollingTimer.isRunning()) {
			m_PollingTimer.restart();
		}
		Trace.println(13, "Performance monitor polls every " + m_PollingInterval + " seconds");
	}


	/*
	 * refresh - reads every controller's counters in the background and
	 * computes the rows from them.
	 */
	private void refresh()
	{
		if (m_RefreshInProgress) {
			Trace.println(13, "Performance monitor: previous refresh still running");
			return;
		}
		m_RefreshInProgress = true;

		final RefreshComplete refreshComplete = new RefreshComplete();
		new BackgroundTask(refreshComplete)
		{
			public void performOp() throws Exception
			{
				for (int i = 0; i < m_Specifiers.length; i++) {
					int returnCode = m_Specifiers[i].refreshStatistics(m_StorageArrayFacade);
					if (returnCode == ControllerSpecifier.JAL_EXCEPTION_OCCURRED) {
						throw new ManagementOperationFailedException(
							m_Specifiers[i].getLastExceptionsReturnCode());
					}
					if (returnCode == ControllerSpecifier.MISMATCHED_BOOT_TIMES) {
						refreshComplete.m_Rebooted = true;
					}
				}
			}
		}.start();
	}


	/*
	 * showError - stops monitoring and reports a failed request.
	 */
	private void showError(Exception exception)
	{
		String message = "";

		stopMonitoring();
		if (exception instanceof ManagementOperationFailedException) {
			message = SamResource.getErrorString(
				((ManagementOperationFailedException)exception).getJALReturnCode());
		}
		Trace.println(13, "Performance monitor request failed: " + message);
		new MessageBox(this, getTitle(), message, MessageBox.ICON_ERROR, MessageBox.MB_OK,
			MessageBox.DEF_BUTTON1, true).setVisible(true);
	}


	/*
	 * StartComplete class - starts polling once the starting counters are read.
	 */
	class StartComplete implements BackgroundTaskComplete
	{
		public void done()
		{
			m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
			for (int i = 0; i < m_AllRowData.length; i++) {
				m_AllRowData[i].zeroData();
			}
			m_PerfMonTableModel.setNewRowData(m_ShownRowData);
			m_Counter.reset();
			m_Counter.start();
			m_PollingTimer.start();
			m_StopJButton.setEnabled(true);
		}

		public void handleException(Exception exception)
		{
			m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
			showError(exception);
		}
	}


	/*
	 * RefreshComplete class - shows the figures computed from the new counters.
	 * After a reboot of the array the counters are started again.
	 */
	class RefreshComplete implements BackgroundTaskComplete
	{
		boolean m_Rebooted = false;

		public void done()
		{
			m_RefreshInProgress = false;
			if (!m_PollingTimer.isRunning()) {
				return;
			}
			if (m_Rebooted) {
				stopMonitoring();
				startMonitoring();
				return;
			}
			for (int i = 0; i < m_AllRowData.length; i++) {
				m_AllRowData[i].computeData();
			}
			m_PerfMonTableModel.setNewRowData(m_ShownRowData);
		}

		public void handleException(Exception exception)
		{
			m_RefreshInProgress = false;
			if (m_PollingTimer.isRunning()) {
				showError(exception);
			}
		}
	}


	/*
	 * PollingListener class - refreshes at every tick of the polling timer.
	 */
	class PollingListener implements ActionListener
	{
		public void actionPerformed(ActionEvent actionEvent)
		{
			refresh();
		}
	}


	/*
	 * ButtonListener Class - the buttons are keyed using their action commands.
	 */
	class ButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent actionEvent)
		{
			if (actionEvent.getActionCommand().equals(ACTION_START)) {
				startMonitoring();
			} else if (actionEvent.getActionCommand().equals(ACTION_STOP)) {
				stopMonitoring();
			} else if (actionEvent.getActionCommand().equals(ACTION_SETTINGS)) {
				showSettings();
			} else if (actionEvent.getActionCommand().equals(ACTION_CLOSE)) {
				dispatchEvent(new WindowEvent(PerfMonJFrame.this, WindowEvent.WINDOW_CLOSING));
			}
		}
	}
}
