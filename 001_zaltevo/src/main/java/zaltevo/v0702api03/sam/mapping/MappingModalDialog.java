/*
 * Gives the Mapping view's modal dialogs a shared base: layout helpers, a busy window, help
 * wiring, initial focus and the handling at the end of a background operation. A subclass builds
 * its rows with addLabel and its buttons with addButton, then calls layoutDialog. While an
 * operation runs it shows the busy window. The background task then calls done() on success or
 * handleException() on failure. The m_CloseAfterOperation flag links the two paths: after a
 * failure, the dialog stays open.
 */
package zaltevo.v0702api03.sam.mapping;

import zaltevo.v0702api03.sam.BusyWindow;
import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.dmv.util.ParentModalDialog;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.Convert;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.util.BackgroundTaskComplete;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Base class for the modal dialogs of the Mapping view.
 */
class MappingModalDialog extends ParentModalDialog implements BackgroundTaskComplete
{
  /**
   * Created on the first showBusyWindow call and reused after that; closeBusyWindow does nothing
   * while it is still null.
   */
  BusyWindow m_BusyWindow;
  /**
   * Starts true, so a successful done() closes the dialog. handleException sets it to false and
   * nothing here sets it back, so after any failure done() only closes the busy window.
   */
  boolean m_CloseAfterOperation = true;
  JComponent m_DefaultFocusWidget;
  String m_FeatureEnableID;

  public MappingModalDialog(Window owner, StorageArrayInfo storageArray)
  {
    super(owner);
    // Computed once, as the array's world wide name in uppercase hex with no spaces. It is read
    // only by the too-many-partitions message in handleException.
    m_FeatureEnableID = Convert.toHexNoSpaces(storageArray.getSafeId().getWorldWideName()).toUpperCase();
    // The listener reads m_DefaultFocusWidget when the window opens.
    addWindowListener(new DialogWindowListener(this));
  }

  /**
   * Adds a button to a row of buttons, after a gap; the dialog listens to it.
   */
  JButton addButton(Container buttonBox, String text)
  {
    JButton button = new JButton(text);
    // The cast throws ClassCastException unless the subclass implements ActionListener.
    button.addActionListener((ActionListener) this);
    // A strut goes only between buttons, never before the first. Adding a third button gives
    // button, strut, button, strut, button.
    if (buttonBox.getComponentCount() > 0)
    {
      buttonBox.add(Box.createHorizontalStrut(10));
    }
    buttonBox.add(button);
    return button;
  }

  /**
   * Adds a label, aligned left, to a column of rows.
   */
  void addLabel(Container verticalBox, String text)
  {
    Container horizontalBox = Box.createHorizontalBox();
    horizontalBox.add(new JLabel(text));
    // The trailing glue takes up the spare width, so the label sits at the left edge of the
    // column.
    horizontalBox.add(Box.createHorizontalGlue());
    verticalBox.add(horizontalBox);
  }

  private void closeBusyWindow()
  {
    if (m_BusyWindow != null)
    {
      // Dispatching WINDOW_CLOSING runs the busy window's own close handling. If it was never
      // shown, this does nothing.
      m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
    }
  }

  public void createEscapeListener(JComponent comp)
  {
    // addEscapeListener runs later on the event dispatch thread, not during this call.
    SwingUtilities.invokeLater(new EscapeRunnable(comp, this));
  }

  public void done()
  {
    closeBusyWindow();
    if (m_CloseAfterOperation)
    {
      // Closing through a WINDOW_CLOSING event runs the same window listeners as a user-initiated
      // close.
      dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }
  }

  public void handleException(Exception e)
  {
    Object[] labels = new Object[1];
    // Cleared first, so a done() that comes after this failure leaves the dialog open.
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
    // The busy window is closed after the error message box has been created and shown.
    closeBusyWindow();
  }

  /**
   * Lays out the rows above the button row, between margins, and gives the dialog
   * and its Help button the help id.
   */
  void layoutDialog(Container verticalBox, Container buttonBox, JButton helpButton, HelpBroker helpBroker, String helpID)
  {
    helpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
    // With a null broker, neither the help key nor the Help button is wired up; only the
    // context-sensitive help id on the button is set.
    if (helpBroker != null)
    {
      helpBroker.enableHelpKey(getRootPane(), helpID, null);
      helpBroker.enableHelpOnButton(helpButton, helpID, null);
    }
    CSH.setHelpIDString(helpButton, helpID);
    verticalBox.add(Box.createVerticalStrut(10));
    // The button row is appended below whatever rows are already in the column, so call this after
    // all rows are added.
    verticalBox.add(buttonBox);
    verticalBox.add(Box.createVerticalStrut(10));
    getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.X_AXIS));
    getContentPane().add(Box.createHorizontalStrut(20));
    getContentPane().add(verticalBox);
    getContentPane().add(Box.createHorizontalStrut(20));
    // Fixed at the preferred size of the finished layout, so it must come after every component is
    // added.
    setSize(getPreferredSize());
    setResizable(false);
  }

  public void setInitialFocus(JComponent comp)
  {
    // Only windowOpened reads this, so it must be set before the dialog is first shown to have any
    // effect.
    m_DefaultFocusWidget = comp;
  }

  void showBusyWindow()
  {
    if (m_BusyWindow == null)
    {
      m_BusyWindow = new BusyWindow(this);
    }
    m_BusyWindow.setVisible(true);
    // Brings a reused busy window back above the dialog.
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
