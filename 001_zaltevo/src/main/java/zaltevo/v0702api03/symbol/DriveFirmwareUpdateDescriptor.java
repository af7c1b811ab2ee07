/*
 * Names one drive, a mode-select flag and a firmware update descriptor as a unit for XDR transfer.
 * Encoding writes the drive reference, then the flag, then the descriptor. Decoding reads them
 * back in the same order into the objects created with the instance.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class DriveFirmwareUpdateDescriptor implements XDRType, SYMbolAPIConstants {

   private DriveRef driveRef = new DriveRef();
   private boolean modeSelectFile;
   private FirmwareUpdateDescriptor firmwareUpdateDescriptor = new FirmwareUpdateDescriptor();   

   public DriveFirmwareUpdateDescriptor() {}
 
   /**
    * Shallow copy: the drive reference and firmware descriptor are shared with inp, not
    * duplicated.
    */
   public DriveFirmwareUpdateDescriptor(DriveFirmwareUpdateDescriptor inp) {

     this.driveRef = inp.driveRef;
     this.modeSelectFile = inp.modeSelectFile;
     this.firmwareUpdateDescriptor = inp.firmwareUpdateDescriptor;

     }
         
   public DriveRef getDriveRef() { return this.driveRef; }   

   public FirmwareUpdateDescriptor getFirmwareUpdateDescriptor()
     { return this.firmwareUpdateDescriptor; }
  
   public boolean getModeSelectFile() { return this.modeSelectFile; }

   public void setDriveRef(DriveRef inp) { this.driveRef = inp; }

   public void setFirmwareUpdateDescriptor(FirmwareUpdateDescriptor inp){
     this.firmwareUpdateDescriptor = inp; }

   public void setModeSelectFile(boolean inp) { this.modeSelectFile = inp; }      
   
   /**
    * Order must match xdrEncode: drive reference, boolean flag, then descriptor; each nested
    * decode advances the stream for the next.
    */
   public void xdrDecode(XDRInputStream in) throws RPCError {

     this.driveRef.xdrDecode(in);
     this.modeSelectFile = in.getBoolean();
     this.firmwareUpdateDescriptor.xdrDecode(in);

   }
    
   public void xdrEncode(XDROutputStream out) throws RPCError {

     this.driveRef.xdrEncode(out);
     out.putBoolean(this.modeSelectFile);
     this.firmwareUpdateDescriptor.xdrEncode(out);

   }
  
}
