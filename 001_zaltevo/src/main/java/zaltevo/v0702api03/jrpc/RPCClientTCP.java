package zaltevo.v0702api03.jrpc;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

class RPCClientTCP extends RPCClientGeneric
{
   private static final int DEFAULT_TIMEOUT = 25;
   private TCPChannel m_Channel;

   RPCClientTCP(InetAddress serverAddress, int programNo, int versionNo, int serverPort)
      throws RPCError, IOException
   {
      super(programNo, versionNo);
      // The connection is opened in the constructor, and the 25-second timeout is applied before
      // any call.
      prepareConnection(serverAddress, serverPort);
   }

   /* Close the RPC client connection */
   public void close() throws IOException
   {
      m_Channel.close();
      m_Channel = null;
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

   /* Open the TCP connection and apply the default timeout */
   private void prepareConnection(InetAddress serverAddress, int serverPort)
      throws IOException
   {
      m_Channel = new TCPChannel(new Socket(serverAddress, serverPort));
      setTimeout(DEFAULT_TIMEOUT);
   }

   /* Set (or clear) client call timeout */
   public void setTimeout(int seconds) throws IOException
   {
      m_Channel.setTimeout(seconds);
      return;
   }

   /* Send a request and return the result data */
   public XDRMessageIOV transact(XDRMessageIOV xdrCallMsg, int xid)
      throws RPCError, IOException
   {
      XDRMessageIOV xdrReplyMsg = null;

      m_Channel.sendMsg(xdrCallMsg);
      // No xid check is done here; processReplyMsg rejects a reply with the wrong xid as
      // PROTOCOL_ERROR.
      xdrReplyMsg = m_Channel.receiveMsg();
      return xdrReplyMsg;
   }
}
