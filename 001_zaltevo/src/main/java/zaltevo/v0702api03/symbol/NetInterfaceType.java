package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/***
 * The netInterfaceType describes the physical layer of the network interface.
 *
 * netInterfaceType  = entry to correctly select which network interface is being described.
 */
public class NetInterfaceType implements XDRType, SYMbolAPIConstants {

    /**
     * This is the only interface type with a body in NetInterfaceTypeData. Any other value is sent
     * with no interface data after it.
     */
    public static final int NET_IF_ETHERNET = 1;

    /**
     * Any int is accepted. A no-arg instance holds 0, which matches no constant.
     */
    private int value;

    /***
     * Construct a NetInterfaceType object.
     */
    public NetInterfaceType ()
    {
    }

  /***
 * Construct a NetInterfaceType object from a value.
 *
 * @param value the enum of type netInterfaceType
 */
public NetInterfaceType (int value)
    {
      this.value = value;
    }

    /***
     * Construct a NetInterfaceType object by copying an existing NetInterfaceType.
     *
     * @param template the NetInterfaceType to copy from.
     */
    public NetInterfaceType (NetInterfaceType template)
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
            throws RPCError {

        value = xdrIn.getInt();
    }

    public void xdrEncode (XDROutputStream xdrOut)
            throws RPCError {

        xdrOut.putInt(value);
    }

}
