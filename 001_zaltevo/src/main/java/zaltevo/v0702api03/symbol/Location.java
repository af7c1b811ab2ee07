/*
 * Places a hardware object by tray reference and slot number, moving both through XDR with the
 * tray reference first. The default constructor allocates the TrayRef so xdrDecode can fill it in
 * place. The copy constructor instead shares the source's TrayRef, so decoding into a copy also
 * rewrites the original's tray.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * 
 *  	  The location of a hardware object.
 *
 */


public class Location implements XDRType, SYMbolAPIConstants
{
	
	 /**
	 * 
	 *        	  Drawer/tray reference.
	 *      	
	 *
	 */
	 
	 
	 private TrayRef trayRef;
	 
	 /**
	 * 
	 *        	  Slot number.
	 *      	
	 *
	 */
	 
	 
	 private int slot;
	 
	 public Location() {
	 	trayRef = new TrayRef();
	 }
	 
	 public Location(Location location) {
	 	trayRef = location.trayRef;
	 	this.slot = location.slot;
	 }
	 public int getSlot() {
	 	return slot;
	 }
	 
	 public TrayRef getTrayRef() {
	 	return trayRef;
	 }
	 
	 public void setSlot(int arg) {
	 	this.slot = arg;
	 }
	 
	 public void setTrayRef(TrayRef arg) {
	 	this.trayRef = arg;
	 }
	 
	 public void xdrDecode(XDRInputStream xdrStream) throws RPCError {
	 	trayRef.xdrDecode(xdrStream);
	 	slot = xdrStream.getInt();
	 }
	 
	 public void xdrEncode(XDROutputStream xdrStream) throws RPCError {
	 	trayRef.xdrEncode(xdrStream);
	 	xdrStream.putInt(slot);
	 }

}
