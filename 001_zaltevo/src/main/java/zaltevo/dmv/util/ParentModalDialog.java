/*
 * Base Swing dialog that acts modal only toward the window or applet it was built for: while shown
 * it disables that parent, centers on it, and on Windows keeps itself in front whenever the parent
 * is activated. The close box and the Escape key both end in closeWindow, which unhooks the parent
 * listener, re-enables and refocuses the parent, then hides and disposes the dialog. Real modality
 * is used only when the system-modal flag was passed, and calls to setModal and setResizable are
 * ignored.
 */
package zaltevo.dmv.util;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public abstract class ParentModalDialog extends JDialog
{
    /**
     * Set only by the Window constructor, while the Applet constructor sets m_ParentAppletToDialog
     * instead, so at most one of the two is non-null.
     */
    Window m_ParentToDialog;

    Applet m_ParentAppletToDialog;

    /**
     * Makes addNotify adjust for insets only once, even if the peer is created again.
     */
    boolean m_ComponentsAdjusted;

    /**
     * Component given focus when the dialog first opens; null means no focus request.
     */
    private JComponent m_FocusComponent;

    /**
     * Read only in setVisible; when true the dialog is made modal through super.setModal, going
     * round the no-op override.
     */
    boolean m_IsSystemModal = false;

    EscapeListener m_EscapeListener = new EscapeListener();

    SymWindow m_WindowListener = new SymWindow(this);

    private ParentWindowListener m_ParentListener;

    public ParentModalDialog(Applet p_Parent)
    {
        // The no-argument JDialog constructor gives the dialog Swing's shared hidden owner frame;
        // this cast fetches it so it can take the applet frame's icon.
        Frame JOPParentFrame = (Frame)this.getParent();

        m_ParentAppletToDialog = p_Parent;

        if (m_ParentAppletToDialog != null)
        {
            m_ParentListener = new ParentWindowListener(this);

            Frame JOPFrame = JOptionPane.getFrameForComponent(m_ParentAppletToDialog);

            // Watching the applet's enclosing frame lets the dialog follow that frame's activation
            // and closing.
            JOPFrame.addWindowListener(m_ParentListener);

            JOPParentFrame.setIconImage(JOPFrame.getIconImage());
        }

        this.addWindowListener(m_WindowListener);

        // Escape anywhere in the dialog fires m_EscapeListener, which posts a closing event and so
        // ends in closeWindow.
        this.getRootPane().
            registerKeyboardAction(m_EscapeListener, KeyStroke.
                getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    public ParentModalDialog(Applet p_Parent, boolean p_IsSystemModal)
    {
        this(p_Parent) ;

        m_IsSystemModal = p_IsSystemModal;
    }

    public ParentModalDialog(Window p_Parent)
    {
        Frame JOPFrame;
        Image JOPIcon = null;
        // The parent is not passed to super, so the owner is still the shared hidden frame; only
        // the parent's icon is copied onto it, and only when the parent is a Frame with an icon.
        JOPFrame = (Frame)this.getParent();

        if (p_Parent instanceof Frame)
            JOPIcon = ((Frame)p_Parent).getIconImage();

        if (JOPIcon != null)
            JOPFrame.setIconImage(JOPIcon);

        m_ParentToDialog = p_Parent;

        if (m_ParentToDialog != null)
        {
            m_ParentListener = new ParentWindowListener(this);

            m_ParentToDialog.addWindowListener(m_ParentListener);
        }

        this.addWindowListener(m_WindowListener);

        this.getRootPane().
            registerKeyboardAction(m_EscapeListener, KeyStroke.
                getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    public ParentModalDialog(Window p_Parent, boolean p_IsSystemModal)
    {
        this(p_Parent) ;

        m_IsSystemModal = p_IsSystemModal;
    }

    /**
     * Adds the same Escape-to-close binding to another component; removeAllListeners does not undo
     * these bindings.
     */
    public void addEscapeListener(JComponent p_Component)
    {
        p_Component.registerKeyboardAction(m_EscapeListener, KeyStroke.
                                           getKeyStroke(KeyEvent.VK_ESCAPE, 0,
                false),
                                           JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    public void addNotify()
    {
        // Size is read before super.addNotify, when the insets are not yet known, and is then
        // treated as the content size. Example: a 300x200 size with top inset 25 and 4 on the
        // other sides becomes 308x229, and a child at (10,10) moves to (14,35).
        Dimension JOPSize = getSize();

        super.addNotify();

        if (m_ComponentsAdjusted) {
            return;
        }

        setSize(getInsets().left + getInsets().right + JOPSize.width,
                getInsets().top +
                getInsets().bottom + JOPSize.height);

        Component components[] = getContentPane().getComponents();

        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();

            p.translate(getInsets().left, getInsets().top);
            components[i].setLocation(p);
        }

        m_ComponentsAdjusted = true;
    }

    /**
     * Re-enables the parent before the dialog hides, undoing what setVisible(true) disabled.
     */
    protected void closeWindow()
    {
        if (m_ParentToDialog != null)
        {
            m_ParentToDialog.removeWindowListener(m_ParentListener) ;

            m_ParentToDialog.setEnabled(true) ;

            m_ParentToDialog.repaint();

            m_ParentToDialog.requestFocus();
        }

        if (m_ParentAppletToDialog != null)
        {
            JOptionPane.getFrameForComponent(m_ParentAppletToDialog).removeWindowListener(m_ParentListener) ;

            m_ParentAppletToDialog.setEnabled(true) ;

            m_ParentAppletToDialog.repaint();

            m_ParentAppletToDialog.requestFocus();
        }

        this.setVisible(false);

        this.dispose() ;
    }

    /**
     * After this, Escape and the close box no longer reach closeWindow; the parent listener and
     * any bindings made by addEscapeListener stay in place.
     */
    public void removeAllListeners()
    {
        removeWindowListener(m_WindowListener) ;

        getRootPane().
            unregisterKeyboardAction(KeyStroke.
                getKeyStroke(KeyEvent.VK_ESCAPE, 0, false)) ;
    }

    public void setInitialFocusTo(JComponent p_FocusComponent)
    {
        m_FocusComponent = p_FocusComponent;
    }

    /**
     * Ignored; modality comes only from the system-modal flag in setVisible.
     */
    public void setModal(boolean b)
    {
    }

    public void setResizable(boolean b)
    {
    }

    public void setVisible(boolean p_Visible)
    {
        // Only showing does any setup; hiding just calls super, so the parent stays disabled
        // unless closeWindow runs.
        String OSName = System.getProperty("os.name");

        if (p_Visible)
        {
            // m_IsWindows is only ever set to true here and never cleared.
            if (OSName.indexOf("Windows") != -1)
                m_IsWindows = true;

            if (m_ParentAppletToDialog != null)
            {
                m_ParentAppletToDialog.setEnabled(false) ;

                setLocationRelativeTo(m_ParentAppletToDialog);
            }
            else if (m_ParentToDialog != null)
            {
                m_ParentToDialog.setEnabled(false) ;

                setLocationRelativeTo(m_ParentToDialog);
            }

            // Set before super.setVisible(true), so a system-modal dialog blocks in that call
            // until it is hidden.
            if (m_IsSystemModal)
                super.setModal(true);
        }

        super.setVisible(p_Visible);
    }

    static class SymWindow extends WindowAdapter
    {
        private ParentModalDialog dialog;

        SymWindow(ParentModalDialog adaptee)
        {
            dialog = adaptee;
        }

        public void windowClosing(WindowEvent event)
        {
            dialog.closeWindow();
        }

        public void windowOpened(WindowEvent event)
        {
            // Focus is requested only once the window has opened, because a component cannot take
            // focus before its window is showing.
            if (dialog.m_FocusComponent != null)
                dialog.m_FocusComponent.requestFocus();
        }
    }

    class EscapeListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // Posting WINDOW_CLOSING instead of calling closeWindow sends Escape through
            // SymWindow, the same path the close box takes.
            dispatchEvent(new WindowEvent(ParentModalDialog.this,
                                          WindowEvent.WINDOW_CLOSING));
        }

    }

    static class ParentWindowListener extends WindowAdapter
    {
        private ParentModalDialog dialog;

        ParentWindowListener(ParentModalDialog adaptee)
        {
            dialog = adaptee;
        }

        /**
         * Brings the dialog back above its parent when the parent is activated, but only on
         * Windows and only while the dialog is visible.
         */
        public void windowActivated(WindowEvent event)
        {
            if (dialog.isVisible())
            {

                if (dialog.m_IsWindows)
                {
                    dialog.toFront() ;
                    dialog.requestFocus();
                }
            }
        }


        /**
         * Closing the parent hides and disposes the dialog directly, skipping closeWindow's
         * cleanup.
         */
        public void windowClosing(WindowEvent event)
        {
            dialog.setVisible(false);
            dialog.dispose();
        }

    }


    /**
     * Set by setVisible on Windows hosts and read by ParentWindowListener.
     */
    private boolean m_IsWindows = false;
}
