/*
 * Builds a dialog that shows an optional icon beside wrapped, read-only text, with a row of
 * buttons chosen by a button-set code, and records which button ended it. Each constructor runs
 * setupMessageBox to build the layout and buttons, then sets the icon, then calls
 * setTextAreaBounds to size the window; sizing comes last because it measures the icon label and
 * the button panel. One shared ButtonListener writes m_Response and closes the dialog for any
 * button other than Help, and callers read getResponse afterwards. Until a click changes it,
 * m_Response holds a per-set default chosen in setButtons. When the window opens,
 * DialogWindowListener matches the backgrounds and moves focus to the default button.
 */
package zaltevo.dmv.util;

import zaltevo.dmv.ModalSupportHelpBroker;
import zaltevo.dmv.SalsaResource;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * The icon, button-set, default-button and response codes share one numbering with no repeated
 * values, so a code passed in the wrong slot reaches a switch default instead of meaning something
 * else there.
 */
public class MessageBox extends ParentModalDialog
{
	/**
     * 0 - No icons
     */
    public static final int ICON_NONE = 0;

    /**
     * 1 - Question mark icon
     */
    public static final int ICON_QUESTION = 1;

    /**
     * 2 - Warning icon (the standard Java Warning)
     */
    public static final int ICON_WARNING = 2;

    /**
     * 3 - Information icon (the standard Java Info)
     */
    public static final int ICON_INFORMATION = 3;

    /**
     * 4 - Rescan icon
     */
    public static final int ICON_RESCAN = 4;

    /**
     * 5 - Auto Discover icon
     */
    public static final int ICON_AUTO_DISCOVER_CONFIRM = 5;

    /**
     * 6 - OK button only
     */
    public static final int MB_OK = 6;

    /**
     * 7 - OK and help buttons
     */
    public static final int MB_OK_HELP = 7;

    /**
     * 8 - OK and cancel buttons
     */
    public static final int MB_OKCANCEL = 8;

    /**
     * 9 - Yes and no buttons
     */
    public static final int MB_YESNO = 9;

    /**
     * 10 - Yes... option e.g "Start" and No buttons
     */
    public static final int MB_YESDOTNO = 10;    

    /**
     * 11 - the first button on the dialog will have default
     * focus.
     */
    public static final int DEF_BUTTON1 = 11;

    /**
     * 12 - the second button on the dialog will have default
     * focus.  Not applicable to single button dialogs.
     */
    public static final int DEF_BUTTON2 = 12;

    /**
     * 13 - the third button on the dialog will have default
     * focus.  Not applicable to single button dialogs.
     */
    public static final int DEF_BUTTON3 = 13;

    /**
     * 14 - The user clicked OK, the dialog can be closed.
     */
    public static final int ID_OK = 14;

    /**
     * 15 - The user clicked Yes, the dialog can be closed.
     */
    public static final int ID_YES = 15;

    /**
     * 16 - The user clicked Cancel, the dialog can be closed.
     */
    public static final int ID_CANCEL = 16;

    /**
     * 17 - The user clicked No, the dialog can be closed.
     */
    public static final int ID_NO = 17;

    /**
     * 18 - The user clicked Help.  The dialog should not be closed.
     */
    public static final int ID_HELP = 18;

    /**
     * 19 - Error icon
     */
    public static final int ICON_ERROR = 19;

    /**
     * 20 - Yes, no and cancel buttons
     */
    public static final int MB_YESNOCANCEL = 20;


    /**
     * 21 - only cancel button
     */
    public static final int MB_CANCEL = 21;

    /**
     * 22 - Retry and cancel buttons
     */
    public static final int MB_RETRY_CANCEL = 22;

    /**
     * 23 - The user clicked Retry, the dialog can be closed.
     */
    public static final int ID_RETRY = 23;


    /**
     * 24 - Yes, No, Help
     */
    public static final int MB_YES_NO_HELP = 24;

    /**
     * 25 - Edit/Execute
     */
      public static final int MB_EDIT_EXECUTE = 25;

    /**
     * 26 - Edit
     */
      public static final int ID_EDIT = 26;

    /**
     * 27 - Execute
     */
      public static final int ID_EXECUTE = 27;

    

    /**
     * Starts as ID_CANCEL, is overwritten by setButtons with the chosen set's default, and is
     * overwritten again by ButtonListener when a button is clicked.
     */
    int m_Response = ID_CANCEL;
    /**
     * Holds one of the MB_ codes and is read by setButtons and setButtonFocus; -1 only until
     * setupMessageBox stores the constructor argument.
     */
    int m_buttonConfig = -1;
    /**
     * Holds the DEF_BUTTON code from the constructor, which setButtonFocus compares against
     * DEF_BUTTON1 and DEF_BUTTON2 only.
     */
    int m_defaultButton = -1;
    boolean m_firstFocus = true;
    GridBagLayout m_IconTextPanelLayout = new GridBagLayout();
    /**
     * Both insets objects feed the GridBag constraints and also the reserved-space arithmetic in
     * setTextAreaBounds, so changing one changes both the layout and the computed size.
     */
    Insets m_IconLabelInsets = new Insets(15,15,0,5);
    Insets m_TextAreaInsets = new Insets(15,15,0,15);

    JPanel m_IconTextPanel;
    /**
     * setIcon with ICON_NONE sets this to null, so any later use must check for null, as
     * setTextAreaBounds does.
     */
    protected JLabel m_IconLabel;
    JTextArea m_Text;
    JPanel m_ButtonPanel;
    /**
     * Only the buttons of the chosen set are created; the others stay null, and ButtonListener's
     * identity checks never match a null field.
     */
    JButton m_OkButton;
    JButton m_CancelButton;
    JButton m_YesButton;
    JButton m_NoButton;
    JButton m_HelpButton;
    JButton m_RetryButton;
    JButton m_EditButton;
    JButton m_ExecuteButton;
    /**
     * One instance serves every button, and it tells them apart by event source.
     */
    ButtonListener m_ButtonListener = new ButtonListener();
    /**
     * The help broker, its listener and the help topic are set together, and only by setHelpID.
     */
    ModalSupportHelpBroker m_HelpBroker;
    HelpActionListener m_HelpListener;
    String m_HelpID;

    public MessageBox( Applet parent, String title, String text,
                       int iconStyle, int buttons,
                       int defButton , boolean isModal)
    {
        super(parent, isModal );
        // setupMessageBox must run first because it creates m_IconLabel, m_Text and m_ButtonPanel,
        // which the next two calls use.
        setupMessageBox(title, text, buttons, defButton);
        setIcon(iconStyle);
        // Runs after the icon is set so that the icon's width is subtracted from the text area's
        // width.
        setTextAreaBounds(text);
    }

    public MessageBox( Applet parent, String title, String text,
                       Icon icon, int buttons,
                       int defButton , boolean isModal)
    {
        super(parent, isModal );
        setupMessageBox(title, text, buttons, defButton);
        // Icon-object constructors skip setIcon, so the label always stays in the panel; with a
        // null icon setTextAreaBounds reserves no width for it.
        m_IconLabel.setIcon(icon);
        setTextAreaBounds(text);
    }

    public MessageBox( Window parent, String title, String text,
                       int iconStyle, int buttons,
                       int defButton)
    {
        super(parent);
        setupMessageBox(title, text, buttons, defButton);
        setIcon(iconStyle);
        setTextAreaBounds(text);
    }

    public MessageBox( Window parent, String title, String text,
                       int iconStyle, int buttons,
                       int defButton, boolean isModal)
    {
        super(parent, isModal );
        setupMessageBox(title, text, buttons, defButton);
        setIcon(iconStyle);
        setTextAreaBounds(text);
    }

    public MessageBox( Window parent, String title, String text,
                        Icon icon, int buttons,
                       int defButton )
    {
        super(parent);
        setupMessageBox(title, text, buttons, defButton);
        m_IconLabel.setIcon(icon);
        setTextAreaBounds(text);
    }

    public MessageBox( Window parent, String title, String text,
                        Icon icon, int buttons,
                        int defButton , boolean isModal)
    {
        super(parent, isModal );
        setupMessageBox(title, text, buttons, defButton);
        m_IconLabel.setIcon(icon);
        setTextAreaBounds(text);
    }

    /**
     * Delegates to the parent dialog; ButtonListener calls this after storing the response.
     */
    protected void closeWindow()
    {
        super.closeWindow();
    }

    /**
     * Reports the clicked button or, with no click, the default preset by setButtons; for example,
     * an MB_YESNO box closed without a click reports ID_NO (17).
     */
    public int getResponse() { return m_Response; }

    /**
     * Chooses the button to focus from the button set and the default-button code, then requests
     * focus on it; DialogWindowListener calls this once the window has opened.
     */
    void setButtonFocus()
    {
        JComponent tmp = null;
        switch (m_buttonConfig )
        {
        case MB_OK:
            tmp = m_OkButton;
            break;

        // Any code other than DEF_BUTTON1 picks the second button, so DEF_BUTTON3 here focuses
        // Help.
        case MB_OK_HELP:
            if (m_defaultButton == DEF_BUTTON1 ) {
                tmp = m_OkButton;
            }
            else {
                tmp = m_HelpButton;
            }
            break;

        case MB_OKCANCEL:
            if (m_defaultButton == DEF_BUTTON1 ) {
                tmp = m_OkButton;
            }
            else {
                tmp = m_CancelButton;
            }
            break;

        case MB_YESNO:
        case MB_YESDOTNO:
            if (m_defaultButton == DEF_BUTTON1 ) {
                tmp = m_YesButton;
            }
            else {
                tmp = m_NoButton;
            }
            break;

        case MB_RETRY_CANCEL:
            if (m_defaultButton == DEF_BUTTON1 ) {
                tmp = m_RetryButton;
            }
            else {
                tmp = m_CancelButton;
            }
            break;

        // In three-button sets, any code other than DEF_BUTTON1 or DEF_BUTTON2 picks the third
        // button, here Cancel.
        case MB_YESNOCANCEL:
            if (m_defaultButton == DEF_BUTTON1 ) {
                tmp = m_YesButton;
            }
            else if (m_defaultButton == DEF_BUTTON2 ) {
                tmp = m_NoButton;
            }
            else {
                tmp = m_CancelButton;
            }
            break;

        case MB_CANCEL:
            tmp = m_CancelButton;
            break;

        case MB_YES_NO_HELP:
            if (m_defaultButton == DEF_BUTTON1 ) {
                tmp = m_YesButton;
            }
            else if (m_defaultButton == DEF_BUTTON2 ) {
                tmp = m_NoButton;
            }
            else {
                tmp = m_HelpButton;
            }
            break;

        case MB_EDIT_EXECUTE:
      			if (m_defaultButton == DEF_BUTTON1 ) {
      					tmp = m_EditButton;
      			}
      			else {
      					tmp = m_ExecuteButton;
      			}
      			break;

        }

        // The switch has no default, so a button-set code outside the listed cases leaves tmp null
        // and nothing gets focus, even though setButtons still builds OK and Cancel for it.
        if ( tmp != null )
        {
            tmp.requestFocus();
        }
    }

    /**
     * Creates the buttons for m_buttonConfig, labels them from SalsaResource, adds them left to
     * right in the order that DEF_BUTTON1, 2 and 3 refer to, attaches the shared listener, and
     * presets m_Response to the answer reported when no click replaces it.
     */
    void setButtons()
    {
        switch( m_buttonConfig )
        {
        case MB_OK_HELP:
            m_OkButton = new JButton();
            m_OkButton.setText(
                SalsaResource.getString( "BUTTON_OK" ) );
            m_ButtonPanel.add(m_OkButton);
            m_HelpButton = new JButton();
            m_HelpButton.setText(
                SalsaResource.getString( "BUTTON_HELP" ) );
            m_HelpButton.setMnemonic(
                SalsaResource.getChar( "BUTTON_HELP_MNEMONIC" ) );
            m_ButtonPanel.add(m_HelpButton);
            m_OkButton.addActionListener(m_ButtonListener);
            m_HelpButton.addActionListener(m_ButtonListener);
            // OK and Help preset ID_OK because Help never closes the dialog or changes the
            // response.
            m_Response = ID_OK;
            break;

        case MB_OK:
             m_OkButton = new JButton();
             m_OkButton.setText(
                 SalsaResource.getString( "BUTTON_OK" ) );
             m_ButtonPanel.add(m_OkButton);
             m_OkButton.addActionListener(m_ButtonListener);
             m_Response = ID_OK;
             break;

        case MB_YESNO:
            m_YesButton = new JButton();
            m_YesButton.setText(
                SalsaResource.getString( "BUTTON_YES" ) );
            m_YesButton.setMnemonic(
                SalsaResource.getChar( "BUTTON_YES_MNEMONIC" ) );
            m_ButtonPanel.add(m_YesButton);
            m_NoButton = new JButton();
            m_NoButton.setText(
                SalsaResource.getString( "BUTTON_NO" ) );
            m_NoButton.setMnemonic(
                SalsaResource.getChar( "BUTTON_NO_MNEMONIC" ) );
            m_ButtonPanel.add(m_NoButton);
            m_YesButton.addActionListener(m_ButtonListener);
            m_NoButton.addActionListener(m_ButtonListener);
            // The Yes and No sets preset ID_NO, the answer reported when neither button sets a
            // value.
            m_Response = ID_NO;
            break;

            case MB_YESDOTNO:
            m_YesButton = new JButton();
            m_YesButton.setText(
                SalsaResource.getString( "BUTTON_YESDOT" ) );
            m_YesButton.setMnemonic(
                SalsaResource.getChar( "BUTTON_YESDOT_MNEMONIC" ) );
            m_ButtonPanel.add(m_YesButton);
            m_NoButton = new JButton();
            m_NoButton.setText(
                SalsaResource.getString( "BUTTON_NO" ) );
            m_NoButton.setMnemonic(
                SalsaResource.getChar( "BUTTON_NO_MNEMONIC" ) );
            m_ButtonPanel.add(m_NoButton);
            m_YesButton.addActionListener(m_ButtonListener);
            m_NoButton.addActionListener(m_ButtonListener);
            m_Response = ID_NO;
            break;

        case MB_RETRY_CANCEL:
            m_RetryButton = new JButton();
            m_RetryButton.setText(
                SalsaResource.getString( "BUTTON_RETRY" ) );
            m_RetryButton.setMnemonic(
                SalsaResource.getChar( "BUTTON_RETRY_MNEMONIC" ) );
            m_ButtonPanel.add(m_RetryButton);
            m_CancelButton = new JButton();
            m_CancelButton.setText(
                SalsaResource.getString( "BUTTON_CANCEL" ) );
            m_ButtonPanel.add(m_CancelButton);
            m_RetryButton.addActionListener(m_ButtonListener);
            m_CancelButton.addActionListener(m_ButtonListener);
            // Retry and Cancel preset ID_CANCEL.
            m_Response = ID_CANCEL;
            break;

        case MB_YESNOCANCEL:
            m_YesButton = new JButton();
            m_YesButton.setText(
                SalsaResource.getString( "BUTTON_YES" ) );
            m_YesButton.setMnemonic(
                SalsaResource.getChar( "BUTTON_YES_MNEMONIC" ) );
            m_ButtonPanel.add(m_YesButton);
            m_NoButton = new JButton();
            m_NoButton.setText(
                SalsaResource.getString( "BUTTON_NO" ) );
            m_NoButton.setMnemonic(
                SalsaResource.getChar( "BUTTON_NO_MNEMONIC" ) );
            m_ButtonPanel.add(m_NoButton);
            m_CancelButton = new JButton();
            m_CancelButton.setText(
                SalsaResource.getString( "BUTTON_CANCEL" ) );
            m_ButtonPanel.add(m_CancelButton);
            m_YesButton.addActionListener(m_ButtonListener);
            m_NoButton.addActionListener(m_ButtonListener);
            m_CancelButton.addActionListener(m_ButtonListener);
            m_Response = ID_CANCEL;
            break;

        case MB_YES_NO_HELP:
            m_YesButton = new JButton();
            m_YesButton.setText(
                SalsaResource.getString( "BUTTON_YES" ) );
            m_YesButton.setMnemonic(
                SalsaResource.getChar( "BUTTON_YES_MNEMONIC" ) );
            m_ButtonPanel.add(m_YesButton);
            m_NoButton = new JButton();
            m_NoButton.setText(
                SalsaResource.getString( "BUTTON_NO" ) );
            m_NoButton.setMnemonic(
                SalsaResource.getChar( "BUTTON_NO_MNEMONIC" ) );
            m_ButtonPanel.add(m_NoButton);
            m_HelpButton = new JButton();
            m_HelpButton.setText(
                SalsaResource.getString( "BUTTON_HELP" ) );
            m_HelpButton.setMnemonic(
                SalsaResource.getChar( "BUTTON_HELP_MNEMONIC" ) );
            m_ButtonPanel.add(m_HelpButton);
            m_YesButton.addActionListener(m_ButtonListener);
            m_NoButton.addActionListener(m_ButtonListener);
            m_HelpButton.addActionListener(m_ButtonListener);
            m_Response = ID_NO;
            break;

        case MB_CANCEL:
            m_CancelButton = new JButton();
            m_CancelButton.setText(
                SalsaResource.getString( "BUTTON_CANCEL" ) );
            m_ButtonPanel.add(m_CancelButton);
            m_CancelButton.addActionListener(m_ButtonListener);
            m_Response = ID_CANCEL;
            break;

        case MB_EDIT_EXECUTE:
  	        m_EditButton = new JButton();
        	m_EditButton.setText(
	            SalsaResource.getString( "BUTTON_EDIT" ) );
  	        m_EditButton.setMnemonic(
      	        SalsaResource.getChar( "BUTTON_EDIT_MNEMONIC" ) );
        	m_ButtonPanel.add(m_EditButton);
	        m_ExecuteButton = new JButton();
        	m_ExecuteButton.setText(
	            SalsaResource.getString( "BUTTON_EXECUTE" ) );
  	        m_ExecuteButton.setMnemonic(
      	        SalsaResource.getChar( "BUTTON_EXECUTE_MNEMONIC" ) );
        	m_ButtonPanel.add(m_ExecuteButton);
            m_EditButton.addActionListener(m_ButtonListener);
            m_ExecuteButton.addActionListener(m_ButtonListener);
            // ButtonListener has no branch for the Edit button, so clicking Edit closes the dialog
            // with this preset ID_EDIT still in place, while Execute overwrites it with
            // ID_EXECUTE.
            m_Response = ID_EDIT;
      		break;

        case MB_OKCANCEL:
        default:
            // unknown configurations fall back to OK and Cancel
            m_OkButton = new JButton();
            m_OkButton.setText(
                SalsaResource.getString( "BUTTON_OK" ) );
            m_ButtonPanel.add(m_OkButton);
            m_CancelButton = new JButton();
            m_CancelButton.setText(
                SalsaResource.getString( "BUTTON_CANCEL" ) );
            m_ButtonPanel.add(m_CancelButton);
            m_OkButton.addActionListener(m_ButtonListener);
            m_CancelButton.addActionListener(m_ButtonListener);
            // Only here, in the Retry case and in the Cancel-only case is the Cancel button
            // created; OK and Cancel get no mnemonic in any set.
            m_Response = ID_CANCEL;
            break;

        }
    }

    /**
     * Takes effect only when a broker is given and the set built a Help button (MB_OK_HELP or
     * MB_YES_NO_HELP); otherwise the call does nothing. The Help button then carries both
     * ButtonListener, which leaves the dialog open, and this help listener. F1 is bound on the
     * root pane while the window is focused.
     */
    public void setHelpID(ModalSupportHelpBroker helpBroker, String helpID )
    {
        if ((helpBroker != null) && (m_HelpButton != null))
        {
              m_HelpID = helpID;
              m_HelpBroker = helpBroker;
              m_HelpListener = new HelpActionListener();
              m_HelpButton.addActionListener(m_HelpListener);
              getRootPane().registerKeyboardAction(m_HelpListener,
                  KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false),
                         JComponent.WHEN_IN_FOCUSED_WINDOW);
        }
    }

    /**
     * Standard icons come from the look and feel through UIManager, and the rescan and
     * auto-discover icons come from SalsaResource.
     */
    protected void setIcon( int iconStyle )
    {
        Icon iconImage = null;
        switch( iconStyle )
        {
        case ICON_NONE:
            // ICON_NONE removes the label from the panel and drops the reference, so
            // setTextAreaBounds reserves no icon width.
            m_IconTextPanel.remove(m_IconLabel);
            m_IconLabel = null;
            break;

        case ICON_INFORMATION:
            m_IconLabel.setIcon(
                UIManager.getIcon("OptionPane.informationIcon") );
            break;

        case ICON_WARNING:
            m_IconLabel.setIcon(
                UIManager.getIcon("OptionPane.warningIcon") );
            break;

        case ICON_ERROR:
            m_IconLabel.setIcon(
                UIManager.getIcon("OptionPane.errorIcon") );
            break;

        case ICON_QUESTION:
            m_IconLabel.setIcon(
                UIManager.getIcon("OptionPane.questionIcon") );
            break;

        case ICON_RESCAN:
             // Passes this dialog's runtime class, not MessageBox.class, to the resource lookup.
             iconImage = SalsaResource.getIcon(
                 this.getClass(), "ICON_RESCAN_CONFIRM");
            m_IconLabel.setIcon( iconImage );
            break;

        case ICON_AUTO_DISCOVER_CONFIRM:
            iconImage = SalsaResource.getIcon(
                this.getClass(), "ICON_AUTO_DISCOVER_CONFIRM");
            m_IconLabel.setIcon( iconImage );
            break;

        default:
            {
                // remove the icon area
                m_IconTextPanel.remove( m_IconLabel );
                // Unlike ICON_NONE, this keeps m_IconLabel non-null but iconless, so
                // setTextAreaBounds still skips the icon width.
                break;
            }
        
        }

    }

    /**
     * Works out the space around the text from the current dialog size. For example, from the
     * initial 350 by 100 with a 32-pixel-wide icon, width is 32+15+5+15+15 = 82; if the button
     * panel's preferred height were 50, height is 50+15+0 = 65. That leaves text bounds of 268 by
     * 35. The window is then resized from its preferred size.
     */
    private void setTextAreaBounds( String text )
    {
        Dimension dlgSize=getSize();
        int width = 0, height = 0;

        if ((m_IconLabel != null) &&
            (m_IconLabel.getIcon() != null))
        { // icon addon
            width +=
                m_IconLabel.getPreferredSize().width +
                m_IconLabelInsets.left +
                m_IconLabelInsets.right;
        }

        // text box addon
        width +=
            m_TextAreaInsets.left +
            m_TextAreaInsets.right;

        // button panel addon
        height +=
            m_ButtonPanel.getPreferredSize().height +
            m_TextAreaInsets.top + m_TextAreaInsets.bottom;

        // The text gets its bounds before its text is set, so the wrapped text has a width to wrap
        // against when the preferred size is computed below.
        Rectangle bounds = m_Text.getBounds();

        bounds.height = dlgSize.height - height;
        bounds.width = dlgSize.width - width;
        m_Text.setBounds(bounds);
        m_Text.setText(text);

         // adjust size according to  boundaries
         if (getPreferredSize().height < 100)
         {
            // A preferred height under 100 is raised to 105; otherwise 5 pixels are added, so a
            // preferred height of 140 gives 145. The width always follows the preferred width.
            setSize( getPreferredSize().width, 105 );
         }
         else
         {
            setSize( getPreferredSize().width, getPreferredSize().height + 5);
         }
    }

    private void setupMessageBox(String title, String text,
                                 int buttons, int defButton )
    {

        // BorderLayout for the entire popup
        BorderLayout myBorderLayout = new BorderLayout(0,0);
        getContentPane().setLayout(myBorderLayout);
        // The dialog stays hidden until the caller shows it. The 350 by 100 size is the base that
        // setTextAreaBounds subtracts from.
        setResizable(false);
        setVisible(false);
        setSize(350, 100);

        // panel that the Image label, and text area live in
        m_IconTextPanel = new JPanel();
        m_IconTextPanel.setLayout(m_IconTextPanelLayout);
        m_IconTextPanel.setBounds(0, 0, 350, 50);
        // put the icon/text panel in the center of the popup
        getContentPane().add("Center", m_IconTextPanel);

        // Label meant for containing an icon
        m_IconLabel = new JLabel();
        m_IconLabel.setText("");

        // create and apply the constraint
        GridBagConstraints msgConstraints = new GridBagConstraints();
        // Using RELATIVE for gridx in both constraints places the icon and then the text in one
        // row; the text's REMAINDER width ends that row.
        msgConstraints.gridx = GridBagConstraints.RELATIVE;
        // The icon's weightx of 0 and the text's weightx of 1 give all extra width to the text.
        msgConstraints.weightx = 0.0;
        msgConstraints.weighty = 1.0;
        msgConstraints.anchor =   GridBagConstraints.CENTER;
        msgConstraints.insets = m_IconLabelInsets;

        m_IconTextPanelLayout.setConstraints(m_IconLabel, msgConstraints);
        m_IconTextPanel.add(m_IconLabel);

        m_Text = new JTextArea();
        m_Text.setText("");
        m_Text.setMargin(new Insets(0, 0, 0, 0));
        m_Text.setLineWrap(true);
        m_Text.setWrapStyleWord(true);
        // The text area is disabled and not editable, so it takes no input; setting the disabled
        // color to black, Color(0), keeps the text readable, and the selection color is black as
        // well.
        m_Text.setSelectionColor(new Color(0));
        m_Text.setDisabledTextColor(new Color(0));
        m_Text.setFont(new Font("SansSerif", 0, 12));
        m_Text.setEditable(false);
        m_Text.setEnabled(false);

        // create and apply the constraint
        GridBagConstraints msgConstraints2 = new GridBagConstraints();
        msgConstraints2.gridx = GridBagConstraints.RELATIVE;
        msgConstraints2.weightx = 1.0;
        msgConstraints2.weighty = 1.0;
        msgConstraints2.fill    = GridBagConstraints.BOTH;
        msgConstraints2.anchor  = GridBagConstraints.WEST;
        msgConstraints2.gridwidth = GridBagConstraints.REMAINDER;
        msgConstraints2.insets = m_TextAreaInsets;
        m_IconTextPanelLayout.setConstraints(m_Text, msgConstraints2);
        m_IconTextPanel.add(m_Text);

        // panel which contains the buttons
        m_ButtonPanel = new JPanel();
        // Buttons are centered with a 20-pixel horizontal gap and a 12-pixel vertical gap, which
        // make up part of the button panel's preferred height used when sizing.
        m_ButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 12));
        // put the button panel on the south
        getContentPane().add("South", m_ButtonPanel);

        m_Text.setBorder( null );

        // Stored before setButtons, which switches on m_buttonConfig.
        m_buttonConfig = buttons;
        m_defaultButton = defButton;
        setTitle(title);

        setButtons();
        // Focus and background setup are deferred to window opening through this listener.
        addWindowListener( new DialogWindowListener( this ) );
    }

    /**
     * Points the broker at m_HelpID and opens help anchored to the Help button; both the button
     * and F1 lead here.
     */
    private class HelpActionListener implements ActionListener
    {
        HelpActionListener()
        {
        }

        public void actionPerformed(ActionEvent e)
        {
            m_HelpBroker.setCurrentID(m_HelpID);
            m_HelpBroker.initForDialog(m_HelpButton);
            m_HelpBroker.setDisplayed(true);
        }
    }

    /**
     * Records the response by comparing the event source against each button field by identity.
     */
    private class ButtonListener implements ActionListener
    {
        ButtonListener() { }

        public void actionPerformed(ActionEvent e)
        {
            // record which button was pressed
            Object source = e.getSource();

            // Help and Edit have no branch here, so they leave m_Response unchanged.
            if (source == m_OkButton)
                m_Response = ID_OK;
            else if (source == m_CancelButton)
                m_Response = ID_CANCEL;
            else if (source == m_YesButton)
                m_Response = ID_YES;
            else if (source == m_NoButton)
                m_Response = ID_NO;
            else if (source == m_RetryButton)
                m_Response = ID_RETRY;
            else if (source == m_ExecuteButton)
                m_Response = ID_EXECUTE;
            // Every button except Help closes the dialog; Help only opens help through its second
            // listener.
            if (source != m_HelpButton)
                closeWindow();
        }
    }

    /**
     * Holds the dialog it was created for and finishes its setup when the window first opens.
     */
    static class DialogWindowListener extends WindowAdapter 
    {

        private MessageBox messageBox;

        DialogWindowListener( MessageBox messageBox )
        {
            this.messageBox = messageBox;
        }

        public void windowOpened(WindowEvent e)
        {
        	// Copies the icon/text panel's background to the dialog and to the disabled text area
        	// so that the text blends into the panel.
        	messageBox.setBackground( messageBox.m_IconTextPanel.getBackground() );
        	messageBox.m_Text.setBackground( messageBox.m_IconTextPanel.getBackground() );
            // Focus is requested only now, after the window has opened.
            messageBox.setButtonFocus();
        }
    }
}
