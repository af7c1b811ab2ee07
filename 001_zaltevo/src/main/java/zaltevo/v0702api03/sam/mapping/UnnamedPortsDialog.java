/*
 * Shows, read-only, the identifiers of host ports the storage array reports without a name. Making
 * the dialog visible opens the busy window and starts a BackgroundTask with this dialog as its
 * completion handler. The task stores the fetched names in m_Ports, and done() then turns them
 * into sorted text and fills the list. OK only closes the window.
 */
package zaltevo.v0702api03.sam.mapping;

import zaltevo.v0702api03.sam.jal.Convert;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.util.BackgroundTask;
import zaltevo.v0702api03.symbol.HostPortName;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Lists the identifiers of the host ports the storage array sees that no defined
 * host port names.
 */
class UnnamedPortsDialog extends MappingModalDialog implements ActionListener
{
	StorageArrayFacade m_Facade;
	HostPortName[] m_Ports;
	JList m_PortList;
	JButton m_OkButton;
	JButton m_HelpButton;

	public UnnamedPortsDialog(MappingFrame frame, StorageArrayFacade facade, HelpBroker helpBroker)
	{
		super(frame, facade.getStorageArrayInfo());
		m_Facade = facade;
		// Cleared so that finishing the fetch does not close the dialog before the list can be
		// read.
		m_CloseAfterOperation = false;
		setTitle(Resource.getString("UNNAMED_PORTS_DIALOG_TITLE"));

		Container verticalBox = Box.createVerticalBox();
		verticalBox.add(Box.createVerticalStrut(15));
		addLabel(verticalBox, Resource.getString("UNNAMED_PORTS_LABEL"));

		m_PortList = new JList();
		// A zeroed 8-byte value, converted the same way as in done(), gives each cell the width of
		// one identifier, so the list is sized before any data arrives.
		m_PortList.setPrototypeCellValue(Convert.toHexNoSpaces(new byte[8]));
		m_PortList.setVisibleRowCount(HostPortCreateDialog.COMBO_VIEWPORT_ROWS);
		verticalBox.add(new JScrollPane(m_PortList));
		setInitialFocus(m_PortList);

		Container buttonBox = Box.createHorizontalBox();
		m_OkButton = addButton(buttonBox, Resource.getString("OK"));
		m_HelpButton = addButton(buttonBox, Resource.getString("HELP"));
		layoutDialog(verticalBox, buttonBox, m_HelpButton, helpBroker, "spool_undefined_ports");
	}

	public void actionPerformed(ActionEvent evt)
	{
		if (evt.getSource() == m_OkButton)
		{
			dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		}
	}

	/**
	 * Shows the identifiers, sorted, once they have been fetched.
	 */
	public void done()
	{
		String[] identifiers = new String[m_Ports.length];

		for (int i = 0; i < m_Ports.length; i++)
			identifiers[i] = Convert.toHexNoSpaces(m_Ports[i].getValue());

		// Sorting works in place on the converted strings, so the list order does not depend on
		// the order the array reports them in; an empty result simply leaves the list empty.
		StringSorter.sortStringArray(identifiers);
		m_PortList.setListData(identifiers);
		super.done();
	}

	public void setVisible(boolean visible)
	{
		super.setVisible(visible);

		if (visible)
		{
			showBusyWindow();
			new BackgroundTask(this)
			{
				public void performOp() throws ManagementOperationFailedException
				{
					m_Ports = m_Facade.getUnnamedHostPortIDs();
				}
			}.start();
		}
	}
}
