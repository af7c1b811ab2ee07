package zaltevo.dmv;

/************************************************************************
 * The version of the Enterprise Management Window client.
 ***********************************************************************/
public class VersionStamp
{
	private static final String VERSION = "07.02.03";

	public static String getVersion()
	{
		return VERSION;
	}
}
