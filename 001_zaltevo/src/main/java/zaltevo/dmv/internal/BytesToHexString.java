package zaltevo.dmv.internal;

/**
 * Converts bytes to a string of hex digits, two upper-case digits a byte
 * and no separator. The result names nodes in the data store, so its form
 * must not change.
 */
public class BytesToHexString {
    private static final char[] HEX_DIGITS = {
        '0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    /** Return the hex digits of the bytes; an empty string for null. */
    public static String getHexString(byte[] bytes) {
        StringBuffer buf = new StringBuffer();

        if (bytes != null) {
            for (int i = 0; i < bytes.length; i++) {
                buf.append(HEX_DIGITS[(bytes[i] >> 4) & 0xF]);
                buf.append(HEX_DIGITS[bytes[i] & 0xF]);
            }
        }
        return buf.toString();
    }
}
