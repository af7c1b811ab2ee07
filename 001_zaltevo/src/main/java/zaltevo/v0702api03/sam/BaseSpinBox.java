package zaltevo.v0702api03.sam;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Base class for SpinBoxes.  Defines the major behaviors and containers.
 * Subclasses override and implement abstract classes to handle the specific
 * value and increment management.
 *
 */
public abstract class BaseSpinBox extends JComponent implements ActionListener {

///////////////////////////
// Internal Constants
///////////////////////////

    // Spin Direction Constants
    private static final int DIRECTION_INCR = 1;
    private static final int DIRECTION_DECR = -1;
    private static final int DIRECTION_NONE = 0;

    // Timer Constants (in milliseconds)
    private static final int TIMER_NORMAL_DELAY = 100;    // Normal Interval before performing increment.
    /**
     * Holding an arrow steps once on press, waits the initial delay, then keeps stepping at the
     * normal delay: a step at 0 ms, the next at 500 ms, then one every 100 ms.
     */
    private static final int TIMER_INITIAL_DELAY = 500;   // Length of time before inteval goes into effect.

    //////////////////////////
    // Internal class variables
    //////////////////////////
    private static Dimension m_PreferredSize = new Dimension(60,28);
    private static Dimension m_MinimumSize = new Dimension(60,28);

    //////////////////////////
    // Private data members
    //////////////////////////

    private BasicArrowButton m_UpArrow;
    private BasicArrowButton m_DownArrow;
    private SpinBoxTextField m_ValueTextField;

    /**
     * The sign picks the timer's step: positive increases, negative decreases, zero does nothing.
     * The mouse listener sets it on each press.
     */
    private int m_Direction = DIRECTION_NONE;
    private int m_MaximumLength;

    private Timer m_ActionTimer;
    private Color m_ButtonActiveColor;
    private Color m_ButtonIdleColor;

    /**
     * ChangeListeners in registration order; addChangeListener keeps duplicates out.
     */
    private Vector m_Listeners = new Vector();
    private SpinnerMouseListener m_MouseListener = new SpinnerMouseListener(this);
    private TextFieldFocusListener m_TextFocusListener = new TextFieldFocusListener(this);

    //////////////////////////
    // Constructor
    //////////////////////////
     
    public BaseSpinBox() {
        this.setBorder(new BevelBorder(BevelBorder.LOWERED));

        // The timer runs only while an arrow is held: it is started on press and stopped on
        // release.
        m_ActionTimer = new Timer(TIMER_NORMAL_DELAY, null);
        m_ActionTimer.setInitialDelay(TIMER_INITIAL_DELAY);
        m_ActionTimer.addActionListener(this);

        m_UpArrow = new BasicArrowButton(SwingConstants.NORTH);
        m_DownArrow = new BasicArrowButton(SwingConstants.SOUTH);
        m_ValueTextField = new SpinBoxTextField(this);

        m_ValueTextField.setBorder(null);
        m_ValueTextField.setHorizontalAlignment(JTextField.RIGHT);
        m_ValueTextField.setBorder(new EmptyBorder(0,3,0,3));
        m_ValueTextField.addFocusListener(m_TextFocusListener);
        m_UpArrow.setEnabled(true);
        m_DownArrow.setEnabled(true);

        // The active color is the idle one darkened. It is shown while an arrow is held and reset
        // on release.
        m_ButtonIdleColor = m_UpArrow.getBackground();
        m_ButtonActiveColor = m_ButtonIdleColor.darker();

        m_UpArrow.addMouseListener(m_MouseListener);
        m_DownArrow.addMouseListener(m_MouseListener);

        setMinimumSize(m_MinimumSize);
        setPreferredSize(m_PreferredSize);
        setSize(m_PreferredSize);
        doLayout();

        add(m_UpArrow);
        add(m_DownArrow);
        add(m_ValueTextField);

        addKeyListener(new SpinBoxFocusManager(this));
    }
    
    /**
     * Handle the ActionPerformed methods for loops activated by the arrow button
     * presses.
     */
     
    public void actionPerformed(ActionEvent event) {
        // Called by the repeat timer to step once in the held direction.
        if(m_Direction < 0) {
            decreaseValue();
        } else if (m_Direction > 0) {
            increaseValue();
        }
    }
    
    /**
     * Add a listener to the list that are notified each time a change
     * to the data model occurs.
     *
     */

    public void addChangeListener(ChangeListener listener) {
        // A listener registered twice is still notified only once per change.
        if (!m_Listeners.contains(listener)) {
            m_Listeners.addElement(listener);
        }
    }

    /**
     * A class is expected to override this in order to change the value
     * by one increment in the downward direction.
     */

    protected abstract void decreaseValue();
    
    /**
     * Override Container layout method for SpinBoxes
     */
     
    public void doLayout() {
        // Place the text field on the left and the stacked arrows on the right.
        Dimension all = getSize();
        Insets insets = getInsets();
        // Example with size 60 by 28 and insets of 2 on every side: arrowSize = 24/2 = 12 and
        // barWidth = 58. Both arrows sit at x 46, with the up arrow at y 2 and the down arrow at y
        // 14. The text field spans x 2 with width 44, so it ends where the arrows begin.
        int barWidth = all.width - insets.right;
        int arrowSize = (all.height - insets.top - insets.bottom)/2;
        int textX = all.width - insets.right - insets.left - arrowSize;

        m_ValueTextField.setBounds(new Rectangle(insets.left,
                                                insets.top,
                                                textX,
                                                all.height - insets.top
                                                - insets.bottom));

        m_UpArrow.setBounds(new Rectangle(barWidth-arrowSize,
                                      insets.top,
                                      arrowSize,
                                      arrowSize));

        m_DownArrow.setBounds(new Rectangle(barWidth-arrowSize,
                                      insets.top+arrowSize,
                                      arrowSize,
                                      arrowSize));
    }

    /**
     * Fires a change event to all registered listeners regarding
     * the change of this spin box.
     */

    protected void fireChangeEvent() {

        ChangeEvent changeEvent = null;
        ChangeListener listener = null;
        Enumeration listenerList = null;

        // One event object is shared by all listeners. They are called synchronously, in
        // registration order, on the caller's thread.
        changeEvent = new ChangeEvent(this);
        listenerList = m_Listeners.elements();
        while (listenerList.hasMoreElements()) {
            listener = (ChangeListener) listenerList.nextElement();
            listener.stateChanged(changeEvent);
        }
    }

    public int getMaximumLength() {
        return m_MaximumLength;
    }

    /**
     * A class is expected to override this in order to change the value
     * by one increment in the increasing direction.
     */

    protected abstract void increaseValue();

    /**
     * Called from the document object when an attempt to insert text into the
     * JTextField has occurred.  The range of acceptable values is dependent upon
     * the implemetation of each spin box.
     */

    protected abstract boolean isAcceptableText(String text, int offset, String insertString);

    public boolean isFocusTraversable() {
        // Reachable by focus traversal only while the field is enabled, so a disabled box is
        // skipped.
        if (m_ValueTextField.isEnabled()) {
            return true;
        } else {
            return false;
        }
    }
    
    public boolean isManagingFocus() {
        return true;
    }

    /**
     * Called when the JTextField loses focus.  The entered string
     * is converted into a minimum value (for loss of focus) or some other
     * value as determined by the type of the selected spin box.
     */

    protected abstract void parseValueString(String value);

    public void removeChangeListener(ChangeListener listener) {
        m_Listeners.removeElement(listener);
    }
    
    public void requestFocus() {
        // Focus is forwarded to the text field, which takes all typing.
        m_ValueTextField.requestFocus();
    }

    public void setEnabled(boolean state) {
        // Only the children change state. The arrows' enabled flags are what the mouse handler
        // checks before stepping.
        m_UpArrow.setEnabled(state);
        m_DownArrow.setEnabled(state);
        m_ValueTextField.setEnabled(state);
    }
    
    public void setMaximumLength(int maxLength) {
        m_MaximumLength = maxLength;;
    }
    
    protected void setText(String value) {
        m_ValueTextField.setText(value);
    }

    public void setToolTipText(String text) {
        // The tip goes on the text field, which covers most of the box; the arrows show no tip.
        m_ValueTextField.setToolTipText(text);
    }

    //////////////////////////////
    // Inner Class Spin Box Mouse Listener
    //////////////////////////////

    static class SpinnerMouseListener extends MouseAdapter {

        private BaseSpinBox owner;

        SpinnerMouseListener(BaseSpinBox newOwner) {
            super();

            owner = newOwner;
        }

        public void mousePressed(MouseEvent event) {
            Component sourceComponent = (Component) event.getSource();
            // Only the left button steps; any other button leaves the timer and the value alone.
            if (!SwingUtilities.isLeftMouseButton(event)) {
                return;
            }

            // Stopping first keeps an earlier run from stepping while the typed text is committed.
            owner.m_ActionTimer.stop();
            // Typed text is committed before stepping, so the step starts from what is shown. For
            // example, with increment 1, typing 7 and pressing up gives 8.
            owner.parseValueString(owner.m_ValueTextField.getText());

            if (sourceComponent == owner.m_UpArrow) {
                owner.m_UpArrow.setBackground(owner.m_ButtonActiveColor);
                // Direction is cleared first, so for a disabled arrow the timer started below does
                // nothing.
                owner.m_Direction = DIRECTION_NONE;
                if (owner.m_UpArrow.isEnabled()) {
                    owner.m_Direction = DIRECTION_INCR;
                    owner.increaseValue();
                }
            } else if (sourceComponent == owner.m_DownArrow) {
                owner.m_DownArrow.setBackground(owner.m_ButtonActiveColor);
                owner.m_Direction = DIRECTION_NONE;
                if (owner.m_DownArrow.isEnabled()) {
                    owner.m_Direction = DIRECTION_DECR;
                    owner.decreaseValue();
                }
            }
            // Started on every left press; the first repeat comes after the initial delay.
            owner.m_ActionTimer.start();
        }

        public void mouseReleased(MouseEvent event) {
            // Both colors are reset because either arrow may have been the one held.
            owner.m_ActionTimer.stop();
            owner.m_UpArrow.setBackground(owner.m_ButtonIdleColor);
            owner.m_DownArrow.setBackground(owner.m_ButtonIdleColor);
        }
    }

    /**
     * A simple focus listener to make the spin box behave like a normal
     * JTextField
     */

    static class TextFieldFocusListener extends FocusAdapter {
        private BaseSpinBox owner;

        TextFieldFocusListener(BaseSpinBox newOwner) {
            owner = newOwner;
        }

        public void focusLost(FocusEvent event) {
            // Commits typed text on focus loss, so the value and its formatted text agree again.
            owner.parseValueString(owner.m_ValueTextField.getText());
        }
    }

    static class SpinBoxDocument extends PlainDocument {
        private BaseSpinBox owner;

        SpinBoxDocument(BaseSpinBox newOwner) {
            super();

            owner = newOwner;
        }

        public void insertString(int offset, String string, AttributeSet attributeSet)
                throws BadLocationException {

            String currentValue = null;
            // The subclass sees the text before insertion plus the offset and the insert. A
            // rejected insert is dropped silently. setText also passes through here after its
            // removal step, so formatted values must pass the same check.
            currentValue = owner.m_ValueTextField.getText();
            if (owner.isAcceptableText(currentValue, offset, string)) {
                super.insertString(offset, string, attributeSet);
            }
        }
    }

    private static class SpinBoxFocusManager extends KeyAdapter {
        private BaseSpinBox owner;

        SpinBoxFocusManager(BaseSpinBox newOwner) {
            super();

            owner = newOwner;
        }
        public void keyTyped(KeyEvent event) {
            // A Tab typed while the box itself holds focus moves focus into the text field.
            if (event.getKeyCode() == KeyEvent.VK_TAB ||
                event.getKeyChar() == '\t'  ){
                owner.m_ValueTextField.requestFocus();
            }
        }
    }

    private static class SpinBoxTextField extends JTextField {

        private BaseSpinBox owner;

        public SpinBoxTextField(BaseSpinBox newOwner) {
            // The filtering document is given at construction, so every insert, including the
            // first, is checked. The column count is 0 because doLayout sets the bounds.
            super(new SpinBoxDocument(newOwner), null, 0);

            owner = newOwner;
        }
        public boolean isManagingFocus() {
            return true;
        }
    }
}
