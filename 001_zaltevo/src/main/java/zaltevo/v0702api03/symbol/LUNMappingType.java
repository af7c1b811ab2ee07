package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * 
 *  	  LUN mapping type enumeration.
 *
 */


public class LUNMappingType implements XDRType, SYMbolAPIConstants
{


	/**
	 * 
	 *        	The volume is not mapped.
	 *     	
	 *
	 */
	 
	 
	 public static final int LUMTYPE_NONE = 1;
	 
	 /**
	 * 
	 *        	This is a host port specific mapping.
	 *     	
	 *
	 */
	 
	 public static final int LUMTYPE_HOSTPORT = 2;
	 
	 /**
	 * 
	 *        	This is a private LUN mapping.
	 *     	
	 *
	 */
	 
	 public static final int LUMTYPE_HOST = 3;
	 
	 /**
	 * 
	 *        	This is a shared LUN mapping.
	 *     	
	 *
	 */
	 
	 public static final int LUMTYPE_CLUSTER = 4;
	 
	 /**
	 * 
	 *        	This is a private SAPort mapping.
	 *     	
	 *
	 */
	 
	 public static final int LUMTYPE_SAPORT = 5;
	 
	 /**
	 * 
	 *        	This is a shared SAPort mapping.
	 *     	
	 *
	 */
	 
	 public static final int LUMTYPE_SAPORTGROUP = 6;
	 
	 /**
	 * 
	 *        	This is a private HostSA connection mapping.
	 *     	
	 *
	 */
	 
	 public static final int LUMTYPE_HOSTSACONNECTION = 7;
	 
	 /**
	 * 
	 *        	This mapping maps all LUNs to the volume.
	 *     	
	 *
	 */
	 
	 public static final int LUMTYPE_ALL = 8;
	 
	 /**
	  * Holds one of the LUMTYPE_ codes, 1 through 8; the no-argument constructor leaves 0, which
	  * matches none of them.
	  */
	 private int value;
	 
	 public LUNMappingType() {
	 	
	 }
	 
	 /**
	  * Any int is accepted; it is not checked against the constants.
	  */
	 public LUNMappingType(int value) {
	 	this.value = value;
	 }
	 
	 public LUNMappingType (LUNMappingType lunMappingType) {
	 	this.value = lunMappingType.value;
	 }
	 
	 public int getValue(){
	 	return value;
	 }
	 
	 public void setValue(int arg) {
	 	this.value = arg;
	 }
	 
	 public void xdrDecode(XDRInputStream xdrStream) throws RPCError {
	 	// The value is stored as read, with no range check, so callers may see codes outside 1 to
	 	// 8.
	 	value= xdrStream.getInt();
	 }
	 
	 public void xdrEncode(XDROutputStream xdrStream) throws RPCError {
	 	xdrStream.putInt(value);
	 }


}
