/*
 * Adds a Ctrl+T shortcut to the message box that opens a TraceDialog owned by this dialog. It is
 * bound on the button panel with WHEN_IN_FOCUSED_WINDOW, so it works from any focused child.
 */
package zaltevo.dmv.util;

import zaltevo.trace.TraceDialog;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class MessageBoxWithTraceHook extends MessageBox
{
    private class TraceListener implements ActionListener
    {
        TraceListener( )
        {
        }

        public void actionPerformed(ActionEvent e)
        {
            showTrace();
        }
    }

	public MessageBoxWithTraceHook( Window parent, String title, 
		   String text, Icon icon, int buttons, int defButton )
	{
		super( parent, title, text, icon, buttons, defButton );
        m_ButtonPanel.registerKeyboardAction(
            new TraceListener(),
            KeyStroke.getKeyStroke(KeyEvent.VK_T,
                     InputEvent.CTRL_MASK, false),
                     JComponent.WHEN_IN_FOCUSED_WINDOW );
	}

	private void showTrace()
	{
		// Each press creates and shows a new trace dialog.
		TraceDialog trace = new TraceDialog(this);
		trace.setVisible( true );
	}
}
