package zaltevo.dmv;

import zaltevo.trace.Trace;

import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
* Returns constants of the Enterprise Management Window from the resource
* files under zaltevo/dmv, the twin of the Array Management Window's
* SamResource. The global resource bundle is DmvStrings; bundles requested
* through getResourceBundle are named relative to zaltevo/dmv.
*/

public class SalsaResource
{
	/**
	* The global resource bundle
	*/
	private static ResourceBundle m_GlobalResource;

	/**
	* Protected constructor
	*/
	protected SalsaResource(){}

	/**
	* Returns the first character of a string from the global resource bundle.
	*
	* @param  key the key to look up in the resource bundle
	* @return the first character, or '\0' if the string is missing or empty
	*/
	public static char getChar(String key)
	{
		String s = getString(key);

		return (s.length() > 0) ? s.charAt(0) : '\0';
	}

	/**
	* Returns an image icon named by the global resource bundle.
	*
	* @param  classOfIcon the class the icon's path is resolved against
	* @param  key the key to look up in the resource bundle
	* @return the image icon, or null if it can't be found
	*/
	public static Icon getIcon(Class classOfIcon, String key)
	{
		String fileName = getString(key);

		if (fileName.length() > 0)
		{
			URL url = classOfIcon.getResource(fileName);

			if (url != null)
			{
				return new ImageIcon(url);
			}
			Trace.println(8, "Call to getIcon() returned a null URL for " + key);
		}

		return null;
	}

	/**
	* Returns the resource bundle of the given name under zaltevo/dmv,
	* e.g. "internal/InternalStrings".
	*
	* @param  fileName the base name of the resource file, without locale
	* @return the ResourceBundle, or null if it can't be found
	*/
	public static ResourceBundle getResourceBundle(String fileName)
	{
		try
		{
			return ResourceBundle.getBundle("zaltevo/dmv/" + fileName, Locale.getDefault());
		}
		catch (MissingResourceException e)
		{
			Trace.println(8, "getResourceBundle: Unable to load resource file zaltevo/dmv/" + fileName);
			return null;
		}
	}

	/**
	* Returns a string from the global resource bundle.
	*
	* @param  key the key to look up in the resource bundle
	* @return the string, or "" if it is missing
	*/
	public static String getString(String key)
	{
		if (m_GlobalResource == null)
		{
			m_GlobalResource = getResourceBundle("DmvStrings");
		}

		try
		{
			return m_GlobalResource.getString(key);
		}
		catch (MissingResourceException e)
		{
			Trace.println(8, "SalsaResource#getString - Caught a missing resource exception for " + key);
			return "";
		}
	}
}
