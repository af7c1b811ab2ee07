package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * Counted array of PortInfo. On the wire it is a four-byte element count followed by each
 * element's own encoding, in array order.
 */
public class PortInfoList implements XDRType, SYMbolAPIConstants
{


  /**
   * Public constructor
   */
  public PortInfoList()
  {
  }
  /**
   * Public constructor which allows initialization
   * with other instance variables
   */
  public PortInfoList(PortInfoList source)
  {
    // The copy shares the same array object as the source, so changing an element through either
    // one shows in both.
    ports = source.ports ;
  }

  /**
   * Get method for PortInfoList.ports
   */
  public PortInfo[] getPorts()
  {
    return ports ;
  }

  /**
   * Set method for PortInfoList.ports
   */
  public void setPorts(PortInfo[] ports)
  {
    this.ports = ports ;
  }

  /**
   * Unpacks data from an XDR stream
   *
   * @param  xdr   xdr input stream
   * @return none
   */
  public void xdrDecode(XDRInputStream xdr) throws RPCError
  {
    // The count is taken as read. Zero gives an empty array, not null, and a negative count makes
    // the allocation throw.
    int ports_length = xdr.getInt();
    ports = new PortInfo[ports_length] ;
    for (int i=0; i<ports_length; i++)
    {
      ports[i] = new PortInfo() ;
      ports[i].xdrDecode(xdr) ;
    }
  }

  /**
   * Packs data into an XDR stream
   *
   * @param  xdr  xdr output stream
   * @return none
   */
  public void xdrEncode(XDROutputStream xdr) throws RPCError
  {
    // A null array is written as count zero, so after decoding it comes back as an empty array.
    int ports_length = (ports == null) ? 0 : ports.length;
    xdr.putInt(ports_length);
    for (int i=0; i<ports_length; i++)
    {
      ports[i].xdrEncode(xdr) ;
    }
  }


  private PortInfo
    ports[];

}
