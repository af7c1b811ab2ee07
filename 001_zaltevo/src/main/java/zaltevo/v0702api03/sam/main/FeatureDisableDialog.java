package zaltevo.v0702api03.sam.main;

import zaltevo.dmv.util.ParentModalDialog;
import zaltevo.v0702api03.sam.BusyWindow;
import zaltevo.v0702api03.sam.ButtonInterface;
import zaltevo.v0702api03.sam.ButtonJPanel;
import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.util.BackgroundTask;
import zaltevo.v0702api03.sam.util.BackgroundTaskComplete;
import zaltevo.v0702api03.sam.util.SamUtilities;
import zaltevo.v0702api03.symbol.Capability;
import zaltevo.v0702api03.symbol.PremiumFeature;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.WindowEvent;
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
public class FeatureDisableDialog extends ParentModalDialog
    implements ButtonInterface, BackgroundTaskComplete
{
    JList m_FeatureList;
    Vector m_Capabilities = new Vector();
    StorageArrayFacade m_Facade;
    HelpBroker m_HelpBroker;
    BusyWindow m_BusyWindow;

    /**
     * @param parent the main window.
     * @param facade the storage array.
     * @param helpBroker the help broker, may be null.
     */
    public FeatureDisableDialog(Window parent, StorageArrayFacade facade, HelpBroker helpBroker)
    {
        super(parent);
        m_Facade = facade;
        m_HelpBroker = helpBroker;

        getContentPane().setLayout(new BorderLayout());
        setVisible(false);
        setResizable(false);
        setTitle(Resource.getString("SAFE_DISABLE_TITLE_BAR"));

        // the enabled features
        Vector names = new Vector();
        PremiumFeature[] features = facade.getStorageArrayInfo().getPremiumFeatures();
        for (int i = 0; i < features.length; i++)
        {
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
        m_FeatureList.setSelectedIndex(0);
        m_FeatureList.setVisibleRowCount(4);
        centerPanel.add("Center", new JScrollPane(m_FeatureList));
        getContentPane().add("Center", centerPanel);

        getContentPane().add("South", new ButtonJPanel(this));

        if (helpBroker != null)
        {
            helpBroker.enableHelpKey(getRootPane(), "disable_prem_feature", null);
        }

        setSize(getPreferredSize());
        super.setInitialFocusTo(m_FeatureList);
    }

    public void okButtonPressed()
    {
        if (m_FeatureList.getSelectedIndex() < 0)
            return;

        final Capability capability = (Capability)m_Capabilities.elementAt(m_FeatureList.getSelectedIndex());
        Object[] args = new Object[1];
        args[0] = m_FeatureList.getSelectedValue();
        MessageBox confirm = new MessageBox(this, Resource.getString("SAFE_DISABLE_TITLE_BAR"),
            MessageFormat.format(Resource.getString("SAFE_DISABLE_CONFIRMATION"), args), 2, 8, 11, true);
        confirm.setVisible(true);
        if (confirm.getResponse() != 14)
            return;

        m_BusyWindow = new BusyWindow(this);
        m_BusyWindow.setVisible(true);
        m_BusyWindow.toFront();
        new BackgroundTask(this)
        {
            public void performOp() throws ManagementOperationFailedException
            {
                m_Facade.disableFeature(capability);
            }
        }.start();
    }

    public void cancelButtonPressed()
    {
        closeWindow();
    }

    public void helpButtonPressed()
    {
        if (m_HelpBroker != null)
        {
            m_HelpBroker.setCurrentID("disable_prem_feature");
            m_HelpBroker.setDisplayed(true);
        }
    }

    private void closeBusyWindow()
    {
        if (m_BusyWindow != null)
        {
            m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
            m_BusyWindow = null;
        }
    }

    public void done()
    {
        closeBusyWindow();
        closeWindow();
    }

    public void handleException(Exception e)
    {
        closeBusyWindow();
        String errorString;
        if (e instanceof ManagementOperationFailedException)
            errorString = SamResource.getErrorString(((ManagementOperationFailedException)e).getJALReturnCode());
        else
            errorString = e.toString();
        new MessageBox(this, SamResource.getGlobalString("ERROR"), errorString, 18, 4, 10).setVisible(true);
    }
}
