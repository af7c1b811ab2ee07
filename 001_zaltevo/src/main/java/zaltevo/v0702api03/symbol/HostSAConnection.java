/*
 * Describes one connection between a host port and an SA port: its own reference, a source host
 * id, the two port references and an online flag. xdrDecode and xdrEncode process these five
 * fields in one shared order. Nested references go through their own XDR methods, and the id and
 * flag travel as an XDR int and boolean.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class HostSAConnection
	implements XDRType, SYMbolAPIConstants {
	private HostSAConnectionRef hostSAConnectionRef;
	/**
	 * Plain int id that stays 0 until set or decoded; on the wire it sits between the connection
	 * reference and the host port reference.
	 */
	private int srcHostId;
	private HostPortRef hostPortRef;
	private SAPortRef saPortRef;
	private boolean online;
	
	public HostSAConnection() {
		hostSAConnectionRef = new HostSAConnectionRef();
		hostPortRef = new HostPortRef();
		saPortRef = new SAPortRef();
	}
	
	/**
	 * The three reference objects are shared with source; srcHostId and online are copied by
	 * value.
	 */
	public HostSAConnection(HostSAConnection source) {
		hostSAConnectionRef = source.hostSAConnectionRef;
		srcHostId = source.srcHostId;
		hostPortRef = source.hostPortRef;
		saPortRef = source.saPortRef;
		online = source.online;
	}

	public HostPortRef getHostPortRef() {
		return hostPortRef;
	}

	public HostSAConnectionRef getHostSAConnectionRef() {
		return hostSAConnectionRef;
	}

	public boolean getOnline() {
		return online;
	}

	public SAPortRef getSaPortRef() {
		return saPortRef;
	}

	public int getSrcHostId() {
		return srcHostId;
	}

	public void setHostPortRef(HostPortRef hostPortRef) {
		this.hostPortRef = hostPortRef;
	}

	public void setHostSAConnectionRef(
		HostSAConnectionRef hostSAConnectionRef) {
		this.hostSAConnectionRef = hostSAConnectionRef;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public void setSaPortRef(SAPortRef saPortRef) {
		this.saPortRef = saPortRef;
	}

	public void setSrcHostId(int srcHostId) {
		this.srcHostId = srcHostId;
	}

	/**
	 * Reading out of order would assign the id bytes to a reference, so this sequence must stay
	 * identical to xdrEncode.
	 */
	public void xdrDecode(XDRInputStream xdrIn) throws RPCError {
		hostSAConnectionRef.xdrDecode(xdrIn);
		srcHostId = xdrIn.getInt();
		hostPortRef.xdrDecode(xdrIn);
		saPortRef.xdrDecode(xdrIn);
		online = xdrIn.getBoolean();
	}

	public void xdrEncode(XDROutputStream xdrOut) throws RPCError {
		hostSAConnectionRef.xdrEncode(xdrOut);
		xdrOut.putInt(srcHostId);
		hostPortRef.xdrEncode(xdrOut);
		saPortRef.xdrEncode(xdrOut);
		xdrOut.putBoolean(online);
	}
}
