/*
 * Shows a storage array's event log in a table, with a details pane below it. The log can be
 * filtered to critical entries, and the shown entries can be saved to a file. Reading is done off
 * the event thread: updateEvents runs EventCache.update on a BackgroundTask and hands a copy of
 * the cache to UpdateComplete, whose done replaces m_AllEntries and calls showEntries. showEntries
 * derives m_ShownEntries from m_AllEntries and the check box, and the table model, the selection
 * listener and saveFile all index m_ShownEntries. The frame registers as an array listener when it
 * is built and unregisters on closing, and each array notification reads the log again.
 */
package zaltevo.v0702api03.sam.eventviewer;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.BusyWindow;
import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayEvent;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayListener;
import zaltevo.v0702api03.sam.util.BackgroundTask;
import zaltevo.v0702api03.sam.util.BackgroundTaskComplete;
import zaltevo.v0702api03.sam.util.EventResource;
import zaltevo.v0702api03.sam.util.ExtensionFileFilter;
import zaltevo.v0702api03.sam.util.SamUtilities;
import zaltevo.v0702api03.symbol.EventPriority;
import zaltevo.v0702api03.symbol.MelEntry;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/*
 * EventViewerJFrame.java
 *
 * Class defining the "Event Log" frame: the storage array's major event log,
 * newest event first, with the details of the selected event. The log is
 * read again whenever the array reports a change.
 */
public class EventViewerJFrame extends JFrame implements StorageArrayListener, ListSelectionListener
{
	//Constants definitions
	private static final int MAXIMUM_EVENTS = 100;

	//Data definitions
	private StorageArrayFacade m_StorageArrayFacade;
	/**
	 * Holds the log entries read from the array; updateEvents both updates it and copies it while
	 * holding its lock.
	 */
	private EventCache m_EventCache;
	/**
	 * Fills the details pane for one entry, supplies the table's cell values and prints entries
	 * when saving.
	 */
	private EventDecoder m_EventDecoder;
	/**
	 * Every entry from the last completed read, in cache order; it is replaced only in
	 * UpdateComplete.done.
	 */
	private Vector m_AllEntries = new Vector();
	/**
	 * The entries currently in the table, a filtered subset of m_AllEntries; table row numbers and
	 * the selected row index refer to this vector.
	 */
	private Vector m_ShownEntries = new Vector();

	//Components definition
	private BusyWindow m_BusyWindow;
	private EventTableModel m_EventTableModel = new EventTableModel();
	private JTable m_EventJTable;
	private JTextPane m_DetailsJTextPane;
	private JCheckBox m_CriticalOnlyJCheckBox;
	private JButton m_SaveAsJButton;
	private JButton m_CloseJButton;


	/*
	 * EventViewerJFrame constructor - builds the frame; the log is read when
	 * the frame opens.
	 *
	 * @param frame the frame the event log is placed over.
	 * @param storageArrayFacade the target storage array facade object.
	 */
	public EventViewerJFrame(JFrame frame, StorageArrayFacade storageArrayFacade)
	{
		m_StorageArrayFacade = storageArrayFacade;
		m_EventCache = new EventCache(m_StorageArrayFacade);

		getContentPane().setLayout(new BorderLayout());
		Icon frameIcon = SamResource.getGlobalIcon("ICON_VIEW_EVENT_LOG");
		if (frameIcon != null) {
			setIconImage(((ImageIcon)frameIcon).getImage());
		}
		setTitle(m_StorageArrayFacade.getStorageArrayInfo().getUserAssignedLabel()
			+ EventResource.getString("EV_WINDOW_TITLE"));

		m_CriticalOnlyJCheckBox = new JCheckBox(EventResource.getString("EV_VIEW_CRITICAL_ONLY"));
		m_CriticalOnlyJCheckBox.setMnemonic(EventResource.getChar("EV_VIEW_CRITICAL_ONLY_MNEMONIC"));
		m_CriticalOnlyJCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				showEntries();
			}
		});
		JPanel checkBoxJPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		checkBoxJPanel.add(m_CriticalOnlyJCheckBox);
		getContentPane().add("North", checkBoxJPanel);

		m_EventJTable = new JTable(m_EventTableModel);
		m_EventJTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_EventJTable.getSelectionModel().addListSelectionListener(this);
		// Column 3 is the description, the last heading in EventTableModel, and it is given the
		// most room.
		m_EventJTable.getColumnModel().getColumn(3).setPreferredWidth(300);

		m_DetailsJTextPane = new JTextPane();
		m_DetailsJTextPane.setEditable(false);
		m_EventDecoder = new EventDecoder(m_DetailsJTextPane);
		// Starts the details pane empty, since no row is selected yet.
		m_EventDecoder.displayDetails(null);

		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
			new JScrollPane(m_EventJTable), new JScrollPane(m_DetailsJTextPane));
		split.setDividerLocation(220);
		getContentPane().add("Center", split);

		JPanel buttonJPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 25, 10));
		m_SaveAsJButton = new JButton(SamResource.getGlobalString("SAVE_AS"));
		m_SaveAsJButton.setMnemonic(SamResource.getGlobalChar("SAVE_AS_MNEMONIC"));
		m_SaveAsJButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				saveFile();
			}
		});
		buttonJPanel.add(m_SaveAsJButton);
		m_CloseJButton = new JButton(SamResource.getGlobalString("CLOSE"));
		m_CloseJButton.setMnemonic(SamResource.getGlobalChar("CLOSE_MNEMONIC"));
		m_CloseJButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Closing goes through WINDOW_CLOSING so that the window listener below
				// unregisters from the array before the frame is disposed.
				dispatchEvent(new WindowEvent(EventViewerJFrame.this, WindowEvent.WINDOW_CLOSING));
			}
		});
		buttonJPanel.add(m_CloseJButton);
		getContentPane().add("South", buttonJPanel);

		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent event) {
				// The busy window is created only for this first read. Later reads started by
				// notify run without one, which is why closeBusyWindow checks for null.
				m_BusyWindow = new BusyWindow(EventViewerJFrame.this);
				m_BusyWindow.setVisible(true);
				updateEvents();
			}
			public void windowClosing(WindowEvent event) {
				// Unregisters before disposing so that array notifications stop starting reads for
				// a closed frame.
				m_StorageArrayFacade.removeStorageArrayListener(EventViewerJFrame.this);
				dispose();
			}
		});
		m_StorageArrayFacade.addStorageArrayListener(this);

		setSize(700, 550);
		setLocationRelativeTo(frame);
	}


	/*
	 * updateEvents - reads the new events of the array into the cache in
	 * the background and shows the cache's entries.
	 */
	private void updateEvents()
	{
		// The completion object carries the copied entries from the background thread to done.
		final UpdateComplete updateComplete = new UpdateComplete();

		new BackgroundTask(updateComplete)
		{
			public void performOp() throws Exception
			{
				// Locking the cache keeps an update and its copy together, so overlapping reads of
				// this frame (one from opening, one from notify) do not copy a cache that the
				// other task is still updating.
				synchronized (m_EventCache) {
					m_EventCache.update(MAXIMUM_EVENTS);
					// Copies the cache so that the table keeps a fixed snapshot while later
					// updates change the cache.
					updateComplete.m_Entries = new Vector(m_EventCache);
				}
			}
		}.start();
	}


	/*
	 * showEntries - shows all entries, or only the critical ones, keeping
	 * the selected entry selected.
	 */
	private void showEntries()
	{
		Object selected = null;
		Vector shownEntries = new Vector();

		// The selected entry has to be taken from the old m_ShownEntries before that vector is
		// replaced, because the row index only means something against the list it was shown from.
		if (m_EventJTable.getSelectedRow() >= 0) {
			selected = m_ShownEntries.elementAt(m_EventJTable.getSelectedRow());
		}
		for (int i = 0; i < m_AllEntries.size(); i++) {
			MelEntry entry = (MelEntry)m_AllEntries.elementAt(i);
			// With the box clear, every entry passes; with it checked, only
			// EVENT_PRIORITY_CRITICAL passes. For example, 10 entries of which 3 are critical give
			// 3 rows when checked and 10 when not.
			if (!m_CriticalOnlyJCheckBox.isSelected()
				|| entry.getPriority().getValue() == EventPriority.EVENT_PRIORITY_CRITICAL) {
				shownEntries.addElement(entry);
			}
		}
		m_ShownEntries = shownEntries;
		// The model reads m_ShownEntries directly, so it has to be told after the swap; this also
		// clears the table selection.
		m_EventTableModel.fireTableDataChanged();

		// indexOf uses equals, so the old selection is found again only if the new list holds an
		// equal entry. When selected is null or was filtered out, row is -1 and the details pane
		// is emptied.
		int row = m_ShownEntries.indexOf(selected);
		if (row >= 0) {
			m_EventJTable.setRowSelectionInterval(row, row);
		} else {
			m_EventDecoder.displayDetails(null);
		}
	}


	/*
	 * saveFile - performs a "Save as" of the shown events, one after the
	 * other as the decoder prints them.
	 */
	private void saveFile()
	{
		boolean repeatFlag = true;
		File logFile = null;
		boolean fileExists;
		MessageBox messageBox = null;
		String extension = EventResource.getString("EV_FILE_EXTENSION");
		ExtensionFileFilter fileFilter = new ExtensionFileFilter(extension,
			EventResource.getString("EV_FILE_FILTER_DESCRIPTION"));

		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle(EventResource.getString("EV_SAVE_DIALOG_TITLE"));
		fileChooser.addChoosableFileFilter(fileFilter);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setFileFilter(fileFilter);
		int retVal = fileChooser.showSaveDialog(this);
		// The loop repeats only when the user declines to overwrite an existing file; cancelling
		// the chooser ends it with nothing written.
		while (repeatFlag && retVal == JFileChooser.APPROVE_OPTION) {
			// The filter's extension is appended when the chosen name lacks it, and the existence
			// check uses that final name.
			logFile = new File(SamUtilities.addExtensionIfNeeded(
				fileChooser.getSelectedFile().getAbsolutePath(), extension));
			fileExists = logFile.exists();
			if (fileExists) {
				messageBox = new MessageBox(this, getTitle(), SamResource.getGlobalString("FILE_OVERWRITE_CONFIRM"),
					MessageBox.ICON_QUESTION, MessageBox.MB_YESNO, MessageBox.DEF_BUTTON1, true);
				messageBox.setVisible(true);
			}
			// messageBox is set only when fileExists is true, so its response is read only in that
			// case.
			if (fileExists && messageBox.getResponse() != MessageBox.ID_YES) {
				retVal = fileChooser.showSaveDialog(this);
			} else {
				repeatFlag = false;
				Trace.println(11, "EventViewerJFrame: saving " + m_ShownEntries.size() + " events to " + logFile);
				// try-with-resources closes the writer whether writing succeeds or fails. An
				// IOException shows an error box, and the loop still ends because repeatFlag is
				// already false.
				try (PrintWriter outFile = new PrintWriter(new FileWriter(logFile))) {
					for (int i = 0; i < m_ShownEntries.size(); i++) {
						// Entries are written in table order, so a filtered view saves only the
						// critical entries.
						m_EventDecoder.print((MelEntry)m_ShownEntries.elementAt(i), outFile);
					}
				} catch (IOException exception) {
					new MessageBox(this, getTitle(), SamResource.getGlobalString("ERROR_WRITING_FILE"),
						MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1, true).setVisible(true);
				}
			}
		}
	}


	/*
	 * notify - the array changed or logged a critical event: read the log again.
	 */
	public void notify(StorageArrayEvent storageArrayEvent)
	{
		Trace.println(11, "EventViewerJFrame: storage array event " + storageArrayEvent.getEventType());
		// Each notification starts a full read, whatever the event type.
		updateEvents();
	}


	/*
	 * valueChanged - shows the details of the selected event.
	 */
	public void valueChanged(ListSelectionEvent listSelectionEvent)
	{
		// Adjusting events are skipped. A cleared selection (row -1, as after
		// fireTableDataChanged) leaves the pane as showEntries set it.
		if (!listSelectionEvent.getValueIsAdjusting() && m_EventJTable.getSelectedRow() >= 0) {
			m_EventDecoder.displayDetails((MelEntry)m_ShownEntries.elementAt(m_EventJTable.getSelectedRow()));
		}
	}


	/*
	 * UpdateComplete class - shows the entries read by updateEvents.
	 */
	class UpdateComplete implements BackgroundTaskComplete
	{
		/**
		 * Written by performOp on the background task and read in done.
		 */
		Vector m_Entries;

		public void done()
		{
			closeBusyWindow();
			// Replacing the whole list and then filtering again applies the current check box
			// state and the old selection to the new entries.
			m_AllEntries = m_Entries;
			showEntries();
		}

		public void handleException(Exception exception)
		{
			String message = "";

			closeBusyWindow();
			// Only a ManagementOperationFailedException carries a return code that is turned into
			// error text here.
			if (exception instanceof ManagementOperationFailedException) {
				message = SamResource.getErrorString(
					((ManagementOperationFailedException)exception).getJALReturnCode());
			}
			Trace.println(11, "EventViewerJFrame: reading the event log failed: " + message);
			new MessageBox(EventViewerJFrame.this, getTitle(), message, MessageBox.ICON_ERROR,
				MessageBox.MB_OK, MessageBox.DEF_BUTTON1, true).setVisible(true);
		}

		private void closeBusyWindow()
		{
			if (m_BusyWindow != null) {
				// The busy window is closed by dispatching WINDOW_CLOSING to it. The field is then
				// cleared, so later completions skip this step.
				m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
				m_BusyWindow = null;
			}
		}
	}


	/*
	 * EventTableModel class - one row per shown entry; the columns are the
	 * decoder's date, priority, category and description.
	 */
	class EventTableModel extends AbstractTableModel
	{
		private final String[] m_ColumnHeadings =
		{
			EventResource.getString("EV_COLUMN_DATE_TIME"),
			EventResource.getString("EV_COLUMN_PRIORITY"),
			EventResource.getString("EV_COLUMN_CATEGORY"),
			EventResource.getString("EV_COLUMN_DESCRIPTION")
		};

		public int getColumnCount()
		{
			return m_ColumnHeadings.length;
		}

		public String getColumnName(int column)
		{
			return m_ColumnHeadings[column];
		}

		public int getRowCount()
		{
			// The row count comes from m_ShownEntries, the same vector getValueAt indexes, so the
			// rows follow the filtered view.
			return m_ShownEntries.size();
		}

		public Object getValueAt(int row, int column)
		{
			// The decoder turns an entry and a column index from 0 to 3 into the cell value, in
			// the same order as the headings above.
			return m_EventDecoder.getColumnObject((MelEntry)m_ShownEntries.elementAt(row), column);
		}
	}
}
