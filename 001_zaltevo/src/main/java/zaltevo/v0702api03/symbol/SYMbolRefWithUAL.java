/*
 * Couples a SYMbolRef with a UserAssignedLabel and converts the two to and from XDR, reference
 * first and label second.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class SYMbolRefWithUAL
       implements XDRType, SYMbolAPIConstants
{
  private     SYMbolRef          ref;
  private     UserAssignedLabel  label;

  public SYMbolRefWithUAL() { 
      ref = new SYMbolRef();
      label = new UserAssignedLabel();
  }

  /**
   * This is a shallow copy, so both objects share the same ref and label instances.
   */
  public SYMbolRefWithUAL(SYMbolRefWithUAL source) {
      this.ref   = source.ref;
      this.label = source.label;
  }

  public UserAssignedLabel getLabel() {
      return this.label;
  }

  public SYMbolRef getRef() {
      return this.ref;
  }

  public void setLabel(UserAssignedLabel label) {
      this.label = label;
  }

  public void setRef(SYMbolRef ref) {
      this.ref = ref;
  }

  /**
   * Decodes into the objects made by the default constructor or set later, so neither may be null.
   * The order must match xdrEncode.
   */
  public void xdrDecode(XDRInputStream ins) throws RPCError {
      ref.xdrDecode(ins);
      label.xdrDecode(ins);
  }

  public void xdrEncode(XDROutputStream outs) throws RPCError {
      ref.xdrEncode(outs);
      label.xdrEncode(outs);
  }

}
