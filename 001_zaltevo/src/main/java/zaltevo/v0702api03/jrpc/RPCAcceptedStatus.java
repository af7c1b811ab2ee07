/*
 * Holds the accepted status of an RPC reply as one int and moves it to and from an XDR stream as a
 * single integer; the constants name the values, but decoding and setValue take any int.
 */
package zaltevo.v0702api03.jrpc;

public class RPCAcceptedStatus
    implements XDRType, RPCMsgConstants
{
    public static final int SUCCESS             = 0;
    public static final int PROG_UNAVAIL        = 1;
    public static final int PROG_MISMATCH       = 2;
    public static final int PROC_UNAVAIL        = 3;
    public static final int GARBAGE_ARGS        = 4;
    public static final int SYSTEM_ERR          = 5;

    /**
     * Starts at 0, equal to SUCCESS, until set or decoded.
     */
    private int value;


    public RPCAcceptedStatus()
    {
    }


    public int getValue()
    {
	return value;
    }


    public void setValue(int newVal)
    {
	value = newVal;
    }


    public void xdrDecode(XDRInputStream stream)
	throws RPCError
    {
	value = stream.getInt();
    }


    public void xdrEncode(XDROutputStream stream)
	throws RPCError
    {
	stream.putInt(value);
    }
}
