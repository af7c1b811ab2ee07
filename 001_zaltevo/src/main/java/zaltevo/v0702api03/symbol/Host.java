/*
 * Records a host: its own reference, a cluster reference, a label and two flags, serialized field
 * by field in a fixed order. The no-argument constructor creates empty nested objects so that
 * xdrDecode can fill them in place, while the copy constructor shares those nested objects with
 * its source.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class Host
	implements XDRType, SYMbolAPIConstants {
	private HostRef hostRef;
	private ClusterRef clusterRef;
	private UserAssignedLabel label;
	/**
	 * Both flags default to false until they are set or decoded.
	 */
	private boolean isSAControlled;
	private boolean confirmLUNMappingCreation;
	
	public Host() {
		hostRef = new HostRef();
		clusterRef = new ClusterRef();
		label = new UserAssignedLabel();
	}
	
	/**
	 * A change made to a nested object through one Host is visible through the other.
	 */
	public Host(Host source) {
		hostRef = source.hostRef;
		clusterRef = source.clusterRef;
		label = source.label;
		isSAControlled = source.isSAControlled;
		confirmLUNMappingCreation = source.confirmLUNMappingCreation;
	}

	public ClusterRef getClusterRef() {
		return clusterRef;
	}

	public boolean getConfirmLUNMappingCreation() {
		return confirmLUNMappingCreation;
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

	public void setClusterRef(ClusterRef clusterRef) {
		this.clusterRef = clusterRef;
	}

	public void setConfirmLUNMappingCreation(boolean confirmLUNMappingCreation) {
		this.confirmLUNMappingCreation = confirmLUNMappingCreation;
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
	 * The order hostRef, clusterRef, label, then the two booleans must match xdrEncode exactly;
	 * swapping any two would misalign every field after them.
	 */
	public void xdrDecode(XDRInputStream xdrIn) throws RPCError {
		hostRef.xdrDecode(xdrIn);
		clusterRef.xdrDecode(xdrIn);
		label.xdrDecode(xdrIn);
		isSAControlled = xdrIn.getBoolean();
		confirmLUNMappingCreation = xdrIn.getBoolean();
	}

	public void xdrEncode(XDROutputStream xdrOut) throws RPCError {
		hostRef.xdrEncode(xdrOut);
		clusterRef.xdrEncode(xdrOut);
		label.xdrEncode(xdrOut);
		xdrOut.putBoolean(isSAControlled);
		xdrOut.putBoolean(confirmLUNMappingCreation);
	}
}
