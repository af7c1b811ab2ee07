package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * A structure for storing information about an event priority.
 */
public class EventPriority implements XDRType, SYMbolAPIConstants 
{
    /**
     * Critical is 0, so a priority left unset by the no-argument constructor reads as critical.
     */
    public final static int EVENT_PRIORITY_CRITICAL = 0;
    public final static int EVENT_PRIORITY_INFO = 1;
	
    private int value;
	
    /**
     * EventPriority constructor.
     */
    public EventPriority()
    {
    }
	
    /**
     * EventPriority constructor.
     */
    public EventPriority(int value)
    {
        this.value = value;
    }
	
    /**
     * EventPriority copy constructor.
     */
    public EventPriority(EventPriority init)
    {
        value = init.value;
    }

    /**
     * Get the event priority.
     *
     * @return the priority.
     */
    public int getValue()
    {
        return value;
    }
	
    /**
     * Set the event priority.
     *
     * @param value the priority.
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
        // Any int is accepted; values other than 0 and 1 pass through without a check.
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
