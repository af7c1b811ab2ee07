package zaltevo.v0702api03.sam.recoveryguru;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.BusyWindow;
import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.v0702api03.sam.RecoveryUtil;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.ControllerInfo;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.util.BackgroundTask;
import zaltevo.v0702api03.sam.util.BackgroundTaskComplete;
import zaltevo.v0702api03.sam.util.ExtensionFileFilter;
import zaltevo.v0702api03.sam.util.SamUtilities;
import zaltevo.v0702api03.symbol.FailureTypeEntry;
import zaltevo.v0702api03.symbol.RecoveryFailureType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/*
 * RecGuruJFrame.java
 *
 * Class defining the "Recovery Guru" frame.
 * 
 */


public class RecGuruJFrame extends javax.swing.JFrame implements ListSelectionListener {

	/* 
	 * Member variables definitions
	 */

	//Constants definitions
	private static final String ACTION_SAVE_AS = "Save As";
	private static final String ACTION_RECHECK = "Recheck";
	private static final String ACTION_CLOSE = "Close";
	private static final String ACTION_HELP = "Help";

	//JList definition
	JList m_SummaryJList;
	Vector m_FilteredFailureList = new Vector();
	String m_FontName;
	int m_FontSize;

	//Components definition
	private BusyWindow m_BusyWindow;
	private JScrollPane m_SummaryJScrollPane;
	private JScrollPane m_RecoveryTextJScrollPane = new JScrollPane();
	private JScrollPane m_DetailedInfoJScrollPane = new JScrollPane();
	StorageArrayFacade m_StorageArrayFacade;
	private MyJEditorPane m_RecoveryTextJEditorPane;
	private MyJTextPane m_DetailedInfoJTextPane;
	private JPanel m_ButtonJPanel;
	private JButton m_SaveAsJButton;
	private JButton m_RecheckJButton;
	private JButton m_CloseJButton;
	private JButton m_HelpJButton;

	//Button Listener definition
	private ButtonListener m_ButtonListener = new ButtonListener();

	//Other definitions
	private MyKeyListener m_MyKeyListener = new MyKeyListener(this);
	private MyFocusListener m_MyFocusListener = new MyFocusListener(this);
	private DetailedInfo m_DetailedInfo = new DetailedInfo();
	private MessageBox m_MessageBox;
	private JFrame m_BusyWindowParent;
	private boolean m_RecGuruJFrameBuilt = false;
	private HelpBroker m_HelpBroker;


	/*
	 * RecGuruJFrame constructor - this constructor instantiates a 
	 * RecGuruJFrame object.
	 * 
	 * @param frame the parent frame for busy windows.
	 * @param storageArrayFacade the target storage array facade object.
	 * @param helpBroker the help broker, may be null.
	 */
	public RecGuruJFrame(JFrame frame, StorageArrayFacade storageArrayFacade, HelpBroker helpBroker) 
	{
		// Initialize member variables
		m_BusyWindowParent = frame;
		// Nothing is built here; the components are created only when the first refresh finds at
		// least one failure (see updateRecGuruJFrame).
		m_StorageArrayFacade = storageArrayFacade;
		m_HelpBroker = helpBroker;

		//Set the size of this frame
		setSize(650,550);
	}


	/*
	 * buildDialog - this method builds this dialog.
	 */
	private void buildDialog() 
	{
		// Runs at most once, only from updateRecGuruJFrame when the filtered list is non-empty. At
		// the end it sets m_RecGuruJFrameBuilt and makes this frame the parent of later busy
		// windows.
		getContentPane().setLayout(new BorderLayout());
		
		Icon optimalIcon =  
			SamResource.getGlobalIcon("ICON_RECOVERY_GURU_OPTIMAL");
		if (optimalIcon != null) {
			// The cast assumes getGlobalIcon returns an ImageIcon; any other Icon type throws
			// ClassCastException here.
			setIconImage(((ImageIcon)optimalIcon).getImage());
		}

		//Set the title of the main frame
		setTitle(
			new StringBuffer(
				String.valueOf(m_StorageArrayFacade.getStorageArrayInfo().getUserAssignedLabel())).
				append(RecGuruResource.getString("DASH")).
				append(RecGuruResource.getString("WINDOW_TITLE")).
				toString());

		if (m_HelpBroker != null) {
			m_HelpBroker.enableHelpKey(getRootPane(), "recovery_guru", null);
		}
		// 
		// Add the support for the buttons to the screen
		// 
		
		//Create JPanel to display the buttons with FlowLayout
		m_ButtonJPanel = new JPanel();
		m_ButtonJPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 25, 15));
		getContentPane().add("South", m_ButtonJPanel);

		m_SaveAsJButton = new JButton();
		m_SaveAsJButton.setText(SamResource.getGlobalString("SAVE_AS"));
		m_SaveAsJButton.setMnemonic(SamResource.getGlobalChar("SAVE_AS_MNEMONIC"));
		m_SaveAsJButton.setActionCommand(ACTION_SAVE_AS);
		m_ButtonJPanel.add(m_SaveAsJButton);
		
		m_RecheckJButton = new JButton();
		m_RecheckJButton.setText(RecGuruResource.getString("RECHECK"));
		m_RecheckJButton.setMnemonic(RecGuruResource.getChar("RECHECK_MNEMONIC"));
		m_RecheckJButton.setActionCommand(ACTION_RECHECK);
		m_ButtonJPanel.add(m_RecheckJButton);
		
		m_CloseJButton = new JButton();
		m_CloseJButton.setText(SamResource.getGlobalString("CLOSE"));
		m_CloseJButton.setMnemonic(SamResource.getGlobalChar("CLOSE_MNEMONIC"));
		m_CloseJButton.setActionCommand(ACTION_CLOSE);
		m_ButtonJPanel.add(m_CloseJButton);
		
		m_HelpJButton = new JButton();
		m_HelpJButton.setText(SamResource.getGlobalString("HELP"));
		m_HelpJButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
		m_HelpJButton.setActionCommand(ACTION_HELP);
		m_ButtonJPanel.add(m_HelpJButton);

		if (m_HelpBroker != null) {
			m_HelpBroker.enableHelpOnButton(m_HelpJButton, "recovery_guru", null);
		}
       		// The help ID is set even when there is no help broker.
       		CSH.setHelpIDString(m_HelpJButton, "recovery_guru");

            
		// 
		// Add the support for the main area of the screen
		// 
		
		//Create the SummarJList object
		m_SummaryJList = new JList(new Vector(m_FilteredFailureList));
		// The list model holds a copy of m_FilteredFailureList. A recheck that clears and refills
		// the vector does not change the display until setListData is called.
		m_SummaryJList.setCellRenderer(new SummaryListCellRenderer());
		m_SummaryJList.addListSelectionListener(this);
		m_SummaryJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		//Create the scroll pane for the SummarJList object
		m_SummaryJScrollPane = new JScrollPane(m_SummaryJList);
		
		// The list's font is captured once, so the titled borders here and the ones rebuilt by
		// MyFocusListener share the same name and size.
		m_FontName = m_SummaryJList.getFont().getName();
		m_FontSize = m_SummaryJList.getFont().getSize();
		m_SummaryJScrollPane.setBorder(
			BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(Color.gray), 
				RecGuruResource.getString("SUMMARY"),
				TitledBorder.LEFT,
				TitledBorder.TOP,
				new Font(m_FontName, Font.BOLD, m_FontSize)));

		//Create the MyJTextPane object which will contain the 
		//detailed information of the failure and add it into the 
		//scroll pane
		m_DetailedInfoJTextPane = new MyJTextPane(this);
		m_DetailedInfoJTextPane.setEditable(false);
		m_DetailedInfoJScrollPane = new JScrollPane(m_DetailedInfoJTextPane);
		m_DetailedInfoJScrollPane.setBorder(
			BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(Color.gray), 
				RecGuruResource.getString("DETAILS"),
				TitledBorder.LEFT,
				TitledBorder.TOP,
				new Font(m_FontName, Font.BOLD, m_FontSize)));

		//Create the MyJEditorPane object which will contain the recovery
		//procedure file, and add its hyperlink listener
		m_RecoveryTextJEditorPane = new MyJEditorPane(this);
		m_RecoveryTextJEditorPane.setEditable(false);
		m_RecoveryTextJEditorPane.addHyperlinkListener(new MyHyperlinkListener());

		//Create the JScrollPane for the recovery procedure JEditorPane
		m_RecoveryTextJScrollPane = new JScrollPane(m_RecoveryTextJEditorPane);
		m_RecoveryTextJScrollPane.setBorder(
			BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(Color.gray), 
				RecGuruResource.getString("RECOVERY_PROCEDURE"),
				TitledBorder.LEFT,
				TitledBorder.TOP,
				new Font(m_FontName, Font.BOLD, m_FontSize)));

		//Create the JSplitPane to wrap the summary pane and the 
		//detailed information pane
		JSplitPane top = new JSplitPane(
		JSplitPane.HORIZONTAL_SPLIT, 
		m_SummaryJScrollPane, m_DetailedInfoJScrollPane);
		// Divider positions are in pixels. 295 of the 650-pixel width goes to the summary; 165 of
		// the 550-pixel height goes to the top row.
		top.setDividerLocation(295);

		//Create the JSplitPane to wrap the summary pane, the detailed information
		//pane and the recovery procedure pane
		JSplitPane split = new JSplitPane(
			JSplitPane.VERTICAL_SPLIT, top, m_RecoveryTextJScrollPane);
		split.setDividerLocation(165);
		getContentPane().add("Center", split);

		// 
		// Add listeners
		// 
		m_SaveAsJButton.addActionListener(m_ButtonListener);
		m_CloseJButton.addActionListener(m_ButtonListener);
		m_RecheckJButton.addActionListener(m_ButtonListener);
		m_HelpJButton.addActionListener(m_ButtonListener);

		// Escape released on any of these components triggers Close (see MyKeyListener).
		m_SaveAsJButton.addKeyListener(m_MyKeyListener);
		m_CloseJButton.addKeyListener(m_MyKeyListener);
		m_RecheckJButton.addKeyListener(m_MyKeyListener);
		m_HelpJButton.addKeyListener(m_MyKeyListener);
		m_SummaryJList.addKeyListener(m_MyKeyListener);
		m_RecoveryTextJEditorPane.addKeyListener(m_MyKeyListener);
		m_DetailedInfoJTextPane.addKeyListener(m_MyKeyListener);

		m_RecoveryTextJEditorPane.addFocusListener(m_MyFocusListener);
		m_DetailedInfoJTextPane.addFocusListener(m_MyFocusListener);
		
		// Tab order is list, details, recovery procedure, then the buttons in panel order. Help
		// links back to the list to close the cycle.
		m_SummaryJList.setNextFocusableComponent(m_DetailedInfoJTextPane);
		m_DetailedInfoJTextPane.setNextFocusableComponent(m_RecoveryTextJEditorPane);
		m_RecoveryTextJEditorPane.setNextFocusableComponent(m_SaveAsJButton);
		m_HelpJButton.setNextFocusableComponent(m_SummaryJList);

		//Indicate that the form has been built
		m_RecGuruJFrameBuilt = true;

		//Since the dialog was built correctly, set
		//the caller to this for all future busy
		//windows generated by this dialog
		m_BusyWindowParent = this;
	}


	/*
	 * buildFilteredList - this method filters the list of failures
	 * depending of the failure type. Only one power supply and one
	 * environmental failure is returned by this method.
	 *
	 * @param failureList the list of failures to process.
	 */
	final void buildFilteredList(FailureTypeEntry failureList[]) 
	{
		// Only the first entry of type 1 and the first of type 2 are kept. Every other type is
		// kept in order, duplicates included. For example, types [1,3,1,2,2] become [1,3,2].
		int powerIndicator = 0;
		int tempIndicator = 0;

		//Initialize the filtered failure list
		m_FilteredFailureList.removeAllElements();
		// This runs after the clear and before the loop. Its entries go to index 0, so they come
		// before every array entry. With two matching controllers, the later one ends up first.
		checkMemoryParityError();

		//Read the failureList and filter out redundancy power and
		//temperature problems.
		for (int ii=0; ii<failureList.length; ii++) {
			// Every entry must have a non-null recovery failure type, or this throws.
			int failureType = failureList[ii].getRecFailureType().getValue();

			//If failure type is a power problem then only add the failure
			//type to the vector if one hadn't been added before
			if (failureType == 1) {
				if (powerIndicator == 0) {
					//Switch to "1" to indicate that a power problem
					//was already added
					powerIndicator = 1;
				} else {
					//Move to the next failureList entry
					continue;	
				}

				//If failure type is a temperature problem then only add 
				//the failure type to the vector if one hadn't been added 
				//before
			} else if (	failureType == 2) {
				if (tempIndicator == 0) {
					//Switch to "1" to indicate that a temperature
					//problem was already added
					tempIndicator = 1;
				} else {
					//Move to the next failureList entry
					continue;
				}
			}
				
			//Add failure type to the vector
			m_FilteredFailureList.addElement(failureList[ii]);
		}
	}


	/*
	 * buildSummaryList - this method creates the list of failures in the
	 * SummaryList object to display.
	 */
	public void buildSummaryList() 
	{
		// A non-null m_BusyWindow marks a refresh in progress. done and handleException clear it,
		// and any call made meanwhile is dropped.
		if (m_BusyWindow != null) {
			Trace.println(14, "buildSummaryList: Exiting because a refresh is already in progress");
			return;
		}

		// Until the dialog is built, the busy window belongs to the caller's frame; after that it
		// belongs to this frame.
		m_BusyWindow = new BusyWindow(m_BusyWindowParent);
		m_BusyWindow.setVisible(true);

		new BackgroundTask(new BuildSummaryListComplete()) 
		{
				public void performOp() throws Exception 
				{
					// Both the fetch and the filtering run inside performOp. The result reaches
					// the screen only through BuildSummaryListComplete.
					FailureTypeEntry failures[] = m_StorageArrayFacade.getRecoveryFailureList();
					buildFilteredList(failures);
					Trace.println(14, "buildSummaryList: retrieving recovery failure list");
				}
		}.start();
	}

	/**
	 * Each controller whose status value is 1 is pinged. A ping that fails with return code 31
	 * adds a type 11 entry for that controller at the front of the filtered list. Other failures
	 * are only traced, and a successful ping adds nothing.
	 */
	private void checkMemoryParityError() {
		// create the failure type
		FailureTypeEntry failureEntry = new FailureTypeEntry();

		//Get all controllers
		ControllerInfo[] controllerInfos = m_StorageArrayFacade.getStorageArrayInfo().getControllerInfos();
		for (int i = 0; i < controllerInfos.length; i++) {
			// only handle controllers with status value 1
			if (controllerInfos[i].getStatus().getValue() != 1)
				continue;
											
			try {
				// ping the controller
				m_StorageArrayFacade.pingController(controllerInfos[i]);
									
			} catch (ManagementOperationFailedException mofe) {
				// return code 31 marks a memory parity error
				if (mofe.getJALReturnCode().getValue() == 31) {
					// set each failure
					failureEntry = new FailureTypeEntry();
					failureEntry.setRecFailureType(new RecoveryFailureType(11));
					failureEntry.setMemParityError(controllerInfos[i].getControllerRef());
					m_FilteredFailureList.insertElementAt(failureEntry, 0);
				} else {
					// The return code is traced in hex together with the controller serial number.
					Trace.printf(14, "pingController exception %x detected on controller %s\n", new Integer(mofe.getJALReturnCode().getValue()), controllerInfos[i].getSerialNumber()); 
				}
									 
			}
		}
	}

	/*
	 * destroyRecGuruJFrame - this method destroys this dialog.
	 */
	public void destroyRecGuruJFrame() 
	{
		// This goes through the frame's normal window-closing handling, the same as the title-bar
		// close. The default close operation decides whether the frame is hidden or disposed.
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}


	/*
	 * saveFile - this method performs a "Save as" of the recovery procedure.
	 */
	private void saveFile() 
	{
		// The chooser reopens only when the user declines to overwrite an existing file. The loop
		// ends on cancel or after one write attempt.
		boolean repeatFlag = true;
		File  htmlFile = null;
		boolean fileExists;
		int retVal = 0;
		String extension = RecGuruResource.getString("HTML_EXTENSION");
		String description = RecGuruResource.getString("FILTER_DESCRIPTION");
		ExtensionFileFilter fileFilter = new ExtensionFileFilter(extension, description);

		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle(RecGuruResource.getString("SAVE_DIALOG_TITLE"));
		fileChooser.addChoosableFileFilter(fileFilter);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setFileFilter(fileFilter);
		retVal = fileChooser.showSaveDialog(this);
		while (repeatFlag && retVal == JFileChooser.APPROVE_OPTION) {
			htmlFile = 
				new File(SamUtilities.addExtensionIfNeeded(
					fileChooser.getSelectedFile().getAbsolutePath(), extension));
			fileExists = htmlFile.exists();
			if (fileExists) {
				m_MessageBox = 
					new MessageBox(this, RecGuruResource.getString("WINDOW_TITLE"),
						SamResource.getGlobalString("FILE_OVERWRITE_CONFIRM"), 
						1, 8,
						10, true);
				m_MessageBox.setVisible(true);
			}
			// m_MessageBox is read only when fileExists is true, so it is always the overwrite box
			// just shown. Any response other than 14 reopens the chooser.
			if (fileExists && (m_MessageBox.getResponse() != 14)) {
				retVal = fileChooser.showSaveDialog(this);
			} else {
				repeatFlag = false;
				try {
					FileOutputStream out = new FileOutputStream(htmlFile);
					// The saved file is the details HTML followed by the current recovery pane
					// text.
					String path = 
						new StringBuffer(String.valueOf(m_DetailedInfo.buildHTMLDetailedInfo())).
							append(m_RecoveryTextJEditorPane.getText()).toString();

					// getBytes uses the platform default charset.
					byte buf[] = path.getBytes();
					out.write(buf);
					out.close();
				} catch (IOException ef) {
					m_MessageBox = new MessageBox(this, RecGuruResource.getString("WINDOW_TITLE"),
						SamResource.getGlobalString("ERROR_WRITING_FILE"),  
						2, 4,
						10);
					m_MessageBox.setVisible(true);
				}
			}
		}
	}


	/*
	 * setVisible - this method makes this dialog visible to the user
	 * with the detailed information about the failure type chosen.
	 *
	 * @param newVisible
	 */
	public void setVisible(boolean newVisible) 
	{
		// Passing true does not show the frame directly. It starts a refresh, and the frame
		// appears only if failures are found.
		if (newVisible) {
			buildSummaryList();
		} else {
			// Hiding passes straight through; the window-closing path reaches here.
			super.setVisible(newVisible);
		}
	}
		

	/*
	 * updateRecGuruJFrame - this method updates the recovery guru
	 * dialog depending on the contents of the filtered failure list.
	 */
	private void updateRecGuruJFrame() 
	{
		// With no failures the user gets a message. A built frame is closed; an unbuilt frame is
		// never shown.
		if (m_FilteredFailureList.isEmpty()) {
			//Tell the user that no failures were detected
			new MessageBox(this,
				RecGuruResource.getString("WINDOW_TITLE"), 
				RecGuruResource.getString("NO_FAILURES_DETECTED"), 
				3, 4, 
				10, true).setVisible(true);
			if (m_RecGuruJFrameBuilt) {
				destroyRecGuruJFrame();
			}
		} else {

			if (m_RecGuruJFrameBuilt) {
				m_SummaryJList.setListData(new Vector(m_FilteredFailureList));
			} else {
				//If the dialog was not built before, build it now
				buildDialog();
				// super is called to bypass the override above, which would start another refresh
				// instead of showing the frame.
				super.setVisible(true);
			}
			//Set the default selection of the JList to the first
			//entry and display the detailed information for the
			//selected failure
			m_SummaryJList.setSelectedIndex(0);
			m_SummaryJList.requestFocus();
			repaint();
		}
	}


	/*
	 * ListSelectionEvent handling method - when the user selects a 
	 * failure to inspect, the selection causes this event to be
	 * fired.
	 *
	 * @param listSelectionEvent the event associated with this method.
	 */
	public void valueChanged(ListSelectionEvent listSelectionEvent) 
	{
		Cursor savedCursor = getCursor(); 
		URL recoveryLoc;
		StringBuffer  htmlFileName;

		// Intermediate adjusting events are ignored. A null value means the selection was cleared,
		// for example by setListData.
		if (!listSelectionEvent.getValueIsAdjusting()) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			JList theList = (JList)listSelectionEvent.getSource();
			FailureTypeEntry failureEntry = (FailureTypeEntry)theList.getSelectedValue();
			//Display detailed information of the failure chosen
			if (failureEntry != null) {
				RecoveryFailureType recoveryFailureType = failureEntry.getRecFailureType();
				m_DetailedInfo.buildInfo(failureEntry, m_StorageArrayFacade);
				m_DetailedInfoJTextPane.setDocument(m_DetailedInfo);
				m_DetailedInfoJTextPane.setCaretPosition(0);

				//Display HTML text file rendered as HTML in the correct JEditorPane
				htmlFileName = 
					new StringBuffer(
						String.valueOf(RecoveryUtil.failureTypeToString(recoveryFailureType.getValue()))).
						append("_HTML");
	
				// The resource key is the failure type's name plus "_HTML". A type named "ABC"
				// looks up "ABC_HTML".
				String htmlFileLoc = RecGuruResource.getString(htmlFileName.toString());
				// The path resolves relative to this class unless it starts with "/". A missing
				// resource yields null, which setPage rejects with IOException, so it is only
				// traced and the previous page stays.
				recoveryLoc = getClass().getResource(htmlFileLoc);
				
				try {
					m_RecoveryTextJEditorPane.setPage(recoveryLoc);
				} catch (IOException ioe) {
					Trace.printf(14, "Unable to find the recovery procedure HTML file %s\n", htmlFileLoc);
				}
			}
			setCursor(savedCursor);
		}
	}


	/*
	 * BuildSummaryListComplete class - used to complete the method
	 * buildSummaryList once the background task process does 
	 * get the failure types errors from the storage array.
	 */
	class BuildSummaryListComplete implements BackgroundTaskComplete 
	{

		/*
		 * done - notify that the processing that got the list of failures
		 * has completed.
		 */
		public void done() 
		{
			// The busy window must be cleared before updating, or every later Recheck would be
			// dropped by buildSummaryList.
			if (m_BusyWindow != null) {
				//Kill busy window associated with this dialog
				m_BusyWindow.dispatchEvent(
					new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
				m_BusyWindow = null;
			}
			updateRecGuruJFrame();
		}


		/*
		 * handleException - notification that an exception was thrown
		 * during background task processing.
		 */
		public void handleException(Exception exception) 
		{
			// Only ManagementOperationFailedException is mapped to text; any other exception shows
			// the box with an empty message.
			String message = "";

			if (m_BusyWindow != null) {
				//Kill busy window associated with this dialog
				m_BusyWindow.dispatchEvent(
					new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
				m_BusyWindow = null;
			}

			if (exception instanceof ManagementOperationFailedException) {
				message = SamResource.getErrorString(
					((ManagementOperationFailedException)exception).getJALReturnCode());
				Trace.printf(14, "handleException: Background task error %s\n", message);
			}

			// The frame may not be built or visible yet when this box is shown.
			new MessageBox(RecGuruJFrame.this, RecGuruResource.getString("WINDOW_TITLE"),
				message, 2, 4,
				10, true).setVisible(true);
		}
	}

	
	/*
	 * ButtonListener Class this class decides what to do. The buttons are
	 * keyed using their action commands.
	 */
	class ButtonListener implements ActionListener 
	{
		public void actionPerformed(ActionEvent actionEvent) 
		{
			// Help only traces here. Help is displayed through enableHelpOnButton when a broker
			// exists.
			if (actionEvent.getActionCommand().equals(ACTION_CLOSE)) {
				destroyRecGuruJFrame();
			} else if (actionEvent.getActionCommand().equals(ACTION_RECHECK)) {
				//Rebuild summary list and update the RecGuruJFrame
				buildSummaryList();
			} else if (actionEvent.getActionCommand().equals(ACTION_SAVE_AS)) {
				//Save recovery file
				saveFile();
			} else if (actionEvent.getActionCommand().equals(ACTION_HELP)) {
				Trace.println(14, "Help button selected");
			}
		}
	}


	/*
	 * A Listener class that highlights the border of the details and
	 * recovery procedure panes while they have the focus.
	 */
	static class MyFocusListener extends FocusAdapter 
	{
		private RecGuruJFrame owner;

		/*
		 * MyFocusListener constructor - the constructor for the
		 * MyFocusListener class.
		 *
		 * @param newOwner the parent for this class.
		 */
		MyFocusListener(RecGuruJFrame newOwner) 
		{
			//Assign values local to this class
			this.owner = newOwner;
		}


		/*
		 *
		 * focusGained - a gneric focus gained lister method that paints 
		 * black border when user tabs into a focusable component
		 *
		 * @param focusEvent the event associated to this focus 
		 * gained method.
		 */
		public void focusGained(FocusEvent focusEvent) 
		{
			// Focus is shown with a 2-pixel black line. focusLost restores the 1-pixel gray border
			// from buildDialog, and both must keep the same title and font.
			if(focusEvent.getComponent().equals(owner.m_DetailedInfoJTextPane)){

				owner.m_DetailedInfoJScrollPane.setBorder(
					BorderFactory.createTitledBorder(
						BorderFactory.createLineBorder(Color.black, 2), 
						RecGuruResource.getString("DETAILS"),
						TitledBorder.LEFT,
						TitledBorder.TOP,
						new Font(owner.m_FontName, Font.BOLD, owner.m_FontSize)));

			} else if(focusEvent.getComponent().equals(
				owner.m_RecoveryTextJEditorPane)){
					owner.m_RecoveryTextJScrollPane.setBorder(
						BorderFactory.createTitledBorder(
							BorderFactory.createLineBorder(Color.black, 2), 
							RecGuruResource.getString("RECOVERY_PROCEDURE"),
							TitledBorder.LEFT,
							TitledBorder.TOP,
							new Font(owner.m_FontName, Font.BOLD, owner.m_FontSize)));
				}
		}


		/*
		 * focusLost - a gneric focus Lost lister method that paints 
		 * gray border when user leaves a focusable component.
		 *
		 * @param focusEvent the event associated to this focus 
		 * lost method.
		 */
		public void focusLost(FocusEvent focusEvent) 
		{

			if (focusEvent.getComponent().equals(owner.m_DetailedInfoJTextPane)) {
				owner.m_DetailedInfoJScrollPane.setBorder(
					BorderFactory.createTitledBorder(
						BorderFactory.createLineBorder(Color.gray), 
						RecGuruResource.getString("DETAILS"),
						TitledBorder.LEFT,
						TitledBorder.TOP,
						new Font(owner.m_FontName, Font.BOLD, owner.m_FontSize)));
			} else if(focusEvent.getComponent().equals(
				owner.m_RecoveryTextJEditorPane)) {

					owner.m_RecoveryTextJScrollPane.setBorder(
						BorderFactory.createTitledBorder(
							BorderFactory.createLineBorder(Color.gray), 
							RecGuruResource.getString("RECOVERY_PROCEDURE"),
							TitledBorder.LEFT,
							TitledBorder.TOP,
							new Font(owner.m_FontName, Font.BOLD, owner.m_FontSize)));
				}
		}
	}


	/*
	 * A Listener class that closes the frame when the 
	 * ESCAPE key is released.
	 */
	static class MyKeyListener extends KeyAdapter 
	{
		//Proper parent for this class must be set in constructor
		private RecGuruJFrame owner;


		/*
		 * MyKeyListener constructor - the constructor for the
		 * MyKeyListener class.
		 *
		 * @param newOwner the parent for this class.
		 */
		MyKeyListener(RecGuruJFrame newOwner) 
		{
			//Assign values local to this class
			this.owner = newOwner;
		}


		/*
		 * keyReleased - a gneric key release listener method
		 *
		 * @param keyEvent the event associated to this key
		 * released method.
		 */
		public void keyReleased(KeyEvent keyEvent) 
		{
			// Escape goes through the same path as clicking Close, via ButtonListener.
			if ((keyEvent.getKeyCode()) == KeyEvent.VK_ESCAPE) {
				owner.m_CloseJButton.requestFocus();
				owner.m_CloseJButton.doClick();
			}
		}
	}


	/*
	 * MyJEditorPane class - this class overide the JEditorPane
	 * isManaginfFocus method
	 */
	static class MyJEditorPane extends JEditorPane 
	{
		//Proper parent for this class must be set in constructor
		private RecGuruJFrame owner;

		/*
		 * MyJEditorPane constructor - the constructor for the
		 * MyJEditorPane class.
		 *
		 * @param newOwner the parent for this class.
		 */
		MyJEditorPane(RecGuruJFrame newOwner) 
		{
			//Assign values local to this class
			this.owner = newOwner;
		}


		/*
		 * isManagingFocus - this method indicates if the TAB key
		 * is the focus traversal key.
		 *
		 * @return boolean this method returns false.  
		 */
		public boolean isManagingFocus() 
		{
			// Returning false lets Tab leave the pane and follow the order set in buildDialog
			// instead of staying inside the pane.
			return false;
		}
	}


	/*
	 * MyJTextPane class - this class overide the JTextPane
	 * isManaginfFocus method
	 */
	static class MyJTextPane extends JTextPane 
	{

		//Proper parent for this class must be set in constructor
		private RecGuruJFrame owner;

		/*
		 * MyJTextPane constructor - the constructor for the
		 * MyJTextPane class.
		 *
		 * @param newOwner the parent for this class.
		 */
		MyJTextPane(RecGuruJFrame newOwner){

			//Assign values local to this class
			this.owner = newOwner;
		}


		/*
		 * isManagingFocus - this method indicates if the TAB key
		 * is the focus traversal key.
		 *
		 * @return boolean this method returns false.
		 */
		public boolean isManagingFocus() 
		{
			return false;
		}
	}


	/*
	 * A listener class that catches and handles a HyperlinkEvent
	 */
	class MyHyperlinkListener implements HyperlinkListener 
	{
		public void hyperlinkUpdate(HyperlinkEvent event) 
		{
			if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				JEditorPane pane = (JEditorPane) event.getSource();
				// Frame-targeted links are handled by the HTML document itself. Other links
				// replace the recovery page in the same pane, which Save As then writes.
				if (event instanceof HTMLFrameHyperlinkEvent) {
					HTMLFrameHyperlinkEvent  evt = (HTMLFrameHyperlinkEvent)event;
					HTMLDocument doc = (HTMLDocument)pane.getDocument();
					doc.processHTMLFrameHyperlinkEvent(evt);
				} else {
					try {
						Trace.println(14, "hyperlinkUpdate: setPage");
						pane.setPage(event.getURL());
					} catch (IOException ioe) {
						Trace.printf(14, "hyperlinkUpdate: Unable to load recovery procedure HTML file %s\n", event.getURL());
					}
				}
			}
		}
	}
}
