/*
 * Holds one drive's record as it travels over XDR: status flags, references to related objects,
 * identity strings, block size and capacities, and opaque byte fields. xdrDecode and xdrEncode
 * walk the fields in one fixed order. They read or write primitives directly and hand nested types
 * to their own xdrDecode/xdrEncode. The two methods must stay in step, because neither side sends
 * field tags. Nested objects are created with the instance and decoded in place. The copy
 * constructor and the setters assign references, so related instances can share nested objects and
 * arrays.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class Drive implements XDRType, SYMbolAPIConstants {

       private boolean offline;
       private boolean hotSpare;
       private boolean removed;  
       private boolean available;
       private boolean pfa;
       /**
        * Created at construction because xdrDecode fills this existing object rather than making a
        * new one; if a setter stores null here, both xdrDecode and xdrEncode throw
        * NullPointerException.
        */
       private DriveRef driveRef = new DriveRef();
       private DriveStatus status = new DriveStatus();
       private DriveStatusCause cause = new DriveStatusCause();
       /**
        * Decoded as a union, so how many bytes it consumes depends on the drive type read first
        * inside it.
        */
       private DriveTypeData interfaceType = new DriveTypeData(); 
       private Location physicalLocation = new Location();
       private String manufacturer;
       private long manufacturerDate;
       private String productID;
       private String serialNumber;
       private String softwareVersion;
       private int blkSize;
       private long usableCapacity;
       private long rawCapacity;
       /**
        * Variable-length opaque with a length prefix in the stream; its size is not fixed by this
        * class.
        */
       private byte[] worldWideName;  // opaque<>
       private VolumeGroupRef currentVolumeGroupRef = new VolumeGroupRef(); 
       private DriveRef sparedForDriveRef = new DriveRef();
       private DriveRef mirrorDrive = new DriveRef();
       private boolean nonRedundantAccess;
       private int workingChannel;
       /**
        * Always carried as exactly 8 bytes on the wire, with no length prefix.
        */
       private byte[] reserved1;
       private byte[] reserved2; // opaque<>
   
   public Drive() {}
 
   /**
    * Shallow copy: nested objects, strings and byte arrays are the same instances as in inp, so
    * changing a nested object through one Drive is visible through the other.
    */
   public Drive(Drive inp) {

     this.offline = inp.offline;
     this.hotSpare = inp.hotSpare;
     this.removed = inp.removed;
     this.available = inp.available;
     this.pfa = inp.pfa;
     this.driveRef = inp.driveRef;
     this.status = inp.status;
     this.cause = inp.cause;
     this.interfaceType = inp.interfaceType;
     this.physicalLocation = inp.physicalLocation;
     this.manufacturer = inp.manufacturer;
     this.manufacturerDate = inp.manufacturerDate;
     this.productID = inp.productID;
     this.serialNumber = inp.serialNumber;
     this.softwareVersion = inp.softwareVersion;
     this.blkSize = inp.blkSize;
     this.usableCapacity = inp.usableCapacity;
     this.rawCapacity = inp.rawCapacity;
     this.worldWideName = inp.worldWideName;
     this.currentVolumeGroupRef = inp.currentVolumeGroupRef;
     this.sparedForDriveRef = inp.sparedForDriveRef;
     this.mirrorDrive = inp.mirrorDrive;
     this.nonRedundantAccess = inp.nonRedundantAccess;
     this.workingChannel = inp.workingChannel;
     this.reserved1 = inp.reserved1;
     this.reserved2 = inp.reserved2;

   }

 
   public boolean getAvailable() { return this.available; }

   public int getBlkSize() { return this.blkSize; }

   public DriveStatusCause getCause() { return this.cause; }

   public VolumeGroupRef getCurrentVolumeGroupRef() 
     { return this.currentVolumeGroupRef; } 

   public DriveRef getDriveRef() { return this.driveRef; }

   public boolean getHotSpare() { return this.hotSpare; }

   public DriveTypeData getInterfaceType() { return this.interfaceType; }

   public String getManufacturer() { return this.manufacturer; }

   public long getManufacturerDate() { return this.manufacturerDate; }

   public DriveRef getMirrorDrive() { return this.mirrorDrive; }

   public boolean getNonRedundantAccess() { return this.nonRedundantAccess; }

   public boolean getOffline() { return this.offline; }

   public boolean getPfa() { return this.pfa; }

   public Location getPhysicalLocation() { return this.physicalLocation; }

   public String getProductID() { return this.productID; }

   public long getRawCapacity() { return this.rawCapacity; }

   public boolean getRemoved() { return this.removed; } 

   public byte[] getReserved1() { return this.reserved1; }

   public byte[] getReserved2() { return this.reserved2; }

   public String getSerialNumber() { return this.serialNumber; }

   public String getSoftwareVersion() { return this.softwareVersion;  }

   public DriveRef getSparedForDriveRef() { return this.sparedForDriveRef; }
 
   public DriveStatus getStatus() { return this.status; }

   public long getUsableCapacity() { return this.usableCapacity; }

   public int getWorkingChannel() { return this.workingChannel; }

   public byte[] getWorldWideName() { return this.worldWideName; }

   public void setAvailable(boolean inp) { this.available = inp; }

   public void setBlkSize(int inp) { this.blkSize = inp;  }

   public void setCause(DriveStatusCause inp) { this.cause = inp;  }

   public void setCurrentVolumeGroupRef(VolumeGroupRef inp) 
     { this.currentVolumeGroupRef = inp; }

   public void setDriveRef(DriveRef inp) { this.driveRef = inp;  }

   public void setHotSpare(boolean inp) { this.hotSpare = inp;  }

   public void setInterfaceType(DriveTypeData inp) { this.interfaceType = inp; }

   public void setManufacturer(String inp) { this.manufacturer = inp; }

   public void setManufacturerDate(long inp) 
     { this.manufacturerDate = inp;  }

   public void setMirrorDrive(DriveRef inp) { this.mirrorDrive = inp;  }

   public void setNonRedundantAccess(boolean inp) 
     { this.nonRedundantAccess = inp; }

   public void setOffline(boolean inp) { this.offline = inp; }

   public void setPfa(boolean inp) { this.pfa = inp; }

   public void setPhysicalLocation(Location inp) { this.physicalLocation = inp;  }

   public void setProductID(String inp) { this.productID = inp;  }

   public void setRawCapacity(long inp) { this.rawCapacity = inp;  }

   public void setRemoved(boolean inp) { this.removed = inp;  }

   public void setReserved1(byte[] inp) { this.reserved1 = inp; }

   public void setReserved2(byte[] inp) { this.reserved2 = inp;  }

   public void setSerialNumber(String inp) { this.serialNumber = inp;  }

   public void setSoftwareVersion(String inp)
     { this.softwareVersion = inp; }

   public void setSparedForDriveRef(DriveRef inp) 
     { this.sparedForDriveRef = inp; }

   public void setStatus(DriveStatus inp) { this.status = inp; }

   public void setUsableCapacity(long inp) { this.usableCapacity = inp;  }

   public void setWorkingChannel(int inp) { this.workingChannel = inp; } 

   public void setWorldWideName(byte [] inp) { this.worldWideName = inp; }
   
     
   /**
    * Reads fields in exactly the order xdrEncode writes them; an added, removed or reordered read
    * shifts every later field and misreads the rest of the stream.
    */
   public void xdrDecode(XDRInputStream in) throws RPCError {

	this.offline = in.getBoolean();
	this.hotSpare = in.getBoolean();
	this.removed = in.getBoolean();
	this.available = in.getBoolean();
	this.pfa = in.getBoolean();
	// Each nested type decodes itself from the current stream position and advances it, so these
	// calls must stay between the boolean flags and the manufacturer string.
	this.driveRef.xdrDecode(in);
	this.status.xdrDecode(in);
	this.cause.xdrDecode(in);
	this.interfaceType.xdrDecode(in);
	this.physicalLocation.xdrDecode(in);
	this.manufacturer = in.getString();
	this.manufacturerDate = in.getLong();
	this.productID = in.getString();
	this.serialNumber = in.getString();
	this.softwareVersion = in.getString();
	this.blkSize = in.getInt();
	this.usableCapacity = in.getLong();
	this.rawCapacity = in.getLong();
	// getVariableOpaque reads a length and then that many bytes, replacing any earlier array.
	this.worldWideName = in.getVariableOpaque();
	this.currentVolumeGroupRef.xdrDecode(in);
	this.sparedForDriveRef.xdrDecode(in);
	this.mirrorDrive.xdrDecode(in);
	this.nonRedundantAccess = in.getBoolean();
	this.workingChannel = in.getInt();
	// Reads exactly 8 bytes; the count must match the 8 passed to putFixedOpaque in xdrEncode.
	this.reserved1 = in.getFixedOpaque(8);
	this.reserved2 = in.getVariableOpaque();

   }
    
   /**
    * Mirror of xdrDecode; any field change must be made at the same position in both methods.
    */
   public void xdrEncode(XDROutputStream out) throws RPCError {

	out.putBoolean(this.offline);
	out.putBoolean(this.hotSpare);
	out.putBoolean(this.removed);
	out.putBoolean(this.available);
	out.putBoolean(this.pfa);
	this.driveRef.xdrEncode(out);
	this.status.xdrEncode(out);
	this.cause.xdrEncode(out);
	this.interfaceType.xdrEncode(out);
	this.physicalLocation.xdrEncode(out);
	out.putString(this.manufacturer);
	out.putLong(this.manufacturerDate);
	out.putString(this.productID);
	out.putString(this.serialNumber);
	out.putString(this.softwareVersion);
	out.putInt(this.blkSize);
	out.putLong(this.usableCapacity);
	out.putLong(this.rawCapacity);
	out.putVariableOpaque(this.worldWideName);
	this.currentVolumeGroupRef.xdrEncode(out);
	this.sparedForDriveRef.xdrEncode(out);
	this.mirrorDrive.xdrEncode(out);
	out.putBoolean(this.nonRedundantAccess);
	out.putInt(this.workingChannel);
	// Writes reserved1 as a fixed 8-byte block, matching getFixedOpaque(8) on the decode side.
	out.putFixedOpaque(this.reserved1,8);
	out.putVariableOpaque(this.reserved2);
   }
  
}
