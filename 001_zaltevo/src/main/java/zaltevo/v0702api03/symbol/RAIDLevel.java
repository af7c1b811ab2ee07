package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * RAID level sent as one four-byte integer. Only 0, 1, 3 and 5 are named here, and other numbers
 * decode without complaint.
 */
public class RAIDLevel implements XDRType, SYMbolAPIConstants
{

  /**
   * Public RAIDLevel constructor
   */
  public RAIDLevel()
  {
  }

  /**
   * Public RAIDLevel constructor for common values
   */
  public RAIDLevel(int value)
  {
    this.value = value ;
  }

  /**
   * Public RAIDLevel constructor which allows
   * initialization with other object types
   */
  public RAIDLevel(RAIDLevel source)
  {
    value = source.value ;
  }

  /**
   * Get method for RAIDLevel.value
   */
  public int getValue()
  {
    return value ;
  }

  /**
   * Set method for RAIDLevel.value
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
    xdr.putInt((int)value);
  }


  private int
    value ;

  /**
   * RAID_ALL is the only negative value. It is written as a signed four-byte integer like the
   * rest.
   */
  public static final int RAID_ALL = -1;
  public static final int RAID0 = 0;
  public static final int RAID1 = 1;
  public static final int RAID3 = 3;
  public static final int RAID5 = 5;

}
