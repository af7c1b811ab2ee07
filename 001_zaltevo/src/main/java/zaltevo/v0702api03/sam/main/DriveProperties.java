/*
 * Shows a read-only modal dialog listing one drive's properties as text lines, one label per line,
 * with Close and Help buttons. The constructor builds the layout, fills the labels from
 * Profile.getDriveProperties through addDriveProfileData, and only then sizes the dialog from its
 * preferred size, so the label count decides the final height.
 */
package zaltevo.v0702api03.sam.main;

import zaltevo.dmv.util.ParentModalDialog;
import zaltevo.v0702api03.sam.jal.DriveInfo;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DriveProperties extends ParentModalDialog
{
    JPanel m_LabelsPanel;
    JPanel m_ButtonsPanel;
    JButton m_CloseButton;
    JButton m_HelpButton;
    JPanel m_GridBagPanel;

    /**
     * Registered only on the Close button; Help is wired through the help broker and CSH instead.
     */
    class ButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            //----------------------------------------------------------------------------------
            if (e.getSource() == m_CloseButton)
            {
                dispatchEvent(new WindowEvent(DriveProperties.this, WindowEvent.WINDOW_CLOSING));
            }
        }
    }


    public DriveProperties(Window parent, DriveInfo drive, HelpBroker helpBroker)
    {
        super(parent);

        getContentPane().setLayout(new BorderLayout());

        //
        //  make the dialog initially invisible
        //
        setVisible(false);
        
        // Starting size only; the constructor resizes once the labels have been added.
        setSize(360, 320);
        setResizable(false);
        
        //
        //  create and add the panel which will hold the buttons
        //
        m_ButtonsPanel = new JPanel();
        m_ButtonsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 12));
        getContentPane().add("South", m_ButtonsPanel);
        
        if (helpBroker != null) {
            helpBroker.enableHelpKey(getRootPane(), "drive_properties", null);
        }
        //
        //  create and add the Close button
        //
        m_CloseButton = new JButton();
        m_CloseButton.setText(Resource.getString("CLOSE"));
        m_CloseButton.setMnemonic(Resource.getChar("CLOSE_MNEMONIC"));
        m_ButtonsPanel.add(m_CloseButton);


        //
        //  create and add the Help button
        //
        m_HelpButton = new JButton();
        m_HelpButton.setText(Resource.getString("HELP"));
        m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
        m_ButtonsPanel.add(m_HelpButton);
        if (helpBroker != null) {
            helpBroker.enableHelpOnButton(m_HelpButton, "drive_properties", null);
        }
        CSH.setHelpIDString(m_HelpButton, "drive_properties");
        
        //
        //  establish the listener for the buttons
        //
        m_CloseButton.addActionListener(new ButtonListener());

        //
        //  add the grid bag panel to the center
        //
        m_GridBagPanel = new JPanel();
        m_GridBagPanel.setLayout(new GridBagLayout());
        getContentPane().add("Center", m_GridBagPanel);

        
        //
        //  add the 'properties labels'
        //
        m_LabelsPanel = new JPanel();
        // One row is a placeholder; addDriveProfileData resets the row count to the number of
        // labels so each property gets its own row in a single column.
        m_LabelsPanel.setLayout(new GridLayout(1, 1));
        m_GridBagPanel.add(m_LabelsPanel);
        GridBagConstraints gbc1 = new GridBagConstraints();
        gbc1.gridx = GridBagConstraints.RELATIVE;
        gbc1.gridwidth = GridBagConstraints.REMAINDER;
        gbc1.fill = GridBagConstraints.BOTH;
        gbc1.weightx = 1.0;
        gbc1.weighty = 1.0;
        gbc1.insets = new Insets(20,20,5,20);
        ((GridBagLayout)m_GridBagPanel.getLayout()).setConstraints(m_LabelsPanel, gbc1);
        
        //
        //  set the Title bar text
        //
        setTitle(Resource.getString("DRIVE_PROPERTIES_TITLE"));
        
        
        //
        //  add the properties data
        //
        addDriveProfileData(drive);

        // Width never shrinks below the current width, and height is the preferred height plus 50.
        // Example: a preferred size of 300 by 200 gives a final size of 360 by 250, while 420 by
        // 200 gives 420 by 250.
        if (getPreferredSize().width < getSize().width) {
            setSize(getSize().width, getPreferredSize().height+50);
        }
        else {
            setSize(getPreferredSize().width, getPreferredSize().height+50);
        }
        
        // give the close button the initial focus
        super.setInitialFocusTo(m_CloseButton);
        
    }
    
    /**
     * Adds the profile data for the specified drive.
     */
    private void addDriveProfileData(DriveInfo drive)
    {
        int numLabels = 0;
        
        // drive properties
        Vector driveProperties = Profile.getDriveProperties(drive);
        StringBuffer tempBuffer;
        
        for(int i=0; i<driveProperties.size(); i++) {
            tempBuffer = (StringBuffer)driveProperties.elementAt(i);
            m_LabelsPanel.add(new JLabel(tempBuffer.toString()));
            numLabels++;
        }
        
        // change number of rows
        ((GridLayout)m_LabelsPanel.getLayout()).setRows(numLabels);
    }
}
