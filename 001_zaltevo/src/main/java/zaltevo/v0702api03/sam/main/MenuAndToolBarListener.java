package zaltevo.v0702api03.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.createvolume.CreateVolumeDialog;
import zaltevo.v0702api03.sam.jal.FreeExtentInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.help.HelpBroker;

/**
  Title: MenuAndToolBarListener
  Description:  Carries out what the menu items, tool bar buttons and popup items of the
  SAM main window ask for. MainFrame hands every one of them to this listener; the
  selection is read from MainFrame's fields. Help > Contents and Help > Recovery
  procedures are shown by the help broker itself.
 *
 */
class MenuAndToolBarListener implements ActionListener
{
	MainFrame  m_MainFrame;
	HelpBroker m_HelpBroker;

	MenuAndToolBarListener()
	{
	}

	/**
	 * Called when the main window is shown, before any menu item can be chosen.
	 * @param mainFrame the main window.
	 * @param helpBroker the main window's help broker, null if there is no help.
	 */
	void setMainFrameAndHelpBroker(MainFrame mainFrame, HelpBroker helpBroker)
	{
		m_MainFrame = mainFrame;
		m_HelpBroker = helpBroker;
	}

	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();
		MainFrame frame = m_MainFrame;

		if (frame == null)
			return;

		if (source == frame.m_MenuItemProfile)
		{
			new ProfileDialog(frame, frame.m_StorageArrayFacade, m_HelpBroker).setVisible(true);
		}
		else if (source == frame.m_MenuItemCreateVol || source == frame.m_ButtonCreateVolume
			|| source == frame.m_FreeCapacityPopupCreateVolume || source == frame.m_UnconfiguredCreateVolume)
		{
			// on free capacity the volume goes into its group, otherwise into a new group
			LogicalViewTreeNode node = (LogicalViewTreeNode) frame.m_LogicalViewTree.getLastSelectedPathComponent();
			FreeExtentInfo freeExtent = (node != null && node.getType() == 3) ? (FreeExtentInfo) node.getObject() : null;
			new CreateVolumeDialog(frame, frame.m_StorageArrayFacade, freeExtent, m_HelpBroker).setVisible(true);
		}
		else if (source == frame.m_MenuItemExit)
		{
			frame.stop();
		}
		else if (source != frame.m_MenuItemContents && source != frame.m_MenuItemRecoveryProcedures)
		{
			Trace.println(8, "MenuAndToolBarListener - no action for " + event.getActionCommand());
		}
	}

	/**
	 * Called when the main window closes (possibly more than once).
	 */
	void stop()
	{
		m_MainFrame = null;
	}
}
