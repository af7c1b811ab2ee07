/*
 * Pairs a tray reference with a firmware update descriptor for XDR transfer. Encoding writes the
 * tray reference and then the descriptor. Decoding reads them in the same order into the objects
 * created at construction. The copy constructor and setters share references rather than
 * duplicating them.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class ESMFirmwareUpdateDescriptor implements XDRType, SYMbolAPIConstants {

   private TrayRef trayRef = new TrayRef();   
   private FirmwareUpdateDescriptor firmwareUpdateDescriptor = new FirmwareUpdateDescriptor();   

   public ESMFirmwareUpdateDescriptor() {}
 
   public ESMFirmwareUpdateDescriptor(ESMFirmwareUpdateDescriptor inp) {

     this.trayRef = inp.trayRef;
     this.firmwareUpdateDescriptor = inp.firmwareUpdateDescriptor;

  }
         
   public FirmwareUpdateDescriptor getFirmwareUpdateDescriptor() {
      return this.firmwareUpdateDescriptor; }
   
   public TrayRef getTrayRef() { return this.trayRef; }   
   

   public void setFirmwareUpdateDescriptor(FirmwareUpdateDescriptor inp){
     this.firmwareUpdateDescriptor = inp; }
 
   public void setTrayRef(TrayRef inp) { this.trayRef = inp; }      
   
   /**
    * Tray reference first, then descriptor; reversing this order in only one of the two methods
    * would misread the stream.
    */
   public void xdrDecode(XDRInputStream in) throws RPCError {

     this.trayRef.xdrDecode(in);
     this.firmwareUpdateDescriptor.xdrDecode(in);

  }
    
  public void xdrEncode(XDROutputStream out) throws RPCError {

     this.trayRef.xdrEncode(out);
     this.firmwareUpdateDescriptor.xdrEncode(out);

  }
  
}
