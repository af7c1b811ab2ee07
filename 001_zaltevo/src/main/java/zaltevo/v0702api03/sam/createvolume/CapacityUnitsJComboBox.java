package zaltevo.v0702api03.sam.createvolume;

import zaltevo.trace.Trace;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * A class which automatically populates the drop-down's list of capacity
 * units upon construction.  Labeled Capacity units on the Create Volume
 * Wizard -- Create Volume panel.  It propagates capacity unit change
 * events to registered listeners.
 */
class CapacityUnitsJComboBox
    extends JComboBox
{
    /**
     * This is the same array as the constants, so items appear in SUPPORTED_CAPACITY_UNITS order.
     */
    private final String[]                     m_SupportedCapacityUnits = 
        CreateVolumeConstants.SUPPORTED_CAPACITY_UNITS;
    private Vector                             m_Listeners;
    /**
     * Stays -1 if the default units are not among the supported entries.
     */
    private int                                m_SelectedIndex          = -1;


    /**
     * Constructs a CapacityUnitsJComboBox.
     */
    public CapacityUnitsJComboBox ()
    {
        super ();

        m_Listeners = new Vector ();

        // Must come before setSelectedIndex, because populating sets m_SelectedIndex to the
        // default's index.
        populateCapacityUnitsJComboBox ();
        setSelectedIndex (m_SelectedIndex);

        // The listener is attached after the initial selection, so that selection reaches no
        // capacity-units listener. Listeners have to begin from DEFAULT_CAPACITY_UNITS themselves.
        addItemListener (new ItemListener ()
                             {
                                 public void itemStateChanged (ItemEvent itemEvent)
                                 {
                                     itemChanged (itemEvent);
                                 }
                             });
    }


    /**
     * Adds the specified listener to this drop-down, so that it will receive
     * notification when the currently-selected item (i.e., capacity
     * unit choice) is changed.
     *
     * @param  listener     the capacity unit change listener to be added.
     * @see CapacityUnitsChangeListener
     */
    public void addCapacityUnitsChangeListener (CapacityUnitsChangeListener listener)
    {
        // Duplicates are ignored, so each listener is notified only once per change.
        if (!m_Listeners.contains (listener))
        {
            m_Listeners.addElement (listener);
        }
    }


    /**
     * Non-String items are dropped without notice, which keeps the String casts in this class
     * valid for items added this way.
     */
    public void addItem (Object object)
    {
        if (object instanceof String)
        {
            super.addItem ((String) object);
        }
    }


    /**
     * Fires a capacityUnitsChanged event to all of the currently-registered
     * listeners.
     */
    private void fireCapacityUnitsChangedEvent (String capacityUnits)
    {
        Vector                    listenersCopy = null;
        Enumeration               e             = null;

        if (m_Listeners.size () > 0)
        {
            synchronized (this)
            {
                // Dispatch works on a copy, so a listener that adds or removes listeners during
                // notification does not change the current round.
                listenersCopy = (Vector) m_Listeners.clone ();
            }

            // Each listener receives its own event.
            for (e = listenersCopy.elements (); e.hasMoreElements (); /**/)
            {
                ((CapacityUnitsChangeListener) e.nextElement ())
                    .capacityUnitsChanged (new CapacityUnitsChangedEvent (this, capacityUnits));
            }
        }
    }


    /**
     * Returns the currently-selected item within the drop-down <u>as a
     * String</u>.
     *
     * @return  the desired item.
     */
    public Object getSelectedItem ()
    {
        // Returns null when nothing is selected.
        String performanceModeAsString = null;

        performanceModeAsString = (String) super.getSelectedItem ();

        return performanceModeAsString;
    }


    /**
     * Returns the string representation of the currently-selected item -- a
     * convenience for displaying to the end-user.
     *
     * @return  the display string (ostensibly for viewing by the user) of the
     *          currently-selected item.
     */
    public String getSelectedItemsDisplayString ()
    {
        return ((String) getSelectedItem ());
    }


    /**
     * Handles an item change, which occurs when the currently-selected item in
     * the drop-down is directly or indirectly changed. State change events are
     * occuring twice for the same state change, so we need to verify that we
     * are truely in a different state before taking action.  Defers to
     * fireCapacityUnitsChangedEvent () to propagate events to interested
     * parties.
     *
     * @param  itemEvent  the item event.
     */
    private void itemChanged (ItemEvent itemEvent)
    {
        int     i                  = getSelectedIndex ();
        String  performanceModeAsString = "";

        // The DESELECTED event for the previous item is ignored; only the SELECTED event for the
        // new item can fire.
        if(itemEvent.getStateChange () == ItemEvent.SELECTED)
        {
            // Repeated SELECTED events for the same index are dropped, so listeners get one event
            // per real change. Because this starts at the default index, choosing the default
            // again right after construction fires nothing.
            if(m_SelectedIndex != i)
            {
                // We're in a new state.
                m_SelectedIndex = i;

                performanceModeAsString =
                    (String) super.getSelectedItem ();

                fireCapacityUnitsChangedEvent(performanceModeAsString);
            }
        }
    }


    /**
     * Loads the drop-down with all capacity units strings, identifying the
     * index of the default capacity units choice in m_SelectedIndex.
     */
    private void populateCapacityUnitsJComboBox ()
    {
        String capacityUnits = null;
        int    i             = m_SupportedCapacityUnits.length;

        Trace.println (10, "Entering populateCapacityUnitsComboBox()");

        for (int j = 0; j < i; j++)
        {
            capacityUnits = CreateVolumeConstants.SUPPORTED_CAPACITY_UNITS[j];
            addItem (capacityUnits);

            // If the default appeared more than once, the last match would set the index.
            if (capacityUnits.equals (CreateVolumeConstants.DEFAULT_CAPACITY_UNITS))
            {
                m_SelectedIndex = j;
            }
        }

        Trace.println (10, "Exiting populateCapacityUnitsComboBox()");
    }


    /**
     * Removes the specified listener from the list of currently-registered listeners.
     *
     * @param  listener     the capacity unit change listener to be removed.
     * @see CapacityUnitsChangeListener
     */
    public void removeCapacityUnitsChangeListener (
        CapacityUnitsChangeListener listener)
    {
        if (m_Listeners.contains (listener))
        {
            // removeElement removes only the first occurrence, which is enough because adding
            // keeps entries unique.
            m_Listeners.removeElement (listener);
        }
    }

}
