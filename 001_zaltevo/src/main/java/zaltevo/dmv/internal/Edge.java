package zaltevo.dmv.internal;

import zaltevo.dmv.DMVLogEvent;
import zaltevo.shared.LinkPath;
import zaltevo.trace.Trace;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class serves as an abstract description of a connection.
 * An edge has two nodes; m_From is the source node, and m_To is the sink node.
 **/
public class Edge implements Serializable {
    /**
     * The version is serialized with the edge.
     */
    private int m_Version = 1;
    private static final long serialVersionUID = -7244091774087878697L;

    /** Edge status is unknown. */
    public static final int EDGE_STATUS_UNKNOWN = 0;
    /** Edge status is OK. */
    public static final int EDGE_STATUS_OPTIMAL = 1;
    /** Edge status is partially down. */
    public static final int EDGE_STATUS_PARTIAL_DOWN = 2;
    /** Edge status is completely down. */
    public static final int EDGE_STATUS_DOWN = 3;

    /**
     * These fields are transient. A deserialized edge does not rerun these initializers, so its
     * status starts as 0 (EDGE_STATUS_UNKNOWN), it is not permanent, and it has no provider until
     * setNodeProvider is called.
     */
    private transient int m_EdgeStatus  = EDGE_STATUS_OPTIMAL;
    private transient boolean m_IsPermanent = false;
    protected transient NodeProvider m_TheNodeProvider;
    private DomainNode    m_From;
    private DomainNode    m_To;
    private Vector        m_LinkPaths;

    /**
     * Edge constructor.
     *
     * @param provider the node provider.
     * @param sourceNode the source domain node.
     * @param sinkNode the sink domain node.
     */
    public Edge(NodeProvider provider, DomainNode sourceNode, DomainNode sinkNode) {
        Trace.println(19, "Entering Edge.Edge(DomainNode,DomainNode)");

        m_LinkPaths = new Vector();
        m_From   = sourceNode;
        m_To   = sinkNode;
        m_TheNodeProvider = provider;

        Trace.println(19, "Exiting Edge.Edge(DomainNode,DomainNode)");
    }

    /**
     * Edge constructor with link paths specified.
     *
     * @param provider the node provider.
     * @param sourceNode the source domain node.
     * @param sinkNode the sink domain node.
     * @param paths the link paths of the edge.
     */
    public Edge(NodeProvider provider, DomainNode sourceNode, DomainNode sinkNode, LinkPath[] paths) {
        this(provider, sourceNode, sinkNode);

        // paths must be non-null. Copying the paths directly skips addLinkPath, so no edgeChanged
        // notification is sent here.
        for (int index = 0; index < paths.length; index++) {
            m_LinkPaths.addElement(paths[index]);
        }
    }

    /** Add the specified link path. */
    void addLinkPath(LinkPath theLinkPath) {
        m_LinkPaths.addElement(theLinkPath);
        // Only a source node of type SA device is told about a new link path. m_From must be set.
        if ((m_From.getNodeType() == DomainNode.NODE_TYPE_SADEVICE_NODE)) {
            ((SADeviceNode) m_From).edgeChanged(true);
        }
        return;
    }

    /** Returns true if this edge equals the specified edge. */
    public boolean equals(Object otherObject) {
        boolean theFlag = false;

        // Edges are equal when both endpoints are equal; link paths and status are ignored. An
        // other edge with a null endpoint raises InternalError rather than returning false.
        if (otherObject != null && otherObject instanceof Edge) {
            if (((Edge) otherObject).getToNode() == null) {
                throw new InternalError("An Edge object with null ToNode");
            }
            if (((Edge) otherObject).getFromNode() == null) {
                throw new InternalError("An Edge object with null FromNode");
            }

            theFlag = (((Edge) otherObject).getToNode ().equals (m_To)) &&
                            (((Edge) otherObject).getFromNode().equals(m_From));
        }
        return theFlag;
    }

    /** Return the status of the edge. */
    public int getEdgeStatus() {
        // The status is recomputed from the link paths on every call.
        updateEdgeStatus();
        return m_EdgeStatus;
    }

    /** Return the domain node from which the edge starts. */
    public DomainNode getFromNode() {
        return  (m_From);
    }

    /** Return the link paths, or null if there are none. */
    public LinkPath[] getLinkPath() {
        LinkPath theLinkPath[] = null;

        Trace.println(19, "Entering Edge.getLinkPath()");
        // Returns a copy taken under the vector's lock, or null when there are no paths.
        synchronized (m_LinkPaths) {
            if (m_LinkPaths.size() > 0) {
                theLinkPath = new LinkPath[m_LinkPaths.size()];
                m_LinkPaths.copyInto(theLinkPath);
            }
        }
        Trace.println(19, "Exiting Edge.getLinkPath()");

        return theLinkPath;
    }

    /** Return the device node to which the edge connects. */
    public DomainNode getToNode() {
        return (m_To);
    }

    /**
     * Return true if the link has the specified link path.
     *
     * @param tbdLinkPath the link path to be tested.
     * @return true if the link has the specified link path; otherwise, false.
     */
    public boolean hasLinkPath(LinkPath tbdLinkPath) {
        boolean blFlag       = false;
        Enumeration theLinkPathEnum = m_LinkPaths.elements();

        Trace.println(19, "Entering Edge.hasLinkPath(LinkPath)");
        while (theLinkPathEnum.hasMoreElements()) {
            LinkPath theLinkPath = (LinkPath) theLinkPathEnum.nextElement();

            if (theLinkPath.equals(tbdLinkPath)) {
                blFlag = true;
                break;
                }
            }
        Trace.println(19, "Exiting Edge.hasLinkPath(LinkPath)");

        return blFlag;
    }

    /**
     * Set the from node.
     *
     * @param newNode the new node.
     */
    void setFromNode(DomainNode newNode) {
        m_From = newNode;
        return;
    }

    /**
     * Set the node provider.
     *
     * @param provider the node provider.
     */
    void setNodeProvider(NodeProvider provider) {
        m_TheNodeProvider = provider;
        return;
    }

    /**
     * Set the sink node.
     *
     * @param newNode the sink node.
     */
    void setToNode(DomainNode newNode) {
        m_To = newNode;
        return;
    }

    /** Mark the edge as permanent, so that new link paths are flushed to the data store. */
    void setToPermanent(boolean flag) {
        m_IsPermanent = flag;
        return;
    }

    // Implements the toString() method of the Object class.
    public String toString() {
        Enumeration theLinkPathEnum;
        LinkPath      theTheLinkPath;
        StringBuffer  theBufString = new StringBuffer();

        theLinkPathEnum = m_LinkPaths.elements();
        theBufString.append("From Node: ");
        theBufString.append(m_From.getName());
        theBufString.append(" To Node: ");
        theBufString.append(new StringBuffer(String.valueOf(m_To.getName())).append("\n").toString());

        theBufString.append("\t My Status : ");
        // Called only to refresh m_EdgeStatus before it is printed.
        getEdgeStatus();
        switch ( m_EdgeStatus  )
        {
            case EDGE_STATUS_OPTIMAL:
                theBufString.append("  EDGE_STATUS_OPTIMAL");
                break;
            case EDGE_STATUS_PARTIAL_DOWN:
                theBufString.append("  EDGE_STATUS_PARTIAL_DOWN");
                break;
            case EDGE_STATUS_DOWN:
                theBufString.append("  EDGE_STATUS_DOWN");
                break;
            default:
                theBufString.append("  EDGE_STATUS_UNKNOWN");
                break;
        }
        theBufString.append("\n\t My Links :");
        while (theLinkPathEnum.hasMoreElements()) {
            theTheLinkPath = (LinkPath) theLinkPathEnum.nextElement();
            theBufString.append(new StringBuffer(String.valueOf(theTheLinkPath.toString())).append("\n\t\t   ").toString());
        }

        return theBufString.toString();
    }

    /** Update the edge status from link path status. */
    synchronized void updateEdgeStatus() {
        boolean            blFoundDown = false;
        boolean            blFoundOptimal = false;
        Enumeration theEnum;

        Trace.println(19, "Entering Edge.updateEdgeStatus()");
        theEnum = m_LinkPaths.elements();
        while (theEnum.hasMoreElements()) {
            LinkPath theLinkPath = (LinkPath) theEnum.nextElement();
            // Link path status 0 is optimal, 1 is down.
            if (theLinkPath.getLinkPathStatus() == 0) {
                blFoundOptimal = true;
            } else if (theLinkPath.getLinkPathStatus() == 1) {
                blFoundDown = true;
            }
        }

        // With no path at status 0 or 1, including an empty list, the previous status is left as
        // it was.
        if ((blFoundOptimal == true) && (blFoundDown == true)) {
            m_EdgeStatus = EDGE_STATUS_PARTIAL_DOWN;
        } else if ((blFoundOptimal == true) && (blFoundDown == false)) {
            m_EdgeStatus = EDGE_STATUS_OPTIMAL;
        } else if ((blFoundOptimal == false) && (blFoundDown == true)) {
            m_EdgeStatus = EDGE_STATUS_DOWN;
        }
        Trace.println(19, "Exiting Edge.updateEdgeStatus()");

        return;
    }

    /** Update the status of the edge. */
    public void updateStates(Edge newEdge) {
        LinkPath[]    theOtherLinkPath;
        // The old status is captured before merging so that an event fires only on a real change.
        int           iOldEdgeStatus = this.m_EdgeStatus;

        Trace.println(19, "Entering Edge.updateStates(Edge)");
        // A null edge also fails equals and raises InternalError.
        if (equals(newEdge) == false) {
            InternalError theError = new InternalError("Try to update an Edge object that are not eqaul");
            Trace.printStackTrace(19,theError);
            throw theError;
        }

        theOtherLinkPath = newEdge.getLinkPath();
        for (int iLoop = 0; theOtherLinkPath != null && iLoop < theOtherLinkPath.length; iLoop++) {
            LinkPath theComingLinkPath = theOtherLinkPath[iLoop];

            if (theComingLinkPath != null) {
                // A known path only has its status copied. An unknown path is appended and, for a
                // permanent edge, flushed to the data store.
                if (hasLinkPath(theComingLinkPath) == true) {
                    /*Only need to modify those obtained from the new edge info*/
                    for (int jLoop = 0; jLoop < m_LinkPaths.size(); jLoop++) {
                        if (theComingLinkPath.equals(m_LinkPaths.elementAt(jLoop)) == true) {
                            ((LinkPath) (m_LinkPaths.elementAt(jLoop))).setLinkPathStatus(theComingLinkPath.
                                getLinkPathStatus());
                            break;
                        }
                    }
                } else {
                    addLinkPath(theComingLinkPath);
                    if (m_IsPermanent) {
                        try {
                            // A failed flush does not stop the merge. It is reported as a log
                            // event naming the data store file and its backup.
                            m_TheNodeProvider.flush();
                        } catch (DataStoreException exc) {
                            Trace.println(19, "NodeProvider.removeEdge()=Exception During saving flush DataStore");
                            Object DataStoreArgArray[] = new Object[2];
                            DataStoreArgArray[0] = DataStore.getFileName();
                            DataStoreArgArray[1] = DataStore.getBackupFileName();
                            MessageFormat formatter = new MessageFormat(InternalResource.getString("DATA_STORE_ERROR"));
                            String message = formatter.format(DataStoreArgArray);
                            DMVLogEvent theLogEvent = new DMVLogEvent(this, message, 7);
                            m_TheNodeProvider.fireDMVLogEvent(theLogEvent);
                        }
                    }
                }
            }
        }
        updateEdgeStatus();

        /*for fire the edge state changed*/
        if (m_EdgeStatus != iOldEdgeStatus) {
            EdgeStateChangeEvent theEvent = new EdgeStateChangeEvent(EdgeStateChangeEvent.EDGE_STATE_CHANGED_EVENT, this);
            m_TheNodeProvider.fireEdgeStateChangeEvent(theEvent);
        }

        Trace.println(19, "Exiting Edge.updateStates(Edge)");
        return;
    }
}
