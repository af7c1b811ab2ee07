package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * Enumerated status sent as one four-byte integer. Decoding keeps whatever number arrives,
 * including numbers that match no constant below.
 */
public class PortStatus implements XDRType, SYMbolAPIConstants
{

  /**
   * Public PortStatus constructor
   */
  public PortStatus()
  {
  }

  /**
   * Public PortStatus constructor for common values
   */
  public PortStatus(int value)
  {
    this.value = value ;
  }

  /**
   * Public PortStatus constructor which allows
   * initialization with other object types
   */
  public PortStatus(PortStatus source)
  {
    value = source.value ;
  }

  /**
   * Get method for PortStatus.value
   */
  public int getValue()
  {
    return value ;
  }

  /**
   * Set method for PortStatus.value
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
   * A default-constructed instance holds 0 until set, and 0 matches neither constant.
   */
  public static final int PORT_STATUS_BYPASSED = 1;
  public static final int PORT_STATUS_NOT_BYPASSED = 2;

}
