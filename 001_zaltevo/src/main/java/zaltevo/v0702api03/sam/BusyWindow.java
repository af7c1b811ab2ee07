package zaltevo.v0702api03.sam;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.border.BevelBorder;

/**
 * The BusyWindow displayed whenever a long process is running.  This window
 * pops up and disables the parent window while it is shown.
 *
 *
 */
public class BusyWindow extends JWindow {

    /**
     * The parent stays disabled while this window lives. The listeners below re-enable it, or
     * close this window along with it.
     */
    private Window m_Parent;
    private ParentWindowListener m_ParentListener;

    /**
     * The BusyWindowListener re-enables the parent window when this window
     * closes to prevent stranding.
     */

    static class BusyWindowListener extends WindowAdapter {
        private BusyWindow owner;

        BusyWindowListener(BusyWindow newOwner) {
            super();

            owner = newOwner;
        }

        public void windowClosing(WindowEvent event) {

            // The parent listener is removed first, so the re-enabled parent no longer pulls this
            // window to the front.
            owner.m_Parent.removeWindowListener(owner.m_ParentListener);
            owner.m_Parent.setEnabled(true);
            
            owner.setVisible(false);
            owner.m_Parent.repaint();
            owner.m_Parent.requestFocus();
        }
    }


    /**
     * This listener handles the requsts made to change focus away from the
     * BusyWindow.
     */

    static class ParentWindowListener extends WindowAdapter {
        private BusyWindow owner;

        ParentWindowListener(BusyWindow newOwner) {
            super();

            owner = newOwner;
        }

        public void windowActivated(WindowEvent event) {
            // Activating the parent while busy brings this window back on top of the disabled
            // parent.
            if (owner.isVisible()) {
                owner.toFront();
                owner.requestFocus();
            }
        }
        
        public void windowClosing(WindowEvent event) {
            // Closing the parent closes and disposes this window as well.
            owner.setVisible(false);
            owner.dispose();
        }
    }


    /**
     * Creates a BusyWindow to prevent input during long command runs.
     */

    public BusyWindow(Window newParent) {

        // Declare and initialize variables
        JTextArea text = new JTextArea();
        JPanel contentPanel = new JPanel();
        JPanel textPanel = new JPanel();
        JLabel iconLabel = new JLabel();
        JLabel textLabel = new JLabel();
        Point parentLocation = newParent.getLocation();
        Rectangle parentBounds = newParent.getBounds();
        // Example: a parent at (200,100) sized 400 by 300 has its center at (400,250). With the
        // 100 by 50 size set below, the window's corner lands at (350,225).
        Point dialogLocation = new Point();

        m_Parent = newParent;

        contentPanel.setLayout(new BorderLayout());
        textPanel.setLayout(new BorderLayout(10,10));
        // Centering uses this 100 by 50 size. The final resize to the preferred size keeps the
        // top-left corner where it is.
        setSize(100,50);

        // Add the objects to the content pane.
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(BorderLayout.CENTER,contentPanel);

        // set the border for the content pane
        contentPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        textPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

        // Create the icon label
        iconLabel.setIcon(SamResource.getIcon(getClass(), "BUSY_ICON"));
        textPanel.add(BorderLayout.WEST,iconLabel);

        // Create the text label
        textLabel.setText(SamResource.getString("BUSY_WINDOW_WORKING"));
        textPanel.add(BorderLayout.CENTER,textLabel);
        contentPanel.add(BorderLayout.CENTER,textPanel);

        // Calculate the center of the parent window.
        dialogLocation.x = parentLocation.x +
                            (int) (parentBounds.width /2);
        dialogLocation.y = parentLocation.y +
                            (int) (parentBounds.height /2);

        // Shift the dialog to be centered inside the parent window.
        this.setLocation(dialogLocation.x - this.getBounds().width/2,
                         dialogLocation.y - this.getBounds().height/2);

        // Prevent activity on the parent window.
        newParent.setEnabled(false);

        // Set up the listeners.
        m_ParentListener = new ParentWindowListener(this);
        newParent.addWindowListener(m_ParentListener);
        this.addWindowListener(new BusyWindowListener(this));

        // Pack away!!
        getRootPane().revalidate();
        setSize(getPreferredSize());
    }
    
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // Focus is requested on every show so the busy window, not the disabled parent, holds it.
        if (visible) requestFocus();
    }

}
