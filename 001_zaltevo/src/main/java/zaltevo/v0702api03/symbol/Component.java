package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/***
 * A physical component of a tray: fan, battery, power supply, temperature
 * sensor, ESM, UPS, minihub or GBIC.
 *
 * componentRef      = reference to this component.
 * status            = current status of the component.
 * physicalLocation  = tray and slot the component is in.
 * componentData     = type of the component and its type-specific data.
 */
public class Component implements XDRType, SYMbolAPIConstants {

  private ComponentRef componentRef = new ComponentRef();
  private ComponentStatus status = new ComponentStatus();
  private Location physicalLocation = new Location();
  private ComponentTypeData componentData = new ComponentTypeData();
  private byte[] reserved1 = new byte[12];
  private byte[] reserved2;  // opaque<>

  public Component() {}

  public Component(Component inp) {
    this.componentRef = inp.componentRef;
    this.status = inp.status;
    this.physicalLocation = inp.physicalLocation;
    this.componentData = inp.componentData;
    this.reserved1 = inp.reserved1;
    this.reserved2 = inp.reserved2;
  }

  public ComponentRef getComponentRef() { return this.componentRef; }

  public ComponentStatus getStatus() { return this.status; }

  public Location getPhysicalLocation() { return this.physicalLocation; }

  public ComponentTypeData getComponentData() { return this.componentData; }

  public void xdrDecode(XDRInputStream in) throws RPCError {
	this.componentRef.xdrDecode(in);
	this.status.xdrDecode(in);
	this.physicalLocation.xdrDecode(in);
	this.componentData.xdrDecode(in);
	this.reserved1 = in.getFixedOpaque(12);
	this.reserved2 = in.getVariableOpaque();
  }

  public void xdrEncode(XDROutputStream out) throws RPCError {
	this.componentRef.xdrEncode(out);
	this.status.xdrEncode(out);
	this.physicalLocation.xdrEncode(out);
	this.componentData.xdrEncode(out);
	out.putFixedOpaque(this.reserved1, 12);
	out.putVariableOpaque(this.reserved2);
  }

}
