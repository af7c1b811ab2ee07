/*
 * Names an existing LUN mapping by reference and gives its LUN number and the host or cluster
 * reference it should belong to. The three move through XDR in that order. The default constructor
 * allocates both references so xdrDecode can fill them in place, while after the copy constructor
 * they are shared with the source object.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * 
 *  	  Structure for updating a LUN mapping.
 *
 */


public class LUNMappingUpdateDescriptor implements XDRType, SYMbolAPIConstants
{
	
	/**
	 * 
	 *        	  The reference to the LUN mapping.
	 *      	
	 *
	 */
	 
	 
	 private LUNMappingRef lunMappingRef;
	 
	 /**
	 * 
	 *        	  The LUN number for the mapping.
	 *      	
	 *
	 */
	 
	 
	 private int lun;
	 
	 /**
	 * 
	 *        	  The new host ClusterRef (shared mapping) or HostRef (private mapping)
	 *         	
	 *
	 */
	 
	 
	 private SYMbolRef mapRef;
	 
	 public LUNMappingUpdateDescriptor() {
	 	lunMappingRef = new LUNMappingRef();
	 	mapRef = new SYMbolRef();
	 }
	 
	 public LUNMappingUpdateDescriptor(LUNMappingUpdateDescriptor lunMappingUpdateDescriptor) {
	 	this.lunMappingRef = lunMappingUpdateDescriptor.lunMappingRef;
	 	this.lun = lunMappingUpdateDescriptor.lun;
	 	this.mapRef = lunMappingUpdateDescriptor.mapRef;
	 }
	 
	 public int getLun() {
	 	return lun;
	 }
	 
	 public LUNMappingRef getLunMappingRef() {
	 	return lunMappingRef;
	 }
	 
	 public SYMbolRef getMapRef() {
	 	return mapRef;
	 }
	 
	 public void setLun(int arg) {
	 	this.lun = arg;
	 }
	 
	 public void setLunMappingRef(LUNMappingRef arg){
	 	this.lunMappingRef = arg;
	 }
	 
	 public void setMapRef(SYMbolRef arg) {
	 	this.mapRef = arg;
	 }
	 
	 /**
	  * The read order lunMappingRef, lun, mapRef must mirror xdrEncode. A null reference stored
	  * through a setter makes this throw NullPointerException.
	  */
	 public void xdrDecode (XDRInputStream xdrStream) throws RPCError {
	 	lunMappingRef.xdrDecode(xdrStream);
	 	lun = xdrStream.getInt();
	 	mapRef.xdrDecode(xdrStream);
	 }
	 
	 public void xdrEncode (XDROutputStream xdrStream) throws RPCError {
	 	lunMappingRef.xdrEncode(xdrStream);
	 	xdrStream.putInt(lun);
	 	mapRef.xdrEncode(xdrStream);
	 }


}
