package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class UserAssignedLabel  implements XDRType, SYMbolAPIConstants
{
	private byte[] value; // at most 60 bytes on the wire

    /**
     * Default constructor
     */
    public UserAssignedLabel() {
    }

    /**
     * Copy constructor
     */
    public UserAssignedLabel(UserAssignedLabel __another) {
        // The copy shares the byte array with the source, so writes through either instance show
        // in both.
        this.value = __another.value;
    }

    /**
     * Getter for property "value".
     */
    public byte[] getValue() {
        return this.value;
    }

    /**
     * Setter for property "value"
     */
    public void setValue(byte[] __value) {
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
        // The 60 passed here must stay equal to the one in xdrEncode. The two sides bound the same
        // field.
        value = __xdr.getVariableOpaque(60);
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
        __xdr.putVariableOpaque(value,60);
    }
}
