/*
 * Pairs a controller reference with a port id, XDR-coded in that order: the controller reference's
 * own encoding first, then one int.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class SAPortGetDescriptor implements XDRType, SYMbolAPIConstants {

  public SAPortGetDescriptor(){}
  /**
   * The ControllerRef object is shared with o, not duplicated, so decoding into either copy
   * changes both.
   */
  public SAPortGetDescriptor(SAPortGetDescriptor o) {
    controllerRef = o.controllerRef;
    portId = o.portId;
  } 
  
  /**
   * Must stay non-null, because both coding methods call into it directly.
   */
  private ControllerRef controllerRef = new ControllerRef();
  private int portId;

  
  public ControllerRef getControllerRef() {
    return controllerRef;
  }
  
  public int getPortId() {
    return portId;
  }
  
  public void setControllerRef(ControllerRef controllerRef) {
    this.controllerRef = controllerRef;
  }
  
  public void setPortId(int portId) {
    this.portId = portId;
  }
    

  public void xdrDecode(XDRInputStream _xdrIS_) throws RPCError {
    controllerRef.xdrDecode(_xdrIS_);
    portId = _xdrIS_.getInt();
  }

  public void xdrEncode(XDROutputStream _xdrOS_) throws RPCError {
    controllerRef.xdrEncode(_xdrOS_);
    _xdrOS_.putInt(portId);
  }
}
