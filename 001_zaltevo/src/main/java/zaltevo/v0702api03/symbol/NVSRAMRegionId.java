package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/***
* The NVSRAMRegionIds are separated into logical regions that can be used to
* selectively update data in the NVSRAM.
*/


public class NVSRAMRegionId implements XDRType, SYMbolAPIConstants
{
  /***
   * REGION_ALL_REGIONS             = all of the NVSRAM.
   * REGION_SUBSYSTEM_ID            = subsystem id, vendor id, and other identifying numbers.
   * REGION_SUBSYSTEM_FAULT_DATA    = details of recent faults.
   * REGION_DRIVE_FAULT_DATA        = drive specific persistent data.
   * REGION_HOST_MANAGED_DATA       = data that the host controls used for host specific functions.
   * REGION_HOST_INTERFACE_DATA     = data used to configure the interfaces between the controller
   *                                  and the hosts.
   * REGION_USER_CONFIG_DATA        = the user level of configurations for the array.
   * REGION_BOOTP_DATA              = the region where the bootP code stores its
   *                                  persistent information.
   */

  public static final int REGION_ALL_REGIONS = -1;
  /**
   * The ids are not contiguous, and 235 and 239 have no constant here. REGION_ALL_REGIONS is -1,
   * written as a signed XDR int.
   */
  public static final int REGION_SUBSYSTEM_ID = 232;
  public static final int REGION_SUBSYSTEM_FAULT_DATA = 233;
  public static final int REGION_DRIVE_FAULT_DATA = 234;
  public static final int REGION_HOST_MANAGED_DATA = 236;
  public static final int REGION_HOST_INTERFACE_DATA = 237;
  public static final int REGION_USER_CONFIG_DATA = 238;
  public static final int REGION_BOOTP_DATA = 240;


  /**
   * The value is never checked against the constants, so unlisted ids pass through unchanged. A
   * no-arg instance holds 0, which names no region here.
   */
  private int value;

/***
 * Construct a NVSRAMRegionId object.
 */
  public NVSRAMRegionId ()
  {
  }

  /***
 * Construct a NVSRAMRegionId object from a value.
 *
 * @param value the enum of type NVSRAMRegionId
 */
  public NVSRAMRegionId (int value)
  {
    this.value = value;
  }
    /***
 * Construct a NVSRAMRegionId object by copying an existing NVSRAMRegionId.
 *
 * @param template the NVSRAMRegionId to copy from.
 */
  public NVSRAMRegionId (NVSRAMRegionId template)
  {
    value = template.value;
  }

  public int getValue ()
  {
    return value;
  }

  public void setValue (int value)
  {
    this.value = value;
  }

  public void xdrDecode (XDRInputStream xdrIn)
      throws RPCError
  {
    // Reads one signed 4-byte int, so -1 round-trips as REGION_ALL_REGIONS.
    value = xdrIn.getInt();
  }

  public void xdrEncode (XDROutputStream xdrOut)
      throws RPCError
  {
    xdrOut.putInt(value);
  }
}
