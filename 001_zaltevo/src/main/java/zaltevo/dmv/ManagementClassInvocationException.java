package zaltevo.dmv;

/**
 * This Exception is thrown when there is a problem launching a management
 * application or it's corresponding stop/etc.
 */
public class ManagementClassInvocationException extends Exception
{
	/**
	 * Constructor for the ManagementClassInvocationException class.
	 */
	public ManagementClassInvocationException ()
	{
		// getMessage returns null for exceptions built this way.
		super ();
	}

	/**
	 * Constructor for the ManagementClassInvocationException class, with detail message.
	 *
	 * @param detailMessage Exception message.
	 */
	public ManagementClassInvocationException (String detailMessage)
	{
		super (detailMessage);
	}
}
