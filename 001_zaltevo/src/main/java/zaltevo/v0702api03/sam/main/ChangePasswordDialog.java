/*
 * Collects the current password and a new one entered twice. When the two new entries match, it
 * sets the new password on the storage array through ArrayChangeDialog.startChange, whose done
 * closes the dialog and whose handleException shows the error and keeps the dialog open.
 */
package zaltevo.v0702api03.sam.main;

import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.util.BackgroundTask;

import java.awt.GridLayout;
import java.awt.Window;

import javax.help.HelpBroker;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.EmptyBorder;

/**
 * The Change Password dialog: the current password, the new one twice;
 * OK sets the new password on the storage array.
 */
public class ChangePasswordDialog extends ArrayChangeDialog
{
    /**
     * Each field is 16 columns wide, and all three are read only when OK is pressed.
     */
    JPasswordField m_CurrentField = new JPasswordField(16);
    JPasswordField m_NewField = new JPasswordField(16);
    JPasswordField m_ConfirmField = new JPasswordField(16);

    /**
     * @param parent the main window.
     * @param facade the storage array.
     * @param helpBroker the help broker, may be null.
     */
    public ChangePasswordDialog(Window parent, StorageArrayFacade facade, HelpBroker helpBroker)
    {
        // change_password is the help id that F1 and the Help button open.
        super(parent, facade, helpBroker, "change_password");
        setTitle(Resource.getString("PASSWORD_TITLE"));

        // Three rows of label and field pairs, filled row by row in the order they are added.
        JPanel fieldsPanel = new JPanel(new GridLayout(3, 2, 8, 8));
        fieldsPanel.setBorder(new EmptyBorder(12, 12, 0, 12));
        fieldsPanel.add(new JLabel(Resource.getString("PASSWORD_CURRENT")));
        fieldsPanel.add(m_CurrentField);
        fieldsPanel.add(new JLabel(Resource.getString("PASSWORD_NEW")));
        fieldsPanel.add(m_NewField);
        fieldsPanel.add(new JLabel(Resource.getString("PASSWORD_CONFIRM")));
        fieldsPanel.add(m_ConfirmField);
        getContentPane().add("Center", fieldsPanel);

        setSize(getPreferredSize());
        super.setInitialFocusTo(m_CurrentField);
    }

    public void okButtonPressed()
    {
        final String current = new String(m_CurrentField.getPassword());
        final String newPassword = new String(m_NewField.getPassword());
        // Only the two new entries are compared here. A mismatch shows an error and returns,
        // leaving the dialog open with nothing sent to the array.
        if (!newPassword.equals(new String(m_ConfirmField.getPassword())))
        {
            new MessageBox(this, SamResource.getGlobalString("ERROR"),
                Resource.getString("PASSWORD_MISMATCH"), 18, 4, 10).setVisible(true);
            return;
        }

        // The task's caller is this dialog, so its outcome goes to the base class's done or
        // handleException.
        startChange(new BackgroundTask(this)
        {
            public void performOp() throws ManagementOperationFailedException
            {
                m_Facade.setSAPassword(current, newPassword);
            }
        });
    }
}
