/*
 * Gives port references their own type; all other behaviour is inherited from SYMbolRef.
 */
package zaltevo.v0702api03.symbol;

public class SAPortRef extends SYMbolRef {
  public SAPortRef(){}
  public SAPortRef(SAPortRef o) {super(o);} 
}
