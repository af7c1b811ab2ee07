package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * 
 * Class that contains volume media scan parameter update information.
 * 
 */
public class VolumeMediaScanParamsUpdateDescriptor implements XDRType, SYMbolAPIConstants  {

    /**
     * The wire layout is the volume reference followed by the two media scan flags of newParams.
     */
    private VolumeRef volumeRef;
    private VolumeMediaScanParams newParams;

    /**
     * Both nested objects are created because xdrDecode fills them in place. newParams therefore
     * starts with both flags false.
     */
    public VolumeMediaScanParamsUpdateDescriptor(){
    	volumeRef = new VolumeRef();
    	newParams = new VolumeMediaScanParams();
    } // VolumeMediaScanParamsUpdateDescriptor()

    
    /**
     * Shares volumeRef and newParams with the source, so setting a flag on getNewParams() of
     * either descriptor changes both.
     */
    public VolumeMediaScanParamsUpdateDescriptor(VolumeMediaScanParamsUpdateDescriptor object){
    	volumeRef = object.volumeRef;
    	newParams = object.newParams;
    }
 

    /**
     * 
     * Method to retrieve the new volume media scan parameters of the specified volume to be used in place of the current volume media scan parameters of the specified volume. 
     * 
     * @return - new volume media scan parameters of the specified volume to be used in place of the current volume media scan parameters of the specified volume.
     * 
     */
    public VolumeMediaScanParams getNewParams() {
		return newParams;
	}


    /**
     * 
     * Method to retrieve the unique identifier for the specified volume for which new volume media scan parameters are to be used.
     * 
     * @return - unique identifier for the specified volume for which new volume media scan parameters are to be used.
     * 
     */
	public VolumeRef getVolumeRef() {
		return volumeRef;
	}


	/**
	 * 
	 * Method to set the new volume media scan parameters of the specified volume to be used in place of the current volume media scan parameters of the specified volume. 
	 * 
	 * @param newParams - new volume media scan parameters of the specified volume to be used in place of the current volume media scan parameters of the specified volume.
	 * 
	 */
	public void setNewParams(VolumeMediaScanParams newParams) {
		this.newParams = newParams;
	}


	/**
	 * 
	 * Method to set the unique identifier for the specified volume for which new volume media scan parameters are to be used.
	 * 
	 * @param volumeRef - unique identifier for the specified volume for which new volume media scan parameters are to be used.
	 * 
	 */
	public void setVolumeRef(VolumeRef volumeRef) {
		this.volumeRef = volumeRef;
	}


	/**
	 * Order must match xdrEncode. Decoding writes into the existing newParams, so anyone holding
	 * that object sees the new flags.
	 */
	public void xdrDecode ( XDRInputStream xdrs ) throws RPCError {
    	volumeRef.xdrDecode(xdrs);
    	newParams.xdrDecode(xdrs);
    } // xdrDecode ( )


    /**
     * Both fields must be non-null, or this throws NullPointerException. The setters do not check.
     */
    public void xdrEncode ( XDROutputStream xdrs ) throws RPCError {
    	volumeRef.xdrEncode(xdrs);
    	newParams.xdrEncode(xdrs);
    }  // xdrEncode()
    
	
} // class VolumeMediaScanParamsUpdateDescriptor
