/*
 * Defines an event that carries an int error code and an optional description from a given source
 * object. The public constants give the error codes 0 to 18 names. toString renders the runtime
 * class name, the symbolic name for the code and the description, and it falls back to fixed text
 * when the code has no case or the description is null.
 */
package zaltevo.dmv;

import java.util.EventObject;

/************************************************************************
 * Super-class for any DMV internal event change.
 ***********************************************************************/
public class DMVLogEvent extends EventObject
{
	/**
	 * The codes are plain ints, and the constructor accepts any int, not only these constants.
	 */
	public final static int MANAGEMENTCLASS_NOT_FOUND = 0;
	public final static int MANAGEMENTCLASS_CREATION_ERROR = 1;
	public final static int ALERT_STARTTHREAD_ERROR = 2;
	public final static int MAILSERVER_UNKNOWN_HOST = 3;
	public final static int SNMP_SOCKET_ERROR = 4;
	public final static int SNMP_IOERROR = 5;
	public final static int SMTP_TRANSPORT_ERROR = 6;
	public final static int DATA_STORE_ERROR = 7;
	public final static int SNMP_UNKNOWNHOST_ERROR = 8;
	public final static int ENCODE_ERROR = 9;
	public final static int SMTP_SOCKET_ERROR = 10;
	public final static int SMTP_IOERROR = 11;
	public final static int SMTP_NOSENDER_ERROR = 12;
	public final static int SMTP_TIMEOUT_ERROR = 13;
	public final static int SMTP_UNKNOWNCMD_ERROR = 14;
	public final static int STATUS_MONITOR_CREATION_ERROR = 15;
	public final static int AUTO_DISCOVERY_SOCKET_ERROR = 16;
        public final static int SMTP_INVALID_TO_ADDR = 17;
        public final static int SMTP_STREAM_ENCODE_ERROR = 18;

	/**
	 * May be null; toString then prints "No description".
	 */
	private String m_ErrorDescription;
	private int m_ErrorCode;

	/********************************************************************
	 * The DMVLogEvent is the superclass for the event to be specified which
	 * will be passed to the appropriate listener.
	 *
	 * @param obj An object to specify the source of the event.
	 * @param msg The String message used to describe the event.
	 * @param errorNum The error code of the event.
	 ********************************************************************/
	public DMVLogEvent (Object obj, String msg, int errorNum)
	{
		// EventObject throws IllegalArgumentException when the source is null, so every event
		// needs a source.
		super(obj);
		m_ErrorDescription = msg;
		m_ErrorCode = errorNum;
	}

	public String getDescription()
	{
		return m_ErrorDescription;
	}
	
        public int getErrorCode()
	{
		return m_ErrorCode;
	}
	
	/**
	 * Returns the protected source field inherited from EventObject.
	 */
	public Object getSource()
	{
		return super.source;
	}

	public String toString()
	{
		// The runtime class is used, so subclasses print their own name; for code 7 with
		// description "x" the result is the class name, then "\n\tError Coder:DATA_STORE_ERROR\n",
		// then "\tError Description: x\n".
		StringBuffer description = new StringBuffer(this.getClass().getName());
		description.append("\n\tError Coder:");
		switch (m_ErrorCode)
		{
			case MANAGEMENTCLASS_NOT_FOUND:
				description.append("MANAGEMENTCLASS_NOT_FOUND\n");
				break;
			case MANAGEMENTCLASS_CREATION_ERROR:
				description.append("MANAGEMENTCLASS_CREATION_ERROR\n");
				break;
			case ALERT_STARTTHREAD_ERROR:
				description.append("ALERT_STARTTHREAD_ERROR\n");
				break;
			case SNMP_SOCKET_ERROR:
				description.append("SNMP_SOCKET_ERROR\n");
				break;
			case SNMP_IOERROR:
				description.append("SNMP_IOERROR\n");
				break;
			case SMTP_TRANSPORT_ERROR:
				description.append("SMTP_TRANSPORT_ERROR\n");
				break;
			case DATA_STORE_ERROR:
				description.append("DATA_STORE_ERROR\n");
				break;
            case SNMP_UNKNOWNHOST_ERROR:
                description.append("SNMP_UNKNOWNHOST_ERROR\n");
                break;
            case ENCODE_ERROR:
                description.append("ENCODE_ERROR\n");
                break;
            case SMTP_SOCKET_ERROR:
                description.append("SMTP_SOCKET_ERROR\n");
                break;
            case SMTP_IOERROR:
                description.append("SMTP_IOERROR\n");
                break;
            case SMTP_NOSENDER_ERROR:
                description.append("SMTP_NOSENDER_ERROR\n");
                break;
            case SMTP_TIMEOUT_ERROR:
                description.append("SMTP_TIMEOUT_ERROR\n");
                break;
            case SMTP_UNKNOWNCMD_ERROR:
                description.append("SMTP_UNKNOWNCMD_ERROR\n");
                break;
			case STATUS_MONITOR_CREATION_ERROR:
			    description.append("STATUS_MONITOR_CREATION_ERROR\n");
			    break;
			case AUTO_DISCOVERY_SOCKET_ERROR:
			    description.append("AUTO_DISCOVERY_SOCKET_ERROR\n");
			    break;
                case SMTP_INVALID_TO_ADDR:
                    description.append("SMTP_INVALID_TO_ADDR\n");
                    break;
                case SMTP_STREAM_ENCODE_ERROR:
			    description.append("SMTP_STREAM_ENCODE_ERROR\n");
			    break;
			// Any code without a case above, including values outside 0 to 18, prints this text
			// instead of failing.
			default:
				description.append("Unknown error code\n");
				break;
		}
		description.append("\tError Description: ");
		// A null description is replaced here, so toString never prints "null" for it.
		if (m_ErrorDescription == null)
			description.append("No description\n");
		else
			description.append(m_ErrorDescription + "\n");
		return description.toString();
	}
}
