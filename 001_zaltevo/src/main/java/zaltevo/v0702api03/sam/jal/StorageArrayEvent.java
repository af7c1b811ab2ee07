package zaltevo.v0702api03.sam.jal;

/**
  This class contains information about an event which has occurred
  on a particular SAInfo.
 */
public class StorageArrayEvent 
{
    /** 
      Event indicating that a storage array is being refreshed.
     */
    public static final int REFRESH = 0;

    /** 
      Event indicating that an error log has been read.
     */
    public static final int ERROR_LOG = 1;
    
    /**
      Event indicating that the SAInfo's controller's management class
      has been replaced.
     */
    public static final int MANAGEMENT_CLASS_CHANGE = 2;
    
    // Type of event which occurred.
    private int m_EventType;
    
    // The new configuration number
    private long m_ConfigNum;    

    // Information specific to the event that has occurred. 
    private String m_InfoString;
    
    /**
      Constructs a storage array event.

      @param eventType The type of event which occurred.
      @param configNum The new configuration number.
		                           
      @param infoString Information specific to the event that has occurred.
     */
    public StorageArrayEvent(int eventType, 
                               long configNum, String infoString) {
        // eventType is not checked against REFRESH, ERROR_LOG or MANAGEMENT_CLASS_CHANGE; any int
        // is stored as given. infoString may be null and is kept as is.
        m_EventType = eventType;
        m_ConfigNum = configNum;

        m_InfoString = infoString;
    }
    
    /**
      Returns the config number of this event.

      @return The config number.
     */
    public long getConfigNum() {
        return m_ConfigNum;
    }

    /**
      Returns the event type.

      @return The event type.
     */
    public int getEventType() {
        return m_EventType;
    }

    /**
      Returns information specific to the event.

      @return The infoString.
     */
    public String getInfoString() {
        return m_InfoString;
    }
}
