package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import zaltevo.v0702api03.symbol.*;

/**
 * Part of the storage-array stand-in (not the product): the storage
 * partitions of its array - clusters, hosts, host ports, LUN mappings and
 * the array's own ports and port groups - with their creation, renames,
 * moves and deletes. Names are unique per kind, a LUN once per host's
 * view, a volume mapped once. Each operation returns a ReturnCode value.
 */
class StoragePartitions
{
	private static final int OK = ReturnCode.RETCODE_OK;
	/** Host ports logged in to the array's host interfaces (the hosts' adapters). */
	private static final int ATTACHED_HOST_PORTS = 4;

	private final ArrayModel m_Array;
	private final List m_Clusters = new ArrayList();
	private final List m_Hosts = new ArrayList();
	private final List m_HostPorts = new ArrayList();
	private final List m_Mappings = new ArrayList();
	private final List m_PortGroups = new ArrayList();
	private final List m_Ports = new ArrayList();

	StoragePartitions(ArrayModel array)
	{
		m_Array = array;
		for (int i = 0; i < 2; i++)
		{
			SAPort port = new SAPort();
			port.getSaPortRef().setRefToken(ArrayModel.token(ArrayModel.KIND_SA_PORT, i + 1, 0));
			port.getSaPortGroupRef().setRefToken(new byte[12]);
			port.getControllerRef().setRefToken(array.getController(i).getControllerRef().getRefToken());
			port.setPortId(0);
			m_Ports.add(port);
		}
	}

	/** Puts the partitions into the object graph. */
	void fill(StoragePoolBundle bundle)
	{
		bundle.setSaPortGroup((SAPortGroup[]) m_PortGroups.toArray(new SAPortGroup[0]));
		bundle.setSaPort((SAPort[]) m_Ports.toArray(new SAPort[0]));
		bundle.setCluster((Cluster[]) m_Clusters.toArray(new Cluster[0]));
		bundle.setHost((Host[]) m_Hosts.toArray(new Host[0]));
		bundle.setHostPort((HostPort[]) m_HostPorts.toArray(new HostPort[0]));
		bundle.setLunMapping((LUNMapping[]) m_Mappings.toArray(new LUNMapping[0]));
	}

	/** Hosts and clusters that have LUN mappings of their own. */
	int getDefinedPartitionCount()
	{
		Set targets = new HashSet();
		for (Iterator i = m_Mappings.iterator(); i.hasNext();)
		{
			LUNMapping mapping = (LUNMapping) i.next();
			if (!ArrayModel.isNull(mapping.getMapRef()))
				targets.add(Arrays.toString(mapping.getMapRef().getRefToken()));
		}
		return targets.size();
	}

	//
	// Lookups
	//

	private static Object find(List list, SYMbolRef ref)
	{
		for (Iterator i = list.iterator(); i.hasNext();)
		{
			Object item = i.next();
			if (ArrayModel.same(ref, refOf(item).getRefToken()))
				return item;
		}
		return null;
	}

	private static SYMbolRef refOf(Object item)
	{
		if (item instanceof Cluster)
			return ((Cluster) item).getClusterRef();
		if (item instanceof Host)
			return ((Host) item).getHostRef();
		if (item instanceof HostPort)
			return ((HostPort) item).getHostPortRef();
		if (item instanceof LUNMapping)
			return ((LUNMapping) item).getLunMappingRef();
		if (item instanceof SAPortGroup)
			return ((SAPortGroup) item).getSaPortGroupRef();
		return ((SAPort) item).getSaPortRef();
	}

	private static UserAssignedLabel labelOf(Object item)
	{
		if (item instanceof Cluster)
			return ((Cluster) item).getLabel();
		if (item instanceof Host)
			return ((Host) item).getLabel();
		if (item instanceof HostPort)
			return ((HostPort) item).getLabel();
		return ((SAPortGroup) item).getLabel();
	}

	/** RETCODE_OK if a label is valid and not used by another item of the list. */
	private static int checkLabel(List list, UserAssignedLabel label, Object except)
	{
		if (!ArrayModel.isValidLabel(label))
			return ReturnCode.RETCODE_PART_LABEL_INVALID;
		for (Iterator i = list.iterator(); i.hasNext();)
		{
			Object item = i.next();
			if (item != except && Arrays.equals(labelOf(item).getValue(), label.getValue()))
				return ReturnCode.RETCODE_PART_DUP_ID;
		}
		return OK;
	}

	private byte[] newRef(int kind)
	{
		return ArrayModel.token(kind, m_Array.nextId(), 0);
	}

	private static ReturnCodeWithRef result(int rc, byte[] ref)
	{
		ReturnCodeWithRef result = new ReturnCodeWithRef();
		result.getReturnCode().setValue(rc);
		SYMbolRef symbolRef = new SYMbolRef();
		symbolRef.setRefToken(ref == null ? new byte[12] : ref);
		result.setRef(symbolRef);
		return result;
	}

	private ReturnCodeWithRef created(int event, Object item)
	{
		m_Array.mel(event, null, labelOf(item).getValue());
		m_Array.changed();
		return result(OK, refOf(item).getRefToken());
	}

	private int done(int event, Object item)
	{
		m_Array.mel(event, null, labelOf(item).getValue());
		return m_Array.ok();
	}

	//
	// Clusters
	//

	ReturnCodeWithRef createCluster(UserAssignedLabel label)
	{
		int rc = checkLabel(m_Clusters, label, null);
		if (rc != OK)
			return result(rc, null);
		Cluster cluster = new Cluster();
		cluster.getClusterRef().setRefToken(newRef(ArrayModel.KIND_CLUSTER));
		cluster.setLabel(label);
		m_Clusters.add(cluster);
		return created(MelEvents.CLUSTER_CREATED, cluster);
	}

	int deleteCluster(SYMbolRef ref)
	{
		Cluster cluster = (Cluster) find(m_Clusters, ref);
		if (cluster == null)
			return ReturnCode.RETCODE_PART_NODE_NONEXISTENT;
		m_Clusters.remove(cluster);
		for (Iterator i = m_Hosts.iterator(); i.hasNext();)
		{
			Host host = (Host) i.next();
			if (ArrayModel.same(host.getClusterRef(), ref.getRefToken()))
				host.getClusterRef().setRefToken(new byte[12]);
		}
		removeMappingsOf(ref);
		return done(MelEvents.CLUSTER_DELETED, cluster);
	}

	int renameCluster(SYMbolRefWithUAL rename)
	{
		Cluster cluster = (Cluster) find(m_Clusters, rename.getRef());
		if (cluster == null)
			return ReturnCode.RETCODE_PART_NODE_NONEXISTENT;
		int rc = checkLabel(m_Clusters, rename.getLabel(), cluster);
		if (rc != OK)
			return rc;
		cluster.setLabel(rename.getLabel());
		return done(MelEvents.CLUSTER_RENAMED, cluster);
	}

	//
	// Hosts
	//

	ReturnCodeWithRef createHost(HostCreationDescriptor descriptor)
	{
		int rc = checkLabel(m_Hosts, descriptor.getLabel(), null);
		if (rc != OK)
			return result(rc, null);
		if (!ArrayModel.isNull(descriptor.getClusterRef()) && find(m_Clusters, descriptor.getClusterRef()) == null)
			return result(ReturnCode.RETCODE_PART_NODE_NONEXISTENT, null);
		Host host = new Host();
		host.getHostRef().setRefToken(newRef(ArrayModel.KIND_HOST));
		host.getClusterRef().setRefToken(ArrayModel.isNull(descriptor.getClusterRef()) ? new byte[12] : descriptor.getClusterRef().getRefToken());
		host.setLabel(descriptor.getLabel());
		m_Hosts.add(host);
		return created(MelEvents.HOST_CREATED, host);
	}

	int deleteHost(SYMbolRef ref)
	{
		Host host = (Host) find(m_Hosts, ref);
		if (host == null)
			return ReturnCode.RETCODE_PART_NODE_NONEXISTENT;
		m_Hosts.remove(host);
		for (Iterator i = m_HostPorts.iterator(); i.hasNext();)
			if (ArrayModel.same(((HostPort) i.next()).getHostRef(), ref.getRefToken()))
				i.remove();
		removeMappingsOf(ref);
		return done(MelEvents.HOST_DELETED, host);
	}

	int renameHost(SYMbolRefWithUAL rename)
	{
		Host host = (Host) find(m_Hosts, rename.getRef());
		if (host == null)
			return ReturnCode.RETCODE_PART_NODE_NONEXISTENT;
		int rc = checkLabel(m_Hosts, rename.getLabel(), host);
		if (rc != OK)
			return rc;
		host.setLabel(rename.getLabel());
		return done(MelEvents.HOST_RENAMED, host);
	}

	/** Moves a host into a cluster (or out of it, zero container). */
	int moveHost(SYMbolRefPair move)
	{
		Host host = (Host) find(m_Hosts, move.getItemRef());
		boolean toCluster = !ArrayModel.isNull(move.getContainerRef());
		if (host == null || (toCluster && find(m_Clusters, move.getContainerRef()) == null))
			return ReturnCode.RETCODE_PART_NODE_NONEXISTENT;
		byte[] old = host.getClusterRef().getRefToken();
		host.getClusterRef().setRefToken(toCluster ? move.getContainerRef().getRefToken() : new byte[12]);
		// the host's own LUNs must not collide with those it now sees
		for (Iterator i = m_Mappings.iterator(); i.hasNext();)
		{
			LUNMapping mapping = (LUNMapping) i.next();
			if (ArrayModel.same(mapping.getMapRef(), host.getHostRef().getRefToken())
				&& collides(host.getHostRef(), mapping.getLun(), mapping))
			{
				host.getClusterRef().setRefToken(old);
				return ReturnCode.RETCODE_PART_LUN_COLLISION;
			}
		}
		return done(MelEvents.HOST_MOVED, host);
	}

	//
	// Host ports
	//

	private int checkPortName(HostPortName name, HostPort except)
	{
		if (name.getValue() == null || Arrays.equals(name.getValue(), new byte[SYMbolAPIConstants.HOST_PORT_NAME_BYTES]))
			return ReturnCode.RETCODE_PART_PORT_ID_INVALID;
		for (Iterator i = m_HostPorts.iterator(); i.hasNext();)
		{
			HostPort port = (HostPort) i.next();
			if (port != except && Arrays.equals(port.getHostPortName().getValue(), name.getValue()))
				return ReturnCode.RETCODE_PART_DUP_ID;
		}
		return OK;
	}

	ReturnCodeWithRef createHostPort(HostPortCreationDescriptor descriptor)
	{
		int rc = checkLabel(m_HostPorts, descriptor.getLabel(), null);
		if (rc == OK)
			rc = checkPortName(descriptor.getHostPortName(), null);
		if (rc == OK && find(m_Hosts, descriptor.getHostRef()) == null)
			rc = ReturnCode.RETCODE_PART_NODE_NONEXISTENT;
		if (rc == OK && (descriptor.getHostPortTypeIndex() < 0 || descriptor.getHostPortTypeIndex() >= m_Array.getHostPortTypeCount()))
			rc = ReturnCode.RETCODE_ILLEGAL_PARAM;
		if (rc != OK)
			return result(rc, null);
		HostPort port = new HostPort();
		port.getHostPortRef().setRefToken(newRef(ArrayModel.KIND_HOST_PORT));
		port.getHostPortName().setValue(descriptor.getHostPortName().getValue());
		port.setLabel(descriptor.getLabel());
		port.getHostRef().setRefToken(descriptor.getHostRef().getRefToken());
		port.setHostPortTypeIndex(descriptor.getHostPortTypeIndex());
		m_HostPorts.add(port);
		return created(MelEvents.HOST_PORT_CREATED, port);
	}

	int deleteHostPort(SYMbolRef ref)
	{
		HostPort port = (HostPort) find(m_HostPorts, ref);
		if (port == null)
			return ReturnCode.RETCODE_PART_NODE_NONEXISTENT;
		m_HostPorts.remove(port);
		return done(MelEvents.HOST_PORT_DELETED, port);
	}

	int renameHostPort(HostPortRenameDescriptor rename)
	{
		HostPort port = (HostPort) find(m_HostPorts, rename.getHostPortRef());
		if (port == null)
			return ReturnCode.RETCODE_PART_NODE_NONEXISTENT;
		int rc = checkLabel(m_HostPorts, rename.getLabel(), port);
		if (rc == OK)
			rc = checkPortName(rename.getHostPortName(), port);
		if (rc != OK)
			return rc;
		port.setLabel(rename.getLabel());
		port.getHostPortName().setValue(rename.getHostPortName().getValue());
		return done(MelEvents.HOST_PORT_RENAMED, port);
	}

	int moveHostPort(SYMbolRefPair move)
	{
		HostPort port = (HostPort) find(m_HostPorts, move.getItemRef());
		if (port == null || find(m_Hosts, move.getContainerRef()) == null)
			return ReturnCode.RETCODE_PART_NODE_NONEXISTENT;
		port.getHostRef().setRefToken(move.getContainerRef().getRefToken());
		return done(MelEvents.HOST_PORT_MOVED, port);
	}

	int setHostPortType(HostPortTypeUpdateDescriptor update)
	{
		HostPort port = (HostPort) find(m_HostPorts, update.getHostPortRef());
		if (port == null)
			return ReturnCode.RETCODE_PART_NODE_NONEXISTENT;
		if (update.getHostPortTypeIndex() < 0 || update.getHostPortTypeIndex() >= m_Array.getHostPortTypeCount())
			return ReturnCode.RETCODE_ILLEGAL_PARAM;
		port.setHostPortTypeIndex(update.getHostPortTypeIndex());
		return done(MelEvents.HOST_PORT_TYPE_CHANGED, port);
	}

	/** The attached host ports that no defined host port names. */
	UnlabeledHostPorts getUnlabeledHostPorts()
	{
		List ports = new ArrayList();
		for (int i = 0; i < ATTACHED_HOST_PORTS; i++)
		{
			byte[] wwn = m_Array.getWorldWideName();
			HostPortName name = new HostPortName();
			name.setValue(new byte[] {0x21, 0x00, 0x00, (byte) 0xE0, (byte) 0x8B, wwn[14], wwn[15], (byte) (i + 1)});
			if (checkPortName(name, null) != OK)
				continue;
			HostPort port = new HostPort();
			port.getHostPortRef().setRefToken(new byte[12]);
			port.setHostPortName(name);
			port.setLabel(ArrayModel.label(""));
			port.getHostRef().setRefToken(new byte[12]);
			ports.add(port);
		}
		UnlabeledHostPorts unlabeled = new UnlabeledHostPorts();
		unlabeled.setValue((HostPort[]) ports.toArray(new HostPort[0]));
		return unlabeled;
	}

	//
	// LUN mappings
	//

	/**
	 * True if a LUN is already used in the view of a target (zero: the
	 * default group): by the target, by its cluster, or by its cluster's hosts.
	 */
	private boolean collides(SYMbolRef target, int lun, LUNMapping except)
	{
		Set related = new HashSet();
		related.add(Arrays.toString(target.getRefToken()));
		Host host = (Host) find(m_Hosts, target);
		if (host != null && !ArrayModel.isNull(host.getClusterRef()))
			related.add(Arrays.toString(host.getClusterRef().getRefToken()));
		for (Iterator i = m_Hosts.iterator(); i.hasNext();)
		{
			Host member = (Host) i.next();
			if (ArrayModel.same(member.getClusterRef(), target.getRefToken()))
				related.add(Arrays.toString(member.getHostRef().getRefToken()));
		}
		for (Iterator i = m_Mappings.iterator(); i.hasNext();)
		{
			LUNMapping mapping = (LUNMapping) i.next();
			if (mapping != except && mapping.getLun() == lun && related.contains(Arrays.toString(mapping.getMapRef().getRefToken())))
				return true;
		}
		return false;
	}

	/** RETCODE_OK if a volume may be mapped at a LUN to a target. */
	private int checkMapping(SYMbolRef target, int lun, LUNMapping except)
	{
		boolean defaultGroup = ArrayModel.isNull(target);
		if (!defaultGroup && find(m_Hosts, target) == null && find(m_Clusters, target) == null)
			return ReturnCode.RETCODE_PART_NODE_NONEXISTENT;
		if (lun < 0 || lun >= m_Array.getMappableLunCount())
			return ReturnCode.RETCODE_ILLEGAL_PARAM;
		if (collides(target, lun, except))
			return ReturnCode.RETCODE_PART_LUN_COLLISION;
		if (!defaultGroup && !hasMappings(target, except))
		{
			// the target becomes a new storage partition
			if (m_Array.getMaxPartitionCount() == 0)
				return ReturnCode.RETCODE_PARTITIONS_DISABLED;
			if (getDefinedPartitionCount() >= m_Array.getMaxPartitionCount())
				return ReturnCode.RETCODE_TOO_MANY_PARTITIONS;
		}
		return OK;
	}

	private boolean hasMappings(SYMbolRef target, LUNMapping except)
	{
		for (Iterator i = m_Mappings.iterator(); i.hasNext();)
		{
			LUNMapping mapping = (LUNMapping) i.next();
			if (mapping != except && ArrayModel.same(mapping.getMapRef(), target.getRefToken()))
				return true;
		}
		return false;
	}

	private LUNMapping mappingOf(SYMbolRef volume)
	{
		for (Iterator i = m_Mappings.iterator(); i.hasNext();)
		{
			LUNMapping mapping = (LUNMapping) i.next();
			if (ArrayModel.same(mapping.getVolumeRef(), volume.getRefToken()))
				return mapping;
		}
		return null;
	}

	private int typeOf(SYMbolRef target)
	{
		if (ArrayModel.isNull(target))
			return LUNMappingType.LUMTYPE_ALL;
		return find(m_Hosts, target) != null ? LUNMappingType.LUMTYPE_HOST : LUNMappingType.LUMTYPE_CLUSTER;
	}

	private LUNMapping newMapping(ArrayModel.Vol vol, int lun, int perms, SYMbolRef target)
	{
		LUNMapping mapping = new LUNMapping();
		mapping.getLunMappingRef().setRefToken(newRef(ArrayModel.KIND_LUN_MAPPING));
		mapping.setLun(lun);
		mapping.setSsid(vol.m_Object.getVolumeHandle());
		mapping.setPerms(perms);
		mapping.getVolumeRef().setRefToken(vol.m_Object.getVolumeRef().getRefToken());
		mapping.getType().setValue(typeOf(target));
		SYMbolRef mapRef = new SYMbolRef();
		mapRef.setRefToken(ArrayModel.isNull(target) ? new byte[12] : target.getRefToken());
		mapping.setMapRef(mapRef);
		m_Mappings.add(mapping);
		m_Array.mel(MelEvents.LUN_MAPPING_CREATED, m_Array.at(vol), mapping.getLunMappingRef().getRefToken());
		return mapping;
	}

	ReturnCodeWithRef createLUNMapping(LUNMappingCreationDescriptor descriptor)
	{
		ArrayModel.Vol vol = m_Array.findVolume(descriptor.getVolumeRef());
		if (vol == null)
			return result(ReturnCode.RETCODE_PART_VOLUME_NONEXISTENT, null);
		if (mappingOf(descriptor.getVolumeRef()) != null)
			return result(ReturnCode.RETCODE_PART_VOL_MAPPING_EXISTS, null);
		int rc = checkMapping(descriptor.getMapRef(), descriptor.getLun(), null);
		if (rc != OK)
			return result(rc, null);
		LUNMapping mapping = newMapping(vol, descriptor.getLun(), descriptor.getPerms(), descriptor.getMapRef());
		m_Array.changed();
		return result(OK, mapping.getLunMappingRef().getRefToken());
	}

	/** Maps a new volume to the default group at its lowest free LUN. */
	void mapToDefaultGroup(ArrayModel.Vol vol)
	{
		SYMbolRef none = new SYMbolRef();
		none.setRefToken(new byte[12]);
		for (int lun = 0; lun < m_Array.getMappableLunCount(); lun++)
			if (!collides(none, lun, null))
			{
				newMapping(vol, lun, 0, none);
				return;
			}
	}

	int deleteLUNMapping(SYMbolRef ref)
	{
		LUNMapping mapping = (LUNMapping) find(m_Mappings, ref);
		if (mapping == null)
			return ReturnCode.RETCODE_PART_MAPPING_NONEXISTENT;
		m_Mappings.remove(mapping);
		m_Array.mel(MelEvents.LUN_MAPPING_DELETED, at(mapping), ref.getRefToken());
		return m_Array.ok();
	}

	int moveLUNMapping(LUNMappingUpdateDescriptor update)
	{
		LUNMapping mapping = (LUNMapping) find(m_Mappings, update.getLunMappingRef());
		if (mapping == null)
			return ReturnCode.RETCODE_PART_MAPPING_NONEXISTENT;
		int rc = checkMapping(update.getMapRef(), update.getLun(), mapping);
		if (rc != OK)
			return rc;
		mapping.setLun(update.getLun());
		mapping.getType().setValue(typeOf(update.getMapRef()));
		SYMbolRef mapRef = new SYMbolRef();
		mapRef.setRefToken(ArrayModel.isNull(update.getMapRef()) ? new byte[12] : update.getMapRef().getRefToken());
		mapping.setMapRef(mapRef);
		m_Array.mel(MelEvents.LUN_MAPPING_MOVED, at(mapping), mapping.getLunMappingRef().getRefToken());
		return m_Array.ok();
	}

	private ComponentLocation at(LUNMapping mapping)
	{
		ArrayModel.Vol vol = m_Array.findVolume(mapping.getVolumeRef());
		return vol == null ? null : m_Array.at(vol);
	}

	/** The mappings of a volume, host or cluster (zero ref: the default group). */
	LUNMappings getLUNMappings(SYMbolRef ref)
	{
		LUNMappings result = new LUNMappings();
		List mappings = new ArrayList();
		boolean known = ArrayModel.isNull(ref) || m_Array.findVolume(ref) != null || find(m_Hosts, ref) != null || find(m_Clusters, ref) != null;
		for (Iterator i = m_Mappings.iterator(); i.hasNext() && known;)
		{
			LUNMapping mapping = (LUNMapping) i.next();
			if (ArrayModel.same(mapping.getVolumeRef(), ref.getRefToken()) || ArrayModel.same(mapping.getMapRef(), ref.getRefToken()))
				mappings.add(mapping);
		}
		result.getReturnCode().setValue(known ? OK : ReturnCode.RETCODE_PART_NODE_NONEXISTENT);
		result.setLunMapping((LUNMapping[]) mappings.toArray(new LUNMapping[0]));
		return result;
	}

	void volumeDeleted(ArrayModel.Vol vol)
	{
		for (Iterator i = m_Mappings.iterator(); i.hasNext();)
			if (ArrayModel.same(((LUNMapping) i.next()).getVolumeRef(), vol.m_Object.getVolumeRef().getRefToken()))
				i.remove();
	}

	private void removeMappingsOf(SYMbolRef target)
	{
		for (Iterator i = m_Mappings.iterator(); i.hasNext();)
			if (ArrayModel.same(((LUNMapping) i.next()).getMapRef(), target.getRefToken()))
				i.remove();
	}

	//
	// The array's ports and port groups
	//

	ReturnCodeWithRef createSAPortGroup(UserAssignedLabel label)
	{
		int rc = checkLabel(m_PortGroups, label, null);
		if (rc != OK)
			return result(rc, null);
		SAPortGroup group = new SAPortGroup();
		group.getSaPortGroupRef().setRefToken(newRef(ArrayModel.KIND_SA_PORT_GROUP));
		group.setLabel(label);
		m_PortGroups.add(group);
		return created(MelEvents.SA_PORT_GROUP_CREATED, group);
	}

	int deleteSAPortGroup(SYMbolRef ref)
	{
		SAPortGroup group = (SAPortGroup) find(m_PortGroups, ref);
		if (group == null)
			return ReturnCode.RETCODE_PART_NODE_NONEXISTENT;
		m_PortGroups.remove(group);
		for (Iterator i = m_Ports.iterator(); i.hasNext();)
		{
			SAPort port = (SAPort) i.next();
			if (ArrayModel.same(port.getSaPortGroupRef(), ref.getRefToken()))
				port.getSaPortGroupRef().setRefToken(new byte[12]);
		}
		return done(MelEvents.SA_PORT_GROUP_DELETED, group);
	}

	int moveSAPort(SYMbolRefPair move)
	{
		SAPort port = (SAPort) find(m_Ports, move.getItemRef());
		boolean toGroup = !ArrayModel.isNull(move.getContainerRef());
		if (port == null || (toGroup && find(m_PortGroups, move.getContainerRef()) == null))
			return ReturnCode.RETCODE_PART_NODE_NONEXISTENT;
		port.getSaPortGroupRef().setRefToken(toGroup ? move.getContainerRef().getRefToken() : new byte[12]);
		m_Array.mel(MelEvents.SA_PORT_MOVED, null, port.getSaPortRef().getRefToken());
		return m_Array.ok();
	}

	ReturnCodeWithRef getSAPort(SAPortGetDescriptor descriptor)
	{
		for (Iterator i = m_Ports.iterator(); i.hasNext();)
		{
			SAPort port = (SAPort) i.next();
			if (ArrayModel.same(descriptor.getControllerRef(), port.getControllerRef().getRefToken()) && port.getPortId() == descriptor.getPortId())
				return result(OK, port.getSaPortRef().getRefToken());
		}
		return result(ReturnCode.RETCODE_ILLEGAL_PARAM, null);
	}
}
