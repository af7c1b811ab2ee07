package zaltevo.v0702api03.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.dmv.util.ParentModalDialog;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.SortableJTable;
import zaltevo.v0702api03.sam.SortableTableModel;
import zaltevo.v0702api03.sam.jal.ManagementObjectReference;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.VolumeGroupInfo;
import zaltevo.v0702api03.sam.jal.VolumeInfo;
import zaltevo.v0702api03.sam.util.BackgroundTask;
import zaltevo.v0702api03.sam.util.BackgroundTaskComplete;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;

/**
 * This class brings up a dialog to perform parity scan on all the volumes of a volume group.
 */
public class ParityScanJDialog extends ParentModalDialog
{
    private Vector m_TableData = new Vector();
    private Vector m_ColumnHeadings = new Vector();
    private VolumeGroupInfo m_VolumeGroup = null;
    private StorageArrayFacade m_Facade = null;
    private StorageArrayInfo m_SArrayInfo = null;
    private BackgroundTask m_ParityScanTask = null;
    /**
     * Created during field initialization with a reference to this dialog. The model reads
     * m_ColumnHeadings and m_TableData on every call, so the table shows the vector assigned to
     * m_TableData later in the constructor.
     */
    private ParityTableModel m_ParityTableModel = new ParityTableModel(this);
    private SortableTableModel m_Model=null;
    private ParityScanJTable m_Table = null;
    private JLabel m_VolumeNameLabel = null;
    private JPanel m_ButtonsPanel = null;
    private JButton m_CancelButton = null;
    private JButton m_StartButton = null;
    private JButton m_HelpButton = null;
    private JPanel m_GridBagPanel = null;
    private JProgressBar m_ProgressBar = null;
    private TitledBorder m_ProgressBarBorder = null;
    private JScrollPane m_TableScrollPane = new JScrollPane();
    private ButtonListener m_ButtonListener = new ButtonListener();
    private Window m_Parent = null;

    /**
     * This constructor creates a new dialog and puts up all the components for the dialog.
     * @param  parent      the owner window of the dialog.
     * @param  facade      the storage array facade used to run the parity scan.
     * @param  volumeGroup the volume group whose volumes are scanned.
     * @param  helpBroker  the help broker, or null if no help is available.
     */
    public ParityScanJDialog(Window parent,
            StorageArrayFacade facade,
            VolumeGroupInfo volumeGroup,
            HelpBroker   helpBroker )
    {
        super( parent );
        final int numpixels = 15;
        m_Parent = parent;
        m_VolumeGroup = volumeGroup;
        m_Facade = facade;
        // Must run before populateTable, which reads the volume list from m_SArrayInfo.
        m_SArrayInfo = m_Facade.getStorageArrayInfo();
        Trace.println( 8, "Creating ParityScanJDialog." );
        getContentPane().setLayout(new BorderLayout());
        setVisible(false);
        // Temporary size; the constructor ends by resizing to the preferred size of the laid-out
        // content.
        setSize(400,300);
        setResizable(false);
        
        // With no help broker, the help key and the Help button do nothing, but the help ID is
        // still attached to the button below.
        if( helpBroker != null) helpBroker.enableHelpKey( getRootPane(), "check_redundancy", null);
        
         //Buttons Panel
        m_ButtonsPanel = new JPanel();
        m_ButtonsPanel.setLayout(new FlowLayout( FlowLayout.CENTER, 20, 12 ));
        getContentPane().add("South", m_ButtonsPanel );
        m_StartButton = new JButton();
        m_StartButton.setText( Resource.getString("REDUNDANCY_CHECK_START_BUTTON") );
        m_StartButton.setMnemonic( Resource.getChar("REDUNDANCY_CHECK_START_BUTTON_MNEUMONIC") );
        m_ButtonsPanel.add( m_StartButton );
        m_StartButton.addActionListener( m_ButtonListener );
        m_CancelButton = new JButton();
        m_CancelButton.setText( SamResource.getGlobalString("CANCEL") );
        m_ButtonsPanel.add( m_CancelButton );
        m_CancelButton.addActionListener( m_ButtonListener );
        m_HelpButton = new JButton();
        m_HelpButton.setText( SamResource.getGlobalString("HELP") );
        m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
        if( helpBroker != null) helpBroker.enableHelpOnButton(
                                                m_HelpButton, "check_redundancy", null);
        CSH.setHelpIDString( m_HelpButton, "check_redundancy" );
        m_ButtonsPanel.add( m_HelpButton );
        
        // Create the center panel holding the table, the volume label and the progress bar.
        m_GridBagPanel = new JPanel();
        m_GridBagPanel.setLayout( new GridBagLayout() );
        getContentPane().add("Center", m_GridBagPanel );
        m_ColumnHeadings.addElement( Resource.getString("MENU_VOLUME") );
        m_ColumnHeadings.addElement( Resource.getString("REDUNDANCY_CHECK_COL_STATUS") );
        
        // Rows are built once here. performParityScan walks this fixed set, so volumes added to
        // the group afterwards are not scanned.
        m_TableData = populateTable(m_VolumeGroup);
        m_Model=new SortableTableModel(m_ParityTableModel);
        m_Table = new ParityScanJTable(this, m_Model);
        m_Table.setColumnSelectionAllowed(false);
        // The table is display only; the scan writes the status column, not the user.
        m_Table.setRowSelectionAllowed(false);
        super.addEscapeListener(m_Table);
        // Lets Tab move from the Help button into the table; ParityScanJTable then passes Tab on
        // again.
        m_HelpButton.setNextFocusableComponent(m_Table);
        m_TableScrollPane.setPreferredSize(new Dimension(300,160));
        m_TableScrollPane.setMinimumSize(new Dimension(300,160));
        m_TableScrollPane.setMaximumSize(new Dimension(300,160));
        m_TableScrollPane.getViewport().add(m_Table);
        m_GridBagPanel.add( m_TableScrollPane );

        // Add the layout information for the table.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx  = GridBagConstraints.RELATIVE;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        // Weight 3.0 against 1.0 for the label and for the progress bar gives the table row three
        // fifths of any spare height.
        constraints.weighty = 3.0;
        constraints.insets = new Insets( 10, 20, 5, 20 );
        ((GridBagLayout)m_GridBagPanel.getLayout()).setConstraints( m_TableScrollPane, constraints );
        
        m_VolumeNameLabel = new JLabel();
        m_GridBagPanel.add( m_VolumeNameLabel );
        GridBagConstraints constraints2 = new GridBagConstraints();
        constraints2.gridx  = GridBagConstraints.RELATIVE;
        constraints2.gridwidth = GridBagConstraints.REMAINDER;
        constraints2.fill = GridBagConstraints.BOTH;
        constraints2.weightx = 0.0;
        constraints2.weighty = 1.0;
        constraints2.insets = new Insets( 10, 20, 0, 20 );
        ((GridBagLayout)m_GridBagPanel.getLayout()).setConstraints( m_VolumeNameLabel, constraints2 );
        
        // Add the progress bar.
        m_ProgressBar = new JProgressBar();
        m_ProgressBar.setMinimum(0);
        m_ProgressBar.setMaximum(100);
        m_ProgressBar.setValue(0);
        m_ProgressBar.setPreferredSize(new Dimension(100, 38));
        m_ProgressBarBorder = new TitledBorder( Resource.getString("REDUNDANCY_CHECK_PROGRESS_BAR_LABEL") );
        m_ProgressBarBorder.setTitlePosition( TitledBorder.TOP );
        m_ProgressBarBorder.setTitleJustification( TitledBorder.LEFT );
        m_ProgressBarBorder.setTitleColor(Color.black);
        m_ProgressBar.setBorder( m_ProgressBarBorder );
        // Widen the progress bar if needed so the border title fits.
        Dimension prefSize = m_ProgressBarBorder.getMinimumSize(m_ProgressBar);
        Dimension prefSize2 = m_ProgressBar.getPreferredSize();
        // Example: if the title needs 120 pixels and the bar prefers 100, the width becomes 120 +
        // 15 = 135. A bar that already prefers 140 keeps its width.
        if( prefSize2.width < prefSize.width + numpixels ) {
            prefSize2.width = prefSize.width + numpixels;
            m_ProgressBar.setPreferredSize( prefSize2 );
        }
        m_GridBagPanel.add( m_ProgressBar );
        GridBagConstraints constraints3 = new GridBagConstraints();
        constraints3.gridx  = GridBagConstraints.RELATIVE;
        constraints3.gridwidth = GridBagConstraints.REMAINDER;
        constraints3.fill = GridBagConstraints.BOTH;
        constraints3.weightx = 0.0;
        constraints3.weighty = 1.0;
        constraints3.insets = new Insets( 5, 20, 5, 20 );
        ((GridBagLayout)m_GridBagPanel.getLayout()).setConstraints( m_ProgressBar, constraints3 );
        CancelDialogListener cadListener = new CancelDialogListener(this);
        addWindowListener(cadListener);
        setTitle(Resource.getString("REDUNDANCY_CHECK_WINDOW_TITLE"));
        // Replaces the 400x300 placeholder with the size the layout needs.
        setSize(getPreferredSize());
    }
    
    /**This method kicks off the parityScan on all the volumes of
     the volume group.
     */
    final void performParityScan()
    throws ManagementOperationFailedException
    {
        // Runs on the background task thread, not the event thread, so every change to the table,
        // label and progress bar is posted with SwingUtilities.invokeLater. Volumes are scanned
        // one at a time in table data order. Row index i addresses m_ParityTableModel directly,
        // not the sorted view.
        TableVolumeInfo tableVolume = null;
        for( int i=0; i<m_ParityTableModel.getRowCount(); i++) {
            // Each volume starts the bar at 1, which replaces the value left by the previous
            // volume.
            int scanProgress = 1;
            tableVolume = (TableVolumeInfo)m_ParityTableModel.getValueAt( i, 0 );
            VolumeInfo volumeInfo = tableVolume.getVolumeInfo();
            Trace.printf( 8, "Starting parity scan on volume %s.", tableVolume.toString() );
            // A ManagementOperationFailedException from this call or from a poll ends the whole
            // scan. Rows not yet reached keep their pending status, and handleException reports
            // the error.
            m_Facade.startVolumeParityCheck( volumeInfo );
            // Update the status column for this volume.
            TableUpdater updatedTable = new TableUpdater( Resource.getString("REDUNDANCY_CHECK_STATUS_CHECKING"), i );
            SwingUtilities.invokeLater(updatedTable);
            // Update the volume name label.
            LabelUpdater updatedLabel = new LabelUpdater(Resource.getString("REDUNDANCY_CHECK_CHECKING_LABEL")+volumeInfo.getUserAssignedLabel());
            SwingUtilities.invokeLater(updatedLabel);
            ProgressBarUpdater updatedPBar = new ProgressBarUpdater(scanProgress);
            SwingUtilities.invokeLater(updatedPBar);
            // Wait for the parity scan to complete.
            do {
                // The wait comes before every poll, including the first, so progress is first read
                // five seconds after the start. An interrupt only cuts this wait short; polling
                // continues.
                try { Thread.sleep(5000); } catch (InterruptedException interruptedException) { }
                Trace.printf( 8, "Checking parity scan progress on volume %s.", tableVolume.toString() );
                scanProgress = m_Facade.getParityCheckProgress( volumeInfo );
                Trace.printf( 8, "Parity scan progress - %d.", new Integer(scanProgress) );
                // If -1 is returned, parity check passed.
                if((scanProgress == -1) || (scanProgress<0) || (scanProgress>100) ) {
                    if( scanProgress == -1 ) {
                        // Scan is completed.
                        Trace.printf( 8, "Parity scan passed on volume %s.", tableVolume.toString() );
                        // Only a pass drives the bar to 100. Mismatch, error and unknown codes
                        // leave it at the last percentage posted.
                        ProgressBarUpdater updatedPBar2 = new ProgressBarUpdater(100);
                        SwingUtilities.invokeLater(updatedPBar2);
                        TableUpdater updatedTable2 =
                                new TableUpdater( Resource.getString("REDUNDANCY_CHECK_STATUS_PASSED"), i );
                        SwingUtilities.invokeLater(updatedTable2);
                        break;
                        // Exit the loop.
                    }
                    // See if something has gone wrong.
                    // If -2 is returned, the parity check failed due to mismatch detections.
                    else if( scanProgress == -2) {
                        Trace.printf( 8, "Parity mismatch detected on volume %s.", tableVolume.toString() );
                        TableUpdater updatedTable2 = new TableUpdater( Resource.getString("REDUNDANCY_CHECK_STATUS_FAILED"), i );
                        SwingUtilities.invokeLater(updatedTable2);
                        break;
                        // Exit the loop.
                    }
                    // If -3 is returned, an error occurred while checking parity.
                    else if( scanProgress == -3) {
                        Trace.printf( 8, "Error checking parity on volume %s.", tableVolume.toString() );
                        TableUpdater updatedTable2 = new TableUpdater( Resource.getString("REDUNDANCY_CHECK_STATUS_ERROR"), i );
                        SwingUtilities.invokeLater(updatedTable2);
                        break;
                        // Exit the loop
                    }
                    // If -4 is returned, the parity scan is not running.
                    // We restart it again, Start parity check on the selected volume.
                    else if( scanProgress == -4) {
                        Trace.printf( 8, "Parity scan not running on volume %s.", tableVolume.toString() );
                        // The next poll overwrites this value before it is read.
                        scanProgress = 0;
                        // Update the status column for this volume.
                        TableUpdater updatedTable2 = new TableUpdater( Resource.getString("REDUNDANCY_CHECK_STATUS_CHECKING"), i );
                        Trace.printf( 8, "Restarting parity scan on volume %s.", tableVolume.toString() );
                        m_Facade.startVolumeParityCheck( volumeInfo );
                        // The restarted status is not posted here. Swapping it into updatedTable
                        // lets the repost at the end of the loop show it.
                        updatedTable = updatedTable2;
                        // Just continue waiting and try again.
                    }
                    else {
                        Trace.printf( 8, "Unknown return value(%d) from getParityCheckProgress on volume %s.", new Integer(scanProgress), tableVolume.toString() );
                        TableUpdater updatedTable2 = new TableUpdater( Resource.getString("REDUNDANCY_CHECK_STATUS_UNKNOWN"), i );
                        SwingUtilities.invokeLater(updatedTable2);
                        break;
                        // Exit the loop
                    }
                }
                else {
                    // Update the progress bar with the progress number.
                    ProgressBarUpdater updatedPBar2 = new ProgressBarUpdater(scanProgress);
                    SwingUtilities.invokeLater(updatedPBar2);
                }
                // Reached only on polls that do not end the scan, and reposts the current status
                // each cycle. The ending branches break before this line, so their status is the
                // last one queued for the row.
                SwingUtilities.invokeLater(updatedTable);
            } while( true );
        }
    }
    
    /** Create a vector for each volume belonging to the Volume Group and add it to the TableData.
     * @param volumeGroup the target storage volume's volume group
     * @returns a vector of vectors, each vector rpresents one table row
     */
    private Vector populateTable(VolumeGroupInfo volumeGroup) {
        // Keeps only volumes whose volume group reference equals the given group's reference. Each
        // row holds a TableVolumeInfo in column 0 and a status string in column 1, the layout that
        // getValueAt, performParityScan and TableUpdater rely on. An empty group gives an empty
        // vector, and the scan loop then has nothing to do.
        TableVolumeInfo emptyVolume = null;
        VolumeInfo[] volumes = m_SArrayInfo.getVolumeInfos();
        String status = null;
        Vector tableData   = new Vector();
        Vector row = null;
        ManagementObjectReference objectRef = volumeGroup.getReference();
        for ( int i=0 ; i< volumes.length ; i++ ) {
            if( objectRef.equals(volumes[i].getVolumeGroupInfo().getReference() ) ) {
                Trace.printf( 8, "Adding volume %s to table.", volumes[i].getUserAssignedLabel() );
                row = new Vector();
                emptyVolume = new TableVolumeInfo(volumes[i]);
                row.addElement(emptyVolume);
                status = Resource.getString( "REDUNDANCY_CHECK_STATUS_PENDING");
                row.addElement(status);
                tableData.addElement(row);
            }
        }
        return tableData;
    }
    
    public void setVisible(boolean enable) {
        super.setVisible(enable);
        if(enable) m_StartButton.requestFocus();
    }
    
    /** This class stores the volume information in the table. It is needed to get a meaningful toString() method
     * for this array.
     */
    
    class TableVolumeInfo
    {
        VolumeInfo m_VolumeInfo = null;
        
        public TableVolumeInfo(VolumeInfo volumeInfo) {
            m_VolumeInfo = volumeInfo;
        }
        
        public VolumeInfo getVolumeInfo() {
            return m_VolumeInfo;
        }
        
        /**
         * This label is what the volume column displays and what the trace messages print.
         */
        public String toString() {
            return m_VolumeInfo.getUserAssignedLabel();
        }
    }
    
    /** This class defines the JTable data model.
     */
  
    
    static class ParityTableModel extends AbstractTableModel
    {
        private ParityScanJDialog dialog=null;
        ParityTableModel(ParityScanJDialog dialog){
            this.dialog=dialog;
        }
        
        public int getColumnCount() {
           
            return dialog.m_ColumnHeadings.size();
        }
        
        public String getColumnName(int columnIndex) {
           
            return (String)dialog.m_ColumnHeadings.elementAt(columnIndex);
        }
        
        public int getRowCount() {
         
            return dialog.m_TableData.size();
        }
        
        public Object getValueAt(int rowIndex, int columnIndex) {
           
            return ((Vector)dialog.m_TableData.elementAt(rowIndex)).elementAt(columnIndex);
        }
        
        public void setValueAt(Object value, int rowIndex, int columnIndex) {
           
            ((Vector)dialog.m_TableData.elementAt(rowIndex)).setElementAt( value, columnIndex );
            // Notifies listeners of the single changed row. Calls from the scan arrive through
            // TableUpdater, so they run on the event thread.
            fireTableRowsUpdated( rowIndex, rowIndex );
        }
    };
    
    /** This class defines a button listener for the dialog.
     */
    class ButtonListener implements ActionListener
    {
        /**
         * This method is called when a button is pressed.
         * @param event the actionEvent that caused this method to be called.
         */
        public void actionPerformed( ActionEvent event )
        {
                Object shortSource = event.getSource();
                
               
                // Start button.
                if( shortSource == m_StartButton )
                {
                    // Check to see if we are doing a parity scan.
                    if( m_StartButton.getText().equals(Resource.getString("REDUNDANCY_CHECK_START_BUTTON")) ){
                        // Disable the start button while the scan runs.
                        m_StartButton.setEnabled(false);
                        // performParityScan runs inside performOp on the task's own thread;
                        // ParityScanComplete receives the outcome.
                        m_ParityScanTask = new BackgroundTask( new ParityScanComplete() ) {
                            public void performOp() throws ManagementOperationFailedException
                            {
                               
                                performParityScan();
                            }
                        };
                        // handleException re-enables Start without relabelling it, so after a
                        // failure the user can start a new scan over all rows.
                        m_ParityScanTask.start();
                    }
                    // Must be a "Done" button.
                    else {
                        dispatchEvent( new WindowEvent( ( Window )ParityScanJDialog.this, WindowEvent.WINDOW_CLOSING ) );
                    }
                }
                else if( shortSource == m_CancelButton )
                {
                   
                    // Goes through WINDOW_CLOSING so that CancelDialogListener stops a running
                    // scan task.
                    dispatchEvent( new WindowEvent( ( Window )ParityScanJDialog.this, WindowEvent.WINDOW_CLOSING ) );
                }
            }
    }
    
    /** This class is run when the perform parityScan is complete. It displays any error message.
     */
    class ParityScanComplete implements BackgroundTaskComplete
    {
        /**
         * This method is called at the end of the task. It is used to do any cleanup
         * and to update the status.
         */
        public void done()
        {
          
            m_ProgressBarBorder.setTitle(Resource.getString("REDUNDANCY_CHECK_PROGRESS_BAR_LABEL2"));
            // Update the volume name label.
            m_VolumeNameLabel.setText("");
            // After this relabel, the next press of the button closes the dialog instead of
            // scanning again.
            m_StartButton.setText(Resource.getString( "REDUNDANCY_CHECK_OK_BUTTON" ) );
            m_StartButton.setEnabled(true);
            m_StartButton.requestFocus();
        }
        
        /**
         * This method is called if any exceptions occur during the performOp.
         * @param e the exception that was thrown.
         */
        public void handleException( Exception e )
        {   
            String errorMessage = null;
            if( e instanceof ManagementOperationFailedException ) {
                // The message text is looked up from the management return code. Any other
                // exception type is only traced, and no dialog is shown.
                errorMessage = SamResource.getErrorString( ((ManagementOperationFailedException)e).getJALReturnCode() );
                MessageBox messageBox = new MessageBox( ParityScanJDialog.this, 
                                                        Resource.getString("REDUNDANCY_CHECK_WINDOW_TITLE"), 
                                                        errorMessage, 18, 4, 10, true );
                messageBox.setVisible(true);
            }
            else {
                Trace.println( 8, "Non-mof excpetion: " + e );
            }
            m_StartButton.setEnabled(true);
            m_StartButton.requestFocus();
        }
    }
  
    
    /** This is a Runnable class to be used in conjunction with SwingUtilities.invokeLater().
     *  This updates the status value for one of the volumes.
     */
    class TableUpdater implements Runnable
    {
        String   m_Status;
        int      m_Row;
        
        public TableUpdater(String newStatus, int row) {
            m_Status = newStatus;
            m_Row    = row;
        }
        
        public void run() {
            // Column 1 is the status column.
            m_ParityTableModel.setValueAt( m_Status, m_Row, 1 );
        }
    };
    
    /** This is a Runnable class to be used in conjunction with SwingUtilities.invokeLater().
     *  This updates the label under the progress bar.
     */
    class LabelUpdater implements Runnable
    {
        String m_Label;
        
        public LabelUpdater(String label) {
            m_Label = label;
        }
        
        public void run() {
            m_VolumeNameLabel.setText(m_Label);
        }
    };
    
    /** This is a Runnable class to be used in conjunction with SwingUtilities.invokeLater().
     *  This updates the value of the progress bar.
     */
    class ProgressBarUpdater implements Runnable
    {
        int m_Progress;
        
        public ProgressBarUpdater(int progress) {
            m_Progress = progress;
        }
        
        public void run() {
            m_ProgressBar.setValue(m_Progress);
        }
    }
    
    /** This class extend JTable so that we can override isManafingFocus so that tab works.
     */
    static class ParityScanJTable extends SortableJTable
    {
        private ParityScanJDialog dialog=null;
        
        public ParityScanJTable(ParityScanJDialog a_dialog, SortableTableModel tableModel) {
            super( tableModel );
            dialog=a_dialog;
          
        
        }
        
        /**
         * Returning false lets Tab and Shift-Tab move focus out of the table instead of between
         * its cells.
         */
        public boolean isManagingFocus() { return false; }
    }
    
    /** This class is used to terminate the thread if it is running, if the user cancels this dialog.
     */
    static class CancelDialogListener extends WindowAdapter
    {
        private ParityScanJDialog dialog=null;
        
        CancelDialogListener(ParityScanJDialog a_dialog){
            dialog=a_dialog;
           
        }
        
        public void windowClosing( WindowEvent event )
        {
           // Only a task that is still running is stopped. Closing before Start, or after the scan
           // has ended, does nothing here.
           if((dialog.m_ParityScanTask) != null  && ((dialog.m_ParityScanTask).isAlive()) ) {
                dialog.m_ParityScanTask.stop();
           }
        }
    }
}
