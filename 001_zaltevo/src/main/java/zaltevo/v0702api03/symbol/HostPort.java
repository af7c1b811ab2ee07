/*
 * Records a host port: its reference, an 8-byte port name, a label, the owning host's reference, a
 * type index and two flags. xdrDecode reads these seven fields into the object, and xdrEncode
 * writes them back in the same order. Nested objects go through their own XDR methods, and the
 * scalar fields travel as XDR ints and booleans.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class HostPort
	implements XDRType, SYMbolAPIConstants {
	private HostPortRef hostPortRef;
	private HostPortName hostPortName;
	private UserAssignedLabel label;
	private HostRef hostRef;
	/**
	 * Plain int index that defaults to 0; its meaning and range are not checked here.
	 */
	private int hostPortTypeIndex;
	private boolean isSAControlled;
	private boolean confirmLUNMappingCreation;
	
	/**
	 * Only the four object fields are created here; the int and the booleans keep their defaults
	 * of 0 and false.
	 */
	public HostPort() {
		hostPortRef = new HostPortRef();
		hostPortName = new HostPortName();
		label = new UserAssignedLabel();
		hostRef = new HostRef();
	}
	
	/**
	 * The four nested objects are shared with source, while the int and the booleans are copied by
	 * value.
	 */
	public HostPort(HostPort source) {
		hostPortRef = source.hostPortRef;
		hostPortName = source.hostPortName;
		label = source.label;
		hostRef = source.hostRef;
		hostPortTypeIndex = source.hostPortTypeIndex;
		isSAControlled = source.isSAControlled;
		confirmLUNMappingCreation = source.confirmLUNMappingCreation;
	}

	public boolean getConfirmLUNMappingCreation() {
		return confirmLUNMappingCreation;
	}

	public HostPortName getHostPortName() {
		return hostPortName;
	}

	public HostPortRef getHostPortRef() {
		return hostPortRef;
	}

	public int getHostPortTypeIndex() {
		return hostPortTypeIndex;
	}

	public HostRef getHostRef() {
		return hostRef;
	}

	public boolean getIsSAControlled() {
		return isSAControlled;
	}

	public UserAssignedLabel getLabel() {
		return label;
	}

	public void setConfirmLUNMappingCreation(boolean confirmLUNMappingCreation) {
		this.confirmLUNMappingCreation = confirmLUNMappingCreation;
	}

	public void setHostPortName(HostPortName hostPortName) {
		this.hostPortName = hostPortName;
	}

	public void setHostPortRef(HostPortRef hostPortRef) {
		this.hostPortRef = hostPortRef;
	}

	public void setHostPortTypeIndex(int hostPortTypeIndex) {
		this.hostPortTypeIndex = hostPortTypeIndex;
	}

	public void setHostRef(HostRef hostRef) {
		this.hostRef = hostRef;
	}

	public void setIsSAControlled(boolean isSAControlled) {
		this.isSAControlled = isSAControlled;
	}

	public void setLabel(UserAssignedLabel label) {
		this.label = label;
	}

	/**
	 * The order must match xdrEncode: hostPortTypeIndex, for example, is read fifth, after hostRef
	 * and before the two booleans.
	 */
	public void xdrDecode(XDRInputStream xdrIn) throws RPCError {
		hostPortRef.xdrDecode(xdrIn);
		hostPortName.xdrDecode(xdrIn);
		label.xdrDecode(xdrIn);
		hostRef.xdrDecode(xdrIn);
		hostPortTypeIndex = xdrIn.getInt();
		isSAControlled = xdrIn.getBoolean();
		confirmLUNMappingCreation = xdrIn.getBoolean();
	}

	public void xdrEncode(XDROutputStream xdrOut) throws RPCError {
		hostPortRef.xdrEncode(xdrOut);
		hostPortName.xdrEncode(xdrOut);
		label.xdrEncode(xdrOut);
		hostRef.xdrEncode(xdrOut);
		xdrOut.putInt(hostPortTypeIndex);
		xdrOut.putBoolean(isSAControlled);
		xdrOut.putBoolean(confirmLUNMappingCreation);
	}
}
