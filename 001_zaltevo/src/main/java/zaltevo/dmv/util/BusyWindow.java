/*
 * Shows a small borderless window with a busy icon and a "working" message, centred on a parent
 * component, and disables that parent while it is up. Closing the busy window runs
 * BusyWindowListener, which undoes that setup: it detaches the parent listener, re-enables and
 * repaints the parent, optionally gives the parent focus, and disposes itself. When the parent is
 * a Window, ParentWindowListener keeps the busy window in front whenever the parent is activated,
 * and disposes it when the parent closes.
 */
package zaltevo.dmv.util;

import zaltevo.dmv.SalsaResource;

import java.awt.BorderLayout;
import java.awt.Component;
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
 *  This class is used to create a busy dialog to indicate a process is busy. The
 * center of the parent container is used as the center of the busy
 * dialog. 
 */
public class BusyWindow extends JWindow
{
  /**
   * The component that was disabled; it is re-enabled when the busy window closes.
   */
  private Component m_Parent;
  /**
   * Set only by the Window constructor; stays null for the Component constructors.
   */
  private ParentWindowListener m_ParentListener;
  /**
   * When true, the parent gets focus back after the busy window closes.
   */
  private boolean m_PopParent = true;
  
  /**
   * The parent container is used as the center of the busy dialog.
   */
  public BusyWindow(Component parent)
  {
    constructBusyWindow(parent);
  }
  
  /**
   * Pass false to leave focus where it is when the busy window closes.
   */
  public BusyWindow(Component parent, boolean popParent)
  {
    constructBusyWindow(parent);
    m_PopParent = popParent;
  }
  
  
  /**
   * The listener ties the busy window to this parent window's activation and closing.
   */
  public BusyWindow(Window container){
    constructBusyWindow(container);
    m_ParentListener = new ParentWindowListener(this);
    container.addWindowListener(m_ParentListener);
  }
  
  private void constructBusyWindow(Component c)
  {
    JTextArea internalBusy = new JTextArea();
    JPanel p = new JPanel();
    JPanel busyInt = new JPanel();
    JLabel busyIcon = new JLabel();
    JLabel busyLabel = new JLabel();
    Point parentLocation = c.getLocation();
    Rectangle r = c.getBounds();
    Point cpoint = new Point();
    
    m_Parent = c;
    p.setLayout(new BorderLayout());
    busyInt.setLayout(new BorderLayout(10,10));
    this.setSize(100,50);
    this.getContentPane().setLayout(new BorderLayout());
    this.getContentPane().add("Center", p);
    p.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
    busyInt.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
    busyIcon.setIcon(SalsaResource.getIcon (getClass(), "ICON_BUSY"));
    busyInt.add("West", busyIcon);
    busyLabel.setText(SalsaResource.getString ("MESSAGE_BUSY_WORKING"));
    busyInt.add("Center", busyLabel);
    
    p.add("Center", busyInt);
    
    // Example: a parent at (200,100) sized 400x300 gives a centre of (400,250). With the 100x50
    // size set above, the window is placed at (350,225).
    cpoint.x = parentLocation.x + (r.width / 2);
    cpoint.y = parentLocation.y + (r.height / 2);
    this.setLocation(cpoint.x - (this.getBounds().width / 2),
                     cpoint.y - (this.getBounds().height / 2));
    // The parent stays disabled until windowClosing below re-enables it.
    c.setEnabled(false);
    this.addWindowListener(new BusyWindowListener(this));
    this.getRootPane().revalidate();
    // The location was computed from the 100x50 size, before this final resize to the preferred
    // size.
    this.setSize(getPreferredSize());
  }
  
  static class BusyWindowListener extends WindowAdapter {
    private BusyWindow owner = null;
    
    BusyWindowListener(BusyWindow window) {
      super();
      owner = window;
    }
    
    public void windowClosing(WindowEvent e) {
      // Only a Window parent can carry the ParentWindowListener that needs removing.
      if(owner.m_Parent instanceof Window)
        ((Window)owner.m_Parent).removeWindowListener(owner.m_ParentListener);
      owner.m_Parent.setEnabled(true);
      owner.setVisible(false);
      owner.m_Parent.repaint();
      if(owner.m_PopParent) owner.m_Parent.requestFocus();
      owner.dispose();
    }
  }
  
  static class ParentWindowListener extends WindowAdapter {
    private BusyWindow owner = null;
    
    ParentWindowListener(BusyWindow window) {
      super();
      owner = window;
    }
    
    public void windowActivated(WindowEvent e) {
      // Brings the busy window back above a parent that was just activated, but only while it is
      // still showing.
      if(owner.isVisible()) {
        owner.toFront();
        owner.requestFocus();
      }
    }
    
    public void windowClosing(WindowEvent e) {
      owner.setVisible(false);
      owner.dispose();
    }
  }
}
