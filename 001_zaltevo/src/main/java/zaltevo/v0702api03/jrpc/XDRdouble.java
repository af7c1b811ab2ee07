package zaltevo.v0702api03.jrpc;

/**
 * The XDRdouble class is a container class for containing an XDR double.
 *
 * @see XDRType
 * @see XDRboolean
 * @see XDRchar
 * @see XDRlong
 * @see XDRshort
 * @see XDRfloat
 * @see XDRint
 * @see XDRstring
 * @see XDRvoid
 */

public class XDRdouble  implements XDRType{
	private double m_Value;

	/**
	 * Constructor.
	 */
	public XDRdouble() {
		m_Value = 0.0;
	}

	/**
	 * Return the stored XDR double.
	 */
	public double getValue() {
		return(m_Value);
	}

	/**
	 * Set the stored XDR double.
	 */
	public void setValue(double value) {
		m_Value = value;
	}

	/**
	 * Decode from XDR stream.
	 */
	public void xdrDecode(XDRInputStream in) throws RPCError {
		// Consumes 8 bytes holding the IEEE 754 bit pattern, with the high word first.
		m_Value = in.getDouble();
	}

	/**
	 * Encode to XDR stream.
	 */
	public void xdrEncode(XDROutputStream out) {
		// doubleToLongBits collapses every NaN to one canonical pattern, so NaN payloads are not
		// preserved in the encoding.
		out.putDouble(m_Value);
	}
}
