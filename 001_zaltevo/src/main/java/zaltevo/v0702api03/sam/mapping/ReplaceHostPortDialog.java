/*
 * Lets the user give an existing host port a new identifier while its label stays the same. The
 * constructor lays out a label naming the port and its current identifier. Below it come an
 * editable combo box whose text field takes at most 16 characters, and OK, Cancel and Help
 * buttons. OK converts the typed text into an 8-byte identifier; only if that succeeds does it
 * show the busy window and run the rename on a BackgroundTask. Cancel closes the dialog the same
 * way as the window's close control, and each time the dialog is made visible a
 * PortComboInitializer is given the facade and the combo box.
 */
package zaltevo.v0702api03.sam.mapping;

import zaltevo.v0702api03.sam.FixedLengthDocument;
import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.Convert;
import zaltevo.v0702api03.sam.jal.HostPortInfo;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.util.BackgroundTask;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Gives a host port the identifier of another (replaced) port; its name, host and
 * type stay.  The identifiers the storage array sees unnamed are offered.
 */
class ReplaceHostPortDialog extends MappingModalDialog implements ActionListener
{
	StorageArrayFacade m_Facade;
	HostPortInfo m_HostPort;
	JComboBox m_PortIDCombo;
	JButton m_OkButton;
	JButton m_CancelButton;
	JButton m_HelpButton;
	/**
	 * Filled on the event thread from the combo's text just before the background task starts; the
	 * task reads the identifier from here rather than from the combo box.
	 */
	byte[] m_HostPortIdentifier;

	public ReplaceHostPortDialog(MappingFrame frame, StorageArrayFacade facade, HostPortInfo hostPort, HelpBroker helpBroker)
	{
		super(frame, facade.getStorageArrayInfo());
		m_Facade = facade;
		m_HostPort = hostPort;
		setTitle(Resource.getString("REPLACE_HOST_PORT_DIALOG_TITLE"));

		Object[] args = { DefineMappingDialog.getClientText(hostPort), hostPort.getHostPortIdentifier() };
		Container verticalBox = Box.createVerticalBox();
		verticalBox.add(Box.createVerticalStrut(15));
		addLabel(verticalBox, MessageFormat.format(Resource.getString("REPLACE_HOST_PORT_LABEL"), args));

		m_PortIDCombo = new JComboBox();
		m_PortIDCombo.setEditable(true);
		m_PortIDCombo.setMaximumRowCount(HostPortCreateDialog.COMBO_VIEWPORT_ROWS);
		((JTextField)m_PortIDCombo.getEditor().getEditorComponent()).setDocument(new FixedLengthDocument(16));
		verticalBox.add(m_PortIDCombo);
		setInitialFocus(m_PortIDCombo);
		createEscapeListener(m_PortIDCombo);

		Container buttonBox = Box.createHorizontalBox();
		m_OkButton = addButton(buttonBox, Resource.getString("OK"));
		m_CancelButton = addButton(buttonBox, Resource.getString("CANCEL"));
		m_HelpButton = addButton(buttonBox, Resource.getString("HELP"));
		layoutDialog(verticalBox, buttonBox, m_HelpButton, helpBroker, "spool_replace_host_port");
	}

	public void actionPerformed(ActionEvent evt)
	{
		Object source = evt.getSource();

		if (source == m_OkButton)
		{
			m_CloseAfterOperation = true;

			try
			{
				// getItem() on the editor returns whatever was typed, so a value that is not in
				// the list is accepted as well; 8 is the identifier length in bytes.
				m_HostPortIdentifier = Convert.toBin((String)m_PortIDCombo.getEditor().getItem(), 8);
			}
			catch (NumberFormatException exc)
			{
				Object[] args = { String.valueOf(16) };
				new MessageBox(this, SamResource.getGlobalString("ERROR"),
					MessageFormat.format(Resource.getString("CREATE_HOST_PORT_INVALID_IDENTIFIER"), args),
					18, 4, 10).setVisible(true);
				// Returning here leaves the dialog open with the text unchanged so it can be
				// corrected; no busy window or task is started.
				return;
			}

			showBusyWindow();
			BackgroundTask task = new BackgroundTask(this)
			{
				public void performOp() throws ManagementOperationFailedException
				{
					// Passing the port's current label back unchanged makes this call alter only
					// the identifier.
					m_Facade.renameHostPort(m_HostPort, m_HostPortIdentifier, m_HostPort.getHostPortLabel());
				}
			};

			task.start();
		}
		else if (source == m_CancelButton)
		{
			dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		}
	}

	public void setVisible(boolean visible)
	{
		super.setVisible(visible);

		if (visible)
		{
			new PortComboInitializer(this, m_Facade, m_PortIDCombo);
		}
	}
}
