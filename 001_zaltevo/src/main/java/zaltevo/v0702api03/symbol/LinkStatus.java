/*
 * Wraps one integer link-state code and moves it through XDR as a single int. The constants name
 * codes 1 to 3, but the field is never checked against them, and xdrDecode stores whatever integer
 * arrives. The no-argument constructor leaves value at 0, which matches none of the constants.
 * That 0 is what xdrEncode writes until setValue or decoding changes it.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * 
 *  	  Link status enumeration.
 *
 */


public class LinkStatus implements XDRType, SYMbolAPIConstants
{
	
	
	  
	/**
	 * 
	 *        	 The link is up and valid
	 *     	
	 *
	 */
	 
	 
	 public static final int LINK_STATUS_UP = 1;
	 
	 /**
	 * 
	 *        	The link is down
	 *     	
	 *
	 */
	 
	 public static final int LINK_STATUS_DOWN = 2;
	 
	 /**
	 * 
	 *        	The link is in a failed state
	 *     	
	 *
	 */
	 
	 public static final int LINK_STATUS_FAILED = 3;
	 
	 private int value;
	 
	 public LinkStatus() {
	 	
	 }
	 
	 public LinkStatus(int value) {
	 	this.value = value;
	 }
	 
	 public LinkStatus(LinkStatus linkStatus) {
	 	this.value = linkStatus.value;
	 }
	 
	 public int getValue(){
	 	return value;
	 }
	 public void setValue (int arg) {
	 	this.value = arg;
	 }
	 
	 
	 public void xdrDecode (XDRInputStream xdrStream) throws RPCError {
	 	value = xdrStream.getInt();
	 }
	 public void xdrEncode (XDROutputStream xdrStream) throws RPCError {
	 	xdrStream.putInt(value);
	 }
	 

}
