package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * The return code is encoded first and then the reference, and decoding reads them in the same
 * order.
 */
public class ReturnCodeWithRef implements XDRType, SYMbolAPIConstants
{


  /**
   * Public constructor
   */
  public ReturnCodeWithRef()
  {
  }
  /**
   * Public constructor which allows initialization
   * with other instance variables
   */
  public ReturnCodeWithRef(ReturnCodeWithRef source)
  {
    // The copy shares the source's ReturnCode and SYMbolRef objects, so changing or decoding into
    // one instance alters both.
    returnCode = source.returnCode ;
    ref = source.ref ;
  }

  /**
   * Get method for ReturnCodeWithRef.ref
   */
  public SYMbolRef getRef()
  {
    return ref ;
  }

  /**
   * Get method for ReturnCodeWithRef.returnCode
   */
  public ReturnCode getReturnCode()
  {
    return returnCode ;
  }

  /**
   * Set method for ReturnCodeWithRef.ref
   */
  public void setRef(SYMbolRef ref)
  {
    this.ref = ref ;
  }

  /**
   * Set method for ReturnCodeWithRef.returnCode
   */
  public void setReturnCode(ReturnCode returnCode)
  {
    this.returnCode = returnCode ;
  }

  /**
   * Unpacks data from an XDR stream
   *
   * @param  xdr   xdr input stream
   * @return none
   */
  public void xdrDecode(XDRInputStream xdr) throws RPCError
  {
    // Both fields are filled in place and must be non-null. If either is set to null, decoding and
    // encoding fail.
    returnCode.xdrDecode(xdr) ;
    ref.xdrDecode(xdr) ;
  }

  /**
   * Packs data into an XDR stream
   *
   * @param  xdr  xdr output stream
   * @return none
   */
  public void xdrEncode(XDROutputStream xdr) throws RPCError
  {
    returnCode.xdrEncode(xdr) ;
    ref.xdrEncode(xdr) ;
  }


  private ReturnCode
    returnCode = new ReturnCode();
  private SYMbolRef
    ref = new SYMbolRef();

}
