/*
 * Carries out parsed script commands against a storage array through a StorageArrayFacade:
 * creating and deleting volumes, downloading controller firmware or NVSRAM packages, and setting
 * or showing array, controller, drive, volume and volume-group parameters. The create, delete,
 * download, set and show commands each begin by refreshing the facade and reloading the cached
 * array and controller infos. They then walk their Vector of Attribute objects, dispatching on
 * getAttributeType, and check the values before any change is requested. Failures go through
 * handleError, which prints the message, plus a return-code line when a facade exception is given,
 * and throws a ScriptException only when stop-on-error is set; otherwise the command ends and the
 * script goes on. setParser must be called before any command runs, because error messages embed
 * the parser's current line. The shared argument arrays and error string are overwritten by every
 * message built.
 */
package zaltevo.v0702api03.sam.scriptengine;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.RecoveryUtil;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.ComponentInfo;
import zaltevo.v0702api03.sam.jal.ControllerInfo;
import zaltevo.v0702api03.sam.jal.DriveInfo;
import zaltevo.v0702api03.sam.jal.ManagementObjectReference;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.VolumeCandidateInfo;
import zaltevo.v0702api03.sam.jal.VolumeGroupInfo;
import zaltevo.v0702api03.sam.jal.VolumeInfo;
import zaltevo.v0702api03.sam.main.Profile;
import zaltevo.v0702api03.sam.util.CompatibilityChecker;
import zaltevo.v0702api03.sam.util.DownloadablePackageWrapper;
import zaltevo.v0702api03.symbol.BatteryInfo;
import zaltevo.v0702api03.symbol.BatteryParamsUpdateDescriptor;
import zaltevo.v0702api03.symbol.CacheFlushModifier;
import zaltevo.v0702api03.symbol.FailureTypeEntry;
import zaltevo.v0702api03.symbol.NVSRAMRegion;
import zaltevo.v0702api03.symbol.RAIDLevel;
import zaltevo.v0702api03.symbol.SACache;
import zaltevo.v0702api03.symbol.TraySlot;
import zaltevo.v0702api03.symbol.VolumeCache;
import zaltevo.v0702api03.symbol.VolumeMediaScanParams;
import zaltevo.v0702api03.symbol.VolumeUsage;

import java.io.File;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

/** 
 Class used by the script parser to complete actions requested in the 
 script commands.
*/
public class CommandExecutor
{
    /**
     Used for reporting errors when executing commands.
    */
    private ScriptException m_ScriptException;
    /**
     * Holds the message most recently built by an error path; each path overwrites it just before
     * handing it to handleError, so its value means something only inside that path.
     */
    private String          m_ErrorString;
    
    /**
     Facade object that communicates with the storage array.
     */
    private StorageArrayFacade m_Facade;
    
    /**
     Storage array info returned from the facade object.
     */
    private StorageArrayInfo m_SArrayInfo;
    
    /**
     Controller info array returned from the storage array info object.
     */
    private ControllerInfo[] m_ControllerInfos;
    
    /**
     The password of the storage array.
     */    
    private String m_Password = "";
    
    /**
     Output writer used to output information to the user.
     */
    private PrintWriter m_Out;
    
    /**
     The script parser used.
     */
    private ScriptParser m_Parser;
    
    /**
     Some common arrays of object used to reduce allocation overhead.
     */
    private Object[] m_OneArgument = new Object[1];
    /**
     * These arrays, like m_OneArgument, are filled slot by slot just before each
     * MessageFormat.format call and shared by every method, so a slot keeps whatever the last
     * message put there and must be set again before each use.
     */
    private Object[] m_TwoArguments = new Object[2];
    private Object[] m_ThreeArguments = new Object[3];

    /**
     If true, stop automatically on an error or unexpected event.
     */
    private boolean m_StopOnError               = false;

    /**
     If true, indicates that the name given for a volume was ambigous.
     */
    private boolean m_IsNameAmbiguous = false;
    
    /**
     Constructor.  Initializes the facade and other member variables as well as storing away
     the writer where it can output information to the user.

     @param facade Storage array facade object used to communicate with the storage array.
     @param writer Writer object used for outputting information to the user.
    */
    public CommandExecutor( StorageArrayFacade facade, Writer writer )
    {
        Trace.println( 15, "Creating command executor." );
        // Wrapped with autoflush on, so each println reaches the caller's writer at once, and
        // messages printed by handleError appear before any exception it throws.
        m_Out = new PrintWriter( writer, true );
        // The facade must be non-null: setStorageArrayFacade reads its storage array info
        // immediately. The parser is not set here, so setParser has to follow before any command
        // whose error path reads the line number.
        setStorageArrayFacade( facade );
    }

    /** 
     Create a volume on the storage array by the amount of drives to be used.  The first
     volume candidate with the specified drive count and enough capacity is used.

     @param driveCount Numbmer of drives to be used in the volume.
     @param attributes Options for the the volume.  Contains capacity and RAID level, amongst other items.
    */
    void createVolumeAuto( int driveCount, Vector attributes )
        throws ScriptException
    {
        // Zero means no capacity was given; it is replaced later by the chosen candidate's full
        // usable size.
        long              specifiedCapacity = 0;;
        VolumeCandidateInfo[] volumeCandidates;
        VolumeCandidateInfo   chosenCandidate;
        boolean noMapping = false;
        
        Trace.printf( 15, "Creating volume by drive count, count %d", new Integer(driveCount) );

        // Refresh first: the attribute parsing below resolves controller names and segment sizes
        // against the infos this call reloads, and a normal return guarantees at least one
        // controller for the default owner.
        refreshFacadeAndInfos();
        
        //-- Get all command options.
        CreateVolumeAttributes createVolumeAttr = new CreateVolumeAttributes( attributes );
        
        //-- Make sure the required parameters were set.
        if ( createVolumeAttr.userLabel == null )
        {
            // Each required-value error builds its message from the current script line and hands
            // it to handleError. The return matters: with stop-on-error off, handleError returns
            // normally and creation must not continue.
            m_OneArgument[0] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_MISSING_USER_LABEL" ), 
                                                  m_OneArgument );
            handleError( 5, m_ErrorString, null );
            return;
        }
        // A RAID level is also null when the script gave one outside 0, 1, 3 and 5, since
        // getRaidLevel returns null for those, so both cases are reported as a missing RAID level.
        if ( createVolumeAttr.raidLevel == null )
        {
            m_OneArgument[0] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_MISSING_RAID_LEVEL" ), 
                                                  m_OneArgument );
            handleError( 5, m_ErrorString, null );
            return;            
        }
        
        //*-- Make sure we don't have the capacity specified if alternate assignment is 
        //    enabled.
        if ( m_SArrayInfo.isCapabilityEnabled( 6 ) == false )
        {
            //-- If we have a capacity specified, now will be the time to catch the user's 
            //   error.
            if ( createVolumeAttr.capacity != null )
            {
                // A capacity is rejected only when capability 6 is not enabled; when it is
                // enabled, a given capacity passes through and is used to pick a candidate.
                m_OneArgument[0] = new Integer( m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString( "SE_HAS_CAPACITY_WITH_ALT_ENABLED" ), m_OneArgument );
                handleError( 4, m_ErrorString, null );
                return;
            }
        }
        
        //-- Segment size wasn't specified or was invalid, we have no way to determine
        //   what size to use, so, throw an error.
        if ( createVolumeAttr.segmentSize == null )
        {
            // segmentSize is null both when the attribute was omitted and when getSupportedSize
            // found no exact match, so either way the message lists the array's supported segment
            // sizes in kilobytes.
            handleError( 4, getSupportedSizeErrorString( 14 ), null );
            return;
        }
        
        //-- Default the creation owner to the first controller if it wasn't specified.
        if ( createVolumeAttr.owner == null )
        {
            // refreshFacadeAndInfos throws when the controller list is empty, so index 0 exists
            // here. An owner name that matched no controller also leaves owner null and is
            // defaulted the same way.
            createVolumeAttr.owner = m_ControllerInfos[ 0 ];
        }
        
        if ( createVolumeAttr.capacity != null )
        {
            // The capacity attribute arrives as a Long; unboxed, it is the minimum usable size a
            // candidate must offer.
            specifiedCapacity = createVolumeAttr.capacity.longValue();
        }
        
        if ( createVolumeAttr.mapping == false )
        {
            // noMapping is the inverse of the mapping attribute, which defaults to true, so the
            // new volume is created with mapping unless the script turns it off.
            noMapping = true;
        }
        
        Trace.println( 15, "Requesting volume candidates by drive count." );
        try
        {
            // Candidates are requested for the RAID level only; the drive count is applied
            // afterwards by selectVolumeCandidateByDriveCount.
            volumeCandidates = m_Facade.getVolumeCandidatesByDriveCount( createVolumeAttr.raidLevel, 
                                                                         m_SArrayInfo );
        }
        catch ( ManagementOperationFailedException mofe )
        {
            // Facade failures pass the exception as cause, so handleError also prints the array's
            // return-code text and attaches it to any thrown ScriptException.
            m_OneArgument[0] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_ERROR_GETTING_VOL_CANDIDATES" ), m_OneArgument );
            handleError( 2, m_ErrorString, mofe );
            return;
        }

        // An empty candidate list is reported apart from the no-fit case below, so the user can
        // tell whether any candidate existed at all.
        if ( volumeCandidates.length < 1 )
        {
            m_OneArgument[0] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_NO_VOLUME_CANDIDATES_RETURNED" ), m_OneArgument );
            handleError( 4, m_ErrorString, null );
            return;
        }

        // Picks the first candidate, in facade order, with exactly driveCount drives and at least
        // the requested capacity; with capacity 0 any candidate of that drive count qualifies.
        chosenCandidate = selectVolumeCandidateByDriveCount( volumeCandidates, specifiedCapacity, 
                                                             driveCount );
        
        if ( chosenCandidate == null )
        {
            m_OneArgument[0] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_NO_CANDIDATES_CAPACITY" ), m_OneArgument );
            handleError( 4, m_ErrorString, null );
            return;
        }

        if ( specifiedCapacity == 0 )
        {
            // Example: no capacity was given and the chosen candidate reports a usable size of
            // 500000000, so the volume is created with 500000000, the whole candidate.
            specifiedCapacity = chosenCandidate.getUsableSize();
        }

        Trace.println( 15, "Calling createVolume in the facade." );

        try
        {
            // The segment size is passed in bytes, as getSupportedSize returned it. All three
            // create paths pass false as the seventh argument and the computed noMapping as the
            // last.
            m_Facade.createVolume( createVolumeAttr.owner,
                                     chosenCandidate, 
                                     createVolumeAttr.userLabel, 
                                     specifiedCapacity, 
                                     createVolumeAttr.segmentSize.intValue(), 
                                     createVolumeAttr.usageHint,
                                     false,
                                     noMapping);
        }
        catch ( ManagementOperationFailedException mofe )
        {
            m_OneArgument[0] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_ERROR_CREATING_VOLUME" ), m_OneArgument );
            handleError( 2, m_ErrorString, mofe );
        }        
    }
    
    /**
     Create a volume on the storage array from the drives at the specified tray slots.

     @param driveSlots TraySlot objects of the drives to be used in the volume.
     @param attributes Options for the volume.
    */
    void createVolumeManual( Vector driveSlots, Vector attributes )
        throws ScriptException
    {
        DriveInfo[] chosenDrives;
        Vector      driveInfos;
        DriveInfo   driveInfo;
        // As in createVolumeAuto, zero stands for "no capacity given" until a candidate is chosen.
        long        specifiedCapacity   = 0;        
        VolumeCandidateInfo[] volumeCandidates;
        VolumeCandidateInfo   chosenCandidate;
        boolean noMapping = false;

        Trace.println( 15, "Creating volume by drive list." );
        
        // Refresh before looking up drives, so the tray and slot lookups and the availability
        // checks see current array state.
        refreshFacadeAndInfos();
        
        try
        {
            // getDriveInfoList throws on the first tray/slot with no drive; its message is routed
            // through handleError here, so stop-on-error decides whether the script ends.
            driveInfos = getDriveInfoList( driveSlots );
        }
        catch ( ScriptException se )
        {
            handleError( se.getType(), se.toString(), null );
            return;
        }
        
        // chosenDrives keeps the order of the script's drive list, and that order is what the
        // facade receives.
        chosenDrives = new DriveInfo[ driveInfos.size() ];
        
        for ( int inx = 0; inx < driveInfos.size(); inx++ )
        {
            driveInfo = (DriveInfo)driveInfos.elementAt( inx );
            chosenDrives[ inx ] = (DriveInfo)driveInfos.elementAt( inx );
            
            // Every listed drive must report available; the first unavailable one ends the command
            // with its tray, slot and script line, before any attribute is examined.
            if ( driveInfo.getAvailable() == false )
            {
                m_ThreeArguments[0] = new Integer( driveInfo.getLocationInfo().getTrayInfo().getTrayId() );
                m_ThreeArguments[1] = new Integer( driveInfo.getLocationInfo().getSlot() );
                m_ThreeArguments[2] = new Integer( m_Parser.getLine() );
                m_ErrorString = MessageFormat.format( Resource.getString( "SE_DRIVE_UNAVAILABLE" ),
                                                      m_ThreeArguments );
                handleError( 4, m_ErrorString, null );
                return;
            }
        }

        // Attributes are parsed only after every drive has passed, so attribute errors are never
        // reported for a command whose drives already failed.
        CreateVolumeAttributes createVolumeAttr = new CreateVolumeAttributes( attributes );
        
        if ( createVolumeAttr.userLabel == null )
        {
            m_OneArgument[0] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_MISSING_USER_LABEL" ), 
                                                  m_OneArgument );
            handleError( 5, m_ErrorString, null );
            return;
        }
        if ( createVolumeAttr.raidLevel == null )
        {
            m_OneArgument[0] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_MISSING_RAID_LEVEL" ), 
                                                  m_OneArgument );
            handleError( 5, m_ErrorString, null );
            return;            
        }
        
        // Here the segment size is checked before the capacity rule, the reverse of
        // createVolumeAuto, so a command that breaks both reports the segment size first.
        if ( createVolumeAttr.segmentSize == null )
        {
            handleError( 4, getSupportedSizeErrorString( 14 ), null );
            return;
        }        
        //*-- Make sure we don't have the capacity specified if alternate assignment is 
        //    enabled.
        if ( m_SArrayInfo.isCapabilityEnabled( 6 ) == false )
        {
            //-- If we have a capacity specified, now will be the time to catch the user's 
            //   error.
            if ( createVolumeAttr.capacity != null )
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString( "SE_HAS_CAPACITY_WITH_ALT_ENABLED" ), m_OneArgument );
                handleError( 4, m_ErrorString, null );
                return;
            }
        }

        //-- Default the creation owner to the first controller if it wasn't specified.
        if ( createVolumeAttr.owner == null )
        {
            createVolumeAttr.owner = m_ControllerInfos[ 0 ];
        }

        Trace.println( 15, 
                       "Requesting volume candidates by selected drives." );

        try
        {
            // Candidates come from exactly the listed drives at the requested RAID level; when
            // none come back, the message appends the RAID-level probable-cause text.
            volumeCandidates = m_Facade.getVolumeCandidatesBySelectedDrives( chosenDrives,
                                                                             createVolumeAttr.raidLevel,
                                                                             m_SArrayInfo );
        }
        catch ( ManagementOperationFailedException mofe )
        {
            m_OneArgument[0] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_ERROR_GETTING_VOL_CANDIDATES" ), m_OneArgument );
            handleError( 2, m_ErrorString, mofe );
            return;
        }

        if ( volumeCandidates.length < 1 )
        {
            m_OneArgument[0] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString("SE_NO_VOLUME_CANDIDATES_RETURNED"), m_OneArgument ) 
                + Resource.getString( "SE_PROB_CAUSE_RAID_LEVEL" );
            handleError( 4, m_ErrorString, null );
            return;
        }
        
        if ( createVolumeAttr.capacity != null )
        {
            specifiedCapacity = createVolumeAttr.capacity.longValue();
        }
        
        if ( createVolumeAttr.mapping == false )
        {
            noMapping = true;
        }
        
        // No drive-count filter here, since the drives were fixed by the script; the first
        // candidate with enough usable size wins.
        chosenCandidate = selectVolumeCandidate( volumeCandidates, specifiedCapacity );
        
        if ( chosenCandidate == null )
        {
            m_OneArgument[0] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_NO_CANDIDATES_CAPACITY" ), m_OneArgument );
            handleError( 4, m_ErrorString, null );
            return;
        }

        if ( specifiedCapacity == 0 )
        {
            specifiedCapacity = chosenCandidate.getUsableSize();
        }

        Trace.println( 15, "Calling createVolume in the facade." );

        try
        {
            m_Facade.createVolume( createVolumeAttr.owner,
                                     chosenCandidate, 
                                     createVolumeAttr.userLabel, 
                                     specifiedCapacity, 
                                     createVolumeAttr.segmentSize.intValue(), 
                                     createVolumeAttr.usageHint,
                                     false,
                                     noMapping );
        }
        catch ( ManagementOperationFailedException mofe )
        {
            m_OneArgument[0] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_ERROR_CREATING_VOLUME" ), m_OneArgument );
            handleError( 2, m_ErrorString, mofe );
        }        
    }
    
    
    /**
     * Creates a volume in free space of the existing volume group whose sequence number is
     * groupNumber. It needs capability 6 enabled, defaults the RAID level to the group's and the
     * owner to the controller now managing the group, and takes the first free-extent candidate in
     * that group with enough usable size.
     */
    void createVolumeOnExistingGroup( int groupNumber, Vector attributes )
            throws ScriptException
    {
        VolumeGroupInfo volumeGroup;
        long            specifiedCapacity   = 0;;
        VolumeCandidateInfo[]   volumeCandidates;
        VolumeCandidateInfo     chosenCandidate;
        ManagementObjectReference   groupOwner;
        boolean noMapping = false;
        
        
        Trace.printf( 15, "Creating volume by volume group, group %d", new Integer(groupNumber) );

        refreshFacadeAndInfos();

        // The capability test is the opposite of the capacity check in the other create paths:
        // here capability 6 must be enabled, or the command stops before the group is even looked
        // up.
        if ( m_SArrayInfo.isCapabilityEnabled( 6 ) == false )
        {
            m_OneArgument[0] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_SUBLUN_CREATION_ALT_ENABLED" ), m_OneArgument );
            handleError( 4, m_ErrorString, null );
            return;
        }
        
        // groupNumber is matched against each group's sequence number, not used as an array index;
        // null means no group carries that number.
        volumeGroup = getVolumeGroup( groupNumber );
        
        if ( volumeGroup == null )
        {
            m_TwoArguments[0] = new Integer( groupNumber );
            m_TwoArguments[1] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString( 
                                  "SE_INVALID_VOL_GROUP_CREATE_VOL" ), m_TwoArguments );
            m_ErrorString += Resource.getString( "SE_PROB_CAUSE_INVALID_GROUP" );
            handleError( 4, m_ErrorString, null );
            return;
        }
        
        //-- Get all command options.
        CreateVolumeAttributes createVolumeAttr = new CreateVolumeAttributes( attributes );

        // Unlike the other create paths, a missing or unsupported RAID level is not an error here;
        // the group's own level is used instead.
        if ( createVolumeAttr.raidLevel == null )
        {
            createVolumeAttr.raidLevel = volumeGroup.getRaidLevel();
        }
        if ( createVolumeAttr.userLabel == null )
        {
            m_OneArgument[0] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString("SE_MISSING_USER_LABEL"), m_OneArgument );
            handleError( 5, m_ErrorString, null );
            return;
        }
        if ( createVolumeAttr.segmentSize == null )
        {
            handleError( 4, getSupportedSizeErrorString( 14 ), null );
            return;
        }        
        if ( createVolumeAttr.owner == null )
        {
            // Finds the ControllerInfo whose reference equals the group's current manager, so the
            // new volume gets the controller that already manages the group.
            groupOwner = volumeGroup.getCurrentManagerInfo().getReference();
            
            for ( int inx = 0; inx < m_ControllerInfos.length; inx++ )
            {
                if ( groupOwner.equals(m_ControllerInfos[inx].getReference()) )
                {
                    Trace.printf( 15, 
                                  "Selecting controller %d for create volume on group.", new Integer(inx) );
                    createVolumeAttr.owner = m_ControllerInfos[inx];
                }
            }
        }
        
        if ( createVolumeAttr.capacity != null )
        {
            specifiedCapacity = createVolumeAttr.capacity.longValue();
        }
        if ( createVolumeAttr.mapping == false )
        {
            noMapping = true;
        }
        
        Trace.println( 15, "Requesting free extent volume candidates." );
        try
        {
            // Free-extent candidates are requested for the whole array at this RAID level;
            // selectVolumeCandidateByGroup then keeps only those in this group.
            volumeCandidates = m_Facade.getFreeExtentVolumeCandidates( createVolumeAttr.raidLevel, 
                                                                       m_SArrayInfo );
        }
        catch ( ManagementOperationFailedException mofe )
        {
            m_OneArgument[0] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_ERROR_GETTING_VOL_CANDIDATES" ), m_OneArgument );
            handleError( 2, m_ErrorString, mofe );
            return;
        }

        if ( volumeCandidates.length < 1 )
        {
            m_OneArgument[0] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_NO_VOLUME_CANDIDATES_RETURNED" ), m_OneArgument );
            handleError( 4, m_ErrorString, null );
            return;
        }

        // A null result covers both a group with no free extent at this RAID level and one whose
        // extents are all smaller than the capacity, hence the combined probable-cause text.
        chosenCandidate = selectVolumeCandidateByGroup( volumeCandidates, volumeGroup, specifiedCapacity );

        if ( chosenCandidate == null )
        {
            m_OneArgument[0] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString( 
                "SE_NO_VOLUME_CANDIDATES_RETURNED" ), m_OneArgument );
            m_ErrorString += Resource.getString( "SE_PROB_CAUSE_RAID_LEVEL_OR_CAP" );
            handleError( 4, m_ErrorString, null );
            return;
        }

        if ( specifiedCapacity == 0 )
        {
            // With no capacity given, the volume takes all the usable space of the chosen free
            // extent.
            specifiedCapacity = chosenCandidate.getUsableSize();
        }   
        
        Trace.println( 15, "Calling createVolume in facade." );

        try
        {
            m_Facade.createVolume( createVolumeAttr.owner,
                                     chosenCandidate, 
                                     createVolumeAttr.userLabel, 
                                     specifiedCapacity, 
                                     createVolumeAttr.segmentSize.intValue(), 
                                     createVolumeAttr.usageHint,
                                     false,
                                     noMapping );
        }
        catch ( ManagementOperationFailedException mofe )
        {
            m_OneArgument[0] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString("SE_ERROR_CREATING_VOLUME"), m_OneArgument );
            handleError( 2, m_ErrorString, mofe );
        }        
    }
    
    /**
     Delete the specified volume from the storage array.

     @param volumeName Name of the volume to be deleted.
    */    
    public void deleteVolume( String volumeName )
            throws ScriptException
    {
        VolumeInfo  volInfo = null;
        
        Trace.printf( 15, "Delete volume command called for volume %s.", volumeName );

        // Refresh so the name lookup below works on the current volume list.
        refreshFacadeAndInfos();

        try
        {
            // Any exception from the lookup is reported as an ambiguous name; getVolumeInfo throws
            // when more than one volume carries the label.
            volInfo = getVolumeInfo( volumeName );        
        }
        catch ( Exception e )
        {
            m_TwoArguments[0] = volumeName;
            m_TwoArguments[1] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_AMBIGUOUS_VOL_NAME_DEL_VOL" ), m_TwoArguments );
            m_ErrorString += Resource.getString( "SE_PROB_CAUSE_AMBIGUOUS_VOL_NAME" );            
            handleError( 4, m_ErrorString, null );
            return;
        }
        
        // A null result means no volume carries that exact, case-sensitive label.
        if ( volInfo == null )
        {
            m_TwoArguments[0] = volumeName;
            m_TwoArguments[1] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_NO_VOLUME_INFO_DEL_VOL" ), m_TwoArguments );
            m_ErrorString += Resource.getString( "SE_PROB_CAUSE_INVALID_VOL_NAME" );
            handleError( 4, m_ErrorString, null );
            return;
        }
        
        try
        {
            // volInfo comes from the just-refreshed info, so the facade receives the current
            // object for that volume.
            m_Facade.deleteVolume( volInfo );            
        }
        catch ( ManagementOperationFailedException mofe )
        {
            // Here the message's first argument is the VolumeInfo object itself, which
            // MessageFormat formats through its string form, rather than the name the script gave.
            m_TwoArguments[0] = volInfo;
            m_TwoArguments[1] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_AMBIGUOUS_VOL_NAME_DEL_VOL" ), m_TwoArguments );
            handleError( 2, m_ErrorString, mofe );
        }
    }
    
    /**
     Deletes the volume group at the specified group number.

     If an error occurs during the deletion of the volume group, an 
     error is thrown.

     @param groupNumber Group number of the volume group to be deleted.
    */
    public void deleteVolumeGroup( int groupNumber )
        throws ScriptException
    {
        VolumeInfo[]        volumes         = null;
        VolumeGroupInfo     volumeGroup     = null;
        ManagementObjectReference volGroupRef;
        
        Trace.println( 15, "Delete volume group command called." );
        
        refreshFacadeAndInfos();
        // The volume list is taken once from the refreshed info; the loop below works from this
        // snapshot while volumes are being deleted.
        volumes = m_SArrayInfo.getVolumeInfos();
        
        volumeGroup = getVolumeGroup( groupNumber );
        
        if ( volumeGroup == null )
        {
            m_TwoArguments[0] = new Integer( groupNumber );
            m_TwoArguments[1] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString( 
                    "SE_INVALID_VOL_GROUP_DEL_VOL_GROUP" ), m_TwoArguments );
            m_ErrorString += Resource.getString( "SE_PROB_CAUSE_INVALID_GROUP" );
            handleError( 4, m_ErrorString, null );
            return;
        }
            
        // The group is identified by its reference, and each volume is tested by comparing its own
        // group's reference with it.
        volGroupRef = volumeGroup.getReference();
        
        // Each volume in the group gets its own deleteVolume call; volumes of other groups are
        // passed over. Only facade deleteVolume calls are made by this command.
        for ( int inx = 0; inx < volumes.length; inx++ )
        {
            if ( volGroupRef.equals(volumes[inx].getVolumeGroupInfo().getReference()) == true )
            {
                Trace.printf( 15, 
                              "Attempting to delete volume %s", 
                              volumes[inx].getUserAssignedLabel() );
                try
                {
                    m_Facade.deleteVolume( volumes[inx] );
                }
                catch ( ManagementOperationFailedException mofe )
                {
                    // The first failed deletion ends the loop, so volumes later in the snapshot
                    // are not attempted while the earlier ones have already been sent for
                    // deletion.
                    m_ThreeArguments[0] = volumes[inx].getUserAssignedLabel();
                    m_ThreeArguments[1] = new Integer(groupNumber);
                    m_ThreeArguments[2] = new Integer( m_Parser.getLine());
                    m_ErrorString = MessageFormat.format( Resource.getString( 
                                "SE_ERROR_DELETING_VOL_DEL_VOL_GROUP" ), m_ThreeArguments );
                    handleError( 2, m_ErrorString, mofe );
                    return;
                }
            }
        }        
    }

      
    /**
     Downloads the specified firmware or NVSRAM package to the controllers.

     @param filePath File name of the package file to download.
     @param packageType The type of package being downloaded.
    */    
    public void downloadControllerFirmware( String filePath, int packageType )
            throws ScriptException
    {
        // The File object is built before the refresh; its existence is checked only afterwards.
        File                            packageFile = new File( filePath );
        ManagementOperationFailedException  mofe        = null;
        boolean                             reboot      = false;

        Trace.printf( 15, 
                      "Download firmware command called with file %s.", 
                      filePath );
        
        refreshFacadeAndInfos();

        // The path must name an existing regular file; a directory or a missing path stops here
        // with the path and script line.
        if ( !( packageFile.exists() && packageFile.isFile() ))
        {
            m_TwoArguments[0] = filePath;
            m_TwoArguments[1] = new Integer( m_Parser.getLine() );
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_DOWNLOAD_ERROR_OPENING_FILE" ),
                                                  m_TwoArguments );

            handleError( 4, m_ErrorString, null );
            return;
        }

        // Compatibility is checked by CompatibilityChecker against the facade before anything is
        // sent; an incompatible package gets a firmware- or NVSRAM-specific message depending on
        // packageType.
        CompatibilityChecker checker = new CompatibilityChecker( m_Facade );        
        
        boolean packageIsCompatible = checker.isCompatible( packageFile,
                                                            packageType );
        

        if ( !packageIsCompatible )
        {
            m_TwoArguments[0] = filePath;
            m_TwoArguments[1] = new Integer( m_Parser.getLine());
            
            // packageType 1 selects the firmware messages and download path throughout; every
            // other value is handled as NVSRAM.
            if ( packageType == 1 )
            {
                m_ErrorString = MessageFormat.format( Resource.getString( 
                "SE_DOWNLOAD_INCOMPATIBLE_FIRMWARE" ), m_TwoArguments );
            }
            else
            {
                m_ErrorString = MessageFormat.format( Resource.getString( 
                "SE_DOWNLOAD_INCOMPATIBLE_NVSRAM" ), m_TwoArguments );
            }
            
            handleError( 4, m_ErrorString, null );
            return;
        }
        
        Trace.println( 15, "Compatibility passed, attempting download." );

        try
        {
            // The wrapper is built inside the try, so a failure while reading the package is
            // caught by the broad handler below along with facade errors.
            DownloadablePackageWrapper downloadablePackage = 
                new DownloadablePackageWrapper( packageFile );
        
            if ( packageType == 1 )
            {
                Trace.println( 15, "Downloading firmware." );
                // Only the firmware load returns a flag; it is kept in reboot and examined after
                // the try. The NVSRAM load leaves reboot false.
                reboot = m_Facade.loadControllerFirmware( downloadablePackage.getDownloadableStream(),
                                                          downloadablePackage.getDownloadableStreamLength(),
                                                          downloadablePackage.getFirmwareVersionAsBytes(),
                                                          null );
            }
            else
            {
                Trace.println( 15, "Downloading NVSRAM." );
                m_Facade.loadControllerNVSRAM( downloadablePackage.getDownloadableStream(),
                                               downloadablePackage.getDownloadableStreamLength(),
                                               downloadablePackage.getVersionAsString(),
                                               null );
            }
        }
        catch ( Exception e )
        {
            // mofe stays null for other exception types, so handleError then prints no return-code
            // line and the thrown exception carries no code string.
            if ( e instanceof ManagementOperationFailedException )
            {
                mofe = (ManagementOperationFailedException)e;
                Trace.printf( 15, 
                               "MOF exception during download, return code %d",
                               new Integer(mofe.getJALReturnCode().getValue()) );
            }
            else
            {
                Trace.println( 15, 
                               "Non-MOF exception during download - " + e );
            }
            
            m_TwoArguments[0] = filePath;
            m_TwoArguments[1] = new Integer( m_Parser.getLine() );
            m_ErrorString = MessageFormat.format( Resource.getString( "SE_DOWNLOAD_ERROR_DOWNLOADING" ),
                                                  m_TwoArguments );
            
            handleError( 2, m_ErrorString, mofe );
        }
        
        // Also reached after a reported download error when stop-on-error is off, but reboot is
        // then still false, since it is assigned only when the firmware load returns.
        if ( reboot == true )
        {
            Trace.println( 15, "New management class required, throwing restart script exception." );
            // Thrown directly rather than through handleError, so it ends script execution even
            // when stop-on-error is off; it carries type 1 and the current script line.
            ScriptException se = new ScriptException( 1 );
            se.setLine( m_Parser.getLine() );
            throw se;
        }
    }
    
    /**
     Returns the specified controller info, or null if it wasn't found.
     
     @param controllerString String passed to specify the controller for which the looking.
    */
    private ControllerInfo getControllerInfo( String controllerString )
    {
        // Example: a name equal, ignoring case, to the SE_CONTROLLER_A resource text maps to slot
        // 1, which is then searched for among the controllers' physical slots; any other name
        // returns null at once.
        int                 slotNo  = 0;
        
        if ( controllerString.equalsIgnoreCase( Resource.getString("SE_CONTROLLER_A") ))
        {
            slotNo = 1;
        }
        else if ( controllerString.equalsIgnoreCase( Resource.getString("SE_CONTROLLER_B") ))
        {
            slotNo = 2;
        }
        else
        {
            return null;
        }
        
        // Returns the first controller at that slot, or null if none; callers report null as an
        // invalid controller, while CreateVolumeAttributes leaves the owner unset.
        for ( int inx = 0; inx < m_ControllerInfos.length; inx++ )
        {
            if ( m_ControllerInfos[inx].getPhysicalLocation().getSlot() == slotNo )
            {
                return m_ControllerInfos[inx];
            }
        }
        
        return null;
    }
    
    /**
     Takes a Vector of TraySlots and converts them to a Vector of DriveInfo objects.
     
     @param driveSlots Vector of TraySlot objects that define drive locations.
     @return Vector of DriveInfo objects that were found from the specified slots.
    */    
    private Vector getDriveInfoList( Vector driveSlots )
        throws ScriptException
    {
        Vector      driveInfoList   = new Vector();
        DriveInfo   driveInfo       = null;
        TraySlot    traySlot        = null;

        Enumeration slotEnumeration = driveSlots.elements();
        
        // Converts in list order; the first slot without a drive throws a ScriptException built
        // from the tray, slot and line, and any drives found before it are dropped.
        while ( slotEnumeration.hasMoreElements())
        {
            traySlot = (TraySlot)slotEnumeration.nextElement();
            driveInfo = m_SArrayInfo.getDriveInfoAtTraySlot( traySlot.getTray(),
                                                             traySlot.getSlot());
            
            if ( driveInfo == null )
            {
                m_ThreeArguments[0] = new Integer( traySlot.getTray());
                m_ThreeArguments[1] = new Integer( traySlot.getSlot());
                m_ThreeArguments[2] = new Integer( m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString( "SE_ERROR_LOCATING_DRIVE" ), 
                                                      m_ThreeArguments );
                m_ErrorString += Resource.getString( "SE_DRIVE_ERROR_PROBABLE_CAUSE" );
                throw new ScriptException( 4, m_ErrorString );
            }
            
            // Duplicate tray/slot entries are not filtered, so the same DriveInfo can appear more
            // than once in the result.
            driveInfoList.addElement( driveInfo );
        }
    
        // An empty driveSlots gives an empty Vector, not an error.
        return driveInfoList;
    }
    
    /**
     Returns the password for the storage array.
     
     @return The password specified for the storage array.
    */
    String getPassword()
    {
        // Returns the password last given to specifyPassword or last set successfully through
        // setSArray; an empty string until either happens.
        return m_Password;
    }
    
    /**
     Takes the command line passed value and converts it to a RAID level.

     @param level The specified command line value for a RAID level.
     @return A RAIDLevel object if a valid one was specified, otherwise null.
    */
    RAIDLevel getRaidLevel( int level )
    {
        // Only levels 0, 1, 3 and 5 map to a RAIDLevel; any other value, e.g. 6, returns null,
        // which createVolumeAuto and createVolumeManual report as a missing RAID level and
        // createVolumeOnExistingGroup replaces with the group's level.
        RAIDLevel   retValue  = null;
        
        switch( level )
        {
            case 0:
                retValue = new RAIDLevel( 0 );
                break;
                
            case 1:
                retValue = new RAIDLevel( 1 );
                break;
                
            case 3:
                retValue = new RAIDLevel( 3 );
                break;
                
            case 5:
                retValue = new RAIDLevel( 5 );
                break;
                
            default:
                break;
        }

        return retValue;
    }

    /**
     Returns an Integer representing a valid storage array parameter size.
     
     @param value The value specified on the command line, in kilobytes.
     @param type The type of parameter that is being set.  3 checks against the cache block
                 sizes, any other value against the supported segment sizes.
     @return If the specified value is valid, an Integer object, otherwise null is returned.
    */
    private Integer getSupportedSize( int value, int type )
    {
        int[]       supportedSegSizes;
        // Script values are kilobytes while the array's lists are in bytes: 64 becomes 65536 and
        // is then compared with each entry.
        int         byteVal         = value * 1024;
        Integer     retValue        = null;

        Trace.printf( 15, 
                      "Valid supported size called with type %d.", new Integer(type) );

        // Type 3 is checked against the cache block sizes; every other type against the segment
        // sizes, and the create paths pass 14.
        if ( type == 3 )
        {
            supportedSegSizes = m_SArrayInfo.getFeatureParameters().getCacheBlockSizes();
        }
        else
        {
            supportedSegSizes = m_SArrayInfo.getFeatureParameters().getSupportedSegSizes();
        }

        for ( int inx = 0; inx < supportedSegSizes.length; inx++ )
        {
            // Returns the byte value, not the kilobyte input, so callers hand bytes on to the
            // facade; no exact match leaves null.
            if ( byteVal == supportedSegSizes[inx] )
            {
                retValue = new Integer( byteVal );
                break;
            }
        }
        
        return retValue;        
    }

    /**
     Builds an error string that describes the proper segment or cache block size.
     
     @param type Whether we are retrieving a value for segment size or cache block size.
    */
    private String getSupportedSizeErrorString( int type )
    {
        int[]       sizes = null;
        String      sizeString = "";
        String      errorString;
        
        if ( type == 3 )
        {
            sizes = m_SArrayInfo.getFeatureParameters().getCacheBlockSizes();
        }
        else
        {
            sizes = m_SArrayInfo.getFeatureParameters().getSupportedSegSizes();
        }
        
        // Slot 0 is always the script line; slot 1 gets the size list in both branches below.
        m_TwoArguments[0] = new Integer( m_Parser.getLine());
        
        // Several sizes are joined with the resource comma text and the resource "and" text before
        // the last one. Example with 8192, 16384 and 32768 bytes: "8", comma, "16", and, "32".
        if ( sizes.length > 1 )
        {
            for ( int inx = 0; inx < sizes.length; inx++ )
            {
                Trace.printf( 15, "Valid supported size - %d.", new Integer(sizes[inx]) );
                
                // Sizes are shown in kilobytes by integer division, so 65536 shows as 64.
                sizeString += Integer.toString( sizes[inx] / 1024 );
                
                if ( inx == sizes.length - 2 )
                {
                    sizeString += Resource.getString( "SE_SET_SARRAY_AND" );
                }
                else if ( inx != sizes.length - 1 )
                {
                    sizeString += Resource.getString( "SE_SET_SARRAY_COMMA" );
                }
            }

            m_TwoArguments[1] = sizeString;

            // The wording differs for one size versus several, and for cache block size (type 3)
            // versus segment size.
            if ( type == 3 )
            {
                errorString = MessageFormat.format( 
                    Resource.getString("SE_SET_SARRAY_INVALID_CACHE_BLOCK_SIZE_ARE"), m_TwoArguments );
            }
            else
            {
                errorString = MessageFormat.format( 
                    Resource.getString( "SE_SET_SARRAY_INVALID_SEGMENT_SIZE_ARE" ), m_TwoArguments );
                
            }
        }
        else
        {
            // This branch handles an array that reports a single size, using the singular
            // messages.
            Trace.printf( 15, "Valid supported size - %d.", new Integer(sizes[0]) );

            sizeString += Integer.toString( sizes[0] / 1024 );

            m_TwoArguments[1] = sizeString;
    
            if ( type == 3 )
            {
                errorString = MessageFormat.format( Resource.getString( 
                                 "SE_SET_SARRAY_INVALID_CACHE_BLOCK_SIZE_IS"), m_TwoArguments);
            }
            else
            {
                errorString = MessageFormat.format( Resource.getString(
                                  "SE_SET_SARRAY_INVALID_SEGMENT_SIZE_IS"), m_TwoArguments);
            }
        }
        
        return errorString;
    }

    /**
     Takes a name string and looks up the associated VolumeUsage object.
     
     @param name Name string of the usaage hint.
     @return VolumeUsage for the matching usage hint.
    */
    VolumeUsage getUsageHint( String name )
    {
        // Names are compared ignoring case with two resource strings; any other name, including a
        // misspelling, yields usage 3, the same value CreateVolumeAttributes starts with, so an
        // unknown hint is not reported.
        VolumeUsage retValue = null;
        
        if ( name.equalsIgnoreCase( Resource.getString("SE_USAGE_HINT_MULTI_MEDIA") ))
        {
            retValue = new VolumeUsage( 1 );
        }
        else if ( name.equalsIgnoreCase( Resource.getString( "SE_USAGE_HINT_DATABASE" ) ))
        {
            retValue = new VolumeUsage( 2 );
        }
        else
        {
            retValue = new VolumeUsage( 3 );            
        }
        
        return retValue;
    }

    /**
     Returns the volume group object for the specified group.  This function assumes that
     groupNumber should match the sequence number.  If a group cannot be found that matches
     the sequence number, then null will be returned.
     
     @param groupNumber Sequence number of the volume group to return.
    */
    private VolumeGroupInfo getVolumeGroup( int groupNumber )
    {
        VolumeGroupInfo[]   groups;
        VolumeGroupInfo     volumeGroup = null;
        
        // Linear scan of the refreshed group list; the first group whose sequence number equals
        // groupNumber is returned, or null if none does.
        groups = m_SArrayInfo.getVolumeGroupInfos();

        for ( int inx = 0; inx < groups.length; inx++ )
        {
            if ( groups[inx].getSequenceNum() == groupNumber )
            {
                volumeGroup = groups[inx];
                break;
            }
        }
        
        return volumeGroup;
    }
    
    /**
     Lookup the specified volume by name.  If the name is ambiguous (more than one volume name
     matches the specified TargetName) then an exception is thrown.  If no matching volume name
     was found, null is returned.
    */
    private VolumeInfo getVolumeInfo( String targetName )
        throws Exception
    {
        VolumeInfo volumes[] = m_SArrayInfo.getVolumeInfos();
        String volName;
        VolumeInfo foundVol = null;
        int matchCount = 0;
        
        // Labels are compared exactly and case-sensitively against targetName.
        for ( int i = 0; i < volumes.length; i++ )
        {
            volName = volumes[i].getUserAssignedLabel();
            
            if ( volName.equals( targetName )== true )
            {
                matchCount++;
                foundVol = volumes[i];
            }
            
            // Throws as soon as a second match is seen, without looking further; callers catch it
            // and report an ambiguous name.
            if ( matchCount > 1 )
            {
                throw new Exception();
            }
        }

        // Null when no label matched; the single matching volume otherwise.
        return foundVol;
    }

    /**
     Handles an error that occured when the commands were being executed.  The error
     is output to the user, and if stop on error is set, thrown back to the caller.
     
     @param type Type of error that occurred.
    */
    private void handleError( int type, String errorString, ManagementOperationFailedException cause )
        throws ScriptException
    {
        // The message goes to m_Out first in every case, so the user sees it whether or not an
        // exception follows. With stop-on-error off the method returns normally and the caller
        // ends the command itself, as the callers here do with a return.
        ScriptException    se   = null;
        String             code = null;
        
        //-- Place the[<ErrorString>] in Status area
        m_Out.println( errorString );
        
        // The return-code text is printed only when a facade exception is given; errors with a
        // null cause print just the message.
        if ( cause != null )
        {
            code = SamResource.getErrorString( cause.getJALReturnCode());

            //-- Place the [<error code given>] in Status area
            m_Out.println( code );
        }

        /*
         * If the script commands is NOT to 'continue' on error
         * throw an Execption.
         */
        if ( m_StopOnError )
        {
            //-- Build the exception to throw
            se = new ScriptException( type, errorString );
            // The thrown exception carries the type passed in, the current parser line and, when
            // there was a cause, the return-code text.
            se.setLine( m_Parser.getLine());
            if ( cause != null )
            {
                se.setErrorCodeString( code );
            }

            throw se;
        }

        //-- Otherwise, just allow Script to continue
    }
    
    /**
     Returns the value of m_StopOnError.
     */
    boolean isStopOnErrorSet()
    {
        return m_StopOnError;
    }

    /**
     Makes the storage array facade refresh its underlying data, and then
     updates the erray info array.  If the facade is unable to be refreshed,
     or the info array can't be retrieved, an error occurs.
    */
    private void refreshFacadeAndInfos()
        throws ScriptException
    {
        //-- Give other threads a chance to run first.
        Thread.yield();
        
        // Refresh failures bypass handleError: the message and return code are printed and a type
        // 6 ScriptException is thrown whatever the stop-on-error setting, since no command can
        // continue without the reloaded infos.
        try
        {
            Trace.println( 15, "Attempting to refresh storage array facade." );
            m_Facade.refresh();
        }
        catch ( ManagementOperationFailedException mofe )
        {
            Trace.printf( 15, 
                          "ManagementOperationFailedException refreshing facade, return code %d", 
                          new Integer(mofe.getJALReturnCode().getValue()) );

            m_OneArgument[0] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString("SE_ERROR_UNABLE_TO_REFRESH_INFO"), m_OneArgument );
            m_ScriptException = new ScriptException( 6, m_ErrorString );
            m_Out.println( m_ErrorString );
            String code = SamResource.getErrorString( mofe.getJALReturnCode());
            m_ScriptException.setErrorCodeString( code );
            m_Out.println( code );
            throw m_ScriptException;
        }

        // The cached infos are replaced only after the refresh succeeds, so a failed refresh
        // leaves the previous ones in place.
        m_SArrayInfo = m_Facade.getStorageArrayInfo();
        m_ControllerInfos = m_SArrayInfo.getControllerInfos ();

        // An empty controller list is treated like a refresh failure. After a normal return at
        // least one controller exists, which the create paths rely on when they default the owner
        // to index 0.
        if ( m_ControllerInfos.length < 1 )
        {
            m_OneArgument[0] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString("SE_ERROR_UNABLE_TO_REFRESH_INFO"), m_OneArgument );
            m_ScriptException = new ScriptException( 6, m_ErrorString );
            m_Out.println( m_ErrorString );
            // No facade exception is involved here, so only the message is printed, with no
            // return-code line.
            throw new ScriptException( 6, m_ErrorString );
        }
    }

    /**
     Reset the battery age on the specifed controller.
     */
    private void resetBatteryAgeCont( ControllerInfo cinfo )
        throws ScriptException 
    {
        BatteryParamsUpdateDescriptor params;
        ComponentInfo[] components;
        BatteryInfo battery;
        
        Trace.println( 15, "Attempting to reset the battery's age in resetBatteryAgeCont()." );        
        
        // Walks the refreshed component list in order; if no battery belongs to cinfo, the loop
        // ends with nothing done and no message.
        components = m_SArrayInfo.getComponentInfos();
        
        for ( int compIndex = 0; compIndex < components.length; compIndex++ )
        {
            //-- Component type 2 is a battery.
            if ( components[compIndex].getComponentData().getComponentType().getValue() == 2 )
            {
                battery = components[compIndex].getComponentData().getBattery();
                
                //-- Verify that we are processing a battery for a controller.
                if ( battery.getBatteryTypeData().getBatteryType().getValue() != 2 )
                {
                    // Any battery component whose battery type is not 2 ends the method with an
                    // error at that point, even if a later battery belongs to cinfo; this
                    // controller path works only with batteries of type 2.
                    m_OneArgument[0] = new Integer( m_Parser.getLine());            
                    m_ErrorString = MessageFormat.format( Resource.getString( "SE_WRONG_COMMAND_CONT_BATTERY" ), 
                                                          m_OneArgument );
                    handleError( 4, m_ErrorString, null );
                    return;
                }
                
                // The battery is matched to the controller by its parent controller reference;
                // only the first match is reset, and the method returns right after, whether the
                // call succeeded or its failure was reported.
                if ( battery.getBatteryTypeData().getParentController().equals( cinfo.getControllerRef() ))
                {
                    // A fresh descriptor names only this component and sets only the reset-age
                    // flag.
                    params = new BatteryParamsUpdateDescriptor();
                    params.setComponent( components[compIndex].getComponentRef() );
                    params.setResetBatteryAge( true );
                    
                    try
                    {
                        m_Facade.setBatteryParams( params );
                    }
                    catch ( ManagementOperationFailedException e )
                    {
                        m_OneArgument[0] = new Integer( m_Parser.getLine());                
                        m_ErrorString = MessageFormat.format( 
                            Resource.getString( "SE_ERROR_SETTING_CONT_BATTERY" ), m_OneArgument );
                        handleError( 2, m_ErrorString, e );
                        return;
                    }
                    
                    return;
                }
            }
        }
    }

    /**
     Reset the battery age on the storage array.
     */
    private void resetBatteryAgeSA()
        throws ScriptException 
    {
        // One descriptor is created up front and reused: each battery re-points it with
        // setComponent before the facade call.
        BatteryParamsUpdateDescriptor params = new BatteryParamsUpdateDescriptor();
        ComponentInfo[] components;
       
        Trace.println( 15, "Attempting to reset the battery's age." );
        
        components = m_SArrayInfo.getComponentInfos();
        
        for ( int compIndex = 0; compIndex < components.length; compIndex++ )
        {
            //-- Component type 2 is a battery.
            if ( components[compIndex].getComponentData().getComponentType().getValue() == 2 )
            {
                //-- Verify that we are processing a battery for the storage array
                if ( components[compIndex].getComponentData().getBattery().getBatteryTypeData().getBatteryType().getValue() 
                     == 2 )
                {
                    // A battery of type 2 stops the method with an error where it is found, so
                    // batteries after it are not reset while earlier ones already were.
                    m_OneArgument[0] = new Integer( m_Parser.getLine());                
                    m_ErrorString = MessageFormat.format( Resource.getString( "SE_WRONG_COMMAND_SA_BATTERY" ), 
                                                           m_OneArgument );
                    handleError( 4, m_ErrorString, null );
                    return;
                }
                    
                params.setComponent( components[compIndex].getComponentRef() );
                params.setResetBatteryAge( true );

                try
                {
                    // Unlike the controller variant, this does not stop after one battery: every
                    // qualifying battery component gets its own setBatteryParams call.
                    m_Facade.setBatteryParams( params );
                }
                catch ( ManagementOperationFailedException e )
                {
                    m_OneArgument[0] = new Integer( m_Parser.getLine() );                
                    m_ErrorString = MessageFormat.format( Resource.getString( "SE_ERROR_SETTING_SA_BATTERY" ), m_OneArgument );
                
                    handleError( 2, m_ErrorString, e );
                    return;
                }
            }        
        }
    }
    
    /**
     Selects a volume candidate that matches the specified capacity.  The selection
     is made based on whether the specified group can hold a volume with at least
     capacity capacity.  If no volume group matches with found capacity, null is
     returned and the calling method should throw an exception.
     
     @param candidates VolumeCandidateInfo objects that represent the candidates to choose from.
     @param Capacity the capacity to match.
     @return Chosen capacity, or null if no capacity matches.
    */    
    VolumeCandidateInfo selectVolumeCandidate( VolumeCandidateInfo[] candidates,
                                               long                  capacity )
    {
        VolumeCandidateInfo retValue = null;
        
        // Returns the first candidate, in array order, whose usable size reaches capacity, not the
        // smallest fit. Example: usable sizes 10, 50 and 100 with capacity 40 give the 50 entry;
        // capacity 0 gives the first candidate; capacity 200 gives null.
        for ( int inx = 0; inx < candidates.length; inx++ )
        {
            if ( candidates[inx].getUsableSize() >= capacity )
            {                
                retValue = candidates[inx];
                break;
            }
        }
        
        return retValue;
    }

    /**
     Selects a volume candidate that matches the specified capacity and drive count.  The selection
     is made based on whether the specified group can hold a volume with at least
     capacity capacity.  If no volume group matches with found capacity, null is
     returned and the calling method should throw an exception.
     
     @param candidates VolumeCandidateInfo objects that represent the candidates to choose from.
     @param Capacity the capacity to match.
     @return Chosen capacity, or null if no capacity matches.
    */    
    VolumeCandidateInfo selectVolumeCandidateByDriveCount( VolumeCandidateInfo[] candidates,
                                                           long                  capacity,
                                                           int                   driveCount )
    {
        VolumeCandidateInfo retValue = null;
        
        for ( int inx = 0; inx < candidates.length; inx++ )
        {
            // The drive count must match exactly, e.g. asking for 4 skips a 5-drive candidate even
            // if it is larger; among exact matches the first with enough usable size is taken.
            if ( candidates[inx].getDriveCount() == driveCount )
            {
                if ( candidates[inx].getUsableSize() >= capacity )
                {                
                    retValue = candidates[inx];
                    break;
                }
            }
        }
        
        return retValue;
    }

    /**
     Selects a volume candidate that matches the specified group and capacity.  The selection
     is made based on whether the specified group can hold a volume with at least
     capacity capacity.  If no volume group matches with found capacity, null is
     returned and the calling method should throw an exception.
     
     @param candidates Volume candidates to chose from.
     @param group VolumeGroup to be compared with.
     @param Capacity the capacity to match.
     @return Chosen capacity, or null if no capacity matches.
    */    
    VolumeCandidateInfo selectVolumeCandidateByGroup( VolumeCandidateInfo[] candidates,
                                               VolumeGroupInfo       group,
                                               long                  capacity )
    {
        VolumeCandidateInfo retValue = null;
        VolumeGroupInfo candidateGroup;
        
        for ( int inx = 0; inx < candidates.length; inx++ )
        {
            // Each candidate's group is read through its free-extent info and compared by
            // reference with the target group; candidates in other groups are skipped whatever
            // their size.
            candidateGroup = candidates[inx].getFreeExtentInfo().getVolumeGroupInfo();
 
            if ( candidateGroup.getReference().equals(group.getReference()) == true )
            {
                if ( candidates[inx].getUsableSize() >= capacity )
                {                
                    retValue = candidates[inx];
                    break;
                }
            }
        }
        
        return retValue;
    }
    
    /** 
     Sets the specified controller with the specifed parameters.

     @param controller Name of the controller to set values for.  All other parameters are
                    specified in the attributes vector.
    */
    void setController( String controller, Vector attributes )
        throws ScriptException
    {
        ControllerInfo controllerInfo = null;
        NVSRAMAttribute nvsramAttribute = null;
        int            offset         = 0;
        byte           mask           = 0;
        boolean        hasStatus      = false;
        boolean        hasNVSRAM      = false;
        boolean        hasContMode    = false;
        boolean        resetBattery   = false;
        // A one-byte buffer: an NVSRAM write from this command changes exactly one byte at the
        // given offset.
        byte[]         nvsramData     = new byte[1];
        NVSRAMRegion[] nvsram         = null;
        byte           newVal         = 0;
        String         status         = null;
        String         contMode       = null;
        Attribute      attrib         = null;
        Enumeration    paramEnum      = null;

        Trace.printf( 15, 
                      "Set controller command called for controller %s.", 
                      controller );

        refreshFacadeAndInfos();
        
        // The controller name must match the A or B resource text and a controller in that slot;
        // otherwise nothing is changed.
        controllerInfo = getControllerInfo( controller );

        if ( controllerInfo == null )
        {
            m_TwoArguments[0] = controller;
            m_TwoArguments[1] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( Resource.getString( 
                "SE_INVALID_CONT_SET_CONT" ), m_TwoArguments );
            m_ErrorString += Resource.getString( "SE_PROB_CAUSE_INVALID_CONTROLLER" );
            handleError( 4, m_ErrorString, null );
            return;
        }
        
        // All attributes are read before any change is made, so an unknown attribute type stops
        // the command with nothing applied. A later attribute of the same type overwrites an
        // earlier one.
        paramEnum = attributes.elements();
        
        while ( paramEnum.hasMoreElements())
        {
            attrib = (Attribute)paramEnum.nextElement();
            switch ( attrib.getAttributeType())
            {
                case 0:
                    StringAttributeValuePair savpStat = (StringAttributeValuePair)attrib;
                    hasStatus = true;
                    status = savpStat.getValue();
                    break;
                    
                case 6:
                    hasNVSRAM = true;
                    nvsramAttribute = ( NVSRAMAttribute ) attrib;
                    break;
                    
                case 7:
                    StringAttributeValuePair savpMode = (StringAttributeValuePair)attrib;
                    hasContMode = true;
                    contMode    = savpMode.getValue();
                    break;                
                    
                // The boolean itself is stored, so a reset attribute with value false leaves the
                // battery alone.
                case 1:
                    BooleanAttributeValuePair savpReset = (BooleanAttributeValuePair)attrib;
                    resetBattery = savpReset.getValue();
                    break;                
                                    
                default:
                    m_OneArgument[0] = new Integer( m_Parser.getLine());
                    m_ErrorString = MessageFormat.format( Resource.getString( 
                                      "SE_INVALID_PARAMETER_SET_CONTROLLER" ), m_OneArgument );
                    handleError( 4, m_ErrorString, null );
                    return;
            }
        }

        //-- Attempt to set the status of the controller
        if ( hasStatus )
        {
            // Changes run in a fixed order, status then mode then NVSRAM then battery, and a
            // failure in one stops those after it. Status is compared ignoring case with the
            // offline resource text; every other value takes the online path.
            if ( status.equalsIgnoreCase( Resource.getString( "SE_AVAILABILITY_OFFLINE" )))
            {
                Trace.println( 15, "Attempting to place controller offline." );
                
                try
                {
                    m_Facade.setControllerToFailed( controllerInfo );
                }
                catch ( ManagementOperationFailedException e )
                {
                    m_TwoArguments[0] = controller;
                    m_TwoArguments[1] = new Integer( m_Parser.getLine());
                    m_ErrorString = MessageFormat.format( Resource.getString( "SE_ERROR_FAILING_CONTROLLER" ), 
                                                        m_TwoArguments );
                    handleError( 2, m_ErrorString, e );
                    return;
                }
            }                
            else
            {
                Trace.println( 15, "Attempting to place controller online." );
                
                //-- Bring the controller online.
                try
                {
                    m_Facade.setControllerToOptimal( controllerInfo );
                }    
                catch ( ManagementOperationFailedException e )
                {
                    m_TwoArguments[0] = controller;
                    m_TwoArguments[1] = new Integer( m_Parser.getLine());
                    m_ErrorString = MessageFormat.format( Resource.getString( "SE_ERROR_UNFAILING_CONTROLLER" ), 
                                                        m_TwoArguments );
                    handleError( 2, m_ErrorString, e );
                    return;
                }                
            }
        }

        //-- Set the mode of the controller if required
        if ( hasContMode )
        {
            try
            {
                // Likewise, only the active resource text selects active mode; any other value
                // selects passive.
                if ( contMode.equalsIgnoreCase( Resource.getString( "SE_CONT_MODE_ACTIVE") ) )
                {
                    Trace.println( 15, "Attempting to set controller to active mode." );
                    m_Facade.setControllerToActive( controllerInfo );
                }
                else 
                {
                    Trace.println( 15, "Attempting to set controller to passive mode." );
                    m_Facade.setControllerToPassive( controllerInfo );
                }
            }
            catch ( ManagementOperationFailedException e )
            {
                m_TwoArguments[0] = controller;
                m_TwoArguments[1] = new Integer( m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString( "SE_ERROR_SETTING_MODE" ), 
                                                         m_TwoArguments );
                handleError( 2, m_ErrorString, e );
                return;
            }
        }

        //-- Set the value of the controller's nvsram if required
        if ( hasNVSRAM )
        {
            // Offset, value and mask all come from the single NVSRAM attribute; with several, only
            // the last one read is used.
            offset = nvsramAttribute.getOffset();
            nvsramData[0] = nvsramAttribute.getValue();
            mask = nvsramAttribute.getMask();
                        
            try
            {
                //-- Apply the mask if necessary
                if ( mask != (byte)0xFF )
                {
                    // A mask of all ones writes the byte as given with no read. Otherwise the
                    // current byte is read from region 238 and merged: masked bits come from the
                    // new value, the rest from the current byte. Example: value 0xAB, mask 0x0F,
                    // current 0x5C give (0xAB & 0x0F) | (0x5C & 0xF0) = 0x0B | 0x50 = 0x5B.
                    Trace.printf( 15, "Applying mask of %x.", new Integer(mask) );
                    nvsram = m_Facade.getControllerNVSRAM( controllerInfo, 238 );
                    
                    nvsramData[0] = (byte)(nvsramData[0] & (byte)mask );
                    
                    // Only the first returned region is consulted, and offset indexes its data
                    // directly.
                    newVal = (byte)(nvsram[0].getRegionData()[offset] & ((byte)~mask));
                    
                    nvsramData[0] = (byte)(nvsramData[0] | newVal);                    
                }

                Trace.printf( 15, 
                              "Setting controller NVSRAM offset %x to %x.", 
                              new Integer(offset), 
                              new Integer(nvsramData[0]) );
                
                // The write uses the same region number as the read above, at the same offset.
                m_Facade.setControllerNVSRAM( controllerInfo,
                                              238, 
                                              offset, 
                                              nvsramData );
            }
            catch ( ManagementOperationFailedException e )
            {                
                m_OneArgument[0] = new Integer( m_Parser.getLine());                
                m_ErrorString = MessageFormat.format( Resource.getString( "SE_ERROR_SETTING_NVSRAM" ), m_OneArgument );

                handleError( 2, m_ErrorString, e );
                return;
            }
        }

        //-- Reset the controller's battery's age if required.
        if ( resetBattery == true )
        {
            // Battery reset runs last and reports its own errors through handleError.
            resetBatteryAgeCont( controllerInfo );
        }
    }

    /** 
     Sets the drives specified in the driveSlots Vector with the specifed 
     parameters.

     @param driveSlots Drives that are to be set are specified in this Vector
                       as TraySlots.
     @param attributes Vector with the parameters for the drives that
                       are to be set.
    */
    void setDrives( Vector driveSlots, Vector attributes )
        throws ScriptException
    {
        Attribute         attr              = null;
        Enumeration       paramEnum         = null;
        DriveInfo[]       driveInfos        = null;
        Vector            driveInfoList     = null;
        boolean           makeSpares        = false;
        boolean           hasSpareProc      = false;

        Trace.println( 15, "Set drives command called." );

        refreshFacadeAndInfos();

        try
        {
            // Drive lookup comes before attribute parsing, so a missing drive is reported even
            // when the attributes are also invalid.
            driveInfoList = getDriveInfoList( driveSlots );
        }
        catch ( ScriptException se )
        {
            handleError( se.getType(), se.toString(), null );
            return;
        }
        
        paramEnum = attributes.elements();
        
        while ( paramEnum.hasMoreElements())
        {
            attr = (Attribute)paramEnum.nextElement();
            
            // Only attribute type 11 is accepted; its boolean picks assign or deassign, and the
            // last such attribute wins.
            switch ( attr.getAttributeType())
            {
                case 11:
                    hasSpareProc = true;
                    
                    BooleanAttributeValuePair bavp = (BooleanAttributeValuePair)attr;
                    
                    makeSpares = bavp.getValue();
                    break;
                    
                default:
                    m_OneArgument[0] = new Integer( m_Parser.getLine());                
                    m_ErrorString = MessageFormat.format( Resource.getString( 
                        "SE_INVALID_PARAMETER_SET_DRIVES" ), m_OneArgument );

                    handleError( 4, m_ErrorString, null );
                    return;
            }
        }
        
        // Without a type 11 attribute the command makes no facade call and prints nothing.
        if ( hasSpareProc == true )
        {
            // The whole list goes to the facade in one call, so assignment or deassignment is one
            // request and one possible error for all drives.
            driveInfos = new DriveInfo[driveInfoList.size()];
            
            for ( int inx = 0; inx < driveInfoList.size(); inx++ )
            {
                driveInfos[inx] = (DriveInfo)driveInfoList.elementAt(inx);
            }
            
            if ( makeSpares == true )
            {
                Trace.println( 15, "Assigning drive list as hot spares." );
                
                try
                {
                    m_Facade.assignSpecificDrivesAsHotSpares( driveInfos );
                }
                catch ( ManagementOperationFailedException e )
                {
                    m_OneArgument[0] = new Integer( m_Parser.getLine());
                    m_ErrorString = MessageFormat.format(
                                Resource.getString( "SE_ERROR_ASSIGNING_SPARES" ), m_OneArgument );

                    m_ErrorString += Resource.getString( "SE_PROB_CAUSE_ASSIGNING_SPARES" );

                    handleError( 2, m_ErrorString, e );
                    return;
                }    
            }
            else
            {
                Trace.println( 15, "Deassigning drive list as hot spares." );
                try
                {
                    m_Facade.deassignDrivesAsHotSpares( driveInfos );
                }
                
                catch ( ManagementOperationFailedException e )
                {
                    m_OneArgument[0] = new Integer( m_Parser.getLine());
                    m_ErrorString = MessageFormat.format(
                                Resource.getString( "SE_ERROR_DEASSIGNING_SPARES" ), m_OneArgument );

                    m_ErrorString += Resource.getString( "SE_PROB_CAUSE_DEASSIGNING_SPARES" );

                    handleError( 2, m_ErrorString, e );
                    return;
                }    
            }
        }
    }
    
    /**
     The parser that is using this object.  The parser is used to get access
     to the current line number being processed.
    */
    void setParser( ScriptParser parser )
    {
        // Must be called before any command method, because every error path formats
        // m_Parser.getLine() into its message.
        m_Parser = parser;
    }    
    
    /** 
     Sets the storage array with the specified values.

     @param values New values for the storage array parameters passed in.
    */
    void setSArray( Vector values )
        throws ScriptException 
    {
        Enumeration         blockEnum;
        Attribute           attrib          = null;                
        Integer             blockVal        = null;
        boolean             resetBattery    = false;        
        boolean             setPassword     = false;
        boolean             clearConfig     = false; 
        boolean             setClocks       = false;
        boolean             setSACache      = false;        
        boolean             setSAMedia      = false;
        boolean             setSAUserLabel  = false;
        boolean             clearMelEntries = false;
        SACache             setValues;
        SACache             cacheInfo;
        String              userLabel       = null;
        String              newPassword     = null;
        int                 scanRate        = 0;
        int                 value           = 0;        
        int                 min             = 0;
        int                 max             = 0;
                
        Trace.println( 15, "Set storage array command called." );

        refreshFacadeAndInfos();
        
        blockEnum = values.elements();

        // setValues starts as a copy of the current array cache settings, so only the fields named
        // by the script differ when it is sent.
        cacheInfo = m_SArrayInfo.getCache();
        
        setValues = new SACache( cacheInfo );
        
        // The loop only validates and records; nothing is changed on the array until every
        // attribute has been read, so an invalid entry anywhere leaves the array untouched.
        while ( blockEnum.hasMoreElements() )
        {
            attrib = (Attribute)blockEnum.nextElement();

            switch ( attrib.getAttributeType())
            {
                case 1:
                    BooleanAttributeValuePair savpReset = (BooleanAttributeValuePair)attrib;
                    resetBattery = savpReset.getValue();
                    break;
                    
                case 10:
                    BooleanAttributeValuePair savpClock = (BooleanAttributeValuePair)attrib;
                    setClocks = savpClock.getValue();
                    break;
                    
                case 3:
                    IntegerAttributeValuePair savpBlk = (IntegerAttributeValuePair)attrib;
                    
                    // Block size is given in kilobytes and kept in bytes: 16 becomes 16384 if the
                    // array lists that size; otherwise the command stops with the list of valid
                    // sizes.
                    blockVal = getSupportedSize( savpBlk.getValue(), 3 );
                    
                    if ( blockVal == null )  
                    {
                        handleError( 4, 
                                     getSupportedSizeErrorString( 3 ), null );
                        return;
                    }
                    else
                    {
                        setSACache = true;
                        
                        setValues.setCacheBlkSize( blockVal );
                    }
                        
                    break;
                    
                case 31:
                    BooleanAttributeValuePair savpClear = (BooleanAttributeValuePair)attrib;
                    clearMelEntries = savpClear.getValue();
                    break;
                    
                case 23:
                    BooleanAttributeValuePair savpClearConfig = (BooleanAttributeValuePair)attrib;
                    clearConfig = savpClearConfig.getValue();
                    break;
                    
                case 22:
                    IntegerAttributeValuePair savpFlush = (IntegerAttributeValuePair)attrib;
                    setSACache = true;
                    // Flush amount and threshold are copied as given, with no range check here.
                    setValues.setDemandFlushAmount( savpFlush.getValue());
                    break;
                    
                case 24:
                    IntegerAttributeValuePair savpThreshold = (IntegerAttributeValuePair)attrib;
                    setSACache = true;
                    setValues.setDemandFlushThreshold( savpThreshold.getValue());
                    break;
                    
                case 21:
                    IntegerAttributeValuePair savpScan = (IntegerAttributeValuePair)attrib;

                    // Zero is accepted whatever the array's range; other values must lie between
                    // the minimum and maximum scan periods inclusive. Example with min 1 and max
                    // 30: 0 and 30 pass, 31 stops the command.
                    min = m_SArrayInfo.getFeatureParameters().getMinMediaScanPeriod();
                    max = m_SArrayInfo.getFeatureParameters().getMaxMediaScanPeriod();

                    value = savpScan.getValue();
                    
                    if ( ( value == 0 ) || ( ( value >= min ) && ( value <= max ) ) )
                    {
                        setSAMedia= true;
                        scanRate = savpScan.getValue();
                    }
                    else
                    {
                        m_ThreeArguments[0] = new Integer( m_Parser.getLine());
                        m_ThreeArguments[1] = new Integer( min );
                        m_ThreeArguments[2] = new Integer( max );
                        m_ErrorString = MessageFormat.format( 
                                  Resource.getString( "SE_SET_SARRAY_INVALID_MEDIA_SCAN_RATE" ), m_ThreeArguments );
                        handleError( 4, m_ErrorString, null );
                        return;
                    }
                    break;
                    
                case 30:
                    setPassword = true;
                    // Only recorded here; the change is sent after the other settings, using the
                    // password currently held as the old one.
                    newPassword = ((StringAttributeValuePair)attrib).getValue();
                    break;
                    
                case 13:
                    setSAUserLabel = true;
                    userLabel = ((StringAttributeValuePair)attrib).getValue();
                    break;
                    
                default:
                    m_OneArgument[0] = new Integer( m_Parser.getLine());                
                    m_ErrorString = MessageFormat.format( Resource.getString( "SE_INVALID_PARAMETER_SET_SARRAY" ), 
                                                  m_OneArgument );
                    handleError( 4, m_ErrorString, null );
                    return;
            }
        }

        //-- If we have any values to set on the storage array, do it.
        if ( clearMelEntries == true )
        {
            // Changes are applied in this order: event log clear, media scan, cache, clocks,
            // configuration clear, password, user label, battery age. Each failure stops the steps
            // after it, while the steps before it stay applied.
            Trace.println( 15, "Attempting to clear event log." );
            try
            {
                m_Facade.resetMel();
            }
            catch ( ManagementOperationFailedException e )
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine());                
                m_ErrorString = MessageFormat.format(
                                Resource.getString( "SE_ERROR_RESETTING_EVENT_LOG" ), m_OneArgument );
                handleError( 2, m_ErrorString, e );
                return;                
            }
        }
        
        if ( setSAMedia == true )
        {
            Trace.printf( 15, "Attempting to set media scan rate to %d.", new Integer(scanRate) );
            
            try
            {
                m_Facade.setSAMediaScanPeriod( scanRate );
            }
            catch ( ManagementOperationFailedException e )
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine());                
                m_ErrorString = MessageFormat.format( 
                                  Resource.getString( "SE_ERROR_SETTING_SA_MEDIA_SCAN" ), m_OneArgument );
                handleError( 2, m_ErrorString, e );
                return;                
            }
        }

        if ( setSACache == true )
        {
            Trace.println( 15, "Attempting to set storage array cache values." );
            try
            {
                // Sent only if block size, flush amount or flush threshold was given, as one call
                // carrying the full copied cache settings.
                m_Facade.setSACacheParams( setValues );
            }
            catch ( ManagementOperationFailedException e )
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine());                
                m_ErrorString = MessageFormat.format(
                                Resource.getString( "SE_ERROR_SETTING_SA_CACHE" ), m_OneArgument );
                handleError( 2, m_ErrorString, e );
                return;                
            }
        }
        
        if ( setClocks == true )
        {
            Trace.println( 15, "Attempting to set controller clocks." );
            try
            {
                m_Facade.setControllerTime();
            }
            catch ( ManagementOperationFailedException e )
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine() );                
                m_ErrorString = MessageFormat.format( 
                                Resource.getString( "SE_ERROR_SETTING_SA_CLOCKS" ), m_OneArgument );
                handleError( 2, m_ErrorString, e );
                return;                
            }
        }
        
        //-- Clearing the storage array configuration is performed AFTER
        //   the cache parameters are set.
        if ( clearConfig == true )
        {
            Trace.println( 15, "Attempting to reset storage array configuration." );
            try
            {
                m_Facade.clearSAConfiguration();
            }
            catch ( ManagementOperationFailedException e )
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine());                
                m_ErrorString = MessageFormat.format( 
                                Resource.getString( "SE_ERROR_RESETTING_CONFIG" ), m_OneArgument );
                handleError( 2, m_ErrorString, e );
                return;                
            }
        }
        
        if ( setPassword == true )
        {
            Trace.println( 15, "Attempting to set password." );
            try
            {
                // The facade receives the password held now, from specifyPassword or a previous
                // change, together with the new one.
                m_Facade.setSAPassword( m_Password, newPassword );
            }
            catch ( ManagementOperationFailedException e )
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine());                
                m_ErrorString = MessageFormat.format( 
                                Resource.getString( "SE_ERROR_SETTING_SA_PASSWORD" ), m_OneArgument );
                handleError( 2, m_ErrorString, e );
                return;                
            }
            
            // m_Password changes only after the facade accepts the new password, so a failed
            // change keeps the old one for later commands.
            m_Password = newPassword;
        }
        
        if ( setSAUserLabel == true )
        {
            Trace.println( 15, "Attempting to set storage array user label." );
            try
            {
                m_Facade.setSAUserLabel( userLabel );
            }
            catch ( ManagementOperationFailedException e )
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine());                
                m_ErrorString = MessageFormat.format( 
                                Resource.getString("SE_ERROR_SETTING_SA_USER_LABEL" ), m_OneArgument );
                handleError( 2, m_ErrorString, e );
                return;                
            }
        }

        //-- If required, reset the battery's age.
        if ( resetBattery == true )
        {
            // Battery reset runs last and reports its own errors through handleError.
            resetBatteryAgeSA();
        }
    }
    
    /**
     Tells the executor whether or not it has to stop on an error.
    */        
    public void setStopOnError( boolean stopOnError )
    {
        // Read by handleError on each error, so a change affects only errors reported afterwards.
        m_StopOnError = stopOnError;        
    }    
    
    /**
     Specifies the storage array facade that the executor will use
     to issue commands to the storage array.

     @param Facade The storage array facade.
    */
    void setStorageArrayFacade (StorageArrayFacade facade)
    {   
        Trace.println( 15, "Setting storage array facade." );
        // Reads the infos straight from the facade, without a refresh and without the non-empty
        // controller check that refreshFacadeAndInfos applies; each command refreshes again before
        // use.
        m_Facade = facade;
        m_SArrayInfo = m_Facade.getStorageArrayInfo();
        m_ControllerInfos = m_SArrayInfo.getControllerInfos();
    }

    /**
     Processes the set volume command by setting the specified parameters on the
     volume named name.

     @param name Name of the volume to receive the parameters.
     @param attributes Parameter values to be set on the specified volume.
    */    
    public void setVolumeCommand( String name, Vector attributes )
        throws ScriptException
    {
        VolumeInfo                  volInfo     = null;
        VolumeCache                 origCache;
        VolumeCache                 cache;
        VolumeMediaScanParams       params;
        VolumeMediaScanParams       setParams;
        String                      userLabel   = null;
        int                         recon       = 0;
        Enumeration                 paramEnum   = null;
        Attribute                   attrib      = null;
        boolean                     setLabel    = false;
        boolean                     setRecon    = false;
        boolean                     setCache    = false;
        boolean                     setMediaScan = false;

        Trace.printf( 15, 
                      "Set volume command called for volume %s.", 
                       name );

        refreshFacadeAndInfos();
        
        // The attribute enumeration is taken before the volume lookup but only walked once the
        // volume is known.
        paramEnum = attributes.elements();

        try
        {
            // Any exception from the lookup is reported as an ambiguous name, as in deleteVolume.
            volInfo = getVolumeInfo( name );        
        }
        catch ( Exception e )
        {
            m_TwoArguments[0] = name;
            m_TwoArguments[1] = new Integer( m_Parser.getLine() );
            m_ErrorString = MessageFormat.format( 
                              Resource.getString( "SE_AMBIGUOUS_VOL_NAME_SET_VOL" ), m_TwoArguments );
            m_ErrorString += Resource.getString( "SE_PROB_CAUSE_AMBIGUOUS_VOL_NAME" );
            handleError( 4, m_ErrorString, null );
            return;
        }
        
        if ( volInfo == null )
        {
            m_TwoArguments[0] = name;
            m_TwoArguments[1] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( 
                        Resource.getString( "SE_NO_VOLUME_INFO_SET_VOL" ), m_TwoArguments );
            m_ErrorString += Resource.getString( "SE_PROB_CAUSE_INVALID_VOL_NAME" );
            handleError( 4, m_ErrorString, null );
            return;
        }
        
        // cache and setParams start as copies of the volume's current settings, so attributes
        // change only the fields they name and the rest are sent back unchanged.
        origCache = volInfo.getCache();
        cache     = new VolumeCache( origCache );
        params    = volInfo.getMediaScan();
        setParams = new VolumeMediaScanParams( params );
        
        while ( paramEnum.hasMoreElements())
        {
            attrib = (Attribute)paramEnum.nextElement();
            
            switch ( attrib.getAttributeType())
            {
                case 4:
                    setCache                          = true;
                    IntegerAttributeValuePair iavp    = (IntegerAttributeValuePair)attrib;
                    // The integer value is wrapped as a CacheFlushModifier with no range check
                    // here.
                    cache.setCacheFlushModifier( new CacheFlushModifier( iavp.getValue() ) );
                    break;
                    
                case 5:
                    setCache                          = true;
                    BooleanAttributeValuePair bavpBatt = (BooleanAttributeValuePair)attrib;
                    cache.setCwob( bavpBatt.getValue() );
                    break;
                    
                case 17:
                    setMediaScan                         = true;
                    BooleanAttributeValuePair bavpParity = (BooleanAttributeValuePair)attrib;
                    setParams.setParityValidationEnable( bavpParity.getValue());
                    break;
                    
                case 25:
                    setCache                            = true;
                    BooleanAttributeValuePair bavpMirror = (BooleanAttributeValuePair)attrib;
                    cache.setMirrorEnable( bavpMirror.getValue() );
                    break;
                    
                case 13:
                    setLabel                           = true;
                    StringAttributeValuePair savpLabel = (StringAttributeValuePair)attrib;
                    userLabel = savpLabel.getValue();
                    break;
                    
                case 16:
                    setCache                              = true;
                    BooleanAttributeValuePair readBavp    = (BooleanAttributeValuePair)attrib;
                    cache.setReadCacheEnable( readBavp.getValue() );
                    break;
                    
                case 27:
                    setCache                     = true;
                    IntegerAttributeValuePair ravp      = (IntegerAttributeValuePair)attrib;
                    // Example: with a maximum multiplier of 4, a value of 4 is accepted and 5
                    // stops the command; no lower bound is checked here.
                    int maxReadAheadMultiplier          = m_SArrayInfo.getFeatureParameters().getMaxReadAheadMultiplier();
                    if ( ravp.getValue() > maxReadAheadMultiplier )
                    {
                        m_TwoArguments[0] = new Integer( maxReadAheadMultiplier );
                        m_TwoArguments[1] = new Integer( m_Parser.getLine());
                        m_ErrorString = MessageFormat.format( 
                            Resource.getString( "SE_SET_VOL_READ_AHEAD_EXCEEDS_MAX" ), m_TwoArguments );
                        
                        handleError( 4, m_ErrorString, null );
                        return;
                    }
                    else
                    {                    
                        cache.setReadAheadMultiplier( ravp.getValue() );
                    }
                    break;
                    
                case 18:
                    setMediaScan                     = true;
                    BooleanAttributeValuePair bavpSyN = (BooleanAttributeValuePair)attrib;
                    setParams.setEnable( bavpSyN.getValue());
                    break;
                    
                case 28:
                    setCache                              = true;
                    BooleanAttributeValuePair bavpWrite   = (BooleanAttributeValuePair)attrib;
                    cache.setWriteCacheEnable( bavpWrite.getValue() );
                    break;
                    
                case 15:
                    setRecon                           = true;
                    IntegerAttributeValuePair ravpRecon = (IntegerAttributeValuePair)attrib;
                    recon = ravpRecon.getValue();
                    break;
                    
                default:
                    m_OneArgument[0] = new Integer( m_Parser.getLine());
                    m_ErrorString = MessageFormat.format( 
                                Resource.getString( "SE_INVALID_PARAMETER_SET_VOLUME" ), m_OneArgument );
                    handleError( 4, m_ErrorString, null );
                    return;
            }
        }

        /**
         * Now call the Facade with the changes for the object identified
         */    
        if ( setCache == true )
        {
            // Changes go out in the order cache, media scan, reconstruction priority, user label;
            // a failure stops the later ones while earlier ones stay applied. Cache and media-scan
            // parameters are sent only if one of their attributes was given.
            Trace.println( 15, "Attempting to set volume cache parameters." );

            try
            {
                m_Facade.setVolumeCacheParams( volInfo, cache );
            }
            catch ( ManagementOperationFailedException e )
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine());
                m_ErrorString    = MessageFormat.format( 
                                Resource.getString( "SE_ERROR_SETTING_VOL_CACHE" ), m_OneArgument );
            
                handleError( 2, m_ErrorString, e );
                return;
            }
        }
            
        if ( setMediaScan == true )
        {
            Trace.println( 15, "Attempting to set volume media scan parameters." );
            try
            {
                m_Facade.setVolumeMediaScanParams( volInfo, setParams );
            }
            catch ( ManagementOperationFailedException e )
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine());
                m_ErrorString = MessageFormat.format( 
                    Resource.getString( "SE_ERROR_SETTING_VOL_MEDIA_SCAN" ), m_OneArgument );
                
                handleError( 2, m_ErrorString, e );
                return;
            }
        }

        if ( setRecon == true )
        {
            Trace.printf( 15, "Attempting to set volume reconstruction priority to %d", 
                          new Integer(recon) );
            try
            {
                // recon is passed as given, with no range check in this method.
                m_Facade.setVolumeParams( volInfo, recon );
            }
            catch ( ManagementOperationFailedException e )
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine());
                m_ErrorString = MessageFormat.format( 
                                Resource.getString( "SE_ERROR_SETTING_VOL_RECON" ), m_OneArgument );
                
                handleError( 2, m_ErrorString, e );
                return;
            }
        }
        
        if ( setLabel == true )
        {
            Trace.printf( 15, "Attempting to set volume user label to %s.", userLabel );
            try
            {
                m_Facade.setVolumeUserLabel( volInfo, userLabel );
            }
            catch ( ManagementOperationFailedException e )
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine());
                m_ErrorString = MessageFormat.format( 
                                Resource.getString( "SE_ERROR_SETTING_VOL_USER_LABEL" ), m_OneArgument );

                handleError( 2, m_ErrorString, e );
                return;
            }
        }            
    }
    
    /** 
     Sets the specified volume group with the specifed parameters.

     @param group Number of the group to set values for.  All other parameters are specified in the attributes Vector.
    */
    void setVolumeGroup( int group, Vector attributes )
        throws ScriptException
    {
        VolumeGroupInfo     volumeGroup = null;
        String              owner       = null;
        boolean             setOwner    = false;
        Enumeration         paramEnum   = null;
        Attribute           attrib      = null;
        ControllerInfo      cinfo       = null;

        Trace.printf( 15, 
                      "Set volume group command called for group.", 
                      new Integer(group));
        
        refreshFacadeAndInfos();
        
        // The group is looked up by sequence number, as in the create and delete commands.
        volumeGroup = getVolumeGroup( group );
        
        if ( volumeGroup == null )
        {
            m_TwoArguments[0] = new Integer(group);
            m_TwoArguments[1] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( 
                Resource.getString( "SE_NO_VOLUME_INFO_SET_VOL_GROUP" ), m_TwoArguments );
            
            m_ErrorString += Resource.getString( "SE_PROB_CAUSE_INVALID_GROUP" );
            
            handleError( 4, m_ErrorString, null );
            
            return;
        }
        paramEnum = attributes.elements();
        
        while ( paramEnum.hasMoreElements())
        {
            attrib = (Attribute)paramEnum.nextElement();

            // Only attribute type 12 is accepted; with repeats, the last owner name is kept.
            switch ( attrib.getAttributeType())
            {                        
                case 12:
                    setOwner                              = true;
                    StringAttributeValuePair savpOwner    = (StringAttributeValuePair)attrib;
                    owner = savpOwner.getValue();    
                    break;                    

                default:
                    m_OneArgument[0] = new Integer( m_Parser.getLine());
                    m_ErrorString = MessageFormat.format( 
                                Resource.getString( "SE_INVALID_PARAMETER_SET_VOL_GROUP" ), m_OneArgument );                
                    handleError( 4, m_ErrorString, null );
                    return;
            }
        }

        /**
         * Now call the Facade with the changes for the object identified
         */    
        if ( setOwner == true )
        {
            // The owner name is resolved only after all attributes are read, using the same A/B
            // resource matching as elsewhere; an unknown name stops the command before any facade
            // call.
            cinfo = getControllerInfo( owner );
            
            if ( cinfo == null )
            {
                m_TwoArguments[0] = owner;
                m_TwoArguments[1] = new Integer( m_Parser.getLine());
                m_ErrorString = MessageFormat.format( 
                    Resource.getString( "SE_NO_CONT_SET_VOL_GROUP" ), m_TwoArguments );
                m_ErrorString += Resource.getString( "SE_PROB_CAUSE_INVALID_CONTROLLER" );
                
                handleError( 4, m_ErrorString, null );
                return;
            }

            Trace.printf( 15, "Attempting to set group owner to %s.", owner );
            
            try
            {
                m_Facade.assignVolumeGroupOwnership( volumeGroup, cinfo );            
            }
                catch ( ManagementOperationFailedException e )
            {
                m_TwoArguments[0] = new Integer( group );
                m_TwoArguments[1] = new Integer( m_Parser.getLine() );
                m_ErrorString = MessageFormat.format( 
                        Resource.getString( "SE_ERROR_ASSIGNING_VOL_GROUP" ), m_TwoArguments );
                
                handleError( 2, m_ErrorString, e );
                return;                    
            }
        }
    }

    /**
     Sets the output writer for this object.

     @param writer Writer to be set.
    */
    public void setWriter( Writer writer )
    {
        // Replaces the output for all later messages, including those from handleError, with
        // autoflush on as in the constructor.
        m_Out = new PrintWriter( writer, true );
    }
    
    /** 
     Shows information back to the user about the specified controller.  Whatever
     parameters are specified in attributes are displayed back.

     @param controllerName Name of the controller that will have values shown for.
     @param attributes Parameter values to show about the controller.
    */
    void showController( String controllerName, Vector attributes )
        throws ScriptException
    {
        ControllerInfo      controller = null;
        Attribute           attrib      = null;
        Enumeration         attriEnum   = null;
        NVSRAMRegion[]      regions     = null;
        int                 offset      = 0;
        int                 nvsramVal   = 0;
        boolean             modeActive  = false;
        
        Trace.printf( 15, 
                      "Show controller command called for controller %s.", 
                      controllerName );

        refreshFacadeAndInfos();
        
        attriEnum = attributes.elements();

        controller = getControllerInfo( controllerName );
        
        if ( controller == null )
        {
            m_TwoArguments[0] = controllerName;
            m_TwoArguments[1] = new Integer( m_Parser.getLine());
            m_ErrorString = MessageFormat.format( 
                Resource.getString( "SE_NO_CONT_SHOW_CONTROLLER" ), m_TwoArguments );
            m_ErrorString += Resource.getString( "SE_PROB_CAUSE_INVALID_CONTROLLER" );
            handleError( 4, m_ErrorString, null );
            return;
        }
        
        // Each attribute is printed as soon as it is handled, so output follows the script's
        // order; an unknown attribute stops the loop after earlier ones were already printed.
        while ( attriEnum.hasMoreElements())
        {
            attrib = (Attribute)attriEnum.nextElement();
            
            switch ( attrib.getAttributeType () )
            {
                case 6:
                    NVSRAMAttribute na = (NVSRAMAttribute)attrib;
                    offset         = na.getOffset();

                    try
                    {
                        // The region is read again for every NVSRAM attribute, so two offsets
                        // cause two reads.
                        regions = m_Facade.getControllerNVSRAM( controller, 238 );
                    }
                    catch ( ManagementOperationFailedException e )
                    {
                        m_OneArgument[0] = new Integer( m_Parser.getLine());
                        m_ErrorString    = MessageFormat.format( 
                                                 Resource.getString( "SE_ERROR_GETTING_NVSRAM" ), 
                                                 m_OneArgument );
                        handleError( 2, m_ErrorString, e );
                        return;
                    }

                    // Java bytes are signed; masking with 0xff turns e.g. 0xF0, read as -16, into
                    // 240, printed as hex "f0".
                    nvsramVal = regions[0].getRegionData()[offset];
                    
                    //-- Change the value to UNSIGNED value
                    nvsramVal = ( nvsramVal & 0xff );
                    
                    m_ThreeArguments[0] = controllerName;
                    // Offset and value are shown in lowercase hex without padding, e.g. offset 10
                    // as "a".
                    m_ThreeArguments[1] = Integer.toHexString( offset );
                    m_ThreeArguments[2] = Integer.toHexString( nvsramVal );
                    
                    m_Out.println( MessageFormat.format( 
                                       Resource.getString( "SE_SHOW_CONT_NVSRAM" ), 
                                       m_ThreeArguments ) );
                    break;
                    
                case 7:
                    // The mode comes from the refreshed ControllerInfo, not from a new facade
                    // query.
                    modeActive  = controller.getActive();
                    m_TwoArguments[0] = controllerName;
                    if ( modeActive ) 
                    {
                        m_TwoArguments[1] = Resource.getString( "SE_CONT_MODE_ACTIVE" );
                    }
                    else 
                    {
                        m_TwoArguments[1] = Resource.getString( "SE_CONT_MODE_PASSIVE" );
                    }
                    m_Out.println( MessageFormat.format( 
                                       Resource.getString( "SE_SHOW_CONT_MODE" ), 
                                       m_TwoArguments ) );
                    break;
                    
                default:
                    m_OneArgument[0] = new Integer( m_Parser.getLine());
                    m_ErrorString = MessageFormat.format( 
                                        Resource.getString( "SE_INVALID_PARAMETER_SHOW_CONT" ), 
                                        m_OneArgument );
                    handleError( 4, m_ErrorString, null );
                    return;
            }
        }
    }
    
    /** 
     Shows information about the storage array.  Whatever
     parameters are specified in attributes are displayed back.

     @param attributes Parameter values to show about the storage array.
    */
    void showSArray (Vector attributes)
        throws ScriptException 
    {
        Attribute               attr            = null;
        Enumeration             profileEnum     = null;
        ComponentInfo[]         components      = null;
        Vector                  batteryProps    = null;
        StringBuffer            batteryString   = null;
        String                  outputString    = null;
        boolean                 showHealth      = false;
        boolean                 showBatteries   = false;
        FailureTypeEntry[]      failures        = null;
        Profile                 profile         = null;
        
        Trace.println( 15, "Show storage array command called." );
        
        refreshFacadeAndInfos();
        
        profileEnum = attributes.elements();
      
        while ( profileEnum.hasMoreElements())
        {
            attr = (Attribute)profileEnum.nextElement();
            
            switch ( attr.getAttributeType())
            {
                case 1:
                    showBatteries = true;
                    break;
                
                case 8:
                    // The profile is built and printed at once inside the loop, while health and
                    // battery output comes after the loop; an invalid attribute later in the list
                    // stops the command after the profile was printed.
                    profile = new Profile( m_Facade );
                    String profileString;

                    profile.getHostInterfaces();
                    
                    profileString = profile.getProfileString ();

                    m_Out.println("Storage array profile");
                    m_Out.println (profileString);
                    
                    break;
                
                case 9:
                    showHealth = true;
                    break;
                    
                default:
                    m_OneArgument[0] = new Integer( m_Parser.getLine());
                    m_ErrorString = MessageFormat.format( 
                                        Resource.getString( "SE_INVALID_PARAMETER_SHOW_SARRAY" ), 
                                        m_OneArgument );
                    handleError( 4, m_ErrorString, null );
                    return;
            }
        }

        if ( showHealth == true )
        {
            try
            {
                // A failure here passes no cause to handleError, so no return-code line is printed
                // for it.
                failures = m_Facade.getRecoveryFailureList();
            }
            catch ( ManagementOperationFailedException e )
            {
                m_OneArgument[0] = new Integer( m_Parser.getLine());
                m_ErrorString = MessageFormat.format( Resource.getString(
                                              "SE_ERROR_GETTING_HEALTH_STATUS" ), m_OneArgument);
                handleError( 2, m_ErrorString, null );
                return;
            }
            
            // Any failure entry means sub-optimal; each entry is turned into text by RecoveryUtil
            // and printed on its own line.
            if ( failures.length >= 1 )
            {
                m_Out.println( Resource.getString( "SE_HEALTH_STATUS_SUB_OPTIMAL" ) );
                
                for ( int inx = 0; inx < failures.length; inx++ )
                {
                    String failureString = RecoveryUtil.getFailureString( failures[inx] );
                    m_Out.println (failureString);
                }
            }
            else
            {
                m_Out.println( Resource.getString( "SE_HEALTH_STATUS_OPTIMAL" ) );
            }
        }

        //-- Go through all components, find the battery components and process each battery
        if ( showBatteries == true )
        {
            // Batteries are taken from the refreshed component list, using the same component-type
            // test as the reset methods.
            components = m_SArrayInfo.getComponentInfos();
        
            for ( int i = 0; i < components.length; i++ )
            {
                if ( components[i].getComponentData().getComponentType().getValue() 
                     == 2 )
                {
                    batteryProps = Profile.getBatteryProperties( components[i], m_SArrayInfo );
        
                    //-- Add each property pased back as a new property to be output.  BUT... no extra whitespace
                    //   for the first property.
                    for ( int inx = 0; inx < batteryProps.size(); inx++ )
                    {
                        // getBatteryProperties returns StringBuffers; the first line of each
                        // battery prints as is and every further line gets three leading spaces,
                        // so each battery shows as a header with indented details.
                        batteryString = (StringBuffer)batteryProps.elementAt( inx );
        
                        if ( inx == 0 )
                        {
                            outputString = batteryString.toString();
                        }
                        else
                        {
                            outputString = "   " + batteryString.toString();
                        }
                        
                        m_Out.println( outputString );
                    }
                }
            }
        }
    }

    /**
     Output a message to the user.

     @param message Message to be shown to the user.
    */
    public void showString( String message )
    {
        Trace.println( 15, "Show string command called." );
        // Does not refresh or touch the array; it only writes the message.
        m_Out.println( message );
    }

    /**
     Specifies the storage array password that should be used in order to perform
     actions on the storage array.

     @param Password password to use.
    */
    void specifyPassword( String password )
    {
        // The facade gets the password first; m_Password then keeps it as the old password that
        // setSArray presents when changing it.
        m_Facade.specifyPassword( password );
        m_Password = password;
    }
    
    /**
     * Parses a create-volume attribute list into typed fields in one pass at construction. Fields
     * left unset stay null, except usageHint (usage 3) and mapping (true), and a later attribute
     * of a type replaces an earlier one. As an inner class it resolves owners, segment sizes, RAID
     * levels and usage hints through the enclosing executor, so the executor's infos must be
     * refreshed before it is built.
     */
    private class CreateVolumeAttributes
    {
        Attribute               pair;
        StringAttributeValuePair    stringPair;
        IntegerAttributeValuePair   integerPair;
        CapacityAttributeValuePair  capacityPair;
        Enumeration                 attributes;
        String                      userLabel;
        RAIDLevel                   raidLevel;
        /**
         * Null when omitted or when getSupportedSize found no exact match; otherwise the size in
         * bytes.
         */
        Integer                     segmentSize = null;
        ControllerInfo              owner;
        VolumeUsage                 usageHint = new VolumeUsage( 3 );
        Long                        capacity;
        boolean                     mapping = true;
        
        /**
         Constructor.
         */
        CreateVolumeAttributes( Vector attributeList )
            throws ScriptException
        { 
            attributes = attributeList.elements();
    
            while ( attributes.hasMoreElements())
            {
                pair = (Attribute)attributes.nextElement();
                
                switch ( pair.getAttributeType())
                {
                    case 12:
                        stringPair = (StringAttributeValuePair)pair;
                        // An unknown controller name leaves owner null, which the create methods
                        // treat like an omitted owner.
                        owner = getControllerInfo( stringPair.getValue());
                        break;

                    case 13:
                        stringPair      = (StringAttributeValuePair)pair;
                        userLabel     = stringPair.getValue();
                        break;

                    case 14:
                        integerPair = (IntegerAttributeValuePair)pair;
                        // Passing 14 selects the segment-size list in getSupportedSize; the stored
                        // value is in bytes.
                        segmentSize = getSupportedSize( integerPair.getValue(), 14 );
                        break;

                    case 20:
                        capacityPair = (CapacityAttributeValuePair)pair;
                        // The capacity is taken as the long from the capacity pair, with no range
                        // check here.
                        capacity     = new Long( capacityPair.getCapacity());
                        break;

                    case 26:
                        integerPair      = (IntegerAttributeValuePair)pair;
                        // Unsupported levels become null here, through getRaidLevel.
                        raidLevel        = getRaidLevel( integerPair.getValue());
                        break;

                    case 29:
                        stringPair        = (StringAttributeValuePair)pair;
                        usageHint        = getUsageHint( stringPair.getValue ());
                        break;

                    case 32:
                        BooleanAttributeValuePair bavp = (BooleanAttributeValuePair) pair;
                        mapping = bavp.getValue();
                        break;

                    default:
                        // An unknown attribute type is reported through handleError; if that
                        // returns, the constructor ends early with later attributes unread, and
                        // the caller carries on with the fields parsed so far.
                        m_OneArgument[0] = new Integer( m_Parser.getLine());
                        m_ErrorString = MessageFormat.format( 
                                                              Resource.getString( "SE_INVALID_PARAMETER_CREATE_VOLUME" ), 
                                                              m_OneArgument );
                        handleError( 4, m_ErrorString, null );
                        return;
                }
            }

        }
    }

}
