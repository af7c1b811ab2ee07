/*
 * Typed tray reference; its state and XDR encoding are all inherited from SYMbolRef.
 */
package zaltevo.v0702api03.symbol;

public class TrayRef extends SYMbolRef
{

    /**
     * Default constructor
     */
    public TrayRef() {
    }

    /**
     * Copy constructor
     */
    public TrayRef(TrayRef __another) {
        // TrayRef adds no fields, so copying the superclass copies everything.
        super(__another);
    }
}
