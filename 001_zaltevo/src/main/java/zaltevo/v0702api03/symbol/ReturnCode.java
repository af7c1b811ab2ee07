package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * Result code of a call, sent as one four-byte integer. RETCODE_OK is not the only code whose own
 * comment reports success: RETCODE_IMAGE_TRANSFERRED (66) does as well. Code that treats every
 * value other than 1 as failure will therefore misreport a completed download.
 */
public class ReturnCode implements XDRType, SYMbolAPIConstants
{



  /**
   * Public ReturnCode constructor
   */
  public ReturnCode()
  {
  }

  /**
   * Public ReturnCode constructor for common values
   */
  public ReturnCode(int value)
  {
    // Any int is accepted here, and nothing checks it against the constants below.
    this.value = value ;
  }

  /**
   * Public ReturnCode constructor which allows
   * initialization with other object types
   */
  public ReturnCode(ReturnCode source)
  {
    value = source.value ;
  }

  /**
   * Get method for ReturnCode.value
   */
  public int getValue()
  {
    return value ;
  }

  /**
   * Set method for ReturnCode.value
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
    // A code not listed below is stored exactly as received. Code that switches on these constants
    // needs a default branch rather than assuming the list is complete.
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
    // The raw number is sent, so the constants below are the protocol itself. Their values must
    // match the other end exactly.
    xdr.putInt((int)value);
  }


  private int
    value ;

  /**
   * Numbering starts at 1 and runs without gaps up to 101. Code 0 is undefined, yet it is what a
   * default-constructed instance holds, so an unset ReturnCode matches no constant. Inserting or
   * renumbering a code in the middle shifts the meaning of every later code for the other end.
   */
  public static final int RETCODE_OK = 1; /* Successful! */
  public static final int RETCODE_ERROR = 2; /* General error */
  public static final int RETCODE_BUSY = 3; /* System busy */
  public static final int RETCODE_ILLEGAL_PARAM = 4; /* Illegal parameter */
  public static final int RETCODE_NO_HEAP = 5; /* Requested action exceeded storage */
  public static final int RETCODE_DRIVE_NOT_EXIST = 6; /* Drive doesn't exist */
  public static final int RETCODE_DRIVE_NOT_UNASSIGNED = 7; /* Drive is not unassigned */
  public static final int RETCODE_NO_SPARES_ASSIGNED = 8; /* Spares were not assigned */
  public static final int RETCODE_SOME_SPARES_ASSIGNED = 9; /* Some spares were not assigned */
  public static final int RETCODE_VOLUME_NOT_EXIST = 10; /* Volume doesn't exist */
  public static final int RETCODE_VOLUME_RECONFIGURING = 11; /* Volume is changing raid levels */
  public static final int RETCODE_NOT_DUAL_ACTIVE = 12; /* Subsystem is not in dual active */
  public static final int RETCODE_TRY_ALTERNATE = 13; /* Try Alternate controller */
  public static final int RETCODE_BACKGROUND = 14; /* Asynchronous processing */
  public static final int RETCODE_NOT_IMPLEMENTED = 15; /* Requested action not supported */
  public static final int RETCODE_RESERVATION_CONFLICT = 16; /* Reservation Conflict */
  public static final int RETCODE_VOLUME_DEAD = 17; /* Volume is dead and cannot be recovered */
  public static final int RETCODE_INTERNAL_ERROR = 18; /* Internal controller error */
  public static final int RETCODE_INVALID_REQUEST = 19; /* Invalid Request Data Block */
  public static final int RETCODE_ICON_FAILURE = 20; /* ICON or restart failure */
  public static final int RETCODE_VOLUME_FORMATTING = 21; /* Drive/ Volume is formatting/reconstructing */
  public static final int RETCODE_ALT_REMOVED = 22; /* Alternate Removed */
  public static final int RETCODE_CACHE_SYNC_FAILURE = 23; /* Cache sync ing failure */
  public static final int RETCODE_INVALID_FILE = 24; /* file not found/ dacstore not found/invalid */
  public static final int RETCODE_RECONFIG_SMALL_DACSTORE = 25;
  public static final int RETCODE_RECONFIG_FAILURE = 26; /* Reconfiguration failure */
  public static final int RETCODE_NVRAM_ERROR = 27; /* NVR read/write failure */
  public static final int RETCODE_FLASH_ERROR = 28; /* Flash read/write failure */
  /**
   * The authentication failures are not contiguous: 29 and 30 sit here, but
   * RETCODE_AUTH_FAIL_READPASSWORD is 101. A range test such as 29 to 30 would miss it, so codes
   * should be compared by name rather than grouped by number.
   */
  public static final int RETCODE_AUTH_FAIL_PARAM = 29; /* Authentication failure (parameter) */
  public static final int RETCODE_AUTH_FAIL_PASSWORD = 30; /* Authentication failure (password) */
  /**
   * This shares its name stem with RecoveryFailureType.REC_MEM_PARITY_ERROR but not its number (31
   * here, 11 there). The two enumerations are separate number spaces and must not be compared with
   * each other.
   */
  public static final int RETCODE_MEM_PARITY_ERROR = 31;
  public static final int RETCODE_INVALID_CONTROLLERREF = 32; /* Invalid controller ref */
  public static final int RETCODE_INVALID_VOLUMEGROUPREF = 33; /* Invalid volume_group ref */
  public static final int RETCODE_INVALID_VOLUMEREF = 34; /* Invalid volume ref */
  public static final int RETCODE_INVALID_DRIVEREF = 35; /* Invalid drive ref */
  public static final int RETCODE_INVALID_FREEEXTENTREF = 36; /* Invalid free_extent ref */
  public static final int RETCODE_VOLUME_OFFLINE = 37; /* Volume not online */
  public static final int RETCODE_VOLUME_NOT_OPTIMAL = 38; /* Volume not in optimal state */
  public static final int RETCODE_MODESENSE_ERROR = 39;
  public static final int RETCODE_INVALID_SEGMENTSIZE = 40;
  public static final int RETCODE_INVALID_CACHEBLKSIZE = 41;
  public static final int RETCODE_INVALID_FLUSH_THRESHOLD = 42;
  public static final int RETCODE_INVALID_FLUSH_AMOUNT = 43;
  public static final int RETCODE_INVALID_LABEL = 44; /* Volume, or Volume group label is invalid */
  public static final int RETCODE_INVALID_CACHE_MODIFIER = 45; /* Invalid cache modifier */
  public static final int RETCODE_INVALID_READAHEAD = 46; /* Invalid readahead modifier */
  public static final int RETCODE_INVALID_RECONPRIORITY = 47; /* Invalid reconstruct priority modifier */
  public static final int RETCODE_INVALID_SCANPERIOD = 48; /* Invalid scan period modifier */
  public static final int RETCODE_INVALID_TRAYPOS_LENGTH = 49; /* Invalid tray position length */
  public static final int RETCODE_INVALID_REGIONID = 50; /* Invalid volume/ volume groups fiber/ unit region id */
  public static final int RETCODE_INVALID_FIBREID = 51; /* Invalid volume/ volume group fiber id */
  public static final int RETCODE_INVALID_ENCRYPTION = 52; /* Invalid volume/ volume group encryption parameter */
  public static final int RETCODE_INVALID_RAIDLEVEL = 53; /* Invalid raid level */
  public static final int RETCODE_INVALID_EXPANSION_LIST = 54; /* Invalid volume/ volume group expansion/spare list */
  public static final int RETCODE_NO_SPARES_DEASSIGNED = 55; /* Spare was not reassigned- no change */
  public static final int RETCODE_SOME_SPARES_DEASSIGNED = 56; /* Some spares were deassigned. */
  /**
   * Codes 57 to 65 carry the PART_ prefix, but later partition codes (86, 89, 95) fall outside
   * that range. The same holds here as for authentication: test by name, not by span.
   */
  public static final int RETCODE_PART_DUP_ID = 57; /* Partition number already exists */
  public static final int RETCODE_PART_LABEL_INVALID = 58; /* Partition label is illegal */
  public static final int RETCODE_PART_NODE_NONEXISTENT = 59; /* Host node nonexistent */
  public static final int RETCODE_PART_PORT_ID_INVALID = 60; /* Port id attribute invalid */
  public static final int RETCODE_PART_VOLUME_NONEXISTENT = 61; /* Logical volume nonexistent */
  public static final int RETCODE_PART_LUN_COLLISION = 62; /* Illegal logical unit number collision */
  public static final int RETCODE_PART_VOL_MAPPING_EXISTS = 63; /* Cannot map node to part via volume/lun pair already mapped to another volume. */
  public static final int RETCODE_PART_MAPPING_NONEXISTENT = 64; /* Node not mapped */
  public static final int RETCODE_PART_NO_HOSTPORTS = 65; /* Node has no hostPorts - cannot access Partition */
  /**
   * Codes 66 to 77 come from the code image download path. Only 66 reports that the transfer
   * succeeded.
   */
  public static final int RETCODE_IMAGE_TRANSFERRED = 66; /* The code image download was successful. */
  public static final int RETCODE_FILE_TOO_LARGE = 67; /* Transfer failed. File too large. */
  public static final int RETCODE_INVALID_OFFSET = 68;
  public static final int RETCODE_OVERRUN = 69; /* controller attempted to write past end of buffer */
  public static final int RETCODE_INVALID_CHUNKSIZE = 70;
  public static final int RETCODE_INVALID_TOTALSIZE = 71;
  public static final int RETCODE_DOWNLOAD_NOT_PERMITTED = 72; /* download not permmitted */
  public static final int RETCODE_SPAWN_ERROR = 73; /* error spawning download agent */
  public static final int RETCODE_VOLTRANSFER_ERROR = 74; /* error executing volTransfer */
  public static final int RETCODE_INVALID_DLSTATE = 75; /* invalid state for this download */
  public static final int RETCODE_CACHECONFIG_ERROR = 76; /* error configuring cache after download */
  public static final int RETCODE_DOWNLOAD_IN_PROGRESS = 77; /* operation not permitted during download */
  public static final int RETCODE_DRIVE_NOT_OPTIMAL = 78; /* Requested operation failed due to drive not optimal */
  public static final int RETCODE_DRIVE_REMOVED = 79; /* Drive removed during operation */
  public static final int RETCODE_DUPLICATE_DRIVES = 80;
  public static final int RETCODE_NUMDRIVES_ADDITIONAL = 81; /* Creation failed - not enough drives in additional Trays. */
  public static final int RETCODE_NUMDRIVES_GROUP = 82; /* delete error - not enough drives in the group */
  public static final int RETCODE_DRIVE_TOO_SMALL = 83; /* Drive capacity is too small */
  public static final int RETCODE_CAPACITY_CONSTRAINED = 84; /* Operation failed because capacity would exceed the available envelope */
  public static final int RETCODE_MAX_VOLUMES_EXCEEDED = 85; /* Operation reached max number of volumes */
  public static final int RETCODE_PART_IS_UTM_LUN = 86;
  public static final int RETCODE_SOME_SPARES_TOO_SMALL = 87;
  public static final int RETCODE_SPARES_SMALL_UNASSIGNED = 88; /* A hot spare drive was smaller than was required, but was unassigned anyway. */
  public static final int RETCODE_TOO_MANY_PARTITIONS = 89; /* Attempt to create a partition while the storage-partition limit was reached */
  public static final int RETCODE_PARITY_SCAN_IN_PROGRESS = 90;
  public static final int RETCODE_INVALID_SAFE_ID = 91; /* an unspecified problem with the requester's safeId */
  public static final int RETCODE_INVALID_SAFE_KEY = 92; /* an unspecified problem with the safeKey */
  public static final int RETCODE_INVALID_SAFE_CAPABILITY = 93; /* an unspecified problem with the safeCapability */
  public static final int RETCODE_INVALID_SAFE_VERSION = 94; /* an unspecified problem with the requester's safe version */
  public static final int RETCODE_PARTITIONS_DISABLED = 95; /* Partitioning has been disabled, and partition Mappings are not allowed */
  public static final int RETCODE_DRIVE_DOWNLOAD_FAILED = 96;
  public static final int RETCODE_ESM_DOWNLOAD_FAILED = 97;
  public static final int RETCODE_ESM_PARTIAL_UPDATE = 98;
  public static final int RETCODE_UTM_CONFLICT = 99;
  /**
   * RETCODE_NO_VOLUMES (100) is reported on its own, separately from the per-volume codes 10, 17,
   * 34 and 37.
   */
  public static final int RETCODE_NO_VOLUMES = 100; /* There are no volumes configured on this subsystem */
  public static final int RETCODE_AUTH_FAIL_READPASSWORD = 101; /* Client provided an invalid password in an attempt to lower the rank */

}
