package zaltevo.v0702api03.sam.performancemonitor;

import zaltevo.v0702api03.sam.SamResource;

import java.util.ResourceBundle;

import javax.swing.Icon;

/**
 * This class is a shared resource of strings and icons used for the Performance Monitor.<br>
 */
class Resource extends SamResource
{
	private static ResourceBundle m_Resource;


	/**
	 * Disallow public constructor.
	 */
	protected Resource()
	{
	} // END Constructor
	
	
	/** 
	 * Inherits JavaDoc comments from the parent's corresponding prototype method.
	 */
	public static char getChar(String resourceName)
	{
		if (m_Resource == null)
		{
			m_Resource = SamResource.getResourceBundle("performancemonitor/PerfMonStrings");
		} // END IF
		
		return SamResource.getChar(resourceName, m_Resource);
	} // END method getChar()
	

	/** 
	 * Inherits JavaDoc comments from the parent's corresponding prototype method.
	 */
	public static Icon getIcon(Class baseClass, String resourceName)
	{
		if (m_Resource == null)
		{
			m_Resource = SamResource.getResourceBundle("performancemonitor/PerfMonStrings");
		} // END IF
		
		return SamResource.getIcon(baseClass, resourceName, m_Resource);
	} // END method getIcon()
	

	/** 
	 * Inherits JavaDoc comments from the parent's corresponding prototype method.
	 */
	public static String getString(String resourceName)
	{
		if (m_Resource == null)
		{
			m_Resource = SamResource.getResourceBundle("performancemonitor/PerfMonStrings");
		} // END IF
		
		return SamResource.getString(resourceName, m_Resource);
	} // END method getString()
	

}
