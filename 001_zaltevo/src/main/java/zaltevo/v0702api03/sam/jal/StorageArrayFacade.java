package zaltevo.v0702api03.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.jrpc.XDRType;
import zaltevo.v0702api03.jrpc.XDRint;
import zaltevo.v0702api03.jrpc.XDRlong;
import zaltevo.v0702api03.jrpc.XDRvoid;
import zaltevo.v0702api03.sam.security.PBE;
import zaltevo.v0702api03.symbol.BatteryParamsUpdateDescriptor;
import zaltevo.v0702api03.symbol.Capability;
import zaltevo.v0702api03.symbol.ChangeInfo;
import zaltevo.v0702api03.symbol.ChangeQueryDescriptor;
import zaltevo.v0702api03.symbol.ClusterRef;
import zaltevo.v0702api03.symbol.ControllerRef;
import zaltevo.v0702api03.symbol.DiscoveryResponse;
import zaltevo.v0702api03.symbol.DriveFirmwareUpdateDescriptor;
import zaltevo.v0702api03.symbol.DriveRef;
import zaltevo.v0702api03.symbol.DriveRefList;
import zaltevo.v0702api03.symbol.ESMFirmwareUpdateDescriptor;
import zaltevo.v0702api03.symbol.EncryptedPassword;
import zaltevo.v0702api03.symbol.EncryptionType;
import zaltevo.v0702api03.symbol.FailureTypeEntry;
import zaltevo.v0702api03.symbol.FailureTypeList;
import zaltevo.v0702api03.symbol.FeatureKey;
import zaltevo.v0702api03.symbol.FirmwareUpdateDescriptor;
import zaltevo.v0702api03.symbol.HostCreationDescriptor;
import zaltevo.v0702api03.symbol.HostPort;
import zaltevo.v0702api03.symbol.HostPortCreationDescriptor;
import zaltevo.v0702api03.symbol.HostPortName;
import zaltevo.v0702api03.symbol.HostPortRef;
import zaltevo.v0702api03.symbol.HostPortRenameDescriptor;
import zaltevo.v0702api03.symbol.HostPortTypeUpdateDescriptor;
import zaltevo.v0702api03.symbol.HostRef;
import zaltevo.v0702api03.symbol.IOInterfaceTypeData;
import zaltevo.v0702api03.symbol.IOInterfaceTypeDataList;
import zaltevo.v0702api03.symbol.InterfaceUpdateDescriptor;
import zaltevo.v0702api03.symbol.LUNMappingCreationDescriptor;
import zaltevo.v0702api03.symbol.LUNMappingRef;
import zaltevo.v0702api03.symbol.LUNMappingUpdateDescriptor;
import zaltevo.v0702api03.symbol.MelEntry;
import zaltevo.v0702api03.symbol.MelEntryList;
import zaltevo.v0702api03.symbol.MelExtent;
import zaltevo.v0702api03.symbol.NVSRAMRegion;
import zaltevo.v0702api03.symbol.NVSRAMRegionId;
import zaltevo.v0702api03.symbol.NVSRAMRegionList;
import zaltevo.v0702api03.symbol.NVSRAMUpdateDescriptor;
import zaltevo.v0702api03.symbol.ObjectBundle;
import zaltevo.v0702api03.symbol.PKCS5EncryptionData;
import zaltevo.v0702api03.symbol.RAIDLevel;
import zaltevo.v0702api03.symbol.ReturnCode;
import zaltevo.v0702api03.symbol.ReturnCodeWithRef;
import zaltevo.v0702api03.symbol.SACache;
import zaltevo.v0702api03.symbol.SACacheParamsUpdateDescriptor;
import zaltevo.v0702api03.symbol.SAIdentifier;
import zaltevo.v0702api03.symbol.SAInfo;
import zaltevo.v0702api03.symbol.SYMbolRef;
import zaltevo.v0702api03.symbol.SYMbolRefPair;
import zaltevo.v0702api03.symbol.SYMbolRefWithUAL;
import zaltevo.v0702api03.symbol.TrayPosition;
import zaltevo.v0702api03.symbol.TrayPositionList;
import zaltevo.v0702api03.symbol.UnicodeTranslator;
import zaltevo.v0702api03.symbol.UnlabeledHostPorts;
import zaltevo.v0702api03.symbol.UserAssignedLabel;
import zaltevo.v0702api03.symbol.VolumeCache;
import zaltevo.v0702api03.symbol.VolumeCacheParamsUpdateDescriptor;
import zaltevo.v0702api03.symbol.VolumeCandidate;
import zaltevo.v0702api03.symbol.VolumeCandidateList;
import zaltevo.v0702api03.symbol.VolumeCandidateRequest;
import zaltevo.v0702api03.symbol.VolumeCreationDescriptor;
import zaltevo.v0702api03.symbol.VolumeGroupExpansionDescriptor;
import zaltevo.v0702api03.symbol.VolumeGroupOwnershipUpdateDescriptor;
import zaltevo.v0702api03.symbol.VolumeGroupRef;
import zaltevo.v0702api03.symbol.VolumeLabelUpdateDescriptor;
import zaltevo.v0702api03.symbol.VolumeMediaScanParams;
import zaltevo.v0702api03.symbol.VolumeMediaScanParamsUpdateDescriptor;
import zaltevo.v0702api03.symbol.VolumeParamsUpdateDescriptor;
import zaltevo.v0702api03.symbol.VolumePerformanceInfo;
import zaltevo.v0702api03.symbol.VolumePerformanceInfoList;
import zaltevo.v0702api03.symbol.VolumeRAIDMigrationDescriptor;
import zaltevo.v0702api03.symbol.VolumeRef;
import zaltevo.v0702api03.symbol.VolumeRefList;
import zaltevo.v0702api03.symbol.VolumeSegmentSizingDescriptor;
import zaltevo.v0702api03.symbol.VolumeUsage;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class StorageArrayFacade
{
  private static final int SALT_LENGTH = 8;
  private static final int PBE_ITERATIONS = 1000;
  private static final int TRY_ALTERNATE_VALUE = -2;
  private static final int REBOOT_TIMEOUT_1 = 240;  // seconds  
  private static final int REBOOT_TIMEOUT_2 = 360;  // seconds
  private static final int REBOOT_POLL      = 5000; // 5000ms = 5sec

  private static final int SLOT_A         = 1;
  private static final int SLOT_B         = 2;
  private static final int SLOT_NOT_FOUND = 0;

  private SimpleQueue m_SymbolClientCache;
  private AsyncEventNotifier m_EventNotifier;
  private StorageArrayInfo m_StorageArrayInfo;
  private Thread m_AENThread;
  private Lock m_LockDownload = new Lock();
  private boolean m_ManagementClassMismatch = false;  
  private boolean m_NotifiedClassChangeEvent = false;  
  private String m_ManagementClassName;  
  
  /*
   * SAIdentifier is initialized to null when this object
   * is constructed. It does not get defined until refresh is called.
   * It must not be part of an argument for refresh.
   */
  private SAIdentifier m_SaIdentifier;
  private String m_Password = "";
  private long m_LastConfigGeneration;
  private PasswordEntry m_PasswordEntry;

  public StorageArrayFacade(DiscoveredController[] dc)
    throws ManagementOperationFailedException
  {
    m_SymbolClientCache = new SimpleQueue();

    addDiscoveredControllers( dc );
    Trace.println(1, "SAF Finished putting SYMbol Clients into cache");
    startAsyncEventNotifier();
  }

  /** From the discover controller object create an SYMbol Client and push onto the FIFO queue of SYMbol Clients.*/
  public void addDiscoveredControllers( DiscoveredController [] dc )
  {
    SYMbolClient sc = null;
    ManagementObjectReference controllerRef = null;
    InetAddress [] ipAddress = null;
    boolean found = false;
	  
    Trace.println( 1, "Adding "+dc.length+" discoveredControllers");

    for (int i=0; i < dc.length; i++)
    {
      if (dc[i].isManageable())
      {
        SYMbolRef controllerToken = dc[i].getControllerRef();
        controllerRef = new ManagementObjectReference(controllerToken.getRefToken());
        ipAddress = dc[i].getIPAddresses();
          
        // First check to see if sc already exists in table 
        found = false;
        for (Enumeration eReq = m_SymbolClientCache.elements();  
               eReq.hasMoreElements() ;)
        {
          sc = (SYMbolClient)eReq.nextElement();
          if (sc.runsOn(controllerRef)) {
            found = true;
            break;
          }  
        }
        
        if (found) {
          // sc already exists in table
          Trace.println( 1, "SAF DiscoveredController["+i+"] already in table, so adding new paths to it");
          sc.addInetAddresses(ipAddress);
        } else {        
          sc = new SYMbolClient( dc[i] );   // Create an sc and add the discovered controller to the sc
          m_SymbolClientCache.enqueue( sc );
          Trace.println( 1, "SAF Created SYMbol Client for controller: "+controllerRef.toString()+"- Count = " +m_SymbolClientCache.size());
        }
      }
      else
        Trace.println( 1, "SAF DiscoveredController["+i+"] is not manageable");
    }
  }
  
  /**
   * Specify a new listener that will be notified when events occurs with the associated storage array.
   */
  public void addStorageArrayListener(StorageArrayListener listener)
  {
    m_EventNotifier.addStorageArrayListener(listener);
  }
  
  public void assignDrivesAsHotSpares(int numDrives)
    throws ManagementOperationFailedException
  {
    XDRint int1 = new XDRint();
    int1.setValue(numDrives);
    sendCommand(4, int1, new ReturnCode(), true);
  }  
  
  public void assignSpecificDrivesAsHotSpares(DriveInfo [] driveInfos)
    throws ManagementOperationFailedException
  {
    DriveRefList driveRefList = new DriveRefList();
    DriveRef drRef[] = null;
    
    drRef = new DriveRef[driveInfos.length];
    driveRefList.setDriveRef(drRef);
    for (int i=0; i< driveInfos.length; i++) {
      drRef[i] = new DriveRef();
      drRef[i].setRefToken(driveInfos[i].getReference().getRawRef());
    }      

    sendCommand(5, driveRefList, new ReturnCode(), true);
  }

  public void assignVolumeGroupOwnership(VolumeGroupInfo  volumeGroupInfo, ControllerInfo controllerInfo)
    throws ManagementOperationFailedException
  {
    VolumeGroupOwnershipUpdateDescriptor voloud = new VolumeGroupOwnershipUpdateDescriptor();
    
    SYMbolRef vgref = voloud.getVolumeGroupRef();
    SYMbolRef manref = voloud.getManager();
    vgref.setRefToken(volumeGroupInfo.getReference().getRawRef());
    manref.setRefToken(controllerInfo.getReference().getRawRef());    

    sendCommand(3, voloud, new ReturnCode(), true); 
  }

  /**
   * Let the storage array configure itself automatically.
   */
  public void autoSAConfiguration()
    throws ManagementOperationFailedException
  {
    sendCommand(50, new XDRvoid(), new ReturnCode(), true); 
  }
  
  private synchronized SYMbolClient chooseAlternateSYMbolClient(SYMbolClient sc)
    throws ManagementOperationFailedException
  { 
    SYMbolClient tempClient = null;
    JALReturnCode retCode = null;
    
    Trace.println( 1, "SAF ChooseAlternateSYMbolClient - number of clients = " + m_SymbolClientCache.size());
    
    // Return head of queue if head != sc
    tempClient = (SYMbolClient) m_SymbolClientCache.peek();
    if (tempClient != sc)
      return tempClient;
    
    // Return tail of queue if tail != sc
    tempClient = (SYMbolClient) m_SymbolClientCache.tail();
    if (tempClient != sc)
      return tempClient;
      
    Trace.println( 1, "SAF ChooseAlternateSYMbolClient - Head and tail are the same.");

    // If the only SYMbolClient is also bad, then find which slot
    // it belongs to return the corresponding bad slot return code.
    if (findControllerSlotFor(sc)==SLOT_A)
    {
      retCode = new JALReturnCode(1011);
    }
    else
    {
      retCode = new JALReturnCode(1010);
    }    
    throw new ManagementOperationFailedException(retCode); 
  }
  
  private synchronized SYMbolClient chooseSYMbolClient()
  {
    Trace.println( 1, "SAF ChooseSYMbolClient - number of clients = " + m_SymbolClientCache.size());
    
    // Retrieve the head of the queue and return it to the caller. If the queue is empty, null is returned.
    return (SYMbolClient) m_SymbolClientCache.peek();   
  }
  
  /**
   * Clear previously created configuration for the storage array
   */
  public void clearSAConfiguration()
    throws ManagementOperationFailedException
  {
    XDRvoid void1 = new XDRvoid();
    SYMbolClient primarySymbolClient;
    SYMbolClient altSymbolClient = null;
    SAInfo primarySaInfo;
    SAInfo altSaInfo = null;

    primarySymbolClient = chooseSYMbolClient();
 
    // If there is only 1 controller manageable, there is no alternate SYMbol Client to get.
    // This is for single controller arrays and for partially managed arrays
    try
    {
      altSymbolClient = chooseAlternateSYMbolClient(primarySymbolClient);
    }
    catch (ManagementOperationFailedException except)
    {
      Trace.println(1, "SAF clearSAConfiguration - There is only one symbolClient.");
    }
    
    primarySaInfo = new SAInfo();   
    
    try
    {
      issueCommand(primarySymbolClient, 43, void1, primarySaInfo, true);
    } catch (ManagementOperationFailedException except) {
      primarySaInfo = null;
      if (altSymbolClient == null)
      {
        Trace.println(0, "SAF Error "+except.getJALReturnCode().getValue()+" occurred getting SAInfo from only controller have path to.");
        JALReturnCode retCode = null;
        if (findControllerSlotFor(primarySymbolClient)==SLOT_B)
        {
          retCode = new JALReturnCode(1008);
        }
        else
        {
          retCode = new JALReturnCode(1007);
        }
        throw new ManagementOperationFailedException(retCode);
      }
      // Throw this exception only if we can't get the SAInfo for the 2nd   
      Trace.println(0, "SAF Error "+except.getJALReturnCode().getValue()+" occurred getting SAInfo from 1st controller.");
    }
    
    if (altSymbolClient != null)
    {
      try
      {
        altSaInfo = new SAInfo();          
        issueCommand(altSymbolClient, 43, void1, altSaInfo, true);
      } catch (ManagementOperationFailedException except) {
        altSaInfo = null;
        altSymbolClient = null;
        if (primarySaInfo == null)
        {
          Trace.println(0, "SAF Error "+except.getJALReturnCode().getValue()+" occurred getting SAInfo from 2nd controller also.");
          throw except;
        }
        Trace.println(0, "SAF Error "+except.getJALReturnCode().getValue()+" occurred getting SAInfo from 2nd controller.");
      }

      // If 1st get failed and 2nd succeeded, set primary data to values for 2nd SYMbolClient
      if (primarySaInfo==null)
      {
        Trace.println(1, "SAF We will wait for 2nd controller only");
        primarySymbolClient = altSymbolClient;
        altSymbolClient = null;
        primarySaInfo = altSaInfo;
        altSaInfo = null;
      }
    }    
    Trace.println(1, "SAF clearSAConfig locking out other commands");
    m_LockDownload.setLock();
    
    // Send command to clear config
    SYMbolClient sbClient = null;
    try {
      sbClient = sendCommand(49, void1, new ReturnCode(), true);
    } catch (ManagementOperationFailedException e) {
      if (e.getJALReturnCode().getValue() != 14)
      {
        Trace.println(1, "SAF clearSAConfig caught exception - clearing lock");
        m_LockDownload.clearLock();
        throw e;
      }
    }
    
    m_Password = "";  
    try { 
      if (sbClient == primarySymbolClient && altSymbolClient != null)
      {
        waitForReboot(49, altSymbolClient, primarySymbolClient, altSaInfo, primarySaInfo, null, new byte[0]);
      }
      else
      {
        waitForReboot(49, primarySymbolClient, altSymbolClient, primarySaInfo, altSaInfo, null, new byte[0]);
      }
    } catch (ManagementOperationFailedException e) {
      Trace.println(1, "SAF clearSAConfig caught exception - clearing lock");
      m_LockDownload.clearLock();
      throw e;
    }
    

    Trace.println(1, "SAF clearSAConfig clearing lock");
    m_LockDownload.clearLock();

  }
  
  /**
   * Close the storage array facade.
   */
  public void close()
  {
    SYMbolClient sc = null;
    
    // Close down AsyncEventNotifier thread.
    m_AENThread.stop();
    
    Trace.println(1, "SAF Closing "+m_SymbolClientCache.size()+" SYMbolClient(s).");
    while ((sc = (SYMbolClient) m_SymbolClientCache.dequeue()) != null)
    {
      sc.closeManagementPaths();
    }
  }
  
  /**
   * @param volumeCandidates - an array of VolumeCandidate reference objects.
   * @param storageArrayInfo - a reference to a StorageArrayInfo object.
   * @return VolumeCandidateInfo[] an array of VolumeCandidateInfo objects that are associated with valid VolumeCandidates. All entries are created from valid VolumeCandidates.
   */ 
  private VolumeCandidateInfo[] convertToVolumeInfos(VolumeCandidate [] volumeCandidates, StorageArrayInfo storageArrayInfo)
  {
    VolumeCandidateInfo[] volumeCandidateInfos = null;
    VolumeCandidateInfo vci = null; 
    int count = 0;
    volumeCandidateInfos = new VolumeCandidateInfo[volumeCandidates.length];

    for (int i = 0; i < volumeCandidates.length; i++) {
      try {
        vci = new VolumeCandidateInfo(volumeCandidates[i], storageArrayInfo);
        volumeCandidateInfos[count] = vci;
        count++;
      } catch (ManagementOperationFailedException e) {
      }
          
    }
    //  Adjust the size of the array if appropriate
    if (count < volumeCandidateInfos.length) {
      VolumeCandidateInfo[] newVolumeCandidateInfos = new VolumeCandidateInfo[count];
      for (int i = 0; i < count; i++ ) {
        newVolumeCandidateInfos[i] = volumeCandidateInfos[i];
      }
      return newVolumeCandidateInfos;
    }
    return volumeCandidateInfos;
  }

  /**
   * Create a new cluster object within the storage array configuration.
   *@param userAssignedLabel A name to be assigned to the created cluster object.
   */
  public void createCluster(String userAssignedLabel)
    throws ManagementOperationFailedException
  {
    UserAssignedLabel label = new UserAssignedLabel();
    byte[] ual = UnicodeTranslator.getBytes(userAssignedLabel);
    label.setValue(ual);
    sendCommand(67, label, new ReturnCodeWithRef(), true);
  }
  
  /**
   * Create a new Host object within the storage array configuration.
   * @param userAssignedLabel A name to be assigned to the created Host object.
   * @param clusterInfo the ClusterInfo object in whose cluster the Host object is to be created or null if Host is to be created as a specific Host object. 
   */
  public void createHost(String userAssignedLabel, ClusterInfo clusterInfo)
    throws ManagementOperationFailedException
  {
    HostCreationDescriptor hostCreateDescr = new HostCreationDescriptor();
    if (clusterInfo != null)
      hostCreateDescr.getClusterRef().setRefToken(clusterInfo.getClusterRef().getRefToken());
    else
    {
      byte[] hostClusterRef = new byte[12];
      hostCreateDescr.getClusterRef().setRefToken(hostClusterRef);
    }
    hostCreateDescr.getLabel().setValue(UnicodeTranslator.getBytes(userAssignedLabel));
    sendCommand(66, hostCreateDescr, new ReturnCodeWithRef(), true);
  }
  
  /** Create a new host port object within the storage array configuration. */
  public void createHostPort(byte[] hostPortID, String userAssigendLabel, int hostTypeIndex, HostInfo hostInfo)
    throws ManagementOperationFailedException
  {
    HostPortCreationDescriptor hostPortCreateDescr = new HostPortCreationDescriptor();
    hostPortCreateDescr.setHostRef(hostInfo.getHostRef());
    hostPortCreateDescr.getLabel().setValue(UnicodeTranslator.getBytes(userAssigendLabel));
    hostPortCreateDescr.getHostPortName().setValue(hostPortID);
    hostPortCreateDescr.setHostPortTypeIndex(hostTypeIndex);
    sendCommand(73, hostPortCreateDescr, new ReturnCodeWithRef(), true);
  }
  
  /**
   * Create a new LUNMapping object within the storage array configuration.
   * @param volInfo - the volume in which the LUNMapping will be created.
   * @param lun - the access LUN of a LUNMapping object.
   * @param perm - a collection of access permissions specified as a bitmap.
   * @param topologyElement - the topology element in which the LUNMapping object is to be created or null if LUNMapping is to be created as a specific LUNMapping object.. 
   */
  public void createLUNMapping(VolumeInfo volInfo, int lun, int perm, TopologyElement topologyElement) 
    throws ManagementOperationFailedException
  {
    LUNMappingCreationDescriptor lun_mapping_CD = new LUNMappingCreationDescriptor();
    lun_mapping_CD.setVolumeRef(volInfo.getVolumeRef());
    lun_mapping_CD.setLun(lun);
    lun_mapping_CD.setPerms(perm);
    if (topologyElement != null)
      lun_mapping_CD.getMapRef().setRefToken(topologyElement.getReference().getRawRef());
    else
    {
      byte[] hostClusterRef = new byte[12];
      lun_mapping_CD.getMapRef().setRefToken(hostClusterRef);
    }
    sendCommand(77, lun_mapping_CD, new ReturnCodeWithRef(), true);
  }
  
  /**
   * Create a new volume within the storage array configuration.
   * @param controllerInfo - the controller to assume Management of this new volume.
   * @param candidate - the specification of volume parameters and implementation tactics.
   * @param uaLabel - a name to be assigned to the created volume.
   * @param capacity -  the capacity of the created volume in bytes.
   * @param segmentSize - the segment size of the created volume in bytes.
   * @param usageHint - an enumeration declaring the general application type in which this volume is to be used.
   * @param zeroFillFlag - a boolean indicating if should writeZeros to the created volume.
   * @param noMappingFlag - a boolean indicating if no default mapping should be created for this volume.
   */
  public void createVolume(ControllerInfo controllerInfo, VolumeCandidate candidate, 
                           String uaLabel, long capacity, int segmentSize, 
                           VolumeUsage usageHint,  boolean zeroFillFlag, 
                           boolean noMappingFlag)
    throws ManagementOperationFailedException
  {
    VolumeCreationDescriptor volumeCreateDescr = new VolumeCreationDescriptor();

    // Set the candidate objects fields.
    VolumeCandidate candidate1 = volumeCreateDescr.getCandidate();
    candidate1.getRaidLevel().setValue(candidate.getRaidLevel().getValue());  
    candidate1.setChannelProtection(candidate.getChannelProtection());
    candidate1.setRawSize(candidate.getRawSize());
    candidate1.setUsableSize(candidate.getUsableSize());
    candidate1.setDriveCount(candidate.getDriveCount());
    candidate1.getFreeExtentRef().setRefToken(candidate.getFreeExtentRef().getRefToken());
    candidate1.getDriveRefList().setDriveRef(candidate.getDriveRefList().getDriveRef());
    candidate1.getCandidateSelectionType().setValue(candidate.getCandidateSelectionType().getValue());
    
    volumeCreateDescr.setLabel(new UserAssignedLabel());
    volumeCreateDescr.getLabel().setValue(UnicodeTranslator.getBytes(uaLabel));
    volumeCreateDescr.getManager().setRefToken(controllerInfo.getReference().getRawRef());
    volumeCreateDescr.setCapacity(capacity);
    volumeCreateDescr.setSegmentSize(segmentSize);
    volumeCreateDescr.getUsageHint().setValue(usageHint.getValue());
    volumeCreateDescr.setWriteZeros(zeroFillFlag);
    volumeCreateDescr.setNoMapping(noMappingFlag);
  
    sendCommand(7, volumeCreateDescr, new ReturnCode(), true);
  }
  
  /** Removes drives from the global hot spares of the storage array configuration. */
  public void deassignDrivesAsHotSpares( DriveInfo[] driveInfos )
    throws ManagementOperationFailedException
  {
    DriveRefList driveRefList = new DriveRefList();
    DriveRef drRef[] = null;
    
    drRef = new DriveRef[driveInfos.length];
    driveRefList.setDriveRef(drRef);
    for (int i=0; i< driveInfos.length; i++) {
      drRef[i] = new DriveRef();
      drRef[i].setRefToken(driveInfos[i].getReference().getRawRef());
    }  
        
    sendCommand(8, driveRefList, new ReturnCode(), true);
  }
  
  /** Delete a cluster from the storage array configuration. */
  public void deleteCluster(ClusterInfo clusterInfo)
    throws ManagementOperationFailedException
  {
    SYMbolRef clusterRef = new ClusterRef();   
    clusterRef.setRefToken(clusterInfo.getClusterRef().getRefToken());
    sendCommand(68, clusterRef, new ReturnCode(), true);
  }

  /** Delete a Host from the storage array configuration. */
  public void deleteHost(HostInfo hostInfo)
    throws ManagementOperationFailedException
  {
    SYMbolRef hostRef = new HostRef();
    hostRef.setRefToken(hostInfo.getHostRef().getRefToken());
    sendCommand(70, hostRef, new ReturnCode(), true);
  }

  /** Delete a HostPort from the storage array configuration. */
  public void deleteHostPort(HostPortInfo hostPortInfo)
    throws ManagementOperationFailedException
  {
    SYMbolRef hostPortRef = new HostPortRef();
    hostPortRef.setRefToken(hostPortInfo.getHostPortRef().getRefToken());
    sendCommand(74, hostPortRef, new ReturnCode(), true);
  }

  /**
   * Deletes a LunMapping from the current storage array configuration.
   * @param lunMappingInfo - a reference to the LunMappingInfo object to be deleted.
   */
  public void deleteLUNMapping(LunMappingInfo lunMappingInfo)
    throws ManagementOperationFailedException
  {
    SYMbolRef lunMappingRef = new LUNMappingRef();
    lunMappingRef.setRefToken(lunMappingInfo.getLunMappingRef().getRefToken());
    sendCommand(78, lunMappingRef, new ReturnCode(), true);
  }  
  
  /** Deletes a volume from the current storage array configuration. */
  public void deleteVolume(VolumeInfo volInfo)
    throws ManagementOperationFailedException
  {
    SYMbolRef vref = new VolumeRef();
    vref.setRefToken(volInfo.getReference().getRawRef());
    sendCommand(9, vref, new ReturnCode(), true);
  }
  
  /** Disables a feature of the current storage array. */
  public void disableFeature( Capability cap )
    throws ManagementOperationFailedException
  {
    sendCommand(83, cap, new ReturnCode(), true);
  }
  
  /** Discover controllers in a storage array and load the data into controller information object. */
  public DiscoveryResponse discoverControllers()
    throws ManagementOperationFailedException
  {
    DiscoveryResponse discoveryResponse = new DiscoveryResponse();    
    sendCommand(1, new XDRvoid(), discoveryResponse, false);
    return discoveryResponse;
  }
  
  /** Initiate a firmware download of a disk drive. */
  public void downloadDriveFirmware(DriveInfo driveInfo, InputStream stream, int payloadLength, boolean modeSelectFlag)
    throws ManagementOperationFailedException, IOException
  {
    DriveFirmwareUpdateDescriptor dfud = new DriveFirmwareUpdateDescriptor();
    FirmwareUpdateDescriptor fud = new FirmwareUpdateDescriptor();
    ReturnCode returnCode = new ReturnCode();
    int length;
    int offset = 0;
    int bytesRead;
    final int DOWNLOAD_PROCEDURE_ID = 85;
    SYMbolClient smbc = chooseSYMbolClient();
    
    dfud.setDriveRef(driveInfo.getDriveRef());
    dfud.setModeSelectFile(modeSelectFlag);
    fud.setTotalSize(payloadLength);
    
    m_LockDownload.setLock();

    while (offset < payloadLength)
    {
      length = payloadLength - offset;
      // Block size is 32K max.
      if (length >= 32768)  length = 32768;
      fud.setFirmwareChunkImage(new byte[length]);
      fud.setOffset(offset);
      try
      {
        bytesRead = stream.read(fud.getFirmwareChunkImage(), 0, length);
        if (bytesRead < 0) throw new IOException("Input stream ended before payload length");
      }
      catch (IOException ioe)
      {
        Trace.println(0, "IO Exception occurred when reading from input stream");
        stream.close();
        m_LockDownload.clearLock();
        throw ioe;
      }

      Trace.println(1, "SAF Issuing drive download to controller - offset="+offset+", length="+bytesRead );
      dfud.setFirmwareUpdateDescriptor(fud);
      try 
      {
        if (offset == 0) {
          smbc = sendCommand(DOWNLOAD_PROCEDURE_ID, dfud, returnCode, true);
        } else {
          issueCommand(smbc, DOWNLOAD_PROCEDURE_ID, dfud, returnCode, true); 
        }      
      }
      catch (ManagementOperationFailedException mofe)
      {
        m_LockDownload.clearLock();
        stream.close();
        throw mofe;
      }
      offset += bytesRead;
    }
    m_LockDownload.clearLock();
    stream.close();
  }
  
  /**
       Initiate firmware download to an IOM.  
   * @param trayInfo - the Tray Info of the targeted IOM.
   * @param inputStream - an InputStream of the data to be downloaded.
   * @param payloadLength -the length of the data to be downloaded.
   */
  public void downloadESMFirmware(TrayInfo trayInfo, InputStream inputStream, int payloadLength)
    throws ManagementOperationFailedException, IOException
  {
    ESMFirmwareUpdateDescriptor efud = new ESMFirmwareUpdateDescriptor();
    FirmwareUpdateDescriptor fud = new FirmwareUpdateDescriptor();
    ReturnCode returnCode = new ReturnCode();
    int length;
    int offset = 0;
    int bytesRead;
    boolean switched = false;
    boolean done;
    final int DOWNLOAD_PROCEDURE_ID = 86;
    SYMbolClient smbc = chooseSYMbolClient();
    
    efud.setTrayRef(trayInfo.getTrayRef());    
    fud.setTotalSize(payloadLength);
    
    m_LockDownload.setLock();

    while (offset < payloadLength)
    {
      length = payloadLength - offset;
      // Block size is 32K max.
      if (length >= 32768)  length = 32768;
      fud.setFirmwareChunkImage(new byte[length]);
      fud.setOffset(offset);
      try
      {
        bytesRead = inputStream.read(fud.getFirmwareChunkImage(), 0, length);
        if (bytesRead < 0) throw new IOException("Input stream ended before payload length");
      }
      catch (IOException ioe)
      {
        Trace.println(0, "IO Exception occurred when reading from input stream");
        inputStream.close();
        m_LockDownload.clearLock();
        throw ioe;
      }

      Trace.println(1, "SAF Issuing drive download to controller - offset="+offset+", length="+bytesRead );
      efud.setFirmwareUpdateDescriptor(fud);
      do {      
        try 
        {
          issueCommand(smbc, DOWNLOAD_PROCEDURE_ID, efud, returnCode, true);
          done = true;
          offset += bytesRead;
        }
        catch (ManagementOperationFailedException mofe)
        {  
          done = true;
          if (offset == 0 && switched == false)
          {
            switched = true;
            done = false;
            try {
              Trace.println(1, "Unable to send firmware data to 1st controller, will try the alternate");
              smbc = chooseAlternateSYMbolClient(smbc);
            } catch (ManagementOperationFailedException e) {
              m_LockDownload.clearLock();
              inputStream.close();
              throw mofe;
            }                     
          }        
          else
          {
            m_LockDownload.clearLock();
            inputStream.close();
            throw mofe; 
          }       
        }
      } while (!done);
    }
    m_LockDownload.clearLock();
    inputStream.close();    
  }
  
  private boolean downloadToController(InputStream inputStream, int payloadLength, byte[] versionByte, DownloadEventListener deListener, int procCode) 
    throws IOException, ManagementOperationFailedException
  {

    FirmwareUpdateDescriptor fud = new FirmwareUpdateDescriptor();
    ReturnCode returnCode = new ReturnCode();
    int length;
    int offset = 0;
    int bytesRead;
    SYMbolClient smbc = null;
    SYMbolClient sb1 = null;
    SYMbolClient sb2 = null;
    SAInfo sai1 = null;
    SAInfo sai2 = null;
    int goodSlot = -1;
    int badSlot = -1;

    /*
     * Ensure payload size is reasonable
     */
    if (payloadLength <= 0)
    {
    	Trace.println(0, "SAF Length to download = "+payloadLength);
    	throw new ManagementOperationFailedException(new JALReturnCode(71));
    }
    
    length = payloadLength;
    sb1 = chooseSYMbolClient();
 
    /*
     * If there is only 1 controller manageable, there is no alternate SYMbol Client to get.
     */
    try
    {
      sb2 = chooseAlternateSYMbolClient(sb1);
    }
    catch (ManagementOperationFailedException g)
    {
      if (m_StorageArrayInfo.getControllerInfos().length > 1) {
        goodSlot = findControllerSlotFor(sb1);
        Trace.println(1, "SAF The Storage Array is partially managed.  Download will only wait for controller in slot " + goodSlot + " to reboot");
      } else
        Trace.println(1, "SAF There is only one symbolClient to download to.");
    }
    
    fud.setFirmwareVersion(versionByte);
    fud.setTotalSize(payloadLength);
    
    // Block size is 32K max.
    if (length >= 32768)
    {
      fud.setFirmwareChunkImage(new byte[32768]);
    }
    else
    {
      fud.setFirmwareChunkImage(new byte[length]);
    }
    
    fud.setOffset(offset);
    
    sai1 = new SAInfo();
    try
    {
      issueCommand(sb1, 43, new XDRvoid(), sai1, true);
    } catch (ManagementOperationFailedException mofe1) {
      sai1 = null;
      badSlot = findControllerSlotFor(sb1);
      if (sb2 == null)
      {
        Trace.println(0, "SAF Error "+mofe1.getJALReturnCode().getValue()+" occurred getting SAInfo from only controller have path to.");
        JALReturnCode retCode = null;
        if (badSlot==SLOT_B)
        {
          retCode = new JALReturnCode(1008);
        }
        else
        {
          retCode = new JALReturnCode(1007);
        }
        throw new ManagementOperationFailedException(retCode);
      }
      // Throw this exception only if we can't get the SAInfo for the 2nd   
      Trace.println(0, "SAF Error "+mofe1.getJALReturnCode().getValue()+" occurred getting SAInfo from 1st controller.");
    }
    
    if (sb2 != null)
    {
      sai2 = new SAInfo();
      try
      {
        issueCommand(sb2, 43, new XDRvoid(), sai2, true);
      } catch (ManagementOperationFailedException mofe2) {
        if (sai1 == null)
        {
          Trace.println(0, "SAF Error "+mofe2.getJALReturnCode().getValue()+" occurred getting SAInfo from 2nd controller also.");
          throw mofe2;
        }
        Trace.println(0, "SAF Error "+mofe2.getJALReturnCode().getValue()+" occurred getting SAInfo from 2nd controller.");
        badSlot = findControllerSlotFor(sb2);
        sai2 = null;
        sb2 = null;
      }

      // If 1st get failed and 2nd succeeded, set primary data to values for 2nd SYMbolClient
      if (sai1==null)
      {
        Trace.println(1, "SAF We will download to 2nd controller only");
        sb1 = sb2;
        sb2 = null;
        sai1 = sai2;
        sai2 = null;
      }
    }
    
    if (deListener !=null)
      deListener.downloadUpdate(new DownloadEvent(0, 0, 0));

    smbc = sb1;
    boolean switched = false;
    
    m_LockDownload.setLock();
    
    while (offset < payloadLength)
    {
      length = payloadLength - offset;
      // Block size is 32K max.
      if (length >= 32768)
      {
        length = 32768;
      }
      else if (offset > 0)
      {
        fud.setFirmwareChunkImage(new byte[length]);
      }
      fud.setOffset(offset);
      
      try
      {
        bytesRead = inputStream.read(fud.getFirmwareChunkImage(), 0, length);
        if (bytesRead < 0) throw new IOException("Input stream ended before payload length");
      }
      catch (IOException ioe)
      {
        Trace.println(0, "IO Exception occurred when reading from input stream");
        inputStream.close();
        m_LockDownload.clearLock();
        throw ioe;
      }

      Trace.println(1, "SAF Issuing download to controller - offset="+offset+", length="+bytesRead );
      boolean done = false;
      do
      {
        try 
        {
          issueCommand(smbc, procCode, fud, returnCode, true);
          offset += bytesRead;
          done = true;
        }
        catch (ManagementOperationFailedException mofe2)
        {
          // If we can't open an InetAddress on the first packet and we have a secondary controller then try that instead
          if (offset == 0 && switched == false && sb2 != null && mofe2.getJALReturnCode().getValue() != 24)
          {
            markSYMbolClientBad(smbc);
            smbc = sb2;
            switched = true;
            sb2 = sb1;
            sb1 = smbc;
            SAInfo saiTemp = sai1;
            sai1 = sai2;
            sai2 = saiTemp;
            Trace.println(1, "Unable to send firmware data to 1st controller, will try the alternate");
          }
          else {
            m_LockDownload.clearLock(); // clear the lock as soon as firmware download broke down
            inputStream.close();
            throw mofe2;
          }
        }
      } while (!done);
    }

    if (deListener != null)
      deListener.downloadUpdate(new DownloadEvent(0, 0, 100));
    
    try {
      inputStream.close();
    } catch (IOException e) {  }
    
    try {
      waitForReboot(procCode, sb1, sb2, sai1, sai2, deListener, versionByte);
    } catch (ManagementOperationFailedException mofee) {
      m_LockDownload.clearLock();
      throw mofee;
    }

    m_LockDownload.clearLock();
    
    // Only one controller of a multi-controller array was managed
    if (goodSlot != -1)
    {
      if (goodSlot == SLOT_A)
      {
        throw new ManagementOperationFailedException(new JALReturnCode(1018));
      }
      else
      {
        throw new ManagementOperationFailedException(new JALReturnCode(1017));
      }
    }
    if (badSlot != -1)
    {
      if (badSlot == SLOT_B)
      {
        throw new ManagementOperationFailedException(new JALReturnCode(1016));
      }
      else
      {
        throw new ManagementOperationFailedException(new JALReturnCode(1015));
      }
    }
    return m_ManagementClassMismatch;
  }
  
  /** Enable a feature of the current storage array. */
  public void enableFeature( FeatureKey featureKey )
    throws ManagementOperationFailedException
  {
    sendCommand(82, featureKey, new ReturnCode(), true);
  }  
  
  private ControllerInfo findControllerInfoFor( SYMbolClient sc )
  {    
    ControllerRef controllerRef = null;
    ControllerInfo controllerInfo = null;
    
     if (m_StorageArrayInfo == null)
    {
      Trace.println(1, "SAF findControllerInfoFor - m_StorageArrayInfo not initialized");
      return null;
    }
    controllerRef = sc.getControllerRef();
    controllerInfo = m_StorageArrayInfo.getControllerInfoFor(controllerRef);

    return controllerInfo;
  }
  
  private int findControllerSlotFor( SYMbolClient sc )
  {    
    ControllerInfo controllerInfo = null;
    int slot = SLOT_NOT_FOUND;
    controllerInfo = findControllerInfoFor(sc);
    
    if (controllerInfo != null)
    {
      slot = controllerInfo.getLocationInfo().getSlot();
    }

    Trace.println(1, "SAF findControllerSlotFor returned "+slot);
    
    return slot;
  }

  private synchronized SYMbolClient findSYMbolClientFor(ControllerInfo controllerInfo)
    throws ManagementOperationFailedException
  {
    SYMbolClient sb = null;
    String controllerSlotName = "";
    JALReturnCode rc = null;
    
    for (Enumeration eReq = m_SymbolClientCache.elements();  
            eReq.hasMoreElements() ;)
    {
      SYMbolClient candidate = (SYMbolClient)eReq.nextElement();
      if (candidate.runsOn(controllerInfo.getReference())) {
        Trace.println(1, "SAF Found SYMbolClient for controller in slot " + controllerInfo.getControllerSlotName());
        sb = candidate;
        break;
      }
    }
    if (sb == null)
    {
      controllerSlotName = controllerInfo.getControllerSlotName();
      Trace.println(1, "SAF Could not find SYMbolClient for controller in slot " + controllerSlotName);

      if (controllerSlotName.equals("B")) {
        rc = new JALReturnCode(1011);
      } else {
        rc = new JALReturnCode(1010);    
      }
      throw new ManagementOperationFailedException(rc);
    }
    return sb;
  }


  /** Forces a volume group to optimal. */
  public boolean forceVolumeGroupToOptimal(VolumeGroupInfo volumeGroupInfo)
    throws ManagementOperationFailedException
  {
    boolean success = false;
    SYMbolRef vgref = new VolumeGroupRef();
    vgref.setRefToken(volumeGroupInfo.getReference().getRawRef());
    try {
      sendCommand(38, vgref, new ReturnCode(), true);
    } catch (ManagementOperationFailedException mofe) {
      if (mofe.getJALReturnCode().getValue() != 14)
        throw mofe;
      else
        success = true;
    }
    return success;
  }
  
  /**
   * Based on the last known change information of the storage array in question, check for a new change in configuration or event that occurred since specified by the ChangeInfo
   * @param lastKnown - a reference to a ChangeInfo object that defines when to check for an event change since this configuration.
   * @param waitSeconds - the specified wait period in seconds for the returned ChangeInfo to be different.
   */
  public ChangeInfo getChangeInfo( ChangeInfo lastKnown, int waitSeconds ) 
    throws ManagementOperationFailedException
  {
    ChangeInfo well = new ChangeInfo();
    ChangeQueryDescriptor changeQueryDescriptor = new ChangeQueryDescriptor();

    ChangeInfo saLastKnown = changeQueryDescriptor.getLastKnown();
    changeQueryDescriptor.setMaxWait(waitSeconds);
    saLastKnown.setConfigGeneration(lastKnown.getConfigGeneration()); 
    saLastKnown.setLastCriticalMelSeqNumber(lastKnown.getLastCriticalMelSeqNumber());
    sendCommand(48, changeQueryDescriptor, well, false);
    m_LastConfigGeneration = well.getConfigGeneration();
    return well;
  }  
  
  /**
   * Get Host Interfaces for a controller
   * @param controllerInfo - the targeted controller.
   * @return an array of IOInterfaceTypeData objects containing interface data.
   * @exception ManagementOperationFailedException Thrown if the command could not be completed due to some other failure in the data request.
   */
  public IOInterfaceTypeData[] getControllerHostInterfaces(ControllerInfo controllerInfo)
    throws ManagementOperationFailedException
  {
    IOInterfaceTypeDataList ioInterfaceTypeDataList = new IOInterfaceTypeDataList();

    sendCommandToSpecific(controllerInfo, 39, new XDRvoid(), ioInterfaceTypeDataList, false);

    return ioInterfaceTypeDataList.getInterfaces();
  }
  
  /** Retrieve the specified NVSRAM region of a controller. */
  public NVSRAMRegion[] getControllerNVSRAM(ControllerInfo controllerInfo, int regionId)
    throws ManagementOperationFailedException
  {
    NVSRAMRegionId nrid = new NVSRAMRegionId(regionId);
    NVSRAMRegionList nvsRegList = new NVSRAMRegionList();

    sendCommandToSpecific(controllerInfo, 54, nrid, nvsRegList, false);
    
    return nvsRegList.getNvsram();
  }

  /**
   * Get the MEL entries for the major critical events within the specified sequence numbers
   * @param stdExtent - the first and last sequence numbers for which you wish to get data.
   */
  public MelEntry[] getCriticalMelEntries(MelExtent stdExtent) 
    throws ManagementOperationFailedException
  {
    return retrieveMajorEvents(stdExtent,53);
  }
  
  /**
   * Get extra free extent information about the storage array.
   * @param raidLevel - the RAID level of the requested volume candidates.
   * @param storageArrayInfo - reference to a StorageArrayInfo object.
   * @exception ManagementOperationFailedException Thrown if the request fails.
   */
  public VolumeCandidateInfo[] getFreeExtentVolumeCandidates(RAIDLevel raidLevel, StorageArrayInfo storageArrayInfo)
    throws ManagementOperationFailedException
  {
    VolumeCandidateList list = new VolumeCandidateList();
    VolumeCandidateRequest request = new VolumeCandidateRequest();

    // Set the volume candidate search criteria. 
    request.getCandidateSelectionType().getCandidateSelectionType().setValue(1);
    request.setRaidLevel(raidLevel);
    sendCommand(6, request, list, false);
    return convertToVolumeInfos(list.getVolumeCandidate(), storageArrayInfo);
  }
  
  /**
  * Get the MEL entries within the specified sequence numbers
  * @param stdExtent - the first and last sequence numbers for which you wish to get data.
  */
  public MelEntry [] getMelEntries(MelExtent stdExtent)
    throws ManagementOperationFailedException
  {
    return retrieveMajorEvents(stdExtent,52);
  }
  
  /** Get the MEL first and last sequence numbers. */
  public MelExtent getMelExtent()
    throws ManagementOperationFailedException
  {
    MelExtent mel = new MelExtent();
    sendCommand(51, new XDRvoid(), mel, false);
    return mel;
  }
    
  /**
   * Request the progress of the parity check of the specified Volume from the controller that manages its volume group. 
   * @param volInfo - a VolumeInfo object for a specific volume.
   * @return the progress value reported by the controller.
   * @exception ManagementOperationFailedException Thrown if the request fails.
   */    
  public int getParityCheckProgress(VolumeInfo volInfo)
    throws ManagementOperationFailedException
  {
    SYMbolRef vgref = new VolumeRef();
    vgref.setRefToken(volInfo.getReference().getRawRef());
    XDRint xdrint = new XDRint();
    sendCommandToSpecific(volInfo.getVolumeGroupInfo().getCurrentManagerInfo(), 59, vgref, xdrint, false);
    
    return xdrint.getValue();
  }
  
  /**
   * Obtain an array of all of the FailureTypeEntries of the storage array.
   * @exception ManagementOperationFailedException Thrown if the command could not be completed due to a failure in the data request.  */
  public FailureTypeEntry[] getRecoveryFailureList()
    throws ManagementOperationFailedException
  {
    FailureTypeList failTypeList = new FailureTypeList();

    sendCommand(42, new XDRvoid(), failTypeList, false);

    return failTypeList.getFailureList();
  }

  /** Get the StorageArrayInfo for the storage array. */
  public StorageArrayInfo getStorageArrayInfo()
  {
    return m_StorageArrayInfo;
  }
  
  /**
   * Obtain an array of all of the unnamed hostPortNames available to this storage array.
   * @exception ManagementOperationFailedException Thrown if the command could not be completed due to a failure in the data request.  
   */
  public HostPortName[]  getUnnamedHostPortIDs()
    throws ManagementOperationFailedException
  {
    UnlabeledHostPorts objRef = new UnlabeledHostPorts();
    HostPort[] hostPorts = null;
    HostPortName[] hostPortNames = null;

    sendCommand(79, new XDRvoid(), objRef, false);

    hostPorts = objRef.getValue();
    hostPortNames = new HostPortName[hostPorts.length];
    
    for (int i = 0; i < hostPorts.length; i++) 
      hostPortNames[i] = hostPorts[i].getHostPortName();
    return hostPortNames;
  }
  
  /**
   * Requests the percentage the storage array has completed for a task on the specified Volume. 
   * @param volInfo - a VolumeInfo object for a specific volume.
   * @return the percentage of work completed on the currently active task.
   * @exception ManagementOperationFailedException Thrown if the request fails.
   */
  public int getVolumeActionPercentComplete(VolumeInfo volInfo)
    throws ManagementOperationFailedException
  {
    XDRint xdrint = new XDRint();
    SYMbolRef vgref = new VolumeRef();
    boolean altTried = false;
    boolean altRequested = false;
    SYMbolClient sbClient = null;
    JALReturnCode jalReturnCode = null;

    sbClient = chooseSYMbolClient();
    
    vgref.setRefToken(volInfo.getReference().getRawRef());
    while (true)
    {      
      try {
        issueCommand(sbClient, 41, vgref, xdrint, false );
      } catch (ManagementOperationFailedException mofe) {
        if (mofe.getJALReturnCode().getValue() != 1000)
        {
          throw mofe;
        }
        markSYMbolClientBad(sbClient);
        if (altTried)
        {
          if (altRequested)
          {
            // The alternate was asked for by the controller and is unreachable
            if (findControllerSlotFor(sbClient)==SLOT_B)
            {
              jalReturnCode = new JALReturnCode(1008);
            }
            else
            {
              jalReturnCode = new JALReturnCode(1007);    
            }
            throw new ManagementOperationFailedException(jalReturnCode);
          }
          throw mofe;
        }
        try {
          sbClient = chooseAlternateSYMbolClient(sbClient);
          altTried = true;
          continue;
        } catch (ManagementOperationFailedException g) {
          // abort command              
          if (findControllerSlotFor(sbClient)==SLOT_B)
          {
            jalReturnCode = new JALReturnCode(1008);
          }
          else
          {
            jalReturnCode = new JALReturnCode(1007);    
          }
          throw new ManagementOperationFailedException(jalReturnCode);
        }
      }
    
      Trace.println(1, "SAF getVolumeActionPercentComplete returned "+xdrint.getValue());
    
      if (xdrint.getValue()!= TRY_ALTERNATE_VALUE) {
        return xdrint.getValue();
      }
      if (altTried)
      {
        break;
      }
      // The controller asked for the alternate controller to be queried
      sbClient = chooseAlternateSYMbolClient(sbClient);
      altTried = true;
      altRequested = true;
    }

    if (findControllerSlotFor(sbClient)==SLOT_A)
    {
      jalReturnCode = new JALReturnCode(1008);
    }
    else
    {
      jalReturnCode = new JALReturnCode(1007);    
    }
    throw new ManagementOperationFailedException(jalReturnCode);
  }
  
  /**
   * @param raidLevel - the RAID level of the requested volume candidates.
   * @param storageArrayInfo - reference to a StorageArrayInfo object.
   * @exception ManagementOperationFailedException Thrown if the request fails.
   */  
  public VolumeCandidateInfo[] getVolumeCandidatesByDriveCount(RAIDLevel raidLevel, StorageArrayInfo storageArrayInfo)
    throws ManagementOperationFailedException
  {
   VolumeCandidateList list = new VolumeCandidateList();
    VolumeCandidateRequest volreq = new VolumeCandidateRequest();

    volreq.getCandidateSelectionType().getCandidateSelectionType().setValue(3);
    volreq.setRaidLevel(raidLevel);
    sendCommand(6, volreq, list, false);
    return convertToVolumeInfos(list.getVolumeCandidate(), storageArrayInfo);
  }
  
  /**
   * @param driveInfos - an array of specifically selected DriveInfos for which volume candidates are sought.
   * @param raidLevel - the RAID level of the requested volume candidates.
   * @param storageArrayInfo - reference to a StorageArrayInfo object.
   * @exception ManagementOperationFailedException Thrown if the request fails.
   */
  public VolumeCandidateInfo[] getVolumeCandidatesBySelectedDrives(DriveInfo[] driveInfos, RAIDLevel raidLevel, StorageArrayInfo storageArrayInfo)
    throws ManagementOperationFailedException
  {
    VolumeCandidateList list = new VolumeCandidateList();
    VolumeCandidateRequest volreq = new VolumeCandidateRequest();
    DriveRef[] drRef = null;  

    volreq.getCandidateSelectionType().getCandidateSelectionType().setValue(2);    
    drRef = new DriveRef[driveInfos.length];
    volreq.getCandidateSelectionType().getDriveRefList().setDriveRef(drRef);
    for (int i=0; i< driveInfos.length; i++) {
      drRef[i] = new DriveRef();
      drRef[i].setRefToken(driveInfos[i].getReference().getRawRef());
    }          
    volreq.setRaidLevel(raidLevel);
    sendCommand(6, volreq, list, false);
    return convertToVolumeInfos(list.getVolumeCandidate(), storageArrayInfo);
  }
  
  /**
   * Get Volume Performance Information of the specified controller
   * @param controllerInfo - the controller to be contacted for this information.
   * @param volumeInfo - a list of VolumeInfo objects of which performance data should be returned.
   * @exception ManagementOperationFailedException Thrown if the command could not be completed due to some other failure in the data request.
   */
  public VolumePerformanceInfo[] getVolumePerformanceInfo(ControllerInfo controllerInfo, VolumeInfo[] volumeInfo)
    throws ManagementOperationFailedException
  {
    VolumeRefList volumeRefList = new VolumeRefList();
    VolumePerformanceInfoList volumePerformanceInfoList = new VolumePerformanceInfoList();
    VolumePerformanceInfo[] volumePerformanceInfos = null;
    
    VolumeRef[] volRef = new VolumeRef[volumeInfo.length];
    volumeRefList.setVolumeRef(volRef);
    for (int i=0; i< volumeInfo.length; i++) {
      volRef[i] = new VolumeRef();
      volRef[i].setRefToken(volumeInfo[i].getReference().getRawRef());
    }
    
    sendCommandToSpecific(controllerInfo, 44, volumeRefList, volumePerformanceInfoList, false);
    
    volumePerformanceInfos = volumePerformanceInfoList.getVolumePerf();
    
    return volumePerformanceInfos;
  }
  
  /**
   * Initialize the disk drive specified by this DriveInfo.
   * @param driveInfo A reference to the DriveInfo object corresponding to the drive to be initialized.
   */
  public void initializeDrive(DriveInfo driveInfo)
    throws ManagementOperationFailedException
  {
    SYMbolRef tokenizedRef = new DriveRef();
    tokenizedRef.setRefToken(driveInfo.getReference().getRawRef());
    sendCommand(13, tokenizedRef, new ReturnCode(), true);
  }

  /**
   * This code will determine if the reboot is complete.  The following are tests to be carried out in order to determine
   * if the reboot is complete:
   *
   *  1st: boot times do not match (if boot times match, reboot has not happened)
   *  2nd: if loading firmware verify new firmware version and requested are identical
   *
   *  Return true if reboot is complete, false otherwise
   */
  private boolean isRebootComplete(int procCode, byte [] version, SAInfo oldSaInfo, SAInfo newSaInfo)
  {
    boolean flag = false;  
    
    Trace.println(1, "Orig boot time: " + oldSaInfo.getBootTime()+", new boot time: " + newSaInfo.getBootTime());
     if (oldSaInfo.getBootTime() == newSaInfo.getBootTime())
     {
       Trace.println(1, "Reboot time has not changed");
       return false;
     }
     // Boot times don't match, but check current firmware revision if firmware was loaded.
     if (procCode!=14)
     {
       flag = true;
     }
     else
     {
       byte[] actualVersion = newSaInfo.getFwVersion();
       flag = true;
       Trace.println(1,"Current version = "+Trace.bytesToString(actualVersion)+", Requested version = "+Trace.bytesToString(version));

       if (actualVersion.length!=version.length)
         flag=false;
       else
       {
         for (int i = 0; i < version.length; i++)
         {
           if (actualVersion[i] != version[i])
           {
             flag = false;
             break;
           }
         }
       }
     }
     return flag;
  }
   
  /**
   * Issue control command to the controller identified by the specified SYMbol client. This is a synchronous call/return sequence.
   * @param symbolClient
   * @param process_id
   * @param in_object
   * @param out_object
   * @exception ManagementOperationFailedException
   */
  private void issueCommand(SYMbolClient symbolClient, int process_id, XDRType in_object, XDRType out_object, boolean update)
    throws ManagementOperationFailedException
  {
    int authenticateCount = 0;
    int maxAuthCount = 10;  // Will try up to ten times.
    boolean defaultPwd = true;
    long genNum = 0;
    
    m_LockDownload.waitLock();
    
    if (m_ManagementClassMismatch && process_id != 43)
      throw new ManagementOperationFailedException(new JALReturnCode(1003),m_ManagementClassName);
    
    while (true)
    {
      try
      {
        genNum = m_LastConfigGeneration;
        symbolClient.dispatchOperation(process_id,in_object,out_object,update,genNum,m_SaIdentifier,m_Password);
        return;
      } catch (ManagementOperationFailedException mofe) {
        switch (mofe.getJALReturnCode().getValue())
        {
          case 29 :
          {
            if (++authenticateCount == maxAuthCount)
            {
              throw mofe;
            }
            else
            {
              ChangeInfo well = new ChangeInfo();
              ChangeQueryDescriptor changeQueryDescriptor;
              ChangeInfo saLastKnown;

              changeQueryDescriptor = new ChangeQueryDescriptor();
              changeQueryDescriptor.setMaxWait(0);
              saLastKnown = changeQueryDescriptor.getLastKnown();
              saLastKnown.setConfigGeneration(m_LastConfigGeneration);
              saLastKnown.setLastCriticalMelSeqNumber(0L);

              try { 
                symbolClient.dispatchOperation(48,changeQueryDescriptor,well,false,m_LastConfigGeneration,m_SaIdentifier,m_Password);
              } catch (ManagementOperationFailedException mofe1) {
                Trace.println(1,"SAF Retrying command, auth failed but could not obtain latest gen number");
                try
                {
                  Thread.sleep(500);
                } catch (InterruptedException ie) {}
                continue;
              }
              long newGen = well.getConfigGeneration();
              Trace.println(1, "SAF Obtained new gen number because of auth failure, old = " + genNum + ", new = " + newGen);
              if (genNum != newGen)
              {
                m_LastConfigGeneration = newGen;
                continue;  // do it again!
              }
            }
          } break;
          case 30:
          {  
            Trace.println(1, "SAF Incorrect password");
            if (m_PasswordEntry != null)
            {
              if (process_id == 56)
              {
                break;
              }
              if (defaultPwd)
              {
                String np = m_PasswordEntry.enterPassword(true);
                if (np != null) {
                  defaultPwd = false;
                  m_Password = np;
                  continue;
                }
              } else {
                String np = m_PasswordEntry.enterPassword(false);
                if (np != null) {
                  m_Password = np;
                  continue;
                }
              }
            } else
              Trace.println(1, "SAF There has been no PasswordEntry defined");
          } break;
          case 1003:
          {
  
            if (!m_NotifiedClassChangeEvent)
            {
              m_EventNotifier.postStorageArrayEvent(new StorageArrayEvent(2,0L,mofe.getMessage()));
              m_NotifiedClassChangeEvent = true;
              m_ManagementClassName = mofe.getMessage();
              m_ManagementClassMismatch = true;
            }
          } break;
  
          default:
            break;
        }
        throw mofe;
      }
    }
  }
  
   /** Load a new version of controller firmware. */
  public boolean loadControllerFirmware(InputStream inputStream, int payloadLength, byte[] versionByte, DownloadEventListener deListener)
    throws IOException, ManagementOperationFailedException
  {
    return downloadToController(inputStream, payloadLength, versionByte, deListener, 14);
  }

  /** Download a new version of NVSRAM to a controller. */
  public boolean loadControllerNVSRAM(InputStream inputStream, int payloadLength, String versionStr, DownloadEventListener deListener)
    throws IOException, ManagementOperationFailedException
  {
    return downloadToController(inputStream, payloadLength, UnicodeTranslator.getBytes(versionStr), deListener, 15);
  }

  /** A bad SYMbol Client is not dequeued; if it is at the head of the queue, the queue is shifted. */
  private synchronized void markSYMbolClientBad(SYMbolClient bad_SymbolClient)
  {
    SYMbolClient symbolClient = null;
    
    symbolClient = (SYMbolClient)m_SymbolClientCache.peek();
    if ( symbolClient == bad_SymbolClient)
    {
      Trace.println(1, "SAF Shifting the SYMbolClient queue");
      m_SymbolClientCache.shift();
    }
    else
      Trace.println(1, "SAF marking SYMbolClient bad, but SYMbolClient is not on the head of the queue");
  }
  
  /**
   * Move the specified host to the specified cluster.
   * @param hostInfo - The host to be moved.
   * @param clusterInfo - the new cluster for the host if different than original.
   */
  public void moveHost(HostInfo hostInfo, ClusterInfo clusterInfo)
    throws ManagementOperationFailedException
  {
    SYMbolRefPair hostClusterRefPair = new SYMbolRefPair();
    
    hostClusterRefPair.setItemRef(hostInfo.getHostRef());
    if (clusterInfo != null)
      hostClusterRefPair.getContainerRef().setRefToken(clusterInfo.getClusterRef().getRefToken());
    else
    {
      byte[] hostClusterRef = new byte[12];
      hostClusterRefPair.getContainerRef().setRefToken(hostClusterRef);
    }
    sendCommand(72, hostClusterRefPair, new ReturnCode(), true);
  }
  
  /**
   * Move the specified host port to the specified host.
   * @param hostPortInfo - The host port to be moved.
   * @param hostInfo - the new host for the host port if different than original.
   */
  public void moveHostPort(HostPortInfo hostPortInfo, HostInfo hostInfo) 
    throws ManagementOperationFailedException
  {
    
    SYMbolRefPair refPair = new SYMbolRefPair();
    
    refPair.setItemRef(hostPortInfo.getHostPortRef());
    if (hostInfo != null)
      refPair.setContainerRef(hostInfo.getHostRef());
    else
      refPair.getContainerRef().setRefToken(new byte[12]);
    sendCommand(76, refPair, new ReturnCode(), true);
  }
  
  /**
   * Move the specified lunMappingInfo to the specified hostInfo or clusterInfo.
   * @param lunMappingInfo - the lunMapping to be moved.
   * @param newLUN - The access LUN to be assigned to the affected LUNMapping object.
   * @param topo - the new topology element for this LUNMapping.
   */
  public void moveLUNMapping(LunMappingInfo lunMappingInfo, int newLUN, TopologyElement topo)
    throws ManagementOperationFailedException
  {
    LUNMappingUpdateDescriptor lmud = new LUNMappingUpdateDescriptor();    
    
    lmud.setLunMappingRef(lunMappingInfo.getLunMappingRef());
    lmud.setLun(newLUN);
    if (topo != null)
      lmud.getMapRef().setRefToken(topo.getReference().getRawRef());
    else
      lmud.getMapRef().setRefToken(new byte[12]);
    sendCommand(81, lmud, new ReturnCode(), true);
  }
  
   /** Sends a ping command to the specified controller. */
  public void pingController(ControllerInfo controllerInfo) 
    throws ManagementOperationFailedException
  {
    sendCommandToSpecific(controllerInfo, 57, new XDRvoid(), new ReturnCode(), false);
  }
  
  /**
   * Refresh the current configuration of StorageArrayInfo objects under this management session.
   * @return the new configuration generation num.
   */
  public long refresh() 
    throws ManagementOperationFailedException
  {
    ObjectBundle ob = new ObjectBundle();
    StorageArrayInfo sai = null;
    
    Trace.println(0, "SAF About to reload object graph.");
    
    sendCommand(40, new XDRvoid(), ob, false);
    m_LastConfigGeneration = ob.getConfigGeneration();
    sai = new StorageArrayInfo(ob);
    m_SaIdentifier = sai.getSaInfo().getSaId();
    m_StorageArrayInfo = sai;
    Trace.println(1,"SAIdentifier: "+Trace.bytesToString(m_SaIdentifier.getWorldWideName()));
    return m_LastConfigGeneration;
  }  
  
  /** Unregister a listener from receiving event notification. */
  public void removeStorageArrayListener(StorageArrayListener listener)
  {
    m_EventNotifier.removeStorageArrayListener(listener);
  }
  
  /**
   * Renames the specified cluster object within the storage array configuration.
   * @param clusterInfo - the cluster object to be renamed.
   * @param newUserAssignedLabel - the new name for the specified cluster.
   */
  public void renameCluster( ClusterInfo clusterInfo, String newUserAssignedLabel )
    throws ManagementOperationFailedException
  {
    SYMbolRefWithUAL symbolRefWithUAL = new SYMbolRefWithUAL();
    
    symbolRefWithUAL.getRef().setRefToken(clusterInfo.getClusterRef().getRefToken());
    symbolRefWithUAL.getLabel().setValue(UnicodeTranslator.getBytes(newUserAssignedLabel));
    sendCommand(69, symbolRefWithUAL, new ReturnCode(), true);
  }
  
  /**
   * Renames the specified Host object within the storage array configuration.
   * @param hostInfo - the Host object to be renamed.
   * @param newUserAssignedLabel - the new name for the specified Host.
   */
  public void renameHost(HostInfo hostInfo, String newUserAssignedLabel)
    throws ManagementOperationFailedException
  {
    SYMbolRefWithUAL symbolRefWithUAL = new SYMbolRefWithUAL();
    
    symbolRefWithUAL.getRef().setRefToken(hostInfo.getHostRef().getRefToken());
    symbolRefWithUAL.getLabel().setValue(UnicodeTranslator.getBytes(newUserAssignedLabel));
    sendCommand(71, symbolRefWithUAL, new ReturnCode(), true);
  }
    
  /** Renames the specified host port for the specified object within the storage array configuration. */
  public void renameHostPort( HostPortInfo hostPortInfo, byte[] hostPortIdentifier, String newUserAssignedLabel)
    throws ManagementOperationFailedException
  {
    HostPortRenameDescriptor hostPortRenameDesc = new HostPortRenameDescriptor();
    
    hostPortRenameDesc.setHostPortRef(hostPortInfo.getHostPortRef());
    hostPortRenameDesc.getHostPortName().setValue(hostPortIdentifier);
    hostPortRenameDesc.getLabel().setValue(UnicodeTranslator.getBytes(newUserAssignedLabel));
    sendCommand(75, hostPortRenameDesc, new ReturnCode(), true);
  }
  
  /** Reset the MEL of a storage array. */
  public void resetMel()
    throws ManagementOperationFailedException
  {
    sendCommand(16, new XDRvoid(), new ReturnCode(), true);
  }
  
  private MelEntry[] retrieveMajorEvents(MelExtent stdExtent, int procId)
    throws ManagementOperationFailedException
  {
    MelExtent nextExtent = new MelExtent();
    MelEntryList melList = new MelEntryList();
    int i = 0;
    int j = 0;

    long startSeq = stdExtent.getStartingSeqNum();
    MelEntry[] requestedMelEntries = new MelEntry[(int)(stdExtent.getEndingSeqNum() - startSeq + 1)];
    long endingSeq = stdExtent.getEndingSeqNum();
    long nextSeq = stdExtent.getStartingSeqNum();

    while (nextSeq <= endingSeq)
    {
      nextExtent.setStartingSeqNum(nextSeq);
      nextExtent.setEndingSeqNum(nextSeq + 64 - 1);
      if (nextExtent.getEndingSeqNum() > endingSeq)
        nextExtent.setEndingSeqNum(endingSeq);
      sendCommand(procId, nextExtent, melList, false);
      MelEntry[] mels = melList.getEvents();
      for (i = 0; i < mels.length; i++)
        requestedMelEntries[i + j] = mels[i];
      j = j + mels.length;
      nextSeq += 64;
    }

    if (j == (endingSeq - stdExtent.getStartingSeqNum() + 1))
      return requestedMelEntries;

    MelEntry[] melEntries = new MelEntry[j];
    for (i = 0; i < j; i++)
      melEntries[i] = requestedMelEntries[i];
    return melEntries;
  }
  
  /** Sends a command to the Symbol Server. */
  private SYMbolClient sendCommand(int procCode, XDRType inObj, XDRType outObj, boolean update)
    throws ManagementOperationFailedException
  {
    SYMbolClient smbcl = chooseSYMbolClient();
    
    boolean altTried = false;
    boolean altRequested = false;
    JALReturnCode jalReturnCode = null;

    Trace.println(1, "SAF Sending command to either controller");
    while (true)
    {
      try
      {
        issueCommand(smbcl,procCode,inObj,outObj,update);
        return smbcl;
      }
      catch (ManagementOperationFailedException mofe)
      {
        switch (mofe.getJALReturnCode().getValue())
        {
          case 13 :
            {
              // The controller asked for the alternate controller to be used
              if (altTried)
              {
                Trace.println(1, "SAF told to try alternate, but alternate has already been tried");
                if (findControllerSlotFor(smbcl) == SLOT_A)
                {
                  jalReturnCode = new JALReturnCode(1008);
                }
                else
                {
                  jalReturnCode = new JALReturnCode(1007);
                }
                throw new ManagementOperationFailedException(jalReturnCode);
              }
              smbcl = chooseAlternateSYMbolClient(smbcl);
              altRequested = true;
              altTried = true;
              continue;
            }
          case 1000 :
            {
              markSYMbolClientBad(smbcl);
              if (altTried)
              {
                Trace.println(1, "SAF Alternate has been tried, so both have failed - proc " + procCode);
                if (!altRequested)
                {
                  Trace.println(1, "SAF returning error - SYMBOL_SERVER_UNREACHABLE");
                  throw mofe;
                }
                if (findControllerSlotFor(smbcl) == SLOT_B)
                {
                  jalReturnCode = new JALReturnCode(1008);
                }
                else
                {
                  jalReturnCode = new JALReturnCode(1007);    
                }
                throw new ManagementOperationFailedException(jalReturnCode);
              }
              try {
                smbcl = chooseAlternateSYMbolClient(smbcl);
                altTried = true;
                continue;
              } catch (ManagementOperationFailedException g) {
                if (findControllerSlotFor(smbcl) == SLOT_B)
                {
                  jalReturnCode = new JALReturnCode(1008);
                }
                else
                {
                  jalReturnCode = new JALReturnCode(1007);    
                }
                throw new ManagementOperationFailedException(jalReturnCode);
              }
            }
          default :
            markSYMbolClientBad(smbcl);
            throw mofe;  
        }
      }
    }
  }
  
  private void sendCommandToAll(int procCode, XDRType inObj, XDRType outObj, boolean update)
    throws ManagementOperationFailedException
  {
    SYMbolClient smbcl = null;
    JALReturnCode jalReturnCode = null;
    ManagementOperationFailedException mofe = null;
    SYMbolClient last_bad_smbcl = null;
    
    Trace.println(1, "SAF Sending command " + procCode + " to " + m_SymbolClientCache.size() + " SYMbolClient(s)");
    Enumeration eReq = m_SymbolClientCache.elements();
    if (eReq == null)
    {
      throw new ManagementOperationFailedException(new JALReturnCode(1010));
    }
    while (eReq.hasMoreElements())
    {
      smbcl = (SYMbolClient) eReq.nextElement();
      try
      {
        issueCommand(smbcl, procCode, inObj, outObj, update);
      }
      catch (ManagementOperationFailedException others)
      {
        mofe = others;
        last_bad_smbcl = smbcl;
      }
    }
    if (mofe != null)
    {
      if (mofe.getJALReturnCode().getValue() == 1000)
      {
        if (findControllerSlotFor(last_bad_smbcl) == SLOT_B)
        {
          jalReturnCode = new JALReturnCode(1008);
        }
        else
        {
          jalReturnCode = new JALReturnCode(1007);
        }
        throw new ManagementOperationFailedException(jalReturnCode);
      }
      else
        throw mofe;
    }
  }

  
  private void sendCommandToSpecific( ControllerInfo controllerInfo, int process_id, XDRType inObj, XDRType outObj, boolean update )
    throws ManagementOperationFailedException
  {
    SYMbolClient smbcl = findSYMbolClientFor(controllerInfo);
    JALReturnCode jalReturnCode = null;
    
    Trace.println(1,"Sending command "+process_id+" to controller in slot "+controllerInfo.getControllerSlotName());

    
    
    try
    {
      issueCommand(smbcl, process_id, inObj, outObj, update);
    }
    catch (ManagementOperationFailedException mofe)
    {
      if (mofe.getJALReturnCode().getValue()==1000)
      {
        if (findControllerSlotFor(smbcl)==SLOT_B)
        {
          jalReturnCode = new JALReturnCode(1008);
        }
        else
        {
          jalReturnCode = new JALReturnCode(1007);
        }
        throw new ManagementOperationFailedException(jalReturnCode);
      }
      throw mofe;
    }
    
  }
  
  public void setBatteryParams( BatteryParamsUpdateDescriptor batteryParamsUpdateDescriptor )
    throws ManagementOperationFailedException
  {
    sendCommand(89, batteryParamsUpdateDescriptor, new ReturnCode(), true);
  }
     
  /** Update the specified controller with new NVSRAM data. */
  public void setControllerNVSRAM(ControllerInfo controllerInfo, int idval, int offset, byte[] value)
    throws ManagementOperationFailedException
  {
    NVSRAMUpdateDescriptor regionDescriptor = new NVSRAMUpdateDescriptor();

    regionDescriptor.setRegionId(new NVSRAMRegionId(idval));
    regionDescriptor.setOffset(offset);
    regionDescriptor.setRegionData(value);
    sendCommandToSpecific(controllerInfo, 55, regionDescriptor, new ReturnCode(), true);
  }
  
  /**
   * Sets the controller’s local Real Time Clock to the value specified by the Host’s Real Time Clock.
   */
  public void setControllerTime() 
    throws ManagementOperationFailedException
  {
    XDRlong currentTime = new XDRlong();
    ReturnCode returnCode = new ReturnCode();
    Vector allClients = new Vector();
    int sbClientCnt = 1;
    boolean found = false;
    int returnCount = 0;
    ControllerInfo[] controllerInfos = null;
    ManagementObjectReference controllerReference = null;
    
    allClients.setSize(m_SymbolClientCache.size());
    
    // Store the symbol clients in the reverse order of their enumeration
    for (Enumeration eReq = m_SymbolClientCache.elements();  
            eReq.hasMoreElements() ;)
    {
      allClients.setElementAt((SYMbolClient)eReq.nextElement(),allClients.size() - sbClientCnt);
      sbClientCnt++;
    }
    
    controllerInfos = m_StorageArrayInfo.getControllerInfos();
    for (int k=0; k< controllerInfos.length; k++)
    {    
      controllerReference = controllerInfos[k].getReference();
      for (Enumeration eReq = allClients.elements();  
              eReq.hasMoreElements() ;)
      {
        if (((SYMbolClient)eReq.nextElement()).runsOn(controllerReference))
        {
          found = true;
        }
      }
      if (found == false)
      {
        Trace.println(0, "SAF did not have a management path for controller " + Trace.bytesToString(controllerReference.getRawRef())); 
        throw new ManagementOperationFailedException(new JALReturnCode(1009));
      }
      found = false;
    }

    
    // Convert current time in milliseconds received as a long integer to seconds.
    currentTime.setValue(new Date().getTime()/1000);
    
    for (Enumeration eReq = allClients.elements();  
           eReq.hasMoreElements() ;)
    {
      try
      {
        issueCommand((SYMbolClient)eReq.nextElement(), 28, currentTime, returnCode, true);
        returnCount++;
      } catch (ManagementOperationFailedException ex) {
        if (returnCount > 0)
        {
          Trace.println(0, "Clocks out of sync - controller " + returnCount + " returned MOF exception, code = " + ex.getJALReturnCode().getValue());
          throw new ManagementOperationFailedException(new JALReturnCode(1004));
        }
        throw ex;
      }
    }
  }
  
  /**
   * Direct the specified controller to be set to “ACTIVE” status.
   */
  public void setControllerToActive( ControllerInfo controllerInfo ) 
    throws ManagementOperationFailedException
  {
    SYMbolRef tokenizedRef = new ControllerRef();
        
    tokenizedRef.setRefToken(controllerInfo.getReference().getRawRef());
    sendCommand(25, tokenizedRef, new ReturnCode(), true);
  }
  
  /**
   * Direct the specified controller to be set to “FAILED” status.
   */
  public void setControllerToFailed( ControllerInfo controllerInfo )
    throws ManagementOperationFailedException
  {
    SYMbolRef tokenizedRef = new ControllerRef();
    
    tokenizedRef.setRefToken(controllerInfo.getReference().getRawRef());
    sendCommand(10, tokenizedRef, new ReturnCode(), true);
  }
  
  /** Direct the specified controller to be set to “OPTIMAL” status. */
  public void setControllerToOptimal( ControllerInfo controllerInfo )
    throws ManagementOperationFailedException
  {
    SYMbolRef tokenizedRef = new ControllerRef();
       
    tokenizedRef.setRefToken(controllerInfo.getReference().getRawRef());
    sendCommand(36, tokenizedRef, new ReturnCode(), true);
  }
  
  /** Direct the specified controller to be set to “PASSIVE” status. */
  public void setControllerToPassive( ControllerInfo controllerInfo )
    throws ManagementOperationFailedException
  {
    SYMbolRef tokenizedRef = new ControllerRef();
    
    tokenizedRef.setRefToken(controllerInfo.getReference().getRawRef());
    sendCommand(24, tokenizedRef, new ReturnCode(), true);
  }
  
  /**
    * Forces the status of the Drive to "FAILED"
    * @param driveInfo - the DriveInfo instance controlling this method call.
    */
  public void setDriveToFailed(DriveInfo driveInfo)
    throws ManagementOperationFailedException
  {
    SYMbolRef tokenizedRef = new DriveRef();
    
    tokenizedRef.setRefToken(driveInfo.getReference().getRawRef());
    sendCommand(11, tokenizedRef, new ReturnCode(), true);
  }
  
  /**
   * Forces the status of the drive to "OPTIMAL". Returns true if the controller reported a command sequence error.
   * @param driveInfo - the DriveInfo instance controlling this method call.
   */
  public boolean setDriveToOptimal(DriveInfo driveInfo)
    throws ManagementOperationFailedException
  {
    boolean success = false;
    
    SYMbolRef tokenizedRef = new DriveRef();
    tokenizedRef.setRefToken(driveInfo.getReference().getRawRef());
    try {
      sendCommand(37, tokenizedRef, new ReturnCode(), true);
    } catch (ManagementOperationFailedException 
e) {
      if (e.getJALReturnCode().getValue() != 
 14)
        throw e;
      else
        success = true;
    }
    return success;
  }

  /** Set the specified host interface parameters for the controller. */
  public void setHostInterfaceParams( ControllerInfo controllerInfo, int fcHardPreferredId)
    throws ManagementOperationFailedException
  {
    InterfaceUpdateDescriptor ifceUd = new InterfaceUpdateDescriptor();

    ifceUd.getControllerRef().setRefToken(controllerInfo.getReference().getRawRef());
    ifceUd.setPreferredID(fcHardPreferredId);
    sendCommand(35, ifceUd, new ReturnCode(), true);
  }
  
  public void setHostPortType(HostPortInfo hostPortInfo, int hpIndex)
    throws ManagementOperationFailedException
  {
    HostPortTypeUpdateDescriptor hostPortTypeUpdate = new HostPortTypeUpdateDescriptor();
    hostPortTypeUpdate.setHostPortRef(hostPortInfo.getHostPortRef());
    hostPortTypeUpdate.setHostPortTypeIndex(hpIndex);
    sendCommand(80, hostPortTypeUpdate, new ReturnCode(), true);
  }
  
  /**
   * Specify an interface that will be requested when a password is required.
   */
  public void setPasswordEntry(PasswordEntry passwordEntry)
  {
    m_PasswordEntry = passwordEntry;
  }

  /** Set the specified storage array cache parameters. */
  public void setSACacheParams(SACache saCache)
    throws ManagementOperationFailedException
  {
    SACacheParamsUpdateDescriptor saCacheUd = new SACacheParamsUpdateDescriptor();

    saCacheUd.setCacheBlkSize(saCache.getCacheBlkSize());
    saCacheUd.setDemandFlushAmount(saCache.getDemandFlushAmount());
    saCacheUd.setDemandFlushThreshold(saCache.getDemandFlushThreshold());
      
    sendCommand(26, saCacheUd, new ReturnCode(), true);
  }

  /** Set the storage array media scan period. */
  public void setSAMediaScanPeriod(int period)
    throws ManagementOperationFailedException
  {
    XDRint messageParameter = new XDRint();

    messageParameter.setValue(period);
    sendCommand(47, messageParameter, new ReturnCode(), true);
  }

  /** Specify a change of password for the specified Storage Array. */
  public void setSAPassword( String curr, String newPwd ) 
    throws ManagementOperationFailedException
  {
    ReturnCode ret = new ReturnCode();
    EncryptedPassword pwd = new EncryptedPassword();
    PKCS5EncryptionData enc = pwd.getPkcs5Data();
    PBE pbe = new PBE();
    byte[] salt = null;
    SecureRandom sRan = new SecureRandom();
    String oldPwd = null;

    oldPwd = m_Password;
    m_Password = curr;

    salt = new byte[SALT_LENGTH];
    
    sRan.nextBytes(salt);
    
    // Initialize encryption mechanism 
    try { pbe.init(true,UnicodeTranslator.getBytes(m_Password),salt, PBE_ITERATIONS); } catch (NoSuchAlgorithmException e) {
      throw new ManagementOperationFailedException(new JALReturnCode(1002));
    }
    
    pwd.setType(new EncryptionType(1));
    enc.setIterations(PBE_ITERATIONS);
    enc.setSalt(salt);
    enc.setCipherText(pbe.crypt(UnicodeTranslator.getBytes(newPwd)));

    try {
      sendCommand(56, pwd, ret, true);
    } catch (ManagementOperationFailedException fail) {
      m_Password = oldPwd;
      throw fail;
    }
    m_Password = new String(newPwd);
  }
  
  /** Sets the storage array physical drive trays positions. */
  public void setSATrayPositions(TrayPosition[] trayPositions)
    throws ManagementOperationFailedException
  {
    TrayPositionList trpl = new TrayPositionList();
    TrayPosition[] tps = new TrayPosition[trayPositions.length];
  
    trpl.setTrayPosition(tps);
    for (int i = 0; i < trayPositions.length; i++)
    {
      tps[i] = new TrayPosition(trayPositions[i]);
    }
    sendCommand(45, trpl, new ReturnCode(), true);
  }

  /** Send the specified storage array user label. */
  public void setSAUserLabel( String uaLabel )
    throws ManagementOperationFailedException
  {
    UserAssignedLabel label = new UserAssignedLabel();

    label.setValue(UnicodeTranslator.getBytes(uaLabel));

    sendCommand(27, label, new ReturnCode(), true);
  }
  
  /**
   * Instructs the controller in charge of the specified Volume to set this volume's cache parameters. 
   * @param volInfo - a VolumeInfo object pertaining to the Volume whose parameters are being updated.
   * @param volumeCache- a VolumeCache object defining the cache parameters to be given to this volume.
   */
  public void setVolumeCacheParams(VolumeInfo volInfo, VolumeCache volumeCache)
    throws ManagementOperationFailedException
  {
    VolumeCacheParamsUpdateDescriptor volUd = new VolumeCacheParamsUpdateDescriptor();
  
    volUd.getVolumeRef().setRefToken(volInfo.getReference().getRawRef());
    volUd.setCwob(volumeCache.getCwob());
    volUd.setMirrorEnable(volumeCache.getMirrorEnable());
    volUd.setReadCacheEnable(volumeCache.getReadCacheEnable());
    volUd.setWriteCacheEnable(volumeCache.getWriteCacheEnable());
    volUd.getCacheFlushModifier().setValue(volumeCache.getCacheFlushModifier().getValue());      
    volUd.setReadAheadMultiplier(volumeCache.getReadAheadMultiplier());
      
    sendCommand(29, volUd, new ReturnCode(), true);
  }
  
  
  /**
   * Disables the volume group described by the specified VolumeGroupInfo object.
   * @param volumeGroupInfo -  describe the volume group whose contents and primary view is to be disabled.
   */
  public void setVolumeGroupToOffline(VolumeGroupInfo volumeGroupInfo)
    throws ManagementOperationFailedException
  {
    SYMbolRef vgref = new VolumeGroupRef();
    vgref.setRefToken(volumeGroupInfo.getReference().getRawRef());
    sendCommand(17, vgref, new ReturnCode(), true);
  }
  
  /**
   * Enables the volume group described by the specified VolumeGroupInfo object.
   * @param volumeGroupInfo -  describe the volume group whose contents and primary view is to be enabled.
   */
  public void setVolumeGroupToOnline(VolumeGroupInfo volumeGroupInfo)
    throws ManagementOperationFailedException
  {
    SYMbolRef vgref = new VolumeGroupRef();
    vgref.setRefToken(volumeGroupInfo.getReference().getRawRef());  
    sendCommand(18, vgref, new ReturnCode(), true);
  }
  
  /**
   * instructs the controller in charge of the specified Volume to apply these parameters to its media scan settings. (Sets parameters for this VolumeInfo object.)
   * @param volInfo - a VolumeInfo object pertaining to the Volume whose parameters are being updated.
   * @param params - the VolumeMediaScanParams object defining the media scan parameters to be given to this volume.
   */
  public void setVolumeMediaScanParams(VolumeInfo volInfo, VolumeMediaScanParams params)
    throws ManagementOperationFailedException
  {
    VolumeMediaScanParamsUpdateDescriptor vmspud = new VolumeMediaScanParamsUpdateDescriptor();
    VolumeMediaScanParams vmsp = vmspud.getNewParams();
    
    vmspud.getVolumeRef().setRefToken(volInfo.getReference().getRawRef());
    vmsp.setEnable(params.getEnable());
    vmsp.setParityValidationEnable(params.getParityValidationEnable());
    
    sendCommand(46, vmspud, new ReturnCode(), true);
  }
  
  /**
   * Instructs the controller in charge of the specified Volume to set this volume's parameters. 
   * @param volInfo - a VolumeInfo object pertaining to the Volume whose parameters are being updated.
   * @param reconstructionPriority - an index describing the priority of this Volume’s media reconstruction jobs.
   */
  public void setVolumeParams(VolumeInfo volInfo, int reconstructionPriority)
    throws ManagementOperationFailedException
  {
    VolumeParamsUpdateDescriptor volUd = new VolumeParamsUpdateDescriptor();
    
    volUd.getVolumeRef().setRefToken(volInfo.getReference().getRawRef());
    volUd.setReconPriority(reconstructionPriority);  
    
    sendCommand(30, volUd, new ReturnCode(), true);
  }
  
  /**
   * Instructs the controller in charge of the specified Volume to give this volume a new user label. 
   * @param volInfo - a VolumeInfo object pertaining to the Volume whose label is being updated.
   */
  public void setVolumeUserLabel(VolumeInfo volInfo, String newUserLabel)
    throws ManagementOperationFailedException
  {
    VolumeLabelUpdateDescriptor volUd = new VolumeLabelUpdateDescriptor();
  
    volUd.getVolumeRef().setRefToken(volInfo.getReference().getRawRef());
    volUd.setLabel(new UserAssignedLabel());
    volUd.getLabel().setValue(UnicodeTranslator.getBytes(newUserLabel));
    sendCommand(31, volUd, new ReturnCode(), true);
  }

  /**
   * Specify the current password so that it may be cached for other commands issued to the storage array.
   */
  public void specifyPassword(java.lang.String arg1)
  {
    m_Password = new String(arg1);
  }

  private void startAsyncEventNotifier()
    throws ManagementOperationFailedException
  {
      m_EventNotifier = new AsyncEventNotifier(this);

      m_EventNotifier.loadObjectGraph();

      m_AENThread = new Thread(m_EventNotifier);
      m_AENThread.setDaemon(true);
      try {
        m_AENThread.setName("AEN-"+m_AENThread.getName().substring(7));        
      } catch (java.lang.SecurityException se) {  /* do nothing */    }
      m_AENThread.start();
  }
  
   /** Place specific drive or set of drives in an identify state. */
  public void startDriveIdentification( DriveInfo[] driveInfos )
    throws ManagementOperationFailedException
  {
    DriveRefList driveRefList = new DriveRefList();
    DriveRef drRef[] = null;  
    
    drRef = new DriveRef[driveInfos.length];
    driveRefList.setDriveRef(drRef);
    
    for (int i=0; i< drRef.length; i++) {
      drRef[i] = new DriveRef();
      drRef[i].setRefToken(driveInfos[i].getReference().getRawRef());
    }
    
    stopIdentification();
    
    sendCommand(33, driveRefList, new ReturnCode(), false);
  }
    
  /** Start reconstruction on a disk drive. */
  public void startDriveReconstruction( DriveInfo driveInfo )
    throws ManagementOperationFailedException
  {
    SYMbolRef tokenizedRef = new DriveRef();        
    tokenizedRef.setRefToken(driveInfo.getReference().getRawRef());
    sendCommand(19, tokenizedRef, new ReturnCode(), true);
  }
  
  /** Start identification routine on the specified storage array. */
  public void startSAIdentification()
    throws ManagementOperationFailedException
  {  
    stopIdentification();
    
    sendCommand(32, new XDRvoid(), new ReturnCode(), false);
  }
  
  /**
   * Cause all drives associated with the indicated volume group to show the starting of an identification from their respective front panels. 
   * @param volumeGroupInfo
   */
  public void startVGIdentification( VolumeGroupInfo volumeGroupInfo )
    throws ManagementOperationFailedException
  {
    DriveInfo[] allDrives = null;
    ManagementObjectReference volumeRef = volumeGroupInfo.getReference();    
    Vector driveRefs = new Vector();
    
    
    if (m_StorageArrayInfo != null)
      allDrives = m_StorageArrayInfo.getDriveInfos();
    
    if (allDrives != null)
    {
      for (int i = 0; i < allDrives.length; i++)
      {
        VolumeGroupInfo thisVolume = allDrives[i].getVolumeGroupInfo();
        if (thisVolume != null &&
            volumeRef.equals(thisVolume.getReference()))
        {
           driveRefs.addElement(allDrives[i]);
           Trace.println(1, "SAF VG contains drive " + allDrives[i].getSerialNumber());
        }     
      }
    }
         
    DriveInfo[] infos = new DriveInfo[driveRefs.size()];
    driveRefs.copyInto(infos);
    startDriveIdentification(infos);
  }
  
  /** Clear the logical disk partition info associated with this volume */
  public void startVolumeFormat( VolumeInfo volInfo )
    throws ManagementOperationFailedException
  {
    SYMbolRef vref = new VolumeRef();
    vref.setRefToken(volInfo.getReference().getRawRef());
    sendCommand(12, vref, new ReturnCode(), true);
  }
 
  /** Perform a defragmentation on a volume group. */
  public void startVolumeGroupDefrag(VolumeGroupInfo volumeGroupInfo)
    throws ManagementOperationFailedException
  {
    SYMbolRef vgref = new VolumeGroupRef();
    vgref.setRefToken(volumeGroupInfo.getReference().getRawRef());
    sendCommand(20, vgref, new ReturnCode(), true);
  }
  
  public void startVolumeGroupExpansion(VolumeGroupInfo volumeGroupInfo, DriveInfo[] driveInfos)
    throws ManagementOperationFailedException
  {
    VolumeGroupExpansionDescriptor vged = new VolumeGroupExpansionDescriptor();
    DriveRef[] drRef = null;  
    
    vged.getVolumeGroupRef().setRefToken(volumeGroupInfo.getReference().getRawRef());
    drRef = new DriveRef[driveInfos.length];
    vged.setDriveRef(drRef);
    for (int i=0; i< drRef.length; i++) {
      drRef[i] = new DriveRef();
      drRef[i].setRefToken(driveInfos[i].getReference().getRawRef());
    }
    
    sendCommand(21, vged, new ReturnCode(), true);
  }
  
  /**
   * Initiates a parity check of the specified Volume. 
   * @param volInfo - a VolumeInfo object for a specific volume.
   * @return true if the controller reported a command sequence error.
   * @exception ManagementOperationFailedException Thrown if the request fails.
   */  
  public boolean startVolumeParityCheck(VolumeInfo volInfo)
    throws ManagementOperationFailedException
  {
    boolean success = false;
    SYMbolRef vgref = new VolumeRef();

    vgref.setRefToken(volInfo.getReference().getRawRef());
    try {
      sendCommand(58, vgref, new ReturnCode(), true);
    } catch (ManagementOperationFailedException e) {
      if (e.getJALReturnCode().getValue() != 14)
        throw e;
      else
        success = true;
    }
    return success;
  }

  /** Initiate a new RAID migration of a volume group to a new RAID level. */
  public void startVolumeRAIDMigration(RAIDLevel newRaidLevel, VolumeGroupInfo volumeGroupInfo)
    throws ManagementOperationFailedException
  {
    VolumeRAIDMigrationDescriptor raidMigrate = new VolumeRAIDMigrationDescriptor();

    raidMigrate.getNewRaidLevel().setValue(newRaidLevel.getValue());
    raidMigrate.getVolumeGroupRef().setRefToken(volumeGroupInfo.getReference().getRawRef());
    sendCommand(22, raidMigrate, new ReturnCode(), true);
  }
  
  /** Change the segment size of a volume. */
  public void startVolumeSegmentSizing(int segmentSize, VolumeInfo volInfo )
    throws ManagementOperationFailedException
  {
    VolumeSegmentSizingDescriptor volSeg = new VolumeSegmentSizingDescriptor();

    volSeg.setNewSegmentSize(segmentSize);
    volSeg.getVolumeRef().setRefToken(volInfo.getReference().getRawRef());

    sendCommand(23, volSeg, new ReturnCode(), true);
  }
  
  /** Stop all identification from on disk resources. */
  public void stopIdentification()
    throws ManagementOperationFailedException
  {
    try {
      sendCommandToAll(34, new XDRvoid(), new ReturnCode(), false);
    } catch (ManagementOperationFailedException e) {
      int v = e.getJALReturnCode().getValue();
      if ( v == 1007 ||
           v == 1008)
      {
        // It's possible that the controller or controllers have been
        // unplugged so just trap a failure here.
      } else {
        throw e;
      }
    }
    
  }
  
  /**
   * Waits for the primary controller and, if given, the alternate controller to finish rebooting.
   */
  private void waitForReboot(int procCode, SYMbolClient primarySymbolClient, SYMbolClient altSymbolClient, SAInfo primarySaInfo, SAInfo altSaInfo, DownloadEventListener download, byte[] fwVersion)
    throws ManagementOperationFailedException
  {
    boolean complete = false;
    boolean assumedComplete = false;
    SYMbolClient symbolClient = null; 
    SAInfo prevSaInfo = null;
    SAInfo currentSaInfo = new SAInfo();
    XDRvoid inObj = new XDRvoid();
    long endTime = System.currentTimeMillis();
    
    int controllerCount = 1;
    int ctrlNum = 0;
    symbolClient = primarySymbolClient;
    prevSaInfo = primarySaInfo;
    long timeoutVal = REBOOT_TIMEOUT_1 * 1000;
    
    if (altSymbolClient != null)
      controllerCount = 2;
   
    Trace.println(1,"SAF Entered waitForReboot - there are "+controllerCount+" controllers.");

    do
    {
      if (download != null)
        download.downloadUpdate(new DownloadEvent(1, ctrlNum, 0));
      // Time limit for this controller to finish rebooting
      endTime = timeoutVal + System.currentTimeMillis();
      do
      {
        try
        {
          assumedComplete = true;
          issueCommand(symbolClient, 43, inObj, currentSaInfo,false);
        } catch (ManagementOperationFailedException exception) {
          if (exception.getJALReturnCode().getValue()==1003)
          {
            if (download != null)
              download.downloadUpdate(new DownloadEvent(1, ctrlNum, 100));
            complete = true;
            break;
          }
          assumedComplete = false;
          Trace.println(1, "SAF Controller did not respond");
        }
        if (assumedComplete)
        {
          Trace.println(1, "SAF Controller responded");
          if (isRebootComplete(procCode, fwVersion, prevSaInfo, currentSaInfo))
          {
            Trace.println(1, "SAF Reboot is complete");
            if (download != null)
              download.downloadUpdate(new DownloadEvent(1, ctrlNum, 100));
            complete = true;
            break;
          }
        }      
        Trace.println(1, "SAF Reboot is not complete");
        if (System.currentTimeMillis() >= endTime) {
          break;
        } else {  // Don't waste time spinning
          try {
            Thread.sleep(REBOOT_POLL);
          } catch (InterruptedException ie) {}
        }
      } while (true);
      if (complete != true)
      {
        Trace.println(0, "SAF Exceeded timeout waiting for reboot");
        m_LockDownload.clearLock();
        if (procCode == 49)
        {
          if (ctrlNum == 0)
            throw new ManagementOperationFailedException(new JALReturnCode(1012));
          else
            throw new ManagementOperationFailedException(new JALReturnCode(1013));
        }
        else
        {
          if (ctrlNum == 0)
            throw new ManagementOperationFailedException(new JALReturnCode(1005));
          else
            throw new ManagementOperationFailedException(new JALReturnCode(1006));
        }
      }
      complete = false;  
      symbolClient = altSymbolClient;
      prevSaInfo = altSaInfo;
      ctrlNum++;
      timeoutVal = REBOOT_TIMEOUT_2 * 1000;
    } while (ctrlNum < controllerCount);
    Trace.println(1,"SAF Returning "+complete+" from waitForReboot");
  }
}
