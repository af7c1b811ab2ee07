/*
 * Renames a cluster, a host or a host port. The text field starts with the element's current
 * label, decoded by UnicodeTranslator, and is backed by a FixedLengthDocument sized 30. OK, or
 * Enter in the field, trims the text, shows the busy window and, on a background task, calls the
 * facade's rename method that matches the element's type.
 */
package zaltevo.v0702api03.sam.mapping;

import zaltevo.v0702api03.sam.FixedLengthDocument;
import zaltevo.v0702api03.sam.jal.ClusterInfo;
import zaltevo.v0702api03.sam.jal.HostInfo;
import zaltevo.v0702api03.sam.jal.HostPortInfo;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.TopologyElement;
import zaltevo.v0702api03.sam.util.BackgroundTask;
import zaltevo.v0702api03.symbol.UnicodeTranslator;

import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * Renames a cluster, a host or a host port; a host port keeps its identifier.
 */
class RenameDialog extends MappingModalDialog implements ActionListener
{
	StorageArrayFacade m_Facade;
	TopologyElement m_Element;
	JTextField m_NameField;
	JButton m_OkButton;
	JButton m_CancelButton;
	JButton m_HelpButton;

	public RenameDialog(MappingFrame frame, StorageArrayFacade facade, TopologyElement element, HelpBroker helpBroker)
	{
		// The base class takes its array information from the facade.
		super(frame, facade.getStorageArrayInfo());
		m_Facade = facade;
		m_Element = element;
		setTitle(Resource.getString("RENAME_DIALOG_TITLE"));

		Object[] args = { DefineMappingDialog.getClientText(element) };
		Container verticalBox = Box.createVerticalBox();
		verticalBox.add(Box.createVerticalStrut(15));
		addLabel(verticalBox, MessageFormat.format(Resource.getString("RENAME_LABEL"), args));

		m_NameField = new JTextField();
		m_NameField.setMargin(new Insets(5, 5, 5, 5));
		// The document is set before the text, because setDocument replaces the document that
		// would otherwise hold the initial text.
		m_NameField.setDocument(new FixedLengthDocument(30));
		m_NameField.setText(UnicodeTranslator.getString(element.getLabel().getValue()));
		// Enter in the field fires an action event, which actionPerformed handles like OK.
		m_NameField.addActionListener(this);
		verticalBox.add(m_NameField);
		setInitialFocus(m_NameField);

		Container buttonBox = Box.createHorizontalBox();
		m_OkButton = addButton(buttonBox, Resource.getString("OK"));
		m_CancelButton = addButton(buttonBox, Resource.getString("CANCEL"));
		m_HelpButton = addButton(buttonBox, Resource.getString("HELP"));
		layoutDialog(verticalBox, buttonBox, m_HelpButton, helpBroker, "spool_rename");
	}

	public void actionPerformed(ActionEvent evt)
	{
		Object source = evt.getSource();

		if (source == m_OkButton || source == m_NameField)
		{
			m_CloseAfterOperation = true;
			showBusyWindow();
			// Read and trimmed on the event thread; for example, "  Rack A " becomes "Rack A".
			final String name = m_NameField.getText().trim();
			BackgroundTask task = new BackgroundTask(this)
			{
				public void performOp() throws ManagementOperationFailedException
				{
					// The element's type picks the facade call. For an element of any other type,
					// the task calls nothing.
					if (m_Element instanceof ClusterInfo)
						m_Facade.renameCluster((ClusterInfo)m_Element, name);
					else if (m_Element instanceof HostInfo)
						m_Facade.renameHost((HostInfo)m_Element, name);
					else if (m_Element instanceof HostPortInfo)
					{
						HostPortInfo hostPort = (HostPortInfo)m_Element;
						// The host port name is passed along unchanged together with the new
						// label.
						m_Facade.renameHostPort(hostPort, hostPort.getHostPortName().getValue(), name);
					}
				}
			};

			task.start();
		}
		else if (source == m_CancelButton)
		{
			// Cancel closes through a WINDOW_CLOSING event, the same path as the window's close
			// box.
			dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		}
	}
}
