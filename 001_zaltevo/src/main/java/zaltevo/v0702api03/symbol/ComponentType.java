/*
 * Wraps one component type code that is sent as a single XDR int. The constants name the codes
 * from 1 to 8.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * The type of a tray component.
 */
public class ComponentType implements XDRType, SYMbolAPIConstants {

  public static final int COMPONENT_TYPE_FAN = 1;
  public static final int COMPONENT_TYPE_BATTERY = 2;
  public static final int COMPONENT_TYPE_POWER_SUPPLY = 3;
  public static final int COMPONENT_TYPE_TEMP_SENSOR = 4;
  public static final int COMPONENT_TYPE_ESM = 5;
  public static final int COMPONENT_TYPE_UPS = 6;
  public static final int COMPONENT_TYPE_MINIHUB = 7;
  public static final int COMPONENT_TYPE_GBIC = 8;

  private int value;

  public ComponentType() {}
  
  public int getValue() { return this.value; } 
  
  public void setValue(int inp) { this.value = inp; }
      
  public void xdrDecode(XDRInputStream in) throws RPCError {

    // The value is not checked against the constants. ComponentTypeData switches on it, so an
    // unknown code there simply selects no extra data.
    this.value = in.getInt();

  }
    
  public void xdrEncode(XDROutputStream out) throws RPCError {

    out.putInt(this.value);

  }
  
}
