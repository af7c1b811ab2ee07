/*
 * Wraps the reason a reply was denied as an int written as one XDR integer; RPCRejectedReply
 * switches on it to choose which body follows.
 */
package zaltevo.v0702api03.jrpc;

public class RPCRejectedStatus
    implements XDRType, RPCMsgConstants
{
    public static final int RPC_MISMATCH       = 0;
    public static final int AUTH_ERROR         = 1;

    /**
     * Defaults to 0, which equals RPC_MISMATCH; decoded values are not range-checked.
     */
    private int value;


    public RPCRejectedStatus()
    {
    }


    public RPCRejectedStatus(int newVal)
    {
	value = newVal;
    }


    public RPCRejectedStatus(RPCRejectedStatus copy)
    {
	value = copy.value;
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
