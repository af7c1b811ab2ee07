package zaltevo.v0702api03.sam.jal;

import zaltevo.v0702api03.symbol.UserAssignedLabel;

/**
  An interface for SAInfo components displayed in the topology panel.
 */
public interface TopologyElement
{
	public ManagementObjectReference getReference();
    public UserAssignedLabel getLabel();
	/**
	 * Counts and child indexes are relative to the StorageArrayInfo passed in, so getChild should
	 * get the same info as getChildCount.
	 */
	public int getChildCount(StorageArrayInfo storageArrayInfo);
	public TopologyElement getChild(StorageArrayInfo storageArrayInfo, int index);
	public boolean isLeaf();
	public LunMappingInfo [] getMappings(StorageArrayInfo storageArrayInfo);
}
