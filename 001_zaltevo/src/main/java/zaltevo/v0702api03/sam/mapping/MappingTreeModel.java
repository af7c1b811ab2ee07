package zaltevo.v0702api03.sam.mapping;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.symbol.UnicodeTranslator;

import javax.swing.JTree;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * The tree model for the Mappings view.  It relies on class MappingTreeNode
 * for a lot of its interface to JTree.
 */
class MappingTreeModel implements TreeModel
{
  /**
   * Holds (class, listener) pairs, as EventListenerList stores them.
   */
  EventListenerList m_MappingModelListeners;
  MappingTreeNode m_Root;
  JTree m_Tree;

  public MappingTreeModel(StorageArrayInfo storageArray)
  {
    super();
    m_Root = new MappingTreeNode(new RootNode(storageArray));
    m_MappingModelListeners = new EventListenerList();
  }

  public void addTreeModelListener(TreeModelListener l)
  {
    m_MappingModelListeners.add(TreeModelListener.class, l);
  }

  /**
  * Call this routine after a tree node has been deleted
  * (e.g. a host is unassigned from a cluster or the last host is
  * deleted from the storage array).
  * The assumption is that the node has been deleted already from the tree.
  */
  public void fireNodeDeleted(TreePath parentPath, MappingTreeNode clientNode, int index)
  {
    // Guaranteed to return a non-null array
    Object[] listeners = m_MappingModelListeners.getListenerList();

    Trace.println(17, "Tree model firing node deleted on " + UnicodeTranslator.getString(clientNode.getClient().getLabel().getValue()));
    // Process the listeners last to first, notifying
    // those that are interested in this event
    int[] indices = new int[1];
    Object[] children = new Object[1];
    indices[0] = index;
    children[0] = clientNode;
    // Each event carries exactly one child at one index. For a deletion this is the index the
    // child had before removal.
    TreeModelEvent e = new TreeModelEvent(this, parentPath, indices, children);
    // getListenerList() alternates class and listener entries. Stepping by 2 from length-2 visits
    // each pair's class entry, last-added first.
    for (int i = listeners.length-2; i>=0; i-=2)
    {
      if (listeners[i]==TreeModelListener.class)
      {
        ((TreeModelListener)listeners[i+1]).treeNodesRemoved(e);
      }
    }
  }

  /**
  * Call this routine after a new tree node has been inserted.
  * The assumption is that the node has been added already to the tree.
  */
  public void fireNodeInserted(TreePath parentPath, MappingTreeNode clientNode, int index)
  {
    // Guaranteed to return a non-null array
    Object[] listeners = m_MappingModelListeners.getListenerList();

    Trace.println(17, "Tree model firing node inserted on " + UnicodeTranslator.getString(clientNode.getClient().getLabel().getValue()));
    // Process the listeners last to first, notifying
    // those that are interested in this event
    int[] indices = new int[1];
    Object[] children = new Object[1];
    indices[0] = index;
    children[0] = clientNode;
    TreeModelEvent e = new TreeModelEvent(this, parentPath, indices, children);
    for (int i = listeners.length-2; i>=0; i-=2)
    {
      if (listeners[i]==TreeModelListener.class)
      {
        ((TreeModelListener)listeners[i+1]).treeNodesInserted(e);
      }
    }
    // m_Tree starts null, so setOwningTree() must be called before the first insert. Otherwise
    // expanding the parent path fails.
    m_Tree.expandPath(parentPath);
  }

  /**
  * Call this routine after an existing node has been changed, or after an existing node has moved parents.
  */
  public void fireNodeModified(TreePath parentPath, MappingTreeNode clientNode, int index)
  {
    // Guaranteed to return a non-null array
    Object[] listeners = m_MappingModelListeners.getListenerList();

    Trace.println(18, "Tree model firing node modified on " + UnicodeTranslator.getString(clientNode.getClient().getLabel().getValue()));

    // Process the listeners last to first, notifying
    // those that are interested in this event
    int[] indices = new int[1];
    Object[] children = new Object[1];
    indices[0] = index;
    children[0] = clientNode;
    TreeModelEvent e = new TreeModelEvent(this, parentPath, indices, children);
    for (int i = listeners.length-2; i>=0; i-=2)
    {
      if (listeners[i]==TreeModelListener.class)
      {
        ((TreeModelListener)listeners[i+1]).treeNodesChanged(e);
      }
    }
  }

  public Object getChild(Object parent, int index)
  {
    return ((MappingTreeNode) parent).getChild(index);
  }

  public int getChildCount(Object parent)
  {
    return ((MappingTreeNode) parent).getChildCount();
  }

  public int getIndexOfChild(Object parent, Object child)
  {
    MappingTreeNode parentTreeNode = (MappingTreeNode) parent;
    int numChildren = parentTreeNode.getChildCount();
    for (int i = 0; i<numChildren; i++)
    {
      // Children are compared by identity, not equals().
      if (parentTreeNode.getChild(i) == child)
      {
        return i;
      }
    }
    // A null child yields -1 without tracing. A non-null child that is not found is traced and
    // also yields -1.
    if (child == null)
    {
      return -1;
    }
    Trace.println(17, "Tree model attempted getting index of alleged child " +
       UnicodeTranslator.getString(((MappingTreeNode) child).getClient().getLabel().getValue()) +
       " from parent " + UnicodeTranslator.getString(((MappingTreeNode) parent).getClient().getLabel().getValue()) + " which it isn't!");
    return -1;
  }

  public Object getRoot()
  {
    return m_Root;
  }

  public boolean isLeaf(Object node)
  {
    // If the tree node's client is a leaf - i.e., is a host or a host port - then this TreeModel is a leaf too.
    if (((MappingTreeNode) node).getClient().isLeaf())
    {
      return true;
    }
    // We could also have an empty cluster, which should be a leaf also.
    if (((MappingTreeNode) node).getChildCount() == 0)
    {
      return true;
    }
    return false;
  }

  /**
  * Our entire tree will be refreshed against the descriptor from the array - all values in the tree will be replaced.
  */
  public void refresh(StorageArrayInfo storageArray)
  {
    Trace.println(17, "Tree model performing refresh");
    ((RootNode) m_Root.getClient()).refresh(storageArray);
    // The root's client is updated in place first. The null parent path then makes the root's path
    // a single-element TreePath.
    m_Root.recursiveRefresh(storageArray, this, null);
  }

  public void removeTreeModelListener(TreeModelListener l)
  {
    m_MappingModelListeners.remove(TreeModelListener.class, l);
  }

  public void setOwningTree(JTree tree)
  {
    m_Tree = tree;
  }

  /**
  * We ignore this completely.
  */
  public void valueForPathChanged(TreePath path, Object newValue)
  {
    // Edits from the tree are ignored, so values change only through refresh().
    return;
  }
}
