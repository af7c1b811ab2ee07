package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * 
 * Class that describes a class that is used to create a symbol volume.
 * 
 **/
public class VolumeCreationDescriptor implements XDRType, SYMbolAPIConstants
{
	/**
	 * Fields are declared in a different order from the wire layout. xdrDecode and xdrEncode
	 * define that order, and the two must stay in step with each other.
	 */
	private VolumeCandidate candidate;
	private boolean noMapping;
	private UserAssignedLabel label;
	private int segmentSize;
	private long capacity;
	private VolumeUsage usageHint;
	private boolean writeZeros;
	private ControllerRef manager;
	
    /**
     * Every nested object is created here because xdrDecode fills candidate, label, manager and
     * usageHint in place and needs them non-null. capacity, segmentSize and the two flags start at
     * zero and false.
     */
    public VolumeCreationDescriptor(){
    	
    	candidate = new VolumeCandidate();
    	label = new UserAssignedLabel();
    	manager = new ControllerRef();
    	usageHint = new VolumeUsage();
    }  //  VolumeCreationDescriptor()
    
    
    /**
     * Copies references only. The new descriptor shares candidate, label, manager and usageHint
     * with the source, so decoding into or changing one of them through either descriptor changes
     * both.
     */
    public VolumeCreationDescriptor(VolumeCreationDescriptor object){
    	candidate = object.candidate;
    	label = object.label;
    	manager = object.manager;
    	capacity = object.capacity;
    	segmentSize = object.segmentSize;
    	usageHint = object.usageHint;
    	writeZeros = object.writeZeros;
    	noMapping = object.noMapping;
    } // VolumeCreationDescriptor ( )

    /**
     * 
     * Method to retrieve the volume candidate used to create the specified volume. 
     * 
     * @return - volume candidate used to create the specified volume.
     * 
     */
    public VolumeCandidate getCandidate() {
		return candidate;
	}
    
    
    /**
     * 
     * Method to retrieve the default capacity of the specified volume, in bytes.
     * 
     * @return - default capacity of the specified volume, in bytes.
     * 
     */
	public long getCapacity() {
		return capacity;
	}

	
    /**
     * 
     * Method to retrieve the default user label of the specified volume.
     * 
     * @return - default user label of the specified volume.
     * 
     */
	public UserAssignedLabel getLabel() {
		return label;
	}

	
    /**
     * 
     * Method to retrieve a structure that identifies one of the two controller modules as the default owner for the specified volume.
     * 
     * @return - structure that identifies one of the two controller modules as the default owner for the specified volume.
     * 
     */
	public ControllerRef getManager() {
		return manager;
	}

	
	/**
	 * 
	 * Method to retrieve a value that indicates whether this volume will be mapped to a host or not.
	 * 
	 * @return - value that indicates whether this volume will be mapped to a host or not.
	 * 
	 */
	public boolean getNoMapping() {
		return noMapping;
	}

	
	/**
	 * 
	 * Method to retrieve the default segment size for the specified volume (in bytes).
	 * 
	 * @return - default segment size for the specified volume (in bytes).
	 * 
	 */
	public int getSegmentSize() {
		return segmentSize;
	}


	/**
	 * 
	 * Method to retrieve a structure that indicates what the default usage of the volume is (which affects the performance of the volume).
	 * 
	 * @return - structure that indicates the default usage of the volume is (which affects the performance of the volume).
	 * 
	 */
	public VolumeUsage getUsageHint() {
		return usageHint;
	}

	
	/**
	 * 
	 * Method to determine if zeros should be written to the specified volume.
	 * 
	 * @return - true if zeros should be written to the specified volume, false if zeros should not be written to the newly-created volume.
	 * 
	 */
	public boolean getWriteZeros() {
		return writeZeros;
	}

	
    /**
     * 
     * Method to set a new value for the volume candidate used to create the specified volume.
     * 
     * @param candidate - new value for the volume candidate used to create the specified volume.
     * 
     */
	public void setCandidate(VolumeCandidate candidate) {
		this.candidate = candidate;
	}

	
    /**
     * 
     * Method to set new default capacity of the specified volume.
     * 
     * @param capacity - new default capacity of the specified volume.
     * 
     */
	public void setCapacity(long capacity) {
		this.capacity = capacity;
	}

	
    /**
     * 
     * Method to set new default value of the user label of the specified volume.
     * 
     * @param label - new default value of the user label of the specified volume.
     * 
     */
	public void setLabel(UserAssignedLabel label) {
		this.label = label;
	}

	
    /**
     * 
     * Method to set new default value of the preferred controller.
     * 
     * @param manager - new default value of the preferred controller.
     * 
     */
	public void setManager(ControllerRef manager) {
		this.manager = manager;
	}

	
	/**
	 * 
	 * Method to indicate if this volume will be mapped to a host or not.
	 * 
	 * @param noMapping - value that indicates if this volume will be mapped to a host or not.
	 * 
	 */
	public void setNoMapping(boolean noMapping) {
		this.noMapping = noMapping;
	}

	
	/**
	 * 
	 * Method to set new default value for the segment size of the specified volume (in bytes).
	 * 
	 * @param segmentSize - new default value for the segment size of the specified volume (in bytes).
	 * 
	 */
	public void setSegmentSize(int segmentSize) {
		this.segmentSize = segmentSize;
	}

	
	/**
	 * 
	 * Method to set new default value for the usage hint of the specified volume.
	 * 
	 * @param usageHint - new default value for the usage hint of the specified volume.
	 * 
	 */
	public void setUsageHint(VolumeUsage usageHint) {
		this.usageHint = usageHint;
	}

	
	/**
	 * 
	 * Method used to indicate if zeros should be written to the specified volume.
	 * 
	 * @param writeZeros - value that indicates if zeros should be written.
	 * 
	 */
	public void setWriteZeros(boolean writeZeros) {
		this.writeZeros = writeZeros;
	}
  
	
    /**
     * Reads fields in exactly the order xdrEncode writes them. Nested objects are overwritten in
     * place, not replaced. If a read fails partway, the fields read before it already hold the new
     * values.
     */
    public void xdrDecode ( XDRInputStream xdrs ) throws RPCError {
    	candidate.xdrDecode(xdrs);
    	label.xdrDecode(xdrs);
    	manager.xdrDecode(xdrs);
    	// Under XDR the long capacity takes 8 bytes and the int segment size takes 4. Each boolean
    	// also takes 4 bytes.
    	capacity = xdrs.getLong();
    	segmentSize = xdrs.getInt();
    	usageHint.xdrDecode(xdrs);
    	writeZeros = xdrs.getBoolean();
    	noMapping = xdrs.getBoolean();
    }  // xdrDecode()

  
    /**
     * The setters accept null, but every nested object must be non-null here or this call throws
     * NullPointerException.
     */
    public void xdrEncode ( XDROutputStream xdrs ) throws RPCError {
    	candidate.xdrEncode(xdrs);
    	label.xdrEncode(xdrs);
    	manager.xdrEncode(xdrs);
    	xdrs.putLong(capacity);
    	xdrs.putInt(segmentSize);
    	usageHint.xdrEncode(xdrs);
    	// noMapping goes last on the wire even though it is declared second.
    	xdrs.putBoolean(writeZeros);
    	xdrs.putBoolean(noMapping);
    }  // xdrEncode()
	
} // class VolumeCreationDescriptor
