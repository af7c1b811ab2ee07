package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * A structure for storing information about an ESM.
 */
public class ESMInfo implements XDRType, SYMbolAPIConstants
{
    private boolean nonRedundantAccess;
    private String partNumber;
    private long manufacturerDate;
    private String manufacturer;
    private String fruType;
    private String softwareVersion;
    /**
     * Created up front because xdrDecode fills this object in place rather than replacing it, so
     * setting it to null makes both decode and encode throw NullPointerException.
     */
    private ESMInterfaceTypeData esmInterfaceData = new ESMInterfaceTypeData();
    private String productID;
    private int workingChannel;
    private byte [] reserved1;
    private byte [] reserved2;

    /**
     * ESMInfo constructor.
     */
    public ESMInfo()
    {
    }

    /**
     * ESMInfo copy constructor.
     */
    public ESMInfo(ESMInfo init)
    {
        // Shallow copy: esmInterfaceData and both reserved arrays stay shared with init, so
        // changes made through either object show in both.
        nonRedundantAccess = init.nonRedundantAccess;
        partNumber = init.partNumber;
        manufacturerDate = init.manufacturerDate;
        manufacturer = init.manufacturer;
        fruType = init.fruType;
        softwareVersion = init.softwareVersion;
        esmInterfaceData = init.esmInterfaceData;
        productID = init.productID;
        workingChannel = init.workingChannel;
        reserved1 = init.reserved1;
        reserved2 = init.reserved2;
    }

    /**
     * Get the ESM interface type.
     *
     * @return the ESM interface type.
     */
    public ESMInterfaceTypeData getEsmInterfaceData()
    {
        return esmInterfaceData;
    }

    /**
     * Get the FRU type.
     *
     * @return the FRU type.
     */
    public String getFruType()
    {
        return fruType;
    }

    /**
     * Get the ESM manufacturer.
     *
     * @return the ESM manufacturer.
     */
    public String getManufacturer()
    {
        return manufacturer;
    }

    /**
     * Get the manufacture date.
     *
     * @return the manufacture date.
     */
    public long getManufacturerDate()
    {
        return manufacturerDate;
    }

    /**
     * Get the nonredundant access.
     *
     * @return the nonredundant access.
     */
    public boolean getNonRedundantAccess()
    {
        return nonRedundantAccess;
    }

    /**
     * Get the part number.
     *
     * @return the part number.
     */
    public String getPartNumber()
    {
        return partNumber;
    }

    /**
     * Get the product ID.
     *
     * @return the product ID.
     */
    public String getProductID()
    {
        return productID;
    }
    
    /**
     * Get the first reserved field.
     *
     * @return the first reserved field.
     */
    public byte [] getReserved1()
    {
        return reserved1;
    }

    /**
     * Get the second reserved field.
     *
     * @return the second reserved field.
     */
    public byte [] getReserved2()
    {
        return reserved2;
    }

    /**
     * Get the software version.
     *
     * @return the software version.
     */
    public String getSoftwareVersion()
    {
        return softwareVersion;
    }

    /**
     * Get the working channel.
     *
     * @return the controller channel currently monitoring ESM.
     */
    public int getWorkingChannel()
    {
        return workingChannel;
    }

    /**
     * Set the ESM interface type.
     *
     * @param esmInterfaceData the ESM interface type.
     */
    public void setEsmInterfaceData(ESMInterfaceTypeData esmInterfaceData)
    {
        this.esmInterfaceData = esmInterfaceData;
    }

    /**
     * Set the FRU type.
     *
     * @param fruType the FRU type.
     */
    public void setFruType(String fruType)
    {
        this.fruType = fruType;
    }

    /**
     * Set the ESM manufacturer.
     *
     * @param manufacturer the manufacturer.
     */
    public void setManufacturer(String manufacturer)
    {
        this.manufacturer = manufacturer;
    }

    /**
     * Set the ESM manufacture date.
     *
     * @param manufacturerDate the manufacture date.
     */
    public void setManufacturerDate(long manufacturerDate)
    {
        this.manufacturerDate = manufacturerDate;
    }

    /**
     * Set nonredundant access.
     * 
     * @param nonRedundantAccess true if only one controller can access the ESM; false if both
     *                           controllers can access the ESM.
     */
    public void setNonRedundantAccess(boolean nonRedundantAccess)
    {
        this.nonRedundantAccess = nonRedundantAccess;
    }

    /**
     * Set the part number.
     *
     * @param partNumber the part number.
     */
    public void setPartNumber(String partNumber)
    {
        this.partNumber = partNumber;
    }

    /**
     * Set the product ID.
     *
     * @param productID the product ID.
     */
    public void setProductID(String productID)
    {
        this.productID = productID;
    }

    /**
     * Set the first reserved field.
     *
     * @param reserved1 the first reserved field.
     */
    public void setReserved1(byte [] reserved1)
    {
        this.reserved1 = reserved1;
    }

    /**
     * Set the second reserved field.
     *
     * @param reserved2 the second reserved field.
     */
    public void setReserved2(byte [] reserved2)
    {
        this.reserved2 = reserved2;
    }

    /**
     * Set the software version.
     *
     * @param softwareVersion the software version.
     */
    public void setSoftwareVersion(String softwareVersion)
    {
        this.softwareVersion = softwareVersion;
    }

    /**
     * Set the working channel.
     *
     * @param workingChannel the controller channel currently monitoring ESM.
     */
    public void setWorkingChannel(int workingChannel)
    {
        this.workingChannel = workingChannel;
    }

    /* (non-Javadoc)
     * @see zaltevo.v0702api03.jrpc.XDRType#xdrDecode(zaltevo.v0702api03.jrpc.XDRInputStream)
     */
    public void xdrDecode(XDRInputStream xdrIn) throws RPCError
    {
        // XDR carries no field names, so this read order must match xdrEncode exactly; moving or
        // dropping one read shifts every later field.
        nonRedundantAccess = xdrIn.getBoolean();
        partNumber = xdrIn.getString();
        // Read as a 64-bit value to match putLong in xdrEncode.
        manufacturerDate = xdrIn.getLong();
        manufacturer = xdrIn.getString();
        fruType = xdrIn.getString();
        softwareVersion = xdrIn.getString();
        // Decoded into the existing instance, so any copy sharing this object through the copy
        // constructor sees the new values too.
        esmInterfaceData.xdrDecode(xdrIn);
        productID = xdrIn.getString();
        workingChannel = xdrIn.getInt();
        // reserved1 is a fixed 8 bytes with no length on the wire, while reserved2 carries its own
        // length.
        reserved1 = xdrIn.getFixedOpaque(8);
        reserved2 = xdrIn.getVariableOpaque();
    }

    /* (non-Javadoc)
     * @see zaltevo.v0702api03.jrpc.XDRType#xdrEncode(zaltevo.v0702api03.jrpc.XDROutputStream)
     */
    public void xdrEncode(XDROutputStream xdrOut) throws RPCError
    {
        // Write order must mirror xdrDecode field for field, or the reader falls out of step.
        xdrOut.putBoolean(nonRedundantAccess);
        xdrOut.putString(partNumber);
        xdrOut.putLong(manufacturerDate);
        xdrOut.putString(manufacturer);
        xdrOut.putString(fruType);
        xdrOut.putString(softwareVersion);
        esmInterfaceData.xdrEncode(xdrOut);
        xdrOut.putString(productID);
        xdrOut.putInt(workingChannel);
        // The length 8 must agree with the getFixedOpaque(8) call in xdrDecode.
        xdrOut.putFixedOpaque(reserved1, 8);
        xdrOut.putVariableOpaque(reserved2);
    }
}
