/*
 * Wraps a Drive record and turns its raw references into object links: the constructor keeps the
 * volume group and spared-for drive as ManagementObjectReference values, and swizzleReferences
 * later resolves them through the ObjectGraph into VolumeGroupInfo and DriveInfo objects and
 * builds a LocationInfo. The getters for those links return null until swizzling has succeeded.
 */
package zaltevo.v0702api03.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.symbol.Drive;

public class DriveInfo extends Drive implements ManagementObjectVersion
    {
        private ManagementObjectReference m_Ref;

    private LocationInfo m_LocationInfo;

    private ManagementObjectReference m_VolumeGroupRef;    // indirect reference
    private VolumeGroupInfo m_VolumeGroupInfo;

    private ManagementObjectReference m_SparedForDriveRef; // indirect reference
    private DriveInfo m_SparedForDriveInfo;

    public DriveInfo(Drive drive)
        {
        super(drive);
        m_Ref  = new ManagementObjectReference(drive.getDriveRef().getRefToken());
        // Both ref tokens are read here, so the Drive must supply non-null ref objects even when
        // the drive has no volume group or spares for no drive.
        m_VolumeGroupRef = new ManagementObjectReference(drive.getCurrentVolumeGroupRef().getRefToken());
        m_SparedForDriveRef = new ManagementObjectReference(drive.getSparedForDriveRef().getRefToken());
        }



    public LocationInfo getLocationInfo()
        {
        return m_LocationInfo;
        }

    public ManagementObjectReference getReference()
        {
        return m_Ref;
        }

    public DriveInfo getSparedForDriveInfo()
        {
        return m_SparedForDriveInfo;
        }

    public VolumeGroupInfo getVolumeGroupInfo()
        {
        return m_VolumeGroupInfo;
        }

    public boolean isRoot()
        {
        return false;
        }

    public void swizzleReferences(ObjectGraph og)
        {
        // Local swizzle
        if (m_LocationInfo == null)
            {
            m_LocationInfo = new LocationInfo(getPhysicalLocation());
            m_LocationInfo.swizzleReferences(og);
            }

        if (m_VolumeGroupInfo == null)
            {
            // A null reference means no volume group, so the field stays null and nothing is
            // logged.
            if (!m_VolumeGroupRef.isNull())
                {
                // Direct swizzle
                m_VolumeGroupInfo = (VolumeGroupInfo)og.resolveReference(m_VolumeGroupRef);

                // Indirect swizzle
                if (m_VolumeGroupInfo != null)
                    {
                    // The field is set before this call, so if the resolved object leads back to
                    // this drive the null check above stops the recursion.
                    m_VolumeGroupInfo.swizzleReferences(og);
                    }
                else
                    {
                    // An unresolvable reference is reported but not fatal; the field stays null,
                    // so a later swizzleReferences call tries again and logs again.
                    String errMsg = new String("**** DriveInfo: ref "+Trace.bytesToString(m_Ref.getRawRef())+
                                               " contains bad volumeGroupRef "+
                                               Trace.bytesToString(m_VolumeGroupRef.getRawRef()));
                    System.err.println(errMsg);
                    Trace.println(0, errMsg);
                    }
                }
            }
            
        if (m_SparedForDriveInfo == null)
            {
            if (!m_SparedForDriveRef.isNull())
                {
                // Direct swizzle
                m_SparedForDriveInfo = (DriveInfo)og.resolveReference(m_SparedForDriveRef);

                // Indirect swizzle
                if (m_SparedForDriveInfo != null)
                    {
                    // Two drives sparing each other do not loop: this drive's field is already set
                    // when the other drive resolves back to it.
                    m_SparedForDriveInfo.swizzleReferences(og);
                    }
                else
                    {
                    String errMsg = new String("**** DriveInfo: ref "+Trace.bytesToString(m_Ref.getRawRef())+
                                               " contains bad sparedForDriveRef "+
                                               Trace.bytesToString(m_SparedForDriveRef.getRawRef()));
                    System.err.println(errMsg);
                    Trace.println(0, errMsg);
                    }
                }
            }
        }

    public String toString()
        {
        return "DriveInfo"+
            " | "+m_Ref+
            " | "+super.getPhysicalLocation();
        }
    }
