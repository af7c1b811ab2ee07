package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

import java.util.Arrays;

/** Describes the various features that are supported by each storage array and the parameters needed by each feature. */
public class FeatureParams implements XDRType, SYMbolAPIConstants {
    
    /**
     * Leaves every array null. xdrEncode writes a null cacheBlockSizes, supportedSegSizes or
     * segTransitions as a count of zero with no elements.
     */
    public FeatureParams() {}
    
    /**
     * Shallow copy: the arrays, including segTransitions and its elements, are shared with the
     * original, so changing an element through either object shows in both.
     */
    public FeatureParams(FeatureParams original) {
        this.maxHotSpares = original.maxHotSpares;
        this.cacheBlockSizes = original.cacheBlockSizes;
        this.maxDCEDrives = original.maxDCEDrives;
        this.maxReadAheadMultiplier = original.maxReadAheadMultiplier;
        this.minMediaScanPeriod = original.minMediaScanPeriod;
        this.maxMediaScanPeriod = original.maxMediaScanPeriod;
        this.supportedSegSizes = original.supportedSegSizes;
        this.segTransitions = original.segTransitions;
        this.mappableLUNCount = original.mappableLUNCount;
        this.maxPartitionCount = original.maxPartitionCount;
        this.reserved1 = original.reserved1;
        this.reserved2 = original.reserved2;
    }

    /** Getter for property cacheBlockSizes.
     * @return Value of property cacheBlockSizes.
     *
     */
    public int[] getCacheBlockSizes() {
        return this.cacheBlockSizes;
    }
    
    /** Getter for property mappableLUNCount.
     * @return Value of property mappableLUNCount.
     *
     */
    public int getMappableLUNCount() {
        return this.mappableLUNCount;
    }
    
    /** Getter for property maxDCEDrives.
     * @return Value of property maxDCEDrives.
     *
     */
    public int getMaxDCEDrives() {
        return this.maxDCEDrives;
    }
    
    /** Getter for property maxHotSpares.
     * @return Value of property maxHotSpares.
     *
     */
    public int getMaxHotSpares() {
        return this.maxHotSpares;
    }
    
    /** Getter for property maxMediaScanPeriod.
     * @return Value of property maxMediaScanPeriod.
     *
     */
    public int getMaxMediaScanPeriod() {
        return this.maxMediaScanPeriod;
    }
    
    /** Getter for property maxPartitionCount.
     * @return Value of property maxPartitionCount.
     *
     */
    public int getMaxPartitionCount() {
        return this.maxPartitionCount;
    }
    
    /** Getter for property maxReadAheadMultiplier.
     * @return Value of property maxReadAheadMultiplier.
     *
     */
    public int getMaxReadAheadMultiplier() {
        return this.maxReadAheadMultiplier;
    }
    
    /** Getter for property minMediaScanPeriod.
     * @return Value of property minMediaScanPeriod.
     *
     */
    public int getMinMediaScanPeriod() {
        return this.minMediaScanPeriod;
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
    
    /** Getter for property segTransitions.
     * @return Value of property segTransitions.
     *
     */
    public SegmentSizeTransition[] getSegTransitions() {
        return this.segTransitions;
    }
    
    /** Getter for property supportedSegSizes.
     * @return Value of property supportedSegSizes.
     *
     */
    public int[] getSupportedSegSizes() {
        return this.supportedSegSizes;
    }
    
    /** Setter for property cacheBlockSizes.
     * @param cacheBlockSizes New value of property cacheBlockSizes.
     *
     */
    public void setCacheBlockSizes(int[] cacheBlockSizes) {
        this.cacheBlockSizes = cacheBlockSizes;
    }
    
    /** Setter for property mappableLUNCount.
     * @param mappableLUNCount New value of property mappableLUNCount.
     *
     */
    public void setMappableLUNCount(int mappableLUNCount) {
        this.mappableLUNCount = mappableLUNCount;
    }
    
    /** Setter for property maxDCEDrives.
     * @param maxDCEDrives New value of property maxDCEDrives.
     *
     */
    public void setMaxDCEDrives(int maxDCEDrives) {
        this.maxDCEDrives = maxDCEDrives;
    }
    
    /** Setter for property maxHotSpares.
     * @param maxHotSpares New value of property maxHotSpares.
     *
     */
    public void setMaxHotSpares(int maxHotSpares) {
        this.maxHotSpares = maxHotSpares;
    }
    
    /** Setter for property maxMediaScanPeriod.
     * @param maxMediaScanPeriod New value of property maxMediaScanPeriod.
     *
     */
    public void setMaxMediaScanPeriod(int maxMediaScanPeriod) {
        this.maxMediaScanPeriod = maxMediaScanPeriod;
    }
    
    /** Setter for property maxPartitionCount.
     * @param maxPartitionCount New value of property maxPartitionCount.
     *
     */
    public void setMaxPartitionCount(int maxPartitionCount) {
        this.maxPartitionCount = maxPartitionCount;
    }
    
    /** Setter for property maxReadAheadMultiplier.
     * @param maxReadAheadMultiplier New value of property maxReadAheadMultiplier.
     *
     */
    public void setMaxReadAheadMultiplier(int maxReadAheadMultiplier) {
        this.maxReadAheadMultiplier = maxReadAheadMultiplier;
    }
    
    /** Setter for property minMediaScanPeriod.
     * @param minMediaScanPeriod New value of property minMediaScanPeriod.
     *
     */
    public void setMinMediaScanPeriod(int minMediaScanPeriod) {
        this.minMediaScanPeriod = minMediaScanPeriod;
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
    
    /** Setter for property segTransitions.
     * @param segTransitions New value of property segTransitions.
     *
     */
    public void setSegTransitions(SegmentSizeTransition[] segTransitions) {
        this.segTransitions = segTransitions;
    }
    
    /** Setter for property supportedSegSizes.
     * @param supportedSegSizes New value of property supportedSegSizes.
     *
     */
    public void setSupportedSegSizes(int[] supportedSegSizes) {
        this.supportedSegSizes = supportedSegSizes;
    }
    
/* XDR Decode - get data from the stream */
    public void xdrDecode(XDRInputStream xdrs) throws RPCError {
        // Fields are read in exactly the order xdrEncode writes them. XDR carries no field tags,
        // so reordering either method breaks the other. Each array is preceded by its element
        // count as one int.
        int   i;
        int   cacheBlockCount;
        int   segSizeCount;
        int   transitionCount;
        
    /* Decode the "maxHotSpares" of the current structure. */
        maxHotSpares  = xdrs.getInt();
        
    /* Decode the length of the array, cacheBlockSizes. */
        cacheBlockCount = xdrs.getInt();
        
        // A count of zero gives a zero-length array, never null, so an array that was null when
        // encoded comes back as an empty one.
        cacheBlockSizes = decodeIntArray(xdrs, cacheBlockCount);
        
    /* Decode the "maxDCEDrives" of the current structure. */
        maxDCEDrives  = xdrs.getInt();
        
    /* Decode the "maxReadAheadMultiplier" of the current structure. */
        maxReadAheadMultiplier = xdrs.getInt();
        
    /* Decode the "minMediaScanPeriod" of the current structure. */
        minMediaScanPeriod = xdrs.getInt();
        
    /* Decode the "maxMediaScanPeriod" of the current structure. */
        maxMediaScanPeriod = xdrs.getInt();
        
    /* Decode the length of the array, supportedSegSizes. */
        segSizeCount  = xdrs.getInt();
        
        supportedSegSizes = decodeIntArray(xdrs, segSizeCount);
        
    /* Decode the length of the array, segTransitions. */
        transitionCount = xdrs.getInt();
        
        // Capacity starts at no more than DECODE_CHUNK and grows only as entries are actually
        // decoded, so a large count read from the stream does not reserve memory before the data
        // for it arrives.
        segTransitions = new SegmentSizeTransition[Math.min(transitionCount, DECODE_CHUNK)];
        
        for (i = 0; i < transitionCount; i++) {
            // Grow when the next index reaches the end; nextCapacity doubles the size but never
            // past transitionCount.
            if (i == segTransitions.length)
                segTransitions = Arrays.copyOf(segTransitions, nextCapacity(segTransitions.length, transitionCount));
        /* Decode the current entry to the array, segTransitions[i]. */
            segTransitions[i] = new SegmentSizeTransition();
            // Each entry is a fresh object decoded in place; any earlier segTransitions array is
            // replaced, not reused.
            segTransitions[i].xdrDecode(xdrs);
        }
        
    /* Decode the "mappableLUNCount" of the current structure. */
        mappableLUNCount = xdrs.getInt();
        
    /* Decode the "maxPartitionCount" of the current structure. */
        maxPartitionCount = xdrs.getInt();
        
        // reserved1 is always exactly 12 opaque bytes; reserved2 carries its own length on the
        // wire.
        reserved1     = xdrs.getFixedOpaque(12);
        reserved2     = xdrs.getVariableOpaque();
    }


/* XDR Encode - write data to the stream */
    public void xdrEncode(XDROutputStream xdrs) throws RPCError {
        int   i;
        int   cacheBlockCount;
        int   segSizeCount;
        int   transitionCount;
        
    /* Encode the "maxHotSpares" of the current structure. */
        xdrs.putInt(maxHotSpares);
        
    /* Encode the length of the array, cacheBlockSizes. */
        cacheBlockCount = 0;
        // A null array is written as count zero with no elements, so encode and decode stay in
        // step.
        if (cacheBlockSizes != null) cacheBlockCount = cacheBlockSizes.length;
        xdrs.putInt(cacheBlockCount);
        for (i = 0; i < cacheBlockCount; i++)
            xdrs.putInt(cacheBlockSizes[i]);
        
    /* Encode the "maxDCEDrives" of the current structure. */
        xdrs.putInt(maxDCEDrives);
        
    /* Encode the "maxReadAheadMultiplier" of the current structure. */
        xdrs.putInt(maxReadAheadMultiplier);
        
    /* Encode the "minMediaScanPeriod" of the current structure. */
        xdrs.putInt(minMediaScanPeriod);
        
    /* Encode the "maxMediaScanPeriod" of the current structure. */
        xdrs.putInt(maxMediaScanPeriod);
        
    /* Encode the length of the array, supportedSegSizes. */
        segSizeCount = 0;
        if (supportedSegSizes != null) segSizeCount = supportedSegSizes.length;
        xdrs.putInt(segSizeCount);
        for (i = 0; i < segSizeCount; i++)
            xdrs.putInt(supportedSegSizes[i]);
        
    /* Encode the length of the array, segTransitions. */
        transitionCount = 0;
        // The count comes from the array length, so every slot is encoded; the decoder reads back
        // exactly this many entries.
        if (segTransitions != null) transitionCount = segTransitions.length;
        xdrs.putInt(transitionCount);
        for (i = 0; i < transitionCount; i++) {
        /* Encode the current entry of the array, segTransitions[i]. */
            segTransitions[i].xdrEncode(xdrs);
        }
        
    /* Encode the "mappableLUNCount" of the current structure. */
        xdrs.putInt(mappableLUNCount);
        
    /* Encode the "maxPartitionCount" of the current structure. */
        xdrs.putInt(maxPartitionCount);
        
        // Must stay at 12 to match getFixedOpaque(12) in xdrDecode.
        xdrs.putFixedOpaque(reserved1, 12);
        xdrs.putVariableOpaque(reserved2);
    }

    /* Read count ints, growing the array only as entries arrive on the stream. */
    private static int[] decodeIntArray(XDRInputStream xdrs, int count) throws RPCError {
        // Example: a count of 3000 allocates 1024, then grows to 2048 and finally to 3000 as ints
        // are read. A count of zero yields a zero-length array and the loop never runs.
        int[] values = new int[Math.min(count, DECODE_CHUNK)];
        for (int i = 0; i < count; i++) {
            if (i == values.length)
                values = Arrays.copyOf(values, nextCapacity(values.length, count));
            values[i] = xdrs.getInt();
        }
        return values;
    }

    /**
     * Doubles the current capacity, capped at count. The product is computed in long so doubling a
     * capacity above 2^30 cannot overflow int, and the cap keeps the result within int. Example:
     * current 2048 and count 3000 give 3000. current is never zero here, since the first
     * allocation is positive whenever the loop runs.
     */
    private static int nextCapacity(int current, int count) {
        return (int) Math.min((long) count, 2L * current);
    }

    /**
     * Upper bound on the first allocation for any decoded array; larger arrays reach full size by
     * doubling.
     */
    private static final int DECODE_CHUNK = 1024;

    private int maxHotSpares;
    private int[] cacheBlockSizes;
    private int maxDCEDrives;
    private int maxReadAheadMultiplier;
    private int minMediaScanPeriod;
    private int maxMediaScanPeriod;
    private int[] supportedSegSizes;
    private SegmentSizeTransition[] segTransitions;
    private int mappableLUNCount;
    private int maxPartitionCount;
    private byte[] reserved1;
    private byte[] reserved2;

}
