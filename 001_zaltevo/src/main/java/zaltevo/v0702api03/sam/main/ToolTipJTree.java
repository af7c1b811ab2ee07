/*
 * Makes the logical view tree show a status tooltip and a right-click popup menu for each node,
 * both chosen by the node's integer type. getToolTipText and processMouseEvent each turn the mouse
 * position into a row and a TreePath and cast the last path component to LogicalViewTreeNode. The
 * array state, menus and popups they use all come from the MainFrame given to the constructor.
 */
package zaltevo.v0702api03.sam.main;

import zaltevo.v0702api03.sam.jal.FreeExtentInfo;
import zaltevo.v0702api03.sam.jal.VolumeGroupInfo;
import zaltevo.v0702api03.sam.jal.VolumeInfo;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/*************************************************************************
 * ToolTipJTree - the logical view tree, showing status tooltips and popup menus.
 ************************************************************************/
class ToolTipJTree extends JTree
{
	MainFrame m_MainFrame;

	public ToolTipJTree(DefaultTreeModel logicalTreeModel, MainFrame mainFrame)
	{
		super(logicalTreeModel);
		m_MainFrame = mainFrame;
		// A non-null tooltip text registers the tree with the Swing ToolTipManager, which is what
		// makes it call getToolTipText(MouseEvent) below.
		setToolTipText("");
		setSelectionModel(new DefaultTreeSelectionModel());
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setEditable(false);
		setShowsRootHandles(true);
		setRowHeight(25);
		// The renderer is built from the frame's facade, so m_StorageArrayFacade must be set
		// before this tree is created.
		setCellRenderer(new SamaTreeCellRenderer(m_MainFrame.m_StorageArrayFacade));
	}

	/**
	 * Returns null, meaning no tooltip, when the pointer is over no row or the node type is not
	 * handled; otherwise a string from Resource.
	 */
	public String getToolTipText(MouseEvent evt)
	{
		int row = getRowForLocation(evt.getX(), evt.getY());

		LogicalViewTreeNode logicalTreeNode = null;

		// Returning here on -1 keeps the path used below from being null.
		if (row == -1)
		{
			return null;
		}

		TreePath path = getPathForLocation(evt.getX(), evt.getY());

		logicalTreeNode = (LogicalViewTreeNode) path.getLastPathComponent();

		// node types: 0 storage array, 1 volume, 2 volume group, 3 free capacity, 4 unconfigured capacity
		switch (logicalTreeNode.getType())
		{
		case 0:
		{
			String message;
			// The fixing flag is checked first, so an array that is both fixing and needing
			// attention shows the fixing tooltip.
			if (m_MainFrame.m_StorageArrayInfo.getSaInfo().getFixing())
			{
				message = Resource.getString("FIXING_TOOLTIP");
			}
			else if (m_MainFrame.m_StorageArrayInfo.getSaInfo().getNeedsAttention())
			{
				message = Resource.getString("NEEDS_ATTENTION_TOOLTIP");
			}
			else
			{
				message = Resource.getString("OPTIMAL");
			}
			return message;
		}
		case 2:
		{
			VolumeGroupInfo volumeGroupInfo = (VolumeGroupInfo) logicalTreeNode.getObject();

			String message;
			if (volumeGroupInfo.getOffline())
			{
				message = Resource.getString("OFFLINE");
			}
			else
			{
				message = Resource.getString("ONLINE");
			}
			return message;
		}

		case 4:
		{
			return Resource.getString("TREE_NODE_UNCONFIGURED_CAPACITY_TOOLTIP");
		}

		case 3:
		{
			return Resource.getString("TREE_NODE_FREE_CAPACITY_TOOLTIP");
		}

		case 1:
		{
			VolumeInfo volumeInfo = (VolumeInfo) logicalTreeNode.getObject();

			String message = getVolumeTooltip(volumeInfo);
			return message;
		}

		default:
		{
			return null;
		}
		}
	}

	/**
	 * Returns the correct tooltip string for a volume info object.
	 */
	private String getVolumeTooltip(VolumeInfo volumeInfo)
	{
		// Checks run in priority order: offline, then status 2, 3 and 4, else optimal; for
		// example, an offline volume with status 3 shows OFFLINE.
		Object[] params =
		{ "" };
		String volumeTooltip = "";
		String toolTip = "";
		if (volumeInfo.getOffline() == true)
		{
			params[0] = Resource.getString("OFFLINE");
		}
		else if (volumeInfo.getStatus().getValue() == 2)
		{
			params[0] = Resource.getString("DEGRADED");
		}
		else if (volumeInfo.getStatus().getValue() == 3)
		{
			params[0] = Resource.getString("FAILED");
		}
		else if (volumeInfo.getStatus().getValue() == 4)
		{
			params[0] = Resource.getString("IMPAIRED");
		}
		else
		{
			params[0] = Resource.getString("OPTIMAL");
		}

		// With an action value other than 1 and a status other than 3, the status word is passed
		// as the only argument to the TOOLTIP_MODIFICATION pattern; a status 3 volume shows plain
		// FAILED whatever its action.
		if (volumeInfo.getAction().getValue() != 1
		    && volumeInfo.getStatus().getValue() != 3)
		{
			volumeTooltip = Resource.getString("TOOLTIP_MODIFICATION");
			toolTip = MessageFormat.format(volumeTooltip, params);
		}
		else
		{
			//if modifying display real status instead of modifying as tooltip
			toolTip = (String) params[0];
		}

		return toolTip;
	}

	/**
	 * The superclass handles the event first, so normal selection and expansion still happen
	 * before the popup handling.
	 */
	public void processMouseEvent(MouseEvent evt)
	{
		JPopupMenu curPopup = null;
		Component oldInvoker = null;

		super.processMouseEvent(evt);

		if (!(evt.isPopupTrigger()))
		{
			return;
		}

		int row = getRowForLocation(evt.getX(), evt.getY());
		TreePath path = getPathForLocation(evt.getX(), evt.getY());

		// A popup click selects the node under the pointer, so menu actions act on that node.
		if (path != null)
		{
			setSelectionPath(path);
		}

		TreePath selectPath = getSelectionPath();

		// Only continues over a row whose path is the current selection, so a click on empty space
		// shows no menu.
		if ((row != -1) && (path == selectPath))
		{
			LogicalViewTreeNode treeNode = (LogicalViewTreeNode) selectPath.getLastPathComponent();

			// This is an equality test, not a bit test, so a menu opens only when the right button
			// is the sole modifier reported.
			if (evt.getModifiers() == MouseEvent.BUTTON3_MASK)
			{
				switch (treeNode.getType())
				{
				case 0:
					curPopup = m_MainFrame.m_MenuStorageArray.getPopupMenu();
					;
					break;

				case 2:
					curPopup = m_MainFrame.m_MenuVolumeGroup.getPopupMenu();
					;
					break;

				case 1:
					curPopup = m_MainFrame.m_MenuVolume.getPopupMenu();
					;
					break;

				// These two popups are shown directly and return early, skipping the invoker
				// handling at the end.
				case 4:
					m_MainFrame.m_UnconfiguredPopup.show(m_MainFrame.m_LogicalViewTree, evt.getX(),
					                                     evt.getY());
					return;

				case 3:
					FreeExtentInfo freeExtentInfo = (FreeExtentInfo) treeNode.getObject();

					if (!freeExtentInfo.getVolumeGroupInfo().getOffline())
					{
						// The free capacity menu appears only when its volume group is online and
						// capability 6 is enabled; otherwise no menu is shown.
						boolean createVolumeMenuEnabled = m_MainFrame.m_StorageArrayInfo.isCapabilityEnabled(6);
						if (createVolumeMenuEnabled)
						{
							m_MainFrame.m_FreeCapacityPopup.show(m_MainFrame.m_LogicalViewTree, evt.getX(),
							                                     evt.getY());
						}
					}
					return;
				}
				if (curPopup != null)
				{
					// JPopupMenu.show sets the invoker to the tree, so the menu's earlier invoker
					// is restored afterwards to keep the popup tied to its menu.
					oldInvoker = curPopup.getInvoker();
					curPopup.show(m_MainFrame.m_LogicalViewTree, evt.getX(), evt.getY());
					curPopup.setInvoker(oldInvoker);
				}
			}
		}
	}
}
