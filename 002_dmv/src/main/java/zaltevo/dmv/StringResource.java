/*
 * Adapts the DmvStrings resource bundle to the ResourceBundle type, passing each key lookup and
 * the key listing through to the bundle loaded at construction.
 */
package zaltevo.dmv;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class StringResource extends ResourceBundle{

	ResourceBundle m_Bundle;
	
	public StringResource()
	{
		 try {

		     // Loaded once per instance; every later lookup goes through this field.
		     m_Bundle = ResourceBundle.getBundle("zaltevo.dmv.DmvStrings");
	     
		 } catch (MissingResourceException ex) {

		     // bundle stays unset when the strings are missing

		 }
	}
	
	public Object handleGetObject(String key)
	{
		 return m_Bundle.getString(key);
	}
	
	public Enumeration getKeys()
	{
		return m_Bundle.getKeys();
	}
}
