package zaltevo.v0702api03.sam.main;

import zaltevo.dmv.util.ParentModalDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

/**
  Title: PasswordEntryDialog
  Description:  Asks for the storage array's password when the storage array refuses a
  command for want of it (the main window's PasswordEntry, see MenuAndToolBarListener).
  The dialog is modal: the caller waits until it is closed.
 *
 */
class PasswordEntryDialog extends ParentModalDialog implements ActionListener
{
	JPasswordField m_PasswordField = new JPasswordField(16);
	JButton        m_OkButton;
	JButton        m_CancelButton;
	String         m_Password;

	/**
	 * @param parent the main window.
	 * @param retry true when the password held so far was refused, false when the one just typed was.
	 */
	PasswordEntryDialog(Window parent, boolean retry)
	{
		super(parent, true);
		getContentPane().setLayout(new BorderLayout());
		setTitle(Resource.getString("PASSWORD_ENTRY_TITLE"));

		JPanel passwordPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 15, 15));
		passwordPanel.add(new JLabel(Resource.getString(retry ? "PASSWORD_ENTRY_PROMPT" : "PASSWORD_ENTRY_WRONG")));
		passwordPanel.add(m_PasswordField);
		getContentPane().add("Center", passwordPanel);

		JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 12));
		m_OkButton = new JButton(Resource.getString("OK"));
		m_OkButton.addActionListener(this);
		buttonsPanel.add(m_OkButton);
		m_CancelButton = new JButton(Resource.getString("CANCEL"));
		m_CancelButton.addActionListener(this);
		buttonsPanel.add(m_CancelButton);
		getContentPane().add("South", buttonsPanel);

		getRootPane().setDefaultButton(m_OkButton);
		setSize(getPreferredSize());
		setInitialFocusTo(m_PasswordField);
	}

	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource() == m_OkButton)
			m_Password = new String(m_PasswordField.getPassword());
		closeWindow();
	}

	/**
	 * Shows the dialog on the event dispatch thread and waits until it is closed.
	 * @param parent the main window.
	 * @param retry see the constructor.
	 * @return the password typed, or null if the dialog was cancelled.
	 */
	static String enterPassword(final Window parent, final boolean retry)
	{
		final PasswordEntryDialog[] dialog = new PasswordEntryDialog[1];
		Runnable show = () -> {
			dialog[0] = new PasswordEntryDialog(parent, retry);
			dialog[0].setVisible(true);
		};
		if (SwingUtilities.isEventDispatchThread())
			show.run();
		else
		{
			try
			{
				SwingUtilities.invokeAndWait(show);
			}
			catch (Exception e)
			{
				return null;
			}
		}
		return dialog[0].m_Password;
	}
}
