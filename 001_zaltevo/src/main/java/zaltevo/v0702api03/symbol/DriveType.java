/*
 * Holds the drive interface kind as one XDR int, with constants 1 to 3. DriveTypeData reads this
 * value to choose which address record follows it on the stream. A default instance holds 0, which
 * matches no constant.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class DriveType implements XDRType, SYMbolAPIConstants {

   public static final int DRIVE_TYPE_SCSI = 1;
   public static final int DRIVE_TYPE_FIBRE = 2;
   public static final int DRIVE_TYPE_UNKNOWN = 3;

  private int value;

  public DriveType() {}

  public DriveType(int inp) { this.value = inp; }
 
  public DriveType(DriveType inp) { this.value = inp.value; }

  public int getValue() { return this.value;}

  public void setValue(int inp) { this.value = inp; }

  public void xdrDecode(XDRInputStream in) throws RPCError {

    this.value = in.getInt();
    
  }
    
  public void xdrEncode(XDROutputStream out) throws RPCError {

    out.putInt(this.value);

  }
  
}
