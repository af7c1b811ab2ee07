/*
 * Holds a ControllerRef and an integer preferredID and moves them through XDR, controller
 * reference first and the ID second. xdrDecode fills the ControllerRef the object already holds
 * rather than building a new one. A descriptor therefore needs a non-null reference before either
 * XDR call, and the default constructor provides one.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class InterfaceUpdateDescriptor implements XDRType, SYMbolAPIConstants
{
    private ControllerRef controllerRef;
    private int preferredID;
    
    public InterfaceUpdateDescriptor()
    {
        controllerRef = new ControllerRef();
    }
    
    /**
     * The copy ends up sharing the source's ControllerRef, so decoding into one descriptor also
     * changes the other.
     */
    public InterfaceUpdateDescriptor(InterfaceUpdateDescriptor interfaceUpdateDescriptor)
    {
        controllerRef = new ControllerRef();
        controllerRef = interfaceUpdateDescriptor.controllerRef;
        preferredID = interfaceUpdateDescriptor.preferredID;
    }
    
    public ControllerRef getControllerRef()
    {
        return controllerRef;
    }
    
    public int getPreferredID()
    {
        return preferredID;
    }
    
    public void setControllerRef(ControllerRef arg)
    {
        controllerRef = arg;
    }
    
    public void setPreferredID(int arg)
    {
        preferredID = arg;
    }
    
    public void xdrDecode(XDRInputStream xdrinputstream)
        throws RPCError
    {
        controllerRef.xdrDecode(xdrinputstream);
        preferredID = xdrinputstream.getInt();
    }
    
    public void xdrEncode(XDROutputStream xdroutputstream)
        throws RPCError
    {
        controllerRef.xdrEncode(xdroutputstream);
        xdroutputstream.putInt(preferredID);
    }
}
