/*
 * Wraps one status code that is sent as a single XDR int. The constants name the codes from 1 to
 * 7.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * The status of a tray component (fan, battery, power supply, ...).
 */
public class ComponentStatus implements XDRType, SYMbolAPIConstants {

  /**
   * A new object holds 0 until it is set or decoded, and 0 matches none of these constants.
   */
  public static final int COMPONENT_STAT_OPTIMAL = 1;
  public static final int COMPONENT_STAT_NEAR_EXPIRATION = 2;
  public static final int COMPONENT_STAT_NOMINAL_TEMP_EXCEEDED = 3;
  public static final int COMPONENT_STAT_MAX_TEMP_EXCEEDED = 4;
  public static final int COMPONENT_STAT_FAILED = 5;
  public static final int COMPONENT_STAT_UPS_ON_BATTERY = 6;
  public static final int COMPONENT_STAT_REMOVED = 7;

  private int value;

  public ComponentStatus() {}
  
  public int getValue() { return this.value; } 
  
  public void setValue(int inp) { this.value = inp; }
      
  public void xdrDecode(XDRInputStream in) throws RPCError {

    // Any int is accepted as it is, with no check against the constants above. Callers comparing
    // against them must allow for values outside 1 to 7.
    this.value = in.getInt();

  }
    
  public void xdrEncode(XDROutputStream out) throws RPCError {

    out.putInt(this.value);

  }
  
}
