package zaltevo.v0702api03.sam;

import zaltevo.trace.TraceDialog;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * The MesssageBoxWithTraceHook class extends {@link MessageBox}. It is
 * created with an explicit icon, for example
 * <code>
 * new MessageBoxWithTraceHook(owner,title,text,icon,MessageBox.MB_OK,MessageBox.DEF_BUTTON1);
 *</code>
 * A hidden hot key is registered on the message box where "Control T"
 * shows the trace dialog.
 */

public class MessageBoxWithTraceHook extends MessageBox 
{

  /** Trace listener class implemtning ActionListener which shows
   * the trace dialog */
  private class TraceListener implements ActionListener {
    TraceListener() {}
    /** Show the trace dialog */
    public void actionPerformed(ActionEvent e) {showTrace();}
  }

  /**@see MessageBox#MessageBox(Window,String,String,Icon,int,int) */
  public MessageBoxWithTraceHook (Window frame,String title, String message, Icon icon, int buttonStyle,int defaultButton)
  {
    super(frame,title,message,icon,buttonStyle,defaultButton);
    // This is registered after super, which creates m_ButtonPanel. With WHEN_IN_FOCUSED_WINDOW,
    // Ctrl+T works whichever component of the box has focus, and false makes it fire on key press.
    m_ButtonPanel.registerKeyboardAction(new TraceListener(),KeyStroke.getKeyStroke(KeyEvent.VK_T,KeyEvent.CTRL_MASK,false),JComponent.WHEN_IN_FOCUSED_WINDOW);
  }
      

  /**Pop up the trace dialog. */
  private void showTrace(){new TraceDialog(this).setVisible(true);}

}//EOM
