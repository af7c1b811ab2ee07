/*
 * Wraps a message-type discriminant as a plain int that is read or written as one XDR integer;
 * transact compares it to CALL and sets REPLY.
 */
package zaltevo.v0702api03.jrpc;

public class RPCMsgType
    implements XDRType, RPCMsgConstants
{
    public static final int CALL          = 0;
    public static final int REPLY         = 1;

    /**
     * Starts at 0, which equals CALL; any decoded int is kept without a range check.
     */
    private int value;


    public RPCMsgType()
    {
    }


    public RPCMsgType(int newVal)
    {
	value = newVal;
    }


    public RPCMsgType(RPCMsgType copy)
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
