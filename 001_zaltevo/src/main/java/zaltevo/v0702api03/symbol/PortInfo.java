package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/***
 * The PortInfo is a data structure describing a particular port within the minihub
 * selected.
 *
 * portStatus       =  status of the port
   portType         =  type of the port
   reserved1        =  Reserve for future use
   reserved2        =  Reserve for future use
 */
public class PortInfo implements XDRType, SYMbolAPIConstants {

    /**
     * Wire layout is portStatus, portType, reserved1 as 12 fixed bytes, then reserved2 as a
     * length-prefixed opaque. Decode and encode must keep this order.
     */
    private PortStatus portStatus = new PortStatus();
    private PortType portType = new PortType();
    private byte[] reserved1;
    private byte[] reserved2;

    /***
     * Construct a PortInfo object.
     *
     */
    public PortInfo ()
    {
    }

    /***
     * Construct a PortInfo object by copying an existing PortInfo.
     *
     * @param template the PortInfo to copy from.
     */
    public PortInfo (PortInfo template)
    {
        // The copy shares the status and type objects and both byte arrays with the template.
        portStatus = template.portStatus;
        portType = template.portType;
        reserved1 = template.reserved1;
        reserved2 = template.reserved2;
    }

    public PortStatus getPortStatus ()
    {
        return portStatus;
    }

    public PortType getPortType ()
    {
        return portType;
    }

    public byte[] getReserved1 ()
    {
        return reserved1;
    }

    public byte[] getReserved2 ()
    {
        return reserved2;
    }

    public void setPortStatus (PortStatus portStatus)
    {
        this.portStatus = portStatus;
    }

    public void setPortType (PortType portType)
    {
        this.portType = portType;
    }

    public void setReserved1 (byte[] reserved1)
    {
        this.reserved1 = reserved1;
    }

    public void setReserved2 (byte[] reserved2)
    {
        this.reserved2 = reserved2;
    }

    public void xdrDecode (XDRInputStream xdrIn)
            throws RPCError {

        // portStatus and portType are decoded in place, so shared instances change too.
        portStatus.xdrDecode(xdrIn);
        portType.xdrDecode(xdrIn);
        // The 12 fixed bytes need no padding, since 12 is a multiple of four.
        reserved1 = xdrIn.getFixedOpaque(12);
        // An empty reserved2 takes only its 4-byte zero length. 5 bytes take 4 + 5 + 3 = 12.
        reserved2 = xdrIn.getVariableOpaque();
    }

    public void xdrEncode (XDROutputStream xdrOut)
            throws RPCError {

        portStatus.xdrEncode(xdrOut);
        portType.xdrEncode(xdrOut);
        xdrOut.putFixedOpaque(reserved1,12);
        xdrOut.putVariableOpaque(reserved2);
    }
}
