package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class TrayPosition implements XDRType, SYMbolAPIConstants
{
	/**
	 * Both fields default to 0 until they are set or decoded.
	 */
	private int trayId;
	
	private int rackId;

    /**
     * Default constructor
     */
    public TrayPosition() {
    }

    /**
     * Copy constructor
     */
    public TrayPosition(TrayPosition __another) {
        this.trayId = __another.trayId;
        this.rackId = __another.rackId;
    }

    /**
     * Getter for property "rackId"
     */
    public int getRackId() {
        return this.rackId;
    }

    /**
     * Getter for property "trayId"
     */
    public int getTrayId() {
        return this.trayId;
    }

    /**
     * Setter for property "rackId"
     */
    public void setRackId(int __rackId) {
        this.rackId = __rackId;
    }

    /**
     * Setter for property "trayId"
     */
    public void setTrayId(int __trayId) {
        this.trayId = __trayId;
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
        // trayId is read before rackId, and xdrEncode writes them in the same order. Swapping the
        // order on one side only would silently exchange the two values.
        trayId = __xdr.getInt();
        rackId = __xdr.getInt();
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
        __xdr.putInt(trayId);
        __xdr.putInt(rackId);
    }
}
