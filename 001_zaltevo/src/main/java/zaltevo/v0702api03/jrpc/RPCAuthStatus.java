/*
 * Holds the authentication status of a rejected RPC reply as one int and moves it to and from an
 * XDR stream as a single integer; the constants name the values, but nothing limits the int to
 * them.
 */
package zaltevo.v0702api03.jrpc;

public class RPCAuthStatus
    implements XDRType, RPCMsgConstants
{
    public static final int AUTH_OK             = 0;
    public static final int AUTH_BADCRED        = 1;
    public static final int AUTH_REJECTEDCRED   = 2;
    public static final int AUTH_BADVERF        = 3;
    public static final int AUTH_REJECTEDVERF   = 4;
    public static final int AUTH_TOOWEAK        = 5;

    /**
     * Starts at 0, equal to AUTH_OK, until set or decoded.
     */
    private int value;


    public RPCAuthStatus()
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
