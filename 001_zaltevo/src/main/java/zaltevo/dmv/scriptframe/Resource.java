package zaltevo.dmv.scriptframe;

import zaltevo.dmv.SalsaResource;
import zaltevo.trace.Trace;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Title:        A Resource class
 * Description:  This class wraps the SalsaResources
 * @see SalsaResource
 */

class Resource extends SalsaResource
{
	//-------------------------------------------------------------
	//Registry of all resources
	//-------------------------------------------------------------
  private static ResourceBundle m_Resource = null;


	//-------------------------------------------------------------
	//Constructor
	//-------------------------------------------------------------
  protected Resource()
  {
	
	}



	//-------------------------------------------------------------
	// static methods
	//-------------------------------------------------------------

	/**
	 * Returns a char by looking up the resource string and converting the first
	 * char in the string to a char value. If the resource is missing or empty the
	 * null character '\0' is returned.
	 */
  public static char getChar(String key)
  {
		char keychar = '\0';
  	// The bundle is loaded on first use by either getter and then shared by both.
  	if(m_Resource == null)	{
			m_Resource = SalsaResource.getResourceBundle("scriptframe/ScriptStrings");
		}
		try {
				String keytype = m_Resource.getString(key);
				// Only the first character is used, e.g. "Yes" gives 'Y'. An empty value or a
				// missing key yields '\0'.
				if (keytype.length() > 0){
					keychar = keytype.charAt(0);
			}
		}catch (MissingResourceException e) {
			if(Trace.isTracing(15)){
       	Trace.println(15,
         "Caught a missing resource exception!" + key);
      }
    }
		return keychar;
  }
  
  /**
   * This method is used for global resource string access. It does the same thing
   * as getString()
   */
  public static String getGlobalString(String key)
  {
  	// Plain delegation to getString, with the same empty-string result for missing keys.
  	return getString(key);
  }

	/**
	 * This static method is used for resource string access.
	 * @return a string containing the key string or the null string, "" if
	 * no key string could be matched.
	 */
  public static String getString(String key)
  {
       String seedString;

			if(m_Resource == null){
      	m_Resource = SalsaResource.getResourceBundle ("scriptframe/ScriptStrings");
      }
      try{
            seedString = m_Resource.getString(key);
      }
      
      catch(MissingResourceException e){
         // A missing key returns "" instead of throwing, so callers always get a non-null string.
         seedString = new String("");
         if(Trace.isTracing(15)){
         	Trace.println (15,
             "Caught a missing resource exception!" + key);
         }

      }
        return seedString;
  }
}
