package zaltevo.v0702api03.sam.main;

import zaltevo.v0702api03.sam.jal.ControllerInfo;
import zaltevo.v0702api03.sam.jal.DriveInfo;

import java.util.EventObject;

/**
 * Holds either controllers or drives. The array that was not supplied stays empty and is never
 * null.
 */
public class SelectionEvent extends EventObject
{
    /**
     * Event type for a single selection on a single drive.
     */
    public static final int DRIVE_SINGLE_SELECTION = 1;

    /**
     * Event type for multiple drive selection.
     */
    public static final int DRIVE_MULTI_SELECTION = 2;

    /**
     * Event type for a single controller selection.
     */
    public static final int CONTROLLER_SINGLE_SELECTION = 3;


// Member Variables

    private ControllerInfo[] m_Controllers = new ControllerInfo[0];
    /**
     * Empty defaults, together with the null checks in the constructors, mean neither getter
     * returns null.
     */
    private DriveInfo[] m_Drives = new DriveInfo[0];
    /**
     * Every constructor overwrites this, so -1 is never returned.
     */
    private int m_SelectionType = -1;

// Constructor

    /**
     * This is the constructor for selection events involving controllers
     * @param source The object that generated this event
     * @param controllers The selected controllers.
     */
    public SelectionEvent(Object source, ControllerInfo[] controllers)
    {
        super(source);

        if (controllers != null)
            m_Controllers = controllers;
        // This constructor always reports a single controller selection, whatever the array
        // length.
        m_SelectionType = CONTROLLER_SINGLE_SELECTION;
    }


    /**
     * This is the constructor for selection events involving controllers
     * @param source The object that generated this event
     * @param controllers The selected controllers.
     * @param selectionType The type of selection that triggered this event
     */
    public SelectionEvent(Object source, ControllerInfo[] controllers, int selectionType)
    {
        super(source);

        if (controllers != null)
            m_Controllers = controllers;
        // The value is stored as passed and is not checked against the constants above.
        m_SelectionType = selectionType;
    }


    /**
     * This is the constructor for selection events involving drives.
     * @param source The object that generated this event
     * @param drives The selected drives
     * @param selectionType The type of selection that triggered this event
     */
    public SelectionEvent(Object source, DriveInfo[] drives, int selectionType)
    {
        super(source);

        if (drives != null)
            m_Drives = drives;
        m_SelectionType = selectionType;
    }

// Public Methods

    /**
     * Get the controllers from this event.  This value will be an empty array for events
     * that were not created with controllers.
     * @return The selected controllers
     */
    public ControllerInfo[] getControllers()
    {
        // Returns the array that was passed in, so the caller and the event share it.
        return m_Controllers;
    }

    /**
     * Get the drives from this event.  This value will be an empty array for events
     * that were not created with drives.
     * @return The selected drives
     */
    public DriveInfo[] getDrives()
    {
        return m_Drives;
    }

    /**
     * Get the selection type from this event.
     * @return The selection type
     */
    public int getSelectionType()
    {
        return m_SelectionType;
    }
}
