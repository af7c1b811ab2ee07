package zaltevo.v0702api03.jrpc;

/**
 * The XDRchar class is a container class for containing an XDR character.
 *
 * @see XDRType
 * @see XDRboolean
 * @see XDRdouble
 * @see XDRlong
 * @see XDRshort
 * @see XDRfloat
 * @see XDRint
 * @see XDRstring
 * @see XDRvoid
 */

public class XDRchar implements XDRType {
	private char m_Value;

	/**
	 * Constructor.
	 */
	public XDRchar() {
		m_Value = ' ';
	}

	/**
	 * Return the stored XDR character.
	 */
	public char getValue() {
		return(m_Value);
	}

	/**
	 * Set the stored XDR character.
	 */
	public void setValue(char value) {
		m_Value = value;
	}

	/**
	 * Decode from XDR stream.
	 */
	public void xdrDecode(XDRInputStream in) throws RPCError {
		// Reads one 4-byte unit and keeps only its last byte, so the decoded char is always in the
		// range 0 to 255.
		m_Value = in.getChar();
	}

	/**
	 * Encode to XDR stream.
	 */
	public void xdrEncode(XDROutputStream out) {
		// Only the low byte is written, so chars above 255 do not round-trip. For example, 256
		// decodes as 0.
		out.putChar(m_Value);
	}
}
