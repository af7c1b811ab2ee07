package zaltevo.v0702api03.jrpc;

/**
 * The XDRint class is a container class for containing an XDR integer.
 *
 * @see XDRType
 * @see XDRboolean
 * @see XDRchar
 * @see XDRdouble
 * @see XDRlong
 * @see XDRshort
 * @see XDRfloat
 * @see XDRstring
 * @see XDRvoid
*/

public class XDRint implements XDRType {
	private int m_Value;

	/**
	 * Constructor.
	 */
	public XDRint() {
		m_Value = 0;
	}

	/**
	 * Return the stored XDR integer.
	 */
	public int getValue() {
		return(m_Value);
	}

	/**
	 * Set the stored XDR integer.
	 */
	public void setValue(int value) {
		m_Value = value;
	}

	/**
	 * Decode from XDR stream.
	 */
	public void xdrDecode(XDRInputStream in) throws RPCError {
		// Consumes one 4-byte big-endian unit. The full int range round-trips; for example, -1 is
		// FF FF FF FF.
		m_Value = in.getInt();
	}

	/**
	 * Encode to XDR stream.
	 */
	public void xdrEncode(XDROutputStream out) {
		// Always writes exactly four bytes, high byte first, with no padding needed.
		out.putInt(m_Value);
	}
}
