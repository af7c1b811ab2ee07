/*
 * Holds an array of volume references and moves it over XDR as a count followed by each element's
 * own encoding. Decoding reads the count, rejects a negative one, then decodes that many new
 * VolumeRef objects in order. Encoding writes the length and then each element by index, so the
 * two methods read and write the same layout.
 */
package zaltevo.v0702api03.symbol;

import java.util.ArrayList;
import java.util.List;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/*
 * Represents an array of volume references.
 */

public class VolumeRefList implements XDRType, SYMbolAPIConstants {
	
	private VolumeRef [] volumeRef;
	
	public VolumeRefList() {}
	
	public VolumeRefList(VolumeRefList other) {
        // The copy shares the same array object, so a change to an element shows in both lists.
        volumeRef = other.volumeRef;
    }

	public VolumeRef[] getVolumeRef(){
		return volumeRef;
	}
	
	public void setVolumeRef(VolumeRef[] volumeRef){
		this.volumeRef = volumeRef;
	}

	public void xdrDecode(XDRInputStream xdr) throws RPCError {
       	int num = xdr.getInt();
       	// A negative count throws IllegalArgumentException rather than RPCError, while a count of
       	// zero gives an empty array.
       	if (num < 0) {
       		throw new IllegalArgumentException("Negative volume reference count: " + num);
       	}
       	List<VolumeRef> refs = new ArrayList<VolumeRef>();
      	for ( int i = 0; i < num; i++ ) {
       		VolumeRef ref = new VolumeRef();
       		ref.xdrDecode(xdr);
       		refs.add(ref);
       	}
       	volumeRef = refs.toArray(new VolumeRef[refs.size()]);
    }

	public void xdrEncode(XDROutputStream xdr) throws RPCError {
        // A null array is written as a count of zero, so it decodes back as an empty array rather
        // than null.
        int num = (volumeRef == null ? 0 : volumeRef.length);
        xdr.putInt(num);
        for ( int i = 0; i < num; i++ ) {
            volumeRef[i].xdrEncode(xdr);
        }
    }
}
