package zaltevo.v0702api03.sam.mapping;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.jal.ClusterInfo;
import zaltevo.v0702api03.sam.jal.HostInfo;
import zaltevo.v0702api03.sam.jal.HostPortInfo;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.TopologyElement;
import zaltevo.v0702api03.symbol.UnicodeTranslator;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreePath;

/**
 * A node in the mappings tree.
 */
class MappingTreeNode
{
  TopologyElement m_Client;
  Vector m_Children;

  public MappingTreeNode(TopologyElement client)
  {
    super();
    m_Client = client;
    m_Children = new Vector();
  }

  /**
  * This routine deletes one of the children of the current node.  Through recursiveDelete() it deletes all of the
  * child's children too.
  */
  public void deleteNode(MappingTreeModel model, TreePath myPath, MappingTreeNode toDelete, int index)
  {
    // Descendants are removed first, deepest first, so their events fire while their parent path
    // is still in the tree. Only then is this node removed and its event fired.
    toDelete.recursiveDelete(model, myPath);
    // Vector.removeElement() removes the first occurrence from searching from the beginning of the vector
    m_Children.removeElement(toDelete);
    model.fireNodeDeleted(myPath, toDelete, index);
  }

  /**
  * Returns the up-to-date version of this node's client from the storage array.
  */
  TopologyElement fetchNewClient(StorageArrayInfo storageArray)
  {
    // A node without a client yields null.
    if (m_Client == null)
    {
      return null;
    }
    // First, get the up-to-date version of our client, to see if anything has changed and/or moved
    if (m_Client instanceof ClusterInfo)
    {
      return storageArray.getClusterInfoFor(((ClusterInfo) m_Client).getClusterRef());
    }
    else if (m_Client instanceof HostPortInfo)
    {
      return storageArray.getHostPortInfoFor(((HostPortInfo) m_Client).getHostPortRef());
    }
    else if (m_Client instanceof HostInfo)
    {
      return storageArray.getHostInfoFor(((HostInfo) m_Client).getHostRef());
    }
    else // any other client is kept as it is
    {
      // RootNode and DefaultMappingsCluster instances are kept as the same object. The root's
      // client is refreshed in place by MappingTreeModel.refresh().
      return m_Client;
    }
  }

  public MappingTreeNode getChild(int index)
  {
    return (MappingTreeNode) m_Children.elementAt(index);
  }

  public int getChildCount()
  {
    return m_Children.size();
  }

  public TopologyElement getClient()
  {
    return m_Client;
  }

  public MappingTreeNode insertNode(MappingTreeModel model, TreePath myPath, TopologyElement newDataClient, int index)
  {
    MappingTreeNode newNode = new MappingTreeNode(newDataClient);
    m_Children.insertElementAt(newNode, index);
    // Now let the model know that a new node has been inserted
    model.fireNodeInserted(myPath, newNode, index);
    return newNode;
  }

  public MappingTreeNode lookForChildNodeWithClient(StorageArrayInfo storageArray, TopologyElement client)
  {
    Enumeration enumeration = m_Children.elements();
    while (enumeration.hasMoreElements())
    {
      MappingTreeNode next = (MappingTreeNode) enumeration.nextElement();
      // A default-mappings child matches any DefaultMappingsCluster client by type alone, never by
      // reference.
      if (next.getClient() instanceof DefaultMappingsCluster)
      {
        if (client instanceof DefaultMappingsCluster)
        {
          return next;
        }
      }
      else if (next.nodeMatchesRef(client))
      {
        return next;
      }
    }

    return null;
  }

  public boolean nodeMatchesRef(TopologyElement client)
  {
    // DefaultMappingsCluster is compared by identity. Every other client is compared by
    // getReference().equals().
    if ((client instanceof DefaultMappingsCluster) || (m_Client instanceof DefaultMappingsCluster))
    {
      if (client == m_Client)
      {
        return true;
      }
    }
    else
    {
      return m_Client.getReference().equals(client.getReference());
    }
    return false;
  }

  /**
  * When we decide we have to delete a node, we technically remove all of its children too.  This routine
  * sends to itself the requests to remove all of the node's children.
  */
  public void recursiveDelete(MappingTreeModel model, TreePath myPath)
  {
    // Leaf clients have no child nodes to remove.
    if (m_Client.isLeaf())
    {
      return;
    }
    // Regardless of whether it's a cluster node or the root node, remove all of the children
    TreePath parentPath = myPath.pathByAddingChild(this);

    // Send the message to each one of the current children to delete themselves (and thus all their children below them).
    for (int i = m_Children.size()-1; i > -1; i--)
    {
      deleteNode(model, parentPath, (MappingTreeNode) m_Children.elementAt(i), i);
    }
  }

  /**
  * Performs the recursive re-synching required to make local data agree with the best data available in Java data cache.
  */
  public void recursiveRefresh(StorageArrayInfo storageArray, MappingTreeModel model, TreePath parentPath)
  {
    TreePath myPath;
    if (parentPath != null)
    {
      myPath = parentPath.pathByAddingChild(this);
    }
    else
    {
      myPath = new TreePath(this);
    }
    // First, get the up-to-date version of our client, to see if anything has changed and/or moved
    m_Client = fetchNewClient(storageArray);

    // Walk through our nodes, to see whether any cluster or host has been removed
    for (int i = m_Children.size()-1; i>-1; i--)
    {
      MappingTreeNode next = (MappingTreeNode) m_Children.elementAt(i);
      // Check the client node against our new list of clients.
      // The list could be either storage array topology (if our client is the root node)
      // or cluster topology (if our client is a topology node).
      boolean childNotMoved = false;
      // The loop does not stop at the first match. childNotMoved only records whether any topology
      // child matched.
      for (int j = 0, numTopologyChildren = m_Client.getChildCount(storageArray); j<numTopologyChildren; j++)
      {
        TopologyElement testClient = m_Client.getChild(storageArray, j);
        if (next.nodeMatchesRef(testClient))
        {
          childNotMoved = true;
        }
      }
      // After walking through the list of the current node's clients, determine whether this node is
      // still in the list, or is it gone due to either deletion or the fact that the node might have moved somewhere
      // else in the topology
      if (!childNotMoved)
      {
        Trace.println(18, "Tree node " + UnicodeTranslator.getString(getClient().getLabel().getValue()) + " going to delete child " +
        UnicodeTranslator.getString(next.getClient().getLabel().getValue()));
        deleteNode(model, myPath, next, i);
      }
    }

    // We've now removed all deleted nodes.  Now check to see whether all of the nodes in the new list of children
    // match the current nodes.  Any before-non-existent clients will get inserted into the tree.
    for (int i = 0; i < m_Client.getChildCount(storageArray); i++)
    {
      TopologyElement topologyChild = m_Client.getChild(storageArray, i);
      MappingTreeNode matchingChild = lookForChildNodeWithClient(storageArray, topologyChild);
      if (matchingChild == null)
      {
        // This is a new node that does not yet exist in our tree
        MappingTreeNode newNode = insertNode(model, myPath, topologyChild, i);
        // Now ask the new node to get in synch with all of its children too
        newNode.recursiveRefresh(storageArray, model, myPath);
        // No need to fire a MODIFIED event for the inserted node, nor for any of the children that we just got synched
      }
      else
      {
        // Send a request to the current node to get in synch with its children
        matchingChild.recursiveRefresh(storageArray, model, myPath);
        // Fired after the child has synced its own subtree. Index i is the child's tree position
        // only while tree order follows topology order.
        model.fireNodeModified(myPath, matchingChild, i);
      }
    }
  }

  public String toString()
  {
    Object[] labels = new Object[1];
    // The label is read before the type checks, so m_Client must be non-null here.
    labels[0] = UnicodeTranslator.getString(m_Client.getLabel().getValue());
    if (m_Client instanceof RootNode)
    {
      return (String) labels[0];
    }
    else if (m_Client instanceof ClusterInfo)
    {
      return MessageFormat.format(Resource.getString("CLUSTER_NODE_LABEL"), labels);
    }
    else if (m_Client instanceof DefaultMappingsCluster)
    {
      return (String) labels[0];
    }
    else if (m_Client instanceof HostInfo)
    {
      return MessageFormat.format(Resource.getString("HOST_NODE_LABEL"), labels);
    }
    else if (m_Client instanceof HostPortInfo)
    {
      return MessageFormat.format(Resource.getString("PORT_NODE_LABEL"), labels);
    }
    else
    {
      // Unknown client types fall back to Object.toString(), which is not a label.
      return super.toString();
    }
  }
}
