package zaltevo.v0702api03.sam.main;

import zaltevo.dmv.util.ParentModalDialog;
import zaltevo.v0702api03.sam.BusyWindow;
import zaltevo.v0702api03.sam.ButtonInterface;
import zaltevo.v0702api03.sam.ButtonJPanel;
import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.util.BackgroundTask;
import zaltevo.v0702api03.sam.util.BackgroundTaskComplete;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.help.HelpBroker;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.EmptyBorder;

/**
 * The Change Password dialog: the current password, the new one twice;
 * OK sets the new password on the storage array.
 */
public class ChangePasswordDialog extends ParentModalDialog
    implements ButtonInterface, BackgroundTaskComplete
{
    JPasswordField m_CurrentField = new JPasswordField(16);
    JPasswordField m_NewField = new JPasswordField(16);
    JPasswordField m_ConfirmField = new JPasswordField(16);
    StorageArrayFacade m_Facade;
    HelpBroker m_HelpBroker;
    BusyWindow m_BusyWindow;

    /**
     * @param parent the main window.
     * @param facade the storage array.
     * @param helpBroker the help broker, may be null.
     */
    public ChangePasswordDialog(Window parent, StorageArrayFacade facade, HelpBroker helpBroker)
    {
        super(parent);
        m_Facade = facade;
        m_HelpBroker = helpBroker;

        getContentPane().setLayout(new BorderLayout());
        setVisible(false);
        setResizable(false);
        setTitle(Resource.getString("PASSWORD_TITLE"));

        JPanel fieldsPanel = new JPanel(new GridLayout(3, 2, 8, 8));
        fieldsPanel.setBorder(new EmptyBorder(12, 12, 0, 12));
        fieldsPanel.add(new JLabel(Resource.getString("PASSWORD_CURRENT")));
        fieldsPanel.add(m_CurrentField);
        fieldsPanel.add(new JLabel(Resource.getString("PASSWORD_NEW")));
        fieldsPanel.add(m_NewField);
        fieldsPanel.add(new JLabel(Resource.getString("PASSWORD_CONFIRM")));
        fieldsPanel.add(m_ConfirmField);
        getContentPane().add("Center", fieldsPanel);
        getContentPane().add("South", new ButtonJPanel(this));

        if (helpBroker != null)
        {
            helpBroker.enableHelpKey(getRootPane(), "change_password", null);
        }

        setSize(getPreferredSize());
        super.setInitialFocusTo(m_CurrentField);
    }

    public void okButtonPressed()
    {
        final String current = new String(m_CurrentField.getPassword());
        final String newPassword = new String(m_NewField.getPassword());
        if (!newPassword.equals(new String(m_ConfirmField.getPassword())))
        {
            new MessageBox(this, SamResource.getGlobalString("ERROR"),
                Resource.getString("PASSWORD_MISMATCH"), 18, 4, 10).setVisible(true);
            return;
        }

        m_BusyWindow = new BusyWindow(this);
        m_BusyWindow.setVisible(true);
        m_BusyWindow.toFront();
        new BackgroundTask(this)
        {
            public void performOp() throws ManagementOperationFailedException
            {
                m_Facade.setSAPassword(current, newPassword);
            }
        }.start();
    }

    public void cancelButtonPressed()
    {
        closeWindow();
    }

    public void helpButtonPressed()
    {
        if (m_HelpBroker != null)
        {
            m_HelpBroker.setCurrentID("change_password");
            m_HelpBroker.setDisplayed(true);
        }
    }

    private void closeBusyWindow()
    {
        if (m_BusyWindow != null)
        {
            m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
            m_BusyWindow = null;
        }
    }

    public void done()
    {
        closeBusyWindow();
        closeWindow();
    }

    public void handleException(Exception e)
    {
        closeBusyWindow();
        String errorString;
        if (e instanceof ManagementOperationFailedException)
            errorString = SamResource.getErrorString(((ManagementOperationFailedException)e).getJALReturnCode());
        else
            errorString = e.toString();
        new MessageBox(this, SamResource.getGlobalString("ERROR"), errorString, 18, 4, 10).setVisible(true);
    }
}
