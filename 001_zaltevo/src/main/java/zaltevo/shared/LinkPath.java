package zaltevo.shared;

import java.net.InetAddress;

/**
 * A network path to a managed device. The status is 0 when the path is up,
 * 1 when it is down and 3 when it was missed.
 */
public interface LinkPath
{
   InetAddress getIPAddress();

   int getLinkPathStatus();

   void setLinkPathStatus(int p_Status);
}
