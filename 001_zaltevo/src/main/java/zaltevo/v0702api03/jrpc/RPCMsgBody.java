package zaltevo.v0702api03.jrpc;

/**
 * RPCMsgBody is an XDR structure as described in Appendix A of RFC 5531. It
 * represents the body part that identifies a message as being either a call or
 * a response to a call, and also contains the RPC message structure within the
 * embedded rpc_call_msg or rpc_reply_msg fields. The RPCMsg structure contains
 * the RPCMsgBody within its content.
 */
public class RPCMsgBody implements XDRType, RPCMsgConstants
{
   private RPCMsgType msgType;
   private RPCCallMsg callMsg;
   private RPCReplyMsg replyMsg;

   public RPCMsgBody()
   {
      this.msgType = new RPCMsgType();
      // Both the call part and the reply part always exist; the message type decides which one is
      // read or written.
      this.callMsg = new RPCCallMsg();
      this.replyMsg = new RPCReplyMsg();
   }

   public RPCMsgBody(RPCMsgBody obj)
   {
      this.msgType = obj.msgType;
      this.callMsg = obj.callMsg;
      this.replyMsg = obj.replyMsg;
   }

   public RPCCallMsg getCallMsg()
   {
      return this.callMsg;
   }

   public RPCMsgType getMsgType()
   {
      return this.msgType;
   }

   public RPCReplyMsg getReplyMsg()
   {
      return this.replyMsg;
   }

   public void setCallMsg(RPCCallMsg v)
   {
      this.callMsg = v;
   }

   public void setMsgType(RPCMsgType v)
   {
      this.msgType = v;
   }

   public void setReplyMsg(RPCReplyMsg v)
   {
      this.replyMsg = v;
   }

   public void xdrDecode(XDRInputStream stream) throws RPCError
   {
      this.msgType.xdrDecode(stream);
      // For a message type other than 0 or 1, only the type word is read and both parts are left
      // untouched. No error is raised here; processReplyMsg rejects such a message later.
      switch (this.msgType.getValue())
      {
         case 0: // call
         {
            this.callMsg.xdrDecode(stream);
            break;
         }
         case 1: // reply
         {
            this.replyMsg.xdrDecode(stream);
            break;
         }
      }
   }

   public void xdrEncode(XDROutputStream stream) throws RPCError
   {
      this.msgType.xdrEncode(stream);
      // Only the part selected by msgType is written; the other part is ignored.
      switch (this.msgType.getValue())
      {
         case 0: // call
         {
            this.callMsg.xdrEncode(stream);
            break;
         }
         case 1: // reply
         {
            this.replyMsg.xdrEncode(stream);
            break;
         }
      }
   }
}
