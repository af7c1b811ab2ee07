/*
 * Builds a modal, read-only summary of the storage components tied to one selected controller or
 * drive. The private constructor lays out a fixed grid: a top label, then three icon-and-text
 * rows, with a Close button below. Each public constructor calls it first and then fills those
 * rows from a StorageArrayInfo. For a controller, the rows list the volume groups it currently
 * manages (sorted by sequence number), their volumes, and the drives in those groups. For a drive,
 * they list its volume group, that group's volumes and the group's current controller. Every
 * message is built with MessageFormat from the shared argument arrays, and the dialog is sized
 * only after all text is set.
 */
package zaltevo.v0702api03.sam.main;

import zaltevo.dmv.util.ParentModalDialog;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.ControllerInfo;
import zaltevo.v0702api03.sam.jal.DriveInfo;
import zaltevo.v0702api03.sam.jal.ManagementObjectReference;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.VolumeGroupInfo;
import zaltevo.v0702api03.sam.jal.VolumeInfo;
import zaltevo.v0702api03.symbol.VolumeGroup;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Listens to its own Close button; all text is fixed during construction and nothing refreshes it
 * later.
 */
public class AssociatedComponentsDialog extends ParentModalDialog implements ActionListener {
    JLabel m_TopIconLabel;
    JLabel m_VolumeGroupIconLabel;
    JTextArea m_VolumeGroupTextArea;
    JLabel m_VolumesIconLabel;
    JTextArea m_VolumesTextArea;
    JLabel m_BottomIconLabel;
    JTextArea m_BottomTextArea;
    JButton m_CloseButton;
    
    /**
     * Reused argument arrays for MessageFormat: each message sets the elements it needs just
     * before formatting, so a value from a previous message is always overwritten before use.
     */
    Object[] m_OneArgument = new Object[1];
    Object[] m_TwoArguments = new Object[2];

    /**
     * Creates every component with empty text and no top or bottom icon; the public constructors
     * must call this first and then supply those.
     */
    private AssociatedComponentsDialog(Window window)
    {
        super(window);
        
        JPanel mainPanel = new JPanel();
        JPanel infoPanel = new JPanel(new GridBagLayout());
        
        getContentPane().setLayout(new BorderLayout());
        setVisible(false);
        setResizable(false);
        
        //add the infoPanel (which is really the "Center" panel)
        //the button panel goes below it
        getContentPane().add("Center", infoPanel);
        
        //constraint used for larger icons
        GridBagConstraints iconIntConst = new GridBagConstraints();
        // Full-width row with a 15-pixel left inset, used only for the top label so that it
        // occupies a row of its own.
        iconIntConst.gridx = GridBagConstraints.RELATIVE;
        iconIntConst.weightx = 1;
        iconIntConst.weighty = 1;
        iconIntConst.fill = GridBagConstraints.BOTH;
        iconIntConst.insets = new Insets(15, 15, 0, 12);
        iconIntConst.anchor = GridBagConstraints.WEST;
        iconIntConst.gridwidth = GridBagConstraints.REMAINDER;
        
        //constraint used for the label text
        GridBagConstraints textIntConst = new GridBagConstraints();
        // Text areas end their row (REMAINDER) and have no left inset, so each sits directly
        // beside its small icon.
        textIntConst.gridx = GridBagConstraints.RELATIVE;
        textIntConst.weightx = 1;
        textIntConst.weighty = 1;
        textIntConst.fill = GridBagConstraints.BOTH;
        textIntConst.insets = new Insets(15, 0, 0, 12);
        textIntConst.anchor = GridBagConstraints.WEST;
        textIntConst.gridwidth = GridBagConstraints.REMAINDER;
        
        //constraint used for smaller icons
        GridBagConstraints smallIconConst = new GridBagConstraints();
        // No REMAINDER width here, so each small icon shares a row with the text area added right
        // after it; the 35-pixel left inset indents these rows under the top label.
        smallIconConst.gridx = GridBagConstraints.RELATIVE;
        smallIconConst.weightx = 1;
        smallIconConst.weighty = 1;
        smallIconConst.fill = GridBagConstraints.BOTH;
        smallIconConst.insets = new Insets(15, 35, 0, 12);
        smallIconConst.anchor = GridBagConstraints.WEST;
        
        m_TopIconLabel = new JLabel();
        ((GridBagLayout) infoPanel.getLayout()).setConstraints(m_TopIconLabel, iconIntConst);
        infoPanel.add(m_TopIconLabel);
        
        m_VolumeGroupIconLabel = new JLabel();
        ((GridBagLayout) infoPanel.getLayout()).setConstraints(m_VolumeGroupIconLabel, smallIconConst);
        infoPanel.add(m_VolumeGroupIconLabel);
        
        m_VolumeGroupTextArea = new JTextArea();
        // Wrapping, non-editable areas in the panel's font and background show long lists like
        // labels that can break across lines.
        m_VolumeGroupTextArea.setSize(200, 20);
        m_VolumeGroupTextArea.setLineWrap(true);
        m_VolumeGroupTextArea.setWrapStyleWord(true);
        m_VolumeGroupTextArea.setEditable(false);
        m_VolumeGroupTextArea.setFont(infoPanel.getFont());
        m_VolumeGroupTextArea.setBackground(infoPanel.getBackground());
        ((GridBagLayout) infoPanel.getLayout()).setConstraints(m_VolumeGroupTextArea, textIntConst);
        infoPanel.add(m_VolumeGroupTextArea);

        m_VolumesIconLabel = new JLabel();
        ((GridBagLayout) infoPanel.getLayout()).setConstraints(m_VolumesIconLabel, smallIconConst);
        infoPanel.add(m_VolumesIconLabel);

        m_VolumesTextArea = new JTextArea();
        m_VolumesTextArea.setSize(200, 20);
        m_VolumesTextArea.setLineWrap(true);
        m_VolumesTextArea.setWrapStyleWord(true);
        m_VolumesTextArea.setEditable(false);
        m_VolumesTextArea.setFont(infoPanel.getFont());
        m_VolumesTextArea.setBackground(infoPanel.getBackground());
        ((GridBagLayout) infoPanel.getLayout()).setConstraints(m_VolumesTextArea, textIntConst);
        infoPanel.add(m_VolumesTextArea);
        
        m_BottomIconLabel = new JLabel();
        ((GridBagLayout) infoPanel.getLayout()).setConstraints(m_BottomIconLabel, smallIconConst);
        infoPanel.add(m_BottomIconLabel);

        m_BottomTextArea = new JTextArea();
        m_BottomTextArea.setSize(200, 20);
        m_BottomTextArea.setLineWrap(true);
        m_BottomTextArea.setWrapStyleWord(true);
        m_BottomTextArea.setEditable(false);
        m_BottomTextArea.setFont(infoPanel.getFont());
        m_BottomTextArea.setBackground(infoPanel.getBackground());
        ((GridBagLayout) infoPanel.getLayout()).setConstraints(m_BottomTextArea, textIntConst);
        infoPanel.add(m_BottomTextArea);
        
        // The Close button sits centered in the South panel, below the grid, with 20-pixel
        // horizontal and 12-pixel vertical gaps.
        mainPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 12));
        getContentPane().add("South", mainPanel);
        m_CloseButton = new JButton();
        m_CloseButton.setText(SamResource.getGlobalString("CLOSE"));
        m_CloseButton.setMnemonic(Resource.getChar("CLOSE_MNEMONIC"));
        mainPanel.add(m_CloseButton);
        
        // The middle-row icons are the same for both kinds of dialog; the top and bottom icons are
        // set by the public constructors, because their roles swap.
        m_VolumeGroupIconLabel.setIcon(Resource.getIcon(getClass(), "ICON_VOLUME_GROUP_OPTIMAL_COMP"));
        m_VolumesIconLabel.setIcon(Resource.getIcon(getClass(), "ICON_VOLUME_OPTIMAL_COMP"));
        
        m_CloseButton.addActionListener(this);
        // Tab from the Close button leads back to itself, and the base dialog is told to give it
        // focus first.
        m_CloseButton.setNextFocusableComponent(m_CloseButton);
        super.setInitialFocusTo(m_CloseButton);
    }

    /**
     * Fills the rows for a controller. Groups and drives are matched to it by comparing
     * ManagementObjectReference values with equals, not by identity.
     */
    public AssociatedComponentsDialog(Window window, StorageArrayInfo storageArray, ControllerInfo controllerInfo) {
        this(window);
        
        Vector volumeGroupVector = new Vector();
        
        m_TopIconLabel.setIcon(Resource.getIcon(getClass(), "ICON_ASSOC_COMP_CONTROLLER"));
        m_BottomIconLabel.setIcon(Resource.getIcon(getClass(), "ICON_ASSOC_COMP_DRIVE"));

        //Only need first argument for this message
        m_OneArgument[0] = ((ControllerInfo)controllerInfo).getControllerSlotName();
        String topMessage = MessageFormat.format(Resource.getString("ASSOC_COMPONENTS_CONTROLLER_SLOT"), m_OneArgument);
        m_TopIconLabel.setText(topMessage);

        VolumeGroupInfo[] volumeGroupArray = storageArray.getVolumeGroupInfos();

        // A volume group is included when its current manager's reference equals the controller's
        // reference.
        for (int i = 0; i < volumeGroupArray.length; i++ )
        {
            ManagementObjectReference reference = volumeGroupArray[i].getCurrentManagerInfo().getReference();
            
            //does this volumeGroup belong to the selected controller?
            if ( controllerInfo.getReference().equals(reference) )
            {
                volumeGroupVector.addElement(volumeGroupArray[i]);
            }
        }

        //need to sort by VolumeGroup sequenceNumber
        //use the bubblesort algorithm
        boolean aSwapCompleted = true;
        
        //we need to continue processing until no swaps are made
        while ( aSwapCompleted )
        {
            // Bubble sort by ascending sequence number: each pass swaps out-of-order neighbours
            // and the loop stops after a pass with no swap. For example, 3, 1, 2 becomes 1, 3, 2
            // and then 1, 2, 3 in the first pass, and the second pass makes no swap.
            aSwapCompleted = false;
            
            for (int i = 0; i < volumeGroupVector.size(); i++ )
            {
                
                //compare this VolumeGroup's seq number to next VolumeGroup's seq number
                if ( i+1 < volumeGroupVector.size() 
                  && ((VolumeGroupInfo)volumeGroupVector.elementAt(i)).getSequenceNum() > ((VolumeGroupInfo)volumeGroupVector.elementAt(i+1)).getSequenceNum() )
                {
                    aSwapCompleted = true;
                    
                    VolumeGroupInfo groupTemp = (VolumeGroupInfo)volumeGroupVector.elementAt(i+1);
                    volumeGroupVector.removeElementAt(i+1);
                    // Removing element i+1 and reinserting it at i swaps the pair; equal sequence
                    // numbers are never swapped, so ties keep their array order.
                    volumeGroupVector.insertElementAt(groupTemp, i);
                }
            }
        }
                
        //build the VolumeGroupTextArea info here
        String volumeGroupText = "";
        boolean firstVolumeGroup = true;
        
        // Joins the sequence numbers with a comma and two spaces; for example, groups 1, 2 and 4
        // give 1,  2,  4.
        for (int i = 0; i < volumeGroupVector.size(); i++ )
        {
            if ( firstVolumeGroup == false )
            {
                volumeGroupText += ",  ";
            }
            
            VolumeGroup volGroup = (VolumeGroup)volumeGroupVector.elementAt(i);
            volumeGroupText += Integer.toString(volGroup.getSequenceNum());    
            
            //set this flag to false for the next item
            firstVolumeGroup = false;
        }
        
        //if no VolumeGroups were found, use the "none" text
        if ( volumeGroupText.length() == 0 )
        {
            volumeGroupText = Resource.getString("ASSOC_COMPONENTS_NONE");
        }

        // The list, or the none text when no group matched, becomes the first argument of the
        // groups message.
        m_OneArgument[0] = volumeGroupText;
        String volumeGroupMessage = MessageFormat.format(Resource.getString("ASSOC_COMPONENTS_GROUPS"), m_OneArgument);
        m_VolumeGroupTextArea.setText(volumeGroupMessage);


        //build the VolumesTextArea info here
        String volumesText = "";
        boolean firstVolume = true;

        // Drains the sorted vector from the front, so volumes are listed group by group in
        // sequence order; the vector is empty afterwards and is not used again.
        while ( !volumeGroupVector.isEmpty() )
        {
            //get the first VolumeGroupInfo object from the vector
            VolumeGroup volGroup = ((VolumeGroup)volumeGroupVector.elementAt(0));
            volumeGroupVector.removeElementAt(0);
    
            //get all Volumes from this VolumeGroup
            VolumeInfo[] volumeArray = storageArray.getVolumeInfosInVolGroup( volGroup.getVolumeGroupRef() );
            
            // Volumes across all groups are joined with a comma and a single space, and an empty
            // user label is shown as the UNNAMED text.
            for (int i = 0; i < volumeArray.length; i++ )
            {
                if ( firstVolume == false )
                {
                    volumesText += ", ";
                }
    
                String volumeName = volumeArray[i].getUserAssignedLabel();
                
                if ( volumeName.length() == 0 )
                {
                    volumeName = Resource.getString("UNNAMED");
                }
                
                volumesText += volumeName;
    
                //set flag for next item
                firstVolume = false;
            }
        }
        
        // The none text is used both when no group matched and when the matched groups hold no
        // volumes.
        if ( volumesText.length() == 0 )
        {
            volumesText = Resource.getString("ASSOC_COMPONENTS_NONE");
        }

        m_OneArgument[0] = volumesText;
        String volumesMessage = MessageFormat.format(Resource.getString("ASSOC_COMPONENTS_VOLUMES"), m_OneArgument);
        m_VolumesTextArea.setText(volumesMessage);


        //find the drives that are associated with this controller
        String drivesText = "";
        boolean firstDrive = true;

        DriveInfo[] driveInfoArray = storageArray.getDriveInfos();
        ManagementObjectReference controllerRef = controllerInfo.getReference();
        
        // Drives with no volume group are skipped. The others are included when their group's
        // current manager matches this controller, so a drive is found only through its group.
        for (int i = 0; i < driveInfoArray.length; i++ )
        {
            VolumeGroupInfo volGroupInfo = driveInfoArray[i].getVolumeGroupInfo();
            
            //ignore any Drives that don't have an associated VolumeGroup
            if ( volGroupInfo == null ) continue;
                
            ManagementObjectReference currentManagerRef = volGroupInfo.getCurrentManagerInfo().getReference();
            
            //does this Drive belong to the same controller as the selected controller?
            if ( currentManagerRef.equals(controllerRef) )
            {
                if ( firstDrive == false )
                {
                    drivesText += ",  ";
                }
                
                // Each drive is shown as its tray and slot formatted into the brackets message;
                // the entries are joined by a comma and two spaces.
                m_TwoArguments[0] = Integer.toString(driveInfoArray[i].getLocationInfo().getTrayInfo().getTrayId());
                m_TwoArguments[1] = Integer.toString(driveInfoArray[i].getLocationInfo().getSlot());
                
                drivesText += MessageFormat.format(Resource.getString("ASSOC_COMPONENTS_BRACKETS"), m_TwoArguments);
                
                //set this flag to false for the next item
                firstDrive = false;
            }
        }
        
        if ( drivesText.length() == 0 )
        {
            drivesText = Resource.getString("ASSOC_COMPONENTS_NONE");
        }
        
        m_OneArgument[0] = drivesText;
        String drivesMessage = MessageFormat.format(Resource.getString("ASSOC_COMPONENTS_DRIVES"), m_OneArgument);
        m_BottomTextArea.setText(drivesMessage);

        setTitle(Resource.getString("ASSOC_CONTROLLER_COMPONENTS_TITLE"));
        
        //try to make the dialog a consistent size
        if ( getPreferredSize().width < 300 )
        {
            // Width is at least 300, and height is the preferred height plus 20. For example, a
            // preferred size of 250 by 180 becomes 300 by 200, and 420 by 180 becomes 420 by 200.
            setSize(300, getPreferredSize().height + 20);
        }
        else
        {
            setSize(getPreferredSize().width, getPreferredSize().height + 20);
        }
    }

    /**
     * Fills the rows for one drive; a drive without a volume group shows the none text in all
     * three lower rows.
     */
    public AssociatedComponentsDialog(Window window, StorageArrayInfo storageArray, DriveInfo driveInfo) {
        this(window);
        
        VolumeGroupInfo volGroupInfo = driveInfo.getVolumeGroupInfo();
        
        // Top and bottom icons are the reverse of the controller dialog's, because here the drive
        // is the subject.
        m_TopIconLabel.setIcon(Resource.getIcon(getClass(), "ICON_ASSOC_COMP_DRIVE"));
        m_BottomIconLabel.setIcon(Resource.getIcon(getClass(), "ICON_ASSOC_COMP_CONTROLLER"));

        // Both elements are overwritten here with the drive's tray and slot, for the top message.
        m_TwoArguments[0] = Integer.toString(driveInfo.getLocationInfo().getTrayInfo().getTrayId());
        m_TwoArguments[1] = Integer.toString(driveInfo.getLocationInfo().getSlot());
        String topMessage = MessageFormat.format(Resource.getString("ASSOC_COMPONENTS_DRIVE"), m_TwoArguments);
        m_TopIconLabel.setText(topMessage);
        
        String volumeGroupText;

        if ( volGroupInfo == null )
        {
            volumeGroupText = Resource.getString("ASSOC_COMPONENTS_NONE");
        }
        else
        {
            // Only the group's sequence number is shown.
            volumeGroupText = Integer.toString(volGroupInfo.getSequenceNum());
        }
        
        m_OneArgument[0] = volumeGroupText;
        String volumeGroupMessage = MessageFormat.format(Resource.getString("ASSOC_COMPONENTS_GROUP"), m_OneArgument);
        m_VolumeGroupTextArea.setText(volumeGroupMessage);
        
        
        String volumesText = "";

        if ( volGroupInfo != null )
        {
            boolean firstVolume = true;
    
            //get all Volumes from this VolumeGroup
            VolumeInfo[] volumeArray = storageArray.getVolumeInfosInVolGroup( volGroupInfo.getVolumeGroupRef() );
            
            // Same joining as in the controller dialog: a comma and a single space, with the
            // UNNAMED text standing in for an empty label.
            for (int i = 0; i < volumeArray.length; i++ )
            {
                if ( firstVolume == false )
                {
                    volumesText += ", ";
                }
    
                String volumeName = volumeArray[i].getUserAssignedLabel();
                
                //if no volume name exists, supply a default
                if ( volumeName.length() == 0 )
                {
                    volumeName = Resource.getString("UNNAMED");
                }
                
                volumesText += volumeName;
    
                //set flag for next item
                firstVolume = false;
            }
        }
        else
        {
            volumesText = Resource.getString("ASSOC_COMPONENTS_NONE");
        }

        m_OneArgument[0] = volumesText;
        String volumesMessage = MessageFormat.format(Resource.getString("ASSOC_COMPONENTS_VOLUMES"), m_OneArgument);
        m_VolumesTextArea.setText(volumesMessage);


        if ( volGroupInfo == null )
        {
            m_OneArgument[0] = Resource.getString("ASSOC_COMPONENTS_NONE");
        }
        else
        {
            //get the current Controller for this VolumeGroup
            m_OneArgument[0] = volGroupInfo.getCurrentManagerInfo().getControllerSlotName();
            m_OneArgument[0] = MessageFormat.format(Resource.getString("ASSOC_COMPONENTS_CONTROLLER_SLOT"), m_OneArgument);
        }

        String controllerMessage = MessageFormat.format(Resource.getString("ASSOC_COMPONENTS_CONTROLLER"), m_OneArgument);
        m_BottomTextArea.setText(controllerMessage);

        setTitle(Resource.getString("ASSOC_DRIVE_COMPONENTS_TITLE"));
        //try to make the dialog a consistent size
        if ( getPreferredSize().width < 300 )
        {
            // Same sizing rule as the controller dialog: at least 300 wide, and 20 pixels taller
            // than preferred.
            setSize(300, getPreferredSize().height + 20);
        }
        else
        {
            setSize(getPreferredSize().width, getPreferredSize().height + 20);
        }
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        // Closes by sending this dialog a WindowEvent with id 201, the value of
        // WindowEvent.WINDOW_CLOSING, so the close is handled as a window-closing request.
        dispatchEvent(new WindowEvent(this, 201));
    }
}
