package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/** Tray position data provided by each ESM in the configuration is used to fill an array of 
	trayPositionList structures; one structure per tray. All the tray position data provided 
	by each ESM is included in the array; i.e., no data reduction is performed.
**/
public class TrayPositionList implements XDRType, SYMbolAPIConstants
{
	/**
	 * Null until set or decoded. Encode treats null as an empty list, so after a round trip the
	 * field holds an empty array, not null.
	 */
	private TrayPosition[] trayPosition;

    /**
     * Default constructor
     */
    public TrayPositionList() {
    }

    /**
     * Copy constructor
     */
    public TrayPositionList(TrayPositionList __another) {
        this.trayPosition = __another.trayPosition;
    }

    /**
     * Getter for property "trayPosition"
     */
    public TrayPosition[] getTrayPosition() {
        return this.trayPosition;
    }

    /**
     * Setter for property "trayPosition"
     */
    public void setTrayPosition(TrayPosition[] __trayPosition) {
        this.trayPosition = __trayPosition;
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
        int __trayPositionItemCount;
        // The count is taken from the stream unchecked. A negative value makes the array
        // allocation throw NegativeArraySizeException.
        __trayPositionItemCount = __xdr.getInt();
        trayPosition = new TrayPosition[__trayPositionItemCount];
        for (int __i0=0; __i0<__trayPositionItemCount; __i0++) {
            // Each element is a fresh object, so no earlier positions are reused.
            trayPosition[__i0] = new TrayPosition();
            trayPosition[__i0].xdrDecode(__xdr);
        }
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
        // Every element must be non-null. Otherwise encoding throws partway, after the count has
        // already been written.
        int __trayPositionItemCount = (trayPosition==null) ? 0 : trayPosition.length;
        __xdr.putInt(__trayPositionItemCount);
        for (int __i0=0; __i0<__trayPositionItemCount; __i0++) {
            trayPosition[__i0].xdrEncode(__xdr);
        }
    }
}
