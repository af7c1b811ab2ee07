package zaltevo.v0702api03.sam;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import zaltevo.dmv.util.ParentModalDialog;

import javax.help.HelpBroker;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/** Custom ModalDialog which simulates a message box which can handle many
 * different configurations. Consistent look and feel for all application
 * message boxes.
 */
public class MessageBox extends ParentModalDialog
{


	/**
	 * Values are distinct across all groups, so a constant from the wrong group falls to the
	 * default branches: OK and Cancel buttons, or no icon.
	 */
	public static final int ICON_NONE =         0;
	public static final int ICON_QUESTION =     1;
	public static final int ICON_WARNING =      2;
	public static final int ICON_INFORMATION =  3;

	public static final int MB_OK =             4;
	public static final int MB_OK_HELP =        5;
	public static final int MB_OKCANCEL =       7;
	public static final int MB_YESNO =          8;
	public static final int MB_YESDOTNO =       9;

	public static final int DEF_BUTTON1 =      10;
	public static final int DEF_BUTTON2 =      11;
	public static final int DEF_BUTTON3 =      12;

	public static final int ID_OK =            13;
	public static final int ID_YES =           14;
	public static final int ID_CANCEL =        15;
	public static final int ID_NO =            16;
	public static final int ID_HELP =          17;
	public static final int ICON_ERROR =       18;

	public static final int MB_YESNOCANCEL =   19;
	public static final int MB_CANCEL =        20;
	public static final int MB_RETRY_CANCEL_HELP = 21;
	public static final int ID_RETRY =         22;

	public static final int MB_YES_NO_HELP = 23;

	/**
	 * This is the result when the box closes without a button press. setButtons overwrites it with
	 * the default of the chosen configuration, and after that only the button listener changes it.
	 */
	int m_Response = ID_CANCEL;
	/**
	 * This stays -1 until setupMessageBox stores the configuration.
	 */
	int m_ButtonConfig = -1;
	int m_DefaultButton = -1;
	Window m_MessageBoxParent;
	boolean m_FirstFocus = true;

	// layout item
	GridBagLayout 	m_IconTextPanelLayout	= new GridBagLayout();
	/**
	 * Both insets are used by the grid bag layout and by the width and height sums in
	 * setTextAreaBounds, so a change here moves both.
	 */
	Insets 	m_IconLabelInsets		 =	new Insets(15,15,0,5);
	Insets 	m_TextAreaInsets			=	new Insets(15,15,0,15);

	// components
	JPanel		m_IconTextPanel;
	JLabel 		m_IconLabel;
	JTextArea 	m_Text;
	JPanel 		m_ButtonPanel;
	JButton 	m_OkButton;
	JButton 	m_CancelButton;
	JButton 	m_YesButton;
	JButton 	m_NoButton;
	JButton 	m_HelpButton;
	JButton		m_RetryButton;

	/* Listener for button and menu item selections. */
	ButtonListener m_ButtonListener = new ButtonListener();


/** Returns the id of the button that closed the message box, or the
 * default response of the button configuration.
 */
public int getResponse() {
	return m_Response;
}
	

/** Icon and message box styles can be fixed or
 * given on construction:
 *
 *		<b>iconStyle<code> - ICON_NONE            </code></b> -- no icon
 *		<b>               ICON_WARNING         </code></b> -- exclamation point
 *		<b>               ICON_QUESTION</code></b> -- question mark
 *		<b>               ICON_INFORMATION     </code></b> -- "i" for information
 *		<b>               ICON_ERROR           </code></b> -- "stop sign" for failure.
 *
 *		<b>buttonStyle<code> -  MB_OK		    </code></b> -- single "OK" button
 *		<b>               MB_OK_HELP		</code></b> -- ok and help buttons
 *		<b>               MB_OKCANCEL		</code></b> -- ok and cancel buttons
 *		<b>               MB_YESNO		    </code></b> -- yes and no buttons
 *		<b>               MB_YESDOTNO  </code></b> -- Yes... & No
 *		<b>               MB_CANCEL      </code></b> -- Single Cancel Button
 *		<b>               MB_YESNOCANCEL </code></b> -- Yes No and Cancel Buttons
 *		<b>               MB_RETRY_CANCEL_HELP </code></b> -- Retry Cancel and Help Button
 *    <b>               MB_YES_NO_HELP </code</b> -- A Yes, No and Help Button
 *
 *		<b>defaultButton<code> - DEF_BUTTON1    </code></b> -- Make the first button default
 *		<b>               DEF_BUTTON2	 	</code></b> -- Make the second button default
 *		<b>               DEF_BUTTON3      </code></b> -- Make the third button default
 */
public MessageBox (
	Window parent,
	String title,
    String message,
    int iconStyle,
    int buttonStyle,
    int defaultButton) 
{
    // setupMessageBox must run first. It creates the label, the text area and the button panel,
    // and sets the 400x100 size that setTextAreaBounds reads. setIcon comes before
    // setTextAreaBounds because the icon decides the width left for the text.
    super(parent);
	setupMessageBox(title,message,buttonStyle,defaultButton);
    setIcon(iconStyle);
	setTextAreaBounds(message);
}
		 

/** Icon and message box styles can be fixed or
 * given on construction:
 *
 *		<b>iconStyle<code> - ICON_NONE            </code></b> -- no icon
 *		<b>               ICON_WARNING         </code></b> -- exclamation point
 *		<b>               ICON_QUESTION</code></b> -- question mark
 *		<b>               ICON_INFORMATION     </code></b> -- "i" for information
 *		<b>               ICON_ERROR           </code></b> -- "stop sign" for failure.
 *
 *		<b>buttonStyle<code> -  MB_OK		    </code></b> -- single "OK" button
 *		<b>               MB_OK_HELP		</code></b> -- ok and help buttons
 *		<b>               MB_OKCANCEL		</code></b> -- ok and cancel buttons
 *		<b>               MB_YESNO		    </code></b> -- yes and no buttons
 *		<b>               MB_YESDOTNO  </code></b> -- Yes... & No
 *		<b>               MB_CANCEL      </code></b> -- Single Cancel Button
 *		<b>               MB_YESNOCANCEL </code></b> -- Yes No and Cancel Buttons
 *		<b>               MB_RETRY_CANCEL_HELP </code></b> -- Retry Cancel and Help Button
 *    <b>               MB_YES_NO_HELP </code</b> -- A Yes, No and Help Button
 *
 *		<b>defaultButton<code> - DEF_BUTTON1    </code></b> -- Make the first button default
 *		<b>               DEF_BUTTON2	 	</code></b> -- Make the second button default
 *		<b>               DEF_BUTTON3      </code></b> -- Make the third button default
 */
public MessageBox (
    Window parent,
    String title,
    String message,
    int iconStyle,
    int buttonStyle,
    int defaultButton,
		boolean modal
    ) 
{
    super(parent, modal);
	setupMessageBox(title,message,buttonStyle,defaultButton);
    setIcon(iconStyle);
	setTextAreaBounds(message);
	m_MessageBoxParent = parent;
}

public MessageBox (
    Window parent,
    String title,
    String message,
    Icon icon,
    int buttonStyle,
    int defaultButton) 
{
    super(parent);
	setupMessageBox(title,message,buttonStyle,defaultButton);
	// A null icon leaves the label in the panel but adds no width in setTextAreaBounds.
	m_IconLabel.setIcon(icon);
	setTextAreaBounds(message);
	m_MessageBoxParent = parent;
}

public MessageBox (
    Window parent,
    String title,
    String message,
    Icon icon,
    int buttonStyle,
    int defaultButton, 
		boolean modal) 
{
  super(parent, modal);
	setupMessageBox(title,message,buttonStyle,defaultButton);
	m_IconLabel.setIcon(icon);
	setTextAreaBounds(message);
	m_MessageBoxParent = parent;
}
	

/**
 * Any default-button value other than DEF_BUTTON1 or DEF_BUTTON2 picks the last button, so in
 * two-button layouts DEF_BUTTON2 and DEF_BUTTON3 both pick the second. An unknown configuration
 * focuses nothing.
 */
void setButtonFocus(){
	JComponent c = null;
	switch(m_ButtonConfig){
		case MB_OKCANCEL:
			if(m_DefaultButton == DEF_BUTTON1)  c = m_OkButton;
            else c = m_CancelButton;
			break;
		case MB_CANCEL:
			c = m_CancelButton;
			break;
		case MB_OK:
			c = m_OkButton;
			break;
		case MB_OK_HELP:
			if(m_DefaultButton == DEF_BUTTON1)  c = m_OkButton;
			else c = m_HelpButton;
			break;
		case MB_YESNOCANCEL:
			if (m_DefaultButton == DEF_BUTTON1) c = m_YesButton;
			else if(m_DefaultButton == DEF_BUTTON2) c = m_NoButton;
			else c = m_CancelButton;
			break;
		case MB_YES_NO_HELP:
			if (m_DefaultButton == DEF_BUTTON1) c = m_YesButton;
			else if(m_DefaultButton == DEF_BUTTON2) c = m_NoButton;
			else c = m_HelpButton;
			break;
		case MB_RETRY_CANCEL_HELP:
			if (m_DefaultButton == DEF_BUTTON1) c = m_RetryButton;
			else if(m_DefaultButton == DEF_BUTTON2) c = m_CancelButton;
			else c = m_HelpButton;
			break;
		case MB_YESNO:
		case MB_YESDOTNO:
			if(m_DefaultButton == DEF_BUTTON1) c = m_YesButton;
            else c = m_NoButton;
			break;
		default:
			break;
	}
	if (c != null){
		c.requestFocus();
	}
}

/**
 * Creates only the buttons of the chosen configuration and leaves the others null. Each case sets
 * the no-press response: Cancel where the configuration has it, otherwise No, otherwise OK. An
 * unknown configuration gets OK and Cancel.
 */
void setButtons()
{
	switch(m_ButtonConfig) {
		case MB_CANCEL:
		    m_CancelButton = new JButton();
			m_CancelButton.setText(SamResource.getGlobalString("CANCEL"));
			m_ButtonPanel.add(m_CancelButton);
			m_CancelButton.addActionListener(m_ButtonListener);
			m_Response = ID_CANCEL;
			break;

        case MB_YES_NO_HELP:
		    m_YesButton = new JButton();
			m_YesButton.setText(SamResource.getGlobalString("YES"));
			m_ButtonPanel.add(m_YesButton);

		    m_NoButton = new JButton();
			m_NoButton.setText(SamResource.getGlobalString("NO"));
			m_ButtonPanel.add(m_NoButton);

			m_HelpButton = new JButton();
			m_HelpButton.setText(SamResource.getGlobalString("HELP"));
			m_HelpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
			m_ButtonPanel.add(m_HelpButton);

			m_YesButton.addActionListener(m_ButtonListener);
			m_NoButton.addActionListener(m_ButtonListener);
			m_HelpButton.addActionListener(m_ButtonListener);
			m_Response = ID_NO;
			break;

		case MB_RETRY_CANCEL_HELP:
		    m_RetryButton = new JButton();
			m_RetryButton.setText(SamResource.getGlobalString("RETRY"));
			m_ButtonPanel.add(m_RetryButton);

		    m_CancelButton = new JButton();
			m_CancelButton.setText(SamResource.getGlobalString("CANCEL"));
			m_ButtonPanel.add(m_CancelButton);

			m_HelpButton = new JButton();
			m_HelpButton.setText(SamResource.getGlobalString("HELP"));
			m_HelpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
			m_ButtonPanel.add(m_HelpButton);

			m_RetryButton.addActionListener(m_ButtonListener);
			m_CancelButton.addActionListener(m_ButtonListener);
			m_HelpButton.addActionListener(m_ButtonListener);
			m_Response = ID_CANCEL;
			break;

		case MB_OK_HELP:
		    m_OkButton = new JButton();
			m_OkButton.setText(SamResource.getString("OK"));
			m_ButtonPanel.add(m_OkButton);

			m_HelpButton = new JButton();
			m_HelpButton.setText(SamResource.getGlobalString("HELP"));
			m_HelpButton.setMnemonic(SamResource.getGlobalChar("HELP_MNEMONIC"));
			m_ButtonPanel.add(m_HelpButton);

			m_OkButton.addActionListener(m_ButtonListener);
			m_HelpButton.addActionListener(m_ButtonListener);
			m_Response = ID_OK;
			break;

		case MB_OK:
		    m_OkButton = new JButton();
			m_OkButton.setText(SamResource.getGlobalString("OK"));
			m_ButtonPanel.add(m_OkButton);
			m_OkButton.addActionListener(m_ButtonListener);
			m_Response = ID_OK;
			break;

		case MB_YESDOTNO:
		    m_YesButton = new JButton();
			m_YesButton.setText(SamResource.getGlobalString("YESDOT"));
			m_YesButton.setMnemonic(SamResource.getGlobalChar("YESDOT_MNEMONIC"));
			m_ButtonPanel.add(m_YesButton);

		    m_NoButton = new JButton();
			m_NoButton.setText(SamResource.getGlobalString("NO"));
			m_NoButton.setMnemonic(SamResource.getGlobalChar("NO_MNEMONIC"));
			m_ButtonPanel.add(m_NoButton);

			m_YesButton.addActionListener(m_ButtonListener);
			m_NoButton.addActionListener(m_ButtonListener);
			m_Response = ID_NO;
			break;

		case MB_YESNO:
		    m_YesButton = new JButton();
			m_YesButton.setMnemonic(SamResource.getGlobalChar("YES_MNEMONIC"));
			m_YesButton.setText(SamResource.getGlobalString("YES"));
			m_ButtonPanel.add(m_YesButton);

		    m_NoButton = new JButton();
			m_NoButton.setMnemonic(SamResource.getGlobalChar("NO_MNEMONIC"));
			m_NoButton.setText(SamResource.getGlobalString("NO"));
			m_ButtonPanel.add(m_NoButton);

			m_YesButton.addActionListener(m_ButtonListener);
			m_NoButton.addActionListener(m_ButtonListener);
			m_Response = ID_NO;
			break;

		case MB_OKCANCEL:
		    m_OkButton = new JButton();
			m_OkButton.setText(SamResource.getGlobalString("OK"));
			m_ButtonPanel.add(m_OkButton);

		    m_CancelButton = new JButton();
			m_CancelButton.setText(SamResource.getGlobalString("CANCEL"));
			m_ButtonPanel.add(m_CancelButton);

			m_OkButton.addActionListener(m_ButtonListener);
			m_CancelButton.addActionListener(m_ButtonListener);
			m_Response = ID_CANCEL;
			break;

		case MB_YESNOCANCEL:
		    m_YesButton = new JButton();
			m_YesButton.setMnemonic(SamResource.getGlobalChar("YES_MNEMONIC"));
			m_YesButton.setText(SamResource.getGlobalString("YES"));
			m_ButtonPanel.add(m_YesButton);

		    m_NoButton = new JButton();
			m_NoButton.setMnemonic(SamResource.getGlobalChar("NO_MNEMONIC"));
			m_NoButton.setText(SamResource.getGlobalString("NO"));
			m_ButtonPanel.add(m_NoButton);

		    m_CancelButton = new JButton();
			m_CancelButton.setText(SamResource.getGlobalString("CANCEL"));
			m_ButtonPanel.add(m_CancelButton);

			m_YesButton.addActionListener(m_ButtonListener);
			m_NoButton.addActionListener(m_ButtonListener);
			m_CancelButton.addActionListener(m_ButtonListener);
			m_Response = ID_CANCEL;
			break;

		default:
		    m_OkButton = new JButton();
			m_OkButton.setText(SamResource.getGlobalString("OK"));
			m_ButtonPanel.add(m_OkButton);

		    m_CancelButton = new JButton();
			m_CancelButton.setText(SamResource.getGlobalString("CANCEL"));
			m_ButtonPanel.add(m_CancelButton);

			m_OkButton.addActionListener(m_ButtonListener);
			m_CancelButton.addActionListener(m_ButtonListener);
			m_Response = ID_CANCEL;
			break;
	}
}

/** Enable or disable all of the message box buttons
 */
public void setButtonsMode(boolean on)
{
	// Each case must touch exactly the buttons that setButtons created for the same configuration,
	// since the others are null and would throw.
	switch(m_ButtonConfig) 
	{
    case MB_CANCEL:
			m_CancelButton.setEnabled(on);
			break;

    case MB_YES_NO_HELP:
			m_YesButton.setEnabled(on);
			m_NoButton.setEnabled(on);
			m_HelpButton.setEnabled(on);
			break;
		case MB_RETRY_CANCEL_HELP:
			m_RetryButton.setEnabled(on);
			m_CancelButton.setEnabled(on);
			m_HelpButton.setEnabled(on);
			break;
		case MB_OK:
			m_OkButton.setEnabled(on);
			break;
		case MB_OK_HELP:
			m_OkButton.setEnabled(on);
			m_HelpButton.setEnabled(on);
			break;
		case MB_OKCANCEL:
			m_OkButton.setEnabled(on);
			m_CancelButton.setEnabled(on);
			break;
		case MB_YESDOTNO: // fallthrough
		case MB_YESNO:
			m_YesButton.setEnabled(on);
			m_NoButton.setEnabled(on);
			break;

		case MB_YESNOCANCEL:
			m_YesButton.setEnabled(on);
			m_NoButton.setEnabled(on);
			m_CancelButton.setEnabled(on);
			break;

		default:
			m_OkButton.setEnabled(on);
			m_CancelButton.setEnabled(on);
			break;
	}
}

/** If help is being used set the help broker and help id for this message
 * box so help buttons and help keyboard events will launch the help topic. */
public void setHelpID(HelpBroker helpBroker, String helpID)
{
	if(helpBroker == null) return;
	// Configurations without a help button leave m_HelpButton null, so for them this does nothing.
	if(m_HelpButton == null) return;
	helpBroker.enableHelpOnButton(m_HelpButton, helpID, null);
	helpBroker.enableHelpKey(getRootPane(), helpID, null);
}

/** Set the message box Icon */
void setIcon(int iconStyle)
{
	switch(iconStyle){
		case ICON_NONE:
			// After this m_IconLabel is null. setTextAreaBounds checks for that, and any later use
			// must check too.
			m_IconTextPanel.remove(m_IconLabel);
			m_IconLabel = null;
			break;
		case ICON_ERROR:
			m_IconLabel.setIcon(UIManager.getIcon("OptionPane.errorIcon"));
			break;
		case ICON_INFORMATION:
			m_IconLabel.setIcon(UIManager.getIcon("OptionPane.informationIcon"));
			break;
		case ICON_WARNING:
			m_IconLabel.setIcon(UIManager.getIcon("OptionPane.warningIcon"));
			break;
		case ICON_QUESTION:
			m_IconLabel.setIcon(UIManager.getIcon("OptionPane.questionIcon"));
			break;
		default:
			// The label leaves the panel but the field keeps it, with no icon set.
			m_IconTextPanel.remove(m_IconLabel);
			break;
	}
}

/** Set the bounds of the text area related to the text, icon lables
 * and default text area position properties, if the panel is too
 * small to show any text the panel is resized.
 */
private void setTextAreaBounds(String message)
{
	Dimension size = getSize();
	int wsize = 0;
	int hsize = 0;
	// A removed label (ICON_NONE) is null, and an unknown style or a null Icon leaves the label
	// without an icon; neither adds width. With a 32-pixel icon the horizontal allowance is 32 +
	// 15 + 5 + 15 + 15 = 82.
	if(m_IconLabel != null && m_IconLabel.getIcon() != null) {
		wsize += m_IconLabel.getPreferredSize().width + 
			m_IconLabelInsets.left+m_IconLabelInsets.right;
	}
	wsize += m_TextAreaInsets.left+m_TextAreaInsets.right;

	Rectangle r = m_Text.getBounds();

	hsize += m_ButtonPanel.getPreferredSize().height + m_TextAreaInsets.top+m_TextAreaInsets.bottom;

	// The text area is given a width before setText so that the wrapped area reports a preferred
	// height for that width. Example: with no icon and the 400-pixel starting width, the text gets
	// 400 - 15 - 15 = 370 pixels.
	r.height = size.height-hsize;
	r.width = size.width-wsize;

	m_Text.setBounds(r);

	m_Text.setText(message);

	// The final size is chosen only here, from the preferred size once the text is in place.
	// Either branch gives at least 105 pixels, since a preferred height of 100 to 104 gets 5
	// added.
	if(getPreferredSize().height < 100) {
		setSize(getPreferredSize().width, 105);
	} else {
        // leave a few extra pixels below the preferred height
        setSize(getPreferredSize().width, getPreferredSize().height + 5);
	}
}

/** Set up the message box using a border layout with a grid bag
 * layout for the icon and text.
 */
private void setupMessageBox(String title, String string, int buttonConfig, int defaultButton) 
{
/**
 * Message box components:
 *
 * IconTextPanel:
 *    Icon Label:
 *       Insets 15,15,0,5
 *    TextArea:
 *       Insets 15,15,0,15
 *
 * ButtonPanel
 *    Flow Panel with horizontal gap of 20 and vertical gap of 12
 */
	BorderLayout  borderLayout = new BorderLayout(0,0);
	getContentPane().setLayout(borderLayout);

	setResizable(false);
	setVisible(false);
	// setTextAreaBounds sizes the text area from this starting size before the final size is
	// chosen.
	setSize(400,100);

	// Icon/Text Panel, use a grid bag layout to place icon
	// and text
	m_IconTextPanel = new JPanel();
	m_IconTextPanel.setLayout(m_IconTextPanelLayout);
	m_IconTextPanel.setBounds(0,0,400,50);
	getContentPane().add("Center", m_IconTextPanel);

	// Create the panel components and add them to the
	// layout
	m_IconLabel = new JLabel();
	m_IconLabel.setText("");
	GridBagConstraints gridBagConstraints = new GridBagConstraints();
	// -1 is GridBagConstraints.RELATIVE, which places the label next in the row.
	gridBagConstraints.gridx = -1;
	gridBagConstraints.weightx = 0.0;
	gridBagConstraints.weighty = 1.0;
	gridBagConstraints.anchor = GridBagConstraints.CENTER;
	gridBagConstraints.insets = m_IconLabelInsets;
	m_IconTextPanelLayout.setConstraints(m_IconLabel, gridBagConstraints);
	m_IconTextPanel.add(m_IconLabel);

	m_Text = new JTextArea();
	m_Text.setText("");
	m_Text.setMargin(new Insets(0, 0, 0, 0));
	m_Text.setLineWrap(true);
	m_Text.setWrapStyleWord(true);
    // Black selection and disabled-text colors keep the disabled area from being drawn grey.
    m_Text.setSelectionColor(new Color(0));
    m_Text.setDisabledTextColor(new Color(0));
	m_Text.setFont(new Font("SansSerif", Font.PLAIN, 12));
	m_Text.setEditable(false);
	// The area is disabled as well as read-only, so it takes no focus and the default button keeps
	// it.
	m_Text.setEnabled(false);
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = GridBagConstraints.RELATIVE;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	gridBagConstraints.fill = GridBagConstraints.BOTH;
	gridBagConstraints.anchor = GridBagConstraints.WEST;
	// 0 is GridBagConstraints.REMAINDER, so the text area ends the row and takes the remaining
	// width.
	gridBagConstraints.gridwidth = 0;
	gridBagConstraints.insets = m_TextAreaInsets;
	m_IconTextPanelLayout.setConstraints(m_Text, gridBagConstraints);
	m_IconTextPanel.add(m_Text);

	// The button panel
	m_ButtonPanel = new JPanel();
	m_ButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER,20,12));
	getContentPane().add("South",m_ButtonPanel);

	m_Text.setBorder(null);

	// setButtons switches on m_ButtonConfig, so these values must be stored before it is called.
	m_ButtonConfig = buttonConfig;
	m_DefaultButton = defaultButton;
	this.setTitle(title);
	setButtons();

	// Add a window listener to set the backgrounds and the default
	// button focus once the window is opened
	this.addWindowListener(new DialogWindowListener(this));
}


private class ButtonListener implements ActionListener
{
	ButtonListener(){}
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		// Help has no id, so pressing it keeps the current response and leaves the box open; its
		// action comes from the broker attached in setHelpID.
		if(o == m_OkButton)              m_Response = ID_OK;
		else  if(o == m_CancelButton)    m_Response = ID_CANCEL;
		else  if(o == m_YesButton)       m_Response = ID_YES;
		else  if(o == m_NoButton)        m_Response = ID_NO;
		else  if(o == m_RetryButton)     m_Response = ID_RETRY;

		// disable all of the buttons and close, unless help was pressed
		if(o != m_HelpButton) {
			// Disabled buttons fire no actions, so a second click cannot change the response while
			// the box closes.
			setButtonsMode(false);
			closeWindow();
		}
  }
}

/** When the window opens, this listener matches the dialog and text
 * backgrounds to the icon/text panel and focuses the default button */
static class DialogWindowListener extends WindowAdapter
{
    private MessageBox owner;

	DialogWindowListener(MessageBox owner)
	{
		this.owner = owner;
	}

    public void windowOpened(WindowEvent e) {
        owner.setBackground(owner.m_IconTextPanel.getBackground());
        owner.m_Text.setBackground(owner.m_IconTextPanel.getBackground());
        // Focus is requested here rather than at construction because it takes effect only once
        // the window is showing.
        owner.setButtonFocus();
    }
}

}//EOC
