package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * Wire form is controllerRef followed by saId, with nothing else.
 */
public class ControllerDescriptor implements XDRType, SYMbolAPIConstants
{
  private ControllerRef controllerRef;
  private SAIdentifier saId;

  /**
   * Construct a new initialized Controller Descriptor data object.
   */
  public ControllerDescriptor()
  {
    // Both are created up front because xdrDecode decodes into them in place.
    controllerRef = new ControllerRef();
    saId          = new SAIdentifier();
  }

  /**
   * Copy Construct a new initialized Controller Descriptor from another Controller Descriptor.
   *
   * @param controllerDescriptor the original ControllerDescriptor
   */
  public ControllerDescriptor(ControllerDescriptor controllerDescriptor)
  {
    // This is a shallow copy. Both descriptors share the same reference and identifier objects, so
    // decoding into one also changes the other.
    controllerRef = controllerDescriptor.controllerRef;
    saId          = controllerDescriptor.saId;
  }

  /**
   * Returns the controllerRef.
   *
   * @return the controllerRef
   */
  public ControllerRef getControllerRef()
  {
    return controllerRef;
  }

  /**
   * Returns the saId.
   *
   * @return the saId
   */
  public SAIdentifier getSaId()
  {
    return saId;
  }

  /**
   * Sets the controllerRef.
   *
   * @param controllerRef the controllerRef to set
   */
  public void setControllerRef(ControllerRef controllerRef)
  {
    this.controllerRef = controllerRef;
  }

  /**
   * Sets the saId.
   *
   * @param saId the saId to set
   */
  public void setSaId(SAIdentifier saId)
  {
    this.saId = saId;
  }

  /**
   * DECODE: Extract a Controller Descriptor data object from the XDR byte stream.
   *
   * @param in a XDR byte input stream
   *
   * @throws RPCError on decode failure
   */
  public void xdrDecode(XDRInputStream in) throws RPCError
  {
    controllerRef.xdrDecode(in);
    saId.xdrDecode(in);
  }

  /**
   * ENCODE: Load a Controller Descriptor data object into a XDR byte stream.
   *
   * @param out a XDR byte output stream.
   *
   * @throws RPCError on encode failure
   */
  public void xdrEncode(XDROutputStream out) throws RPCError
  {
    controllerRef.xdrEncode(out);
    saId.xdrEncode(out);
  }
}
