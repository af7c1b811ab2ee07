package zaltevo.dmv.internal;

import zaltevo.dmv.SalsaResource;
import zaltevo.trace.Trace;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The class handles the internal DMV resources.
 */
public class InternalResource
{
    /** The raw property file containing the key value pairs. */
    static private    ResourceBundle m_Resource = null;

    /**
     * There is no instance state; all lookups are static.
     */
    protected InternalResource()
    {
    }

    /**
     * Retrieves the char-Value for the given key
     *
     * @param   sKey   key to be retrieved
     * @return char value of resource, or '\0' if
     * missing
     */
    static public char getChar(String sKey)
    {
        char cReturnChar = '\0';
        // The bundle loads on the first lookup. If loading fails, the default is returned and the
        // next call tries again.
        if ( m_Resource == null )
        {
           m_Resource =
               SalsaResource.getResourceBundle("internal/InternalStrings");
           if ( m_Resource == null )
              return cReturnChar;
        }

        try {
            String sValue = m_Resource.getString(sKey);
            // An empty value yields '\0'; otherwise only the first character is used.
            if (sValue.length() > 0) {
                cReturnChar = sValue.charAt(0);
            }
        } catch (MissingResourceException ex) {
            Trace.printf(19, "%s\t%s\n", "Caught a missing resource exception: ", sKey);
        }
        return cReturnChar;
    }

    /**
     * Retrieves the String-Value for the given key
     *
     * @param   sKey   key to be retrieved
     * @return String value of resource, or empty String if
     * missing
     */
    static public String getString(String sKey)
    {
        String sReturn = "";
        if ( m_Resource == null )
        {
           m_Resource =
               SalsaResource.getResourceBundle("internal/InternalStrings");
           if ( m_Resource == null )
              return sReturn;
        }

        try {
        // A missing key yields an empty string and a trace line at level 19.
        sReturn = m_Resource.getString(sKey);
        } catch (MissingResourceException ex) {
        Trace.printf(19, "%s\t%s\n", "Caught a missing resource exception!", sKey);
        }

        return sReturn;
    }

}
