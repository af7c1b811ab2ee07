package zaltevo.v0702api03.jrpc;

/**
 * The XDRlong class is a container class for containing an XDR long.
 *
 * @see XDRType
 * @see XDRboolean
 * @see XDRchar
 * @see XDRdouble
 * @see XDRshort
 * @see XDRfloat
 * @see XDRint
 * @see XDRstring
 * @see XDRvoid
 */

public class XDRlong implements XDRType{
	private long m_Value;

	/**
	 * Constructor.
	 */
	public XDRlong() {
		m_Value = 0L;
	}

	/**
	 * Return the stored XDR long.
	 */
	public long getValue() {
		return(m_Value);
	}

	/**
	 * Set the stored XDR long.
	 */
	public void setValue(long value) {
		m_Value = value;
	}

	/**
	 * Decode from XDR stream.
	 */
	public void xdrDecode(XDRInputStream in) throws RPCError {
		// Consumes two 4-byte units, the high 32 bits first, so the value spans 8 bytes of the
		// stream.
		m_Value = in.getLong();
	}

	/**
	 * Encode to XDR stream.
	 */
	public void xdrEncode(XDROutputStream out) {
		// Always writes exactly eight bytes, most significant byte first. The full long range
		// round-trips.
		out.putLong(m_Value);
	}
}
