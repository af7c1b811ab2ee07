package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/***
* The NVSRAMUpdateDescriptor object contains the information to update the
* controller NVSRAM. This consists of the region id, the data offset within the
* region, and the actual data itself.
*

regionId          = which region of NVSRAM to modify
offset            = data offset within the region
regionData        = Data used to update the region.
 */


public class NVSRAMUpdateDescriptor implements XDRType, SYMbolAPIConstants {
  /**
   * Wire layout is regionId, offset, then regionData as a length-prefixed opaque.
   */
  private NVSRAMRegionId regionId = new NVSRAMRegionId();
  /**
   * offset is a signed 32-bit int. Nothing here compares it with the region size or with the
   * regionData length.
   */
  private int offset;
  private byte[] regionData;

  /***
   * Construct a NVSRAMUpdateDescriptor object.
   *
   */
  public NVSRAMUpdateDescriptor ()
  {
  }

  /***
   * Construct a NVSRAMUpdateDescriptor object by copying an existing
   * NVSRAMUpdateDescriptor.
   *
   * @param template the NVSRAMUpdateDescriptor to copy from.
   */
  public NVSRAMUpdateDescriptor (NVSRAMUpdateDescriptor template)
  {
    regionId = template.regionId;
    offset = template.offset;
    // The copy shares regionId and the regionData array with the template.
    regionData = template.regionData;
  }

  public int getOffset ()
  {
    return offset;
  }

  public byte[] getRegionData ()
  {
    return regionData;
  }

  public NVSRAMRegionId getRegionId ()
  {
    return regionId;
  }

  public void setOffset (int offset)
  {
    this.offset = offset;
  }

  public void setRegionData (byte[] regionData)
  {
    this.regionData = regionData;
  }

  public void setRegionId (NVSRAMRegionId regionId)
  {
    this.regionId = regionId;
  }

  public void xdrDecode (XDRInputStream xdrIn) throws RPCError
  {
    regionId.xdrDecode(xdrIn);
    offset = xdrIn.getInt();
    // Decoding replaces regionData with a new array but decodes regionId in place.
    regionData = xdrIn.getVariableOpaque();
  }

  public void xdrEncode (XDROutputStream xdrOut) throws RPCError
  {
    regionId.xdrEncode(xdrOut);
    xdrOut.putInt(offset);
    xdrOut.putVariableOpaque(regionData);
  }
}
