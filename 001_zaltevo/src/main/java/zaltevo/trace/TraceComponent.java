package zaltevo.trace;

import java.io.Serializable;

/**
 * One entry of TraceConstants.TRACE_COMPONENTS, holding the ID, the tag printed in each trace
 * header and the display name. Tags are not unique: JAL and JAL Detail both print as JAL.
 */
public class TraceComponent implements Serializable
{
    /** The component ID. */
    private int m_ComponentID;

    /** The component tag for text format headers. */
    private String m_ComponentTag;

    /** The component name for GUIs. */
    private String m_ComponentName;

    /**
     * The basic constructor.
     *
     * @param componentID   The component ID.
     * @param tag               The component tag for text format headers.
     * @param name              The component name for GUIs.
     */
    protected TraceComponent(int componentID, String tag, String name)
    {
        // Trace looks components up by array position, not by this ID, so each entry's ID must
        // equal its index in TRACE_COMPONENTS.
        this.m_ComponentID = componentID;
        this.m_ComponentTag = tag;
        this.m_ComponentName = name;
    }

    /**
     * This method compares the two component names and returns the comparison value.
     */
    public int compareTo(TraceComponent comp)
    {
        // Orders by display name only; ID and tag take no part.
        return this.m_ComponentName.compareTo(comp.getComponentName());
    }

    /**
     * This method returns the trace component ID.
     *
     * @return  The component ID.
     */
    public int getComponentID()
    {
        return this.m_ComponentID;
    }

    /**
     * This method returns the trace component name.
     *
     * @return  The component name.
     */
    public String getComponentName()
    {
        return this.m_ComponentName;
    }

    /**
     * This method returns the trace component tag.
     *
     * @return  The component tag.
     */
    public String getComponentTag()
    {
        return this.m_ComponentTag;
    }

    /**
     * This method returns the string form of the component, which is the component name.
     */
    public String toString()
    {
        return this.m_ComponentName;
    }

}
