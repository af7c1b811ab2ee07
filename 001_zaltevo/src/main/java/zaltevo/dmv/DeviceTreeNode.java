/*
 * Wraps a DomainNode as a Swing tree node, adding the status of the edge to its parent and a label
 * built from the device's name, type and status. The DomainNode is both the user object and
 * m_Device. toString combines getDisplayName with the node and edge status, and that is the text a
 * JTree shows by default.
 */
package zaltevo.dmv;

import zaltevo.dmv.internal.DomainNode;

import javax.swing.tree.DefaultMutableTreeNode;

public class DeviceTreeNode extends DefaultMutableTreeNode
{

	private int m_ParentEdgeStatus;
	private DomainNode m_Device;

	public DeviceTreeNode(DomainNode device)
	{
		super(device, true);

		m_ParentEdgeStatus = 0;
		m_Device = device;
	}
	
	public DeviceTreeNode(DomainNode device, int edgeStatus)
	{
		super(device, true);

		m_ParentEdgeStatus = 0;
		m_Device = device;
		
		// Goes through the setter so a value given here is stored the same way as later updates
		// from the tree model.
		setParentEdgeStatus(edgeStatus);
		
	}	

	public String getDisplayName()
	{
		Object node = null;
		String name = m_Device.getName();
		// A device without a name is shown with the NODE_NULL_NAME resource text instead of null.
		if(name == null)
			name = SalsaResource.getString("NODE_NULL_NAME");
		String returnString = name;

		// Types 1, 2 and 3 get a prefix from the matching TREE_PREFIX resource; any other type
		// shows the bare name.
		if(m_Device.getNodeType() == 1)
			returnString = (new StringBuffer()).append(SalsaResource.getString("TREE_PREFIX_SERVER")).append(name).toString();
		else
			if(m_Device.getNodeType() == 2)
				returnString = (new StringBuffer()).append(SalsaResource.getString("TREE_PREFIX_STORAGE_ARRAY")).append(name).toString();
			else
				if(m_Device.getNodeType() == 3)
					returnString = (new StringBuffer()).append(SalsaResource.getString("TREE_PREFIX_UNIDENTIFIED")).append(name).toString();
		return returnString;
	}

	public int getParentEdgeStatus()
	{
		return m_ParentEdgeStatus;
	}
	
	public int getType()
	{
	    return m_Device.getNodeType();

	}

	public void setParentEdgeStatus(int status)
	{
		m_ParentEdgeStatus = status;
	}

	public String toString()
	{
		String nodeStatus;
		switch(m_ParentEdgeStatus)
		{
			case 1:
				nodeStatus = "optimal";
				break;

			case 2:
				nodeStatus = "partial down";
				break;

			case 3:
				nodeStatus = "down";
				break;

			default:
				nodeStatus = "unknown";
				break;
		}
		String nodeStatus2;
		DomainNode domainNode = (DomainNode)getUserObject();
		if(domainNode != null)
			switch(domainNode.getStatus())
			{
				case 1:
					nodeStatus2 = "fixing";
					break;

				case 2:
					nodeStatus2 = "needs attention";
					break;

				case 3:
					nodeStatus2 = "optimal";
					break;

				case 4:
					nodeStatus2 = "unresponsive";
					break;

				default:
					nodeStatus2 = "unknown";
					break;
			}
		else
			nodeStatus2 = "N/A";
		return (new StringBuffer()).append(getDisplayName()).append("(node status=").append(nodeStatus2).append(", edge status=").append(nodeStatus).append(")").toString();
	}
}
