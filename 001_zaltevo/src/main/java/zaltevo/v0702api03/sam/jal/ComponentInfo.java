/*
 * Wraps a Component record, keeping its data through the super constructor and a
 * ManagementObjectReference built from its ref token, and attaches a LocationInfo once
 * swizzleReferences runs against the object graph.
 */
package zaltevo.v0702api03.sam.jal;

import zaltevo.v0702api03.symbol.Component;

public class ComponentInfo extends Component implements ManagementObjectVersion
    {
    private ManagementObjectReference m_Ref;
    
    private LocationInfo m_LocationInfo;

    public ComponentInfo(Component component)
        {
        super(component);
        m_Ref  = new ManagementObjectReference(component.getComponentRef().getRefToken());
        }
    
    
    public LocationInfo getLocationInfo()
        {
        return m_LocationInfo;
        }

    public ManagementObjectReference getReference()
        {
        return m_Ref;
        }

    public boolean isRoot()
        {
        return false;
        }

    public void swizzleReferences(ObjectGraph og)
        {
        // Builds the LocationInfo only on the first call, so repeated swizzling keeps one
        // instance; getLocationInfo returns null until then.
        if (m_LocationInfo == null)
            {
            m_LocationInfo = new LocationInfo(getPhysicalLocation());
            m_LocationInfo.swizzleReferences(og);
            }
        }

    public String toString()
        {
        return "ComponentInfo"+
            " | "+m_Ref+
            " | "+super.getPhysicalLocation();
        }
    }
