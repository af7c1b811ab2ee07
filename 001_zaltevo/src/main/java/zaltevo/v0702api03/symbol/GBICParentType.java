package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 **  <p>If the GBIC is a component of another structure, the structure type is specified by the following flags stored in the gbicParentType field of the GBICInfo.parentData structure.</p>
 */
public class GBICParentType implements XDRType, SYMbolAPIConstants {
    
    
    /**
     * value starts at 0, which matches neither named constant below.
     */
    public GBICParentType() {}
    
    public GBICParentType(int value) {
        this.value = value;
    }
    
    public GBICParentType(GBICParentType original) {
        this.value = original.value;
    }

    /** Getter for property value.
     * @return Value of property value.
     *
     */
    public int getValue() {
        return this.value;
    }
    
    /** Setter for property value.
     * @param value New value of property value.
     *
     */
    public void setValue(int value) {
        this.value = value;
    }
    
/* XDR Decode - get data from the stream */
    public void xdrDecode(XDRInputStream xdrs) throws RPCError {
    /* Decode the "value" of the current structure. */
        value         = xdrs.getInt();
    }


/* XDR Encode - write data to the stream */
    public void xdrEncode(XDROutputStream xdrs) throws RPCError {
    /* Encode the "value" of the current structure. */
        xdrs.putInt(value);
    }


    /**
     **  <dl>
     **  <di>GBIC_PARENT_TYPE_COMPONENT</di>
     **  <dd>GBIC is part of a component.</dd>
     **  <di>GBIC_PARENT_TYPE_CONTROLLER</di>
     **  <dd>GBIC is part of a controller.</dd>
     **  </dl>
     */
    public static final int GBIC_PARENT_TYPE_COMPONENT = 1;
    /**
     * Codes start at 1. Nothing checks the value on decode or in the setter, so any int received
     * is kept as is.
     */
    public static final int GBIC_PARENT_TYPE_CONTROLLER = 2;
    private int value;

}
