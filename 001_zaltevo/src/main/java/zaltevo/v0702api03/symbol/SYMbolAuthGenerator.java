/*
 * Builds the authentication data sent with calls to the symbol server, in two steps.
 * getInitialAuthData encodes a SYMbolAuthentication record (packed client IPv4 address, array
 * identifier, config generation and a zeroed 20-byte digest) into an opaque tagged AUTH_SYMBOL.
 * getFinalAuthData then hashes the encoded message as SHA(password + SHA(password + message)) and
 * writes the result over the last 20 bytes of that opaque. The password and config generation are
 * mutable state, set between calls; the password starts as an empty byte array.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCAuthGenerator;
import zaltevo.v0702api03.jrpc.RPCAuthType;
import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.RPCOpaqueAuth;
import zaltevo.v0702api03.jrpc.XDRMessageIOV;
import zaltevo.v0702api03.jrpc.XDROutputStream;

import java.net.InetAddress;
import java.security.MessageDigest;

/**
 * This class is used to generate the client side authentication data
 * for calls to the symbol server.
 */
public class SYMbolAuthGenerator implements RPCAuthGenerator 
{
  private int m_ClientIp;
  private SAIdentifier m_ArrayId;
  private byte[] m_Password;
  private long m_ConfigGeneration;
  private MessageDigest m_Sha;
  private final static int DIGEST_LENGTH = 20;

  public SYMbolAuthGenerator(InetAddress InetAddr, SAIdentifier arrayId)
    throws RPCError
  {
    byte[] b = InetAddr.getAddress();

    m_ClientIp = 0;
    // Only the first four address bytes are read, so any further bytes are ignored. The & 0xff
    // stops a negative byte from sign-extending over the higher bytes; bytes 1, 2, 3, 4 pack to
    // 0x01020304.
    for (int i = 0; i < 4; i++) {
      m_ClientIp = m_ClientIp<<8 | b[i] & 0x000000ff;
    }
    m_ArrayId = arrayId;
    m_Password = new byte[0]; // empty string password.
    m_ConfigGeneration = 0;
    try {
      // "SHA" gives SHA-1, whose 20-byte output matches DIGEST_LENGTH. A missing algorithm
      // surfaces as RPCError AUTH_ALGORITHM.
      m_Sha = MessageDigest.getInstance("SHA");
    }
    catch (Exception e) {
       throw new RPCError ("AUTH_ALGORITHM");
    }
  }


  // Finish creating the auth data by generating the SHA digest.
  public synchronized RPCOpaqueAuth getFinalAuthData(
           RPCOpaqueAuth auth,
           XDRMessageIOV xdrMessage)
    throws RPCError
  {
    byte[] b1;
    byte[] b2;

    int messageSize = xdrMessage.getMessageSize();
    int byteCount = 0;
    int chainIndex = 0;   // index into the xdr chain currently being processed.

    // The single digest object is shared by every call, which is why the method is synchronized.
    // The reset clears any earlier state before the password is hashed in.
    m_Sha.reset();
    m_Sha.update(m_Password);
    // Walks the buffer chain until messageSize bytes are hashed; the last buffer may be used only
    // in part. For example, buffers of 8192 bytes with messageSize 10000 hash 8192 bytes, then
    // 1808.
    while (byteCount < messageSize) {
       b2 = xdrMessage.getBuffer(chainIndex);
       int len = Math.min(b2.length, messageSize-byteCount);
       m_Sha.update(b2, 0, len);
       byteCount += len;
       chainIndex++;
    }
    b1 = m_Sha.digest();
    // The second pass hashes the password followed by the inner digest to give the final 20-byte
    // value.
    m_Sha.reset();
    m_Sha.update(m_Password);
    m_Sha.update(b1);
    b1 = m_Sha.digest();

    // Compute offset of digest within opaque authentication.
    int authStart = auth.getInfo().length - DIGEST_LENGTH;
    // The digest is the last field of the encoded record and needs no XDR padding, so the trailing
    // 20 bytes are exactly the zeroed placeholder. The auth's info array is changed in place.
    System.arraycopy(b1, 0, auth.getInfo(), authStart, DIGEST_LENGTH);
    return auth;
  }


  public RPCOpaqueAuth getInitialAuthData() throws RPCError 
  {
      // Create a null client cookie within the authentication data structure
      RPCAuthType myAuthType = new RPCAuthType();
      RPCOpaqueAuth opaqueAuth = new RPCOpaqueAuth();
      SYMbolAuthentication sa = new SYMbolAuthentication();
      XDROutputStream outs = new XDROutputStream();

      sa.setClientIp(m_ClientIp);
      sa.setArrayId(m_ArrayId);
      sa.setConfigGeneration(m_ConfigGeneration);
      // Reserves the 20 bytes that getFinalAuthData later overwrites.
      sa.setDigest(new byte[DIGEST_LENGTH]);
      sa.xdrEncode(outs);
      XDRMessageIOV message = outs.getMessage();
      opaqueAuth.setInfo( new byte[message.getMessageSize()] );
      message.copyData(opaqueAuth.getInfo());
      myAuthType.setValue(SYMbolAPIConstants.AUTH_SYMBOL);
      opaqueAuth.setType(myAuthType);
      return opaqueAuth;
  }


  public void setConfigGeneration(long configGeneration) 
  {
      m_ConfigGeneration = configGeneration;
  }

  /**
   * The converted bytes become the prefix of both hash passes.
   */
  public void setPassword(String password)
  {
      m_Password = UnicodeTranslator.getBytes(password);
  }

}
