/*
 * Lets the user type a host, then hands it to a background AddDeviceTask that resolves the name
 * and asks the NodeProvider to discover devices there. The dialog passes itself to the task as its
 * BackgroundTaskComplete, so the outcome comes back through done or handleException. done closes
 * the busy window and then the dialog. handleException closes the busy window and leaves the
 * dialog open under an error box. One ButtonListener serves both buttons and the text field, so
 * pressing Enter in the field acts as Add.
 */
package zaltevo.dmv;

import zaltevo.dmv.internal.NodeProvider;
import zaltevo.dmv.internal.NodeProviderException;
import zaltevo.dmv.util.BackgroundTask;
import zaltevo.dmv.util.BackgroundTaskComplete;
import zaltevo.dmv.util.BusyWindow;
import zaltevo.dmv.util.MessageBox;
import zaltevo.dmv.util.ParentModalDialog;
import zaltevo.trace.Trace;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The dialog that adds a device to the management domain by the host name
 * or IP address of a storage array controller or of a host agent. The
 * discovery runs in the background; the dialog closes when it succeeds and
 * shows the error otherwise.
 */
public class AddDeviceDialog extends ParentModalDialog implements BackgroundTaskComplete
{
	private NodeProvider m_NodeProvider;
	/**
	 * A new busy window is made on each addDevice call, and closeBusyWindow acts on the most
	 * recent one, so it must only run after addDevice has made one.
	 */
	private BusyWindow m_BusyWindow;

	JTextField m_HostField;
	JButton m_AddButton;
	JButton m_CancelButton;

	public AddDeviceDialog(Applet mainScreen, NodeProvider nodeProvider)
	{
		super(mainScreen, false);
		m_NodeProvider = nodeProvider;
		setTitle(SalsaResource.getString("TITLE_ADD_DEVICE_DIALOG"));

		JPanel hostPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 15));
		JLabel hostLabel = new JLabel(SalsaResource.getString("LABEL_ADD_DEVICE_HOST"));
		m_HostField = new JTextField(25);
		hostLabel.setDisplayedMnemonic(SalsaResource.getChar("LABEL_ADD_DEVICE_HOST_MNEMONIC"));
		hostLabel.setLabelFor(m_HostField);
		hostPanel.add(hostLabel);
		hostPanel.add(m_HostField);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 12));
		ButtonListener buttonListener = new ButtonListener();
		m_AddButton = new JButton(SalsaResource.getString("BUTTON_ADD"));
		m_CancelButton = new JButton(SalsaResource.getString("BUTTON_CANCEL"));
		m_AddButton.addActionListener(buttonListener);
		m_CancelButton.addActionListener(buttonListener);
		m_HostField.addActionListener(buttonListener);
		buttonPanel.add(m_AddButton);
		buttonPanel.add(m_CancelButton);

		getContentPane().setLayout(new BorderLayout(0,0));
		getContentPane().add("Center", hostPanel);
		getContentPane().add("South", buttonPanel);
		setInitialFocusTo(m_HostField);
		pack();
	}

	/**
	 * Discovers the devices at the host in the background.
	 */
	void addDevice()
	{
		// Surrounding blanks are dropped, so an entry of only spaces counts as empty and nothing
		// happens: no busy window is shown and no task is started.
		String host = m_HostField.getText().trim();

		if (host.length() == 0)
			return;
		Trace.printf(35, "AddDeviceDialog.addDevice() %s\n", host);
		m_BusyWindow = new BusyWindow(this);
		m_BusyWindow.setVisible(true);
		new AddDeviceTask(this, m_NodeProvider, host).start();
	}

	private void closeBusyWindow()
	{
		// Sends a window-closing event instead of hiding the window, so the busy window goes
		// through its own closing handling.
		m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
	}

	public void done()
	{
		closeBusyWindow();
		closeWindow();
	}

	public void handleException(Exception e)
	{
		String message;

		closeBusyWindow();
		// Node provider errors carry their own display text. Any other exception is shown by its
		// toString, which starts with the exception's class name.
		if (e instanceof NodeProviderException)
			message = ((NodeProviderException) e).getDisplayString();
		else
			message = e.toString();
		Trace.printf(35, "AddDeviceDialog: %s\n", message);
		new MessageBox(this, SalsaResource.getString("GUI_MESSAGE_EXCEPTION_TITLE"), message,
			MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1, true).setVisible(true);
	}

	private class ButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Any source other than Cancel starts the add, which covers the Add button and Enter
			// in the host field.
			if (e.getSource() == m_CancelButton)
				closeWindow();
			else
				addDevice();
		}
	}

	private static class AddDeviceTask extends BackgroundTask
	{
		private NodeProvider m_NodeProvider;
		private String m_Host;

		AddDeviceTask(BackgroundTaskComplete caller, NodeProvider nodeProvider, String host)
		{
			super(caller);
			m_NodeProvider = nodeProvider;
			m_Host = host;
		}

		public void performOp() throws Exception
		{
			InetAddress address;

			try
			{
				address = InetAddress.getByName(m_Host);
			}
			catch (UnknownHostException e)
			{
				// A name that does not resolve becomes an UNKNOWN_HOST NodeProviderException, so
				// handleException shows its display string rather than the raw exception text.
				throw new NodeProviderException(NodeProviderException.UNKNOWN_HOST);
			}
			// Reached only with a resolved address; any exception thrown by the discovery leaves
			// performOp unchanged.
			m_NodeProvider.discoverDevices(address);
		}
	}
}
