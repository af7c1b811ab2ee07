/*
 * Holds one event log entry: a sequence number, an event type index, a timestamp, a category, a
 * component type and location, a flag for that location, a priority, three sense-code integers and
 * a raw byte payload. The default constructor allocates the four nested objects so xdrDecode can
 * fill them in place, while the primitive fields and rawData are simply overwritten. xdrEncode
 * writes the same twelve fields in the same order that xdrDecode reads them.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * 
 *  	  A MEL entry.
 *
 */


public class MelEntry implements XDRType, SYMbolAPIConstants
{

	/**
	 * 
	 *         Sequence number of this event.
	 *    
	 *
	 */
	 
	 
	 private long sequenceNumber;
	 
	 /**
	 * 
	 *         Index in the static MEL table of the event description & details.
	 *    
	 *
	 */
	 
	 
	 private int eventType;
	 
	 /**
	 * 
	 *         The Unix time of event.
	 *    
	 *
	 */
	 
	 
	 private long timeStamp;
	 
	 /**
	 * 
	 *         The category of event.
	 *    
	 *
	 */
	 
	 
	 private EventCategory category;
	 
	 /**
	 * 
	 *         The component type of the event.
	 *    
	 *
	 */
	 
	 
	 private EventComponentType componentType;
	 
	 /**
	 * 
	 *         Logical ID of component (interface number, tray number).
	 *    
	 *
	 */
	 
	 
	 private ComponentLocation componentLocation;
	 
	 /**
	 * 
	 *         True if the returned location is valid.
	 *    
	 *
	 */
	 
	 
	 private boolean locationValid;
	 
	 /**
	 * 
	 *         Informational, Critical, etc.
	 *    
	 *
	 */
	 
	 
	 private EventPriority priority;
	 
	 /**
	 * 
	 *         Additional Sense Code.
	 *    
	 *
	 */
	 
	 
	 private int ASC;
	 
	 /**
	 * 
	 *         Additional Sense Code Qualifier.
	 *    
	 *
	 */
	 
	 
	 private int ASCQ;
	 
	 /**
	 * 
	 *         Sense key.
	 *    
	 *
	 */
	 
	 
	 private int senseKey;
	 
	 /**
	 * 
	 *         Vendor or component vendor-specific data meant for later analysis.
	 *    
	 *
	 */
	 
	 
	 private byte rawData[];
	 
	 
	 /**
	  * rawData stays null until it is set or decoded; the four nested objects exist from here on.
	  */
	 public MelEntry() {
	 	category = new EventCategory();
	 	componentType = new EventComponentType();
	 	componentLocation = new ComponentLocation();
	 	priority = new EventPriority();
	 }
	 
	 /**
	  * The copy shares the category, component type, location and priority objects and the rawData
	  * array with the source. Decoding into a nested object, or writing into the bytes, through
	  * either entry therefore affects both.
	  */
	 public MelEntry(MelEntry melEntry) {
	 	this.sequenceNumber = melEntry.sequenceNumber;
	 	this.eventType = melEntry.eventType;
	 	this.timeStamp = melEntry.timeStamp;
	 	this.category = melEntry.category;
	 	this.componentType = melEntry.componentType;
	 	this.componentLocation = melEntry.componentLocation;
	 	this.locationValid = melEntry.locationValid;
	 	this.priority = melEntry.priority;
	 	this.ASC = melEntry.ASC;
	 	this.ASCQ = melEntry.ASCQ;
	 	this.senseKey = melEntry.senseKey;
	 	this.rawData = melEntry.rawData;
	 }
	 
	 public int getASC(){
	 	return ASC;
	 }
	 
	 public int getASCQ() {
	 	return ASCQ;
	 }
	 
	 public EventCategory getCategory() {
	 	return category;
	 }
	 
	 public ComponentLocation getComponentLocation() {
	 	return componentLocation;
	 }
	 
	 public EventComponentType getComponentType() {
	 	return componentType;
	 }
	 
	 public int getEventType () {
	 	return eventType;
	 }
	 
	 public boolean getLocationValid() {
	 	return locationValid;
	 }
	 
	 public EventPriority getPriority() {
	 	return priority;
	 }
	 
	 /**
	  * Returns the stored array itself, so writing into it changes this entry's payload.
	  */
	 public byte[] getRawData() {
	 	return rawData;
	 }
	 
	 public int getSenseKey() {
	 	return senseKey;
	 }
	 
	 public long getSequenceNumber(){
	 	return sequenceNumber;
	 }
	 
	 public long getTimeStamp() {
	 	return timeStamp;
	 }
	 
	 public void setASC (int arg) {
	 	this.ASC = arg;
	 }
	 
	 public void setASCQ (int arg) {
	 	this.ASCQ = arg;
	 }
	 
	 public void setCategory(EventCategory arg) {
	 	this.category = arg;
	 }
	 
	 public void setComponentLocation (ComponentLocation arg) {
	 	this.componentLocation = arg;
	 }
	 
	 public void setComponentType (EventComponentType arg) {
	 	this.componentType = arg;
	 }
	 
	 public void setEventType(int arg) {
	 	this.eventType = arg;
	 }
	 
	 public void setLocationValid (boolean arg) {
	 	this.locationValid = arg;
	 }
	 
	 public void setPriority (EventPriority arg) {
	 	this.priority = arg;
	 }
	 
	 public void setRawData(byte arg[]) {
	 	this.rawData = arg;
	 }
	 
	 public void setSenseKey (int arg) {
	 	this.senseKey = arg;
	 }
	 
	 public void setSequenceNumber(long arg) {
	 	this.sequenceNumber = arg;
	 }
	 
	 public void setTimeStamp (long arg) {
	 	this.timeStamp = arg;
	 }

	 /**
	  * The read order is the wire layout: the sequence number, the event type and the timestamp
	  * come first. Then come the three nested objects, the location flag, the priority, the three
	  * sense integers and finally the variable-length opaque data. xdrEncode must stay in step
	  * field for field.
	  */
	 public void xdrDecode(XDRInputStream xdrStream) throws RPCError {
	 	sequenceNumber = xdrStream.getLong();
	 	eventType = xdrStream.getInt();
	 	timeStamp = xdrStream.getLong();
	 	category.xdrDecode(xdrStream);
	 	componentType.xdrDecode(xdrStream);
	 	componentLocation.xdrDecode(xdrStream);
	 	// The flag is read after componentLocation, so a location is always decoded even when this
	 	// flag then marks it as not valid.
	 	locationValid =	xdrStream.getBoolean();
	 	priority.xdrDecode(xdrStream);
	 	ASC = xdrStream.getInt();
	 	ASCQ = xdrStream.getInt();
	 	senseKey = xdrStream.getInt();
	 	// rawData is replaced by the array getVariableOpaque returns, so an array obtained earlier
	 	// from getRawData no longer belongs to this entry after decoding.
	 	rawData = xdrStream.getVariableOpaque();
	 }
	 
	 public void xdrEncode(XDROutputStream xdrStream) throws RPCError {
	 	xdrStream.putLong(sequenceNumber);
	 	xdrStream.putInt(eventType);
	 	xdrStream.putLong(timeStamp);
	 	
	 	category.xdrEncode(xdrStream);
	 	componentType.xdrEncode(xdrStream);
	 	componentLocation.xdrEncode(xdrStream);
	 	xdrStream.putBoolean(locationValid);
	 	priority.xdrEncode(xdrStream);
	 	xdrStream.putInt(ASC);
	 	xdrStream.putInt(ASCQ);
	 	xdrStream.putInt(senseKey);
	 	xdrStream.putVariableOpaque(rawData);
	 }

}
