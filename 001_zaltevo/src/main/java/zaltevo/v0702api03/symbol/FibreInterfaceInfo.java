package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/** Describes the Fibre Channel characteristics of the connection to this Fibre Channel device. */
public class FibreInterfaceInfo implements XDRType, SYMbolAPIConstants {
    
    /**
     * topology and linkStatus start as fresh objects because xdrDecode fills them in place rather
     * than assigning new ones.
     */
    public FibreInterfaceInfo() {}
    
    /**
     * Shallow copy: the byte arrays, part, topology and linkStatus are shared with the original.
     * Because decoding fills topology and linkStatus in place, calling xdrDecode on either
     * instance changes those two objects for both.
     */
    public FibreInterfaceInfo(FibreInterfaceInfo original) {
        this.channel = original.channel;
        this.loopID = original.loopID;
        this.speed = original.speed;
        this.hardAddress = original.hardAddress;
        this.nodeName = original.nodeName;
        this.portName = original.portName;
        this.portId = original.portId;
        this.topology = original.topology;
        this.part = original.part;
        this.revision = original.revision;
        this.miswire = original.miswire;
        this.linkStatus = original.linkStatus;
        this.reserved1 = original.reserved1;
        this.reserved2 = original.reserved2;
    }

    /** Getter for property channel.
     * @return Value of property channel.
     *
     */
    public int getChannel() {
        return this.channel;
    }
    
    /** Getter for property hardAddress.
     * @return Value of property hardAddress.
     *
     */
    public int getHardAddress() {
        return this.hardAddress;
    }
    
    /** Getter for property linkStatus.
     * @return Value of property linkStatus.
     *
     */
    public LinkStatus getLinkStatus() {
        return this.linkStatus;
    }
    
    /** Getter for property loopID.
     * @return Value of property loopID.
     *
     */
    public int getLoopID() {
        return this.loopID;
    }
    
    /** Getter for property miswire.
     * @return Value of property miswire.
     *
     */
    public boolean getMiswire() {
        return this.miswire;
    }
    
    /** Getter for property nodeName.
     * @return Value of property nodeName.
     *
     */
    public byte[] getNodeName() {
        return this.nodeName;
    }
    
    /** Getter for property part.
     * @return Value of property part.
     *
     */
    public String getPart() {
        return this.part;
    }
    
    /** Getter for property portId.
     * @return Value of property portId.
     *
     */
    public byte[] getPortId() {
        return this.portId;
    }
    
    /** Getter for property portName.
     * @return Value of property portName.
     *
     */
    public byte[] getPortName() {
        return this.portName;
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
    
    /** Getter for property revision.
     * @return Value of property revision.
     *
     */
    public int getRevision() {
        return this.revision;
    }
    
    /** Getter for property speed.
     * @return Value of property speed.
     *
     */
    public int getSpeed() {
        return this.speed;
    }
    
    /** Getter for property topology.
     * @return Value of property topology.
     *
     */
    public FibreTopologyType getTopology() {
        return this.topology;
    }
    
    /** Setter for property channel.
     * @param channel New value of property channel.
     *
     */
    public void setChannel(int channel) {
        this.channel = channel;
    }
    
    /** Setter for property hardAddress.
     * @param hardAddress New value of property hardAddress.
     *
     */
    public void setHardAddress(int hardAddress) {
        this.hardAddress = hardAddress;
    }
    
    /** Setter for property linkStatus.
     * @param linkStatus New value of property linkStatus.
     *
     */
    public void setLinkStatus(LinkStatus linkStatus) {
        this.linkStatus = linkStatus;
    }
    
    /** Setter for property loopID.
     * @param loopID New value of property loopID.
     *
     */
    public void setLoopID(int loopID) {
        this.loopID = loopID;
    }
    
    /** Setter for property miswire.
     * @param miswire New value of property miswire.
     *
     */
    public void setMiswire(boolean miswire) {
        this.miswire = miswire;
    }
    
    /** Setter for property nodeName.
     * @param nodeName New value of property nodeName.
     *
     */
    public void setNodeName(byte[] nodeName) {
        this.nodeName = nodeName;
    }
    
    /** Setter for property part.
     * @param part New value of property part.
     *
     */
    public void setPart(String part) {
        this.part = part;
    }
    
    /** Setter for property portId.
     * @param portId New value of property portId.
     *
     */
    public void setPortId(byte[] portId) {
        this.portId = portId;
    }
    
    /** Setter for property portName.
     * @param portName New value of property portName.
     *
     */
    public void setPortName(byte[] portName) {
        this.portName = portName;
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
    
    /** Setter for property revision.
     * @param revision New value of property revision.
     *
     */
    public void setRevision(int revision) {
        this.revision = revision;
    }
    
    /** Setter for property speed.
     * @param speed New value of property speed.
     *
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }
    
    /** Setter for property topology.
     * @param topology New value of property topology.
     *
     */
    public void setTopology(FibreTopologyType topology) {
        this.topology = topology;
    }
    
    /* XDR Decode - get data from the stream */
    public void xdrDecode(XDRInputStream xdrs) throws RPCError {
    /* Decode the "channel" of the current structure. */
        channel       = xdrs.getInt();
        
    /* Decode the "loopID" of the current structure. */
        loopID        = xdrs.getInt();
        
    /* Decode the "speed" of the current structure. */
        speed         = xdrs.getInt();
        
    /* Decode the "hardAddress" of the current structure. */
        hardAddress   = xdrs.getInt();
        
        // Fixed-length opaques carry no length prefix, so these sizes (8, 8, 3) must match
        // xdrEncode exactly. Under XDR the 3-byte portId is padded to 4 bytes on the wire.
        nodeName      = xdrs.getFixedOpaque(8);
        portName      = xdrs.getFixedOpaque(8);
        portId        = xdrs.getFixedOpaque(3);
        
        // Decoded into the existing object, so topology must be non-null at this point; a null
        // stored through setTopology fails here.
        topology.xdrDecode(xdrs);       /* topology */
        
    /* Decode the "part" of the current structure. */
        part          = xdrs.getString();
        
    /* Decode the "revision" of the current structure. */
        revision      = xdrs.getInt();
        
    /* Decode the "miswire" of the current structure. */
        miswire       = xdrs.getBoolean();
        
        // Same in-place rule as topology: linkStatus must be non-null.
        linkStatus.xdrDecode(xdrs);     /* linkStatus */
        
        // reserved1 is always 12 bytes; reserved2 is length-prefixed.
        reserved1     = xdrs.getFixedOpaque(12);
        reserved2     = xdrs.getVariableOpaque();
    }


    /* XDR Encode - write data to the stream */
    public void xdrEncode(XDROutputStream xdrs) throws RPCError {
    /* Encode the "channel" of the current structure. */
        xdrs.putInt(channel);
        
    /* Encode the "loopID" of the current structure. */
        xdrs.putInt(loopID);
        
    /* Encode the "speed" of the current structure. */
        xdrs.putInt(speed);
        
    /* Encode the "hardAddress" of the current structure. */
        xdrs.putInt(hardAddress);
        
        // Order and lengths mirror xdrDecode field for field; any change must be made in both
        // methods.
        xdrs.putFixedOpaque(nodeName, 8);
        xdrs.putFixedOpaque(portName, 8);
        xdrs.putFixedOpaque(portId, 3);
        
        topology.xdrEncode(xdrs);       /* topology */
        
    /* Encode the "part" of the current structure. */
        xdrs.putString(part);
        
    /* Encode the "revision" of the current structure. */
        xdrs.putInt(revision);
        
    /* Encode the "miswire" of the current structure. */
        xdrs.putBoolean(miswire);
        
        linkStatus.xdrEncode(xdrs);     /* linkStatus */
        
        xdrs.putFixedOpaque(reserved1, 12);
        xdrs.putVariableOpaque(reserved2);
    }
    
    
    private int channel;
    private int loopID;
    private int speed;
    private int hardAddress;
    private byte[] nodeName;
    private byte[] portName;
    private byte[] portId;
    private FibreTopologyType topology = new FibreTopologyType();
    private String part;
    private int revision;
    private boolean miswire;
    private LinkStatus linkStatus = new LinkStatus();
    private byte[] reserved1;
    private byte[] reserved2;
    
}
