package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class UnlabeledHostPorts implements XDRType, SYMbolAPIConstants
{
	/**
	 * Null until set or decoded. A null array encodes as count zero and decodes back as an empty
	 * array.
	 */
	private HostPort[] value;

    /**
     * Default constructor
     */
    public UnlabeledHostPorts() {
    }

    /**
     * Copy constructor
     */
    public UnlabeledHostPorts(UnlabeledHostPorts __another) {
        this.value = __another.value;
    }

    /**
     * Getter for property "value".
     */
    public HostPort[] getValue() {
        return this.value;
    }

    /**
     * Setter for property "value"
     */
    public void setValue(HostPort[] __value) {
        this.value = __value;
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
        int __valueItemCount;
        // The count is used unchecked. A negative value throws NegativeArraySizeException.
        __valueItemCount = __xdr.getInt();
        value = new HostPort[__valueItemCount];
        for (int __i0=0; __i0<__valueItemCount; __i0++) {
            value[__i0] = new HostPort();
            value[__i0].xdrDecode(__xdr);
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
        int __valueItemCount = (value==null) ? 0 : value.length;
        __xdr.putInt(__valueItemCount);
        // A null element throws after the count has been written, leaving a partial record on the
        // stream.
        for (int __i0=0; __i0<__valueItemCount; __i0++) {
            value[__i0].xdrEncode(__xdr);
        }
    }
}
