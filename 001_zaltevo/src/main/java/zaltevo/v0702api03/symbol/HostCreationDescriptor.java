/*
 * Carries the two inputs for creating a host, a label and a cluster reference, and encodes them as
 * the label followed by the cluster reference.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class HostCreationDescriptor
	implements XDRType, SYMbolAPIConstants {
	private UserAssignedLabel label;
	private ClusterRef clusterRef;
	
	public HostCreationDescriptor() {
		label = new UserAssignedLabel();
		clusterRef = new ClusterRef();
	}

	/**
	 * Shares the label and cluster reference objects with source.
	 */
	public HostCreationDescriptor(HostCreationDescriptor source) {
		label = source.label;
		clusterRef = source.clusterRef;
	}

	public ClusterRef getClusterRef() {
		return clusterRef;
	}

	public UserAssignedLabel getLabel() {
		return label;
	}

	public void setClusterRef(ClusterRef clusterRef) {
		this.clusterRef = clusterRef;
	}

	public void setLabel(UserAssignedLabel label) {
		this.label = label;
	}

	/**
	 * Decodes into the existing nested objects, so they must not be null; the default constructor
	 * supplies them.
	 */
	public void xdrDecode(XDRInputStream xdrIn) throws RPCError {
		label.xdrDecode(xdrIn);
		clusterRef.xdrDecode(xdrIn);
	}

	public void xdrEncode(XDROutputStream xdrOut) throws RPCError {
		label.xdrEncode(xdrOut);
		clusterRef.xdrEncode(xdrOut);
	}
}
