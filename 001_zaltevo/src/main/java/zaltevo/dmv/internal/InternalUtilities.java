/*
 * Compares byte arrays element by element and formats a byte array as a dotted, zero-padded
 * version string.
 */
package zaltevo.dmv.internal;

public class InternalUtilities {
    public static boolean areByteArraysEqual(byte[] a, byte[]b) {
        // Arrays of different lengths are unequal without comparing contents; a null argument
        // throws NullPointerException here.
        if (a.length != b.length) {
            return false;
        } else {
            for (int i=0; i< a.length; i++) {
                if (a[i] != b[i]) {
                    return false;
                }
            }
        }
        return true;
    }

    public static String toVersionString(byte []array) {
        StringBuffer buf = new StringBuffer();

        for (int i=0; i<array.length; i++) {
            long next = array[i];
            // Pads single-digit values to two digits, so {1, 12} becomes "01.12".
            if (next < 10) buf.append("0");
            buf.append(next);
            if (i < (array.length - 1)) {
                buf.append(".");
            }
        }
        return buf.toString();
    }

}
