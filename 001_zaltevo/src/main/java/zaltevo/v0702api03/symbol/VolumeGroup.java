package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * 
 * Class that describes a volume group.
 * 
 */
public class VolumeGroup implements XDRType, SYMbolAPIConstants {

	/**
	 * The wire order follows the field declaration order, except that reserved1 and reserved2 come
	 * after volumeGroupRef. xdrDecode and xdrEncode define that order.
	 */
	private int sequenceNum;
	private boolean offline;
	private RAIDLevel raidLevel;
	private byte[] worldWideName;
	private byte[] reserved1;
	private byte[] reserved2;
	private ControllerRef currentManager;
	private ControllerRef preferredManager;
	private VolumeGroupRef volumeGroupRef;
	
    /**
     * The three byte arrays are not created here and stay null until set or decoded. The nested
     * objects are created because xdrDecode fills them in place.
     */
    public VolumeGroup() {
    	
    	raidLevel = new RAIDLevel();
    	currentManager = new ControllerRef();
    	preferredManager = new ControllerRef();
    	volumeGroupRef = new VolumeGroupRef();
    } // VolumeGroup()
    
    
    /**
     * Shares every nested object and byte array with the source instead of copying them. Writing
     * into worldWideName or decoding into raidLevel through one instance changes the other too.
     */
    public VolumeGroup(VolumeGroup object) {
    	
    	sequenceNum = object.sequenceNum;
    	offline = object.offline;
    	raidLevel = object.raidLevel;
    	worldWideName = object.worldWideName;
    	currentManager = object.currentManager;
    	preferredManager = object.preferredManager;
    	volumeGroupRef = object.volumeGroupRef;
    	reserved1 = object.reserved1;
    	reserved2 = object.reserved2;
    }

    /**
     * 
     * Method to return the current controller owner for this volume group.
     * 
     * @return - current controller owner for this volume group.
     * 
     */
	public ControllerRef getCurrentManager() {
		return currentManager;
	}
	
	
    /**
     * 
     * Method to return a value that indicates that this volume group has been offlined.
     * 
     * @return - true if this volume group has been offlined, false otherwise.
     * 
     */
	public boolean getOffline() {
		return offline;
	}
	
	
    /**
     * 
     * Method to return the preferred controller owner for this volume group.
     * 
     * @return - preferred controller owner for this volume group.
     * 
     */
	public ControllerRef getPreferredManager() {
		return preferredManager;
	}
	
	
    /**
     * 
     * Method to return the RAID level used for this volume group.
     * 
     * @return - RAID level used for this volume group.
     * 
     */
	public RAIDLevel getRaidLevel() {
		return raidLevel;
	}
	
	
    /**
     * 
     * Method to return the reserved field 1.
     * 
     * @return - reserved field 1.
     * 
     */
	public byte[] getReserved1() {
		return reserved1;
	}
	
	
    /**
     * 
     * Method to return the reserved field 2.
     * 
     * @return - reserved field 2.
     * 
     */
	public byte[] getReserved2() {
		return reserved2;
	}
	
	
    /**
     * 
     * Method to return the sequence number for data consistency checks.
     * 
     * @return - sequence number for data consistency checks.
     * 
     */
	public int getSequenceNum() {
		return sequenceNum;
	}
	
	
    /**
     * 
     * Method to return the unique identifier for this volume group.
     * 
     * @return - unique identifier for this volume group.
     * 
     */
	public VolumeGroupRef getVolumeGroupRef() {
		return volumeGroupRef;
	}
	
	
    /**
     * 
     * Method to return the world wide name associated with this volume group.
     * 
     * @return - world wide name associated with this volume group.
     * 
     */
	public byte[] getWorldWideName() {
		return worldWideName;
	}
		

    /**
     * 
     * Method to set a new value for the current controller owner for this volume group.
     * 
     * @param currentManager - new value for the current controller owner for this volume group.
     * 
     */
	public void setCurrentManager(ControllerRef currentManager) {
		this.currentManager = currentManager;
	}


    /**
     * 
     * Method to set a new value that indicates that this volume group has been offlined.
     * 
     * @param offline - new value that indicates that this volume group has been offlined.
     * 
     */	
	public void setOffline(boolean offline) {
		this.offline = offline;
	}
	

    /**
     * 
     * Method to set a new value for the preferred controller owner of this volume group.
     * 
     * @param preferredManager - new value for the preferred controller owner of this volume group.
     * 
     */	
	public void setPreferredManager(ControllerRef preferredManager) {
		this.preferredManager = preferredManager;
	}
	

    /**
     * 
     * Method to set a new value for the RAID level of this volume group.
     * 
     * @param raidLevel - new value for the RAID level of this volume group.
     * 
     */	
	public void setRaidLevel(RAIDLevel raidLevel) {
		this.raidLevel = raidLevel;
	}
	

    /**
     * 
     * Method to set a new value for the first reserved field.
     * 
     * @param reserved1 - new value for the first reserved field.
     * 
     */	
	public void setReserved1(byte[] reserved1) {
		this.reserved1 = reserved1;
	}
	

    /**
     * 
     * Method to set a new value for the 2nd reserved field.
     * 
     * @param reserved2 - new value for the 2nd reserved field.
     * 
     */	
	public void setReserved2(byte[] reserved2) {
		this.reserved2 = reserved2;
	}
	

    /**
     * 
     * Method to set a new value for the sequence number for data consistency checks.
     * 
     * @param sequenceNum - new value for the sequence number for data consistency checks.
     * 
     */	
	public void setSequenceNum(int sequenceNum) {
		this.sequenceNum = sequenceNum;
	}
	

    /**
     * 
     * Method to set a new value for the reference handle of this volume group.
     * 
     * @param volumeGroupRef - new value for the reference handle of this volume group.
     * 
     */	
	public void setVolumeGroupRef(VolumeGroupRef volumeGroupRef) {
		this.volumeGroupRef = volumeGroupRef;
	}
	

    /**
     * 
     * Method to set a new value for the world wide name for the specified volume group.
     * 
     * @param worldWideName - new value for the world wide name for the specified volume group.
     * 
     */	
	public void setWorldWideName(byte[] worldWideName) {
		this.worldWideName = worldWideName;
	}
	
    
    /**
     * Must read in the same order xdrEncode writes. worldWideName and reserved2 carry their own
     * length on the wire. reserved1 has a fixed length of 12 bytes and no length prefix.
     */
    public void xdrDecode ( XDRInputStream xdrs ) throws RPCError {
    	
    	sequenceNum = xdrs.getInt();
    	offline = xdrs.getBoolean();
    	raidLevel.xdrDecode(xdrs);
    	// Under XDR a variable opaque is a 4-byte length, then the data, then padding to a
    	// multiple of 4. An 8-byte name takes 12 bytes and a 10-byte one takes 16.
    	worldWideName = xdrs.getVariableOpaque();
    	currentManager.xdrDecode(xdrs);
    	preferredManager.xdrDecode(xdrs);
    	volumeGroupRef.xdrDecode(xdrs);
    	// This length must match the 12 in xdrEncode. Changing only one side shifts every later
    	// field.
    	reserved1 = xdrs.getFixedOpaque(12);
    	reserved2 = xdrs.getVariableOpaque();
    } // xdrDecode ( )


    /**
     * Nested objects must be non-null here, or this throws NullPointerException.
     */
    public void xdrEncode ( XDROutputStream xdrs ) throws RPCError {
    	
    	xdrs.putInt(sequenceNum);
    	xdrs.putBoolean(offline);
    	raidLevel.xdrEncode(xdrs);
    	xdrs.putVariableOpaque(worldWideName);
    	currentManager.xdrEncode(xdrs);
    	preferredManager.xdrEncode(xdrs);
    	volumeGroupRef.xdrEncode(xdrs);
    	// Fixed-length field of 12 bytes, with no length prefix and no padding, since 12 is
    	// already a multiple of 4.
    	xdrs.putFixedOpaque(reserved1, 12);
    	xdrs.putVariableOpaque(reserved2);
    }  // xdrEncode()
   
  
} // class VolumeGroup
