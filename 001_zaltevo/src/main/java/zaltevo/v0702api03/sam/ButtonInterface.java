package zaltevo.v0702api03.sam;

/**
 * This defines the methods that must be implemented in order for any
 * panel that has OK/Cancel buttons to operate properly with superclass
 */

public interface ButtonInterface {
    /**
     * ButtonJPanel calls each method when its matching button fires.
     */
    public abstract void okButtonPressed();
    public abstract void cancelButtonPressed();
    public abstract void helpButtonPressed();
}
