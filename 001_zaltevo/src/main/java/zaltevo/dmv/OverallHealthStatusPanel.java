/*
 * Tracks every node of type 2 from a node provider and shows one overall health icon for them.
 * m_TrackedNodes and m_StoredNodeStatuses are parallel lists, so index i in both refers to the
 * same node. Two counters hold how many of those stored statuses are 2 and how many are 4.
 * Provider listeners and the public add and remove methods change the lists and counters under the
 * m_TrackedNodes lock, then queue an OverallHealthStatusUpdate on the Swing event thread. That
 * update picks which of the four icon labels are visible.
 */
package zaltevo.dmv;

import zaltevo.dmv.internal.DomainChangeEvent;
import zaltevo.dmv.internal.DomainChangeListener;
import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.Edge;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.dmv.internal.NodeStateChangeEvent;
import zaltevo.dmv.internal.NodeStateChangeListener;
import zaltevo.trace.Trace;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

/** 
 *
 * This component displays an overview status for all direct-attached
 * devices in an SA configuration.  The display shows if the overall health
 * is considered "Optimal" or "Needs Attention".  The display will further
 * qualify the overall health with an icon indicating if unresponsive devices
 * exist.  An initialization icon is displayed instead while the
 * initialization label is enabled.
 *
 *
 */

public class OverallHealthStatusPanel extends JPanel {

	/**
	 * Holds the tracked nodes and also serves as the lock for every change to the lists and
	 * counters. Its order must match m_StoredNodeStatuses.
	 */
	private Vector m_TrackedNodes;
	/**
	 * Integer status last counted for each node at the same index. Keeping it lets a later change
	 * or removal undo exactly what was added to the counters, even if the node's live status has
	 * moved on.
	 */
	private Vector m_StoredNodeStatuses;
	private int m_NumNeedsAttentionDevices;
	private int m_NumUnresponsiveDevices;
	/**
	 * Starts true, so every display update shows only the initialization icon until
	 * showInitializationLabel(false) is called.
	 */
	private boolean m_ShowInitLabel = true;
	private JLabel m_OptimalLabel;
	private JLabel m_NeedsAttentionLabel;
	private JLabel m_UnresponsiveLabel;
	private JLabel m_InitializationLabel;
	private Frame m_ParentFrame;
	private OverallHealthDomainChangeListener m_DomainChangeListener;
	private OverallHealthStateChangeListener m_NodeStateChangeListener;

	public OverallHealthStatusPanel(Frame parent, NodeProvider np)
	{
		m_ParentFrame = parent;
		m_TrackedNodes = new Vector();
		m_StoredNodeStatuses = new Vector();
		m_NumNeedsAttentionDevices = 0;
		m_NumUnresponsiveDevices = 0;
		setBorder(new BevelBorder(BevelBorder.LOWERED));
		//layout flow: center, horiz gap size 4, vert gap size 2
		setLayout(new FlowLayout(FlowLayout.CENTER, 4, 2));
		setPreferredSize(new Dimension(48, 24));
		m_OptimalLabel
			= new JLabel(
				SalsaResource
					.getIcon(getClass(), "ICON_STORAGE_ARRAY_OPTIMAL"));
		m_NeedsAttentionLabel
			= new JLabel(
				SalsaResource.getIcon(
					getClass(),
					"ICON_STORAGE_ARRAY_NEEDS_ATTENTION"));
		m_UnresponsiveLabel
			= new JLabel(
				SalsaResource.getIcon(
					getClass(),
					"ICON_STORAGE_ARRAY_NO_RESPONSE"));
		m_InitializationLabel
			= new JLabel(
				SalsaResource.getIcon(getClass(), "ICON_INITIALIZATION"));
		m_OptimalLabel.setToolTipText(
			SalsaResource
				.getString("TOOL_TIP_OVERALL_HEALTH_STATUS_OPTIMAL"));
		m_NeedsAttentionLabel.setToolTipText(
			SalsaResource
				.getString("TOOL_TIP_OVERALL_HEALTH_STATUS_NEEDS_ATTENTION"));
		m_UnresponsiveLabel.setToolTipText(
			SalsaResource.getString("TOOL_TIP_OVERALL_HEALTH_STATUS_UNRESPONSIVE"));
		m_InitializationLabel.setToolTipText(
			SalsaResource.getString("TOOL_TIP_INITIALIZATION"));
		add(m_OptimalLabel);
		add(m_NeedsAttentionLabel);
		add(m_UnresponsiveLabel);
		add(m_InitializationLabel);
		// Listeners are registered before the initial scan. A node that is both reported by an
		// event and found by the scan is still counted once, because addDeviceNoDisplay skips
		// nodes already in the list.
		if (np != null)
		{
			m_DomainChangeListener = new OverallHealthDomainChangeListener();
			np.addDomainChangeListener(m_DomainChangeListener);
			m_NodeStateChangeListener = new OverallHealthStateChangeListener();
			np.addNodeStateChangeListener(m_NodeStateChangeListener);
			initializeTrackedNodes(np);
		}
		// Queued rather than called directly, because Swing components should be changed on the
		// event thread. With a null provider, the first display shows zero counts.
		SwingUtilities.invokeLater(new OverallHealthStatusUpdate());

	}

	public void addDevice(DomainNode dn)
	{
		addDeviceNoDisplay(dn);
		SwingUtilities.invokeLater(new OverallHealthStatusUpdate());
	}

	/**
	 * The node and its current status are appended together inside the lock, which keeps the two
	 * lists aligned. A node equal to one already tracked is ignored, so it is never counted twice.
	 */
	private void addDeviceNoDisplay(DomainNode dn)
	{
		synchronized (m_TrackedNodes)
		{
			for (int i = 0; i < m_TrackedNodes.size(); i++)
			{
				if (dn.equals((DomainNode) m_TrackedNodes.elementAt(i)))
				{
					return;
				}
			}
			Trace.printf(33, "Adding device %s\n", dn.getName());
			m_TrackedNodes.addElement(dn);
			int status = dn.getStatus();
			m_StoredNodeStatuses.addElement(new Integer(status));
			incrementNodeStatusCount(status);
		}
	}

	/**
	 * Only statuses 2 and 4 touch a counter; any other status is a no-op here and in
	 * incrementNodeStatusCount.
	 */
	private void decrementNodeStatusCount(int nrStatus)
	{
		switch (nrStatus)
		{
			case 2 :
				m_NumNeedsAttentionDevices--;
				Trace.printf(33, "Decrement needs attn count to %d\n", new Integer(m_NumNeedsAttentionDevices));
				break;
			case 4 :
				m_NumUnresponsiveDevices--;
				Trace.printf(33, "Decrement unresponsive count to %d\n", new Integer(m_NumUnresponsiveDevices));
				break;
		}
	}

	private void incrementNodeStatusCount(int nrStatus)
	{
		switch (nrStatus)
		{
			case 2 :
				m_NumNeedsAttentionDevices++;
				Trace.printf(33, "Increment needs attn count to %d\n", new Integer(m_NumNeedsAttentionDevices));
				break;
			case 4 :
				m_NumUnresponsiveDevices++;
				Trace.printf(33, "Increment unresponsive count to %d\n", new Integer(m_NumUnresponsiveDevices));
				break;
		}
	}

	/**
	 * Null entries and nodes whose type is not 2 are skipped. This method does not queue a display
	 * update; its callers do.
	 */
	private void initializeTrackedNodes(NodeProvider np)
	{
		Trace.println(33, "Initializing tracked nodes");
		DomainNode[] nodes = np.getNodes();
		for (int i = 0; i < nodes.length; i++)
		{
			if (nodes[i] != null && nodes[i].getNodeType() == 2)
			{
				addDeviceNoDisplay(nodes[i]);
			}
		}
	}

	/**
	 *
	 * Reinitialize overall health status panel based on node provider contents
	 *
	 */
	public void refreshOverallHealth(NodeProvider np)
	{
		//recreate needed internal data structures in this object
		m_TrackedNodes = new Vector();
		// Fresh lists and zeroed counters discard all earlier tracking before the provider is
		// scanned again.
		m_StoredNodeStatuses = new Vector();
		m_NumNeedsAttentionDevices = 0;
		m_NumUnresponsiveDevices = 0;
		//remove listeners from base event managers, if any exist
		removeOverallHealthListeners(np);
		//create listeners that issue events from the node provider
		m_DomainChangeListener = new OverallHealthDomainChangeListener();
		np.addDomainChangeListener(m_DomainChangeListener);
		m_NodeStateChangeListener = new OverallHealthStateChangeListener();
		np.addNodeStateChangeListener(m_NodeStateChangeListener);
		initializeTrackedNodes(np);
		SwingUtilities.invokeLater(new OverallHealthStatusUpdate());
	}


	public void removeDevice(DomainNode dn)
	{
		removeDeviceNoDisplay(dn);
		SwingUtilities.invokeLater(new OverallHealthStatusUpdate());
	}

	/**
	 * Both the node and its stored status are removed at the same index, so later entries shift
	 * equally and stay aligned. The stored status, not the node's current one, is subtracted. For
	 * example, a node stored as 4 decrements the unresponsive count by 1.
	 */
	private void removeDeviceNoDisplay(DomainNode dn)
	{
		synchronized (m_TrackedNodes)
		{
			for (int i = 0; i < m_TrackedNodes.size(); i++)
			{
				if (dn.equals((DomainNode) m_TrackedNodes.elementAt(i)))
				{
					Trace.printf(33, "Removing device %s\n", dn.getName());
					m_TrackedNodes.removeElementAt(i);
					int storedStatus
						=
							((Integer) m_StoredNodeStatuses.elementAt(i))
								.intValue();
					m_StoredNodeStatuses.removeElementAt(i);
					decrementNodeStatusCount(storedStatus);
					// Only one match can exist, because duplicates are refused on add.
					break;
				}
			}
		}
	}

	/**
	 * Each listener is removed only if present and then nulled, so a second call does nothing.
	 */
	public void removeOverallHealthListeners(NodeProvider np)
	{
		if (m_DomainChangeListener != null)
		{
			np.removeDomainChangeListener(m_DomainChangeListener);
			m_DomainChangeListener = null;
		}
		if (m_NodeStateChangeListener != null)
		{
			np.removeNodeStateChangeListener(m_NodeStateChangeListener);
			m_NodeStateChangeListener = null;
		}
	}
	
	/**
	 * Does not redraw by itself. The new value takes effect at the next queued display update.
	 */
	public void showInitializationLabel(boolean show_label)
	{
		m_ShowInitLabel = show_label;
	}

	/**
	 * Example: with 1 unresponsive and 0 needs-attention devices, only the unresponsive icon
	 * shows. With both counts above 0, both icons show. With both at 0, only the optimal icon
	 * shows.
	 */
	public void updateOverallHealthStatusDisplay()
	{
		Trace.printf(33, "Overall health update, #unresponsive = %d\n", new Integer(m_NumUnresponsiveDevices));
		Trace.printf(33, "...#need attn = %d\n", new Integer(m_NumNeedsAttentionDevices));
		if (m_ShowInitLabel == true)
		{
			m_InitializationLabel.setVisible(true);
			m_UnresponsiveLabel.setVisible(false);
			m_NeedsAttentionLabel.setVisible(false);
			m_OptimalLabel.setVisible(false);
			// The set of visible labels changed, so the FlowLayout must lay the panel out again.
			revalidate();
			return;
		}
		m_InitializationLabel.setVisible(false);
		if (m_NumUnresponsiveDevices > 0)
		{
			m_UnresponsiveLabel.setVisible(true);
		} else
		{
			m_UnresponsiveLabel.setVisible(false);
		}
		if (m_NumNeedsAttentionDevices > 0)
		{
			m_NeedsAttentionLabel.setVisible(true);
		} else
		{
			m_NeedsAttentionLabel.setVisible(false);
		}
		if (   m_NumNeedsAttentionDevices == 0
			&& m_NumUnresponsiveDevices == 0)
		{
			m_OptimalLabel.setVisible(true);
		} else
		{
			m_OptimalLabel.setVisible(false);
		}
		revalidate();
	}

	class OverallHealthStatusUpdate implements Runnable
	{
		public void run()
		{
			updateOverallHealthStatusDisplay();
		}
	}

	/**
	 * Moves a tracked node's stored status from its old value to its new one. It handles only
	 * state events of type 2.
	 */
	private class OverallHealthStateChangeListener implements NodeStateChangeListener
	{
		OverallHealthStateChangeListener()
		{
		}
		
		public void nodeStateChanged(NodeStateChangeEvent event)
		{
			DomainNode changedNode = (DomainNode) event.getSource();
			if (changedNode == null)
			{
				return;
			}
			if (event.getEventType() != 2)
			{
				return;
			}
			Trace.printf(33, "Received node state change for %s\n", changedNode.getName());
			synchronized (m_TrackedNodes)
			{
				for (int i = 0; i < m_TrackedNodes.size(); i++)
				{
					if (changedNode.equals((DomainNode) m_TrackedNodes.elementAt(i)))
					{
						Trace.printf(33, "Node tracked at index %d\n", new Integer(i));
						// Example: old 2 and new 4 decrements needs-attention and increments
						// unresponsive. Old 3 and new 2 only increments needs-attention.
						int oldStatus
							= ((Integer) m_StoredNodeStatuses.elementAt(i)).intValue();
						int newStatus = changedNode.getStatus();
						m_StoredNodeStatuses.setElementAt(new Integer(newStatus), i);
						decrementNodeStatusCount(oldStatus);
						incrementNodeStatusCount(newStatus);
						SwingUtilities.invokeLater(new OverallHealthStatusUpdate());
					}
				}
			}
		}		
	}

	private class OverallHealthDomainChangeListener implements DomainChangeListener
	{
		OverallHealthDomainChangeListener()
		{
		}

		/**
		 * Types 1 and 6 read the discovered edges, type 5 reads the removed edges, and other types
		 * are ignored. In each case the device is each edge's from-node and must be of node type
		 * 2.
		 */
		public void domainChanged(DomainChangeEvent event)
		{
			switch (event.getEventType())
			{
			case 1 : //fall-thru intended
			case 6 :
				Edge[] addedEdges = event.getDiscoveredEdges();
				if (addedEdges == null)
				{
					// An absent or empty discovery list returns without queuing a display update.
					return;
				}
				if (addedEdges.length == 0)
				{
					return;
				}
				for (int i = 0; i < addedEdges.length; i++)
				{
					DomainNode addedNode = addedEdges[i].getFromNode();
					if (addedNode != null)
					{
						Trace.printf(33, "Discovered new device %s\n", addedNode.getName());
						if (addedNode.getNodeType() == 2)
						{
							addDeviceNoDisplay(addedNode);
						}
					}
				}
				// A single update is queued after the whole batch instead of one per device.
				SwingUtilities.invokeLater(new OverallHealthStatusUpdate());
				break;
			case 5 :
				Edge[] removedEdges = event.getRemovedEdges();
				for (int i = 0; i < removedEdges.length; i++)
				{
					DomainNode removedNode = removedEdges[i].getFromNode();
					if (removedNode != null)
					{
						Trace.printf(33, "Removed node %s\n", removedNode.getName());
						if (removedNode.getNodeType() == 2)
						{
							removeDeviceNoDisplay(removedNode);
						}
					}
				}
				SwingUtilities.invokeLater(new OverallHealthStatusUpdate());
			}
		}
	}

} //end class OverallHealthStatusPanel
