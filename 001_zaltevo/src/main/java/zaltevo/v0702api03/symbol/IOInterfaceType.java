/*
 * Wraps an interface type code sent as one XDR int, where IO_IF_SCSI is 1 and IO_IF_FC is 2.
 * IOInterfaceTypeData uses this value to pick its payload.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class IOInterfaceType
	implements XDRType, SYMbolAPIConstants {
	public static final int IO_IF_SCSI = 1;
	public static final int IO_IF_FC = 2;

	/**
	 * Defaults to 0, which neither constant matches, so a fresh instance selects no payload in
	 * IOInterfaceTypeData.
	 */
	private int value;
	
	public IOInterfaceType() {
	}
	
	public IOInterfaceType(IOInterfaceType source) {
		value = source.value;
	}

	public IOInterfaceType(int value) {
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
