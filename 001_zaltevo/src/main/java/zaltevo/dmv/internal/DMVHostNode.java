package zaltevo.dmv.internal;

import zaltevo.dmv.SalsaResource;
import zaltevo.trace.Trace;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The root of the connectivity graph: the host the DMV runs on. Storage
 * arrays reached over the network and servers (host agents) have their out
 * edges to this node. It is always node [0] of the NodeProvider.
 */
public class DMVHostNode extends DomainNode {
    private static final long serialVersionUID = -1790648537346802286L;

    /** The world-wide name of the DMV host node. */
    private static final String DMV_HOST_WWN = "DMVHost";

    private int m_Version = 1;

    DMVHostNode(NodeProvider theProvider) {
        super(theProvider, new Connectivity(null, null));
    }

    public boolean equals(Object obj) {
        return obj instanceof DMVHostNode;
    }

    /** Return the alert settings set for all storage arrays. */
    public AlertSetting[] getAllAlertSettings() {
        return getAlertSettings();
    }

    /** Return the name of this host. */
    public String getName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException exc) {
            Trace.printStackTrace(19, exc);
            return SalsaResource.getString("NODE_UNNAMED_NAME");
        }
    }

    /** Return the IP addresses of this host, an InetAddress[]. */
    public Object[] getNodeInfo() {
        try {
            return InetAddress.getAllByName(InetAddress.getLocalHost().getHostName());
        } catch (UnknownHostException exc) {
            Trace.printStackTrace(19, exc);
            return null;
        }
    }

    public int getNodeType() {
        return NODE_TYPE_DMVHOST_NODE;
    }

    public String getOptimalIconName() {
        return SalsaResource.getString("ICON_DMV_CLIENT");
    }

    public int getStatus() {
        return NODE_STATUS_OPTIMAL;
    }

    public String getWorldWideName() {
        return DMV_HOST_WWN;
    }

    public void invokeManagementApp() throws NodeProviderException {
        throw new NodeProviderException(NodeProviderException.NODE_NOT_MANAGEABLE);
    }

    public boolean isManageable() {
        return false;
    }

    public void start(boolean receiveUpdates) {
    }

    public void stop() {
    }

    public String toString() {
        return "DMVHostNode -- Node name: " + getName() + "\n" + m_Connectivity;
    }

    void updateStates(DomainNode newNode) {
    }
}
