/*
 * Builds and checks ONC RPC version 2 messages, leaving the transport to subclasses through
 * transact(). call() takes a fresh xid from a per-instance counter, has buildRequestMsg encode the
 * header, credential and arguments, sends the bytes with transact(), and passes the reply to
 * processReplyMsg. That method validates the reply and decodes the result into the caller's
 * object. The auth generator is consulted twice per call: first for the initial credential, then
 * with the whole encoded message so its final data can replace that credential in place.
 */
package zaltevo.v0702api03.jrpc;

import zaltevo.trace.Trace;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Date;

/* Abstract base class; not to be instantiated directly */
public abstract class RPCClientGeneric
{
   /* Offset of the credential within an encoded call message */
   private static final int CLIENT_AUTH_OFFSET = 24;

   private int m_Program;
   private int m_Version;
   private int m_NextXid;
   private RPCAuthGenerator m_AuthGenerator;
   private RPCOpaqueAuth m_NullVerifier;

   public RPCClientGeneric(int program, int version)
   {
      m_Program = program;
      m_Version = version;
      // Seeds the xid counter from seconds since the epoch, so a client created a while after an
      // earlier one starts at a different xid.
      m_NextXid = (int)((new Date()).getTime()/1000);
      // The null generator stays in use until setAuthGenerator replaces it.
      m_AuthGenerator = new RPCNullAuthGenerator();
      m_NullVerifier = new RPCOpaqueAuth();
      // Every call carries this AUTH_NONE verifier with an empty body; only the credential comes
      // from the generator.
      m_NullVerifier.getType().setValue(RPCAuthType.AUTH_NONE);
      m_NullVerifier.setInfo(new byte[] {});
   }

   /* Build IOV-format call message */
   protected XDRMessageIOV buildRequestMsg(int procedureNo, int xid,
                                           XDRType callData)
                                           throws RPCError
   {
      XDROutputStream xdrOutputStream = null;
      RPCMsg         call = new RPCMsg();
      RPCOpaqueAuth  auth = null;
      XDRMessageIOV  xdrIOV = null;


      xdrOutputStream = new XDROutputStream();
      call.setXid(xid);
      call.getBody().getMsgType().setValue(0); // call message
      call.getBody().getCallMsg().setRpcVersion(RPCMsgConstants.VERSION);
      call.getBody().getCallMsg().setProgramNo(m_Program);
      call.getBody().getCallMsg().setVersionNo(m_Version);
      call.getBody().getCallMsg().setProcedure(procedureNo);
      call.getBody().getCallMsg().setVerifier(m_NullVerifier);
      auth = m_AuthGenerator.getInitialAuthData();
      call.getBody().getCallMsg().setCredential(auth);
      // The header must be encoded before the arguments, because the server reads the arguments
      // immediately after the verifier.
      call.xdrEncode(xdrOutputStream);
      callData.xdrEncode(xdrOutputStream);

      xdrIOV = xdrOutputStream.getMessage();
      // The generator sees the complete encoded message, including the arguments, so final data
      // such as a signature can cover all of it.
      auth = m_AuthGenerator.getFinalAuthData(auth, xdrIOV);

      // Six 4-byte ints come before the credential (xid, message type, RPC version, program,
      // version, procedure), which puts it at byte 24. The final auth overwrites the initial one
      // there, so it must encode to the same length as the initial credential.
      xdrOutputStream.setPosition(CLIENT_AUTH_OFFSET);
      auth.xdrEncode(xdrOutputStream);

      Trace.printf(4, "Sending call message; xid=%d, proc=%d\n",
                   new Integer(xid), new Integer(procedureNo));

      if (Trace.isTracing(6))
         RPCDebug.dumpIOV(6, xdrIOV);

      return xdrIOV;
   }

   /* Perform an RPC call or RPC null procedure */
   public synchronized void call(int procedureNo, XDRType xdrCallData, XDRType xdrReplyData)
      throws RPCError, IOException
   {
      int xid = getNextXid();
      XDRMessageIOV xdrCallMsg = null;
      XDRMessageIOV xdrReplyMsg = null;

      xdrCallMsg = buildRequestMsg(procedureNo, xid, xdrCallData);
      // Subclasses decide how the bytes travel and how long to wait for the reply.
      xdrReplyMsg = transact(xdrCallMsg, xid);
      processReplyMsg(xdrReplyMsg, xid, xdrReplyData);

      return;
   }

   /* Close the RPC client connection */
   public abstract void close() throws IOException;

   /* Obtain the local IP address */
   public abstract InetAddress getLocalAddress();

   /* Get unique transaction ID */
   protected synchronized int getNextXid()
   {
      // Post-increment returns the current value and then advances the counter; past
      // Integer.MAX_VALUE it wraps to negative values.
      return m_NextXid++;
   }

   /* Process reply message received from the server */
   protected void processReplyMsg(XDRMessageIOV xdrMsg, int xid, XDRType xdrReplyData)
      throws RPCError
   {
      XDRInputStream xdrInputStream = null;
      RPCMsg reply = new RPCMsg();

      Trace.printf(4, "Processing reply message for xid=%d\n", new Integer(xid));
      if (Trace.isTracing(5))
         RPCDebug.dumpIOV(5, xdrMsg);

      xdrInputStream = new XDRInputStream(xdrMsg);
      reply.xdrDecode(xdrInputStream);

      // A reply to another xid, or a message that is not a reply (type 1), is rejected before any
      // other field is examined.
      if (reply.getXid() != xid
          || reply.getBody().getMsgType().getValue() != 1) // reply message
         throw new RPCError(RPCError.PROTOCOL_ERROR);

      // Any reply status other than 0 (accepted) ends as REQUEST_REJECTED, whatever the reject
      // reason.
      switch (reply.getBody().getReplyMsg().getStatus().getValue())
      {
         case 0: // accepted
         {
            switch (reply.getBody().getReplyMsg().getAcceptedReply().getVerifier().getType().getValue())
            {
               // Only an AUTH_NONE verifier from the server is accepted; any other type raises
               // BAD_VERIFIER.
               case RPCAuthType.AUTH_NONE:
               {
                  // Accept status 1 to 4 map to their own errors, and any other nonzero value maps
                  // to SYSTEM_ERROR.
                  switch (reply.getBody().getReplyMsg().getAcceptedReply().getBody().getStatus().getValue())
                  {
                     case 0: // success
                        break;
                     case 1:
                        throw new RPCError(RPCError.PROG_UNAVAILABLE);
                     case 2:
                        throw new RPCError(RPCError.PROG_MISMATCH);
                     case 3:
                        throw new RPCError(RPCError.PROC_UNAVAILABLE);
                     case 4:
                        throw new RPCError(RPCError.ARGS_REJECTED);
                     default:
                        throw new RPCError(RPCError.SYSTEM_ERROR);
                  }
                  break;
               }
               default:
                  throw new RPCError(RPCError.BAD_VERIFIER);
            }

            // Result data is decoded from the same stream, right after the reply header, and only
            // on success.
            xdrReplyData.xdrDecode(xdrInputStream);
            break;
         }
         default:
            throw new RPCError(RPCError.REQUEST_REJECTED);
     }
     return;
   }

   /* Set the authentication generator to be used by the calling method */
   synchronized void setAuthGenerator(RPCAuthGenerator value)
   {
      // Synchronized with call(), so the generator cannot change while a message is being built.
      m_AuthGenerator = value;
      return;
   }

   /* Set (or clear) client call timeout */
   public abstract void setTimeout(int seconds) throws IOException;

   /* Send a request and return the result data */
   public abstract XDRMessageIOV transact(XDRMessageIOV xdrCallMsg, int xid) throws RPCError, IOException;
}
