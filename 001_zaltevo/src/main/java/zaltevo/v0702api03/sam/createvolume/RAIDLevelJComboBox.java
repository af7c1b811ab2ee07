package zaltevo.v0702api03.sam.createvolume;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.symbol.RAIDLevel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * This class is a custom JComboBox that provides a means for various components of the CreateVolume 
 * wizard to be notified of a RAID level selection change.
 * <p>
 */
class RAIDLevelJComboBox extends JComboBox
{
	/**
	 * Listeners in registration order. Firing iterates a clone, so listeners can register or
	 * unregister during a notification.
	 */
	private Vector m_Listeners;  // synchronized
	/**
	 * -1 means no selection has been reported yet, so the first SELECTED item event always fires.
	 */
	private int m_SelectedIndex = -1;

	
	public RAIDLevelJComboBox()
	{
		super();

		m_Listeners = new Vector();
		
		// Items are added before the item listener is registered. The automatic selection of the
		// first added item therefore sends no RAID level event.
		populateRAIDLevelJComboBox();
		
		// Add listener to create and fire off RAIDLevelChangedEvents.
		addItemListener
		(
			new ItemListener()
			{
				public void itemStateChanged(ItemEvent ie)
				{
					RAIDLevelJComboBox.this.itemChanged(ie);
				} // END method itemStateChanged()
				
			} // END ItemListener
		); // END ADD of this as listener for RAIDLevelChangedEvents
		
	} // END Constructor
	
	
	/**
	 * Registers an object to be notified of RAID level selection changes through its
	 * <CODE>raidLevelChanged(<I>payload</I>)</CODE> method.
	 * <p> 
	 * If the object passed is already registered as a listening object, it is not added again.
	 */
	public void addRAIDLevelChangeListener(RAIDLevelChangeListener rclListener)
	{
		// Duplicate registrations are ignored, so a listener is notified once per change.
		if (!m_Listeners.contains(rclListener))
		{
			m_Listeners.addElement(rclListener);
		}
		
	} // END method addRAIDLevelChangeListener()
	
	
	/**
	 * Notifies all registered listeners of a RAID level change by passing each of them a new
	 * RAIDLevelChangedEvent.
	 * <p>
	 * A shallow copy of the listener list is iterated so that the list may be modified while
	 * listeners are being notified. If there are no listeners, nothing is done.
	 * 
	 * @return void
	 */
	private void fireRAIDLevelChangedEvent(RAIDLevel raidLevel)
	{
		Vector listeners = null;
		RAIDLevelChangeListener raidListener = null;
		RAIDLevelChangedEvent event = null;
		Enumeration changeableListeners = null;
		
		if (m_Listeners.size() > 0)
		{
			// The clone keeps this pass fixed. A listener added or removed during the pass takes
			// effect on the next change.
			synchronized(this)
			{
				listeners = (Vector)m_Listeners.clone();
			} // END synchronized
			
			changeableListeners = listeners.elements();
			while (changeableListeners.hasMoreElements())
			{
				raidListener = (RAIDLevelChangeListener)changeableListeners.nextElement();
				// Each listener receives its own event object.
				event = new RAIDLevelChangedEvent(this, raidLevel);
				raidListener.raidLevelChanged(event);
			} // END WHILE there are more elements in Vector

		} // END IF there are listeners; only fire event if listening object(s)
		
		return;
	}
	
	
	/**
	 * Returns a handle to the RAIDLevelJComboBoxElement's RAIDLevel object.
	 * <p>
	 * @return a reference to the currently selected RAIDLevel object.
	 */
	public RAIDLevel getSelectedRAIDLevel()
	{
		// populateRAIDLevelJComboBox adds only RAIDLevelJComboBoxElement items, which is why the
		// cast is made.
		return ((RAIDLevelJComboBoxElement)super.getSelectedItem()).getRAIDLevelObject();
	} // END method getSelectedRAIDLevel()
	
	
	/**
	 * Returns the display String of the currently selected RAIDLevelJComboBoxElement.
	 * <p>
	 * @return a reference to the currently selected RAIDLevel String display.
	  */
	public String getSelectedRAIDLevelsDisplayString()
	{
		return ((RAIDLevelJComboBoxElement)super.getSelectedItem()).toString();
	} // END method getSelectedRAIDLevelsDisplayString()


	/**
	 * This method catches the JComboBox's item events. The event data is retrieved and compared
	 * against the index of the last item selected.
	 * <p>
	 * Notification of selection change is fired off if:
	 * <ul>
	 * <li> the state change flag is set to "SELECTED"
	 * <li> the item's index is not equal to the index of the last item selected (avoids
	 * spurious events)
	 * </ul>
	 *  
	 * @return void
	 * 
	 * @see #addRAIDLevelChangeListener(RAIDLevelChangeListener)
	 * @see #removeRAIDLevelChangeListener(RAIDLevelChangeListener)
	 */
	private void itemChanged(ItemEvent itemEvent)
	{
		RAIDLevel raidLevel = null;
		Object item = null;
		RAIDLevelJComboBoxElement raidElement = null;
		int selectedIndex = getSelectedIndex();
		
		// DESELECTED events for the previous item are ignored. The index comparison suppresses
		// repeated SELECTED events for the item already reported.
		if (itemEvent.getStateChange() == ItemEvent.SELECTED)
		{
			if (m_SelectedIndex != selectedIndex)
			{
				m_SelectedIndex = selectedIndex;
				item = super.getSelectedItem();
				raidElement = (RAIDLevelJComboBoxElement)item;
				raidLevel = raidElement.getRAIDLevelObject();
				fireRAIDLevelChangedEvent(raidLevel);
			} // END IF not same index; avoid spurious events
		} // END IF the selection is made
		
	}
	
	
	/**
	 * Adds one item for each supported RAID level to the combo box, pairing the RAID level
	 * with its display string.
	 */
	private void populateRAIDLevelJComboBox()
	{
		// Items appear in the order of SUPPORTED_RAID_LEVELS. JComboBox selects the first item
		// added.
		RAIDLevel[] supportedRaidLevels = CreateVolumeConstants.SUPPORTED_RAID_LEVELS;
		RAIDLevel raidLevel = null;
		String display = "";
		RAIDLevelJComboBoxElement raidlevelJComboBoxElement = null;
		int arraySize = supportedRaidLevels.length; 
		
		Trace.println(10, "Entering populateRaidLevelComboBox()");
		for (int i=0; i<arraySize; i++)
		{
			raidLevel = supportedRaidLevels[i];
			display = CreateVolumeConstants.getDisplayStringFor(raidLevel);
			raidlevelJComboBoxElement = new RAIDLevelJComboBoxElement(display, raidLevel);
			addItem(raidlevelJComboBoxElement);
		}
		Trace.println(10, "Exiting populateRaidLevelComboBox()");

	} // END method populateRaidLevelJComboBox()


	/**
	 * Removes a listener from the set of objects notified of RAID level selection changes.
	 * If the argument is not a registered listener, nothing happens.
	 */
	public void removeRAIDLevelChangeListener(RAIDLevelChangeListener rclListener)
	{
		if (m_Listeners.contains(rclListener))
		{
			m_Listeners.removeElement(rclListener);
		}
		
	} // END method removeRAIDLevelChangeListener()

	
	/**
	 * Selects the item whose RAID level value matches startUpraid, then always fires an event,
	 * even when no item matched. The explicit fire notifies listeners even when the item was
	 * already selected and no item event occurs. When the selection does change, itemChanged may
	 * also fire, so listeners can be notified twice. A null argument does nothing.
	 */
	public void setStartupRAIDLevel(RAIDLevel startUpraid)
	{
		int itemCount = getItemCount();
		RAIDLevelJComboBoxElement raidLevelElement = null;
		RAIDLevelJComboBoxElement raidLevelToSelect = null;
		int raidLevelValue = -1;
		int raidElementValue = -1;
		
		if (startUpraid != null)
		{
			raidLevelValue = startUpraid.getValue();
			
			// Get handle on RAIDLevelJComboBoxElement with the selected index
			for (int i=0; i<itemCount; i++)
			{
				raidLevelElement = (RAIDLevelJComboBoxElement)getItemAt(i);
				raidElementValue = raidLevelElement.getRAIDLevelObject().getValue();
				// Matching is by getValue, so another RAIDLevel instance with the same value still
				// selects the item.
				if (raidLevelValue == raidElementValue)
				{
					raidLevelToSelect = raidLevelElement;
					super.setSelectedItem(raidLevelToSelect);
					break;
				}
			} // END FOR number of items in combo box
			
			// Notify listeners of combo box selection
			fireRAIDLevelChangedEvent(startUpraid);
		} // END IF the raid level object is not null

		return;
		
	} // END method setStartupRAIDLevel()


	/**
	 * A combo box element that binds a RAID level to its display string. The combo box shows
	 * the display string through <CODE>toString()</CODE>, while <CODE>getRAIDLevelObject()</CODE>
	 * gives access to the associated RAID level.
	 * <p>
	 * Usage:
	 * 		new RAIDLevelJComboBoxElement(String string, RAIDLevel raidLevel);
	 *  
	 */
	private class RAIDLevelJComboBoxElement
	{
		/**
		 * Null when the element was built with a null display string.
		 */
		RAIDLevel m_RAIDLevelObject;
		String m_DisplayString = "";


		public RAIDLevelJComboBoxElement(String displayString, RAIDLevel raidLevel)
		{
			super();
			
			// A null display string yields an empty element without a RAID level
			if (displayString != null) 
			{
				m_DisplayString = displayString; 
				m_RAIDLevelObject = raidLevel;
			}
			else
			{
				m_DisplayString = "";
				m_RAIDLevelObject = null;
			}
		} // END constructor with argument list


		public RAIDLevel getRAIDLevelObject()
		{
			return m_RAIDLevelObject;
		} // END method getRAIDLevelObject()
		
		
		/**
		 * Returns a reference to the raid level display String.
		 * <p>
		 * @return a reference to the raid level display String
		 * 
		 * @see #getSelectedRAIDLevelsDisplayString()
		 */
		public String toString()
		{
			return m_DisplayString;
		} // END method toString()
		
	} // END class RAIDLevelJComboBoxElement
	
	
}
