package zaltevo.v0702api03.jrpc;

/**
 * RPCMsg is an XDR structure as described in Appendix A of RFC 5531. It
 * represents the base of all Open Network Computing (ONC, Sun RPC) Remote
 * Procedure Call (RPC) messages. There are two forms of this message; one for
 * RPC calls, and another for server replies.
 *
 * RPCMsg class provides the means of translating the contained RPCCallMsg and
 * RPCReplyMsg structures between XDR and internal formats. It also allows
 * access to the call/reply identifier called the transaction ID, or xid, for
 * short.
 */
public class RPCMsg implements XDRType, RPCMsgConstants
{
   private int xid; // RPC session ID
   private RPCMsgBody body;

   public RPCMsg()
   {
      this.body = new RPCMsgBody();
   }

   /**
    * Copies the xid but shares the body object with obj.
    */
   public RPCMsg(RPCMsg obj)
   {
      this.xid = obj.xid;
      this.body = obj.body;
   }

   public RPCMsgBody getBody()
   {
      return this.body;
   }

   public int getXid()
   {
      return this.xid;
   }

   public void setBody(RPCMsgBody v)
   {
      this.body = v;
   }

   public void setXid(int v)
   {
      this.xid = v;
   }

   /**
    * The xid comes first on the wire, so the UDP client can match replies from the first four
    * bytes without decoding the rest.
    */
   public void xdrDecode(XDRInputStream stream) throws RPCError
   {
      this.xid = stream.getInt();
      this.body.xdrDecode(stream);
   }

   public void xdrEncode(XDROutputStream stream) throws RPCError
   {
      stream.putInt(this.xid);
      this.body.xdrEncode(stream);
   }
}
