package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * 
 * Class that contains volume group expansion information.
 * 
 */
public class VolumeGroupExpansionDescriptor implements XDRType, SYMbolAPIConstants  {

    /**
     * driveRef starts null. xdrEncode sends null as an empty list, and xdrDecode always leaves a
     * non-null array, possibly of length zero.
     */
    private VolumeGroupRef volumeGroupRef;
    private DriveRef[] driveRef;

    public VolumeGroupExpansionDescriptor(){
    	volumeGroupRef = new VolumeGroupRef();
    } // VolumeGroupExpansionDescriptor()

    
    public VolumeGroupExpansionDescriptor(VolumeGroupExpansionDescriptor object){
    	volumeGroupRef = object.volumeGroupRef;
    	driveRef = object.driveRef;
    }
 
    
    /**
     * 
     * Method to retrieve an array of drive reference that describe each drive to be added to the volume group.
     * 
     * @return - drive reference that describe each drive to be added to the volume group.
     * 
     */
    public DriveRef[] getDriveRef() {
		return driveRef;
	}


    /**
     * 
     * Method to retrieve a unique identifier for a volume group.
     * 
     * @return - unique identifier for a volume group.
     * 
     */
	public VolumeGroupRef getVolumeGroupRef() {
		return volumeGroupRef;
	}


	/**
	 * 
	 * Method to set new values for the array of drive reference that describe each drive to be added to the volume group.
	 * 
	 * @param driveRef - new values for the array of drive reference that describe each drive to be added to the volume group.
	 * 
	 */
	public void setDriveRef(DriveRef[] driveRef) {
		this.driveRef = driveRef;
	}


	/**
	 * 
	 * Method to set a new value for the unique identifier for a volume group.
	 * 
	 * @param volumeGroupRef - new value for the unique identifier for a volume group.
	 * 
	 */
	public void setVolumeGroupRef(VolumeGroupRef volumeGroupRef) {
		this.volumeGroupRef = volumeGroupRef;
	}


	public void xdrDecode ( XDRInputStream xdrs ) throws RPCError {
    	volumeGroupRef.xdrDecode(xdrs);
    	// The count comes straight from the stream. A negative value makes the allocation below
    	// throw NegativeArraySizeException rather than RPCError.
    	int arrayLen = xdrs.getInt();
    	driveRef = new DriveRef[arrayLen];
    	for(int i=0;i<arrayLen;i++){
    		// Each entry gets a fresh DriveRef, so decoded entries never share objects with each
    		// other.
    		driveRef[i] = new DriveRef();
    		driveRef[i].xdrDecode(xdrs);
    	}
    } // xdrDecode ( )


    public void xdrEncode ( XDROutputStream xdrs ) throws RPCError {
    	volumeGroupRef.xdrEncode(xdrs);
    	// A null array is sent as a count of zero. Every element must be non-null, or the loop
    	// throws NullPointerException.
    	int arrayLen = driveRef == null ? 0 : driveRef.length;
    	xdrs.putInt(arrayLen);
    	for (int i=0; i<arrayLen; i++){
    		driveRef[i].xdrEncode(xdrs);
    	}
    }  // xdrEncode()
    
	
} // class VolumeGroupExpansionDescriptor
