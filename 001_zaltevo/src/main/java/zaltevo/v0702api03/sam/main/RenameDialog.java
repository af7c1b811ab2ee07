package zaltevo.v0702api03.sam.main;

import zaltevo.dmv.util.ParentModalDialog;
import zaltevo.v0702api03.sam.BusyWindow;
import zaltevo.v0702api03.sam.FixedLengthDocument;
import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.util.BackgroundTask;
import zaltevo.v0702api03.sam.util.BackgroundTaskComplete;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
  Title: RenameDialog
  Description:  Asks for a new name of the storage array or of a volume (Rename in the
  Storage Array and Volume menus) and sets it on a background task with a busy window.
  The caller gives the call that sets the name.
 *
 */
abstract class RenameDialog extends ParentModalDialog implements ActionListener, BackgroundTaskComplete
{
	/** The longest name the storage array keeps. */
	static final int MAX_NAME_LENGTH = 30;

	JTextField m_NameField;
	JButton    m_OkButton;
	JButton    m_CancelButton;
	BusyWindow m_BusyWindow;

	/**
	 * @param parent the main window.
	 * @param title the title bar text.
	 * @param name the current name.
	 */
	RenameDialog(Window parent, String title, String name)
	{
		super(parent);
		getContentPane().setLayout(new BorderLayout());
		setTitle(title);

		JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 15, 15));
		namePanel.add(new JLabel(Resource.getString("RENAME_NAME_LABEL")));
		m_NameField = new JTextField(new FixedLengthDocument(MAX_NAME_LENGTH), name, 20);
		namePanel.add(m_NameField);
		getContentPane().add("Center", namePanel);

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
		setInitialFocusTo(m_NameField);
	}

	/**
	 * Sets the new name on the storage array (runs on the background task).
	 * @param name the new name.
	 */
	abstract void rename(String name) throws ManagementOperationFailedException;

	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource() == m_CancelButton)
		{
			dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
			return;
		}

		final String name = m_NameField.getText();

		m_BusyWindow = new BusyWindow(this);
		m_BusyWindow.setVisible(true);
		m_BusyWindow.toFront();

		new BackgroundTask(this)
		{
			public void performOp() throws ManagementOperationFailedException
			{
				rename(name);
			}
		}.start();
	}

	public void done()
	{
		m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

	public void handleException(Exception exception)
	{
		String errorText = exception.toString();

		m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
		if (exception instanceof ManagementOperationFailedException)
			errorText = SamResource.getErrorString(((ManagementOperationFailedException) exception).getJALReturnCode());

		new MessageBox(this, Resource.getString("ERROR"), errorText, 18, 4, 10, true).setVisible(true);
	}
}
