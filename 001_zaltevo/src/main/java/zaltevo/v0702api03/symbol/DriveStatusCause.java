/*
 * Wraps the cause behind a drive's status as one XDR int, with named constants 1 to 4 for the
 * known causes. Any int is accepted and sent unchanged. A new instance holds 0, which matches no
 * constant, until it is decoded or set.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class DriveStatusCause implements XDRType, SYMbolAPIConstants {

   public static final int DRIVE_CAUSE_NONE = 1;
   public static final int DRIVE_CAUSE_USER_OP = 2;
   public static final int DRIVE_CAUSE_WRITE_OP = 3;
   public static final int DRIVE_CAUSE_UNCERTIFIED = 4;

  private int value;

  public DriveStatusCause() {}
  
  public DriveStatusCause(int inp) { this.value = inp; } 
  
  public DriveStatusCause(DriveStatusCause inp) { this.value = inp.value; } 
  
  public int getValue() { return this.value; } 
 
  public void setValue(int inp) { this.value = inp; }      
  
  public void xdrDecode(XDRInputStream in) throws RPCError { 

    this.value = in.getInt();
    
  } 
    
  public void xdrEncode(XDROutputStream out) throws RPCError {

    out.putInt(this.value); 

  }
  
}
