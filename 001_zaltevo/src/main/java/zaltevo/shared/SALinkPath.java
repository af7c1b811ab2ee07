/*
 * Link path with an IP address, status, server flag and byte identifiers.
 */
package zaltevo.shared;

import java.net.InetAddress;

public interface SALinkPath extends LinkPath
{
   byte[] getControllerRef();

   InetAddress getIPAddress();

   int getLinkPathStatus();

   byte[] getSAId();

   boolean isServerLink();
}
