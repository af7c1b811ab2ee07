/*
 * Builds a modal dialog that lists a controller's properties, one label per entry from
 * Profile.getControllerProperties, with Change Loop ID and Close buttons. While building, it scans
 * the host interfaces for the preferred ID. actionPerformed hands that value, the facade and the
 * controller to ChangeLoopIdDialog.
 */
package zaltevo.v0702api03.sam.main;

import zaltevo.dmv.util.ParentModalDialog;
import zaltevo.v0702api03.sam.jal.ControllerInfo;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.symbol.IOInterfaceTypeData;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
  Title: ControllerProperties
  Description:  Shows the properties of a controller (Controller > Properties) and,
  for a controller with a Fibre Channel host interface, opens the dialog that
  changes its preferred loop ID.
 *
 */
public class ControllerProperties extends ParentModalDialog implements ActionListener
{
	StorageArrayFacade m_Facade;
	ControllerInfo     m_Controller;
	HelpBroker         m_HelpBroker;
	JButton            m_LoopIdButton;
	JButton            m_CloseButton;
	/**
	 * -1 means no matching host interface was found; the loop ID button is enabled only when this
	 * value is 0 or more.
	 */
	int                m_PreferredId = -1;

	public ControllerProperties(Window parent, StorageArrayFacade facade, ControllerInfo controller, HelpBroker helpBroker)
	{
		super(parent);
		m_Facade = facade;
		m_Controller = controller;
		m_HelpBroker = helpBroker;
		getContentPane().setLayout(new BorderLayout());
		setTitle(Resource.getString("CONTROLLER_PROPERTIES_TITLE"));

		// the properties, one label each
		Vector properties = Profile.getControllerProperties(controller);
		// One row per property, in a single column.
		JPanel labelsPanel = new JPanel(new GridLayout(properties.size(), 1));
		labelsPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 5, 20));
		for (int i = 0; i < properties.size(); i++)
			labelsPanel.add(new JLabel(properties.elementAt(i).toString()));
		getContentPane().add("Center", labelsPanel);

		// the preferred loop ID is the hard address of the Fibre Channel host interface
		IOInterfaceTypeData[] hostInterfaces = controller.getHostInterfaces();
		// A null interface array is treated as empty, and when several interfaces match, the hard
		// address of the last one is kept.
		for (int i = 0; hostInterfaces != null && i < hostInterfaces.length; i++)
			if (hostInterfaces[i].getInterfaceType().getValue() == 2)
				m_PreferredId = hostInterfaces[i].getFibre().getHardAddress();

		JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 12));
		m_LoopIdButton = new JButton(Resource.getString("CONTROLLER_PROPERTIES_CHANGE_LOOP_ID"));
		m_LoopIdButton.setEnabled(m_PreferredId >= 0);
		m_LoopIdButton.addActionListener(this);
		buttonsPanel.add(m_LoopIdButton);
		m_CloseButton = new JButton(Resource.getString("CLOSE"));
		m_CloseButton.setMnemonic(Resource.getChar("CLOSE_MNEMONIC"));
		m_CloseButton.addActionListener(this);
		buttonsPanel.add(m_CloseButton);
		getContentPane().add("South", buttonsPanel);

		// The dialog is sized after all panels are added, so its preferred size covers every label
		// and button.
		setSize(getPreferredSize());
		setInitialFocusTo(m_CloseButton);
	}

	public void actionPerformed(ActionEvent event)
	{
		// Only the loop ID button opens the child dialog; any other source, which here is the
		// Close button, closes this dialog through WINDOW_CLOSING.
		if (event.getSource() == m_LoopIdButton)
			new ChangeLoopIdDialog(this, m_Facade, m_Controller, m_PreferredId, m_HelpBroker).setVisible(true);
		else
			dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}
}
