/*
 * Renders one drive slot as a small fixed-size Swing panel. Its main icon and tooltip are rebuilt
 * from a DriveInfo, a second small icon marks association with a volume group, and a background
 * colour marks selection. The constructor lays out both labels and then calls updateObject, which
 * is also the entry point for later refreshes; passing null shows an empty slot. updateObject
 * picks an icon key and a MessageFormat tooltip from the status value computed by
 * Profile.calculateDriveStatus, then lets removed, offline and PFA conditions override that choice
 * in that priority order. Each selection and association method issues its own repaint.
 */
package zaltevo.v0702api03.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.jal.DriveInfo;
import zaltevo.v0702api03.sam.jal.LocationInfo;
import zaltevo.v0702api03.sam.jal.VolumeGroupInfo;

import java.awt.Color;
import java.awt.event.MouseListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class PhysicalDrive extends PhysicalObject
{
  /**
   * Each listener is held at most once, because the add methods check contains first, which
   * compares with equals.
   */
  protected Vector  m_PopupMenuListeners        = new Vector(0);
  protected Vector  m_SelectionListeners        = new Vector(0);

  DriveInfo         m_DriveInfo;
  JLabel            m_DriveIconLabel            = new JLabel();
  JLabel            m_DriveAssocIconLabel       = new JLabel();
  boolean           m_DriveSelected             = false;
  MouseListener     m_MouseListener;

  /**
   * Read once when the class loads, from the current look-and-feel defaults under the key
   * textHighlight; being static final, it does not follow a later look-and-feel change.
   */
  static final Color m_SelectedColor = UIManager.getColor("textHighlight");
  static final Color m_UnselectedColor = Color.white;

  /**
   * driveInfo may be null, in which case the slot is drawn empty and the tooltip says so.
   */
  public PhysicalDrive(DriveInfo driveInfo)
  {
    m_DriveInfo = driveInfo;

    // With a null layout the two labels are placed only by the absolute bounds set below, so the
    // 23 by 45 size must stay large enough to contain them.
    setLayout(null);
    setOpaque(true);
    setBackground(m_UnselectedColor);
    setSize(23, 45);
    // The preferred size is pinned to the fixed size so that a parent layout manager keeps the
    // panel at 23 by 45.
    setPreferredSize(this.getSize());

    // The drive icon fills the top 28 pixels across the full width; the association marker is a 15
    // by 15 square at x 4, y 27, overlapping the icon area by one pixel row.
    m_DriveIconLabel.setBounds(0, 0, this.getSize().width, 28);
    m_DriveAssocIconLabel.setBounds(4, 27, 15, 15);
    // The icon label is opaque so its background shows the selection highlight; toggleSelection
    // and clearSelections recolour only this label, not the panel.
    m_DriveIconLabel.setOpaque(true);
    m_DriveIconLabel.setBackground(m_UnselectedColor);
    m_DriveIconLabel.setForeground(m_UnselectedColor);
    m_DriveIconLabel.setVerticalAlignment(SwingConstants.CENTER);
    m_DriveIconLabel.setVerticalTextPosition(SwingConstants.CENTER);
    m_DriveIconLabel.setHorizontalAlignment(SwingConstants.CENTER);
    m_DriveIconLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    add(m_DriveIconLabel);
    m_DriveAssocIconLabel.setVerticalAlignment(SwingConstants.CENTER);
    m_DriveAssocIconLabel.setVerticalTextPosition(SwingConstants.CENTER);
    m_DriveAssocIconLabel.setHorizontalAlignment(SwingConstants.CENTER);
    m_DriveAssocIconLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    add(m_DriveAssocIconLabel);

    setPreferredSize(this.getSize());

    // Runs last so that the icon and tooltip are applied after both labels have been added.
    updateObject(m_DriveInfo);
  }

  public void addPopupMenuListener(PopupMenuListener listener)
  {
    if (!m_PopupMenuListeners.contains(listener))
      m_PopupMenuListeners.addElement(listener);
  }

  public void addSelectionListener(SelectionListener listener)
  {
    if (!m_SelectionListeners.contains(listener))
      m_SelectionListeners.addElement(listener);
  }

  /**
   * The marker's icon is the only record of association state, and isAssociated reads it back, so
   * clearing the icon clears the state.
   */
  public void clearAssociations()
  {
    m_DriveAssocIconLabel.setIcon(null);
    repaint();
  }

  public void clearSelections()
  {
    m_DriveIconLabel.setBackground(m_UnselectedColor);
    m_DriveSelected = false;
    repaint();
  }

  public DriveInfo getDriveInfo() { return m_DriveInfo; }

  public boolean isAssociated()
  {
    if (m_DriveAssocIconLabel.getIcon() == null)
      return false;
    else
      return true;
  }

  public boolean isSelected() { return m_DriveSelected; }

  public void removePopupMenuListener(PopupMenuListener listener) { m_PopupMenuListeners.removeElement(listener); }

  /**
   * Always starts from a cleared marker, so the result reflects only this call. With a null group,
   * a drive whose getAvailable is true is marked; with a group, only a drive whose own group
   * reference equals the given one is marked. A null m_DriveInfo returns early, relying on the
   * repaint already done by clearAssociations.
   */
  public void showAssociations(VolumeGroupInfo volumeGroupInfo)
  {
    clearAssociations();

    if (m_DriveInfo == null)
      return;

    if ((volumeGroupInfo == null) && (m_DriveInfo.getAvailable()))
    {
      m_DriveAssocIconLabel.setIcon(Resource.getIcon(this.getClass(), "ICON_ASSOCIATION"));
    }
    else if ((volumeGroupInfo != null) && (m_DriveInfo.getVolumeGroupInfo() != null) && m_DriveInfo.getVolumeGroupInfo().getReference().equals(volumeGroupInfo.getReference()))
    {
      if (m_DriveAssocIconLabel.getIcon() == null)
        m_DriveAssocIconLabel.setIcon(Resource.getIcon(this.getClass(), "ICON_ASSOCIATION"));
    }
    else
    {
      m_DriveAssocIconLabel.setIcon(null);
    }

    repaint();
  }

  /**
   * Flips the flag and recolours the icon label to match, so calling it twice restores the
   * original look.
   */
  public void toggleSelection()
  {
    m_DriveSelected = !m_DriveSelected;

    if (m_DriveSelected)
      m_DriveIconLabel.setBackground(m_SelectedColor);
    else
      m_DriveIconLabel.setBackground(m_UnselectedColor);

    repaint();
  }

  /**
   * Replaces m_DriveInfo with the argument, builds an icon resource key and a tooltip, and applies
   * both at the end. A status value not listed in the switch leaves both at their initial values
   * unless a later removed, offline or PFA override sets them.
   */
  public void updateObject(DriveInfo driveInfo)
  {
    String   icon = "";
    String   tooltip = "";
    String   slotField = "";
    Object[] args1 = new Object[1];
    Object[] args2 = new Object[2];
    Object[] args3 = new Object[3];
    // Set only when the physical location is known, the interface reports a fibre part and
    // getNonRedundantAccess is true. The status cases use it either to swap in a NEEDS_ATTENTION
    // icon or to extend the status text.
    boolean  pathRedundancyLost = false;

    m_DriveInfo = driveInfo;

    if (m_DriveInfo == null)
    {
      icon = "ICON_DRIVE_SLOT_EMPTY";
      tooltip = Resource.getString("TOOLTIP_DRIVE_EMPTY_SLOT");
    }
    else
    {
      // Resolve any argument fields.
      if (m_DriveInfo.getPhysicalLocation() != null)
      {
        // The slot number as text, for example "3", fills the slot placeholder in the tooltips
        // below; without a location, the NOT_AVAILABLE resource string is used instead.
        slotField = Integer.toString(m_DriveInfo.getPhysicalLocation().getSlot());

        if ((m_DriveInfo.getInterfaceType().getFibre() != null) && (m_DriveInfo.getNonRedundantAccess() == true))
          pathRedundancyLost = true;
      }
      else
      {
        slotField = Resource.getString("NOT_AVAILABLE");
      }

      // Modify the drive icon and tooltip.
      switch (Profile.calculateDriveStatus(m_DriveInfo))
      {
        case 6:

          icon = "ICON_DRIVE_HOT_SPARE_INUSE_FAILED";

          // The three-argument form is used only when both the location and the tray of the
          // spared-for drive are present; otherwise the two-argument hot spare form is used with a
          // fixed status string.
          if ((m_DriveInfo.getSparedForDriveInfo() != null) &&
              (m_DriveInfo.getSparedForDriveInfo().getLocationInfo() != null) &&
              (m_DriveInfo.getSparedForDriveInfo().getLocationInfo().getTrayInfo() != null))
          {
            // Include the tray and slot of the drive being spared for.

            args3[0] = slotField;
            LocationInfo locationInfo = m_DriveInfo.getSparedForDriveInfo().getLocationInfo();
            args3[1] = Integer.toString(locationInfo.getTrayInfo().getTrayId());
            // For example, slot field "3" sparing for tray 1, slot 5 gives args3 of "3", "1", "5".
            args3[2] = Integer.toString(locationInfo.getSlot());
            tooltip = MessageFormat.format(Resource.getString("TOOLTIP_DRIVE_SPARING"), (Object[])args3);
          }
          else
          {
            args2[0] = slotField;
            args2[1] = Resource.getString("DRIVE_INUSE_FAILED");
            tooltip = MessageFormat.format(Resource.getString("TOOLTIP_DRIVE_HOT_SPARE_INUSE"), (Object[])args2);
          }
          break;

        case 7:

          icon = "ICON_DRIVE_HOT_SPARE_INUSE_OPTIMAL";

          if ((m_DriveInfo.getSparedForDriveInfo() != null) &&
              (m_DriveInfo.getSparedForDriveInfo().getLocationInfo() != null) &&
              (m_DriveInfo.getSparedForDriveInfo().getLocationInfo().getTrayInfo() != null))
          {
            // Include the tray and slot of the drive being spared for.

            args3[0] = slotField;
            LocationInfo locationInfo = m_DriveInfo.getSparedForDriveInfo().getLocationInfo();
            args3[1] = Integer.toString(locationInfo.getTrayInfo().getTrayId());
            args3[2] = Integer.toString(locationInfo.getSlot());

            if (pathRedundancyLost)
            {
              icon = "ICON_DRIVE_HOT_SPARE_INUSE_NEEDS_ATTENTION";
              // Here the loss text is appended to the spared-for slot, so in the example above the
              // third argument becomes "5 " followed by the LOSS_OF_PATH_REDUNDANCY string.
              args3[2] += " " + Resource.getString("LOSS_OF_PATH_REDUNDANCY");
            }

            tooltip = MessageFormat.format(Resource.getString("TOOLTIP_DRIVE_SPARING_OPTIMAL"), (Object[])args3);
          }
          else
          {
            args2[0] = slotField;
            args2[1] = Resource.getString("DRIVE_INUSE_OPTIMAL");

            if (pathRedundancyLost)
            {
              icon = "ICON_DRIVE_HOT_SPARE_INUSE_NEEDS_ATTENTION";
              args2[1] += " " + Resource.getString("LOSS_OF_PATH_REDUNDANCY");
            }

            tooltip = MessageFormat.format(Resource.getString("TOOLTIP_DRIVE_HOT_SPARE_INUSE"), (Object[])args2);
          }
          break;

        // The TOOLTIP_DRIVE pattern takes role, slot field and status text in that order for cases
        // 4, 5, 0, 1, 2 and 3.
        case 4:

          icon = "ICON_DRIVE_ASSIGNED_FAILED";
          args3[0] = Resource.getString("ASSIGNED");
          args3[1] = slotField;
          args3[2] = Resource.getString("FAILED");
          tooltip = MessageFormat.format(Resource.getString("TOOLTIP_DRIVE"), (Object[])args3);
          break;

        case 5:

          icon = "ICON_DRIVE_ASSIGNED_OPTIMAL";
          args3[0] = Resource.getString("ASSIGNED");
          args3[1] = slotField;
          args3[2] = Resource.getString("OPTIMAL");

          if (pathRedundancyLost)
          {
            icon = "ICON_DRIVE_ASSIGNED_NEEDS_ATTENTION";
            // Unlike the spare-in-use cases, loss of path redundancy here replaces the status text
            // instead of being appended to it.
            args3[2] = Resource.getString("LOSS_OF_PATH_REDUNDANCY");
          }

          tooltip = MessageFormat.format(Resource.getString("TOOLTIP_DRIVE"), (Object[])args3);
          break;

        case 8:

          icon = "ICON_DRIVE_REPLACED";
          args1[0] = slotField;
          // REPLACED is used directly as the pattern and is filled only with the slot field.
          tooltip = MessageFormat.format(Resource.getString("REPLACED"), (Object[])args1);
          break;

        case 0:

          icon = "ICON_DRIVE_UNASSIGNED_FAILED";
          args3[0] = Resource.getString("UNASSIGNED");
          args3[1] = slotField;
          args3[2] = Resource.getString("FAILED");
          tooltip = MessageFormat.format(Resource.getString("TOOLTIP_DRIVE"), (Object[])args3);
          break;

        case 1:

          icon = "ICON_DRIVE_UNASSIGNED_OPTIMAL";
          args3[0] = Resource.getString("UNASSIGNED");
          args3[1] = slotField;
          args3[2] = Resource.getString("OPTIMAL");

          if (pathRedundancyLost)
          {
            icon = "ICON_DRIVE_UNASSIGNED_NEEDS_ATTENTION";
            args3[2] = Resource.getString("LOSS_OF_PATH_REDUNDANCY");
          }

          tooltip = MessageFormat.format(Resource.getString("TOOLTIP_DRIVE"), (Object[])args3);
          break;

        case 2:

          icon = "ICON_DRIVE_HOT_SPARE_STDBY_FAILED";
          args3[0] = Resource.getString("DRIVE_HOT_SPARE");
          args3[1] = slotField;
          args3[2] = Resource.getString("DRIVE_STANDBY_FAILED");
          tooltip = MessageFormat.format(Resource.getString("TOOLTIP_DRIVE"), (Object[])args3);
          break;

        case 3:

          icon = "ICON_DRIVE_HOT_SPARE_STDBY_OPTIMAL";
          args3[0] = Resource.getString("DRIVE_HOT_SPARE");
          args3[1] = slotField;
          args3[2] = Resource.getString("DRIVE_STANDBY_OPTIMAL");

          if (pathRedundancyLost)
          {
            icon = "ICON_DRIVE_HOT_SPARE_STDBY_NEEDS_ATTENTION";
            args3[2] = Resource.getString("LOSS_OF_PATH_REDUNDANCY");
          }

          tooltip = MessageFormat.format(Resource.getString("TOOLTIP_DRIVE"), (Object[])args3);
          break;

        default:
          break;
      }
    }

    // Modify the drive icon and tooltip for these drive conditions.

    if ((m_DriveInfo != null) && (m_DriveInfo.getRemoved()))
    {
      icon = "ICON_DRIVE_SLOT_EMPTY";
      args1[0] = slotField;
      tooltip = MessageFormat.format(Resource.getString("TOOLTIP_DRV_EMPTY_SLOT_SLOT"), (Object[])args1);
    }
    else if ((m_DriveInfo != null) && (m_DriveInfo.getOffline()))
    {
      icon = "ICON_DRIVE_ASSIGNED_NEEDS_ATTENTION";
      args1[0] = slotField;
      tooltip = MessageFormat.format(Resource.getString("TOOLTIP_DRIVE_OFFLINE"), (Object[])args1);
    }
    else if ((m_DriveInfo != null) && (m_DriveInfo.getPfa()))
    {
      // The status is recomputed here, and PFA changes the result only for values 5, 8, 7, 3 and
      // 1; any other value keeps the first switch's icon and tooltip. In these branches loss of
      // path redundancy is always appended to the status text.
      switch (Profile.calculateDriveStatus(m_DriveInfo))
      {
        case 5:
        case 8:

          icon = "ICON_DRIVE_ASSIGNED_NEEDS_ATTENTION";
          args1[0] = slotField;
          tooltip = MessageFormat.format(Resource.getString("TOOLTIP_DRIVE_PFA"), (Object[])args1);
          break;

        case 7:

          icon = "ICON_DRIVE_HOT_SPARE_INUSE_NEEDS_ATTENTION";

          if ((m_DriveInfo.getSparedForDriveInfo() != null) &&
              (m_DriveInfo.getSparedForDriveInfo().getLocationInfo() != null) &&
              (m_DriveInfo.getSparedForDriveInfo().getLocationInfo().getTrayInfo() != null))
          {
            // Include the tray and slot of the drive being spared for.

            args3[0] = slotField;
            LocationInfo locationInfo = m_DriveInfo.getSparedForDriveInfo().getLocationInfo();
            args3[1] = Integer.toString(locationInfo.getTrayInfo().getTrayId());
            args3[2] = Integer.toString(locationInfo.getSlot());

            if (pathRedundancyLost)
              args3[2] += " " + Resource.getString("LOSS_OF_PATH_REDUNDANCY");

            tooltip = MessageFormat.format(Resource.getString("TOOLTIP_DRIVE_SPARING_PFA"), (Object[])args3);
          }
          else
          {
            args2[0] = slotField;
            args2[1] = Resource.getString("DRIVE_INUSE_PFA");

            if (pathRedundancyLost)
              args2[1] += " " + Resource.getString("LOSS_OF_PATH_REDUNDANCY");

            tooltip = MessageFormat.format(Resource.getString("TOOLTIP_DRIVE_HOT_SPARE_INUSE"), (Object[])args2);
          }
          break;

        case 3:

          icon = "ICON_DRIVE_HOT_SPARE_STDBY_NEEDS_ATTENTION";
          args3[0] = Resource.getString("DRIVE_HOT_SPARE");
          args3[1] = slotField;
          args3[2] = Resource.getString("IMPENDING_FAILURE");

          if (pathRedundancyLost)
            args3[2] += " " + Resource.getString("LOSS_OF_PATH_REDUNDANCY");

          tooltip = MessageFormat.format(Resource.getString("TOOLTIP_DRIVE"), (Object[])args3);
          break;

        case 1:

          icon = "ICON_DRIVE_UNASSIGNED_NEEDS_ATTENTION";
          args3[0] = Resource.getString("UNASSIGNED");
          args3[1] = slotField;
          args3[2] = Resource.getString("IMPENDING_FAILURE");

          if (pathRedundancyLost)
            args3[2] += " " + Resource.getString("LOSS_OF_PATH_REDUNDANCY");

          tooltip = MessageFormat.format(Resource.getString("TOOLTIP_DRIVE"), (Object[])args3);
          break;

        default:
          break;
      }
    }

    // Trace output at level 9 records the chosen icon key.
    Trace.println(9, "PhyiscalDrive - updating drive to " + icon);
    // The icon is looked up by its key relative to this class, and the tooltip goes on the panel
    // rather than on the label.
    m_DriveIconLabel.setIcon(Resource.getIcon(this.getClass(), icon));
    setToolTipText(tooltip);
  }
}
