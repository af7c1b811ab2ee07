package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * Class used to make volume parameter modifications. 
 * 
 */
public class VolumeParamsUpdateDescriptor implements XDRType, SYMbolAPIConstants  {

    private VolumeRef volumeRef;
    /**
     * No range is checked here. Any int that is set is sent as is, and the default is 0.
     */
    private int reconPriority;

    /**
     * Only volumeRef needs creating, since xdrDecode fills it in place and reconPriority is a
     * primitive.
     */
    public VolumeParamsUpdateDescriptor(){
    	volumeRef = new VolumeRef();
    } // VolumeParamsUpdateDescriptor()

    
    /**
     * Shares volumeRef with the source, while reconPriority is copied by value.
     */
    public VolumeParamsUpdateDescriptor(VolumeParamsUpdateDescriptor object){
    	volumeRef = object.volumeRef;
    	reconPriority = object.reconPriority;
    }
 

    /**
     * 
     * Method to retrieve the reconstruction priority at which a volume should be reconstructed.
     * 
     * @return - reconstruction priority at which a volume should be reconstructed.
     * 
     */
    public int getReconPriority() {
		return reconPriority;
	}


    /**
     * 
     * Method to retrieve the unique identifier of the volume for which the parameters are to be updated.
     * 
     * @return - unique identifier of the volume for which the parameters are to be updated.
     * 
     */
	public VolumeRef getVolumeRef() {
		return volumeRef;
	}


	/**
	 * 
	 * Method to set reconstruction priority at which a volume should be reconstructed.
	 * 
	 * @param reconPriority - reconstruction priority at which a volume should be reconstructed.
	 * 
	 */
	public void setReconPriority(int reconPriority) {
		this.reconPriority = reconPriority;
	}


	/**
	 * 
	 * Method to identify volume for which the parameters are to be updated.
	 * 
	 * @param volumeRef - identifies volume for which the parameters are to be updated.
	 * 
	 */
	public void setVolumeRef(VolumeRef volumeRef) {
		this.volumeRef = volumeRef;
	}


	/**
	 * Order must match xdrEncode: the volume reference first, then reconPriority as a 4-byte XDR
	 * int.
	 */
	public void xdrDecode ( XDRInputStream xdrs ) throws RPCError {
    	volumeRef.xdrDecode(xdrs);
    	reconPriority = xdrs.getInt();
	} // xdrDecode ( )
  
  
    public void xdrEncode ( XDROutputStream xdrs ) throws RPCError {
    	volumeRef.xdrEncode(xdrs);
    	xdrs.putInt(reconPriority);
    }  // xdrEncode()
	
} // class VolumeParamsUpdateDescriptor
