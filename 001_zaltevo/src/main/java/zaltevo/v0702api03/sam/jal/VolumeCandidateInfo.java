package zaltevo.v0702api03.sam.jal;

import zaltevo.v0702api03.symbol.DriveRef;
import zaltevo.v0702api03.symbol.VolumeCandidate;

/**
  An object representing a volume candidate, with its free extent and
  drives resolved against the storage array information.
 */
public class VolumeCandidateInfo extends VolumeCandidate 
{
    // The free extent that will be used to hold the newly allocated volume.
    private ManagementObjectReference m_FreeExtentRef;
    
    // The free extent descriptor. Same reference and type as m_FreeExtentRef.
    private FreeExtentInfo m_FreeExtentInfo;
    
    // The drives that will be used to hold the newly allocated volume.
    private ManagementObjectReference [] m_DriveRef;
    
    // Array of drive infos. Same reference and type as the m_DriveRefs.
    private DriveInfo [] m_DriveInfo;
    
    /**
      Constructs a volume candidate info from a raw structure.

      @param volumeCandidate  The raw structure.
      @param storageArrayInfo Storage array information.
     */
    public VolumeCandidateInfo(VolumeCandidate volumeCandidate, StorageArrayInfo storageArrayInfo) throws ManagementOperationFailedException {
        super(volumeCandidate);
        // Resolution runs in the constructor, so a candidate naming a free extent or drive missing
        // from storageArrayInfo is never built; it fails with code 1001.
        resolveReferences(volumeCandidate, storageArrayInfo);
    }

    /**
      Returns an array of drive info objects. Note that the order
      of the array agrees with the order of the drive refs,
      and is 1-to-1 with respect to the contents of the array.

      @return Array of drive infos.
     */
    public DriveInfo [] getDriveInfos() {
        return m_DriveInfo;
    }

    /**
      Returns information about the free extent.

      @return Free extent info.
     */
    public FreeExtentInfo getFreeExtentInfo() {
        return m_FreeExtentInfo;
    }

    /**
      Constructs references and resolves pointers to objects.

      @param volumeCandidate  The raw structure.
      @param storageArrayInfo Storage array information.
     */
    private void resolveReferences(VolumeCandidate volumeCandidate, StorageArrayInfo storageArrayInfo) throws ManagementOperationFailedException {
        DriveRef [] driveRefs = null;
        DriveInfo [] volumeCandidateDrives = null;
        FreeExtentInfo [] freeExtents = null;
        
        m_FreeExtentRef = new ManagementObjectReference(
          volumeCandidate.getFreeExtentRef().getRefToken());       
        
        // Resolve the reference to the free extent   
        if (!m_FreeExtentRef.isNull()) {
            freeExtents = storageArrayInfo.getFreeExtentInfos();
            for (int i=0 ; i<freeExtents.length ; i++) {
                // The first matching extent is used.
                if (m_FreeExtentRef.equals(freeExtents[i].getReference())) {
                    m_FreeExtentInfo = freeExtents[i];
                    break;
                }
            }
            
            // If this fails, something is wrong with the SAInfo.
            if (m_FreeExtentInfo==null) {
                throw new ManagementOperationFailedException(
                    new JALReturnCode(1001));
            }
        }
            
        // Copy the drive reference array.
        driveRefs = volumeCandidate.getDriveRefList().getDriveRef();
        // A null drive list gives zero-length arrays, so getDriveInfos returns an empty array
        // rather than null.
        m_DriveRef = new ManagementObjectReference[(driveRefs==null) ? 0 : driveRefs.length];
        for (int i=0 ; i<m_DriveRef.length ; i++) {
            m_DriveRef[i] = new ManagementObjectReference(driveRefs[i].getRefToken());
        }
        
        // Resolve drive references
        m_DriveInfo = new DriveInfo[m_DriveRef.length];
        volumeCandidateDrives = storageArrayInfo.getDriveInfos();
        // Linear search for each drive. m_DriveInfo[i] always matches m_DriveRef[i], and one
        // unmatched drive fails the whole candidate.
        for (int i=0 ; i<m_DriveRef.length ; i++) {
            m_DriveInfo[i] = null;
            for (int j=0 ; j<volumeCandidateDrives.length ; j++) {
                if (m_DriveRef[i].equals(volumeCandidateDrives[j].getReference())) {
                    m_DriveInfo[i] = volumeCandidateDrives[j];
                    break;
                }
            }
            // If we couldn't find the drive reference, then something is
            // wrong with the SAInfo.
            if (m_DriveInfo[i]==null) {
                throw new ManagementOperationFailedException(
                    new JALReturnCode(1001));
            }
        }      
    }
}
