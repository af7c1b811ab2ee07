/*
 * Static lookups in the util/EventStrings resource bundle, which is loaded on the first getChar or
 * getString call and then cached. Each lookup is delegated to SamResource with that bundle.
 */
package zaltevo.v0702api03.sam.util;

import zaltevo.v0702api03.sam.SamResource;

import java.util.ResourceBundle;

public class EventResource extends SamResource {

	private static ResourceBundle m_Resource = null;

	protected EventResource() {
	}

	public static char getChar(String key) {
		if ( m_Resource == null ) {
			m_Resource = SamResource.getResourceBundle("util/EventStrings");
		}
		return(SamResource.getChar(key, m_Resource));
	}

	public static String getString(String key) {
		if ( m_Resource == null ) {
			m_Resource = SamResource.getResourceBundle("util/EventStrings");
		}
		return(SamResource.getString(key, m_Resource));
	}
}
