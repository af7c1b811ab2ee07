package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * A structure that stores the data associated with an ESM lost redundancy event.
 */
public class EsmLostRedundancyFailure implements XDRType, SYMbolAPIConstants
{
    /**
     * Created up front because xdrDecode fills this reference in place.
     */
    private ComponentRef esmLostRedundancy = new ComponentRef();
    private int workingChannel;
	
    /**
     * EsmLostRedundancyFailure constructor.
     */
    public EsmLostRedundancyFailure()
    {
    }
	
    /**
     * EsmLostRedundancyFailure copy constructor.
     */
    public EsmLostRedundancyFailure(EsmLostRedundancyFailure init)
    {
        // Shallow copy: the ComponentRef stays shared with init.
        esmLostRedundancy = init.esmLostRedundancy;
        workingChannel = init.workingChannel;
    }

    /**
     * Get the reference of the component the ESM lost redundancy occurred on.
     *
     * @return the component reference.
     */
    public ComponentRef getEsmLostRedundancy()
    {
        return esmLostRedundancy;
    }
	
    /**
     * Get the working channel.
     *
     * @return the working channel.
     */
    public int getWorkingChannel()
    {
        return workingChannel;
    }
	
    /**
     * Set the reference of the component the ESM lost redundancy occurred on.
     *
     * @param esmLostRedundancy the component reference.
     */
    public void setEsmLostRedundancy(ComponentRef esmLostRedundancy)
    {
        this.esmLostRedundancy = esmLostRedundancy;
    }
	
    /**
     * Set the working channel.
     *
     * @param workingChannel the working channel.
     */
    public void setWorkingChannel(int workingChannel)
    {
        this.workingChannel = workingChannel;
    }
	
    /* (non-Javadoc)
     * @see zaltevo.v0702api03.jrpc.XDRType#xdrDecode(zaltevo.v0702api03.jrpc.XDRInputStream)
     */
    public void xdrDecode(XDRInputStream xdrIn) throws RPCError
    {
        // The component reference comes first and the channel second. This order must match
        // xdrEncode.
        esmLostRedundancy.xdrDecode(xdrIn);
        // A plain 32-bit int on the wire, with no range check.
        workingChannel = xdrIn.getInt();	
    }
	
    /* (non-Javadoc)
     * @see zaltevo.v0702api03.jrpc.XDRType#xdrEncode(zaltevo.v0702api03.jrpc.XDROutputStream)
     */
    public void xdrEncode(XDROutputStream xdrOut) throws RPCError
    {
        esmLostRedundancy.xdrEncode(xdrOut);
        xdrOut.putInt(workingChannel);
    }
}
