package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class SCSIDriveAddressInfo implements XDRType, SYMbolAPIConstants {
    
    public SCSIDriveAddressInfo() {}
    
    /** Getter for property channel.
     * @return Value of property channel.
     *
     */
    public int getChannel() {
        return this.channel;
    }
    
    /** Getter for property id.
     * @return Value of property id.
     *
     */
    public int getId() {
        return this.id;
    }
    
    /** Setter for property id.
     * @param id New value of property id.
     *
     */
    public void setId(int id) {
        this.id = id;
    }
    
/* XDR Decode - get data from the stream */
    public void xdrDecode(XDRInputStream xdrs) throws RPCError {
    /* Decode the "channel" of the current structure. */
        channel       = xdrs.getInt();
        
    /* Decode the "id" of the current structure. */
        id        = xdrs.getInt();
    }


/* XDR Encode - write data to the stream */
    public void xdrEncode(XDROutputStream xdrs) throws RPCError {
    /* Encode the "channel" of the current structure. */
        xdrs.putInt(channel);
        
    /* Encode the "id" of the current structure. */
        xdrs.putInt(id);
    }


    private int channel;
    private int id;

}
