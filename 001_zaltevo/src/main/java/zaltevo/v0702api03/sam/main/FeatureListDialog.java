package zaltevo.v0702api03.sam.main;

import zaltevo.dmv.util.ParentModalDialog;
import zaltevo.v0702api03.sam.jal.Convert;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.util.SamUtilities;
import zaltevo.v0702api03.symbol.PremiumFeature;
import zaltevo.v0702api03.symbol.SAIdentifier;
import zaltevo.v0702api03.symbol.StorageArray;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.help.HelpBroker;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 *
 * FeatureListDialog
 * Modal dialog launched after user presses on
 * "List Premium Features..." option, displays a list
 * of objects.
 *
 *
 */

public class FeatureListDialog extends ParentModalDialog
                               implements ActionListener
{
    /**
     * Lists the enabled premium features and the array's world wide name. The text is built once
     * in this constructor, so later changes on the array show only when the dialog is created
     * again.
     */
    JButton m_CloseButton;
    JButton m_HelpButton;

    /**
     * FeatureListDialog Constructor.
     * @param   parent dialog creation window
     * @param   jalFacade JAL facade to be used for backend operations.
     * @param   helpBroker help broker, may be null.
     */
    public FeatureListDialog( Window parent,
        StorageArrayFacade jalFacade, HelpBroker helpBroker )
    {
        // Create the top panel of the dialog.
        super( parent );

        Container topButtonPanel = new JPanel();

        JPanel panel = new JPanel( new GridBagLayout());

        String theMessage = "";

        // Get a handle to the StorageArray object.
        StorageArray storageArray = jalFacade.getStorageArrayInfo();

        // Get the StorageArrayId from the storage array object.
        SAIdentifier theId = storageArray.getSafeId();

        getContentPane().setLayout( new BorderLayout());

        // Make the window invisible until all components are added!
        // This will prevent components from shifting positions
        // when they are added at run time.
        setVisible( false );

        // Do not allow the user to resize the dialog.
        setResizable( false );

        // Dialog will be added to the center of the content pane;
        getContentPane().add( "Center", panel );

        // Margins are top 20, left 20, bottom 0 and right 12.
        panel.setBorder( new EmptyBorder( 20, 20, 0, 12 ));

        getContentPane().add( "Center", panel );

        // Add the label for the icon.
        JLabel iconLabel = new JLabel();
        iconLabel.setIcon( Resource.getIcon( getClass(), "ICON_SAFE_LIST_DIALOG" ));

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        // RELATIVE makes the icon the next-to-last cell of its row, so the text area, with
        // REMAINDER, ends that row.
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = new Insets( 10, 10, 10, 10 );

        ((GridBagLayout)panel.getLayout()).setConstraints( iconLabel, constraints );
        panel.add( iconLabel );

        JTextArea safeDisplayArea = new JTextArea()
        {
            // Keeps the read-only text area out of focus traversal, so Tab moves only between the
            // buttons.
            public boolean isFocusTraversable()
            {
                return false;
            }
        };

        safeDisplayArea.setFont( new Font( "SansSerif", Font.PLAIN, 12 ));
        // Matching the panel background makes the text area read like a label.
        safeDisplayArea.setBackground( panel.getBackground() );
        safeDisplayArea.setEditable( false );
        safeDisplayArea.setSize( 460, 20 );

        // Add the main text area that describes the operation.
        GridBagConstraints textAreaConstraints = new GridBagConstraints();
        textAreaConstraints.gridx = GridBagConstraints.RELATIVE;
        textAreaConstraints.gridwidth = GridBagConstraints.REMAINDER;
        textAreaConstraints.fill = GridBagConstraints.BOTH;
        textAreaConstraints.insets = new Insets( 5, 5, 5, 5 );

        ((GridBagLayout)panel.getLayout()).setConstraints( safeDisplayArea, textAreaConstraints );
        panel.add( safeDisplayArea );

        m_CloseButton = new JButton( Resource.getString( "CLOSE" ));
        m_CloseButton.setMnemonic(Resource.getChar( "CLOSE_MNEMONIC" ));

        m_HelpButton = new JButton( Resource.getString( "HELP" ));
        m_HelpButton.setMnemonic(Resource.getChar( "HELP_MNEMONIC" ));

        topButtonPanel.setLayout( new FlowLayout( FlowLayout.CENTER, 20, 12 ));

        // Add the Close and Help buttons.
        topButtonPanel.add( m_CloseButton );
        topButtonPanel.add( m_HelpButton );

        // Place the close and help buttons at the bottom of the viewport.
        getContentPane().add( "South", topButtonPanel );


        // Add help if help has been provided.
        if( helpBroker != null )
        {
            // The help ID must match an entry in the help set. It serves both the help key on the
            // dialog and the Help button. When helpBroker is null, neither is wired.
            helpBroker.enableHelpKey( getRootPane(), "list_prem_feature", null );
            helpBroker.enableHelpOnButton( m_HelpButton, "list_prem_feature", null );
        }

        // Add a listener to the Close button.
        m_CloseButton.addActionListener( this );

        // Add the feature summaries.
        PremiumFeature[] features = storageArray.getPremiumFeatures();

        for( int i = 0 ; i < features.length ; i++ )
        {
            // Only enabled features are listed. Each adds its name, the separator text, then a
            // status.
            if( features[i].getIsEnabled())
            {
                int theCapability = features[i].getCapability().getValue();

                theMessage += SamUtilities.getCapabilityDisplayString(theCapability);
                theMessage += Resource.getString( "SAFE_LIST_FEATURE_SEMI_COLON" );

                // A feature shows as enabled only when it is both compliant and within limits;
                // otherwise it shows the out-of-compliance text.
                if(features[i].getIsCompliant() && features[i].getIsWithinLimits())
                {
                	if(features[i].getIsEnabled())
                	{
                		theMessage += Resource.getString( "SAFE_LIST_ENABLED" );
                	}
                	else
                	{
                		theMessage += Resource.getString( "SAFE_LIST_NOT_ENABLED" );
                	}
                }
                else
                {
                	theMessage += Resource.getString( "SAFE_LIST_OUT_OF_COMPLIANCE" );
                }
            }
        }

        // Add the StorageArrayid to the text area.
        theMessage += Resource.getString( "SAFE_LIST_SAID" );
        // The world wide name is shown as uppercase hex with no spaces, the same form the key file
        // chooser uses in its mismatch message.
        String wwnString = Convert.toHexNoSpaces(theId.getWorldWideName());
        theMessage += wwnString.toUpperCase();

        safeDisplayArea.setText(theMessage);

        // Make the window pack all components.
        setSize( getPreferredSize());

        // Set the title of the dialog.
        setTitle( Resource.getString( "SAFE_LIST_TITLE_BAR" ));
    }


    /**
     * actionPerformed()
     * @param ae the event triggered by the user.
     */
    public void actionPerformed( ActionEvent ae )
    {
        // Only the Close button is registered with this listener.
        if( ae.getSource() == m_CloseButton )
        {
            super.closeWindow();
        }
    }
}
