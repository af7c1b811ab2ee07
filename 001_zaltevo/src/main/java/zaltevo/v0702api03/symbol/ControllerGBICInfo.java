package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * Wire layout in order: the type as an int, the parent controller reference, the channel int, 12
 * fixed reserved bytes, then length-prefixed reserved bytes.
 */
public class ControllerGBICInfo implements XDRType, SYMbolAPIConstants
{
  private ControllerGBICType controllerGBICType;
  private ControllerRef      parentController;
  private int                channel;
  private byte               reserved1[];
  private byte               reserved2[];

  /**
   * Constructs a new initialized Controller GBIC Info data object.
   */
  public ControllerGBICInfo()
  {
    super();
    // Created here because xdrDecode fills them in place. reserved1 and reserved2 stay null until
    // decoded or set.
    controllerGBICType = new ControllerGBICType();
    parentController   = new ControllerRef();
  }

  /**
   * Constructs a new initialized Controller GBIC Info data object from another Controller GBIC Info object
   *
   * @param controllerGBICInfo the original controller GBIC Info object.
   */
  public ControllerGBICInfo(ControllerGBICInfo controllerGBICInfo)
  {
    super();
    // This is a shallow copy. The type, the parent reference and the reserved arrays are shared
    // with the source object.
    controllerGBICType = controllerGBICInfo.controllerGBICType;
    parentController   = controllerGBICInfo.parentController;
    channel            = controllerGBICInfo.channel;
    reserved1          = controllerGBICInfo.reserved1;
    reserved2          = controllerGBICInfo.reserved2;
  }

  public int getChannel()
  {
    return channel;
  }

  public ControllerGBICType getControllerGBICType()
  {
    return controllerGBICType;
  }

  public ControllerRef getParentController()
  {
    return parentController;
  }

  public byte[] getReserved1()
  {
    return reserved1;
  }

  public byte[] getReserved2()
  {
    return reserved2;
  }

  public void setChannel(int channel)
  {
    this.channel = channel;
  }

  public void setControllerGBICType(ControllerGBICType controllerGBICType)
  {
    this.controllerGBICType = controllerGBICType;
  }

  public void setParentController(ControllerRef parentController)
  {
    this.parentController = parentController;
  }

  public void setReserved1(byte[] reserved1)
  {
    this.reserved1 = reserved1;
  }

  public void setReserved2(byte[] reserved2)
  {
    this.reserved2 = reserved2;
  }


  /**
   * DECODE: Extract a Controller GBIC Info data object from the XDR byte stream.
   *
   *  @param in a XDR byte stream.
   *  @throws RPCError on byte extraction error.
   */
   public void xdrDecode(XDRInputStream in) throws RPCError
   {
    controllerGBICType.xdrDecode(in);
    parentController.xdrDecode(in);
    channel   = in.getInt();
    // Read as exactly 12 bytes with no length prefix. This must match putFixedOpaque(reserved1,
    // 12) in xdrEncode.
    reserved1 = in.getFixedOpaque(12);
    reserved2 = in.getVariableOpaque();
   }

  /**
   * ENCODE: Load a Controller GBIC Info data object into a XDR byte stream.
   *
   *  @param out a XDR byte stream.
   *  @throws RPCError on encode failure.
   */
   public void xdrEncode(XDROutputStream out) throws RPCError
   {
    controllerGBICType.xdrEncode(out);
    parentController.xdrEncode(out);
    out.putInt(channel);
    // The 12 must equal the count read in xdrDecode.
    out.putFixedOpaque(reserved1, 12);
    out.putVariableOpaque(reserved2);
   }
}
