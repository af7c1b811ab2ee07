package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 **  <p>Specifies the Fibre Channel network topology.</p>
 */
public class FibreTopologyType implements XDRType, SYMbolAPIConstants {
    
    
    /**
     * value stays 0, which is FIBRE_TOPOLOGY_UNKNOWN.
     */
    public FibreTopologyType() {}
    
    /**
     * Any int is accepted; nothing checks it against the constants below, and decode likewise
     * stores whatever int arrives.
     */
    public FibreTopologyType(int value) {
        this.value = value;
    }
    
    public FibreTopologyType(FibreTopologyType original) {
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
     **  <di>FIBRE_TOPOLOGY_UNKNOWN</di>
     **  <dd>Topology type is unknown.</dd>
     **  <di>FIBRE_TOPOLOGY_PTP</di>
     **  <dd>Topology type is Point-To-Point.</dd>
     **  <di>FIBRE_TOPOLOGY_FABRIC</di>
     **  <dd>Topology type is Fabric.</dd>
     **  <di>FIBRE_TOPOLOGY_ARB_LOOP</di>
     **  <dd>Topology type is Arbitrated Loop.</dd>
     **  <di>FIBRE_TOPOLOGY_FAB_LOOP</di>
     **  <dd>Topology type is Fabric and Arbitrated Loop.</dd>
     **  </dl>
     */
    public static final int FIBRE_TOPOLOGY_UNKNOWN = 0;
    /**
     * Codes 0 to 4 travel as a single XDR int, so renumbering them changes the encoded data.
     */
    public static final int FIBRE_TOPOLOGY_PTP = 1;
    public static final int FIBRE_TOPOLOGY_FABRIC = 2;
    public static final int FIBRE_TOPOLOGY_ARB_LOOP = 3;
    public static final int FIBRE_TOPOLOGY_FAB_LOOP = 4;
    private int value;
}
