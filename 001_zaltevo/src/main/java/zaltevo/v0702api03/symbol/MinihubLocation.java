package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/***
* Contains information to physically locate a minihub.
*
* minihubType        = Physical description (hostside or driveside)
*                      of the minihub being located.
* channel            = Channel id of the minihub.
*
* controllerSlot     = Slot of the controller the minihub belongs to.
*
*/


public class MinihubLocation implements XDRType, SYMbolAPIConstants {
  /**
   * Wire layout is minihubType, channel and then controllerSlot, each a 4-byte int. Decode and
   * encode must keep this order.
   */
  private MinihubType minihubType = new MinihubType();
  private int channel;
  private int controllerSlot;

  /***
   * Construct a MinihubLocation object.
   *
   */
  public MinihubLocation ()
  {
  }
  
  /***
   * Construct a MinihubLocation object by copying an existing MinihubLocation.
   *
   * @param template the MinihubLocation to copy from.
   */
  public MinihubLocation (MinihubLocation template)
  {
    // The copy shares the same MinihubType object with the template, so decoding into either one
    // changes the type that both see.
    minihubType = template.minihubType;
    channel = template.channel;
    controllerSlot = template.controllerSlot;
  }
  
  public int getChannel ()
  {
    return channel;
  }
  
  public int getControllerSlot ()
  {
    return controllerSlot;
  }
  
  public MinihubType getMinihubType ()
  {
    return minihubType;
  }
  
  public void setChannel (int channel)
  {
    this.channel = channel;
  }
  
  public void setControllerSlot (int controllerSlot)
  {
    this.controllerSlot = controllerSlot;
  }
  public void setMinihubType (MinihubType minihubType)
  {
    this.minihubType = minihubType;
  }
  
  /**
   * Reads into the existing minihubType instead of replacing it.
   */
  public void xdrDecode (XDRInputStream xdrIn) throws RPCError
  {
    minihubType.xdrDecode(xdrIn);
    channel = xdrIn.getInt();
    controllerSlot = xdrIn.getInt();
  }
  
  public void xdrEncode (XDROutputStream xdrOut) throws RPCError
  {
    minihubType.xdrEncode(xdrOut);
    xdrOut.putInt(channel);
    xdrOut.putInt(controllerSlot);
  }
}
