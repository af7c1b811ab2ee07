package zaltevo.v0702api03.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.createvolume.CreateVolumeDialog;
import zaltevo.v0702api03.sam.jal.FreeExtentInfo;
import zaltevo.v0702api03.sam.eventviewer.EventViewerJFrame;
import zaltevo.v0702api03.sam.performancemonitor.PerfMonJFrame;
import zaltevo.v0702api03.sam.mapping.MappingFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.help.HelpBroker;
import javax.swing.JFrame;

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
	JFrame     m_EventViewerJFrame;
	JFrame     m_PerfMonJFrame;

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
		else if (source == frame.m_MenuItemViewLog || source == frame.m_ButtonEventLog)
		{
			if (m_EventViewerJFrame == null || !m_EventViewerJFrame.isDisplayable())
				m_EventViewerJFrame = new EventViewerJFrame(frame, frame.m_StorageArrayFacade);
			m_EventViewerJFrame.setVisible(true);
			m_EventViewerJFrame.toFront();
		}
		else if (source == frame.m_MenuItemPerfMon || source == frame.m_ButtonPerfMon)
		{
			if (m_PerfMonJFrame == null || !m_PerfMonJFrame.isDisplayable())
				m_PerfMonJFrame = new PerfMonJFrame(frame, frame.m_StorageArrayFacade, m_HelpBroker);
			m_PerfMonJFrame.setVisible(true);
			m_PerfMonJFrame.toFront();
		}
		else if (source == frame.m_MenuItemPartitionMappings || source == frame.m_ButtonPartitions)
		{
			new MappingFrame(frame.m_StorageArrayFacade, frame, m_HelpBroker).setVisible(true);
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
		close(m_EventViewerJFrame);
		close(m_PerfMonJFrame);
	}

	/**
	 * Closes a window opened for the main window, as its close box does.
	 */
	private void close(JFrame window)
	{
		if (window != null && window.isDisplayable())
			window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
	}
}
