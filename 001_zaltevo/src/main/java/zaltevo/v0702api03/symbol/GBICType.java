/*
 * Wraps one int that is sent and received as a single XDR integer, with constants naming the
 * values 0 through 7.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class GBICType
	implements XDRType, SYMbolAPIConstants {
	public static final int GBIC_TYPE_0 = 0;
	public static final int GBIC_TYPE_1 = 1;
	public static final int GBIC_TYPE_2 = 2;
	public static final int GBIC_TYPE_3 = 3;
	public static final int GBIC_TYPE_4 = 4;
	public static final int GBIC_TYPE_5 = 5;
	public static final int GBIC_TYPE_6 = 6;
	public static final int GBIC_TYPE_7 = 7;

	/**
	 * The constructor, the setter and xdrDecode all accept any int, and no check keeps it within 0
	 * to 7; the default 0 equals GBIC_TYPE_0.
	 */
	private int value;
	
	public GBICType() {
	}
	
	public GBICType(GBICType source) {
		value = source.value;
	}

	public GBICType(int value) {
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
