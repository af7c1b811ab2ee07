package zaltevo.dmv.internal;

import java.io.Serializable;
import java.util.Vector;

/**
 * The connectivity of a domain node: the edges that lead to the node (in
 * edges) and the edges that lead from it toward the DMV host (out edges).
 * It is also used as the lock on the node's edges.
 */
public class Connectivity implements Serializable {
    private static final long serialVersionUID = 4107385719024630112L;

    private int m_Version = 1;
    private Vector m_InEdges = new Vector();
    private Vector m_OutEdges = new Vector();

    /**
     * Constructor.
     *
     * @param inEdges the edges that lead to the node, or null.
     * @param outEdges the edges that lead from the node, or null.
     */
    public Connectivity(Edge[] inEdges, Edge[] outEdges) {
        if (inEdges != null) {
            for (int i = 0; i < inEdges.length; i++) {
                m_InEdges.addElement(inEdges[i]);
            }
        }
        if (outEdges != null) {
            for (int i = 0; i < outEdges.length; i++) {
                m_OutEdges.addElement(outEdges[i]);
            }
        }
    }

    /** Add an edge that leads to the node. */
    void addInEdge(Edge edge) {
        m_InEdges.addElement(edge);
    }

    /** Add an edge that leads from the node. */
    void addOutEdge(Edge edge) {
        m_OutEdges.addElement(edge);
    }

    /** Return the edges that lead to the node; an empty array if there are none. */
    public Edge[] getInEdges() {
        Edge[] edges = new Edge[m_InEdges.size()];
        m_InEdges.copyInto(edges);
        return edges;
    }

    /** Return the edges that lead from the node; an empty array if there are none. */
    public Edge[] getOutEdges() {
        Edge[] edges = new Edge[m_OutEdges.size()];
        m_OutEdges.copyInto(edges);
        return edges;
    }

    /** Remove an edge that leads to the node. */
    void removeInEdge(Edge edge) {
        m_InEdges.removeElement(edge);
    }

    /** Remove an edge that leads from the node. */
    void removeOutEdge(Edge edge) {
        m_OutEdges.removeElement(edge);
    }

    // Implements the toString() method of the Object class.
    public String toString() {
        StringBuffer theBufString = new StringBuffer();

        theBufString.append("In Edges: ").append(m_InEdges.size()).append("\n");
        theBufString.append("Out Edges: ").append(m_OutEdges.size()).append("\n");
        for (int i = 0; i < m_OutEdges.size(); i++) {
            theBufString.append(m_OutEdges.elementAt(i).toString()).append("\n");
        }
        return theBufString.toString();
    }
}
