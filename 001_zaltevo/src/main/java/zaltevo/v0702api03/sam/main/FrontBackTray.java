package zaltevo.v0702api03.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.jal.ControllerInfo;
import zaltevo.v0702api03.sam.jal.DriveInfo;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.TrayInfo;
import zaltevo.v0702api03.symbol.Location;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/*
 * FrontBackTray - Specialized Tray.
 */
public class FrontBackTray extends PhysicalTray
{
    /**
     * The tray is laid out by hand with absolute bounds, from top to bottom: the front label, a
     * row of drive slots, a 2 px etched divider, the back label, a row of controller slots, then
     * the components button to the right. m_CurrentX and m_CurrentY are the running position and
     * m_TrayWidth the furthest right edge so far. Each constructor step reads them, so the step
     * order matters.
     */
    static final int INDENT_X = 12;
    static final int INDENT_Y = 17;
    static final int HORIZONTAL_GAP = 10;
    final int FRONT_BACK_LABELS_WIDTH = 225;
    final int FRONT_BACK_LABELS_HEIGHT = 15;
    final int GAP = 5;
    
    int   m_CurrentX = INDENT_X;
    int   m_CurrentY = INDENT_Y;
    int   m_TrayWidth = INDENT_X;
    StorageArrayInfo m_StorageArrayInfo;
    Window m_Parent; 
    MenuPopupListener m_MouseListener;
    
    /** 
     * FrontBackTray 
     * @param  facade Parent's JNI call router facade.
     * @param  trayInfo Tray info.
     */
    public FrontBackTray( Window parent, StorageArrayFacade facade, TrayInfo trayInfo )
    {
        super();
        
        m_MouseListener = new MenuPopupListener( this );
        
        // This is the initial size only. The constructor later replaces it with bounds computed
        // from the laid-out content.
        Dimension preferredSize = new Dimension( 275, 160 );
        JLabel frontLabel = new JLabel( Resource.getString( "TRAY_FRONT_LABEL" ));
        JLabel backLabel = new JLabel( Resource.getString( "TRAY_BACK_LABEL" ));
        JPanel panel = new JPanel( null );
        Object inserts[] = new Object[1];
        Border labelBorder;
                
        // Create a simple etched border for the tray.
        labelBorder = BorderFactory.createEtchedBorder();
        panel.setBorder( labelBorder );
        
        m_TrayInfo = trayInfo;
        m_ArrayFacade = facade;
        m_Parent = parent;
        
        m_StorageArrayInfo = m_ArrayFacade.getStorageArrayInfo();

        setLayout( null );
        setSize( preferredSize );
        setMinimumSize( preferredSize );
        setForeground( new Color( 0 ) );
        setBackground( Color.white );
        
        // Set the title.
        inserts[0] = Integer.toString( trayInfo.getTrayId());
        String title = MessageFormat.format( Resource.getString( "FRONT_BACK_TRAY_TITLE" ), inserts );
        
        m_TrayType = 4;
        
        // Add the necesssary border and layout for the Object.
        TitledBorder border = new TitledBorder( new LineBorder( Color.black ), title );
        border.setTitlePosition( TitledBorder.TOP );
        border.setTitleJustification( TitledBorder.LEFT );
        border.setTitleColor( Color.black );
        setBorder( border );                           

         // Build the tray top-down.
        frontLabel.setBounds( INDENT_X, m_CurrentY, FRONT_BACK_LABELS_WIDTH, FRONT_BACK_LABELS_HEIGHT );
        add( frontLabel );
        // Rows advance m_CurrentY. With INDENT_Y at 17, the front label spans 17 to 32 and the
        // drive row starts at 32.
        m_CurrentY += FRONT_BACK_LABELS_HEIGHT;
        
        // addDrives moves m_CurrentX across the drive row and widens m_TrayWidth.
        addDrives( m_StorageArrayInfo.getDriveInfos());
        
        // Add a small spacer between the etched panel and the frontLabel.
        panel.setBounds( INDENT_X, m_CurrentY, FRONT_BACK_LABELS_WIDTH, 2 );
        add( panel );
        // The 2 px divider row is followed by a 5 px gap before the back label.
        m_CurrentY += GAP;

        // Place the back label at the bottom of the tray.
        backLabel.setBounds( INDENT_X, m_CurrentY, FRONT_BACK_LABELS_WIDTH, FRONT_BACK_LABELS_HEIGHT );
        add( backLabel );
        m_CurrentY += FRONT_BACK_LABELS_HEIGHT;

        // Adjust for potentially changing object width.
        m_CurrentX = INDENT_X;

        // Controllers start again at INDENT_X, because the drive row left m_CurrentX at its right
        // end.
        addControllers( m_StorageArrayInfo.getControllerInfos());
        
        // Add the Components Button. 
        addComponentsButton();
        
        // Tell the tray components to show themselves- if they 
        // have info to show.
        updateTrayComponents();
        
        // Fix the height and width of the panel, so that
        // the label height and texts fit perfectly.
        Rectangle d = getBounds();
        // The width is the furthest right edge, including the components button and its trailing
        // gap. The height adds 2 × GAP, that is 10 px, below the last row.
        d.width = m_TrayWidth;
        d.height = m_CurrentY + GAP + GAP;
        setBounds( d );
        
        // Set the panel's preferred size.
        setPreferredSize( getSize());
    }
    
    
    private void addComponentsButton()
    {
        Icon buttonIcon = null;
        int loc_y = 0;
        
        buttonIcon = Resource.getIcon( getClass(), "ICON_COMPONENTS_BUTTON_OPTIMAL");
        
		// Place the components button at an appropriate location.
		// Center it vertically in the tray.
		loc_y = (m_CurrentY / 2)-(buttonIcon.getIconHeight() / 2);
        
        // Pad horizontally from nearest object.
        m_TrayWidth += HORIZONTAL_GAP;
        
        // loc_y centres the icon on the current tray height; for example, m_CurrentY 120 and a 32
        // px icon give 60 − 16 = 44. This must run after addControllers so that m_CurrentY
        // includes the controller row. The button is 8 px larger than the icon in each direction.
        m_ComponentsButton = new JButton();
        m_ComponentsButton.setBounds( m_TrayWidth, loc_y, buttonIcon.getIconWidth()+8,
        	buttonIcon.getIconHeight()+8);
        
        // Set the background to 'gray'
        m_ComponentsButton.setBackground( new Color( 0xCCCCCC ));
        
        // Set the button icon as well as register an actionListener.
        m_ComponentsButton.setIcon( buttonIcon );
        m_ComponentsButton.setFocusPainted( false );
        m_ComponentsButton.addActionListener( new ComponentsButtonListener());
        
        m_ComponentsButton.setBorder( BorderFactory.createBevelBorder( BevelBorder.RAISED ));
               
        // Set the tray width to include the added components button.
        m_TrayWidth += m_ComponentsButton.getBounds().width + HORIZONTAL_GAP;
        
        // Add the button to the tray.
        add ( m_ComponentsButton );
    }
    
    /** 
     * addControllers
     * This function creates and adds a controller object to the tray parent panel using
     * the controller infos passed in. A Redwood Branch 4 controller contains both a
     * front and back fru and is greated as a 'SideBySide' controller.
     *
     * @param   controllerInfos the controller infos to add to the tray.
     */
    private void addControllers( ControllerInfo controllerInfos[] )
    {
    	Location location = null;
        int slot = 0;
        char Letters[] = { 'A' };
        ControllerInfo controllerInfo = null;
        JLabel letterLabel;
        SideBySideController controller = null;
        int numControllerSlots = m_TrayInfo.getNumControllerSlots();
        
        // The array is allocated before the slot check, so a tray with no controller slots ends
        // with an empty array, not null.
        m_PhysicalControllers = new PhysicalController[numControllerSlots];
        
        if (numControllerSlots < 1)
        {
            // We cannot contain controllers
        	return;
        }
                
        for( int i = 0 ; i < numControllerSlots ; i++ )
        {
        	// Create the letter label to the left of the object.
   			letterLabel = new JLabel();
            // Slot labels run 'A', 'B' and so on in slot order. Each is 10 px wide and sits 4 px
            // below the top of the row.
            letterLabel.setText( new String( Letters ));
            letterLabel.setBounds( m_CurrentX, m_CurrentY + 4,
            	10, FRONT_BACK_LABELS_HEIGHT + 10);
            add( letterLabel );
            Letters[0]++;
            m_CurrentX += letterLabel.getBounds().width;
            
            // Type is unknown, so we must assume it is a redwood finch.
            controller = new SideBySideController( null );
            // Every slot gets a SideBySideController created with null. The matching controller
            // info, if any, is applied later through updateObject.
            controller.setBounds( m_CurrentX, m_CurrentY, controller.getPreferredSize().width, controller.getPreferredSize().height );
            controller.addMouseListener( m_MouseListener );
            
            add( controller );  
            
            // The tray width counts the controller's right edge less 3 px.
            if( m_TrayWidth < (m_CurrentX + controller.getBounds().width-3) )
            {
                m_TrayWidth = m_CurrentX + controller.getBounds().width-3;    
            }
            
            m_CurrentX += controller.getBounds().width + GAP;
            
        	// Add the controller to or internal array of controllers.	
        	m_PhysicalControllers[i] = controller;
        }
        
        if( m_PhysicalControllers.length > 0 )
        {
        	// The row height is taken from the first controller.
        	m_CurrentY += m_PhysicalControllers[0].getBounds().height;
        }
        
        // Unlike drives, controller infos are not filtered by tray reference or removed state.
        // Only a null location is skipped.
        for( int i = 0 ; i < controllerInfos.length ; i++ )
        {
            controllerInfo = controllerInfos[i];
            
            // Make sure there is physical location info.
            location = controllerInfo.getPhysicalLocation();
            
            if( location != null )
            {
                slot = location.getSlot();

                // Controller slots start at 1, but the controller
                // gui components start at index 0.
                slot--;
                
                // Slot 1 maps to index 0, and out-of-range slots are traced and ignored. Only
                // controllers matched to an info join m_PhysicalObjects, whereas every drive slot
                // does.
                if( slot <= (m_PhysicalControllers.length-1) && slot >= 0 )
                {
                	m_PhysicalControllers[slot].updateObject( controllerInfo );
                    m_PhysicalObjects.addElement( m_PhysicalControllers[slot] );
                }
                else
                {
                    Trace.println( 9, "Invalid controller slot number " +
                        location.getSlot());
                }
            }
        }
    }
       
        
	/**
     * addDrives
     * This function creates and adds a 'PhysicalDrive' to the parent Tray. PhysicalDrive
     * objects are placed by the slot numbers provided in the drive info objects passed in.
     * Slot numbers go from left to right.
     *
     * @param   physicalDriveInfos array of drive infos to add to the tray.
     */
    private void addDrives( DriveInfo physicalDriveInfos[] )
    {
        PhysicalDrive physicalDrive = null;
        int numDriveSlots = m_TrayInfo.getNumDriveSlots();
                        
        // Find out how many slots this internal drive tray can represent.
        m_PhysicalDrives = new PhysicalDrive[numDriveSlots];
        
        if (numDriveSlots < 1)
        {
            // We cannot contain drives.
        	return;
        }
        
        // Drive slots sit side by side with no gap, each at its preferred width.
        for( int i = 0 ; i < numDriveSlots ; i++ )
        {
            // Add the graphical representation of each possible drive slot.
            physicalDrive = new PhysicalDrive( null );
            physicalDrive.setBounds( m_CurrentX, m_CurrentY , physicalDrive.getPreferredSize().width, 
                physicalDrive.getPreferredSize().height );
            m_CurrentX += physicalDrive.getPreferredSize().width;
            
            if( m_TrayWidth < m_CurrentX )
            {
                m_TrayWidth = m_CurrentX;
            }
            
            // Add the MenuPopupListener to the drive.
            physicalDrive.addMouseListener( m_MouseListener );
            
            // Place the newly created object in the internal physical drives array.
            m_PhysicalDrives[i] = physicalDrive;
            
            // Also add the object into the base class's vector of physical objects.
            m_PhysicalObjects.addElement( physicalDrive );
            
            add( physicalDrive );
        }
        
        if (numDriveSlots > 0)
        {
            // The row height is taken from the last drive created.
            m_CurrentY += physicalDrive.getBounds().height;
        }


        // Drives marked removed, lacking a location or in another tray stay as empty slot views.
        for (int i = 0, slot = 0 ; i < physicalDriveInfos.length ; i++ )
        {
        	DriveInfo physicalDriveInfo = physicalDriveInfos[i];

            Location location = physicalDriveInfo.getPhysicalLocation();

            // Make sure there is physical location info.
            if (location != null && !physicalDriveInfo.getRemoved())
            {
                // Check to see if the tray references match, if this tray has one.
                if (m_TrayInfo == null || m_TrayInfo.getReference().equals(location.getTrayRef()))
                {
                    slot = location.getSlot();

                    // Slots are 1-based, so slot 3 updates m_PhysicalDrives[2]. Values outside 1
                    // to numDriveSlots are traced and skipped.
                    if (slot <= numDriveSlots && slot >= 1)
                    {
                        // Update the graphical representation.
                        m_PhysicalDrives[slot-1].updateObject(physicalDriveInfo);
                    }
                    else
                    {
                        Trace.println(9, "Invalid drive slot number " + slot);
                    }
                }
            }
        }
    }
        
    /**
     * MenuPopupListener
     * Forwards mouse presses on the drives and controllers to the tray.
     */
    static class MenuPopupListener extends MouseAdapter
    {
    	/**
    	 * The class is static, so it holds only the given tray. One instance is shared by every
    	 * drive and controller.
    	 */
    	private FrontBackTray tray;
    	  
        MenuPopupListener( FrontBackTray theTray )
        {
        	super();
        	tray = theTray;
        }    	
       
        /**
         * Controllers are checked first, and presses from any other source are ignored.
         */
        public void mousePressed( MouseEvent e )
        {
        	// This listener is added to both drives and controllers
            if( e.getSource() instanceof PhysicalController )
            {
                tray.mouseClickController( e );
            }
            else if ( e.getSource() instanceof PhysicalDrive )
            {
            	tray.mouseClickDrive( e );
            }
        }
    }
    
    class ComponentsButtonListener implements ActionListener
    {
        public void actionPerformed( ActionEvent e )
        {
        	// The cursor is captured before the dialog opens and restored once setVisible returns.
        	Cursor previousCursor = m_Parent.getCursor();
            
        	if( m_ComponentsButton == e.getSource() )
            {
        		// Change the cursor to an hourglass.
        		m_Parent.setCursor( new Cursor( Cursor.WAIT_CURSOR ));
            	new TrayComponentsDialog( m_Parent, m_ArrayFacade, m_TrayInfo ).setVisible( true );
            	// Return the cursor to its previous state.
            	m_Parent.setCursor( previousCursor );
            }
        }
    }
}
