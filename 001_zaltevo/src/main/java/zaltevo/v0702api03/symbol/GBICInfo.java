package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/** Describes the GBIC type, port and parent data. */
public class GBICInfo implements XDRType, SYMbolAPIConstants {
    
    /**
     * gbicType, gbicPort and parentData are created up front because xdrDecode fills them in
     * place.
     */
    public GBICInfo() {}
    
    /**
     * Shallow copy: the nested objects and reserved arrays are shared with the original.
     */
    public GBICInfo(GBICInfo original) {
        this.gbicType = original.gbicType;
        this.gbicPort = original.gbicPort;
        this.parentData = original.parentData;
        this.reserved1 = original.reserved1;
        this.reserved2 = original.reserved2;
    }
    
    /** Getter for property gbicPort.
     * @return Value of property gbicPort.
     *
     */
    public GBICPort getGbicPort() {
        return this.gbicPort;
    }
    
    /** Getter for property gbicType.
     * @return Value of property gbicType.
     *
     */
    public GBICType getGbicType() {
        return this.gbicType;
    }
    
    /** Getter for property parentData.
     * @return Value of property parentData.
     *
     */
    public GBICParentTypeData getParentData() {
        return this.parentData;
    }
    
    /** Getter for property reserved1.
     * @return Value of property reserved1.
     *
     */
    public byte[] getReserved1() {
        return this.reserved1;
    }
    
    /** Getter for property reserved2.
     * @return Value of property reserved2.
     *
     */
    public byte[] getReserved2() {
        return this.reserved2;
    }
    
    /** Setter for property gbicPort.
     * @param gbicPort New value of property gbicPort.
     *
     */
    public void setGbicPort(GBICPort gbicPort) {
        this.gbicPort = gbicPort;
    }
    
    /** Setter for property gbicType.
     * @param gbicType New value of property gbicType.
     *
     */
    public void setGbicType(GBICType gbicType) {
        this.gbicType = gbicType;
    }
    
    /** Setter for property parentData.
     * @param parentData New value of property parentData.
     *
     */
    public void setParentData(GBICParentTypeData parentData) {
        this.parentData = parentData;
    }
    
    /** Setter for property reserved1.
     * @param reserved1 New value of property reserved1.
     *
     */
    public void setReserved1(byte[] reserved1) {
        this.reserved1 = reserved1;
    }
    
    /** Setter for property reserved2.
     * @param reserved2 New value of property reserved2.
     *
     */
    public void setReserved2(byte[] reserved2) {
        this.reserved2 = reserved2;
    }
    
    /* XDR Decode - get data from the stream */
    public void xdrDecode(XDRInputStream xdrs) throws RPCError {
        // Type, port, then parent data. xdrEncode writes the same order, and each nested field
        // must be non-null.
        gbicType.xdrDecode(xdrs);       /* gbicType */
        
        gbicPort.xdrDecode(xdrs);       /* gbicPort */
        
        parentData.xdrDecode(xdrs);     /* parentData */
        
        // Exactly 12 bytes, matching putFixedOpaque(reserved1, 12) in xdrEncode.
        reserved1     = xdrs.getFixedOpaque(12);
        reserved2     = xdrs.getVariableOpaque();
    }


    /* XDR Encode - write data to the stream */
    public void xdrEncode(XDROutputStream xdrs) throws RPCError {
        gbicType.xdrEncode(xdrs);       /* gbicType */
        
        gbicPort.xdrEncode(xdrs);       /* gbicPort */
        
        parentData.xdrEncode(xdrs);     /* parentData */
        
        xdrs.putFixedOpaque(reserved1, 12);
        xdrs.putVariableOpaque(reserved2);
    }
    
    
    private GBICType gbicType = new GBICType();
    private GBICPort gbicPort = new GBICPort();
    private GBICParentTypeData parentData = new GBICParentTypeData();
    private byte[] reserved1;
    private byte[] reserved2;
    
}
