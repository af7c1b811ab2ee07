/*
 * Presents a modal dialog for editing the SMTP mail server and sender address used for alerting,
 * prefilled from an AlertManager. The OK button and the Enter key in either text field both lead
 * to setGlobalEntries. It trims and checks both fields, hands them to the AlertManager, persists
 * them with setAlertGlobals, and then closes the dialog by dispatching a WINDOW_CLOSING event.
 * Cancel closes the dialog the same way without storing anything. The alert manager and both text
 * fields are static, so every instance shares the ones set by the most recently constructed
 * dialog.
 */
package zaltevo.dmv;

import zaltevo.dmv.internal.DataStore;
import zaltevo.dmv.internal.DataStoreException;
import zaltevo.dmv.internal.InternalResource;
import zaltevo.dmv.util.MessageBox;
import zaltevo.dmv.util.ParentModalDialog;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.net.UnknownHostException;
import java.text.MessageFormat;

import javax.help.DefaultHelpBroker;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/************************************************************************
 * Class that creates the UI to set or change global information for
 * alerting.		
 *
 *
 * @see AlertManager
 * @see DataStore
 ***********************************************************************/
public class AlertUIGlobal extends ParentModalDialog
{
	/**
	 * Static, so constructing a new dialog replaces the manager that the handlers of every
	 * instance use.
	 */
	private static AlertManager		m_TheAlertManager; // AlertManager
	/**
	 * Static like the manager; setGlobalEntries reads these fields, so they refer to the text
	 * fields of the latest constructed dialog.
	 */
	private static JTextField 		m_MailServerTextField;
    private static JTextField 		m_MailSenderTextField;
	private JButton 				m_OKButton;
	private JButton 				m_CancelButton;
	private GlobalButtonListener 	m_GlobalButtonListener;
	private GlobalKeyListener		m_GlobalKeyListener;
	private ModalSupportHelpBroker	m_Broker;

	/**
	 * An inner class, so it can compare the event source with this dialog's buttons and dispatch
	 * events on the enclosing dialog.
	 */
	private class GlobalButtonListener implements ActionListener
	{
		GlobalButtonListener()
		{
		}

		public void actionPerformed(ActionEvent event)
		{
			Object obj = event.getSource();
			// OK both saves and closes through setGlobalEntries, which returns early and leaves
			// the dialog open when a check fails.
			if (obj == m_OKButton)
			{
				setGlobalEntries();
			}
			else if (obj == m_CancelButton)
			{
				// Cancel closes by sending WINDOW_CLOSING, so the dialog's normal close handling
				// runs and nothing is stored.
				dispatchEvent(new WindowEvent(AlertUIGlobal.this, WindowEvent.WINDOW_CLOSING));
			}
			return;
		}
	}

	/**
	 * A static nested class that holds an explicit reference to the dialog; it gives Enter in
	 * either text field the same effect as pressing OK.
	 */
	private static class GlobalKeyListener extends KeyAdapter
	{
		private AlertUIGlobal outer;

		GlobalKeyListener(AlertUIGlobal ui)
		{
			super();
			outer = ui;
		}

		public void keyReleased(KeyEvent event)
		{
			// Only Enter triggers a save; every other key release is ignored.
			if (event.getKeyCode() == KeyEvent.VK_ENTER)
			{
				outer.setGlobalEntries();
			}
			return;
		}
	}

	/********************************************************************
	 * Builds the dialog with the mail server and mail sender fields,
	 * filled with the current values of the alert manager.
	 ********************************************************************/
	public AlertUIGlobal (ModalSupportHelpBroker broker, Applet dmv, AlertManager alertMgr)
	{
		// The applet is passed to ParentModalDialog as the dialog's owner.
		super(dmv);

		JPanel contentPane = new JPanel();

		m_Broker = broker;
		m_TheAlertManager = alertMgr;

		getContentPane().setLayout(new BorderLayout(0, 0));
		setTitle(SalsaResource.getString("ALERT_GLOBAL_SETTINGS"));

		// Starting size of 310 by 200; the end of the constructor enlarges it if the laid-out
		// content needs more room.
		setSize(310,200);
		JPanel panelTop = new JPanel();
		panelTop.setLayout(new BoxLayout(panelTop, BoxLayout.Y_AXIS));
		getContentPane().add("Center", panelTop);

		JLabel alertMailServerLabel = new JLabel();
		alertMailServerLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		alertMailServerLabel.setDisplayedMnemonic(SalsaResource.getChar("ALERT_MAILSERVER_MNEMONIC"));

		m_MailServerTextField = new JTextField();
		m_MailServerTextField.setMargin(new Insets(0, 3, 0, 0));
		m_MailServerTextField.setAlignmentX(JTextField.LEFT_ALIGNMENT);
		alertMailServerLabel.setLabelFor(m_MailServerTextField);

		// Both fields start with the alert manager's current values, so pressing OK without edits
		// stores them again.
		m_MailServerTextField.setText(m_TheAlertManager.getMailServerName());

		EmptyBorder alertBorder = new EmptyBorder(10, 10, 10, 10);

		panelTop.add(alertMailServerLabel);
		panelTop.add(Box.createVerticalStrut(5));
		panelTop.add(m_MailServerTextField);

		JLabel alertMailSenderLabel = new JLabel();

		alertMailSenderLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		alertMailSenderLabel.setDisplayedMnemonic(SalsaResource.getChar("ALERT_MAILSENDER_MNEMONIC"));

		m_MailSenderTextField = new JTextField();
		m_MailSenderTextField.setMargin(new Insets(0, 3, 0, 0));

		m_MailSenderTextField.setAlignmentX(JTextField.LEFT_ALIGNMENT);
		alertMailSenderLabel.setLabelFor(m_MailSenderTextField);

		m_MailSenderTextField.setText(m_TheAlertManager.getMailSenderAddr());
	    panelTop.add(Box.createVerticalStrut(20));
		panelTop.add(alertMailSenderLabel);
		panelTop.add(Box.createVerticalStrut(5));
		panelTop.add(m_MailSenderTextField);
		panelTop.add(Box.createVerticalStrut(20));
		// Gives a 10-pixel margin on all four sides of the field panel.
		panelTop.setBorder(alertBorder);
		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 10));
		getContentPane().add("South", buttonsPanel);
		// The glue takes up extra vertical space below the fields, so they stay at the top when
		// the dialog grows.
		panelTop.add(Box.createVerticalGlue());
		m_OKButton = new JButton();
		buttonsPanel.add(m_OKButton);
		m_CancelButton = new JButton();
		buttonsPanel.add(m_CancelButton);
		JButton helpButton = new JButton();
		helpButton.setMnemonic(SalsaResource.getChar("ALERT_GUI_HELP_MNEMONIC"));
		buttonsPanel.add(helpButton);

		// enable context-sensitive help
		if (m_Broker != null)
		{
			((DefaultHelpBroker)m_Broker).enableHelpOnButton(helpButton, "alert_global", null);
		}

		alertMailServerLabel.setText(SalsaResource.getString("SMTP_MAILSERVER_TEXT"));
		alertMailSenderLabel.setText(SalsaResource.getString("SMTP_SENDER_ADDRESS"));
		m_OKButton.setText(SalsaResource.getString("BUTTON_OK"));
		m_CancelButton.setText(SalsaResource.getString("BUTTON_CANCEL"));
		helpButton.setText(SalsaResource.getString("BUTTON_HELP"));
		// Focus starts in the mail server field when the dialog opens.
		super.setInitialFocusTo(m_MailServerTextField);

		m_GlobalButtonListener = new GlobalButtonListener();
		m_GlobalKeyListener = new GlobalKeyListener(this);

		m_OKButton.addActionListener(m_GlobalButtonListener);
		m_CancelButton.addActionListener(m_GlobalButtonListener);

		// Both fields share one key listener, so Enter in either one saves both values.
		m_MailServerTextField.addKeyListener(m_GlobalKeyListener);
		m_MailSenderTextField.addKeyListener(m_GlobalKeyListener);


		// enable context-sensitive help
		if (m_Broker != null)
		{
			((DefaultHelpBroker)m_Broker).enableHelpKey(getRootPane(),
										  				"alert_global", null);
		}
	
		// Grow the dialog if it is smaller than its preferred size.
		Dimension srtTmp = getPreferredSize();
		Dimension st = getSize();
		// Each dimension grows independently and the dialog never shrinks: with a preferred width
		// of 340 and a current width of 310, the width becomes 350, while a height that already
		// fits stays unchanged.
		if (st.width < srtTmp.width)
			st.width = srtTmp.width + 10;
		if (st.height < srtTmp.height)
			st.height = srtTmp.height + 10;		
		setSize(st);
	}

	/********************************************************************
	 * Stores the entered mail server and mail sender in the alert manager
	 * and writes them to the data store, then closes the dialog.
	 * Displays an error message box if the mail server host is unknown.
	 ********************************************************************/
	private void setGlobalEntries() 
	{
		MessageBox 		messageBox;
		String 			errorMsg = null;
		int 			errorCode = 0;
		String 			mailServerName = null;
		String 			mailSenderName = null;

		// errorMsg was set to null just above, so this block runs on every call.
		if (errorMsg == null)
		{
			// Trimmed input that is empty becomes null; if the user answers the warning below with
			// anything other than 17, that null is what reaches the alert manager.
			mailServerName = m_MailServerTextField.getText().trim();
			if (mailServerName.length() == 0)
			{
				mailServerName = null;
			}
			mailSenderName = m_MailSenderTextField.getText().trim();
			if (mailSenderName.length() == 0)
			{
				mailSenderName = null;
			}
			// Something got left blank
			if ( mailServerName == null  ||  mailSenderName == null )
			{
				messageBox = new MessageBox(this,
											SalsaResource.getString("ALERT_NO_GLOBAL_INPUT_TITLE"),
											SalsaResource.getString("ALERT_NO_GLOBAL_INPUT_OPTIONS"),
											2,
											9,
											11,
											true);
				messageBox.setVisible(true);
				// A response of 17 keeps the dialog open and moves focus to the first blank field,
				// checking the server before the sender.
				if (messageBox.getResponse() == 17)
				{
					if ( mailServerName == null )
					{
						m_MailServerTextField.requestFocus();
					}
					else
					{
						if ( mailSenderName == null )
						{
							m_MailSenderTextField.requestFocus();
						}
					}
					return;
				}
			}
			try
			{
				// The server is set first because it can throw UnknownHostException; on that
				// failure the sender is left unchanged and the dialog stays open with focus on the
				// server field.
				m_TheAlertManager.setMailServerName(mailServerName);
			}
			catch (UnknownHostException unknownHost)
		 	{
				messageBox = new MessageBox(this,
											SalsaResource.getString("ALERT_GLOBAL_SETTINGS"),
											SalsaResource.getString("SMTP_MAILSERVER_UNKNOWNHOST"),
											2,
											6,
											11,
											true);
				messageBox.setVisible(true);
				// Set focus back to Mail Server field after popup goes away.
				m_MailServerTextField.requestFocus();
				return;
			}
			// Reached only after the alert manager has accepted the server name.
			m_TheAlertManager.setMailSenderAddr(mailSenderName);
		}

		// Write to the datastore
		try
		{
			// Writes the values now held by the alert manager to the data store.
			m_TheAlertManager.setAlertGlobals();
		}
		catch (DataStoreException dse)
		{	
			boolean retry = false;
			// For message box
			Object [] parms = new Object[2];
			// The data store file name and backup file name become arguments 0 and 1 of the
			// DATA_STORE_ERROR message text.
			parms[0] = DataStore.getFileName();
			parms[1] = DataStore.getBackupFileName();
			String bodyMsg = MessageFormat.format(InternalResource.getString("DATA_STORE_ERROR"), parms);
			String title = SalsaResource.getString("TITLE_DATASTORE_WRITE_ERROR");
			messageBox = new MessageBox(this, title, bodyMsg, 19,
									    22,
									    11, true);
			messageBox.setVisible( true );
			// Response 23 runs the whole save again by clicking OK programmatically, which
			// re-reads both fields and may show the same dialogs; after that nested call returns,
			// this call still goes on to dispatch the closing event.
			if ( messageBox.getResponse() == 23 )
			{
				retry = true;
				m_OKButton.requestFocus();
				m_OKButton.doClick();
			}
		}
		// Send window closing event.
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}
}
