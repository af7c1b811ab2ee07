/*
 * A SYMbolRef subclass with only a no-argument constructor and no members of its own.
 */
package zaltevo.v0702api03.symbol;

public class ComponentRef extends SYMbolRef {

  public ComponentRef() {}

}
