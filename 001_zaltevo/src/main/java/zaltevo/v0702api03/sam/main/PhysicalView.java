/*
 * An abstract Swing panel for the physical display of a storage array; it holds the selection
 * listener list itself and leaves popup listeners, selection and association clearing, association
 * display and refresh to subclasses.
 */
package zaltevo.v0702api03.sam.main;

import zaltevo.v0702api03.sam.jal.VolumeGroupInfo;

import java.util.Vector;

import javax.swing.JPanel;

public abstract class PhysicalView
	extends JPanel
{

	/** members	**/
	protected Vector					m_SelectionListeners	= new Vector(1);

	/**
	 *	addPopupMenuListener
	 *
	 */
	public abstract void addPopupMenuListener(PopupMenuListener a_listener);


	/**
	 *  addSelectionListener
	 *
	 */
	public void addSelectionListener(SelectionListener a_listener)
	{
		// Null listeners are ignored, and an equal listener already present is not added again, so
		// each one is notified once.
		if( a_listener == null ) return;

		if( !(m_SelectionListeners.contains(a_listener)) )
		{	m_SelectionListeners.addElement( a_listener );
		}

		return;
	}// end addSelectionListener

	/**
	 *	clearAllAssociations
	 */
	public abstract void clearAllAssociations();




	/**
	 *	clearAllSelections
	 */
	public abstract void clearAllSelections();



	/**
	 *	removePopupMenuListener
	 */
	public abstract void removePopupMenuListener(PopupMenuListener a_listener);


	/**
	 *	removeSelectionListener
	 */
	public void removeSelectionListener(SelectionListener a_listener)
	{
		// Removes the first equal entry; an unknown listener leaves the list unchanged.
		m_SelectionListeners.removeElement( a_listener );

		return;
	}// end removeSelectionListener

	/**
	 *	showAssociations
	 */
	public abstract void showAssociations
		( VolumeGroupInfo a_Volumegroup);

	/**
	 *	updatePhysicalView
	 */
	public abstract void updatePhysicalView();

}
