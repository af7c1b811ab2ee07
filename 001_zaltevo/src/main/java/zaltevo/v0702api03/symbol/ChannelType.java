/*
 * Tells host side from drive side as code 0 or 1 and codes it over XDR as a single int.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class ChannelType implements XDRType, SYMbolAPIConstants
{
    public static final int CHANNEL_TYPE_HOSTSIDE = 0;
    public static final int CHANNEL_TYPE_DRIVESIDE = 1;

    private int value;

    /**
     * The default value 0 equals CHANNEL_TYPE_HOSTSIDE, so a new ChannelLocation reads as host
     * side until it is set or decoded. Values other than 0 and 1 are stored unchecked.
     */
    public ChannelType()
    {
    }

    public ChannelType(int value)
    {
        this.value = value;
    }

    public ChannelType(ChannelType other)
    {
        this.value = other.value;
    }

    public int getValue()
    {
        return value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }


    public void xdrDecode(XDRInputStream inputStream) throws RPCError
    {
        this.value = inputStream.getInt();
    }


    public void xdrEncode(XDROutputStream outputStream) throws RPCError
    {
        outputStream.putInt(this.value);
    }

}

//  End of ChannelType
