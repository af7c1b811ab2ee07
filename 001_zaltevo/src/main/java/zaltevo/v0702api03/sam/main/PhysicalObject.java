/*
 * Abstract Swing panel base for physical components that can be selected, marked as associated
 * with a volume group, and given popup menu listeners. Both updateObject overloads do nothing
 * here, so a subclass overrides only the one for its own info type.
 */
package zaltevo.v0702api03.sam.main;

import zaltevo.v0702api03.sam.jal.ControllerInfo;
import zaltevo.v0702api03.sam.jal.DriveInfo;
import zaltevo.v0702api03.sam.jal.VolumeGroupInfo;

import javax.swing.JPanel;

public abstract class PhysicalObject extends JPanel
{
  abstract public void addPopupMenuListener(PopupMenuListener listener);
  abstract public void clearAssociations();
  abstract public void clearSelections();
  abstract public boolean isAssociated();
  abstract public boolean isSelected();
  abstract public void removePopupMenuListener(PopupMenuListener listener);
  abstract public void showAssociations(VolumeGroupInfo volumeGroupInfo);
  abstract public void toggleSelection();

  public void updateObject(ControllerInfo controllerInfo) {}
  public void updateObject(DriveInfo driveInfo) {}
}
