package zaltevo.v0702api03.jrpc;

public interface RPCMsgConstants
{
   /**
    * Written as the RPC version in every call that RPCClientGeneric builds.
    */
   public static final int VERSION = 2; // ONC RPC protocol version
}
