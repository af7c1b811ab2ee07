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
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * This object represents the physical arrangement of the active
 * components in a tray of a storage array.
 *
 */
public class GenericTray extends PhysicalTray
{
    // Constants
    static final int INDENT_X          = 12;
    static final int INDENT_Y          = 17;
    static final int HORIZONTAL_GAP    = 10;

    // Attributes
    int                    m_CurrentX     = INDENT_X;
    int                    m_CurrentY     = INDENT_Y;
    int                    m_TrayWidth    = INDENT_X;
    StorageArrayInfo       m_StorageArrayInfo;
    Window                 m_Parent;

    /**
     * Field initializers run before the constructor body, so this single shared listener already
     * exists when controllers and drives attach to it.
     */
    MenuPopupListener      m_MouseListener = new MenuPopupListener(this);

    /**
     * GenericTray - CONSTRUCTOR FOR CLASS
     *
     * @param parent the parent Window of this object, for display purposes
     * @param arrayFacade the storage array facade
     * @param trayInfo the tray information object
     */
    public GenericTray(Window            parent,
                       StorageArrayFacade  arrayFacade,
                       TrayInfo          trayInfo)
    {
        // Children are placed with explicit setBounds coordinates, so a null layout stops a layout
        // manager from moving them.
        setLayout(null);
        // This is only a starting size; the end of the constructor replaces width and height with
        // the computed layout extent.
        setSize(275, 120);
        setForeground(new Color(0));
        setBackground(Color.white);

        this.m_TrayInfo = trayInfo;
        this.m_ArrayFacade = arrayFacade;
        this.m_Parent = parent;

        m_StorageArrayInfo = m_ArrayFacade.getStorageArrayInfo();

        String title;
        switch (trayInfo.getType().getValue())
        {
        case 2:
        case 6:
            title = Resource.getString("DRIVE_TRAY_TITLE");
            break;
        case 1:
        case 3:
        case 7:
            title = Resource.getString("CONTROLLER_TRAY_TITLE");
            break;
        default:
            title = Resource.getString("GENERIC_TRAY_TITLE");
            break;
        }
        // A tray ID of -1 leaves the title without a number. Otherwise the digits are appended
        // with no separator, so any spacing must come from the resource string.
        if ( trayInfo.getTrayId() != -1 )
        {
            // append the tray Id #
            title = title + java.lang.Integer.toString(trayInfo.getTrayId());
        }

        TitledBorder b = new TitledBorder(new LineBorder(Color.black), title);
        b.setTitlePosition(TitledBorder.TOP);
        b.setTitleJustification(TitledBorder.LEFT);
        b.setTitleColor(Color.black);
        setBorder(b);

        // Populate the tray
        addControllers(m_StorageArrayInfo.getControllerInfos());
        addDrives(m_StorageArrayInfo.getDriveInfos());
        addComponentsButton();

        updateTrayComponents();

        // Set the dimensions for the tray
        Rectangle trayBounds = getBounds();
        trayBounds.width = m_TrayWidth;
        // The height is three pixels below the last row. For example, two 20-pixel controller rows
        // and a 30-pixel drive row give m_CurrentY = 17 + 20 + 20 + 30 = 87, so the height is 90.
        trayBounds.height = m_CurrentY + 3;
        setBounds(trayBounds);
        setPreferredSize(getSize());
    }

    /**
     * addComponentsButton
     */
    private void addComponentsButton()
    {
        Icon icon = null;

        icon = Resource.getIcon(getClass(), "ICON_COMPONENTS_BUTTON_OPTIMAL");
        
        // Centres the button on the content height measured from the top edge. For example,
        // m_CurrentY 87 and a 32-pixel icon give 43 - 16 = 27.
        int centerY = (m_CurrentY / 2) - (icon.getIconHeight() / 2);

        // The button sits one gap to the right of the widest row.
        m_TrayWidth += HORIZONTAL_GAP;

        // Add button
        m_ComponentsButton = new JButton();
        m_ComponentsButton.setBounds(m_TrayWidth,
                                     centerY,
                                     icon.getIconWidth() + 8,
                                     icon.getIconHeight() + 8);
        m_ComponentsButton.setBackground(new Color(0xcccccc));
        m_ComponentsButton.setIcon(icon);
        
        // No focus painting for this button
        m_ComponentsButton.setFocusPainted(false);
        
        m_ComponentsButton.addActionListener(new ComponentsButtonListener());
        m_ComponentsButton.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        // For example, a tray width of 200 puts the button at x 210. A 32-pixel icon makes it 40
        // wide, so the width becomes 210 + 40 + 10 = 260.
        m_TrayWidth += m_ComponentsButton.getBounds().width + HORIZONTAL_GAP;

        add(m_ComponentsButton);
    }


    /**
     * ComponentsButtonListener
     */
    class ComponentsButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            // The cursor is captured before switching to the wait cursor and restored once
            // setVisible returns.
            Cursor cursor = m_Parent.getCursor();
            if ( m_ComponentsButton == event.getSource() ) {
                m_Parent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                TrayComponentsDialog dlg = new TrayComponentsDialog(
                    m_Parent,
                    m_ArrayFacade,
                    m_TrayInfo );
                dlg.setVisible(true);
                m_Parent.setCursor(cursor);
            }
        }
    }


    /**
     * addControllers
     *
     * @param controllerInfos list of all the controllers contained in this
     * storage array.
     */
    private void addControllers(ControllerInfo[] controllerInfos)
    {
        // Initialize controller slot IDs
        char slotIndex[] = { 'A' };
        PhysicalController controller = null;
        JLabel label = null;
        int numControllers = m_TrayInfo.getNumControllerSlots();
        
        // The array is allocated before the empty check, so with no slots it is empty rather than
        // left unassigned.
        m_PhysicalControllers = new PhysicalController[numControllers];
        if ( numControllers < 1 ) {
            // No controllers, don't show controllers
            return;
        }
        for ( int i=0; i<numControllers; i++ )
        {
            // Add a label to indicate the controller slot ID
            label = new JLabel();
            label.setText(new String(slotIndex));
            label.setBounds(m_CurrentX, m_CurrentY + 4, 15, 15);
            add(label);
            // Advances the single char to the next letter, so slot labels read A, B, C and so on.
            slotIndex[0]++;
            // Shifts the controller to the right of its 15-pixel label.
            m_CurrentX += label.getBounds().width;

            // Create a generic controller
            controller = new PhysicalController(null);
            controller.setBounds(m_CurrentX, 
                                 m_CurrentY,
                                 controller.getPreferredSize().width,
                                 controller.getPreferredSize().height);
            controller.addMouseListener(m_MouseListener);
            add(controller);

            // The tray width tracks the controller's right edge less 3 pixels.
            if ( m_TrayWidth < m_CurrentX + controller.getBounds().width - 3 )
            {
                m_TrayWidth = m_CurrentX + controller.getBounds().width - 3;
            }

            // Increment the instance variables
            m_CurrentX = INDENT_X;
            m_CurrentY += controller.getBounds().height;

            m_PhysicalControllers[i] = controller;
        }

        // Now serially update the information 
        for ( int i=0; i<controllerInfos.length; i++ )
        {
            ControllerInfo controllerInfo = controllerInfos[i];
            Location sloc = controllerInfo.getPhysicalLocation();
            if ( sloc != null ) 
            {
                int controllerSlot = sloc.getSlot();

                // The controller slot IDs are 1, 2.... etc, so the actual
                // index into our array of PhysicalControllers begins with 0.
                controllerSlot--;
                // Slot numbers are 1-based. Out-of-range slots, including 0, are traced at level 9
                // and skipped rather than failing.
                if ( (controllerSlot > m_PhysicalControllers.length - 1)
                     ||
                     (controllerSlot < 0) )

                {
                    // The controller slot ID is not in the range of the number
                    // of allowable controller slots. Don't continue.
                    Trace.println(9, 
                                  "Invalid controller slot number " + 
                                  sloc.getSlot() );
                }
                else
                {
                    m_PhysicalControllers[controllerSlot].updateObject(controllerInfo);
                    m_PhysicalObjects.addElement(m_PhysicalControllers[controllerSlot]);
                }
            }
        }
    }

    /**
     * addDrives
     *
     * @param driveInfos list of all the drives contained in this storage array.
     */
    private void addDrives(DriveInfo[] driveInfos)
    {
        PhysicalDrive drive = null;
        int numDrives = m_TrayInfo.getNumDriveSlots();

        m_PhysicalDrives = new PhysicalDrive[numDrives];
        if ( numDrives < 1 )
        {
            // Don't show drives
            return;
        }
        // All drives share one row, continuing from the current x, which is the indent after the
        // controller rows.
        for ( int i=0; i<numDrives; i++ )
        {
            drive = new PhysicalDrive(null);
            drive.setBounds(m_CurrentX, 
                            m_CurrentY, 
                            drive.getPreferredSize().width,
                            drive.getPreferredSize().height);
            m_CurrentX += drive.getPreferredSize().width;

            if ( m_TrayWidth < m_CurrentX )
            {
                m_TrayWidth = m_CurrentX;
            }

            drive.addMouseListener(m_MouseListener);

            m_PhysicalDrives[i] = drive;

            // Every drive slot, filled or empty, goes into m_PhysicalObjects, unlike controllers,
            // which are added only when matched.
            m_PhysicalObjects.addElement(drive);

            add(drive); 
        }

        if ( numDrives > 0 )
        {
            // The drive row advances y by the height of the last drive placed.
            m_CurrentY += drive.getBounds().height;
        }

        // Now serially update the information 
        for (int i=0; i<driveInfos.length; i++)
        {
            DriveInfo driveInfo = driveInfos[i];
            Location sloc = driveInfo.getPhysicalLocation();

            if ( sloc == null )
            {
                // No physical location, so no slot number available
                continue;
            }

            // Make sure the drive is not removed and the tray
            // ref's match
            if ( driveInfo.getRemoved() ||
                 (m_TrayInfo != null &&
                  !m_TrayInfo.getReference().equals(sloc.getTrayRef())) )
               
            {
                continue;
            }

            int driveSlot = sloc.getSlot();
            // Valid slots are 1..numDrives; anything else is traced and ignored.
            if ( (driveSlot > numDrives) || 
                 (driveSlot < 1) )
            {
                // The drive slot ID is not in the range of the number
                // of allowable drive slots for this controller. Don't 
                // continue.
                Trace.println(9, 
                              "Invalid drive slot number " + 
                              driveSlot);
            }
            else
            {
                // Drives are numbered 1..N,  the index is 0..N-1. Therefore,
                // subtract 1.
                m_PhysicalDrives[driveSlot-1].updateObject(driveInfo);
            }
        }
    }


    // ====================================================================
    // Inner Classes
    // ====================================================================

    // ====================================================================
    // MenuPopupListener: Mouse handler for displaying pop-up menu
    //
    static class MenuPopupListener extends MouseAdapter 
    {
        private GenericTray tray;
    
        MenuPopupListener(GenericTray tray)
        {
            this.tray = tray;
        }

        public void mousePressed(MouseEvent e) 
        {
            // One listener serves every controller and drive. The source type picks the handler,
            // and other sources are ignored.
            if ( e.getSource() instanceof PhysicalController ) 
            {
                tray.mouseClickController(e);
            }
            else if ( e.getSource() instanceof PhysicalDrive ) 
            {
                tray.mouseClickDrive(e);
            }
        }
    }
   
    
}
