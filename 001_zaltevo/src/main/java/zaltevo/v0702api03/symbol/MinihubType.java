package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/** The physical description (hostside/driveside) of the minihub being described */

public class MinihubType implements XDRType, SYMbolAPIConstants {

    /***
     * hostside  = minihub is on the host side.
     * driveside = minihub is on the drive side.
     */
    public static final int MINIHUB_TYPE_HOSTSIDE = 1;
    public static final int MINIHUB_TYPE_DRIVESIDE = 2;

    /**
     * Any int is stored and sent unchanged. Values other than the two constants are not rejected,
     * and a no-arg instance holds 0, which matches neither constant.
     */
    private int value;

    /***
     * Construct a MinihubType object.
     *
     */
    public MinihubType ()
    {
    }

    /***
     * Construct a MinihubType object from a value.
     *
     * @param value the enum of type minihubType
     */
    public MinihubType (int value)
    {
      this.value = value;
    }
  /***
   * Construct a MinihubType object by copying an existing MinihubType.
   *
   * @param template the MinihubType to copy from.
   */
    public MinihubType (MinihubType template)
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

      // This value decides in MinihubTypeData whether a parent controller follows on the stream.
      value = xdrIn.getInt();
    }

    public void xdrEncode (XDROutputStream xdrOut)
        throws RPCError {

      xdrOut.putInt(value);
    }
}
