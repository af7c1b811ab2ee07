/*
 * Holds one volume's properties and moves them to and from an XDR stream one field at a time.
 * Scalars are read or written directly on the stream. Each nested record (RAID level, label,
 * action, cache, media scan, references, status) handles its own slot through its own xdrDecode or
 * xdrEncode. XDR carries no field names, so the byte layout is set only by the order in which the
 * two methods visit the fields. Getters and setters expose each field without checks.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class Volume implements XDRType, SYMbolAPIConstants
{
    private boolean             offline;
    private boolean             extremeProtection;
    private int                 volumeHandle;
    /**
     * Nested records start as fresh instances because xdrDecode fills them in place rather than
     * replacing them; setting one to null makes decode or encode throw NullPointerException.
     */
    private RAIDLevel           raidLevel = new RAIDLevel();
    private long                sectorOffset;
    /**
     * Raw bytes whose length this class does not limit; they are sent as variable-length opaque,
     * so the length travels with them.
     */
    private byte[]              worldWideName;
    private UserAssignedLabel   label = new UserAssignedLabel();
    private int                 blkSize;
    private long                capacity;
    private int                 reconPriority;
    private int                 segmentSize;
    private VolumeAction        action = new VolumeAction();
    private VolumeCache         cache = new VolumeCache();
    private VolumeMediaScanParams   mediaScan = new VolumeMediaScanParams();
    private VolumeRef           volumeRef = new VolumeRef();
    private VolumeStatus        status = new VolumeStatus();
    private VolumeGroupRef      volumeGroupRef = new VolumeGroupRef();
    /**
     * Read as exactly 12 bytes by xdrDecode and written as a 12-byte fixed opaque by xdrEncode, so
     * no length is sent for it.
     */
    private byte[]              reserved1;
    private byte[]              reserved2;

    public Volume () {}

    /**
     * Shallow copy: primitives are duplicated, but nested records and byte arrays are shared with
     * value, so decoding into or mutating one of those objects through either instance changes
     * both.
     */
    public Volume (Volume value)
    {
        this.offline = value.offline;
        this.extremeProtection = value.extremeProtection;
        this.volumeHandle = value.volumeHandle;
        this.raidLevel = value.raidLevel;
        this.sectorOffset = value.sectorOffset;
        this.worldWideName = value.worldWideName;
        this.label = value.label;
        this.blkSize = value.blkSize;
        this.capacity = value.capacity;
        this.reconPriority = value.reconPriority;
        this.segmentSize = value.segmentSize;
        this.action = value.action;
        this.cache = value.cache;
        this.mediaScan = value.mediaScan;
        this.volumeRef = value.volumeRef;
        this.status = value.status;
        this.volumeGroupRef = value.volumeGroupRef;
        this.reserved1 = value.reserved1;
        this.reserved2 = value.reserved2;
    }

    public VolumeAction getAction() { return (this.action); }
    public int getBlkSize() { return (this.blkSize); }
    public VolumeCache getCache() { return (this.cache); }
    public long getCapacity() { return (this.capacity); }
    public boolean getExtremeProtection() { return (this.extremeProtection); }
    public UserAssignedLabel getLabel() { return (this.label); }
    public VolumeMediaScanParams getMediaScan() { return (this.mediaScan); }
    public boolean getOffline() { return (this.offline); }
    public RAIDLevel getRaidLevel() { return (this.raidLevel); }
    public int getReconPriority() { return (this.reconPriority); }
    public byte[] getReserved1() { return (this.reserved1); }
    public byte[] getReserved2() { return (this.reserved2); }
    public long getSectorOffset() { return (this.sectorOffset); }
    public int getSegmentSize() { return (this.segmentSize); }
    public VolumeStatus getStatus() { return (this.status); }
    public VolumeGroupRef getVolumeGroupRef() { return (this.volumeGroupRef); }
    public int getVolumeHandle() { return (this.volumeHandle); }
    public VolumeRef getVolumeRef() { return (this.volumeRef); }
    public byte[] getWorldWideName() { return (this.worldWideName); }

    public void setAction(VolumeAction value) { this.action = value; }
    public void setBlkSize(int value) { this.blkSize = value; }
    public void setCache(VolumeCache value) { this.cache = value; }
    public void setCapacity(long value) { this.capacity = value; }
    public void setExtremeProtection(boolean value) { this.extremeProtection = value; }
    public void setLabel(UserAssignedLabel value) { this.label = value; }
    public void setMediaScan(VolumeMediaScanParams value) { this.mediaScan = value; }
    public void setOffline(boolean value) { this.offline = value; }
    public void setRaidLevel(RAIDLevel value) { this.raidLevel = value; }
    public void setReconPriority(int value) { this.reconPriority = value; }
    public void setReserved1(byte[] value) { this.reserved1 = value; }
    public void setReserved2(byte[] value) { this.reserved2 = value; }
    public void setSectorOffset(long value) { this.sectorOffset = value; }
    public void setSegmentSize(int value) { this.segmentSize = value; }
    public void setStatus(VolumeStatus value) { this.status = value; }
    public void setVolumeGroupRef(VolumeGroupRef value) { this.volumeGroupRef = value; }
    public void setVolumeHandle(int value) { this.volumeHandle = value; }
    public void setVolumeRef(VolumeRef value) { this.volumeRef = value; }
    public void setWorldWideName(byte[] value) { this.worldWideName = value; }

    @Override
    public void xdrDecode(XDRInputStream xdris) throws RPCError
    {
        // Reads fields in exactly the order xdrEncode writes them; moving or adding a line here
        // without the same change there shifts every later field. Nested objects are filled in
        // place, so an instance that shares them through the copy constructor also sees the new
        // values.
        offline = xdris.getBoolean();
        extremeProtection = xdris.getBoolean();
        volumeHandle = xdris.getInt();
        raidLevel.xdrDecode(xdris);
        // A long is read as a 64-bit XDR hyper, taking 8 bytes where each int or boolean above
        // takes 4.
        sectorOffset = xdris.getLong();
        // Variable opaque is a 4-byte length followed by the bytes, padded to a multiple of four:
        // an 8-byte name takes 12 bytes, and a 5-byte name also takes 12 (4 + 5 + 3 padding).
        worldWideName = xdris.getVariableOpaque();
        label.xdrDecode(xdris);
        blkSize = xdris.getInt();
        capacity = xdris.getLong();
        reconPriority = xdris.getInt();
        segmentSize = xdris.getInt();
        action.xdrDecode(xdris);
        cache.xdrDecode(xdris);
        mediaScan.xdrDecode(xdris);
        volumeRef.xdrDecode(xdris);
        status.xdrDecode(xdris);
        volumeGroupRef.xdrDecode(xdris);
        // Fixed opaque sends no length, so both sides must agree on 12; 12 is already a multiple
        // of four, so no padding follows.
        reserved1 = xdris.getFixedOpaque(12);
        reserved2 = xdris.getVariableOpaque();
    }

    @Override
    public void xdrEncode(XDROutputStream xdros) throws RPCError
    {
        // Mirrors xdrDecode field for field and width for width, so decoding this output reads
        // every value back into the same slot.
        xdros.putBoolean(offline);
        xdros.putBoolean(extremeProtection);
        xdros.putInt(volumeHandle);
        raidLevel.xdrEncode(xdros);
        xdros.putLong(sectorOffset);
        xdros.putVariableOpaque(worldWideName);
        label.xdrEncode(xdros);
        xdros.putInt(blkSize);
        xdros.putLong(capacity);
        xdros.putInt(reconPriority);
        xdros.putInt(segmentSize);
        action.xdrEncode(xdros);
        cache.xdrEncode(xdros);
        mediaScan.xdrEncode(xdros);
        volumeRef.xdrEncode(xdros);
        status.xdrEncode(xdros);
        volumeGroupRef.xdrEncode(xdros);
        // This 12 must stay equal to the count in xdrDecode, or the variable opaque after it is
        // read from the wrong offset.
        xdros.putFixedOpaque(reserved1, 12);
        xdros.putVariableOpaque(reserved2);
    }
}
