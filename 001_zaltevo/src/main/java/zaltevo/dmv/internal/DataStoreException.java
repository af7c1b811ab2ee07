/*
 * Carries one integer error code for DataStore failures and turns it into text in two ways.
 * getDisplayString builds a user-facing message from localized resource strings, filling in the
 * data and backup file paths for permission and corruption codes. toString names the code
 * symbolically for logs. The code is set only by the constructor, and no message or cause is
 * passed to Exception.
 */
package zaltevo.dmv.internal;

import zaltevo.dmv.SalsaResource;
import zaltevo.trace.Trace;

import java.text.MessageFormat;

public class DataStoreException extends Exception
{
    /**
     * DataStore converts its private result codes into these, and the two numberings differ. For
     * example, its FILE_READ_ERROR (2) becomes NO_READ_PERMISSION (1) when a backup copy fails
     * during flush, but DEVICE_FILE_READ_ERROR (9) when reading the data file fails.
     */
    public static final int UNKNOWN_ERROR                    = 0;
    public static final int NO_READ_PERMISSION               = 1;
    public static final int DEVICE_GRAPH_BACKUP_RESTORE      = 2;
    public static final int DEVICE_GRAPH_FILE_ERROR          = 3;
    public static final int NO_WRITE_PERMISSION              = 4;
    public static final int NULL_POINTER                     = 5;
    public static final int BACKUP_RESTORE_ERROR             = 6;
    public static final int PERSISTENT_DATA_CLASS_MISMATCH   = 7;
    public static final int DEVICE_FILE_NOT_FOR_DMV          = 8;
    public static final int DEVICE_FILE_READ_ERROR           = 9;
    public static final int BACKUP_NO_WRITE_PERMISSION       = 10;
    public static final int DEVICE_FILE_NO_WRITE_PERMISSION  = 11;
    public static final int INVALID_CALL_SEQUENCE            = 12;
    public static final int GIVEN_FILE_NOT_EXISTS            = 13;
    public static final int BACKUP_NO_READ_PERMISSION        = 14;
    public static final int INVALID_DIRECTORY                = 15;
    private int m_ErrorCode = UNKNOWN_ERROR;

    /**
     * Any int is accepted. Values outside 0 to 15 fall to the default branches of getDisplayString
     * and toString.
     */
    public DataStoreException(int errorCode)
    {
        m_ErrorCode = errorCode;
    }

	/**
	 * Six branches map codes to resource messages. Codes not listed, such as NULL_POINTER or
	 * BACKUP_NO_READ_PERMISSION, get the generic unknown-error message carrying the numeric code.
	 */
	public String getDisplayString()
    {
        String returnString = "";

        switch (m_ErrorCode)
        {
            case NO_WRITE_PERMISSION:
            case NO_READ_PERMISSION:
            case BACKUP_NO_WRITE_PERMISSION:
            case DEVICE_FILE_NO_WRITE_PERMISSION:
            {
                // The data file path becomes MessageFormat argument 0 and the backup path argument
                // 1. Both come from DataStore's static getters, so they reflect the userHome set
                // by the first constructor.
                Object[] args =
                {
                DataStore.getFileName(), 
                DataStore.getBackupFileName()
                };

                returnString = MessageFormat.format(SalsaResource.getString("MESSAGE_GENERIC_DATASTORE_PERMISSION_ERROR"),
                                                    args);
                break;
            }
            // Java matches explicit case labels before default regardless of order, so only
            // UNKNOWN_ERROR and codes with no label of their own reach here.
            default:
            case UNKNOWN_ERROR:
            {
                Object[] args =
                {Integer.valueOf(m_ErrorCode)};

				Trace.printf(22, "Unknown or little used data store exception. Error code %d.", Integer.valueOf(m_ErrorCode));
                returnString = MessageFormat.format(SalsaResource.getString("MESSAGE_GENERIC_UNKNOWN_DATASTORE_ERROR"),
                                                    args);
                break;
            }
            case DEVICE_GRAPH_FILE_ERROR:
            {
                returnString = SalsaResource.getString("MESSAGE_DATASTORE_GRAPH_ERROR");
                break;
            }
            case DEVICE_GRAPH_BACKUP_RESTORE:
            {
                returnString = SalsaResource.getString("MESSAGE_DATASTORE_BACKUP_USED");
                break;
            }
            // These corruption-type codes share one message that names both files.
            case BACKUP_RESTORE_ERROR:
            case PERSISTENT_DATA_CLASS_MISMATCH:
            case DEVICE_FILE_NOT_FOR_DMV:
            case DEVICE_FILE_READ_ERROR:
            {
                Object[] args =
                {
                DataStore.getFileName(), 
                DataStore.getBackupFileName()
                };

                returnString = MessageFormat.format(SalsaResource.getString("MESSAGE_DATASTORE_CORRUPTED"),
                                                    args);
                break;
            }
            case INVALID_DIRECTORY:
            {
                returnString = SalsaResource.getString("MESSAGE_GENERIC_BAD_DATASTORE_DIR");
                break;
            }
        }

        return (returnString);
	}

    public int getErrorCode()
    {
        return (m_ErrorCode);
    }
    
    /**
     * Returns a tab, the class name and the symbolic code name ending in a newline, without using
     * any resources. Example: code 4 gives "\tzaltevo.dmv.internal.DataStoreException-- Error
     * Code:  NO_WRITE_PERMISSION\n".
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer("\t" + 
                                            getClass().getName() +
                                            "-- Error Code:  ");

        switch (m_ErrorCode)
        {
            case UNKNOWN_ERROR:
                buf.append("UNKNOWN_ERROR\n");
                break;
            case NO_READ_PERMISSION:
                buf.append("NO_READ_PERMISSION\n");
                break;
            case DEVICE_GRAPH_FILE_ERROR:
                buf.append("DEVICE_GRAPH_FILE_ERROR\n");
                break;
            case DEVICE_GRAPH_BACKUP_RESTORE:
                buf.append("DEVICE_GRAPH_BACKUP_RESTORE\n");
                break;
            case NO_WRITE_PERMISSION:
                buf.append("NO_WRITE_PERMISSION\n");
                break;
            case NULL_POINTER:
                buf.append("NULL_POINTER\n");
                break;
            case BACKUP_RESTORE_ERROR:
                buf.append("BACKUP_RESTORE_ERROR\n");
                break;
            case PERSISTENT_DATA_CLASS_MISMATCH:
                buf.append("PERSISTENT_DATA_CLASS_MISMATCH\n");
                break;
            case DEVICE_FILE_NOT_FOR_DMV:
                buf.append("DEVICE_FILE_NOT_FOR_DMV\n");
                break;
            case DEVICE_FILE_READ_ERROR:
                buf.append("DEVICE_FILE_READ_ERROR\n");
                break;
            case BACKUP_NO_WRITE_PERMISSION:
                buf.append("BACKUP_NO_WRITE_PERMISSION\n");
                break;
            case DEVICE_FILE_NO_WRITE_PERMISSION:
                buf.append("DEVICE_FILE_NO_WRITE_PERMISSION\n");
                break;
            case INVALID_CALL_SEQUENCE:
                buf.append("INVALID_CALL_SEQUENCE\n");
                break;
            case GIVEN_FILE_NOT_EXISTS:
                buf.append("GIVEN_FILE_NOT_EXISTS\n");
                break;
            case INVALID_DIRECTORY:
                buf.append("INVALID_DIRECTORY\n");
                break;
            // Codes outside 0 to 15 print as an internal-error text instead of a name.
            default:
                buf.append("INTERNAL ERROR -- UNKNOWN Error type\n");
                break;
        }
        return buf.toString();
    }
}
