package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/** Information about a drive tray.
 * 
 */
public class Tray implements XDRType, SYMbolAPIConstants
{
	/**
	 * Nested values are created up front because xdrDecode fills them in place. Setting any of
	 * them to null makes the next decode or encode throw a NullPointerException.
	 */
	private TrayType type = new TrayType();
	
	private TrayOrientation orientation = new TrayOrientation();
	
	private int numControllerSlots;
	
	private int numDriveSlots;
	
	private int trayId;
	
	private TrayRef trayRef = new TrayRef();
	
	/** TRUE indicates that this tray does not have redundant access paths to 
		drives.
	**/
	private boolean nonRedundantAccess;
	
	private String partNumber;
	
	private String serialNumber;
	
	private String vendorName;
	
	/**
	 * Carried as a raw 64-bit XDR value. This class applies no conversion to it.
	 */
	private long manufacturerDate;
	
	private String fruType;
	
	/** TRUE indicates that tray IDs reported by ESMs in the tray do not agree. 
	**/
	private boolean trayIDMismatch;
	
	/** TRUE indicates that more than one tray in the storage system configuration is
		reporting the same tray ID value.
	**/
	private boolean trayIDConflict;
	
	/** TRUE indicates that ESM firmware versions in the tray do not agree.
	**/
	private boolean esmVersionMismatch;
	
	/** If an ESM that is capable of redundant access to drives is operating in 
		non-redundant mode on the tray, this field indicates the channel in which the 
		operational ESM resides; otherwise, this field has a value of zero.
	**/
	private int workingChannel;

	/**
	 * Always decoded as exactly 8 bytes, with no length prefix on the wire.
	 */
	private byte[] reserved1;
	
	/**
	 * Unlike reserved1, this is variable-length and carries its own length prefix on the wire.
	 */
	private byte[] reserved2;

    /**
     * Default constructor
     */
    public Tray() {
    }

    /**
     * Copy constructor
     */
    public Tray(Tray __another) {
        // This is a shallow copy. Nested objects, strings and arrays are shared with the source,
        // so decoding into or mutating type, orientation, trayRef or the reserved arrays of either
        // instance changes both.
        this.type = __another.type;
        this.orientation = __another.orientation;
        this.numControllerSlots = __another.numControllerSlots;
        this.numDriveSlots = __another.numDriveSlots;
        this.trayId = __another.trayId;
        this.trayRef = __another.trayRef;
        this.nonRedundantAccess = __another.nonRedundantAccess;
        this.partNumber = __another.partNumber;
        this.serialNumber = __another.serialNumber;
        this.vendorName = __another.vendorName;
        this.manufacturerDate = __another.manufacturerDate;
        this.fruType = __another.fruType;
        this.trayIDMismatch = __another.trayIDMismatch;
        this.trayIDConflict = __another.trayIDConflict;
        this.esmVersionMismatch = __another.esmVersionMismatch;
        this.workingChannel = __another.workingChannel;
        this.reserved1 = __another.reserved1;
        this.reserved2 = __another.reserved2;
    }

    /**
     * Getter for property "esmVersionMismatch"
     */
    public boolean getEsmVersionMismatch() {
        return this.esmVersionMismatch;
    }

    /**
     * Getter for property "fruType"
     */
    public String getFruType() {
        return this.fruType;
    }

    /**
     * Getter for property "manufacturerDate"
     */
    public long getManufacturerDate() {
        return this.manufacturerDate;
    }

    /**
     * Getter for property "nonRedundantAccess"
     */
    public boolean getNonRedundantAccess() {
        return this.nonRedundantAccess;
    }

    /**
     * Getter for property "numControllerSlots"
     */
    public int getNumControllerSlots() {
        return this.numControllerSlots;
    }

    /**
     * Getter for property "numDriveSlots"
     */
    public int getNumDriveSlots() {
        return this.numDriveSlots;
    }

    /**
     * Getter for property "orientation"
     */
    public TrayOrientation getOrientation() {
        return this.orientation;
    }

    /**
     * Getter for property "partNumber"
     */
    public String getPartNumber() {
        return this.partNumber;
    }

    /**
     * Getter for property "reserved1"
     */
    public byte[] getReserved1() {
        // Returns the array itself, so writes to it change what this tray encodes.
        return this.reserved1;
    }

    /**
     * Getter for property "reserved2"
     */
    public byte[] getReserved2() {
        return this.reserved2;
    }

    /**
     * Getter for property "serialNumber"
     */
    public String getSerialNumber() {
        return this.serialNumber;
    }

    /**
     * Getter for property "trayIDConflict"
     */
    public boolean getTrayIDConflict() {
        return this.trayIDConflict;
    }

    /**
     * Getter for property "trayIDMismatch"
     */
    public boolean getTrayIDMismatch() {
        return this.trayIDMismatch;
    }

    /**
     * Getter for property "trayId"
     */
    public int getTrayId() {
        return this.trayId;
    }

    /**
     * Getter for property "trayRef"
     */
    public TrayRef getTrayRef() {
        return this.trayRef;
    }

    /**
     * Getter for property "type"
     */
    public TrayType getType() {
        // Returns the nested object itself, not a copy. Changing its value alters this tray's
        // encoded form.
        return this.type;
    }

    /**
     * Getter for property "vendorName"
     */
    public String getVendorName() {
        return this.vendorName;
    }

    /**
     * Getter for property "workingChannel"
     */
    public int getWorkingChannel() {
        return this.workingChannel;
    }

    /**
     * Setter for property "esmVersionMismatch"
     */
    public void setEsmVersionMismatch(boolean __esmVersionMismatch) {
        this.esmVersionMismatch = __esmVersionMismatch;
    }

    /**
     * Setter for property "fruType"
     */
    public void setFruType(String __fruType) {
        this.fruType = __fruType;
    }

    /**
     * Setter for property "manufacturerDate"
     */
    public void setManufacturerDate(long __manufacturerDate) {
        this.manufacturerDate = __manufacturerDate;
    }

    /**
     * Setter for property "nonRedundantAccess"
     */
    public void setNonRedundantAccess(boolean __nonRedundantAccess) {
        this.nonRedundantAccess = __nonRedundantAccess;
    }

    /**
     * Setter for property "numControllerSlots"
     */
    public void setNumControllerSlots(int __numControllerSlots) {
        this.numControllerSlots = __numControllerSlots;
    }

    /**
     * Setter for property "numDriveSlots"
     */
    public void setNumDriveSlots(int __numDriveSlots) {
        this.numDriveSlots = __numDriveSlots;
    }

    /**
     * Setter for property "orientation"
     */
    public void setOrientation(TrayOrientation __orientation) {
        this.orientation = __orientation;
    }

    /**
     * Setter for property "partNumber"
     */
    public void setPartNumber(String __partNumber) {
        this.partNumber = __partNumber;
    }

    /**
     * Setter for property "reserved1"
     */
    public void setReserved1(byte[] __reserved1) {
        this.reserved1 = __reserved1;
    }

    /**
     * Setter for property "reserved2"
     */
    public void setReserved2(byte[] __reserved2) {
        this.reserved2 = __reserved2;
    }

    /**
     * Setter for property "serialNumber"
     */
    public void setSerialNumber(String __serialNumber) {
        this.serialNumber = __serialNumber;
    }

    /**
     * Setter for property "trayIDConflict"
     */
    public void setTrayIDConflict(boolean __trayIDConflict) {
        this.trayIDConflict = __trayIDConflict;
    }

    /**
     * Setter for property "trayIDMismatch"
     */
    public void setTrayIDMismatch(boolean __trayIDMismatch) {
        this.trayIDMismatch = __trayIDMismatch;
    }

    /**
     * Setter for property "trayId"
     */
    public void setTrayId(int __trayId) {
        this.trayId = __trayId;
    }

    /**
     * Setter for property "trayRef"
     */
    public void setTrayRef(TrayRef __trayRef) {
        this.trayRef = __trayRef;
    }

    /**
     * Setter for property "type"
     */
    public void setType(TrayType __type) {
        this.type = __type;
    }

    /**
     * Setter for property "vendorName"
     */
    public void setVendorName(String __vendorName) {
        this.vendorName = __vendorName;
    }

    /**
     * Setter for property "workingChannel"
     */
    public void setWorkingChannel(int __workingChannel) {
        this.workingChannel = __workingChannel;
    }

    /**
     * Decode object
     *
     * @param  __xdr  the stream to decode
     * @throws RPCError
     *      Attempted conversion of internal data failed or attempt to read past end of stream
     * @see #xdrEncode
     */
    public void xdrDecode(XDRInputStream __xdr) throws RPCError {
        // The order of these reads is the wire layout and must match xdrEncode step for step.
        // Adding, removing or reordering a field on one side shifts every field after it.
        type.xdrDecode(__xdr);
        orientation.xdrDecode(__xdr);
        numControllerSlots = __xdr.getInt();
        numDriveSlots = __xdr.getInt();
        trayId = __xdr.getInt();
        trayRef.xdrDecode(__xdr);
        // Each boolean takes one full XDR word on the wire.
        nonRedundantAccess = __xdr.getBoolean();
        partNumber = __xdr.getString();
        serialNumber = __xdr.getString();
        vendorName = __xdr.getString();
        manufacturerDate = __xdr.getLong();
        fruType = __xdr.getString();
        trayIDMismatch = __xdr.getBoolean();
        trayIDConflict = __xdr.getBoolean();
        esmVersionMismatch = __xdr.getBoolean();
        workingChannel = __xdr.getInt();
        // Consumes exactly 8 bytes and reads no length for this field.
        reserved1 = __xdr.getFixedOpaque(8);
        // The length comes from the stream, and no upper bound is passed here.
        reserved2 = __xdr.getVariableOpaque();
    }

    /**
     * Encode object
     *
     * @param  __xdr  the stream to encode
     * @throws RPCError
     *      Attempted conversion of internal data failed or attempt to write past end of stream
     * @see #xdrDecode
     */
    public void xdrEncode(XDROutputStream __xdr) throws RPCError {
        // Nested values write themselves in the same position in which xdrDecode reads them.
        type.xdrEncode(__xdr);
        orientation.xdrEncode(__xdr);
        __xdr.putInt(numControllerSlots);
        __xdr.putInt(numDriveSlots);
        __xdr.putInt(trayId);
        trayRef.xdrEncode(__xdr);
        __xdr.putBoolean(nonRedundantAccess);
        __xdr.putString(partNumber);
        __xdr.putString(serialNumber);
        __xdr.putString(vendorName);
        __xdr.putLong(manufacturerDate);
        __xdr.putString(fruType);
        __xdr.putBoolean(trayIDMismatch);
        __xdr.putBoolean(trayIDConflict);
        __xdr.putBoolean(esmVersionMismatch);
        __xdr.putInt(workingChannel);
        // This 8 must equal the fixed size read in xdrDecode, so both change together.
        __xdr.putFixedOpaque(reserved1,8);
        __xdr.putVariableOpaque(reserved2);
    }
}
