package zaltevo.v0702api03.jrpc;

import java.io.Serializable;

/**
 * This is the interface for all simple XDR data types.
  */

public interface XDRType extends Serializable
{
	/**
	 * All XDR data types must be capable of decoding the
	 * XDR encoded data stream into their internal data representation.
	 */
	void xdrDecode(XDRInputStream xdrs) throws RPCError;

	/**
	 * All XDR data types must be capable of encoding their internal
	 * representation of their data into an XDR data stream.
	 */
	void xdrEncode(XDROutputStream xdrs) throws RPCError;
}
