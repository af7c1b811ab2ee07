/*
 * Read-only holder for one call: the decoded call message, the caller's address and port, and
 * whether it came over TCP. transact builds one per call and stores it under the serving thread
 * while processCall runs. It is removed afterwards, so getRequestDetails finds it only during that
 * call.
 */
package zaltevo.v0702api03.jrpc;

import java.net.InetAddress;

public class RPCRequestDetails
{
    private RPCMsg m_CallMsg;

    private InetAddress m_CallerIpAddress;

    private int m_CallerPort;

    private boolean m_StreamConnection;


    //
    // Package visible constructor for creating container
    //
    RPCRequestDetails(RPCMsg callMsg,
		      InetAddress callerIpAddress, 
		      int callerPort, 
		      boolean streamConnection)
    {
	m_CallMsg = callMsg;
	m_CallerIpAddress = callerIpAddress;
	m_CallerPort = callerPort;
	m_StreamConnection = streamConnection;
    }


    public RPCMsg getCallMsg()
    {
	return m_CallMsg;
    }


    public InetAddress getCallerIpAddress()
    {
	return m_CallerIpAddress;
    }


    public int getCallerPort()
    {
	return m_CallerPort;
    }


    public boolean isStreamConnection()
    {
	return m_StreamConnection;
    }

}
