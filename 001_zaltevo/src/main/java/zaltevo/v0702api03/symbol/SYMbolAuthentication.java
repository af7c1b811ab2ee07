/*
 * Holds the authentication record and converts it to and from XDR in a fixed order: client IP int,
 * array identifier, 64-bit config generation, then a 20-byte fixed opaque digest. Decode and
 * encode must keep this same order.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class SYMbolAuthentication 
       implements XDRType, SYMbolAPIConstants
{
  private     int             clientIp;
  private     SAIdentifier    arrayId;
  private     long            configGeneration;
  private     byte[]          digest;

  public SYMbolAuthentication() { 
      arrayId         = new SAIdentifier();
  }

  /**
   * This is a shallow copy: arrayId and the digest array are shared with the source, so changing
   * one object changes the other.
   */
  public SYMbolAuthentication(SYMbolAuthentication source) {
      this.clientIp         = source.clientIp;
      this.arrayId          = source.arrayId;
      this.configGeneration = source.configGeneration;
      this.digest           = source.digest;
  }

  public SAIdentifier getArrayId() {
      return this.arrayId;
  }

  public int getClientIp() {
      return this.clientIp;
  }

  public long getConfigGeneration() {
      return this.configGeneration;
  }

  public byte[] getDigest() {
      return this.digest;
  }

  public void setArrayId(SAIdentifier arrayId) {
      this.arrayId = arrayId;
  }

  public void setClientIp(int clientIp) {
      this.clientIp = clientIp;
  }

  public void setConfigGeneration(long configGeneration) {
      this.configGeneration = configGeneration;
  }

  public void setDigest(byte[] digest) {
      this.digest = digest;
  }



  public void xdrDecode(XDRInputStream ins) throws RPCError {
      clientIp = ins.getInt();
      // Decodes into the existing arrayId object, so it must not be null, and any copy sharing it
      // sees the new values.
      arrayId.xdrDecode(ins);
      configGeneration = ins.getLong();
      digest = ins.getFixedOpaque(20);
  }

  public void xdrEncode(XDROutputStream outs) throws RPCError {
      outs.putInt(clientIp);
      arrayId.xdrEncode(outs);
      outs.putLong(configGeneration);
      // The digest goes last, as 20 bytes with no length prefix; SYMbolAuthGenerator relies on
      // this when it patches the trailing bytes.
      outs.putFixedOpaque(digest, 20);
  }

}
