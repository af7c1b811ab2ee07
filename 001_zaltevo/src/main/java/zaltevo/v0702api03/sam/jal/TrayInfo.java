package zaltevo.v0702api03.sam.jal;

import zaltevo.v0702api03.symbol.Tray;

/**
  A tray possibly populated by some physical components.
 */
public class TrayInfo extends Tray implements ManagementObjectVersion 
{
    private ManagementObjectReference m_Ref;
    
    /**
      Constructs a tray info object from a tray structure.

      @param tray  The raw structure.
     */
    public TrayInfo(Tray tray) {
        super(tray);
        // Wraps the tray's ref token in the ManagementObjectReference returned by getReference and
        // shown by toString.
        m_Ref = new ManagementObjectReference(tray.getTrayRef().getRefToken());
    }

    /**
      Returns the reference of a tray info object.

      @return The reference.
     */
    public ManagementObjectReference getReference() {
        return m_Ref;
    }

    /**
      Returns false. Tray is never the root type.

      @return False.
     */
    public boolean isRoot() {
        // Always false; swizzleReferences below resolves nothing for a tray.
        return false;
    }

    /**
      Replace references with pointers to resolved objects. Tray has no
	  references, so this method does nothing.

      @param objectGraph Graph
     */
    public void swizzleReferences(ObjectGraph objectGraph) {}

    /**
      Returns a string representation of a tray info.

      @return A string representation of a tray info.
     */
    public String toString() {
        return new StringBuffer("TrayInfo | ")
                   .append(m_Ref)
                   .toString();
    } 
}
