package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * A data type that represents the category of an event.
 */
public class EventCategory implements XDRType, SYMbolAPIConstants 
{
    /**
     * Values start at 1, so the 0 left by the no-argument constructor matches none of these
     * categories.
     */
    public final static int EVENT_CATEGORY_ERROR = 1;
    public final static int EVENT_CATEGORY_FAILURE = 2;
    public final static int EVENT_CATEGORY_COMMAND = 3;
    public final static int EVENT_CATEGORY_NOTIFICATION = 4;
    public final static int EVENT_CATEGORY_STATE_CHANGE = 5;
    public final static int EVENT_CATEGORY_HOST_ENTRY = 6;
    public final static int EVENT_CATEGORY_GENERAL = 7;
	
    private int value;
	
    /**
     * EventCategory constructor.
     */
    public EventCategory()
    {
    }
	
    /**
     * EventCategory constructor.
     */
    public EventCategory(int value)
    {
        this.value = value;
    }
	
    /**
     * EventCategory copy constructor.
     */
    public EventCategory(EventCategory init)
    {
        // A category holds only an int, so this copy is fully independent of init.
        value = init.value;
    }

    /**
     * Get the event category.
     *
     * @return the category.
     */
    public int getValue()
    {
        return value;
    }
	
    /**
     * Set the event category.
     *
     * @param value the category.
     */
    public void setValue(int value)
    {
        this.value = value;
    }
	
    /* (non-Javadoc)
     * @see zaltevo.v0702api03.jrpc.XDRType#xdrDecode(zaltevo.v0702api03.jrpc.XDRInputStream)
     */
    public void xdrDecode(XDRInputStream xdrIn) throws RPCError
    {
        // Any int is accepted as it arrives; it is not checked against the constants above.
        value = xdrIn.getInt();
    }
	
    /* (non-Javadoc)
     * @see zaltevo.v0702api03.jrpc.XDRType#xdrEncode(zaltevo.v0702api03.jrpc.XDROutputStream)
     */
    public void xdrEncode(XDROutputStream xdrOut) throws RPCError
    {
        xdrOut.putInt(value);
    }
}
