package zaltevo.dmv;

import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.SADeviceNode;
import zaltevo.dmv.internal.SANicAndLocationInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.net.InetAddress;
import java.text.MessageFormat;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

/**
 * Tree cell renderer to show status as well as highlight nodes that are selected
 */
public class DeviceTreeCellRenderer extends
		JLabel
implements TreeCellRenderer
{

	/**
	 * Height used to separate the table rows
	 */
	private static final int ROW_SEPARATOR_SPACE = 4;
	
	/**
	 * Image for a server
	 */
	private Icon m_SysImage = SalsaResource.getIcon( this.getClass(), "ICON_SERVER");

	/**
	 * Image for an individual array
	 */
	private Icon m_ArrayImage = SalsaResource.getIcon( this.getClass(), "ICON_STORAGE_ARRAY_OPTIMAL");
	
	/**
	 * Image for the local network root
	 */
	private Icon m_RootImage = SalsaResource.getIcon( this.getClass(), "ICON_DMV_CLIENT");
	
	/**
	 *	Image to show device is not identified. 
	 */
	private Icon m_UnidentifiedDevImage = SalsaResource.getIcon( this.getClass(), "ICON_UNIDENTIFIED_DEVICE");
	
	/**
	 * Image indicating that these arrays are not responding to the host
	 */
	private Icon m_UnresponsiveImage = SalsaResource.getIcon( this.getClass(), "ICON_STORAGE_ARRAY_NO_RESPONSE");

	/**
	 * Image indicating that these storage arrays need attention
	 */
	private Icon m_NeedsAttnImage = SalsaResource.getIcon( this.getClass(), "ICON_STORAGE_ARRAY_NEEDS_ATTENTION");
	
	/**
	 * Image indicating that these arrays are in a fix mode.
	 */
	private Icon m_FixingImage = SalsaResource.getIcon( this.getClass(), "ICON_STORAGE_ARRAY_FIXING");

	/**
	 * Image indicating that these storage arrays are initializing
	 */
	private Icon m_InitializingImage = SalsaResource.getIcon( this.getClass(), "ICON_INITIALIZATION" );

	// Selected text (area is indicated by shadow box)
	private boolean m_BSelected;

	/**
	 * Maximum row height
	 */
	private int m_MaxRowHeight;

	
	/**
	 * Setup array images and localization strings
	 */
	public DeviceTreeCellRenderer() {
		// Field initializers run right after this call, so all icons are loaded before their
		// heights are read below.
		super();
		//
		// calculate max height
		//
		m_MaxRowHeight =
			Math.max( m_SysImage.getIconHeight(), m_ArrayImage.getIconHeight()) ;

		m_MaxRowHeight = Math.max( m_MaxRowHeight, m_RootImage.getIconHeight());

		m_MaxRowHeight = Math.max( m_MaxRowHeight, m_UnidentifiedDevImage.getIconHeight());

		m_MaxRowHeight = Math.max( m_MaxRowHeight, m_UnresponsiveImage.getIconHeight());

		m_MaxRowHeight = Math.max( m_MaxRowHeight, m_NeedsAttnImage.getIconHeight());

		m_MaxRowHeight = Math.max( m_MaxRowHeight, m_FixingImage.getIconHeight());

		m_MaxRowHeight = Math.max( m_MaxRowHeight, m_InitializingImage.getIconHeight());


		// Only icon heights count, not text. For example, icons 16 and 20 pixels tall give a row
		// height of 24.
		m_MaxRowHeight = m_MaxRowHeight + ROW_SEPARATOR_SPACE;
	}

	
	/**
	* Private function to build our tool tip string. Used for direct attached arrays.
	* @param pProviderVal DomainNode, whose tooltip string needs to be composed.
	* @return a String to use as the tool tip, or null if the node has no
	* node info.
	*/
	private String buildDirectAttachedArrayToolTipString( DomainNode pProviderVal)
	{
		String tmpStr = "";

		// Used only for arrays directly under a type-0 parent; their node info must be an
		// SANicAndLocationInfo array.
		SANicAndLocationInfo[] tmpInfoAry =
							(SANicAndLocationInfo[]) pProviderVal.getNodeInfo();

		//if we don't have any node data, return null String;
		if ( tmpInfoAry == null )
		{
			// A null info array gives a null tooltip, so no tooltip is shown for the node.
			return null;
		}

		for ( int i = 0; i < tmpInfoAry.length; i++ )
		{
			// Each entry is formatted by INET_ADDRESS_FORMAT with the host name as {0} and the NIC
			// address as {1}. The list separator goes only between entries, so two entries give
			// format(h1,a1), separator, format(h2,a2).
			Object[] tmpObjAry = { tmpInfoAry[i].getHostName(),
								   tmpInfoAry[i].getNicIp().getHostAddress() };

			// format the string
			tmpStr += MessageFormat.format( SalsaResource.getString("INET_ADDRESS_FORMAT"),
										    tmpObjAry);

			if ( i != (tmpInfoAry.length - 1) )
			{
				tmpStr += SalsaResource.getString("INET_ADDRESS_LIST_SEPARATOR");
			}
		} // for

		//
		// if we got here because we're not fully managed, tell the user that
		//
		if ( pProviderVal instanceof SADeviceNode )
		{
			// The partial-management text is appended after the addresses, and only for an
			// SADeviceNode with an incomplete path.
			if ( ((SADeviceNode)pProviderVal).hasIncompletePath() )
			{
				tmpStr += SalsaResource.getString("TOOL_TIP_PARTIALLY_MANAGED");
			} // if
		} // if

		return tmpStr;

	}

	/**
	* Routine to build a tool tip address string for the node.
	* @param pProviderVal DomainNode
	* @return String
	*/
	private String buildToolTipAddressString( DomainNode pProviderVal)
	{
		String tmpStr = "";
			// Type-0 and type-1 nodes carry an InetAddress array as node info. Addresses are
			// joined with a literal ", ", not the resource separator, so two addresses give "a1,
			// a2".
			InetAddress [] tmpIA =
								(InetAddress[]) pProviderVal.getNodeInfo();

			if ( tmpIA == null )
			{
				return null;
			}

			for ( int i = 0; i < tmpIA.length; i++ )
			{

				tmpStr += tmpIA[i].getHostAddress();

				if ( i != (tmpIA.length - 1) )
				{
					tmpStr += ", ";
				}

			}

		//
		// if we got here because we're not fully managed, tell the user that
		//
		if ( pProviderVal instanceof SADeviceNode )
		{
			if ( ((SADeviceNode)pProviderVal).hasIncompletePath() )
			{
				tmpStr += SalsaResource.getString("TOOL_TIP_PARTIALLY_MANAGED");
			} // if
		} // if

		return tmpStr;
	}


	/**
	* Gets the maximum height required to show all rows given the label string and/or
	* the icon.
	* @return int The maximum row height in the table
	*/
	public int getMaxRowHeight()
	{
		return m_MaxRowHeight;
	}

	/**
	 * One label is reused for every tree row, so each branch sets both icon and tooltip and the
	 * foreground is set every time. Otherwise a row would keep the previous row's values. The
	 * value must be a DeviceTreeNode.
	 */
	public Component getTreeCellRendererComponent( JTree tree,
				Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		DeviceTreeNode node = (DeviceTreeNode) value;
		DomainNode ourNode = (DomainNode) node.getUserObject();

		//
		// initialize parent node
		//
		DeviceTreeNode parentNode = null;

		//
		// set up the parent node, if it is not the root
		//
		if ( node.getParent() != null )
		{
			parentNode = (DeviceTreeNode) node.getParent();
		}

		//
		// if we're not selected, make the text black
		//
		m_BSelected = selected;

		if( ! m_BSelected )
		{
			// Reset foreground color to black as select uses grey
			this.setForeground( Color.black);
		}
		else
		{
			// set the color to highlight color or text for  selected text
			this.setForeground( UIManager.getColor( "textHighlightText" ));
		}

		//
		// get the class of the node
		//
		int dmType = ourNode.getNodeType();

		// local net root
		if ( dmType == 0 )
		{
			//
			// everything in the net is shown through the net
			//
			this.setIcon( m_RootImage);

			this.setToolTipText( buildToolTipAddressString( ourNode));
		}
		// storage array
		else if ( dmType == 2 )
		{
			//
			// if the array's path was marked as unresponsive in our parent, use the unresponsive icon
			//
			if ( ( node.getParentEdgeStatus() == 3 ) )
			{
				// The parent edge's status takes precedence over the array's own status. The same
				// array can therefore show as unresponsive under one parent and with its own
				// status under another.
				this.setIcon( m_UnresponsiveImage);
			}
			else
			{
				//
				// decide which image to use.
				//
				switch ( ourNode.getStatus())
				{
					case 2: // needs attention
					{
						this.setIcon( m_NeedsAttnImage);
						break;
					}

					case 3: // optimal
					{
						this.setIcon( m_ArrayImage);
						break;
					}

					case 1: // fixing
					{
						this.setIcon( m_FixingImage);
						break;
					}
					case 4: // unresponsive
					{
						this.setIcon( m_UnresponsiveImage);
						break;
					}

					case 0: // initializing
					{
						this.setIcon( m_InitializingImage);
						break;
					}

					default:
					{
						// An unknown status shows the optimal icon here, while the table's status
						// column shows the unidentified icon for the same value.
						this.setIcon( m_ArrayImage);
						break;
					}
				}
			}

			//
			// check to see if the parent is the local net root
			//
			if ( ( (DomainNode) parentNode.getUserObject()).getNodeType() ==
							0 )
			{
				// Only arrays directly under a type-0 parent get the NIC tooltip. Elsewhere it is
				// cleared, which also drops the tooltip the previous row set.
				setToolTipText(
						buildDirectAttachedArrayToolTipString( ourNode));
			}
			else
			{
				setToolTipText( null);
			}
		}
		// host root
		else if ( dmType == 1 )
		{
			//
			// set up the icon for the system root node
			//
			this.setIcon( m_SysImage);

			setToolTipText( buildToolTipAddressString( ourNode));
		}
		else
		{
			this.setIcon( m_UnidentifiedDevImage);

			setToolTipText( null);
		}

		// Null and empty display names get the same resource texts as the table's name column.
		String nodeName = node.getDisplayName();
		if ( nodeName == null )
		{
			nodeName = SalsaResource.getString("NODE_NULL_NAME");
		}
		else if ( nodeName.equals( "") )
		{
			nodeName = SalsaResource.getString("NODE_UNNAMED_NAME");
		}

		this.setText( nodeName + " ");

		return this;
	}

	//
	// Override the paint method to make the selected text have a shadow
	// box, but the unselected does not
	//
	public void paint(Graphics g)
	{

		getIcon();
		// Paint cell (force it to be the weird gray color if it is selected)
		g.setColor( m_BSelected ? UIManager.getColor( "textHighlight" ) :
							Color.white );
		// As in the status renderer, the background is painted by hand before the label, one pixel
		// short of the right and bottom edges.
		g.fillRect( 0, 0, getWidth() - 1, getHeight() - 1);


		// Paint base class
		super.paint( g);
	}
}
