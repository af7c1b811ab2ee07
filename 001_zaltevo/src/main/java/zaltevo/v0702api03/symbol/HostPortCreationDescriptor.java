/*
 * Gathers the inputs for creating a host port: a port name, a label, a type index and the
 * reference of the host it belongs to. They are serialized in that order.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class HostPortCreationDescriptor
	implements XDRType, SYMbolAPIConstants {
	private HostPortName hostPortName;
	private UserAssignedLabel label;
	/**
	 * Sent between the label and hostRef, whereas HostPort sends it after hostRef; each class must
	 * keep its own order.
	 */
	private int hostPortTypeIndex;
	private HostRef hostRef;
	
	public HostPortCreationDescriptor() {
		hostPortName = new HostPortName();
		label = new UserAssignedLabel();
		hostRef = new HostRef();
	}

	/**
	 * The nested objects are shared with source; only hostPortTypeIndex is copied as a value.
	 */
	public HostPortCreationDescriptor(HostPortCreationDescriptor source) {
		hostPortName = source.hostPortName;
		label = source.label;
		hostPortTypeIndex = source.hostPortTypeIndex;
		hostRef = source.hostRef;
	}

	public HostPortName getHostPortName() {
		return hostPortName;
	}

	public int getHostPortTypeIndex() {
		return hostPortTypeIndex;
	}

	public HostRef getHostRef() {
		return hostRef;
	}

	public UserAssignedLabel getLabel() {
		return label;
	}

	public void setHostPortName(HostPortName hostPortName) {
		this.hostPortName = hostPortName;
	}

	public void setHostPortTypeIndex(int hostPortTypeIndex) {
		this.hostPortTypeIndex = hostPortTypeIndex;
	}

	public void setHostRef(HostRef hostRef) {
		this.hostRef = hostRef;
	}

	public void setLabel(UserAssignedLabel label) {
		this.label = label;
	}

	/**
	 * Fills the objects made by the constructor in place, so a null stored through a setter would
	 * throw here.
	 */
	public void xdrDecode(XDRInputStream xdrIn) throws RPCError {
		hostPortName.xdrDecode(xdrIn);
		label.xdrDecode(xdrIn);
		hostPortTypeIndex = xdrIn.getInt();
		hostRef.xdrDecode(xdrIn);
	}

	public void xdrEncode(XDROutputStream xdrOut) throws RPCError {
		hostPortName.xdrEncode(xdrOut);
		label.xdrEncode(xdrOut);
		xdrOut.putInt(hostPortTypeIndex);
		hostRef.xdrEncode(xdrOut);
	}
}
