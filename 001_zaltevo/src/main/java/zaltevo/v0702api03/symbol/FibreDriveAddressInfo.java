package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * Two ints, channel then loopID, with no tags or lengths between them; xdrDecode and xdrEncode
 * must keep this order.
 */
public class FibreDriveAddressInfo implements XDRType, SYMbolAPIConstants {
    
    public FibreDriveAddressInfo() {}
    
    /**
     * Both fields are primitives, so the copy is fully independent of the original.
     */
    public FibreDriveAddressInfo(FibreDriveAddressInfo original) {
        this.channel = original.channel;
        this.loopID = original.loopID;
    }

    /** Getter for property channel.
     * @return Value of property channel.
     *
     */
    public int getChannel() {
        return this.channel;
    }
    
    /** Getter for property loopID.
     * @return Value of property loopID.
     *
     */
    public int getLoopID() {
        return this.loopID;
    }
    
    /** Setter for property channel.
     * @param channel New value of property channel.
     *
     */
    public void setChannel(int channel) {
        this.channel = channel;
    }
    
    /** Setter for property loopID.
     * @param loopID New value of property loopID.
     *
     */
    public void setLoopID(int loopID) {
        this.loopID = loopID;
    }
    
/* XDR Decode - get data from the stream */
    public void xdrDecode(XDRInputStream xdrs) throws RPCError {
    /* Decode the "channel" of the current structure. */
        channel       = xdrs.getInt();
        
    /* Decode the "loopID" of the current structure. */
        loopID        = xdrs.getInt();
    }


/* XDR Encode - write data to the stream */
    public void xdrEncode(XDROutputStream xdrs) throws RPCError {
    /* Encode the "channel" of the current structure. */
        xdrs.putInt(channel);
        
    /* Encode the "loopID" of the current structure. */
        xdrs.putInt(loopID);
    }


    private int channel;
    private int loopID;

}
