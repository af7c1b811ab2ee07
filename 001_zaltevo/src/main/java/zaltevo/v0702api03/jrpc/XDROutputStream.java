package zaltevo.v0702api03.jrpc;

/**
 * The XDROutputStream class implements a stream for encoding primitive data types
 * into an XDR encapsulated RPC message.
 *
 * @see XDRMessageIOV
 * @see RPCError
 */
public class XDROutputStream {
	private static final int XDR_UNIT_SIZE = 4;
	/**
	 * Every buffer except the last holds exactly this many bytes, and setPosition depends on that
	 * to map offsets.
	 */
	private static final int XDR_BUFFER_SIZE = 1024;
	private XDRMessageIOV m_Msg;
	private byte[] m_Buf;
	private int m_Pos;
	private int m_BufNum;
	private boolean m_Growing;

	/**
	 * Constructor.
	 */
	public XDROutputStream()
	{
		m_Msg    = new XDRMessageIOV();
		m_Buf    = new byte[XDR_BUFFER_SIZE];
		m_Pos    = 0;
		m_BufNum = 0; //Not used when building a message, only when appending to a message.
		// True while appending new buffers. Once the message is finished, writes overwrite buffers
		// already in the message.
		m_Growing = true;
	}

	private int calculatePad(int length)
	{
		int rem, pad = 0;

		if ((rem = length % XDR_UNIT_SIZE) != 0)
			pad = XDR_UNIT_SIZE - rem;

		return(pad);
	}

	/**
	 * Finish the message and add the last buffer. (If no data has been written
	 * to the last buffer, drop it.)
	 */
	private void finishMessage()
	{
		// When nothing was written, the empty buffer is not added and the stream stays in growing
		// mode.
		if (m_Growing == true && m_Pos > 0) {
			m_Msg.addLastBuffer(m_Buf, m_Pos);
			m_Buf = null;
			m_Growing = false;
		}
	}

	/**
	 * Get message after writing data.
	 */
	public XDRMessageIOV getMessage()
	{
		this.finishMessage();

		return(m_Msg);
	}

	/**
	 * Get current output position.
	 */
	public int getPosition()
	{
		// While building, the message size counts only flushed full buffers. For example, two full
		// buffers plus 10 bytes gives 2058.
		return (m_Msg.getMessageSize() + m_Pos);
	}

	/**
	 * Encode one XDR boolean.
	 */
	public void putBoolean(boolean value)
	{
		putByte(0);
		putByte(0);
		putByte(0);
		putByte(value == false ? 0 : 1);
	}

	/**
	 * Encode one XDR byte.
	 */
	private void putByte(int value)
	{
		// A full buffer is handed over only when the next byte arrives. In overwrite mode the
		// write moves on to the next existing buffer.
		if (m_Pos >= XDR_BUFFER_SIZE) {
			if (m_Growing == true) {
				m_Msg.addFullBuffer(m_Buf);
				m_Buf = new byte[XDR_BUFFER_SIZE];
				m_Pos = 0;
			} else {
				m_BufNum++;
				m_Pos = 0;
				m_Buf = m_Msg.getBuffer(m_BufNum);
			}
		}
		// The cast keeps the low 8 bits, so callers pass shifted ints without masking.
		m_Buf[m_Pos++] = (byte)value;
	}

	/**
	 * Encode one XDR character.
	 */
	public void putChar(char value)
	{
		putByte(0);
		putByte(0);
		putByte(0);
		putByte(value);
	}

	/**
	 * Encode one XDR double.
	 */
	public void putDouble(double value)
	{
		putLong(Double.doubleToLongBits(value));
	}

	/**
	 * Encode a fixed length XDR opaque data buffer.
	 */
	public void putFixedOpaque(byte[] value, int maxLength) throws RPCError
	{
		int length = value.length;

		// Fixed opaque data must match the declared length exactly, and longer or shorter data is
		// rejected.
		if (length != maxLength) {
			throw new RPCError("XDR_MAX_LENGTH");
		}

		int pad = calculatePad(length);

		for (int i = 0; i < length; i++) {
			putByte(value[i]);
		}

		for (int i = 0; i < pad; i++) {
			putByte(0);
		}
	}

	/**
	 * Encode one XDR float.
	 */
	public void putFloat(float value)
	{
		putInt(Float.floatToIntBits(value));
	}

	/**
	 * Encode one XDR integer.
	 */
	public void putInt(int value)
	{
		// High byte first. The byte cast in putByte drops the remaining upper bits.
		putByte(value >>> 24);
		putByte(value >>> 16);
		putByte(value >>> 8);
		putByte(value);
	}

	/**
	 * Encode one XDR long.
	 */
	public void putLong(long value)
	{
		putByte((int)(value >>> 56));
		putByte((int)(value >>> 48));
		putByte((int)(value >>> 40));
		putByte((int)(value >>> 32));
		putByte((int)(value >>> 24));
		putByte((int)(value >>> 16));
		putByte((int)(value >>> 8));
		putByte((int)(value));
	}

	/**
	 * Encode one XDR short.
	 */
	public void putShort(short value)
	{
		putByte(0);
		putByte(0);
		// Only the low 16 bits are written. For example, -2 encodes as 00 00 FF FE, and getShort
		// recovers it through its cast.
		putByte(value >>> 8);
		putByte(value);
	}

	/**
	 * Encode an XDR string.
	 */
	public void putString(String value)
	{
		int i;
		int length = value.length();
		// The length is the char count, and each char takes exactly one byte below.
		putInt(length);
		int pad = calculatePad(length);

		for(i = 0; i < length; i++) {
			putByte(value.charAt(i));
		}

		for (i = 0; i < pad; i++) {
			putByte(0);
		}
	}

	/**
	 * Encode an XDR string limiting the maximum length of the encoded string.
	 * A RPCError is thrown if an attempt is made to encode a string longer
	 * that the maximum allowed.
	 */
	public void putString(String value, int maxLength) throws RPCError
	{
		if (value.length() > maxLength) {
			throw new RPCError("XDR_MAX_LENGTH");
		}

		putString(value);
	}

	/**
	 * Encode a variable length opaque data buffer.
	 */
	public void putVariableOpaque(byte[] value) throws RPCError
	{
		// Null is encoded as an empty buffer: a zero length with no body and no padding.
		int length = (value == null ? 0 : value.length);

		putInt(length);

		if (length > 0) {
			putFixedOpaque(value, value.length);
		}
	}

	/**
	 * Encode a variable length opaque data buffer, limiting the maximum length
	 * of the data. A RPCError is thrown if an attempt is made to encode a
	 * buffer larger that the maximum allowed.
	 */
	public void putVariableOpaque(byte[] value, int maxLength) throws RPCError
	{
		int length = value.length;

		if (length > maxLength) {
			throw new RPCError("XDR_MAX_LENGTH");
		}

		putVariableOpaque(value);
	}

	/**
	 * Set current output position within the already written message.
	 */
	public void setPosition(int pos)
	{
		// The last partial buffer must be in the message first, so getBuffer can reach it.
		this.finishMessage(); //Adds the final buffer to the message.
		// For example, pos 2058 maps to buffer 2, offset 10. The position must lie within data
		// already written.
		m_BufNum = pos / XDR_BUFFER_SIZE;
		m_Pos    = pos % XDR_BUFFER_SIZE;
		m_Buf    = m_Msg.getBuffer(m_BufNum);
	}
}
