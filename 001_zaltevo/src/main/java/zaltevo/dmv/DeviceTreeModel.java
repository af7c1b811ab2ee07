/*
 * Keeps a Swing tree of DeviceTreeNode objects in step with events from a NodeProvider. The
 * constructor registers three listeners with the provider. Node-state events find every tree node
 * wrapping the changed DomainNode. Edge-state events find the child node that stands for the
 * edge's from-node under a node for its to-node. Neither listener changes the tree directly: each
 * posts a Runnable through SwingUtilities.invokeLater, so the status update and nodeChanged run on
 * the event dispatch thread. m_Root is the node passed to the superclass and is where every search
 * starts.
 */
package zaltevo.dmv;

import zaltevo.dmv.internal.DomainChangeEvent;
import zaltevo.dmv.internal.DomainChangeListener;
import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.Edge;
import zaltevo.dmv.internal.EdgeStateChangeEvent;
import zaltevo.dmv.internal.EdgeStateChangeListener;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.dmv.internal.NodeStateChangeEvent;
import zaltevo.dmv.internal.NodeStateChangeListener;
import zaltevo.trace.Trace;

import java.util.Enumeration;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class DeviceTreeModel extends DefaultTreeModel
{

	/**
	 * Same object as the model's root, kept typed as DeviceTreeNode so the searches can enumerate
	 * it without casting getRoot().
	 */
	private DeviceTreeNode m_Root;
	private class DeviceTreeNodeStateChangeListener
        implements NodeStateChangeListener
	{

        DeviceTreeNodeStateChangeListener()
        {
        }

        public void nodeStateChanged(NodeStateChangeEvent event)
        {
            DeviceTreeNode node = null;

            DomainNode domainNode = (DomainNode) event.getSource();
            if(domainNode == null)
                return;
            
			Trace.printf(31, "Tree model received node state change for %s\n", domainNode.getName());
            // The walk does not stop at the first match: a DomainNode can be the user object of
            // several tree nodes, and each one found gets its own refresh posted.
            for (Enumeration e = m_Root.depthFirstEnumeration(); e.hasMoreElements();)
            {
                DeviceTreeNode tNode = (DeviceTreeNode)e.nextElement();
                if (tNode != null && ((DomainNode)tNode.getUserObject()).equals(domainNode))
                {
                    node = tNode;
                    final DeviceTreeNode checkNode = node;
                    
					DeviceTreeNode parent = (DeviceTreeNode)node.getParent();
					if(parent != null)
						Trace.printf(31, "Found tree node under parent %s\n", parent.getDisplayName());
					else
						Trace.println(31, "Found tree node with no parent");
                    
                    // Refresh the tree node on the event dispatch thread
                    SwingUtilities.invokeLater(new DeviceTreeNodeStateRunnable(checkNode));

                }
                
            }



        }
	
	}
    
	private class DeviceTreeEdgeStateChangeListener
        implements EdgeStateChangeListener
	{

        DeviceTreeEdgeStateChangeListener()
        {
        }

        public void edgeStateChanged(EdgeStateChangeEvent event)
        {
            // Only event type 0 is acted on; every other edge event type is ignored.
            if(event.getEventType() == 0)
            {
                Edge changedEdge = (Edge)event.getSource();
                final Edge checkEdge = changedEdge;
                
                SwingUtilities.invokeLater(new DeviceTreeEdgeStateRunnable(checkEdge));
            }
        }
	
	}

    private class DeviceTreeDomainChangeListener
        implements DomainChangeListener
    {

        DeviceTreeDomainChangeListener()
        {
        }

        public void domainChanged(DomainChangeEvent dce)
        {
            switch(dce.getEventType())
            {
            case 1:
            case 6:

                // A null array ends the case and an empty one returns; either way the method
                // finishes without touching the tree.
                Edge edges[] = dce.getDiscoveredEdges();
                if(edges == null)
                    break;
                if(edges.length == 0)
                    return;
                for(int i = 0; i < edges.length; i++)
                {
                    zaltevo.dmv.internal.DomainNode dn = edges[i].getFromNode();
                    if(dn != null)
                    {
                        dn.getNodeType();

                    }
                }

                break;

            case 5:

                Edge rems[] = dce.getRemovedEdges();
                for(int i = 0; i < rems.length; i++)
                {
                    zaltevo.dmv.internal.DomainNode dn = rems[i].getFromNode();
                    if(dn != null)
                    {
                        dn.getNodeType();

                    }
                }

                break;
            } // end switch
        } // end domainChanged
    } // end domain change listener
    
	private class DeviceTreeEdgeStateRunnable
        implements Runnable
	{
        private Edge m_changedEdge;
        
        public DeviceTreeEdgeStateRunnable(Edge edge)
        {
        
            m_changedEdge = edge;
        }
            
        /**
         * Expects the edge's from-node to appear as a direct child of a tree node for its to-node;
         * if no such pair exists, the run ends with no change.
         */
        public void run()
        {
            DomainNode toNode = m_changedEdge.getToNode();
            DomainNode fromNode = m_changedEdge.getFromNode();
			
			Trace.printf(31, "Tree model got edge state change for %s -> %s\n", 
                         fromNode.getName(), toNode.getName());
            
            // We need to locate this edge in the tree, and change its state
            for(Enumeration e = m_Root.breadthFirstEnumeration(); e.hasMoreElements();)
            {
                DeviceTreeNode tNode=(DeviceTreeNode)e.nextElement();
                // if this is the To node
                
                if ( (tNode != null) && ((DomainNode)tNode.getUserObject()).equals(toNode))
                {
                    
                    // check the children
                    for (Enumeration f=tNode.children(); f.hasMoreElements();)
                    {
                        DeviceTreeNode gNode=(DeviceTreeNode)f.nextElement();
                        if (gNode != null )
                        {
                            DomainNode gdNode = (DomainNode)gNode.getUserObject();
                            // For an edge A -> B, this is a child wrapping A under a node wrapping
                            // B; the edge status is stored on that child because it describes the
                            // link to its parent.
                            if((gdNode).equals(fromNode))
                            {                           
                                // set the edge status on this node
                                int newStatus = m_changedEdge.getEdgeStatus();
								
								Trace.printf(31, "Found matching edge; status = %d\n", new Integer(newStatus));
                                
                                gNode.setParentEdgeStatus(newStatus);
                                nodeChanged(gNode);
                                
                                // Only the first matching child is updated; other occurrences of
                                // the same to-node later in the breadth-first order keep their old
                                // edge status.
                                return;
                            }
                        }
                    }                
                }
            }
        }
    }

    private class DeviceTreeNodeStateRunnable
        implements Runnable
    {
        private DeviceTreeNode m_node;
        
        public DeviceTreeNodeStateRunnable(DeviceTreeNode node)
        {
        
            m_node = node;
        }
            
        public void run()
        {
            // nodeChanged makes the tree redraw this node, whose label comes from
            // DeviceTreeNode.toString and so shows the latest node status.
            nodeChanged(m_node);
        }
    }

    public DeviceTreeModel(DeviceTreeNode node, NodeProvider au)
    {
        // The root must be handed to DefaultTreeModel first; m_Root only mirrors it for the
        // listeners' searches.
        super(node);
        m_Root = node;

        NodeProvider localAu = au;
        // With a null provider the model still works but never hears about domain changes, so the
        // tree stays as built.
        if(localAu != null)
        {
            localAu.addDomainChangeListener(new DeviceTreeDomainChangeListener());
            localAu.addNodeStateChangeListener(new DeviceTreeNodeStateChangeListener());
            localAu.addEdgeStateChangeListener(new DeviceTreeEdgeStateChangeListener());
        }		
    }

}
