package zaltevo.v0702api03.sam;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.symbol.ReturnCode;

import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
* Returns constants from an appropriate resource file based on country and
* language settings.  The search for a resource file is described in
* getResourceBundle.
* <br><br>
* Only the global resource bundle is cached; bundles requested through
* getResourceBundle are loaded again on every call and no other memory
* management is performed.
* <br><br>
* There is no method for naming a specific locale for which you would like
* the resource file.
*/

public class SamResource
{
	/**
	* The default resource bundle
	*/
	private static ResourceBundle m_GlobalResource;
	/**
	* An instance of the SAM resource class used by dynamic getIcon calls
	*/
	private static SamResource m_SamClass;

	/**
	* Protected constructor
	*/
	protected SamResource(){}

	/**
	* Returns the first character in a string from a resource bundle.
	*
	* @param  key the key to look up in the resource bundle
	* @param  bundle the resource bundle in which to do the look up.
	* @return the first character of the string in the resource bundle
	*/
	public static char getChar(String key, ResourceBundle bundle)
	{
		// Stays 0 when the key is missing or maps to an empty string, so callers get the NUL
		// character rather than an exception.
		char val = 0;
		String s;

		try
		{
			s = bundle.getString(key);
		}
		catch (MissingResourceException e)
		{
			// A missing key is treated like an empty value, which leaves val at 0.
			s = "";
			Trace.println(8, "Resource#getMnemonic - Caught a missing resource exception for " + key);
		}

		if (s != null)
		{
			if (s.length() > 0)
			{
				val = s.charAt(0);
			}
		}

		return val;
	}

	/**
	* Returns an error string that corresponds to a particular return code
	*
	* @param  returnCode the return code to format.
	* @return the formatted error string
	*/
	public static String getErrorString(ReturnCode returnCode)
	{
		String errString = null;
		int errNum = returnCode.getValue();
		String key;
		// The code is passed to MessageFormat as a String, not an Integer, so {0} shows it without
		// locale digit grouping: 1002 appears as "1002", not "1,002". Apostrophes in the bundle
		// text are quote characters to MessageFormat and must be doubled to show.
		Object[] objs = new Object[1];

		// Format the return code parameter
		objs[0] = Integer.toString(errNum);

		// Codes with no case, such as 95 to 98, 100, 102 to 999 and 1014, fall through to
		// JAL_RETCODE_DEFAULT.
		switch (errNum)
		{
			case 1:
				key = "JAL_RETCODE_OK";
			break;

			case 2:
				key = "JAL_RETCODE_ERROR";
			break;

			case 3:
				key = "JAL_RETCODE_BUSY";
			break;

			case 4:
				key = "JAL_RETCODE_ILLEGAL_PARAM";
			break;

			case 5:
				key = "JAL_RETCODE_NO_HEAP";
			break;

			case 6:
				key = "JAL_RETCODE_DRIVE_NOT_EXIST";
			break;

			case 7:
				key = "JAL_RETCODE_DRIVE_NOT_UNASSIGNED";
			break;

			case 8:
				key = "JAL_RETCODE_NO_SPARES_ASSIGNED";
			break;

			case 9:
				key = "JAL_RETCODE_SOME_SPARES_ASSIGNED";
			break;

			case 10:
				key = "JAL_RETCODE_VOLUME_NOT_EXIST";
			break;

			case 11:
				key = "JAL_RETCODE_VOLUME_RECONFIGURING";
			break;

			case 12:
				key = "JAL_RETCODE_NOT_DUAL_ACTIVE";
			break;

			case 13:
				key = "JAL_RETCODE_TRY_ALTERNATE";
			break;

			case 14:
				key = "JAL_RETCODE_BACKGROUND";
			break;

			case 15:
				key = "JAL_RETCODE_NOT_IMPLEMENTED";
			break;

			case 16:
				key = "JAL_RETCODE_RESERVATION_CONFLICT";
			break;

			case 17:
				key = "JAL_RETCODE_VOLUME_DEAD";
			break;

			case 18:
			  key = "JAL_RETCODE_INTERNAL_ERROR";
			break;

			case 19:
				key = "JAL_RETCODE_INVALID_REQUEST";
			break;

			case 20:
				key = "JAL_RETCODE_ICON_FAILURE";
			break;

			case 21:
				key = "JAL_RETCODE_VOLUME_FORMATTING";
			break;

			case 22:
				key = "JAL_RETCODE_ALT_REMOVED";
			break;

			case 23:
				key = "JAL_RETCODE_CACHE_SYNC_FAILURE";
			break;

			case 24:
				key = "JAL_RETCODE_INVALID_FILE";
			break;

			case 25:
				key = "JAL_RETCODE_RECONFIG_SMALL_DACSTORE";
			break;

			case 26:
				key = "JAL_RETCODE_RECONFIG_FAILURE";
			break;

			case 27:
				key = "JAL_RETCODE_NVRAM_ERROR";
			break;

			case 28:
				key = "JAL_RETCODE_FLASH_ERROR";
			break;

			case 29:
				key = "JAL_RETCODE_AUTH_FAIL_PARAM";
			 break;

			case 30:
				key = "JAL_RETCODE_AUTH_FAIL_PASSWORD";
			 break;

			case 31:
				key = "JAL_RETCODE_MEM_PARITY_ERROR";
			break;

			case 32:
				key = "JAL_RETCODE_INVALID_CONTROLLERREF";
			break;

			case 33:
				key = "JAL_RETCODE_INVALID_VOLUMEGROUPREF";
			break;

			case 34:
				key = "JAL_RETCODE_INVALID_VOLUMEREF";
			break;

			case 35:
				key = "JAL_RETCODE_INVALID_DRIVEREF";
			break;

			case 36:
				key = "JAL_RETCODE_INVALID_FREEEXTENTREF";
			break;

			case 37:
				key = "JAL_RETCODE_VOLUME_OFFLINE";
			break;

			case 38:
				key = "JAL_RETCODE_VOLUME_NOT_OPTIMAL";
			break;

			case 39:
				key = "JAL_RETCODE_MODESENSE_ERROR";
			break;

			case 40:
				key = "JAL_RETCODE_INVALID_SEGMENTSIZE";
			break;

			case 41:
				key = "JAL_RETCODE_INVALID_CACHEBLKSIZE";
			break;

			case 42:
				key = "JAL_RETCODE_INVALID_FLUSH_THRESHOLD";
			break;

			case 43:
				key = "JAL_RETCODE_INVALID_FLUSH_AMOUNT";
			break;

			case 44:
				key = "JAL_RETCODE_INVALID_LABEL";
			break;

			case 45:
				key = "JAL_RETCODE_INVALID_CACHE_MODIFIER";
			break;

			case 46:
				key = "JAL_RETCODE_INVALID_READAHEAD";
			break;

			case 47:
				key = "JAL_RETCODE_INVALID_RECONPRIORITY";
			break;

			case 48:
				key = "JAL_RETCODE_INVALID_SCANPERIOD";
			break;

			case 49:
				key = "JAL_RETCODE_INVALID_TRAYPOS_LENGTH";
			break;

			case 50:
				key = "JAL_RETCODE_INVALID_REGIONID";
			break;

			case 51:
				key = "JAL_RETCODE_INVALID_FIBREID";
			break;

			case 52:
				key = "JAL_RETCODE_INVALID_ENCRYPTION";
			break;

			case 53:
				key = "JAL_RETCODE_INVALID_RAIDLEVEL";
			break;

			case 54:
				key = "JAL_RETCODE_INVALID_EXPANSION_LIST";
			break;

			case 55:
				key = "JAL_RETCODE_NO_SPARES_DEASSIGNED";
			break;

			case 56:
				key = "JAL_RETCODE_SOME_SPARES_DEASSIGNED";
			break;

			case 57:
				key = "JAL_RETCODE_PART_DUP_ID";
			break;

			case 58:
				key = "JAL_RETCODE_PART_LABEL_INVALID";
			break;

			case 59:
				key = "JAL_RETCODE_PART_NODE_NONEXISTENT";
			break;

			case 60:
				key = "JAL_RETCODE_PART_PORT_ID_INVALID";
			break;

			case 61:
				key = "JAL_RETCODE_PART_VOLUME_NONEXISTENT";
			break;

			case 62:
				key = "JAL_RETCODE_PART_LUN_COLLISION";
			break;

			case 63:
				key = "JAL_RETCODE_PART_VOL_MAPPING_EXISTS";
			break;

			case 64:
				key = "JAL_RETCODE_PART_MAPPING_NONEXISTENT";
			break;

			case 65:
				key = "JAL_RETCODE_PART_NO_HOSTPORTS";
			break;

			case 66:
				key = "JAL_RETCODE_IMAGE_TRANSFERRED";
			break;

			case 67:
				key = "JAL_RETCODE_FILE_TOO_LARGE";
			break;

			case 68:
				key = "JAL_RETCODE_INVALID_OFFSET";
			break;

			case 69:
				key = "JAL_RETCODE_OVERRUN";
			break;

			case 70:
				key = "JAL_RETCODE_INVALID_CHUNKSIZE";
			break;

			case 71:
				key = "JAL_RETCODE_INVALID_TOTALSIZE";
			break;

			case 72:
				key = "JAL_RETCODE_DOWNLOAD_NOT_PERMITTED";
			break;

			case 73:
				key = "JAL_RETCODE_SPAWN_ERROR";
			break;

			case 74:
				key = "JAL_RETCODE_VOLTRANSFER_ERROR";
			break;

			case 75:
				key = "JAL_RETCODE_INVALID_DLSTATE";
			break;

			case 76:
				key = "JAL_RETCODE_CACHECONFIG_ERROR";
			break;

			case 77:
				key = "JAL_RETCODE_DOWNLOAD_IN_PROGRESS";
			break;

			case 78:
				key = "JAL_RETCODE_DRIVE_NOT_OPTIMAL";
			break;

			case 79:
				key = "JAL_RETCODE_DRIVE_REMOVED";
			break;

			case 80:
				key = "JAL_RETCODE_DUPLICATE_DRIVES";
			break;

			case 81:
				key = "JAL_RETCODE_NUMDRIVES_ADDITIONAL";
			break;

			case 82:
				key = "JAL_RETCODE_NUMDRIVES_GROUP";
			break;

			case 83:
				key = "JAL_RETCODE_DRIVE_TOO_SMALL";
			break;

			case 84:
				key = "JAL_RETCODE_CAPACITY_CONSTRAINED";
			break;

			case 85:
				key = "JAL_RETCODE_MAX_VOLUMES_EXCEEDED";
			break;

			case 86:
				key = "JAL_RETCODE_PART_IS_UTM_LUN";
			break;

			case 87:
				key = "JAL_RETCODE_SOME_SPARES_TOO_SMALL";
			break;

			case 88:
				key = "JAL_RETCODE_SPARES_SMALL_UNASSIGNED";
			break;

			case 89:
				key = "JAL_RETCODE_RETCODE_TOO_MANY_PARTITIONS";
			break;

			case 90:
				key = "JAL_RETCODE_PARITY_SCAN_IN_PROGRESS";
			break;

			case 91:
				key = "JAL_RETCODE_INVALID_SAFE_ID";
			break;

			case 92:
				key = "JAL_RETCODE_INVALID_SAFE_KEY";
			break;

			case 93:
				key = "JAL_RETCODE_INVALID_SAFE_CAPABILITY";
			break;

			case 94:
				key = "JAL_RETCODE_INVALID_SAFE_VERSION";
			break;

			case 99:
				key = "JAL_RETCODE_UTM_CONFLICT";
			break;

			case 101:
				key = "JAL_RETCODE_AUTH_FAIL_READPASSWORD";
			 break;

			 case 1000:
				key = "JAL_RETCODE_SYMBOL_SERVER_UNREACHABLE";
			 break;

			 case 1001:
				key = "JAL_RETCODE_INVALID_REFERENCE";
			 break;

			 case 1002:
				key = "JAL_RETCODE_ENCRYPTION_ALGORITHM_ERROR";
			 break;

			 case 1003:
				key = "JAL_RETCODE_MANAGEMENT_CLASS_MISMATCH";
			 break;

			case 1004:
				key = "JAL_RETCODE_CLOCKS_OUT_OF_SYNC";
			break;

			case 1005:
				key = "JAL_RETCODE_REBOOT_WAIT_TIMEOUT_CNTLR1";
			break;

			case 1006:
				key = "JAL_RETCODE_REBOOT_WAIT_TIMEOUT_CNTLR2";
			break;

			case 1007:
				key = "JAL_RETCODE_CNTLR_A_UNREACHABLE";
			break;

			case 1008:
				key = "JAL_RETCODE_CNTLR_B_UNREACHABLE";
			break;

			case 1009:
				key = "JAL_RETCODE_MGMT_PATH_NOT_PROVIDED";
			break;

			case 1010:
				key = "JAL_RETCODE_NO_PATH_TO_CNTLR_A";
			break;

			case 1011:
				key = "JAL_RETCODE_NO_PATH_TO_CNTLR_B";
			break;

			case 1012:
				key = "JAL_RETCODE_CLEAR_SA_CFG_TIMEOUT_CNTRL1";
			break;

			case 1013:
				key = "JAL_RETCODE_CLEAR_SA_CFG_TIMEOUT_CNTRL2";
			break;

			case 1015:
				key = "JAL_RETCODE_DOWNLOAD_CNTLR_A_UNREACHABLE";
			break;

			case 1016:
				key = "JAL_RETCODE_DOWNLOAD_CNTLR_B_UNREACHABLE";
			break;

			case 1017:
				key = "JAL_RETCODE_DOWNLOAD_NO_PATH_TO_CNTLR_A";
			break;

			case 1018:
				key = "JAL_RETCODE_DOWNLOAD_NO_PATH_TO_CNTLR_B";
			break;

			default:
			{
				// The number still reaches the message through {0} if the default entry uses it.
				key = "JAL_RETCODE_DEFAULT";
				break;
			}
		}

		// Create the format string and plug in the return code
		errString = MessageFormat.format(getGlobalString(key),
										 objs);

		// When the key is absent from the bundle, getGlobalString gives "" and the formatted
		// result is also empty.
		return errString;
	}

	/**
	* Returns the first character in a string from a resource bundle using the
	* default resource file.
	*
	* @param  key the key to look up in the resource bundle
	* @return the first character of the string in the resource bundle
	*/
	public static char getGlobalChar(String key)
	{
		// Loads and caches the global bundle on first use.
		loadGlobalResourceBundle();

		return getChar(key, m_GlobalResource);
	}

	/**
	* Returns an image icon from a default resource bundle.
	*
	* @param  key the key to look up in the resource bundle
	* @return the image icon
	*/
	public static Icon getGlobalIcon(String key)
	{
		// Stays null when the key is missing, its value is empty, or no resource exists at that
		// path.
		ImageIcon icon = null;
		URL url;

		loadGlobalResourceBundle();

		String fileName = getString(key, m_GlobalResource);

		// An empty name means the key was missing, so no resource lookup is made.
		if (fileName.length() > 0)
		{
			// m_SamClass was set by loadGlobalResourceBundle just above, so it is not null here. A
			// path without a leading "/" is resolved against this class's package.
			url = m_SamClass.getClass().getResource(fileName);

			if (url == null)
			{
				Trace.println(8, "Call to getGlobalIcon() " +
											   "returned a null URL for" +
											   key);
			}
			else
			{
				icon = new ImageIcon(url);
			}
		}

		return icon;
	}

	/**
	* Returns a string from an appropriate resource bundle.
	*
	* @param  key the key to look up in the resource bundle
	* @return the string in the resource bundle
	*/
	public static String getGlobalString(String key)
	{
		loadGlobalResourceBundle();

		return getString(key, m_GlobalResource);
	}

	/**
	* Returns an image icon from the class path
	*
	* @param  key the key to look up in the resource bundle
	* @return the image icon
	*/
	public static Icon getIcon(Class classOfIcon, String key)
	{
		ImageIcon icon = null;
		URL url;

		loadGlobalResourceBundle();

		// The key is resolved through the global bundle, but the path is resolved against
		// classOfIcon's package.
		String fileName = getString(key, m_GlobalResource);

		if (fileName.length() > 0)
		{
			url = classOfIcon.getResource(fileName);

			if (url == null)
			{
				Trace.println(8, "Call to getIcon() " +
											   "returned a null URL for" +
											   key);
			}
			else
			{
				icon = new ImageIcon(url);
			}
		}

		return icon;
	}

	/**
	* Returns an image icon from the class path using the specified resource
	* bundle to resolve the key name.
	*
	* @param  key the key to look up in the resource bundle
	* @return the image icon
	*/
	public static Icon getIcon(Class classOfIcon, String key, ResourceBundle bundle)
	{
		ImageIcon icon = null;
		URL url;

		// Uses only the given bundle; the global bundle is neither loaded nor consulted.
		String fileName = getString(key, bundle);

		if (fileName.length() > 0)
		{
			url = classOfIcon.getResource(fileName);

			if (url == null)
			{
				Trace.println(8, "Call to getIcon() " +
											   "returned a null URL for" +
											   key);
			}
			else
			{
				icon = new ImageIcon(url);
			}
		}

		return icon;
	}

	/**
	* Returns an appropriate ResourceBundle based on the provided file name
	* and the users locale settings.
	*
	* @param  fileName a String containing the base name of the resource file
	*         do not include any of the locale settings in the file name, i.e.
	*         just MyResourceFile, do not include MyResourceFile_en_US
	*         this is done by the searching code in this method
	*
	* @return the ResourceBundle
	*/
	public static ResourceBundle getResourceBundle(String fileName)
	{
		ResourceBundle bundle = null;
		// The default locale is read on every call, so a later change of the default affects later
		// calls.
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		String country = locale.getCountry();
		String variant = locale.getVariant();
		int lio;
		String resFileName = fileName;
		String resBundleName = null;

		// Needed so getResource can be called on an instance of this class below.
		m_SamClass = new SamResource();

		// Build up the name of the resource file based on the locale
		if (language.length() > 0)
		{
			// Country is only added after a language, and variant only after a country: with
			// fileName "SamStrings" and locale en_US this gives "SamStrings_en_US".
			resFileName += "_" + language;

			if (country.length() > 0)
			{
				resFileName += "_" + country;

				if (variant.length() > 0)
				{
					resFileName += "_" + variant;
				}
			}
		}

		// Look for the resource file
		while (true)
		{
			// Each probe looks for a compiled class of that name next to this class.
			resFileName = resFileName + ".class";

			Trace.println(8, "getResourceBundle: Trying to find "
											+ "resource file " + resFileName);

			if (m_SamClass.getClass().getResource(resFileName) != null)
			{
				Trace.println(8, "getResourceBundle: Found " +
											   "resource file " + resFileName +
											   ". Getting resource bundle.");

				break;
			}
			else
			{
				Trace.println(8, "getResourceBundle: Resource " +
											   "file " + resFileName + " was " +
											   "not found");

				// Drops the last suffix. A failed search walks SamStrings_en_US.class, then
				// SamStrings_en.class, then SamStrings.class, and stops once no "_" is left.
				lio = resFileName.lastIndexOf("_");

				// Check to see if there aren't anymore "_" or if the resource
				// file we are searching for is the default resource file
				if ((resFileName.compareTo(fileName) == 0) ||
					(lio == -1))
				{
					Trace.println(8, "getResourceBundle: Unable "+
												   "to find any locale specific "+
												   "resource files. Loading the "+
												   "default.");

					// We must force the default resource file
					break;
				}

				resFileName =  resFileName.substring(0, lio);
			}
		}

		// Strip the ".class" from the file name
		int pos = resFileName.lastIndexOf(".class");

		// Whether the loop ended on a match or gave up, the name still ends in ".class", which is
		// removed here: "SamStrings_en.class" becomes "SamStrings_en".
		if (pos != -1)
		{
			resFileName = resFileName.substring(0, pos);
		}

		// Build the resource bundle name
		resBundleName = "zaltevo/v0702api03/sam/" + resFileName;

		// Get the resource bundle
		Trace.println(8, "getResourceBundle: Loading resource " +
									   "bundle " + resBundleName);

		try
		{
			// The locale is already part of the name, so an empty Locale keeps getBundle from
			// adding the default locale's suffixes a second time.
			bundle = ResourceBundle.getBundle(resBundleName, new Locale("", "", ""));
		}
		catch (MissingResourceException e)
		{
			// Returns null instead of throwing when no bundle can be loaded.
			bundle = null;
			Trace.println(8, "getResourceBundle: Unable to " +
										   "load resource file " + resBundleName);
		}

		return bundle;
	}

	/**
	* Returns a string from a resource bundle using the default resource file
	*
	* @param  key the key to look up in the resource bundle
	* @return the string in the resource bundle
	*/
	public static String getString(String key)
	{
		String val;

		loadGlobalResourceBundle();

		try
		{
			// A missing key gives "" rather than an exception.
			val = m_GlobalResource.getString(key);
		}
		catch (MissingResourceException e)
		{
			val = "";
			Trace.println(8, "Resource#getString - Caught a missing resource exception for " + key);
		}

		return val;
	}

	/**
	* Returns a string from the provided resource bundle
	*
	* @param  key the key to look up in the resource bundle
	* @return the string in the resource bundle
	*/
	public static String getString(String key, ResourceBundle bundle)
	{
		String val;

		try
		{
			// Only a missing key is caught; a null bundle throws NullPointerException.
			val = bundle.getString(key);
		}
		catch (MissingResourceException e)
		{
			val = "";
			Trace.println(8, "SamResource#getString - Caught a missing resource exception for " + key);
		}

		return val;
	}

	/**
	* Loads the default resource bundle.  This maintains a reference that can
	* be reused.
	*/
	private static void loadGlobalResourceBundle()
	{
		// Only a loaded bundle is cached. If loading returned null, it is tried again on the next
		// call.
		if (m_GlobalResource == null)
		{
			m_GlobalResource = getResourceBundle("SamStrings");
		}

		// Set on every call, even when the bundle is cached, so getGlobalIcon can always call
		// getClass on it.
		m_SamClass = new SamResource();
	}
}
