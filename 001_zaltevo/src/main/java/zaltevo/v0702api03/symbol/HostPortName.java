/*
 * Holds a host port name as raw bytes, transferred as a fixed 8-byte XDR opaque with no length
 * prefix.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class HostPortName
	implements XDRType, SYMbolAPIConstants {
	/**
	 * Null until it is set or decoded; the getter and setter hand over the array itself, not a
	 * copy.
	 */
	private byte[] value;
	
	public HostPortName() {
	}
	
	public HostPortName(HostPortName source) {
		value = source.value;
	}

	public byte[] getValue() {
		return value;
	}

	public void setValue(byte[] value) {
		this.value = value;
	}

	public void xdrDecode(XDRInputStream xdrIn) throws RPCError {
		value = xdrIn.getFixedOpaque(8);
	}

	public void xdrEncode(XDROutputStream xdrOut) throws RPCError {
		xdrOut.putFixedOpaque(value, 8);
	}
}
