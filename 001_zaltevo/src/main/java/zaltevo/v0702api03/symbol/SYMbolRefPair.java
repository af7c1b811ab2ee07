/*
 * Pairs an item reference with a container reference, encoded back to back with the item first.
 * With two 12-byte tokens the pair is 24 bytes on the wire.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class SYMbolRefPair
       implements XDRType, SYMbolAPIConstants
{
  private     SYMbolRef     itemRef;
  private     SYMbolRef     containerRef;

  public SYMbolRefPair() {
      itemRef = new SYMbolRef();
      containerRef = new SYMbolRef();
  }

  /**
   * This is a shallow copy, so both pairs share the same SYMbolRef objects.
   */
  public SYMbolRefPair(SYMbolRefPair source) {
      this.itemRef = source.itemRef;
      this.containerRef = source.containerRef;
  }

  public SYMbolRef getContainerRef() {
      return this.containerRef;
  }

  public SYMbolRef getItemRef() {
      return this.itemRef;
  }

  public void setContainerRef(SYMbolRef containerRef) {
      this.containerRef = containerRef;
  }

  public void setItemRef(SYMbolRef itemRef) {
      this.itemRef = itemRef;
  }



  /**
   * Decodes into the existing refs, which must be non-null; after setItemRef(null) this throws
   * NullPointerException. The order must match xdrEncode.
   */
  public void xdrDecode(XDRInputStream ins) throws RPCError {
      itemRef.xdrDecode(ins);
      containerRef.xdrDecode(ins);
  }

  public void xdrEncode(XDROutputStream outs) throws RPCError {
      itemRef.xdrEncode(outs);
      containerRef.xdrEncode(outs);
  }


}
