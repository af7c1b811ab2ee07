package zaltevo.v0702api03.jrpc;

/**
 * The XDRInputStream class implements a stream for decoding primitive data types
 * received in an XDR encapsulated RPC message.
 *
 * @see XDRMessageIOV
 * @see RPCError
 */
public class XDRInputStream {
	private static final int XDR_UNIT_SIZE = 4;
	private XDRMessageIOV m_Msg;
	private byte[] m_Buf;
	private int m_BufSize;
	private int m_Pos;
	private int m_NextBuf;
	private int m_TotalConsumed;
	private int m_TotalBytes;

	public XDRInputStream(XDRMessageIOV msg) {
		m_Msg            		 = msg;
		m_TotalBytes    		 = m_Msg.getMessageSize();
		m_TotalConsumed 		 = 0;
		m_NextBuf       		 = 0;
		m_Buf           		 = null;
		m_BufSize       		 = 0;
		m_Pos           		 = 0;
	}

	/**
	 * Bytes needed to reach the next 4-byte boundary, for example length 5 leaves 1 so pad is 3,
	 * and length 8 gives 0.
	 */
	private int calculatePad(int length) {
		int rem, pad = 0;

		if ((rem = length % XDR_UNIT_SIZE) != 0)
			pad = XDR_UNIT_SIZE - rem;

		return(pad);
	}

	/**
	 * Verify that a decoded length is not negative and does not exceed
	 * the bytes remaining in the message.
	 */
	private void checkLength(int length) throws RPCError {
		// Checked first because a negative length would pass the remaining-bytes test below and
		// then fail later as a negative array size.
		if (length < 0) {
			throw new RPCError("XDR_MAX_LENGTH");
		}
		// Rejecting the length before allocating keeps a bogus length from creating an array
		// larger than the message.
		if (length > getRemainingLength()) {
			throw new RPCError("XDR_UNDERFLOW");
		}
	}

	/**
	 * Decode a string of the given length, skipping the trailing padding.
	 */
	private String fetchString(int length) throws RPCError {
		checkLength(length);
		int pad 	= calculatePad(length);
		char[] ary	= new char[length];

		for (int i = 0; i < length; i++) {
			// One byte becomes one char in the range 0 to 255, matching putString, which writes
			// only the low byte of each char.
			ary[i] = (char)(getByte() & 0xff);
		}

		for (int i = 0; i < pad; i++) {
			getByte();
		}

		return(String.copyValueOf( ary ) );
	}

	/**
	 * Decode one XDR boolean.
	 */
	public boolean getBoolean() throws RPCError {
		// The three high bytes are skipped unread, so any nonzero low byte decodes as true.
		getByte();
		getByte();
		getByte();

		return(getByte() == 0 ? false : true);
	}

	/**
	 * Decode one XDR byte.
	 */
	private byte getByte() throws RPCError {
		if (m_Pos >= m_BufSize) {
			if (m_TotalConsumed < m_TotalBytes) {
				m_Buf     	 =  m_Msg.getBuffer(m_NextBuf++);
				m_Pos     	 =  0;
				// Limited by the bytes left so the unused tail of the last partial buffer is never
				// read. For example, a 1500-byte message in 1024-byte buffers reads only 476 bytes
				// of the second buffer.
				m_BufSize 	 =  Math.min(m_Buf.length, (m_TotalBytes - m_TotalConsumed));
			} else {
				throw new RPCError("XDR_UNDERFLOW");
			}
		}
		m_TotalConsumed++;

		return(m_Buf[m_Pos++]);
	}

	/**
	 * Decode one XDR character.
	 */
	public char getChar() throws RPCError {
		getByte();
		getByte();
		getByte();

		return((char)(getByte() & 0xff));
	}

	/**
	 * Decode one XDR double.
	 */
	public double getDouble() throws RPCError {
		return(Double.longBitsToDouble(getLong()));
	}

	/**
	 * Decode a fixed length XDR opaque data buffer.
	 */
	public byte[] getFixedOpaque(int length) throws RPCError {
		checkLength(length);
		int pad 	= calculatePad(length);
		byte[] ary	= new byte[length];

		for (int i = 0; i < length; i++) {
			ary[i] = (byte)getByte();
		}

		for (int i = 0; i < pad; i++) {
			getByte();
		}

		return(ary);
	}

	/**
	 * Decode one XDR float.
	 */
	public float getFloat() throws RPCError {
		return(Float.intBitsToFloat(getInt()));
	}

	/**
	 * Decode one XDR integer.
	 */
	public int getInt() throws RPCError {
		// Big-endian. Each byte is masked so sign extension cannot fill the higher bits. Java
		// evaluates the operands left to right, which keeps the byte order.
		return ((((int)getByte() & 0xff) << 24) |
			  ((((int)getByte() & 0xff) << 16) |
			  ((((int)getByte() & 0xff) << 8) |
			  (((int)getByte() & 0xff) ))));
	}

	/**
	 * Decode one XDR long.
	 */
	public long getLong() throws RPCError {
		// The low word is masked, or a negative low int would set every bit of the high half.
		return(((long)getInt() << 32) | ((long)getInt() & 0xffffffffl));
	}

	/**
	 * Get remaining bytes not yet decoded.
	 */
	int getRemainingLength() {
		return(m_TotalBytes - m_TotalConsumed);
	}

	/**
	 * Decode one XDR short.
	 */
	public short getShort() throws RPCError {
		// Only the low 16 bits of the 4-byte unit are kept. For example, 00 00 FF FE becomes -2.
		return((short)(getInt() & 0xffff));
	}

	/**
	 * Decode an XDR encoded string, allowing for an unlimited lenth string.
	 */
	public String getString() throws RPCError {
		return((fetchString(getInt()) ) );
	}

	/**
	 * Decode an XDR encoded string, limiting the maximum length string that
	 * will be decoded. An <code>RPCError</code> will be thrown if the
	 * maximum length is exceeded.
	 */
	public String getString(int maxLength) throws RPCError {
		int length;

		// A negative length passes this test and is rejected afterwards by checkLength.
		if ((length = getInt()) > maxLength) {
			throw new RPCError("XDR_MAX_LENGTH");
		}

		return((fetchString(length) ) );
	}

	/**
	 * Decode a variable length opaque data buffer.
	 */
	public byte[] getVariableOpaque() throws RPCError {
		return(getFixedOpaque(getInt()));
	}

	/**
	 * Decode a variable length opaque data buffer, limiting the maximum
	 * length that will be decoded.
	 */
	public byte[] getVariableOpaque(int maxLength) throws RPCError {
		int length;

		if ((length = getInt()) > maxLength) {
			throw new RPCError("XDR_MAX_LENGTH");
		}

		return(getFixedOpaque(length));
	}
}
