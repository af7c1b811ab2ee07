/*
 * Holds one int code for the kind of component an event refers to, and carries it over an XDR
 * stream as a single integer. The constants name the known codes, but nothing checks the field
 * against them, so any int that is set or decoded is kept as it is.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * A data type that represents the type of component an event refers to.
 */
public class EventComponentType implements XDRType, SYMbolAPIConstants 
{
    /**
     * Codes run from 0 to 15, and 6 has no constant; because they are plain ints, any code outside
     * this list still encodes and decodes unchanged.
     */
    public final static int EVENT_COMP_TYPE_UNKNOWN = 0;		    
    public final static int EVENT_COMP_TYPE_DRIVE = 1;			
    public final static int EVENT_COMP_TYPE_POWER_SPLY = 2;		
    public final static int EVENT_COMP_TYPE_FAN = 3;			
    public final static int EVENT_COMP_TYPE_MINIHUB = 4;		
    public final static int EVENT_COMP_TYPE_CHANNEL = 5;		
    public final static int EVENT_COMP_TYPE_ESM = 7;			
    public final static int EVENT_COMP_TYPE_CONTROLLER = 8;		
    public final static int EVENT_COMP_TYPE_BATTERY = 9;		
    public final static int EVENT_COMP_TYPE_ENCLOSURE = 10;		
    public final static int EVENT_COMP_TYPE_UPS = 11;			
    public final static int EVENT_COMP_TYPE_CHIP = 12;			
    public final static int EVENT_COMP_TYPE_VOLUME = 13;		
    public final static int EVENT_COMP_TYPE_VOLUME_GRP = 14;	
    public final static int EVENT_COMP_TYPE_PORT_CRU = 15;		
	
    /**
     * The no-argument constructor leaves this at 0, which equals EVENT_COMP_TYPE_UNKNOWN.
     */
    private int value;
	
    /**
     * EventComponentType constructor.
     */
    public EventComponentType()
    {
    }
	
    /**
     * EventComponentType constructor.
     */
    public EventComponentType(int value)
    {
        this.value = value;
    }
	
    /**
     * EventComponentType copy constructor.
     */
    public EventComponentType(EventComponentType init)
    {
        value = init.value;
    }

    /**
     * Get the component type.
     *
     * @return the component type.
     */
    public int getValue()
    {
        return value;
    }
	
    /**
     * Set the component type.
     *
     * @param value the component type.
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
        // Reads exactly one XDR int, so a decoded 6 or a negative value is stored without any
        // error.
        value = xdrIn.getInt();
    }
	
    /* (non-Javadoc)
     * @see zaltevo.v0702api03.jrpc.XDRType#xdrEncode(zaltevo.v0702api03.jrpc.XDROutputStream)
     */
    public void xdrEncode(XDROutputStream xdrOut) throws RPCError
    {
        // Writes the same single int that xdrDecode reads, so encoding and then decoding returns
        // the same code.
        xdrOut.putInt(value);
    }
}
