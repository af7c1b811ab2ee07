package zaltevo.v0702api03.sam.jal;

/**
 * <DL>
 * <DT>Purpose:
 * <DD>
 * Event generated when a code download (firmware or NVSRAM) is in progress.  These events 
 * can be used by GUIs to display progress of a download (though the download file transfer) 
 * or inform the user of the controller reboot while waiting on a firmware download.
 *
 *
 */
public class DownloadEvent
    {
    /* DownloadEvents communicate information about the progress of a code 
     * download:
     *  Event type
     *  Target controller
     *  Download percentage
     */
    
    // Enumeration of download event types
    public static final int TRANSFER_PROGRESS = 0;
    /**
     * Values for m_EventType. The constructor does not check them.
     */
    public static final int REBOOT_WAIT       = 1;

    // Download targets
    public static final int FIRST_CONTROLLER  = 0;
    /**
     * Values for m_Target. The constructor does not check them.
     */
    public static final int SECOND_CONTROLLER = 1;

    
    // The download event (TRANSFER_PROGRESS, REBOOT_WAIT)
    private int m_EventType;
    
    // Controller being downloaded
    private int m_Target;

    // Percentage of the download completed
    private int m_PercentComplete;
    
    
    /**
     * @param type is the type of event generated (TRANSFER_PROGRESS, REBOOT_WAIT)
     */
    public DownloadEvent(int type, int target, int percentComplete)
        {
        // Values are stored as given; percentComplete is not limited to 0..100.
        m_EventType = type;
        m_Target = target;
        m_PercentComplete = percentComplete;
        }
    
    
    public int getEventType()
        {
        return m_EventType;
        }
    
    
    public int getPercentComplete()
        {
        return m_PercentComplete;
        }
    
    
    public int getTarget()
        {
        return m_Target;
        }
    }
