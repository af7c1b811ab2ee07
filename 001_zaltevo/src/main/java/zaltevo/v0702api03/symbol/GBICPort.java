/*
 * Wraps a single int that travels as one XDR integer; the constants name the values 1 and 2, but
 * nothing here limits value to them.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class GBICPort
	implements XDRType, SYMbolAPIConstants {
	public static final int GBIC_PORT_1 = 1;
	public static final int GBIC_PORT_2 = 2;

	/**
	 * Defaults to 0, which matches neither constant, until it is set or decoded.
	 */
	private int value;
	
	public GBICPort() {
	}
	
	public GBICPort(GBICPort source) {
		value = source.value;
	}

	public GBICPort(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void xdrDecode(XDRInputStream xdrIn) throws RPCError {
		value = xdrIn.getInt();
	}

	public void xdrEncode(XDROutputStream xdrOut) throws RPCError {
		xdrOut.putInt(value);
	}
}
