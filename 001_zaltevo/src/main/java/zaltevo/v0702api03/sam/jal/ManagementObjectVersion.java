/*
 * Contract for graph objects: a lookup key, a root flag and reference resolution.
 */
package zaltevo.v0702api03.sam.jal;

public interface ManagementObjectVersion {
    public ManagementObjectReference getReference();

    public boolean isRoot();

    public void swizzleReferences( ObjectGraph objectGraph );
};
