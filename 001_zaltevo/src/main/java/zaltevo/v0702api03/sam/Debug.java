package zaltevo.v0702api03.sam;

/**
 * Controls debugging and testing elements
 */

interface Debug {
    
    /**
     * A compile-time constant; classes that use it inline the value and need recompiling after a
     * change.
     */
    static final boolean DEBUG  = true;
}
