package zaltevo.v0702api03.sam.util;

/* Exception to indicate a file is not a firmware file or cannot be downloaded for some reason. */

public class FileNotDownloadableException extends Exception
{
	public static final int UNKNOWN_EXCEPTION = -1;
	public static final int INVALID_SIGNATURE = 0;
	public static final int UNKNOWN_VERSION = 1;
	
	private int m_ExceptionType;
	
	/*
	 * Constructor for FileNotDownloadableException
	 * 		@param exceptionType The type of exception.  Use one of the constant int values
	 * 		to describe the kind of exception.
	 */
	public FileNotDownloadableException(int exceptionType)
	{
		// Any code other than these two is stored as UNKNOWN_EXCEPTION. As a result,
		// getExceptionCode only ever returns one of the three constants.
		if (exceptionType == INVALID_SIGNATURE || exceptionType == UNKNOWN_VERSION)
		{
			m_ExceptionType = exceptionType;
		}
		else
		{
			m_ExceptionType = UNKNOWN_EXCEPTION;
		}
	}
	
	/*
	 * 		This method returns the exception type for this exception object.
	 * 		@return int
	 */
	public int getExceptionCode()
	{
		return m_ExceptionType;
	}
}
