/*
 * Confirmation dialog that, when an action listener has been set, does not close on OK or Yes but
 * instead shows a busy window over itself and runs the listener. The dialog then stays open until
 * done() or handleException() is called, which hides the busy window and closes it. Without a
 * listener, or for any other response, it closes at once through MessageBox.
 */
package zaltevo.v0702api03.sam;

import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.util.BackgroundTaskComplete;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.WindowConstants;

/**
 * This dialog is used to confirm the user's choice prior to being allowed
 * to perform any functions.  When an action listener is set, confirming
 * shows a busy window until done() is called.
 */

public class ConfirmationBox extends MessageBox implements BackgroundTaskComplete {

    ActionListener m_Listener;
    BusyWindow m_BusyWindow;
    /**
     * Kept separately so that error boxes are parented to the window that opened this dialog
     * rather than to the dialog itself.
     */
    Window m_ConfirmationBoxParent;

    public ConfirmationBox(Window newParent,
                             String newTitle,
                             String newMessage,
                             int newMode,
                             int newMessageType,
                             int newOptionType) {
        super(newParent, newTitle, newMessage, newMode, newMessageType, newOptionType);

        m_ConfirmationBoxParent = newParent;
        // Window-manager close requests are ignored, so the title-bar close button does not
        // dismiss the dialog by itself.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    }

    public ConfirmationBox(Window newParent,
                             String newTitle,
                             String newMessage,
                             Icon newIcon,
                             int newMessageType,
                             int newOptionType) {
        super(newParent, newTitle, newMessage, newIcon, newMessageType, newOptionType);

        m_ConfirmationBoxParent = newParent;
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    }

    protected void closeWindow() {
        if (m_Response == ID_OK ||
                m_Response == ID_YES) {
            if (m_Listener != null) {
                m_BusyWindow = new BusyWindow(this);
                m_BusyWindow.setVisible(true);
                // The event id 1001 is ActionEvent.ACTION_PERFORMED. The listener is expected to
                // finish by calling done() or handleException(); until then the busy window keeps
                // this dialog disabled.
                m_Listener.actionPerformed(new ActionEvent(this, 1001, ""));
                // The Busy window needs to be turned off by done()
                return;
            }
            super.closeWindow();
        } else {
            super.closeWindow();
        }
    }
    
    public void done() {
        if (m_BusyWindow != null) {
            m_BusyWindow.setVisible(false);
            m_BusyWindow.dispose();
        }

        // Runs whether or not a busy window was created, so done() also closes a dialog that has
        // no listener.
        super.closeWindow();
    }

    public void handleException(Exception exception) {
        if (exception instanceof ManagementOperationFailedException) {
            ManagementOperationFailedException moException =
                    (ManagementOperationFailedException) exception;
            // A failed operation whose return code value is 14 is closed silently with no error
            // box; any other code shows its localized error text.
            if (moException.getJALReturnCode().getValue() != 14) {
        
                new MessageBox(m_ConfirmationBoxParent, 
                                SamResource.getGlobalString("ERROR"), 
                                SamResource.getErrorString(moException.getJALReturnCode()), 
                                18, 
                                4, 
                                10,
                                true).setVisible(true);
            }
        } else {
            new MessageBox(m_ConfirmationBoxParent, 
                            SamResource.getGlobalString("ERROR"), 
                            exception.toString(), 
                            18, 
                            4, 
                            10,
                            true).setVisible(true);
        }
        // The dialog is closed after reporting in every case, including when the error box was
        // skipped.
        done();
    }

    public void setActionListener(ActionListener newListener) {
        m_Listener = newListener;
    }

}
