package zaltevo.v0702api03.jrpc;

/**
 * RPCAcceptedReplyBody is an XDR structure as described in Appendix A of RFC
 * 5531. It represents the body part of a message that acknowledges that an RPC
 * call has reached a server that knows how to respond to that call, and that
 * the call has been processed appropriately. The reply structure is embedded
 * within an RPCAcceptedReply structure.
 */
public class RPCAcceptedReplyBody implements XDRType, RPCMsgConstants
{
   private RPCAcceptedStatus status;
   private RPCVersionRange versions;

   public RPCAcceptedReplyBody()
   {
      this.status = new RPCAcceptedStatus();
      this.versions = new RPCVersionRange();
   }

   public RPCAcceptedReplyBody(RPCAcceptedReplyBody obj)
   {
      this.status = obj.status;
      this.versions = obj.versions;
   }

   public RPCAcceptedStatus getStatus()
   {
      return this.status;
   }

   public RPCVersionRange getVersions()
   {
      return this.versions;
   }

   public void setStatus(RPCAcceptedStatus v)
   {
      this.status = v;
   }

   public void setVersions(RPCVersionRange v)
   {
      this.versions = v;
   }

   /**
    * The version range follows the status word only when the status is 2. For any other status
    * nothing more is read, and versions keeps whatever value it held before.
    */
   public void xdrDecode(XDRInputStream stream) throws RPCError
   {
      this.status.xdrDecode(stream);
      switch (this.status.getValue())
      {
         case 2: // program version mismatch
         {
            this.versions.xdrDecode(stream);
         }
      }
   }

   /**
    * This mirrors xdrDecode. The version range is written only for status 2, so a range set on the
    * object is left out for any other status.
    */
   public void xdrEncode(XDROutputStream stream) throws RPCError
   {
      this.status.xdrEncode(stream);
      switch (this.status.getValue())
      {
         case 2: // program version mismatch
         {
            this.versions.xdrEncode(stream);
         }
      }
   }
}
