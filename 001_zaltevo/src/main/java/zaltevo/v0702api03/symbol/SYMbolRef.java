/*
 * Wraps an opaque reference token that goes on the wire as a fixed REF_BYTES (12) opaque, with no
 * length prefix.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class SYMbolRef
       implements XDRType, SYMbolAPIConstants
{
  private     byte[]     refToken;

  public SYMbolRef() { }

  /**
   * This shallow copy shares the token array with the source.
   */
  public SYMbolRef(SYMbolRef r) {
      this.refToken = r.refToken;
  }

  public byte[] getRefToken() {
      return refToken;
  }

  public void setRefToken(byte[] refToken) {
      this.refToken = refToken;
  }

  public void xdrDecode(XDRInputStream inStream) throws RPCError 
  {
      refToken = inStream.getFixedOpaque(REF_BYTES);   
  }

  public void xdrEncode(XDROutputStream outStream) throws RPCError   
  {
      // Writes exactly REF_BYTES bytes, so the record always takes the same number of bytes on the
      // wire.
      outStream.putFixedOpaque(refToken, REF_BYTES);
  }

}
