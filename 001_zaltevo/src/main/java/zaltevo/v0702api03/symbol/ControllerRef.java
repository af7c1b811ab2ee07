package zaltevo.v0702api03.symbol;

/**
 * This class is a special form of a SYMbolRef
 */
public class ControllerRef extends SYMbolRef
{
  /**
   * Declares no fields or methods of its own; state and XDR handling are all inherited from
   * SYMbolRef.
   */
  public ControllerRef()
  {
    super();
  }

  public ControllerRef(ControllerRef controllerRef)
  {
    super(controllerRef);
  }
}
