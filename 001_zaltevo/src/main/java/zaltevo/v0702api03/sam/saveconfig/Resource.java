package zaltevo.v0702api03.sam.saveconfig;

import zaltevo.v0702api03.sam.SamResource;

import java.util.ResourceBundle;

/**
 * This class is a shared resource of strings used for Save Configuration.<br>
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
	public static String getString(String resourceName)
	{
		if (m_Resource == null)
		{
			m_Resource = SamResource.getResourceBundle("saveconfig/SaveConfigStrings");
		} // END IF
		
		return SamResource.getString(resourceName, m_Resource);
	} // END method getString()
	

}
