package zaltevo.dmv.internal;

import java.net.InetAddress;
import java.util.EventObject;

/**
 * DomainChangeEvent represents an event that may cause changes in the domain tree.
 */
public class DomainChangeEvent extends EventObject {

    /** The event type is unknown. */
    public static final int UNKNOWN_EVENT            = 0;
    /** This event type is specific to the auto-discovery mechanism. */
    public static final int AUTO_DISCOVERY_FINISHED_EVENT = 1;
    /** This event is fired in the auto-dicovery mechanism. */
    public static final int NODES_AUTO_DISCOVERED_EVENT   = 2;
    /** A new node was discovered. */
    public static final int NODES_DISCOVERED_EVENT     = 3;
    /**
     * Type codes run from 0 to 6. toString names every code except UNKNOWN_EVENT; 0 and any value
     * outside the range print as "UNKNOWN TYPE".
     */
    public static final int NO_NEW_NODE_DISCOVERED_EVENT = 4;
    /** A node was removed. */
    public static final int NODE_REMOVED_EVENT         = 5;
    public static final int NODE_DISCOVERED_FINISHED_EVENT = 6;

    /** The event initiator's IP address. */
    private InetAddress m_InetAddress;

    /** The array of edges that was added. */
    private Edge[] m_TheEdges;

    /**
     * The removed edges may be null, in which case toString prints "No removed Edges".
     */
    private Edge[] m_TheRemovedEdges;
    /** The event initiator. */
    private Object   m_Initiator;

    /** The event type. */
    private int      m_EventType = UNKNOWN_EVENT;

    /**
     * Constructor.
     *
     * @param source  the source object that fires the event
     * @param type  the event type
     * @param newEdges  an array of the edges added in the event
     * @param removedEdges  an array of the edges removed in the event
     * @param address  the IP address of the device supplier that initiates the event
     * @param initiator  the entity that initiates the event
     */
    DomainChangeEvent(Object source, int type, Edge[] newEdges,
        Edge[] removedEdges, InetAddress  address,
        Object initiator) {
        // EventObject throws IllegalArgumentException for a null source.
        super(source);

        m_EventType      = type;
        // Both edge arrays are kept by reference, so later changes to them by the caller show
        // through the getters.
        m_TheEdges       = newEdges;
        m_TheRemovedEdges = removedEdges;
        m_InetAddress     = address;
        m_Initiator      = initiator;
    }

    /**
     * Get an array of discovered edges if the event is an auto discovery event.
     *
     * @return  an array of discovered edges
     */
    public Edge[] getDiscoveredEdges() {
        return m_TheEdges;
    }

    /**
     * Return the event type.
     *
     * @return  the event type
     */
    public int getEventType() {
        return m_EventType;
    }

    /**
     * Return the IP address of the device supplier that initiates the event.
     */
    public InetAddress  getIPAddress() {
        return m_InetAddress;
    }

    /**
     * Return the event initiator.
     */
    public Object getInitiator() {
        return m_Initiator;
    }

    /**
     * Returns null when no removed edges were given.
     */
    public Edge[] getRemovedEdges(){
        return m_TheRemovedEdges;
    }
    /** Return the event source. */
    public Object getSource() {
        // This returns the field inherited from EventObject, so it matches the constructor's
        // source argument.
        return source;
    }

    // Implements the toString() method of the Object class.
    public String toString() {
        StringBuffer theBufString = new StringBuffer();

        switch(m_EventType) {
            case AUTO_DISCOVERY_FINISHED_EVENT:
                theBufString.append("  AUTO_DISCOVERY_FINISHED_EVENT");
                break;
            case NODES_AUTO_DISCOVERED_EVENT:
                theBufString.append("  NODES_AUTO_DISCOVERED_EVENT");
                break;
            case NODES_DISCOVERED_EVENT:
                theBufString.append("  NODES_DISCOVERED_EVENT");
                break;
            case NODE_REMOVED_EVENT:
                theBufString.append("  NODE_REMOVED_EVENT");
                break;
            case NO_NEW_NODE_DISCOVERED_EVENT:
                theBufString.append("  NO_NEW_NODE_DISCOVERED_EVENT");
                break;
            case NODE_DISCOVERED_FINISHED_EVENT:
                theBufString.append("  NODE_DISCOVERED_FINISHED_EVENT");
                break;
            default:
                theBufString.append("  UNKNOWN TYPE");
                break;
        }

        // A null address prints a "null InetAddress" line instead of failing.
        if (m_InetAddress != null) {
            theBufString.append("\n");
            theBufString.append("The IP address: ");
            theBufString.append(m_InetAddress.getHostAddress());
        } else {
            theBufString.append("null InetAddress \n");
        }

        // A null array means no edges. An empty array prints only the header. Every element must
        // be non-null, since its toString is called.
        if (m_TheEdges != null) {
            theBufString.append("New Edges: ");
            for (int i = 0; i < m_TheEdges.length; i++) {
                theBufString.append("\n");
                theBufString.append(new StringBuffer(String.valueOf(i)).append(": ").toString());
                theBufString.append(m_TheEdges[i].toString());
            }
        } else {
            theBufString.append("No new discovered edges \n");
        }
        if ( m_TheRemovedEdges != null){
            theBufString.append("\n");
            theBufString.append("removed Edges: ");
            for (int i = 0; i < m_TheRemovedEdges.length; i++) {
                theBufString.append("\n");
                theBufString.append(new StringBuffer(String.valueOf(i)).append(": ").toString());
                theBufString.append(m_TheRemovedEdges[i].toString());
            }
        } else {
            theBufString.append("No removed Edges \n");
        }

        return theBufString.toString();
    }
}
