/*
 * Defines a checked exception for node-provider failures that carries one integer error code
 * chosen from the constants declared here. The constructor reduces any code outside the known
 * range to TYPE_UNKNOWN. getDisplayString turns the stored code into a localized message looked up
 * through SalsaResource, and getErrorCode returns the raw code.
 */
package zaltevo.dmv.internal;

import zaltevo.dmv.SalsaResource;
import zaltevo.trace.Trace;

import java.text.MessageFormat;

public class NodeProviderException extends Exception 
{

	public static final int TYPE_UNKNOWN                    = 0;
	public static final int NETWORK_CONNECTION_ERROR        = 1;
	public static final int RPC_CONNECTION_ERROR            = 2;
	public static final int SYMBOL_CALL_RPC_ERROR           = 3;
	public static final int SYMBOL_CALL_NETWORK_ERROR       = 4;
	public static final int MANAGEMENT_APP_CREATION_ERROR   = 5;
	public static final int NODE_NOT_MANAGEABLE             = 6;
	public static final int UNKNOWN_HOST             		= 7;
	public static final int NODE_EXISTS             		= 8;
	public static final int NODE_UNRESPONSIVE           	= 9;
	public static final int NO_MANAGEMENT_CLASS				= 10;

	/**
	 * Always a value from 0 to 10, because the constructor replaces anything else with
	 * TYPE_UNKNOWN.
	 */
	private int m_ErrorCode;

	public NodeProviderException (int errorcode)
	{
		// Defaults to TYPE_UNKNOWN first, so out-of-range input such as 11 or -1 leaves the code
		// at 0. Only values 1 through 10 are kept.
		m_ErrorCode = TYPE_UNKNOWN;
		if ( errorcode > TYPE_UNKNOWN && errorcode <=NO_MANAGEMENT_CLASS)
			m_ErrorCode = errorcode; 
	}


	public String getDisplayString()
	{
		String mediumMessage = "";
		Object messageArgs[] = new Object[1];
		switch(m_ErrorCode) 
		{
			// The four connection and RPC failure codes share one network-error message.
			case NETWORK_CONNECTION_ERROR:
			case RPC_CONNECTION_ERROR:
			case SYMBOL_CALL_RPC_ERROR:
			case SYMBOL_CALL_NETWORK_ERROR:
				mediumMessage = SalsaResource.getString("MESSAGE_NODE_PROVIDER_NET_ERROR");
				break;
			case MANAGEMENT_APP_CREATION_ERROR:
				mediumMessage = SalsaResource.getString("MESSAGE_GENERIC_MANAGEMENT_APP_CREATION_ERROR");
				break;
			case NODE_NOT_MANAGEABLE:
				mediumMessage = SalsaResource.getString("MESSAGE_GENERIC_NODE_NOT_MANAGEABLE");
				break;
			case UNKNOWN_HOST:
				mediumMessage = SalsaResource.getString("UNKNOWN_HOST");
				break;
			case NODE_EXISTS:
				mediumMessage = SalsaResource.getString("MESSAGE_GENERIC_NODE_EXISTS");
				break;
			case NODE_UNRESPONSIVE:
				mediumMessage = SalsaResource.getString("MESSAGE_GENERIC_NODE_UNRESPONSIVE");
				break;
			case NO_MANAGEMENT_CLASS:
				mediumMessage = SalsaResource.getString("MESSAGE_GENERIC_NO_MANAGEMENT_CLASS");
				break;
			// Because the constructor clamps the code, this branch is reached only for
			// TYPE_UNKNOWN. The code is traced and passed as argument 0 to the MessageFormat
			// pattern.
			default:
				messageArgs[0] = new Integer(m_ErrorCode);
				Trace.printf(19,"Unknown node provider exception. Error code %d.",
							 new Integer(m_ErrorCode) );
				mediumMessage =
					MessageFormat.format(SalsaResource.getString("MESSAGE_GENERIC_NODE_UNKNOWN_EXCEPTION"), messageArgs);
				break;
		}

		return mediumMessage;
	}

	public int getErrorCode()
	{
		return m_ErrorCode;
	}


}
