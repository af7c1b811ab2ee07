package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * 
 * Class that contains volume group ownership update information.
 * 
 */
public class VolumeGroupOwnershipUpdateDescriptor implements XDRType, SYMbolAPIConstants  {

    /**
     * The wire layout is the volume group reference followed by the controller reference.
     */
    private VolumeGroupRef volumeGroupRef;
    private ControllerRef manager;

    /**
     * Both nested objects are created here because xdrDecode fills them in place rather than
     * assigning new ones.
     */
    public VolumeGroupOwnershipUpdateDescriptor(){
    	volumeGroupRef = new VolumeGroupRef();
    	manager = new ControllerRef();
    } // VolumeGroupOwnershipUpdateDescriptor()

    
    /**
     * Shares both nested objects with the source, so decoding into the copy overwrites the
     * source's values as well.
     */
    public VolumeGroupOwnershipUpdateDescriptor(VolumeGroupOwnershipUpdateDescriptor object){
    	volumeGroupRef = object.volumeGroupRef;
    	manager = object.manager;
    }
 

    /**
     * 
     * Method to retrieve a controller reference value that identifies the new owner for the specified volume group.
     * 
     * @return - controller reference value that identifies the new owner for the specified volume group.
     * 
     */
    public ControllerRef getManager() {
		return manager;
	}


    /**
     * 
     * Method to retrieve a volume group reference value.
     * 
     * @return - volume group reference value.
     * 
     */
	public VolumeGroupRef getVolumeGroupRef() {
		return volumeGroupRef;
	}


	/**
	 * 
	 * Method to set a new value for the controller reference value that identifies the new owner for the specified volume group.
	 * 
	 * @param manager - new value for the controller reference value that identifies the new owner for the specified volume group.
	 * 
	 */
	public void setManager(ControllerRef manager) {
		this.manager = manager;
	}


	/**
	 * 
	 * Method to set a new value for the volume group reference value.
	 * 
	 * @param volumeGroupRef - new value for the volume group reference value.
	 * 
	 */
	public void setVolumeGroupRef(VolumeGroupRef volumeGroupRef) {
		this.volumeGroupRef = volumeGroupRef;
	}


	/**
	 * Order must match xdrEncode: volume group first, then manager.
	 */
	public void xdrDecode ( XDRInputStream xdrs ) throws RPCError {
    	volumeGroupRef.xdrDecode(xdrs);
    	manager.xdrDecode(xdrs);
    } // xdrDecode ( )


    /**
     * Both fields must be non-null, or this throws NullPointerException. The setters do not check.
     */
    public void xdrEncode ( XDROutputStream xdrs ) throws RPCError {
    	volumeGroupRef.xdrEncode(xdrs);
    	manager.xdrEncode(xdrs);
    }  // xdrEncode()
    
	
} // class VolumeGroupOwnershipUpdateDescriptor
