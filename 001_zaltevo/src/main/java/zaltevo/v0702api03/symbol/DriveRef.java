/*
 * Drive-specific reference type; its state and XDR handling come from SYMbolRef.
 */
package zaltevo.v0702api03.symbol;

public class DriveRef extends SYMbolRef {

  public DriveRef() {}
  
  public DriveRef(DriveRef inp) { super(inp); }

}
