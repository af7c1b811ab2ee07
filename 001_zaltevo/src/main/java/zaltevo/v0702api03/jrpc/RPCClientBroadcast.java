package zaltevo.v0702api03.jrpc;

import zaltevo.trace.Trace;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Date;

/**
 * Sends one call message to every configured address. It then passes each usable reply to a
 * handler until the collection time runs out.
 */
public class RPCClientBroadcast extends RPCClientGeneric
{
   /**
    * RPCClientBroadcast provide a pure Java implementation of the client side
    * of ONC RPC broadcast functionality.  It should be used rarely,
    * and always with extreme care, since it can have a major impact on
    * network performance.  Broadcast causes messages to be sent simultaneously
    * to all computers on a network.
    **/
   private static final int DEFAULT_TIMEOUT = 25;
   /**
    * The timeout is held in milliseconds, so the 25-second default gives 25000.
    */
   private long m_Timeout = (long)(DEFAULT_TIMEOUT * 1000);
   private InetAddress m_ServerAddresses[];
   private int m_ServerPort;
   private UDPChannel m_Channel;
   /**
    * One xid is taken at construction and reused for every broadcast from this object. A late
    * reply to an earlier broadcast therefore carries a matching xid.
    */
   private int m_Xid;

   public RPCClientBroadcast(int programNo, int versionNo, int serverPort)
      throws RPCError, IOException
   {
      super(programNo, versionNo);
      m_Xid = getNextXid();
      m_ServerPort = serverPort;
      m_Channel = new UDPChannel(new DatagramSocket());
      m_ServerAddresses = new InetAddress[1];
      // The default target is the limited broadcast address. setAddress and setAddresses replace
      // the whole target list.
      m_ServerAddresses[0] = InetAddress.getByName("255.255.255.255");
   }

   /**
    * Perform an RPC broadcast call of the remote procedure specified.
    * Every reply received before the timeout expires is decoded into
    * the reply data and passed to the reply handler; replies that
    * cannot be processed are ignored.
    *
    * @param procedureNo RPC procedure number to be invoked on the RPC server
    * @param xdrCallData XDR encoded call arguments to be sent to the server
    * @param xdrReplyData XDR decoded reply data to be populated by RPC reply
    *    message data
    * @param xdrReplyHandler Handler for reply data parsing
    * @exception RPCError raised on RPC send error conditions
    * @see RPCBroadcastReplyHandler
    */
   public synchronized void broadcast(int procedureNo, XDRType xdrCallData,
                                      XDRType xdrReplyData,
                                      RPCBroadcastReplyHandler xdrReplyHandler)
                                      throws RPCError, IOException
   {
      boolean noMoreTimeLeft = false;
      UDPMessageBundle sendMsgData = null;
      UDPMessageBundle recvMsgData = null;
      // The message is built once, and the same bytes go to every address.
      XDRMessageIOV xdrCallMsg = buildRequestMsg(procedureNo, m_Xid, xdrCallData);

      for (int i = 0; i < m_ServerAddresses.length; i++)
      {
         Trace.printf(4, "Sending RPC broadcast to %o\n", m_ServerAddresses[i]);
         sendMsgData = new UDPMessageBundle(xdrCallMsg, m_ServerAddresses[i], m_ServerPort);
         m_Channel.sendMsg(sendMsgData);
      }

      Date startTime = new Date();

      while (!noMoreTimeLeft)
      {
         // With a timeout of 0, noMoreTimeLeft is never set, so replies are collected without end.
         if (m_Timeout > 0)
         {
             // Despite its name, timeLeft holds elapsed milliseconds. The socket timeout is set to
             // the remaining time plus 1 so it never reaches 0, which would mean no limit. For
             // example, a limit of 25000 with 24000 elapsed sets 1001.
             long timeLeft = (new Date()).getTime() - startTime.getTime();

             if (timeLeft > m_Timeout)
                 noMoreTimeLeft = true;
             else
                 m_Channel.setTimeout((int)(m_Timeout - timeLeft)+1);
         }

         if (!noMoreTimeLeft)
         {
            // Any exception while receiving or decoding one reply is dropped, such as a wrong xid
            // or a rejected status. The loop then waits for the next reply.
            try
            {
                 recvMsgData = m_Channel.receiveMsg();
                 Trace.printf(4, "Broadcast reply from %o\n", recvMsgData.getAddress());
                 processReplyMsg(recvMsgData.getMsg(), m_Xid, xdrReplyData);
                 // The same xdrReplyData object is decoded into for every reply, so the handler
                 // must copy anything it keeps.
                 xdrReplyHandler.processReply(recvMsgData.getAddress(),xdrReplyData);
            }
            catch (Exception e)
            {
            }
         }
      }
   }

   /**
    * Close the RPC broadcast client connection.  The client connection
    * is invalid after this call.  If close() is not called, the channel
    * is closed when the object is finalized.
    *
    * @exception IOException UDP client closing error conditions
    */
   public void close() throws IOException
   {
      // After close the channel is null, so finalize does nothing and any further use fails.
      m_Channel.close();
      m_Channel = null;
   }

   /**
    * Terminate the RPC session.
    * Closes the client connection and frees the resources associated with it.
    */
   protected void finalize() throws Throwable
   {
      if (m_Channel != null)
         m_Channel.close();
   }

   /**
    * Obtain the local IP address, used in the current RPC broadcast
    * session if the application server is running on a machine with
    * multiple network interfaces, to know the address of the interface
    * that is used to communicate with the target RPC server.
    *
    * @return The local IP address used in UDP broadcast calls
    */
   public InetAddress getLocalAddress()
   {
      return this.m_Channel.getLocalAddress();
   }

   /**
    * Set a single destination address for broadcast call messages.
    * By default the destination address is '255.255.255.255',
    * the limited broadcast address.
    */
   public void setAddress(InetAddress address)
   {
      m_ServerAddresses = new InetAddress[1];
      m_ServerAddresses[0] = address;
   }

   /**
    * Set the destination address set the broadcast message
    * will be sent to.  By default the destination address is
    * '255.255.255.255', the limited broadcast address.
    */
    public void setAddresses(InetAddress addresses[])
    {
        m_ServerAddresses = addresses;
    }

   /**
    * Set a new value for broadcast call timeout.  The method is used to
    * set the time in seconds during which replies to a broadcast are
    * collected.  A value of 0 means infinite wait.
    *
    * @param seconds UDP client timeout value in seconds
    */
   public void setTimeout(int seconds) throws IOException
   {
      // A non-zero value only changes m_Timeout; broadcast() sets the socket timeout again before
      // each receive. Zero also clears the socket timeout.
      m_Timeout = seconds * 1000;
      if (seconds == 0)
         m_Channel.setTimeout(0);
      return;
   }

  /*
    * Implement base class method; not supported for broadcast, since
    * replies are collected by broadcast() instead
    */
   public XDRMessageIOV transact(XDRMessageIOV xdrCallMsg, int xid)
      throws RPCError, IOException
   {
      // This always throws, so the inherited call() also fails on this class; only broadcast()
      // sends messages.
      throw new RPCError("INTERNAL_ERROR");
   }
}
