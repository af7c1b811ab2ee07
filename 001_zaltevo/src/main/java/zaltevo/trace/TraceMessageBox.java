package zaltevo.trace;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 * Modal error box showing wrapped text with a single OK button. OK, Escape and the title bar all
 * close it through WINDOW_CLOSING.
 */
public class TraceMessageBox extends JDialog
{
    /** The layout of the panel. */
    GridBagLayout m_TextPanelLayout = new GridBagLayout();

    /** Insets for the m_Text TextArea. */
    Insets m_TextAreaInsets = new Insets(15, 15, 0, 15);

    /** The panel to display the text. */
    JPanel m_TextPanel;

    /** The text message to display. */
    JTextArea m_Text;

    /** The panel to hold the buttons. **/
    JPanel m_ButtonPanel;

    /** The OK button. */
    JButton m_OkButton;

    /**
     * Makes the inset adjustment in addNotify run only once, as in TraceDialog.
     */
    boolean m_ComponentsAdjusted = false;

    public TraceMessageBox(Window w, String title, String text)
    {
        setupMessageBox(title, text);
        // Runs after setupMessageBox has set the 200x150 size, so centring over w uses that size.
        setLocationRelativeTo(w);
        super.setModal(true);
        // A second window listener, for windowOpened, is added in setupMessageBox.
        this.addWindowListener(new SymWindow(this));

        //--- Set up the escape key.
        getRootPane().registerKeyboardAction(
                new EscapeListener(),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
                JComponent.WHEN_IN_FOCUSED_WINDOW);

    }

    //-------------------------------------------------------
    public void addNotify()
    //-------------------------------------------------------
    {
        // Read before super.addNotify(), since insets are only known once the peer exists. The
        // insets are added around this size only once.
        Dimension d = getSize();

        super.addNotify();

        if ( m_ComponentsAdjusted )
            return;

        // Adjust the size so that the size of the client area is
        // the same as the preferred size of the containee...
        setSize( getInsets().left + getInsets().right  + d.width,
                getInsets().top  + getInsets().bottom + d.height);

        // Offset the components by the window insets...
        Component components[] = getContentPane().getComponents();
        for ( int i = 0; i < components.length; i++ )
        {
            Point p = components[i].getLocation();
            p.translate( getInsets().left, getInsets().top );
            components[i].setLocation( p );
        }

        m_ComponentsAdjusted = true;
    }

    private void setupMessageBox(String title, String text)
    {
        BorderLayout borderLayout1 = new BorderLayout(0,0);

        // Read before the setSize below, so this holds the size the dialog had on entry, not
        // 200x150.
        Dimension windowSize = this.getSize();

        this.getContentPane().setLayout(borderLayout1);
        this.setResizable(false);
        this.setVisible(false);
        this.setSize(200, 150);

        /**
         * Create the panel to hold the text display.
         *
         */
        m_TextPanel = new JPanel();
        m_TextPanel.setLayout(m_TextPanelLayout);
        m_TextPanel.setBounds(0, 0, 200, 100);
        this.getContentPane().add("Center", m_TextPanel);

        /**
         * Create and place the text area.
         *
         */
        m_Text = new JTextArea();
        m_Text.setText("");
        m_Text.setMargin(new Insets(0, 0, 0, 0));
        m_Text.setLineWrap(true);
        m_Text.setWrapStyleWord(true);
        // Black selection and disabled-text colours keep the disabled, read-only area showing
        // plain black text, like a label.
        m_Text.setSelectionColor(new Color(0));
        m_Text.setDisabledTextColor(new Color(0));
        m_Text.setFont(new Font("SansSerif", 0, 12));
        m_Text.setEditable(false);
        m_Text.setEnabled(false);
        m_Text.setBorder(null);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx= GridBagConstraints.RELATIVE;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.WEST;
        // REMAINDER puts the text area alone on its row. Weights of 1.0 with BOTH fill let it take
        // all of the panel's spare space.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = m_TextAreaInsets;
        m_TextPanelLayout.setConstraints(m_Text, gbc);
        m_TextPanel.add(m_Text);

        /**
         * Create a panel to hold the OK button.
         */
        m_ButtonPanel = new JPanel();
        m_ButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 12));
        this.getContentPane().add("South", m_ButtonPanel);


        /**
         * Create and place the OK button.
         *
         */
        m_OkButton = new JButton();
        m_OkButton.setText("OK");
        m_ButtonPanel.add(m_OkButton);

        /**
         * Define the action for the OK button.
         */
        m_OkButton.addActionListener(new ButtonListener());

        /**
         * Determine the height taken by the button panel and the text insets.
         */
        int panelHeight = m_ButtonPanel.getPreferredSize().height +
                       m_TextAreaInsets.top + m_TextAreaInsets.bottom;

        /**
         * Determine the size of the text area and adjust it to the window size.
         */
        Rectangle r = m_Text.getBounds();

        r.height = windowSize.height - panelHeight;
        r.width = windowSize.width - m_TextAreaInsets.left - m_TextAreaInsets.right;

        m_Text.setBounds(r);

        m_Text.setText(text);

        setTitle(title);
        DialogWindowListener aSymWindow = new DialogWindowListener(this);
        this.addWindowListener(aSymWindow);
    }

    static class SymWindow extends WindowAdapter
    //-------------------------------------------------
    {
        private TraceMessageBox m_Dialog;

        SymWindow(TraceMessageBox dialog)
        //-------------------------------------------------
        {
            m_Dialog = dialog;
        }

        public void windowClosing(WindowEvent event)
        //-------------------------------------------------
        {
            // Hiding ends the modal wait, so the caller's setVisible(true) returns and the caller
            // continues.
            m_Dialog.setVisible(false);
            m_Dialog.dispose();
        }
    }



    private class ButtonListener implements ActionListener
    {
        /**
         * Close the box when the OK button is hit.
         */
        public void actionPerformed(ActionEvent e)
        {
            TraceMessageBox.this.dispatchEvent(new WindowEvent(TraceMessageBox.this, WindowEvent.WINDOW_CLOSING));
        }
    }

    class EscapeListener implements ActionListener
    //-------------------------------------------------
    {
        public void actionPerformed(ActionEvent e)
        //-------------------------------------------------
        {
            TraceMessageBox.this.dispatchEvent(new WindowEvent(TraceMessageBox.this, WindowEvent.WINDOW_CLOSING));
        };
    }

    /**
     * Matches the dialog and text colours to the panel background once opened.
     */
    static class DialogWindowListener extends WindowAdapter
    {
       private TraceMessageBox m_Dialog;

        DialogWindowListener(TraceMessageBox dialog)
        {
            m_Dialog = dialog;
        }

        public void windowOpened(WindowEvent e)
        {
            // Copied when the window opens, so the dialog and the text area take the panel's
            // background and the message reads as part of the panel.
            m_Dialog.setBackground(m_Dialog.m_TextPanel.getBackground());
            m_Dialog.m_Text.setBackground(m_Dialog.m_TextPanel.getBackground());

            // focus on OK button
            m_Dialog.m_OkButton.requestFocus();
        }
    }
};
