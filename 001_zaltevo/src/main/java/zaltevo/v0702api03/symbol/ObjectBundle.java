/*
 * Carries one snapshot of the storage array configuration: a generation number, the array-wide
 * StorageArray record, seven arrays of tray, component, controller, drive, volume group, volume
 * and free extent records, and a trailing StoragePoolBundle. xdrDecode and xdrEncode walk these in
 * the same fixed order, so that order is the wire layout and both methods must change together.
 * Each array goes on the wire as a count word followed by its elements, and the two single records
 * are decoded into the objects already held rather than into new ones.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/***
* The ObjectBundle provides a way to get back information (config) from the
* SYMbol controllers including Enclosure, Hardware Components,
* Storage Pools, Volume Groups, Volumes, and Drives.
*
* configGeneration = configuration generation assigned by the controller.
   sa               = the overall static data for a SYMbol storage subsystem.
   tray             = physical tray list.
   component        = physical component list.
   controller       = physical controller list.
   drive            = list of attribute information about every drive
   volumeGroup      = this contains information for each volumeGroup
   volume           = the volume list
   freeExtent       = this contains information for each freeExtent
   storagePoolBundle= storage pool information.
            
*/


public class ObjectBundle implements XDRType, SYMbolAPIConstants {


  /**
   * Read and written as a 64-bit XDR value, ahead of everything else in the stream.
   */
  private long configGeneration;
  /**
   * Created here so xdrDecode can decode into it straight away; setting it to null makes both
   * xdrDecode and xdrEncode throw NullPointerException.
   */
  private StorageArray sa = new StorageArray();
  /**
   * Each of these arrays is null until set or decoded; xdrEncode writes null as a count of 0, and
   * xdrDecode always replaces the array with a new one, empty when the count is 0.
   */
  private Tray[] tray;
  private Component[] component;
  private Controller[] controller;
  private Drive[] drive;
  private VolumeGroup[] volumeGroup;
  private Volume[] volume;
  private FreeExtent[] freeExtent;
  private StoragePoolBundle storagePoolBundle = new StoragePoolBundle();


  /***
   * Construct an ObjectBundle object.
   *
   */
  public ObjectBundle ()
  {
  }

  /***
   * Construct an ObjectBundle object by copying an existing ObjectBundle.
   *
   * @param template the ObjectBundle to copy from.
   */
  public ObjectBundle (ObjectBundle template)
  {
    // Copies references only: the arrays and the sa and storagePoolBundle objects end up shared
    // with the template, so changing an element through one bundle shows through the other.
    configGeneration = template.configGeneration;
    sa = template.sa;
    tray = template.tray;
    component = template.component;
    controller = template.controller;
    drive = template.drive;
    volumeGroup = template.volumeGroup;
    volume = template.volume;
    freeExtent = template.freeExtent;
    storagePoolBundle = template.storagePoolBundle;
  }
  
  /**
   * Getters hand out the held arrays themselves, so writes into them change this bundle.
   */
  public Component[] getComponent ()
  {
    return component;
  }

  public long getConfigGeneration ()
  {
    return configGeneration;
  }

  public Controller[] getController ()
  {
    return controller;
  }

  public Drive[] getDrive ()
  {
    return drive;
  }

  public FreeExtent[] getFreeExtent ()
  {
    return freeExtent;
  }

  public StorageArray getSa ()
  {
    return sa;
  }

  public StoragePoolBundle getStoragePoolBundle ()
  {
    return storagePoolBundle;
  }

  public Tray[] getTray ()
  {
    return tray;
  }

  public Volume[] getVolume ()
  {
    return volume;
  }

  public VolumeGroup[] getVolumeGroup ()
  {
    return volumeGroup;
  }

  public void setComponent (Component[] component)
  {
    this.component = component;
  }

  public void setConfigGeneration (long configGeneration)
  {
    this.configGeneration = configGeneration;
  }

  public void setController (Controller[] controller)
  {
    this.controller = controller;
  }

  public void setDrive (Drive[] drive)
  {
    this.drive = drive;
  }

  public void setFreeExtent (FreeExtent[] freeExtent)
  {
    this.freeExtent = freeExtent;
  }

  public void setSa (StorageArray sa)
  {
    this.sa = sa;
  }

  public void setStoragePoolBundle (StoragePoolBundle storagePoolBundle)
  {
    this.storagePoolBundle = storagePoolBundle;
  }

  public void setTray (Tray[] tray)
  {
    this.tray = tray;
  }

  public void setVolume (Volume[] volume)
  {
    this.volume = volume;
  }

  public void setVolumeGroup (VolumeGroup[] volumeGroup)
  {
    this.volumeGroup = volumeGroup;
  }
  
  /**
   * Rebuilds the bundle in wire order; each array is allocated from the count word just read, so a
   * negative count makes the allocation throw NegativeArraySizeException before any element is
   * read.
   */
  public void xdrDecode (XDRInputStream xdrIn)
      throws RPCError {

    int trayCount;
    int componentCount;
    int controllerCount;
    int driveCount;
    int volumeGroupCount;
    int volumeCount;
    int freeExtentCount;

    configGeneration = xdrIn.getLong();
    sa.xdrDecode(xdrIn);

    // Every array section follows the same pattern: a count word, then that many records, each
    // built with its no-argument constructor and then decoded in place.
    trayCount = xdrIn.getInt();
    tray = new Tray[trayCount];
    for (int i = 0; i < trayCount; i++) {
      tray[i] = new Tray();
      tray[i].xdrDecode(xdrIn);
    }

    componentCount = xdrIn.getInt();
    component = new Component[componentCount];
    for (int i = 0; i < componentCount; i++) {
      component[i] = new Component();
      component[i].xdrDecode(xdrIn);
    }

    controllerCount = xdrIn.getInt();
    controller = new Controller[controllerCount];
    for (int i = 0; i < controllerCount; i++) {
      controller[i] = new Controller();
      controller[i].xdrDecode(xdrIn);
    }

    driveCount = xdrIn.getInt();
    drive = new Drive[driveCount];
    for (int i = 0; i < driveCount; i++) {
      drive[i] = new Drive();
      drive[i].xdrDecode(xdrIn);
    }

    volumeGroupCount = xdrIn.getInt();
    volumeGroup = new VolumeGroup[volumeGroupCount];
    for (int i = 0; i < volumeGroupCount; i++) {
      volumeGroup[i] = new VolumeGroup();
      volumeGroup[i].xdrDecode(xdrIn);
    }

    volumeCount = xdrIn.getInt();
    volume = new Volume[volumeCount];
    for (int i = 0; i < volumeCount; i++) {
      volume[i] = new Volume();
      volume[i].xdrDecode(xdrIn);
    }

    freeExtentCount = xdrIn.getInt();
    freeExtent = new FreeExtent[freeExtentCount];
    for (int i = 0; i < freeExtentCount; i++) {
      freeExtent[i] = new FreeExtent();
      freeExtent[i].xdrDecode(xdrIn);
    }

    // The pool bundle comes last, after the free extent records, matching the final write in
    // xdrEncode.
    storagePoolBundle.xdrDecode(xdrIn);
  }

  public void xdrEncode (XDROutputStream xdrOut)
      throws RPCError {

    int trayCount;
    int componentCount;
    int controllerCount;
    int driveCount;
    int volumeGroupCount;
    int volumeCount;
    int freeExtentCount;

    // Mirrors xdrDecode step for step; e.g. a bundle with two trays and no other arrays writes the
    // generation, sa, count 2, both trays, then six count words of 0, then the pool bundle.
    xdrOut.putLong(configGeneration);
    sa.xdrEncode(xdrOut);

    // A null array is written the same as an empty one, so a round trip turns null into a
    // zero-length array.
    trayCount = ((tray == null) ? 0 : tray.length);
    xdrOut.putInt(trayCount);
    for (int i = 0; i < trayCount; i++)
      tray[i].xdrEncode(xdrOut);

    componentCount = ((component == null) ? 0 : component.length);
    xdrOut.putInt(componentCount);
    for (int i = 0; i < componentCount; i++)
      component[i].xdrEncode(xdrOut);

    controllerCount = ((controller == null) ? 0 : controller.length);
    xdrOut.putInt(controllerCount);
    for (int i = 0; i < controllerCount; i++)
      controller[i].xdrEncode(xdrOut);

    driveCount = ((drive == null) ? 0 : drive.length);
    xdrOut.putInt(driveCount);
    for (int i = 0; i < driveCount; i++)
      drive[i].xdrEncode(xdrOut);

    volumeGroupCount = ((volumeGroup == null) ? 0 : volumeGroup.length);
    xdrOut.putInt(volumeGroupCount);
    for (int i = 0; i < volumeGroupCount; i++)
      volumeGroup[i].xdrEncode(xdrOut);

    volumeCount = ((volume == null) ? 0 : volume.length);
    xdrOut.putInt(volumeCount);
    for (int i = 0; i < volumeCount; i++)
      volume[i].xdrEncode(xdrOut);

    freeExtentCount = ((freeExtent == null) ? 0 : freeExtent.length);
    xdrOut.putInt(freeExtentCount);
    for (int i = 0; i < freeExtentCount; i++)
      freeExtent[i].xdrEncode(xdrOut);

    storagePoolBundle.xdrEncode(xdrOut);
  }
}
