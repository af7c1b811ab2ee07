package zaltevo.v0702api03.sam.jal;

/**
 * Static formatting helpers only; the private constructor prevents instances.
 */
public class Convert
    {
    final static String m_NewLine = System.getProperty("line.separator");
            
    /**
     * Both tables are indexed by a nibble 0..15, so every index must be masked with 0xF first.
     */
    private static String[] m_HexTable =
        { "0",
          "1",
          "2",
          "3",
          "4",
          "5",
          "6",
          "7",
          "8",
          "9",
          "a",
          "b",
          "c",
          "d",
          "e",
          "f" };

    private static String[] m_BinTable = 
        { "0000",
          "0001",
          "0010",
          "0011",
          "0100",
          "0101",
          "0110",
          "0111",
          "1000",
          "1001",
          "1010",
          "1011",
          "1100",
          "1101",
          "1110",
          "1111" };
        
    
    private Convert()
        {        
        }

    /** Format 8-bit quantity as a string of bits.  Trailing space included.
     *  Example: 01011010 
     *  @param binary Binary data to be converted
     *  @return String of bits followed by a space.
     */
    public static String toBin(byte binary)
        {
        // The capacity is 3: two characters plus the trailing space.
        StringBuffer binaryText = new StringBuffer(3 * 1);

        // The shift sign-extends a negative byte, and & 0xF keeps the index in range: (byte)0xFF
        // >> 4 is -1, and -1 & 0xF is 15. For example, (byte)0x5A gives "01011010 ".
        binaryText.append(m_BinTable[ (short) ((binary >> 4) & 0xF) ]); 
        binaryText.append(String.valueOf(m_BinTable[ (short) (binary & 0xF)]) + " "); 

        return binaryText.toString();
        }
        


    /** Format 32-bit quantity as a string of bits, one group of 8 bits per byte,
     *  groups separated by spaces.  Trailing space included.
     *  Example: 01011010 01011010 01011010 01011010 
     *  @param binary Binary data to be converted
     *  @return String of bit groups separated by spaces.
     */
    public static String toBin(int binary)
        {
        StringBuffer binaryText = new StringBuffer();

        // Nibbles are written from most significant to least, with a space after each byte: 32
        // digits plus 4 spaces is 36 characters.
        binaryText.append(m_BinTable[ (short) ((binary >> 28) & 0xF) ]); 
        binaryText.append(String.valueOf(m_BinTable[ (short) ((binary >> 24) & 0xF)]) + " "); 
        binaryText.append(m_BinTable[ (short) ((binary >> 20) & 0xF) ]); 
        binaryText.append(String.valueOf(m_BinTable[ (short) ((binary >> 16) & 0xF)]) + " "); 
        binaryText.append(m_BinTable[ (short) ((binary >> 12) & 0xF) ]); 
        binaryText.append(String.valueOf(m_BinTable[ (short) ((binary >> 8) & 0xF)]) + " "); 
        binaryText.append(m_BinTable[ (short) ((binary >> 4) & 0xF) ]); 
        binaryText.append(String.valueOf(m_BinTable[ (short) (binary & 0xF)]) + " "); 

        return binaryText.toString();
        }


    /** Convert a string of hex digits (two per byte, no spaces) into a byte array.
     *  @param binary Hex text to be converted.
     *  @param numBytes Number of bytes resulting from conversion
     *  @return Binary representation of String
     */
    public static byte[] toBin(String binary, int numBytes)
        throws NumberFormatException
        {
        // The array is allocated before the length check, so a negative numBytes throws
        // NegativeArraySizeException, not NumberFormatException.
        byte arrayBinary[] = new byte[numBytes];
        

        /* Valid textual representation must be exactly two hex digits per byte
         * with no white space.
         */

        if (binary.length() != (numBytes * 2)) 
            {
            throw new NumberFormatException();
            }

        try
            {
            int pos = 0;
            int digits = 0;
            while (pos < binary.length())
                {
                String pair = binary.substring(pos, pos+2);
                if (Character.isWhitespace(pair.charAt(0)))
                    {
                    throw new NumberFormatException();
                    }
                else
                    {
                    // parseInt rejects other non-hex characters with NumberFormatException, which
                    // passes straight out to the caller.
                    digits = Integer.parseInt(pair,16);
                    arrayBinary[pos/2] = (byte)digits;
                    }
                pos = pos + 2;
                }
            }
        catch (StringIndexOutOfBoundsException e)
            {
            // Translated so that callers see only NumberFormatException for bad text.
            throw new NumberFormatException();
            }

        return arrayBinary;
        }

    /**
     * Format 8-bit quantity as a string of hex digits.  Trailing space included.
     * @param hex Hex data
     * @return String of hex characters followed by a space.
     */
    public static String toHex(byte hex)
        {
        StringBuffer hexText = new StringBuffer(3 * 1);

        // For example, (byte)0xA5 gives "a5 ".
        hexText.append(m_HexTable[ (short) ((hex >> 4) & 0xF) ]); 
        hexText.append(String.valueOf(m_HexTable[ (short) (hex & 0xF)]) + " "); 

        return hexText.toString();
        }

    
    /**
     * Format 32-bit quantity as a string of hex byte pairs separated by spaces.  Trailing space included.
     * @param hex Hex data
     * @return String of hex characters separated by spaces.
     */
    public static String toHex(int hex)
        {
        StringBuffer hexText = new StringBuffer();

        // For example, 0x12345678 gives "12 34 56 78 ", high byte first.
        hexText.append(m_HexTable[ (short) ((hex >> 28) & 0xF) ]); 
        hexText.append(String.valueOf(m_HexTable[ (short) ((hex >> 24) & 0xF)]) + " "); 
        hexText.append(m_HexTable[ (short) ((hex >> 20) & 0xF) ]); 
        hexText.append(String.valueOf(m_HexTable[ (short) ((hex >> 16) & 0xF)]) + " "); 
        hexText.append(m_HexTable[ (short) ((hex >> 12) & 0xF) ]); 
        hexText.append(String.valueOf(m_HexTable[ (short) ((hex >> 8) & 0xF)]) + " "); 
        hexText.append(m_HexTable[ (short) ((hex >> 4) & 0xF) ]); 
        hexText.append(String.valueOf(m_HexTable[ (short) (hex & 0xF)]) + " "); 

        return hexText.toString();
        
        }

    
    /** Format a whole byte array as hex digits separated by spaces.
     *  @param hex Bytes to be converted
     *  @return Hex string of hex digits separated by spaces.
     */
    public static String toHex(byte[] hex)
        {
        return Convert.toHex(hex, 0, hex.length);
        }
    
    
    /** Returns a String of hex digits separated by a single space.
     * @param hex Hex data
     * @param offset The offset into the array to start printed information
     * @param length The number of bytes to include in the output
     * @return Hex string of hex digits separated by spaces.
     */
    public static String toHex(byte[] hex, int offset, int length)
        {
        // offset..offset+length-1 must lie inside the array, or ArrayIndexOutOfBoundsException is
        // thrown. A length of 0 gives "".
        StringBuffer hexText = new StringBuffer(3 * length);
        short nibble = 0;

        for (int x = offset; x < (offset+length); x++)
            {
            nibble = (short) ((hex[x] >> 4) & 0xF);
            hexText.append(m_HexTable[ nibble ]); 
            nibble  =(short) (hex[x] & 0xF);
            hexText.append(String.valueOf(m_HexTable[nibble]) + " "); 
            }

        return hexText.toString();
        }

    
    /**
     * create a hex string without any spaces
     *
     * @param nums the Byte array of numbers to be converted.
     * @return  String containing a hex formated string.
     */
    public static String toHexNoSpaces(byte[] nums)
        {
        // This is the inverse of toBin(String, int) with numBytes = nums.length. For example,
        // {0x0a, (byte)0xff} gives "0aff".
        StringBuffer sb = new StringBuffer(2 * nums.length + 1);
        int cnt = 0;
        short nibble = 0;

        for (cnt =0 ; cnt < nums.length; cnt++)
            {
            nibble = (short) (( nums[cnt] >> 4) & 0xF);
            sb.append(m_HexTable[nibble]);
            nibble = (short) (nums[cnt] &  0xF);
            sb.append(m_HexTable[nibble]);
            }
        return sb.toString();
        }
    
    
    /** Returns a String of hex digits separated by a single space.
     * @param hex Hex data
     * @param wrapping The number of bytes per line.
     * @return Hex String of hex digits separated by spaces.
     */
    public static String toHexWithNewLines(byte[] hex, int wrapping)
        {
        // wrapping must be positive; 0 throws ArithmeticException in this division.
        StringBuffer hexText = new StringBuffer(3 * hex.length + hex.length/wrapping);
        short nibble = 0;

        for (int x = 0; x < hex.length; x++)
            {
            nibble = (short) ((hex[x] >> 4) & 0xF);
            hexText.append(m_HexTable[ nibble ]); 
            nibble  =(short) (hex[x] & 0xF);
            hexText.append(String.valueOf(m_HexTable[nibble]) + " "); 
            // A newline follows every wrapping-th byte, so output whose length is a multiple of
            // wrapping ends with a newline.
            if (((x+1) % wrapping) == 0) 
                {
                hexText.append(m_NewLine);
                }
            }

        return hexText.toString();
        }

    
    /**
     * Each byte is printed as signed decimal and zero-padded when below 10. For example, {7, 2,
     * 10} gives "07.02.10" and an empty array gives "".
     */
    public static String toVersionString(byte []version)
        {
        StringBuffer versionString = new StringBuffer();

        for (int x = 0; x < version.length; x++)
            {
            long errorByte = version[x];
            if (errorByte < 0x0a)
                {
                versionString.append("0");
                }
            versionString.append(errorByte);
            if (x < (version.length-1))
                {
                versionString.append(".");
                }
            }

        return versionString.toString();

        }
    }
