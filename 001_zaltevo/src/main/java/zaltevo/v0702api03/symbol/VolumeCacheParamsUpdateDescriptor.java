/*
 * Describes a cache settings change for one volume: a volume reference followed by four flags, a
 * flush modifier and a read-ahead multiplier, moved over an XDR stream. Compared with the full
 * cache record it carries no active-state flags and no reserved blocks, so its layout is shorter.
 * The reference comes first on the wire, and decode and encode keep the same field order.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class VolumeCacheParamsUpdateDescriptor implements XDRType, SYMbolAPIConstants
{
    /**
     * Both nested records are created here because xdrDecode fills them in place; a null from a
     * setter makes decode or encode throw NullPointerException.
     */
    private VolumeRef           volumeRef = new VolumeRef();
    private boolean             cwob;
    private boolean             mirrorEnable;
    private boolean             readCacheEnable;
    private boolean             writeCacheEnable;
    private CacheFlushModifier  cacheFlushModifier = new CacheFlushModifier();
    private int                 readAheadMultiplier;

    public VolumeCacheParamsUpdateDescriptor () {}

    /**
     * Shallow copy: volumeRef and cacheFlushModifier are shared with copyObj, so decoding into
     * either instance updates both.
     */
    public VolumeCacheParamsUpdateDescriptor (VolumeCacheParamsUpdateDescriptor copyObj)
    {
        this.volumeRef = copyObj.volumeRef;
        this.cwob = copyObj.cwob;
        this.mirrorEnable = copyObj.mirrorEnable;
        this.readCacheEnable = copyObj.readCacheEnable;
        this.writeCacheEnable = copyObj.writeCacheEnable;
        this.cacheFlushModifier = copyObj.cacheFlushModifier;
        this.readAheadMultiplier = copyObj.readAheadMultiplier;
    }

    public CacheFlushModifier getCacheFlushModifier() { return (this.cacheFlushModifier); }
    public boolean getCwob() { return (this.cwob); }
    public boolean getMirrorEnable() { return (this.mirrorEnable); }
    public int getReadAheadMultiplier() { return (this.readAheadMultiplier); }
    public boolean getReadCacheEnable() { return (this.readCacheEnable); }
    public VolumeRef getVolumeRef() { return (this.volumeRef); }
    public boolean getWriteCacheEnable() { return (this.writeCacheEnable); }

    public void setCacheFlushModifier(CacheFlushModifier value) { this.cacheFlushModifier = value; }
    public void setCwob(boolean value) { this.cwob = value; }
    public void setMirrorEnable(boolean value) { this.mirrorEnable = value; }
    public void setReadAheadMultiplier(int value) {this.readAheadMultiplier = value;}
    public void setReadCacheEnable(boolean value){ this.readCacheEnable = value; }
    public void setVolumeRef(VolumeRef value) { this.volumeRef = value; }
    public void setWriteCacheEnable(boolean value) { this.writeCacheEnable = value; }

    @Override
    public void xdrDecode(XDRInputStream xdris) throws RPCError
    {
        // The volume reference leads, then the four flags, the flush modifier and the multiplier,
        // which is the same sequence xdrEncode writes.
        volumeRef.xdrDecode(xdris);
        cwob = xdris.getBoolean();
        mirrorEnable = xdris.getBoolean();
        readCacheEnable = xdris.getBoolean();
        writeCacheEnable = xdris.getBoolean();
        cacheFlushModifier.xdrDecode(xdris);
        readAheadMultiplier = xdris.getInt();
    }

    @Override
    public void xdrEncode(XDROutputStream xdros) throws RPCError
    {
        // Must stay in step with xdrDecode. The booleans are four bytes each, so a misordered flag
        // shifts no offsets and is hard to notice.
        volumeRef.xdrEncode(xdros);
        xdros.putBoolean(cwob);
        xdros.putBoolean(mirrorEnable);
        xdros.putBoolean(readCacheEnable);
        xdros.putBoolean(writeCacheEnable);
        cacheFlushModifier.xdrEncode(xdros);
        xdros.putInt(readAheadMultiplier);
    }
}
