package zaltevo.v0702api03.sam.main;

import zaltevo.v0702api03.sam.jal.FreeExtentInfo;
import zaltevo.v0702api03.sam.jal.VolumeGroupInfo;
import zaltevo.v0702api03.sam.jal.VolumeInfo;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Element in a LogicalViewTreeModel
 * 
 * @see DefaultMutableTreeNode
 */
public class LogicalViewTreeNode extends DefaultMutableTreeNode 
{
    // Attributes
    public static final int    NODE_ROOT          = 0;
    public static final int    NODE_VOLUME        = 1;
    public static final int    NODE_VOLUME_GROUP  = 2;
    public static final int    NODE_FREE_EXTENT   = 3;
    public static final int    NODE_UNCONFIGURED  = 4;
    public static final int    NODE_UNKNOWN       = 6;

    protected int              m_NodeType;
    protected Object           m_Object;
    protected boolean          m_ActiveNode    = true;
    protected boolean          m_IsAssociated  = false;

    
    /**
     * CONSTRUCTOR - LogicalViewTreeNode
     * @param userObject the Object to place within this node.
     */
    public LogicalViewTreeNode(Object userObject)
    {
        // Sets the inherited fields directly. m_NodeType stays 0 (NODE_ROOT) and m_Object stays
        // null until setType and setObject are called.
        super();
        this.parent = null;
        this.allowsChildren = true;
        this.userObject = userObject;
    }


    /**
     * equals
     * Test for equality.
     * @param node model node to compare with
     * @return boolean true if equal
     */
    public boolean equals(LogicalViewTreeNode node)
    {
        // This overloads rather than overrides Object.equals. It is chosen only when the
        // argument's static type is LogicalViewTreeNode; a call typed as Object uses
        // Object.equals.
        boolean result = false;

        if ( m_NodeType != node.getType() )
        {
            result = false;
        }
        else
        {
            // The types already match here, so both m_Object values must be non-null and of the
            // info class for that type, or the cast or getReference call fails.
            switch ( node.getType() )
            {
            case NODE_VOLUME:
                result = ((VolumeInfo)m_Object).getReference().
                    equals(
                    ((VolumeInfo)node.getObject()).getReference());
                break;
                
           case NODE_VOLUME_GROUP:
                result = ((VolumeGroupInfo)m_Object).getReference().
                    equals(
                    ((VolumeGroupInfo)node.getObject()).getReference());
                break;
                
           case NODE_FREE_EXTENT:
                result = ((FreeExtentInfo)m_Object).getReference().
                    equals(
                    ((FreeExtentInfo)node.getObject()).getReference());
                break;
                
            case NODE_UNCONFIGURED:
                // Any two unconfigured nodes are equal, whatever they hold.
                result = true;
                break;
                
            default:
                // Root, unknown and other types compare by the text of their user objects, which
                // must both be non-null.
                result = (userObject.toString().
                          equals(node.getUserObject().toString()));
                break;
            }
        }
        return result;
    }


    /**
     * getObject
     * @return Object the object for this node
     */
    public Object getObject()
    {
        return m_Object;
    }


    /**
     * getType
     * @return int the type of this node
     */
    public int getType()
    {
        return m_NodeType;
    }


    /**
     * isActive
     * @return boolean true if active
     */
    public boolean isActive()
    {
        return m_ActiveNode;
    }


    /**
     * isAssociated
     * @return boolean true if the node is associated
     */
    public boolean isAssociated()
    {
        return m_IsAssociated;
    }


    /**
     * setActive
     * @param active boolean true to set as active
     */
    public void setActive(boolean active)
    {
        this.m_ActiveNode = active;
    }
    

    /**
     * setAssociated
     * @param assoc boolean true to set as associated
     */
    public void setAssociated(boolean assoc)
    {
        this.m_IsAssociated = assoc;
    }
    

    /**
     * setObject
     * @param object the object to represent in this node
     */
    public void setObject(Object object)
    {
        m_Object = object;
    }


    /**
     * setType
     * @param type the type to identify the node
     */
    public void setType(int type)
    {
        m_NodeType = type;
    }


    /**
     * Update
     * This update method is used to modify the node with new info,
     * without actually replacing this node in the model.
     * 
     * @param node LogicalViewTreeNode source information to update
     */
    public void update(LogicalViewTreeNode node)
    {
        // A node of a different type is ignored. Only the object and user object are copied; the
        // active and associated flags and the node's place in the tree stay as they were.
        if ( m_NodeType != node.getType() )
        {
            return;
        }
        m_Object = node.getObject();
        userObject = node.userObject;
    }

}
