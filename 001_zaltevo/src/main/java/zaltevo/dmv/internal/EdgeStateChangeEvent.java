package zaltevo.dmv.internal;

import java.util.EventObject;

/**
 * The event fired when the status of an edge has updated.
 */
public class EdgeStateChangeEvent extends EventObject
{
    /** An edge state change event. */
    public static final int EDGE_STATE_CHANGED_EVENT = 0;
    /** A link path change event. */
    public static final int LINKPATH_CHANGED_EVENT = 1;

    /** The event type. */
    private int m_EventType;

    /**
     * Constructor.
     *
     * @param eventType the event type.
     * @param source the source edge object.
     */
    EdgeStateChangeEvent(int eventType, Edge source)
    {
        // The source is the edge whose state changed. EventObject rejects null.
        super(source);
        m_EventType = eventType;
    }

    /** Return the event type. */
    public int getEventType()
    {
        return m_EventType;
    }

    /** Return the event source. */
    public Object getSource()
    {
        return source;
    }

    public String toString()
    {
        // The source's text appears twice, once at the start and once after "the Source is:".
        StringBuffer theString = new StringBuffer(source.toString());
        theString.append("Object -- EdgeStateChangeEvent:\n");
        switch(m_EventType)
        {
            case EDGE_STATE_CHANGED_EVENT:
                theString.append("   EDGE_STATE_CHANGED_EVENT");
                break;
            case  LINKPATH_CHANGED_EVENT:
                theString.append("   LINKPATH_CHANGED_EVENT");
                break;
            // Any code other than 0 or 1 prints as "UNKNOWN TYPE".
            default:
                theString.append("   UNKNOWN TYPE");
                break;
        }
        theString.append("the Source is: ");
        theString.append(source.toString());
        return theString.toString();
    }
}
