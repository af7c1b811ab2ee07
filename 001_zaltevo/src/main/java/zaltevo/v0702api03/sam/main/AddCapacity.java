/*
 * Dialog for adding one or two drives to an existing volume group. The constructor reads the array
 * snapshot from the facade, shows the group's RAID level and the capacities of its member drives,
 * and fills a sortable table of drives. DriveSelectionListener enables Add only while one or two
 * rows are selected. On Add, unusedCapacity compares the chosen sizes with the group's smallest
 * and largest drive to pick a warning, and a confirmation box opens. When that box closes with
 * response 14, addDrivesToVolumeGroup shows a busy window and runs startVolumeGroupExpansion in a
 * BackgroundTask that is given this dialog, whose done and handleException then close the dialog
 * or report the error.
 */
package zaltevo.v0702api03.sam.main;

import zaltevo.v0702api03.sam.BusyWindow;
import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.dmv.util.ParentModalDialog;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.SortableJTable;
import zaltevo.v0702api03.sam.SortableTableModel;
import zaltevo.v0702api03.sam.jal.DriveInfo;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.VolumeGroupInfo;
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
import java.text.MessageFormat;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class AddCapacity
     extends ParentModalDialog
     implements BackgroundTaskComplete
{
    ///////////////////////////////////////////////////////////////////////////
    // CONSTANTS
    ///////////////////////////////////////////////////////////////////////////
    public static final float DRIVE_SIZE_DELTA          = 0.10f;


    ///////////////////////////////////////////////////////////////////////////
    // MEMBER VARIABLES
    ///////////////////////////////////////////////////////////////////////////
     JTable                          m_DriveTable;

     JButton                         m_AddButton;
     JButton                         m_CancelButton;

     JLabel                          m_RaidLevel;
     JLabel                          m_DriveCapacities;

     SortableTableModel              m_SorterModel;
     AddCapacityTableModel           m_TableModel;
     StorageArrayFacade              m_StorageArrayFacade;
     VolumeGroupInfo                 m_VolumeGroupInfo;

     // Need to keep track of all different drive sizes so
     // the capacity size in pool can be shown.
     Vector                           m_DriveSizes                   = new Vector( 0 );

     /**
      * A new box is created on each Add click; ConfirmAddMBListener reads its response once it has
      * closed.
      */
     MessageBox                       m_ConfirmChoiceMB;
     StorageArrayInfo                 m_StorageArrayInfo;

     /**
      * Null until addDrivesToVolumeGroup creates it; closeDialog checks for null, and
      * handleException hides it and sets it back to null.
      */
     BusyWindow                       m_BusyWindow;

     /**
      * Both unusedCapacity and addDrivesToVolumeGroup rebuild this from the current selection; the
      * background task reads it when it runs.
      */
     DriveInfo[]                      m_Drives;

     /**
      * Result codes of unusedCapacity; ButtonListener picks the warning text prepended to the
      * confirmation from these.
      */
     private static final int USE_ALL_CAPACITY           = 0;
     private static final int DECREASE_VOLUME_CAPACITY   = 1;
     private static final int UNUSED_DRIVE_CAPACITY      = 2;


     ///////////////////////////////////////////////////////////////////////////
     // CONSTRUCTORS
     ///////////////////////////////////////////////////////////////////////////
     public AddCapacity( Window anchor,
                               StorageArrayFacade storageArrayFacade,
                               VolumeGroupInfo volumeGroupInfo,
                               HelpBroker helpBroker
                             )
     {
        super( anchor );

        ///////////////////////////////////////////////////////////////////////
        // Declarations
        ///////////////////////////////////////////////////////////////////////
        String      text;
        int         minToLabelGap       = 15;

        JPanel                headerPanel             = new JPanel();

        JPanel                targetPanel             = new JPanel();
        JPanel                targetPanel1            = new JPanel();

        JPanel                buttonPanel;

        GridBagLayout         gridBagLayout;
        GridBagConstraints    constraints;
        TitledBorder          titledBorder;

        Object[]          arguments   = new Object[1];

        m_StorageArrayFacade    = storageArrayFacade;
        m_StorageArrayInfo      = m_StorageArrayFacade.getStorageArrayInfo();
        m_VolumeGroupInfo       = volumeGroupInfo;

        ///////////////////////////////////////////////////////////////////////
        // Main Window
        ///////////////////////////////////////////////////////////////////////
        setVisible( false );
        // Only an initial size; it is replaced by the preferred size once all panels are built.
        setSize( 550, 380 );
        setResizable( false );

        ///////////////////////////////////////////////////////////////////////
        // Content Pane
        ///////////////////////////////////////////////////////////////////////
        getContentPane().setLayout( new BorderLayout() );

        // This is an overall border for all the controls
        getContentPane().add( "East", Box.createHorizontalStrut( 12 ) );
        getContentPane().add( "West", Box.createHorizontalStrut( 12 ) );

        ///////////////////////////////////////////////////////////////////////
        // Header Panel
        ///////////////////////////////////////////////////////////////////////
        getContentPane().add( "North", headerPanel );

        headerPanel.setLayout( new BorderLayout() );

        headerPanel.add( "North", Box.createVerticalStrut( 12) );
        headerPanel.add( "East",  Box.createHorizontalStrut( 12 ) );
        headerPanel.add( "South", Box.createVerticalStrut( 12) );
        headerPanel.add( "West",  Box.createHorizontalStrut( 12 ) );

        ///////////////////////////////////////////////////////////////////////
        // Target Panel
        ///////////////////////////////////////////////////////////////////////
        targetPanel.setLayout( new GridBagLayout() );
        headerPanel.add( "Center", targetPanel );

        // The help key is bound only when a broker is given, while the help button still gets its
        // ID from CSH further down.
        if( helpBroker != null )
            helpBroker.enableHelpKey( getRootPane(), "add_free_capacity", null );

        ///////////////////////////////////////////////////////////////////////
        // TitledBorder for Target Panel
        ///////////////////////////////////////////////////////////////////////
        titledBorder = new TitledBorder( Resource.getString( "ADD_CAPACITY_GROUP_INFO" ) );
        titledBorder.setTitlePosition( TitledBorder.TOP );
        titledBorder.setTitleJustification( TitledBorder.LEFT );
        titledBorder.setTitleColor( Color.black );

        targetPanel.setBorder( titledBorder );
        
        arguments[0] = Integer.toString( m_VolumeGroupInfo.getRaidLevel().getValue() );
        // Only the first volume of the group decides whether the extreme-protection wording is
        // used, so the group must hold at least one volume.
        if( ( m_StorageArrayInfo.getVolumeInfosInVolGroup( m_VolumeGroupInfo.getVolumeGroupRef() ) )[ 0 ].getExtremeProtection() )
            text = MessageFormat.format( Resource.getString( "ADD_CAPACITY_RAID_LEVEL_EXTREME" ), arguments );
        else
            text = MessageFormat.format( Resource.getString( "ADD_CAPACITY_RAID_LEVEL" ), arguments );

        m_RaidLevel =
            new JLabel( text );

        gridBagLayout   = ( GridBagLayout ) targetPanel.getLayout();
        constraints     = new GridBagConstraints();

        constraints.gridx       = GridBagConstraints.RELATIVE;
        constraints.weightx     = 1.0;
        constraints.weighty     = 1.0;
        constraints.fill        = GridBagConstraints.HORIZONTAL;
        constraints.anchor      = GridBagConstraints.WEST;
        // REMAINDER ends the row after each component, so the RAID and capacity labels stack
        // vertically under the same constraints.
        constraints.gridwidth   = GridBagConstraints.REMAINDER;
        constraints.insets      = new Insets( 0, 10, 10, 20 );

        gridBagLayout.setConstraints( m_RaidLevel, constraints );

        targetPanel.add( m_RaidLevel );

        ///////////////////////////////////////////////////////////////////////
        //  Add drive capacity labels
        ///////////////////////////////////////////////////////////////////////
        arguments[ 0 ] = 
            getDriveCapacities( m_VolumeGroupInfo );

        text = 
            MessageFormat.format( Resource.getString( "ADD_CAPACITY_DRIVE_CAPACITIES" ), arguments );

        m_DriveCapacities = 
            new JLabel( text );

        gridBagLayout.setConstraints( m_DriveCapacities, constraints );

        targetPanel.add( m_DriveCapacities );

        ///////////////////////////////////////////////////////////////////////
        //  extend targetPanel limits if label texts are too long
        ///////////////////////////////////////////////////////////////////////
        Dimension   maxSize         = targetPanel.getPreferredSize();
        Dimension   minSize         = titledBorder.getMinimumSize( targetPanel );

        // Widens the panel so the border title still fits: a preferred width of 200 with a border
        // minimum of 250 becomes 265.
        if( maxSize.width < minSize.width + minToLabelGap )
        {
            maxSize.width = minSize.width + minToLabelGap;

            targetPanel.setPreferredSize( maxSize );
        }

        ///////////////////////////////////////////////////////////////////////
        // Content Pane #1
        ///////////////////////////////////////////////////////////////////////
        //  add panel to hold select drives panel
        targetPanel = targetPanel1;
        targetPanel.setLayout( new BorderLayout() );
        getContentPane().add( "Center", targetPanel );

        ///////////////////////////////////////////////////////////////////////
        // TitledBorder for Content Pane
        ///////////////////////////////////////////////////////////////////////
        titledBorder = new TitledBorder( Resource.getString( "ADD_CAPACITY_AVAILABLE_DRIVES" ) );
        titledBorder.setTitlePosition( TitledBorder.TOP );
        titledBorder.setTitleJustification( TitledBorder.LEFT );
        titledBorder.setTitleColor( Color.black );

        targetPanel.setBorder( titledBorder );

 		//  Add table of available drives
 		DriveInfo[] driveInfos   = m_StorageArrayInfo.getDriveInfos();

 		// determine drive technology type
        if( ( driveInfos.length > 1 ) &&
            ( driveInfos[0].getInterfaceType().getDriveType().getValue() == 2 ) )
 		{
 			//  select Technology In Use drives
 			m_TableModel    = new AddCapacityTableModel( driveInfos, true );
 		}
 		else
 		{
 			m_TableModel    = new AddCapacityTableModel( driveInfos, false );
 		}
 		// The table shows the sorter's order, so a view row must be mapped through getTrueRowIndex
 		// before it is used with m_TableModel.
 		m_SorterModel   = new SortableTableModel( m_TableModel );
 		m_DriveTable    = new AddCapacityTable( this, m_SorterModel );
 		m_DriveTable.getSelectionModel().addListSelectionListener( new DriveSelectionListener() );
        JComponent tableScrollPane = new  JScrollPane( m_DriveTable );
        tableScrollPane.setBackground( Color.white );
        tableScrollPane.setMaximumSize( new Dimension( 1000, 1000 ) );
        tableScrollPane.setPreferredSize( new Dimension( 550, 200 ) );
        targetPanel.add( "Center", tableScrollPane );

        ///////////////////////////////////////////////////////////////////////
        //  extend targetPanel limits if table is too wide
        ///////////////////////////////////////////////////////////////////////
         maxSize = targetPanel.getPreferredSize();
         minSize = titledBorder.getMinimumSize( targetPanel );
        if( maxSize.width < minSize.width + minToLabelGap )
        {
            maxSize.width = minSize.width + minToLabelGap;

            targetPanel.setPreferredSize( maxSize );
        }

        ///////////////////////////////////////////////////////////////////////
        // Button Panel
        ///////////////////////////////////////////////////////////////////////
        buttonPanel = new JPanel();
        buttonPanel.setLayout( new FlowLayout( FlowLayout.CENTER, 20, 12 ) );  // 20pix hgap, 12 pix vgap
        getContentPane().add( "South", buttonPanel );

        ///////////////////////////////////////////////////////////////////////
        // Add button
        ///////////////////////////////////////////////////////////////////////
        m_AddButton = new JButton();
        m_AddButton.setText( Resource.getString( "ADD" ) );
        m_AddButton.setMnemonic( Resource.getChar( "ADD_MNEMONIC" ) );
        // Stays disabled until DriveSelectionListener sees one or two selected rows.
        m_AddButton.setEnabled( false );
        buttonPanel.add( m_AddButton );

        ///////////////////////////////////////////////////////////////////////
        // Cancel button
        ///////////////////////////////////////////////////////////////////////
        m_CancelButton = new JButton();
        m_CancelButton.setText( Resource.getString( "CANCEL" ) );
        buttonPanel.add( m_CancelButton );

        ///////////////////////////////////////////////////////////////////////
        // Help button
        ///////////////////////////////////////////////////////////////////////
        JButton helpButton = new JButton();
        helpButton.setText( Resource.getString( "HELP" ) );
        helpButton.setMnemonic( Resource.getChar( "HELP_MNEMONIC" ) );

        if( helpBroker != null )
            helpBroker.enableHelpOnButton( helpButton, "add_free_capacity", null );
        CSH.setHelpIDString( helpButton, "add_free_capacity" );

        buttonPanel.add( helpButton );

        ///////////////////////////////////////////////////////////////////////
        // Listeners
        ///////////////////////////////////////////////////////////////////////
        ButtonListener buttonListener = new ButtonListener();

        m_AddButton.addActionListener( buttonListener );
        m_CancelButton.addActionListener( buttonListener );
        helpButton.addActionListener( buttonListener );


        ///////////////////////////////////////////////////////////////////////
        // Finalize
        ///////////////////////////////////////////////////////////////////////
        super.addEscapeListener(  m_DriveTable );

        helpButton.setNextFocusableComponent( m_DriveTable );

        setTitle( Resource.getString( "ADD_CAPACITY_TITLE" ) );

        // Replaces the fixed 550 by 380 size so the widened panels are not cut off.
        setSize( getPreferredSize() );

        super.setInitialFocusTo(m_DriveTable);
    }

    /**
     * Add drives selected in dialog to the volume group.
     *
     */
    private void addDrivesToVolumeGroup()
    {
        // View indices are mapped through the sorter, so the right drives are picked even after
        // the table has been re-sorted.
        int[] selectedRows = m_DriveTable.getSelectedRows();

        m_Drives = new DriveInfo[ selectedRows.length ];
        for( int i = 0; i < m_Drives.length; i++ )
        {
            m_Drives[ i ]              =
                m_TableModel.getDriveInfoAt( m_SorterModel.getTrueRowIndex( selectedRows[ i ] ) );
        }

        // The busy window appears before the task starts and is hidden again by closeDialog or
        // handleException.
        m_BusyWindow = new BusyWindow( this );
        m_BusyWindow.setVisible( true );
        m_BusyWindow.toFront();

        // The dialog is passed as the task's BackgroundTaskComplete, and performOp expands the
        // group with the drives in m_Drives.
        new BackgroundTask( this )
        {
            public void performOp() throws ManagementOperationFailedException
            {
                m_StorageArrayFacade.startVolumeGroupExpansion( m_VolumeGroupInfo, m_Drives );
            }
        }.start();
    }

    private void closeDialog()
    {
        // The busy window is null when Cancel is pressed before any Add, or after handleException
        // has cleared it.
        if ( m_BusyWindow != null )
        {
            m_BusyWindow.setVisible( false );
        }
        super.closeWindow();
    }
    /**
     * Called when the background task has completed; it hides the busy window and closes the
     * dialog.
     */
    public void done()
    {
        closeDialog();
    }

    /**
     * Find all the drives in this volume group and get each of
     * drive's capacities.
     *
     * @param volumeGroup object for which the drives capacities
     *                     will be displayed.
     */
    private String getDriveCapacities( VolumeGroupInfo volumeGroup )
    {
        // Scans every drive in the array and keeps those whose volume group reference equals this
        // group's. The first member's size starts the text; a later size within 10% of a recorded
        // size is skipped, and any other is recorded and appended, which clears allSameSize. For
        // member sizes of 100, 105 and 200, the text lists 100 and 200. If all members match, the
        // list is replaced by the same-size message. With no member drives, that message shows a
        // size of 0.
        boolean                 allSameSize     = true;
        boolean                 firstTime       = true;
        long                    newDriveSize    = 0;
        DriveInfo               temp;

        String                  drivesText      = "";
        DriveInfo[]             driveInfos      = 
            m_StorageArrayInfo.getDriveInfos();

        Object[]                arguments       = new Object[ 1 ];

        for( int i = 0; i < driveInfos.length; i++ )
        {
            temp    = driveInfos[ i ];

            if( temp.getVolumeGroupInfo() != null &&
                    volumeGroup.getReference().equals( temp.getVolumeGroupInfo().getReference() ) )
            {
                newDriveSize = temp.getUsableCapacity();
                if( firstTime )
                {
                    firstTime       = false;
                    m_DriveSizes.addElement( new Long( newDriveSize ) );

                    drivesText   =

                            Resource.createCapacityString( newDriveSize );
                }
                else if( !isNewDriveSize( newDriveSize ) )
                {

                    allSameSize  = false;

                    drivesText  += ", " + Resource.createCapacityString( newDriveSize );
                }
            }
        }

        //  normal case is all drives of same size, change string
        if( allSameSize == true )
        {
            // allSameSize means the only recorded size is the first one, so the last member's size
            // used here lies within 10% of it.
            arguments[ 0 ]  = Resource.createCapacityString( newDriveSize );

            drivesText   = MessageFormat.format( Resource.getString( "ADD_CAPACITY_SAME_SIZE" ),
                                                  arguments );
        }
        return( drivesText );
    }

    public void handleException( Exception exceptionObj )
    {
        String errorText;

        // The busy window must be hidden before the modal error box opens; the dialog itself stays
        // open.
        m_BusyWindow.setVisible( false );
        m_BusyWindow            = null;

        // A management failure is turned into text through its return code; any other exception
        // shows its toString.
        if( exceptionObj instanceof ManagementOperationFailedException )
            errorText   = 
                SamResource.getErrorString(
                    ( ( ManagementOperationFailedException ) exceptionObj ).getJALReturnCode()
                 );
        else
            errorText   = exceptionObj.toString();

        MessageBox ultimateErrorMB  =
            new MessageBox(
                this,
                Resource.getString( "ERROR" ),
                errorText,
                18,
                4,
                10
             );

        ultimateErrorMB.setVisible( true );
    }

    /** Compare a drive size against all drive sizes recorded so far,
      * using DRIVE_SIZE_DELTA. A size without a match is added to the
      * list of all drive sizes.
      * @param driveSize  size of the drive to be compared
      * @return true if a matching size was found
      */

     private boolean isNewDriveSize( long driveSize )
     {
       // Bounds are strict and computed in float: against a recorded 100, 95 matches and returns
       // true, while 110 does not match, so 110 is recorded and false is returned.
       boolean found = false;
       long    size;

       for ( int i = 0; i < m_DriveSizes.size(); i++ )
       {
          size = ( ( Long ) m_DriveSizes.elementAt( i ) ).longValue();
          if(  size * ( 1.0F - DRIVE_SIZE_DELTA ) < driveSize &&
               size * ( 1.0F + DRIVE_SIZE_DELTA ) > driveSize ) {
              found = true;
              break;

          }
      }

      if ( !found )
      {
          m_DriveSizes.addElement( new Long( driveSize ) );
      }

      return( found );
    }


    /**
     * First finds the smallest and largest usable capacity among the drives of this group, then
     * rebuilds m_Drives from the selection and checks each chosen drive against those two values.
     */
    private int unusedCapacity()
    {
        int[] selectedRows = m_DriveTable.getSelectedRows();
        int largest = AddCapacity.USE_ALL_CAPACITY;

        DriveInfo[] driveInfos = m_StorageArrayInfo.getDriveInfos();
        long minimumDriveSize = Long.MAX_VALUE;
        long largestDriveSize = Long.MIN_VALUE;

        for( int i = 0; i < driveInfos.length; i++ )
        {

            if( driveInfos[ i ].getVolumeGroupInfo() != null &&
                    m_VolumeGroupInfo.getReference().equals( driveInfos[ i ].getVolumeGroupInfo().getReference() ) )
            {

                if( driveInfos[ i ].getUsableCapacity() < minimumDriveSize )
                {
                    minimumDriveSize = driveInfos[ i ].getUsableCapacity();
                }

                if( driveInfos[ i ].getUsableCapacity() > largestDriveSize )
                {
                    largestDriveSize = driveInfos[ i ].getUsableCapacity();
                }
            }
        }

        m_Drives                   = new DriveInfo[ selectedRows.length ];
        for( int i = 0; i < m_Drives.length; i++ )
        {
            m_Drives[ i ]              =
                m_TableModel.getDriveInfoAt( m_SorterModel.getTrueRowIndex( selectedRows[ i ] ) );

            long chosenDriveSize = m_Drives[ i ].getUsableCapacity() ;

            //check the chosen drive against the smallest and largest drive sizes in the group
            if( ( !( chosenDriveSize * ( 1.0F - DRIVE_SIZE_DELTA ) > minimumDriveSize ) ||
                  !( chosenDriveSize * ( 1.0F + DRIVE_SIZE_DELTA ) < minimumDriveSize ) ) &&
                ( !( chosenDriveSize * ( 1.0F - DRIVE_SIZE_DELTA ) > largestDriveSize ) ||
                  !( chosenDriveSize * ( 1.0F + DRIVE_SIZE_DELTA ) < largestDriveSize ) ) )
            {
                // A smaller drive always gives DECREASE_VOLUME_CAPACITY, even after another drive
                // has set UNUSED_DRIVE_CAPACITY; for members of 100, a chosen 90 gives this
                // result.
                if( m_Drives[ i ].getUsableCapacity() < minimumDriveSize )
                {
                    //smaller than the smallest drive in the group
                    largest = AddCapacity.DECREASE_VOLUME_CAPACITY;
                }
                // Applies only while no decrease has been found, so with chosen drives of 120 and
                // 90 the result is still DECREASE_VOLUME_CAPACITY.
                if( m_Drives[ i ].getUsableCapacity() > largestDriveSize &&
                    largest == AddCapacity.USE_ALL_CAPACITY  )
                {
                    largest = AddCapacity.UNUSED_DRIVE_CAPACITY;
                }
            }
        }

        return largest;
    }


  /**
   * Table showing the drives that can be added to the volume group.
   **/
  static class AddCapacityTable extends SortableJTable
  {
      private AddCapacity owner;

      public AddCapacityTable(AddCapacity owner, SortableTableModel stm )
      {

          super( stm );
          this.owner                   = owner;


          // make a dummy label to use to calculate the prefered size
          JLabel l = new JLabel();

          // sets the background white
          setBackground( Color.white );

          // turns off the in between grid lines
          setShowGrid( false );

          // sets headers and ints centered.
          DefaultTableCellRenderer centeringRenderer = (DefaultTableCellRenderer)
              getDefaultRenderer( Class.class );

          centeringRenderer.setHorizontalAlignment( DefaultTableCellRenderer.CENTER );

          centeringRenderer = (DefaultTableCellRenderer)
              getDefaultRenderer( Integer.class );

          centeringRenderer.setHorizontalAlignment( DefaultTableCellRenderer.CENTER );

          // resize only the last column
          setAutoResizeMode( AUTO_RESIZE_LAST_COLUMN );

          // make widths just a tad wider than the headers
          for( int i = 0; i < getColumnModel().getColumnCount(); i++ )
          {
              l.setText( stm.getColumnName( i ) );
              // Each column starts 5 pixels wider than its header label, and only the last column
              // absorbs any resizing.
              getColumnModel().getColumn( i ).setPreferredWidth( l.getPreferredSize().width + 5 ) ;
          }
      }

      /**
       * Returning false lets Tab and Shift-Tab move focus out of the table instead of being used
       * inside it.
       */
      public boolean isManagingFocus()
      {
          return (false);
      }
  }

  static class ConfirmAddMBListener extends WindowAdapter
  {
      private AddCapacity owner;

      ConfirmAddMBListener( AddCapacity owner )
      {
          this.owner    = owner;
      }

      public void windowClosed( WindowEvent we )
      {
          // Only a response of 14 starts the expansion; any other response leaves the dialog open
          // with nothing changed.
          if( owner.m_ConfirmChoiceMB.getResponse() == 14 )
              owner.addDrivesToVolumeGroup();
      }
  }


  class DriveSelectionListener implements ListSelectionListener
  {
      public void valueChanged( ListSelectionEvent e )
      {
          // one or two drives may be added at a time
          if( ( AddCapacity.this.m_DriveTable.getSelectedRowCount() > 2 )
              ||  ( AddCapacity.this.m_DriveTable.getSelectedRowCount() == 0 ) )
          {
              AddCapacity.this.m_AddButton.setEnabled( false );
          }
          else
          {
              AddCapacity.this.m_AddButton.setEnabled( true );
          }
      }
  }

  class ButtonListener implements ActionListener
  {
      /**
       * Handles ActionEvent triggered by the buttons
       */
      public void actionPerformed( ActionEvent ae )
      {
          // The help button is registered here too but matches neither branch, so nothing happens
          // for it in this method.
          Object source   = ae.getSource();

          if( source == AddCapacity.this.m_CancelButton )
              closeDialog();
          else if( source == AddCapacity.this.m_AddButton )
          {
              String    warning;

              // unusedCapacity also rebuilds m_Drives from the selection, and
              // addDrivesToVolumeGroup rebuilds it again once the user confirms.
              int returnutils = unusedCapacity();

              if( returnutils == AddCapacity.USE_ALL_CAPACITY)
                  warning = Resource.getString( "ADD_CAPACITY_CONFIRM_MB_TEXT" );

              else if( returnutils == AddCapacity.DECREASE_VOLUME_CAPACITY )
                  warning = Resource.getString( "ADD_CAPACITY_DECREASE_GROUP_WARNING_MB_TEXT" ) + Resource.getString( "ADD_CAPACITY_CONFIRM_MB_TEXT"  );
              else
                  warning = Resource.getString( "ADD_CAPACITY_UNUSED_CAPACITY_WARNING_MB_TEXT" ) + Resource.getString( "ADD_CAPACITY_CONFIRM_MB_TEXT"  );

              m_ConfirmChoiceMB   =
                  new MessageBox(
                      AddCapacity.this,
                      Resource.getString( "ADD_CAPACITY_CONFIRM_MB_TITLE" ),
                      warning,
                      Resource.getIcon( getClass(), "ADD_CAPACITY_CONFIRM_MB_ICON" ),
                      8,
                      11
                  );

              // The listener is attached before the box is shown, so its close event and response
              // are not missed.
              m_ConfirmChoiceMB.addWindowListener( new ConfirmAddMBListener( AddCapacity.this ) );
              m_ConfirmChoiceMB.setVisible( true );
          }
      }
  }
}  // AddCapacity.java
