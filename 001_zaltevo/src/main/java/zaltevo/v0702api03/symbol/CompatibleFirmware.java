/*
 * Pairs a compatibility flag with a four-byte firmware version and carries them over XDR. Both
 * xdrDecode and xdrEncode take the boolean first and then exactly four opaque bytes, so the two
 * methods must keep that order.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/*
 * A controller firmware version and whether it is compatible with the
 * storage array's current firmware.
 */

public class CompatibleFirmware implements XDRType, SYMbolAPIConstants {

	private boolean compatible;
	/**
	 * Starts as four zero bytes. xdrDecode replaces it with the four bytes read from the stream.
	 */
	private byte[] fwVersion = new byte[4];

	public CompatibleFirmware() {}

	public boolean getCompatible() {
		return compatible;
	}

	/**
	 * Returns the array itself, not a copy, so a caller's changes to it alter what xdrEncode
	 * writes.
	 */
	public byte[] getFwVersion() {
		return fwVersion;
	}

	public void setCompatible(boolean compatible) {
		this.compatible = compatible;
	}

	public void setFwVersion(byte[] fwVersion) {
		this.fwVersion = fwVersion;
	}

	public void xdrDecode(XDRInputStream xdr) throws RPCError {
		compatible = xdr.getBoolean();
		fwVersion = xdr.getFixedOpaque(4);
	}

	public void xdrEncode(XDROutputStream xdr) throws RPCError {
		xdr.putBoolean(compatible);
		xdr.putFixedOpaque(fwVersion, 4);
	}
}
