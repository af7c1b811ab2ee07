package zaltevo.v0702api03.jrpc;

/**
 * RPCCallMsg is an XDR structure as described in Appendix A of RFC 5531. It is
 * sent from a client system to a remote server requesting that the server
 * perform an operation on the client's behalf. The body part of an RPCMsg
 * structure is an RPCCallMsg type.
 */
public class RPCCallMsg implements XDRType, RPCMsgConstants
{
   private int rpcVersion; // Request version
   private int programNo; // Target program number
   private int versionNo; // Target program version
   private int procedure; // Procedure being invoked on target server
   private RPCOpaqueAuth credential; // Client authentication credential
   private RPCOpaqueAuth verifier; // Client authentication verifier

   public RPCCallMsg()
   {
      this.credential = new RPCOpaqueAuth();
      this.verifier = new RPCOpaqueAuth();
   }

   /**
    * Copies the four numbers. The credential and verifier objects are shared with obj, not
    * duplicated.
    */
   public RPCCallMsg(RPCCallMsg obj)
   {
      this.rpcVersion = obj.rpcVersion;
      this.programNo = obj.programNo;
      this.versionNo = obj.versionNo;
      this.procedure = obj.procedure;
      this.credential = obj.credential;
      this.verifier = obj.verifier;
   }

   public RPCOpaqueAuth getCredential()
   {
      return this.credential;
   }

   public int getProcedure()
   {
      return this.procedure;
   }

   public int getProgramNo()
   {
      return this.programNo;
   }

   public int getRpcVersion()
   {
      return this.rpcVersion;
   }

   public RPCOpaqueAuth getVerifier()
   {
      return this.verifier;
   }

   public int getVersionNo()
   {
      return this.versionNo;
   }

   public void setCredential(RPCOpaqueAuth v)
   {
      this.credential = v;
   }

   public void setProcedure(int v)
   {
      this.procedure = v;
   }

   public void setProgramNo(int v)
   {
      this.programNo = v;
   }

   public void setRpcVersion(int v)
   {
      this.rpcVersion = v;
   }

   public void setVerifier(RPCOpaqueAuth v)
   {
      this.verifier = v;
   }

   public void setVersionNo(int v)
   {
      this.versionNo = v;
   }

   /**
    * The field order is fixed by the wire layout: four ints, then credential, then verifier. In a
    * full message, xid and message type come first, so the credential starts at byte 24 (6 x 4).
    */
   public void xdrDecode(XDRInputStream stream) throws RPCError
   {
      this.rpcVersion = stream.getInt();
      this.programNo = stream.getInt();
      this.versionNo = stream.getInt();
      this.procedure = stream.getInt();
      this.credential.xdrDecode(stream);
      this.verifier.xdrDecode(stream);
   }

   /**
    * This must keep the same order as xdrDecode.
    */
   public void xdrEncode(XDROutputStream stream) throws RPCError
   {
      stream.putInt(this.rpcVersion);
      stream.putInt(this.programNo);
      stream.putInt(this.versionNo);
      stream.putInt(this.procedure);
      this.credential.xdrEncode(stream);
      this.verifier.xdrEncode(stream);
   }
}
