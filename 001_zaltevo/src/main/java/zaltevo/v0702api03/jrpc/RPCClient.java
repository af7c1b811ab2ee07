package zaltevo.v0702api03.jrpc;

import java.io.IOException;
import java.net.InetAddress;

/**
 * RPCClient class provides a pure Java implementation of the Open Network
 * Computing (ONC, or Sun RPC) portion of Remote Procedure Call (RPC),
 * version 2. RPC is defined by IETF Request for Comments (RFC) 5531, "RPC:
 * Remote Procedure Call Protocol Specification Version 2". External Data
 * Representation (XDR) is used by both clients and servers to encode call
 * and reply messages.
 *
 * RPCClient class is designed to provide a pure Java implementation of RPC
 * clients. It may only be used to access standard ONC RPC servers.
 */
public class RPCClient
{
   /**
    * The transport is chosen once in the constructor. The field is null after close(), so any
    * later method call on this object fails with a NullPointerException.
    */
   private RPCClientGeneric m_Client;

   /**
    * Create an RPCClient object.
    *
    * The RPCClient() constructor connects to the server at the given port
    * using either TCP or UDP.
    *
    * @param serverAddress IP address of the remote RPC server
    * @param programNo RPC program number to be invoked on the remote server
    * @param versionNo RPC program version to be invoked on the remote server
    * @param serverPort TCP or UDP port number at which the RPC server is
    *        located
    * @param tcpMode true=TCP mode, false=UDP mode
    * @exception RPCError RPC client session initialization error
    */
   public RPCClient(InetAddress serverAddress, int programNo, int versionNo,
      int serverPort, boolean tcpMode) throws RPCError, IOException
   {
      // TCP opens the socket connection here, so an unreachable server raises IOException at once.
      // UDP only opens a local datagram socket, so problems show up at the first call.
      if (tcpMode)
         m_Client = new RPCClientTCP(serverAddress, programNo, versionNo,
            serverPort);
      else
         m_Client = new RPCClientUDP(serverAddress, programNo, versionNo,
            serverPort);
   }

   /**
    * Perform an RPC call or RPC null procedure on the server specified in the
    * RPCClient constructor.
    *
    * The method performs a blocking call on the default client session, and
    * waits for the expected reply data or an error. If the client is set to
    * UDP mode and no matching reply arrives in time, an RPC error (TIMEOUT)
    * is raised. TCP returns an error upon client request timeout or reply
    * data integrity problem.
    *
    * @param procedureNo RPC procedure number to be invoked on the RPC server
    * @param xdrCallData XDR encoded call arguments to be sent to the server
    * @param xdrReply XDR decoded reply data to be populated by the RPC reply
    *        message
    * @exception RPCError raised upon RPC send/receive error conditions
    */
   public void call(int procedureNo, XDRType xdrCallData, XDRType xdrReply)
      throws RPCError, IOException
   {
      // This call blocks under the transport's timeout. A reply that is not accepted with status 0
      // and an AUTH_NONE verifier surfaces as an RPCError carrying the matching code string.
      m_Client.call(procedureNo, xdrCallData, xdrReply);
   }

   /**
    * Close the RPC client connection.
    *
    * The client connection is invalid after this call. An RPC client session
    * does not need to be closed explicitely; it is automatically terminated
    * when the Java garbage collector destroys the object. However, it is a
    * good programming practice to explicitly close the UDP or TCP client
    * connection after use.
    */
   public void close() throws IOException
   {
      m_Client.close();
      m_Client = null;
   }

   /**
    * Obtain the local IP address.
    *
    * The method returns the local address, in case if the application server
    * is running on a machine with multiple network interfaces, and it is
    * required to know the address of the interface that is used to communicate
    * with the target RPC server.
    *
    * @return the local IP address
    */
   public InetAddress getLocalAddress()
   {
      return m_Client.getLocalAddress();
   }

   /**
    * Set the authentication generator to be used by the RPC Client.
    *
    * The RPCClient encodes call messages using authentication information
    * obtained from an RPCAuthGenerator object. User-supplied authentication
    * implementations should be derived from this RPCAuthGenerator.
    *
    * @param v the RPCAuthGenerator object to be used by the client
    * @see RPCNullAuthGenerator
    */
   public void setAuthGenerator(RPCAuthGenerator v)
   {
      // Applies to every call message built after this point. Until it is set,
      // RPCNullAuthGenerator is used.
      m_Client.setAuthGenerator(v);
   }

   /**
    * Set a new value for client call timeout.
    *
    * The method is used to set client call timeout in seconds. For anything
    * except UDP infinite timeout (0), setting client timeout will cause all
    * subsequent calls to the destination server to complete (or fail) within
    * that time. A value of 0 means infinite wait.
    *
    * @param seconds new timeout value
    */
   public void setTimeout(int seconds) throws IOException
   {
      // TCP passes the seconds straight to its channel. UDP uses them as the limit on the whole
      // wait for a reply with the right xid.
      m_Client.setTimeout(seconds);
   }
}
