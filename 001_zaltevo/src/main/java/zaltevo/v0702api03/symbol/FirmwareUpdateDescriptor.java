package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/** Contains a piece of the firmware contents and information about whether or not it is part of a larger package. */
public class FirmwareUpdateDescriptor implements XDRType, SYMbolAPIConstants {
    
    public FirmwareUpdateDescriptor() {}
    
    /**
     * Shallow copy; both byte arrays are shared with the original.
     */
    public FirmwareUpdateDescriptor(FirmwareUpdateDescriptor original) {
        this.firmwareChunkImage = original.firmwareChunkImage;
        this.firmwareVersion = original.firmwareVersion;
        this.offset = original.offset;
        this.totalSize = original.totalSize;
    }

    /** Getter for property firmwareChunkImage.
     * @return Value of property firmwareChunkImage.
     *
     */
    public byte[] getFirmwareChunkImage() {
        return this.firmwareChunkImage;
    }
    
    /** Getter for property firmwareVersion.
     * @return Value of property firmwareVersion.
     *
     */
    public byte[] getFirmwareVersion() {
        return this.firmwareVersion;
    }
    
    /** Getter for property offset.
     * @return Value of property offset.
     *
     */
    public int getOffset() {
        return this.offset;
    }
    
    /** Getter for property totalSize.
     * @return Value of property totalSize.
     *
     */
    public int getTotalSize() {
        return this.totalSize;
    }
    
    /** Setter for property firmwareChunkImage.
     * @param firmwareChunkImage New value of property firmwareChunkImage.
     *
     */
    public void setFirmwareChunkImage(byte[] firmwareChunkImage) {
        this.firmwareChunkImage = firmwareChunkImage;
    }
    
    /** Setter for property firmwareVersion.
     * @param firmwareVersion New value of property firmwareVersion.
     *
     */
    public void setFirmwareVersion(byte[] firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }
    
    /** Setter for property offset.
     * @param offset New value of property offset.
     *
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }
    
    /** Setter for property totalSize.
     * @param totalSize New value of property totalSize.
     *
     */
    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
    
/* XDR Decode - get data from the stream */
    public void xdrDecode(XDRInputStream xdrs) throws RPCError {
        // 32768 is the length limit handed to the opaque reader for the chunk. xdrEncode passes
        // the same limit, so change both together. firmwareVersion is read with no explicit limit.
        firmwareChunkImage = xdrs.getVariableOpaque(32768);
        firmwareVersion = xdrs.getVariableOpaque();
        
    /* Decode the "offset" of the current structure. */
        offset        = xdrs.getInt();
        
    /* Decode the "totalSize" of the current structure. */
        totalSize     = xdrs.getInt();
    }


/* XDR Encode - write data to the stream */
    public void xdrEncode(XDROutputStream xdrs) throws RPCError {
        // Field order here (chunk, version, offset, totalSize) must match xdrDecode.
        xdrs.putVariableOpaque(firmwareChunkImage, 32768);
        xdrs.putVariableOpaque(firmwareVersion);
        
    /* Encode the "offset" of the current structure. */
        xdrs.putInt(offset);
        
    /* Encode the "totalSize" of the current structure. */
        xdrs.putInt(totalSize);
    }


    private byte[] firmwareChunkImage;
    private byte[] firmwareVersion;
    /**
     * offset and totalSize are 32-bit signed ints on the wire, which bounds them at
     * Integer.MAX_VALUE.
     */
    private int offset;
    private int totalSize;

}
