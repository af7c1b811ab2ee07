package zaltevo.dmv.internal;

import zaltevo.trace.Trace;

import java.io.Serializable;
import java.util.Vector;

/**
 * This class represents a node in the connectivity graph.  Extending classes
 * define a specific node type and the management logic that controls that
 * node type.
 */
public abstract class DomainNode implements Serializable {
    /** A seruial version ID. */
    private static final long serialVersionUID = -3280281403136660420L;

    /** The DMV host node. */
    public static final int NODE_TYPE_DMVHOST_NODE       = 0;
    /** A server node. */
    public static final int NODE_TYPE_SERVER_NODE        = 1;
    /** An SA device node. */
    public static final int NODE_TYPE_SADEVICE_NODE      = 2;
    /** A node with type undetermined. */
    public static final int NODE_TYPE_UNIDENTIFIEDDEVICE_NODE    = 3;

    /** A node is optimal. */
    public static final int NODE_STATUS_OPTIMAL        = 3;
    /** A node needs attention. */
    public static final int NODE_STATUS_NEEDATTENTION  = 2;
    /** A node is unresponsive. */
    public static final int NODE_STATUS_UNRESPONSIVE   = 4;
    /** A node is in fixing status. */
    public static final int NODE_STATUS_FIXING         = 1;
    /** A node is in initializing status. */
    public static final int NODE_STATUS_INITIALIZING   = 0;
    /** A node is in unknown status. */
    public static final int NODE_STATUS_UNKNOWN        = 5;

    /**
     * The version is serialized with each node.
     */
    private int m_Version = 1;

    /** A description */
    protected String m_Description;
    /** The host name. */
    protected String m_HostName;
    /** The connectivity. */
    protected Connectivity m_Connectivity;
    /** the node provider. */
    protected transient NodeProvider   m_TheNodeProvider;

    /**
     * The alert settings are null until setAlertSettings is called, and the array is kept by
     * reference.
     */
    private AlertSetting[]    m_AlertSettings;

    /** Constructor. */
    DomainNode() {
    }

    /**
     * Constructor with the specified node provider.
     */
    DomainNode(NodeProvider theProvider) {
        // The provider is transient, so a deserialized node has none until setNodeProvider is
        // called.
        m_TheNodeProvider = theProvider;
    }

    /**
     * Constructor with the specified node provider and connectivity objects.
     */
    DomainNode(NodeProvider theProvider, Connectivity theConnectivity) {
        m_TheNodeProvider = theProvider;
        m_Connectivity  = theConnectivity;
    }

    /** Return the alert settings set on this node. */
    public AlertSetting[]    getAlertSettings() {
        return m_AlertSettings;
    }

    // ABSTRACT METHOD.
    /** Return an array of the AlertSetting objects associated with this node. */
    public abstract AlertSetting[] getAllAlertSettings();
    /** Return the connectivity of this node. */
    public Connectivity getConnectivity() {
        return m_Connectivity;
    }
    /** Return the description of this node. */
    public String getDescription() {
        return m_Description;
    }
    /** Return the host name. */
    public String getHostName() {
        return m_HostName;
    }

    // ABSTRACT METHOD.
    /** Return the name of this node. */
    public abstract String getName();

    // ABSTRACT METHOD.
    /** Return the information about this node. */
    public abstract Object[] getNodeInfo();

    // ABSTRACT METHOD.
    /** Return the node type. */
    public abstract int getNodeType();

    // ABSTRACT METHOD.
    /** Return the icon name. */
    public abstract String getOptimalIconName();

    // ABSTRACT METHOD.
    /** Return the status. */
    public abstract int getStatus();

    /** Return all nodes reachable through the out edges of this node, or null if there are none. */
    DomainNode[] getToNodes() {
        // Walks the out edges depth-first. Each direct target is followed by everything reachable
        // from it, and a node reachable by two paths is listed twice.
        DomainNode []        theToNodes = null;
        Vector            theVector = new Vector();
        Edge []            theOutEdges;

        Trace.println(19, new StringBuffer("Entering DomainNode.getToNodes() ").append(getName()).toString() );
        // A DMV host node contributes nothing, so the walk does not continue past a host node.
        if (getNodeType() != NODE_TYPE_DMVHOST_NODE) {
            // Every non-host node must have a connectivity object here.
            theOutEdges = m_Connectivity.getOutEdges();
            if ( (theOutEdges != null) && (theOutEdges.length > 0) ) {
                for (int iLoop = 0; iLoop < theOutEdges.length; iLoop++) {
                    DomainNode []   theDomainNodes = null;
                    DomainNode        theTempNode = theOutEdges[iLoop].getToNode();

                    theVector.addElement(theTempNode);
                    //Make recursive calls for paths to multiple devices.
                    theDomainNodes = theTempNode.getToNodes();
                    if (theDomainNodes != null) {
                        for (int jLoop = 0; jLoop < theDomainNodes.length; jLoop++) {
                            theVector.addElement(theDomainNodes[jLoop]);
                        }
                    }
                }
            }
        }
        // An empty result is returned as null, never as an empty array.
        if (theVector.size() > 0) {
            theToNodes = new DomainNode[theVector.size()];
            theVector.copyInto(theToNodes);
        }
        Trace.println(19, new StringBuffer("Exiting DomainNode.getToNodes() ").append(getName()).toString() );
        return theToNodes;
    }

    // ABSTRACT METHOD.
    // Return the world-wide name.
    public abstract String getWorldWideName ();

    // ABSTRACT METHOD.
    /** Invoke the proper management software for this device. */
    public abstract void invokeManagementApp() throws NodeProviderException;

    /** Return true if the node can be managed. */
    public abstract boolean isManageable ();

    /** Set the alert settings. */
    public void setAlertSettings(AlertSetting [] alertSetting) {
        m_AlertSettings = alertSetting;
        return;
    }

    /** Set the connectivity. */
    void setConnectivity(Connectivity newConnectivity) {
        m_Connectivity = newConnectivity;
        return;
    }
    /** Set a description. */
    public void setDescription(String newDescription) {
        m_Description = newDescription;
        return;
    }

    public void setHostName(String hostName ) {
        m_HostName = hostName;
        return;
    }
    /** Set the node provider. */
    void setNodeProvider(NodeProvider theProvider) {
        m_TheNodeProvider = theProvider;
        return;
    }

    // ABSTRACT METHOD.
    /** Start polling. */
    public abstract void start (final boolean receiveUpdates);

    // ABSTRACT METHOD.
    /** Stop polling. */
    public abstract void stop();

    // ABSTRACT METHOD.
    /** Update the current states with the states from the other (new) node. */
    abstract void updateStates(DomainNode newNode);
}
