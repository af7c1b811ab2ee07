package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class ControllerGBICType implements XDRType, SYMbolAPIConstants
{
  /**
   * Only 1 and 2 are named. value is never checked, so any int decodes and encodes unchanged. The
   * default 0 matches neither constant.
   */
  public static final int CONTROLLER_GBIC_TYPE_HOSTSIDE    = 1;
  public static final int CONTROLLER_GBIC_TYPE_DRIVESIDE   = 2;


  private int value;

  /**
   * Constructs a new initialized Controller GBIC Type object.
   */
  public ControllerGBICType()
  {
    super();
  }

  /**
   * Constructs a new initialized Controller GBIC Type object from another Controller GBIC Type object.
   *
   * @param controllerGBICType the original ControllerGBICType object
   */

  public ControllerGBICType                      (ControllerGBICType controllerGBICType)
  {
    super();
    this.value = controllerGBICType.value;
  }

  /**
   * Constructs a new initialized Controller GBIC Type object.
   *
   * @param value the integer value of the ControllerGBICType
   */
  public ControllerGBICType(int value)
  {
    super();
    this.value = value;
  }

  public int getValue()
  {
    return value;
  }

  public void setValue(int value)
  {
    this.value = value;
  }


  /**
   * DECODE: Extract a Controller GBIC Type data object from the XDR byte stream.
   *
   *  @param in a XDR byte stream.
   *  @throws RPCError on byte extraction error.
   */
   public void xdrDecode(XDRInputStream in) throws RPCError
   {
    // The whole type is one int on the wire, read and written without range checks.
    value = in.getInt();
   }

  /**
   * ENCODE: Load a Controller GBIC Type data object into a XDR byte stream.
   *
   *  @param out a XDR byte stream.
   *  @throws RPCError on encode failure.
   */
   public void xdrEncode(XDROutputStream out) throws RPCError
   {
    out.putInt(value);
   }

}
