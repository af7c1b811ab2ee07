package zaltevo.dmv;

import zaltevo.dmv.util.BackgroundTaskComplete;
import zaltevo.dmv.util.MessageBox;

import java.awt.event.WindowEvent;

/**
 * Shows the result of a test trap (Validate on the SNMP tab of the alert
 * settings dialog) once SNMPTestNotifyThread is done, after closing the box
 * that said it was being sent.
 *
 * @see SMTPTestNotifyComplete
 */
class SNMPTestNotifyComplete implements BackgroundTaskComplete
{
	AlertUIDialog m_Parent;
	MessageBox m_SNMPValStartedBox;

	public SNMPTestNotifyComplete(AlertUIDialog aParent, MessageBox snmpValStartedBox)
	{
		m_Parent = aParent;
		m_SNMPValStartedBox = snmpValStartedBox;
	}

	public void done()
	{
		if(m_SNMPValStartedBox.isVisible())
		{
			m_Parent.setCancelledByUser(false);
			m_SNMPValStartedBox.dispatchEvent(new WindowEvent(m_SNMPValStartedBox,
															  WindowEvent.WINDOW_CLOSING));
		}

		MessageBox contactMsg = new MessageBox(m_Parent,
									SalsaResource.getString("ALERT_VALIDATION_STARTED_TITLE"),
									SalsaResource.getString("ALERT_VALIDATION_OK_SNMP"),
										3, 6,
										11);

		contactMsg.setVisible(true);
	}

	public void handleException (Exception error)
	{
		String errString = null;
		if( error instanceof TestNotifyException)
		{
			errString = ((TestNotifyException)error).toString();
		}
		else //make up one...
		{
			errString = SalsaResource.getString("ALERT_VALIDATION_ERROR") +
						SalsaResource.getString("ALERT_VALIDATION_UNKNOWN_ERROR");
		}

		if(m_SNMPValStartedBox.isVisible())
		{
			m_Parent.setCancelledByUser(false);
			m_SNMPValStartedBox.dispatchEvent(new WindowEvent(m_SNMPValStartedBox,
															  WindowEvent.WINDOW_CLOSING));
		}

		MessageBox errorMsg = new MessageBox(m_Parent,
									SalsaResource.getString("ALERT_VALIDATION_STARTED_TITLE"),
									errString, 19, 6,
									11);

		errorMsg.setVisible(true);
	}
}
