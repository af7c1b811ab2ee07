/*
 * Carries a list of NVSRAM regions and moves it over XDR as a count word followed by each region's
 * own encoding, in array order.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/***
 *     nvsram         = A list of region(s) of the NVSRAM
 */
public class NVSRAMRegionList implements XDRType, SYMbolAPIConstants {

    private NVSRAMRegion[] nvsram;

    /***
     * Construct a NVSRAMRegionList object.
     *
     */
    public NVSRAMRegionList ()
    {
    }

    /***
 * Construct a NVSRAMRegionList object by copying an existing NVSRAMRegionList.
 *
 * @param template the NVSRAMRegionList to copy from.
 */
    public NVSRAMRegionList (NVSRAMRegionList template)
    {
        // Shares the template's array, so element changes show through both lists.
        nvsram = template.nvsram;
    }

    public NVSRAMRegion[] getNvsram ()
    {
        return nvsram;
    }

    public void setNvsram (NVSRAMRegion[] nvsram)
    {
        this.nvsram = nvsram;
    }

    public void xdrDecode (XDRInputStream xdrIn)
            throws RPCError {

        int nvsramCount;

        nvsramCount = xdrIn.getInt();
        // Always builds a fresh array: a count of 0 gives an empty array rather than null, and
        // each slot gets a new NVSRAMRegion decoded in place.
        nvsram = new NVSRAMRegion[nvsramCount];
        for (int i = 0; i < nvsramCount; i++) {
            nvsram[i] = new NVSRAMRegion();
            nvsram[i].xdrDecode(xdrIn);
        }
    }

    public void xdrEncode (XDROutputStream xdrOut)
            throws RPCError {

        int nvsramCount;

        // Null writes the same count of 0 as an empty array, so it decodes back as an empty array.
        nvsramCount = ((nvsram == null) ? 0 : nvsram.length);
        xdrOut.putInt(nvsramCount);
        for (int i = 0; i < nvsramCount; i++)
            nvsram[i].xdrEncode(xdrOut);
    }
}
