package zaltevo.v0702api03.jrpc;

/**
 * The XDRfloat class is a container class for containing an XDR float.
 *
 * @see XDRType
 * @see XDRboolean
 * @see XDRchar
 * @see XDRdouble
 * @see XDRlong
 * @see XDRshort
 * @see XDRint
 * @see XDRstring
 * @see XDRvoid
 */

public class XDRfloat implements XDRType{
	private float m_Value;

	/**
	 * Constructor.
	 */
	public XDRfloat() {
		m_Value = (float)0.0;
	}

	/**
	 * Return the stored XDR float.
	 */
	public float getValue() {
		return(m_Value);
	}

	/**
	 * Set the stored XDR float.
	 */
	public void setValue(float value) {
		m_Value = value;
	}

	/**
	 * Decode from XDR stream.
	 */
	public void xdrDecode(XDRInputStream in) throws RPCError {
		// Consumes one 4-byte unit holding the IEEE 754 single-precision bit pattern, high byte
		// first.
		m_Value = in.getFloat();
	}

	/**
	 * Encode to XDR stream.
	 */
	public void xdrEncode(XDROutputStream out) {
		// floatToIntBits collapses every NaN to one canonical pattern, so NaN payloads are not
		// preserved in the encoding.
		out.putFloat(m_Value);
	}
}
