package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * The field order on the wire is capability, isEnabled, isCompliant, isWithinLimits. Encode and
 * decode must keep this same order, or every later field is read misaligned.
 */
public class PremiumFeature implements XDRType, SYMbolAPIConstants
{


  /**
   * Public constructor
   */
  public PremiumFeature()
  {
  }
  /**
   * Public constructor which allows initialization
   * with other instance variables
   */
  public PremiumFeature(PremiumFeature source)
  {
    // The copy shares the source's Capability object, so decoding into one instance also changes
    // the other's capability.
    capability = source.capability ;
    isEnabled = source.isEnabled ;
    isCompliant = source.isCompliant ;
    isWithinLimits = source.isWithinLimits ;
  }

  /**
   * Get method for PremiumFeature.capability
   */
  public Capability getCapability()
  {
    return capability ;
  }

  /**
   * Get method for PremiumFeature.isCompliant
   */
  public boolean getIsCompliant()
  {
    return isCompliant ;
  }

  /**
   * Get method for PremiumFeature.isEnabled
   */
  public boolean getIsEnabled()
  {
    return isEnabled ;
  }

  /**
   * Get method for PremiumFeature.isWithinLimits
   */
  public boolean getIsWithinLimits()
  {
    return isWithinLimits ;
  }

  /**
   * Set method for PremiumFeature.capability
   */
  public void setCapability(Capability capability)
  {
    this.capability = capability ;
  }

  /**
   * Set method for PremiumFeature.isCompliant
   */
  public void setIsCompliant(boolean isCompliant)
  {
    this.isCompliant = isCompliant ;
  }

  /**
   * Set method for PremiumFeature.isEnabled
   */
  public void setIsEnabled(boolean isEnabled)
  {
    this.isEnabled = isEnabled ;
  }

  /**
   * Set method for PremiumFeature.isWithinLimits
   */
  public void setIsWithinLimits(boolean isWithinLimits)
  {
    this.isWithinLimits = isWithinLimits ;
  }

  /**
   * Unpacks data from an XDR stream
   *
   * @param  xdr   xdr input stream
   * @return none
   */
  public void xdrDecode(XDRInputStream xdr) throws RPCError
  {
    // Fills the existing Capability in place, so capability must be non-null before decoding or
    // encoding.
    capability.xdrDecode(xdr) ;
    isEnabled = (boolean)xdr.getBoolean();
    isCompliant = (boolean)xdr.getBoolean();
    isWithinLimits = (boolean)xdr.getBoolean();
  }

  /**
   * Packs data into an XDR stream
   *
   * @param  xdr  xdr output stream
   * @return none
   */
  public void xdrEncode(XDROutputStream xdr) throws RPCError
  {
    capability.xdrEncode(xdr) ;
    xdr.putBoolean((boolean)isEnabled);
    xdr.putBoolean((boolean)isCompliant);
    xdr.putBoolean((boolean)isWithinLimits);
  }


  /**
   * Created here so that a freshly constructed instance can be decoded straight away.
   */
  private Capability
    capability = new Capability();
  private boolean
    isEnabled;
  private boolean
    isCompliant;
  private boolean
    isWithinLimits;

}
