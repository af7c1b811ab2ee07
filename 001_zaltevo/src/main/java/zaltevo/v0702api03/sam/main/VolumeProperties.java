/*
 * Builds a modal, fixed-size properties dialog for one volume. Its title is formatted with the
 * volume's user-assigned label, and its body shows one label for each entry that
 * Profile.getVolumeBaseProperties returns, stacked in a single column. Close and Help buttons sit
 * below the labels. Only Close is registered with actionPerformed; Help is tied to the help ID
 * through the broker when one is given.
 */
package zaltevo.v0702api03.sam.main;

import zaltevo.dmv.util.ParentModalDialog;
import zaltevo.v0702api03.sam.jal.VolumeInfo;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * The Volume > Properties dialog: shows the selected volume's values, with
 * the texts of the storage array profile.
 */
public class VolumeProperties extends ParentModalDialog implements ActionListener
{
    JButton m_CloseButton;
    JButton m_HelpButton;

    /**
     * @param parent the main window.
     * @param volume the selected volume.
     * @param helpBroker the help broker, may be null.
     */
    public VolumeProperties(Window parent, VolumeInfo volume, HelpBroker helpBroker)
    {
        super(parent);

        getContentPane().setLayout(new BorderLayout());
        setVisible(false);
        setResizable(false);

        // MessageFormat fills placeholder {0} of the title pattern with the volume label from this
        // one-element array.
        Object[] args = new Object[1];
        args[0] = volume.getUserAssignedLabel();
        setTitle(MessageFormat.format(Resource.getString("VOLUME_PROPERTIES_TITLE"), args));

        //
        //  one label per property
        //
        Vector properties = Profile.getVolumeBaseProperties(volume);
        // The column count is 1 and the row count is the number of properties, so the labels stack
        // vertically. With no properties the row count is 0, which GridLayout still accepts
        // because the column count is not zero.
        JPanel labelsPanel = new JPanel(new GridLayout(properties.size(), 1));
        labelsPanel.setBorder(new EmptyBorder(20, 20, 5, 20));
        for (int i = 0; i < properties.size(); i++)
        {
            // Each element's toString is used as the label text, so the vector may hold any kind
            // of object.
            labelsPanel.add(new JLabel(properties.elementAt(i).toString()));
        }
        getContentPane().add("Center", labelsPanel);

        //
        //  Close and Help buttons
        //
        JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 12));
        m_CloseButton = new JButton(Resource.getString("CLOSE"));
        m_CloseButton.setMnemonic(Resource.getChar("CLOSE_MNEMONIC"));
        m_CloseButton.addActionListener(this);
        buttonsPanel.add(m_CloseButton);

        m_HelpButton = new JButton(Resource.getString("HELP"));
        m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
        // No listener is added to Help. When a broker is given, enableHelpOnButton connects the
        // button to the help ID.
        buttonsPanel.add(m_HelpButton);
        getContentPane().add("South", buttonsPanel);

        if (helpBroker != null) {
            helpBroker.enableHelpKey(getRootPane(), "volume_properties", null);
            helpBroker.enableHelpOnButton(m_HelpButton, "volume_properties", null);
        }
        // The context-help ID is set on the button whether or not a broker was given.
        CSH.setHelpIDString(m_HelpButton, "volume_properties");

        // The size is taken only after every component has been added, and setResizable(false)
        // above keeps it fixed.
        setSize(getPreferredSize());
        super.setInitialFocusTo(m_CloseButton);
    }

    public void actionPerformed(ActionEvent e)
    {
        // Events from any other source are ignored.
        if (e.getSource() == m_CloseButton)
        {
            closeWindow();
        }
    }
}
