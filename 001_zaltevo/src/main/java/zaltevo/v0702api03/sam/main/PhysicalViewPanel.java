/*
 * Shows the storage array's trays as a single column of tray components and keeps them in step
 * with the facade's current storage array info. updatePhysicalView rebuilds the trays in
 * tray-position order, writes the order back through the facade when it found no consistent list,
 * re-applies the chosen volume group's associations and replays the last selection to listeners
 * with refreshed drive and controller objects. Each tray reports selections to the inner
 * TraySelectionListener. That listener clears the conflicting selections in other trays and
 * forwards one combined event to the inherited m_SelectionListeners. m_Trays and m_TraysActive are
 * parallel vectors and must stay index-aligned.
 */
package zaltevo.v0702api03.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.jal.ControllerInfo;
import zaltevo.v0702api03.sam.jal.DriveInfo;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.TrayInfo;
import zaltevo.v0702api03.sam.jal.VolumeGroupInfo;
import zaltevo.v0702api03.symbol.TrayPosition;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JPanel;

public class PhysicalViewPanel extends PhysicalView
{
    StorageArrayFacade	m_Facade;
    GenericTray			m_Tray;
    /**
     * Index i here matches index i in m_TraysActive and the tray's row in m_TopPanel; during
     * updatePhysicalViewPanel each entry says whether tray i was matched by the current tray info.
     */
    Vector				m_Trays						= new Vector(1);
    Vector				m_TraysActive				= new Vector(1);
    Window				m_Parent;
    TraySelectionListener	m_TrayListener			= new TraySelectionListener();
    int					m_TrayCount;
    /**
     * Set whenever the trays shown differ from the stored position list, and cleared only after
     * setSATrayPositions succeeds, so a failed write is tried again on the next update.
     */
    boolean				m_UpdateTrayPositionList	= false;
    /**
     * When true, updateAssociations leaves the trays alone instead of re-applying m_VolumeGroup.
     */
    boolean				m_LastCallWasClearAssocations	= false;
    JPanel				m_TopPanel					= new JPanel();
    /**
     * Kept so updatePhysicalView can send the same selection to listeners again after a refresh.
     */
    SelectionEvent		m_LastSelectionEvent;
    VolumeGroupInfo		m_VolumeGroup;
    /**
     * Stored so trays created later by addTray receive the same popup listener.
     */
    PopupMenuListener	m_PopupMenuListener;



    public PhysicalViewPanel(Window parent, StorageArrayFacade facade)
    {
        JPanel          mainPanel       = new JPanel();
        JPanel          topPanel        = new JPanel();

        m_Parent			= parent;

        setBackground(Color.white);	        
        setLayout(new BorderLayout());
        
        mainPanel.setLayout(new BorderLayout());
        mainPanel.setBackground(Color.white);

        add(BorderLayout.CENTER, mainPanel);

        topPanel.setLayout(new BorderLayout());
        topPanel.setBackground(Color.white);

        mainPanel.add(BorderLayout.NORTH, topPanel);

        m_TopPanel.setBackground(Color.white);

        topPanel.add(BorderLayout.WEST, m_TopPanel);

        m_Facade = facade;

        TrayInfo[] trayInfos = m_Facade.getStorageArrayInfo().getTrayInfos();

        m_UpdateTrayPositionList	= false;

        // This layout must be set before updatePhysicalView, because addTray casts m_TopPanel's
        // layout to GridBagLayout.
        m_TopPanel.setLayout(new GridBagLayout());

        updatePhysicalView();
    }  
    
    public void addPopupMenuListener(PopupMenuListener listener)
    {
        m_PopupMenuListener 	= listener;
        PhysicalTray	tray;
        
        // add to each tray
        
        for(int i = 0; i < m_Trays.size() ; i++)
        {
            tray	= (PhysicalTray) m_Trays.elementAt(i);
            
            if(tray != null)
            {
                ((PhysicalTray)(m_Trays.elementAt(i))).addPopupListener(m_PopupMenuListener);
            }
        }
        
    }
    
    /**
     * Reuses the tray at index when its ID matches; otherwise drops it and every later tray and
     * appends a new one. Callers pass indices 0,1,2... in order, so after each call m_Trays holds
     * at least index+1 trays and the append always lands at index.
     */
    void addTray(TrayInfo trayInfo, int index)
    {
        boolean			addNew						= false;

        if(m_Trays.size()	> index)
        {
            // A matching ID keeps the existing component and only refreshes its info and marks it
            // active.
            if(trayInfo.getTrayId() == ((PhysicalTray)m_Trays.elementAt(index)).getTrayId())
            {
                // This is the tray we're REALLY looking for...
                ((PhysicalTray)m_Trays.elementAt(index)).setTrayInfo(trayInfo);
                ((PhysicalTray)m_Trays.elementAt(index)).updatePhysicalObjects();
                m_TraysActive.removeElementAt(index);
                m_TraysActive.insertElementAt(new Boolean(true), index);
            }
            else
            {
                // Get rid of every tray from now on - they're not reall "right"

                m_UpdateTrayPositionList = true;

                // Removing from index onward makes m_Trays.size() equal index, so the new tray
                // appended below takes exactly this slot.
                removeTraysStartAt(index);

                addNew	= true;
            }
        }
        else
        {
            // Not enough trays - hey, people are always adding trays!!

            addNew	= true;
        }

        if(addNew == true)
        {
            // Type value 3 gets a FrontBackTray, and every other value a GenericTray; both are
            // wired and placed the same way.
            switch(trayInfo.getType().getValue())
            {
            case 3:

                PhysicalTray	tray				= new FrontBackTray(m_Parent, m_Facade, trayInfo);

                tray.addSelectionListener(m_TrayListener);

                GridBagConstraints gbc = new GridBagConstraints();

                gbc.gridx = GridBagConstraints.RELATIVE;
                gbc.gridy = GridBagConstraints.RELATIVE;
                gbc.weightx = 0;
                gbc.weighty = 0;
                gbc.fill = GridBagConstraints.NONE;
                gbc.anchor = GridBagConstraints.WEST;
                // REMAINDER ends the row after each tray, so the trays stack vertically,
                // left-aligned, 7 pixels apart.
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.insets = new Insets(7, 7, 7, 7);
                
                ((GridBagLayout)(m_TopPanel.getLayout())).setConstraints(tray, gbc);
                
                if(m_PopupMenuListener != null)
                {
                    tray.addPopupListener(m_PopupMenuListener);
                }
                
                m_TopPanel.add(tray);

                m_Trays.addElement(tray);

                m_TraysActive.addElement(new Boolean(true));

                break;

            default:

                PhysicalTray	tray2			= new GenericTray(m_Parent, m_Facade, trayInfo);

                tray2.addSelectionListener(m_TrayListener);

                GridBagConstraints gbc2 = new GridBagConstraints();

                gbc2.gridx = GridBagConstraints.RELATIVE;
                gbc2.gridy = GridBagConstraints.RELATIVE;
                gbc2.weightx = 0;
                gbc2.weighty = 0;
                gbc2.fill = GridBagConstraints.NONE;
                gbc2.anchor = GridBagConstraints.WEST;
                gbc2.gridwidth = GridBagConstraints.REMAINDER;
                gbc2.insets = new Insets(7, 7, 7, 7);
                
                ((GridBagLayout)(m_TopPanel.getLayout())).setConstraints(tray2, gbc2);

                if(m_PopupMenuListener != null)
                {
                    tray2.addPopupListener(m_PopupMenuListener);
                }
                
                m_TopPanel.add(tray2);

                m_Trays.addElement(tray2);

                m_TraysActive.addElement(new Boolean(true));

                break;
            }

            m_TrayCount++;

            revalidate();
        }

    }

    public void clearAllAssociations()
    {
        m_LastCallWasClearAssocations = true;
        m_VolumeGroup = null;
        
        for(int i = 0; i < m_Trays.size() ; i++)
            {
            if((PhysicalTray)m_Trays.elementAt(i) != null)
                {
                ((PhysicalTray)(m_Trays.elementAt(i))).clearAssociations();
                }
            }
    }

    public void clearAllSelections()
    {
        clearControllerSelections();

        clearDriveSelections();
    }
    
    private void clearControllerSelections()
    {
        for(int i = 0 ; i < m_Trays.size() ; i++)
        {
            ((PhysicalTray)m_Trays.elementAt(i)).clearControllerSelections();
        }
    }
    
    private void clearDriveSelections()
    {
        for(int i = 0 ; i < m_Trays.size() ; i++)
        {
            if((PhysicalTray)m_Trays.elementAt(i) != null) 
            {
                ((PhysicalTray)m_Trays.elementAt(i)).clearDriveSelections();
            }
        }
    }
    
    private void clearDriveSelectionsExcept(PhysicalTray except)
    {
        for(int i = 0 ; i < m_Trays.size() ; i++)
        {
            // Compares by identity, so only the tray that raised the selection keeps its drive
            // selections.
            if(except != (PhysicalTray)m_Trays.elementAt(i)) 
            {
                ((PhysicalTray)m_Trays.elementAt(i)).clearDriveSelections();
            }
        }
    }
    
    //---------------------------------------------------
	/**
     * Returns the tray info object whose tray ID matches the one in the given
     * tray position, removing it from the supplied list.
     * If no match could be found then <code>null</code> is returned.
     *                                                   
     * @param tp The tray position holding the desired tray ID
     * @param trayInfos The list of TrayInfo objects to search
     */
	TrayInfo getTrayInfo(TrayPosition tp, Vector trayInfos)
	{
        long		trayId;
		TrayInfo	trayInfo		= null;
        
        trayId   = tp.getTrayId();
        
		for(int i=0; i < trayInfos.size(); i++)
        {
			trayInfo	= (TrayInfo)trayInfos.elementAt(i);
            
            if(trayInfo.getTrayId() == trayId)
            {
                // got ourselves a tray...
               
                trayInfo = (TrayInfo)trayInfos.elementAt(i);
                
                trayInfos.removeElementAt(i);
            
                break;
            }
            else
            {
                // Resetting on each miss makes the method return null, not the last element
                // checked, when no ID matches.
                trayInfo = null;
            }
                
        }

		return trayInfo;
	}

    void postSelectionEventForControllers(SelectionEvent event)
    {
        ControllerInfo controllers[] = event.getControllers();

        // The event is re-created with this panel as the source, so listeners never see the tray
        // as its origin.
        m_LastSelectionEvent = new SelectionEvent(this, controllers);

        for (int i = 0 ; i < m_SelectionListeners.size() ; i++)
        {
            ((SelectionListener)(m_SelectionListeners.elementAt(i))).actionPerformed(m_LastSelectionEvent);
        }
    }

    /**
     * Gathers the selected drives of every tray in display order into one array, so the event
     * covers selections that span trays.
     */
    void postSelectionEventForDrives(int eventType)
    {
        Vector				drives;

        drives		= new Vector(0);

        // Build a group of all selected drives
        
        for(int j=0; j < m_Trays.size(); j++)
        {
            DriveInfo[] driveInfos =
                ((PhysicalTray)m_Trays.elementAt(j)).getSelectedDrives();

            for(int i=0; i < driveInfos.length; i++)
            {
                drives.addElement(driveInfos[i]);
            }
        }

        DriveInfo[] son = new DriveInfo[drives.size()];
        
        for(int i=0; i < son.length; i++)
            {
            son[i] = (DriveInfo)drives.elementAt(i);
            }
        
        m_LastSelectionEvent = new SelectionEvent(this, son, eventType);

        for (int i = 0 ; i < m_SelectionListeners.size() ; i++)
        {
            ((SelectionListener)(m_SelectionListeners.elementAt(i))).actionPerformed(m_LastSelectionEvent);
        }
    }
     
    public void removePopupMenuListener(PopupMenuListener listener)
    {
        for(int i = 0; i < m_Trays.size() ; i++)
        {
            if((PhysicalTray)m_Trays.elementAt(i) != null)
            {
                ((PhysicalTray)(m_Trays.elementAt(i))).removePopupListener(listener);
            }
        }
        
        // if they tried to zero it out then do it...
        
        if(listener == m_PopupMenuListener)
        {
            m_PopupMenuListener 	= null;
        }
        
    }

    /**
     * Removes trays from the tail end of the list back to index, keeping m_Trays, m_TraysActive
     * and the panel's components aligned; it does nothing if index is at or past the end.
     */
    void removeTraysStartAt(int index)
    {
        while (m_Trays.size() > index)
        {
            m_TopPanel.remove((PhysicalTray)m_Trays.elementAt(index));

            m_Trays.removeElementAt(index);
            m_TraysActive.removeElementAt(index);

            revalidate();

            m_TrayCount --;
        }
    }

    public void showAssociations(VolumeGroupInfo volumeGroup)
    {
        // Clearing the flag lets later updateAssociations calls re-apply this group after each
        // refresh.
        m_LastCallWasClearAssocations	= false;
        m_VolumeGroup	= volumeGroup;

        for(int i = 0; i < m_Trays.size() ; i++)
        {
            if((PhysicalTray)m_Trays.elementAt(i) != null)
            {
                ((PhysicalTray)(m_Trays.elementAt(i))).showAssociations(volumeGroup);
            }
        }
    }

    public void updateAssociations()
    {
        VolumeGroupInfo		volumeGroups[];
            
        // If the last call was made to clear associations then just return since we can't do much here. 
        if (m_LastCallWasClearAssocations == true)
        {
            // there's no viewing logical to worry about here
        }
        else
            // if this is the second+ time around re-grab our volume group pointer
        {
            // Looks up the fresh VolumeGroupInfo with the same reference, so trays get current
            // data; if none matches, the old object is kept.
            if(m_VolumeGroup != null)
            {
                volumeGroups = m_Facade.getStorageArrayInfo().getVolumeGroupInfos();
                
                for(int i = 0; i < volumeGroups.length; i++)
                {
                    if(m_VolumeGroup.getReference().equals(volumeGroups[i].getReference()))
                    {
                        // got a hit!
                        
                        m_VolumeGroup	= volumeGroups[i];
                        
                        break;
                    }
                }
            }
            
            // tell our trays to show their logical associations...
            this.showAssociations(m_VolumeGroup);
        }

    }
    
    public void updatePhysicalView()
    {
		updatePhysicalViewPanel();
        
        // Trays are rebuilt first so that associations and the replayed selection reach the
        // current tray components.
        updateAssociations();

       	if(m_LastSelectionEvent != null)
		{
			updateSelectionEventObjects();

			for (int i = 0 ; i < m_SelectionListeners.size() ; i++)
			{
				((SelectionListener)(m_SelectionListeners.elementAt(i))).actionPerformed(m_LastSelectionEvent);
			}
        }
    }

    void updatePhysicalViewPanel()
    {
        TrayInfo[]	trayInfos;
        TrayInfo	trayInfo			= null;
        Vector		orphanTrayInfos;
        int			i;
        int			index				= 0;

        // Mark the trays "inactive" so we can remove the ones that fail to
        // be marked

        m_TraysActive.removeAllElements();

        // Every existing tray starts inactive; addTray marks the ones it matches, and the sweep
        // below removes the rest.
        for(i = 0; i < m_Trays.size(); i++)
        {
            m_TraysActive.addElement(new Boolean(false));
        }

        trayInfos 				= 
        	m_Facade.getStorageArrayInfo().getTrayInfos();
        orphanTrayInfos			= new Vector(trayInfos.length);

        for(i = 0 ; i < trayInfos.length ; i++)
        {
            orphanTrayInfos.addElement(trayInfos[i]);
        }

        // Get a list of the trays in the order we want to see them

        TrayPosition[]
        trayPositions = m_Facade.getStorageArrayInfo().getTrayPositionList().getTrayPosition();

        // An empty position list is not treated as a mismatch here; the orphan loop below still
        // flags it.
        if(trayInfos.length != trayPositions.length && trayPositions.length != 0)
        {
            // No matter what we do now there's a mess, but if we get
            // another tray positions list it should be right.

            m_UpdateTrayPositionList = true;
        }

        for(i = 0; i < trayPositions.length; i++)
        {
            // Rip through orphans looking for a match adding them as
            // found until we have no orphans left

            // This is a very small list, so don't sweat the overhead

            trayInfo = getTrayInfo(trayPositions[i], orphanTrayInfos);

            // A position whose ID has no tray info is skipped, so its slot is not used and index
            // does not advance.
            if(trayInfo == null)
            {
                // Not very good news... no tray info for this position

                m_UpdateTrayPositionList = true;
            }
            else
            {
                addTray(trayInfo, index);
                index++;
            }
        }

        // Deal with orphans

        while(!orphanTrayInfos.isEmpty())
        {
            m_UpdateTrayPositionList = true;

            addTray((TrayInfo)orphanTrayInfos.firstElement(), index);

            orphanTrayInfos.removeElementAt(0);

            index++;
        }

        // Example: trays [A,B,C] with positions [A,C]. A is reused at 0, C mismatches B at 1, so B
        // and C are dropped and a new C is appended, giving [A,C] both active, and [A,C] is
        // written back.
        for(i = 0; i < m_TraysActive.size(); i++)
        {
            if(((Boolean)m_TraysActive.elementAt(i)).booleanValue() == false)
            {
                m_TopPanel.remove((PhysicalTray)m_Trays.elementAt(i));
                m_Trays.removeElementAt(i);
                // After the removal the next tray shifts into slot i, so i is stepped back so that
                // slot gets checked too.
                m_TraysActive.removeElementAt(i);

                revalidate();

                // the next tray has moved into this slot
                i--;
            }
        }

        // The flags only have meaning during this pass; they are rebuilt at the start of the next
        // one.
        m_TraysActive.removeAllElements();

        // If you cant find what you're looking for write down what you DID find as
        // the best guess
        
        if(m_UpdateTrayPositionList == true)
        {
            // Writes the trays in the order shown, by ID, as the array's tray positions.
            TrayPosition[]	tp	= new TrayPosition[m_Trays.size()];

            for(i = 0; i < m_Trays.size(); i++)
            {
                tp[i]	= new TrayPosition();
                tp[i].setTrayId(((PhysicalTray)m_Trays.elementAt(i)).getTrayId());
            }

			try
			{
				m_Facade.setSATrayPositions(tp);

				m_UpdateTrayPositionList = false;
			}
			catch(ManagementOperationFailedException mofe)
			{
				Trace.println(9, "PhysicalViewPanel - got a MOF exception writing tray positions");
			}
        }
    }

	void updateSelectionEventObjects()
	{
		if(m_LastSelectionEvent == null)
		{
			return;
		}

		DriveInfo[] 			drives					= m_LastSelectionEvent.getDrives();
		// Entries in the last event's arrays are replaced by the fresh info sharing the same
		// reference; entries with no match keep their old object.
		DriveInfo[] 			newDrives				= m_Facade.getStorageArrayInfo().getDriveInfos();
		ControllerInfo[] 		controllers				= m_LastSelectionEvent.getControllers();
		ControllerInfo[] 		newControllers			= m_Facade.getStorageArrayInfo().getControllerInfos();

		for(int i = 0; i < drives.length; i++)
		{
			DriveInfo drive = drives[i];

			// Null drive entries are skipped, since they carry no reference to match.
			if(drive == null)	continue;
			
			for(int j = 0; j < newDrives.length; j++)
			{
				if(drive != null && drive.getReference().equals(newDrives[j].getReference()))
				{
					drives[i] = newDrives[j];
				}
			}
		}

		for(int i = 0; i < controllers.length; i++)
		{
			ControllerInfo controller = controllers[i];

			for(int j = 0; j < newControllers.length; j++)
			{
				if(controller.getReference().equals(newControllers[j].getReference()))
				{
					controllers[i] = newControllers[j];
				}
			}
		}
	}
            
	/**
	 * Receives selections from every tray and keeps them consistent across trays before notifying
	 * this panel's listeners.
	 */
	class TraySelectionListener implements SelectionListener
	{
		public void actionPerformed(SelectionEvent event)
		{
			PhysicalTray sourceTray = (PhysicalTray)event.getSource();

			switch(event.getSelectionType())
			{
				// Type 1 leaves drive selections only in the source tray, while type 2 keeps drive
				// selections in every tray; both clear controller selections.
				case 1:
                    clearDriveSelectionsExcept(sourceTray);
                    clearControllerSelections();
					postSelectionEventForDrives(1);
					break;

				case 2:
                    clearControllerSelections();
					postSelectionEventForDrives(2);
					break;

				// Type 3 clears drive selections and forwards the tray's controllers; any other
				// type is ignored.
				case 3:
                    clearDriveSelections();
                    postSelectionEventForControllers(event);
					break;

				default:
					break;
			}
		}
	}

}
