package zaltevo.v0702api03.sam.mapping;

import zaltevo.v0702api03.sam.BusyWindow;
import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.v0702api03.sam.ParentModalDialog;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.Convert;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.util.BackgroundTaskComplete;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Base class for the modal dialogs of the Mapping view.
 */
class MappingModalDialog extends ParentModalDialog implements BackgroundTaskComplete
{
  BusyWindow m_BusyWindow;
  boolean m_CloseAfterOperation = true;
  JComponent m_DefaultFocusWidget;
  String m_FeatureEnableID;

  public MappingModalDialog(Window owner, StorageArrayInfo storageArray)
  {
    super(owner);
    m_FeatureEnableID = Convert.toHexNoSpaces(storageArray.getSafeId().getWorldWideName()).toUpperCase();
    addWindowListener(new DialogWindowListener(this));
  }

  private void closeBusyWindow()
  {
    if (m_BusyWindow != null)
    {
      m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
    }
  }

  public void createEscapeListener(JComponent comp)
  {
    SwingUtilities.invokeLater(new EscapeRunnable(comp, this));
  }

  public void done()
  {
    closeBusyWindow();
    if (m_CloseAfterOperation)
    {
      dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }
  }

  public void handleException(Exception e)
  {
    Object[] labels = new Object[1];
    m_CloseAfterOperation = false;
    if (e instanceof ManagementOperationFailedException)
    {
      ManagementOperationFailedException moe = (ManagementOperationFailedException) e;
      String message = SamResource.getErrorString(moe.getJALReturnCode());
      // Return code 89: too many partitions, append the feature enable identifier
      if (moe.getJALReturnCode().getValue() == 89)
      {
        labels[0] = m_FeatureEnableID;
        message += MessageFormat.format(Resource.getString("ERROR_STRING_TOO_MANY_PARTITIONS"), labels);
      }
      MessageBox mb = new MessageBox(this, SamResource.getGlobalString("ERROR"), message, 18, 4, 10);
      mb.setVisible(true);
    }
    else
    {
      MessageBox mb = new MessageBox(this, SamResource.getGlobalString("ERROR"), e.toString(), 18, 4, 10);
      mb.setVisible(true);
    }
    closeBusyWindow();
  }

  public void setInitialFocus(JComponent comp)
  {
    m_DefaultFocusWidget = comp;
  }

  void showBusyWindow()
  {
    if (m_BusyWindow == null)
    {
      m_BusyWindow = new BusyWindow(this);
    }
    m_BusyWindow.setVisible(true);
    m_BusyWindow.toFront();
  }

  static class DialogWindowListener extends WindowAdapter
  {
    private MappingModalDialog m_Dialog;

    DialogWindowListener(MappingModalDialog dialog)
    {
      super();
      m_Dialog = dialog;
    }
    public void windowOpened(WindowEvent e)
    {
      if (m_Dialog.m_DefaultFocusWidget != null)
      {
        m_Dialog.m_DefaultFocusWidget.requestFocus();
      }
    }
  }

  class EscapeRunnable implements Runnable
  {
    JComponent m_Comp;
    MappingModalDialog m_Dialog;

    public EscapeRunnable(JComponent comp, MappingModalDialog dialog)
    {
      super();
      m_Comp = comp;
      m_Dialog = dialog;
    }

    public void run()
    {
      m_Dialog.addEscapeListener(m_Comp);
    }
  }
}
