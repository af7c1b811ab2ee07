/*
 * Wraps a single variable-length byte array as an XDR value, read and written through the stream's
 * variable-opaque calls.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class SAIdentifier implements XDRType, SYMbolAPIConstants {

  public SAIdentifier(){}
  /**
   * The copy holds the same byte array as o, so changing its bytes in place is seen through both
   * objects.
   */
  public SAIdentifier(SAIdentifier o) {
    worldWideName = o.worldWideName;
  } 
  
  private byte[] worldWideName;

  
  public byte[] getWorldWideName() {
    return worldWideName;
  }
  
  public void setWorldWideName(byte[] worldWideName) {
    this.worldWideName = worldWideName;
  }
    

  public void xdrDecode(XDRInputStream _xdrIS_) throws RPCError {
    worldWideName = _xdrIS_.getVariableOpaque();
  }

  public void xdrEncode(XDROutputStream _xdrOS_) throws RPCError {
    _xdrOS_.putVariableOpaque(worldWideName);
  }
}
