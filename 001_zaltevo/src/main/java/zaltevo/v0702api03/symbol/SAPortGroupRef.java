/*
 * Gives port-group references their own type; all other behaviour is inherited from SYMbolRef.
 */
package zaltevo.v0702api03.symbol;

public class SAPortGroupRef extends SYMbolRef {
  public SAPortGroupRef(){}
  public SAPortGroupRef(SAPortGroupRef o) {super(o);} 
}
