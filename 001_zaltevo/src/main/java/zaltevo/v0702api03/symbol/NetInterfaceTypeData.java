package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/***
 * The netInterfaceTypeData provides a mechanism for passing a different
 * struct description for each different type of physical layer being described.
 *
 * netInterfaceType    =  define which interface type this page is describing.
   ethernet            =  information necessary to access Ethernet LAN.

 */

public class NetInterfaceTypeData implements XDRType, SYMbolAPIConstants {

  /**
   * Acts as a tagged union. The type is always on the wire, and ethernet follows only for
   * NET_IF_ETHERNET.
   */
  private NetInterfaceType interfaceType = new NetInterfaceType();
  private EthernetInterfaceInfo ethernet = new EthernetInterfaceInfo();

/***
 * Construct a NetInterfaceTypeData object.
 */
  public NetInterfaceTypeData ()
  {
  }

  /***
   * Construct a NetInterfaceTypeData object by copying an existing
   * NetInterfaceTypeData.
   *
   * @param template the NetInterfaceTypeData to copy from.
   */
  public NetInterfaceTypeData (NetInterfaceTypeData template)
  {
    // The copy shares the type and ethernet objects with the template.
    interfaceType = template.interfaceType;
    ethernet = template.ethernet;
  }

  public EthernetInterfaceInfo getEthernet ()
  {
    return ethernet;
  }

  public NetInterfaceType getInterfaceType ()
  {
    return interfaceType;
  }

  public void setEthernet (EthernetInterfaceInfo ethernet)
  {
    this.ethernet = ethernet;
  }

  public void setInterfaceType (NetInterfaceType interfaceType)
  {
    this.interfaceType = interfaceType;
  }

  public void xdrDecode (XDRInputStream xdrIn)
      throws RPCError {

    interfaceType.xdrDecode(xdrIn);
    // For other types nothing more is read, and ethernet keeps its earlier contents.
    switch(interfaceType.getValue()) {
      case NetInterfaceType.NET_IF_ETHERNET:
        ethernet.xdrDecode(xdrIn);
        break;
    }
  }

  public void xdrEncode (XDROutputStream xdrOut)
      throws RPCError {

    interfaceType.xdrEncode(xdrOut);
    // With a type other than NET_IF_ETHERNET, ethernet is left out of the output even if it was
    // set.
    switch(interfaceType.getValue()) {
      case NetInterfaceType.NET_IF_ETHERNET:
        ethernet.xdrEncode(xdrOut);
        break;
    }
  }
}
