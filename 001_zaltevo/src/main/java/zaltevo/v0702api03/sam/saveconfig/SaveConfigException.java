package zaltevo.v0702api03.sam.saveconfig;

/**
 * Thrown by {@link SaveConfig#replicate()} when the configuration script
 * cannot be written; the message says why.
 */
public class SaveConfigException extends Exception
{
	/**
	 * @param message the text shown to the user.
	 */
	public SaveConfigException(String message)
	{
		super(message);
	} // END Constructor
}
