package zaltevo.v0702api03.sam.main;

import zaltevo.dmv.util.ParentModalDialog;
import zaltevo.v0702api03.sam.BusyWindow;
import zaltevo.v0702api03.sam.ButtonInterface;
import zaltevo.v0702api03.sam.ButtonJPanel;
import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.util.BackgroundTask;
import zaltevo.v0702api03.sam.util.BackgroundTaskComplete;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.help.HelpBroker;

/**
  Title: ArrayChangeDialog
  Description:  Base class of the main window's dialogs whose OK makes a change on the
  storage array (Change Password, Premium Features > Disable, Media Scan Settings): the
  OK, Cancel and Help row (ButtonJPanel), F1 and Help show the dialog's help id; the
  change runs on a background task with a busy window; the dialog closes when it is
  done, or shows the error text and stays open.
 *
 */
abstract class ArrayChangeDialog extends ParentModalDialog implements ButtonInterface, BackgroundTaskComplete
{
	StorageArrayFacade m_Facade;
	HelpBroker         m_HelpBroker;
	String             m_HelpID;
	BusyWindow         m_BusyWindow;

	/**
	 * Lays out the button row at the bottom; the subclass adds the rest and sizes the dialog.
	 * @param parent the main window.
	 * @param facade the storage array.
	 * @param helpBroker the help broker, may be null.
	 * @param helpID the dialog's help id.
	 */
	ArrayChangeDialog(Window parent, StorageArrayFacade facade, HelpBroker helpBroker, String helpID)
	{
		super(parent);
		m_Facade = facade;
		m_HelpBroker = helpBroker;
		m_HelpID = helpID;

		getContentPane().setLayout(new BorderLayout());
		setVisible(false);
		setResizable(false);
		getContentPane().add("South", new ButtonJPanel(this));

		if (helpBroker != null)
		{
			helpBroker.enableHelpKey(getRootPane(), helpID, null);
		}
	}

	/**
	 * Makes the change on a background task while the busy window shows.
	 * @param task the task that makes the change; this dialog is its caller.
	 */
	void startChange(BackgroundTask task)
	{
		m_BusyWindow = new BusyWindow(this);
		m_BusyWindow.setVisible(true);
		m_BusyWindow.toFront();
		task.start();
	}

	public void cancelButtonPressed()
	{
		closeWindow();
	}

	public void helpButtonPressed()
	{
		if (m_HelpBroker != null)
		{
			m_HelpBroker.setCurrentID(m_HelpID);
			m_HelpBroker.setDisplayed(true);
		}
	}

	private void closeBusyWindow()
	{
		if (m_BusyWindow != null)
		{
			m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
			m_BusyWindow = null;
		}
	}

	public void done()
	{
		closeBusyWindow();
		closeWindow();
	}

	public void handleException(Exception e)
	{
		closeBusyWindow();
		String errorString;
		if (e instanceof ManagementOperationFailedException)
			errorString = SamResource.getErrorString(((ManagementOperationFailedException)e).getJALReturnCode());
		else
			errorString = e.toString();
		new MessageBox(this, SamResource.getGlobalString("ERROR"), errorString, 18, 4, 10).setVisible(true);
	}
}
