package zaltevo.v0702api03.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.symbol.VolumeGroup;

/**
  A volume group with its current and preferred manager references.
 */
public class VolumeGroupInfo extends VolumeGroup implements ManagementObjectVersion 
{
    // Volume group reference.
    private ManagementObjectReference m_Ref;

    // The current volume group manager.
    private ManagementObjectReference m_CurrentManagerRef;
    /**
     * Null until swizzleReferences resolves it. It stays null if the ref is null or cannot be
     * resolved.
     */
    private ControllerInfo m_CurrentManagerInfo;

    // The preferred volume group manager.
    private ManagementObjectReference m_PreferredManagerRef;
    private ControllerInfo m_PreferredManagerInfo;
				
    /**
      Constructs a volume group info object.

      @param volumeGroup  The raw structure.
     */
    public VolumeGroupInfo(VolumeGroup volumeGroup) {
        super(volumeGroup);
        m_Ref = new ManagementObjectReference(volumeGroup.getVolumeGroupRef().getRefToken());
        m_CurrentManagerRef = new ManagementObjectReference(volumeGroup.getCurrentManager().getRefToken());
        m_PreferredManagerRef = new ManagementObjectReference(volumeGroup.getPreferredManager().getRefToken());
    }

    /**
      Returns the current volume group manager's controller info.

      @return The controller info.
     */
    public ControllerInfo getCurrentManagerInfo() {
        return m_CurrentManagerInfo;
    }

    /**
      Returns the preferred volume group manager's controller info.

      @return The controller info.
     */
    public ControllerInfo getPreferredManagerInfo() {
        return m_PreferredManagerInfo;
    }

    /**
      Returns the reference of this info object.

      @return The reference.
     */
    public ManagementObjectReference getReference() {
        return m_Ref;
    }

    /**
      Returns false.

      @return False.
     */
    public boolean isRoot() {
        return false;
    }

    /**
      Replace references with pointers to resolved objects.

      @param objectGraph Graph
     */
    public void swizzleReferences(ObjectGraph objectGraph) {
		// The null check makes a repeat call a no-op once resolved; an unresolved ref is tried
		// again on each call.
		if (m_CurrentManagerInfo==null && !m_CurrentManagerRef.isNull()) {
            m_CurrentManagerInfo = (ControllerInfo)objectGraph.resolveReference(m_CurrentManagerRef);
			if (m_CurrentManagerInfo != null) {
				// The field is set before recursing, so if the controller's swizzle reaches this
				// group again the null check stops the loop.
				m_CurrentManagerInfo.swizzleReferences(objectGraph);
			} else {
				// Report the unresolvable current manager reference.
                String errorMessage = new String(new StringBuffer(
						"**** VolumeGroupInfo: ref ")
					.append(Trace.bytesToString(m_Ref.getRawRef()))
					.append(" contains bad currentManagerRef ")
					.append(Trace.bytesToString(m_CurrentManagerRef.getRawRef()))
					.toString());
				// An unresolved ref is reported to stderr and the trace and leaves the info null;
				// swizzling does not fail.
				System.err.println(errorMessage);
				Trace.println(0, errorMessage);
			}
        }
        // Resolved under the same rules, independently of the current manager; both refs may name
        // the same controller.
        if (m_PreferredManagerInfo==null && !m_PreferredManagerRef.isNull()) {
            m_PreferredManagerInfo = (ControllerInfo)objectGraph.resolveReference(m_PreferredManagerRef);
			if (m_PreferredManagerInfo != null) {
				m_PreferredManagerInfo.swizzleReferences(objectGraph);
			} else {
				// Report the unresolvable preferred manager reference.
                String errorMessage = new String(new StringBuffer(
						"**** VolumeGroupInfo: ref ")
					.append(Trace.bytesToString(m_Ref.getRawRef()))
					.append(" contains bad preferredManagerRef ")
					.append(Trace.bytesToString(m_PreferredManagerRef.getRawRef()))
					.toString());
				System.err.println(errorMessage);
				Trace.println(0, errorMessage);
            }
        }
    }

    /**
      Returns a string representation of a volume group info.

      @return A string representation of a volume group info.
     */
    public String toString() {
        return new StringBuffer("VolumeGroupInfo | ")
                   .append(m_Ref)
                   .toString();
    }
}
