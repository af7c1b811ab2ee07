/*
 * Pairs a host port reference with a new type index and serializes them as the reference followed
 * by one XDR int.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class HostPortTypeUpdateDescriptor
	implements XDRType, SYMbolAPIConstants {
	private HostPortRef hostPortRef;
	/**
	 * Defaults to 0, and any int is passed through without a range check.
	 */
	private int hostPortTypeIndex;
	
	public HostPortTypeUpdateDescriptor() {
		hostPortRef = new HostPortRef();
	}

	/**
	 * The reference object is shared with source; the index is copied.
	 */
	public HostPortTypeUpdateDescriptor(HostPortTypeUpdateDescriptor source) {
		hostPortRef = source.hostPortRef;
		hostPortTypeIndex = source.hostPortTypeIndex;
	}

	public HostPortRef getHostPortRef() {
		return hostPortRef;
	}

	public int getHostPortTypeIndex() {
		return hostPortTypeIndex;
	}

	public void setHostPortRef(HostPortRef hostPortRef) {
		this.hostPortRef = hostPortRef;
	}

	public void setHostPortTypeIndex(int hostPortTypeIndex) {
		this.hostPortTypeIndex = hostPortTypeIndex;
	}

	/**
	 * The reference must be decoded first, as xdrEncode writes it first.
	 */
	public void xdrDecode(XDRInputStream xdrIn) throws RPCError {
		hostPortRef.xdrDecode(xdrIn);
		hostPortTypeIndex = xdrIn.getInt();
	}

	public void xdrEncode(XDROutputStream xdrOut) throws RPCError {
		hostPortRef.xdrEncode(xdrOut);
		xdrOut.putInt(hostPortTypeIndex);
	}
}
