/*
 * Carries an array of IOInterfaceTypeData records and moves it through XDR as a count followed by
 * each record in turn. xdrDecode replaces the array with new elements sized by the count read from
 * the stream. xdrEncode writes a null array as a count of zero, so a null list comes back from a
 * round trip as an empty array.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class IOInterfaceTypeDataList implements XDRType, SYMbolAPIConstants
{
    private IOInterfaceTypeData interfaces[];
    
    public IOInterfaceTypeDataList()
    {}
    
    /**
     * The copy shares the source's array, so an element changed through either object shows in
     * both.
     */
    public IOInterfaceTypeDataList(IOInterfaceTypeDataList ioInterfaceTypeDataList)
    {
        interfaces = ioInterfaceTypeDataList.interfaces;
    }
    
    public IOInterfaceTypeData[] getInterfaces()
    {
        return interfaces;
    }
    
    public void setInterfaces(IOInterfaceTypeData[] arg)
    {
        interfaces = arg;
    }
    
    public void xdrDecode(XDRInputStream xdrinputstream)
        throws RPCError
    {
        int i = xdrinputstream.getInt();
        // A negative count from the stream makes this allocation throw NegativeArraySizeException
        // before any element is read.
        interfaces = new IOInterfaceTypeData[i];
        for(int j = 0; j < i; j++)
        {
            interfaces[j] = new IOInterfaceTypeData();
            interfaces[j].xdrDecode(xdrinputstream);
        }
    }
    
    public void xdrEncode(XDROutputStream xdroutputstream)
        throws RPCError
    {
        int i = interfaces != null ? interfaces.length : 0;
        xdroutputstream.putInt(i);
        for(int j = 0; j < i; j++)
            interfaces[j].xdrEncode(xdroutputstream);
        
    }
}
