/*
 * Carries a volume's cache settings: eight flags, a flush modifier record, a read-ahead multiplier
 * and two reserved byte blocks. All of them move over an XDR stream in one fixed order. Decode and
 * encode walk the fields identically, so the position of each line is part of the wire layout. The
 * nested flush modifier is decoded in place.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class VolumeCache implements XDRType, SYMbolAPIConstants
{
    /**
     * Each boolean goes on the wire as one 4-byte XDR value, so the eight flags take 32 bytes
     * before the flush modifier.
     */
    private boolean                 cwob;
    private boolean                 enterpriseCacheDump;
    private boolean                 mirrorActive;
    private boolean                 mirrorEnable;
    private boolean                 readCacheActive;
    private boolean                 readCacheEnable;
    private boolean                 writeCacheActive;
    private boolean                 writeCacheEnable;
    /**
     * Created up front because xdrDecode fills this object in place; replacing it with null
     * through the setter makes decode and encode throw NullPointerException.
     */
    private CacheFlushModifier      cacheFlushModifier = new CacheFlushModifier();
    private int                     readAheadMultiplier;
    /**
     * Fixed at 12 bytes on the wire with no length prefix, while reserved2 carries its own length.
     */
    private byte[]                  reserved1;
    private byte[]                  reserved2;

    public VolumeCache () {}

    /**
     * Shallow copy: the booleans and the int are duplicated, but cacheFlushModifier, reserved1 and
     * reserved2 are the same objects as in copyObj.
     */
    public VolumeCache (VolumeCache copyObj)
    {
        this.cwob = copyObj.cwob;
        this.enterpriseCacheDump = copyObj.enterpriseCacheDump;
        this.mirrorActive = copyObj.mirrorActive;
        this.mirrorEnable = copyObj.mirrorEnable;
        this.readCacheActive = copyObj.readCacheActive;
        this.readCacheEnable = copyObj.readCacheEnable;
        this.writeCacheActive = copyObj.writeCacheActive;
        this.writeCacheEnable = copyObj.writeCacheEnable;
        this.cacheFlushModifier = copyObj.cacheFlushModifier;
        this.readAheadMultiplier = copyObj.readAheadMultiplier;
        this.reserved1 = copyObj.reserved1;
        this.reserved2 = copyObj.reserved2;
    }

    public CacheFlushModifier getCacheFlushModifier() { return (this.cacheFlushModifier); }
    public boolean getCwob() { return (this.cwob); }
    public boolean getEnterpriseCacheDump() { return (this.enterpriseCacheDump); }
    public boolean getMirrorActive() { return (this.mirrorActive); }
    public boolean getMirrorEnable() {return (this.mirrorEnable); }
    public int getReadAheadMultiplier() { return (this.readAheadMultiplier); }
    public boolean getReadCacheActive() { return (this.readCacheActive); }
    public boolean getReadCacheEnable() { return (this.readCacheEnable); }
    public byte[] getReserved1() { return (this.reserved1); }
    public byte[] getReserved2() { return (this.reserved2); }
    public boolean getWriteCacheActive() {return (this.writeCacheActive); }
    public boolean getWriteCacheEnable() {return (this.writeCacheEnable); }

    public void setCacheFlushModifier(CacheFlushModifier value) { this.cacheFlushModifier = value; }
    public void setCwob(boolean value) { this.cwob = value; }
    public void setEnterpriseCacheDump(boolean value) { this.enterpriseCacheDump = value; }
    public void setMirrorActive(boolean value) { this.mirrorActive = value; }
    public void setMirrorEnable(boolean value) { this.mirrorEnable = value; }
    public void setReadAheadMultiplier(int value) {this.readAheadMultiplier = value;}
    public void setReadCacheActive(boolean value) {this.readCacheActive = value;}
    public void setReadCacheEnable(boolean value){ this.readCacheEnable = value; }
    public void setReserved1(byte[] value) { this.reserved1 = value; }
    public void setReserved2(byte[] value) { this.reserved2 = value; }
    public void setWriteCacheActive(boolean value) { this.writeCacheActive = value; }
    public void setWriteCacheEnable(boolean value) { this.writeCacheEnable = value; }

    @Override
    public void xdrDecode(XDRInputStream xdris) throws RPCError
    {
        // The order must match xdrEncode line for line. Swapping two boolean reads would not fail
        // but would silently exchange those flags, since every boolean has the same 4-byte shape.
        cwob = xdris.getBoolean();
        enterpriseCacheDump = xdris.getBoolean();
        mirrorActive = xdris.getBoolean();
        mirrorEnable = xdris.getBoolean();
        readCacheActive = xdris.getBoolean();
        readCacheEnable = xdris.getBoolean();
        writeCacheActive = xdris.getBoolean();
        writeCacheEnable = xdris.getBoolean();
        cacheFlushModifier.xdrDecode(xdris);
        readAheadMultiplier = xdris.getInt();
        // Reads exactly 12 bytes, the same count xdrEncode passes, so the variable opaque that
        // follows starts at the right offset.
        reserved1 = xdris.getFixedOpaque(12);
        reserved2 = xdris.getVariableOpaque();
    }

    @Override
    public void xdrEncode(XDROutputStream xdros) throws RPCError
    {
        // Writes fields in the order xdrDecode reads them; a change to one method needs the same
        // change in the other.
        xdros.putBoolean(cwob);
        xdros.putBoolean(enterpriseCacheDump);
        xdros.putBoolean(mirrorActive);
        xdros.putBoolean(mirrorEnable);
        xdros.putBoolean(readCacheActive);
        xdros.putBoolean(readCacheEnable);
        xdros.putBoolean(writeCacheActive);
        xdros.putBoolean(writeCacheEnable);
        cacheFlushModifier.xdrEncode(xdros);
        xdros.putInt(readAheadMultiplier);
        xdros.putFixedOpaque(reserved1, 12);
        xdros.putVariableOpaque(reserved2);
    }
}
