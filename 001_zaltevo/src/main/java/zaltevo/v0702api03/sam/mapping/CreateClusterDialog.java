/*
 * Modal dialog that asks for a name and creates a storage-array cluster with it through
 * StorageArrayFacade, on a BackgroundTask. The constructor lays out a label, a name field and
 * Apply, OK, Cancel and Help buttons. actionPerformed and the nested key listener send Apply, OK
 * and Enter to showBusyWindow and then createClient, and send Cancel and Escape to a
 * window-closing event. Apply and OK differ only in the m_CloseAfterOperation value they set
 * first. CreateHostDialog reuses the whole dialog for hosts through the createClient and
 * setLabelText hooks.
 */
package zaltevo.v0702api03.sam.mapping;

import zaltevo.v0702api03.sam.FixedLengthDocument;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.util.BackgroundTask;
import zaltevo.v0702api03.sam.util.BackgroundTaskComplete;

import java.awt.Container;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Passes itself to each BackgroundTask as the BackgroundTaskComplete and listens to its own Apply,
 * OK and Cancel buttons; Help is wired only through JavaHelp.
 */
class CreateClusterDialog extends MappingModalDialog
    implements BackgroundTaskComplete, ActionListener
{
    StorageArrayFacade m_Facade;
    JTextField m_NameField;
    JButton m_ApplyButton;
    JButton m_OkButton;
    JButton m_CancelButton;
    JButton m_HelpButton;
    JLabel m_Label;

    public CreateClusterDialog (Window parent, StorageArrayFacade saFacade, HelpBroker helpBroker)
    {
        super (parent, saFacade.getStorageArrayInfo ());
        setTitle (Resource.getString ("CREATE_CLUSTER_DIALOG_TITLE"));
        getContentPane ().setLayout (new BoxLayout (getContentPane (), BoxLayout.X_AXIS));
        getContentPane ().add (Box.createHorizontalStrut (20));

        // The help broker is optional: without one, F1 help on the root pane and the Help button
        // action are skipped, but the help ID string is still attached to the button further down.
        if (helpBroker!= null)
        {
            helpBroker.enableHelpKey (this.getRootPane (), "spool_def_cluster", null);
        }

        Container verticalBox = Box.createVerticalBox ();
        verticalBox.add (Box.createVerticalStrut (15));

        Container horizontalBox = Box.createHorizontalBox ();

        m_Label = new JLabel (Resource.getString ("CREATE_CLUSTER_CLUSTER_LABEL"));
        horizontalBox.add (m_Label);

        horizontalBox.add (Box.createHorizontalGlue ());
        verticalBox.add (horizontalBox);
        m_NameField = new JTextField ();

        m_NameField.setMargin (new Insets (5, 5, 5, 5));
        m_NameField.addKeyListener (new EnterKeyListener(this));
        // The name editor uses FixedLengthDocument with 30, the same value the host-port label
        // editor uses.
        m_NameField.setDocument (new FixedLengthDocument (30));
        setInitialFocus (m_NameField);

        verticalBox.add (m_NameField);
        verticalBox.add (Box.createVerticalStrut (10));
        Container horizontalBox2 = Box.createHorizontalBox ();

        m_ApplyButton = new JButton (Resource.getString ("APPLY"));
        m_ApplyButton.addActionListener (this);
        m_ApplyButton.setMnemonic (Resource.getChar ("APPLY_MNEMONIC"));

        horizontalBox2.add (m_ApplyButton);
        horizontalBox2.add (Box.createHorizontalStrut (10));

        m_OkButton = new JButton (Resource.getString ("OK"));
        m_OkButton.addActionListener (this);
        horizontalBox2.add (m_OkButton);
        horizontalBox2.add (Box.createHorizontalStrut (10));

        m_CancelButton = new JButton (Resource.getString ("CANCEL"));
        m_CancelButton.addActionListener (this);
        horizontalBox2.add (m_CancelButton);
        horizontalBox2.add (Box.createHorizontalStrut (10));

        m_HelpButton = new JButton (Resource.getString ("HELP"));
        m_HelpButton.setMnemonic (Resource.getChar ("HELP_MNEMONIC"));

        if (helpBroker != null)
        {
            helpBroker.enableHelpOnButton (m_HelpButton, "spool_def_cluster", null);
        }

        CSH.setHelpIDString (m_HelpButton, "spool_def_cluster");
        horizontalBox2.add (m_HelpButton);
        verticalBox.add (horizontalBox2);
        verticalBox.add (Box.createVerticalStrut (10));
        getContentPane ().add (verticalBox);
        getContentPane ().add (Box.createHorizontalStrut (20));
        setSize (getPreferredSize ());
        // Starts false, which matches Apply; only OK and Enter set it to true before an operation.
        m_CloseAfterOperation = false;
        m_Facade = saFacade;
        // Asked for again after setInitialFocus, because layout and sizing have finished by this
        // point.
        m_NameField.requestFocus ();
        setResizable (false);
    }

    public void actionPerformed (ActionEvent evt)
    {
        Object source = evt.getSource ();

        if (source == m_ApplyButton)
        {
            // Apply and OK run the same path: busy window first, then the virtual createClient, so
            // subclasses change only the operation.
            m_CloseAfterOperation = false;
            showBusyWindow ();
            createClient ();
        }
        else if (source == m_OkButton)
        {
            m_CloseAfterOperation = true;
            showBusyWindow ();
            createClient ();
        }
        else if (source == m_CancelButton)
        {
            // Posting WINDOW_CLOSING makes Cancel take the same path as the window's own close
            // control, through whatever window listeners are installed.
            dispatchEvent (new WindowEvent (this, WindowEvent.WINDOW_CLOSING));
        }
    }

    /**
     * Overridden by CreateHostDialog. Because both the buttons and the Enter key call it
     * virtually, the subclass gets the same controls with a different facade call.
     */
    public void createClient ()
    {
        BackgroundTask task = new BackgroundTask (this)
        {
            public void performOp () throws ManagementOperationFailedException
            {
                // The name is read when performOp runs, not when the button is pressed.
                m_Facade.createCluster (getNameFieldText ());
            }
        };

        task.start ();
    }

    /**
     * Trimming keeps leading and trailing blanks from ever reaching the facade.
     */
    public String getNameFieldText ()
    {
        return m_NameField.getText ().trim ();
    }

    public void setLabelText (String text)
    {
        m_Label.setText (text);
    }

    /**
     * Static nested class with an explicit dialog reference. It reaches the package-visible flag
     * and methods of whichever dialog, or subclass, it is given.
     */
    private static class EnterKeyListener extends KeyAdapter
    {
        private CreateClusterDialog dialog = null;

        EnterKeyListener (CreateClusterDialog dialog)
        {
            this.dialog = dialog;
        }

        public void keyPressed (KeyEvent evt)
        {
            if (evt.getKeyCode () == KeyEvent.VK_ENTER)
            {
                // Enter does exactly what OK does: it sets the flag to true, shows the busy window
                // and starts the create.
                dialog.m_CloseAfterOperation = true;
                dialog.showBusyWindow ();
                dialog.createClient ();
            }
            else if (evt.getKeyCode () == KeyEvent.VK_ESCAPE)
            {
                dialog.dispatchEvent (new WindowEvent (dialog, WindowEvent.WINDOW_CLOSING));
            }
        }
    }

}
