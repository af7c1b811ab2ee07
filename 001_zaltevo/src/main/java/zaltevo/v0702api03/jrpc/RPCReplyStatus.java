/*
 * Wraps the accepted/denied flag of a reply as an int written as one XDR integer; RPCReplyMsg
 * switches on it to pick the body.
 */
package zaltevo.v0702api03.jrpc;

public class RPCReplyStatus
    implements XDRType, RPCMsgConstants
{
    public static final int MSG_ACCEPTED        = 0;
    public static final int MSG_DENIED          = 1;

    /**
     * Defaults to 0, equal to MSG_ACCEPTED; other values are kept unchecked.
     */
    private int value;


    public RPCReplyStatus()
    {
    }


    public RPCReplyStatus(int newVal)
    {
	value = newVal;
    }


    public RPCReplyStatus(RPCReplyStatus copy)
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
