package zaltevo.dmv;

/**
 * Thrown by the threads that send a test alert (Validate in the alert
 * settings dialog) when the test e-mail or the test trap could not be sent.
 * The error code tells what went wrong; toString() gives the message shown
 * to the user.
 *
 * @see SMTPTestNotifyThread
 * @see SNMPTestNotifyThread
 */
public class TestNotifyException extends Exception
{
	private static final int UNKNOWN_ERROR = 0;
	private static final int SMTP_CONNECT_ERROR = 1;
	private static final int UNSUPPORTED_ENCODE_ERROR = 2;
	private static final int SMTP_WRITE_ERROR = 3;
	private static final int CONVERSION_ENCODE_ERROR = 4;
	private static final int SMTP_READ_ERROR = 5;
	private static final int SMTP_RC_451_ERROR = 6;
	private static final int SMTP_RC_500_ERROR = 7;
	private static final int SMTP_REPLY_ERROR = 8;
	private static final int SMTP_RCPT_ERROR = 9;
	private static final int SNMP_UNKNOWNHOST_ERROR = 10;
	private static final int SNMP_SOCKET_ERROR = 11;
	private static final int SNMP_IOERROR = 12;
	private static final int MAIL_SERVER_NOTFOUND = 13;
	private static final int MAIL_SERVER_LOCAL_ERROR = 14;
	private static final int SMTP_STREAM_ERROR = 16;
	private static final int SMTP_NOSENDER_ERROR = 17;

	private int m_ErrorCode;

	/**
	 * @param errorCode what went wrong, one of the codes above
	 */
	public TestNotifyException(int errorCode)
	{
		m_ErrorCode = errorCode;
	}

	/**
	 * Returns the message shown to the user for the error code.
	 */
	public String toString()
	{
		String key = null;

		switch (m_ErrorCode)
		{
			case SMTP_CONNECT_ERROR:
				key = "ALERT_VALIDATION_CONNECT_ERROR";
				break;
			case UNSUPPORTED_ENCODE_ERROR:
				key = "ALERT_VALIDATION_ENCODING_ERROR";
				break;
			case SMTP_WRITE_ERROR:
				key = "ALERT_VALIDATION_WRITE_ERROR";
				break;
			case CONVERSION_ENCODE_ERROR:
				key = "ALERT_VALIDATION_CONVERSION_ERROR";
				break;
			case SMTP_READ_ERROR:
				key = "ALERT_VALIDATION_READ_ERROR";
				break;
			case SMTP_RC_451_ERROR:
				key = "ALERT_VALIDATION_451_ERROR";
				break;
			case SMTP_RC_500_ERROR:
				key = "ALERT_VALIDATION_500_ERROR";
				break;
			case SMTP_REPLY_ERROR:
				key = "ALERT_VALIDATION_REPLY_ERROR";
				break;
			case SMTP_RCPT_ERROR:
				key = "ALERT_VALIDATION_RCPT_ERROR";
				break;
			case SNMP_UNKNOWNHOST_ERROR:
				key = "ALERT_VALIDATION_SNMP_UNKNOWNHOST_ERROR";
				break;
			case SNMP_SOCKET_ERROR:
				key = "ALERT_VALIDATION_SNMP_SOCKET_ERROR";
				break;
			case SNMP_IOERROR:
				key = "ALERT_VALIDATION_SNMP_IOERROR";
				break;
			case MAIL_SERVER_NOTFOUND:
				key = "ALERT_VALIDATION_MAILSERVER_UNKNOWN";
				break;
			case MAIL_SERVER_LOCAL_ERROR:
				key = "ALERT_VALIDATION_LOCAL_MAILSERVER";
				break;
			case SMTP_STREAM_ERROR:
				key = "ALERT_VALIDATION_STREAM_ERROR";
				break;
			case SMTP_NOSENDER_ERROR:
				key = "ALERT_VALIDATION_NO_SENDER";
				break;
			case UNKNOWN_ERROR:
			default:
				key = "ALERT_VALIDATION_UNKNOWN_ERROR";
				break;
		}
		return SalsaResource.getString("ALERT_VALIDATION_ERROR") + SalsaResource.getString(key);
	}
}
