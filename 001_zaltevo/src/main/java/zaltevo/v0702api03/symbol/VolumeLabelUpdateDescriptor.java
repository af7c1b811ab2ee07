package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * 
 * Class that describes new label assignment for a volume.
 *
 */
public class VolumeLabelUpdateDescriptor implements XDRType, SYMbolAPIConstants  {

    /**
     * The wire layout is the volume reference followed by the label. Both must be non-null when
     * encoding or decoding.
     */
    private VolumeRef volumeRef;
    private UserAssignedLabel label;

    /**
     * Creates both nested objects, since xdrDecode writes into them in place.
     */
    public VolumeLabelUpdateDescriptor(){
    	volumeRef = new VolumeRef();
    	label = new UserAssignedLabel();
    } // VolumeLabelUpdateDescriptor()

    
    /**
     * Shares volumeRef and label with the source instead of copying them, so changes made through
     * either descriptor show in both.
     */
    public VolumeLabelUpdateDescriptor(VolumeLabelUpdateDescriptor object){

    	volumeRef = object.volumeRef;
    	label = object.label;
    }
 

    /**
     * 
     * Method to retrieve the newly-assigned label for the specified volume.
     * 
     * @return- newly-assigned label for the specified volume.
     * 
     */
    public UserAssignedLabel getLabel() {
		return label;
	}


    /**
     * 
     * Method to retrieve the unique identifier for the specified volume.
     * 
     * @return - unique identifier for the specified volume.
     * 
     */
	public VolumeRef getVolumeRef() {
		return volumeRef;
	}


	/**
	 * 
	 * Method to set newly-assigned label for the specified volume.
	 * 
	 * @param label - newly-assigned label for the specified volume.
	 * 
	 */
	public void setLabel(UserAssignedLabel label) {
		this.label = label;
	}


	/**
	 * 
	 * Method to set the unique identifier for the specified volume.
	 * 
	 * @param volumeRef - unique identifier for the specified volume.
	 * 
	 */
	public void setVolumeRef(VolumeRef volumeRef) {
		this.volumeRef = volumeRef;
	}


	/**
	 * Reads in the same order xdrEncode writes. Both objects are overwritten in place.
	 */
	public void xdrDecode ( XDRInputStream xdrs ) throws RPCError {
    	volumeRef.xdrDecode(xdrs);
    	label.xdrDecode(xdrs);
    } // xdrDecode ( )


    public void xdrEncode ( XDROutputStream xdrs ) throws RPCError {
    	volumeRef.xdrEncode(xdrs);
    	label.xdrEncode(xdrs);
    }  // xdrEncode()
    
	
} // class VolumeLabelUpdateDescriptor
