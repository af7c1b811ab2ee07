/*
 * Records one SCSI interface's channel, ID, speed, driver type, width, part string, revision and
 * two reserved byte blocks, and serialises them to and from XDR. Encoding and decoding share one
 * fixed field order, with the nested SCSIDriverType taking its single int between speed and width.
 * The copy constructor shares the SCSIDriverType object and both byte arrays with its source, so
 * changing them in place affects both objects.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class SCSIInterfaceInfo implements XDRType, SYMbolAPIConstants {

  public SCSIInterfaceInfo(){}
  public SCSIInterfaceInfo(SCSIInterfaceInfo o) {
    channel = o.channel;
    scsiID = o.scsiID;
    speed = o.speed;
    scsiType = o.scsiType;
    width = o.width;
    part = o.part;
    revision = o.revision;
    reserved1 = o.reserved1;
    reserved2 = o.reserved2;
  } 
  
  private int channel;
  private int scsiID;
  private int speed;
  /**
   * Created up front because xdrDecode decodes into it in place; if it is null, both coding
   * methods throw NullPointerException.
   */
  private SCSIDriverType scsiType = new SCSIDriverType();
  private int width;
  private String part;
  private int revision;
  private byte[] reserved1;
  private byte[] reserved2;

  
  public int getChannel() {
    return channel;
  }
  
  public String getPart() {
    return part;
  }
  
  public byte[] getReserved1() {
    return reserved1;
  }
  
  public byte[] getReserved2() {
    return reserved2;
  }
  
  public int getRevision() {
    return revision;
  }
  
  public int getScsiID() {
    return scsiID;
  }
  
  public SCSIDriverType getScsiType() {
    return scsiType;
  }
  
  public int getSpeed() {
    return speed;
  }
  
  public int getWidth() {
    return width;
  }
  
  public void setChannel(int channel) {
    this.channel = channel;
  }
  
  public void setPart(String part) {
    this.part = part;
  }
  
  public void setReserved1(byte[] reserved1) {
    this.reserved1 = reserved1;
  }
  
  public void setReserved2(byte[] reserved2) {
    this.reserved2 = reserved2;
  }
  
  public void setRevision(int revision) {
    this.revision = revision;
  }
  
  public void setScsiID(int scsiID) {
    this.scsiID = scsiID;
  }
  
  public void setScsiType(SCSIDriverType scsiType) {
    this.scsiType = scsiType;
  }
  
  public void setSpeed(int speed) {
    this.speed = speed;
  }
  
  public void setWidth(int width) {
    this.width = width;
  }
    

  public void xdrDecode(XDRInputStream _xdrIS_) throws RPCError {
    channel = _xdrIS_.getInt();
    scsiID = _xdrIS_.getInt();
    speed = _xdrIS_.getInt();
    scsiType.xdrDecode(_xdrIS_);
    width = _xdrIS_.getInt();
    part = _xdrIS_.getString();
    revision = _xdrIS_.getInt();
    // reserved1 is a fixed 12-byte opaque and reserved2 is a variable-length opaque. They must
    // stay in this order, after revision, to match xdrEncode.
    reserved1 = _xdrIS_.getFixedOpaque(12);
    reserved2 = _xdrIS_.getVariableOpaque();
  }

  public void xdrEncode(XDROutputStream _xdrOS_) throws RPCError {
    _xdrOS_.putInt(channel);
    _xdrOS_.putInt(scsiID);
    _xdrOS_.putInt(speed);
    scsiType.xdrEncode(_xdrOS_);
    _xdrOS_.putInt(width);
    _xdrOS_.putString(part);
    _xdrOS_.putInt(revision);
    _xdrOS_.putFixedOpaque(reserved1, 12);
    _xdrOS_.putVariableOpaque(reserved2);
  }
}
