/*
 * Resets the age of a battery as a background task for the tray components dialog. performOp sends
 * a reset request to the facade, refreshes it, reloads the array info into the dialog and marks
 * the dialog as reset.
 */
package zaltevo.v0702api03.sam.main;

import zaltevo.v0702api03.sam.ConfirmationBox;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.util.BackgroundTask;
import zaltevo.v0702api03.symbol.BatteryParamsUpdateDescriptor;

final class TrayComponentsDialogClosure extends BackgroundTask
{
  private final TrayComponentsDialog.ResetBatteryListener listener;

  /**
   * The confirmation box is handed on to the background task.
   */
  TrayComponentsDialogClosure(TrayComponentsDialog.ResetBatteryListener p, ConfirmationBox ownerComponent)
  {
    super(ownerComponent);
    listener = p;
  }

  public void performOp() throws ManagementOperationFailedException
  {
    BatteryParamsUpdateDescriptor params = new BatteryParamsUpdateDescriptor();
    params.setResetBatteryAge(true);
    // With no battery chosen, the request is sent with no component set.
    if(listener.dialog.m_BatteryWorkingOn!=null)
      params.setComponent(listener.dialog.m_BatteryWorkingOn.getComponentRef());
    listener.dialog.m_StorageArrayFacade.setBatteryParams(params);
    listener.dialog.m_StorageArrayFacade.refresh();
    listener.dialog.m_StorageArrayInfo = listener.dialog.m_StorageArrayFacade.getStorageArrayInfo();
    listener.dialog.m_IsBatteryReset = true;
  }
}
