/*
 * Fills a combo box with the unnamed host port identifiers of a storage array, shown as sorted hex
 * strings. Construction shows a busy window and starts a background task that fetches the
 * identifiers into m_Choices. done() then rebuilds the combo from m_Choices and closes the busy
 * window; handleException closes it and shows the error in a message box.
 */
package zaltevo.v0702api03.sam.mapping;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.BusyWindow;
import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.Convert;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.util.BackgroundTask;
import zaltevo.v0702api03.sam.util.BackgroundTaskComplete;
import zaltevo.v0702api03.symbol.HostPortName;

import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JComboBox;

/**
 * This class is responsible for filling a combo box
 * with the identifiers of the unnamed host ports,
 * fetched in the background.
 */
class PortComboInitializer implements BackgroundTaskComplete
{
  StorageArrayFacade m_Facade;
  JComboBox m_Combo;
  Window m_Window;
  /**
   * Written by the background task and read by done().
   */
  HostPortName[] m_Choices;
  BusyWindow m_BusyWindow;

  public PortComboInitializer(Window parent, StorageArrayFacade facade, JComboBox combo)
  {
    m_Window = parent;
    m_Facade = facade;
    m_Combo = combo;
    // Shown before the task starts, so it is already up while the fetch runs.
    showBusyWindow();
    new BackgroundTask(this)
        {
          public void performOp() throws ManagementOperationFailedException
          {
            m_Choices = m_Facade.getUnnamedHostPortIDs();
          }
        }.start();
  }

  private void closeBusyWindow()
  {
    if (m_BusyWindow != null)
    {
      m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
    }
  }

  public void done()
  {
    Trace.println(18, "Port Identifier Combo box initializing");
    // Clears earlier items so a rebuild never appends to an old list.
    if (m_Combo.getItemCount() != 0)
    {
      m_Combo.removeAllItems();
    }
    // Convert the bytes to strings
    String[] choiceStrings = new String[m_Choices.length];
    for (int i = 0; i<m_Choices.length; i++)
    {
      // Each identifier's bytes become one hex string with no spaces.
      choiceStrings[i] = Convert.toHexNoSpaces(m_Choices[i].getValue());
    }
    // Sort them
    StringSorter.sortStringArray(choiceStrings);
    // And add them to the combo
    for (int i = 0; i<m_Choices.length; i++)
    {
      Trace.println(18, "Identifier " + i + ": " + choiceStrings[i]);
      m_Combo.addItem(choiceStrings[i]);
    }
    // Closed only after every identifier has been added to the combo.
    closeBusyWindow();
  }

  public void handleException(Exception e)
  {
    // Closed before the message box is created, so the error is shown without the busy window.
    closeBusyWindow();
    if (e instanceof ManagementOperationFailedException)
    {
      ManagementOperationFailedException moe = (ManagementOperationFailedException) e;
      MessageBox mb = new MessageBox(m_Window, SamResource.getGlobalString("ERROR"), SamResource.getErrorString(moe.getJALReturnCode()), 18, 4, 10);
      mb.setVisible(true);
    }
    else
    {
      MessageBox mb = new MessageBox(m_Window, SamResource.getGlobalString("ERROR"), e.toString(), 18, 4, 10);
      mb.setVisible(true);
    }
  }

  void showBusyWindow()
  {
    if (m_BusyWindow == null)
    {
      m_BusyWindow = new BusyWindow(m_Window);
    }
    m_BusyWindow.setVisible(true);
    m_BusyWindow.toFront();
  }

}
