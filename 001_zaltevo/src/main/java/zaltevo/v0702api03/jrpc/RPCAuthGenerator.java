package zaltevo.v0702api03.jrpc;

/**
 * RPCAuthGenerator is an interface that must be implemented by all RPC client
 * authentication generators. It is used by the RPCClient class to obtain
 * credentials that identify the client to the server. The methods of this
 * interface are invoked at the appropriate times to allow the RPCClient object
 * to get the client's authentication configuration information.
 */
public interface RPCAuthGenerator
{
   /**
    * Obtain final authentication data for a call message.
    *
    * The getFinalAuthData() returns a digital signature or verifier that is
    * sent to a server to verify the content of a call message. If the server
    * is able to verify that the signature agrees with the contents of the
    * message, then it can treat the message as if it were signed by the
    * client.
    *
    * @param initialAuthData the opaque authentication info returned in the XDR
    *        encoded call message
    * @param xdrMsg the complete call message (as an XDR array) about to be
    *        sent to the server
    * @return digital signature to be sent to the server
    * @exception RPCError
    *        XDR_MAX_LENGTH - The array buffer free space is insufficient
    * @exception RPCError
    *        AUTH_ALGORITHM - Unrecognized authentication algorithm
    * @see RPCOpaqueAuth
    */
   public RPCOpaqueAuth getFinalAuthData(RPCOpaqueAuth initialAuthData,
      XDRMessageIOV xdrMsg) throws RPCError;

   /**
    * Obtain initial authentication data for a call message.
    *
    * The getInitialAuthData() returns authentication credentials that identify
    * the client to the server for the call being performed.
    *
    * @return initial authentication info returned in the XDR encoded call
    *         message
    * @exception RPCError
    *        XDR_MAX_LENGTH - The array buffer free space is insufficient
    * @exception RPCError
    *        AUTH_ALGORITHM - Unrecognized authentication algorithm
    * @see RPCOpaqueAuth
    */
   public RPCOpaqueAuth getInitialAuthData() throws RPCError;
}
