package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * Encapsulates a feature key data structure.
 */
public class FeatureKey implements XDRType, SYMbolAPIConstants
{
  /**
    * Holds the value of the keyVersion field.
    */
  private int keyVersion;
  /**
    * Holds the value of the capability field.
    */
  private Capability capability = new Capability();
  /**
    * Holds the value of the saId field.
    */
  private SAIdentifier saId = new SAIdentifier();
  /**
    * Holds the value of the digest field.  This field is represented
    * in the XDR data stream as a variable-length opaque array and is
    * kept as the raw bytes read from the stream.
    */
  private byte[] digest;

  /**
    * Creates a new FeatureKey object.
    */
  public FeatureKey()
  {
  }

  /**
    * Creates a new FeatureKey object.
    *
    * @param orig The original FeatureKey object from which
    * this object should be created.
    */
  public FeatureKey(FeatureKey orig)
  {
    // This is a shallow copy. capability, saId and the digest array are shared with orig, so
    // decoding into either key, or changing digest bytes, affects both.
    keyVersion = orig.keyVersion;
    capability = orig.capability;
    saId = orig.saId;
    digest = orig.digest;
  }

  /**
    * Returns the capability field for this FeatureKey object.
    *
    * @return The capability field for this FeatureKey object.
    */
  public Capability getCapability()
  {
    return capability;
  }

  /**
    * Returns the digest field for this FeatureKey object.
    *
    * @return The digest field for this FeatureKey object as a
    * <code>byte[]</code> of raw opaque data.
    */
  public byte[] getDigest()
  {
    // This returns the stored array itself. Changing its bytes changes what xdrEncode writes.
    return digest;
  }

  /**
    * Returns the keyVersion field for this FeatureKey object.
    *
    * @return The keyVersion field for this FeatureKey object.
    */
  public int getKeyVersion()
  {
    return keyVersion;
  }

  /**
    * Returns the saId field for this FeatureKey object.
    *
    * @return The saId field for this FeatureKey object.
    */
  public SAIdentifier getSaId()
  {
    return saId;
  }

  /**
    * Sets the capability field for this FeatureKey object.
    *
    * @param capability The capability field for this FeatureKey object.
    */
  public void setCapability(Capability capability)
  {
    this.capability = capability;
  }

  /**
    * Sets the digest field for this FeatureKey object.
    *
    * @param digest The digest field for this FeatureKey object as
    * a <code>byte[]</code> of raw opaque data.
    */
  public void setDigest(byte[] digest)
  {
    // The array is stored as given. Later changes to it by the caller show up in the next
    // xdrEncode.
    this.digest = digest;
  }

  /**
    * Sets the keyVersion field for this FeatureKey object.
    *
    * @param keyVersion The keyVersion field for this FeatureKey
    * object.
    */
  public void setKeyVersion(int keyVersion)
  {
    this.keyVersion = keyVersion;
  }

  /**
    * Sets the saId field for this FeatureKey object.
    *
    * @param saId The saId field for this FeatureKey object.
    */
  public void setSaId(SAIdentifier saId)
  {
    this.saId = saId;
  }

  /**
    * Decodes a FeatureKey object from an XDR stream.
    *
    * @param xdrIn An RPC stream from which the object data should
    * be retrieved.
    * @exception RPCError if an error occurs.
    */
  public void xdrDecode(XDRInputStream xdrIn) throws RPCError
  {
    // The wire order is keyVersion, capability, saId, then digest. xdrEncode must keep the same
    // order, or each field is read as the next one.
    keyVersion = xdrIn.getInt();
    // capability and saId are decoded into the objects already held. digest is instead reassigned
    // to whatever the stream returns.
    capability.xdrDecode(xdrIn);
    saId.xdrDecode(xdrIn);
    // An XDR variable-length opaque carries its own length prefix and padding, so no separate size
    // field is read here.
    digest = xdrIn.getVariableOpaque();
  }

  /**
    * Encodes a FeatureKey object to an XDR stream.
    *
    * @param xdrOut An RPC stream to which the object data should
    * be written.
    * @exception RPCError if an error occurs.
    */
  public void xdrEncode(XDROutputStream xdrOut) throws RPCError
  {
    xdrOut.putInt(keyVersion);
    capability.xdrEncode(xdrOut);
    saId.xdrEncode(xdrOut);
    xdrOut.putVariableOpaque(digest);
  }
}
