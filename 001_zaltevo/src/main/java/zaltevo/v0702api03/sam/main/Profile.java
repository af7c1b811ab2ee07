package zaltevo.v0702api03.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.jal.ClusterInfo;
import zaltevo.v0702api03.sam.jal.ComponentInfo;
import zaltevo.v0702api03.sam.jal.ControllerInfo;
import zaltevo.v0702api03.sam.jal.DriveInfo;
import zaltevo.v0702api03.sam.jal.FreeExtentInfo;
import zaltevo.v0702api03.sam.jal.HostInfo;
import zaltevo.v0702api03.sam.jal.HostPortInfo;
import zaltevo.v0702api03.sam.jal.LunMappingInfo;
import zaltevo.v0702api03.sam.jal.ManagementObjectReference;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.TrayInfo;
import zaltevo.v0702api03.sam.jal.VolumeGroupInfo;
import zaltevo.v0702api03.sam.jal.VolumeInfo;
import zaltevo.v0702api03.sam.util.BackgroundTaskComplete;
import zaltevo.v0702api03.sam.util.SamUtilities;
import zaltevo.v0702api03.symbol.BatteryInfo;
import zaltevo.v0702api03.symbol.ControllerGBICInfo;
import zaltevo.v0702api03.symbol.ControllerRef;
import zaltevo.v0702api03.symbol.FibreDriveAddressInfo;
import zaltevo.v0702api03.symbol.FibreInterfaceInfo;
import zaltevo.v0702api03.symbol.GBICInfo;
import zaltevo.v0702api03.symbol.IOInterfaceTypeData;
import zaltevo.v0702api03.symbol.MinihubInfo;
import zaltevo.v0702api03.symbol.NetInterfaceTypeData;
import zaltevo.v0702api03.symbol.SACache;
import zaltevo.v0702api03.symbol.SAInfo;
import zaltevo.v0702api03.symbol.SCSIInterfaceInfo;
import zaltevo.v0702api03.symbol.UnicodeTranslator;
import zaltevo.v0702api03.symbol.UserAssignedLabel;
import zaltevo.v0702api03.symbol.VolumeGroup;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Builds the plain-text storage array profile from the facade's StorageArrayInfo. Each line is
 * indented by tree level and ends with the platform line separator. An instance also keeps the
 * host interface lists fetched by getHostInterfaces, which later profile runs reuse.
 */
public class Profile implements BackgroundTaskComplete
{
    // The StorageArrayFacade
    private StorageArrayFacade m_Facade;

    // New line seperator
    public static final String m_NewLine = System.getProperty("line.separator");

    // Indent
    public static final String m_Indent = "   ";

    // Drive Status
    public static final byte DRIVE_OPTIMAL          = (byte)0x01;
    /**
     * Single-bit flags combined by calculateDriveStatus; the switch statements below compare its
     * int result against these byte constants.
     */
    public static final byte DRIVE_HOTSPARE         = (byte)0x02;
    public static final byte DRIVE_ASSIGNED         = (byte)0x04;
    public static final byte DRIVE_REPLACED         = (byte)0x08;

    /**
     * The four terms stand for the OPTIMAL, HOTSPARE, ASSIGNED and REPLACED bits in that order.
     * These eight values are every combination calculateDriveStatus can build without REPLACED,
     * which it only ever returns alone.
     */
    public static final byte DRIVE_UNASSIGNED_FAILED           = (byte)(0 | 0 | 0 | 0);        // 0
    public static final byte DRIVE_UNASSIGNED_OPTIMAL          = (byte)(1 | 0 | 0 | 0);        // 1
    public static final byte DRIVE_HOTSPARE_STANDBY_FAILED     = (byte)(0 | 2 | 0 | 0);        // 2
    public static final byte DRIVE_HOTSPARE_STANDBY_OPTIMAL    = (byte)(1 | 2 | 0 | 0);        // 3
    public static final byte DRIVE_ASSIGNED_FAILED             = (byte)(0 | 0 | 4 | 0);        // 4
    public static final byte DRIVE_ASSIGNED_OPTIMAL            = (byte)(1 | 0 | 4 | 0);        // 5
    public static final byte DRIVE_HOTSPARE_INUSE_FAILED       = (byte)(0 | 2 | 4 | 0);        // 6
    public static final byte DRIVE_HOTSPARE_INUSE_OPTIMAL      = (byte)(1 | 2 | 4 | 0);        // 7

    //Constants
    public static final int N_PORT_ONLY = 0x7E;
    public static final int SET_DURING_INITIALIZATION = 0x7F;

    /**
     * Indexed by a volume's cache flush modifier in addVolumeInfo, so that value must lie in
     * 0..15. Index 15 holds the localized no-limit text and the others hold numbers. The Resource
     * lookup runs when the class is first loaded.
     */
    public static final String [] m_WriteCacheAfter = {
      "0.00", "0.25", "0.50", "0.75", "1.00", "1.50", "2.00", "5.00",
      "10.00","20.00","60.00","120.00","300.00","1200.00","3600.00",Resource.getString("VOLUME_PROP_NO_LIMIT")};

    /**
     * Set by getHostInterfaces for the controller in slot 1 (A) and slot 2 (B). Each stays null
     * until that runs or if the fetch threw; addControllerInterfaceData then falls back to the
     * host interfaces held by the controller info.
     */
    private IOInterfaceTypeData [] m_HostInterfaceListA;
    private IOInterfaceTypeData [] m_HostInterfaceListB;

    // Seconds from 1/1/1970 until 1/1/1985
    private static final long SECONDS_FROM_1_1_1970_UNTIL_1_1_1985 = 476085600L;

    /**
     * Constructor.
     * @param obj StorageArrayFacade.
     */
    public Profile(StorageArrayFacade obj)
    {
        m_Facade = obj;
    }

    /**
     * Works out a drive's status as one of the DRIVE_* values: DRIVE_REPLACED for a replaced drive,
     * else DRIVE_OPTIMAL, DRIVE_HOTSPARE and DRIVE_ASSIGNED or'ed together.
     * @param driveInfo the drive.
     * @return the drive status.
     */
    public static int calculateDriveStatus(DriveInfo driveInfo)
    {
        // DriveStatus 3: replaced, 2: failed
        if (driveInfo.getStatus().getValue() == 3)
            return DRIVE_REPLACED;

        // Bits are or'ed in: a drive whose status is not 2, that is a hot spare and is in a volume
        // group gives 1|2|4 = 7, DRIVE_HOTSPARE_INUSE_OPTIMAL. Status 3 returns DRIVE_REPLACED (8)
        // by itself above, so 8 is never combined with the other bits.
        int status = 0;
        if (driveInfo.getStatus().getValue() != 2)
            status |= DRIVE_OPTIMAL;
        if (driveInfo.getHotSpare())
            status |= DRIVE_HOTSPARE;
        // A drive counts as assigned when it belongs to a volume group or is sparing for another
        // drive, so a hot spare in use has both HOTSPARE and ASSIGNED set.
        if ((driveInfo.getVolumeGroupInfo() != null) || (driveInfo.getSparedForDriveInfo() != null))
            status |= DRIVE_ASSIGNED;
        return status;
    }

    /**
     * Add the specified Cluster to the profile text buffer.
     * @param clusterInfo ClusterInfo object whose data will be added to the profile text buffer.
     * @param hostInfos Array of HostInfo's.
     * @param hostPortInfos Array of HostPortInfo's.
     * @param profileBuffer Buffer of profile text.
     * @param isTopLevel Flag for this item appearing at top level in text.
     * @param treeLevel Current level in tree (indentation).
     * @param args Preconstructed arguments array.
     * @param hostPortTypeStrings Host port type strings.
     */
    private void addCluster (ClusterInfo clusterInfo,
                             HostInfo [] hostInfos,
                             HostPortInfo [] hostPortInfos,
                             StringBuffer profileBuffer,
                             boolean isTopLevel,
                             int treeLevel,
                             Object [] args,
                             String [] hostPortTypeStrings)
    {
        // args is the caller's shared array; slot 0 is set and consumed immediately, and addHost
        // overwrites it again.
        args[0] = clusterInfo.getClusterLabel();

        if(isTopLevel)
            addStringBuffer(createString("PROFILE_CLUSTER_TOPLEVEL",args),treeLevel,profileBuffer);
        else
            addStringBuffer(createString("PROFILE_CLUSTER",args),treeLevel,profileBuffer);

        for(int hostInfoIndex = 0; hostInfoIndex < hostInfos.length; hostInfoIndex++)
        {
            // Hosts are matched to the cluster by reference identity, not equals.
            if(hostInfos[hostInfoIndex].getClusterInfo() == clusterInfo)
                addHost(hostInfos[hostInfoIndex],hostPortInfos,profileBuffer,false,treeLevel+1,args,hostPortTypeStrings);
        }
    }

    /**
     * Add "CONTROLLERS" tag and child controllers to list.
     * @param controllerInfos Array of controller info items.
     * @param profileBuffer Buffer of profile text.
     */
    private void addControllerInfo(ControllerInfo[] controllerInfos, StringBuffer profileBuffer)
    {
        // Works on a copy so the swap below does not reorder the array the caller passed in. Only
        // a list of exactly two controllers, both with a physical location, is put into slot
        // order; any other list is shown as given.
        ControllerInfo[] controllers = new ControllerInfo[controllerInfos.length];
        addStringBuffer(createString("PROFILE_CONTROLLERS",null), 0, profileBuffer);

        for (int index = 0; index < controllerInfos.length; index++)
            controllers[index] = controllerInfos[index];

        // Make sure that the controllers are displayed according to slot
        if(controllers.length == 2 && controllers[0].getPhysicalLocation() != null &&
          controllers[1].getPhysicalLocation() != null &&
          controllers[0].getPhysicalLocation().getSlot() > controllers[1].getPhysicalLocation().getSlot())
        {
            ControllerInfo temp = controllers[0];
            controllers[0] = controllers[1];
            controllers[1] = temp;
        }

        // A controller with status 3 yields no property lines and no interface lines, but a blank
        // line is still appended for it.
        for (int index = 0; index < controllers.length; index++)
        {
            Vector profileStrings = getControllerProperties(controllers[index]);

            for (int index2 = 0; index2 < profileStrings.size(); index2++)
            {
                StringBuffer buffer = (StringBuffer)profileStrings.elementAt(index2);
                // The first string names the controller at level 1; its properties follow one
                // level deeper.
                if(index2 == 0) // First one, a tree node.
                    addStringBuffer(buffer, 1, profileBuffer);
                else
                    addStringBuffer(buffer, 2, profileBuffer);
            }

            addControllerInterfaceData(controllers[index], profileBuffer);
            profileBuffer.append(m_NewLine);
        }
    }

    /**
     * Add a controller's interface strings to the profile text buffer.
     * @param controllerInfo Controller object currently being processed.
     * @param profileBuffer Buffer of profile text.
     */
    private void addControllerInterfaceData (ControllerInfo controllerInfo, StringBuffer profileBuffer)
    {
        // Drive-side interfaces are printed first, then host-side ones.
        IOInterfaceTypeData [] hostInterfaces;
        Object [] args = new Object[1];
        StringBuffer buffer;  // A StringBuffer for one line of profile text

        // Skip missing and extracted controllers
        if(controllerInfo == null ||
          controllerInfo.getStatus().getValue() == 3)
            return;

        IOInterfaceTypeData [] driveInterfaces = controllerInfo.getDriveInterfaces();

        // Only interface types 2 (fibre) and 1 (SCSI) produce lines; any other type is skipped
        // silently.
        for(int i = 0; i < driveInterfaces.length; i++)
        {
            // Fibre channel drive interface
            if(driveInterfaces[i].getInterfaceType().getValue() == 2)
            {
                FibreInterfaceInfo fcInterface = driveInterfaces[i].getFibre();

                buffer = createString("PROFILE_CONTROLLER_DRIVE_IF_FIBRE", null);

                addStringBuffer(buffer, 2, profileBuffer);
                args[0] = Integer.toString(fcInterface.getChannel());
                buffer = createString("PROFILE_CONTROLLER_CHANNEL", args);
                addStringBuffer(buffer, 3, profileBuffer);
                // Passing 0 as the preferred AL_PA means the N_PORT_ONLY case never applies, so a
                // drive-side ID is always shown as a number.
                args[0] = currentIDToString(fcInterface.getLoopID(), 0);
                buffer = createString("PROFILE_CNTRL_CURRENT_ID", args);

                addStringBuffer(buffer, 3, profileBuffer);

            }

            // SCSI drive interface
            if(driveInterfaces[i].getInterfaceType().getValue() == 1)
            {
                SCSIInterfaceInfo scsiInterface = driveInterfaces[i].getScsi();

                buffer = createString("PROFILE_CONTROLLER_DRIVE_IF_SCSI", null);

                addStringBuffer(buffer, 2, profileBuffer);
                args[0] = Integer.toString(scsiInterface.getChannel());
                buffer = createString("PROFILE_CONTROLLER_CHANNEL", args);
                addStringBuffer(buffer, 3, profileBuffer);
                args[0] = Integer.toString(scsiInterface.getScsiID());
                buffer = createString("PROFILE_CNTRL_CURRENT_ID", args);

                addStringBuffer(buffer, 3, profileBuffer);
            }
        }

        // Only slots 1 and 2 have cached lists. A controller in any other slot, or one whose
        // cached list is null, always takes the fallback branch, which prints the old-data note
        // first.
        if(controllerInfo.getLocationInfo().getSlot() == 1 && m_HostInterfaceListA != null)
            hostInterfaces = m_HostInterfaceListA;
        else
            if(controllerInfo.getLocationInfo().getSlot() == 2 && m_HostInterfaceListB != null)
                hostInterfaces = m_HostInterfaceListB;
            else
            {
                // No cached host interface data for this slot, so note that and use
                // the host interfaces held by the controller info instead.
                profileBuffer.append(Profile.m_NewLine);
                addStringBuffer(new StringBuffer(Resource.getString("PROFILE_HOST_IF_OLD_DATA")), 2, profileBuffer);
                hostInterfaces = controllerInfo.getHostInterfaces();
            }

        if (hostInterfaces != null && hostInterfaces.length > 0)
        {
            // Display and handle updating items in the list for each host interface
            for(int i = 0; i < hostInterfaces.length; i++)
            {
                // SCSI host interface
                if(hostInterfaces[i].getInterfaceType().getValue() == 1)
                {
                    SCSIInterfaceInfo scsiInterface = hostInterfaces[i].getScsi();

                    buffer = createString("CONTROLLER_HOST_IF_SCSI", null);
                    addStringBuffer(buffer, 2, profileBuffer);
                    // The SCSI ID line uses level 2, the same level as its header line.
                    args[0] = Integer.toString(scsiInterface.getScsiID());
                    buffer = createString("CONTROLLER_SCSI_ID", args);
                    addStringBuffer(buffer, 2, profileBuffer);
                }
                else if(hostInterfaces[i].getInterfaceType().getValue() == 2)
                {
                    FibreInterfaceInfo fcInterface = hostInterfaces[i].getFibre();

                    buffer = createString("CONTROLLER_HOST_IF_FIBRE", null);
                    addStringBuffer(buffer, 2, profileBuffer);
                    args[0] = Integer.toString(fcInterface.getChannel());
                    buffer = createString("PROFILE_CONTROLLER_PORT", args);
                    addStringBuffer(buffer, 3, profileBuffer);
                    // The hard address is passed as the preferred AL_PA, so the current ID prints
                    // the not-applicable text when the hard address equals N_PORT_ONLY.
                    args[0] = currentIDToString(fcInterface.getLoopID(), fcInterface.getHardAddress());
                    buffer = createString("PROFILE_CNTRL_CURRENT_ID", args);
                    addStringBuffer(buffer, 3, profileBuffer);
                    // preferredIDToString passes 0 as its own preferred value, so a hard address
                    // of N_PORT_ONLY (0x7E) still prints as "126/0x" plus its AL_PL here.
                    args[0] = preferredIDToString(fcInterface.getHardAddress());
                    buffer = createString("PROFILE_CNTRL_PREFERRED_ID", args);
                    addStringBuffer(buffer, 3, profileBuffer);
                    args[0] = portIDToString(fcInterface.getPortId());
                    buffer = createString("PROFILE_CNTRL_NL_PORT_ID", args);
                    addStringBuffer(buffer, 3, profileBuffer);

                    // Topology values 1 to 4 have their own text; any other value prints the
                    // UNKNOWN text.
                    switch(fcInterface.getTopology().getValue())
                    {
                        case 1:
                            args[0] = Resource.getString("PROFILE_POINT_TO_POINT");
                            break;

                        case 2:
                            args[0] = Resource.getString("PROFILE_FABRIC_ATTACH");
                            break;

                        case 3:
                            args[0] = Resource.getString("PROFILE_ARBITRATED_PRIVATE");
                            break;

                        case 4:
                            args[0] = Resource.getString("PROFILE_ARBITRATED_PUBLIC");
                            break;

                        default:
                            args[0] = Resource.getString("UNKNOWN");
                            break;
                    }

                    buffer = createString("PROFILE_CNTRL_TOPOLOGY", args);
                    addStringBuffer(buffer, 3, profileBuffer);
                    args[0] = convertWWNameToString(fcInterface.getPortName());
                    buffer = createString("PROFILE_CNTRL_WW_PORT_NAME", args);
                    addStringBuffer(buffer, 3, profileBuffer);
                    args[0] = convertWWNameToString(fcInterface.getNodeName());
                    buffer = createString("PROFILE_CNTRL_WW_NODE_NAME", args);
                    addStringBuffer(buffer, 3, profileBuffer);
                }
            }
        }
    }

    /**
     * Add "DRIVES" tag and child drives to list.
     * @param driveInfos Array of drive info items.
     * @param profileBuffer Buffer of profile text.
     */
    private void addDriveInfo(DriveInfo[] driveInfos, StringBuffer profileBuffer)
    {
        // Starts empty; a drive is added only if it has a physical location and is not removed.
        Vector toAdd = new Vector(0);

        addStringBuffer(createString("PROFILE_DRIVES",null), 0, profileBuffer);

        // First add all the drives in to a vector
        for(int index = 0; index < driveInfos.length; index++)
        {
            if(driveInfos[index].getPhysicalLocation() != null && !driveInfos[index].getRemoved())
                toAdd.addElement(driveInfos[index]);
        }

        // Bubble sort by tray id, then slot. Each pass swaps out-of-order neighbours and passes
        // repeat until one makes no swap. Drives with equal tray and slot keep their order. With
        // fewer than two drives the loop bound is 0 or -1, so nothing runs.
        boolean sorting = true;

        // Sort the drives by tray and slot
        while(sorting)
        {
            sorting = false;

            for(int index = 0; index < toAdd.size()-1; index++)
            {
                DriveInfo drive1 = (DriveInfo)toAdd.elementAt(index);
                DriveInfo drive2 = (DriveInfo)toAdd.elementAt(index + 1);

                int tray1 = drive1.getLocationInfo().getTrayInfo().getTrayId();
                int tray2 = drive2.getLocationInfo().getTrayInfo().getTrayId();
                int slot1 = drive1.getLocationInfo().getSlot();
                int slot2 = drive2.getLocationInfo().getSlot();

                if(tray1 > tray2)
                {
                    // Removing drive1 and reinserting it one place later swaps the pair. The next
                    // comparison then uses drive1 again, so it can move several places in one
                    // pass.
                    toAdd.removeElementAt(index);
                    toAdd.insertElementAt(drive1, index + 1);
                    sorting = true;
                }
                else
                {
                    if(tray1 == tray2 && slot1 > slot2)
                    {
                        toAdd.removeElementAt(index);
                        toAdd.insertElementAt(drive1, index + 1);
                        sorting = true;
                    }
                }
            }
        }

        // Drains toAdd from the front, so the drives print in sorted order and the vector ends up
        // empty.
        while(toAdd.size() > 0)
        {
            DriveInfo driveInfo = (DriveInfo) toAdd.elementAt(0);
            toAdd.removeElementAt(0);

            Vector profileStrings = getDriveProperties(driveInfo);

            for (int index2 = 0; index2 < profileStrings.size(); index2++)
            {
                StringBuffer buffer = (StringBuffer)profileStrings.elementAt(index2);
                // The first string names the drive at level 1; its properties follow one level
                // deeper.
                if(index2 == 0) // First one, a tree node.
                    addStringBuffer(buffer, 1, profileBuffer);
                else
                    addStringBuffer(buffer, 2, profileBuffer);
            }

            addDriveOtherData(driveInfo, profileBuffer);
            profileBuffer.append(m_NewLine);
        }
    }

    /**
     * Add a drive's additional strings (data based on volume group, etc) to the profile text buffer.
     * @param driveInfo Drive object currently being processed.
     * @param profileBuffer Buffer of profile text.
     */
    private void addDriveOtherData(DriveInfo driveInfo, StringBuffer profileBuffer)
    {
        String otherString = Resource.getString("NOT_AVAILABLE");
        Object [] args = new Object[1];

        // calculateDriveStatus only returns 0 to 8 and each value has a case, so the NOT_AVAILABLE
        // starting text is always replaced.
        switch(calculateDriveStatus(driveInfo))
        {
            case DRIVE_ASSIGNED_FAILED:
            case DRIVE_ASSIGNED_OPTIMAL:
                otherString = Resource.getString("ASSIGNED");
                break;

            case DRIVE_HOTSPARE_INUSE_FAILED:
            case DRIVE_HOTSPARE_INUSE_OPTIMAL:
                otherString = Resource.getString("PROFILE_HOT_SPARE_INUSE");
                break;

            case DRIVE_HOTSPARE_STANDBY_FAILED:
            case DRIVE_HOTSPARE_STANDBY_OPTIMAL:
                otherString = Resource.getString("PROFILE_HOT_SPARE_STANDBY");
                break;

            case DRIVE_UNASSIGNED_FAILED:
            case DRIVE_UNASSIGNED_OPTIMAL:
                otherString = Resource.getString("UNASSIGNED");
                break;

            case DRIVE_REPLACED:
                otherString = Resource.getString("REPLACED");
                break;
        }

        args[0] = otherString;
        addStringBuffer(createString("PROFILE_MODE",args),2,profileBuffer);

        VolumeGroup volGroup = driveInfo.getVolumeGroupInfo();

        // Drives that are not in a volume group print the NONE text as their group.
        if (volGroup ==  null)
            otherString = Resource.getString("NONE");
        else
            otherString = Integer.toString(volGroup.getSequenceNum());

        args[0] = otherString;
        addStringBuffer(createString("PROFILE_ASSOCIATED_GROUP",args),2,profileBuffer);
    }

    /**
     * Add the specified list of ESM entries under the ESMS tag.
     * @param esmInfo ESM ComponentInfo item being added.
     * @param componentInfos Array of ComponentInfo objects.
     * @param storageArrayInfo StorageArrayInfo object obtained from the StorageArrayFacade object.
     * @param profileBuffer Buffer of profile text.
     */
    private static void addEsmInfo(ComponentInfo esmInfo, ComponentInfo [] componentInfos, StorageArrayInfo storageArrayInfo, StringBuffer profileBuffer)
    {
        Object [] args = new Object[1];
        // The vector mixes StringBuffer and String entries, so each entry goes through toString
        // before being wrapped in a new buffer.
        Vector esmProperties = getESMProperties(esmInfo , storageArrayInfo);

        for(int i = 0; i < esmProperties.size(); i++)
        {
            if(i == 0)
                addStringBuffer(new StringBuffer(esmProperties.elementAt(i).toString()), 2, profileBuffer);
            else
                addStringBuffer(new StringBuffer(esmProperties.elementAt(i).toString()), 3, profileBuffer);
        }

        esmProperties.removeAllElements();

        //Look for associated GBICs with this ESM

        for(int componentIndex = 0; componentIndex < componentInfos.length; componentIndex++)
        {
            // Scans every component of the array, not only this tray, for GBICs whose parent type
            // is 1 and whose parent reference equals this ESM's reference.
            int componentType = componentInfos[componentIndex].getComponentData().getComponentType().getValue();

            switch(componentType)
            {
                case 8:
                    GBICInfo gbic = componentInfos[componentIndex].getComponentData().getGbic();

                    if(gbic.getParentData().getGbicParentType().getValue() == 1 &&
                      esmInfo.getReference().equals(gbic.getParentData().getParentComponent()))
                    {
                        args[0] = getComponentStatusString(componentInfos[componentIndex].getStatus().getValue());
                        StringBuffer buffer = createString("PROFILE_GBIC_STATUS", args);
                        addStringBuffer(buffer, 3, profileBuffer);
                    }
                    break;
            }
        }
    }

    /**
     * Add GBIC information for the specified GBIC item.
     * @param gbicInfo GBIC ComponentInfo item being added.
     * @param profileBuffer Buffer of profile text.
     * @param storageArrayInfo StorageArrayInfo object obtained from the StorageArrayFacade object.
     */
    private static void addGbicInfo (ComponentInfo gbicInfo, StringBuffer profileBuffer, StorageArrayInfo storageArrayInfo)
    {
        Object [] args = new Object[1];

        GBICInfo gbic = gbicInfo.getComponentData().getGbic();

        // Only GBICs whose parent is a controller are handled here
        if (gbic.getParentData().getGbicParentType().getValue() == 2)
        {
            ControllerGBICInfo  gbicInfoController = gbic.getParentData().getControllerGBICInfo();

            args[0] = getComponentStatusString(gbicInfo.getStatus().getValue());

            StringBuffer buffer = createString("PROFILE_GBIC_STATUS", args);
            addStringBuffer(buffer, 2, profileBuffer);

            ControllerRef controllerRef = gbicInfoController.getParentController();

            // Find the controller corresponding to the GBIC parent ref
            ControllerInfo parentControllerInfo = storageArrayInfo.getControllerInfoFor(controllerRef);

            String loc = parentControllerInfo.getControllerSlotName();
            args[0] = loc;

            String string;

            // If its a host GBIC...
            if(gbicInfoController.getControllerGBICType().getValue() == 1)
                string = "TRAY_COMPONENTS_CONTROLLER_HOST_GBIC";
            else // Its a drive GBIC...
                string = "TRAY_COMPONENTS_CONTROLLER_DRIVE_GBIC";

            buffer = createString(string, args);
            addStringBuffer(buffer, 3, profileBuffer);
        }
    }

    /**
     * Add volume group information for the specified volume group item.
     * @param volumeGroups Volume Group Vector object.
     * @param volumes Volume Vector object.
     * @param storageArrayInfo StorageArrayInfo object obtained from the StorageArrayFacade object.
     * @param profileBuffer Buffer of profile text.
     */
    private void addGroupInfo(Vector volumeGroups, Vector volumes, StorageArrayInfo storageArrayInfo, StringBuffer profileBuffer)
    {
        // Sorts the caller's volumeGroups vector in place, ascending by sequence number, using the
        // same remove-and-reinsert bubble sort as addDriveInfo. Every element must be a
        // VolumeGroupInfo or the cast throws ClassCastException.
        Object [] args = new Object[1];
        Object [] pairArgs = new Object[2];
        StringBuffer buffer;

        // Sort the volume groups in a vector based on their sequence numbers
        boolean sorting = true;
        Vector toAdd = new Vector(0);

        while(sorting)
        {
            sorting = false;

            for(int index = 0; index < volumeGroups.size()-1; index++)
            {
                // Sort in ascending order
                VolumeGroup group1 = (VolumeGroupInfo)volumeGroups.elementAt(index);
                VolumeGroup group2 = (VolumeGroupInfo)volumeGroups.elementAt(index + 1);

                if(group1.getSequenceNum() > group2.getSequenceNum())
                {
                    volumeGroups.removeElementAt(index);
                    volumeGroups.insertElementAt(group1, index + 1);
                    sorting = true;
                }
            }
        }

        addStringBuffer(createString("PROFILE_VOLUME_GROUPS", null), 0, profileBuffer);

        for(int index = 0; index < volumeGroups.size(); index++)
        {
            VolumeGroupInfo volGroup = (VolumeGroupInfo)volumeGroups.elementAt(index);

            // Numbers go in as Integer objects, so MessageFormat formats them for the default
            // locale.
            pairArgs[0] = new Integer(volGroup.getSequenceNum());
            pairArgs[1] = new Integer(volGroup.getRaidLevel().getValue());
            buffer = createString("TREE_NODE_VOLUME_GROUP", pairArgs);

            addStringBuffer(buffer, 1, profileBuffer);

            // Offline groups show the OFFLINE text; all others show ONLINE.
            if(volGroup.getOffline())
                args[0] = Resource.getString("OFFLINE");
            else
                args[0] = Resource.getString("ONLINE");

            addStringBuffer(createString("PROFILE_STATUS", args), 2, profileBuffer);

            // Get the group's current controller owner
            args[0] = volGroup.getCurrentManagerInfo().getControllerSlotName();
            buffer = createString("PROFILE_GROUP_OWNER", args);
            addStringBuffer(buffer, 2, profileBuffer);

            // Get the group's volume and free extents
            VolumeInfo [] groupVolumes = storageArrayInfo.getVolumeInfosInVolGroup(volGroup.getVolumeGroupRef());
            for (int volInfosIndex = 0; volInfosIndex < groupVolumes.length; volInfosIndex++)
                toAdd.addElement(groupVolumes[volInfosIndex]);

            FreeExtentInfo[] freeExtents = storageArrayInfo.getFreeExtentInfosInVolGroup(volGroup.getVolumeGroupRef());
            for(int freeExtentsIndex = 0; freeExtentsIndex < freeExtents.length; freeExtentsIndex++)
                toAdd.addElement(freeExtents[freeExtentsIndex]);

            // Sort the volumes and free extents based on their location in the volume group
            long first = -1;
            // Both start at -1, and each keeps its last value when an element is neither a
            // VolumeInfo nor a FreeExtentInfo.
            long next = -1;
            sorting = true;

            while(sorting)
            {
                sorting = false;

                // Volumes and free extents are sorted together by sector offset, so each group
                // lists its contents in on-disk order, free space in between.
                for(int volumesIndex = 0; volumesIndex < toAdd.size()-1; volumesIndex++)
                {
                    // Sort in ascending order by sector offset
                    if(toAdd.elementAt(volumesIndex) instanceof VolumeInfo)
                        first = ((VolumeInfo)toAdd.elementAt(volumesIndex)).getSectorOffset();
                    else
                        if(toAdd.elementAt(volumesIndex) instanceof FreeExtentInfo)
                            first = ((FreeExtentInfo)toAdd.elementAt(volumesIndex)).getSectorOffset();

                    if(toAdd.elementAt(volumesIndex + 1) instanceof VolumeInfo)
                        next = ((VolumeInfo)toAdd.elementAt(volumesIndex + 1)).getSectorOffset();
                    else if(toAdd.elementAt(volumesIndex + 1) instanceof FreeExtentInfo)
                        next = ((FreeExtentInfo)toAdd.elementAt(volumesIndex + 1)).getSectorOffset();

                    if(first > next)
                    {
                        Object obj = toAdd.elementAt(volumesIndex);
                        toAdd.removeElementAt(volumesIndex);
                        toAdd.insertElementAt(obj, volumesIndex + 1);
                        sorting = true;
                    }
                }
            }

            while(toAdd.size() > 0)
            {
                Object obj = toAdd.elementAt(0);
                toAdd.removeElementAt(0);
                VolumeInfo volInfo;
                FreeExtentInfo freeExtent;

                if(obj instanceof VolumeInfo)
                {
                    volInfo = (VolumeInfo)obj;
                    // Volumes are appended group by group in sector order. addVolumeInfo prints
                    // this vector later, so the VOLUMES section follows the same order.
                    volumes.addElement(obj);
                    pairArgs[0] = volInfo.getUserAssignedLabel();
                    pairArgs[1] = Resource.createCapacityString(volInfo.getCapacity());
                    buffer = createString("TREE_NODE_VOLUME", pairArgs);
                }
                else
                {
                    if(obj instanceof FreeExtentInfo)
                    {
                        freeExtent = (FreeExtentInfo)obj;
                        args[0] = Resource.createCapacityString(freeExtent.getRawCapacity());
                        buffer = createString("TREE_NODE_FREE_CAPACITY", args);
                    }
                }
                addStringBuffer(buffer, 2, profileBuffer);
            }

            profileBuffer.append(m_NewLine);
        }
        profileBuffer.append(m_NewLine);
    }

    /**
     * Add host information for the specified HostInfo item.
     * @param host Host object currently being processed.
     * @param hostPortInfos Array of HostPortInfo objects.
     * @param profileBuffer Buffer of profile text.
     * @param isTopLevel Flag to indicate whether this Host appears at the top level in the profile tree.
     * @param treeLevel Level in the current tree.
     * @param args Preconstructed argument array passed to the StringBuffer creation method via MessageFormat.format().
     * @param hostPortTypeStrings String array of host port type descriptions.
     */
    private void addHost(HostInfo host,
                         HostPortInfo [] hostPortInfos,
                         StringBuffer profileBuffer,
                         boolean isTopLevel,
                         int treeLevel,
                         Object [] args,
                         String [] hostPortTypeStrings)
    {
        Object[] pairArgs = new Object[3];

        // args belongs to the caller and is shared with addCluster. Slot 0 is overwritten here and
        // used at once, so its earlier value is not needed.
        args[0] = host.getHostLabel();

        if(isTopLevel)
            addStringBuffer(createString("PROFILE_HOST_TOPLEVEL",args),treeLevel,profileBuffer);
        else
            addStringBuffer(createString("PROFILE_HOST",args),treeLevel,profileBuffer);

        // Find the host's host ports and add them.
        for(int hostPortInfoIndex = 0; hostPortInfoIndex < hostPortInfos.length; hostPortInfoIndex++)
        {
            // Matches by reference identity, so a host port is listed only if getHostInfo returns
            // the very same HostInfo instance.
            if(hostPortInfos[hostPortInfoIndex].getHostInfo() == host)
            {
                pairArgs[0] = hostPortInfos[hostPortInfoIndex].getHostPortLabel();
                pairArgs[1] = hostPortInfos[hostPortInfoIndex].getHostPortIdentifier();
                // The port's type index must be valid for hostPortTypeStrings. When the array has
                // no host port types, the array has one entry, so only index 0 is valid.
                pairArgs[2] = hostPortTypeStrings[hostPortInfos[hostPortInfoIndex].getHostPortTypeIndex()];
                addStringBuffer(createString("PROFILE_HOSTPORT",pairArgs),treeLevel+1,profileBuffer);
            }
        }
    }

    /**
     * Add a minihub's information strings to the profile text buffer.
     * @param minihubInfo MiniHub ComponentInfo item being added.
     * @param componentType Status value of the minihub component.
     * @param componentInfos Array of components of the current tray ComponentInfo.
     * @param trayInfo The current tray TrayInfo object.
     * @param profileBuffer Buffer of profile text.
     * @param storageArrayInfo StorageArrayInfo object obtained from the StorageArrayFacade object.
     */
    private static void addMiniHubInfo (ComponentInfo minihubInfo,
                                        int componentType,
                                        ComponentInfo [] componentInfos,
                                        TrayInfo trayInfo,
                                        StringBuffer profileBuffer,
                                        StorageArrayInfo storageArrayInfo)
    {
        Object [] args = new Object[1];
        Object [] pairArgs = new Object[2];
        Object [] tripleArgs = new Object[3];

        MinihubInfo mh = minihubInfo.getComponentData().getMinihub();
        String channelStatusStr;

        int minihubType = mh.getMinihubData().getMinihubType().getValue();

        // Host side minihub on a controller
        if (minihubType == 1)
        {
            ControllerRef controllerRef = mh.getMinihubData().getParentController();

            ControllerInfo parentControllerInfo = storageArrayInfo.getControllerInfoFor(controllerRef);

            tripleArgs[0] = parentControllerInfo.getControllerSlotName();
            tripleArgs[1] = Integer.toString(mh.getChannel());
            tripleArgs[2] = getComponentStatusString(minihubInfo.getStatus().getValue());

            StringBuffer buffer = createString("PROFILE_HOST_MINIHUB_CHANNEL_STATUS", tripleArgs);
            addStringBuffer(buffer, 2, profileBuffer);
        }
        else
        {
            pairArgs[0] = Integer.toString(mh.getChannel());
            pairArgs[1] = getComponentStatusString(minihubInfo.getStatus().getValue());

            StringBuffer buffer = createString("PROFILE_DRIVE_MINIHUB_CHANNEL_STATUS", pairArgs);
            addStringBuffer(buffer, 2, profileBuffer);
        }

        // find the GBICs for our minihub
        for (int componentIndex = 0; componentIndex < componentInfos.length; componentIndex++)
        {
            // GBICs are matched to this minihub by parent type 1 and parent reference, and print
            // one level below the minihub line.
            if(componentInfos[componentIndex].getComponentData().getComponentType().getValue() == 8)
            {
                GBICInfo gbic = componentInfos[componentIndex].getComponentData().getGbic();

                if(gbic.getParentData().getGbicParentType().getValue() == 1 &&
                   minihubInfo.getReference().equals(gbic.getParentData().getParentComponent()))
                {
                    args[0] = getComponentStatusString(componentInfos[componentIndex].getStatus().getValue());
                    StringBuffer buffer = createString("PROFILE_GBIC_STATUS", args);
                    addStringBuffer(buffer, 3, profileBuffer);
                }
            }
        }
    }

    /**
     * Add the partition information from the StorageArrayInfo object obtained from the StorageArrayFacade to the ProfileData.
     * @param clusterInfos Cluster objects.
     * @param hostInfos Host objects.
     * @param hostPortInfos Host Port objects.
     * @param lunMappingInfos LUN mapping objects.
     * @param profileBuffer Buffer of profile text.
     * @param hostPortTypesTable Host Port Type Table.
     * @param partitionFlagValue Whether partitioning is enabled on the storage array.
     * @param maxPartitions The maximum allowable partitions for the storage array.
     * @param numOfPartitions Number of partitions that currently exist on the array.
     */
    private void addPartitionInfo (ClusterInfo[] clusterInfos,
                                   HostInfo[] hostInfos,
                                   HostPortInfo [] hostPortInfos,
                                   LunMappingInfo [] lunMappingInfos,
                                   StringBuffer profileBuffer,
                                   UserAssignedLabel [] hostPortTypesTable,
                                   boolean partitionFlagValue,
                                   int maxPartitions,
                                   int numOfPartitions)
    {
        Object [] args = new Object[3];

        String [] hostPortTypeStrings;

        // Each type label is decoded and trimmed. A blank label is replaced by the default host
        // port type text, so every index has printable text.
        if(hostPortTypesTable.length > 0)
        {
            hostPortTypeStrings = new String[hostPortTypesTable.length];

            for(int hostPortTypeIndex = 0; hostPortTypeIndex < hostPortTypesTable.length; hostPortTypeIndex++)
            {
                hostPortTypeStrings[hostPortTypeIndex] = (UnicodeTranslator.getString(hostPortTypesTable[hostPortTypeIndex].getValue())).trim();

                if(hostPortTypeStrings[hostPortTypeIndex].length() == 0)
                    hostPortTypeStrings[hostPortTypeIndex] = Resource.getString("PROFILE_DEFAULT_HOSTPORT_TYPE");
            }
        }
        else
        {
            // With an empty types table a one-entry array holding the default text is used.
            hostPortTypeStrings = new String[1];
            hostPortTypeStrings[0] = Resource.getString("PROFILE_DEFAULT_HOSTPORT_TYPE");
        }

        if(partitionFlagValue)
            addStringBuffer(createString("PROFILE_PARTITIONS",null), 0, profileBuffer);
        else
            addStringBuffer(createString("PROFILE_PARTITIONS_DISABLED",null), 0, profileBuffer);

        addStringBuffer(createString("PROFILE_TOPOLOGY",null),1, profileBuffer);
        // The default-cluster subtree (saControlled true) is printed first, then top-level
        // clusters and hosts at the same level.
        addTopologyFamily(clusterInfos,hostInfos,hostPortInfos,profileBuffer,true,2,hostPortTypeStrings);
        addTopologyFamily(clusterInfos,hostInfos,hostPortInfos,profileBuffer,false,2,hostPortTypeStrings);
        profileBuffer.append(m_NewLine);

        // PROFILE_MAPPINGS takes the maximum and current partition counts; slot 2 is cleared
        // because the same array later carries volume label, LUN and owner.
        args[0] = new Integer(maxPartitions);
        args[1] = new Integer(numOfPartitions);
        args[2] = null;

        addStringBuffer(createString("PROFILE_MAPPINGS", args),1,profileBuffer);

        // Add the LUN mappings
        for (int i = 0; i < lunMappingInfos.length; i++)
        {
            args[0] = lunMappingInfos[i].getVolumeInfo().getUserAssignedLabel();
            args[1] = (String.valueOf(lunMappingInfos[i].getLun()));

            // A null topology element means the default cluster. An element that is neither a
            // ClusterInfo nor a HostInfo produces no line.
            if (lunMappingInfos[i].getTopologyElement() == null)
            {
                args[2] = null;
                addStringBuffer(createString("PROFILE_LUN_MAPPING_DEFAULT_CLUSTER", args), 2, profileBuffer);
            }
            else
                if (lunMappingInfos[i].getTopologyElement() instanceof ClusterInfo)
                {
                    args[2] = ((ClusterInfo)lunMappingInfos[i].getTopologyElement()).getClusterLabel();
                    addStringBuffer(createString("PROFILE_LUN_MAPPING_CLUSTER", args), 2, profileBuffer);
                }
                else
                    if (lunMappingInfos[i].getTopologyElement() instanceof HostInfo)
                    {
                        args[2] = ((HostInfo)lunMappingInfos[i].getTopologyElement()).getHostLabel();
                        addStringBuffer(createString("PROFILE_LUN_MAPPING_HOST",args), 2, profileBuffer);
                    }
        }
    }

    /**
     * Add line of text to the profile and format it based on the tree level.
     * @param tempBuffer Temporary StringBuffer to be added to the large profile buffer and indented accordingly.
     * @param treeLevel Level in the current tree (determines indentation).
     * @param profileBuffer Buffer of profile text.
     */
    private static void addStringBuffer(StringBuffer tempBuffer, int treeLevel, StringBuffer profileBuffer)
    {
        // Inserts m_Indent once per level at the front, so treeLevel 2 gives six leading spaces.
        // The caller's buffer is edited in place and gains a line separator, so a buffer passed
        // here must not be passed again or it gets a second indent and line break.
        for(int index = 0; index < treeLevel; index++)
            tempBuffer.insert(0, m_Indent);

        tempBuffer.append(m_NewLine);

        profileBuffer.append(tempBuffer);
    }

    /**
     * Add "SUMMARY" tag and its contents to list.
     * @param storageArrayInfo StorageArrayInfo object obtained from the StorageArrayFacade object.
     * @param controllers Array of controller info items.
     * @param drives Array of drive info items.
     * @param numVolumes Volume count.
     * @param groups Volume Group Vector object.
     * @param profileBuffer Buffer of profile text.
     */
    private void addSummaryInfo(StorageArrayInfo storageArrayInfo, ControllerInfo[] controllers, DriveInfo[] drives, int numVolumes, Vector groups, StringBuffer profileBuffer)
    {
        // Besides writing the summary, this adds each distinct volume group found on non-removed
        // drives to the groups vector. addGroupInfo then uses that vector.
        Object [] args = new Object[1];
        int val = 0;
        SAInfo saInfo = storageArrayInfo.getSaInfo();
        SACache saCache = storageArrayInfo.getCache();

        args[0] = storageArrayInfo.getUserAssignedLabel();
        addStringBuffer(createString("PROFILE_TEXT_HEADER",args),0,profileBuffer);
        profileBuffer.append(m_NewLine);

        addStringBuffer(createString("PROFILE_SUMMARY",null), 0, profileBuffer);

        int numControllers = 0;

        // Count the controllers that are not extracted
        for(int index = 0; index < controllers.length; index++)
        {
            // Controllers with status 3 are not counted.
            if(controllers[index].getStatus().getValue() != 3)
                numControllers++;
        }

        args[0] = Integer.toString(numControllers);
        addStringBuffer(createString("PROFILE_NUM_CONTROLLERS", args), 1, profileBuffer);

        // Add the volume group labels
        int numGroups = 0;
        VolumeGroup group;

        for (int index = 0; index < drives.length; index++)
        {
            // Removed drives are left out of both the group count and the drive count.
            if(!drives[index].getRemoved())
            {
                group = drives[index].getVolumeGroupInfo();

                if (group != null)
                {
                    // Several drives can share a group, so add each group only once
                    if (!groups.contains(group))
                    {
                        groups.addElement(group);
                        numGroups++;
                    }
                }
            }
        }

        args[0] = Integer.toString(numGroups);
        addStringBuffer(createString("PROFILE_NUM_GROUPS", args), 1, profileBuffer);

        args[0] = Integer.toString(numVolumes);
        addStringBuffer(createString("PROFILE_NUM_VOLUMES", args), 1, profileBuffer);

        int numDrives = 0;

        for(int index = 0; index < drives.length; index++)
        {
            if(!drives[index].getRemoved())
                numDrives++;
        }

        args[0] = Integer.toString(numDrives);
        addStringBuffer(createString("PROFILE_NUM_DRIVES", args), 1, profileBuffer);

        if(storageArrayInfo.getAccessVolume().getEnabled())
        {
            args[0] = new Integer(storageArrayInfo.getAccessVolume().getVolumeHandle());
            addStringBuffer(createString("PROFILE_ACCCESS_VOLUME", args), 1, profileBuffer);
        }
        else
        {
            args[0] = Resource.getString("NONE");
            addStringBuffer(createString("PROFILE_ACCCESS_VOLUME_NONE", args), 1, profileBuffer);
        }

        // The firmware prefix and a space come first only when the prefix is non-empty. For
        // example, an empty prefix with version bytes {6,19} gives "06.19".
        StringBuffer temporary = new StringBuffer(saInfo.getFwPrefix());
        if(temporary.length() > 0)
            temporary.append(" ");
        temporary.append(convertVersionToString(saInfo.getFwVersion()));
        args[0] = temporary.toString();
        addStringBuffer(createString("PROFILE_FIRMWARE_VERSION", args), 1, profileBuffer);

        // An empty NVSRAM version prints NOT_AVAILABLE.
        if(saInfo.getNvsramVersion().length() == 0)
            args[0] = Resource.getString("NOT_AVAILABLE");
        else
            args[0] = saInfo.getNvsramVersion();
        addStringBuffer(createString("PROFILE_NVSRAM_VERSION", args), 1, profileBuffer);

        args[0] = Integer.toString(saCache.getDemandFlushThreshold());
        addStringBuffer(createString("PROFILE_START_CACHE_FLUSH", args), 1, profileBuffer);

        args[0] = Integer.toString(saCache.getDemandFlushAmount());
        addStringBuffer(createString("PROFILE_STOP_CACHE_FLUSH", args), 1, profileBuffer);

        // Shown in units of 1024: a block size of 4096 prints as "4". Integer division drops any
        // remainder.
        args[0] = Integer.toString(saCache.getCacheBlkSize()/1024);
        addStringBuffer(createString("PROFILE_SA_CACHE_BLOCK_SIZE", args), 1, profileBuffer);

        // A media scan period of 0 prints DISABLED instead of a number.
        if(storageArrayInfo.getMediaScanPeriod() == 0)
            args[0] = Resource.getString("DISABLED");
        else
            args[0] = Integer.toString(storageArrayInfo.getMediaScanPeriod());
        addStringBuffer(createString("PROFILE_SA_MEDIA_SCAN_DURATION", args), 1, profileBuffer);

        profileBuffer.append(m_NewLine);
    }

    /**
     * Create the profile text for a default or non-default cluster that includes all child Hosts.
     * @param clusterInfos Cluster objects.
     * @param hostInfos Host objects.
     * @param hostPortInfos Host Port objects.
     * @param profileBuffer Buffer of profile text.
     * @param saControlled Specifies whether the item is under a default group.
     * @param treeLevel Level in the current tree.
     * @param hostPortTypeStrings String array of host port type descriptions.
     */
    private void addTopologyFamily(ClusterInfo [] clusterInfos,
                                   HostInfo [] hostInfos,
                                   HostPortInfo [] hostPortInfos,
                                   StringBuffer profileBuffer,
                                   boolean saControlled,
                                   int treeLevel,
                                   String [] hostPortTypeStrings)
    {
        Object [] args = new Object[1];

        // For the default-cluster family a header is printed and its members go one level deeper,
        // not marked as top level. The other family prints directly at treeLevel as top-level
        // entries.
        if(saControlled)
        {
            addStringBuffer(createString("PROFILE_DEFAULT_CLUSTER",null),treeLevel,profileBuffer);
            treeLevel++;
        }

        // Now add the topLevel clusters.
        int numClusters = 0;

        for(int clusterIndex = 0; clusterIndex < clusterInfos.length; clusterIndex++)
        {
            // Only clusters whose SA-controlled flag matches this family are printed, together
            // with their member hosts.
            if(clusterInfos[clusterIndex].getIsSAControlled() == saControlled)
                addCluster(clusterInfos[clusterIndex],hostInfos,hostPortInfos,profileBuffer,saControlled? false: true,treeLevel, args, hostPortTypeStrings);
        }

        for(int hostIndex = 0; hostIndex < hostInfos.length; hostIndex++)
        {
            // Hosts inside a cluster were already printed by addCluster, so only hosts without a
            // cluster are added here.
            if(hostInfos[hostIndex].getIsSAControlled() == saControlled && hostInfos[hostIndex].getClusterInfo() == null)
                addHost(hostInfos[hostIndex],hostPortInfos,profileBuffer,saControlled? false: true,treeLevel, args, hostPortTypeStrings);
        }
    }

    /**
     * Add TRAY tag and its contents to list.
     * @param trays Array of TrayInfo objects.
     * @param storageArrayInfo StorageArrayInfo object obtained from the StorageArrayFacade object.
     * @param profileBuffer Buffer of profile text.
     */
    public static void addTrayInfo(TrayInfo[] trays, StorageArrayInfo storageArrayInfo, StringBuffer profileBuffer)
    {
        // Every tray is appended in array order with a blank line after each; the method is static
        // and needs no facade.
        addStringBuffer(createString("PROFILE_TRAYS", null), 0, profileBuffer);

        for(int i = 0; i < trays.length; i++)
        {
            appendTrayProfile(trays[i], storageArrayInfo, profileBuffer);
            profileBuffer.append(m_NewLine);
        }
    }

    /**
     * Add list of Volume entries under the VOLUMES tag.
     * @param volumes Volume Vector object.
     * @param profileBuffer Buffer of profile text.
     */
    private void addVolumeInfo(Vector volumes, StringBuffer profileBuffer)
    {
        Vector myProfile;
        StringBuffer tempBuffer;
        VolumeInfo currentVolume;
        VolumeGroup currentGroup;
        Object [] args = new Object[1];
        String temp = "";

        addStringBuffer(createString("PROFILE_VOLUMES",null), 0, profileBuffer);

        // Consumes the volumes vector from the front; it is empty when this returns.
        while(!volumes.isEmpty())
        {
            currentVolume = (VolumeInfo)volumes.elementAt(0);
            volumes.removeElementAt(0);

            args[0] = currentVolume.getUserAssignedLabel();
            tempBuffer = createString("PROFILE_VOLUME",args);
            addStringBuffer(tempBuffer,1,profileBuffer);

            myProfile = getVolumeBaseProperties(currentVolume);

            // Each property buffer is removed as it is printed, so nothing is indented twice.
            while(myProfile.size() > 0)
            {
                tempBuffer = (StringBuffer)myProfile.elementAt(0);
                myProfile.removeElementAt(0);
                addStringBuffer(tempBuffer,2,profileBuffer);
            }

            currentGroup = currentVolume.getVolumeGroupInfo();

            args[0] = new Integer(currentGroup.getSequenceNum());
            tempBuffer = createString("PROFILE_VOLUME_GROUP",args);
            addStringBuffer(tempBuffer,2,profileBuffer);

            if(currentVolume.getCache().getReadCacheEnable())
                temp = Resource.getString("ENABLED");
            else
                temp = Resource.getString("DISABLED");

            args[0] = temp;
            tempBuffer = createString("PROFILE_VOL_READ_CACHE", args);
            addStringBuffer(tempBuffer,2,profileBuffer);

            if(currentVolume.getCache().getWriteCacheEnable())
                temp = Resource.getString("ENABLED");
            else
                temp = Resource.getString("DISABLED");

            args[0] = temp;
            tempBuffer = createString("PROFILE_VOL_WRITE_CACHE", args);
            addStringBuffer(tempBuffer,2,profileBuffer);

            if(currentVolume.getCache().getMirrorEnable())
                temp = Resource.getString("ENABLED");
            else
                temp = Resource.getString("DISABLED");

            args[0] = temp;
            tempBuffer = createString("PROFILE_VOL_CACHE_W_MIRROR", args);
            addStringBuffer(tempBuffer,2,profileBuffer);

            if(currentVolume.getCache().getCwob())
                temp = Resource.getString("ENABLED");
            else
                temp = Resource.getString("DISABLED");

            args[0] = temp;
            tempBuffer = createString("PROFILE_VOL_CACHE_WO_BATTERY", args);
            addStringBuffer(tempBuffer,2,profileBuffer);

            // Set the write cache flush time, looked up by the cache flush modifier.
            temp = m_WriteCacheAfter[currentVolume.getCache().getCacheFlushModifier().getValue()];
            args[0] = temp;
            tempBuffer = createString("PROFILE_VOL_FLUSH_WRITE", args);
            addStringBuffer(tempBuffer,2,profileBuffer);

            // Set the readAhead field
            temp = Integer.toString(currentVolume.getCache().getReadAheadMultiplier());
            args[0] = temp;
            tempBuffer = createString("PROFILE_VOL_CACHE_READ_AHEAD", args);
            addStringBuffer(tempBuffer,2,profileBuffer);

            if(currentVolume.getMediaScan().getEnable())
                temp = Resource.getString("ENABLED");
            else
                temp = Resource.getString("DISABLED");

            args[0] = temp;
            tempBuffer = createString("PROFILE_VOL_BACKGROUND_SCAN",args);
            addStringBuffer(tempBuffer, 2, profileBuffer);

            if(currentVolume.getMediaScan().getParityValidationEnable())
                temp = Resource.getString("ENABLED");
            else
                temp = Resource.getString("DISABLED");

            args[0] = temp;
            tempBuffer = createString("PROFILE_VOL_SCAN_W_CHECK",args);
            addStringBuffer(tempBuffer, 2, profileBuffer);

            profileBuffer.append(m_NewLine);
        }
        profileBuffer.append(m_NewLine);
    }

    /**
     * Gather data from the passed SYMbol structures into a buffer for the profile string.
     * @param trayInfo The tray ComponentInfo item being added.
     * @param storageArrayInfo StorageArrayInfo object obtained from the StorageArrayFacade object.
     * @param profileBuffer Buffer of profile text.
     */
    public static void appendTrayProfile(TrayInfo trayInfo, StorageArrayInfo storageArrayInfo, StringBuffer profileBuffer)
    {
        boolean sorting = true;
        Object [] args;
        StringBuffer tempBuffer;

        // Make sure the list is sorted by component type, whatever order
        // the components arrive in.

        ComponentInfo [] serverCI = storageArrayInfo.getComponentInfos();
        // Copies the array so the sort does not reorder the array held by StorageArrayInfo. The
        // copy and sort are repeated for every tray this is called for.
        ComponentInfo [] componentInfo = new ComponentInfo[serverCI.length];
        int index;

        // Put the componentInfo items into the array
        for (index = 0; index < serverCI.length; index++)
            componentInfo[index] = serverCI[index];

        // Bubble sort ascending by component type, so within a tray the component lines come out
        // grouped by type value, lowest first.
        while(sorting)
        {
            sorting = false;

            for(index = 0; index < componentInfo.length-1; index++)
            {
                // Sort in ascending order
                int type1 = componentInfo[index].getComponentData().getComponentType().getValue();
                int type2 = componentInfo[index+1].getComponentData().getComponentType().getValue();

                if(type1 > type2)
                {
                    ComponentInfo temp = componentInfo[index];
                    componentInfo[index] = componentInfo[index+1];
                    componentInfo[index+1] = temp;
                    sorting = true;
                }
            }
        }

        args = new Object[1];

        // A tray id of -1 is passed as an empty string instead of a number.
        if (trayInfo.getTrayId() == -1)
            args[0] = "";
        else
            args[0] = Integer.toString(trayInfo.getTrayId());

        // Add the tray node based on type
        switch (trayInfo.getType().getValue())
        {
            case 1:
            case 7:
                // The controller tray text takes no arguments, so the tray id is not shown for
                // these types.
                tempBuffer = createString("PROFILE_CONTROLLER_TRAY", null);
                break;

            case 2:
            case 6:
                tempBuffer = createString("PROFILE_DRIVE_TRAY", args);
                break;

            case 3:
                tempBuffer = createString("PROFILE_2772_TRAY", args);
                break;

            case 4:
                tempBuffer = createString("PROFILE_PCI_RAID_TRAY", args);
                break;

            default:
                tempBuffer = createString("PROFILE_GENERIC_TRAY", args);
                break;
        }

        addStringBuffer(tempBuffer, 1, profileBuffer);

        if (trayInfo.getVendorName().length() > 0)
            args[0] = trayInfo.getVendorName();
        else
            args[0] = Resource.getString("NOT_AVAILABLE");

        tempBuffer = createString("PROFILE_TRAY_VENDOR", args);
        addStringBuffer(tempBuffer, 2, profileBuffer);

        if (trayInfo.getPartNumber().length() > 0)
            args[0] = trayInfo.getPartNumber();
        else
            args[0] = Resource.getString("NOT_AVAILABLE");

        tempBuffer = createString("PROFILE_TRAY_PART_NUMBER", args);
        addStringBuffer(tempBuffer, 2, profileBuffer);

        if (trayInfo.getSerialNumber().length() > 0)
            args[0] = trayInfo.getSerialNumber();
        else
            args[0] = Resource.getString("NOT_AVAILABLE");

        tempBuffer = createString("PROFILE_SERIAL_NUMBER", args);
        addStringBuffer(tempBuffer, 2, profileBuffer);

        // The stored date is in seconds and Date wants milliseconds, so it is multiplied by 1000.
        // Zero or a negative value prints NOT_AVAILABLE. The Date is passed as an object, so the
        // resource pattern decides how it is formatted.
        if (trayInfo.getManufacturerDate() > 0L)
            args[0] = new Date(trayInfo.getManufacturerDate() * 1000L);
        else
            args[0] = Resource.getString("NOT_AVAILABLE");

        tempBuffer = createString("PROFILE_TRAY_DATE_CODE", args);
        addStringBuffer(tempBuffer, 2, profileBuffer);

        if (trayInfo.getFruType().length() > 0)
            args[0] = trayInfo.getFruType();
        else
            args[0] = Resource.getString("NOT_AVAILABLE");

        tempBuffer = createString("PROFILE_TRAY_FRU_TYPE", args);
        addStringBuffer(tempBuffer, 2, profileBuffer);

        // Report the path redundancy of the tray
        // (only for trays with drive slots on fibre channel arrays)
        if (isTrayLabelValid(trayInfo, storageArrayInfo))
        {
            if (trayInfo.getNonRedundantAccess())
                args[0] = Resource.getString("PATH_REDUNDANCY_LOST");
            else
                args[0] = Resource.getString("OK");

            // Uses the tray's own non-redundant flag; the text matches the drive and ESM path
            // redundancy lines.
            tempBuffer = createString("TRAY_PATH_REDUNDANCY", args);
            addStringBuffer(tempBuffer, 2, profileBuffer);
        }

        // Now get the components related to this tray

        ManagementObjectReference trayRef;

        for(int i = 0; i < componentInfo.length; i++)
        {
            // Is this component for us?
            trayRef = componentInfo[i].getLocationInfo().getTrayInfo().getReference();

            // Every component in the array is checked, and only those whose tray reference equals
            // this tray's are printed.
            if(trayInfo.getReference().equals(trayRef))
            {
                int status = componentInfo[i].getStatus().getValue();

                switch(componentInfo[i].getComponentData().getComponentType().getValue())
                {
                     case 1:
                        setComponentStatusText("FAN_STATUS", status, profileBuffer);
                        break;

                    case 3:
                        setComponentStatusText("POWER_SUPPLY_STATUS", status, profileBuffer);
                        break;

                    case 4:
                        setComponentStatusText("THERMAL_SENSOR_STATUS", status, profileBuffer);
                        break;

                    case 6:
                        setComponentStatusText("UPS_STATUS", status, profileBuffer);
                        break;

                    case 2:
                        Vector profileStrings = getBatteryProperties(componentInfo[i], storageArrayInfo);


                        // The first battery string is the status line at level 2; the rest go to
                        // level 3.
                        for (int index2 = 0; index2 < profileStrings.size(); index2++)
                        {
                            tempBuffer = (StringBuffer)profileStrings.elementAt(index2);
                            if(index2 == 0) // First one, a tree node.
                                addStringBuffer(tempBuffer, 2, profileBuffer);
                            else
                                addStringBuffer(tempBuffer, 3, profileBuffer);
                        }

                        break;

                    case 5:
                        // Add the ESMs and their GBICs
                        addEsmInfo(componentInfo[i], componentInfo, storageArrayInfo, profileBuffer);
                        break;

                    case 8:
                        // Add the Controller GBICs (ESM GBICs will be added from addEsmInfo)
                        addGbicInfo(componentInfo[i], profileBuffer, storageArrayInfo);
                        break;

                    case 7:
                        // Add MiniHub
                        addMiniHubInfo(componentInfo[i], status, componentInfo, trayInfo, profileBuffer, storageArrayInfo);
                        break;
                }
             }
        }
    }

    /**
     * Convert the supplied integer representation of a network address to a string.
     * @param in.
     */
    private static String convertIPAddress(int in)
    {
        StringBuffer out = new StringBuffer();
        int temp;

        temp = ((in>>24) & 0xFF);
        out.append(Integer.toString(temp));

        out.append(".");
        temp = (((in<<8)>>24) & 0xFF);
        out.append(Integer.toString(temp));

        out.append(".");
        temp = (((in<<16)>>24) & 0xFF);
        out.append(Integer.toString(temp));

        out.append(".");
        temp = (((in<<24)>>24) & 0xFF);
        out.append(Integer.toString(temp));

        return out.toString();
    }

    /**
     * Convert the supplied version byte array to a string.
     * @param ver Byte array version.
     */
    private String convertVersionToString(byte[] ver)
    {
        NumberFormat numberFormat = NumberFormat.getInstance();
        String result = "";
        boolean firstByte = true;

        numberFormat.setMinimumIntegerDigits(2);

        for(int index = 0; index < ver.length; index++)
        {
            if (!firstByte)
                result = result + ".";
            result = result + numberFormat.format((int)ver[index]);
            firstByte = false;
        }

        return result;
    }

    /**
     * Convert the supplied byte array to a string.
     * @param in Byte array.
     */
    public static String convertWWNameToString(byte[] in)
    {
        String out = "";
        int temp;

        if(in != null)
        {
            for(int i = 0; i < in.length; i++)
            {
                // Each byte becomes two hex digits, high nibble first. Masking the widened byte
                // removes the sign, and the result is upper-cased, so {0x20,0x0A,0xFF} gives
                // "200AFF". A null array gives "".
                temp = (((int)in[i] & 0x00F0)>>4);
                out += Integer.toString(temp, 16);

                temp = ((int)in[i] & 0x000F);
                out += Integer.toString(temp,16);
            }
        }

        return out.toUpperCase();
    }

    /**
     * Create a StringBuffer composed of the text created from the resource file.
     * @param textID ID of String in the resource file.
     * @param args String arguments.
     * @return StringBuffer One line of profile text.
     */
    private static StringBuffer createString(String textID, Object[] args)
    {
        StringBuffer tempBuffer = new StringBuffer("");

        // With null args the resource text is copied unchanged. Otherwise it goes through
        // MessageFormat, so quotes and braces in the resource text follow MessageFormat rules, and
        // an Integer argument such as 1234 is formatted for the default locale, e.g. "1,234".
        if(args == null)
            tempBuffer.append(Resource.getString(textID));
        else
            tempBuffer.append(MessageFormat.format(Resource.getString(textID), args));

        return tempBuffer;
    }

    /**
     * Return a formated string representing the current field values with extra formatting.
     * @param currentLoopID Current loop ID, either AL_PA or AL_PL integer.
     * @param preferredAL_PA AL_PA value, if the current field value is an AL_PL.
     * @return String : A string representing the current field value.
     */
    public static String currentIDToString(int currentLoopID, int preferredAL_PA)
    {
        // When the preferred AL_PA equals N_PORT_ONLY (0x7E), the not-applicable text is returned
        // whatever the current ID is. A current ID of SET_DURING_INITIALIZATION (0x7F) gives just
        // "127". Any other ID gives its decimal value, "/0x", and the upper-case hex of
        // SamUtilities.getAL_PL for that ID.
        String result = null;
        String al_pa;

        /* Preferred ID is N_PORT only, so return N_PORT_ONLY string */
        if(preferredAL_PA == N_PORT_ONLY)
            return Resource.getString("NOT_APPLICABLE_PREFERRED_ID");

        if(currentLoopID != SET_DURING_INITIALIZATION)
            al_pa = Integer.toString(currentLoopID);
        else
            al_pa = Integer.toString(SET_DURING_INITIALIZATION);

        result = al_pa;

        /* Don't add extra text if the current AL_PA is still SDI. No AL_PL yet either. */
        if(currentLoopID != SET_DURING_INITIALIZATION)
        {
            result += "/0x";
            int al_pl = SamUtilities.getAL_PL(currentLoopID);
            result += Integer.toHexString(al_pl).toUpperCase();
        }
        return result;
    }

    /**
     * The operation(s) to be performed when the background task is complete.
     */
    public void done()
    {
    }

    /**
     * Get battery specific info for a battery.
     * @param batteryInfo Component refence that points to a Battery.
     * @param storageArrayInfo StorageArrayInfo object obtained from the StorageArrayFacade object.
     * @return Vector.
     */
    public static Vector getBatteryProperties(ComponentInfo batteryInfo, StorageArrayInfo storageArrayInfo)
    {
        // The status line always comes first; a controller location line is added only for battery
        // type 2 when the parent controller is found.
        Vector result = new Vector();
        Object [] args = new Object[1];

        BatteryInfo battery = batteryInfo.getComponentData().getBattery();

        args[0] = getComponentStatusString(batteryInfo.getStatus().getValue());

        result.addElement(createString("PROFILE_BATTERY_STATUS", args));

        // Batteries held by a controller also report the controller's location
        if(battery.getBatteryTypeData().getBatteryType().getValue() == 2)
        {
            ControllerInfo controllerInfo = storageArrayInfo.getControllerInfoFor(battery.getBatteryTypeData().getParentController());

            if(controllerInfo != null)
            {
                args[0] = controllerInfo.getControllerSlotName();
                result.addElement(createString("PROFILE_BATTERY_LOCATION", args));
            }
        }

        args[0] = Integer.toString(battery.getBatteryAge());
        result.addElement(createString("BATTERY_AGE", args));

        args[0] = Integer.toString(battery.getBatteryLifeRemaining());
        result.addElement(createString("BATTERY_DAYS_LEFT", args));

        return result;
    }

    /**
     * Convert the supplied component status integer to its localized description counterpart.
     * @param status Component status number.
     * @return Status string.
     */
    public static String getComponentStatusString(int status)
    {
        // Status 7 and any value not listed map to UNKNOWN here; setComponentStatusText handles 7
        // separately.
        String result;

        switch(status)
        {
            case 1:
                result = Resource.getString("OPTIMAL");
                break;

            case 2:
                result = Resource.getString("NEAR_EXPIRATION");
                break;

            case 3:
                result = Resource.getString("NOMINAL_TEMP_EXCEED");
                break;

            case 4:
                result = Resource.getString("MAX_TEMP_EXCEED");
                break;

            case 5:
                result = Resource.getString("FAILED");
                break;

            case 6:
                result = Resource.getString("UPS_ON_BATTERY");
                break;

            default:
                result = Resource.getString("UNKNOWN");
                break;
        }

        return result;
    }

    /**
     * Get a string for each controller that includes its specific info.
     * @param controllerInfo Current Controller ComponentInfo item to be processed.
     * @return Vector
     */
    public static Vector getControllerProperties(ControllerInfo controllerInfo)
    {
        // Missing controllers and those with status 3 give an empty vector, so callers print
        // nothing for them.
        Object [] args = new Object[1];
        Object [] pairArgs = new Object[2];

        Vector result = new Vector();

        // Nothing to report for missing or extracted controllers
        if (controllerInfo == null ||
          controllerInfo.getStatus().getValue() == 3)
            return result;

        int trayId = controllerInfo.getLocationInfo().getTrayInfo().getTrayId();

        // A tray id of -1 uses the form without a tray number.
        if(trayId == -1)
        {
            args[0] = controllerInfo.getControllerSlotName();
            result.addElement(createString("PROFILE_CONTROLLER_IN", args));
        }
        else
        {
            pairArgs[0] = Integer.toString(trayId);
            pairArgs[1] = controllerInfo.getControllerSlotName();
            result.addElement(createString("PROFILE_CONTROLLER_IN_TRAY", pairArgs));
        }

        args[0] = Resource.getString("NONE");

        // The last Ethernet interface in the list supplies the address. With no Ethernet interface
        // the NONE text set above remains.
        if (controllerInfo.getNetInterfaces().length > 0)
        {
            NetInterfaceTypeData [] netInterfaces = controllerInfo.getNetInterfaces();

            for(int i = 0; i < netInterfaces.length; i++)
            {
                // Ethernet interface
                if(netInterfaces[i].getInterfaceType().getValue() == 1)
                    args[0] = convertIPAddress(netInterfaces[i].getEthernet().getIp());
            }
        }

        result.addElement(createString("CONTROLLER_IP_ADDRESS", args));

        args[0] = controllerInfo.getAppVersion();
        result.addElement(createString("PROFILE_APPWARE_VERSION", args));

        args[0] = controllerInfo.getBootVersion();
        result.addElement(createString("PROFILE_BOOTWARE_VERSION", args));

        // Status 1 and 2 have their own text; any other value reaching here prints REMOVED.
        if(controllerInfo.getStatus().getValue() == 1)
            args[0] = Resource.getString("OPTIMAL");
        else
            if(controllerInfo.getStatus().getValue() == 2)
                args[0] = Resource.getString("FAILED");
            else
                args[0] = Resource.getString("REMOVED");

        result.addElement(createString("PROFILE_STATUS", args));

        if(controllerInfo.getActive())
            args[0] = Resource.getString("ACTIVE");
        else
            args[0] = Resource.getString("PASSIVE");

        result.addElement(createString("PROFILE_MODE", args));

        args[0] = controllerInfo.getBoardID();
        result.addElement(createString("CONTROLLER_BOARD_ID", args));

        args[0] = controllerInfo.getProductID();
        result.addElement(createString("CONTROLLER_PRODUCT_ID", args));

        args[0] = controllerInfo.getManufacturer();
        result.addElement(createString("CONTROLLER_VENDOR", args));

        args[0] = controllerInfo.getSerialNumber();
        result.addElement(createString("CONTROLLER_SERIAL_NUMBER", args));

        // Dates below 1000 seconds print NOT_AVAILABLE. Others are converted from seconds to
        // milliseconds and shown in LONG style for the default locale.
        if(controllerInfo.getManufacturerDate() < 1000L)
            args[0] = Resource.getString("NOT_AVAILABLE");
        else
            args[0] = DateFormat.getDateInstance(DateFormat.LONG).format(new Date(controllerInfo.getManufacturerDate() * 1000L));

        result.addElement(createString("CONTROLLER_DATE_CODE", args));

        pairArgs[0] = Integer.toString(controllerInfo.getCacheMemorySize());
        pairArgs[1] = Integer.toString(controllerInfo.getProcessorMemorySize());

        result.addElement(createString("CONTROLLER_CACHE_PROCESSOR_SIZE",pairArgs));

        return result;
    }

    /**
     * Get a string for the drive that includes its specific info.
     * @param driveInfo Drive ComponentInfo item currently being processed.
     * @return Vector
     */
    public static Vector getDriveProperties(DriveInfo driveInfo)
    {
        String temp = "";

        Object [] args = new Object[1];
        Object [] pairArgs = new Object[2];
        Object [] tripleArgs = new Object[3];
        Vector result = new Vector();

        // A removed drive yields an empty vector.
        if(driveInfo.getRemoved())
            return result;

        pairArgs[0] = Integer.toString(driveInfo.getLocationInfo().getTrayInfo().getTrayId());
        pairArgs[1] = Integer.toString(driveInfo.getLocationInfo().getSlot());
        result.addElement(createString("PROFILE_DRIVE_AT", pairArgs));

        // SCSI drive
        if(driveInfo.getInterfaceType().getDriveType().getValue() == 1)
        {
            pairArgs[0] = Integer.toString(driveInfo.getInterfaceType().getScsi().getChannel());
            pairArgs[1] = Integer.toString(driveInfo.getInterfaceType().getScsi().getId());
            result.addElement(createString("PROFILE_DRIVE_CHANNEL_ID", pairArgs));
        }
        else
            // Fibre channel drive
            if(driveInfo.getInterfaceType().getDriveType().getValue() == 2)
            {
                FibreDriveAddressInfo [] addresses = driveInfo.getInterfaceType().getFibre();

                // Fibre drives get one line per address, numbered from 1.
                for(int index = 0; index < addresses.length; index++)
                {
                    tripleArgs[0] = Integer.toString(index + 1);
                    tripleArgs[1] = Integer.toString(addresses[index].getChannel());
                    tripleArgs[2] = currentIDToString(addresses[index].getLoopID(), 0);
                    result.addElement(createString("DRIVE_PORT_CHANNEL_ID", tripleArgs));
                }

                // Translate the driveInfo.getNonRedundantAccess() boolean to a string.
                // It means that the drive has had one of its paths removed, or missed.
                if (driveInfo.getNonRedundantAccess())
                    args[0] = Resource.getString("PATH_REDUNDANCY_LOST");
                else
                    args[0] = Resource.getString("OK");

                result.addElement(createString("DRIVE_PATH_REDUNDANCY",args));
            }

        // Drive status text comes from calculateDriveStatus. Offline then overrides it, and PFA
        // overrides it only when the drive is not offline.
        int status = DRIVE_UNASSIGNED_OPTIMAL;

        if(driveInfo != null)
        {
            // Check the the drive's various states
            status = calculateDriveStatus(driveInfo);

            switch(status)
            {
                case DRIVE_UNASSIGNED_OPTIMAL:
                case DRIVE_HOTSPARE_STANDBY_OPTIMAL:
                case DRIVE_ASSIGNED_OPTIMAL:
                case DRIVE_HOTSPARE_INUSE_OPTIMAL:
                    temp = Resource.getString("OPTIMAL");
                    break;

                case DRIVE_UNASSIGNED_FAILED:
                case DRIVE_HOTSPARE_STANDBY_FAILED:
                case DRIVE_ASSIGNED_FAILED:
                case DRIVE_HOTSPARE_INUSE_FAILED:
                    temp = Resource.getString("FAILED");
                    break;

                case DRIVE_REPLACED:
                    temp = Resource.getString("REPLACED");
                    break;
            }
        }
        if((driveInfo != null) && driveInfo.getOffline() )
            temp = Resource.getString("OFFLINE");

        else if( (driveInfo != null) && driveInfo.getPfa())
            temp = Resource.getString("IMPENDING_FAILURE");

        // If none of the switch cases matched, temp stays empty and the status line shows no text.
        args[0] = temp;
        result.addElement(createString("PROFILE_STATUS",args));

        args[0] = Resource.createCapacityString(driveInfo.getRawCapacity());
        result.addElement(createString("DRIVE_RAW_CAPACITY",args));

        args[0] = Resource.createCapacityString(driveInfo.getUsableCapacity());
        result.addElement(createString("DRIVE_USABLE_CAPACITY",args));

        args[0] = driveInfo.getProductID();
        result.addElement(createString("DRIVE_PRODUCT_ID",args));

        args[0] = driveInfo.getManufacturer();
        result.addElement(createString("DRIVE_MANUFACTURER",args));

        args[0] = driveInfo.getSoftwareVersion();
        result.addElement(createString("DRIVE_FIRMWARE_VERSION",args));

        // The serial number is trimmed, so an all-blank serial prints NOT_AVAILABLE.
        temp = driveInfo.getSerialNumber().trim();

        if(temp.length() == 0)
            args[0] = Resource.getString("NOT_AVAILABLE");
        else
            args[0] = temp;
        result.addElement(createString("DRIVE_SERIAL_NUMBER",args));

        // Manufacture dates below this threshold (in seconds) print NOT_AVAILABLE; later ones are
        // shown in LONG style for the default locale.
        if(driveInfo.getManufacturerDate() < SECONDS_FROM_1_1_1970_UNTIL_1_1_1985)
            args[0] = Resource.getString("NOT_AVAILABLE");
        else
            args[0] = DateFormat.getDateInstance(DateFormat.LONG).format(new Date(driveInfo.getManufacturerDate() * 1000L));

        result.addElement(createString("DRIVE_DATE_CODE",args));

        // World wide name, if the drive reports one
        byte [] ww = driveInfo.getWorldWideName();

        // A null or empty world wide name prints NOT_AVAILABLE instead of an empty hex string.
        if(ww == null || (ww != null && ww.length == 0))
            args[0] = Resource.getString("NOT_AVAILABLE");
        else
            args[0] = convertWWNameToString(ww);

        result.addElement(createString("PROFILE_DRIVE_WW_NAME",args));

        return result;
    }

    /**
     * Get an enclosure services monitor specific info.
     * @param esmInfo Component ESM ComponentInfo item to be processed.
     * @param storageArrayInfo StorageArrayInfo object obtained from the StorageArrayFacade object.
     * @return Vector
     */
    public static Vector getESMProperties(ComponentInfo esmInfo, StorageArrayInfo storageArrayInfo)
    {
        // The result mixes StringBuffer entries from createString with plain Strings from Resource
        // and MessageFormat, so callers must use toString on each entry.
        Vector result = new Vector();

        Object [] args = new Object[1];

        // ESM Status
        args[0] = getComponentStatusString(esmInfo.getStatus().getValue());
        result.addElement(createString("PROFILE_ESM_STATUS", args));

        // The ESM location is only reported for trays of type 6
        TrayInfo trayInfo = storageArrayInfo.getTrayInfoFor(esmInfo.getPhysicalLocation().getTrayRef());

        // The ESM location line is added only for trays of type 6. A slot other than 1 or 2 adds
        // the unknown-location text and writes a trace message at level 8.
        if (trayInfo.getType().getValue() == 6)
        {
            switch(esmInfo.getPhysicalLocation().getSlot())
            {
                case 1:
                    result.addElement(Resource.getString("PROFILE_ESM_LOCATION_LEFT"));
                    break;
                case 2:
                    result.addElement(Resource.getString("PROFILE_ESM_LOCATION_RIGHT"));
                    break;
                default:
                    // Should never happen
                    result.addElement(Resource.getString("PROFILE_ESM_LOCATION_UNKNOWN"));

                    StringBuffer sb = new StringBuffer("Error - Invalid slot number for ESM! ");
                    sb.append("Slot number = ");
                    sb.append(Integer.toString(esmInfo.getPhysicalLocation().getSlot()));
                    sb.append(" ");
                    sb.append("ESM component reference = ");
                    sb.append(esmInfo.getComponentRef());
                    Trace.println(8, sb.toString());
            }
        }

        // Translate the card non-redundancy value to a string
        if (esmInfo.getComponentData().getEsm().getNonRedundantAccess())
            args[0] = Resource.getString("PATH_REDUNDANCY_LOST");
        else
            args[0] = Resource.getString("OK");

        result.addElement(MessageFormat.format(Resource.getString("CARD_PATH_REDUNDANCY"), args));

        // Add the product ID
        args[0] = esmInfo.getComponentData().getEsm().getProductID();
        result.addElement(MessageFormat.format(Resource.getString("PROFILE_ESM_PRODUCT_ID"), args));

        // Add the firmware version
        args[0] = esmInfo.getComponentData().getEsm().getSoftwareVersion();
        result.addElement(MessageFormat.format(Resource.getString("PROFILE_ESM_FW_VERSION"), args));

        return result;
    }

    /**
    * Gather host interface information for the controllers in slots 1 and 2.
    **/
    public void getHostInterfaces()
    {
        // Controllers with status 3 or no location info are skipped. A list is only overwritten,
        // never cleared, so if no controller occupies a slot now, a list from an earlier call
        // stays in use. If two controllers report the same slot, the later one wins.
        ControllerInfo [] m_controllers = m_Facade.getStorageArrayInfo().getControllerInfos();

        for(int controllerIndex = 0; controllerIndex < m_controllers.length; controllerIndex++)
        {
            // Skip extracted controllers
            if(m_controllers[controllerIndex].getStatus().getValue()
                != 3)
            {
                if (m_controllers[controllerIndex].getLocationInfo() != null &&
                    m_controllers[controllerIndex].getLocationInfo().getSlot() == 1)
                {
                    // Cache slot A controller host interface
                    try
                    {
                        m_HostInterfaceListA = m_Facade.getControllerHostInterfaces(m_controllers[controllerIndex]);
                    }
                    catch (Exception e)
                    {
                        // An exception leaves the list null so the profile falls back to the
                        // controller info's host interfaces instead of failing.
                        m_HostInterfaceListA = null;
                    }
                }

                if (m_controllers[controllerIndex].getLocationInfo() != null &&
                  m_controllers[controllerIndex].getLocationInfo().getSlot() == 2)
                {
                    // Cache slot B controller host interface
                    try
                    {
                        m_HostInterfaceListB = m_Facade.getControllerHostInterfaces(m_controllers[controllerIndex]);
                    }
                    catch (Exception e)
                    {
                        m_HostInterfaceListB = null;
                    }
                }
            }
        }
    }

    /**
     * Gather data from the passed SYMbol structures into a buffer for the profile string.
     * @return String : ProfileData as a string type
     */
    public String getProfileString()
    {
        StorageArrayInfo storageArrayInfo = m_Facade.getStorageArrayInfo();
        StringBuffer profileBuffer = new StringBuffer("");

        Vector groups = new Vector();
        Vector volumes = new Vector();
        DriveInfo [] drives = storageArrayInfo.getDriveInfos();
        ControllerInfo [] controllers = storageArrayInfo.getControllerInfos();

        storageArrayInfo.getComponentInfos();

        // Get all the trays
        TrayInfo [] trays = storageArrayInfo.getTrayInfos();

        // Get all cluster info
        ClusterInfo [] clusterInfos = storageArrayInfo.getClusterInfos();

        // Get all hostInfos
        HostInfo [] hostInfos = storageArrayInfo.getHostInfos();

        // Get all hostPortInfos
        HostPortInfo [] hostPortInfos = storageArrayInfo.getHostPortInfos();

        // Get all the lunMappingInfos in the array
        LunMappingInfo [] lunMappingInfos = storageArrayInfo.getLunMappingInfos();

        // Get the Host Port types
        UserAssignedLabel [] hostPortTypesTable = storageArrayInfo.getHostPortType();

        // Gather the controller, drive, and volume data
        addSummaryInfo(storageArrayInfo, controllers, drives, storageArrayInfo.getVolumeInfos().length, groups, profileBuffer);
        // Order matters: addSummaryInfo fills groups, addGroupInfo sorts groups and fills volumes
        // from them, and addVolumeInfo then consumes volumes.
        addControllerInfo(controllers, profileBuffer);
        addGroupInfo(groups, volumes, storageArrayInfo, profileBuffer);
        addVolumeInfo(volumes, profileBuffer);
        addDriveInfo(drives, profileBuffer);
        addTrayInfo(trays, storageArrayInfo, profileBuffer);

        // Partitioning is reported as enabled when any of these capabilities is enabled.
        boolean partitionsFlagValue =
          (storageArrayInfo.isCapabilityEnabled(8) ||
          storageArrayInfo.isCapabilityEnabled(2) ||
          storageArrayInfo.isCapabilityEnabled(7) ||
          storageArrayInfo.isCapabilityEnabled(9));

        addPartitionInfo(clusterInfos, hostInfos, hostPortInfos, lunMappingInfos, profileBuffer, hostPortTypesTable, partitionsFlagValue, storageArrayInfo.getFeatureParameters().getMaxPartitionCount(), storageArrayInfo.getDefinedPartitionCount());

        return profileBuffer.toString();
    }

    /**
     * Get volume specific info for a volume.
     * @param volumeInfo Current volume ComponentInfo item to be processed.
     * @return Vector
     */
    public static Vector getVolumeBaseProperties(VolumeInfo volumeInfo)
    {
        String result = "";
        Object [] args = new Object[1];
        Vector listInfo = new Vector();
        // A null volume gives an empty vector.
        if(volumeInfo == null)
            return listInfo;

        args[0] = convertWWNameToString(volumeInfo.getWorldWideName());
        listInfo.addElement(createString("VOLUME_BASE_WW_NAME",args));

        // Status values other than 2, 3 and 4 print OPTIMAL. Offline then overrides whatever
        // status was chosen.
        switch(volumeInfo.getStatus().getValue())
        {
            case 2:
                args[0] = Resource.getString("DEGRADED");
                break;

            case 3:
                args[0] = Resource.getString("FAILED");
                break;

            case 4:
                args[0] = Resource.getString("IMPAIRED");
                break;

            default:
                args[0] = Resource.getString("OPTIMAL");
                break;
        }

        if( volumeInfo.getOffline() )
            args[0] = Resource.getString("OFFLINE");

        listInfo.addElement(createString("PROFILE_STATUS",args));

        args[0] = Resource.createCapacityString(volumeInfo.getCapacity());
        listInfo.addElement(createString("PROFILE_VOL_CAPACITY",args));

        args[0] = Integer.toString(volumeInfo.getRaidLevel().getValue());

        // Extreme protection selects a separate RAID level text that takes the same argument.
        if (volumeInfo.getExtremeProtection())
            listInfo.addElement(createString("VOLUME_BASE_RAID_LEVEL_EXTREME",args));
        else
            listInfo.addElement(createString("VOLUME_BASE_RAID_LEVEL",args));

        // Shown in units of 1024: a segment size of 65536 prints as "64".
        args[0] = Integer.toString(volumeInfo.getSegmentSize()/1024);
        listInfo.addElement(createString("VOLUME_BASE_SEGMENT_SIZE",args));

        return listInfo;
    }

    /**
     * Check whether the tray has drive slots and the array's drive interfaces are fibre channel.
     * @param trayInfo TrayInfo object currently being processed.
     * @param storageArrayInfo StorageArrayInfo object obtained from the StorageArrayFacade object.
     * @return boolean
     */
    public static boolean isTrayLabelValid(TrayInfo trayInfo, StorageArrayInfo storageArrayInfo)
    {
        boolean result = false;

        // A tray with no drive slots always gives false. Otherwise only the first controller with
        // a non-empty drive interface list decides, by the type of its first interface. If no
        // controller has drive interfaces, the result is false.
        if (trayInfo.getNumDriveSlots() == 0)
            return result;

        ControllerInfo [] controllers = storageArrayInfo.getControllerInfos();

        // Find the first controller that has drive interfaces.
        for (int i = 0; i < controllers.length; i++)
        {
            IOInterfaceTypeData [] driveInterfaces = controllers[i].getDriveInterfaces();

            if (driveInterfaces.length > 0)
            {
                // If the 0th drive interface is FC, then this is an FC array
                if (driveInterfaces[0].getInterfaceType().getValue() == 2)
                    result = true;

                break;
            }
        }

        return result;
    }

    /**
     * Handle an exception that resulted from the execution of a background task.
     * @param e The actual exception.
     */
    public void handleException(Exception e)
    {
    }

    /**
     * Get a string representing the supplied byte array.
     * @param in Byte array.
     * @return String Representation of the byte array.
     */
    private String portIDToString(byte[] in)
    {
        String temp = "0x";

        // Each byte becomes two upper-case hex digits after a single "0x", so {0x01,0xAB} gives
        // "0x01AB". An empty array gives just "0x".
        for(int i = 0; i < in.length; i++)
        {
            String s = Integer.toHexString((int)(in[i]&0x00FF));

            if(s.length() < 2)
                s = "0" + s;

            temp = temp + s.toUpperCase();
        }

        return temp;
    }

    /**
     * Return a formated string representing the current field values with extra formatting.
     * @param preferredAL_PA
     * @return String : A string representing the loop ID.
     */
    public static String preferredIDToString(int preferredAL_PA)
    {
        // The preferred value is passed as the current ID with 0 as the preferred AL_PA, so the
        // N_PORT_ONLY check never applies here.
        return currentIDToString(preferredAL_PA, 0);
    }

    /**
     * Append status text to its config file key.
     * @param key Configuration file key.
     * @param status Status value.
     * @param profileBuffer Buffer of profile text.
     */
    private static void setComponentStatusText(String key, int status, StringBuffer profileBuffer)
    {
        Object [] args = new Object[1];

        // Unlike getComponentStatusString, status 7 prints REMOVED here, and a UPS gets its own
        // text for status 1 and 5.
        switch(status)
        {
            case 1:

                // Tweak to differentiate between optimal and standby
                if (key.equals("UPS_STATUS"))
                    args[0] = Resource.getString("UPS_STANDBY");
                else
                    args[0] = Resource.getString("OPTIMAL");
                break;

            case 2:
                args[0] = Resource.getString("NEAR_EXPIRATION");
                break;

            case 3:
                args[0] = Resource.getString("NOMINAL_TEMP_EXCEED");
                break;

            case 4:
                args[0] = Resource.getString("MAX_TEMP_EXCEED");
                break;

            case 5:

                // A failed UPS gets its own text
                if (key.equals("UPS_STATUS"))
                    args[0] = Resource.getString("UPS_FAILED");
                else
                    args[0] = Resource.getString("FAILED");
                break;

            case 6:
                args[0] = Resource.getString("UPS_ON_BATTERY");
                break;

            case 7:
                args[0] = Resource.getString("REMOVED");
                break;

            default:
                args[0] = Resource.getString("UNKNOWN");
                break;
        }

        StringBuffer buffer = createString(key,args);
        // Component status lines always go at level 2 under their tray.
        addStringBuffer(buffer, 2, profileBuffer);
    }
}
