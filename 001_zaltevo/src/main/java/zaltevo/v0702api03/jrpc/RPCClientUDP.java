/*
 * Sends each call as a single datagram to a fixed server address and port, then waits for a reply
 * whose first four bytes match the call's xid, discarding other datagrams. m_Timeout holds the
 * total wait in milliseconds. transact recomputes the time remaining before each receive and
 * throws TIMEOUT once that time is used up.
 */
package zaltevo.v0702api03.jrpc;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Date;

class RPCClientUDP extends RPCClientGeneric
{
   private static final int DEFAULT_TIMEOUT = 25;
   /**
    * Default total wait of 25 seconds, stored as 25000 ms.
    */
   private long m_Timeout = (long)(DEFAULT_TIMEOUT * 1000);
   private InetAddress m_ServerAddress;
   private int m_ServerPort;
   private UDPChannel m_Channel;

   RPCClientUDP(InetAddress serverAddress, int programNo, int versionNo, int serverPort)
      throws RPCError, IOException
   {
      super(programNo, versionNo);
      this.m_ServerAddress = serverAddress;
      this.m_ServerPort = serverPort;
      m_Channel = new UDPChannel(new DatagramSocket());
   }

   /* Close the RPC client connection */
   public void close() throws IOException
   {
      m_Channel.close();
      m_Channel = null;
   }

   /* Get transaction id from iov element */
   private int fetchXid(XDRMessageIOV iov)
   {
      int ret = 0;
      byte[] buffer;

      buffer = iov.getBuffer(0);
      if (buffer.length < 4)
         ret = -1;
      else
      {
         // Reads the first four bytes as a big-endian int; for example, bytes 00 00 01 02 give
         // 258. A first buffer shorter than 4 bytes yields -1.
         ret = (int)((buffer[0] & 0xff) << 24) |
               (int)((buffer[1] & 0xff) << 16) |
               (int)((buffer[2] & 0xff) <<  8) |
                (int)(buffer[3] & 0xff)        ;
      }

      return ret;
   }

   /* Terminate the RPC session */
   protected void finalize() throws Throwable
   {
      if (m_Channel != null)
         m_Channel.close();
      return;
   }

   /* Obtain the local IP address */
   public InetAddress getLocalAddress()
   {
      return this.m_Channel.getLocalAddress();
   }

   /* Set (or clear) client call timeout */
   public void setTimeout(int seconds) throws IOException
   {
      // Zero disables the total deadline and also makes the socket wait indefinitely. Other values
      // are only stored here and are applied inside transact.
      m_Timeout = seconds * 1000;
      if (seconds == 0)
         m_Channel.setTimeout(0);
      return;
   }

   /* Send a request and return the result data */
   public XDRMessageIOV transact(XDRMessageIOV xdrCallMsg, int xid)
      throws RPCError, IOException
   {
      boolean goodRecvXid = false;
      boolean noMoreTimeLeft = false;
      UDPMessageBundle sendMsgData = null;
      UDPMessageBundle recvMsgData = null;
      XDRMessageIOV xdrReplyMsg = null;

      sendMsgData = new UDPMessageBundle(xdrCallMsg, m_ServerAddress, m_ServerPort);
      m_Channel.sendMsg(sendMsgData);

      Date startTime = new Date();

      while (!goodRecvXid)
      {
         if (m_Timeout > 0)
         {
            long timeLeft = (new Date()).getTime() - startTime.getTime();

            if (timeLeft > m_Timeout)
               noMoreTimeLeft = true;
            else
               m_Channel.setTimeout((int)(m_Timeout - timeLeft)+1);
         }

	      if (noMoreTimeLeft)
				throw new RPCError(RPCError.TIMEOUT);
	      else
	      {
				recvMsgData = m_Channel.receiveMsg();
				xdrReplyMsg = recvMsgData.getMsg();
				// Stale replies to earlier xids are dropped, and the loop keeps waiting within the
				// same deadline.
				if (fetchXid(xdrReplyMsg) == xid)
				    goodRecvXid = true;
				else
				    xdrReplyMsg = null;
			}
      }

      return xdrReplyMsg;
   }
}
