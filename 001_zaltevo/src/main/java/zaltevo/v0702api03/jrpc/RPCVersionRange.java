package zaltevo.v0702api03.jrpc;

/**
 * RPCVersionRange is the lowest and highest version of a program that a
 * server supports, sent with a PROG_MISMATCH or RPC_MISMATCH reply (RFC 5531).
 */
public class RPCVersionRange
    implements XDRType, RPCMsgConstants
{
    private int low;
    private int high;


    public RPCVersionRange()
    {
    }


    public void setLow(int newLow)
    {
	low = newLow;
    }


    public void setHigh(int newHigh)
    {
	high = newHigh;
    }


    public void xdrDecode(XDRInputStream stream)
	throws RPCError
    {
	low = stream.getInt();
	high = stream.getInt();
    }


    public void xdrEncode(XDROutputStream stream)
	throws RPCError
    {
	stream.putInt(low);
	stream.putInt(high);
    }
}
