/*
 * Builds a styled text report on one failure entry of a storage array. buildInfo is the entry
 * point. It takes the array info from the facade, clears the document and writes the array label.
 * It then dispatches on the numeric failure type to one builder, which appends labelled lines for
 * the affected component, controller, drive, tray, volume group, volume or premium feature. Every
 * line goes through insert, which appends at the document end with an indent count, bold or normal
 * style, and an optional line separator. Lookup helpers resolve refs through the cached array info
 * and turn trays, locations and statuses into display text. buildHTMLDetailedInfo later reads the
 * finished text back and turns it into HTML lines.
 */
package zaltevo.v0702api03.sam.recoveryguru;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.ComponentInfo;
import zaltevo.v0702api03.sam.jal.ControllerInfo;
import zaltevo.v0702api03.sam.jal.DriveInfo;
import zaltevo.v0702api03.sam.jal.LocationInfo;
import zaltevo.v0702api03.sam.jal.ManagementObjectReference;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.TrayInfo;
import zaltevo.v0702api03.sam.jal.VolumeInfo;
import zaltevo.v0702api03.sam.util.SamUtilities;
import zaltevo.v0702api03.symbol.Component;
import zaltevo.v0702api03.symbol.ComponentRef;
import zaltevo.v0702api03.symbol.ControllerRef;
import zaltevo.v0702api03.symbol.Drive;
import zaltevo.v0702api03.symbol.DriveLostRedundancyFailure;
import zaltevo.v0702api03.symbol.DriveRef;
import zaltevo.v0702api03.symbol.EsmLostRedundancyFailure;
import zaltevo.v0702api03.symbol.FailureTypeEntry;
import zaltevo.v0702api03.symbol.IOInterfaceTypeData;
import zaltevo.v0702api03.symbol.Location;
import zaltevo.v0702api03.symbol.MinihubInfo;
import zaltevo.v0702api03.symbol.PremiumFeature;
import zaltevo.v0702api03.symbol.SYMbolRef;
import zaltevo.v0702api03.symbol.Tray;
import zaltevo.v0702api03.symbol.TrayLostRedundancyFailure;
import zaltevo.v0702api03.symbol.TrayRef;
import zaltevo.v0702api03.symbol.VolumeGroup;
import zaltevo.v0702api03.symbol.VolumeGroupRef;
import zaltevo.v0702api03.symbol.VolumeRef;
import zaltevo.v0702api03.symbol.VolumeStatus;

import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * The document itself is the output. Text is only ever appended, and buildInfo is the only method
 * that empties it, so calling a public build method on its own adds to whatever text is already
 * there.
 */
public class DetailedInfo extends DefaultStyledDocument {

    /**
     * Passed as the last argument of insert to choose whether a line separator follows the text. A
     * label is inserted with NO_NEWLINE so that its value lands on the same line.
     */
    private static final boolean ADD_NEWLINE = true;
    private static final boolean NO_NEWLINE = false;

    /**
     * These count the DETAILED_INFO_INDENT strings that insert places before the text, so an
     * INDENT_TWO line sits one step under an INDENT_ONE line.
     */
    private static final int NO_INDENT = 0;
    private static final int INDENT_ONE = 1;
    private static final int INDENT_TWO = 2;
    private static final int INDENT_THREE = 3;

    /**
     * These are the kinds of ref that getTrayStringForRef accepts. It resolves only COMPONENT,
     * CONTROLLER and DRIVE, and answers the SPACE text for any other value.
     */
    private static final int COMPONENT = 0;
    private static final int CONTROLLER = 1;
    private static final int DRIVE = 2;
    private static final int FREE_EXTENT = 3;
    private static final int TRAY = 4;

    private static final int VOLUME = 5;
    private static final int VOLUME_GROUP = 6;

    /**
     * These are the drive selection modes for insertVolumeGroupTrayInfo. FAILED_DRIVE picks drives
     * whose status value is 2, and PFA_DRIVE picks drives whose getPfa is true.
     */
    private static final int FAILED_DRIVE = 0;
    private static final int PFA_DRIVE = 1;

    /**
     * These are the per-channel states in buildChannelIdString. buildInfo and buildVolumeInfo also
     * pass NO_DRIVES_ASSOCIATED as a drive mode, and its value 0 equals FAILED_DRIVE, so those
     * calls list failed drives.
     */
    private static final int NO_DRIVES_ASSOCIATED = 0;
    private static final int CHANNEL_FAILED = 1;
    private static final int CHANNEL_OK = 2;
    
    /**
     * These are scratch argument arrays for MessageFormat, shared by several methods. Each use
     * overwrites the slots, so a value must be formatted before another helper that writes the
     * same array runs; buildTrayString, for one, writes m_OneArgument[0] on every call.
     */
    private Object[] m_OneArgument = new Object[1];
    private Object[] m_TwoArguments = new Object[2];

    /**
     * Only buildInfo sets this field, from the facade. Every lookup in the other methods goes
     * through it, so they depend on buildInfo having run first; before that, they would
     * dereference null and throw a NullPointerException.
     */
    private StorageArrayInfo m_StorageArrayInfo;
    /**
     * Both styles are created once in createDocumentStyles. m_Bold derives from m_Normal, so the
     * two share every attribute except bold.
     */
    private Style m_Normal;
    private Style m_Bold;

    /**
     * The styles must exist before any insert, since insert and its callers pass m_Normal and
     * m_Bold. The constructor creates them but leaves m_StorageArrayInfo unset until buildInfo
     * runs.
     */
    public DetailedInfo() {
        super();
        createDocumentStyles();
        return;
    }

    /**
     *
     * Purpose:  Inserts the controller, its tray, the ids of its failed
     *           channels and its serial number.
     */ 
    public void buildChannelFailInfo(ControllerRef controllerRef) {
        // If the controller is missing, only the error text is written, without a newline, and the
        // method stops. This also keeps buildChannelIdString, which does not null-check the
        // controller, from running.
        ControllerInfo controllerInfo = m_StorageArrayInfo.getControllerInfoFor(controllerRef);
        if (controllerInfo == null) {
            insert(RecGuruResource.getString("DETAILED_INFO_ERROR"), m_Normal, NO_INDENT, NO_NEWLINE);
            Trace.println(14, "Exiting from buildChannelFailInfo because the controllerInfo was not found.");
            return;
        }
        // buildChannelIdString writes m_OneArgument, so it has to run here, before the slot name
        // is placed in that array for the CTL_IN_SLOT format below. slotId holds the serial
        // number, not a slot.
        String channelId = buildChannelIdString(controllerRef);
        String slotId    = controllerInfo.getSerialNumber();
        m_OneArgument[0] = controllerInfo.getControllerSlotName();
        insert(MessageFormat.format(SamResource.getGlobalString("CTL_IN_SLOT"), m_OneArgument), m_Bold, NO_INDENT, ADD_NEWLINE);
        insert(RecGuruResource.getString("TRAY_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
        // getTrayStringForRef overwrites m_OneArgument again. That does no harm here, because
        // CTL_IN_SLOT was already formatted on the line above.
        insert(getTrayStringForRef(controllerRef, CONTROLLER), m_Normal, NO_INDENT, ADD_NEWLINE);
        insert(RecGuruResource.getString("CHANNEL_ID"), m_Bold, INDENT_ONE, NO_NEWLINE);
        insert(channelId, m_Normal, NO_INDENT, ADD_NEWLINE);
        insert(RecGuruResource.getString("SERIAL_NUMBER"), m_Bold, INDENT_ONE, NO_NEWLINE);
        // The serial value gets one indent of its own, so it sits after the bold label plus one
        // more indent string.
        insert(slotId, m_Normal, INDENT_ONE, ADD_NEWLINE);
        return;
    }

    /**
     *
     * Purpose: builds a string of the comma delimited channel ID's containing
     * failed channels, i.e. channels whose drives are all failed.
     */
    private String buildChannelIdString(ControllerRef controllerRef) {

        int           channelNumber     =  0;
        String        channelId         =  new String();
        DriveInfo[]   driveInfo         =  null;
        IOInterfaceTypeData controllerDrivePorts[] = null;
        // There is no null check here. The only caller, buildChannelFailInfo, has already returned
        // when the controller cannot be found.
        ControllerInfo controllerInfo   =  m_StorageArrayInfo.getControllerInfoFor(controllerRef);
        controllerDrivePorts            =  controllerInfo.getDriveInterfaces();
        
        // When the controller has no drive ports, the method returns the SPACE text instead of a
        // channel list.
        if (controllerDrivePorts.length == 0)  {
            return RecGuruResource.getString("SPACE");// handling missing discovery data and emulated drives
        }
        // There is one slot per channel number from 0 through the port count, indexed directly by
        // each drive's SCSI channel. With two ports, channels 0, 1 and 2 are tracked, and every
        // drive's channel must fall in that range.
        int [] channelDetails = new int[controllerDrivePorts.length+1];// state of each channel
                
        // Every channel starts as NO_DRIVES_ASSOCIATED, so a channel that no drive reports never
        // enters the result.
        for (channelNumber=0; channelNumber< channelDetails.length;channelNumber++)  {
            channelDetails[channelNumber] = NO_DRIVES_ASSOCIATED;
        }
           
        driveInfo = m_StorageArrayInfo.getDriveInfos();
        for ( int currentDriveNum =0; currentDriveNum< driveInfo.length; currentDriveNum++)  {
            int currentChannel =        driveInfo[currentDriveNum].getInterfaceType().getScsi().getChannel();
            int interFaceFailed =       driveInfo[currentDriveNum].getStatus().getValue();

            // A drive whose status value is not 2 marks its channel OK for good. A drive with
            // value 2 marks the channel failed only if no drive has touched it yet. Because OK is
            // never turned back to failed, a channel ends failed only when every drive on it has
            // status 2, whatever order the drives come in.
            if (interFaceFailed != 2)  {// drive is not failed
                channelDetails[currentChannel] = CHANNEL_OK ;// this means the drive channel is UP
            }
            else {
                if (channelDetails[currentChannel] == NO_DRIVES_ASSOCIATED ) {
                    channelDetails[currentChannel] = CHANNEL_FAILED;
                }        
            }
        }
        // collect the failed channels
        for (channelNumber = 0; channelNumber< channelDetails.length; channelNumber++)  {
            // For example, if channels 1 and 2 end failed, the result is "1" followed by
            // COMMA_SPACE_ARG formatted with "2". With no failed channel, the result stays an
            // empty string.
            if (channelDetails[channelNumber] == CHANNEL_FAILED)  {// this means this channel is failed
                // The first failed channel is appended bare, and later ones go through
                // COMMA_SPACE_ARG, so the separator text comes from the global resources.
                if (channelId.length() == 0)  {
                    channelId += Integer.toString(channelNumber);
                }
                else {
                    m_OneArgument[0] = Integer.toString(channelNumber);
                    channelId += MessageFormat.format(SamResource.getGlobalString("COMMA_SPACE_ARG"), m_OneArgument);                    
                }

            }
        }
        return channelId;
    }  

    /**
    * Purpose: For a fan,power supply,battery, thermal sensor, ups, mini-hub and esm, 
    *          will print the component name and the tray it is located in.
    */ 
    public void buildComponentInfo(ComponentRef componentRef)  {   
        // The label comes from getComponentLabel, which gives the error text if the component
        // cannot be found. The tray line still follows, with its own fallback from
        // getTrayStringForRef.
        insert(getComponentLabel(componentRef), m_Bold, NO_INDENT, ADD_NEWLINE);
        insert(RecGuruResource.getString("TRAY_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
        insert(getTrayStringForRef(componentRef, COMPONENT), m_Normal, NO_INDENT, ADD_NEWLINE);
        return;
    }

    /**
     * Writes the same controller heading, tray line and serial number line as
     * buildChannelFailInfo, without the channel list. buildInfo uses it for the controller-related
     * failure types and the non-preferred path.
     */
    public void buildControllerInfo(ControllerRef controllerRef) {
        ControllerInfo controllerInfo = m_StorageArrayInfo.getControllerInfoFor(controllerRef);
        if (controllerInfo == null) {
            insert(RecGuruResource.getString("DETAILED_INFO_ERROR"), m_Normal, NO_INDENT, NO_NEWLINE);
            Trace.println(14, "Exiting from buildControllerInfo because the controllerInfo was not found.");
            return;
        }
        // The serial number is read into slotId, and the slot name goes into the heading through
        // m_OneArgument before any tray lookup can overwrite that array.
        String slotId   = controllerInfo.getSerialNumber();
        m_OneArgument[0] = controllerInfo.getControllerSlotName();
        insert(MessageFormat.format(SamResource.getGlobalString("CTL_IN_SLOT"), m_OneArgument), m_Bold, NO_INDENT, ADD_NEWLINE);
        insert(RecGuruResource.getString("TRAY_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
        insert(getTrayStringForRef(controllerRef, CONTROLLER), m_Normal, NO_INDENT, ADD_NEWLINE);
        insert(RecGuruResource.getString("SERIAL_NUMBER"), m_Bold, INDENT_ONE, NO_NEWLINE);
        insert(slotId, m_Normal, INDENT_ONE, ADD_NEWLINE);
        return;
    }

    /**
     * Writes no heading of its own, only the tray line at one indent and the slot number one step
     * deeper. buildLostDriveRedundancyInfo adds its working channel line after these two.
     */
    public void buildDriveInfo(DriveRef driveRef) {
        Drive driveInfo = m_StorageArrayInfo.getDriveInfoFor(driveRef);
        if (driveInfo == null) {
            insert(RecGuruResource.getString("DETAILED_INFO_ERROR"), m_Normal, NO_INDENT, NO_NEWLINE);
            Trace.println(14, "Exiting from buildDriveInfo because the driveInfo was not found.");
            return;
        }
        // The slot number is printed on its own; for slot 4 that is "4". The tray text comes
        // separately from getTrayStringForRef on the next lines.
        String slotId   = Integer.toString(driveInfo.getPhysicalLocation().getSlot());
        
        insert(RecGuruResource.getString("TRAY_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
        insert(getTrayStringForRef(driveRef, DRIVE), m_Normal, NO_INDENT, ADD_NEWLINE);
        insert(RecGuruResource.getString("DRIVE_SLOT_LABEL"), m_Bold, INDENT_TWO, NO_NEWLINE);
        insert(slotId, m_Normal, NO_INDENT, ADD_NEWLINE);
        return;
    }

    /**
     * Returns the text instead of inserting it, so buildHotSpareInfo can place it beside its own
     * labels. Each missing piece (drive, tray or physical location) yields the error text and a
     * trace line, never a partial string.
     */
    private String buildDriveLocationString(DriveRef driveRef)  {
        int           driveSlot = 0;  
        DriveInfo     driveInfo =  m_StorageArrayInfo.getDriveInfoFor(driveRef);
        if (driveInfo == null) {
            Trace.println(14, "Exiting from buildDriveLocationString because the driveInfo was not found.");
            return RecGuruResource.getString("DETAILED_INFO_ERROR");
        }

        // Construct tray string:
        Tray trayInfo = driveInfo.getLocationInfo().getTrayInfo();
        if (trayInfo == null) {
            Trace.println(14, "Exiting from buildDriveLocationString because the trayInfo was not found.");
            return RecGuruResource.getString("DETAILED_INFO_ERROR");
        }
        int trayNumber = trayInfo.getTrayId();
        // Both slots of m_TwoArguments are filled before the single format call. Tray 2 and slot 7
        // give DRIVE_LOCATION_STRING formatted with "2" and "7".
        m_TwoArguments[0] = Integer.toString(trayNumber);

        // Construct slot string:
        Location locationInfo = driveInfo.getPhysicalLocation();
        if (locationInfo == null) {
            Trace.println(14, "Exiting from buildDriveLocationString because the driveInfo's physicalLocation was not found.");
            return RecGuruResource.getString("DETAILED_INFO_ERROR");
        }
        driveSlot         =  locationInfo.getSlot();    
        m_TwoArguments[1] =  Integer.toString(driveSlot);
        return MessageFormat.format(SamResource.getGlobalString("DRIVE_LOCATION_STRING"), m_TwoArguments);
    }

    public void buildFeatureInfo(PremiumFeature featureFailure) {
        // The numeric capability value is turned into display text by SamUtilities and printed
        // before the state line.
        int value = featureFailure.getCapability().getValue();
        // get the capability
        insert(RecGuruResource.getString("CAPABILITY_LABEL"), m_Bold, NO_INDENT, NO_NEWLINE);
        insert(SamUtilities.getCapabilityDisplayString(value), m_Normal, NO_INDENT, ADD_NEWLINE );
        insert(RecGuruResource.getString("FEATURE_STATE"), m_Bold, NO_INDENT, NO_NEWLINE);
        // The state is chosen as follows. A non-compliant feature shows as unlicensed. A compliant
        // but disabled feature shows exceeded when it is outside its limits and disabled
        // otherwise. A compliant and enabled feature always shows exceeded.
        if (!featureFailure.getIsCompliant())  {
            insert(RecGuruResource.getString("FEATURE_UNLICENSED"), m_Normal, NO_INDENT, ADD_NEWLINE);
        }

        else if (!featureFailure.getIsEnabled()) {
            if (!featureFailure.getIsWithinLimits())  {
                insert(RecGuruResource.getString("FEATURE_EXCEEDED"), m_Normal, NO_INDENT, ADD_NEWLINE);
            }
            else  {
                insert(RecGuruResource.getString("FEATURE_DISABLED"), m_Normal, NO_INDENT, ADD_NEWLINE);
            }
        }     
        else {
            insert(RecGuruResource.getString("FEATURE_EXCEEDED"), m_Normal, NO_INDENT, ADD_NEWLINE);
        }
        // The partition limit and defined partition count come from the cached array info,
        // whatever the failed capability is.
        insert(RecGuruResource.getString("PARTITION_MAXCOUNT_LABEL"), m_Bold, NO_INDENT, NO_NEWLINE);
        insert(String.valueOf(m_StorageArrayInfo.getFeatureParameters().getMaxPartitionCount()), m_Normal, NO_INDENT, ADD_NEWLINE);
        insert(RecGuruResource.getString("PARTITION_COUNT_LABEL"), m_Bold, NO_INDENT, NO_NEWLINE);
        insert(String.valueOf(m_StorageArrayInfo.getDefinedPartitionCount()), m_Normal, NO_INDENT, ADD_NEWLINE);        
        return;
    }

    /**
     *
     * Purpose: extracts text from status in document, formats it for use with
     * HTMLEditorKit and returns it.
     */ 
    public String buildHTMLDetailedInfo()  {
        String currentLine;
        // Lines are split on the line.separator property, because insert ends every line with that
        // same property value.
        String endOfLine   = System.getProperty("line.separator");
        String finalString = RecGuruResource.getString("HTML_DETAILS_HEADER");
        String eol         = "<BR>";
        String parEnd      = "</P>";
        String nextLine;
        String statusText; // get the text from the text elements of the document
        int pos,lastPos;
        try {
            // The whole document text is read at once. If that fails, the error text is returned
            // closed with </P> like a normal result, but without the header.
            statusText = getText(0,getLength());
        }
        catch (javax.swing.text.BadLocationException e)  {
            Trace.println(14, "getText method failed. Cannot build HTML formatted detailed info");
            return RecGuruResource.getString("DETAILED_INFO_ERROR")+parEnd;
        }
        pos    = 0;
        lastPos = 0;
        // Each separator found adds the text since lastPos plus a <BR> to the result. The loop
        // ends once indexOf finds no further separator.
        while (pos != -1)  {// obtain each line of the status text
            nextLine = endOfLine;            
            pos = statusText.indexOf(nextLine, lastPos);
            if (pos != -1)  {
                currentLine =  statusText.substring(lastPos,pos);
                finalString = finalString+currentLine;
                finalString = finalString+eol;
            lastPos=pos+1;
            }

        }
        // Both the success path and the error path end the returned string with </P>.
        finalString = finalString+parEnd;
        return finalString;
    }

    /**
     *
     * Purpose: For a volume hot spare in use, will print the volume group,
     *          each failed drive and the drive in use as its spare, followed
     *          by the volumes, RAID level and status of the volume group.
     */ 
    public void buildHotSpareInfo(VolumeGroupRef volGroupRef)   {
        // A missing group writes only the error text, without a newline, and nothing else.
        VolumeGroup volGroup = m_StorageArrayInfo.getVolumeGroupInfoFor(volGroupRef);
        if (volGroup == null) {
            insert(RecGuruResource.getString("DETAILED_INFO_ERROR"), m_Normal, NO_INDENT, NO_NEWLINE);
            Trace.println(14, "Exiting from buildHotspareDetailedInfo because the volumeGroupInfo was not found.");
            return;
        }
        // The group is shown by its sequence number, and the RAID level by its raw numeric value.
        // The volume list and status text are built before any insert.
        String      volGroupId      =  Integer.toString(volGroup.getSequenceNum());
        String      volumes         =  buildVolumeListString(volGroupRef);
        String      raidLevel       =  Integer.toString(volGroup.getRaidLevel().getValue());
        String      status          =  buildVolumeGroupStatusString(volGroupRef);
        // The list holds only drives of this group whose spared-for ref passes validRef, so each
        // entry is a spare standing in for another drive.
        Vector      hotSpareList    =  getHotSpareList(volGroupRef);
        insert(RecGuruResource.getString("VOLUME_GROUP"), m_Bold, NO_INDENT, NO_NEWLINE);
        insert(volGroupId, m_Normal, NO_INDENT, ADD_NEWLINE);
        // For each spare, the failed drive is the one its getSparedForDriveRef names. Both
        // locations go through buildDriveLocationString, so a missing drive prints the error text
        // on that line only. The counter advances at the end of the body.
        for (int hotSpareNum=0; hotSpareNum<hotSpareList.size();){  // display each hot spare in use
            DriveInfo   spareInfo =  m_StorageArrayInfo.getDriveInfoFor((DriveRef)hotSpareList.elementAt(hotSpareNum));
            DriveRef    failedDriveRef = spareInfo.getSparedForDriveRef();
            insert(RecGuruResource.getString("FAILED_DRIVE_AT"), m_Bold, INDENT_ONE, NO_NEWLINE);
            insert(buildDriveLocationString(failedDriveRef), m_Normal, NO_INDENT, ADD_NEWLINE );
            insert(RecGuruResource.getString("REPLACED_DRIVE_AT"), m_Bold, INDENT_ONE, NO_NEWLINE);
            insert(buildDriveLocationString((DriveRef) hotSpareList.elementAt(hotSpareNum)), m_Normal, NO_INDENT, ADD_NEWLINE );            
            hotSpareNum++;
        }
        insert(RecGuruResource.getString("VOLUMES"), m_Bold, INDENT_ONE, NO_NEWLINE);
        insert(volumes, m_Normal, NO_INDENT, ADD_NEWLINE);
        insert(RecGuruResource.getString("RAID_LEVEL"), m_Bold, INDENT_TWO, NO_NEWLINE);
        insert(raidLevel, m_Normal, NO_INDENT, ADD_NEWLINE);
        insert(RecGuruResource.getString("STATUS"), m_Bold, INDENT_TWO, NO_NEWLINE);
        insert(status, m_Normal, NO_INDENT, ADD_NEWLINE);
    }

    public void buildInfo(FailureTypeEntry failureData, StorageArrayFacade saFacade) {
        // The array info is stored first, because the SA label line and every builder below read
        // it.
        m_StorageArrayInfo = saFacade.getStorageArrayInfo();

        // delete the existing detailed information
        try {
            // This clears all earlier text. If the removal fails, the error is only traced, and
            // the new lines are appended after whatever remains.
            remove(0, getLength());
        } 
        catch (javax.swing.text.BadLocationException e) {
            Trace.println(14, "Unable to delete detailed info document");
        }

        // Get the SA alias
        insert(RecGuruResource.getString("SA_LABEL"), m_Bold, NO_INDENT, NO_NEWLINE);
        insert(m_StorageArrayInfo.getUserAssignedLabel(), m_Normal, NO_INDENT, ADD_NEWLINE);

        // Get the failure type
        int failureType = failureData.getRecFailureType().getValue();
        Trace.printf(14, "building detailed info for failure type 0x%x\n", new Integer(failureType));

        // Each case reads the matching ref from failureData and hands it to one builder. Any type
        // not listed here goes to buildUnknownInfo, which prints only the number.
        switch (failureType) {
            case 2: // power supply failure
            {
                // Power supply failures ignore any ref in failureData and scan all components for
                // type 3 with a matching status. Type 3 is the type getComponentLabel labels as a
                // power supply, and each match gets its own label and tray lines.
                Vector componentRefs = findComponentFailures (
                                        3
                                        );
                for (int componentIdx = 0; componentIdx < componentRefs.size(); componentIdx++)  {
                    buildComponentInfo((ComponentRef) componentRefs.elementAt(componentIdx));
                }
                break;
            }

            case 3:
            {  
                ComponentRef minihubFailure = failureData.getMiniHubFail();
                buildMinihubInfo(minihubFailure);
                break;
            }

            case 4:
            {  
                ComponentRef componentRef = failureData.getEsmFail();
                buildComponentInfo(componentRef);
                break;
            }

            case 5:
            {
                ComponentRef componentRef = failureData.getBatteryWarn();
                buildComponentInfo(componentRef);
                break;
            }

            case 6:
            {   
                ComponentRef componentRef =  failureData.getBatteryFail();
                buildComponentInfo(componentRef); 
                break;
            }

            case 7:
            {  
                ComponentRef componentRef =  failureData.getNominalTempWarn();
                buildComponentInfo(componentRef);
                break;
            }

            case 8:
            {   
                ComponentRef componentRef =  failureData.getMaxTempWarn();
                buildComponentInfo(componentRef);                
                break;
            }

            case 9:
            {   
                ComponentRef componentRef =  failureData.getUpsOnBattery();
                buildComponentInfo(componentRef);
                break;
            }

            case 10:
            {
                ControllerRef controllerRef = failureData.getNonPreferredPath();
                buildControllerInfo(controllerRef);
                break;
            }

            case 1: // fan failure
            {                  
                // Fan failures scan all components for type 1, the fan type in getComponentLabel,
                // so several failed fans each get their own entry.
                Vector componentRefs = findComponentFailures (
                                        1
                                        );
                for (int componentIdx = 0; componentIdx < componentRefs.size(); componentIdx++)  {
                    buildComponentInfo((ComponentRef) componentRefs.elementAt(componentIdx));                   
                }                
                break;
            }
            
            case 37:
            {
                ComponentRef componentRef = failureData.getGbicFailed();
                buildComponentInfo(componentRef);
                break;
            }

            case 29:
            {             
                ControllerRef componentRef = failureData.getPassiveCtl();
                buildControllerInfo(componentRef);                  
                break;
            }

            case 28:
            {             
                ControllerRef componentRef = failureData.getOfflineCtl();
                buildControllerInfo(componentRef);                  
                break;
            }

            case 39:
            {             
                ControllerRef componentRef = failureData.getNonFruBatteryWarn();
                buildControllerInfo(componentRef);                  
                break;
            }

            case 40:
            {             
                ControllerRef componentRef = failureData.getNonFruBatteryFail();
                buildControllerInfo(componentRef);                  
                break;
            }

            case 12:
            {
                ControllerRef controllerRef = failureData.getChFail();
                buildChannelFailInfo(controllerRef);      // pass the controller info      
                break;            
            }

            case 15:
            {
                VolumeGroupRef componentRef = failureData.getVolFailDuringModify();
                // NO_DRIVES_ASSOCIATED has the value 0, the same as FAILED_DRIVE, so the tray
                // lines list the drives with status 2 in the group. The volume group cases below
                // pass the same value.
                buildVolumeGroupInfo(componentRef, NO_DRIVES_ASSOCIATED );                  
                break;
            }
            case 16:
            {
                VolumeGroupRef componentRef = failureData.getVolFailDuringModifyMultiRaid();
                buildVolumeGroupInfo(componentRef, NO_DRIVES_ASSOCIATED );                  
                break;
            }
            case 17:
            {
                VolumeGroupRef componentRef = failureData.getVolFail();
                buildVolumeGroupInfo(componentRef, NO_DRIVES_ASSOCIATED );                  
                break;
            }
            case 18:
            {
                VolumeGroupRef componentRef = failureData.getVolFailMultiRaid();
                buildVolumeGroupInfo(componentRef, NO_DRIVES_ASSOCIATED );                  
                break;
            }

            case 22:
            {
                VolumeGroupRef componentRef = failureData.getVolGroupOffline();
                buildVolumeGroupInfo(componentRef, NO_DRIVES_ASSOCIATED );                  
                break;
            }

            case 14:
            {
                VolumeGroupRef componentRef = failureData.getVolFailInterruptedWrite();
                buildVolumeGroupInfo(componentRef, NO_DRIVES_ASSOCIATED );                  
                break;
            }

            case 20:
            {
                VolumeGroupRef componentRef = failureData.getVolFailAwaitingInit();
                buildVolumeGroupInfo(componentRef, NO_DRIVES_ASSOCIATED );                  
                break;
            }

            case 19:
            {
                VolumeRef impairedVol = failureData.getVolImpaired();
                buildVolumeInfo(impairedVol);                    
                break;
            }

            case 13:
            {
                VolumeGroupRef componentRef = failureData.getVolDegraded();
                buildVolumeGroupInfo(componentRef, NO_DRIVES_ASSOCIATED);                   
                break;
            }

            case 21:
            {
                VolumeGroupRef componentRef = failureData.getVolHotSpareInUse();
                // A hot spare in use has its own builder, which pairs each spare with the drive it
                // replaces instead of listing trays and slots.
                buildHotSpareInfo(componentRef);                   
                break;
            }

            case 24:
            {
                VolumeGroupRef componentRef = failureData.getDriveFailImpendingHigh();
                // PFA_DRIVE makes the tray lines list the drives flagged by getPfa instead of the
                // failed ones. The medium case below does the same.
                buildVolumeGroupInfo(componentRef, PFA_DRIVE);                   
                break;
            }

            case 25:
            {
                VolumeGroupRef componentRef = failureData.getDriveFailImpendingMed();
                buildVolumeGroupInfo(componentRef, PFA_DRIVE);                   
                break;
            }

            case 23:
            {
                DriveRef driveRef = failureData.getDriveFail();
                buildDriveInfo(driveRef);
                break;
            }

            case 26:
            {
                DriveRef componentRef = failureData.getDriveFailImpendingLow();
                // The low impending-failure case is reported per drive, unlike the high and medium
                // cases above, which report the whole volume group.
                buildDriveInfo(componentRef);                   
                break;
            }

            case 27:
            {   
                DriveRef drive = failureData.getDriveUncertified();
                buildDriveInfo(drive);                   
                break;
            }

            case 30:
            {
                PremiumFeature premiumFeatureFailure = failureData.getPremiumFeature();
                buildFeatureInfo(premiumFeatureFailure);                                       
                break;
            }

            case 32:
            {
                DriveLostRedundancyFailure driveData = failureData.getDriveRedundancyFailure();
                buildLostDriveRedundancyInfo(driveData);
                break;
            }

            case 33: 
            {
                TrayLostRedundancyFailure trayData = failureData.getTrayRedundancyFailure();
                buildLostTrayRedundancyInfo(trayData);
                break;
            }

            case 34:  
            {   
                EsmLostRedundancyFailure esmData  = failureData.getEsmRedundancyFailure();
                buildLostEsmRedundancyInfo(esmData);
                break;
            }

            default:
                // The unknown type is written as a labelled number and also traced in hex.
                buildUnknownInfo(failureType);
                Trace.printf(14, "Cannot build detailed info for unknown failure type 0x%x\n", new Integer(failureType));
                break;
        }
        return;
    }

    /**
     *
     * Purpose:  Prints the drive details followed by the working channel.
     */ 
    public void buildLostDriveRedundancyInfo(DriveLostRedundancyFailure driveData) {
        // The drive lines come first, so the working channel line lands at one indent under them.
        buildDriveInfo(driveData.getDriveLostRedundancy());
        insert(RecGuruResource.getString("WORKING_CHANNEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
        insert(Integer.toString(driveData.getWorkingChannel()), m_Normal, NO_INDENT, ADD_NEWLINE);
        return;
    }

    /**
     *
     * Purpose:  Prints the ESM details followed by the working channel.
     */ 
    public void buildLostEsmRedundancyInfo(EsmLostRedundancyFailure componentData) {
        // The ESM label and tray lines come first, and the working channel number follows at one
        // indent.
        buildComponentInfo(componentData.getEsmLostRedundancy());        
        insert(RecGuruResource.getString("WORKING_CHANNEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
        insert(Integer.toString(componentData.getWorkingChannel()), m_Normal, NO_INDENT, ADD_NEWLINE);
        return;
    }

    /**
     *
     * Purpose:  Prints the tray details followed by the working channel.
     */ 
    public void buildLostTrayRedundancyInfo(TrayLostRedundancyFailure componentData) {
        // If the tray cannot be found, buildTrayInfo inserts nothing, and the working channel line
        // still follows on its own.
        buildTrayInfo(componentData.getTrayLostRedundancy());        
        insert(RecGuruResource.getString("WORKING_CHANNEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
        insert(Integer.toString(componentData.getWorkingChannel()), m_Normal, NO_INDENT, ADD_NEWLINE);
        return;
    }

    /**
     *
     * Purpose: Prints the mini-hub, its tray and whether its port is for the
     *          host or the drive channel.
     */ 
    public void buildMinihubInfo(ComponentRef componentRef)  {
        String        channelNo         = new String();
        String        parentInfo        = new String();
        MinihubInfo   minihubSpecifics  = null;
        // A missing component writes only the error text, without a newline, and the method stops
        // there.
        Component     minihubInfo       =  m_StorageArrayInfo.getComponentInfoFor(componentRef);
        if (minihubInfo == null) {
            insert(RecGuruResource.getString("DETAILED_INFO_ERROR"), m_Normal, NO_INDENT, NO_NEWLINE);
            Trace.println(14, "Exiting from buildMinihubInfo because the componentInfo was not found.");
            return;
        }

        // The heading and tray lines are written before the mini-hub data is checked, so a
        // component without mini-hub data still gets those two lines.
        insert(getComponentLabel(componentRef), m_Bold, NO_INDENT, ADD_NEWLINE);       
        insert(RecGuruResource.getString("TRAY_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
        insert(getTrayStringForRef(componentRef, COMPONENT), m_Normal, NO_INDENT, ADD_NEWLINE);
        
        minihubSpecifics = minihubInfo.getComponentData().getMinihub();
        if (minihubSpecifics == null) {
            return;
        }

        // Type 1 is a host-side hub: its channel prints as the port, and its parent controller's
        // slot is added when that controller is found. Type 2 is drive-side: the channel prints as
        // the channel. Any other type adds nothing.
        switch(minihubSpecifics.getMinihubData().getMinihubType().getValue())  { 
            case 1: // host side mini-hub
                insert(RecGuruResource.getString("PORT"), m_Bold, INDENT_ONE, NO_NEWLINE);
                channelNo = Integer.toString(minihubSpecifics.getChannel());
                insert(channelNo, m_Normal, NO_INDENT, ADD_NEWLINE);
                insert(RecGuruResource.getString("TYPE"), m_Bold, INDENT_ONE, NO_NEWLINE);
                insert(RecGuruResource.getString("TYPE_HOST"), m_Normal, NO_INDENT, ADD_NEWLINE);

                ControllerInfo ctlInfo = m_StorageArrayInfo.getControllerInfoFor(minihubSpecifics.getMinihubData().getParentController());
                if (ctlInfo != null) {
                    insert(RecGuruResource.getString("CONTROLLER"), m_Bold, INDENT_ONE, NO_NEWLINE);
                    m_OneArgument[0] = ctlInfo.getControllerSlotName();
                    // parentInfo starts empty, so the concat yields just the formatted SLOT_A_OR_B
                    // text for the controller's slot name.
                    parentInfo = parentInfo.concat(MessageFormat.format(RecGuruResource.getString("SLOT_A_OR_B"), m_OneArgument));
                    insert(parentInfo, m_Normal, NO_INDENT, ADD_NEWLINE );
                }
                break;
            case 2: // drive side mini-hub
                insert(RecGuruResource.getString("CHANNEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
                channelNo = Integer.toString(minihubSpecifics.getChannel());
                insert(channelNo, m_Normal, NO_INDENT, ADD_NEWLINE);
                insert(RecGuruResource.getString("TYPE"), m_Bold, INDENT_ONE, NO_NEWLINE);
                insert(RecGuruResource.getString("TYPE_DRIVE"), m_Normal, NO_INDENT, ADD_NEWLINE);
                break;
            default:
                break;
        }
        return;
    }

    public void buildTrayInfo(TrayRef trayRef)   {
        // Unlike the other builders, a missing tray inserts no error text here; only the trace
        // records it.
        TrayInfo trayInfo   = m_StorageArrayInfo.getTrayInfoFor(trayRef);
        if (trayInfo == null) {
            Trace.println(14, "Exiting from buildTrayInfo because the trayInfo was not found.");
            return;
        }   
        insert(RecGuruResource.getString("TRAY_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
        insert(buildTrayString(trayInfo), m_Normal, NO_INDENT, ADD_NEWLINE );
        return;
    }

    /**
     *
     * Purpose: Returns the display string for the tray, based on its type.
     */ 
    private String buildTrayString(TrayInfo trayInfo) {
        // The tray id is loaded into m_OneArgument before the switch so that every DRIVE_TRAY_ID
        // branch can format it. This overwrites any value a caller left in that array.
        int    trayNumber = trayInfo.getTrayId();
        m_OneArgument[0] = Integer.toString(trayNumber);
        switch (trayInfo.getType().getValue()) {
            case 1:
            case 7:
                return RecGuruResource.getString("CTL_TRAY");
            case 2:
            case 6:
                // An id of -1 is treated as having no number, so the plain DRIVE_TRAY text is
                // used. A tray id of 3 gives DRIVE_TRAY_ID formatted with "3".
                if (trayNumber != -1) {
                    return  MessageFormat.format(RecGuruResource.getString("DRIVE_TRAY_ID"), m_OneArgument);
                }
                else {
                    return RecGuruResource.getString("DRIVE_TRAY");
                }
            case 4:
                return RecGuruResource.getString("PCI_RAID_LABEL");
            case 3:
                return RecGuruResource.getString("CONTROLLER_DRIVE_TRAY_LABEL");
            case 5: // generic tray
                // Generic trays are classified by their slot counts. Two controller slots and
                // twelve drive slots give the controller-drive label. Controller slots alone give
                // the controller tray label. Drive slots alone give a drive tray label.
                if (trayInfo.getNumControllerSlots() > 0) {
                    if (trayInfo.getNumDriveSlots() > 0) {
                        return RecGuruResource.getString("CONTROLLER_DRIVE_TRAY_LABEL");
                    }
                    else {
                        return RecGuruResource.getString("CTL_TRAY");
                    }
                }
                else if (trayInfo.getNumDriveSlots() > 0) {
                    if (trayNumber != -1) {
                        return MessageFormat.format(RecGuruResource.getString("DRIVE_TRAY_ID"), m_OneArgument);
                    }
                    else { 
                        Trace.println(14, "getTrayStringForRef: Invalid tray id.");
                        return RecGuruResource.getString("DRIVE_TRAY");
                    }
                }
                else { 
                    // With neither kind of slot, both counts are traced and the numbered drive
                    // tray text is returned anyway.
                    Trace.printf(14, "buildTrayString: generic tray drive slots %d generic tray controller slots %d\n", new Integer(trayInfo.getNumDriveSlots()), new Integer(trayInfo.getNumControllerSlots()));
                    return MessageFormat.format(RecGuruResource.getString("DRIVE_TRAY_ID"), m_OneArgument);
                }
            default:
                Trace.println(14, "buildTrayString: Unknown tray type.");
                return RecGuruResource.getString("UNABLE_TO_OBTAIN_INFO");
        }
    }

    /**
     *
     * Purpose: Prints a generic message for the unhandled failure.
     */ 
    public void buildUnknownInfo(int failureType)  {
        // Prints only the failure type label and the numeric type, such as 31, with no lookup into
        // the array info.
        insert(RecGuruResource.getString("FAILURE_TYPE"), m_Bold, NO_INDENT, NO_NEWLINE);
        insert(Integer.toString(failureType), m_Normal, NO_INDENT, ADD_NEWLINE);
        return;
    }

    /**
     * Writes a heading, then one tray block per tray that holds the selected drives, then volumes,
     * RAID level and status. A driveMode of 0 selects failed drives, 1 selects PFA-flagged drives,
     * and any other value selects none.
     */
    public void buildVolumeGroupInfo(VolumeGroupRef volGroupRef, int driveMode) {
        String        volumes;
        VolumeGroup   volGroupInfo = m_StorageArrayInfo.getVolumeGroupInfoFor(volGroupRef);
        if (volGroupInfo == null) {
            insert(RecGuruResource.getString("DETAILED_INFO_ERROR"), m_Normal, NO_INDENT, NO_NEWLINE);
            Trace.println(14, "Exiting from buildVolumeGroupInfo because the volumeGroupInfo was not found.");
            return;
        }
        // All display values are computed before the first insert. buildVolumeListString and
        // buildVolumeGroupStatusString each look the group up again through the cached info.
        String volGroupId       =  Integer.toString(volGroupInfo.getSequenceNum());
        volumes                 =  buildVolumeListString(volGroupRef);
        String raidLevel        =  Integer.toString(volGroupInfo.getRaidLevel().getValue());
        String status           =  buildVolumeGroupStatusString(volGroupRef);

        insert(RecGuruResource.getString("VOLUME_GROUP"), m_Bold, NO_INDENT, NO_NEWLINE);
        insert(volGroupId, m_Normal, NO_INDENT, ADD_NEWLINE);
        insertVolumeGroupTrayInfo(volGroupRef, driveMode);
        insert(RecGuruResource.getString("VOLUMES"), m_Bold, INDENT_ONE, NO_NEWLINE);
        insert(volumes, m_Normal, NO_INDENT, ADD_NEWLINE);
        insert(RecGuruResource.getString("RAID_LEVEL"), m_Bold, INDENT_TWO, NO_NEWLINE);
        insert(raidLevel, m_Normal, NO_INDENT, ADD_NEWLINE);
        insert(RecGuruResource.getString("STATUS"), m_Bold, INDENT_TWO, NO_NEWLINE);
        insert(status, m_Normal, NO_INDENT, ADD_NEWLINE);
        return;
    }

    /**
     *
     * Purpose: Returns offline for an offline volume group, otherwise the
     *          status of its first volume.
     */ 
    private String buildVolumeGroupStatusString(VolumeGroupRef volGroupRef) {
        // The group is looked up again here. When it cannot be found, the SPACE text is returned
        // rather than the error text.
        VolumeGroup       volGroupInfo = m_StorageArrayInfo.getVolumeGroupInfoFor(volGroupRef);
        if (volGroupInfo == null) {
            Trace.println(14, "Exiting from buildVolumeGroupStatusString because the volumeGroupInfo was not found.");
            return RecGuruResource.getString("SPACE");
        }
        // An offline group reports OFFLINE, and this takes precedence over any volume status.
        if (volGroupInfo.getOffline() ) {
            return RecGuruResource.getString("OFFLINE");
       }
        VolumeInfo[]      volumeInfo  = m_StorageArrayInfo.getVolumeInfosInVolGroup(volGroupRef);

        // The status of the group's first volume stands for the whole group. A group with no
        // volumes yields the SPACE text.
        if (volumeInfo.length > 0) {
            return volumeStatusToString(volumeInfo[0].getStatus());
        }
        return RecGuruResource.getString("SPACE");
        
    }

    /**
     * Reports one volume within its group: the volume's own label and RAID level, but the group's
     * sequence number and failed-drive tray lines.
     */
    public void buildVolumeInfo(VolumeRef volRef) {
        String          volumes         = new String();
        VolumeInfo      volumeInfo      = m_StorageArrayInfo.getVolumeInfoFor(volRef);
        if (volumeInfo == null) {
            insert(RecGuruResource.getString("DETAILED_INFO_ERROR"), m_Normal, NO_INDENT, NO_NEWLINE);
            Trace.println(14, "Exiting from buildVolumeInfo because the volumeInfo was not found.");
            return;
        }
        // Both the volume and its group must be found. If either is missing, the error text is
        // written alone and the method returns.
        VolumeGroupRef  volGroupRef     =  volumeInfo.getVolumeGroupRef();
        VolumeGroup     volGroupInfo    =  m_StorageArrayInfo.getVolumeGroupInfoFor(volGroupRef);
        if (volGroupInfo == null) { 
            insert(RecGuruResource.getString("DETAILED_INFO_ERROR"), m_Normal, NO_INDENT, NO_NEWLINE);
            Trace.println(14, "Exiting from buildVolumeInfo because the volumeGroupInfo was not found.");
            return;
        }
        String          volGroupId      =  Integer.toString(volGroupInfo.getSequenceNum());
        // This is a single label, not the comma list built for groups, and an empty label is
        // printed as it is, without the unnamed-volume text.
        volumes                         =  volumeInfo.getUserAssignedLabel();
        String          raidLevel       =  Integer.toString(volumeInfo.getRaidLevel().getValue());
        String          status          =  volumeStatusToString(volumeInfo.getStatus());

        insert(RecGuruResource.getString("VOLUME_GROUP"), m_Bold, NO_INDENT, NO_NEWLINE);
        insert(volGroupId, m_Normal, NO_INDENT, ADD_NEWLINE);
        // NO_DRIVES_ASSOCIATED equals FAILED_DRIVE here as well, so the drives with status 2 in
        // the volume's group are listed.
        insertVolumeGroupTrayInfo(volGroupRef, NO_DRIVES_ASSOCIATED);
        insert(RecGuruResource.getString("VOLUMES"), m_Bold, INDENT_ONE, NO_NEWLINE);
        insert(volumes, m_Normal, NO_INDENT, ADD_NEWLINE);
        insert(RecGuruResource.getString("RAID_LEVEL"), m_Bold, INDENT_TWO, NO_NEWLINE);
        insert(raidLevel, m_Normal, NO_INDENT, ADD_NEWLINE);
        insert(RecGuruResource.getString("STATUS"), m_Bold, INDENT_TWO, NO_NEWLINE);
        insert(status, m_Normal, NO_INDENT, ADD_NEWLINE);
        return;
    }

    /**
     *
     * Purpose: builds a comma-delimited list of the names of the volumes
     * in the given volume group.
     */
    private String buildVolumeListString(VolumeGroupRef volGroupRef) {
        // A local argument array is used, so building the list leaves the shared m_OneArgument
        // untouched for callers.
        Object[]      cArgument    =  new Object[1];
        String        volumes      =  new String();
        VolumeInfo[]  volumeInfo   =  m_StorageArrayInfo.getVolumeInfosInVolGroup(volGroupRef);
        for (int volumeNum=0; volumeNum<volumeInfo.length; volumeNum++)  {
            String lruVolumeName = volumeInfo[volumeNum].getUserAssignedLabel();
            // A volume with an empty label is shown with the UNNAMED_VOLUME text, so it still
            // takes a place in the list.
            if (lruVolumeName.length() == 0) {
                lruVolumeName += RecGuruResource.getString("UNNAMED_VOLUME");
            }
            // For example, labels "A", empty and "C" give "A", then COMMA_SPACE_ARG formatted with
            // the unnamed text, then the same format with "C". A group with no volumes gives an
            // empty string.
            if (volumes.length() == 0) {
                volumes = volumes.concat(lruVolumeName);
            } else {
                cArgument[0] = lruVolumeName;
                volumes += MessageFormat.format(SamResource.getGlobalString("COMMA_SPACE_ARG"), cArgument);
            }
        }
        return volumes;
    }

    /**
     * Purpose: Initializes the document's style context.
     */
    protected void createDocumentStyles() {
        // Normal is added as a child of the default style context's default style. Bold is added
        // as a child of normal with only the bold attribute set, so any change to normal carries
        // into bold.
        m_Normal = addStyle("normal", StyleContext.getDefaultStyleContext().getStyle((String) StyleContext.DEFAULT_STYLE));
        m_Bold   = addStyle("bold", m_Normal);
        StyleConstants.setBold(m_Bold, true);
    }

    
    /**
     *
     * Purpose:  builds a vector containing the ComponentRefs of the components
     *           of the given type whose status is 5 or 7.
     */  
    private Vector findComponentFailures(int type)  {
        // Scans every component in the cached array info. A component matches when its type value
        // equals the argument and its status value is 5 or 7.
        Vector componentRefs        =  new Vector();
        // get a reference to underlying component info:
        ComponentInfo[] componentInfo = m_StorageArrayInfo.getComponentInfos();
        for (int componentNum = 0; componentNum < componentInfo.length; componentNum++) {
            int componentType   =   componentInfo[componentNum].getComponentData().getComponentType().getValue();
            int componentStatus =   componentInfo[componentNum].getStatus().getValue();
            
            if  ((componentType == type )
                    &&
                        ((componentStatus == 5)
                            ||
                        (componentStatus == 7))
                )
            {
                // Matches keep the order of getComponentInfos. An empty vector means buildInfo
                // writes nothing after the SA label for that failure.
                componentRefs.addElement(componentInfo[componentNum].getComponentRef());
            }   
        }                       
        return componentRefs;
    }
    
    public String getComponentLabel(ComponentRef componentRef)  {
        // A missing component returns the error text as its label, after a trace line.
        Component compInfo =  m_StorageArrayInfo.getComponentInfoFor(componentRef);
        if (compInfo == null) {
            Trace.println(14, "Exiting from getComponentLabel because the componentInfo was not found.");
            return RecGuruResource.getString("DETAILED_INFO_ERROR");
        }
        // Type values 1 to 8 each map to their own label resource, and any other value gives
        // UNKNOWN_COMPONENT.
        switch (compInfo.getComponentData().getComponentType().getValue()) {
            case 1:
                return RecGuruResource.getString("FAN_LABEL");
            case 3:
                return RecGuruResource.getString("POWER_SUPPLY_LABEL");
            case 2:
                return RecGuruResource.getString("BATTERY_LABEL");
            case 4:
                return RecGuruResource.getString("THERMAL_SENSOR_LABEL");
            case 5:
                return RecGuruResource.getString("ESM_LABEL");
            case 6:
                return RecGuruResource.getString("UPS_LABEL");
            case 7: // mini-hub
                // For mini-hubs, only hub type 1 is labelled host; every other hub type value is
                // labelled as a drive mini-hub.
                switch(compInfo.getComponentData().getMinihub().getMinihubData().getMinihubType().getValue()) {
                    case 1:
                        return RecGuruResource.getString("HOST_MINI_HUB_LABEL");
                    default:
                        return RecGuruResource.getString("DRIVE_MINI_HUB_LABEL");
                }           
            case 8:
                return RecGuruResource.getString("GBIC_LABEL");
            default:
                return RecGuruResource.getString("UNKNOWN_COMPONENT");
            }            
    }

    /**
     *
     * Purpose:  returns a vector with the DriveRefs of the drives in the volume
     *           group which are sparing for another drive.
     */ 
    private Vector getHotSpareList(VolumeGroupRef volGroupRef)  {
        Vector hotSpareList = new Vector();
        DriveInfo hotSpareInfo[] = null;
        // Only the drives that belong to this volume group are checked, so spares in other groups
        // never appear in the list.
        hotSpareInfo = m_StorageArrayInfo.getDriveInfosInVolGroup(volGroupRef);

        for (int currentDrive=0; currentDrive< hotSpareInfo.length; currentDrive++)  {
            // A drive counts as an in-use spare when its spared-for ref passes validRef, meaning
            // its ref token does not make a null management reference. The drive's own ref is
            // kept.
            if (validRef(hotSpareInfo[currentDrive].getSparedForDriveRef()))  {
                hotSpareList.addElement(hotSpareInfo[currentDrive].getDriveRef());
            }
        }
        return hotSpareList;
    }


    /**
     *
     * Purpose: Returns the tray string for the tray holding the given
     *          component, controller or drive.
     */ 
    private String getTrayStringForRef(SYMbolRef failedRef, int failedRefType) {
        TrayInfo trayInfo;

        // The int tells how to cast failedRef, so it must match the ref's real class; a mismatch
        // would throw a ClassCastException.
        switch ( failedRefType )  {
            case DRIVE: 
                    DriveInfo failedDriveInfo =   m_StorageArrayInfo.getDriveInfoFor((DriveRef) failedRef);
                    if (failedDriveInfo == null) {
                        // Missing drive or controller data yields the SPACE text without tracing.
                        // Missing component data below yields UNABLE_TO_OBTAIN_INFO, with a trace
                        // line.
                        return RecGuruResource.getString("SPACE");
                    }
                    trayInfo = failedDriveInfo.getLocationInfo().getTrayInfo();
                    if (trayInfo == null) {
                        return RecGuruResource.getString("SPACE");
                    }
                    break;
            case CONTROLLER:
                    ControllerInfo controllerInfo = m_StorageArrayInfo.getControllerInfoFor((ControllerRef)failedRef) ;
                    if (controllerInfo == null) {
                        return RecGuruResource.getString("SPACE");   // display nothing if no info
                    }
                    trayInfo =  controllerInfo.getLocationInfo().getTrayInfo(); 
                    if (trayInfo == null) {
                        return RecGuruResource.getString("SPACE");   // display nothing if no info
                    }
                    break;
            case COMPONENT:
                    ComponentInfo componentInfo     =   m_StorageArrayInfo.getComponentInfoFor((ComponentRef)failedRef);
                    if (componentInfo == null) {
                        Trace.println(14, "getTrayStringForRef: unable to get component info.");
                        return RecGuruResource.getString("UNABLE_TO_OBTAIN_INFO");
                    }
                    trayInfo = componentInfo.getLocationInfo().getTrayInfo();           
                    if (trayInfo == null) {
                        Trace.println(14, "getTrayStringForRef: unable to get tray info.");
                        return RecGuruResource.getString("UNABLE_TO_OBTAIN_INFO");
                    }
                    break;
            default:                
                    return RecGuruResource.getString("SPACE");   // display nothing if invalid request is made
        }
        // All three kinds share buildTrayString, so a controller and a drive in the same tray
        // print the same tray text.
        return buildTrayString(trayInfo);
    }

    /**
     *
     * Purpose: inserts some text into the doc
     */
    private void insert(String text, Style style, int indentCount, boolean addNewLine) {
        try {
            // Indents are always written in m_Normal, whatever style the text uses, so only the
            // text itself can be bold.
            for ( int indentNum = 0; indentNum < indentCount; indentNum++ )  {
                insertString(getLength(), RecGuruResource.getString("DETAILED_INFO_INDENT"), m_Normal);           
            }
            // Every piece is inserted at getLength, the current document end, so the output order
            // is exactly the call order.
            insertString(getLength(), text, style);
            if (addNewLine)  {
                // The separator comes from the line.separator property, the same one
                // buildHTMLDetailedInfo splits on.
                insertString(getLength(), System.getProperty("line.separator"), m_Normal);                
            }
        }
        catch (BadLocationException e)  {
            // A BadLocationException skips the rest of this call's pieces and is only traced, so
            // part of the line may stay in the document.
            Trace.println(14, "Cannot insert text into the detailed info document");
        }
        return;
    }

     
    
    /**
     * 
     * Purpose: Inserts a volume group's affected tray and failed/affected drive.  
     */
    private void insertVolumeGroupTrayInfo(VolumeGroupRef volGroupRef, int driveMode)  {
        // trayList and slotList are parallel: index i of slotList holds the comma-joined slots for
        // the tray at index i of trayList.
        Vector trayList = new Vector();
        Vector slotList = new Vector();
        // If no drive list is returned, the method traces and writes nothing, and the caller goes
        // on to the volumes line.
        DriveInfo[] driveInfo = m_StorageArrayInfo.getDriveInfosInVolGroup(volGroupRef);
        if (driveInfo == null) {
            Trace.println(14, "insertVolumeGroupTrayInfo: Unable to retrieve drive information for the volume group. Skipping the tray/affected drives entry.");
            return;
        }

        for (int driveNumber = 0 ; driveNumber < driveInfo.length; driveNumber++  )  { // build arrays of trays/slots which are failed  
            // A drive is selected either for status value 2 in FAILED_DRIVE mode or for a true
            // getPfa in PFA_DRIVE mode.
            if (((driveInfo[driveNumber].getStatus().getValue() == 2) && (driveMode == FAILED_DRIVE))
                 ||
                 ((driveInfo[driveNumber].getPfa() == true) && (driveMode == PFA_DRIVE))) {

                int driveSlot   =       driveInfo[driveNumber].getPhysicalLocation().getSlot();
                Trace.printf(14, "insertVolumeGroupTrayInfo: Looking for trayInfo on drive in slot %d\n", new Integer (driveSlot));
                LocationInfo locationInfo = driveInfo[driveNumber].getLocationInfo();

                // A selected drive without location info or tray info ends the method before any
                // line is inserted, even for trays already collected.
                if (locationInfo == null) {
                    Trace.println(14, "insertVolumeGroupTrayInfo: Unable to retrieve location info Skipping the tray/affected drives entry.");
                    return;
                }
                TrayInfo  trayInfo =    locationInfo.getTrayInfo(); // check if there is a entry there which is the current tray

                if (trayInfo == null) {
                    Trace.println(14, "insertVolumeGroupTrayInfo: Unable to retrieve tray info Skipping the tray/affected drives entry.");
                    return;
                }
                // indexOf compares trays with equals, so drives in the same tray share one entry,
                // and trays keep the order in which they were first seen.
                int trayIndex = trayList.indexOf(trayInfo);
                        
                if (trayIndex == -1) {                        
                    trayList.addElement(trayInfo);// build up a list of trays
                    slotList.addElement(new String(Integer.toString(driveSlot))); 
                }
                else {
                    // For example, slots 3 and 5 in tray T and slot 1 in tray U give "3" plus
                    // COMMA_SPACE_ARG formatted with "5" for T, and "1" for U.
                    String  existingEntry = (String)slotList.elementAt(trayIndex);                            
                    m_OneArgument[0] = Integer.toString(driveSlot);
                    existingEntry += MessageFormat.format(SamResource.getGlobalString("COMMA_SPACE_ARG"), m_OneArgument);
                    slotList.setElementAt(existingEntry, trayIndex);
                }
            }
        }

        // When no drive matches the mode, nothing is inserted, and the caller continues with the
        // volumes line.
        if (!trayList.isEmpty()) { // are there trays in the vector ?
            for (int trayIndex = 0; trayIndex< trayList.size(); trayIndex++)  {
                TrayInfo displayedTray = (TrayInfo)trayList.elementAt(trayIndex);            
                String displayedSlots  = (String)slotList.elementAt(trayIndex);
                // Each tray gets a tray line at one indent and its slot list one step deeper,
                // using the same layout as buildDriveInfo.
                insert(RecGuruResource.getString("TRAY_LABEL"), m_Bold, INDENT_ONE, NO_NEWLINE);
                insert(buildTrayString(displayedTray), m_Normal, NO_INDENT, ADD_NEWLINE) ;// display the tray string
                insert(RecGuruResource.getString("DRIVE_SLOT_LABEL"), m_Bold, INDENT_TWO, NO_NEWLINE);
                insert(displayedSlots, m_Normal, NO_INDENT, ADD_NEWLINE);                        
            }                    
        }      
        return;
    }


    
    /**
     *
     * Purpose: returns true if the ref passed in has a valid internal ref
     *
     */ 
    private boolean validRef(SYMbolRef refHolder)   {
        // The ref's token is wrapped in a ManagementObjectReference, and the ref counts as valid
        // exactly when that wrapper is not null.
        ManagementObjectReference managementObjRef = new ManagementObjectReference(refHolder.getRefToken());
        if ( managementObjRef.isNull() ) {
            return false;
        }
        else {
            return true;
        }
    }

    
    /**
     * Converts the volume status to string and return it
     * will be used for volume group status too
     * 
     * @param volumeStatus volumestatus
     * @return String      volume status enum as string
     */ 
    private String volumeStatusToString(VolumeStatus volumeStatus)  {
        String status;
        // Status values 1 to 4 map to shared global strings. Any other value becomes the SPACE
        // text, both for single volumes and for a group shown through its first volume.
        switch (volumeStatus.getValue()) {
            case 1:
                status = SamResource.getGlobalString("OPTIMAL");
                break;
            case 2:
                status = SamResource.getGlobalString("DEGRADED");
                break;
            case 3:
                status = SamResource.getGlobalString("FAILED");
                break;
            case 4:
                status = SamResource.getGlobalString("IMPAIRED");
                break;
            default : 
                status = RecGuruResource.getString("SPACE");     
        }
        return status;
    }

}
