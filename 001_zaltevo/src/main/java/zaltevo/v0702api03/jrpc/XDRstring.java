package zaltevo.v0702api03.jrpc;

/**
 * The XDRstring class is a container class for containing an XDR string.
 *
 * @see XDRType
 * @see XDRboolean
 * @see XDRchar
 * @see XDRdouble
 * @see XDRlong
 * @see XDRfloat
 * @see XDRint
 * @see XDRshort
 * @see XDRvoid
 */

public class XDRstring implements XDRType{
	private String m_Value;

	/**
	 * Constructor.
	 */
	public XDRstring() {
		// Starts empty, so encoding before setValue writes a zero length and no body bytes.
		m_Value = new String();
	}

	/**
	 * Return the stored XDR string.
	 */
	public String getValue() {
		return(m_Value);
	}

	/**
	 * Set the stored XDR string.
	 */
	public void setValue(String value) {
		m_Value = value;
	}

	/**
	 * Decode from XDR stream.
	 */
	public void xdrDecode(XDRInputStream in) throws RPCError {
		// No length limit is applied here. Each received byte becomes one char in the range 0 to
		// 255.
		m_Value = in.getString();
	}

	/**
	 * Encode to XDR stream.
	 */
	public void xdrEncode(XDROutputStream out) {
		// Each char is written as its low byte only, so chars above 255 do not round-trip.
		out.putString(m_Value);
	}
}
