package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/** Describes a free space extent. */
public class FreeExtent implements XDRType, SYMbolAPIConstants {
    
    /**
     * The nested raidLevel, volumeGroupRef and freeExtentRef are created at field initialization
     * so xdrDecode can fill them in place.
     */
    public FreeExtent() {}
    
    /**
     * Shallow copy: the nested objects and reserved arrays are shared, so decoding into either
     * instance rewrites the nested objects of both.
     */
    public FreeExtent(FreeExtent original) {
        this.sectorOffset = original.sectorOffset;
        this.rawCapacity = original.rawCapacity;
        this.raidLevel = original.raidLevel;
        this.volumeGroupRef = original.volumeGroupRef;
        this.freeExtentRef = original.freeExtentRef;
        this.reserved1 = original.reserved1;
        this.reserved2 = original.reserved2;
    }
    
    /** Getter for property freeExtentRef.
     * @return Value of property freeExtentRef.
     *
     */
    public FreeExtentRef getFreeExtentRef() {
        return this.freeExtentRef;
    }
    
    /** Getter for property raidLevel.
     * @return Value of property raidLevel.
     *
     */
    public RAIDLevel getRaidLevel() {
        return this.raidLevel;
    }
    
    /** Getter for property rawCapacity.
     * @return Value of property rawCapacity.
     *
     */
    public long getRawCapacity() {
        return this.rawCapacity;
    }
    
    /** Getter for property reserved1.
     * @return Value of property reserved1.
     *
     */
    public byte[] getReserved1() {
        return this.reserved1;
    }
    
    /** Getter for property reserved2.
     * @return Value of property reserved2.
     *
     */
    public byte[] getReserved2() {
        return this.reserved2;
    }
    
    /** Getter for property sectorOffset.
     * @return Value of property sectorOffset.
     *
     */
    public long getSectorOffset() {
        return this.sectorOffset;
    }
    
    /** Getter for property volumeGroupRef.
     * @return Value of property volumeGroupRef.
     *
     */
    public VolumeGroupRef getVolumeGroupRef() {
        return this.volumeGroupRef;
    }
    
    /** Setter for property freeExtentRef.
     * @param freeExtentRef New value of property freeExtentRef.
     *
     */
    public void setFreeExtentRef(FreeExtentRef freeExtentRef) {
        this.freeExtentRef = freeExtentRef;
    }
    
    /** Setter for property raidLevel.
     * @param raidLevel New value of property raidLevel.
     *
     */
    public void setRaidLevel(RAIDLevel raidLevel) {
        this.raidLevel = raidLevel;
    }
    
    /** Setter for property rawCapacity.
     * @param rawCapacity New value of property rawCapacity.
     *
     */
    public void setRawCapacity(long rawCapacity) {
        this.rawCapacity = rawCapacity;
    }
    
    /** Setter for property reserved1.
     * @param reserved1 New value of property reserved1.
     *
     */
    public void setReserved1(byte[] reserved1) {
        this.reserved1 = reserved1;
    }
    
    /** Setter for property reserved2.
     * @param reserved2 New value of property reserved2.
     *
     */
    public void setReserved2(byte[] reserved2) {
        this.reserved2 = reserved2;
    }
    
    /** Setter for property sectorOffset.
     * @param sectorOffset New value of property sectorOffset.
     *
     */
    public void setSectorOffset(long sectorOffset) {
        this.sectorOffset = sectorOffset;
    }
    
    /** Setter for property volumeGroupRef.
     * @param volumeGroupRef New value of property volumeGroupRef.
     *
     */
    public void setVolumeGroupRef(VolumeGroupRef volumeGroupRef) {
        this.volumeGroupRef = volumeGroupRef;
    }
    
    /* XDR Decode - get data from the stream */
    public void xdrDecode(XDRInputStream xdrs) throws RPCError {
    /* Decode the "sectorOffset" of the current structure. */
        sectorOffset  = xdrs.getLong();
        
    /* Decode the "rawCapacity" of the current structure. */
        rawCapacity   = xdrs.getLong();
        
        // Decoded in place, so raidLevel, volumeGroupRef and freeExtentRef must all be non-null
        // before decoding.
        raidLevel.xdrDecode(xdrs);      /* raidLevel */
        
        volumeGroupRef.xdrDecode(xdrs); /* volumeGroupRef */
        
        freeExtentRef.xdrDecode(xdrs);  /* freeExtentRef */
        
        // 12 fixed bytes, then a length-prefixed opaque; this must match xdrEncode.
        reserved1     = xdrs.getFixedOpaque(12);
        reserved2     = xdrs.getVariableOpaque();
    }


    /* XDR Encode - write data to the stream */
    public void xdrEncode(XDROutputStream xdrs) throws RPCError {
    /* Encode the "sectorOffset" of the current structure. */
        xdrs.putLong(sectorOffset);
        
    /* Encode the "rawCapacity" of the current structure. */
        xdrs.putLong(rawCapacity);
        
        // Nested objects are written in the same order xdrDecode reads them.
        raidLevel.xdrEncode(xdrs);      /* raidLevel */
        
        volumeGroupRef.xdrEncode(xdrs); /* volumeGroupRef */
        
        freeExtentRef.xdrEncode(xdrs);  /* freeExtentRef */
        
        xdrs.putFixedOpaque(reserved1, 12);
        xdrs.putVariableOpaque(reserved2);
    }
    
    
    /**
     * Both are longs, read with getLong and written with putLong, so each takes 8 bytes on the
     * wire.
     */
    private long sectorOffset;
    private long rawCapacity;
    private RAIDLevel raidLevel = new RAIDLevel();
    private VolumeGroupRef volumeGroupRef = new VolumeGroupRef();
    private FreeExtentRef freeExtentRef = new FreeExtentRef();
    private byte[] reserved1;
    private byte[] reserved2;
    
}
