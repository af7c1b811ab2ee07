package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class TrayOrientation implements XDRType, SYMbolAPIConstants
{
	/** The tray's drives are mounted horizontally.
	**/
	public static final int TRAY_ORIENTATION_HORIZONTAL = 1;
	
	/** The tray's drives are mounted vertically.
	**/
	public static final int TRAY_ORIENTATION_VERTICAL = 2;
	
	/**
	 * Defaults to 0, which matches neither constant above. Decoding stores any integer from the
	 * stream without checking it against them.
	 */
	private int value;

    /**
     * Default constructor
     */
    public TrayOrientation() {
    }

    /**
     * Initialization constructor
     */
    public TrayOrientation(int value) {
        this.value = value;
    }

    /**
     * Coercion constructor
     */
    public TrayOrientation(TrayOrientation __another) {
        this.value = __another.value;
    }

    /**
     * Getter for property "value".
     */
    public int getValue() {
        return this.value;
    }

    /**
     * Setter for property "value"
     */
    public void setValue(int __value) {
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
        // A single XDR int, so this type always takes four bytes on the wire.
        value = __xdr.getInt();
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
        __xdr.putInt(value);
    }
}
