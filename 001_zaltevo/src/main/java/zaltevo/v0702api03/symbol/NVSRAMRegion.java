package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/***
 * The NVSRAMRegion is a data structure describing a region of controller NVSRAM.
 * Each region will be assigned a region-id. This id may be used for assisting
 * in finding and selectively updating data in the NVSRAM.
 *
 *   regionId      =  region identifier describing which portion of NVSRAM to reference.
                      This can be all of the NVSRAM (-1) or a specific region.
   regionData    =  actual data within NVSRAM.

 */

public class NVSRAMRegion implements XDRType, SYMbolAPIConstants {
    /**
     * Wire layout is the region id as a 4-byte int, then regionData as a length-prefixed opaque.
     */
    private NVSRAMRegionId regionId = new NVSRAMRegionId();
    private byte[] regionData;

    /***
     * Construct a NVSRAMRegion object.
     *
     */
    public NVSRAMRegion ()
    {
    }

    /***
 * Construct a NVSRAMRegion object by copying an existing NVSRAMRegion.
 *
 * @param template the NVSRAMRegion to copy from.
 */
    public NVSRAMRegion (NVSRAMRegion template)
    {
        // The copy shares the id object and the data array with the template.
        regionId = template.regionId;
        regionData = template.regionData;
    }

    public byte[] getRegionData ()
    {
        return regionData;
    }

    public NVSRAMRegionId getRegionId ()
    {
        return regionId;
    }

    public void setRegionData (byte[] regionData)
    {
        this.regionData = regionData;
    }

    public void setRegionId (NVSRAMRegionId regionId)
    {
        this.regionId = regionId;
    }

    public void xdrDecode (XDRInputStream xdrIn)
            throws RPCError {

        // The id is decoded in place, so a shared NVSRAMRegionId changes too.
        regionId.xdrDecode(xdrIn);
        // A length-prefixed opaque is padded to four bytes: 6 data bytes take 4 + 6 + 2 = 12 bytes
        // on the wire.
        regionData = xdrIn.getVariableOpaque();
    }

    public void xdrEncode (XDROutputStream xdrOut)
            throws RPCError {

        regionId.xdrEncode(xdrOut);
        xdrOut.putVariableOpaque(regionData);
    }

}
