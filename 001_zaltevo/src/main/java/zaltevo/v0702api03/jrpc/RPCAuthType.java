package zaltevo.v0702api03.jrpc;

/**
 * RPCAuthType is an XDR defined integer as described in Appendix A of RFC
 * 5531. It represents the RPC authentication credentials type that identify a
 * remote client system and/or a user on that system. Format of the
 * authentication data is dependent on the authentication type, and thus,
 * depends on this field. Defined values include:
 *
 * AUTH_NONE(0x00)- no authentication, AUTH_UNIX(0x01)- UNIX style
 * authentication, and AUTH_DES(0x03)- Diffie-Hellman (DES) authentication.
 *
 * This class is used to construct RPCOpaqueAuth objects.
 */
public class RPCAuthType implements XDRType, RPCMsgConstants
{
   public static final int AUTH_NONE = 0;
   public static final int AUTH_UNIX = 1;
   public static final int AUTH_DES = 3;

   /**
    * Any int is accepted and encoded unchanged, not only the three constants above.
    */
   private int value;

   public RPCAuthType()
   {
   }

   public RPCAuthType(int v)
   {
      this.value = v;
   }

   public RPCAuthType(RPCAuthType obj)
   {
      this.value = obj.value;
   }

   public int getValue()
   {
      return this.value;
   }

   public void setValue(int v)
   {
      this.value = v;
   }

   /**
    * The type is read and written as a single four-byte XDR int.
    */
   public void xdrDecode(XDRInputStream stream) throws RPCError
   {
      this.value = stream.getInt();
   }

   public void xdrEncode(XDROutputStream stream) throws RPCError
   {
      stream.putInt(this.value);
   }
}
