package zaltevo.v0702api03.sam.performancemonitor;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.jal.ControllerInfo;
import zaltevo.v0702api03.sam.jal.JALReturnCode;
import zaltevo.v0702api03.sam.jal.ManagementObjectReference;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.VolumeGroupInfo;
import zaltevo.v0702api03.sam.jal.VolumeInfo;
import zaltevo.v0702api03.symbol.VolumePerformanceInfo;

import java.util.Vector;

/**
 * Keeps track of the statistical data needed to
 * make performance calculations. A controller
 * can have a number of related volumes, and
 * each of these can be analyzed separately, or
 * as a group.
 */
class ControllerSpecifier
{
    //**************
    // Constructors
    //**************
    /**
     * Constructs a specifier for the given controller.
     * 
     * @param theControllerInfo the controller info
     */
    private ControllerSpecifier(ControllerInfo theControllerInfo)
    {
        // The volume list starts empty. The per-volume "last" and "total" arrays stay null until
        // initializeStartingValues gets performance data back. The per-volume getters and
        // refreshStatistics depend on those arrays existing.
        m_ControllerInfo = theControllerInfo;
        m_RelatedVolumes = new Vector();
        m_OldTimeStamp = 0L;
        m_NewTimeStamp = 0L;
        m_LastExceptionsReturnCode = null;
    }
    //**************
    // Private Methods
    //**************
    /**
     * Adds the volume info.
     * 
     * @param theVolumeInfo the volume info
     */
    private void addVolumeInfo(VolumeInfo theVolumeInfo)
    {
        // Null volume infos are dropped. Every element is therefore a VolumeInfo, and positions in
        // this list are the positions used by the per-volume arrays.
        if(theVolumeInfo != null)
        m_RelatedVolumes.addElement(theVolumeInfo);
    }
    /**
     * Displays the statistics refresh trace data.
     * 
     * @param thePerformanceInfo the performance info[]
     * @param theIndex the index
     */
    private void displayRefreshStatisticsTraceData(VolumePerformanceInfo thePerformanceInfo[], int theIndex)
    {
        // Entry theIndex of the performance array is treated as belonging to element theIndex of
        // m_RelatedVolumes. The index must be valid for both, or elementAt and the array access
        // throw.
        Trace.println(13, "Obtaining performance data for volume "
+           ((VolumeInfo)m_RelatedVolumes.elementAt(theIndex)).getUserAssignedLabel());
        Trace.println(13, "Raw controller performance data:");
        Trace.println(13,"  Time stamp: " + thePerformanceInfo[theIndex].getTime());
        Trace.println(13,"  Requests: " + thePerformanceInfo[theIndex].getTotalRequestsServiced());
        Trace.println(13,"  Read requests: " + thePerformanceInfo[theIndex].getTotalReadRequests());
        Trace.println(13,"  Blocks requested: " + thePerformanceInfo[theIndex].getTotalBlocksRequested());
        Trace.println(13,"  Cache read checks: " + thePerformanceInfo[theIndex].getTotalCacheReadChecks());
        Trace.println(13,"  Cache read check hits: " + thePerformanceInfo[theIndex].getTotalCacheReadCheckHits());
        Trace.println(13, "Adjusted performance data:");
        Trace.println(13, "  Time stamp: " + m_NewTimeStamp);
        Trace.println(13, "  Requests: " + m_LastTotalRequests[theIndex]);
        Trace.println(13, "  Read requests: " + m_LastTotalReadRequests[theIndex]);
        Trace.println(13, "  Blocks requested: " + m_LastTotalBlocks[theIndex]);
        Trace.println(13, "  Cache read checks: " + m_LastTotalCacheReadChecks[theIndex]);
        Trace.println(13, "  Cache read check hits: " + m_LastTotalCacheReadHits[theIndex]);
        Trace.println(13, "Accumulated performance data:");
        Trace.println(13, "  Requests: " + m_TotalRequests[theIndex]);
        Trace.println(13, "  Read requests: " + m_TotalReadRequests[theIndex]);
        Trace.println(13, "  Blocks requested: " + m_TotalBlocks[theIndex]);
        Trace.println(13, "  Cache read checks: " + m_TotalCacheReadChecks[theIndex]);
        Trace.println(13, "  Cache read check hits: " + m_TotalCacheReadHits[theIndex]);
    }
 	//*********************
    // Private Constants
    //*********************
    /**
     * The Constant OVERFLOW_ADJUSTMENT.
     */
    private final static long OVERFLOW_ADJUSTMENT = (long)Math.pow(2D, 32D);
 	//*********************
    // Private Instance Variables
    //*********************
    /**
     * The m_ controller info.
     */
    private ControllerInfo m_ControllerInfo;
    /**
     * The m_ related volumes.
     */
    private Vector m_RelatedVolumes;
    /**
     * The m_ old time stamp.
     */
    private long m_OldTimeStamp;
    /**
     * The m_ new time stamp.
     */
    private long m_NewTimeStamp;
    /**
     * The m_ last total requests.
     */
    private long[] m_LastTotalRequests;
    /**
     * The m_ total requests.
     */
    private long[] m_TotalRequests;
    /**
     * The m_ last total blocks.
     */
    private long[] m_LastTotalBlocks;
    /**
     * The m_ total blocks.
     */
    private long[] m_TotalBlocks;
    /**
     * The m_ last total read requests.
     */
    private long[] m_LastTotalReadRequests;
    /**
     * The m_ total read requests.
     */
    private long[] m_TotalReadRequests;
    /**
     * The m_ last total cache read checks.
     */
    private long[] m_LastTotalCacheReadChecks;
    /**
     * The m_ total cache read checks.
     */
    private long[] m_TotalCacheReadChecks;
    /**
     * The m_ last total cache read hits.
     */
    private long[] m_LastTotalCacheReadHits;
    /**
     * The m_ total cache read hits.
     */
    private long[] m_TotalCacheReadHits;
    /**
     * The m_ last exceptions return code.
     */
    private JALReturnCode m_LastExceptionsReturnCode;
    /**
     * The m_ sa boot time.
     */
    private long m_SABootTime;
 	//*********************
    // Public Constants
    //*********************
    /**
     * Indicates that the refresh operation
     * worked normally.
     */
    public final static int REFRESH_SUCCESSFUL = 0;
    /**
     * Indicates that a JAL exception occurred
     * on a getVolumePerformanceInfo call.
     */
    public final static int JAL_EXCEPTION_OCCURRED = 1;
    /**
     * Indicates that the array's boot time no
     * longer matches the boot time on the first
     * call. In this case, the array's performance
     * data statistics are no longer valid.
     */
    public final static int MISMATCHED_BOOT_TIMES = 2;
 	//**************
    // Public and Package Methods
    //**************
    /**
     * Builds the full array.
     * 
     * @param theStorageArrayFacade the storage array facade
     * 
     * @return the control specifier[]
     */
    public static ControllerSpecifier[] buildFullArray(StorageArrayFacade theStorageArrayFacade)
    {
        // Makes one specifier per controller, in the order the array info lists them. Each volume
        // goes to the controller that currently manages its volume group. A volume with no group,
        // or whose manager reference equals no controller reference, ends up in no specifier.
        ControllerSpecifier returnControllerSpecifiers[];
        ControllerInfo controllerInfos[];
        VolumeInfo volumeInfos[];
        StorageArrayInfo theStorageArrayInfo;
        VolumeGroupInfo theVolumeGroupInfo;
        ManagementObjectReference preferredMOR;
        int currentControllerIndex;
        int currentVolumeIndex;
        int mappingIndex;
        theStorageArrayInfo = theStorageArrayFacade.getStorageArrayInfo();
        controllerInfos = theStorageArrayInfo.getControllerInfos();
        // Instantiate the return array
        returnControllerSpecifiers = new ControllerSpecifier[controllerInfos.length];
        // Instantiate the elements in the return array
        for(currentControllerIndex = 0; currentControllerIndex < controllerInfos.length; currentControllerIndex++)
            returnControllerSpecifiers[currentControllerIndex] =
               new ControllerSpecifier(controllerInfos[currentControllerIndex]);
        // Populate the return array elements with
        // the volumes they will look after
        volumeInfos = theStorageArrayInfo.getVolumeInfos();
        for(currentVolumeIndex = 0; currentVolumeIndex < volumeInfos.length; currentVolumeIndex++)
        {
            theVolumeGroupInfo = volumeInfos[currentVolumeIndex].getVolumeGroupInfo();
            // Find out the controller MOR for this volume by
            // obtaining the volume group info and
            // looking at the current manager info
            if(theVolumeGroupInfo != null)
            preferredMOR = theVolumeGroupInfo.getCurrentManagerInfo().getReference();
            else
            // No volume group, so no managing controller
                preferredMOR = null;
            if(preferredMOR != null)
            {
                for(mappingIndex = 0; mappingIndex < controllerInfos.length; mappingIndex++)
                {
                    // The references are compared with equals. The break gives each volume to at
                    // most one specifier, the first matching controller.
                    if(preferredMOR.equals(controllerInfos[mappingIndex].getReference()))
                    {
                        returnControllerSpecifiers[mappingIndex].addVolumeInfo(volumeInfos[currentVolumeIndex]);
                        break;
                    }
                }
            }
        }
        return returnControllerSpecifiers;
    }
    /**
     * Gets the controller info.
     * 
     * @return the controller info
     */
    public ControllerInfo getControllerInfo()
    {
        return(m_ControllerInfo);
    }
    /**
     * Gets the last exceptions return code.
     * 
     * @return the last exceptions return code
     */
    public JALReturnCode getLastExceptionsReturnCode()
    {
        // This is read-and-clear: a second call returns null until another
        // getVolumePerformanceInfo exception is caught.
        JALReturnCode returnCode;
        // Get the JAL return code and set the internal
        // reference to null
        returnCode = m_LastExceptionsReturnCode;
        m_LastExceptionsReturnCode = null;
        return(returnCode);
    }
    /**
     * Gets the sample interval.
     * 
     * @return the sample interval
     */
    public long getSampleInterval()
    {
        // Right after initializeStartingValues both stamps are equal, so this is 0 until the first
        // successful refresh. The units are whatever getTime reports.
        return(m_NewTimeStamp - m_OldTimeStamp);
    }
    /**
     * Gets the total blocks.
     * 
     * @param theVolumeIndex the volume index
     * 
     * @return the total blocks
     */
    public long getTotalBlocks(int theVolumeIndex)
    {
        // The index is a position in the related-volume list. The values count only the change
        // since the baseline sample, not the controller's raw counters.
        return(m_TotalBlocks[theVolumeIndex]);
    }
    /**
     * Gets the total cache read checks.
     * 
     * @param theVolumeIndex the volume index
     * 
     * @return the total cache read checks
     */
    public long getTotalCacheReadChecks(int theVolumeIndex)
    {
        return(m_TotalCacheReadChecks[theVolumeIndex]);
    }
    /**
     * Gets the total cache read hits.
     * 
     * @param theVolumeIndex the volume index
     * 
     * @return the total cache read hits
     */
    public long getTotalCacheReadHits(int theVolumeIndex)
    {
        return(m_TotalCacheReadHits[theVolumeIndex]);
    }
    /**
     * Gets the total read requests.
     * 
     * @param theVolumeIndex the volume index
     * 
     * @return the total read requests
     */
    public long getTotalReadRequests(int theVolumeIndex)
    {
        return(m_TotalReadRequests[theVolumeIndex]);
    }
    /**
     * Gets the total requests.
     * 
     * @param theVolumeIndex the volume index
     * 
     * @return the total requests
     */
    public long getTotalRequests(int theVolumeIndex)
    {
        return(m_TotalRequests[theVolumeIndex]);
    }
    /**
     * Gets the volume info at index.
     * 
     * @param theVolumeIndex the volume index
     * 
     * @return the volume info at index
     */
    public VolumeInfo getVolumeInfoAtIndex(int theVolumeIndex)
    {
        VolumeInfo returnVolumeInfo;
        // Check to see if volumes have been obtained yet.
        returnVolumeInfo = null;
        if(m_RelatedVolumes != null)
        returnVolumeInfo = (VolumeInfo)m_RelatedVolumes.elementAt(theVolumeIndex);
        return(returnVolumeInfo);
    }
    /**
     * Gets the volume info count.
     * 
     * @return the volume info count
     */
    public int getVolumeInfoCount()
    {
        int returnSize;
        // Check to see if volumes have been obtained yet.
        returnSize = 0;
        if(m_RelatedVolumes != null)
        returnSize = m_RelatedVolumes.size();
        return(returnSize);
    }
    /**
     * Initialize starting values.
     * 
     * @param theStorageArrayFacade the storage array facade
     * 
     * @return the int
     */
    public int initializeStartingValues(StorageArrayFacade theStorageArrayFacade)
    {
        // Takes the baseline sample. It records the boot time, sets both time stamps to the first
        // non-zero sample time, and stores each counter as the "last" value; totals start at zero.
        // With no volumes it returns REFRESH_SUCCESSFUL and allocates nothing. On a JAL exception
        // it leaves the arrays and boot time unset, keeps the return code for
        // getLastExceptionsReturnCode, and returns JAL_EXCEPTION_OCCURRED.
        VolumePerformanceInfo performanceInfos[];
        VolumeInfo volumeArray[];
        int returnCode;
        performanceInfos = null;
        returnCode = REFRESH_SUCCESSFUL;
        // Check to see if there are any attached volumes
        if(m_RelatedVolumes.size() > 0)
        {
            // copyInto fills an array sized to the list in list order, which is the order the
            // per-volume arrays follow.
            volumeArray = new VolumeInfo[m_RelatedVolumes.size()];
            m_RelatedVolumes.copyInto(volumeArray);
            try
            {
                performanceInfos = theStorageArrayFacade.getVolumePerformanceInfo(m_ControllerInfo, volumeArray);
            }
            catch(ManagementOperationFailedException moe)
            {
                Trace.println(12, "Got exception on getVolumePerformanceInfo: ");
                Trace.println(12,
                   "JAL return code is " + moe.getJALReturnCode().getValue());
                m_LastExceptionsReturnCode = moe.getJALReturnCode();
                returnCode = JAL_EXCEPTION_OCCURRED;
            }
            // The boot time is captured only when data came back; refreshStatistics compares every
            // later boot time against it.
            if(performanceInfos != null)
            {
                // Get the storage array boot time
                // Get the current controller time stamp
                // from the first non-zero time stamp
                m_SABootTime = theStorageArrayFacade.getStorageArrayInfo().getSaInfo().getBootTime();
                // If every entry reports a zero time, both stamps keep the last entry's value,
                // which is zero.
                for(int currentIndex = 0; currentIndex < performanceInfos.length; currentIndex++)
                {
                    m_OldTimeStamp = performanceInfos[currentIndex].getTime();
                    m_NewTimeStamp = performanceInfos[currentIndex].getTime();
                    if(performanceInfos[currentIndex].getTime() != 0)
                    // Once we get one, we can
                    // stop looking
                    break;
                }
                // Create the last and total arrays
                // and set the last arrays up with
                // the first time stamp data
                m_LastTotalRequests = new long[performanceInfos.length];
                m_LastTotalBlocks = new long[performanceInfos.length];
                m_LastTotalReadRequests = new long[performanceInfos.length];
                m_LastTotalCacheReadHits = new long[performanceInfos.length];
                m_LastTotalCacheReadChecks = new long[performanceInfos.length];
                m_TotalRequests = new long[performanceInfos.length];
                m_TotalBlocks = new long[performanceInfos.length];
                m_TotalReadRequests = new long[performanceInfos.length];
                m_TotalCacheReadHits = new long[performanceInfos.length];
                m_TotalCacheReadChecks = new long[performanceInfos.length];
                // Negative counter values are treated as
                // wrapped 32-bit counters, so a 2^32
                // adjustment is made
                for(int currentIndex = 0; currentIndex < performanceInfos.length; currentIndex++)
                {
                    m_LastTotalRequests[currentIndex] = performanceInfos[currentIndex].getTotalRequestsServiced();
                    // A negative reading is read as a wrapped 32-bit count. For example, -1
                    // becomes -1 + 4294967296 = 4294967295.
                    if(m_LastTotalRequests[currentIndex] < 0)
                    m_LastTotalRequests[currentIndex] = m_LastTotalRequests[currentIndex] + OVERFLOW_ADJUSTMENT;
                    m_LastTotalBlocks[currentIndex] = performanceInfos[currentIndex].getTotalBlocksRequested();
                    if(m_LastTotalBlocks[currentIndex] < 0)
                    m_LastTotalBlocks[currentIndex] = m_LastTotalBlocks[currentIndex] + OVERFLOW_ADJUSTMENT;
                    m_LastTotalReadRequests[currentIndex] = performanceInfos[currentIndex].getTotalReadRequests();
                    if(m_LastTotalReadRequests[currentIndex] < 0)
                    m_LastTotalReadRequests[currentIndex] = m_LastTotalReadRequests[currentIndex] + OVERFLOW_ADJUSTMENT;
                    m_LastTotalCacheReadChecks[currentIndex] = performanceInfos[currentIndex].getTotalCacheReadChecks();
                    if(m_LastTotalCacheReadChecks[currentIndex] < 0)
                    m_LastTotalCacheReadChecks[currentIndex] = m_LastTotalCacheReadChecks[currentIndex] + OVERFLOW_ADJUSTMENT;
                    m_LastTotalCacheReadHits[currentIndex] = performanceInfos[currentIndex].getTotalCacheReadCheckHits();
                    if(m_LastTotalCacheReadHits[currentIndex] < 0)
                    m_LastTotalCacheReadHits[currentIndex] = m_LastTotalCacheReadHits[currentIndex] + OVERFLOW_ADJUSTMENT;
                    displayRefreshStatisticsTraceData(performanceInfos, currentIndex);
                }
            }
        }
        return(returnCode);
    }
    /**
     * Refresh statistics.
     * 
     * @param theStorageArrayFacade the storage array facade
     * 
     * @return the int
     */
    public int refreshStatistics(StorageArrayFacade theStorageArrayFacade)
    {
        // Adds the change since the previous sample to each running total. If the array's boot
        // time differs from the baseline, it returns MISMATCHED_BOOT_TIMES without fetching, and
        // totals and time stamps stay as they were. On a JAL exception nothing changes either, and
        // JAL_EXCEPTION_OCCURRED is returned. The arrays must already exist from
        // initializeStartingValues.
        VolumePerformanceInfo performanceInfos[];
        VolumeInfo volumeArray[];
        long bootTime;
        long newTotalRequests;
        long newTotalBlocks;
        long newTotalReadRequests;
        long newTotalCacheReadChecks;
        long newTotalCacheReadHits;
        long delta;
        int returnCode;
        returnCode = REFRESH_SUCCESSFUL;
        performanceInfos = null;
        // Check to see if there are any attached volumes
        if(m_RelatedVolumes.size() > 0)
        {
            // Check for a change in the storage
            // array boot time. If it has changed
            // get out so the array can be
            // reacquired.
            bootTime = theStorageArrayFacade.getStorageArrayInfo().getSaInfo().getBootTime();
            // This is checked before fetching, so counters read after a reboot are never
            // subtracted from "last" values taken before it.
            if(bootTime != m_SABootTime)
            {
                Trace.println(12, "Returning MISMATCHED_BOOT_TIMES");
                Trace.println(12, "Original boot time: " + m_SABootTime);
                Trace.println(12, "New boot time: " + bootTime);
                returnCode = MISMATCHED_BOOT_TIMES;
            }
            else
            {
                // Make an array of VolumeInfo
                // to pass in to getVolumePerformanceInfo
                volumeArray = new VolumeInfo[m_RelatedVolumes.size()];
                m_RelatedVolumes.copyInto(volumeArray);
                try
                {
                    performanceInfos = theStorageArrayFacade.getVolumePerformanceInfo(m_ControllerInfo, volumeArray);
                }
                catch(ManagementOperationFailedException moe)
                {
                    Trace.println(12,
                       "Got exception on getVolumePerformanceInfo");
                    Trace.println(12,
                       "JAL return code is " + moe.getJALReturnCode().getValue());
                    m_LastExceptionsReturnCode = moe.getJALReturnCode();
                    returnCode = JAL_EXCEPTION_OCCURRED;
                }
            }
        }
        // This is non-null only when this call fetched data. Time stamps and totals move only
        // here.
        if(performanceInfos != null)
        {
            // Accumulate the time, requests serviced,
            // blocks requested, cache read checks, and cache
            // read hits values as deltas against the last
            // sample. Negative values are treated as wrapped
            // 32-bit counters, which leads to the overflow
            // adjustment.
            m_OldTimeStamp = m_NewTimeStamp;
            // Use the first non-zero time stamp
            for(int currentIndex = 0; currentIndex < performanceInfos.length; currentIndex++)
            {
                // If every entry reports zero, m_NewTimeStamp ends up zero.
                m_NewTimeStamp = performanceInfos[currentIndex].getTime();
                if(m_NewTimeStamp != 0)
                // Once we get one, we can
                // stop looking
                break;
            }
            for(int currentIndex = 0; currentIndex < performanceInfos.length; currentIndex++)
            {
                newTotalRequests = performanceInfos[currentIndex].getTotalRequestsServiced();
                // A zero reading adds nothing to the total. It still becomes the "last" value
                // below, so the next non-zero reading counts its whole value as the delta.
                if(newTotalRequests != 0)
                {
                    if(newTotalRequests < 0)
                    newTotalRequests = newTotalRequests + OVERFLOW_ADJUSTMENT;
                    // A wrap between samples shows up as a negative delta. For example, last
                    // 4294967290 and new 5 give -4294967285, plus 4294967296 = 11.
                    delta = newTotalRequests - m_LastTotalRequests[currentIndex];
                    if(delta < 0)
                    // The counter wrapped since the last sample
                    delta = delta + OVERFLOW_ADJUSTMENT;
                    m_TotalRequests[currentIndex] = m_TotalRequests[currentIndex] + delta;
                }
                // Every reading, zero included, becomes the baseline for the next sample. The
                // remaining counters below follow the same rules.
                m_LastTotalRequests[currentIndex] = newTotalRequests;
                newTotalReadRequests = performanceInfos[currentIndex].getTotalReadRequests();
                if(newTotalReadRequests != 0)
                {
                    if(newTotalReadRequests < 0)
                    newTotalReadRequests = newTotalReadRequests + OVERFLOW_ADJUSTMENT;
                    delta = newTotalReadRequests - m_LastTotalReadRequests[currentIndex];
                    if(delta < 0)
                    // The counter wrapped since the last sample
                    delta = delta + OVERFLOW_ADJUSTMENT;
                    m_TotalReadRequests[currentIndex] = m_TotalReadRequests[currentIndex] + delta;
                }
                m_LastTotalReadRequests[currentIndex] = newTotalReadRequests;
                newTotalBlocks = performanceInfos[currentIndex].getTotalBlocksRequested();
                if(newTotalBlocks != 0)
                {
                    if(newTotalBlocks < 0)
                    newTotalBlocks = newTotalBlocks + OVERFLOW_ADJUSTMENT;
                    delta = newTotalBlocks - m_LastTotalBlocks[currentIndex];
                    if(delta < 0)
                    // The counter wrapped since the last sample
                    delta = delta + OVERFLOW_ADJUSTMENT;
                    m_TotalBlocks[currentIndex] = m_TotalBlocks[currentIndex] + delta;
                }
                m_LastTotalBlocks[currentIndex] = newTotalBlocks;
                newTotalCacheReadChecks = performanceInfos[currentIndex].getTotalCacheReadChecks();
                if(newTotalCacheReadChecks != 0)
                {
                    if(newTotalCacheReadChecks < 0)
                    newTotalCacheReadChecks = newTotalCacheReadChecks + OVERFLOW_ADJUSTMENT;
                    delta = newTotalCacheReadChecks - m_LastTotalCacheReadChecks[currentIndex];
                    if(delta < 0)
                    // The counter wrapped since the last sample
                    delta = delta + OVERFLOW_ADJUSTMENT;
                    m_TotalCacheReadChecks[currentIndex] = m_TotalCacheReadChecks[currentIndex] + delta;
                }
                m_LastTotalCacheReadChecks[currentIndex] = newTotalCacheReadChecks;
                newTotalCacheReadHits = performanceInfos[currentIndex].getTotalCacheReadCheckHits();
                if(newTotalCacheReadHits != 0)
                {
                    if(newTotalCacheReadHits < 0)
                    newTotalCacheReadHits = newTotalCacheReadHits + OVERFLOW_ADJUSTMENT;
                    delta = newTotalCacheReadHits - m_LastTotalCacheReadHits[currentIndex];
                    if(delta < 0)
                    // The counter wrapped since the last sample
                    delta = delta + OVERFLOW_ADJUSTMENT;
                    m_TotalCacheReadHits[currentIndex] = m_TotalCacheReadHits[currentIndex] + delta;
                }
                m_LastTotalCacheReadHits[currentIndex] = newTotalCacheReadHits;
                // The trace shows raw, adjusted and accumulated values for the same index after
                // all five counters are updated.
                displayRefreshStatisticsTraceData(performanceInfos, currentIndex);
            }
        }
        return(returnCode);
    }
}
