package zaltevo.v0702api03.jrpc;

/**
 * RPCError class extends java.lang.Exception class that is used as the base
 * class for reporting all Remote Procedure Call (RPC) errors. Exception
 * message text describes an error that occurred during the operation of an RPC
 * client or server.
 *
 * Callers of call() must be prepared to catch RPCError and check its message
 * to retrieve the error code.
 */
public class RPCError extends Exception
{
   /* CLIENT-related error strings */
   public static final String INTERNAL_ERROR = "INTERNAL_ERROR";
   public static final String XDR_UNDERFLOW = "XDR_UNDERFLOW";
   public static final String XDR_MAX_LENGTH = "XDR_MAX_LENGTH";
   public static final String XDR_BAD_LENGTH = "XDR_BAD_LENGTH";
   public static final String PROTOCOL_ERROR = "PROTOCOL_ERROR";
   public static final String REQUEST_REJECTED = "REQUEST_REJECTED";
   public static final String BAD_VERIFIER = "BAD_VERIFIER";
   public static final String PROG_NOT_REGISTERED = "PROG_NOT_REGISTERED";
   public static final String PROG_UNAVAILABLE = "PROG_UNAVAILABLE";
   public static final String PROG_MISMATCH = "PROG_MISMATCH";
   public static final String ARGS_REJECTED = "ARGS_REJECTED";
   public static final String PROC_UNAVAILABLE = "PROC_UNAVAILABLE";
   public static final String SYSTEM_ERROR = "SYSTEM_ERROR";
   public static final String PORTMAP_UNAVAILABLE = "PORTMAP_UNAVAILABLE";
   public static final String PORTMAP_INIT_ERROR = "PORTMAP_INIT_ERROR";
   /**
    * Raised by the UDP client when no reply with the call's xid arrives before the deadline.
    */
   public static final String TIMEOUT = "TIMEOUT";

   /* SERVER-related error strings */
   public static final String UDP_SERVER_ACTIVE = "UDP_SERVER_ACTIVE";
   public static final String TCP_SERVER_ACTIVE = "TCP_SERVER_ACTIVE";
   public static final String CONNECTION_LOST = "CONNECTION_LOST";
   public static final String SUPPRESS_REPLY = "SUPPRESS_REPLY";

   /* Authentication-related error strings */
   public static final String AUTH_ALGORITHM = "AUTH_ALGORITHM";

   /**
    * The error code travels as the exception message. Callers match getMessage() against these
    * constants with equals().
    */
   public RPCError(String message)
   {
      super(message);
   }
}
