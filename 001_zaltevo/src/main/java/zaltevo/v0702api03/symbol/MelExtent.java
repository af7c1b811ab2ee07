/*
 * Bounds a range of event sequence numbers by a starting and an ending value, moved through XDR as
 * two longs, start first. Nothing here checks that the start is not after the end, and the
 * no-argument constructor leaves both at 0.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * 
 *  	  A range of MEL sequence numbers.
 *
 */


public class MelExtent implements XDRType, SYMbolAPIConstants
{

	/**
	 * 
	 *         First sequence number.
	 *    
	 *
	 */
	 
	 
	 private long startingSeqNum;
	 
	 /**
	 * 
	 *         Last sequence number.
	 *    
	 *
	 */
	 
	 
	 private long endingSeqNum;
	 
	 public MelExtent() {
	 	
	 }
	 
	 public MelExtent (MelExtent melExtent) {
	 	this.startingSeqNum = melExtent.startingSeqNum;
	 	this.endingSeqNum = melExtent.endingSeqNum;
	 }
	 
	 public long getEndingSeqNum() {
	 	return endingSeqNum;
	 }
	 
	 public long getStartingSeqNum() {
	 	return startingSeqNum;
	 }
	 
	 public void setEndingSeqNum(long arg) {
	 	this.endingSeqNum = arg;
	 }
	 
	 public void setStartingSeqNum (long arg) {
	 	this.startingSeqNum = arg;
	 }
	 
	 /**
	  * Reads the start and then the end. Swapping these lines without the same change in xdrEncode
	  * would swap the two bounds on every round trip.
	  */
	 public void xdrDecode(XDRInputStream xdrStream) throws RPCError {
	 	startingSeqNum = xdrStream.getLong();
	 	endingSeqNum = xdrStream.getLong();
	 }
	 
	 public void xdrEncode(XDROutputStream xdrStream) throws RPCError {
	 	xdrStream.putLong(startingSeqNum);
	 	xdrStream.putLong(endingSeqNum);
	 }


}
