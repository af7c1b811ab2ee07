package zaltevo.v0702api03.jrpc;

/**
 * The XDRboolean class is a container class for containing an XDR boolean.
 *
 * @see XDRType
 * @see XDRchar
 * @see XDRdouble
 * @see XDRlong
 * @see XDRshort
 * @see XDRfloat
 * @see XDRint
 * @see XDRstring
 * @see XDRvoid
*/

public class XDRboolean implements XDRType {
	private boolean m_Value;

	/**
	 * Constructor.
	 */
	public XDRboolean() {
		m_Value = false;
	}

	/**
	 * Return the stored XDR boolean.
	 */
	public boolean getValue() {
		return(m_Value);
	}

	/**
	 * Set the stored XDR boolean.
	 */
	public void setValue(boolean value) {
		m_Value = value;
	}

	/**
	 * Decode from XDR stream.
	 */
	public void xdrDecode(XDRInputStream in) throws RPCError {
		// Consumes one 4-byte unit. Any nonzero final byte decodes as true, so only 0 and 1
		// round-trip exactly.
		m_Value = in.getBoolean();
	}

	/**
	 * Encode to XDR stream.
	 */
	public void xdrEncode(XDROutputStream out) {
		// Writes 00 00 00 01 for true and four zero bytes for false, always one 4-byte unit.
		out.putBoolean(m_Value);
	}
}
