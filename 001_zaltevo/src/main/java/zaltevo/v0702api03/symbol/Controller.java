package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller data object exchanged over XDR. The wire form has no field names, so the order of
 * reads in xdrDecode and writes in xdrEncode is the layout, and the two methods must change
 * together.
 */
public class Controller implements XDRType, SYMbolAPIConstants
{
    private boolean          active;
    private ControllerStatus status;
    private ControllerRef    controllerRef;
    private Location         physicalLocation;
    private String           manufacturer;
    private long             manufacturerDate;
    private String           appVersion;
    private String           bootVersion;
    private String           productID;
    private String           serialNumber;
    private String           boardID;
    private int              cacheMemorySize;
    private int              processorMemorySize;
    private IOInterfaceTypeData hostInterfaces[];
    private IOInterfaceTypeData driveInterfaces[];
    private NetInterfaceTypeData netInterfaces[];
    private InventoryItem inventory[];
    private byte             reserved1[];
    private byte             reserved2[];

    /**
     * Contructs a new initialized Controller data object.
     *
     */
    public Controller()
    {
        // The nested status, reference and location objects are created here because xdrDecode
        // decodes into them in place; without them decoding would throw NullPointerException.
        // Strings and arrays stay null until decoded or set.
        super();
        status           = new ControllerStatus();
        controllerRef    = new ControllerRef();
        physicalLocation = new Location();
    }

    /**
     * Contructs a new initialized Controller object from another Controller object.
     *
     *  @param controller the original controller object
     */
    public Controller(Controller controller)
    {
        // This is a shallow copy. Nested objects and arrays are shared with the source, so a
        // change to either Controller's elements, or a later xdrDecode on either one, shows up in
        // both.
        super();
        this.active = controller.active;
        this.status                  = controller.status;
        this.controllerRef           = controller.controllerRef;
        this.physicalLocation        = controller.physicalLocation;
        this.manufacturer            = controller.manufacturer;
        this.manufacturerDate        = controller.manufacturerDate;
        this.appVersion              = controller.appVersion;
        this.bootVersion             = controller.bootVersion;
        this.productID               = controller.productID;
        this.serialNumber            = controller.serialNumber;
        this.boardID                 = controller.boardID;
        this.cacheMemorySize         = controller.cacheMemorySize;
        this.processorMemorySize     = controller.processorMemorySize;
        this.hostInterfaces          = controller.hostInterfaces;
        this.driveInterfaces         = controller.driveInterfaces;
        this.netInterfaces    = controller.netInterfaces;
        this.inventory               = controller.inventory;
        this.reserved1               = controller.reserved1;
        this.reserved2               = controller.reserved2;
    }

    /**
     * Returns the active.
     *
     * @return the active
     */
    public boolean getActive()
    {
        return active;
    }


    /**
     * Returns the appVersion.
     *
     * @return the appVersion
     */
    public String getAppVersion()
    {
        return appVersion;
    }


    /**
     * Returns the boardID.
     *
     * @return the boardID
     */
    public String getBoardID()
    {
        return boardID;
    }


    /**
     * Returns the bootVersion.
     *
     * @return the bootVersion
     */
    public String getBootVersion()
    {
        return bootVersion;
    }


    /**
     * Returns the cacheMemorySize.
     *
     * @return the cacheMemorySize
     */
    public int getCacheMemorySize()
    {
        return cacheMemorySize;
    }


    /**
     * Returns the controllerRef.
     *
     * @return the controllerRef
     */
    public ControllerRef getControllerRef()
    {
        return controllerRef;
    }


    /**
     * Returns the driveInterfaces.
     *
     * @return the driveInterfaces
     */
    public IOInterfaceTypeData[] getDriveInterfaces()
    {
        // The internal array itself is returned, not a copy, so changing its elements changes this
        // Controller.
        return driveInterfaces;
    }


    /**
     * Returns the hostInterfaces.
     *
     * @return the hostInterfaces
     */
    public IOInterfaceTypeData[] getHostInterfaces()
    {
        return hostInterfaces;
    }


    /**
     * Returns the inventory.
     *
     * @return the inventory
     */
    public InventoryItem[] getInventory()
    {
        return inventory;
    }


    /**
     * Returns the manufacturer.
     *
     * @return the manufacturer
     */
    public String getManufacturer()
    {
        return manufacturer;
    }


    /**
     * Returns the manufacturerDate.
     *
     * @return the manufacturerDate
     */
    public long getManufacturerDate()
    {
        return manufacturerDate;
    }


    /**
     * Returns the netInterfaces.
     *
     * @return the netInterfaces
     */
    public NetInterfaceTypeData[] getNetInterfaces()
    {
        return netInterfaces;
    }


    /**
     * Returns the physicalLocation.
     *
     * @return the physicalLocation
     */
    public Location getPhysicalLocation()
    {
        return physicalLocation;
    }


    /**
     * Returns the processorMemorySize.
     *
     * @return the processorMemorySize
     */
    public int getProcessorMemorySize()
    {
        return processorMemorySize;
    }


    /**
     * Returns the productID.
     *
     * @return the productID
     */
    public String getProductID()
    {
        return productID;
    }


    /**
     * Returns the reserved1.
     *
     * @return the reserved1
     */
    public byte[] getReserved1()
    {
        return reserved1;
    }


    /**
     * Returns the reserved2.
     *
     * @return the reserved2
     */
    public byte[] getReserved2()
    {
        return reserved2;
    }


    /**
     * Returns the serialNumber.
     *
     * @return the serialNumber
     */
    public String getSerialNumber()
    {
        return serialNumber;
    }


    /**
     * Returns the status.
     *
     * @return the status
     */
    public ControllerStatus getStatus()
    {
        return status;
    }


    /**
     * Sets the active.
     *
     * @param active the active to set
     */
    public void setActive(boolean active)
    {
        this.active = active;
    }


    /**
     * Sets the appVersion.
     *
     * @param appVersion the appVersion to set
     */
    public void setAppVersion(String appVersion)
    {
        this.appVersion = appVersion;
    }


    /**
     * Sets the boardID.
     *
     * @param boardID the boardID to set
     */
    public void setBoardID(String boardID)
    {
        this.boardID = boardID;
    }


    /**
     * Sets the bootVersion.
     *
     * @param bootVersion the bootVersion to set
     */
    public void setBootVersion(String bootVersion)
    {
        this.bootVersion = bootVersion;
    }


    /**
     * Sets the cacheMemorySize.
     *
     * @param cacheMemorySize the cacheMemorySize to set
     */
    public void setCacheMemorySize(int cacheMemorySize)
    {
        this.cacheMemorySize = cacheMemorySize;
    }


    /**
     * Sets the controllerRef.
     *
     * @param controllerRef the controllerRef to set
     */
    public void setControllerRef(ControllerRef controllerRef)
    {
        this.controllerRef = controllerRef;
    }


    /**
     * Sets the driveInterfaces.
     *
     * @param driveInterfaces the driveInterfaces to set
     */
    public void setDriveInterfaces(IOInterfaceTypeData[] driveInterfaces)
    {
        this.driveInterfaces = driveInterfaces;
    }

    /**
     * Sets the hostInterfaces.
     *
     * @param hostInterfaces the hostInterfaces to set
     */
    public void setHostInterfaces(IOInterfaceTypeData[] hostInterfaces)
    {
        this.hostInterfaces = hostInterfaces;
    }

    /**
     * Sets the inventory.
     *
     * @param inventory the inventory to set
     */
    public void setInventory(InventoryItem[] inventory)
    {
        this.inventory = inventory;
    }

    /**
     * Sets the manufacturer.
     *
     * @param manufacturer the manufacturer to set
     */
    public void setManufacturer(String manufacturer)
    {
        this.manufacturer = manufacturer;
    }

    /**
     * Sets the manufacturerDate.
     *
     * @param manufacturerDate the manufacturerDate to set
     */
    public void setManufacturerDate(long manufacturerDate)
    {
        this.manufacturerDate = manufacturerDate;
    }

    /**
     * Sets the netInterfaces.
     *
     * @param netInterfaces the netInterfaces to set
     */
    public void setNetInterfaces(NetInterfaceTypeData[] netInterfaces)
    {
        this.netInterfaces = netInterfaces;
    }

    /**
     * Sets the physicalLocation.
     *
     * @param physicalLocation the physicalLocation to set
     */
    public void setPhysicalLocation(Location physicalLocation)
    {
        this.physicalLocation = physicalLocation;
    }

    /**
     * Sets the processorMemorySize.
     *
     * @param processorMemorySize the processorMemorySize to set
     */
    public void setProcessorMemorySize(int processorMemorySize)
    {
        this.processorMemorySize = processorMemorySize;
    }

    /**
     * Sets the productID.
     *
     * @param productID the productID to set
     */
    public void setProductID(String productID)
    {
        this.productID = productID;
    }

    /**
     * Sets the reserved1.
     *
     * @param reserved1 the reserved1 to set
     */
    public void setReserved1(byte[] reserved1)
    {
        this.reserved1 = reserved1;
    }

    /**
     * Sets the reserved2.
     *
     * @param reserved2 the reserved2 to set
     */
    public void setReserved2(byte[] reserved2)
    {
        this.reserved2 = reserved2;
    }

    /**
     * Sets the serialNumber.
     *
     * @param serialNumber the serialNumber to set
     */
    public void setSerialNumber(String serialNumber)
    {
        this.serialNumber = serialNumber;
    }


    /**
     * Sets the status.
     *
     * @param status the status to set
     */
    public void setStatus(ControllerStatus status)
    {
        this.status = status;
    }

    /**
     * DECODE: Extract a Controller data object from the XDR byte stream.
     *
     *  @param in a XDR byte stream.
     *  @throws RPCError on byte extraction error.
     */
    public void xdrDecode(XDRInputStream in) throws RPCError
    {
        // Every read here must mirror xdrEncode, field for field and type for type. A single
        // mismatch shifts all later fields.
        active          = in.getBoolean();
        // Decodes into the existing objects rather than replacing them. A copy made with the copy
        // constructor still shares these objects and sees the new values.
        status.xdrDecode(in);
        controllerRef.xdrDecode(in);
        physicalLocation.xdrDecode(in);
        manufacturer          = in.getString();
        // manufacturerDate is the only 64-bit field, so it takes eight bytes where each int takes
        // four.
        manufacturerDate      = in.getLong();
        appVersion            = in.getString();
        bootVersion           = in.getString();
        productID             = in.getString();
        serialNumber          = in.getString();
        boardID               = in.getString();
        cacheMemorySize       = in.getInt();
        processorMemorySize   = in.getInt();
        // Each list is sent as a count followed by that many elements. A count of zero or less
        // skips the loop and gives an empty array, so after decoding all four arrays are non-null.
        int hostInterfacesLength = in.getInt();
        List<IOInterfaceTypeData> hostInterfacesList = new ArrayList<IOInterfaceTypeData>();
        for (int i = 0 ; i < hostInterfacesLength ; i++)
        {
            IOInterfaceTypeData item = new IOInterfaceTypeData();
            item.xdrDecode(in);
            hostInterfacesList.add(item);
        }
        hostInterfaces = hostInterfacesList.toArray(new IOInterfaceTypeData[hostInterfacesList.size()]);
        int driveInterfacesLength = in.getInt();
        List<IOInterfaceTypeData> driveInterfacesList = new ArrayList<IOInterfaceTypeData>();
        for (int i = 0 ; i < driveInterfacesLength ; i++)
        {
            IOInterfaceTypeData item = new IOInterfaceTypeData();
            item.xdrDecode(in);
            driveInterfacesList.add(item);
        }
        driveInterfaces = driveInterfacesList.toArray(new IOInterfaceTypeData[driveInterfacesList.size()]);
        int netInterfacesLength = in.getInt();
        List<NetInterfaceTypeData> netInterfacesList = new ArrayList<NetInterfaceTypeData>();
        for (int i = 0 ; i < netInterfacesLength ; i++)
        {
            NetInterfaceTypeData item = new NetInterfaceTypeData();
            item.xdrDecode(in);
            netInterfacesList.add(item);
        }
        netInterfaces = netInterfacesList.toArray(new NetInterfaceTypeData[netInterfacesList.size()]);
         
        int inventoryLength = in.getInt();
        List<InventoryItem> inventoryList = new ArrayList<InventoryItem>();
        for (int i = 0 ; i < inventoryLength ; i++)
        {
            InventoryItem item = new InventoryItem();
            item.xdrDecode(in);
            inventoryList.add(item);
        }
        inventory = inventoryList.toArray(new InventoryItem[inventoryList.size()]);
        // reserved1 is read as exactly 12 bytes with no length prefix, matching
        // putFixedOpaque(reserved1, 12). reserved2 carries its own length.
        reserved1 = in.getFixedOpaque(12);
        reserved2 = in.getVariableOpaque();
    }

    /**
     * ENCODE: Load a Controller data object into a XDR byte stream.
     *
     *  @param out a XDR byte stream.
     *  @throws RPCError on encode failure.
     */
    public void xdrEncode(XDROutputStream out) throws RPCError
    {
        // Write order must match xdrDecode exactly.
        out.putBoolean(active);
        status.xdrEncode(out);
        controllerRef.xdrEncode(out);
        physicalLocation.xdrEncode(out);
        out.putString(manufacturer);
        out.putLong(manufacturerDate);
        out.putString(appVersion);
        out.putString(bootVersion);
        out.putString(productID);
        out.putString(serialNumber);
        out.putString(boardID);
        out.putInt(cacheMemorySize);
        out.putInt(processorMemorySize);
        // A null array is sent as count 0 and decodes back as an empty array, not null. A null
        // element inside the array throws NullPointerException here.
        int hostInterfacesLength = (hostInterfaces == null ? 0 : hostInterfaces.length);
        out.putInt(hostInterfacesLength);
        for (int i = 0 ; i < hostInterfacesLength ; i++)
        {
            hostInterfaces[i].xdrEncode(out);
        }
        int driveInterfacesLength = (driveInterfaces == null ? 0 : driveInterfaces.length);
        out.putInt(driveInterfacesLength);
        for (int i = 0 ; i < driveInterfacesLength ; i++)
        {
            driveInterfaces[i].xdrEncode(out);
        }
        int netInterfacesLength = (netInterfaces == null ? 0 : netInterfaces.length);
        out.putInt(netInterfacesLength);
        for (int i = 0 ; i < netInterfacesLength ; i++)
        {
            netInterfaces[i].xdrEncode(out);
        }
        int inventoryLength = (inventory == null ? 0 : inventory.length);
        out.putInt(inventoryLength);
        for (int i = 0 ; i < inventoryLength ; i++)
        {
            inventory[i].xdrEncode(out);
        }
        // The 12 here must stay equal to the 12 in getFixedOpaque in xdrDecode, or every later
        // field is misread.
        out.putFixedOpaque(reserved1, 12);
        out.putVariableOpaque(reserved2);
    }
}
