/*
 * Holds one volume candidate's properties and moves them over an XDR stream in a fixed order.
 * These are the RAID level, raw and usable sizes, drive count, free extent, drive list, selection
 * type and two flags. Nested records, including the variable-length drive list, are decoded in
 * place by their own xdrDecode. The copy constructor shares all nested records with its source.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class VolumeCandidate implements XDRType, SYMbolAPIConstants
{
    private RAIDLevel           raidLevel = new RAIDLevel();
    private boolean             channelProtection;
    /**
     * Both sizes are longs, each sent as an 8-byte XDR hyper; no relation between raw and usable
     * size is enforced here.
     */
    private long                rawSize;
    private long                usableSize;
    /**
     * Sent as its own int; nothing in this class checks it against the number of entries in
     * driveRefList.
     */
    private int                 driveCount;
    private FreeExtentRef       freeExtentRef = new FreeExtentRef();
    private DriveRefList        driveRefList = new DriveRefList();
    private CandidateSelectionType  candidateSelectionType = new CandidateSelectionType();
    private boolean             controllerRecommended;

    public VolumeCandidate () {}

    /**
     * Shallow copy: raidLevel, freeExtentRef, driveRefList and candidateSelectionType are the same
     * objects as in copyObj, so decoding into one instance changes the other.
     */
    public VolumeCandidate (VolumeCandidate copyObj)
    {
        this.raidLevel = copyObj.raidLevel;
        this.channelProtection = copyObj.channelProtection;
        this.rawSize = copyObj.rawSize;
        this.usableSize = copyObj.usableSize;
        this.driveCount = copyObj.driveCount;
        this.freeExtentRef = copyObj.freeExtentRef;
        this.driveRefList = copyObj.driveRefList;
        this.candidateSelectionType = copyObj.candidateSelectionType;
        this.controllerRecommended = copyObj.controllerRecommended;
    }

    public CandidateSelectionType getCandidateSelectionType() { return (this.candidateSelectionType); }
    public boolean getChannelProtection() { return (this.channelProtection); }
    public boolean getControllerRecommended() { return (this.controllerRecommended); }
    public int getDriveCount() { return (this.driveCount); }
    public DriveRefList getDriveRefList() { return (this.driveRefList); }
    public FreeExtentRef getFreeExtentRef() { return (this.freeExtentRef); }
    public RAIDLevel getRaidLevel() { return (this.raidLevel); }
    public long getRawSize() { return (this.rawSize); }
    public long getUsableSize() {return (this.usableSize); }

    public void setCandidateSelectionType(CandidateSelectionType value) { this.candidateSelectionType = value; }
    public void setChannelProtection(boolean value) { this.channelProtection = value; }
    public void setControllerRecommended(boolean value) { this.controllerRecommended = value; }
    public void setDriveCount(int value) { this.driveCount = value; }
    public void setDriveRefList(DriveRefList value) { this.driveRefList = value; }
    public void setFreeExtentRef(FreeExtentRef value) { this.freeExtentRef = value; }
    public void setRaidLevel(RAIDLevel value) { this.raidLevel = value; }
    public void setRawSize(long value) { this.rawSize = value; }
    public void setUsableSize(long value) { this.usableSize = value; }

    @Override
    public void xdrDecode(XDRInputStream xdris) throws RPCError
    {
        // Reads in the same order as xdrEncode; the nested records are filled in place, so each
        // must be non-null.
        raidLevel.xdrDecode(xdris);
        channelProtection = xdris.getBoolean();
        rawSize = xdris.getLong();
        usableSize = xdris.getLong();
        driveCount  = xdris.getInt();
        freeExtentRef.xdrDecode(xdris);
        driveRefList.xdrDecode(xdris);
        candidateSelectionType.xdrDecode(xdris);
        // The last field read. It follows the variable-length drive list, so its position depends
        // on that list being consumed completely.
        controllerRecommended = xdris.getBoolean();
    }

    @Override
    public void xdrEncode(XDROutputStream xdros) throws RPCError
    {
        // Writes fields in xdrDecode's order; any added field must go in the same slot in both
        // methods.
        raidLevel.xdrEncode(xdros);
        xdros.putBoolean(channelProtection);
        xdros.putLong(rawSize);
        xdros.putLong(usableSize);
        xdros.putInt(driveCount);
        freeExtentRef.xdrEncode(xdros);
        driveRefList.xdrEncode(xdros);
        candidateSelectionType.xdrEncode(xdros);
        xdros.putBoolean(controllerRecommended);
    }
}
