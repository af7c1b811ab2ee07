/*
 * Edits the alert destinations of one DomainNode, with email addresses on one tab and SNMP trap
 * destinations (a community and a destination) on the other. The constructor loads the node's
 * current settings into two vectors, fills the email list model and the SNMP table model from
 * them, and then builds both tabs and the shared OK, Cancel and Help row. Add, Replace and Delete
 * change only these in-memory models; one button listener dispatches by event source, while key,
 * selection and component listeners keep the text fields, the recorded row indexes and the enabled
 * state of each tab's four buttons in step. Validate shows a message box whose window listener
 * starts a background test send, and OK starts a BackgroundTask that rebuilds the whole settings
 * array, writes it to the node and flushes it, with done and handleException as this dialog's
 * completion callbacks. Escape, Cancel and a finished save all close through a WINDOW_CLOSING
 * event that the window listener turns into dispose.
 */
package zaltevo.dmv;

import zaltevo.dmv.internal.AlertSetting;
import zaltevo.dmv.internal.DataStore;
import zaltevo.dmv.internal.DataStoreException;
import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.InternalResource;
import zaltevo.dmv.util.BackgroundTask;
import zaltevo.dmv.util.BackgroundTaskComplete;
import zaltevo.dmv.util.MessageBox;
import zaltevo.dmv.util.ParentModalDialog;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.Vector;

import javax.help.DefaultHelpBroker;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Implements BackgroundTaskComplete so that the dialog can hand itself to SetAlertEntryThread as
 * the handler for both a finished save and a failed one.
 */
public class AlertUIDialog extends ParentModalDialog implements BackgroundTaskComplete
{
    /**
     * Base spacing in pixels for the GridBag insets; most rows use 2 * MARGIN, which is 20 pixels,
     * on the left and right.
     */
    private static final int MARGIN = 10;
    private static final String SPACE_CHAR = " ";

    /**
     * Default community name: it is the initial text of the community field, the value put back
     * after each SNMP add, replace or delete, and the fallback used by add, replace and validate
     * when the trimmed field is blank.
     */
    private static final String PUBLIC_COMM = "public";

    private JPanel m_EmailPanel;
    private JPanel m_SNMPPanel;
    private JTabbedPane m_TabbedPane;

    private JTable m_SNMPTable;
    private SNMPTableModel m_SNMPTableModel;
    private ListSelectionModel m_SNMPListSelectionModel;
    private JList m_EmailAddressList;

    /**
     * Backing model of the email JList and, after construction, the live email list: performOp
     * reads this model on OK to build the SMTP settings, so m_SMTPDestV only seeds it.
     */
    private DefaultListModel m_EmailListModel = new DefaultListModel();
    private JTextField m_EmailAddressTextField;
    private JTextField m_SNMPCommunityTextField;
    private JTextField m_SNMPDestinationTextField;

    private JButton m_DialogOKButton;
    private JButton m_DialogCancelButton;
    private JButton m_DialogHelpButton;

    private JButton m_EmailAddButton;
    private JButton m_EmailReplaceButton;
    private JButton m_EmailDeleteButton;
    private JButton m_EmailValidateButton;

    private JButton m_SNMPAddButton;
    private JButton m_SNMPReplaceButton;
    private JButton m_SNMPDeleteButton;
    private JButton m_SNMPValidateButton;

    /**
     * Handed on to the SMTP and SNMP test threads; the static sender address, mail server and node
     * provider are read through the AlertManager class itself.
     */
    private AlertManager m_TheAlertManager;
    private DomainNode m_ThisNode;
    private String m_NodeNameStr;
    /**
     * Last trimmed address read by add, replace or validate; SMTPMsgBoxListener reads it when the
     * test box opens, so validateEmailAlert has to set it before it shows the box.
     */
    private String m_EmailAddr;
    /**
     * Test mail body built by validateEmailAlert and read by SMTPMsgBoxListener when the box
     * opens.
     */
    private String m_MailContentStr;
    /**
     * Trimmed trap destination read by validateSNMPAlert and passed by SNMPMsgBoxListener to the
     * SNMP test thread.
     */
    private String m_TrapDest;

    private AlertDialogButtonListener m_AlertDialogButtonListener;
    private AlertUIKeyListener m_AlertUIKeyListener;
    private AlertUIComponentListener m_AlertUIComponentListener;

    private AlertSetting[] m_AlertSettings;
    private ModalSupportHelpBroker m_Broker;
    private SetAlertEntryThread m_SetAlertEntryThread;

    /**
     * Destinations read from the node once, in the constructor: Strings for SMTP and
     * SNMPDestination objects for SNMP; m_SNMPDestV is the vector given to the SNMP table model.
     */
    private Vector m_SMTPDestV = new Vector();
    private Vector m_SNMPDestV = new Vector();
    private Vector m_NewAlertsV = new Vector();
    /**
     * Payload for the SNMP test send; validateSNMPAlert overwrites its four keys on every run
     * before SNMPMsgBoxListener passes this same Hashtable to the test thread.
     */
    private Hashtable m_SNMPContents = new Hashtable();

    private MessageBox m_SNMPMessageBox, m_SMTPMessageBox;
    /**
     * Index of the selected email row, or -1 for none; replace and delete act on it. A
     * programmatic clearSelection leaves it unchanged because the selection listener acts only on
     * a real index; the email text field's key handler is what sets it back to -1.
     */
    private int m_SelectedEmailRow = -1;
    /**
     * Index of the selected SNMP table row, or -1 for none; set by the selection, key and
     * component listeners and used by replace and delete.
     */
    private int m_SelectedSNMPRow = -1;

    private boolean m_AnyAlertChanges = false;
    /**
     * Read and then reset to true by both test boxes' windowClosed handlers: while it is true,
     * closing a box stops its test thread if it is still running, so a close that should leave the
     * thread alone needs setCancelledByUser(false) before each such close.
     */
    private boolean m_CancelledByUser = true;
    /**
     * One-shot flag: when true, the next SNMP selection event returns at once without touching the
     * text fields, and the flag is cleared.
     */
    private boolean m_NoTextFieldUpdate = false;

    /**
     * The order of the build matters: callGetAlertSettings runs before the email list model is
     * filled and before the SNMP table model is created, because both read the vectors it fills.
     * The dialog starts hidden at 450 by 450 and may be widened at the end to fit the wider tab.
     */
    public AlertUIDialog(ModalSupportHelpBroker helpBroker, Applet theApplet, DomainNode selectedNode, AlertManager theAlertManager)
    {
        super(theApplet);
        int newPrefWidth = 0;

        m_ThisNode = selectedNode;
        m_Broker = helpBroker;
        m_TheAlertManager = theAlertManager;

        m_NodeNameStr = m_ThisNode.getName();
        setTitle(SalsaResource.getString("TITLE_ADD_EDIT_ALERTS_DIALOG"));

        getContentPane().setLayout(new BorderLayout());
        setVisible(false);
        setSize(450,450);

        JPanel parentP = new JPanel(new GridBagLayout());
        getContentPane().add("Center", parentP);
        // The cast needs the broker to be a DefaultHelpBroker at run time; with no broker, neither
        // the help key nor the Help button is wired, and Help has no action listener of its own.
        if (m_Broker != null)
            ((DefaultHelpBroker)m_Broker).enableHelpKey(getRootPane(), "alert_edit", null);

        // Make the tabbed Pane;
        m_TabbedPane = new JTabbedPane();
        // A single cell that spans the row and grows in both directions, so the tab pane fills the
        // centre area apart from its insets.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

        gridBagConstraints1.gridx = GridBagConstraints.RELATIVE;
        gridBagConstraints1.weightx = 1.0D;
        gridBagConstraints1.weighty = 1.0D;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.insets = new Insets(MARGIN + 5, MARGIN + 5, MARGIN, MARGIN + 5);
        ((GridBagLayout)parentP.getLayout()).setConstraints(m_TabbedPane, gridBagConstraints1);
        parentP.add(m_TabbedPane);


        m_EmailPanel = new JPanel();
        m_EmailPanel.setLayout(new GridBagLayout());
        m_TabbedPane.addTab(SalsaResource.getString("TAB_EMAIL"), m_EmailPanel);

        //=========================Making The Email Panel===================================

        //---Node Name Label
        JLabel nodeLabel = new JLabel(SalsaResource.getString("NODE_NAME")+SPACE_CHAR+
                                                                        m_NodeNameStr);

        // Every component of the email tab except the button row uses gridwidth REMAINDER, so each
        // one sits on its own row in the order it is added; the button row is added last and so
        // also ends up alone in its row.
        GridBagConstraints nodeGBC = new GridBagConstraints();
        nodeGBC.gridx = GridBagConstraints.RELATIVE;
        nodeGBC.gridwidth = GridBagConstraints.REMAINDER;
        nodeGBC.fill = GridBagConstraints.BOTH;
        nodeGBC.weightx = 1.0D;
        nodeGBC.weighty = 1.0D;
        nodeGBC.insets = new Insets(MARGIN, 2 * MARGIN, 0, 2 * MARGIN);
        ((GridBagLayout)m_EmailPanel.getLayout()).setConstraints(nodeLabel, nodeGBC);
        m_EmailPanel.add(nodeLabel);


        //---Configured Email Addresses Label
        JLabel emailAddListLabel = new JLabel(SalsaResource.getString("CONFIGURED_EMAIL_ADDRESS"));


        GridBagConstraints emailListLabelGBC = new GridBagConstraints();
        emailListLabelGBC.gridx = GridBagConstraints.RELATIVE;
        emailListLabelGBC.gridwidth = GridBagConstraints.REMAINDER;
        emailListLabelGBC.fill = GridBagConstraints.BOTH;
        emailListLabelGBC.weightx = 1.0D;
        emailListLabelGBC.weighty = 1.0D;
        emailListLabelGBC.insets = new Insets(MARGIN, 2 * MARGIN, 0, 2 * MARGIN);
        ((GridBagLayout)m_EmailPanel.getLayout()).setConstraints(emailAddListLabel, emailListLabelGBC);
        m_EmailPanel.add(emailAddListLabel);

        // --- Fill the list model with the configured email addresses.
        callGetAlertSettings();
        // Copies the configured addresses into the list model and skips duplicates, so an address
        // stored twice on the node shows once and is saved once on OK.
        Enumeration enumEmailDestV = m_SMTPDestV.elements();

        while (enumEmailDestV.hasMoreElements())
        {
            String anEmailAddr = (String)enumEmailDestV.nextElement();

            if (!m_EmailListModel.contains(anEmailAddr))
                m_EmailListModel.addElement(anEmailAddr);
        }

        // -- Email Address ListBox.(use ListModel to initialized Controls.)
        m_EmailAddressList = new JList(m_EmailListModel);
        // Single selection keeps one index meaningful in m_SelectedEmailRow for replace and
        // delete.
        m_EmailAddressList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_EmailAddressList.addListSelectionListener(new EmailListSelectionListener());

        // create a JScrollPane as container for the List.
        emailAddListLabel.setDisplayedMnemonic(SalsaResource.getChar("EMAIL_CONFIGURED_ALERTS_MNEMONIC"));
        // The label's mnemonic moves focus to the list, which the scroll pane below wraps.
        emailAddListLabel.setLabelFor(m_EmailAddressList);
        JScrollPane scrollPane = new JScrollPane(m_EmailAddressList);
        // Fixing preferred, minimum and maximum size at 400 by 100 keeps the list area the same
        // however many addresses exist; the vertical bar is always shown and the horizontal one
        // never.
        scrollPane.setPreferredSize(new Dimension(400, 100));
        scrollPane.setMinimumSize(new Dimension(400, 100));
        scrollPane.setMaximumSize(new Dimension(400, 100));

        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);

        GridBagConstraints emailListGBC = new GridBagConstraints();
        emailListGBC.gridx = GridBagConstraints.RELATIVE;
        emailListGBC.gridwidth = GridBagConstraints.REMAINDER;
        emailListGBC.fill = GridBagConstraints.BOTH;
        emailListGBC.weightx = 1.0D;
        emailListGBC.weighty = 1.0D;
        emailListGBC.insets = new Insets(3, 2 * MARGIN, MARGIN, 2 * MARGIN);
        ((GridBagLayout)m_EmailPanel.getLayout()).setConstraints(scrollPane, emailListGBC);
        m_EmailPanel.add(scrollPane);

        // --Email Address Label
        JLabel emailAddLabel = new JLabel(SalsaResource.getString("EMAIL_ADDRESS"));

        GridBagConstraints emailAddLabelGBC = new GridBagConstraints();
        emailAddLabelGBC.gridx = GridBagConstraints.RELATIVE;
        emailAddLabelGBC.gridwidth = GridBagConstraints.REMAINDER;
        emailAddLabelGBC.fill = GridBagConstraints.BOTH;
        emailAddLabelGBC.weightx = 1.0D;
        emailAddLabelGBC.weighty = 1.0D;
        emailAddLabelGBC.insets = new Insets(5, 2 * MARGIN, 0, 2 * MARGIN);
        ((GridBagLayout)m_EmailPanel.getLayout()).setConstraints(emailAddLabel, emailAddLabelGBC);
        m_EmailPanel.add(emailAddLabel);

        // -- Email Address TextBox.
        m_EmailAddressTextField = new JTextField();
        m_EmailAddressTextField.setMargin(new Insets(0, 3, 0, 0));
        GridBagConstraints emailAddressText = new GridBagConstraints();
        emailAddressText.gridx = GridBagConstraints.RELATIVE;
        emailAddressText.gridwidth = GridBagConstraints.REMAINDER;
        emailAddressText.fill = GridBagConstraints.BOTH;
        emailAddressText.weightx = 1.0D;
        emailAddressText.weighty = 1.0D;
        emailAddressText.insets = new Insets(3, 2 * MARGIN, 0, 2 * MARGIN);
        ((GridBagLayout)m_EmailPanel.getLayout()).setConstraints(m_EmailAddressTextField, emailAddressText);
        m_EmailPanel.add(m_EmailAddressTextField);
        emailAddLabel.setDisplayedMnemonic(SalsaResource.getChar("EMAIL_ADDRESS_LABEL_MNEMONIC"));
        emailAddLabel.setLabelFor(m_EmailAddressTextField);

        // -- Add a blurb at the bottom to instruct user on what to do.
        JTextArea tipsTextArea = new JTextArea();
        // Read-only wrapped text styled with the label's font and colours and the panel's
        // background, so it reads as a paragraph rather than an input.
        tipsTextArea.setLineWrap(true);
        tipsTextArea.setWrapStyleWord(true);
        tipsTextArea.setEditable(false);
        tipsTextArea.setBackground(m_EmailPanel.getBackground());
        tipsTextArea.setForeground(emailAddLabel.getForeground());
        tipsTextArea.setFont(emailAddLabel.getFont());
        tipsTextArea.append(SalsaResource.getString("ALERT_GLOBAL_TEXT"));

        GridBagConstraints tipsGridBagConstraints = new GridBagConstraints();
        tipsGridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        tipsGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        tipsGridBagConstraints.fill = GridBagConstraints.BOTH;
        tipsGridBagConstraints.weightx = 1.0D;
        tipsGridBagConstraints.weighty = 1.0D;
        tipsGridBagConstraints.insets = new Insets(15, 2 * MARGIN, 0, 2 * MARGIN);
        ((GridBagLayout)m_EmailPanel.getLayout()).setConstraints(tipsTextArea, tipsGridBagConstraints);

        m_EmailPanel.add(tipsTextArea);

        // Add buttons for Add, Remove, replace and validate.
        JPanel buttonsPanel = new JPanel();
        // Centred buttons with 20 pixels between them and 12 pixels above and below the row.
        FlowLayout fl =  new FlowLayout(FlowLayout.CENTER, 20, 12);
        buttonsPanel.setLayout(fl);

        m_EmailAddButton = new JButton();
        m_EmailAddButton.setMnemonic(SalsaResource.getChar("ALERT_ADD_BUTTON_MNEMONIC"));
        // All four email buttons start disabled; the key handler, the selection listener and
        // validate enable them as text is typed or a row is chosen.
        m_EmailAddButton.setEnabled(false);
        m_EmailReplaceButton = new JButton();
        m_EmailReplaceButton.setMnemonic(SalsaResource.getChar("ALERT_REPLACE_BUTTON_MNEMONIC"));
        m_EmailReplaceButton.setEnabled(false);
        m_EmailDeleteButton = new JButton();
        m_EmailDeleteButton.setMnemonic(SalsaResource.getChar("ALERT_DELETE_BUTTON_MNEMONIC"));
        m_EmailDeleteButton.setEnabled(false);
        m_EmailValidateButton = new JButton();
        m_EmailValidateButton.setMnemonic(SalsaResource.getChar("ALERT_VALIDATE_BUTTON_MNEMONIC"));
        m_EmailValidateButton.setEnabled(false);

        // The button row does not take extra height (weighty 0) and stretches only horizontally.
        GridBagConstraints buttonPanelGridBagConstraints = new GridBagConstraints();
        buttonPanelGridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        buttonPanelGridBagConstraints.gridy = GridBagConstraints.RELATIVE;
        buttonPanelGridBagConstraints.gridwidth = 1;
        buttonPanelGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        buttonPanelGridBagConstraints.weightx = 1.0D;
        buttonPanelGridBagConstraints.weighty = 0.0D;
        buttonPanelGridBagConstraints.insets = new Insets(MARGIN, 2 * MARGIN, MARGIN, 2 * MARGIN);
        ((GridBagLayout)m_EmailPanel.getLayout()).setConstraints(buttonsPanel, buttonPanelGridBagConstraints);
        buttonsPanel.add(m_EmailAddButton);
        buttonsPanel.add(m_EmailReplaceButton);
        buttonsPanel.add(m_EmailDeleteButton);
        buttonsPanel.add(m_EmailValidateButton);

        // Set the Button Labels.
        m_EmailAddButton.setText( SalsaResource.getString("BUTTON_ADD"));
        m_EmailDeleteButton.setText( SalsaResource.getString("BUTTON_DELETE"));
        m_EmailReplaceButton.setText( SalsaResource.getString("BUTTON_REPLACE"));
        m_EmailValidateButton.setText( SalsaResource.getString("BUTTON_VALIDATE"));

        m_EmailPanel.add(buttonsPanel);

        //=====================================Making The Email Panel Ends===================================
        m_SNMPPanel = new JPanel();
        m_SNMPPanel.setLayout(new GridBagLayout());
        m_TabbedPane.addTab(SalsaResource.getString("TAB_SNMP"), m_SNMPPanel);

        //=====================================Make The SNMP Panel==============================

        // Node Name Label
        JLabel snmpNodeHeading = new JLabel(SalsaResource.getString("NODE_NAME")+SPACE_CHAR+
                                            m_NodeNameStr);
        // The heading is added before its constraints are set; GridBagLayout reads constraints
        // stored with setConstraints when it lays out, so the later call still applies.
        m_SNMPPanel.add(snmpNodeHeading);

        GridBagConstraints snmpNodeGridBagConstraints = new GridBagConstraints();
        snmpNodeGridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        snmpNodeGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        snmpNodeGridBagConstraints.fill = GridBagConstraints.BOTH;
        snmpNodeGridBagConstraints.weightx = 1.0D;
        snmpNodeGridBagConstraints.weighty = 1.0D;
        snmpNodeGridBagConstraints.insets = new Insets(MARGIN, 2 * MARGIN, 0, 2 * MARGIN);

        ((GridBagLayout)m_SNMPPanel.getLayout()).setConstraints(snmpNodeHeading, snmpNodeGridBagConstraints);

        // Configured Trap Destination Label
        JLabel trapDestListLabel = new JLabel(SalsaResource.getString("CONFIGURED_SNMP_ADDRESS"));

        GridBagConstraints trapDestLabelGBC = new GridBagConstraints();
        trapDestLabelGBC.gridx = GridBagConstraints.RELATIVE;
        trapDestLabelGBC.gridwidth = GridBagConstraints.REMAINDER;
        trapDestLabelGBC.fill = GridBagConstraints.BOTH;
        trapDestLabelGBC.weightx = 1.0D;
        trapDestLabelGBC.weighty = 1.0D;
        trapDestLabelGBC.insets = new Insets(MARGIN, 2 * MARGIN, 0, 2 * MARGIN);
        ((GridBagLayout)m_SNMPPanel.getLayout()).setConstraints(trapDestListLabel, trapDestLabelGBC);
        m_SNMPPanel.add(trapDestListLabel);

        // The table model is given m_SNMPDestV, so the table opens with the node's configured trap
        // destinations.
        m_SNMPTableModel = new SNMPTableModel(m_SNMPDestV);

        // Returning false from isManagingFocus lets Tab and Shift-Tab move focus out of the table
        // along the chain set in setSNMPTabOrder instead of moving between cells.
        m_SNMPTable = new JTable (m_SNMPTableModel)
        {
            public boolean isManagingFocus()
            {
                return( false);
            }
        };

        m_SNMPTable.setBackground(Color.white);
        m_SNMPTable.setShowGrid(false);
        m_SNMPTable.setRowSelectionAllowed(true);
        m_SNMPTable.setColumnSelectionAllowed(false);
        m_SNMPTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Selection changes come through the table's row selection model; the listener then asks
        // the table for getSelectedRow.
        m_SNMPListSelectionModel = m_SNMPTable.getSelectionModel();
        m_SNMPListSelectionModel.addListSelectionListener(new SNMPListSelectionListener());

        JScrollPane snmpScrollPane = new JScrollPane(m_SNMPTable);
        snmpScrollPane.setBackground(Color.white);
        snmpScrollPane.setPreferredSize(new Dimension(400, 100));
        snmpScrollPane.setMinimumSize(new Dimension(400, 100));
        snmpScrollPane.setMaximumSize(new Dimension(400, 100));
        snmpScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        snmpScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        trapDestListLabel.setDisplayedMnemonic(SalsaResource.getChar("SNMP_CONFIGURED_ALERTS_MNEMONIC"));
        trapDestListLabel.setLabelFor(m_SNMPTable);

        // The white BorderLayout panel around the scroll pane keeps the space around the table
        // white.
        JPanel snmpPanelIntermediate = new JPanel(new BorderLayout());
        snmpPanelIntermediate.setBackground(Color.white);
        snmpPanelIntermediate.add(snmpScrollPane, BorderLayout.CENTER);

        GridBagConstraints trapDestListGBC = new GridBagConstraints();
        trapDestListGBC.gridx = GridBagConstraints.RELATIVE;
        trapDestListGBC.gridwidth = GridBagConstraints.REMAINDER;
        trapDestListGBC.fill = GridBagConstraints.BOTH;
        trapDestListGBC.weightx = 1.0D;
        trapDestListGBC.weighty = 1.0D;
        trapDestListGBC.insets = new Insets(3, 2 * MARGIN, MARGIN, 2 * MARGIN);
        ((GridBagLayout)m_SNMPPanel.getLayout()).setConstraints(snmpPanelIntermediate, trapDestListGBC);
        m_SNMPPanel.add(snmpPanelIntermediate);

        // Community name
        JLabel communityLabel = new JLabel(SalsaResource.getString("COMMUNITY_NAME"));
        GridBagConstraints communityGridBagConstraints = new GridBagConstraints();
        communityGridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        communityGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        communityGridBagConstraints.fill = GridBagConstraints.BOTH;
        communityGridBagConstraints.weightx = 1.0D;
        communityGridBagConstraints.weighty = 1.0D;
        communityGridBagConstraints.insets = new Insets(5, 2 * MARGIN, 0, 2 * MARGIN);
        ((GridBagLayout)m_SNMPPanel.getLayout()).setConstraints(communityLabel, communityGridBagConstraints);
        m_SNMPPanel.add(communityLabel);
        communityLabel.setDisplayedMnemonic(SalsaResource.getChar("COMMUNITY_LABEL_MNEMONIC"));

        // Community name Textfield
        m_SNMPCommunityTextField = new JTextField();
        communityLabel.setLabelFor(m_SNMPCommunityTextField);

        // Caps the community name at 20 characters; the document is installed before
        // setText(PUBLIC_COMM), so that default also passes through its length check.
        m_SNMPCommunityTextField.setDocument(new LimitedLengthPlainDocument(this, 20));

        m_SNMPCommunityTextField.setMargin(new Insets(0, 3, 0, 0));
        GridBagConstraints snmpCommunityText = new GridBagConstraints();
        snmpCommunityText.gridx = GridBagConstraints.RELATIVE;
        snmpCommunityText.gridwidth = GridBagConstraints.REMAINDER;
        snmpCommunityText.fill = GridBagConstraints.BOTH;
        snmpCommunityText.weightx = 1.0D;
        snmpCommunityText.weighty = 1.0D;
        snmpCommunityText.insets = new Insets(3, 2 * MARGIN, MARGIN, 2 * MARGIN);
        ((GridBagLayout)m_SNMPPanel.getLayout()).setConstraints(m_SNMPCommunityTextField, snmpCommunityText);
        m_SNMPCommunityTextField.setText(PUBLIC_COMM);
        m_SNMPPanel.add(m_SNMPCommunityTextField);

        //Trap Destination Label
        JLabel trapDestWrapperLabel = new JLabel(SalsaResource.getString("TRAP_DESTINATION"));
        GridBagConstraints trapDestGridBagConstraints = new GridBagConstraints();
        trapDestGridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        trapDestGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        trapDestGridBagConstraints.fill = GridBagConstraints.BOTH;
        trapDestGridBagConstraints.weightx = 1.0D;
        trapDestGridBagConstraints.weighty = 1.0D;
        trapDestGridBagConstraints.insets = new Insets(5, 2 * MARGIN, 0, 2 * MARGIN);
        ((GridBagLayout)m_SNMPPanel.getLayout()).setConstraints(trapDestWrapperLabel, trapDestGridBagConstraints);
        m_SNMPPanel.add(trapDestWrapperLabel);

        // Trap Destination Textbox.
        m_SNMPDestinationTextField = new JTextField();
        m_SNMPDestinationTextField.setMargin(new Insets(0, 3, 0, 0));
        GridBagConstraints snmpDestinationText = new GridBagConstraints();
        snmpDestinationText.gridx = GridBagConstraints.RELATIVE;
        snmpDestinationText.gridwidth = GridBagConstraints.REMAINDER;
        snmpDestinationText.fill = GridBagConstraints.BOTH;
        snmpDestinationText.weightx = 1.0D;
        snmpDestinationText.weighty = 1.0D;
        snmpDestinationText.insets = new Insets(3, 2 * MARGIN, 0, 2 * MARGIN);
        ((GridBagLayout)m_SNMPPanel.getLayout()).setConstraints(m_SNMPDestinationTextField, snmpDestinationText);
        m_SNMPDestinationTextField.setText("");
        m_SNMPPanel.add(m_SNMPDestinationTextField);
        trapDestWrapperLabel.setDisplayedMnemonic(SalsaResource.getChar("DESTINATION_LABEL_MNEMONIC"));
        trapDestWrapperLabel.setLabelFor(m_SNMPDestinationTextField);

         //Building the buttons Panel.
        JPanel snmpPanelButtonPanel = new JPanel();
        FlowLayout snmpPanelButtonFL =  new FlowLayout(FlowLayout.CENTER, 20, 12);
        snmpPanelButtonPanel.setLayout(snmpPanelButtonFL);

        m_SNMPAddButton = new JButton();
        m_SNMPAddButton.setMnemonic(SalsaResource.getChar("ALERT_ADD_BUTTON_MNEMONIC"));
        m_SNMPAddButton.setEnabled(false);
        m_SNMPReplaceButton = new JButton();
        m_SNMPReplaceButton.setMnemonic(SalsaResource.getChar("ALERT_REPLACE_BUTTON_MNEMONIC"));
        m_SNMPReplaceButton.setEnabled(false);
        m_SNMPDeleteButton = new JButton();
        m_SNMPDeleteButton.setMnemonic(SalsaResource.getChar("ALERT_DELETE_BUTTON_MNEMONIC"));
        m_SNMPDeleteButton.setEnabled(false);
        m_SNMPValidateButton = new JButton();
        m_SNMPValidateButton.setMnemonic(SalsaResource.getChar("ALERT_VALIDATE_BUTTON_MNEMONIC"));
        m_SNMPValidateButton.setEnabled(false);

        GridBagConstraints snmpPanelButtonPanelGridBagConstraints = new GridBagConstraints();
        snmpPanelButtonPanelGridBagConstraints.gridx = GridBagConstraints.RELATIVE;
        snmpPanelButtonPanelGridBagConstraints.gridy = GridBagConstraints.RELATIVE;
        snmpPanelButtonPanelGridBagConstraints.gridwidth = 1;
        snmpPanelButtonPanelGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        snmpPanelButtonPanelGridBagConstraints.weightx = 1.0D;
        snmpPanelButtonPanelGridBagConstraints.weighty = 0.0D;
        snmpPanelButtonPanelGridBagConstraints.insets = new Insets(MARGIN, 2 * MARGIN, MARGIN, 2 * MARGIN);

        ((GridBagLayout)m_SNMPPanel.getLayout()).setConstraints(snmpPanelButtonPanel,
                                                snmpPanelButtonPanelGridBagConstraints);
        snmpPanelButtonPanel.add(m_SNMPAddButton);
        snmpPanelButtonPanel.add(m_SNMPReplaceButton);
        snmpPanelButtonPanel.add(m_SNMPDeleteButton);
        snmpPanelButtonPanel.add(m_SNMPValidateButton);

        // Set the Button Labels.
        m_SNMPAddButton.setText( SalsaResource.getString("BUTTON_ADD"));
        m_SNMPDeleteButton.setText( SalsaResource.getString("BUTTON_DELETE"));
        m_SNMPReplaceButton.setText( SalsaResource.getString("BUTTON_REPLACE"));
        m_SNMPValidateButton.setText( SalsaResource.getString("BUTTON_VALIDATE"));
        m_SNMPPanel.add(snmpPanelButtonPanel);

        //=====================================Making The SNMP Panel Ends===============================
        // Adding the Buttons (Ok, Cancel, Help).
        JPanel buttonAreaPanel = new JPanel();
        FlowLayout buttonAreaFlowLayoutManager =  new FlowLayout(FlowLayout.CENTER, 20, 12);

        buttonAreaPanel.setLayout(buttonAreaFlowLayoutManager);
        // The OK, Cancel and Help row sits in the South area outside the tab pane, so both tabs
        // share it.
        getContentPane().add(buttonAreaPanel, "South");

        // Only Help gets a mnemonic; OK and Cancel rely on the button listener registered in
        // setAlertDialogListeners.
        m_DialogOKButton = new JButton();
        buttonAreaPanel.add(m_DialogOKButton);
        m_DialogCancelButton = new JButton();
        buttonAreaPanel.add(m_DialogCancelButton);
        m_DialogHelpButton = new JButton();
        m_DialogHelpButton.setMnemonic(SalsaResource.getChar("ALERT_GUI_HELP_MNEMONIC"));
        buttonAreaPanel.add(m_DialogHelpButton);

        if (m_Broker != null)
            ((DefaultHelpBroker)m_Broker).enableHelpOnButton(m_DialogHelpButton, "alert_edit", null);

        // Set the Button Labels.
        m_DialogOKButton.setText(SalsaResource.getString("BUTTON_OK"));
        m_DialogCancelButton.setText(SalsaResource.getString("BUTTON_CANCEL"));
        m_DialogHelpButton.setText(SalsaResource.getString("BUTTON_HELP"));

        //--- Set Up Listeners for Buttons.
        setAlertDialogListeners();

        //-- Figure out if the dialog needs to be made wider to accommodate contents (i.e. strings)
        //-- that won't fit in the default size.
        int usableWidth = getSize().width - 30;
        // Widens the dialog by the largest gap between a tab panel's preferred width and the
        // usable width, which is the dialog width less 30. At 450 wide the usable width is 420; if
        // the email panel wants 500 and the SNMP panel 470, newPrefWidth ends at 80 and the dialog
        // becomes 530 wide. If both fit, newPrefWidth stays 0 and the width is unchanged.
        int tabPanePrefWidth = m_EmailPanel.getPreferredSize().width;
        if (usableWidth < tabPanePrefWidth)
        {
            if (newPrefWidth < tabPanePrefWidth - usableWidth)
                newPrefWidth = tabPanePrefWidth - usableWidth;
        }
        tabPanePrefWidth = m_SNMPPanel.getPreferredSize().width;
        if (usableWidth < tabPanePrefWidth)
        {
            if (newPrefWidth < tabPanePrefWidth - usableWidth)
                newPrefWidth = tabPanePrefWidth - usableWidth;
        }

        setSize(getSize().width + newPrefWidth, getSize().height);
    }

    // SMTP Add Event.
    private void addEmailAlert()
    {
        // Appends the trimmed address unless an equal string is already in the model; a duplicate
        // is dropped, but the field is still emptied and all four buttons disabled. The handlers
        // that enable Add do so only after seeing non-empty trimmed text.
        m_EmailAddr = m_EmailAddressTextField.getText();
        m_EmailAddr = m_EmailAddr.trim();

        if (!m_EmailListModel.contains(m_EmailAddr))
            m_EmailListModel.addElement(m_EmailAddr);

        //-- Disable buttons once info is transferred from email textfield
        //-- to list of email addresses.
        m_EmailAddButton.setEnabled(false);
        m_EmailReplaceButton.setEnabled(false);
        m_EmailDeleteButton.setEnabled(false);
        m_EmailValidateButton.setEnabled(false);

        // The selection is cleared before the field is emptied; the selection listener does
        // nothing when no row is selected, so the empty field stays empty.
        m_EmailAddressList.clearSelection();
        m_EmailAddressTextField.setText("");
    }

    // SNMP Add Event.
    private void addSNMPAlert()
    {
        // A blank community falls back to public; the destination is stored trimmed, and Add is
        // enabled only by handlers that first saw a non-empty trimmed destination.
        String comName = m_SNMPCommunityTextField.getText( );
        comName = comName.trim();

        if (comName.length() == 0)
            comName = PUBLIC_COMM;

        String tpDest = m_SNMPDestinationTextField.getText();
        tpDest = tpDest.trim();

        m_SNMPTableModel.addSNMPAlert(new SNMPDestination(comName, tpDest));

        //-- Get everything back into default state, clear out textfields, unselect row etc.
        m_SNMPListSelectionModel.clearSelection();
        // Back to the entry state: no row selected, community reset to public, destination empty,
        // focus on the community field and all four buttons off.
        m_SNMPCommunityTextField.setText(PUBLIC_COMM);
        m_SNMPDestinationTextField.setText("");
        m_SNMPCommunityTextField.requestFocus();

        m_SNMPAddButton.setEnabled(false);
        m_SNMPReplaceButton.setEnabled(false);
        m_SNMPDeleteButton.setEnabled(false);
        m_SNMPValidateButton.setEnabled(false);
    }

    //-----------
    // Closes this dialog by sending it a window closing event.
    //-----------

    private void callClose()
    {
        // Closing goes through the window listener, whose windowClosing disposes the dialog, so
        // Escape, Cancel and done all finish the same way.
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }

    // This method will query the Salsa API to get the Alert settings
    // that are configured for this node. It will also populate Vectors
    // with appropriate alertsetting data items.
    private void callGetAlertSettings()
    {
        // Types other than 0 and 1 are skipped, and a null or empty array leaves both vectors
        // empty. The vectors are appended to, not cleared, so a second call would add every
        // destination again; the constructor is its one caller.
        m_AlertSettings = m_ThisNode.getAlertSettings();

        if ((m_AlertSettings != null) && (m_AlertSettings.length != 0))
        {
            for(int i = 0; i < m_AlertSettings.length; i++)
            {
                switch (m_AlertSettings[i].getType())
                {
                    case 0: // SMTP
                        // The destination object is cast to the type that goes with the setting
                        // type: a String for SMTP and an SNMPDestination for SNMP.
                        String emAdd = (String)m_AlertSettings[i].getDestination();
                        m_SMTPDestV.addElement(emAdd);
                        break;

                     case 1: // SNMP
                        SNMPDestination tempDest = (SNMPDestination)m_AlertSettings[i].getDestination();
                        m_SNMPDestV.addElement(tempDest);
                        break;
                }
            }
        }
    }

    /**
     * Remove the current entry from the list of email addresses when
     * "Delete" button is pressed. This though doesn't actually affect
     * persistent data in any way. This is done only when the OK button
     * is pressed when all the rows in this List (and other list) are
     * written out too, and persistent data repository set.
     */
    private void deleteEmailAlert()
    {
        //-- For empty list model.//
        if (m_SelectedEmailRow == -1)
        {
            // With no row recorded nothing is removed, and focus just returns to the address
            // field.
            m_EmailAddressTextField.requestFocus();
            return;
        }
        // Removes by the recorded index, not by the field's text, so editing the field before
        // Delete still removes the row that was selected.
        m_EmailListModel.removeElementAt(m_SelectedEmailRow);
        m_EmailAddressTextField.setText(""); //reset textfield.
        m_EmailAddressTextField.requestFocus();

        //-- Buttons to be reset, because there is nothing in the Text Field.
        m_EmailAddButton.setEnabled(false);
        m_EmailReplaceButton.setEnabled(false);
        m_EmailDeleteButton.setEnabled(false);
        m_EmailValidateButton.setEnabled(false);

        m_EmailAddressList.clearSelection();
        // Moves the recorded row to the entry above: deleting row 2 leaves 1, and deleting row 0
        // leaves -1, which makes the next Delete only refocus the field until a row is chosen
        // again.
        m_SelectedEmailRow--;
    }

    /**
     * Removes the row in m_SelectedSNMPRow from the table model and resets the fields and buttons;
     * with -1 recorded it only moves focus to the community field. m_SelectedSNMPRow itself is
     * left as is here, and later selection, key and component events set it.
     */
    private void deleteSNMPAlert()
    {
        //-- For empty list model.//
        if (m_SelectedSNMPRow == -1)
        {
            m_SNMPCommunityTextField.requestFocus();
            return;
        }

        m_SNMPTableModel.deleteSNMPAlert(m_SelectedSNMPRow);
        // There will no row selected, so no highlight is necessary. Just Set focus to first col.
        m_SNMPCommunityTextField.setText(PUBLIC_COMM);
        m_SNMPDestinationTextField.setText("");
        m_SNMPCommunityTextField.requestFocus();

        // There is nothing selected. So, Add enabled, replace, delete, validate should be disabled.
        m_SNMPListSelectionModel.clearSelection();
        //-- Buttons to be reset, because there is nothing in the Text Field.
        m_SNMPAddButton.setEnabled(false);
        m_SNMPReplaceButton.setEnabled(false);
        m_SNMPDeleteButton.setEnabled(false);
        m_SNMPValidateButton.setEnabled(false);
    }

    /**
     * Called when the background task has finished; closes the dialog.
     */
    public void done()
    {
        // Closing goes through callClose, so the window listener disposes the dialog.
        callClose();
    }

    private String getAlertSentTime()
    {
        // Formats the current moment in the default locale's date-time style and the JVM default
        // time zone; validateEmailAlert passes the same string to two arguments of the message
        // builder.
        Date dateAlertSent = new Date();
        // Get a DateFormat and set its time zone.
        DateFormat myDF = null;
        TimeZone tZone = TimeZone.getDefault();

        myDF = DateFormat.getDateTimeInstance();
        myDF.setTimeZone(tZone);
        return(myDF.format(dateAlertSent));
    }

    private void handleCancelButton()
    {
          // Drops every edit: only performOp writes to the node, so closing here leaves the stored
          // settings as they were.
          callClose();
    }

    // Handles data store write failures from the background task by offering a retry.
    public void handleException(Exception ext)
    {
        // Only a DataStoreException gets a response; any other exception type leads to no message
        // and no close.
        if (ext instanceof DataStoreException)
        {
            int response;
            MessageBox blockingDialog;

            DataStoreException dse = (DataStoreException)ext;  //** Not used anywhere!
            // The message fills the DATA_STORE_ERROR pattern with the data store's file name and
            // backup file name.
            String msg = MessageFormat.format(InternalResource.getString("DATA_STORE_ERROR"),
                                            new Object[]{DataStore.getFileName(),
                                            DataStore.getBackupFileName()});

            // Next take appropriate action. "Retry" presses OK again.
            blockingDialog = new MessageBox(this,
                                            SalsaResource.getString("TITLE_DATASTORE_WRITE_ERROR"),
                                            msg, 19,
                                            22, 11, true);

            blockingDialog.setVisible(true);
            response = blockingDialog.getResponse();

            // The response is read right after setVisible returns. A response of 23 clicks OK
            // programmatically, which goes through the button listener to handleOkButton and
            // starts a new SetAlertEntryThread; any other response closes the dialog and the
            // unsaved edits are lost.
            if (response == 23)
            {
                m_DialogOKButton.requestFocus();
                m_DialogOKButton.doClick();
            }
            else
                callClose();
        }
    }

    //---- When the OK button is pressed, we need to have a separate thread doing the work that would write the
    //---- alert settings down to the configuration.
    private void handleOkButton()
    {
        // Each press builds a new thread with the dialog as both its data source and its
        // completion handler; the field keeps only the latest one. The dialog stays open while the
        // thread runs, and done closes it.
        m_SetAlertEntryThread = new SetAlertEntryThread(this, this);
        m_SetAlertEntryThread.setName("SetAlertEntryThread");
        m_SetAlertEntryThread.start();
    }

    /**
     * SMTP Replace Event.
     */
    private void replaceEmailAlert()
    {
        // The text is read before the -1 check, so m_EmailAddr is updated even when nothing is
        // replaced.
        m_EmailAddr = m_EmailAddressTextField.getText();
        m_EmailAddr = m_EmailAddr.trim();

        if (m_SelectedEmailRow == -1)
            return;

        // If the new text equals any entry, including the selected one, the model is left
        // unchanged; otherwise the selected row is overwritten in place and keeps its position.
        // Replacing row 1 with an address already at row 3 changes neither row.
        if (!m_EmailListModel.contains(m_EmailAddr))
            m_EmailListModel.setElementAt(m_EmailAddr, m_SelectedEmailRow);

        //-- Disable buttons once info is transferred from email textfield
        //-- to list of email addresses.
        m_EmailAddButton.setEnabled(false);
        m_EmailReplaceButton.setEnabled(false);
        m_EmailDeleteButton.setEnabled(false);
        m_EmailValidateButton.setEnabled(false);

        m_EmailAddressList.clearSelection();
        m_EmailAddressTextField.setText("");
    }

    // SNMP Replace Event.
    private void replaceSNMPAlert()
    {
        // As in addSNMPAlert, a blank community becomes public.
        String comName = m_SNMPCommunityTextField.getText( );
        comName = comName.trim();

        if (comName.length() == 0)
            comName = PUBLIC_COMM;

        String tpDest = m_SNMPDestinationTextField.getText();
        tpDest = tpDest.trim();

        // With no row recorded, focus returns to the community field and the table is not touched.
        if (m_SelectedSNMPRow == -1)
        {
            m_SNMPCommunityTextField.requestFocus();
            return;
        }
        // The new SNMPDestination takes the place of the recorded row.
        m_SNMPTableModel.replaceSNMPAlert(new SNMPDestination(comName, tpDest),
                                                        m_SelectedSNMPRow);

        //-- Get everything back into default state, clear out textfields, unselect row etc.
        m_SNMPListSelectionModel.clearSelection();
        m_SNMPCommunityTextField.setText(PUBLIC_COMM);
        m_SNMPDestinationTextField.setText("");
        m_SNMPCommunityTextField.requestFocus()      ;

        // There is nothing selected. So, Add enabled, replace, delete, validate should be disabled.
        m_SNMPAddButton.setEnabled(false);
        m_SNMPReplaceButton.setEnabled(false);
        m_SNMPDeleteButton.setEnabled(false);
        m_SNMPValidateButton.setEnabled(false);
    }


    // --- Registers the button, key, window and component listeners. --//
    // All buttons register with the same ButtonListener instance, whose actionPerformed
    // dispatches on the event source.

    private void setAlertDialogListeners()
    {
        // Help is not in the button list below, so its behaviour comes from the help broker alone.
        // The key listener goes only on the five editing components, so keys pressed on the
        // buttons never reach it.
        m_AlertDialogButtonListener = new AlertDialogButtonListener();
        m_AlertUIKeyListener = new AlertUIKeyListener(this);
        m_AlertUIComponentListener = new AlertUIComponentListener(this);

        m_DialogOKButton.addActionListener(m_AlertDialogButtonListener);
        m_DialogCancelButton.addActionListener(m_AlertDialogButtonListener);
        m_EmailAddButton.addActionListener(m_AlertDialogButtonListener);
        m_EmailReplaceButton.addActionListener(m_AlertDialogButtonListener);
        m_EmailDeleteButton.addActionListener(m_AlertDialogButtonListener);
        m_EmailValidateButton.addActionListener(m_AlertDialogButtonListener);
        m_SNMPAddButton.addActionListener(m_AlertDialogButtonListener);
        m_SNMPReplaceButton.addActionListener(m_AlertDialogButtonListener);
        m_SNMPDeleteButton.addActionListener(m_AlertDialogButtonListener);
        m_SNMPValidateButton.addActionListener(m_AlertDialogButtonListener);

        m_EmailAddressList.addKeyListener(m_AlertUIKeyListener);
        m_EmailAddressTextField.addKeyListener(m_AlertUIKeyListener);
        m_SNMPTable.addKeyListener(m_AlertUIKeyListener);
        m_SNMPCommunityTextField.addKeyListener(m_AlertUIKeyListener);
        m_SNMPDestinationTextField.addKeyListener(m_AlertUIKeyListener);

        // The window listener sets the first tab order on open and disposes on close; callClose
        // depends on that close handling.
        addWindowListener(new AlertUIWindowListener(this));

        // Component listeners run when a tab's panel is shown, restoring that tab's selection and
        // focus order.
        m_EmailPanel.addComponentListener(m_AlertUIComponentListener);
        m_SNMPPanel.addComponentListener(m_AlertUIComponentListener);
    }

    public void setCancelledByUser(boolean cancelledByUser)
    {
        // Lets code outside this class tell the test box listeners whether the current close is a
        // user cancel; each windowClosed sets the flag back to true afterwards.
        m_CancelledByUser = cancelledByUser;
    }

    /**
     * Varies depending on whether there are existing email address(es)
     * or not.
     */
    private void setEmailTabOrder()
    {
        // First focus goes to the address field when the list is empty, else to the list. The
        // chain then runs list, field, Add, Replace, Delete, Validate, OK, Cancel, Help, tab pane,
        // and back to the list.
        if (m_EmailListModel.isEmpty())
            m_EmailAddressTextField.requestFocus();
        else
        {
            m_EmailAddressList.requestFocus();
            m_EmailAddressList.setNextFocusableComponent(m_EmailAddressTextField);
        }

        m_EmailAddressTextField.setNextFocusableComponent(m_EmailAddButton);
        m_EmailAddButton.setNextFocusableComponent(m_EmailReplaceButton);
        m_EmailReplaceButton.setNextFocusableComponent(m_EmailDeleteButton);
        m_EmailDeleteButton.setNextFocusableComponent(m_EmailValidateButton);
        m_EmailValidateButton.setNextFocusableComponent(m_DialogOKButton);
        m_DialogOKButton.setNextFocusableComponent(m_DialogCancelButton);
        m_DialogCancelButton.setNextFocusableComponent(m_DialogHelpButton);
        m_DialogHelpButton.setNextFocusableComponent(m_TabbedPane);
        m_TabbedPane.setNextFocusableComponent(m_EmailAddressList);
    }

    /**
     * Varies depending on whether there are any existing trap destination(s).
     */
    private void setSNMPTabOrder()
    {
        // Same scheme as the email tab: first focus on the community field when the table is
        // empty, else on the table, then table, community, destination, the four SNMP buttons, OK,
        // Cancel, Help, tab pane and back to the table.
        if (m_SNMPTableModel.getRowCount() == 0)
            m_SNMPCommunityTextField.requestFocus();
        else
        {
            m_SNMPTable.requestFocus();
            m_SNMPTable.setNextFocusableComponent(m_SNMPCommunityTextField);
        }
        m_SNMPCommunityTextField.setNextFocusableComponent(m_SNMPDestinationTextField);
        m_SNMPDestinationTextField.setNextFocusableComponent(m_SNMPAddButton);
        m_SNMPAddButton.setNextFocusableComponent(m_SNMPReplaceButton);
        m_SNMPReplaceButton.setNextFocusableComponent(m_SNMPDeleteButton);
        m_SNMPDeleteButton.setNextFocusableComponent(m_SNMPValidateButton);
        m_SNMPValidateButton.setNextFocusableComponent(m_DialogOKButton);
        m_DialogOKButton.setNextFocusableComponent(m_DialogCancelButton);
        m_DialogCancelButton.setNextFocusableComponent(m_DialogHelpButton);
        m_DialogHelpButton.setNextFocusableComponent(m_TabbedPane);
        m_TabbedPane.setNextFocusableComponent(m_SNMPTable);
    }

    /**
     * Validate button event for Email Alerts. This one doesn't do anything
     * interesting with the list, but simply sends a mail to the SMTP address.
     */
    private void validateEmailAlert()
    {
        // Sends a test mail only; the list model is not changed. Empty trimmed text only refocuses
        // the field.
        SMTPMsgPackager mailPackager = new SMTPMsgPackager();
        String alertSentTime;

        // Read Email address. If no mail address, return focus to the field.
        m_EmailAddr = m_EmailAddressTextField.getText();
        m_EmailAddr = m_EmailAddr.trim();

        if (m_EmailAddr.length() == 0)
        {
            m_EmailAddressTextField.requestFocus();
            return;
        }
        alertSentTime = getAlertSentTime();
        // m_EmailAddr and m_MailContentStr must be set before the box is shown, since
        // SMTPMsgBoxListener.windowOpened reads both to start the test thread; the sender address
        // comes from AlertManager's static field.
        m_MailContentStr = mailPackager.buildSMTPTestMsg( alertSentTime, AlertManager.m_MailSenderAddr,
                                                          m_EmailAddr, m_ThisNode.getName(),
                                                          alertSentTime, SalsaResource.getString("ALERT_TEST_MESSAGE"));

        m_SMTPMessageBox = new MessageBox( this, SalsaResource.getString("ALERT_VALIDATION_STARTED_TITLE"),
                SalsaResource.getString("ALERT_VALIDATION_STARTED"), 3,
                                            21, 11);

        // The listener is attached before setVisible so its windowOpened sees the opening and
        // starts the send.
        m_SMTPMessageBox.addWindowListener(new SMTPMsgBoxListener(this));

        m_SMTPMessageBox.setVisible(true);
// Buttons  & focus enable / disable.
        m_EmailAddressTextField.requestFocus();

        // After the box, Add and Validate are enabled; Replace and Delete are enabled only when an
        // email row is recorded.
        if (m_SelectedEmailRow != -1)
        {
            m_EmailAddButton.setEnabled(true);
            m_EmailReplaceButton.setEnabled(true);
            m_EmailDeleteButton.setEnabled(true);
            m_EmailValidateButton.setEnabled(true);
        }
        else
        {
            m_EmailAddButton.setEnabled(true);
            m_EmailReplaceButton.setEnabled(false);
            m_EmailDeleteButton.setEnabled(false);
            m_EmailValidateButton.setEnabled(true);
        }
    }

    /**
     * Validate button event for SNMP Alerts.
     */
    private void validateSNMPAlert()
    {
        MessageBox msgAlert = null;

        // Without a trap destination, popup a warning and return.
        m_TrapDest = m_SNMPDestinationTextField.getText(); // Read String from Trap Destination Field.
        m_TrapDest = m_TrapDest.trim();

        // A blank destination shows an error box and sends nothing; focus goes back to the
        // destination field.
        if (m_TrapDest.length() == 0)
        {
            msgAlert = new MessageBox( this, SalsaResource.getString("ALERT_ADDRENTRY_ERROR_TITLE"),
                        SalsaResource.getString("SNMP_ADDRENTRY_ERROR"), 2,
                                                6, 11, true);
            msgAlert.setVisible(true);
            m_SNMPDestinationTextField.requestFocus();
            return;
        }
        String tempStr = m_SNMPCommunityTextField.getText();
        tempStr = tempStr.trim();

        if (tempStr.length() == 0)
            tempStr = PUBLIC_COMM;     // If empty, use the default community name.

        // The four keys are overwritten on every run; the community falls back to public, as in
        // add and replace.
        m_SNMPContents.put("CommunityKey", tempStr);

        String nodeName = m_ThisNode.getName();
        m_SNMPContents.put("NodeNameKey", nodeName);
        String alertSentTime = getAlertSentTime();
        m_SNMPContents.put("DateTimeKey", alertSentTime);

        tempStr = SalsaResource.getString("ALERT_TEST_MESSAGE");
        m_SNMPContents.put("MessageKey", tempStr);

        m_SNMPMessageBox = new MessageBox( this, SalsaResource.getString("ALERT_VALIDATION_STARTED_TITLE"),
                SalsaResource.getString("ALERT_VALIDATION_STARTED"), 3,
                                            21, 11);

        // Attached before setVisible so that windowOpened starts the send with m_TrapDest and
        // m_SNMPContents as set above.
        m_SNMPMessageBox.addWindowListener(new SNMPMsgBoxListener(this));
        m_SNMPMessageBox.setVisible(true);

// Buttons  & focus enable / disable.
        m_SNMPCommunityTextField.requestFocus();

        // Same button rule as the email tab: Add and Validate on, Replace and Delete only when an
        // SNMP row is recorded.
        if (m_SelectedSNMPRow != -1)
        {
            m_SNMPAddButton.setEnabled(true);
            m_SNMPReplaceButton.setEnabled(true);
            m_SNMPDeleteButton.setEnabled(true);
            m_SNMPValidateButton.setEnabled(true);
        }
        else
        {
            m_SNMPAddButton.setEnabled(true);
            m_SNMPReplaceButton.setEnabled(false);
            m_SNMPDeleteButton.setEnabled(false);
            m_SNMPValidateButton.setEnabled(true);
        }
    }

    //================================== N E S T E D: L I S T E N E R   C L A S S E S ===============================
    // Copies the selected email address into the text field and updates the buttons.
    private class EmailListSelectionListener implements ListSelectionListener
    {
        EmailListSelectionListener()
        {

        }
        /**
         * Only a real selection changes anything; an event with no selection, such as from
         * clearSelection, leaves m_SelectedEmailRow and the field as they were. With a row chosen,
         * the field shows its address and only Delete and Validate are on; Add and Replace wait
         * until the key handler sees the field edited.
         */
        public void valueChanged(ListSelectionEvent e)
        {
            Object selectedObj = null;
            int selectedIndices = -1;

            if ((selectedIndices = m_EmailAddressList.getSelectedIndex()) != -1)
            {
                m_SelectedEmailRow = selectedIndices;
                selectedObj = m_EmailAddressList.getSelectedValue();
                String anEmailAddress = selectedObj.toString();

                m_EmailAddressTextField.setText(anEmailAddress);
                m_EmailAddButton.setEnabled(false);
                m_EmailReplaceButton.setEnabled(false);
                m_EmailDeleteButton.setEnabled(true);
                m_EmailValidateButton.setEnabled(true);
            }
        }
    }

    /**
     * Does for the SNMP table what EmailListSelectionListener does for the list, copying the
     * chosen row's community and destination into the two fields.
     */
    private class SNMPListSelectionListener implements ListSelectionListener
    {
        // The text fields are left untouched once when m_NoTextFieldUpdate is set.
        SNMPListSelectionListener()
        {

        }
        public void valueChanged(ListSelectionEvent e)
        {

            int selectedIndices = -1;

            // Checked first, so an event raised by the key handler's clearSelection returns before
            // the table is read.
            if (m_NoTextFieldUpdate)
            {
                m_NoTextFieldUpdate = false;
                return;
            }

            // With a row chosen, both fields are filled from that row and only Delete and Validate
            // are enabled; no selection changes nothing.
            if ((selectedIndices = m_SNMPTable.getSelectedRow()) != -1)
            {
                m_SelectedSNMPRow = selectedIndices;
                String anSNMPCommunity = m_SNMPTableModel.getAlert(m_SelectedSNMPRow).getCommunity();
                String anSNMPDestination = m_SNMPTableModel.getAlert(m_SelectedSNMPRow).getTrapDestination();

                m_SNMPCommunityTextField.setText(anSNMPCommunity);
                m_SNMPDestinationTextField.setText(anSNMPDestination);

                m_SNMPAddButton.setEnabled(false);
                m_SNMPReplaceButton.setEnabled(false);
                m_SNMPDeleteButton.setEnabled(true);
                m_SNMPValidateButton.setEnabled(true);
            }
            // Cleared on the normal path too, so the flag never outlives one event.
            m_NoTextFieldUpdate = false;
        }
    }

    // Dispatches the button events of the dialog.
    private class AlertDialogButtonListener implements ActionListener
    {
        AlertDialogButtonListener()
        {

        }
        /**
         * One listener serves all ten buttons it is registered on; the three chains test the
         * source against the email buttons, the SNMP buttons and OK or Cancel in turn, and a
         * registered source matches exactly one handler.
         */
        public void actionPerformed(ActionEvent e)
        {
            Object source = e.getSource();
            // First Take care of Buttons on the E-mail page.
            if (source == m_EmailAddButton)
                addEmailAlert();
            else if (source == m_EmailReplaceButton)
                replaceEmailAlert();
            else if (source == m_EmailDeleteButton)
                deleteEmailAlert();
            else if (source == m_EmailValidateButton)
                validateEmailAlert();

            // Next, Handle the buttons on the SNMP pane.
            if (source == m_SNMPAddButton)
                addSNMPAlert();
            else if (source == m_SNMPReplaceButton)
                replaceSNMPAlert();
            else if (source == m_SNMPDeleteButton)
                deleteSNMPAlert();
            else if (source == m_SNMPValidateButton)
                validateSNMPAlert();

            // Handling OK, Cancel buttons.
            if (source == m_DialogOKButton)
                handleOkButton();
            else if (source == m_DialogCancelButton)
                handleCancelButton();
        }
    }

    // Restores the selection and tab order when a tab's panel is shown.
    private static class AlertUIComponentListener extends ComponentAdapter
    {
        /**
         * The dialog whose private fields this static listener reads and sets.
         */
        private AlertUIDialog dialog;

        AlertUIComponentListener( AlertUIDialog d)
        {
            dialog = d;
        }

        /**
         * Runs when a tab's panel becomes visible, such as on a tab switch.
         */
        public void componentShown(ComponentEvent e)
        {
            Component cc = e.getComponent();
            if (cc == dialog.m_EmailPanel)
            {
                // Selecting the recorded row, or row 0 when none is recorded and the list has
                // entries, lets EmailListSelectionListener copy that address into the field and
                // set the buttons when the selection changes.
                if (dialog.m_SelectedEmailRow != -1)
                    dialog.m_EmailAddressList.setSelectedIndex(dialog.m_SelectedEmailRow);
                else
                {   // Nothing selected yet: select the first entry, if any.
                    if (!dialog.m_EmailListModel.isEmpty())
                        dialog.m_EmailAddressList.setSelectedIndex(0);
                }
                dialog.setEmailTabOrder();
            }
            else if (cc == dialog.m_SNMPPanel)
            {
                // If a row is selected, fill the Community name and Trap Destination fields from it.
                dialog.m_SelectedSNMPRow = dialog.m_SNMPTable.getSelectedRow();

                // m_SelectedSNMPRow was just taken from the table, so the table's own selection
                // wins over any earlier value. With a row selected, that row is selected again and
                // its values copied directly; only Add and Replace are touched, and Delete and
                // Validate keep their state.
                if (dialog.m_SelectedSNMPRow != -1)
                {
                    dialog.m_SNMPTable.setRowSelectionInterval(dialog.m_SelectedSNMPRow, dialog.m_SelectedSNMPRow);

                    String anSNMPCommunity = dialog.m_SNMPTableModel.getAlert(dialog.m_SelectedSNMPRow).getCommunity();
                    String anSNMPDestination = dialog.m_SNMPTableModel.getAlert( dialog.m_SelectedSNMPRow).getTrapDestination();

                    dialog.m_SNMPCommunityTextField.setText(anSNMPCommunity);
                    dialog.m_SNMPDestinationTextField.setText(anSNMPDestination);
                    dialog.m_SNMPAddButton.setEnabled(false);
                    dialog.m_SNMPReplaceButton.setEnabled(false);
                }
                else
                {   // If there are rows, then get it highlighted.
                    // With no selection but at least one row, row 0 is selected; the resulting
                    // selection event fills the fields.
                    if (dialog.m_SNMPTableModel.getRowCount() != 0)
                    {
                        dialog.m_SelectedSNMPRow = 0;
                        dialog.m_SNMPTable.setRowSelectionInterval(dialog.m_SelectedSNMPRow, dialog.m_SelectedSNMPRow);
                    }
                }
                dialog.setSNMPTabOrder();
            }
        }
    }

    // Sets the initial tab order on opening and disposes the dialog on closing.
    private static class AlertUIWindowListener extends WindowAdapter
    {
        /**
         * The dialog whose tab order and disposal this listener drives.
         */
        private AlertUIDialog dialog;

        AlertUIWindowListener(AlertUIDialog d)
        {
            dialog = d;
        }

        /**
         * The email tab is added first, so its order is the one set when the window opens.
         */
        public void windowOpened(WindowEvent e)
        {
            dialog.setEmailTabOrder();
        }

        public void windowClosing(WindowEvent e)
        {
            // dispose is the single closing step; callClose sends WINDOW_CLOSING to reach it.
            dialog.dispose();
        }
    }

    // SMTP Test Message Box Listener
    private static class SMTPMsgBoxListener extends WindowAdapter
    {
        private AlertUIDialog dialog;
        /**
         * Thread started when the box opens, kept so windowClosed can stop it.
         */
        SMTPTestNotifyThread m_SMTPTestNotifyThread;
        SMTPMsgBoxListener( AlertUIDialog d)
        {
            dialog = d;
        }

        public void windowClosed(WindowEvent e)
        {
            //* Two parts. Cancelled by User. Or Completed, OK pressed.
            MessageBox s = null;

            s = (MessageBox)e.getSource();

            // While the flag is true the close counts as a cancel and a send that is still running
            // is stopped; in both cases the flag is reset to true for the next box.
            if ( dialog.m_CancelledByUser )
            {
                if (m_SMTPTestNotifyThread != null)
                    if (m_SMTPTestNotifyThread.isAlive())
                        m_SMTPTestNotifyThread.stop();
            }
            dialog.m_CancelledByUser = true;
        }

        public void windowOpened(WindowEvent e)
        {
            SMTPTestNotifyComplete notificationCompletionThread = null;
            // Note that the following call is not blocking. So, let it continue.
            notificationCompletionThread = new SMTPTestNotifyComplete(dialog, dialog.m_SMTPMessageBox);

            // The completion object gets the dialog and this box. The thread gets the sender,
            // recipient, content and mail server IP as they are at open time, so later
            // reassignments of the dialog's String fields do not change this send.
            m_SMTPTestNotifyThread = new SMTPTestNotifyThread(AlertManager.m_MailSenderAddr, dialog.m_EmailAddr,
                                      dialog.m_MailContentStr, AlertManager.m_MailServerIP, notificationCompletionThread, dialog.m_TheAlertManager);
            m_SMTPTestNotifyThread.start();
        }
    }

    //-- SNMP Test Message Box Listener. -//
    private static class SNMPMsgBoxListener extends WindowAdapter
    {
        private AlertUIDialog dialog;
        SNMPTestNotifyThread m_SNMPTestNotifyThread;

        SNMPMsgBoxListener( AlertUIDialog d)
        {
            dialog = d;
        }

        public void windowClosed(WindowEvent e)
        {
            //* Two parts. Cancelled by User. Or Completed, OK pressed.
            MessageBox s = null;

            s = (MessageBox)e.getSource();

            if (dialog.m_CancelledByUser )
            {
                if (m_SNMPTestNotifyThread != null)
                    if (m_SNMPTestNotifyThread.isAlive())
                        m_SNMPTestNotifyThread.stop();
            }
            dialog.m_CancelledByUser = true;
        }

        public void windowOpened(WindowEvent e)
        {
            SNMPTestNotifyComplete notificationCompletionThread = null;
            // Note that the following call is not blocking. So, let it continue.
            notificationCompletionThread = new SNMPTestNotifyComplete(dialog, dialog.m_SNMPMessageBox);

            // The trap destination string and the dialog's own m_SNMPContents Hashtable are passed
            // by reference, together with a completion object tied to this box.
            m_SNMPTestNotifyThread = new SNMPTestNotifyThread(dialog.m_TrapDest,
                    dialog.m_SNMPContents, notificationCompletionThread, dialog.m_TheAlertManager);
            m_SNMPTestNotifyThread.start();
        }
    }

    /**
     * Shared by the email list, the email field, the SNMP table and both SNMP fields: Escape
     * closes, arrow keys sync the fields with the list or table, and typing recomputes the
     * buttons.
     */
    private static class AlertUIKeyListener extends KeyAdapter
    {
        private AlertUIDialog dialog;

        AlertUIKeyListener(AlertUIDialog d)
        {
            dialog = d;
        }

        /**
         * Acts on key release, after the key's own handling has run, so for arrow keys the list or
         * table already holds the new selection when it is read here.
         */
        public void keyReleased(KeyEvent e)
        {
            String newlySelectedStr = "";
            int selectedIndexSingleListBox = 0;

            Object src = e.getSource();
            // Escape on any of the five registered components closes the dialog without saving.
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
                dialog.callClose();
                return;
            }

            if (e.getKeyCode() == KeyEvent.VK_UP)
            {
                // Up in the list has the same effect as the selection listener: record the row,
                // copy its address, and enable only Delete and Validate.
                if (src == dialog.m_EmailAddressList)
                {
                    if ((selectedIndexSingleListBox = dialog.m_EmailAddressList.getSelectedIndex()) == -1)
                    return;

                    dialog.m_SelectedEmailRow = selectedIndexSingleListBox;
                    newlySelectedStr = (dialog.m_EmailAddressList.getSelectedValue()).toString();
                    dialog.m_EmailAddressTextField.setText(newlySelectedStr);

                    dialog.m_EmailAddButton.setEnabled(false);
                    dialog.m_EmailReplaceButton.setEnabled(false);
                    dialog.m_EmailDeleteButton.setEnabled(true);
                    dialog.m_EmailValidateButton.setEnabled(true);
                }
                else if (src == dialog.m_SNMPTable)
                {
                    // Up in the table copies the row's community and destination into the fields
                    // and leaves the buttons as they are.
                    selectedIndexSingleListBox = dialog.m_SNMPTable.getSelectedRow();

                    if (selectedIndexSingleListBox == -1)
                        return;

                    dialog.m_SelectedSNMPRow = selectedIndexSingleListBox;

                    dialog.m_SNMPCommunityTextField.setText(dialog.m_SNMPTableModel.getAlert(dialog.m_SelectedSNMPRow).getCommunity());
                    dialog.m_SNMPDestinationTextField.setText(dialog.m_SNMPTableModel.getAlert(dialog.m_SelectedSNMPRow).getTrapDestination());
                }
            }
            else if (e.getKeyCode() == KeyEvent.VK_DOWN)
            {
                if (src == dialog.m_EmailAddressList)
                {
                    if ((selectedIndexSingleListBox = dialog.m_EmailAddressList.getSelectedIndex()) == -1)
                        return;

                    dialog.m_SelectedEmailRow = selectedIndexSingleListBox;
                    newlySelectedStr = (dialog.m_EmailAddressList.getSelectedValue()).toString();
                    dialog.m_EmailAddressTextField.setText(newlySelectedStr);

                    dialog.m_EmailAddButton.setEnabled(false);
                    dialog.m_EmailReplaceButton.setEnabled(false);
                    dialog.m_EmailDeleteButton.setEnabled(true);
                    dialog.m_EmailValidateButton.setEnabled(true);
                }
                else if (src == dialog.m_SNMPTable)
                {
                    if ((selectedIndexSingleListBox = dialog.m_SNMPTable.getSelectedRow()) == -1)
                        return;

                    dialog.m_SelectedSNMPRow = selectedIndexSingleListBox;
                    dialog.m_SNMPCommunityTextField.setText(dialog.m_SNMPTableModel.getAlert(dialog.m_SelectedSNMPRow).getCommunity());
                    dialog.m_SNMPDestinationTextField.setText(dialog.m_SNMPTableModel.getAlert(dialog.m_SelectedSNMPRow).getTrapDestination());

                    dialog.m_SNMPAddButton.setEnabled(false);
                    dialog.m_SNMPReplaceButton.setEnabled(false);
                    dialog.m_SNMPDeleteButton.setEnabled(true);
                    dialog.m_SNMPValidateButton.setEnabled(true);
                }
            }
            else
            {
                Object srcObj = e.getSource();
                if (srcObj == dialog.m_EmailAddressTextField)
                {   // Update the buttons according to the text field and the list selection.
                    // Typing in the email field sets the buttons from two facts: whether a list
                    // row is selected and whether the trimmed text is empty. With no row, text
                    // turns on Add and Validate; with a row, text turns on all four, and an empty
                    // field turns all four off and clears the selection. The selected index,
                    // possibly -1, is then recorded.
                    selectedIndexSingleListBox = dialog.m_EmailAddressList.getSelectedIndex();
                    String newEntry = dialog.m_EmailAddressTextField.getText();
                    newEntry = newEntry.trim();

                    if (selectedIndexSingleListBox == -1)
                    {
                        if (newEntry.length() == 0)
                        {
                            dialog.m_EmailAddButton.setEnabled(false);
                            dialog.m_EmailReplaceButton.setEnabled(false);
                            dialog.m_EmailDeleteButton.setEnabled(false);
                            dialog.m_EmailValidateButton.setEnabled(false);
                        }
                        else
                        {
                            dialog.m_EmailAddButton.setEnabled(true);
                            dialog.m_EmailReplaceButton.setEnabled(false);
                            dialog.m_EmailDeleteButton.setEnabled(false);
                            dialog.m_EmailValidateButton.setEnabled(true);
                        }
                    }
                    else
                    {
                        if (newEntry.length() == 0)
                        {
                            dialog.m_EmailAddButton.setEnabled(false);
                            dialog.m_EmailReplaceButton.setEnabled(false);
                            dialog.m_EmailDeleteButton.setEnabled(false);
                            dialog.m_EmailValidateButton.setEnabled(false);
                            dialog.m_EmailAddressList.clearSelection();
                        }
                        else
                        {
                            dialog.m_EmailAddButton.setEnabled(true);
                            dialog.m_EmailReplaceButton.setEnabled(true);
                            dialog.m_EmailDeleteButton.setEnabled(true);
                            dialog.m_EmailValidateButton.setEnabled(true);
                        }
                    }
                    dialog.m_SelectedEmailRow = selectedIndexSingleListBox;
                }
                else if (srcObj == dialog.m_SNMPCommunityTextField ||
                         srcObj == dialog.m_SNMPDestinationTextField)
                {
                    // For both SNMP fields only the destination text decides; the community text
                    // never changes the buttons, which fits the public fallback used by add,
                    // replace and validate. With no row selected, any non-empty destination turns
                    // on Add and Validate.
                    selectedIndexSingleListBox = dialog.m_SNMPTable.getSelectedRow();
                    String newEntry = dialog.m_SNMPDestinationTextField.getText();
                    newEntry = newEntry.trim();

                    if (selectedIndexSingleListBox == -1)
                    {
                        if (newEntry.length() == 0)
                        {
                            dialog.m_SNMPAddButton.setEnabled(false);
                            dialog.m_SNMPReplaceButton.setEnabled(false);
                            dialog.m_SNMPDeleteButton.setEnabled(false);
                            dialog.m_SNMPValidateButton.setEnabled(false);
                        }
                        else
                        {
                            dialog.m_SNMPAddButton.setEnabled(true);
                            dialog.m_SNMPReplaceButton.setEnabled(false);
                            dialog.m_SNMPDeleteButton.setEnabled(false);
                            dialog.m_SNMPValidateButton.setEnabled(true);
                        }
                    }
                    else
                    {
                        if (newEntry.length() == 0)
                        {
                            dialog.m_SNMPAddButton.setEnabled(false);
                            dialog.m_SNMPReplaceButton.setEnabled(false);
                            dialog.m_SNMPDeleteButton.setEnabled(false);
                            dialog.m_SNMPValidateButton.setEnabled(false);
                            // The flag is set just before clearSelection so the selection event it
                            // raises returns without touching the fields, leaving the text as
                            // typed.
                            dialog.m_NoTextFieldUpdate = true;
                            dialog.m_SNMPTable.clearSelection();
                        }
                        else
                        {
                            dialog.m_SNMPAddButton.setEnabled(true);
                            dialog.m_SNMPReplaceButton.setEnabled(true);
                            dialog.m_SNMPDeleteButton.setEnabled(true);
                            dialog.m_SNMPValidateButton.setEnabled(true);
                        }
                    }
                    dialog.m_SelectedSNMPRow = selectedIndexSingleListBox;
                }
            }
        }
    }

    //-- Writes the alert settings of the node and flushes them in the background.
    private static class SetAlertEntryThread extends BackgroundTask
    {
        private AlertUIDialog dialog;

        /**
         * The dialog is passed twice: once as the data source and once as the
         * BackgroundTaskComplete handler.
         */
        public SetAlertEntryThread(AlertUIDialog d, BackgroundTaskComplete completionHandler)
        {
            super(completionHandler);
            dialog = d;
        }

        /**
         * Rebuilds the whole settings array from the dialog's models: emails first in list order,
         * then SNMP rows in table order. With 2 addresses and 1 trap destination the array has 3
         * slots, indices 0 and 1 holding SMTPAlertSettings and index 2 an SNMPAlertSetting; an
         * empty dialog writes an empty array.
         */
        public void performOp() throws Exception
        {
            int loopCounter;
            AlertSetting alertSettings[] = new AlertSetting[dialog.m_EmailListModel.size()   // This is the size of Email List
                                          + dialog.m_SNMPTableModel.getRowCount()]; // This is the size of the Trap destination List.

            int arrayIndexCounter = 0;

            // Now create the alert array from the two types of config data items.
            for (loopCounter = 0; loopCounter < dialog.m_EmailListModel.size(); loopCounter++)
                alertSettings[arrayIndexCounter++] = new SMTPAlertSetting((String)dialog.m_EmailListModel.elementAt(loopCounter));

            for (loopCounter = 0; loopCounter < dialog.m_SNMPTableModel.getRowCount(); loopCounter++)
                alertSettings[arrayIndexCounter++] = new SNMPAlertSetting(dialog.m_SNMPTableModel.getAlert(loopCounter));

            // The node is updated before the flush, so if the flush throws, the node already holds
            // the new array; the exception leaves through the throws clause, and a retry from
            // handleException runs both steps again.
            dialog.m_ThisNode.setAlertSettings(alertSettings);
            AlertManager.m_NodeProvider.flush(); // Persist the current data.
        }
    }

    /*** This class limits the length of strings entered into the community name.
     */
    private static class LimitedLengthPlainDocument extends PlainDocument
    {
        private AlertUIDialog dialog;
        /**
         * Maximum total length of the document, in characters.
         */
        private int m_MaxLength;

        public LimitedLengthPlainDocument(AlertUIDialog d, int maxLength)
        {
            dialog = d;
            m_MaxLength = maxLength;
        }
        /**
         * Rejects any insert that would push the total past the limit and beeps instead; no
         * shortened part is kept. With the cap of 20, text of 18 characters plus a pasted 3 would
         * reach 21, so none of the 3 is inserted. A null string is ignored.
         */
        public void insertString( int offs, String str, AttributeSet a ) throws BadLocationException
        {
            if ( str == null )
                return;

            int newLength = getLength() + str.length();

            if ( newLength > m_MaxLength )
            {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            super.insertString(offs, str, a);
        }
    }
}
