/*
 * Locates a channel by its type, an index and a controller slot, and codes them over XDR in that
 * order: the type's int first, then the two ints. The record always has these three words, with no
 * tag deciding whether more follows.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class ChannelLocation implements XDRType, SYMbolAPIConstants
{
    /**
     * Decoded in place by xdrDecode, so a null set through setChannelType makes both decode and
     * encode throw; the copy constructor shares this instance.
     */
    private ChannelType channelType = new ChannelType();

    private int index;

    private int controllerSlot;

    public ChannelLocation()
    {
    }

    public ChannelLocation(ChannelLocation other)
    {
        this.channelType = other.channelType;
        this.index = other.index;
        this.controllerSlot = other.controllerSlot;
    }

    public ChannelType getChannelType()
    {
        return channelType;
    }

    public int getControllerSlot()
    {
        return controllerSlot;
    }

    public int getIndex()
    {
        return index;
    }

    public void setChannelType(ChannelType channelType)
    {
        this.channelType = channelType;
    }

    public void setControllerSlot(int controllerSlot)
    {
        this.controllerSlot = controllerSlot;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }


    public void xdrDecode(XDRInputStream inputStream) throws RPCError
    {
        this.channelType.xdrDecode(inputStream);
        this.index = inputStream.getInt();
        this.controllerSlot = inputStream.getInt();
    }


    public void xdrEncode(XDROutputStream outputStream) throws RPCError
    {
        this.channelType.xdrEncode(outputStream);
        outputStream.putInt(this.index);
        outputStream.putInt(this.controllerSlot);
    }

}

//  End of ChannelLocation
