/*
 * Records a drive that lost redundancy, an int channel number and a reference to a failed ESM
 * component for XDR transfer. The three fields go onto the stream in that order and are read back
 * in the same order, with the references decoded into objects made at construction.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class DriveLostRedundancyFailure implements XDRType, SYMbolAPIConstants {

    private DriveRef driveLostRedundancy = new DriveRef();
    private int workingChannel;
    private ComponentRef failedEsm = new ComponentRef();
  
  public DriveLostRedundancyFailure() {}

  /**
   * Shares the two reference objects with inp, so the copy is shallow.
   */
  public DriveLostRedundancyFailure(DriveLostRedundancyFailure inp) {

    this.driveLostRedundancy = inp.driveLostRedundancy;
    this.workingChannel = inp.workingChannel;
    this.failedEsm = inp.failedEsm;

  }

  public DriveRef getDriveLostRedundancy() 
    { return this.driveLostRedundancy; }
 
  public ComponentRef getFailedEsm() { return this.failedEsm; }
 
  public int getWorkingChannel() { return this.workingChannel; }

  public void setDriveLostRedundancy(DriveRef inp) 
    { this.driveLostRedundancy = inp; }

  public void setFailedEsm(ComponentRef inp) { this.failedEsm = inp; }

  public void setWorkingChannel(int inp) {this.workingChannel = inp;}

  /**
   * Reads the drive reference, then a 4-byte int channel, then the component reference, matching
   * xdrEncode.
   */
  public void xdrDecode(XDRInputStream in) throws RPCError {

    this.driveLostRedundancy.xdrDecode(in);
    this.workingChannel = in.getInt();
    this.failedEsm.xdrDecode(in);

  }
     
  public void xdrEncode(XDROutputStream out) throws RPCError {

    this.driveLostRedundancy.xdrEncode(out);
    out.putInt(this.workingChannel);
    this.failedEsm.xdrEncode(out);

  }
  
}
