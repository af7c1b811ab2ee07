package zaltevo.dmv.internal;

import zaltevo.v0702api03.sam.jal.Convert;

/**
 * Converts bytes to a string of hex digits, two upper-case digits a byte
 * and no separator (Convert.toHexNoSpaces in upper case). The result names
 * nodes in the data store, so its form must not change.
 */
public class BytesToHexString {
    /** Return the hex digits of the bytes; an empty string for null. */
    public static String getHexString(byte[] bytes) {
        return (bytes == null) ? "" : Convert.toHexNoSpaces(bytes).toUpperCase();
    }
}
