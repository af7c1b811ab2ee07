/*
 * Gives free-extent references a distinct type; it adds no fields, so copying is left to
 * SYMbolRef.
 */
package zaltevo.v0702api03.symbol;

public class FreeExtentRef extends SYMbolRef {
    
    public FreeExtentRef() {}
    
    public FreeExtentRef(FreeExtentRef original) {
        super(original);
    }
    
}
