/*
 * Pairs a volume reference with a new segment size and carries both over XDR, reference first and
 * size second. Decoding fills the existing VolumeRef in place, so that object must be non-null
 * before xdrDecode runs; the no-argument constructor supplies one.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/*
 * Specifies to set the new segment size of the given volume.
 */

public class VolumeSegmentSizingDescriptor implements XDRType, SYMbolAPIConstants {
	
	private VolumeRef volumeRef;
	private int newSegmentSize;
	
	public VolumeSegmentSizingDescriptor() {
		 volumeRef = new VolumeRef();
	}
	
	public VolumeSegmentSizingDescriptor(VolumeSegmentSizingDescriptor other) {
        // The copy shares the same VolumeRef object with the source rather than making a new one.
        volumeRef = other.volumeRef;
        newSegmentSize = other.newSegmentSize;
    }
	
	public int getNewSegmentSize(){
		return newSegmentSize;
	}
	
	public VolumeRef getVolumeRef(){
		return volumeRef;
	}
	
	public void setNewSegmentSize(int newSegmentSize){
		this.newSegmentSize = newSegmentSize;
	}
	
	public void setVolumeRef(VolumeRef volumeRef){
		this.volumeRef = volumeRef;
	}

	public void xdrDecode (XDRInputStream xdr) throws RPCError {
		// This order must match xdrEncode: the reference's own fields first, then the size as one
		// int.
		volumeRef.xdrDecode(xdr);
		newSegmentSize = xdr.getInt();
    }

	public void xdrEncode(XDROutputStream xdr) throws RPCError {
		volumeRef.xdrEncode(xdr);
		xdr.putInt(newSegmentSize);
    }
}
