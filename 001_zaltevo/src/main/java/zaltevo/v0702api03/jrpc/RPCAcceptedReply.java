package zaltevo.v0702api03.jrpc;

/**
 * RPCAcceptedReply is an XDR structure as described in Appendix A of RFC 5531.
 * It represents the part of a message that acknowledges that an RPC call has
 * reached a server that knows how to respond to that call, and that the call
 * has been processed appropriately. Servers that do not recognize the program
 * being called, the version being called, or the particular procedure being
 * invoked within a known program respond with one or more error indications
 * within the status field of the reply. The reply structure is, in turn,
 * embedded within the calling RPCReplyMsg structure.
 */
public class RPCAcceptedReply implements XDRType, RPCMsgConstants
{
   private RPCOpaqueAuth verifier;
   private RPCAcceptedReplyBody body;

   public RPCAcceptedReply()
   {
      this.verifier = new RPCOpaqueAuth();
      this.body = new RPCAcceptedReplyBody();
   }

   /**
    * The copy constructor shares the verifier and body objects with obj. It does not duplicate
    * them, so a change made through either object is seen by both.
    */
   public RPCAcceptedReply(RPCAcceptedReply obj)
   {
      this.verifier = obj.verifier;
      this.body = obj.body;
   }

   public RPCAcceptedReplyBody getBody()
   {
      return this.body;
   }

   public RPCOpaqueAuth getVerifier()
   {
      return this.verifier;
   }

   public void setBody(RPCAcceptedReplyBody v)
   {
      this.body = v;
   }

   public void setVerifier(RPCOpaqueAuth v)
   {
      this.verifier = v;
   }

   /**
    * The decode order must match the encode order: verifier first, then body, as laid out on the
    * wire.
    */
   public void xdrDecode(XDRInputStream stream) throws RPCError
   {
      this.verifier.xdrDecode(stream);
      this.body.xdrDecode(stream);
   }

   public void xdrEncode(XDROutputStream stream) throws RPCError
   {
      this.verifier.xdrEncode(stream);
      this.body.xdrEncode(stream);
   }
}
