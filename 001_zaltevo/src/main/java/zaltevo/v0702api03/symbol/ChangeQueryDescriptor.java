/*
 * Pairs a wait limit with the last known ChangeInfo, and codes them over XDR as one int followed
 * by the two longs of that ChangeInfo.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class ChangeQueryDescriptor implements XDRType, SYMbolAPIConstants
{
    private int maxWait;

    /**
     * Decoded in place, so it must not be null. The copy constructor and setLastKnown share the
     * instance, so decoding into one object changes what the other sees.
     */
    private ChangeInfo lastKnown = new ChangeInfo();

    public ChangeQueryDescriptor()
    {
    }

    public ChangeQueryDescriptor(ChangeQueryDescriptor other)
    {
        this.maxWait = other.maxWait;
        this.lastKnown = other.lastKnown;
    }

    public ChangeInfo getLastKnown()
    {
        return lastKnown;
    }

    public int getMaxWait()
    {
        return maxWait;
    }

    public void setLastKnown(ChangeInfo lastKnown)
    {
        this.lastKnown = lastKnown;
    }

    public void setMaxWait(int maxWait)
    {
        this.maxWait = maxWait;
    }


    public void xdrDecode(XDRInputStream inputStream) throws RPCError
    {
        this.maxWait = inputStream.getInt();
        this.lastKnown.xdrDecode(inputStream);
    }


    public void xdrEncode(XDROutputStream outputStream) throws RPCError
    {
        outputStream.putInt(this.maxWait);
        this.lastKnown.xdrEncode(outputStream);
    }

}

//  End of ChangeQueryDescriptor
