package zaltevo.v0702api03.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.jal.ControllerInfo;
import zaltevo.v0702api03.sam.jal.VolumeGroupInfo;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * Represents a single physical controller. This object can say what physical location it represents, show that it is
 * associated with the selected volume group, and it can be selected and unselected.
 *
 */
class SideBySideController extends PhysicalController
{
	/**
	 * The two bits give four states: ACTIVE marks the active controller and OPTIMAL marks a status
	 * other than 2. Each combination has its own case in updateObject.
	 */
	private static final byte ACTIVE = 0x02;
	private static final byte OPTIMAL = 0x01;
	/**
	 * FAILED_ACTIVE is ACTIVE alone, OPTIMAL_PASSIVE is OPTIMAL alone and FAILED_PASSIVE is
	 * neither. The four constants are distinct values 0 to 3, so all can be switch case labels.
	 */
	private static final byte OPTIMAL_ACTIVE = ACTIVE | OPTIMAL;
	private static final byte FAILED_ACTIVE = ACTIVE;
	private static final byte OPTIMAL_PASSIVE = OPTIMAL;
	private static final byte FAILED_PASSIVE = 0x00;

	/**
	 * The popup menu listeners for this object.
	 */
	protected Vector m_PopupMenuListeners = new Vector(0);
	/**
	 * The selection listeners for this object.
	 */
	protected Vector m_SelectionListeners = new Vector(0);
	/**
	 * This is the info for the controller this component represents.
	 */
	ControllerInfo m_ControllerInfo;
	/**
	 * This component shows the controller picture.
	 */
	JLabel m_ControllerIconLabel = new JLabel();
	/**
	 * This component shows if this controller is associated with the selected volume group.
	 */
	JLabel m_ControllerAssocIconLabel = new JLabel();
	/**
	 * The color to be used if this controller is selected.
	 */
	static final Color m_SelectedColor = UIManager.getColor("textHighlight");
	/**
	 * The color to be used if this controller is not selected.
	 */
	static final Color m_UnselectedColor = Color.white;

	/**
	 * Constructor.
	 *
	 * @param controllerInfo The info for the controller this component should represent.
	 */
	SideBySideController(ControllerInfo controllerInfo)
	{
		m_ControllerInfo = controllerInfo;

		// With no layout manager, the children are placed by setBounds: a 10-pixel association
		// icon at the left and a 95-pixel picture beside it, filling the width (10 + 95 = 105).
		setLayout(null);
		setOpaque(false);
		setSize(105, 30);
		m_ControllerAssocIconLabel.setBounds(0, 7, 10, 10);
		m_ControllerIconLabel.setBounds(10, 0, 95, 30);

		m_ControllerAssocIconLabel.setVerticalAlignment(JLabel.CENTER);
		m_ControllerAssocIconLabel.setVerticalTextPosition(JLabel.CENTER);
		m_ControllerAssocIconLabel.setHorizontalAlignment(JLabel.CENTER);
		m_ControllerAssocIconLabel.setHorizontalTextPosition(JLabel.CENTER);
		add(m_ControllerAssocIconLabel);

		m_ControllerIconLabel.setOpaque(true);
		m_ControllerIconLabel.setBackground(m_UnselectedColor);
		m_ControllerIconLabel.setForeground(m_UnselectedColor);
		m_ControllerIconLabel.setVerticalAlignment(JLabel.CENTER);
		m_ControllerIconLabel.setVerticalTextPosition(JLabel.CENTER);
		m_ControllerIconLabel.setHorizontalAlignment(JLabel.CENTER);
		m_ControllerIconLabel.setHorizontalTextPosition(JLabel.CENTER);
		add(m_ControllerIconLabel);

		// The preferred size copies the fixed 105 x 30 size so that a parent layout keeps it.
		setPreferredSize(getSize());

		// Runs the normal update so the picture and tooltip match the initial info; null info
		// shows the empty-slot picture.
		updateObject(m_ControllerInfo);
	}

	/**
	 * Adds a popup menu listener to this controller.
	 *
	 * @param listener The listener to add.
	 */
	public void addPopupMenuListener(PopupMenuListener listener)
	{
		// A listener is added only once; adding it again has no effect.
		if (!(m_PopupMenuListeners.contains(listener)))
		{
			m_PopupMenuListeners.addElement(listener);
		}
	}

	/**
	 * Adds a selection listener to this controller.
	 *
	 * @param listener The listener to add.
	 */
	public void addSelectionListener(SelectionListener listener)
	{
		if (!(m_SelectionListeners.contains(listener)))
		{
			m_SelectionListeners.addElement(listener);
		}
	}

	/**
	 * Clears any associations currently showing.
	 */
	public void clearAssociations()
	{
		m_ControllerAssocIconLabel.setIcon(null);
		repaint();
	}

	/**
	 * Clears any selections currently showing and sets this controller as not selected.
	 */
	public void clearSelections()
	{
		m_ControllerIconLabel.setBackground(m_UnselectedColor);
		m_ControllerSelected = false;
		repaint();
	}

	/**
	 * Gets this object's controller info.
	 *
	 * @return the info for this controller.
	 */
	public ControllerInfo getControllerInfo()
	{
		return m_ControllerInfo;
	}

	/**
	 * tells whether this controller object is associated or not.
	 *
	 * @return Returns true if this controller is associated.
	 */
	public boolean isAssociated()
	{
		// Association is recorded only by whether the association icon is set; there is no
		// separate flag.
		if (m_ControllerAssocIconLabel.getIcon() == null)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * tells whether this controller is selected or not.
	 *
	 * @return Returns true if this controller is selected.
	 */
	public boolean isSelected()
	{
		return m_ControllerSelected;
	}

	/**
	 * Removes a popup menu listener from this controller.
	 *
	 * @param listener The listener to remove.
	 */
	public void removePopupMenuListener(PopupMenuListener listener)
	{
		m_PopupMenuListeners.removeElement(listener);
	}

	/**
	 * Queries the volume group to find out if there is an association with this controller. If so, the appropriate
	 * picture is shown, otherwise the picture is cleared.
	 *
	 * @param volumeGroupInfo the volume group to compare with this controller.
	 */
	public void showAssociations(VolumeGroupInfo volumeGroupInfo)
	{
		// A null group clears the icon. Null controller info leaves any shown icon as it is and
		// does not repaint.
		if (volumeGroupInfo == null)
		{
			clearAssociations();
			return;
		}
		if (m_ControllerInfo == null)
		{
			return;
		}
		// The controller counts as associated when it is the group's current manager, compared by
		// reference equals.
		if (volumeGroupInfo.getCurrentManagerInfo().getReference().equals(m_ControllerInfo.getReference()))
		{
			// The icon is loaded only when none is showing, so repeated calls keep the existing
			// one.
			if (m_ControllerAssocIconLabel.getIcon() == null)
			{
				m_ControllerAssocIconLabel.setIcon(Resource.getIcon(getClass(), "ICON_ASSOCIATION"));
			}
		}
		else
		{
			m_ControllerAssocIconLabel.setIcon(null);
		}
		repaint();
	}

	/**
	 * Toggles the selection status of this controller. If selected, then it is made unselected, and vice versa.
	 */
	public void toggleSelection()
	{
		m_ControllerSelected = !m_ControllerSelected;
		if (m_ControllerSelected)
		{
			m_ControllerIconLabel.setBackground(m_SelectedColor);
		}
		else
		{
			m_ControllerIconLabel.setBackground(m_UnselectedColor);
		}
		repaint();
	}

	/**
	 * Updates the status shown of this controller to the passed in controller info.
	 *
	 * @param obj the controller info to use to update this object.
	 */
	public void updateObject(ControllerInfo obj)
	{
		String field;
		String iconId;
		// The state starts at zero (failed, passive) and the bits are ORed in below.
		byte controllerState = FAILED_PASSIVE;
		Object[] params = new Object[3];
		// Maps the physical slot number to a letter: slot 1 gives "A" and slot 0 gives an empty
		// label. The slot must be in 0..6 or the array lookup throws.
		String[] labels = {"", "A", "B", "C", "D", "E", "F"};

		// Stored even when null, so later calls see an empty slot.
		m_ControllerInfo = obj;

		// status value 3 means the slot is empty
		if ((m_ControllerInfo == null) || (m_ControllerInfo.getStatus().getValue() == 3))
		{
			iconId = "ICON_2772CONTROLLER_SLOT_EMPTY";
			field = Resource.getString("TOOLTIP_CTRL_EMPTY_SLOT");
		}
		else
		{
			params[0] = labels[m_ControllerInfo.getPhysicalLocation().getSlot()];
			if (m_ControllerInfo.getActive())
			{
				controllerState |= ACTIVE;
			}
			// Status 2 is the only value that leaves OPTIMAL clear; it is shown as OFFLINE.
			if (m_ControllerInfo.getStatus().getValue() != 2)
			{
				controllerState |= OPTIMAL;
			}
			switch (controllerState)
			{
				case OPTIMAL_PASSIVE:
					iconId = "ICON_2772CONTROLLER_OPTIMAL_PASSIVE";
					params[1] = Resource.getString("PASSIVE");
					params[2] = Resource.getString("OPTIMAL");
					// The tooltip pattern gets argument 0 as the slot letter, 1 as active or
					// passive, and 2 as optimal or offline.
					field = MessageFormat.format(Resource.getString("TOOLTIP_CONTROLLER"), params);
					break;
				case FAILED_ACTIVE:
					iconId = "ICON_2772CONTROLLER_NEEDS_ATTENTION";
					params[1] = Resource.getString("ACTIVE");
					params[2] = Resource.getString("OFFLINE");
					field = MessageFormat.format(Resource.getString("TOOLTIP_CONTROLLER"), params);
					break;
				case OPTIMAL_ACTIVE:
					iconId = "ICON_2772CONTROLLER_OPTIMAL";
					params[1] = Resource.getString("ACTIVE");
					params[2] = Resource.getString("OPTIMAL");
					field = MessageFormat.format(Resource.getString("TOOLTIP_CONTROLLER"), params);
					break;
				case FAILED_PASSIVE:
					iconId = "ICON_2772CONTROLLER_ATTENTION_PASSIVE";
					params[1] = Resource.getString("PASSIVE");
					params[2] = Resource.getString("OFFLINE");
					field = MessageFormat.format(Resource.getString("TOOLTIP_CONTROLLER"), params);
					break;
				default:
					iconId = "ICON_2772CONTROLLER_SLOT_EMPTY";
					field = Resource.getString("TOOLTIP_CTRL_EMPTY_SLOT");
					Trace.println(9,
					              "PhysicalController#updateObject - unknown controller state");
					break;
			}
		}
		Trace.println(9, "PhyiscalController - updating controller to " + iconId);
		m_ControllerIconLabel.setIcon(Resource.getIcon(getClass(), iconId));
		setToolTipText(field);
	}
}
