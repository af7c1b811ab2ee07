/*
 * Lists the array's enabled premium features by display name and, after a confirmation, disables
 * the chosen one on a background task through ArrayChangeDialog.startChange. m_Capabilities and
 * the list names are filled in the same pass, so a list index picks the matching Capability. The
 * base class closes the dialog when the task succeeds and shows the error otherwise.
 */
package zaltevo.v0702api03.sam.main;

import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.util.BackgroundTask;
import zaltevo.v0702api03.sam.util.SamUtilities;
import zaltevo.v0702api03.symbol.Capability;
import zaltevo.v0702api03.symbol.PremiumFeature;

import java.awt.BorderLayout;
import java.awt.Window;
import java.text.MessageFormat;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

/**
 * The Premium Features > Disable dialog: lists the enabled premium features;
 * the one chosen is disabled after a confirmation.
 */
public class FeatureDisableDialog extends ArrayChangeDialog
{
    JList m_FeatureList;
    /**
     * Capabilities of the enabled features, in the same order as the names shown in m_FeatureList.
     */
    Vector m_Capabilities = new Vector();

    /**
     * @param parent the main window.
     * @param facade the storage array.
     * @param helpBroker the help broker, may be null.
     */
    public FeatureDisableDialog(Window parent, StorageArrayFacade facade, HelpBroker helpBroker)
    {
        super(parent, facade, helpBroker, "disable_prem_feature");
        setTitle(Resource.getString("SAFE_DISABLE_TITLE_BAR"));

        // the enabled features
        Vector names = new Vector();
        PremiumFeature[] features = facade.getStorageArrayInfo().getPremiumFeatures();
        for (int i = 0; i < features.length; i++)
        {
            // Features that are not enabled are left out of both vectors, which keeps their
            // indexes aligned.
            if (features[i].getIsEnabled())
            {
                m_Capabilities.addElement(features[i].getCapability());
                names.addElement(SamUtilities.getCapabilityDisplayString(features[i].getCapability().getValue()));
            }
        }

        JPanel centerPanel = new JPanel(new BorderLayout(0, 8));
        centerPanel.setBorder(new EmptyBorder(12, 12, 0, 12));
        centerPanel.add("North", new JLabel(Resource.getString("SAFE_DISABLE_LIST_LABEL")));
        m_FeatureList = new JList(names);
        m_FeatureList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The first feature starts selected; with no enabled features the list is empty and
        // nothing is selected.
        m_FeatureList.setSelectedIndex(0);
        // Four rows are visible, and longer lists scroll.
        m_FeatureList.setVisibleRowCount(4);
        centerPanel.add("Center", new JScrollPane(m_FeatureList));
        getContentPane().add("Center", centerPanel);

        setSize(getPreferredSize());
        super.setInitialFocusTo(m_FeatureList);
    }

    public void okButtonPressed()
    {
        // With no selection, as with an empty list, OK does nothing and the dialog stays open.
        if (m_FeatureList.getSelectedIndex() < 0)
            return;

        // capability is final so that the background task can use it after this method returns.
        final Capability capability = (Capability)m_Capabilities.elementAt(m_FeatureList.getSelectedIndex());
        Object[] args = new Object[1];
        // The selected display name fills {0} in the confirmation text.
        args[0] = m_FeatureList.getSelectedValue();
        MessageBox confirm = new MessageBox(this, Resource.getString("SAFE_DISABLE_TITLE_BAR"),
            MessageFormat.format(Resource.getString("SAFE_DISABLE_CONFIRMATION"), args), 2, 8, 11, true);
        confirm.setVisible(true);
        // Any response other than 14 returns with the feature left enabled.
        if (confirm.getResponse() != 14)
            return;

        startChange(new BackgroundTask(this)
        {
            public void performOp() throws ManagementOperationFailedException
            {
                m_Facade.disableFeature(capability);
            }
        });
    }
}
