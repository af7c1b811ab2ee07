package zaltevo.v0702api03.jrpc;

/**
 * The XDRvoid class represents XDR void. Which is to say no data.
 *
 * @see XDRType
 * @see XDRboolean
 * @see XDRchar
 * @see XDRdouble
 * @see XDRlong
 * @see XDRfloat
 * @see XDRint
 * @see XDRstring
 * @see XDRshort
 */
public class XDRvoid implements XDRType{

	/**
	 * Constructor.
	 */
	public XDRvoid() {
	}

	/**
	 * Decode from XDR stream. There is no data to read.
	 */
	public void xdrDecode(XDRInputStream in) throws RPCError {	}

	/**
	* Encode to XDR stream. There is no data to write.
	*/
	public void xdrEncode(XDROutputStream out) { }
}
