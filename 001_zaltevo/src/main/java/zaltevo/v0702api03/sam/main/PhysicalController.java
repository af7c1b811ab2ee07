package zaltevo.v0702api03.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.jal.ControllerInfo;
import zaltevo.v0702api03.sam.jal.VolumeGroupInfo;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Represents a single physical controller of a generic tray. This object can say what physical location it
 * represents, show that it is associated with the selected volume group, and it can be selected and unselected.
 * Trays of their own kind use a subclass (see SideBySideController).
 *
 */
public class PhysicalController extends PhysicalObject
{
	protected Vector m_PopupMenuListeners = new Vector(0);
	/**
	 * true while this controller is selected.
	 */
	protected boolean m_ControllerSelected = false;

	ControllerInfo m_ControllerInfo;
	JLabel m_ControllerIconLabel;
	JLabel m_ControllerAssocIconLabel;

	static final Color m_SelectedColor = UIManager.getColor("textHighlight");
	static final Color m_UnselectedColor = Color.white;

	/**
	 * Constructor for subclasses which build their own picture.
	 */
	protected PhysicalController()
	{
	}

	/**
	 * Constructor.
	 *
	 * @param controllerInfo The info for the controller this component should represent, null for an empty slot.
	 */
	public PhysicalController(ControllerInfo controllerInfo)
	{
		m_ControllerIconLabel = new JLabel();
		m_ControllerAssocIconLabel = new JLabel();

		setLayout(null);
		setOpaque(false);
		setSize(105, 30);
		m_ControllerAssocIconLabel.setBounds(0, 7, 10, 10);
		m_ControllerAssocIconLabel.setHorizontalAlignment(SwingConstants.CENTER);
		add(m_ControllerAssocIconLabel);

		m_ControllerIconLabel.setBounds(10, 0, 95, 30);
		m_ControllerIconLabel.setOpaque(true);
		m_ControllerIconLabel.setBackground(m_UnselectedColor);
		m_ControllerIconLabel.setHorizontalAlignment(SwingConstants.CENTER);
		add(m_ControllerIconLabel);

		setPreferredSize(getSize());

		updateObject(controllerInfo);
	}

	public void addPopupMenuListener(PopupMenuListener listener)
	{
		if (!m_PopupMenuListeners.contains(listener))
			m_PopupMenuListeners.addElement(listener);
	}

	public void clearAssociations()
	{
		m_ControllerAssocIconLabel.setIcon(null);
		repaint();
	}

	public void clearSelections()
	{
		m_ControllerIconLabel.setBackground(m_UnselectedColor);
		m_ControllerSelected = false;
		repaint();
	}

	public ControllerInfo getControllerInfo()
	{
		return m_ControllerInfo;
	}

	public boolean isAssociated()
	{
		return m_ControllerAssocIconLabel.getIcon() != null;
	}

	public boolean isSelected()
	{
		return m_ControllerSelected;
	}

	public void removePopupMenuListener(PopupMenuListener listener)
	{
		m_PopupMenuListeners.removeElement(listener);
	}

	/**
	 * Shows the association picture if this controller owns the volume group, else clears it.
	 *
	 * @param volumeGroupInfo the volume group to compare with this controller.
	 */
	public void showAssociations(VolumeGroupInfo volumeGroupInfo)
	{
		if ((volumeGroupInfo != null) && (m_ControllerInfo != null)
			&& volumeGroupInfo.getCurrentManagerInfo().getReference().equals(m_ControllerInfo.getReference()))
		{
			m_ControllerAssocIconLabel.setIcon(Resource.getIcon(getClass(), "ICON_ASSOCIATION"));
		}
		else
		{
			m_ControllerAssocIconLabel.setIcon(null);
		}
		repaint();
	}

	public void toggleSelection()
	{
		m_ControllerSelected = !m_ControllerSelected;
		m_ControllerIconLabel.setBackground(m_ControllerSelected ? m_SelectedColor : m_UnselectedColor);
		repaint();
	}

	/**
	 * Updates the picture and tool tip of this controller to the passed in controller info.
	 *
	 * @param obj the controller info, null for an empty slot.
	 */
	public void updateObject(ControllerInfo obj)
	{
		String iconId;
		String field;
		Object[] params = new Object[3];

		m_ControllerInfo = obj;

		// status value 3 means the slot is empty
		if ((m_ControllerInfo == null) || (m_ControllerInfo.getStatus().getValue() == 3))
		{
			iconId = "ICON_2772CONTROLLER_SLOT_EMPTY";
			field = Resource.getString("TOOLTIP_CTRL_EMPTY_SLOT");
		}
		else
		{
			params[0] = new String(new char[] {(char)('A' + m_ControllerInfo.getPhysicalLocation().getSlot() - 1)});
			params[1] = Resource.getString(m_ControllerInfo.getActive() ? "ACTIVE" : "PASSIVE");
			// status value 2 means the controller is offline
			boolean offline = m_ControllerInfo.getStatus().getValue() == 2;
			params[2] = Resource.getString(offline ? "OFFLINE" : "OPTIMAL");
			iconId = offline ? "ICON_2772CONTROLLER_NEEDS_ATTENTION" : "ICON_2772CONTROLLER_OPTIMAL";
			field = MessageFormat.format(Resource.getString("TOOLTIP_CONTROLLER"), params);
		}
		Trace.println(9, "PhysicalController - updating controller to " + iconId);
		m_ControllerIconLabel.setIcon(Resource.getIcon(getClass(), iconId));
		setToolTipText(field);
	}
}
