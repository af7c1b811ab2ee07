package zaltevo.dmv.internal;

import java.net.InetAddress;

/**
 * This interface defines the basic methods any type of device supplier implements.
 * <p>
 * An implementation is free to create its own type of <code>DomainNode</code>
 * and <code>Edge</code>.
 * @see Edge
 * @see DomainNode
 */
interface DeviceFactory {
    /**
     * This method returns an array of edges that interconnect nodes in the key
     * subgraphs.
     *
     * @return  an array of edges
     * @see #refreshNode
     * @see #discoverDevices
     */
    Edge[] startAutoDiscovery();

    /**
     * Perform a search for the domain of nodes managed by this device supplier, starting
     * at the node referenced by the given IP address.
     *
     * @param IPaddress  an IP address.
     * @return  an array of the discovered nodes
     * @exception NodeProviderException when one or more devices failed to be discovered.
     * @see #refreshNode
     * @see #startAutoDiscovery
     */
    DomainNode[] discoverDevices(InetAddress IPaddress) throws NodeProviderException;

    /**
     * Update the status of a specific node.
     *
     * @param node  a domain node object
     * @return  an array of domain nodes with updated values.
     * @exception NodeProviderException when one or more devices failed to be refreshed.
     * @see #startAutoDiscovery
     * @see #discoverDevices
     */
    DomainNode[] refreshNode(DomainNode node) throws NodeProviderException;

    /** This method is called to start the DeviceFactory. */
    void start();

    /** This method is called to stop the DeviceFactory. */
    void stop();
}
