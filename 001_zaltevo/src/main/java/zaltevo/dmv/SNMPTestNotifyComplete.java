package zaltevo.dmv;

import zaltevo.dmv.util.MessageBox;

/**
 * Shows the result of a test trap (Validate on the SNMP tab of the alert
 * settings dialog) once SNMPTestNotifyThread is done, after closing the box
 * that said it was being sent: as SMTPTestNotifyComplete does for the test
 * e-mail, with the trap's text.
 *
 * @see SMTPTestNotifyComplete
 */
class SNMPTestNotifyComplete extends SMTPTestNotifyComplete
{
	public SNMPTestNotifyComplete(AlertUIDialog aParent, MessageBox snmpValStartedBox)
	{
		super(aParent, snmpValStartedBox);
	}

	String getOkMessage()
	{
		return SalsaResource.getString("ALERT_VALIDATION_OK_SNMP");
	}
}
