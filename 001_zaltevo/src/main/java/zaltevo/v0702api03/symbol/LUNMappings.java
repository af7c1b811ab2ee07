/*
 * Carries an operation's ReturnCode together with an array of LUNMapping results. On the wire the
 * return code comes first, then a count and that many mappings. Decoding replaces the array with
 * new LUNMapping objects, each built by its default constructor so its nested references exist
 * before they are filled.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * 
 *  	  A return code together with a list of LUN mappings.
 *
 */


public class LUNMappings implements XDRType, SYMbolAPIConstants
{


	 
	 /**
	 * 
	 *        	  The return code of the operation.
	 *      	
	 *
	 */
	 
	 
	 private ReturnCode returnCode;
	 
	 /**
	 * 
	 *        	  LUNMapping objects.
	 *      	
	 *
	 */
	 
	 
	 private LUNMapping lunMapping[];
 
	 public LUNMappings() {
	 	returnCode = new ReturnCode();
	 }
	 
	 /**
	  * The copy shares both the ReturnCode object and the mapping array with the source.
	  */
	 public LUNMappings(LUNMappings lunMappings) {
	 	this.returnCode = lunMappings.returnCode;
	 	this.lunMapping = lunMappings.lunMapping;
	 }
	 
	 public LUNMapping[] getLunMapping() {
	 	return lunMapping;
	 }
	 
	 public ReturnCode getReturnCode() {
	 	return returnCode;
	 }
	 
	 public void setLunMapping(LUNMapping[] arg) {
	 	this.lunMapping = arg;
	 }
	 
	 public void setReturnCode(ReturnCode arg) {
	 	this.returnCode = arg;
	 }
	 
	 public void xdrDecode(XDRInputStream xdrStream) throws RPCError {
	 	returnCode.xdrDecode(xdrStream);
	 	
	 	int lunMappingCount = xdrStream.getInt();
	 	// A negative count makes this allocation throw NegativeArraySizeException, and a count of
	 	// 0 gives an empty array rather than null.
	 	lunMapping = new LUNMapping [lunMappingCount];
	 	
	 	for (int i = 0 ; i < lunMappingCount; i++) {
	 		lunMapping[i] = new LUNMapping();
	 		lunMapping[i].xdrDecode(xdrStream);
	 	}
	 }
	 
	 public void xdrEncode(XDROutputStream xdrStream) throws RPCError {
	 	
	 	returnCode.xdrEncode(xdrStream);
	 	
	 	// A null array is written as zero mappings, so it decodes back as an empty array, not
	 	// null.
	 	int lunMappingCount = lunMapping == null ? 0 : lunMapping.length;
	 	xdrStream.putInt(lunMappingCount);
	 	
	 	for (int i = 0; i < lunMappingCount; i++)
	 		lunMapping[i].xdrEncode(xdrStream);
	 }

}
