/*
 * Draws every node of a logical-view tree with one reused panel: a status icon label on the west,
 * and the node text with an optional association icon in the center. getTreeCellRendererComponent
 * resets colours and icons for the row and picks an icon key from the node type and the facade's
 * state, using getIconFileNameForVolume for volumes. The shared m_IsGlobalIcon flag, cleared on
 * each call, decides whether the key is looked up through SamResource's global icons or through
 * this package's Resource.
 */
package zaltevo.v0702api03.sam.main;

import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.VolumeGroupInfo;
import zaltevo.v0702api03.sam.jal.VolumeInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

public class SamaTreeCellRenderer extends JPanel
                               implements TreeCellRenderer 
{

    boolean m_Selected;
    /**
     * Set per row while choosing the icon key: true sends the key to SamResource.getGlobalIcon,
     * false to Resource.getIcon.
     */
    boolean m_IsGlobalIcon;
    StorageArrayFacade m_Facade;
    JTree m_Tree;
    JLabel m_WestLabel, m_CenterLabel;
    /**
     * Loaded once per renderer and reused for every associated node.
     */
    final Icon m_AssociatedIcon = Resource.getIcon(getClass(), "ICON_ASSOCIATION");

    public SamaTreeCellRenderer(StorageArrayFacade facade)
    {
        m_Facade = facade;
        setSize(10, 10);
        setBackground(Color.white);
        // The 3-pixel horizontal gap between the labels matches the 3 pixels that getPreferredSize
        // adds.
        setLayout(new BorderLayout(3, 0));
        m_WestLabel = new JLabel();
        add("West", m_WestLabel);
        m_CenterLabel = new JLabel();
        add("Center", m_CenterLabel);
    }

    /**
     * Offline wins first, then a running action on a volume whose status is not 3, then the status
     * switch. For example, action 1 with status 2 gives the degraded icon, and status 3 gives the
     * failed icon even while an action runs. Only the long-operation key leaves m_IsGlobalIcon
     * false; unknown statuses fall back to optimal.
     */
    private String getIconFileNameForVolume(VolumeInfo volume)
    {

        String returnIcon = null;

        if (volume.getOffline()){
            returnIcon = "ICON_VOLUME_OFFLINE";
            m_IsGlobalIcon = true;
        } else if ((volume.getAction().getValue() != 1) && volume.getStatus().getValue() != 3) { 
            // An operation is running on a volume that has not failed.
            returnIcon = "ICON_VOLUME_LONG_OPERATION"; 
        } else {
            m_IsGlobalIcon = true;
            switch (volume.getStatus().getValue()) {
                case 1:
                    returnIcon = "ICON_VOLUME_OPTIMAL";
                    break;
                case 2:
                    returnIcon = "ICON_VOLUME_DEGRADED";
                    break;
                case 3:
                    returnIcon = "ICON_VOLUME_FAILED";
                    break;
                case 4:
                    returnIcon = "ICON_VOLUME_IMPAIRED";
                    break;
                default:
                    returnIcon = "ICON_VOLUME_OPTIMAL";
                    break;
            }
        }
        return returnIcon;
        
    }

    /**
     * Widens the panel's own preferred size by 3 pixels, plus the west label's width when it has
     * an icon. A 100-pixel panel with a 16-pixel icon label reports 119.
     */
    public Dimension getPreferredSize()
    {
        Dimension size = super.getPreferredSize();

        // See if there is an icon.
        if (size != null) {
            if (m_WestLabel.getIcon() == null) {
                size = new Dimension(size.width+3, size.height);
            } else {
                int width = m_WestLabel.getPreferredSize().width;
                size = new Dimension(size.width+width+3, size.height);
            }
        }

        return size;
    }

    /**
     * The same panel is returned for every row, so each call must overwrite all text, colours and
     * icons left over from the previous row.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected,
                                                  boolean expanded, boolean leaf, int row, 
                                                  boolean hasFocus)
    {
        String iconString = null;

        m_Tree = tree;
        m_Selected = isSelected;
        // Cleared each row so a global choice from a previous row cannot make this row's key be
        // looked up in the wrong place.
        m_IsGlobalIcon = false;
        m_WestLabel.setFont(tree.getFont());
        m_CenterLabel.setFont(tree.getFont());
        m_CenterLabel.setText(value.toString());

        // Default is to set background and foreground.
        if (!m_Selected) {
            setBackground(tree.getBackground());
            m_CenterLabel.setForeground(Color.black);
            m_WestLabel.setForeground(Color.black);
            // The center icon is cleared in both colour branches because only associated nodes set
            // it again further down.
            m_CenterLabel.setIcon(null);
        } 
        else
        {
            setBackground(UIManager.getColor("textHighlight"));
            m_CenterLabel.setForeground(UIManager.getColor("textHighlightText"));
            m_WestLabel.setForeground(UIManager.getColor("textHighlightText"));
            m_CenterLabel.setIcon(null);
        }

        // Values that are not LogicalViewTreeNode get only text and colours; the west icon keeps
        // whatever the previous row set.
        if (value instanceof LogicalViewTreeNode){

            LogicalViewTreeNode node =  (LogicalViewTreeNode) value;

            int objectType = node.getType();

            switch (objectType) {
            case 0:
                    
                // Array-level flags are checked in order: fixing, then needs attention, then
                // optimal. Only the optimal key is looked up globally.
                if(m_Facade.getStorageArrayInfo().getSaInfo().getFixing()) {
                    iconString = "ICON_STORAGE_ARRAY_FIXING";
                } else if(m_Facade.getStorageArrayInfo().getSaInfo().getNeedsAttention()) {
                    iconString = "ICON_STORAGE_ARRAY_NEEDS_ATTENTION";
                } else {
                    iconString = "ICON_STORAGE_ARRAY_OPTIMAL";
                    m_IsGlobalIcon = true;
                }
                break;

            case 1:
                    
                iconString = getIconFileNameForVolume((VolumeInfo)node.getObject());
                        
                break;
            case 2:
                    
                // Neither volume-group key sets the flag, so both are loaded through this
                // package's Resource.
                VolumeGroupInfo vg = (VolumeGroupInfo)node.getObject();
                if (vg.getOffline()){
                    iconString = "ICON_VOLUME_GROUP_OFFLINE_LVIEW";
                } else {
                    iconString = "ICON_VOLUME_GROUP_OPTIMAL";
                }
                        
                break;

            case 3:
                iconString = "ICON_FREE_CAPACITY_LVIEW";
                break;
            case 4:
                iconString = "ICON_UNCONFIGURED_CAPACITY";
                break;
            }



            if (node.isAssociated()) {
                m_CenterLabel.setIcon(m_AssociatedIcon);
            }

            // A type outside 0 to 4 leaves the key null, which clears the west icon instead of
            // showing the previous row's icon.
            if (iconString != null) {
                if (m_IsGlobalIcon) {
                    m_WestLabel.setIcon(SamResource.getGlobalIcon(iconString));
                }else{
                    m_WestLabel.setIcon(Resource.getIcon(getClass(), iconString));
                }
                        
            } else {
                m_WestLabel.setIcon(null);
            }
        }
        return this;
    }
}
