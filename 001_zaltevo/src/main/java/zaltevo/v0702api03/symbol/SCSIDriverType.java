/*
 * Wraps one integer driver-type code that goes on the wire as a single XDR int; the constants at
 * the end name the codes 1 to 3.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class SCSIDriverType implements XDRType, SYMbolAPIConstants {

  public SCSIDriverType(){}
  public SCSIDriverType(int value) { 
    this.value = value; 
  } 
  public SCSIDriverType(SCSIDriverType o) {
    value = o.value;
  } 
  
  private int value;

  
  public int getValue() {
    return value;
  }
  
  public void setValue(int value) {
    this.value = value;
  }
    

  public void xdrDecode(XDRInputStream _xdrIS_) throws RPCError {
    value = _xdrIS_.getInt();
  }

  public void xdrEncode(XDROutputStream _xdrOS_) throws RPCError {
    _xdrOS_.putInt(value);
  }
  
  // CONSTANTS
  public static final int SCSI_SE = 1;
  /**
   * Nothing checks value against these constants, so decoding accepts any int and encoding writes
   * any int, including the 0 left by the no-argument constructor.
   */
  public static final int SCSI_HVD = 2;
  public static final int SCSI_LVD = 3;
}
