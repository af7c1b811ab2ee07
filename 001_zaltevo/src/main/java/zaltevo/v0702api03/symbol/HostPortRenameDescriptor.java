/*
 * Names a host port by reference and carries its new port name and label, serialized as the
 * reference, then the name, then the label.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class HostPortRenameDescriptor
	implements XDRType, SYMbolAPIConstants {
	private HostPortRef hostPortRef;
	private HostPortName hostPortName;
	private UserAssignedLabel label;
	
	public HostPortRenameDescriptor() {
		hostPortRef = new HostPortRef();
		hostPortName = new HostPortName();
		label = new UserAssignedLabel();
	}

	/**
	 * Shares all three nested objects with source, so a change made through either descriptor
	 * shows in both.
	 */
	public HostPortRenameDescriptor(HostPortRenameDescriptor source) {
		hostPortRef = source.hostPortRef;
		hostPortName = source.hostPortName;
		label = source.label;
	}

	public HostPortName getHostPortName() {
		return hostPortName;
	}

	public HostPortRef getHostPortRef() {
		return hostPortRef;
	}

	public UserAssignedLabel getLabel() {
		return label;
	}

	public void setHostPortName(HostPortName hostPortName) {
		this.hostPortName = hostPortName;
	}

	public void setHostPortRef(HostPortRef hostPortRef) {
		this.hostPortRef = hostPortRef;
	}

	public void setLabel(UserAssignedLabel label) {
		this.label = label;
	}

	/**
	 * Decodes into the objects the constructor made. The order of reference, name and label has to
	 * match xdrEncode, or the name bytes would be read as part of another field.
	 */
	public void xdrDecode(XDRInputStream xdrIn) throws RPCError {
		hostPortRef.xdrDecode(xdrIn);
		hostPortName.xdrDecode(xdrIn);
		label.xdrDecode(xdrIn);
	}

	public void xdrEncode(XDROutputStream xdrOut) throws RPCError {
		hostPortRef.xdrEncode(xdrOut);
		hostPortName.xdrEncode(xdrOut);
		label.xdrEncode(xdrOut);
	}
}
