/*
 * Holds one recovery-failure code as an int so it can be sent as an XDR value. xdrDecode reads a
 * single integer into value, and xdrEncode writes that same integer back out. The constructors and
 * setValue store any int unchanged, whether or not it matches one of the REC_ constants below.
 * Decoding a value and then encoding it produces the same integer on the wire.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/*
** The following is a list of the recovery facility failures.
*/

public class RecoveryFailureType implements XDRType, SYMbolAPIConstants
{

  /**
   * Public RecoveryFailureType constructor
   */
  public RecoveryFailureType()
  {
  }

  /**
   * Public RecoveryFailureType constructor for common values
   */
  public RecoveryFailureType(int value)
  {
    this.value = value ;
  }

  /**
   * Public RecoveryFailureType constructor which allows
   * initialization with other object types
   */
  public RecoveryFailureType(RecoveryFailureType source)
  {
    // Copies only the primitive int, so a later setValue on either object leaves the other one
    // unchanged.
    value = source.value ;
  }

  /**
   * Get method for RecoveryFailureType.value
   */
  public int getValue()
  {
    return value ;
  }

  /**
   * Set method for RecoveryFailureType.value
   */
  public void setValue(int value)
  {
    this.value = value ;
  }

  /**
   * Unpacks data from an XDR stream
   *
   * @param  xdr   xdr input stream
   * @return none
   */
  public void xdrDecode(XDRInputStream xdr) throws RPCError
  {
    // Reads exactly one integer, which moves the stream past this field so the next field's decode
    // starts right after it.
    value = (int)xdr.getInt();
  }

  /**
   * Packs data into an XDR stream
   *
   * @param  xdr  xdr output stream
   * @return none
   */
  public void xdrEncode(XDROutputStream xdr) throws RPCError
  {
    // Writes the same single-integer layout that xdrDecode reads, so a change to either method
    // must be matched in the other to keep round trips working.
    xdr.putInt((int)value);
  }


  /**
   * Defaults to 0, which equals REC_UNKNOWN_FAILURE, so an instance made with the no-argument
   * constructor reports an unknown failure until it is set or decoded.
   */
  private int
    value ;

  /**
   * The codes run contiguously from 0 to 40. Only the number travels on the wire, so renumbering a
   * constant changes what a decoded value means.
   */
  public static final int REC_UNKNOWN_FAILURE = 0;
  public static final int REC_FAILED_FAN = 1;
  public static final int REC_FAILED_POWER_SUPPLY = 2;
  public static final int REC_FAILED_MINIHUB = 3;
  public static final int REC_FAILED_ESM = 4;
  public static final int REC_BATTERY_NEAR_EXPIRATION = 5;
  public static final int REC_FAILED_BATTERY = 6;
  public static final int REC_NOMINAL_TEMP_EXCEEDED = 7;
  public static final int REC_MAX_TEMP_EXCEEDED = 8;
  public static final int REC_UPS_ON_BATTERY = 9;
  public static final int REC_NON_PREFERRED_PATH = 10;
  public static final int REC_MEM_PARITY_ERROR = 11;
  public static final int REC_FAILED_DRIVE_SCSI_CHANNEL = 12;
  public static final int REC_DEGRADED_VOLUME = 13;
  public static final int REC_FAILED_VOLUME_INTERRUPTED_WRITE = 14;
  public static final int REC_FAILED_MODIFYING_VOLUME = 15;
  public static final int REC_FAILED_MODIFYING_MULTI_RAID = 16;
  public static final int REC_FAILED_VOLUME = 17;
  public static final int REC_FAILED_VOLUME_MULTI_RAID = 18;
  public static final int REC_IMPAIRED_VOLUME = 19;
  public static final int REC_FAILED_VOLUME_AWAITING_INIT = 20;
  public static final int REC_VOLUME_HOT_SPARE_IN_USE = 21;
  public static final int REC_OFFLINE_VOLUME_GROUP = 22;
  public static final int REC_FAILED_DRIVE = 23;
  public static final int REC_IMPENDING_DRIVE_FAILURE_RISK_HIGH = 24;
  public static final int REC_IMPENDING_DRIVE_FAILURE_RISK_MED = 25;
  public static final int REC_IMPENDING_DRIVE_FAILURE_RISK_LOW = 26;
  public static final int REC_UNCERTIFIED_DRIVE = 27;
  public static final int REC_OFFLINE_CTL = 28;
  public static final int REC_PASSIVE_CTL = 29;
  public static final int REC_NON_COMPLIANT_FEATURE = 30;
  public static final int REC_ESM_CODE_VERSION_MISMATCH = 31;
  public static final int REC_LOST_REDUNDANCY_DRIVE = 32;
  public static final int REC_LOST_REDUNDANCY_TRAY = 33;
  public static final int REC_LOST_REDUNDANCY_ESM = 34;
  public static final int REC_TRAYID_MISMATCH = 35;
  public static final int REC_TRAYID_CONFLICT = 36;
  public static final int REC_FAILED_GBIC = 37;
  public static final int REC_CHANNEL_MISWIRE = 38;
  public static final int REC_NON_FRU_BATTERY_NEAR_EXPIRATION = 39;
  public static final int REC_NON_FRU_FAILED_BATTERY = 40;

}
