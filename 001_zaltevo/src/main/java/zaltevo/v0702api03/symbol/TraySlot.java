package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/** Tray and slot IDs for use in component paths.
**/
public class TraySlot implements XDRType, SYMbolAPIConstants
{
	/**
	 * Plain ints with no range check. Both default to 0 until they are set or decoded.
	 */
	private int tray;
	
	private int slot;

    /**
     * Default constructor
     */
    public TraySlot() {
    }

    /**
     * Copy constructor
     */
    public TraySlot(TraySlot __another) {
        this.tray = __another.tray;
        this.slot = __another.slot;
    }

    /**
     * Getter for property "slot"
     */
    public int getSlot() {
        return this.slot;
    }

    /**
     * Getter for property "tray"
     */
    public int getTray() {
        return this.tray;
    }

    /**
     * Setter for property "slot"
     */
    public void setSlot(int __slot) {
        this.slot = __slot;
    }

    /**
     * Setter for property "tray"
     */
    public void setTray(int __tray) {
        this.tray = __tray;
    }

    /**
     * Decode object
     *
     * @param  __xdr  the stream to decode
     * @throws RPCError
     *      Attempted conversion of internal data failed or attempt to read past end of stream
     * @see #xdrEncode
     */
    public void xdrDecode(XDRInputStream __xdr) throws RPCError {
        // tray comes before slot on the wire. xdrEncode writes them in the same order, and
        // swapping either side alone would exchange the two values.
        tray = __xdr.getInt();
        slot = __xdr.getInt();
    }

    /**
     * Encode object
     *
     * @param  __xdr  the stream to encode
     * @throws RPCError
     *      Attempted conversion of internal data failed or attempt to write past end of stream
     * @see #xdrDecode
     */
    public void xdrEncode(XDROutputStream __xdr) throws RPCError {
        __xdr.putInt(tray);
        __xdr.putInt(slot);
    }
}
