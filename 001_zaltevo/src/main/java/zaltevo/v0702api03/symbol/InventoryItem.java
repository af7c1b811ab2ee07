/*
 * Pairs an item name with a version string and moves both through XDR as two strings, name first.
 * xdrDecode and xdrEncode must keep that order to stay compatible with each other.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * 
 *  	<P>One element of an inventory report.
 *
 */


public class InventoryItem implements XDRType, SYMbolAPIConstants
{
	
	/**
	 * 
	 *        	  <P>The name of the item.
	 *      	
	 *
	 */
	 
	 
	 private String itemName;
	 
	 /**
	 * 
	 *        	  <P>The version string for the item.
	 *      	
	 *
	 */
	 
	 
	 private String itemVersion;
	 
	 /**
	  * Both strings stay null until they are set or decoded.
	  */
	 public InventoryItem() {
	 	
	 }
	 
	 public InventoryItem (InventoryItem inventoryItem) {
	 	this.itemName = inventoryItem.itemName;
	 	this.itemVersion = inventoryItem.itemVersion;
	 }
	 
	 public String getItemName() {
	 	return itemName;
	 }
	 
	 public String getItemVersion(){
	 	return itemVersion;
	 }
	 
	 public void setItemName (String arg) {
	 	this.itemName = arg;
	 }
	 
	 public void setItemVersion(String arg) {
	 	this.itemVersion = arg;
	 }
	 
	 
	 /**
	  * Reads the name and then the version, leaving the stream just past the version string for
	  * the next field of any enclosing structure.
	  */
	 public void xdrDecode(XDRInputStream xdrStream) throws RPCError {
	 	itemName = xdrStream.getString();
	 	itemVersion = xdrStream.getString();
	 }
	 
	 public void xdrEncode(XDROutputStream xdrStream) throws RPCError {
	 	xdrStream.putString(itemName);
	 	xdrStream.putString(itemVersion);
	 }

}
