/*
 * Gives the script engine static lookups of localized strings and characters from the
 * scriptengine/ScriptEngineStrings bundle, passing the actual lookup to SamResource with that
 * bundle.
 */
package zaltevo.v0702api03.sam.scriptengine;

import zaltevo.v0702api03.sam.SamResource;

import java.util.ResourceBundle;

class Resource extends SamResource
{
    private static ResourceBundle m_Resource;
    
    protected Resource()
    {
    }
    
    public static char getChar(String inKey)
    {
        // The bundle is loaded on the first call to either method and then reused through the
        // static field for all later lookups.
        if (m_Resource == null)
        {
            m_Resource = SamResource.getResourceBundle("scriptengine/ScriptEngineStrings");
        }
        return SamResource.getChar(inKey, m_Resource);
    }

    public static String getString(String key)
    {
        if (m_Resource == null)
        {
            m_Resource = SamResource.getResourceBundle("scriptengine/ScriptEngineStrings");
        }
        return SamResource.getString(key, m_Resource);
    }
}
