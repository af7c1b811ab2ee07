/*
 * Pairs an XDR message with a peer address and port; receiveMsg records the sender here, and
 * UDPThread reuses them to address the reply.
 */
package zaltevo.v0702api03.jrpc;

import java.net.InetAddress;

class UDPMessageBundle
{
    private XDRMessageIOV m_Msg;

    private InetAddress m_IpAddr;

    private int m_Port;


    UDPMessageBundle(XDRMessageIOV newMsg, InetAddress newIpAddr, int newPort)
    {
	m_Msg = newMsg;
	m_IpAddr = newIpAddr;
	m_Port = newPort;
    }


    InetAddress getAddress()
    {
	return m_IpAddr;
    }


    XDRMessageIOV getMsg()
    {
	return m_Msg;
    }


    int getPort()
    {
	return m_Port;
    }

}
