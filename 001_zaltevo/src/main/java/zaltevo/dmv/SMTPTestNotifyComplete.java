/*
 * Shows the user the result of a background test-alert send. On success (done) or failure
 * (handleException), it first closes the "started" message box if that box is still showing, then
 * opens a new box with either the OK text or an error text.
 */
package zaltevo.dmv;

import zaltevo.dmv.util.BackgroundTaskComplete;
import zaltevo.dmv.util.MessageBox;

import java.awt.event.WindowEvent;

class SMTPTestNotifyComplete implements BackgroundTaskComplete
{
	AlertUIDialog m_Parent;
	MessageBox m_EmailValStartedBox;

	public SMTPTestNotifyComplete(AlertUIDialog aParent, MessageBox emailValStartedBox)
	{
		m_Parent = aParent;
		m_EmailValStartedBox = emailValStartedBox;
	}

	public void done()
	{
		// The cancelled-by-user flag is set to false before the closing event is dispatched, so
		// any handler of that event sees it as false.
		if(m_EmailValStartedBox.isVisible())
		{
			m_Parent.setCancelledByUser(false);
			m_EmailValStartedBox.dispatchEvent(new WindowEvent(m_EmailValStartedBox,
															   WindowEvent.WINDOW_CLOSING));
		}

		MessageBox contactMsg = new MessageBox(m_Parent,
									SalsaResource.getString("ALERT_VALIDATION_STARTED_TITLE"),
									getOkMessage(),
										3, 6,
										11);

		contactMsg.setVisible(true);
	}

	/**
	 * The text of the box that says the test alert was sent.
	 */
	String getOkMessage()
	{
		return SalsaResource.getString("ALERT_VALIDATION_OK_SMTP");
	}

	public void handleException (Exception error)
	{
		String errString = null;
		// A TestNotifyException supplies its own text through toString. Any other exception gets a
		// generic message joined from two resource strings.
		if( error instanceof TestNotifyException)
		{
			errString = ((TestNotifyException)error).toString();
		}
		else //make up one...
		{
			errString = SalsaResource.getString("ALERT_VALIDATION_ERROR") +
						SalsaResource.getString("ALERT_VALIDATION_UNKNOWN_ERROR");
		}

		if(m_EmailValStartedBox.isVisible())
		{
			m_Parent.setCancelledByUser(false);
			m_EmailValStartedBox.dispatchEvent(new WindowEvent(m_EmailValStartedBox,
															   WindowEvent.WINDOW_CLOSING));
		}

		MessageBox errorMsg = new MessageBox(m_Parent,
									SalsaResource.getString("ALERT_VALIDATION_STARTED_TITLE"),
									errString, 19, 6,
									11);

		errorMsg.setVisible(true);
	}
}
