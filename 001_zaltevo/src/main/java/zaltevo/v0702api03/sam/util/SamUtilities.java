package zaltevo.v0702api03.sam.util;

import zaltevo.v0702api03.sam.SamResource;

/**
 * Static helpers with no state.
 */
public class SamUtilities
{
	// Maximum index value in the loopIdTable.

	private static final int LOOP_ID_TABLE_MAX = 126;

	// Returned from getAL_PL if alPa is out of bounds.

	private static final int LOOP_ID_TABLE_OUT_OF_RANGE = -1;

	// Table of ALs to PLs.

	private static final int[] loopIdTable =
		new int[]{0xEF, 0xE8, 0xE4, 0xE2, 0xE1, 0xE0, 0xDC, 0xDA, 0xD9, 0xD6, 0xD5, 0xD4, 0xD3, 0xD2, 0xD1,
				  0xCE, 0xCD, 0xCC, 0xCB, 0xCA, 0xC9, 0xC7, 0xC6, 0xC5, 0xC3, 0xBC, 0xBA, 0xB9, 0xB6, 0xB5,
				  0xB4, 0xB3, 0xB2, 0xB1, 0xAE, 0xAD, 0xAC, 0xAB, 0xAA, 0xA9, 0xA7, 0xA6, 0xA5, 0xA3, 0x9F,
				  0x9E, 0x9D, 0x9B, 0x98, 0x97, 0x90, 0x8F, 0x88, 0x84, 0x82, 0x81, 0x80, 0x7C, 0x7A, 0x79,
				  0x76, 0x75, 0x74, 0x73, 0x72, 0x71, 0x6E, 0x6D, 0x6C, 0x6B, 0x6A, 0x69, 0x67, 0x66, 0x65,
				  0x63, 0x5C, 0x5A, 0x59, 0x56, 0x55, 0x54, 0x53, 0x52, 0x51, 0x4F, 0x4D, 0x4C, 0x4B, 0x4A,
				  0x49, 0x47, 0x46, 0x45, 0x43, 0x3C, 0x3A, 0x39, 0x36, 0x35, 0x34, 0x33, 0x32, 0x31, 0x2E,
				  0X2D, 0X2C, 0X2B, 0X2A, 0X29, 0X27, 0X26, 0X25, 0X23, 0X1F, 0X1E, 0X1D, 0X1B, 0X18, 0X17,
				  0X10, 0X0F, 0X08, 0X04, 0X02, 0X01, 0X00};

	/* Return a String which is the filname with a extension added if it did not already exist. */
	public static String addExtensionIfNeeded(String file, String ext)
	{
		// Only the last path element is checked, so a dot in a directory name does not count.
		// "dir.v1/report" gets the extension, while "a.txt" and ".profile" are left unchanged. ext
		// is given without the dot.
		StringBuffer returnVal = new StringBuffer(file);
		char dot = '.';

		// Add extension if not there.

		if (new java.io.File(file).getName().lastIndexOf(dot) < 0)
		{
			returnVal.append(dot);
			returnVal.append(ext);
		}

		return returnVal.toString();
	}

	/* Return if two byte arrays contain the same values. */
	public static boolean areByteArraysEqual(byte[] arrayA, byte[] arrayB)
	{
		// Both arrays must be non-null. Arrays of different lengths are never equal.
		if (arrayA.length != arrayB.length)
		{
			return false;
		}

		for (int byteIndex = 0; byteIndex < arrayA.length; byteIndex++)
		{
			if (arrayA[byteIndex] != arrayB[byteIndex])
			{
				return false;
			}
		}

		return true;
	}

	/* Convert an alpha (AL) value to a Port Loop Bitmap value.
	 * Returns the PL value associated with an AL value.
	 * If the alPa is invalid then the value of LOOP_ID_TABLE_OUT_OF_RANGE (-1) is returned. */
	public static int getAL_PL(int alPa)
	{
		// The valid range is 0 to 126 inclusive, which matches the 127 table entries. For example,
		// 0 gives 0xEF and 126 gives 0x00.
		if (alPa >= 0x00 && alPa <= LOOP_ID_TABLE_MAX)
		{
			return loopIdTable[alPa];
		}
		else
		{
			return LOOP_ID_TABLE_OUT_OF_RANGE;
		}
	}

	/* Converts from a SamCapabilities enumeration capability value to a name of the capability.
	 *
	 * @param capability The index for which a capability name is to be retrieved from.
	 */
	public static String getCapabilityDisplayString(int capability)
	{
		// Zero, negative values and anything above 9 keep the unknown string.
		String capabilityString = SamResource.getString("CAPABILITY_UNKNOWN_STRING");

		switch (capability)
		{
		case 1 :
			capabilityString = SamResource.getString("CAPABILITY_SHARED_VOLUME_STRING");
			break;
		case 2 :
			capabilityString = SamResource.getString("CAPABILITY_STORAGE_POOLS_TO_4_STRING");
			break;
		case 3 :
			capabilityString = SamResource.getString("CAPABILITY_MIXED_RAIDLEVEL_STRING");
			break;
		case 4 :
			capabilityString = SamResource.getString("CAPABILITY_AUTO_CODE_SYNC_STRING");
			break;
		case 5 :
			capabilityString = SamResource.getString("CAPABILITY_AUTO_LUN_TRANSFER_STRING");
			break;
		case 6 :
			capabilityString = SamResource.getString("CAPABILITY_SUB_LUNS_ALLOWED_STRING");
			break;
		case 7 :
			capabilityString = SamResource.getString("CAPABILITY_STORAGE_POOLS_TO_8_STRING");
			break;
		case 8 :
			capabilityString = SamResource.getString("CAPABILITY_STORAGE_POOLS_TO_2_STRING");
			break;
		case 9 :
			capabilityString = SamResource.getString("CAPABILITY_STORAGE_POOLS_TO_MAX_STRING");
			break;
		}

		return capabilityString;
	}
}
