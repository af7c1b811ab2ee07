/*
 * Modal dialog that defines a new host port for one host. The user enters a port identifier, picks
 * or types a label and chooses a port type. Apply or OK converts the identifier to bytes, then
 * calls StorageArrayFacade.createHostPort and refresh on a BackgroundTask. loadComboBoxes fills
 * the label combo with the array's existing port labels, sorted, and the type combo with the
 * array's port types in array order. It runs once during construction without touching the
 * identifier combo, then again with PortComboInitializer each time the dialog is shown and after
 * each operation completes through done. An identifier that fails conversion shows an error box
 * and starts no task.
 */
package zaltevo.v0702api03.sam.mapping;

import zaltevo.v0702api03.sam.FixedLengthDocument;
import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.Convert;
import zaltevo.v0702api03.sam.jal.HostInfo;
import zaltevo.v0702api03.sam.jal.HostPortInfo;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.util.BackgroundTask;
import zaltevo.v0702api03.symbol.UnicodeTranslator;
import zaltevo.v0702api03.symbol.UserAssignedLabel;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

class HostPortCreateDialog extends MappingModalDialog
    implements ActionListener
{
    /**
     * Maximum number of rows each editable dropdown shows before it scrolls.
     */
    public static final int COMBO_VIEWPORT_ROWS = 6;
    StorageArrayFacade m_Facade;
    HostInfo m_Host;
    JLabel m_HostLabel;
    JComboBox m_PortIDCombo;
    JComboBox m_PortLabelCombo;
    JComboBox m_PortTypeCombo;
    JButton m_ApplyButton;
    JButton m_OkButton;
    JButton m_CancelButton;
    JButton m_HelpButton;
    /**
     * Filled on the event thread before the task starts and read later by performOp. After a
     * failed conversion it keeps the previous value, but no task starts in that case.
     */
    byte[] m_HostPortIdentifier;

    public HostPortCreateDialog (Window parent, StorageArrayFacade saFacade, StorageArrayInfo array,
      HostInfo host, HelpBroker helpBroker)
    {
        super (parent, array);
        // Single-slot argument array for MessageFormat; here it carries the host label into the
        // title label pattern.
        Object [] args = new Object [1];
        m_Facade = saFacade;
        m_Host = host;
        this.setTitle (Resource.getString ("CREATE_HOST_PORT_DIALOG_TITLE"));
        getContentPane ().setLayout (new BoxLayout (getContentPane (), BoxLayout.X_AXIS));
        getContentPane ().add (Box.createHorizontalStrut (20));

        if (helpBroker!= null)
        {
            helpBroker.enableHelpKey (this.getRootPane (), "spool_def_host_port", null);
        }

        Container vertBox = Box.createVerticalBox ();
        vertBox.add (Box.createVerticalStrut (10));
        Container horizBox = Box.createHorizontalBox ();
        args [0] = m_Host.getHostLabel ();
        m_HostLabel = new JLabel (MessageFormat.format
          (Resource.getString ("CREATE_HOST_PORT_HOST_LABEL"), args));
        horizBox.add (m_HostLabel);
        horizBox.add (Box.createHorizontalGlue ());
        vertBox.add (horizBox);
        vertBox.add (Box.createVerticalStrut (10));
        Container horizBox2 = Box.createHorizontalBox ();
        Container vertBox2 = Box.createVerticalBox ();
        JLabel label = new JLabel (Resource.getString ("CREATE_HOST_PORT_PORT_ID"));
        // A zero X alignment left-aligns the items in the vertical box. The empty border copied
        // from the combo's insets lines the label's text up with the text inside the combo.
        label.setAlignmentX (0);
        vertBox2.add (label);
        m_PortIDCombo = new JComboBox ();
        m_PortIDCombo.setAlignmentX (0);
        m_PortIDCombo.setEditable (true);
        m_PortIDCombo.setMaximumRowCount (COMBO_VIEWPORT_ROWS);
        JTextField editor = (JTextField) m_PortIDCombo.getEditor ().getEditorComponent ();
        // The identifier editor uses 16, the same number the invalid-identifier message reports.
        editor.setDocument (new FixedLengthDocument (16));
        // Seeds the list with an 8-byte zero array in the converter's hex form; 8 is also the byte
        // count later passed to Convert.toBin.
        m_PortIDCombo.addItem (Convert.toHexNoSpaces (new byte [8]));
        label.setBorder (new EmptyBorder (m_PortIDCombo.getInsets ()));
        vertBox2.add (m_PortIDCombo);
        vertBox2.add (Box.createVerticalStrut (10));

        // Focus goes to the editor component rather than the combo itself, so typing lands
        // straight in the text field.
        setInitialFocus ((JComponent) m_PortIDCombo.getEditor ().getEditorComponent ());

        label = new JLabel (Resource.getString ("CREATE_HOST_PORT_PORT_TYPE"));
        label.setAlignmentX (0);
        vertBox2.add (label);
        // Not editable, so only listed types can be picked. Its selected position is passed as the
        // port type index.
        m_PortTypeCombo = new JComboBox<String> ();
        m_PortTypeCombo.setAlignmentX (0);
        label.setBorder (new EmptyBorder (m_PortTypeCombo.getInsets ()));
        vertBox2.add (m_PortTypeCombo);
        vertBox2.add (Box.createVerticalGlue ());
        horizBox2.add (vertBox2);
        horizBox2.add (Box.createHorizontalGlue ());
        horizBox2.add (Box.createHorizontalStrut (20));
        vertBox2 = Box.createVerticalBox ();
        label = new JLabel (Resource.getString("CREATE_HOST_PORT_PORT_LABEL"));
        label.setAlignmentX (0);
        vertBox2.add (label);
        m_PortLabelCombo = new JComboBox<String> ();
        m_PortLabelCombo.setAlignmentX (0);
        m_PortLabelCombo.setEditable (true);
        m_PortLabelCombo.setMaximumRowCount (COMBO_VIEWPORT_ROWS);
        editor = (JTextField) m_PortLabelCombo.getEditor ().getEditorComponent ();
        editor.setDocument (new FixedLengthDocument (30));
        label.setBorder (new EmptyBorder (m_PortLabelCombo.getInsets ()));
        vertBox2.add (m_PortLabelCombo);
        vertBox2.add (Box.createVerticalGlue ());
        horizBox2.add (vertBox2);
        vertBox.add (horizBox2);
        vertBox.add (Box.createVerticalStrut (10));
        horizBox2 = Box.createHorizontalBox ();
        m_ApplyButton = new JButton (Resource.getString ("APPLY"));
        m_ApplyButton.addActionListener (this);
        m_ApplyButton.setMnemonic (Resource.getChar ("APPLY_MNEMONIC"));
        horizBox2.add (m_ApplyButton);
        horizBox2.add (Box.createHorizontalStrut (10));
        m_OkButton = new JButton (Resource.getString ("OK"));
        m_OkButton.addActionListener (this);
        horizBox2.add (m_OkButton);
        horizBox2.add (Box.createHorizontalStrut (10));
        m_CancelButton = new JButton (Resource.getString ("CANCEL"));
        m_CancelButton.addActionListener (this);
        horizBox2.add (m_CancelButton, null);
        horizBox2.add (Box.createHorizontalStrut (10));

        m_HelpButton = new JButton (Resource.getString ("HELP"));
        m_HelpButton.setMnemonic (Resource.getChar ("HELP_MNEMONIC"));
        horizBox2.add (m_HelpButton);

        if (helpBroker != null)
        {
            helpBroker.enableHelpOnButton (m_HelpButton, "spool_def_host_port", null);
        }

        CSH.setHelpIDString (m_HelpButton, "spool_def_host_port");
        vertBox.add (horizBox2);
        vertBox.add (Box.createVerticalStrut (10));
        getContentPane ().add (vertBox);
        getContentPane ().add (Box.createHorizontalStrut (20));

        // Uses the type combo's insets so the host label lines up with the combo text below it.
        m_HostLabel.setBorder (new EmptyBorder (m_PortTypeCombo.getInsets ()));
        // Tab order runs identifier, label, type, Apply, which differs from the two-column visual
        // layout.
        m_PortIDCombo.setNextFocusableComponent (m_PortLabelCombo);
        m_PortLabelCombo.setNextFocusableComponent (m_PortTypeCombo);
        m_PortTypeCombo.setNextFocusableComponent (m_ApplyButton);
        // Escape in any of the three combos is handled by the inherited createEscapeListener.
        createEscapeListener (m_PortIDCombo);
        createEscapeListener (m_PortLabelCombo);
        createEscapeListener (m_PortTypeCombo);
        // false leaves the identifier combo holding only its seed item; it is populated when the
        // dialog is shown.
        loadComboBoxes (false, array);
        setSize (getPreferredSize ());
        setResizable (false);

        // When the host already has ports, the type defaults to its first port's type index. This
        // comes after loadComboBoxes, and the reload at show time keeps it because that reload
        // preserves any in-range selection.
        if (m_Host.getChildCount (array) > 0)
        {
            HostPortInfo existingHostPort = (HostPortInfo) m_Host.getChild (array, 0);
            m_PortTypeCombo.setSelectedIndex (existingHostPort.getHostPortTypeIndex ());
        }
    }

    public void actionPerformed (ActionEvent evt)
    {
        Object source = evt.getSource ();

        if (source == m_ApplyButton)
        {
            // Unlike the cluster dialog, the busy window is shown inside createHostPort, only
            // after the identifier has been converted.
            m_CloseAfterOperation = false;
            createHostPort ();
        }
        else if (source == m_OkButton)
        {
            m_CloseAfterOperation = true;
            createHostPort ();
        }
        else if (source == m_CancelButton)
        {
            dispatchEvent (new WindowEvent (this, WindowEvent.WINDOW_CLOSING));
        }
    }

    public void createHostPort ()
    {
        Object [] args = new Object [1];

        try
        {
            String selectedText = (String) m_PortIDCombo.getSelectedItem ();

            // With nothing selected, the editor's current text is used instead.
            if (selectedText == null)
            {
                selectedText = (String) m_PortIDCombo.getEditor ().getItem ();
            }
            // Either text source may fail conversion; NumberFormatException is the one signal that
            // leads to the error box.
            m_HostPortIdentifier = Convert.toBin (selectedText, 8);
        }
        catch (NumberFormatException exc)
        {
            // 16 is substituted into the message, and the numbers passed to MessageBox are used as
            // given. Clearing the flag and returning before showBusyWindow means the dialog stays
            // open and no task starts.
            args [0] = String.valueOf (16);
            MessageBox error = new MessageBox (this,
              SamResource.getGlobalString ("ERROR"), MessageFormat.format
              (Resource.getString ("CREATE_HOST_PORT_INVALID_IDENTIFIER"), args),
              18, 4, 10);
            error.setVisible (true);
            m_CloseAfterOperation = false;
            return;
        }

        showBusyWindow ();
        BackgroundTask task = new BackgroundTask (this)
        {
            public void performOp () throws ManagementOperationFailedException
            {
                // The label is read and trimmed when the task runs. The type index is the combo
                // position, which equals the index into getHostPortType because loadComboBoxes
                // adds the types in array order.
                String hostPortLabel = ((String) m_PortLabelCombo.getSelectedItem ()).trim ();
                m_Facade.createHostPort (m_HostPortIdentifier, hostPortLabel,
                  m_PortTypeCombo.getSelectedIndex (), m_Host);
                // Refreshing lets done, which follows, reload the combos from array info that
                // already includes the new port.
                m_Facade.refresh ();
            }
        };

        task.start ();
    }

    /**
     * Runs the inherited completion handling, then rebuilds all three combos, including the
     * identifier list, from the facade's current array info.
     */
    public void done ()
    {
        super.done ();
        loadComboBoxes (true, m_Facade.getStorageArrayInfo ());
    }

    public void loadComboBoxes (boolean initPortCombo, StorageArrayInfo currentArrayInfo)
    {
        HostPortInfo [] hostPorts = currentArrayInfo.getHostPortInfos ();
        UserAssignedLabel [] hostPortTypes = currentArrayInfo.getHostPortType ();
        String selectedLabel = null;
        // The selection is kept by position, not by text, so after the sorted refill the same
        // position may hold a different label.
        int selectedIndex = m_PortLabelCombo.getSelectedIndex ();

        // Out-of-range positions fall back to 0; for example, a selection of 3 with only 2 host
        // ports becomes 0.
        if (selectedIndex == -1 || selectedIndex >= hostPorts.length)
        {
             selectedIndex = 0;
        }

// format the attributes of the user label combo box

        if (m_PortLabelCombo.getItemCount () != 0)
        {
            m_PortLabelCombo.removeAllItems ();
        }

        String[] labels = new String[hostPorts.length];

        for (int hostPort = 0; hostPort < hostPorts.length; hostPort++)
        {
            labels[hostPort] = hostPorts[hostPort].getHostPortLabel ();
        }

        StringSorter.sortStringArray (labels);

        for (int hostPort = 0; hostPort < hostPorts.length; hostPort++)
        {
            m_PortLabelCombo.addItem (labels[hostPort]);
        }

        // With no host ports, an empty entry gives setSelectedIndex(0) an item to select, and it
        // leaves the editable label blank.
        if (hostPorts.length == 0)
        {
            m_PortLabelCombo.addItem ("");
        }

        m_PortLabelCombo.setSelectedIndex (selectedIndex);

// format the attributes of the host port type combo box

        selectedIndex = m_PortTypeCombo.getSelectedIndex ();

        if ((selectedIndex == -1) ||
           (selectedIndex >= hostPortTypes.length))
        {
            selectedIndex = 0;
        }

        if (m_PortTypeCombo.getItemCount () != 0)
        {
            m_PortTypeCombo.removeAllItems ();
        }

        // Not sorted, because the selected position is sent to the facade as the type index.
        for (int type = 0; type < hostPortTypes.length; type++)
        {
            m_PortTypeCombo.addItem (UnicodeTranslator.getString
              (hostPortTypes[type].getValue ()));
        }

        // With no types reported, a single default entry sits at index 0, and 0 is the index that
        // will be sent.
        if (hostPortTypes.length == 0)
        {
            m_PortTypeCombo.addItem (Resource.getString ("CREATE_HOST_PORT_DEFAULT_HOST_TYPE"));
        }

        m_PortTypeCombo.setSelectedIndex (selectedIndex);

        // PortComboInitializer is constructed only for its effect; the reference is not kept.
        if (initPortCombo)
        {
            PortComboInitializer initializer = new PortComboInitializer
              (this, m_Facade, m_PortIDCombo);
        }
    }

    /**
     * Each time the dialog becomes visible, all combos reload from the facade, so a dialog that is
     * reused reflects the current array.
     */
    public void setVisible (boolean visible)
    {
        super.setVisible (visible);
        
        if (visible)
        {
            loadComboBoxes (true, m_Facade.getStorageArrayInfo ());
        }
    }
}
