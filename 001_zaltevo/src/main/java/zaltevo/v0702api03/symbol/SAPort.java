/*
 * Describes one port as three nested references (the port itself, its port group and its
 * controller) plus an integer port id, moved through XDR in that order. The nested objects are
 * created up front because decoding fills them in place rather than replacing them.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class SAPort implements XDRType, SYMbolAPIConstants {

  public SAPort(){}
  /**
   * Copies references only, so the new SAPort shares its SAPortRef, SAPortGroupRef and
   * ControllerRef objects with o.
   */
  public SAPort(SAPort o) {
    saPortRef = o.saPortRef;
    saPortGroupRef = o.saPortGroupRef;
    controllerRef = o.controllerRef;
    portId = o.portId;
  } 
  
  private SAPortRef saPortRef = new SAPortRef();
  private SAPortGroupRef saPortGroupRef = new SAPortGroupRef();
  private ControllerRef controllerRef = new ControllerRef();
  private int portId;

  
  public ControllerRef getControllerRef() {
    return controllerRef;
  }
  
  public int getPortId() {
    return portId;
  }
  
  public SAPortGroupRef getSaPortGroupRef() {
    return saPortGroupRef;
  }
  
  public SAPortRef getSaPortRef() {
    return saPortRef;
  }
  
  public void setControllerRef(ControllerRef controllerRef) {
    this.controllerRef = controllerRef;
  }
  
  public void setPortId(int portId) {
    this.portId = portId;
  }
  
  public void setSaPortGroupRef(SAPortGroupRef saPortGroupRef) {
    this.saPortGroupRef = saPortGroupRef;
  }
  
  public void setSaPortRef(SAPortRef saPortRef) {
    this.saPortRef = saPortRef;
  }
    

  /**
   * Each nested decode consumes its own part of the stream before portId is read as the last int;
   * xdrEncode writes the same sequence.
   */
  public void xdrDecode(XDRInputStream _xdrIS_) throws RPCError {
    saPortRef.xdrDecode(_xdrIS_);
    saPortGroupRef.xdrDecode(_xdrIS_);
    controllerRef.xdrDecode(_xdrIS_);
    portId = _xdrIS_.getInt();
  }

  public void xdrEncode(XDROutputStream _xdrOS_) throws RPCError {
    saPortRef.xdrEncode(_xdrOS_);
    saPortGroupRef.xdrEncode(_xdrOS_);
    controllerRef.xdrEncode(_xdrOS_);
    _xdrOS_.putInt(portId);
  }
}
