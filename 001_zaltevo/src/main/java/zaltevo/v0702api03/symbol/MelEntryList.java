/*
 * Holds an array of MelEntry events and moves it through XDR as a count followed by each entry.
 * Decoding builds every element with the default constructor before filling it. Encoding writes a
 * null array as a count of zero, so a null list returns from a round trip as an empty array.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * 
 *  	  A list of MEL entries.
 *
 */


public class MelEntryList implements XDRType, SYMbolAPIConstants
{

	
	 /**
	 * 
	 *        	  The MEL entries.     Refer to MelEntry for details.
	 *      	
	 *
	 */
	 
	 
	 private MelEntry events[];
	 
	 public MelEntryList() {
	 	
	 }
	 
	 /**
	  * The copy shares the source's array and its entries.
	  */
	 public MelEntryList(MelEntryList melEntryList) {
	 	this.events = melEntryList.events;
	 }
	 
	 public MelEntry[] getEvents() {
	 	return events;
	 }
	 
	 public void setEvents (MelEntry arg[]) {
	 	this.events = arg;
	 }
	 
	 public void xdrDecode(XDRInputStream xdrStream) throws RPCError {
	 	int eventsCount = xdrStream.getInt();
	 	// A negative count makes this allocation throw NegativeArraySizeException before any entry
	 	// is read.
	 	events = new MelEntry [eventsCount];
	 	for (int i = 0; i < eventsCount; i++) {
	 		events[i] = new MelEntry();
	 		events[i].xdrDecode(xdrStream);
	 	}
	 }
	 
	 public void xdrEncode (XDROutputStream xdrStream) throws RPCError {
	 	int eventsCount = events == null ? 0 : events.length;
	 	xdrStream.putInt(eventsCount);
	 	for (int i = 0; i < eventsCount; i++) 
	 		events[i].xdrEncode(xdrStream);
	 }

}
