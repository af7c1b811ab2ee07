package zaltevo.dmv.internal;

import zaltevo.dmv.DMVLogEvent;
import zaltevo.dmv.DMVLogListener;
import zaltevo.dmv.NetworkLinkPath;
import zaltevo.shared.LinkPath;
import zaltevo.trace.Trace;

import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.Vector;

/**
 * The NodeProvider keeps the connectivity graph of the management domain:
 * the nodes (node [0] is the DMV host, the root of the graph) and the edges
 * that lead from storage arrays, servers and unidentified devices toward it.
 * It discovers devices through its device factory, merges what it finds
 * into the graph, keeps the graph in the data store and tells its listeners
 * of every change.
 */
public class NodeProvider {
    /** The data store key of the node graph. */
    public static final String DATASTORE_NODES_KEY = "SYMSM7_DATASTORE_NODES_KEY";

    private DataStore m_DataStore;
    /** The nodes of the graph; node [0] is the DMV host. */
    private Vector m_Nodes;
    /** The edges of the graph. */
    private Vector m_Edges = new Vector();
    /** Serializes the changes of the graph. */
    private Object m_GraphLock = new Object();
    private SYMbolDeviceFactory m_DeviceFactory;

    private Vector m_DomainChangeListeners = new Vector();
    private Vector m_NodeStateChangeListeners = new Vector();
    private Vector m_EdgeStateChangeListeners = new Vector();
    private Vector m_NodeAlertListeners = new Vector();
    private Vector m_OperationProgressListeners = new Vector();
    private Vector m_DeviceCouplerShutdownListeners = new Vector();
    private Vector m_DMVLogListeners = new Vector();

    /**
     * Constructor. Takes the graph kept in the data store, or starts a new
     * graph that holds only the DMV host.
     *
     * @param dataStore the data store.
     */
    public NodeProvider(DataStore dataStore) {
        Trace.println(19, "Entering NodeProvider.NodeProvider(DataStore)");
        m_DataStore = dataStore;
        m_Nodes = (Vector) dataStore.get(DATASTORE_NODES_KEY);
        if ((m_Nodes == null) || m_Nodes.isEmpty()) {
            m_Nodes = new Vector();
            m_Nodes.addElement(new DMVHostNode(this));
        }
        for (int i = 0; i < m_Nodes.size(); i++) {
            DomainNode node = (DomainNode) m_Nodes.elementAt(i);
            Edge[] outEdges = node.getConnectivity().getOutEdges();

            node.setNodeProvider(this);
            for (int j = 0; j < outEdges.length; j++) {
                outEdges[j].setNodeProvider(this);
                outEdges[j].setToPermanent(true);
                m_Edges.addElement(outEdges[j]);
            }
        }
        m_DeviceFactory = new SYMbolDeviceFactory(this);
        Trace.println(19, "Exiting NodeProvider.NodeProvider(DataStore)");
    }

    public void addDMVLogListener(DMVLogListener listener) {
        m_DMVLogListeners.addElement(listener);
    }

    public void addDeviceCouplerShutdownListener(DeviceCouplerShutdownListener listener) {
        m_DeviceCouplerShutdownListeners.addElement(listener);
    }

    public void addDomainChangeListener(DomainChangeListener listener) {
        m_DomainChangeListeners.addElement(listener);
    }

    public void addEdgeStateChangeListener(EdgeStateChangeListener listener) {
        m_EdgeStateChangeListeners.addElement(listener);
    }

    public void addNodeAlertListener(NodeAlertListener listener) {
        m_NodeAlertListeners.addElement(listener);
    }

    public void addNodeStateChangeListener(NodeStateChangeListener listener) {
        m_NodeStateChangeListeners.addElement(listener);
    }

    public void addOperationProgressListener(OperationProgressListener listener) {
        m_OperationProgressListeners.addElement(listener);
    }

    /** Add a node with no answering device at the address, with an edge to the DMV host. */
    private void addUnidentifiedDevice(InetAddress ipAddress) {
        UnidentifiedDeviceNode node = new UnidentifiedDeviceNode(this, ipAddress);
        Edge edge = new Edge(this, node, getNodes()[0]);
        Edge[] outEdges = { edge };

        Trace.println(19, "NodeProvider.addUnidentifiedDevice() " + ipAddress.getHostAddress());
        edge.addLinkPath(new NetworkLinkPath(ipAddress, 1));
        node.setConnectivity(new Connectivity(null, outEdges));
        Edge[] newEdges = mergeGraph(node);
        flushDataStore();
        fireDomainChangeEvent(new DomainChangeEvent(this, DomainChangeEvent.NODE_DISCOVERED_FINISHED_EVENT,
            newEdges, null, ipAddress, this));
    }

    /** Remove the edge from the graph. */
    private void detachEdge(Edge edge) {
        edge.getFromNode().getConnectivity().removeOutEdge(edge);
        edge.getToNode().getConnectivity().removeInEdge(edge);
        m_Edges.removeElement(edge);
        m_DeviceFactory.removeLinkEdge(edge);
    }

    /**
     * Discover the devices at the address and add them to the graph. If no
     * device answers there, the address is kept as an unidentified device,
     * which keeps trying.
     *
     * @param ipAddress the address of a storage array controller or a host agent.
     * @return the discovered nodes.
     * @exception NodeProviderException if nothing could be discovered, or NODE_EXISTS
     * if everything discovered is already known.
     */
    public DomainNode[] discoverDevices(InetAddress ipAddress) throws NodeProviderException {
        DomainNode[] discovered = null;
        boolean isKnown = true;

        Trace.println(19, "Entering NodeProvider.discoverDevices() " + ipAddress.getHostAddress());
        try {
            discovered = m_DeviceFactory.discoverDevices(ipAddress);
            if (discovered == null) {
                throw new NodeProviderException(NodeProviderException.SYMBOL_CALL_RPC_ERROR);
            }
        } catch (NodeProviderException exc) {
            if (findUnidentifiedDevice(ipAddress) == null) {
                addUnidentifiedDevice(ipAddress);
            }
            throw exc;
        }
        leadToHost(discovered);
        for (int i = 0; i < discovered.length; i++) {
            Edge[] outEdges = discovered[i].getConnectivity().getOutEdges();

            for (int j = 0; j < outEdges.length; j++) {
                isKnown = isKnown && isKnownEdge(outEdges[j]);
            }
        }
        if (isKnown) {
            Trace.println(19, "NodeProvider.discoverDevices() -- the devices are known");
            throw new NodeProviderException(NodeProviderException.NODE_EXISTS);
        }
        Vector newEdges = mergeDevices(discovered);
        flushDataStore();
        fireDomainChangeEvent(new DomainChangeEvent(this, DomainChangeEvent.NODE_DISCOVERED_FINISHED_EVENT,
            toEdgeArray(newEdges), null, ipAddress, this));
        Trace.println(19, "Exiting NodeProvider.discoverDevices()");
        return discovered;
    }

    /** Return the known node that equals the node, or null. */
    private DomainNode findNode(DomainNode node) {
        DomainNode[] nodes = getNodes();

        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i].equals(node)) {
                return nodes[i];
            }
        }
        return null;
    }

    /** Return the unidentified device node of the address, or null. */
    private DomainNode findUnidentifiedDevice(InetAddress ipAddress) {
        DomainNode[] nodes = getNodes();

        for (int i = 0; i < nodes.length; i++) {
            if ((nodes[i].getNodeType() == DomainNode.NODE_TYPE_UNIDENTIFIEDDEVICE_NODE) &&
                nodes[i].getWorldWideName().equals(ipAddress.getHostAddress())) {
                return nodes[i];
            }
        }
        return null;
    }

    void fireDMVLogEvent(DMVLogEvent evt) {
        Vector listeners = (Vector) m_DMVLogListeners.clone();

        for (int i = 0; i < listeners.size(); i++) {
            ((DMVLogListener) listeners.elementAt(i)).doDMVLog(evt);
        }
    }

    void fireDeviceCouplerShutdownEvent(DeviceCouplerShutdownEvent evt) {
        Vector listeners = (Vector) m_DeviceCouplerShutdownListeners.clone();

        for (int i = 0; i < listeners.size(); i++) {
            ((DeviceCouplerShutdownListener) listeners.elementAt(i)).deviceCouplerShutdown(evt);
        }
    }

    void fireDomainChangeEvent(DomainChangeEvent evt) {
        Vector listeners = (Vector) m_DomainChangeListeners.clone();

        Trace.println(27, evt.toString());
        for (int i = 0; i < listeners.size(); i++) {
            ((DomainChangeListener) listeners.elementAt(i)).domainChanged(evt);
        }
    }

    void fireEdgeStateChangeEvent(EdgeStateChangeEvent evt) {
        Vector listeners = (Vector) m_EdgeStateChangeListeners.clone();

        Trace.println(26, evt.toString());
        for (int i = 0; i < listeners.size(); i++) {
            ((EdgeStateChangeListener) listeners.elementAt(i)).edgeStateChanged(evt);
        }
    }

    void fireNodeAlertEvent(NodeAlertEvent evt) {
        Vector listeners = (Vector) m_NodeAlertListeners.clone();

        Trace.println(29, evt.toString());
        for (int i = 0; i < listeners.size(); i++) {
            ((NodeAlertListener) listeners.elementAt(i)).nodeAlerted(evt);
        }
    }

    void fireNodeStateChangeEvent(NodeStateChangeEvent evt) {
        Vector listeners = (Vector) m_NodeStateChangeListeners.clone();

        Trace.println(25, evt.toString());
        for (int i = 0; i < listeners.size(); i++) {
            ((NodeStateChangeListener) listeners.elementAt(i)).nodeStateChanged(evt);
        }
    }

    void fireOperationProgressEvent(OperationProgressEvent evt) {
        Vector listeners = (Vector) m_OperationProgressListeners.clone();

        Trace.println(28, evt.toString());
        for (int i = 0; i < listeners.size(); i++) {
            ((OperationProgressListener) listeners.elementAt(i)).operationProgressed(evt);
        }
    }

    /**
     * Save the graph in the data store.
     *
     * @exception DataStoreException if the data store could not be written.
     */
    public void flush() throws DataStoreException {
        Trace.println(19, "NodeProvider.flush()");
        m_DataStore.put(DATASTORE_NODES_KEY, m_Nodes);
        m_DataStore.flush();
    }

    /** Save the graph; a failure is logged. */
    private void flushDataStore() {
        try {
            flush();
        } catch (DataStoreException exc) {
            Object[] arguments = { DataStore.getFileName(), DataStore.getBackupFileName() };
            String message = MessageFormat.format(InternalResource.getString("DATA_STORE_ERROR"), arguments);

            fireDMVLogEvent(new DMVLogEvent(this, message, DMVLogEvent.DATA_STORE_ERROR));
        }
    }

    /** Return all edges of the graph. */
    public Edge[] getEdges() {
        synchronized (m_Edges) {
            return toEdgeArray(m_Edges);
        }
    }

    /** Return the paths of a partially managed storage array that are missing or incomplete. */
    public SAPathInfo[] getIncompletePath(SADeviceNode node) {
        return node.getIncompletePath();
    }

    /** Return all nodes of the graph; node [0] is the DMV host. */
    public DomainNode[] getNodes() {
        synchronized (m_Nodes) {
            DomainNode[] nodes = new DomainNode[m_Nodes.size()];

            m_Nodes.copyInto(nodes);
            return nodes;
        }
    }

    /** Return the device factory, a SYMbolDeviceFactory. */
    DeviceFactory getSYMbolDeviceFactory() {
        return m_DeviceFactory;
    }

    /** Return true if the graph has an equal edge with all link paths of the edge. */
    private boolean isKnownEdge(Edge newEdge) {
        Edge[] edges = getEdges();

        for (int i = 0; i < edges.length; i++) {
            if (edges[i].equals(newEdge)) {
                LinkPath[] paths = newEdge.getLinkPath();

                for (int j = 0; (paths != null) && (j < paths.length); j++) {
                    if (!edges[i].hasLinkPath(paths[j])) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /** Lead the out edges of discovered nodes that lead nowhere to the DMV host. */
    private void leadToHost(DomainNode[] discovered) {
        for (int i = 0; (discovered != null) && (i < discovered.length); i++) {
            Edge[] outEdges = discovered[i].getConnectivity().getOutEdges();

            for (int j = 0; j < outEdges.length; j++) {
                if (outEdges[j].getToNode() == null) {
                    outEdges[j].setToNode(getNodes()[0]);
                }
            }
        }
    }

    /**
     * Merge discovered nodes into the graph; the link monitor of the device
     * factory watches the new edges of storage arrays.
     *
     * @return the edges added to the graph.
     */
    private Vector mergeDevices(DomainNode[] discovered) {
        Vector newEdges = new Vector();

        for (int i = 0; (discovered != null) && (i < discovered.length); i++) {
            Edge[] edges = mergeGraph(discovered[i]);

            for (int j = 0; (edges != null) && (j < edges.length); j++) {
                newEdges.addElement(edges[j]);
                if (edges[j].getFromNode() instanceof SADeviceNode) {
                    m_DeviceFactory.addLinkEdge(edges[j]);
                }
            }
        }
        return newEdges;
    }

    /**
     * Merge a discovered node and its edges into the graph: nodes and edges
     * that are known take the states of the new ones, the others are added.
     * New nodes are started.
     *
     * @param newNode a discovered node; its edges lead to known nodes or to
     * nodes discovered with it.
     * @return the edges added to the graph, or null if there are none.
     */
    Edge[] mergeGraph(DomainNode newNode) {
        Vector newEdges = new Vector();
        Vector newNodes = new Vector();

        Trace.println(19, "Entering NodeProvider.mergeGraph() " + newNode.getName());
        synchronized (m_GraphLock) {
            Connectivity newConnectivity = newNode.getConnectivity();
            DomainNode node = mergeNode(newNode, newNodes);
            Edge[] edges = newConnectivity.getOutEdges();

            for (int i = 0; i < edges.length; i++) {
                mergeEdge(node, mergeNode(edges[i].getToNode(), newNodes), edges[i], newEdges);
            }
            edges = newConnectivity.getInEdges();
            for (int i = 0; i < edges.length; i++) {
                mergeEdge(mergeNode(edges[i].getFromNode(), newNodes), node, edges[i], newEdges);
            }
        }
        for (int i = 0; i < newNodes.size(); i++) {
            ((DomainNode) newNodes.elementAt(i)).start(false);
        }
        Trace.println(19, "Exiting NodeProvider.mergeGraph() with new edges: " + newEdges.size());
        return (newEdges.isEmpty()) ? null : toEdgeArray(newEdges);
    }

    /** Merge an edge between two nodes of the graph. */
    private void mergeEdge(DomainNode fromNode, DomainNode toNode, Edge newEdge, Vector newEdges) {
        Edge[] edges = fromNode.getConnectivity().getOutEdges();

        for (int i = 0; i < edges.length; i++) {
            if (edges[i].getToNode() == toNode) {
                if (edges[i] != newEdge) {
                    edges[i].updateStates(newEdge);
                }
                return;
            }
        }
        newEdge.setFromNode(fromNode);
        newEdge.setToNode(toNode);
        newEdge.setNodeProvider(this);
        newEdge.setToPermanent(true);
        fromNode.getConnectivity().addOutEdge(newEdge);
        toNode.getConnectivity().addInEdge(newEdge);
        m_Edges.addElement(newEdge);
        newEdges.addElement(newEdge);
    }

    /** Return the known node that equals the node after updating it, or add the node without edges. */
    private DomainNode mergeNode(DomainNode newNode, Vector newNodes) {
        DomainNode node = findNode(newNode);

        if (node == null) {
            node = newNode;
            node.setNodeProvider(this);
            node.setConnectivity(new Connectivity(null, null));
            m_Nodes.addElement(node);
            newNodes.addElement(node);
        } else if (node != newNode) {
            node.updateStates(newNode);
        }
        return node;
    }

    /**
     * Refresh a server (host agent) node: discover again the devices it
     * reaches and add the new ones to the graph.
     *
     * @param node the server node.
     * @return the nodes the server answered with.
     * @exception NodeProviderException if the server could not be reached.
     */
    public DomainNode[] refreshNode(DomainNode node) throws NodeProviderException {
        DomainNode[] discovered = null;

        Trace.println(19, "Entering NodeProvider.refreshNode() " + node.getName());
        discovered = m_DeviceFactory.refreshNode(node);
        leadToHost(discovered);
        Vector newEdges = mergeDevices(discovered);
        flushDataStore();
        fireOperationProgressEvent(new OperationProgressEvent(node, 100, OperationProgressEvent.OPERATION_FINISHED));
        if (newEdges.isEmpty()) {
            fireDomainChangeEvent(new DomainChangeEvent(this, DomainChangeEvent.NO_NEW_NODE_DISCOVERED_EVENT,
                null, null, null, node));
        } else {
            fireDomainChangeEvent(new DomainChangeEvent(this, DomainChangeEvent.NODE_DISCOVERED_FINISHED_EVENT,
                toEdgeArray(newEdges), null, null, node));
        }
        Trace.println(19, "Exiting NodeProvider.refreshNode()");
        return discovered;
    }

    public void removeDomainChangeListener(DomainChangeListener listener) {
        m_DomainChangeListeners.removeElement(listener);
    }

    /**
     * Remove an edge; a node left with no out edge is removed with it.
     *
     * @param edge the edge.
     * @param node the node the edge leads from.
     */
    void removeEdge(Edge edge, DomainNode node) {
        Vector removedEdges = new Vector();
        Vector removedNodes = new Vector();

        Trace.println(19, "Entering NodeProvider.removeEdge() " + node.getName());
        synchronized (m_GraphLock) {
            if (node.getConnectivity().getOutEdges().length > 1) {
                detachEdge(edge);
                removedEdges.addElement(edge);
            } else {
                removeNode(node, removedNodes, removedEdges);
            }
        }
        flushDataStore();
        fireDomainChangeEvent(new DomainChangeEvent(this, DomainChangeEvent.NODE_REMOVED_EVENT,
            null, toEdgeArray(removedEdges), null, this));
        Trace.println(19, "Exiting NodeProvider.removeEdge()");
    }

    /**
     * Remove a node from the graph and stop it, with its edges; nodes that
     * led only to it are removed too.
     *
     * @param node the node.
     */
    public void removeNode(DomainNode node) {
        Vector removedEdges = new Vector();
        Vector removedNodes = new Vector();

        Trace.println(36, "Entering NodeProvider.removeNode() " + node.getName());
        synchronized (m_GraphLock) {
            removeNode(node, removedNodes, removedEdges);
        }
        flushDataStore();
        fireDomainChangeEvent(new DomainChangeEvent(this, DomainChangeEvent.NODE_REMOVED_EVENT,
            null, toEdgeArray(removedEdges), null, this));
        Trace.println(36, "Exiting NodeProvider.removeNode()");
    }

    /** Stop and remove the node, its edges and the nodes that led only to it. */
    private void removeNode(DomainNode node, Vector removedNodes, Vector removedEdges) {
        Edge[] outEdges = node.getConnectivity().getOutEdges();
        Edge[] inEdges = node.getConnectivity().getInEdges();

        node.stop();
        for (int i = 0; i < outEdges.length; i++) {
            detachEdge(outEdges[i]);
            removedEdges.addElement(outEdges[i]);
        }
        m_Nodes.removeElement(node);
        removedNodes.addElement(node);
        for (int i = 0; i < inEdges.length; i++) {
            DomainNode fromNode = inEdges[i].getFromNode();

            if (fromNode.getConnectivity().getOutEdges().length > 1) {
                detachEdge(inEdges[i]);
                removedEdges.addElement(inEdges[i]);
            } else if (!removedNodes.contains(fromNode)) {
                removeNode(fromNode, removedNodes, removedEdges);
            }
        }
    }

    public void removeNodeAlertListener(NodeAlertListener listener) {
        m_NodeAlertListeners.removeElement(listener);
    }

    public void removeNodeStateChangeListener(NodeStateChangeListener listener) {
        m_NodeStateChangeListeners.removeElement(listener);
    }

    public void removeOperationProgressListener(OperationProgressListener listener) {
        m_OperationProgressListeners.removeElement(listener);
    }

    /** Start the nodes of the graph and the link monitor of the device factory. */
    public void start() {
        DomainNode[] nodes = getNodes();

        Trace.println(19, "Entering NodeProvider.start()");
        for (int i = 0; i < nodes.length; i++) {
            nodes[i].start(true);
        }
        m_DeviceFactory.start();
        Trace.println(19, "Exiting NodeProvider.start()");
    }

    /**
     * Discover the devices of the network by broadcast, and add the new
     * ones to the graph.
     *
     * @return the edges added to the graph, or null if there are none.
     */
    public Edge[] startAutoDiscovery() {
        Edge[] newEdges = null;

        Trace.println(19, "Entering NodeProvider.startAutoDiscovery()");
        newEdges = m_DeviceFactory.startAutoDiscovery();
        flushDataStore();
        fireOperationProgressEvent(new OperationProgressEvent(this, 100, OperationProgressEvent.OPERATION_FINISHED));
        fireDomainChangeEvent(new DomainChangeEvent(this, DomainChangeEvent.AUTO_DISCOVERY_FINISHED_EVENT,
            newEdges, null, null, this));
        Trace.println(19, "Exiting NodeProvider.startAutoDiscovery()");
        return newEdges;
    }

    /** Stop the nodes of the graph and the device factory. */
    public void stop() {
        DomainNode[] nodes = getNodes();

        Trace.println(19, "Entering NodeProvider.stop()");
        for (int i = 0; i < nodes.length; i++) {
            nodes[i].stop();
        }
        m_DeviceFactory.stop();
        Trace.println(19, "Exiting NodeProvider.stop()");
    }

    private static Edge[] toEdgeArray(Vector edges) {
        Edge[] array = new Edge[edges.size()];

        edges.copyInto(array);
        return array;
    }
}
