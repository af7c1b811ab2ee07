/*
 * Collects what a new LUN mapping needs: a LUN number, a permission mask, a volume reference and
 * the owning host or cluster reference. It moves these through XDR. Compared with LUNMapping it
 * carries no mapping reference, subsystem ID or type, so its wire form is just the two integers
 * followed by the two references. The default constructor allocates both references so xdrDecode
 * can fill them in place.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class LUNMappingCreationDescriptor
    implements XDRType, SYMbolAPIConstants
{
    private int lun;
    private int perms;
    private VolumeRef volumeRef;
    private SYMbolRef mapRef;
    
    public LUNMappingCreationDescriptor()
    {
        volumeRef = new VolumeRef();
        mapRef = new SYMbolRef();
    }
    
    /**
     * The copy shares the source's VolumeRef and SYMbolRef objects, so decoding into one
     * descriptor rewrites the other's references.
     */
    public LUNMappingCreationDescriptor(LUNMappingCreationDescriptor lunmappingcreationdescriptor)
    {
        lun = lunmappingcreationdescriptor.lun;
        perms = lunmappingcreationdescriptor.perms;
        volumeRef = lunmappingcreationdescriptor.volumeRef;
        mapRef = lunmappingcreationdescriptor.mapRef;
    }
    
    public int getLun()
    {
        return lun;
    }
    
    public SYMbolRef getMapRef()
    {
        return mapRef;
    }
    
    public int getPerms()
    {
        return perms;
    }
    
    public VolumeRef getVolumeRef()
    {
        return volumeRef;
    }
    
    public void setLun(int i)
    {
        lun = i;
    }
    
    public void setMapRef(SYMbolRef symbolref)
    {
        mapRef = symbolref;
    }
    
    public void setPerms(int i)
    {
        perms = i;
    }
    
    public void setVolumeRef(VolumeRef volumeref)
    {
        volumeRef = volumeref;
    }
    
    public void xdrDecode(XDRInputStream xdrinputstream)
        throws RPCError
    {
        // The integers come first here, unlike LUNMapping where the mapping reference precedes
        // them. xdrEncode below must write in the same order.
        lun = xdrinputstream.getInt();
        perms = xdrinputstream.getInt();
        volumeRef.xdrDecode(xdrinputstream);
        mapRef.xdrDecode(xdrinputstream);
    }
    
    public void xdrEncode(XDROutputStream xdroutputstream)
        throws RPCError
    {
        xdroutputstream.putInt(lun);
        xdroutputstream.putInt(perms);
        volumeRef.xdrEncode(xdroutputstream);
        mapRef.xdrEncode(xdroutputstream);
    }
}
