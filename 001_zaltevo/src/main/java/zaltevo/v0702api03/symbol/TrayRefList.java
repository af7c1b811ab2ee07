package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class TrayRefList implements XDRType, SYMbolAPIConstants
{
	/**
	 * Null encodes as a zero count, so decoding it back yields an empty array rather than null.
	 */
	private TrayRef[] trayRef;

    /**
     * Default constructor
     */
    public TrayRefList() {
    }

    /**
     * Copy constructor
     */
    public TrayRefList(TrayRefList __another) {
        this.trayRef = __another.trayRef;
    }

    /**
     * Getter for property "trayRef"
     */
    public TrayRef[] getTrayRef() {
        return this.trayRef;
    }

    /**
     * Setter for property "trayRef"
     */
    public void setTrayRef(TrayRef[] __trayRef) {
        this.trayRef = __trayRef;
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
        int __trayRefItemCount;
        // A negative count from the stream throws NegativeArraySizeException before any element is
        // read.
        __trayRefItemCount = __xdr.getInt();
        trayRef = new TrayRef[__trayRefItemCount];
        for (int __i0=0; __i0<__trayRefItemCount; __i0++) {
            trayRef[__i0] = new TrayRef();
            trayRef[__i0].xdrDecode(__xdr);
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
        // Elements must be non-null. A null element throws only after the count has already been
        // written.
        int __trayRefItemCount = (trayRef==null) ? 0 : trayRef.length;
        __xdr.putInt(__trayRefItemCount);
        for (int __i0=0; __i0<__trayRefItemCount; __i0++) {
            trayRef[__i0].xdrEncode(__xdr);
        }
    }
}
