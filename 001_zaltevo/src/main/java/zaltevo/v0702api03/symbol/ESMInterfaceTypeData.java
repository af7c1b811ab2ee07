package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * A structure for storing the ESM interface type data.
 */
public class ESMInterfaceTypeData implements XDRType, SYMbolAPIConstants
{
    /**
     * Both are created up front because xdrDecode fills them in place; portInfo is only touched
     * when the interface type is 2.
     */
    private IOInterfaceType ioInterfaceType = new IOInterfaceType();
    private PortInfoList portInfo = new PortInfoList();

    /**
     * ESMInterfaceTypeData constructor.
     */
    public ESMInterfaceTypeData()
    {
    }

    /**
     * ESMInterfaceTypeData copy constructor.
     */
    public ESMInterfaceTypeData(ESMInterfaceTypeData init)
    {
        // Shallow copy: both members stay shared with init.
        ioInterfaceType = init.ioInterfaceType;
        portInfo = init.portInfo;
    }

    /**
     * Get the ESM interface type.
     *
     * @return the ESM interface type.
     */
    public IOInterfaceType getIoInterfaceType()
    {
        return ioInterfaceType;
    }

    /**
     * Get the ESM port information.
     *
     * @return the port information.
     */
    public PortInfoList getPortInfo()
    {
        return portInfo;
    }

    /**
     * Set the ESM interface type.
     *
     * @param ioInterfaceType the ESM interface type.
     */
    public void setIoInterfaceType(IOInterfaceType ioInterfaceType)
    {
        this.ioInterfaceType = ioInterfaceType;
    }

    /**
     * Set the ESM port information.
     *
     * @param portInfo the port information.
     */
    public void setPortInfo(PortInfoList portInfo)
    {
        this.portInfo = portInfo;
    }

    /* (non-Javadoc)
     * @see zaltevo.v0702api03.jrpc.XDRType#xdrDecode(zaltevo.v0702api03.jrpc.XDRInputStream)
     */
    public void xdrDecode(XDRInputStream xdrIn) throws RPCError
    {
        // The type must be read first because its value decides whether port data follows. For any
        // other value nothing more is read, so portInfo keeps whatever it held before.
        ioInterfaceType.xdrDecode(xdrIn);
        // Port information is only present for interface type 2.
        switch (ioInterfaceType.getValue())
        {
            case 2:
                portInfo.xdrDecode(xdrIn);
                break;
        }
    }

    /* (non-Javadoc)
     * @see zaltevo.v0702api03.jrpc.XDRType#xdrEncode(zaltevo.v0702api03.jrpc.XDROutputStream)
     */
    public void xdrEncode(XDROutputStream xdrOut) throws RPCError
    {
        ioInterfaceType.xdrEncode(xdrOut);
        // Uses the same rule as xdrDecode: for types other than 2, portInfo is not written even if
        // it was set.
        switch (ioInterfaceType.getValue())
        {
            case 2:
                portInfo.xdrEncode(xdrOut);
                break;
        }
    }
}
