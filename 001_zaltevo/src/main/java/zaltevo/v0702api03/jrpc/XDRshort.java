package zaltevo.v0702api03.jrpc;

/**
 * The XDRshort class is a container class for containing an XDR short.
 *
 * @see XDRType
 * @see XDRboolean
 * @see XDRchar
 * @see XDRdouble
 * @see XDRlong
 * @see XDRfloat
 * @see XDRint
 * @see XDRstring
 * @see XDRvoid
 */

public class XDRshort implements XDRType {
	private short m_Value;

	/**
	 * Constructor.
	 */
	public XDRshort() {
		m_Value = 0;
	}

	/**
	 * Return the stored XDR short.
	 */
	public short getValue() {
		return(m_Value);
	}

	/**
	 * Set the stored XDR short.
	 */
	public void setValue(short value) {
		m_Value = value;
	}

	/**
	 * Decode from XDR stream.
	 */
	public void xdrDecode(XDRInputStream in) throws RPCError {
		// Consumes a full 4-byte unit and keeps only its low 16 bits, discarding the upper two
		// bytes.
		m_Value = in.getShort();
	}

	/**
	 * Encode to XDR stream.
	 */
	public void xdrEncode(XDROutputStream out) {
		// Pads to a 4-byte unit with two zero bytes. For example, -2 encodes as 00 00 FF FE.
		out.putShort(m_Value);
	}
}
