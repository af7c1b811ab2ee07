package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class ControllerStatus implements XDRType, SYMbolAPIConstants
{
  /**
   * Only 1 to 3 are named, but value is never checked against them. A default-constructed status
   * holds 0, so a new Controller encodes status 0 until it is decoded or set.
   */
  public static final int CONT_STAT_OPTIMAL                       = 1;
  public static final int CONT_STAT_FAILED                        = 2;
  public static final int CONT_STAT_REMOVED                       = 3;

  private int value;

  /**
   * Constructs a new initialized Controller Status Data Object.
   */
  public ControllerStatus()
  {
    super();
  }

  /**
   * CONstructs a new initialized Controller Status Data Object.
   *
   * @param value the int value of the ControllerStatus object.
   */
  public ControllerStatus(int value)
  {
    super();
    this.value = value;
  }

  /**
   * Constructs a new initialized Controller Status from another Controller Status object.
   *
   * @param status the original ControllerStatus object.
   */
  public ControllerStatus(ControllerStatus status)
  {
    super();
    this.value = status.value;
  }

  /**
   * Returns the value.
   *
   * @return the value
   */
  public int getValue()
  {
    return value;
  }


  /**
   * Sets the value.
   *
   * @param value the value to set
   */
  public void setValue(int value)
  {
    this.value = value;
  }

  /**
   * DECODE: Extract a Controller Status data object from the XDR byte stream.
   *
   * @param in a XDR byte input stream
   *
   * @throws RPCError on decode failure
   */
  public void xdrDecode(XDRInputStream in) throws RPCError
  {
    // One int on the wire. Any value read is stored as is, including values outside the named
    // constants.
    value = in.getInt();
  }

  /**
   * ENCODE: Load a Controller Status data object into a XDR byte stream.
   *
   * @param out a XDR byte output stream.
   *
   * @throws RPCError on encode failure
   */
  public void xdrEncode(XDROutputStream out) throws RPCError
  {
    out.putInt(value);
  }
}
