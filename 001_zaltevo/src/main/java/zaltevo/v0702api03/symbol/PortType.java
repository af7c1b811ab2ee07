package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * Enumerated port type sent as one four-byte integer. Any number received is stored unchanged,
 * even one not named below.
 */
public class PortType implements XDRType, SYMbolAPIConstants
{

  /**
   * Public PortType constructor
   */
  public PortType()
  {
  }

  /**
   * Public PortType constructor for common values
   */
  public PortType(int value)
  {
    this.value = value ;
  }

  /**
   * Public PortType constructor which allows
   * initialization with other object types
   */
  public PortType(PortType source)
  {
    value = source.value ;
  }

  /**
   * Get method for PortType.value
   */
  public int getValue()
  {
    return value ;
  }

  /**
   * Set method for PortType.value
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
   * The value is 0 until set, and 0 names no port type here.
   */
  public static final int PORT_TYPE_GBIC = 1;
  public static final int PORT_TYPE_DB9 = 2;

}
