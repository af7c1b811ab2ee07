/*
 * Decodes and encodes a union keyed on a ComponentType. The type is always written first, and for
 * a battery, ESM, minihub or GBIC one matching info record follows it. Decode and encode switch on
 * the same cases, so both sides of the stream stay aligned only while the two switches agree.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/***
 * The componentTypeData carries the component's type and, for batteries,
 * ESMs, minihubs and GBICs, the data that describes them.
 */
public class ComponentTypeData implements XDRType, SYMbolAPIConstants {

  /**
   * All arms are allocated up front so decoding can fill them in place. After decoding into a
   * reused object, the arms of other types keep their earlier contents.
   */
  private ComponentType componentType = new ComponentType();
  private BatteryInfo battery = new BatteryInfo();
  private ESMInfo esm = new ESMInfo();
  private MinihubInfo minihub = new MinihubInfo();
  private GBICInfo gbic = new GBICInfo();

  public ComponentTypeData() {}

  public ComponentType getComponentType() { return componentType; }

  public BatteryInfo getBattery() { return battery; }

  public ESMInfo getEsm() { return esm; }

  public MinihubInfo getMinihub() { return minihub; }

  public GBICInfo getGbic() { return gbic; }

  public void xdrDecode(XDRInputStream xdrIn) throws RPCError {
    componentType.xdrDecode(xdrIn);
    // Fan, power supply, temperature sensor and UPS (codes 1, 3, 4 and 6), and any unknown code,
    // read nothing after the type. For example, code 2 reads one BatteryInfo record.
    switch (componentType.getValue()) {
      case ComponentType.COMPONENT_TYPE_BATTERY:
        battery.xdrDecode(xdrIn);
        break;
      case ComponentType.COMPONENT_TYPE_ESM:
        esm.xdrDecode(xdrIn);
        break;
      case ComponentType.COMPONENT_TYPE_MINIHUB:
        minihub.xdrDecode(xdrIn);
        break;
      case ComponentType.COMPONENT_TYPE_GBIC:
        gbic.xdrDecode(xdrIn);
        break;
    }
  }

  public void xdrEncode(XDROutputStream xdrOut) throws RPCError {
    componentType.xdrEncode(xdrOut);
    // Writes only the arm selected by the current type. Data left in the other arms never reaches
    // the stream.
    switch (componentType.getValue()) {
      case ComponentType.COMPONENT_TYPE_BATTERY:
        battery.xdrEncode(xdrOut);
        break;
      case ComponentType.COMPONENT_TYPE_ESM:
        esm.xdrEncode(xdrOut);
        break;
      case ComponentType.COMPONENT_TYPE_MINIHUB:
        minihub.xdrEncode(xdrOut);
        break;
      case ComponentType.COMPONENT_TYPE_GBIC:
        gbic.xdrEncode(xdrOut);
        break;
    }
  }

}
