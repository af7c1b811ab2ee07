/*
 * Encodes drive address data as a union whose first member, the drive type, decides what follows.
 * A SCSI type is followed by one SCSI address record, a Fibre type by exactly two Fibre address
 * records, and any other value by nothing. Both branch fields are kept, but only the one chosen by
 * the type is read or written.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class DriveTypeData implements XDRType, SYMbolAPIConstants {

   private DriveType driveType = new DriveType();
   private FibreDriveAddressInfo [] fibre;
   private SCSIDriveAddressInfo scsi = new SCSIDriveAddressInfo();
  
  public DriveTypeData() {}

  /**
   * Shallow copy; the type object, fibre array and SCSI record are shared with inp.
   */
  public DriveTypeData(DriveTypeData inp) {

    this.driveType = inp.driveType;
    this.fibre = inp.fibre;
    this.scsi = inp.scsi;

  }
   
  public DriveType getDriveType() { return this.driveType; }

  public FibreDriveAddressInfo [] getFibre() { return this.fibre;}

  public SCSIDriveAddressInfo getScsi() { return this.scsi; }

  public void setDriveType(DriveType inp) { this.driveType = inp; }

  public void setFibre(FibreDriveAddressInfo [] inp) { this.fibre = inp; }

  public void setScsi(SCSIDriveAddressInfo inp) { this.scsi = inp; }

  public void xdrDecode(XDRInputStream in) throws RPCError {

     this.driveType.xdrDecode(in);
     // Branch by the just-decoded type: 1 reads one SCSI record, 2 reads two Fibre records, and
     // other values, including 3 and 0, read nothing more, leaving the other field as it was.
     switch (this.driveType.getValue()) {
     case DriveType.DRIVE_TYPE_SCSI: this.scsi.xdrDecode(in); break;
     case DriveType.DRIVE_TYPE_FIBRE:
       // Always replaced by a fresh two-element array, since the wire format for Fibre carries
       // exactly two entries.
       this.fibre = new FibreDriveAddressInfo[2];
       for (int i = 0; i < 2; i++) {
          this.fibre[i] = new FibreDriveAddressInfo();
          this.fibre[i].xdrDecode(in);
       }
       break;
     }

  }
     
  public void xdrEncode(XDROutputStream out) throws RPCError {

     this.driveType.xdrEncode(out);
     // Must use the same branches as xdrDecode; for the Fibre case the fibre array must hold at
     // least two non-null entries, otherwise a NullPointerException or
     // ArrayIndexOutOfBoundsException is thrown.
     switch (this.driveType.getValue()) {
     case DriveType.DRIVE_TYPE_SCSI: this.scsi.xdrEncode(out); break;
     case DriveType.DRIVE_TYPE_FIBRE:
       for (int i = 0; i < 2; i++) 
         this.fibre[i].xdrEncode(out);
       break;
     }

  }
  
}
