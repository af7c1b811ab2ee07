package zaltevo.trace;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * This Dialog is used to configure the tracing facility.  Options allow
 * tracing to be turned on/off as well as selecting the different components
 * to trace, and the output destination.
 */
public class TraceDialog extends JDialog
{
    /**
     * Every read of the current settings and every apply goes through this one instance.
     */
    Trace m_Trace = Trace.getTrace();  // used for saving settings
    TraceConfiguration m_TraceConfig;
    JRadioButton m_RadioButtonOn;      // tracing on button
    JRadioButton m_RadioButtonOff;     // tracing off button
    JRadioButton m_RadioButtonConsole; // tracing output to console button
    JRadioButton m_RadioButtonFile;    // tracing output to file button
    JScrollPane  m_ScrollPane;         // scroll pane for the list of components
    JList        m_ComponentList;      // the component list
    JTextField   m_TextFieldFileName;  // text field for entering filename
    JButton      m_ButtonBrowse;       // browse button (launches FileChooser)
    JButton      m_ButtonOK;           // OK button
    JButton      m_ButtonCancel;       // cancel button
    /**
     * Positions in this array are the list row indices. Each element's getComponentID() indexes
     * the boolean array from getComponentTracing(). Translate between list rows and component IDs
     * only through this array.
     */
    TraceComponent[] m_SortedComponents; // array of components sorted in alphabetical order
    /**
     * After dispose(), a later show calls addNotify again. This flag makes the inset adjustment
     * there run only once.
     */
    boolean      m_ComponentsAdjusted = false; // used to determine if components have been adjusted for a window border offset
    SymItem      m_SymItem;            // symbolic item listener
    SymAction    m_SymAction;          // symbolic action listener

    /**
     * Creates the modal trace configuration dialog.
     */
    public TraceDialog(Window w)
    //-------------------------
    {
        SymWindow aSymWindow = new SymWindow(this);

        //--- Set up window details.
        super.setModal(true);
        // Every way of closing ends in WINDOW_CLOSING: the title bar, Escape, Cancel and a
        // successful OK. This listener handles it by hiding and disposing.
        this.addWindowListener(aSymWindow);
        // Both listeners must exist before the build methods run, because each build method
        // registers them on the controls it creates. The settings below must also be loaded first,
        // because the build methods read m_TraceConfig.
        m_SymItem   = new SymItem();
        m_SymAction = new SymAction();

        //--- Set up the escape key.
        getRootPane().registerKeyboardAction(new EscapeListener(),
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
            JComponent.WHEN_IN_FOCUSED_WINDOW);

        //--- Get current trace configuration.
        m_TraceConfig = m_Trace.getCurrentSettings();

        //--- Build the window.
        getContentPane().setLayout(new BorderLayout());
        setVisible(false);
        setResizable(true);

        setTitle("Trace Facility");

        //--- Build the upper panel which contains the tracing group box and
        //--- the components list.
        buildUpperPanel();

        //--- Build the middle panel which contains the output group box.
        buildOutputPanel();

        //--- Build the OK and CANCEL buttons at the bottom.
        buildButtonPanel();

        //--- Size the window to the preferred size of its content.
        setSize(getContentPane().getPreferredSize());

        //--- Set up the component enables to reflect the tracing status.
        setTracingEnabled(m_TraceConfig.getGlobalTracing());
    }


    /**
     * Creates the modal trace configuration dialog using the given title.
     */
    public TraceDialog(Window w, String title, boolean modal)
        //-------------------------
    {
        // Builds the whole dialog first, then replaces the fixed title set there.
        this(w);

        setTitle(title);
    }

    //-------------------------------------------------------
    public void addNotify()
    //-------------------------------------------------------
    {
        // The size must be read before super.addNotify(). Insets are only known once the native
        // peer exists, and this size is still the content size set in the constructor. Example:
        // content 420x380 with insets left 4, right 4, top 30, bottom 4 gives a window of 428x414.
        Dimension d = getSize();


        super.addNotify();

        // Without this guard, a second addNotify would add the insets again and shift the
        // components twice.
        if ( m_ComponentsAdjusted )
            return;

        // Adjust the size so that the size of the client area is
        // the same as the preferred size of the containee...
        setSize( getInsets().left + getInsets().right  + d.width,
                 getInsets().top  + getInsets().bottom + d.height);

        // Offset the components by the window insets...
        Component components[] = getContentPane().getComponents();
        // Moves each content-pane child right by the left inset and down by the top inset.
        for ( int i = 0; i < components.length; i++ ) {
            Point p = components[i].getLocation();
            p.translate( getInsets().left, getInsets().top );
            components[i].setLocation( p );
        }

        m_ComponentsAdjusted = true;
    }


    /**
     * Creates OK and CANCEL buttons for the bottom of the dialog.
     */
    private void buildButtonPanel()
    //-------------------------------------------------------
    {
        //--- Create the bottom panel to put the OK/CANCEL buttons onto.
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 12));
        getContentPane().add("South", buttonPanel);

        //--- Create the OK button.
        m_ButtonOK = new JButton();

        m_ButtonOK.setText("OK");

        // The shared m_SymAction tells OK, Cancel, Browse and Enter in the file field apart by
        // event source.
        m_ButtonOK.addActionListener(m_SymAction);
        buttonPanel.add(m_ButtonOK);

        //--- Create the cancel button.
        m_ButtonCancel = new JButton();

        m_ButtonCancel.setText("Cancel");

        m_ButtonCancel.addActionListener(m_SymAction);
        buttonPanel.add(m_ButtonCancel);
    };


    /**
     * Creates output destination elements of the dialog.
     */
    private void buildOutputPanel()
    //-------------------------------------------------------
    {
        JPanel panelTemp;

        //--- Create the center panel to hold all of the output elements.
        JPanel mainPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 12, 0));
        getContentPane().add("Center", mainPanel);

        //--- Create the panel to hold the components.
        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints c;
        
        JPanel tracePanel = new JPanel(gridBag);
        tracePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),"Output"));
        mainPanel.add(tracePanel);

        String filename = m_TraceConfig.getTraceFile();
        // An empty file name means console output. Only the empty string selects Console, so a
        // null name would select File.
        boolean file = !"".equals(filename);

        // Console and File start in opposite states, so the ButtonGroup below begins with exactly
        // one of them selected.
        m_RadioButtonConsole = new JRadioButton("Console", !file);
        tracePanel.add(m_RadioButtonConsole);

        c = new GridBagConstraints();

        c.gridx =0;
        c.gridy = 0;

        // spans the remaining cells on the row
        c.gridwidth = GridBagConstraints.REMAINDER;

        c.gridheight =1;
        c.anchor = GridBagConstraints.WEST;
        c.fill =  GridBagConstraints.NONE;
        c.weightx =0.0;
        c.weighty =0.0;
        c.insets = new Insets(0, 0, 0, 0);

        gridBag.setConstraints(m_RadioButtonConsole, c);

        m_RadioButtonFile = new JRadioButton("File", file);
        // Only File gets a listener. In a two-button group, selecting Console deselects File and
        // fires this listener with DESELECTED.
        m_RadioButtonFile.addItemListener(m_SymItem);
        tracePanel.add(m_RadioButtonFile);

        c = new GridBagConstraints();

        c.gridx =0;
        c.gridy = 1;
        c.gridwidth =1;
        c.gridheight =1;
        c.anchor = GridBagConstraints.WEST;
        c.fill =  GridBagConstraints.NONE;
        c.weightx =0.0;
        c.weighty =0.0;
        c.insets = new Insets(0, 0, 0, 0);

        gridBag.setConstraints(m_RadioButtonFile, c);

        ButtonGroup bg = new ButtonGroup();

        bg.add(m_RadioButtonConsole);
        bg.add(m_RadioButtonFile);

        m_TextFieldFileName =  new JTextField();

        // The field and the Browse button are enabled only while File is selected. SymItem and
        // setTracingEnabled keep them in step later.
        m_TextFieldFileName.setEnabled(file);
        m_TextFieldFileName.setText(filename);
        m_TextFieldFileName.addActionListener(m_SymAction);
        // This preferred width mainly sets how wide the Output box is.
        m_TextFieldFileName.setPreferredSize(new Dimension(408,24));

        tracePanel.add(m_TextFieldFileName);

        c = new GridBagConstraints();
        c.gridx =0;
        c.gridy =2;
        //--- Fill to the right and left.
        c.gridwidth =GridBagConstraints.REMAINDER;
        c.gridheight =1;
        c.anchor = GridBagConstraints.WEST;
        c.fill =  GridBagConstraints.HORIZONTAL;
        // This is the only nonzero horizontal weight in the panel, so extra width goes to the file
        // field.
        c.weightx =100.0;
        c.weighty =0.0;
        c.insets = new Insets(0, 12, 0, 12);

        gridBag.setConstraints(m_TextFieldFileName, c);

        panelTemp = new JPanel(new FlowLayout(FlowLayout.RIGHT, 20, 20));
        tracePanel.add(panelTemp);

        c = new GridBagConstraints();

        c.gridx =0;
        c.gridy =3;
        //--- Fill to the left and right.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight =1;
        c.anchor = GridBagConstraints.WEST;
        c.fill =  GridBagConstraints.HORIZONTAL;
        c.weightx =0.0;
        c.weighty =0.0;
        c.insets = new Insets(0, 0, 0, 0);

        gridBag.setConstraints(panelTemp, c);

        m_ButtonBrowse = new JButton();

        m_ButtonBrowse.setText("Browse");
        m_ButtonBrowse.setEnabled(file);

        m_ButtonBrowse.addActionListener(m_SymAction);
        panelTemp.add(m_ButtonBrowse);
    };


    /**
     * Creates components of the dialog relating to tracing and components.
     */
    private void buildUpperPanel()
    //-------------------------------------------------------
    {
        int i;

        int componentCount = 0;

        //--- Create the upper panel to hold the radio buttons and component list.
        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints constraints;
        JPanel upperPanel = new JPanel(gridBag);
        getContentPane().add("North", upperPanel);

        //--- Create tracing box for "On" and "Off" radio buttons.
        JPanel tracePanel =  new JPanel(new GridLayout(2,1));
         tracePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),"Tracing"));
        tracePanel.setPreferredSize(new Dimension(144,84));
        upperPanel.add(tracePanel);

        constraints = new GridBagConstraints();
        constraints.gridx =0;
        constraints.gridy =0;
        constraints.gridwidth =1;
        constraints.gridheight =1;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill =  GridBagConstraints.NONE;
        constraints.weightx =0.0;
        constraints.weighty =0.0;
        constraints.insets = new Insets(12, 12, 5, 12);

        gridBag.setConstraints(tracePanel, constraints);

        //--- Create tracing "On" radio button.
        m_RadioButtonOn = new JRadioButton("On", m_TraceConfig.getGlobalTracing());
        m_RadioButtonOn.setBounds(8,24, 48,24);
        // Only On gets a listener. Selecting Off deselects On and fires this listener with
        // DESELECTED, which turns tracing off.
        m_RadioButtonOn.addItemListener(m_SymItem);
        tracePanel.add(m_RadioButtonOn);

        //--- Create tracing "Off" radio button.
        m_RadioButtonOff = new JRadioButton("Off", !m_TraceConfig.getGlobalTracing());
        m_RadioButtonOff.setBounds(8,48, 48,24);
        tracePanel.add(m_RadioButtonOff);

        ButtonGroup bg = new ButtonGroup();
        bg.add(m_RadioButtonOn);
        bg.add(m_RadioButtonOff);

        //--- Create the component list inside a scroll pane.
        m_SortedComponents = sortComponents(TraceConstants.TRACE_COMPONENTS);


        m_ComponentList = new JList(m_SortedComponents);
        m_ComponentList.setFont(new Font("Dialog", Font.PLAIN, 12));
        m_ScrollPane = new JScrollPane(m_ComponentList);
        m_ScrollPane.setPreferredSize(new Dimension(268,268));
        m_ScrollPane.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),"Components"));
        m_ScrollPane.setViewportBorder(new EtchedBorder(EtchedBorder.LOWERED));
        upperPanel.add(m_ScrollPane);

        constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridx =1;
        constraints.gridy =0;

        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.gridheight = 1;
        constraints.fill = constraints.BOTH;
        // A large weight against the tracing box's zero weight gives the list all the extra width
        // when the dialog is resized.
        constraints.weightx = 1000.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(12, 0, 5, 12);

        gridBag.setConstraints(m_ScrollPane, constraints);


        //--- Highlight the currently traced components.
        boolean[] traces = m_TraceConfig.getComponentTracing();

        // Counts first because setSelectedIndices takes an array of exactly the selected count.
        // This assumes every component ID with a true flag appears exactly once in
        // TRACE_COMPONENTS. Otherwise the count and the number of rows filled below differ.
        for (i = 0; i < traces.length; i++)
        {
            if (traces[i])
            {
                componentCount++;
            }
        }

        int[] components = new int[componentCount];
        int index = 0;

        // Stores list row positions, not component IDs. Example: flags {true, false, true} with
        // sorted IDs 2, 0, 1 give selected rows {0, 1}.
        for (i = 0; i < m_SortedComponents.length; i++)
        {
            if (traces[m_SortedComponents[i].getComponentID()])
            {
                components[index++] = i;
            }
        }

        m_ComponentList.setSelectedIndices(components);
    };


    //-------------------------------------------------
    void setConfiguration()
    //-------------------------------------------------
    {
        int i;
        boolean check;
        boolean traceOn = false;
        String filename;

        //--- Determine which of the components are selected and set the trace
        //--- configuration accordingly.

        for (i = 0; i < m_SortedComponents.length; i++)
        {
            // Every component's flag is written, whether or not tracing is on, and before the
            // checks below. An early return leaves these flags in m_TraceConfig without passing
            // them to m_Trace.
            check = m_ComponentList.isSelectedIndex(i);

            m_TraceConfig.setComponentTracing(m_SortedComponents[i].getComponentID(), check);

            if (check == true)
            {
                traceOn = true;
            }
        }

        //--- If tracing is globally enabled, then assure that at least one
        //--- component is traced and a filename is given if the radio button
        //--- is set.
        if (m_TraceConfig.getGlobalTracing())
        {
            String message;

            // Checks run only with tracing on. With tracing off, no component is required and the
            // stored trace file stays as it was.
            if (!traceOn)
            {
                message = "At least one component must have tracing selected.";

                TraceMessageBox boxTemp = new TraceMessageBox(this, "Error", message);

                boxTemp.setVisible(true);

                // Returns without closing, so the user can correct the selection.
                return;
            }

            if (m_RadioButtonFile.isSelected())
            {
                filename = m_TextFieldFileName.getText();

                // Only an exactly empty name is rejected; a name made of spaces passes.
                if (filename.equals(""))
                {
                    message = "Filename is not specified.";

                    TraceMessageBox boxTemp = new TraceMessageBox(this, "Error", message);

                    boxTemp.setVisible(true);

                    return;
                }
            }
            else
            {
                // Console output is stored as the empty file name, the same convention used when
                // the dialog is built.
                filename = "";
            }

            m_TraceConfig.setTraceFile(filename);
        }

        //--- Tell the trace program to update the configuration.
        try
        {
            // The dialog closes afterwards whether or not this throws. On IOException the modal
            // error box is shown and dismissed first.
            m_Trace.setTraceConfiguration(m_TraceConfig);
        }
        catch(IOException e)
        {
            TraceMessageBox boxTemp = new TraceMessageBox(this, "Error", "I/O Error occurred: " + e.toString());

            boxTemp.setVisible(true);
        }

        //--- Close the window.
        this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }


    //-------------------------------------------------
    void setTracingEnabled(boolean tracing)
    //-------------------------------------------------
    {
        // These enables follow the On/Off state. The file field and Browse button additionally
        // need File selected.
        m_ScrollPane.setEnabled(tracing);
        m_ComponentList.setEnabled(tracing);
        m_RadioButtonConsole.setEnabled(tracing);
        m_RadioButtonFile.setEnabled(tracing);

        if (tracing && m_RadioButtonFile.isSelected())
        {
            m_TextFieldFileName.setEnabled(true);
            m_ButtonBrowse.setEnabled(true);
        }
        else
        {
            m_TextFieldFileName.setEnabled(false);
            m_ButtonBrowse.setEnabled(false);
        }
    };

    //-------------------------------------------------
    // Returns a sorted copy of the given components (bubble sort).
    TraceComponent[] sortComponents(TraceComponent[] array)
    //-------------------------------------------------
    {
        TraceComponent temp = null;
        // Array clone is shallow, so the copy holds the same TraceComponent objects. The sort
        // makes n-1 full passes of n-1 comparisons each. Swapping only on a positive compareTo
        // keeps equal elements in their order. An empty or one-element array comes back unchanged.
        TraceComponent[] sorted = (TraceComponent[]) array.clone();
        for(int i=1;i < sorted.length; i ++)
        {
            for(int j =0; j < (sorted.length -1) ; j++)
            {
                if(sorted[j].compareTo(sorted[j+1]) > 0)
                {
                    temp = sorted[j];
                    sorted[j] = sorted[j+1];
                    sorted[j+1] = temp;
                };
            };
        };
        return sorted;
    };

    static class SymWindow extends WindowAdapter
    //-------------------------------------------------
    {
      private  TraceDialog m_Dialog;

        SymWindow(TraceDialog dialog)
        //-------------------------------------------------
        {
            m_Dialog = dialog;
        }

        public void windowClosing(WindowEvent event)
        //-------------------------------------------------
        {
            // Only events for this dialog close it.
            if (event.getSource() == m_Dialog)
            {
                m_Dialog.setVisible(false);
                // After dispose, a later setVisible(true) recreates the peer and calls addNotify
                // again. m_ComponentsAdjusted stops a second inset shift.
                m_Dialog.dispose();
            }
        }
    }


    class SymAction implements ActionListener
    //-------------------------------------------------
    {
        public void actionPerformed(ActionEvent event)
        //-------------------------------------------------
        {
            JFileChooser  fc = null;
            String filename = null;

            Object object = event.getSource();

            if (object == m_ButtonCancel)
                // Close the window when clicking Cancel
                TraceDialog.this.dispatchEvent( new WindowEvent(TraceDialog.this,WindowEvent.WINDOW_CLOSING));
            else if (object == m_TextFieldFileName)
            {
                // Enter stores the name in m_TraceConfig at once. Browse only fills the field.
                // With tracing on and File selected, setConfiguration reads the field again on OK,
                // so both paths end with the same name.
                m_TraceConfig.setTraceFile(m_TextFieldFileName.getText());

                m_ButtonOK.requestFocus();
            }
            else if (object == m_ButtonBrowse)
            {
                fc = new JFileChooser();

                // The approve button is labelled OK. Cancelling the chooser leaves the field
                // unchanged.
                if (fc.showDialog(TraceDialog.this, "OK") == JFileChooser.APPROVE_OPTION)
                {
                    File file = fc.getSelectedFile();

                    filename = file.getAbsolutePath();

                    m_TextFieldFileName.setText(filename);

                    m_ButtonOK.requestFocus();
                }
            }
            else if (object == m_ButtonOK)
            {
                setConfiguration();
            }

        };
    }


    class SymItem implements ItemListener
    //-------------------------------------------------
    {
        public void itemStateChanged(ItemEvent event)
        //-------------------------------------------------
        {
            boolean checked;

            ItemSelectable is = event.getItemSelectable();

            // Radio buttons fire on both selection and deselection. So checked is false when the
            // other button of the pair was chosen.
            checked = (event.getStateChange() == ItemEvent.SELECTED);

            if (is == m_RadioButtonOn)
            {
                // Global tracing is written to m_TraceConfig immediately. setConfiguration reads
                // it back to decide whether to validate.
                m_TraceConfig.setGlobalTracing(checked);
                setTracingEnabled(checked);
            }
            else if (is == m_RadioButtonFile)
            {
                m_ButtonBrowse.setEnabled(checked);
                m_TextFieldFileName.setEnabled(checked);
            }
        };
    };


    class EscapeListener implements ActionListener
    //-------------------------------------------------
    {
        public void actionPerformed(ActionEvent e)
        //-------------------------------------------------
        {
            // Escape takes the same close path as Cancel and applies nothing.
            TraceDialog.this.dispatchEvent(new WindowEvent(TraceDialog.this, WindowEvent.WINDOW_CLOSING));
        };
    }
};
