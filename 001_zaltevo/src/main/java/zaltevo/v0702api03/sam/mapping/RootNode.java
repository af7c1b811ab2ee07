package zaltevo.v0702api03.sam.mapping;

import zaltevo.v0702api03.sam.jal.ClusterInfo;
import zaltevo.v0702api03.sam.jal.HostInfo;
import zaltevo.v0702api03.sam.jal.LunMappingInfo;
import zaltevo.v0702api03.sam.jal.ManagementObjectReference;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.TopologyElement;
import zaltevo.v0702api03.symbol.UserAssignedLabel;

import java.util.Vector;

/**
 * The root of the topology tree: the storage array itself.  Its first child is the
 * Default Group (the clusters and hosts the storage array controls); the other children
 * are the remaining clusters and the hosts that belong to no cluster.
 */
class RootNode implements TopologyElement
{
	TopologyElement[] m_Children;
	DefaultMappingsCluster m_DefaultCluster;
	UserAssignedLabel m_Label;

	public RootNode(StorageArrayInfo arrayInfo)
	{
		m_DefaultCluster = new DefaultMappingsCluster(arrayInfo);
		m_Label = arrayInfo.getSaInfo().getStorageArrayLabel();
	}

	private void buildChildArray(StorageArrayInfo arrayInfo)
	{
		if (m_Children != null)
			return;

		Vector children = new Vector();
		children.addElement(m_DefaultCluster);

		ClusterInfo[] clusters = arrayInfo.getClusterInfos();

		for (int i = 0; i < clusters.length; i++)
		{
			if (!clusters[i].getIsSAControlled())
				children.addElement(clusters[i]);
		}

		HostInfo[] hosts = arrayInfo.getHostInfos();

		for (int i = 0; i < hosts.length; i++)
		{
			if (!hosts[i].getIsSAControlled() && hosts[i].getClusterInfo() == null)
				children.addElement(hosts[i]);
		}

		m_Children = new TopologyElement[children.size()];
		children.copyInto(m_Children);
	}

	public TopologyElement getChild(StorageArrayInfo arrayInfo, int index)
	{
		buildChildArray(arrayInfo);
		return m_Children[index];
	}

	public int getChildCount(StorageArrayInfo arrayInfo)
	{
		buildChildArray(arrayInfo);
		return m_Children.length;
	}

	public UserAssignedLabel getLabel()
	{
		return m_Label;
	}

	/**
	 * The storage array shows all of its mappings.
	 */
	public LunMappingInfo[] getMappings(StorageArrayInfo arrayInfo)
	{
		return arrayInfo.getLunMappingInfos();
	}

	public ManagementObjectReference getReference()
	{
		return null;
	}

	public boolean isLeaf()
	{
		return false;
	}

	/**
	 * Drops the children found in the previous configuration; the Default Group stays
	 * the same object, because the tree nodes find it by identity.
	 */
	public void refresh(StorageArrayInfo arrayInfo)
	{
		m_Children = null;
		m_Label = arrayInfo.getSaInfo().getStorageArrayLabel();
		m_DefaultCluster.refresh();
	}
}
