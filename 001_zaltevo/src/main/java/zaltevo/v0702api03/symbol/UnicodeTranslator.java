package zaltevo.v0702api03.symbol;

/** Translates a Java String to a XDRUnicode.
    The Java native unicode character set is 16 bit,
        but xdr-specification of unicode character
        requires 2 bytes output for each character of input string.
    That is, 1-byte-Character is translated to unicode as 2 byte, in high byte:low byte order.
**/
public class UnicodeTranslator{

	/**
	 * Writes two bytes per char, high byte first. "A" becomes 0x00 0x41, and a three-char string
	 * gives six bytes.
	 */
	public static byte[] getBytes( String string ){
		int size= 2* string.length();
		byte[] transArray = new byte[size];
		for( int i=0; i < size/2; i++){
			char next = string.charAt(i);
			transArray[2*i] = (byte)((next >> 8) & 0xFF);
			transArray[2*i+1] = (byte)(next & 0xFF);
		}
		return transArray;
	}

	public static String getString( byte[] inputArray ){
		// An odd length drops the final byte, so five bytes yield two chars.
		int strLength = inputArray.length/2;
		char[] charArray = new char[strLength];
		for( int i=0; i < strLength; i++){
			charArray[i] = (char)((inputArray[2*i]&0xFF)<<8 | inputArray[2*i+1]&0xFF);
		}
		return String.copyValueOf(charArray);
	}

	/**
	 * Pads with zero chars, or truncates, to totalCharLength. ("ab", 4) gives eight bytes, the
	 * last four of them zero.
	 */
	public static byte[] getZeroPaddedBytes( String string, int totalCharLength ){
		int size= 2* totalCharLength;
		byte[] transArray = new byte[size];
		for( int i=0; i < size/2; i++){
			char nextChar;
			if( i < string.length()){
				nextChar= string.charAt(i);
			}
			else
				nextChar= 0;
			transArray[2*i] = (byte) (nextChar >> 8);
			transArray[2*i+1] = (byte) nextChar;
		}
		return transArray;
	}



}	// end of the class UnicodeTranslator
