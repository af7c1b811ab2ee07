/*
 * A Swing panel base class that shows one storage-array tray as drive and controller objects,
 * keeps their selection state in step with mouse clicks, and passes selection and popup events to
 * registered listeners. setTrayInfo must run before getTrayId or either update method.
 * m_PhysicalDrives, m_PhysicalControllers, m_PhysicalObjects and m_ComponentsButton must be
 * populated before the click and update methods run. updatePhysicalObjects reads the facade's
 * current drive and controller lists, gives each slot object its matching info, and then calls
 * updateTrayComponents to set the components button's icon and tooltip from the health of this
 * tray's components.
 */
package zaltevo.v0702api03.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.jal.ComponentInfo;
import zaltevo.v0702api03.sam.jal.ControllerInfo;
import zaltevo.v0702api03.sam.jal.DriveInfo;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.TrayInfo;
import zaltevo.v0702api03.sam.jal.VolumeGroupInfo;

import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

public abstract class PhysicalTray
	extends JPanel
{
	/*	members		*/
	protected StorageArrayFacade		m_ArrayFacade;
	protected int						m_TrayType				= GENERIC_TRAY;

	/**
	 * Indexed by zero-based slot; updatePhysicalObjects writes indexes 0 to getNumDriveSlots()-1,
	 * so the array must be at least that long.
	 */
	protected PhysicalDrive[]			m_PhysicalDrives;
	/**
	 * Indexed the same way, up to getNumControllerSlots()-1.
	 */
	protected PhysicalController[]		m_PhysicalControllers;

	protected TrayInfo					m_TrayInfo;

	protected Vector					m_SelectionListeners	= new Vector(1);
	protected Vector					m_PopupListeners		= new Vector(0);

	/**
	 * Every element is cast to PhysicalObject by the loops below, and drives and controllers are
	 * told apart with instanceof, so one pass over this list covers both kinds.
	 */
	protected Vector					m_PhysicalObjects		= new Vector(0);

	/* tray types	*/
	protected static final int			GENERIC_TRAY			= 1;
	protected static final int			CONTROLLER_TRAY			= 2;
	protected static final int			DRIVE_TRAY				= 3;
	protected static final int			TRAY_TYPE_2772			= 4;

	protected JButton					m_ComponentsButton;


	/**
	 *	addPopupListener
	 *	adds to vector of listeners allowed
	 */
	public void addPopupListener(PopupMenuListener a_listener)
	{
		// Vector.contains compares with equals, so a listener added twice is held and notified
		// only once.
		if( !(m_PopupListeners.contains(a_listener)) )
		{	m_PopupListeners.addElement( a_listener );
		}

		return;
	}//end of addPopupListener


	/**
	 *	addSelectionListener
	 *	adds to vector of listeners allowed
	 */
	public void addSelectionListener(SelectionListener a_listener)
	{
		// Duplicates are rejected with the same equals test as the popup listeners.
		if( !(m_SelectionListeners.contains(a_listener)) )
		{	m_SelectionListeners.addElement( a_listener );
		}

		return;
	}//end of addSelectionListener


	/**
	 *	clearAssociations
	 */
	public void clearAssociations()
	{
		// Each object, drive or controller, clears its own association display.
		for(int lcv = 0; lcv < m_PhysicalObjects.size(); lcv++)
		{
			PhysicalObject obj = (PhysicalObject)(m_PhysicalObjects.elementAt(lcv));
			obj.clearAssociations();
		}

		return;
	}// end clearAssociations


	/**
	 *	clearControllerSelections
	 */
	public void clearControllerSelections()
	{
		for(int lcv = 0; lcv < m_PhysicalObjects.size(); lcv++)
		{
			PhysicalObject obj = (PhysicalObject)(m_PhysicalObjects.elementAt(lcv));
			if( obj instanceof PhysicalController )
			{
				obj.clearSelections();
			}
		}

		return;
	}// end clearControllerSelections


	/**
	 *	clearDriveSelections
	 */
	public void clearDriveSelections()
	{
		for(int lcv = 0; lcv < m_PhysicalObjects.size(); lcv++)
		{
			PhysicalObject obj = (PhysicalObject)(m_PhysicalObjects.elementAt(lcv));
			if( obj instanceof PhysicalDrive )
			{
				obj.clearSelections();
			}
		}

		return;
	}// end clearDriveSelections


	/**
	 *	clearSelectionsExcept
	 */
	protected void clearSelectionsExcept(PhysicalDrive a_PhysicalDrive)
	{
		for(int lcv = 0; lcv < m_PhysicalObjects.size(); lcv++)
		{
			PhysicalObject obj = (PhysicalObject)(m_PhysicalObjects.elementAt(lcv));
			// Compared by reference, so all controllers and all other drives are cleared; a plain
			// drive click relies on this to leave a single selection.
			if( obj != a_PhysicalDrive )
			{
				obj.clearSelections();
			}
		}

		return;
	}//end of clearSelectionsExcept


	/**
	 *	getSelectedControllers		returns an empty controller array
	 */
	public ControllerInfo[] getSelectedControllers()
	{
		// A fresh zero-length array each call, so callers get an empty result and never null.
		ControllerInfo[] lControllerInfo = new ControllerInfo[0];

		return lControllerInfo;
	}//end of getSelectedControllers


	/**
	 *	getSelectedDrives		retuns an array of all drives which are
	 * 							currently selected
	 */
	public DriveInfo[]
					getSelectedDrives()
	{
		int lcv, infoIdx;
		int				lNumDrives = 0;
		DriveInfo[] lDriveInfo;

		// The first pass only counts, so the array is sized exactly; e.g. five objects with drives
		// at positions 1 and 4 selected gives a length-2 array, filled in list order. With nothing
		// selected the result has length zero.
		for( lcv = 0; lcv < m_PhysicalObjects.size(); ++lcv )
		{
			PhysicalObject obj = (PhysicalObject)(m_PhysicalObjects.elementAt(lcv));
			if( obj instanceof PhysicalDrive )
			{
				PhysicalDrive curDrive = (PhysicalDrive)obj;

				if( curDrive.isSelected() )
				{
					++lNumDrives;
				}
			}
		}

		lDriveInfo = new DriveInfo[
							lNumDrives];

		infoIdx = 0;
		for( lcv = 0; lcv < m_PhysicalObjects.size(); ++lcv )
		{
			PhysicalObject obj = (PhysicalObject)(m_PhysicalObjects.elementAt(lcv));
			if( obj instanceof PhysicalDrive )
			{
				PhysicalDrive curDrive = (PhysicalDrive)obj;

				if( curDrive.isSelected() )
				{
					lDriveInfo[infoIdx++] = curDrive.getDriveInfo();
				}
			}
		}

		return lDriveInfo;
	}//end of getSelectedDrives


	/**
	 * 	getTrayId
	 */
	public int getTrayId()
	{
		// Throws NullPointerException until setTrayInfo has been called.
		return m_TrayInfo.getTrayId();
	}// end getTrayId


	/**
	 *	mouseClickController
	 */
	protected void mouseClickController(MouseEvent e)
	{
		boolean 						lControllerWasReselected = false;
		boolean							lControllerSelectionStatus;
		ControllerInfo[] 				lSelectedControllers
											= new ControllerInfo[1];
		PhysicalController				lSource = (PhysicalController)e.getSource();
		ControllerInfo					lSelectedController = lSource.getControllerInfo();

		// Any click with the right-button flag set, whatever other modifiers are held.
		if( (e.getModifiers() & MouseEvent.BUTTON3_MASK) ==
												MouseEvent.BUTTON3_MASK )
		{
			if( lSource.isSelected() )
			{
				lControllerWasReselected = true;
			}

		}

		// A right-click on an already selected controller skips toggling and broadcasting, so
		// opening a popup keeps the current selection.
		if( lControllerWasReselected == false )
		{
			lSource.toggleSelection();
			lControllerSelectionStatus = lSource.isSelected();

			lSelectedControllers[0] = lSource.getControllerInfo();
			// A controller with no info sends a null array rather than an array holding null.
			if( lSelectedControllers[0] == null )
			{
				lSelectedControllers = null;
			}

			// Controller selection is exclusive: every other drive and controller is cleared.
			for(int lcv = 0; lcv < m_PhysicalObjects.size(); lcv++)
			{
				PhysicalObject aPhysObj = (PhysicalObject)m_PhysicalObjects.elementAt(lcv);
				if( aPhysObj != lSource )
				{
					aPhysObj.clearSelections();
				}
			}

			//broadcast selection event
			SelectionEvent lSelectionEvent = new SelectionEvent( this,
									lSelectedControllers);
			// After each listener returns, the source is toggled back if that listener changed its
			// selection, so later listeners and the popup see the state chosen by the click.
			for(int lcv = 0; lcv < m_SelectionListeners.size(); lcv++)
			{
				( (SelectionListener)m_SelectionListeners.elementAt( lcv )).
					actionPerformed( lSelectionEvent );

				if( lControllerSelectionStatus !=
						lSource.isSelected() )
				{
					lSource.toggleSelection();
				}
			}
		}

		// Only a right-click whose modifiers equal the right-button flag exactly reaches the
		// popup.
		if( e.getModifiers() == MouseEvent.BUTTON3_MASK  )
		{
			if( lSource.isSelected() == false )
			{
				return;
			}
			// The popup carries the info read before the toggle, which is the same object the
			// source held at the start of the click.
			PopupMenuEvent lMenuEvent =
				new PopupMenuEvent( lSource,
									lSelectedController,
									e.getX(),
									e.getY() );
			for( int lcv = 0; lcv < m_PopupListeners.size( ); lcv = lcv + 1 )
			{
				((PopupMenuListener)m_PopupListeners.elementAt( lcv )).
					actionPerformed( lMenuEvent );
			}
		}

		return;
	}//end of mouseClickController


	/**
	 *	mouseClickDrive
	 */
	protected void mouseClickDrive(MouseEvent e)
	{
		DriveInfo 						lSelectedDrive = null;
		boolean							lDriveWasReselected = false;
		boolean							lDriveSelectionStatus;
		PhysicalDrive					lSource = (PhysicalDrive)e.getSource();

		// A right-click on a selected drive keeps the whole current selection for the popup.
		if( (e.getModifiers() & MouseEvent.BUTTON3_MASK) ==
												MouseEvent.BUTTON3_MASK )
		{
			if( lSource.isSelected() )
				{ lDriveWasReselected = true; }

		}

		if( lDriveWasReselected == false )
		{
			// ctrl-click keeps the other selections
			if( (e.getModifiers() & MouseEvent.CTRL_MASK) ==
				MouseEvent.CTRL_MASK )
			{
				// Toggles only this drive and broadcasts with type 2, leaving other drives as they
				// were.
				lSource.toggleSelection();
				lDriveSelectionStatus = lSource.isSelected();

				//broadcast selection event
				postDriveSelectionEvent(2);
			}
			else
			{

				// A plain click toggles this drive, clears everything else and broadcasts with
				// type 1; e.g. clicking a selected drive leaves nothing selected.
				lSource.toggleSelection();
				lDriveSelectionStatus = lSource.isSelected();

				clearSelectionsExcept( lSource );

				//broadcast selection event
				postDriveSelectionEvent(1);
			}


			// Restores the state set by the click if a listener changed it during the broadcast.
			if( lDriveSelectionStatus !=
					lSource.isSelected() )
			{
				lSource.toggleSelection();
			}
		}

		if( (e.getModifiers() & MouseEvent.BUTTON3_MASK) ==
												MouseEvent.BUTTON3_MASK )
		{
			// A right-click on an unselected drive has just selected it, so the popup normally
			// opens for the clicked drive.
			if( lSource.isSelected() == false )
			{
				return;
			}

			lSelectedDrive = lSource.getDriveInfo();

			// A drive object without info gets no popup.
			if( lSelectedDrive == null )
			{
				return;
			}

			PopupMenuEvent lMenuEvent =
				new PopupMenuEvent( lSource,
									lSelectedDrive,
									e.getX(),
									e.getY() );
			for( int lcv = 0; lcv < m_PopupListeners.size( ); lcv = lcv + 1 )
			{
				( (PopupMenuListener)m_PopupListeners.elementAt( lcv )).
					actionPerformed( lMenuEvent );
			}
		}

		return;
	}//end of mouseClickDrive



	/**
	 *	postDriveSelectionEvent
	 */
	protected void postDriveSelectionEvent(int a_SelectionType)
	{
		// Built after the toggle and clearing, so listeners see the final set of selected drives.
		DriveInfo[] lDrivesSelected = getSelectedDrives();

		SelectionEvent lSelectionEvent =
			new SelectionEvent(
									this,
									lDrivesSelected,
									a_SelectionType );

		for(int lcv = 0; lcv < m_SelectionListeners.size( ); lcv = lcv + 1)
		{
			( (SelectionListener)m_SelectionListeners.elementAt( lcv )).
				actionPerformed( lSelectionEvent );
		}

		return;
	}// end postDriveSelectionEvent


	/**
	 *	removePopupListener
	 *	removes specified listener from vector
	 */
	public void removePopupListener(PopupMenuListener a_listener)
	{
		// Removes the first equal entry; a listener not registered is ignored.
		m_PopupListeners.removeElement( a_listener );
	}//end of removePopupListener


	/**
	 *	removeSelectionListener
	 *	removes specified listener from vector
	 */
	public void removeSelectionListener(SelectionListener a_listener)
	{
		m_SelectionListeners.removeElement( a_listener );
	}//end of removeSelectionListener


	/**
	 *	setTrayInfo
	 *
	 */
	public void setTrayInfo( TrayInfo a_TrayInfo  )
	{
		// Held by reference; slot matching, the tooltip choice and getTrayId all read it.
		m_TrayInfo = a_TrayInfo;

		return;

	}// end setTrayInfo


    /**
	 *  showAssociations
	 */
	public void showAssociations( VolumeGroupInfo a_VolGroupInfo )
	{
		for(int lcv = 0; lcv < m_PhysicalObjects.size(); lcv++)
		{
			PhysicalObject obj = (PhysicalObject)(m_PhysicalObjects.elementAt(lcv));
			// The volume group is passed unchanged to every object, which decides for itself what
			// to highlight.
			obj.showAssociations( a_VolGroupInfo );
		}

		return;
	}//end of showAssociations


	/**
	 * 	updatePhysicalObjects
	 */
	public void updatePhysicalObjects( )
	 {
		DriveInfo					lMatchedDriveInfo = null;
		DriveInfo					lDriveInfoFromSam[] = null;
		int							lSlotToMatch = 0;
		StorageArrayInfo 			lStorageArrayInfo;

		// Needs both m_ArrayFacade and m_TrayInfo set; the drive and controller lists are read
		// once per call.
		lStorageArrayInfo = m_ArrayFacade.getStorageArrayInfo( );

		// update drives
		lDriveInfoFromSam = lStorageArrayInfo.getDriveInfos( );

		for(int lcv = 0; lcv < m_TrayInfo.getNumDriveSlots(); lcv++)
		{
			// Reset per slot so a slot with no matching drive is updated with null.
			lMatchedDriveInfo = null;

			for(int lcv2 = 0; lcv2 < lDriveInfoFromSam.length; lcv2 = lcv2 + 1)
			{
				// Only drives whose tray reference equals this tray's are considered.
				if( m_TrayInfo.getReference().equals(
				lDriveInfoFromSam[lcv2].getPhysicalLocation().getTrayRef()) )
				{
					lSlotToMatch = lDriveInfoFromSam[lcv2].getPhysicalLocation()
						.getSlot();
					// Location slots are one-based while the loop index is zero-based; a drive
					// reported in slot 3 goes to m_PhysicalDrives[2]. The first match wins because
					// of the break.
					lSlotToMatch--;
					if( lSlotToMatch == lcv )
					{
						lMatchedDriveInfo = lDriveInfoFromSam[lcv2];
						break;
					}
				}
			}

			// updates the PhysicalDrive object to the right Drive object for a slot
			m_PhysicalDrives[lcv].updateObject( lMatchedDriveInfo );
			Trace.println(9,
				"PhyiscalTray - updating drive in slot "
			    + Integer.toString(lcv));
		}

		// update controllers
		int							lControllersPerTray =
											m_TrayInfo.getNumControllerSlots();
		ControllerInfo lControllersFromSam[] =
										lStorageArrayInfo.getControllerInfos( );

		// Same matching as for drives: tray reference filter, one-based slot shifted down, null
		// when no controller fills the slot.
		for(int lcv = 0; lcv < lControllersPerTray; lcv = lcv + 1)
		{
			ControllerInfo lMatchedControllerInfo = null;
			for(int lcv2 = 0; lcv2 < lControllersFromSam.length; lcv2 = lcv2 + 1)
			{
				if( m_TrayInfo.getReference().equals(
					lControllersFromSam[lcv2].getPhysicalLocation().getTrayRef()) )
				{
					lSlotToMatch = lControllersFromSam[lcv2].getPhysicalLocation().getSlot();
					lSlotToMatch--;
					if( lSlotToMatch == lcv )
					{
						lMatchedControllerInfo =
										lControllersFromSam[lcv2];
						break;
					}
				}
			}

			// update the PhysicalController object with the right Controller object for a slot
			m_PhysicalControllers[lcv].updateObject(
										lMatchedControllerInfo );
			Trace.println(9,
				"PhyiscalTray - updating controller in slot "
			    + Integer.toString(lcv));
		}

		// update tray level conditions
		updateTrayComponents();

		return;
    }//end of updatePhysicalObjects


	/**
	 *	updateTrayComponents
	 */
	public void updateTrayComponents()
	{
		String					lToolTipString = null;
		// Starts optimal and only changes to the failed icon and text.
		String					lIconString = "ICON_COMPONENTS_BUTTON_OPTIMAL";
		String					lStatusString = Resource.getString(
					"OPTIMAL");
		String					lFailedString = Resource.getString(
					"NEEDS_ATTENTION_TOOLTIP");

		ComponentInfo[]
								lComponents;

		lComponents = m_ArrayFacade.getStorageArrayInfo().
			getComponentInfos();

		// Stops at the first component of this tray with a status value other than 1, or of
		// component type 5 whose ESM reports non-redundant access; components of other trays are
		// skipped.
		for(int lcv = 0; lcv < lComponents.length; lcv++)
		{
			if( lComponents[lcv].getLocationInfo().getTrayInfo().getReference().equals(
				m_TrayInfo.getReference()))
			{
				// is the component not optimal?
				if( lComponents[lcv].getStatus().getValue() !=
					1			)
				{

					lIconString = "ICON_COMPONENTS_BUTTON_FAILED";

					lStatusString = lFailedString;
					break;
				}
				// is the component an ESM with a non-optimal path?
				else if( lComponents[lcv].getComponentData()
				.getComponentType().getValue() ==
					5		&&
					lComponents[lcv].getComponentData()
					.getEsm().getNonRedundantAccess() == true		)
				{

					lIconString = "ICON_COMPONENTS_BUTTON_FAILED";

					lStatusString = lFailedString;
					break;
				}
			}
		}

		// does a profiled tray lack redundant access?
		if( Profile.isTrayLabelValid( m_TrayInfo,
			m_ArrayFacade.getStorageArrayInfo()     ) &&
			m_TrayInfo.getNonRedundantAccess() == true    )
		{

			// This tray-level check runs even when every component passed, and it can only set the
			// failed state.
			lIconString = "ICON_COMPONENTS_BUTTON_FAILED";

			lStatusString = lFailedString;
		}

		Object[]				lArguments = new Object[1];
		// The status text is the single argument substituted into the chosen tooltip pattern by
		// MessageFormat.
		lArguments[0] = lStatusString;

		// Type values 1, 3 and 7 share one pattern, 2 and 6 share another, and any other value
		// uses the generic pattern.
		switch ( m_TrayInfo.getType().getValue() )
		{
			case 1:
			case 3:
			case 7:
				lToolTipString = Resource.getString(
					"COMPONENTS_BUTTON_CONTROLLER_TOOLTIP");
				lToolTipString = MessageFormat.format(
					lToolTipString,
					lArguments);
				break;
			case 2:
			case 6:
				lToolTipString = Resource.getString(
					"COMPONENTS_BUTTON_DRIVE_TOOLTIP");
				lToolTipString = MessageFormat.format(
					lToolTipString,
					lArguments);
				break;
			default:
				lToolTipString = Resource.getString(
					"COMPONENTS_BUTTON_GENERIC_TOOLTIP");
				lToolTipString = MessageFormat.format(
					lToolTipString,
					lArguments);
				break;
		}

		// m_ComponentsButton must already exist or this throws NullPointerException.
		m_ComponentsButton.setToolTipText( lToolTipString );

		// The icon is looked up by key relative to the runtime subclass.
		Icon lImageIcon = Resource.getIcon(
			this.getClass(),
			lIconString );
		m_ComponentsButton.setIcon( lImageIcon );

		return;
	}// end updateTrayComponents
}
