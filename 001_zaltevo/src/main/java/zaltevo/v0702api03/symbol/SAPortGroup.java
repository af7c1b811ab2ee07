/*
 * Pairs a port group's SAPortGroupRef with a user-assigned label. The reference is encoded before
 * the label, and decoding reads them back in the same order.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class SAPortGroup implements XDRType, SYMbolAPIConstants {

  public SAPortGroup(){}
  /**
   * Shares both nested objects with o, so a later decode into the copy also rewrites o's reference
   * and label.
   */
  public SAPortGroup(SAPortGroup o) {
    saPortGroupRef = o.saPortGroupRef;
    label = o.label;
  } 
  
  /**
   * Both fields are created up front and decoded in place; setting either to null makes xdrDecode
   * and xdrEncode throw NullPointerException.
   */
  private SAPortGroupRef saPortGroupRef = new SAPortGroupRef();
  private UserAssignedLabel label = new UserAssignedLabel();

  
  public UserAssignedLabel getLabel() {
    return label;
  }
  
  public SAPortGroupRef getSaPortGroupRef() {
    return saPortGroupRef;
  }
  
  public void setLabel(UserAssignedLabel label) {
    this.label = label;
  }
  
  public void setSaPortGroupRef(SAPortGroupRef saPortGroupRef) {
    this.saPortGroupRef = saPortGroupRef;
  }
    

  public void xdrDecode(XDRInputStream _xdrIS_) throws RPCError {
    saPortGroupRef.xdrDecode(_xdrIS_);
    label.xdrDecode(_xdrIS_);
  }

  public void xdrEncode(XDROutputStream _xdrOS_) throws RPCError {
    saPortGroupRef.xdrEncode(_xdrOS_);
    label.xdrEncode(_xdrOS_);
  }
}
