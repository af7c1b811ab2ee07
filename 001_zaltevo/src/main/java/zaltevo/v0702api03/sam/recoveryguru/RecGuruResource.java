package zaltevo.v0702api03.sam.recoveryguru;

import zaltevo.v0702api03.sam.SamResource;

import java.util.ResourceBundle;

import javax.swing.Icon;

/*
 * RecGuruResource.java
 *
 * This class accesses the global properties files to get the constants 
 * needed by Recovery Guru. This class provides an additional level
 * of indirection to the string and icon resources provided by 
 * SamResource.
 * 
 */


class RecGuruResource extends SamResource 
{

	/* 
	 * Member variables definitions
	 */

	private static ResourceBundle m_Resource;

	/**
	 * All members are static; the constructor only permits subclassing.
	 */
	protected RecGuruResource() 
	{
		//Does nothing
	}

	/*
	 * getChar - this method returns a mnemonic character for the
	 * specified key.
	 *
	 * @param key the key to the associcated property.
	 * @return char the mnemonic character associated with the key.
	 */
	public static char getChar(String key) 
	{
		// The bundle is loaded on first use by any of the three getters and then shared by all of
		// them. Key lookup goes to the SamResource overloads.
		if (m_Resource == null) {
			m_Resource = 
				getResourceBundle(
					"recoveryguru/RecGuruStrings");
		}

		return (getChar(key, m_Resource));
	}


	/*
	 * getIcon - returns an Icon reference for a resource specified
	 * by key.
	 *
	 * @param key used to identify the icon used by this class.
	 */
	public static Icon getIcon(Class cls, String key) 
	{
		if (m_Resource == null) {
			m_Resource = 
				getResourceBundle(
					"recoveryguru/RecGuruStrings");
		}

		return (getIcon(cls, key, m_Resource));
	}


	/*
	 * getString - this method returns a string corresponding to
	 * the specified key.
	 *
	 * @param key the key to the associcated property.
	 * @return String the string associated with the key.
	 */
	public static String getString(String key) 
	{
		if (m_Resource == null) {
			m_Resource = 
				getResourceBundle(
					"recoveryguru/RecGuruStrings");
		}

		return (getString(key, m_Resource));
	}
}
