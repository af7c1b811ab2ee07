package zaltevo.v0702api03.symbol;

/**
 *  This is the main interface for generic SYMbol api constants.
 */
public interface SYMbolAPIConstants
{

   // The default symbol server port
   public static final int PORT = 2463;

   /**
    * Auth type value that SYMbolAuthGenerator puts into the RPC auth data for calls to the symbol
    * server.
    */
   public static final int AUTH_SYMBOL = 0xAABBCC01;

   // max UAL - 30 characters - 2 bytes/char = 60
   public static final int UAL_MAX_CHARS = 30;
   public static final int UAL_MAX_BYTES = 60;

   // max password length - 30 characters
   public static final int PASSWD_MAX_CHARS = 30;
   /**
    * Passwords follow the same two bytes per character rule as labels, so 30 characters give 30 ×
    * 2 = 60 bytes.
    */
   public static final int PASSWD_MAX_BYTES = 60;

   // max number of trays in a symbol array
   public static final int MAX_SA_TRAYS = 64;

   // max number of fibre interfaces in a controller
   public static final int MAX_FIBRE_INTERFACES = 2;

   // max chunk size for exchanging firmware blobs
   public static final int MAX_FW_CHUNK = 32768;

   // Size of Fixed Opaques
   public static final int REF_BYTES = 12;
   /**
    * REF_BYTES is the wire size of every SYMbolRef token and of the reserved1 field in
    * StorageArray.
    */
   public static final int VERSION_BYTES = 4;
   public static final int HOST_PORT_NAME_BYTES = 8;

   // Current XDR versions of different structures
   public static final int VERSION_CONTROLLER_STRUCT = 5;
   public static final int VERSION_TRAY_POSITION_STRUCT = 2;
   public static final int VERSION_COMPONENT_STRUCT = 3;

   // Max MEL data payload
   public static final int MEL_MAX_XFER_COUNT = 64;
   
   public static final int MAX_FW_PREFIX_LENGTH = 15;
   
   public static final int FW_VERSION_WILDCARD = 0xFF;
   
   //NVSRAM Parity check return values
   
   public static final int PARITY_CHK_SUCCESSFUL   = -1;
   public static final int PARITY_CHK_MISMATCH     = -2;
   public static final int PARITY_CHK_IOERROR      = -3;
   public static final int PARITY_CHK_NOTRUNNING   = -4;

}
