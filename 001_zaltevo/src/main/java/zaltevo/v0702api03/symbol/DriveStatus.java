/*
 * Wraps a drive status code as a single XDR int, with named constants 1 to 3. Nothing checks the
 * value against those constants. The no-argument constructor leaves it at 0, which matches none of
 * them, until xdrDecode or setValue sets it.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class DriveStatus implements XDRType, SYMbolAPIConstants {

  public static final int DRIVE_STAT_OPTIMAL = 1;
  public static final int DRIVE_STAT_FAILED = 2;   
  public static final int DRIVE_STAT_REPLACED = 3;

  private int value;

  public DriveStatus() {}
  
  public DriveStatus(int inp) { this.value = inp; }  
  
  public DriveStatus(DriveStatus inp) { this.value = inp.value; }  
 
  public int getValue() { return this.value; } 
  
  public void setValue(int inp) { this.value = inp; }
      
  public void xdrDecode(XDRInputStream in) throws RPCError {

    this.value = in.getInt();

  }
    
  public void xdrEncode(XDROutputStream out) throws RPCError {

    out.putInt(this.value);

  }
  
}
