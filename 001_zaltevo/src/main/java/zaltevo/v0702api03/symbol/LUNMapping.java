/*
 * Describes one LUN mapping: its own reference, the LUN number, a subsystem ID, a permission mask,
 * the mapped volume, the mapping type and the owning host or cluster reference. The default
 * constructor allocates every nested reference object so that xdrDecode can fill them in place.
 * xdrDecode and xdrEncode then walk the seven fields in one fixed order. Nested objects delegate
 * to their own XDR methods, and the three integers are written inline.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * 
 *  	  Structure for a LUN mapping.
 *
 */


public class LUNMapping implements XDRType, SYMbolAPIConstants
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
	 *        	  The LUN number for this mapping.
	 *      	
	 *
	 */
	 
	 
	 private int lun;
	 
	 /**
	 * 
	 *        	  The subsystem ID of the volume volumeRef.
	 *      	
	 *
	 */
	 
	 
	 private int ssid;
	 
	 /**
	 * 
	 *        	  Mask of permitted operations.
	 *      	
	 *
	 */
	 
	 
	 private int perms;
	 
	 /**
	 * 
	 *        	  The volume reference of the volume for the mapping.
	 *      	
	 *
	 */
	 
	 
	 private VolumeRef volumeRef;
	 
	 /**
	 * 
	 *        	  The type of this mapping.
	 *      	
	 *
	 */
	 
	 
	 private LUNMappingType type;
	 
	 /**
	 * 
	 *        	  The reference of the host (HostRef) or cluster (ClusterRef) to which this mapping belongs.
	 *      	
	 *
	 */
	 
	 
	 private SYMbolRef mapRef;
	 
	 public LUNMapping() {
	 	lunMappingRef = new LUNMappingRef();
	 	volumeRef = new VolumeRef();
	 	type = new LUNMappingType();
	 	mapRef = new SYMbolRef();
	 }
	 
	 /**
	  * The copy shares all four nested objects with the source, so decoding into or mutating a
	  * reference through one mapping also changes the other; only the three integers are
	  * independent.
	  */
	 public LUNMapping(LUNMapping lunMapping) {
	 	this.lunMappingRef = lunMapping.lunMappingRef;
	 	this.lun = lunMapping.lun;
	 	this.ssid = lunMapping.ssid;
	 	this.perms = lunMapping.perms;
	 	this.volumeRef = lunMapping.volumeRef;
	 	this.type = lunMapping.type;
	 	this.mapRef = lunMapping.mapRef;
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
	 
	 public int getPerms(){
	 	return perms;
	 }
	 
	 public int getSsid() {
	 	return ssid;
	 }
	 
	 public LUNMappingType getType() {
	 	return type;
	 }
	 
	 public VolumeRef getVolumeRef() {
	 	return volumeRef;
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
	 
	 public void setPerms(int arg) {
	 	this.perms = arg;
	 }
	 
	 public void setSsid(int arg) {
	 	this.ssid = arg;
	 }
	 
	 public void setType(LUNMappingType arg) {
	 	this.type = arg;
	 }
	 
	 public void setVolumeRef(VolumeRef arg) {
	 	this.volumeRef = arg;
	 }

	 /**
	  * The field order is the wire layout: lunMappingRef, lun, ssid, perms, volumeRef, type,
	  * mapRef. Reordering here without the same change in xdrEncode misreads every field after the
	  * change. Each nested object must be non-null, which holds after the default constructor
	  * unless a setter has stored null, in which case the call on it throws NullPointerException.
	  */
	 public void xdrDecode(XDRInputStream xdrStream) throws RPCError {
	 	lunMappingRef.xdrDecode(xdrStream);
	 	lun = xdrStream.getInt();
	 	ssid = xdrStream.getInt();
	 	perms = xdrStream.getInt();
	 	volumeRef.xdrDecode(xdrStream);
	 	type.xdrDecode(xdrStream);
	 	mapRef.xdrDecode(xdrStream);
	 }
	 
	 public void xdrEncode(XDROutputStream xdrStream) throws RPCError {
	 	lunMappingRef.xdrEncode(xdrStream);
	 	xdrStream.putInt(lun);
	 	xdrStream.putInt(ssid);
	 	xdrStream.putInt(perms);
	 	volumeRef.xdrEncode(xdrStream);
	 	type.xdrEncode(xdrStream);
	 	mapRef.xdrEncode(xdrStream);
	 }

}
