package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/***
 * The minihubTypeData carries the minihub's type and, for host side
 * minihubs, the controller the minihub resides on.
 *
 * minihubType       = physical description (hostside/driveside) of the minihub.
   parentController  = Controller containing this minihub (hostside only).
 */

public class MinihubTypeData implements XDRType, SYMbolAPIConstants {

  /**
   * Acts as a tagged union. The type is always on the wire, and only MINIHUB_TYPE_HOSTSIDE is
   * followed by parentController. Every other value ends the struct after the type, including
   * driveside and 0.
   */
  private MinihubType minihubType = new MinihubType();
  private ControllerRef parentController = new ControllerRef();

/***
 * Construct a MinihubTypeData object.
 */
  public MinihubTypeData ()
  {
  }

  /***
   * Construct a MinihubTypeData object by copying an existing MinihubTypeData.
   *
   * @param template the MinihubTypeData to copy from.
   */
  public MinihubTypeData (MinihubTypeData template)
  {
    minihubType = template.minihubType;
    parentController = template.parentController;
  }

  public MinihubType getMinihubType ()
  {
    return minihubType;
  }

  public ControllerRef getParentController ()
  {
    return parentController;
  }

  public void setMinihubType (MinihubType minihubType)
  {
    this.minihubType = minihubType;
  }

  public void setParentController (ControllerRef parentController)
  {
    this.parentController = parentController;
  }

  public void xdrDecode (XDRInputStream xdrIn)
      throws RPCError {

    minihubType.xdrDecode(xdrIn);
    // For any value other than hostside, nothing more is read, and parentController keeps whatever
    // it held before.
    switch(minihubType.getValue()) {
      case MinihubType.MINIHUB_TYPE_HOSTSIDE:
        parentController.xdrDecode(xdrIn);
        break;
    }
  }

  public void xdrEncode (XDROutputStream xdrOut)
      throws RPCError {

    minihubType.xdrEncode(xdrOut);
    // A hostside type with no parentController set sends the default-constructed ControllerRef.
    // Any other type drops parentController from the output even if it was set.
    switch(minihubType.getValue()) {
      case MinihubType.MINIHUB_TYPE_HOSTSIDE:
        parentController.xdrEncode(xdrOut);
        break;
    }
  }
}
