/*
 * Shows a modal dialog where the user views and changes a controller's preferred loop ID, either
 * as a number from 0 to 125 in a spin box or as one of two reserved values, 126 and 127, chosen by
 * radio buttons. Radio clicks and the OK press write the pending choice into m_SelectedValue. If
 * it differs from the starting value, OK may first ask for confirmation and then runs the facade
 * update in a BackgroundTask while a busy window is shown. UpdateLoopIDComplete closes that busy
 * window and this dialog, and copies the new value into m_CurrentValue only on success, which is
 * what getValue returns afterwards.
 */
package zaltevo.v0702api03.sam.main;

import zaltevo.v0702api03.sam.BusyWindow;
import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.dmv.util.ParentModalDialog;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.SpinBox;
import zaltevo.v0702api03.sam.jal.ControllerInfo;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.util.BackgroundTask;
import zaltevo.v0702api03.sam.util.BackgroundTaskComplete;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Creates and displays a dialog which allows the user to 
 * view/change the preferred loop id value.
 */
public class ChangeLoopIdDialog extends ParentModalDialog 
{

    /**
     * Reserved loop ID for the N-port option, one above the spin box's maximum of 125, so it can
     * only be picked through its radio button; the constructor tests the same number as a literal.
     */
    private final int N_PORT_ONLY               = 126;
    /**
     * Reserved loop ID for the set-during-initialization option; the constructor also tests it as
     * the literal 127.
     */
    private final int SET_DURING_INITIALIZATION = 127;
	
	StorageArrayFacade     m_Facade;
    ControllerInfo         m_Controller;
   	private JPanel          m_ButtonsPanel;
    private JPanel          m_RadioButtonPanel;
    private JButton         m_OkButton;
    private JButton         m_CancelButton;
    private JButton         m_HelpButton;
	private JRadioButton    m_NormalButton;
    private JRadioButton    m_NPortButton;
    private JRadioButton    m_SetDuringLoopButton;
    private ButtonGroup     m_ButtonGroup;
    private SpinBox         m_SpinBox;
    /**
     * Pending value that OK would apply; starts equal to m_CurrentValue and is changed by radio
     * clicks and by OK when the normal button is selected.
     */
    int                     m_SelectedValue;

    private ButtonListener  m_ButtonListener = new ButtonListener();
    /**
     * Value last known to be on the controller: the constructor argument, replaced by
     * m_SelectedValue only in UpdateLoopIDComplete.done().
     */
    private int             m_CurrentValue;
    private int             m_ValueChangedTo;
    /**
     * Created fresh for each update and closed by whichever completion callback runs.
     */
    private BusyWindow      m_BusyWindow;
    /**
     * Kept so the parent can be repainted after this dialog is closed.
     */
    private Window          m_Parent;
    

    /**
     * Constructor
     *
     * @param parent the parent window
     * @param facade a reference to the storage array facade
     * @param controller the controller
     * @param value the current preferred loop id
     * @param helpBroker the help system
     */
    public ChangeLoopIdDialog(Window parent, StorageArrayFacade facade, ControllerInfo controller, int value, HelpBroker helpBroker)
    {
        super(parent);
        m_Parent = parent;
        m_Facade = facade;
        m_Controller = controller;
        m_CurrentValue = value;
        m_SelectedValue = m_CurrentValue;

        getContentPane().setLayout(new BorderLayout());

        // initially make the dialog invisible
        setVisible(false);

        setSize(300,210);
        setResizable(false);

        // create and add the panel which will hold the buttons
        m_ButtonsPanel = new JPanel();
        m_ButtonsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 12));
        getContentPane().add("South", m_ButtonsPanel);

        if (helpBroker != null) {
            helpBroker.enableHelpKey(getRootPane(), "change_preferred_ID", null);
        }
        
        // create and add the Ok button
        m_OkButton = new JButton();
        m_OkButton.setText(Resource.getString("OK"));
        m_ButtonsPanel.add(m_OkButton);
        m_OkButton.addActionListener(m_ButtonListener);
        
        // create and add the Cancel button
        m_CancelButton = new JButton();
        m_CancelButton.setText(Resource.getString("CANCEL"));
        m_ButtonsPanel.add(m_CancelButton);
        m_CancelButton.addActionListener(m_ButtonListener);
        
        // create and add the Help button
        m_HelpButton = new JButton();
        m_HelpButton.setText(Resource.getString("HELP"));
        m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
        m_ButtonsPanel.add(m_HelpButton);
        if (helpBroker != null) {
            helpBroker.enableHelpOnButton(m_HelpButton, "change_preferred_ID", null);
        }
        CSH.setHelpIDString(m_HelpButton, "change_preferred_ID");

        // create the panel to hold the radio buttons
        m_RadioButtonPanel = new JPanel(new GridBagLayout());
        getContentPane().add("Center", m_RadioButtonPanel);

        // add the first radio button
        m_NormalButton = new JRadioButton(Resource.getString("RADIO_BUTTON_NORMAL_LABEL"));
        GridBagConstraints gbc1 = new GridBagConstraints();
        gbc1.gridx = GridBagConstraints.RELATIVE;
        gbc1.weightx = 1.0;
        gbc1.weighty = 1.0;
        gbc1.fill = GridBagConstraints.BOTH;
        gbc1.gridwidth = GridBagConstraints.REMAINDER;
        gbc1.insets = new Insets(15,15,5,15);
        ((GridBagLayout)m_RadioButtonPanel.getLayout()).setConstraints(m_NormalButton, gbc1);
        m_RadioButtonPanel.add(m_NormalButton);
        m_NormalButton.addActionListener(m_ButtonListener);

        // add the spin box
        m_SpinBox = new SpinBox();
        m_SpinBox.setMinimum(0);
        // Range 0 to 125 leaves 126 and 127 free for the two reserved radio options.
        m_SpinBox.setMaximum(125);
        m_SpinBox.setPosition(0);
        // Three characters is enough for the largest allowed value, 125.
        m_SpinBox.setMaximumLength(3);
        m_SpinBox.setMinimumSize(new Dimension(45,23));
        m_SpinBox.setMaximumSize(new Dimension(45,23));
        m_SpinBox.setPreferredSize(new Dimension(45,23));

        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.gridx = GridBagConstraints.RELATIVE;
        gbc2.weightx = 1.0;
        gbc2.weighty = 1.0;
        gbc2.fill = GridBagConstraints.NONE;
        gbc2.gridwidth = GridBagConstraints.REMAINDER;
        gbc2.insets = new Insets(0,35,10,15);
        gbc2.anchor = GridBagConstraints.NORTHWEST;
        ((GridBagLayout)m_RadioButtonPanel.getLayout()).setConstraints(m_SpinBox, gbc2);
        m_RadioButtonPanel.add(m_SpinBox);

        // add the second radio button
        m_NPortButton = new JRadioButton(Resource.getString("RADIO_BUTTON_NPORT_LABEL"));
        GridBagConstraints gbc3 = new GridBagConstraints();
        gbc3.gridx = GridBagConstraints.RELATIVE;
        gbc3.weightx = 1.0;
        gbc3.weighty = 1.0;
        gbc3.fill = GridBagConstraints.BOTH;
        gbc3.gridwidth = GridBagConstraints.REMAINDER;
        gbc3.insets = new Insets(10,15,10,15);
        ((GridBagLayout)m_RadioButtonPanel.getLayout()).setConstraints(m_NPortButton, gbc3);
        m_RadioButtonPanel.add(m_NPortButton);
        m_NPortButton.addActionListener(m_ButtonListener);

        // add the third radio button
        m_SetDuringLoopButton = new JRadioButton(Resource.getString("RADIO_BUTTON_SET_DURING_LIP_LABEL"));
        GridBagConstraints gbc4 = new GridBagConstraints();
        // Unlike the other rows this one pins gridx to column 0; with gridwidth REMAINDER every
        // component still takes its own full-width row.
        gbc4.gridx = 0;
        gbc4.weightx = 1.0;
        gbc4.weighty = 1.0;
        gbc4.fill = GridBagConstraints.BOTH;
        gbc4.gridwidth = GridBagConstraints.REMAINDER;
        gbc4.insets = new Insets(10,15,15,15);
        ((GridBagLayout)m_RadioButtonPanel.getLayout()).setConstraints(m_SetDuringLoopButton, gbc4);
        m_RadioButtonPanel.add(m_SetDuringLoopButton);
        m_SetDuringLoopButton.addActionListener(m_ButtonListener);

        // associate the radio buttons into a button group
        m_ButtonGroup = new ButtonGroup();
        m_ButtonGroup.add(m_NormalButton);
        m_ButtonGroup.add(m_NPortButton);
        m_ButtonGroup.add(m_SetDuringLoopButton);

        // select the appropriate radio button based on the current value
        if( m_CurrentValue == 126 ) 
		{
	        m_NPortButton.setSelected(true);
			m_SpinBox.setEnabled(false);
		}
		else if( m_CurrentValue == 127 )
		{
	        m_SetDuringLoopButton.setSelected(true);
			m_SpinBox.setEnabled(false);
		}
		else
		{
			m_SpinBox.setPosition(m_CurrentValue);
            m_NormalButton.setSelected(true);
            m_SpinBox.setEnabled(true);
		}
        
        // set the title bar text
        setTitle(Resource.getString("CHANGE_LOOP_ID_TITLE"));

        super.setInitialFocusTo(m_CancelButton);
    }

	/**
	 * Returns m_CurrentValue, so after the dialog closes the caller gets the new value only if an
	 * update succeeded, and the original value after cancel, no change, or failure.
	 */
	public int getValue()
	{
		return m_CurrentValue;
	}
    
    /**
     * Reached only from OK when m_SelectedValue differs from m_CurrentValue; the two reserved
     * values need a warning confirmation first, while a plain numeric ID goes straight to the
     * update.
     */
    private void updatePreferredLoopID()
    {
        boolean confirm = true;
        String message = null;
        
        if( m_SelectedValue == N_PORT_ONLY )
        {
            message = Resource.getString("NPORT_ONLY_WARNING");
        }
        else if( m_SelectedValue == SET_DURING_INITIALIZATION )
        {
            message = Resource.getString("SOFT_ADDRESSING_WARNING");
        }
        
        if( message != null )
        {
            // The numeric arguments and the response code are passed and compared as-is; only the
            // message text depends on which reserved value was chosen.
            MessageBox warningMessage = new MessageBox(
                this, 
                Resource.getString("CHANGE_LOOP_ID_CONFIRM_TITLE"),
                message,
                2,
                8,
                11,
                true);
            warningMessage.setVisible(true);
            // Only a response of 14 counts as confirmation; any other response skips the update
            // and leaves this dialog open with the current selection.
            if( warningMessage.getResponse() == 14 )
            {
                confirm = true;
            }
            else
            {
                confirm = false;
            }
        }
        
        if( confirm == true )
        {
            // The busy window is shown before the task starts so it covers the whole wait, and
            // both completion callbacks close it.
            m_BusyWindow = new BusyWindow(this);
            m_BusyWindow.setVisible(true);
            m_BusyWindow.toFront();
            
            // The anonymous task reads m_SelectedValue when performOp runs, not when the task is
            // created; per UpdateLoopIDComplete's own docs, done() is called on success and
            // handleException on failure.
            new BackgroundTask(new UpdateLoopIDComplete())
            {
                public void performOp() throws ManagementOperationFailedException
                {
                   m_Facade.setHostInterfaceParams(m_Controller, m_SelectedValue);
                }
            }.start();        
        }
    }

    /**
     * One listener serves OK, Cancel and all three radio buttons; each block below tests the event
     * source on its own, so a single event matches at most one branch.
     */
    class ButtonListener implements ActionListener
    {
        /**
         * Invoked when one of the following components is clicked: <p>
         *
         * <ul>
         * <li>m_OkButton
         * <li>m_CancelButton
         * <li>the radio buttons of m_ButtonGroup
         * </ul>
         */
        public void actionPerformed(ActionEvent e) 
        {
            //----------------------------------------------------------------------------------
            Object source = e.getSource();

            //----------------------------------------------------------------------------------
            //  handle the Cancel button
            if (source == m_CancelButton)
            {
                // Parent is repainted after closing to clear what the dialog covered.
                dispatchEvent(new WindowEvent(ChangeLoopIdDialog.this, WindowEvent.WINDOW_CLOSING));
                m_Parent.repaint();
            }            

            //----------------------------------------------------------------------------------
            //  handle the Ok button
            if (source == m_OkButton)
            {
                if( m_NormalButton.isSelected() )
                {
                    // The spin box is read at OK time, not only when the radio button is clicked,
                    // so a number changed after selecting the normal option is still used.
                    m_SelectedValue = m_SpinBox.getValue();
                }
                // Example: starting at 42, choosing the normal button and leaving the spin box at
                // 42 just closes the dialog without calling the facade; changing it to 50 starts
                // the update.
                if (m_SelectedValue == m_CurrentValue)
                {
                    dispatchEvent(new WindowEvent(ChangeLoopIdDialog.this, WindowEvent.WINDOW_CLOSING));
                }
                else
                {
                    updatePreferredLoopID();
                }
            }
            
            //----------------------------------------------------------------------------------
            //  handle the radio button group
            if( source == m_NormalButton )
            {
                m_SpinBox.setEnabled(true);
                // Reselecting the normal button restores the spin box's current number as the
                // pending value, replacing any reserved value chosen before.
                m_SelectedValue = m_SpinBox.getValue();
            }
            else if( source == m_NPortButton )
            {
                // The spin box is disabled for reserved values because its number is not used
                // while they are selected.
                m_SpinBox.setEnabled(false);
                m_SelectedValue = N_PORT_ONLY;
            }
            else if( source == m_SetDuringLoopButton )
            {
                m_SpinBox.setEnabled(false);
                m_SelectedValue = SET_DURING_INITIALIZATION;
            }
        }
        
    }    


    /**
     * Invoked upon completion of the background task.  This may mean that the 
     * background task successfully completed or failed.
     *
     * @see BackgroundTaskComplete
     */
    class UpdateLoopIDComplete implements BackgroundTaskComplete
    {
        /**
         * The background task executed successfully.
         */
        public void done()
        {
            // Committing the value here, and only here, keeps getValue equal to what was actually
            // applied to the controller.
            m_CurrentValue = m_SelectedValue;
            if( m_BusyWindow != null )
            {
                m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
            }
            dispatchEvent(new WindowEvent(ChangeLoopIdDialog.this, WindowEvent.WINDOW_CLOSING));
            m_Parent.repaint();
		    
        }


        /**
         * There was a problem when executing the background task.  Show 
         * an error dialog to the user.
         *
         * @param exception the exception which was thrown
         */
        public void handleException(Exception exception)
        {
            if( m_BusyWindow != null )
            {
                m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
            }
            
            // Only ManagementOperationFailedException gets an error message, built from its return
            // code; any other exception closes the dialog silently, and m_CurrentValue keeps its
            // old value in both cases.
            if (exception instanceof ManagementOperationFailedException)
            {
                ManagementOperationFailedException exception2 = (ManagementOperationFailedException)exception;
                MessageBox m = new MessageBox(ChangeLoopIdDialog.this, Resource.getString("CONTROLLER_PROPERTIES_TITLE"), SamResource.getErrorString(exception2.getJALReturnCode()), 18, 4, 10, true);
                m.setVisible(true);
            }
            
            // close the dialog
            dispatchEvent(new WindowEvent(ChangeLoopIdDialog.this, WindowEvent.WINDOW_CLOSING));
        }
    }
}
