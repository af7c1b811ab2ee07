/*
 * Extends MessageBox so that, for responses 14, 15 and 23, closing starts a busy state instead of
 * closing the box. It shows a BusyWindow over the box and fires the registered ActionListener. As
 * a BackgroundTaskComplete, it can be the caller of a BackgroundTask, which then calls done or
 * handleException on the Swing event thread. That call hides the busy window and finally closes
 * the box.
 */
package zaltevo.dmv.util;

import zaltevo.dmv.SalsaResource;

import java.applet.Applet;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;

/**
 * The Confirmation box first does a synchronous operation and then a background
 * operation. Set the ActionListener object constructor to do the background
 * operation.
 */

public class ConfirmationBox extends MessageBox implements BackgroundTaskComplete{
	/**
	 * Started on a confirming response; without one, those responses leave the box open.
	 */
	ActionListener m_Listener;
  BusyWindow m_BusyWindow;
  Window m_ConfirmationBoxWindowParent;
  Applet m_ConfirmationBoxAppletParent;
  
	public ConfirmationBox(Applet parent, String title, String message, int optionStyle, int messageType,
	int defaultButton)
{
  super((Applet) parent, title, message, optionStyle,
  messageType, defaultButton,false);
  m_ConfirmationBoxAppletParent = parent;
  // The box closes through closeWindow or done, not through the default close action.
  setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
}
	public ConfirmationBox(Window parent, String title, String message, int optionStyle, int messageType,
	int defaultButton)
{
  super((Window) parent, title, message, optionStyle,
  messageType, defaultButton);
  m_ConfirmationBoxWindowParent = parent;
  setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
}

	public ConfirmationBox(Window parent, String title, String message,
	Icon icon, int optionStyle, int defaultButton)
{
    super(parent, title, message, icon, optionStyle, defaultButton);
    m_ConfirmationBoxWindowParent = parent;
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
}

	protected void closeWindow()
  {
    // Responses 14, 15 and 23 start the background operation
    if(m_Response == 14 ||
       m_Response == 15 ||
       m_Response == 23)
    {
      // Returns without closing, so the box stays on screen.
      if(m_Listener == null) return;
      m_BusyWindow = new BusyWindow(this);
      m_BusyWindow.setVisible(true);
      // The event source is this box, so the listener can hand it on as the completion callback.
      m_Listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
    }
    else super.closeWindow();
}
	public void done(){
      // Null when done runs without a busy state ever having been started.
      if(m_BusyWindow != null){
        m_BusyWindow.setVisible(false);
        m_BusyWindow.dispose();
      }
      super.closeWindow();
  }
	public void handleException(Exception e){
      // Applet-parented boxes report errors against the applet; the others report against their
      // window parent.
      if(m_ConfirmationBoxAppletParent !=null){
            new MessageBox(m_ConfirmationBoxAppletParent, SalsaResource.getString("ERROR"),
                e.toString(), 19, 6,
                11,true).setVisible(true);
        }else{
            new MessageBox(m_ConfirmationBoxWindowParent, SalsaResource.getString("ERROR"),
                e.toString(), 19, 6,
                11,true).setVisible(true);
        }

      // Runs after the error dialog, so the busy window is removed and the box closes even on
      // failure.
      done();
  }

	public void setActionListener(ActionListener listener)
  {
    // Set this before the user can choose a confirming response.
    m_Listener = listener;
  }
}
