package standin;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.CRC32;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.security.PBE;
import zaltevo.v0702api03.symbol.*;

/**
 * Part of the storage-array stand-in (not the product): the one storage
 * array it holds in memory - two controllers, one controller/drive tray
 * with its drives and components, volume groups, volumes, free extents,
 * storage partitions, the MEL - and every operation of the SYMbol
 * procedures on it. Each operation returns a ReturnCode value; a change
 * raises the configuration generation and writes a MEL entry. Callers
 * hold the lock of this object.
 */
class ArrayModel
{
	static final String MANAGEMENT_CLASS = "zaltevo.v0702api03.Manager";

	// Kinds of objects, first byte of their reference tokens
	static final int KIND_CONTROLLER = 1;
	static final int KIND_TRAY = 2;
	static final int KIND_DRIVE = 3;
	static final int KIND_COMPONENT = 4;
	static final int KIND_VOLUME_GROUP = 5;
	static final int KIND_VOLUME = 6;
	static final int KIND_FREE_EXTENT = 7;
	static final int KIND_CLUSTER = 8;
	static final int KIND_HOST = 9;
	static final int KIND_HOST_PORT = 10;
	static final int KIND_LUN_MAPPING = 11;
	static final int KIND_SA_PORT_GROUP = 12;
	static final int KIND_SA_PORT = 13;

	private static final int OK = ReturnCode.RETCODE_OK;
	private static final long MB = 1024L * 1024L;
	private static final long GB = 1024L * MB;
	private static final int BLOCK = 512;
	/** Part of each drive kept for the array's own configuration data. */
	private static final long DACSTORE = 512 * MB;
	/** Speed of simulated background work (format, reconstruction, ...), bytes per second. */
	private static final long ACTION_RATE = 4 * GB;
	private static final long MIN_ACTION_MILLIS = 2000;
	private static final int MAX_MEL_ENTRIES = 2000;
	private static final int PARITY_NOT_RUNNING = -4;
	private static final int PARITY_PASSED = -1;
	private static final int TRY_ALTERNATE = -2;
	private static final int BATTERY_LIFE_DAYS = 730;
	private static final int[] SEGMENT_SIZES = {16384, 32768, 65536, 131072, 262144};
	private static final int[] CACHE_BLOCK_SIZES = {4096, 16384};
	private static final int MAX_READ_AHEAD = 4;
	private static final int MAPPABLE_LUNS = 32;
	private static final String[] HOST_PORT_TYPES =
		{"Windows NT Non-Clustered", "Windows NT Clustered", "Solaris", "HP-UX", "AIX", "Linux", "NetWare"};
	/** Premium features: partitions up to 8 (enabled from the start) and up to 64. */
	private static final int[] PREMIUM = {Capability.CAPABILITY_STORAGE_POOLS_TO_8, Capability.CAPABILITY_STORAGE_POOLS_TO_MAX};
	private static final int[] BASE_CAPABILITIES = {Capability.CAPABILITY_SHARED_VOLUME, Capability.CAPABILITY_MIXED_RAIDLEVEL,
		Capability.CAPABILITY_AUTO_CODE_SYNC, Capability.CAPABILITY_AUTO_LUN_TRANSFER, Capability.CAPABILITY_SUB_LUNS_ALLOWED};

	/** A volume group with its drives. */
	class Group
	{
		VolumeGroup m_Object = new VolumeGroup();
		List m_Drives = new ArrayList();
		/** Bytes of each drive the group uses. */
		long m_DriveCapacity;
	}

	/** A volume with its place, background work and simulated I/O. */
	class Vol
	{
		Volume m_Object = new Volume();
		Group m_Group;
		/** Start of the volume in its group's data space, bytes. */
		long m_Offset;
		long m_ActionStart;
		long m_ActionEnd;
		int m_Parity = PARITY_NOT_RUNNING;
		long m_ParityStart;
		long m_ParityEnd;
		double m_Requests, m_Reads, m_Blocks, m_CacheChecks, m_CacheHits;
	}

	/** A free extent of a volume group, computed from its volumes. */
	class Extent
	{
		Group m_Group;
		long m_Offset;
		long m_Size;
	}

	// Set up from the command line
	private final String m_Name;
	private final long[] m_DriveSizes;
	private final InetAddress[] m_Addresses;
	private final byte[] m_Wwn;
	/** The vendor's secret for premium feature keys; never leaves the array. */
	private final byte[] m_FeatureSecret = new byte[20];

	private long m_ConfigGeneration;
	private int m_NextId;
	private StorageArray m_Array;
	private UserAssignedLabel m_Label;
	private byte[] m_FwVersion;
	private String m_NvsramVersion;
	private long[] m_BootTime;
	private long[] m_ClockOffset;
	private byte[] m_Password;
	private boolean[] m_FeatureEnabled;
	private Tray m_Tray;
	private Controller[] m_Controllers;
	private List m_Components;
	private long m_BatteryInstalled[];
	private List m_Drives;
	private List m_Groups;
	private List m_Volumes;
	private Set m_Rebuilding;
	private Set m_Identified;
	private boolean m_ArrayIdentified;
	private TreeMap[] m_Nvsram;
	private StoragePartitions m_Partitions;
	private List m_Mel;
	private long m_NextMelSeq = 1;
	private long m_LastCriticalMel;
	private long m_LastAdvance;
	// download in progress
	private int m_DownloadProc;
	private byte[] m_DownloadTarget;
	private int m_DownloadNext;
	private int m_DownloadTotal;
	private CRC32 m_DownloadCrc;

	/**
	 * Creates the array.
	 *
	 * @param name the array's name
	 * @param driveSizesGB the size of each drive of the tray, GB
	 * @param addresses the addresses of controller A and B (B may be null)
	 */
	ArrayModel(String name, long[] driveSizesGB, InetAddress[] addresses)
	{
		m_Name = name;
		m_DriveSizes = driveSizesGB;
		m_Addresses = addresses;
		m_Wwn = new byte[16];
		byte[] hash = sha1(name.getBytes());
		m_Wwn[0] = 0x60;
		m_Wwn[1] = 0x0A;
		m_Wwn[2] = 0x0B;
		m_Wwn[3] = (byte) 0x80;
		System.arraycopy(hash, 0, m_Wwn, 4, 12);
		new SecureRandom().nextBytes(m_FeatureSecret);
		reset(false);
	}

	/**
	 * Puts the array into its initial state: no volume groups, empty MEL.
	 *
	 * @param trayBatteries whether its two batteries are in the controller tray, not in the controllers
	 */
	synchronized void reset(boolean trayBatteries)
	{
		long now = now();
		m_ConfigGeneration++;
		m_NextId = 1;
		m_Label = label(m_Name);
		m_FwVersion = new byte[] {5, 40, 0, 1};
		m_NvsramVersion = "N2772-540-01";
		m_BootTime = new long[] {now / 1000, now / 1000};
		m_ClockOffset = new long[2];
		m_Password = new byte[0];
		m_FeatureEnabled = new boolean[] {true, false};
		m_Rebuilding = new HashSet();
		m_Identified = new HashSet();
		m_ArrayIdentified = false;
		m_Mel = new ArrayList();
		m_LastCriticalMel = 0;
		m_LastAdvance = now;
		m_DownloadProc = 0;

		m_Tray = new Tray();
		m_Tray.getType().setValue(TrayType.TRAY_TYPE_SYM2772);
		m_Tray.getOrientation().setValue(TrayOrientation.TRAY_ORIENTATION_HORIZONTAL);
		m_Tray.setNumControllerSlots(2);
		m_Tray.setNumDriveSlots(Math.max(10, m_DriveSizes.length));
		m_Tray.setTrayId(0);
		m_Tray.getTrayRef().setRefToken(token(KIND_TRAY, 1, 0));
		m_Tray.setPartNumber("2772-10");
		m_Tray.setSerialNumber(serial("T", 1));
		m_Tray.setVendorName("ZALTEVO");
		m_Tray.setManufacturerDate(now / 1000);
		m_Tray.setFruType("2772");
		m_Tray.setWorkingChannel(-1);
		m_Tray.setReserved1(new byte[8]);

		m_Array = new StorageArray();
		m_Array.getSafeId().setWorldWideName(sha1(m_Wwn));
		m_Array.getCache().setCacheBlkSize(CACHE_BLOCK_SIZES[0]);
		m_Array.getCache().setDemandFlushAmount(80);
		m_Array.getCache().setDemandFlushThreshold(80);
		m_Array.getCache().setReserved1(new byte[12]);
		m_Array.getAccessVolume().setEnabled(true);
		m_Array.getAccessVolume().setVolumeHandle(MAPPABLE_LUNS - 1);
		m_Array.getAccessVolume().setCapacity(20 * MB);
		m_Array.getAccessVolume().setReserved1(new byte[12]);
		FeatureParams features = m_Array.getFeatureParameters();
		features.setMaxHotSpares(m_DriveSizes.length);
		features.setCacheBlockSizes(CACHE_BLOCK_SIZES);
		features.setMaxDCEDrives(30);
		features.setMaxReadAheadMultiplier(MAX_READ_AHEAD);
		features.setMinMediaScanPeriod(1);
		features.setMaxMediaScanPeriod(30);
		features.setSupportedSegSizes(SEGMENT_SIZES);
		SegmentSizeTransition single = new SegmentSizeTransition();
		single.setValue(1);
		SegmentSizeTransition multiple = new SegmentSizeTransition();
		multiple.setValue(2);
		features.setSegTransitions(new SegmentSizeTransition[] {single, multiple});
		features.setMappableLUNCount(MAPPABLE_LUNS);
		features.setReserved1(new byte[12]);
		m_Array.setMediaScanPeriod(30);
		TrayPosition position = new TrayPosition();
		position.setTrayId(m_Tray.getTrayId());
		m_Array.getTrayPositionList().setTrayPosition(new TrayPosition[] {position});
		UserAssignedLabel[] types = new UserAssignedLabel[HOST_PORT_TYPES.length];
		for (int i = 0; i < types.length; i++)
			types[i] = label(HOST_PORT_TYPES[i]);
		m_Array.setHostPortType(types);
		m_Array.setReserved1(new byte[12]);

		m_Controllers = new Controller[] {newController(0, now), newController(1, now)};
		m_Nvsram = new TreeMap[] {newNvsram(), newNvsram()};

		m_Components = new ArrayList();
		m_BatteryInstalled = new long[] {now, now};
		for (int i = 0; i < 2; i++)
		{
			newComponent(ComponentType.COMPONENT_TYPE_FAN);
			newComponent(ComponentType.COMPONENT_TYPE_POWER_SUPPLY);
			Component battery = newComponent(ComponentType.COMPONENT_TYPE_BATTERY);
			BatteryTypeData type = battery.getComponentData().getBattery().getBatteryTypeData();
			type.getBatteryType().setValue(trayBatteries ? BatteryType.BATTERY_TYPE_CONTROLLER_TRAY : BatteryType.BATTERY_TYPE_CONTROLLER);
			type.setParentController(m_Controllers[i].getControllerRef());
			ESMInfo esm = newComponent(ComponentType.COMPONENT_TYPE_ESM).getComponentData().getEsm();
			esm.setPartNumber("ESM-2772");
			esm.setManufacturerDate(now / 1000);
			esm.setManufacturer("ZALTEVO");
			esm.setFruType("ESM");
			esm.setSoftwareVersion("9316");
			esm.setProductID("ESM 2772");
			esm.getEsmInterfaceData().getIoInterfaceType().setValue(IOInterfaceType.IO_IF_FC);
			PortInfo port = new PortInfo();
			port.getPortStatus().setValue(PortStatus.PORT_STATUS_NOT_BYPASSED);
			port.getPortType().setValue(PortType.PORT_TYPE_GBIC);
			port.setReserved1(new byte[12]);
			esm.getEsmInterfaceData().getPortInfo().setPorts(new PortInfo[] {port});
			esm.setWorkingChannel(i + 1);
			esm.setReserved1(new byte[8]);
		}
		newComponent(ComponentType.COMPONENT_TYPE_TEMP_SENSOR);

		m_Drives = new ArrayList();
		for (int i = 0; i < m_DriveSizes.length; i++)
			m_Drives.add(newDrive(i + 1, m_DriveSizes[i] * GB, now));
		m_Groups = new ArrayList();
		m_Volumes = new ArrayList();
		m_Partitions = new StoragePartitions(this);
		notifyAll();
	}

	//
	// Building the initial objects
	//

	private Controller newController(int index, long now)
	{
		Controller controller = new Controller();
		controller.setActive(true);
		controller.getStatus().setValue(ControllerStatus.CONT_STAT_OPTIMAL);
		controller.getControllerRef().setRefToken(token(KIND_CONTROLLER, index + 1, 0));
		controller.getPhysicalLocation().setTrayRef(m_Tray.getTrayRef());
		controller.getPhysicalLocation().setSlot(index + 1);
		controller.setManufacturer("ZALTEVO");
		controller.setManufacturerDate(now / 1000);
		controller.setBootVersion("05.40.00.00");
		controller.setProductID("2772");
		controller.setSerialNumber(serial("C", index + 1));
		controller.setBoardID("2772");
		controller.setCacheMemorySize(128);
		controller.setProcessorMemorySize(32);

		IOInterfaceTypeData host = new IOInterfaceTypeData();
		host.getInterfaceType().setValue(IOInterfaceType.IO_IF_FC);
		fibre(host.getFibre(), index, 1, index);
		controller.setHostInterfaces(new IOInterfaceTypeData[] {host});
		IOInterfaceTypeData[] drive = new IOInterfaceTypeData[2];
		for (int i = 0; i < 2; i++)
		{
			drive[i] = new IOInterfaceTypeData();
			drive[i].getInterfaceType().setValue(IOInterfaceType.IO_IF_FC);
			fibre(drive[i].getFibre(), index, i + 1, 125 - index);
		}
		controller.setDriveInterfaces(drive);

		NetInterfaceTypeData net = new NetInterfaceTypeData();
		net.getInterfaceType().setValue(NetInterfaceType.NET_IF_ETHERNET);
		EthernetInterfaceInfo ethernet = net.getEthernet();
		ethernet.setChannel(1);
		ethernet.setSpeed(100);
		InetAddress address = m_Addresses[index];
		ethernet.setIp(address == null ? 0 : ByteBuffer.wrap(address.getAddress()).getInt());
		ethernet.setAlias(address == null ? "" : address.getHostAddress());
		ethernet.setMacAddr(new byte[] {0x00, (byte) 0xA0, (byte) 0xB8, m_Wwn[13], m_Wwn[14], (byte) (index + 1)});
		ethernet.setReserved1(new byte[12]);
		controller.setNetInterfaces(new NetInterfaceTypeData[] {net});
		controller.setReserved1(new byte[12]);
		return controller;
	}

	private void fibre(FibreInterfaceInfo fibre, int index, int channel, int loopId)
	{
		fibre.setChannel(channel);
		fibre.setLoopID(loopId);
		fibre.setSpeed(2000);
		fibre.setHardAddress(loopId);
		byte[] name = {0x20, 0x00, 0x00, (byte) 0xA0, (byte) 0xB8, m_Wwn[14], m_Wwn[15], (byte) (index * 16 + channel)};
		fibre.setNodeName(name);
		fibre.setPortName(name);
		fibre.setPortId(new byte[] {0, 0, (byte) loopId});
		fibre.getTopology().setValue(FibreTopologyType.FIBRE_TOPOLOGY_ARB_LOOP);
		fibre.setPart("HPFC-5200");
		fibre.setRevision(3);
		fibre.getLinkStatus().setValue(LinkStatus.LINK_STATUS_UP);
		fibre.setReserved1(new byte[12]);
	}

	private TreeMap newNvsram()
	{
		TreeMap regions = new TreeMap();
		int[] ids = {NVSRAMRegionId.REGION_SUBSYSTEM_ID, NVSRAMRegionId.REGION_SUBSYSTEM_FAULT_DATA,
			NVSRAMRegionId.REGION_DRIVE_FAULT_DATA, NVSRAMRegionId.REGION_HOST_MANAGED_DATA,
			NVSRAMRegionId.REGION_HOST_INTERFACE_DATA, NVSRAMRegionId.REGION_USER_CONFIG_DATA, NVSRAMRegionId.REGION_BOOTP_DATA};
		for (int i = 0; i < ids.length; i++)
			regions.put(Integer.valueOf(ids[i]), new byte[64]);
		System.arraycopy(m_Wwn, 0, (byte[]) regions.get(Integer.valueOf(NVSRAMRegionId.REGION_SUBSYSTEM_ID)), 0, 16);
		return regions;
	}

	private Component newComponent(int type)
	{
		Component component = new Component();
		component.getComponentRef().setRefToken(token(KIND_COMPONENT, m_Components.size() + 1, 0));
		component.getStatus().setValue(ComponentStatus.COMPONENT_STAT_OPTIMAL);
		component.getPhysicalLocation().setTrayRef(m_Tray.getTrayRef());
		component.getPhysicalLocation().setSlot(count(type) + 1);
		component.getComponentData().getComponentType().setValue(type);
		m_Components.add(component);
		return component;
	}

	private int count(int componentType)
	{
		int count = 0;
		for (Iterator i = m_Components.iterator(); i.hasNext();)
			if (((Component) i.next()).getComponentData().getComponentType().getValue() == componentType)
				count++;
		return count;
	}

	private Drive newDrive(int slot, long raw, long now)
	{
		Drive drive = new Drive();
		drive.getDriveRef().setRefToken(token(KIND_DRIVE, slot, 0));
		drive.getStatus().setValue(DriveStatus.DRIVE_STAT_OPTIMAL);
		drive.getCause().setValue(DriveStatusCause.DRIVE_CAUSE_NONE);
		DriveTypeData type = drive.getInterfaceType();
		type.getDriveType().setValue(DriveType.DRIVE_TYPE_FIBRE);
		FibreDriveAddressInfo[] addresses = new FibreDriveAddressInfo[2];
		for (int i = 0; i < 2; i++)
		{
			addresses[i] = new FibreDriveAddressInfo();
			addresses[i].setChannel(i + 1);
			addresses[i].setLoopID(slot);
		}
		type.setFibre(addresses);
		drive.getPhysicalLocation().setTrayRef(m_Tray.getTrayRef());
		drive.getPhysicalLocation().setSlot(slot);
		drive.setManufacturer("ZALTEVO");
		drive.setManufacturerDate(now / 1000);
		drive.setProductID("FC-" + raw / GB + "G");
		drive.setSerialNumber(serial("D", slot));
		drive.setSoftwareVersion("0001");
		drive.setBlkSize(BLOCK);
		drive.setRawCapacity(raw);
		drive.setUsableCapacity((raw - DACSTORE) / MB * MB);
		drive.setWorldWideName(new byte[] {0x20, 0x00, 0x00, 0x20, 0x37, m_Wwn[14], m_Wwn[15], (byte) slot});
		drive.getCurrentVolumeGroupRef().setRefToken(new byte[12]);
		drive.getSparedForDriveRef().setRefToken(new byte[12]);
		drive.getMirrorDrive().setRefToken(new byte[12]);
		drive.setWorkingChannel(-1);
		drive.setReserved1(new byte[8]);
		return drive;
	}

	private String serial(String prefix, int number)
	{
		StringBuffer buffer = new StringBuffer(prefix);
		for (int i = 12; i < 16; i++)
			buffer.append(Integer.toHexString((m_Wwn[i] & 0xFF) | 0x100).substring(1).toUpperCase());
		return buffer.append(number).toString();
	}

	//
	// Small helpers
	//

	static byte[] token(int kind, int id, long extra)
	{
		ByteBuffer buffer = ByteBuffer.allocate(12);
		buffer.putInt(id);
		buffer.putLong(extra);
		byte[] token = buffer.array();
		token[0] = (byte) kind;
		return token;
	}

	static boolean same(SYMbolRef ref, byte[] token)
	{
		return ref != null && ref.getRefToken() != null && Arrays.equals(ref.getRefToken(), token);
	}

	static boolean isNull(SYMbolRef ref)
	{
		return ref == null || ref.getRefToken() == null || Arrays.equals(ref.getRefToken(), new byte[12]);
	}

	static UserAssignedLabel label(String text)
	{
		UserAssignedLabel label = new UserAssignedLabel();
		label.setValue(UnicodeTranslator.getBytes(text));
		return label;
	}

	static String text(UserAssignedLabel label)
	{
		return label.getValue() == null ? "" : UnicodeTranslator.getString(label.getValue());
	}

	/** True if a user label is not empty and fits its 60 bytes. */
	static boolean isValidLabel(UserAssignedLabel label)
	{
		return label.getValue() != null && label.getValue().length > 0
			&& label.getValue().length <= SYMbolAPIConstants.UAL_MAX_BYTES;
	}

	private static byte[] sha1(byte[] data)
	{
		try
		{
			return MessageDigest.getInstance("SHA").digest(data);
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e.toString());
		}
	}

	int nextId()
	{
		return m_NextId++;
	}

	private static long now()
	{
		return System.currentTimeMillis();
	}

	/** The clock of a controller, seconds. */
	private long controllerTime(int index)
	{
		return (now() + m_ClockOffset[index]) / 1000;
	}

	/** Records a change: raises the configuration generation and wakes waiting getChangeInfo calls. */
	void changed()
	{
		m_ConfigGeneration++;
		notifyAll();
	}

	int ok()
	{
		changed();
		return OK;
	}

	//
	// The MEL
	//

	/** Writes a MEL entry; location may be null (location not valid). */
	void mel(int type, ComponentLocation location, byte[] raw)
	{
		MelEntry entry = new MelEntry();
		entry.setSequenceNumber(m_NextMelSeq++);
		entry.setEventType(type);
		entry.setTimeStamp(controllerTime(isFailed(0) ? 1 : 0));
		entry.getCategory().setValue(MelEvents.getCategory(type));
		entry.getComponentType().setValue(MelEvents.getComponentType(type));
		entry.getPriority().setValue(MelEvents.getPriority(type));
		entry.setLocationValid(location != null);
		if (location == null)
			location = new ComponentLocation();
		entry.setComponentLocation(location);
		entry.setRawData(raw);
		m_Mel.add(entry);
		if (m_Mel.size() > MAX_MEL_ENTRIES)
			m_Mel.remove(0);
		if (entry.getPriority().getValue() == EventPriority.EVENT_PRIORITY_CRITICAL)
		{
			m_LastCriticalMel = entry.getSequenceNumber();
			notifyAll();
		}
		Trace.println(4, "Stand-in MEL " + Integer.toHexString(type) + " #" + entry.getSequenceNumber());
	}

	private static ComponentLocation location(int componentType)
	{
		ComponentLocation location = new ComponentLocation();
		location.getEventComponentType().setValue(componentType);
		return location;
	}

	private ComponentLocation at(Drive drive)
	{
		ComponentLocation location = location(EventComponentType.EVENT_COMP_TYPE_DRIVE);
		location.getDriveLoc().setTray(m_Tray.getTrayId());
		location.getDriveLoc().setSlot(drive.getPhysicalLocation().getSlot());
		return location;
	}

	private ComponentLocation at(Controller controller)
	{
		// slot 0 is controller A in MEL locations
		ComponentLocation location = location(EventComponentType.EVENT_COMP_TYPE_CONTROLLER);
		location.getControllerLoc().setTray(m_Tray.getTrayId());
		location.getControllerLoc().setSlot(controller.getPhysicalLocation().getSlot() - 1);
		return location;
	}

	ComponentLocation at(Vol vol)
	{
		ComponentLocation location = location(EventComponentType.EVENT_COMP_TYPE_VOLUME);
		location.setLabel(vol.m_Object.getLabel());
		return location;
	}

	private ComponentLocation at(Group group)
	{
		ComponentLocation location = location(EventComponentType.EVENT_COMP_TYPE_VOLUME_GRP);
		location.setGroupNumber(group.m_Object.getSequenceNum());
		return location;
	}

	private ComponentLocation atTray(int componentType)
	{
		ComponentLocation location = location(componentType);
		location.setEnclosureTray(m_Tray.getTrayId());
		location.setEsmTray(m_Tray.getTrayId());
		location.setBatteryTray(m_Tray.getTrayId());
		return location;
	}

	MelExtent getMelExtent()
	{
		MelExtent extent = new MelExtent();
		extent.setStartingSeqNum(m_Mel.isEmpty() ? m_NextMelSeq : ((MelEntry) m_Mel.get(0)).getSequenceNumber());
		extent.setEndingSeqNum(m_NextMelSeq);
		return extent;
	}

	MelEntryList getMelEntries(MelExtent extent, boolean criticalOnly)
	{
		List entries = new ArrayList();
		for (Iterator i = m_Mel.iterator(); i.hasNext() && entries.size() < SYMbolAPIConstants.MEL_MAX_XFER_COUNT;)
		{
			MelEntry entry = (MelEntry) i.next();
			if (entry.getSequenceNumber() >= extent.getStartingSeqNum() && entry.getSequenceNumber() <= extent.getEndingSeqNum()
				&& (!criticalOnly || entry.getPriority().getValue() == EventPriority.EVENT_PRIORITY_CRITICAL))
				entries.add(entry);
		}
		MelEntryList list = new MelEntryList();
		list.setEvents((MelEntry[]) entries.toArray(new MelEntry[entries.size()]));
		return list;
	}

	int resetMel()
	{
		m_Mel.clear();
		mel(MelEvents.MEL_CLEARED, null, null);
		return ok();
	}

	//
	// Time: background work and simulated I/O
	//

	/** Brings background work and the simulated I/O up to now. */
	void advance()
	{
		long now = now();
		double seconds = (now - m_LastAdvance) / 1000.0;
		m_LastAdvance = now;
		for (Iterator i = m_Volumes.iterator(); i.hasNext();)
		{
			Vol vol = (Vol) i.next();
			if (seconds > 0 && !vol.m_Object.getOffline() && vol.m_Object.getStatus().getValue() != VolumeStatus.VOL_STATUS_FAILED)
			{
				// a steady workload per volume, 70% reads of 8 KB
				double requests = seconds * (20 + 5 * (vol.m_Object.getVolumeHandle() % 8));
				vol.m_Requests += requests;
				vol.m_Reads += requests * 0.7;
				vol.m_Blocks += requests * 16;
				vol.m_CacheChecks += requests * 0.7;
				if (vol.m_Object.getCache().getReadCacheActive())
					vol.m_CacheHits += requests * 0.7 * 0.6;
			}
			if (vol.m_Object.getAction().getValue() != VolumeAction.VOL_ACTION_NONE && now >= vol.m_ActionEnd)
				finishAction(vol);
			if (vol.m_Parity >= 0 && now >= vol.m_ParityEnd)
			{
				vol.m_Parity = PARITY_PASSED;
				mel(MelEvents.VOLUME_PARITY_CHECK_COMPLETE, at(vol), vol.m_Object.getVolumeRef().getRefToken());
			}
		}
	}

	private void finishAction(Vol vol)
	{
		int action = vol.m_Object.getAction().getValue();
		vol.m_Object.getAction().setValue(VolumeAction.VOL_ACTION_NONE);
		if (!isBusy(vol.m_Group))
		{
			if (action == VolumeAction.VOL_ACTION_RECONSTRUCTING)
				m_Rebuilding.removeAll(vol.m_Group.m_Drives);
			for (Iterator i = m_Drives.iterator(); i.hasNext();)
			{
				Drive spare = (Drive) i.next();
				if (action == VolumeAction.VOL_ACTION_RECONSTRUCTING)
					m_Rebuilding.remove(spare);
				Drive replaced = sparedDrive(spare);
				if (action == VolumeAction.VOL_ACTION_COPYBACK && replaced != null && vol.m_Group.m_Drives.contains(replaced) && isOptimal(replaced))
					release(spare);
			}
		}
		mel(MelEvents.VOLUME_ACTION_COMPLETE, at(vol), vol.m_Object.getVolumeRef().getRefToken());
		changed();
	}

	/** The time of the next background event, or 0. */
	long nextEventTime()
	{
		long next = 0;
		for (Iterator i = m_Volumes.iterator(); i.hasNext();)
		{
			Vol vol = (Vol) i.next();
			if (vol.m_Object.getAction().getValue() != VolumeAction.VOL_ACTION_NONE && (next == 0 || vol.m_ActionEnd < next))
				next = vol.m_ActionEnd;
			if (vol.m_Parity >= 0 && (next == 0 || vol.m_ParityEnd < next))
				next = vol.m_ParityEnd;
		}
		return next;
	}

	private long duration(long bytes)
	{
		return Math.max(MIN_ACTION_MILLIS, bytes * 1000 / ACTION_RATE);
	}

	private void startAction(Vol vol, int action)
	{
		vol.m_Object.getAction().setValue(action);
		vol.m_ActionStart = now();
		vol.m_ActionEnd = vol.m_ActionStart + duration(vol.m_Object.getCapacity());
	}

	private void startAction(Group group, int action)
	{
		for (Iterator i = volumesOf(group).iterator(); i.hasNext();)
			startAction((Vol) i.next(), action);
	}

	private boolean isBusy(Group group)
	{
		for (Iterator i = volumesOf(group).iterator(); i.hasNext();)
			if (((Vol) i.next()).m_Object.getAction().getValue() != VolumeAction.VOL_ACTION_NONE)
				return true;
		return false;
	}

	/**
	 * Percent done of the volume's current action (100 when none); asked of
	 * the controller that does not own the volume, TRY_ALTERNATE (-2).
	 */
	int getVolumeActionPercentComplete(SYMbolRef ref, int index)
	{
		Vol vol = findVolume(ref);
		if (vol == null)
			return 0;
		if (!same(vol.m_Group.m_Object.getCurrentManager(), m_Controllers[index].getControllerRef().getRefToken()))
			return TRY_ALTERNATE;
		if (vol.m_Object.getAction().getValue() == VolumeAction.VOL_ACTION_NONE)
			return 100;
		return percent(vol.m_ActionStart, vol.m_ActionEnd);
	}

	/** Progress of the volume's parity check: 0..99 running, -1 passed, -4 not running. */
	int getParityCheckProgress(SYMbolRef ref)
	{
		Vol vol = findVolume(ref);
		if (vol == null)
			return PARITY_NOT_RUNNING;
		return vol.m_Parity >= 0 ? percent(vol.m_ParityStart, vol.m_ParityEnd) : vol.m_Parity;
	}

	private static int percent(long start, long end)
	{
		return (int) Math.min(99, Math.max(0, (now() - start) * 100 / Math.max(1, end - start)));
	}

	VolumePerformanceInfoList getVolumePerformanceInfo(VolumeRefList refs, int index)
	{
		VolumeRef[] volumes = refs.getVolumeRef() == null ? new VolumeRef[0] : refs.getVolumeRef();
		VolumePerformanceInfo[] infos = new VolumePerformanceInfo[volumes.length];
		for (int i = 0; i < volumes.length; i++)
		{
			infos[i] = new VolumePerformanceInfo();
			infos[i].setTime(controllerTime(index));
			Vol vol = findVolume(volumes[i]);
			if (vol != null)
			{
				// 32-bit counters that wrap like the controller's
				infos[i].setTotalRequestsServiced((int) (long) vol.m_Requests);
				infos[i].setTotalReadRequests((int) (long) vol.m_Reads);
				infos[i].setTotalBlocksRequested((int) (long) vol.m_Blocks);
				infos[i].setTotalCacheReadChecks((int) (long) vol.m_CacheChecks);
				infos[i].setTotalCacheReadCheckHits((int) (long) vol.m_CacheHits);
			}
		}
		VolumePerformanceInfoList list = new VolumePerformanceInfoList();
		list.setVolumePerf(infos);
		return list;
	}

	//
	// Lookups
	//

	StoragePartitions getPartitions()
	{
		return m_Partitions;
	}

	long getConfigGeneration()
	{
		return m_ConfigGeneration;
	}

	long getLastCriticalMel()
	{
		return m_LastCriticalMel;
	}

	byte[] getWorldWideName()
	{
		return m_Wwn;
	}

	byte[] getPassword()
	{
		return m_Password;
	}

	InetAddress getAddress(int index)
	{
		return m_Addresses[index];
	}

	Controller getController(int index)
	{
		return m_Controllers[index];
	}

	int controllerIndex(SYMbolRef ref)
	{
		for (int i = 0; i < m_Controllers.length; i++)
			if (same(ref, m_Controllers[i].getControllerRef().getRefToken()))
				return i;
		return -1;
	}

	boolean isFailed(int index)
	{
		return m_Controllers[index].getStatus().getValue() != ControllerStatus.CONT_STAT_OPTIMAL;
	}

	private Drive findDrive(SYMbolRef ref)
	{
		for (Iterator i = m_Drives.iterator(); i.hasNext();)
		{
			Drive drive = (Drive) i.next();
			if (same(ref, drive.getDriveRef().getRefToken()))
				return drive;
		}
		return null;
	}

	private Group findGroup(SYMbolRef ref)
	{
		for (Iterator i = m_Groups.iterator(); i.hasNext();)
		{
			Group group = (Group) i.next();
			if (same(ref, group.m_Object.getVolumeGroupRef().getRefToken()))
				return group;
		}
		return null;
	}

	Vol findVolume(SYMbolRef ref)
	{
		for (Iterator i = m_Volumes.iterator(); i.hasNext();)
		{
			Vol vol = (Vol) i.next();
			if (same(ref, vol.m_Object.getVolumeRef().getRefToken()))
				return vol;
		}
		return null;
	}

	private Vol findVolume(String name)
	{
		for (Iterator i = m_Volumes.iterator(); i.hasNext();)
		{
			Vol vol = (Vol) i.next();
			if (text(vol.m_Object.getLabel()).equals(name))
				return vol;
		}
		return null;
	}

	private Group groupOf(Drive drive)
	{
		return isNull(drive.getCurrentVolumeGroupRef()) ? null : findGroup(drive.getCurrentVolumeGroupRef());
	}

	private List volumesOf(Group group)
	{
		List volumes = new ArrayList();
		for (Iterator i = m_Volumes.iterator(); i.hasNext();)
		{
			Vol vol = (Vol) i.next();
			if (vol.m_Group == group)
				volumes.add(vol);
		}
		Collections.sort(volumes, (a, b) -> Long.compare(((Vol) a).m_Offset, ((Vol) b).m_Offset));
		return volumes;
	}

	private static boolean isOptimal(Drive drive)
	{
		return drive.getStatus().getValue() == DriveStatus.DRIVE_STAT_OPTIMAL;
	}

	/** The drive a hot spare stands in for, or null. */
	private Drive sparedDrive(Drive spare)
	{
		return spare.getHotSpare() && !isNull(spare.getSparedForDriveRef()) ? findDrive(spare.getSparedForDriveRef()) : null;
	}

	/** A hot spare stops standing in for a drive and is a standby spare again. */
	private static void release(Drive spare)
	{
		spare.getSparedForDriveRef().setRefToken(new byte[12]);
		spare.getCurrentVolumeGroupRef().setRefToken(new byte[12]);
	}

	/** True if a drive can go into a new volume group. */
	private static boolean isAvailable(Drive drive)
	{
		return isOptimal(drive) && !drive.getHotSpare() && isNull(drive.getCurrentVolumeGroupRef());
	}

	//
	// RAID rules and capacities
	//

	static boolean isValidDriveCount(int raidLevel, int drives)
	{
		switch (raidLevel)
		{
		case RAIDLevel.RAID0:
			return drives >= 1;
		case RAIDLevel.RAID1:
			return drives >= 2 && drives % 2 == 0;
		case RAIDLevel.RAID3:
		case RAIDLevel.RAID5:
			return drives >= 3 && drives <= 30;
		default:
			return false;
		}
	}

	static int dataDrives(int raidLevel, int drives)
	{
		switch (raidLevel)
		{
		case RAIDLevel.RAID1:
			return drives / 2;
		case RAIDLevel.RAID3:
		case RAIDLevel.RAID5:
			return drives - 1;
		default:
			return drives;
		}
	}

	private static long capacity(Group group)
	{
		return dataDrives(group.m_Object.getRaidLevel().getValue(), group.m_Drives.size()) * group.m_DriveCapacity;
	}

	private static long minUsable(List drives)
	{
		long min = Long.MAX_VALUE;
		for (Iterator i = drives.iterator(); i.hasNext();)
			min = Math.min(min, ((Drive) i.next()).getUsableCapacity());
		return min;
	}

	/** The free extents of a group: the gaps between its volumes and the space after them. */
	private List extentsOf(Group group)
	{
		List extents = new ArrayList();
		long offset = 0;
		List volumes = volumesOf(group);
		volumes.add(null);
		for (Iterator i = volumes.iterator(); i.hasNext();)
		{
			Vol vol = (Vol) i.next();
			long end = vol == null ? capacity(group) : vol.m_Offset;
			if (end > offset)
			{
				Extent extent = new Extent();
				extent.m_Group = group;
				extent.m_Offset = offset;
				extent.m_Size = end - offset;
				extents.add(extent);
			}
			if (vol != null)
				offset = vol.m_Offset + vol.m_Object.getCapacity();
		}
		return extents;
	}

	private byte[] extentToken(Extent extent)
	{
		return token(KIND_FREE_EXTENT, extent.m_Group.m_Object.getSequenceNum(), extent.m_Offset / BLOCK);
	}

	private Extent findExtent(SYMbolRef ref)
	{
		for (Iterator g = m_Groups.iterator(); g.hasNext();)
			for (Iterator i = extentsOf((Group) g.next()).iterator(); i.hasNext();)
			{
				Extent extent = (Extent) i.next();
				if (same(ref, extentToken(extent)))
					return extent;
			}
		return null;
	}

	//
	// State derived from the rest
	//

	/** A drive whose data is missing from its group. */
	private boolean isMissing(Drive drive)
	{
		if (m_Rebuilding.contains(drive))
			return true;
		if (isOptimal(drive))
			return false;
		for (Iterator i = m_Drives.iterator(); i.hasNext();)
		{
			Drive spare = (Drive) i.next();
			if (sparedDrive(spare) == drive && isOptimal(spare) && !m_Rebuilding.contains(spare))
				return false;
		}
		return true;
	}

	private int groupStatus(Group group)
	{
		List drives = group.m_Drives;
		int missing = 0;
		boolean lostPair = false;
		for (int i = 0; i < drives.size(); i++)
		{
			if (isMissing((Drive) drives.get(i)))
			{
				missing++;
				if (i % 2 == 1 && isMissing((Drive) drives.get(i - 1)))
					lostPair = true;
			}
		}
		if (missing == 0)
			return VolumeStatus.VOL_STATUS_OPTIMAL;
		switch (group.m_Object.getRaidLevel().getValue())
		{
		case RAIDLevel.RAID1:
			return lostPair ? VolumeStatus.VOL_STATUS_FAILED : VolumeStatus.VOL_STATUS_DEGRADED;
		case RAIDLevel.RAID3:
		case RAIDLevel.RAID5:
			return missing == 1 ? VolumeStatus.VOL_STATUS_DEGRADED : VolumeStatus.VOL_STATUS_FAILED;
		default:
			return VolumeStatus.VOL_STATUS_FAILED;
		}
	}

	/** Brings the derived fields of every object up to date. */
	private void refresh()
	{
		boolean bothOptimal = !isFailed(0) && !isFailed(1);
		for (Iterator i = m_Drives.iterator(); i.hasNext();)
		{
			Drive drive = (Drive) i.next();
			drive.setAvailable(isAvailable(drive));
			// the drives of an offline volume group are offline with it
			drive.setOffline(groupOf(drive) != null && groupOf(drive).m_Object.getOffline());
		}
		for (Iterator i = m_Volumes.iterator(); i.hasNext();)
		{
			Vol vol = (Vol) i.next();
			Volume volume = vol.m_Object;
			VolumeGroup group = vol.m_Group.m_Object;
			volume.getStatus().setValue(groupStatus(vol.m_Group));
			volume.setOffline(group.getOffline());
			volume.getRaidLevel().setValue(group.getRaidLevel().getValue());
			volume.setSectorOffset(vol.m_Offset / BLOCK);
			VolumeCache cache = volume.getCache();
			cache.setReadCacheActive(cache.getReadCacheEnable());
			cache.setWriteCacheActive(cache.getWriteCacheEnable() && (bothOptimal || cache.getCwob()));
			cache.setMirrorActive(cache.getMirrorEnable() && cache.getWriteCacheActive() && bothOptimal);
		}
		for (int i = 0; i < m_Components.size(); i++)
		{
			Component component = (Component) m_Components.get(i);
			if (component.getComponentData().getComponentType().getValue() == ComponentType.COMPONENT_TYPE_BATTERY)
			{
				int index = component.getPhysicalLocation().getSlot() - 1; // battery i+1 is controller i's
				int age = (int) ((now() - m_BatteryInstalled[index]) / 86400000L);
				component.getComponentData().getBattery().setBatteryAge(age);
				component.getComponentData().getBattery().setBatteryLifeRemaining(Math.max(0, BATTERY_LIFE_DAYS - age));
				component.getStatus().setValue(BATTERY_LIFE_DAYS - age > 30 ? ComponentStatus.COMPONENT_STAT_OPTIMAL
					: ComponentStatus.COMPONENT_STAT_NEAR_EXPIRATION);
			}
		}
	}

	private int maxPartitionCount()
	{
		return m_FeatureEnabled[1] ? 64 : m_FeatureEnabled[0] ? 8 : 0;
	}

	int getMaxPartitionCount()
	{
		return maxPartitionCount();
	}

	int getMappableLunCount()
	{
		return MAPPABLE_LUNS;
	}

	int getHostPortTypeCount()
	{
		return HOST_PORT_TYPES.length;
	}

	private PremiumFeature[] premiumFeatures()
	{
		int used = m_Partitions.getDefinedPartitionCount();
		PremiumFeature[] features = new PremiumFeature[PREMIUM.length];
		for (int i = 0; i < PREMIUM.length; i++)
		{
			features[i] = new PremiumFeature();
			features[i].getCapability().setValue(PREMIUM[i]);
			features[i].setIsEnabled(m_FeatureEnabled[i]);
			// a feature in use must stay enabled
			boolean inUse = i == 0 ? used > 0 : used > 8;
			features[i].setIsCompliant(m_FeatureEnabled[i] || !inUse);
			features[i].setIsWithinLimits(used <= maxPartitionCount());
		}
		return features;
	}

	//
	// Reports
	//

	SAInfo getSAInfo(int index)
	{
		refresh();
		SAInfo info = new SAInfo();
		info.setNeedsAttention(getFailures().length > 0);
		boolean fixing = false;
		for (Iterator i = m_Volumes.iterator(); i.hasNext();)
		{
			int action = ((Vol) i.next()).m_Object.getAction().getValue();
			fixing |= action == VolumeAction.VOL_ACTION_RECONSTRUCTING || action == VolumeAction.VOL_ACTION_COPYBACK;
		}
		info.setFixing(fixing);
		info.getSaId().setWorldWideName(m_Wwn);
		info.setManagementClassName(MANAGEMENT_CLASS);
		info.setStorageArrayLabel(m_Label);
		info.setBootTime(m_BootTime[index]);
		info.setFwVersion(m_FwVersion);
		info.setAppVersion(m_FwVersion);
		info.setBootVersion(new byte[] {5, 40, 0, 0});
		info.setNvsramVersion(m_NvsramVersion);
		info.setFwPrefix("");
		info.setRes1("");
		info.setRes2("");
		return info;
	}

	ObjectBundle getObjectGraph(int index)
	{
		advance();
		SAInfo info = getSAInfo(index);
		m_Array.setSaInfo(info);
		Capability[] capabilities = new Capability[BASE_CAPABILITIES.length + PREMIUM.length];
		int count = 0;
		for (int i = 0; i < BASE_CAPABILITIES.length; i++)
			capabilities[count++] = new Capability(BASE_CAPABILITIES[i]);
		for (int i = 0; i < PREMIUM.length; i++)
			if (m_FeatureEnabled[i])
				capabilities[count++] = new Capability(PREMIUM[i]);
		m_Array.setCapabilities((Capability[]) Arrays.copyOf(capabilities, count));
		m_Array.setPremiumFeatures(premiumFeatures());
		m_Array.getFeatureParameters().setMaxPartitionCount(maxPartitionCount());
		m_Array.setDefinedPartitionCount(m_Partitions.getDefinedPartitionCount());
		CompatibleFirmware compatible = new CompatibleFirmware();
		compatible.setCompatible(true);
		compatible.setFwVersion(m_FwVersion);
		m_Array.setCompatibility(new CompatibleFirmware[] {compatible});
		for (int i = 0; i < 2; i++)
		{
			Controller controller = m_Controllers[i];
			String version = versionText(m_FwVersion);
			controller.setAppVersion(version);
			InventoryItem firmware = new InventoryItem();
			firmware.setItemName("Firmware");
			firmware.setItemVersion(version);
			InventoryItem nvsram = new InventoryItem();
			nvsram.setItemName("NVSRAM");
			nvsram.setItemVersion(m_NvsramVersion);
			controller.setInventory(new InventoryItem[] {firmware, nvsram});
		}

		ObjectBundle bundle = new ObjectBundle();
		bundle.setConfigGeneration(m_ConfigGeneration);
		bundle.setSa(m_Array);
		bundle.setTray(new Tray[] {m_Tray});
		bundle.setComponent((Component[]) m_Components.toArray(new Component[0]));
		bundle.setController(m_Controllers);
		bundle.setDrive((Drive[]) m_Drives.toArray(new Drive[0]));
		VolumeGroup[] groups = new VolumeGroup[m_Groups.size()];
		List extents = new ArrayList();
		for (int i = 0; i < groups.length; i++)
		{
			Group group = (Group) m_Groups.get(i);
			groups[i] = group.m_Object;
			for (Iterator e = extentsOf(group).iterator(); e.hasNext();)
			{
				Extent extent = (Extent) e.next();
				FreeExtent free = new FreeExtent();
				free.setSectorOffset(extent.m_Offset / BLOCK);
				free.setRawCapacity(extent.m_Size);
				free.getRaidLevel().setValue(group.m_Object.getRaidLevel().getValue());
				free.getVolumeGroupRef().setRefToken(group.m_Object.getVolumeGroupRef().getRefToken());
				free.getFreeExtentRef().setRefToken(extentToken(extent));
				free.setReserved1(new byte[12]);
				extents.add(free);
			}
		}
		bundle.setVolumeGroup(groups);
		Volume[] volumes = new Volume[m_Volumes.size()];
		for (int i = 0; i < volumes.length; i++)
			volumes[i] = ((Vol) m_Volumes.get(i)).m_Object;
		bundle.setVolume(volumes);
		bundle.setFreeExtent((FreeExtent[]) extents.toArray(new FreeExtent[0]));
		m_Partitions.fill(bundle.getStoragePoolBundle());
		return bundle;
	}

	/** A firmware version as text, e.g. 05.40.00.01. */
	private static String versionText(byte[] version)
	{
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < version.length; i++)
		{
			if (i > 0)
				text.append('.');
			text.append(Integer.toString((version[i] & 0xFF) + 100).substring(1));
		}
		return text.toString();
	}

	FailureTypeEntry[] getFailures()
	{
		refresh();
		List failures = new ArrayList();
		for (Iterator i = m_Groups.iterator(); i.hasNext();)
		{
			Group group = (Group) i.next();
			VolumeGroupRef ref = group.m_Object.getVolumeGroupRef();
			int status = groupStatus(group);
			if (status == VolumeStatus.VOL_STATUS_FAILED)
				failure(failures, RecoveryFailureType.REC_FAILED_VOLUME).setVolFail(ref);
			else if (status == VolumeStatus.VOL_STATUS_DEGRADED)
				failure(failures, RecoveryFailureType.REC_DEGRADED_VOLUME).setVolDegraded(ref);
			for (Iterator d = group.m_Drives.iterator(); d.hasNext() && status == VolumeStatus.VOL_STATUS_OPTIMAL;)
				if (!isOptimal((Drive) d.next()))
				{
					failure(failures, RecoveryFailureType.REC_VOLUME_HOT_SPARE_IN_USE).setVolHotSpareInUse(ref);
					break;
				}
			if (group.m_Object.getOffline())
				failure(failures, RecoveryFailureType.REC_OFFLINE_VOLUME_GROUP).setVolGroupOffline(ref);
			if (!same(group.m_Object.getCurrentManager(), group.m_Object.getPreferredManager().getRefToken()))
				failure(failures, RecoveryFailureType.REC_NON_PREFERRED_PATH).setNonPreferredPath(group.m_Object.getPreferredManager());
		}
		for (Iterator i = m_Drives.iterator(); i.hasNext();)
		{
			Drive drive = (Drive) i.next();
			if (!isOptimal(drive) && groupOf(drive) == null)
				failure(failures, RecoveryFailureType.REC_FAILED_DRIVE).setDriveFail(drive.getDriveRef());
		}
		for (int i = 0; i < 2; i++)
		{
			if (isFailed(i))
				failure(failures, RecoveryFailureType.REC_OFFLINE_CTL).setOfflineCtl(m_Controllers[i].getControllerRef());
			else if (!m_Controllers[i].getActive())
				failure(failures, RecoveryFailureType.REC_PASSIVE_CTL).setPassiveCtl(m_Controllers[i].getControllerRef());
		}
		PremiumFeature[] features = premiumFeatures();
		for (int i = 0; i < features.length; i++)
			if (!features[i].getIsCompliant())
				failure(failures, RecoveryFailureType.REC_NON_COMPLIANT_FEATURE).setPremiumFeature(features[i]);
		for (Iterator i = m_Components.iterator(); i.hasNext();)
		{
			Component component = (Component) i.next();
			if (component.getStatus().getValue() == ComponentStatus.COMPONENT_STAT_NEAR_EXPIRATION)
				failure(failures, RecoveryFailureType.REC_BATTERY_NEAR_EXPIRATION).setBatteryWarn(component.getComponentRef());
		}
		// merge equal entries (one non-preferred path per controller)
		List unique = new ArrayList();
		Set seen = new HashSet();
		for (Iterator i = failures.iterator(); i.hasNext();)
		{
			FailureTypeEntry entry = (FailureTypeEntry) i.next();
			if (seen.add(Arrays.toString(StorageArrayStandIn.encode(entry))))
				unique.add(entry);
		}
		return (FailureTypeEntry[]) unique.toArray(new FailureTypeEntry[0]);
	}

	private static FailureTypeEntry failure(List failures, int type)
	{
		FailureTypeEntry entry = new FailureTypeEntry();
		entry.getRecFailureType().setValue(type);
		failures.add(entry);
		return entry;
	}

	DiscoveryResponse discoverControllers(int index)
	{
		AccessibleController controller = new AccessibleController();
		controller.setTrayId(m_Tray.getTrayId());
		controller.setSlot(m_Controllers[index].getPhysicalLocation().getSlot());
		controller.getSaId().setWorldWideName(m_Wwn);
		controller.setThisController(m_Controllers[index].getControllerRef());
		controller.setAllControllers(new ControllerRef[] {m_Controllers[0].getControllerRef(), m_Controllers[1].getControllerRef()});
		DiscoveryResponse response = new DiscoveryResponse();
		response.setResponseFromAgent(false);
		response.setAgentId(new byte[0]);
		response.setControllers(new AccessibleController[] {controller});
		return response;
	}

	IOInterfaceTypeDataList getControllerHostInterfaces(int index)
	{
		IOInterfaceTypeDataList list = new IOInterfaceTypeDataList();
		list.setInterfaces(m_Controllers[index].getHostInterfaces());
		return list;
	}

	NVSRAMRegionList getControllerNVSRAM(NVSRAMRegionId id, int index)
	{
		List regions = new ArrayList();
		for (Iterator i = m_Nvsram[index].keySet().iterator(); i.hasNext();)
		{
			Integer key = (Integer) i.next();
			if (id.getValue() == NVSRAMRegionId.REGION_ALL_REGIONS || id.getValue() == key.intValue())
			{
				NVSRAMRegion region = new NVSRAMRegion();
				region.getRegionId().setValue(key.intValue());
				region.setRegionData((byte[]) ((byte[]) m_Nvsram[index].get(key)).clone());
				regions.add(region);
			}
		}
		NVSRAMRegionList list = new NVSRAMRegionList();
		list.setNvsram((NVSRAMRegion[]) regions.toArray(new NVSRAMRegion[0]));
		return list;
	}

	/** A text dump of the array's state for a state-capture request. */
	String stateCapture(String command)
	{
		refresh();
		StringBuffer text = new StringBuffer();
		text.append("-> ").append(command).append('\n');
		text.append("Storage array ").append(text(m_Label)).append(", generation ").append(m_ConfigGeneration).append('\n');
		for (int i = 0; i < 2; i++)
			text.append("Controller ").append((char) ('A' + i)).append(": status ").append(m_Controllers[i].getStatus().getValue())
				.append(m_Controllers[i].getActive() ? " active" : " passive").append(", boot ").append(m_BootTime[i]).append('\n');
		for (Iterator i = m_Drives.iterator(); i.hasNext();)
		{
			Drive drive = (Drive) i.next();
			Group group = groupOf(drive);
			text.append("Drive ").append(drive.getPhysicalLocation().getSlot()).append(": status ").append(drive.getStatus().getValue())
				.append(drive.getHotSpare() ? " hot spare" : "").append(group == null ? "" : " group " + group.m_Object.getSequenceNum()).append('\n');
		}
		text.append("Identifying: ").append(m_ArrayIdentified ? "storage array" : "");
		for (Iterator i = m_Identified.iterator(); i.hasNext();)
			text.append(" drive ").append(((Drive) i.next()).getPhysicalLocation().getSlot());
		text.append('\n');
		for (Iterator i = m_Volumes.iterator(); i.hasNext();)
		{
			Volume volume = ((Vol) i.next()).m_Object;
			text.append("Volume ").append(text(volume.getLabel())).append(": RAID ").append(volume.getRaidLevel().getValue())
				.append(", ").append(volume.getCapacity()).append(" bytes, status ").append(volume.getStatus().getValue()).append('\n');
		}
		return text.toString();
	}

	//
	// Volume candidates and creation
	//

	VolumeCandidateList getVolumeCandidates(VolumeCandidateRequest request)
	{
		refresh();
		int raid = request.getRaidLevel().getValue();
		int[] levels = raid == RAIDLevel.RAID_ALL ? new int[] {RAIDLevel.RAID0, RAIDLevel.RAID1, RAIDLevel.RAID3, RAIDLevel.RAID5} : new int[] {raid};
		List candidates = new ArrayList();
		CandidateSelectionTypeData selection = request.getCandidateSelectionType();
		int type = selection.getCandidateSelectionType().getValue();
		for (int l = 0; l < levels.length; l++)
		{
			if (type == CandidateSelectionType.CANDIDATE_SEL_FREE_EXTENT)
			{
				for (Iterator g = m_Groups.iterator(); g.hasNext();)
				{
					Group group = (Group) g.next();
					if (group.m_Object.getRaidLevel().getValue() != levels[l] || group.m_Object.getOffline())
						continue;
					for (Iterator e = extentsOf(group).iterator(); e.hasNext();)
					{
						Extent extent = (Extent) e.next();
						VolumeCandidate candidate = candidate(levels[l], group.m_Drives, extent.m_Size, type);
						candidate.setRawSize(extent.m_Size * group.m_Drives.size() / dataDrives(levels[l], group.m_Drives.size()));
						candidate.getFreeExtentRef().setRefToken(extentToken(extent));
						candidates.add(candidate);
					}
				}
			}
			else if (type == CandidateSelectionType.CANDIDATE_SEL_MANUAL)
			{
				List drives = new ArrayList();
				if (checkNewGroupDrives(selection.getDriveRefList().getDriveRef(), levels[l], drives) == OK)
					candidates.add(candidate(levels[l], drives, dataDrives(levels[l], drives.size()) * minUsable(drives), type));
			}
			else if (type == CandidateSelectionType.CANDIDATE_SEL_COUNT)
			{
				List available = new ArrayList();
				for (Iterator i = m_Drives.iterator(); i.hasNext();)
				{
					Drive drive = (Drive) i.next();
					if (isAvailable(drive))
						available.add(drive);
				}
				Collections.sort(available, (a, b) -> Long.compare(((Drive) b).getUsableCapacity(), ((Drive) a).getUsableCapacity()));
				VolumeCandidate best = null;
				for (int n = 1; n <= available.size(); n++)
				{
					if (!isValidDriveCount(levels[l], n))
						continue;
					List drives = available.subList(0, n);
					VolumeCandidate candidate = candidate(levels[l], drives, dataDrives(levels[l], n) * minUsable(drives), type);
					candidates.add(candidate);
					if (best == null || candidate.getUsableSize() > best.getUsableSize())
						best = candidate;
				}
				if (best != null)
					best.setControllerRecommended(true);
			}
		}
		VolumeCandidateList list = new VolumeCandidateList();
		list.setVolumeCandidate((VolumeCandidate[]) candidates.toArray(new VolumeCandidate[0]));
		return list;
	}

	private VolumeCandidate candidate(int raid, List drives, long usable, int type)
	{
		VolumeCandidate candidate = new VolumeCandidate();
		candidate.getRaidLevel().setValue(raid);
		DriveRef[] refs = new DriveRef[drives.size()];
		Set channels = new HashSet();
		for (int i = 0; i < refs.length; i++)
		{
			Drive drive = (Drive) drives.get(i);
			refs[i] = drive.getDriveRef();
			channels.add(Integer.valueOf(drive.getInterfaceType().getFibre()[0].getChannel()));
		}
		// protected against a channel failure when no two drives share a channel
		candidate.setChannelProtection(channels.size() == refs.length);
		candidate.setRawSize(refs.length * minUsable(drives));
		candidate.setUsableSize(usable);
		candidate.setDriveCount(refs.length);
		candidate.getFreeExtentRef().setRefToken(new byte[12]);
		candidate.getDriveRefList().setDriveRef(refs);
		candidate.getCandidateSelectionType().setValue(type);
		return candidate;
	}

	/** Checks drives for a new volume group or an expansion; puts them into drives. */
	private int checkNewGroupDrives(DriveRef[] refs, int raid, List drives)
	{
		if (refs == null || refs.length == 0)
			return ReturnCode.RETCODE_ILLEGAL_PARAM;
		for (int i = 0; i < refs.length; i++)
		{
			Drive drive = findDrive(refs[i]);
			if (drive == null)
				return ReturnCode.RETCODE_INVALID_DRIVEREF;
			if (drives.contains(drive))
				return ReturnCode.RETCODE_DUPLICATE_DRIVES;
			if (!isOptimal(drive))
				return ReturnCode.RETCODE_DRIVE_NOT_OPTIMAL;
			if (!isAvailable(drive))
				return ReturnCode.RETCODE_DRIVE_NOT_UNASSIGNED;
			drives.add(drive);
		}
		return raid < 0 || isValidDriveCount(raid, refs.length) ? OK : ReturnCode.RETCODE_INVALID_RAIDLEVEL;
	}

	/** A supported segment size in bytes (KB values are taken too), or 0. */
	private static int segmentSize(int size)
	{
		if (size > 0 && size < 1024)
			size *= 1024;
		for (int i = 0; i < SEGMENT_SIZES.length; i++)
			if (SEGMENT_SIZES[i] == size)
				return size;
		return 0;
	}

	int createVolume(VolumeCreationDescriptor descriptor)
	{
		refresh();
		VolumeCandidate candidate = descriptor.getCandidate();
		int raid = candidate.getRaidLevel().getValue();
		if (!isValidLabel(descriptor.getLabel()) || findVolume(text(descriptor.getLabel())) != null)
			return ReturnCode.RETCODE_INVALID_LABEL;
		int segment = segmentSize(descriptor.getSegmentSize());
		if (segment == 0)
			return ReturnCode.RETCODE_INVALID_SEGMENTSIZE;
		int manager = controllerIndex(descriptor.getManager());
		if (manager < 0)
			return ReturnCode.RETCODE_INVALID_CONTROLLERREF;
		Group group = null;
		List drives = new ArrayList();
		long offset = 0;
		long room;
		if (candidate.getCandidateSelectionType().getValue() == CandidateSelectionType.CANDIDATE_SEL_FREE_EXTENT)
		{
			Extent extent = findExtent(candidate.getFreeExtentRef());
			if (extent == null)
				return ReturnCode.RETCODE_INVALID_FREEEXTENTREF;
			group = extent.m_Group;
			raid = group.m_Object.getRaidLevel().getValue();
			if (group.m_Object.getOffline())
				return ReturnCode.RETCODE_VOLUME_OFFLINE;
			offset = extent.m_Offset;
			room = extent.m_Size;
		}
		else
		{
			int rc = raid < 0 ? ReturnCode.RETCODE_INVALID_RAIDLEVEL : checkNewGroupDrives(candidate.getDriveRefList().getDriveRef(), raid, drives);
			if (rc != OK)
				return rc;
			room = dataDrives(raid, drives.size()) * (minUsable(drives) / MB * MB);
		}
		long capacity = descriptor.getCapacity() <= 0 ? room : descriptor.getCapacity() / BLOCK * BLOCK;
		if (capacity > room || capacity == 0)
			return ReturnCode.RETCODE_CAPACITY_CONSTRAINED;

		if (group == null)
		{
			group = new Group();
			int number = 1;
			while (groupNumbered(number) != null)
				number++;
			VolumeGroup object = group.m_Object;
			object.setSequenceNum(number);
			object.getRaidLevel().setValue(raid);
			object.setWorldWideName(wwn(KIND_VOLUME_GROUP, number));
			object.getVolumeGroupRef().setRefToken(token(KIND_VOLUME_GROUP, nextId(), 0));
			object.getPreferredManager().setRefToken(m_Controllers[manager].getControllerRef().getRefToken());
			object.getCurrentManager().setRefToken(owner(manager).getControllerRef().getRefToken());
			object.setReserved1(new byte[12]);
			group.m_Drives.addAll(drives);
			group.m_DriveCapacity = minUsable(drives) / MB * MB;
			for (Iterator i = drives.iterator(); i.hasNext();)
				((Drive) i.next()).getCurrentVolumeGroupRef().setRefToken(object.getVolumeGroupRef().getRefToken());
			m_Groups.add(group);
			mel(MelEvents.GROUP_CREATED, at(group), object.getVolumeGroupRef().getRefToken());
		}

		Vol vol = new Vol();
		vol.m_Group = group;
		vol.m_Offset = offset;
		Volume volume = vol.m_Object;
		int handle = 0;
		while (volumeWithHandle(handle) != null || handle == m_Array.getAccessVolume().getVolumeHandle())
			handle++;
		int id = nextId();
		volume.setVolumeHandle(handle);
		volume.setWorldWideName(wwn(KIND_VOLUME, id));
		volume.setLabel(descriptor.getLabel());
		volume.setBlkSize(BLOCK);
		volume.setCapacity(capacity);
		volume.setReconPriority(1);
		volume.setSegmentSize(segment);
		volume.getAction().setValue(VolumeAction.VOL_ACTION_NONE);
		VolumeCache cache = volume.getCache();
		cache.setReadCacheEnable(true);
		cache.setWriteCacheEnable(true);
		cache.setMirrorEnable(true);
		cache.getCacheFlushModifier().setValue(CacheFlushModifier.CACHE_FLUSH_10_SEC);
		int usage = descriptor.getUsageHint().getValue();
		cache.setReadAheadMultiplier(usage == VolumeUsage.VOL_USAGE_MULTIMEDIA ? MAX_READ_AHEAD : usage == VolumeUsage.VOL_USAGE_TRANSACTIONAL ? 0 : 1);
		cache.setReserved1(new byte[12]);
		volume.getMediaScan().setEnable(true);
		volume.getMediaScan().setParityValidationEnable(raid != RAIDLevel.RAID0);
		volume.getVolumeRef().setRefToken(token(KIND_VOLUME, id, 0));
		volume.getVolumeGroupRef().setRefToken(group.m_Object.getVolumeGroupRef().getRefToken());
		volume.setReserved1(new byte[12]);
		m_Volumes.add(vol);
		if (descriptor.getWriteZeros())
			startAction(vol, VolumeAction.VOL_ACTION_INITIALIZING);
		mel(MelEvents.VOLUME_CREATED, at(vol), volume.getVolumeRef().getRefToken());
		if (!descriptor.getNoMapping())
			m_Partitions.mapToDefaultGroup(vol);
		return ok();
	}

	private Group groupNumbered(int number)
	{
		for (Iterator i = m_Groups.iterator(); i.hasNext();)
		{
			Group group = (Group) i.next();
			if (group.m_Object.getSequenceNum() == number)
				return group;
		}
		return null;
	}

	private Vol volumeWithHandle(int handle)
	{
		for (Iterator i = m_Volumes.iterator(); i.hasNext();)
		{
			Vol vol = (Vol) i.next();
			if (vol.m_Object.getVolumeHandle() == handle)
				return vol;
		}
		return null;
	}

	private byte[] wwn(int kind, int id)
	{
		byte[] wwn = (byte[]) m_Wwn.clone();
		wwn[11] = (byte) kind;
		ByteBuffer.wrap(wwn).putInt(12, id);
		return wwn;
	}

	/** The controller that runs a group preferred on controller index: itself, or the other one if it cannot. */
	private Controller owner(int index)
	{
		Controller preferred = m_Controllers[index];
		return !isFailed(index) && preferred.getActive() ? preferred : m_Controllers[1 - index];
	}

	int deleteVolume(SYMbolRef ref)
	{
		Vol vol = findVolume(ref);
		if (vol == null)
			return ReturnCode.RETCODE_VOLUME_NOT_EXIST;
		m_Volumes.remove(vol);
		m_Partitions.volumeDeleted(vol);
		mel(MelEvents.VOLUME_DELETED, at(vol), ref.getRefToken());
		Group group = vol.m_Group;
		if (volumesOf(group).isEmpty())
		{
			m_Groups.remove(group);
			for (Iterator i = m_Drives.iterator(); i.hasNext();)
			{
				Drive drive = (Drive) i.next();
				if (group.m_Drives.contains(sparedDrive(drive)))
					release(drive);
			}
			for (Iterator i = group.m_Drives.iterator(); i.hasNext();)
			{
				Drive drive = (Drive) i.next();
				drive.getCurrentVolumeGroupRef().setRefToken(new byte[12]);
				m_Rebuilding.remove(drive);
			}
			mel(MelEvents.GROUP_DELETED, at(group), group.m_Object.getVolumeGroupRef().getRefToken());
		}
		return ok();
	}

	//
	// Volume settings and background work
	//

	/** The volume for a change of its settings, or null with the reason in rc[0]. */
	private Vol volumeToChange(SYMbolRef ref, int[] rc)
	{
		Vol vol = findVolume(ref);
		rc[0] = vol == null ? ReturnCode.RETCODE_VOLUME_NOT_EXIST : OK;
		return vol;
	}

	int setVolumeUserLabel(VolumeLabelUpdateDescriptor update)
	{
		int[] rc = new int[1];
		Vol vol = volumeToChange(update.getVolumeRef(), rc);
		if (vol == null)
			return rc[0];
		Vol named = findVolume(text(update.getLabel()));
		if (!isValidLabel(update.getLabel()) || (named != null && named != vol))
			return ReturnCode.RETCODE_INVALID_LABEL;
		vol.m_Object.setLabel(update.getLabel());
		mel(MelEvents.VOLUME_RENAMED, at(vol), vol.m_Object.getVolumeRef().getRefToken());
		return ok();
	}

	int setVolumeCacheParams(VolumeCacheParamsUpdateDescriptor update)
	{
		int[] rc = new int[1];
		Vol vol = volumeToChange(update.getVolumeRef(), rc);
		if (vol == null)
			return rc[0];
		int modifier = update.getCacheFlushModifier().getValue();
		if (modifier < CacheFlushModifier.CACHE_FLUSH_IMMEDIATE || modifier > CacheFlushModifier.CACHE_FLUSH_INFINITE)
			return ReturnCode.RETCODE_INVALID_CACHE_MODIFIER;
		if (update.getReadAheadMultiplier() < 0 || update.getReadAheadMultiplier() > MAX_READ_AHEAD)
			return ReturnCode.RETCODE_INVALID_READAHEAD;
		VolumeCache cache = vol.m_Object.getCache();
		cache.setCwob(update.getCwob());
		cache.setMirrorEnable(update.getMirrorEnable());
		cache.setReadCacheEnable(update.getReadCacheEnable());
		cache.setWriteCacheEnable(update.getWriteCacheEnable());
		cache.getCacheFlushModifier().setValue(modifier);
		cache.setReadAheadMultiplier(update.getReadAheadMultiplier());
		mel(MelEvents.VOLUME_CACHE_CHANGED, at(vol), vol.m_Object.getVolumeRef().getRefToken());
		return ok();
	}

	int setVolumeParams(VolumeParamsUpdateDescriptor update)
	{
		int[] rc = new int[1];
		Vol vol = volumeToChange(update.getVolumeRef(), rc);
		if (vol == null)
			return rc[0];
		if (update.getReconPriority() < 0 || update.getReconPriority() > 4)
			return ReturnCode.RETCODE_INVALID_RECONPRIORITY;
		vol.m_Object.setReconPriority(update.getReconPriority());
		mel(MelEvents.VOLUME_PARAMS_CHANGED, at(vol), vol.m_Object.getVolumeRef().getRefToken());
		return ok();
	}

	int setVolumeMediaScanParams(VolumeMediaScanParamsUpdateDescriptor update)
	{
		int[] rc = new int[1];
		Vol vol = volumeToChange(update.getVolumeRef(), rc);
		if (vol == null)
			return rc[0];
		vol.m_Object.getMediaScan().setEnable(update.getNewParams().getEnable());
		vol.m_Object.getMediaScan().setParityValidationEnable(update.getNewParams().getParityValidationEnable());
		mel(MelEvents.VOLUME_MEDIA_SCAN_CHANGED, at(vol), vol.m_Object.getVolumeRef().getRefToken());
		return ok();
	}

	/** The volume for background work, or null with the reason in rc[0]. */
	private Vol volumeToWork(SYMbolRef ref, int[] rc)
	{
		refresh();
		Vol vol = volumeToChange(ref, rc);
		if (vol == null)
			return null;
		if (vol.m_Object.getOffline())
			rc[0] = ReturnCode.RETCODE_VOLUME_OFFLINE;
		else if (vol.m_Object.getAction().getValue() != VolumeAction.VOL_ACTION_NONE)
			rc[0] = ReturnCode.RETCODE_VOLUME_RECONFIGURING;
		return rc[0] == OK ? vol : null;
	}

	int startVolumeFormat(SYMbolRef ref)
	{
		int[] rc = new int[1];
		Vol vol = volumeToWork(ref, rc);
		if (vol == null)
			return rc[0];
		startAction(vol, VolumeAction.VOL_ACTION_FORMATTING);
		mel(MelEvents.VOLUME_FORMAT_STARTED, at(vol), ref.getRefToken());
		return ok();
	}

	int startVolumeParityCheck(SYMbolRef ref)
	{
		int[] rc = new int[1];
		Vol vol = volumeToWork(ref, rc);
		if (vol == null)
			return rc[0];
		if (vol.m_Object.getRaidLevel().getValue() == RAIDLevel.RAID0)
			return ReturnCode.RETCODE_INVALID_RAIDLEVEL;
		if (vol.m_Object.getStatus().getValue() != VolumeStatus.VOL_STATUS_OPTIMAL)
			return ReturnCode.RETCODE_VOLUME_NOT_OPTIMAL;
		if (vol.m_Parity >= 0)
			return ReturnCode.RETCODE_PARITY_SCAN_IN_PROGRESS;
		vol.m_Parity = 0;
		vol.m_ParityStart = now();
		vol.m_ParityEnd = vol.m_ParityStart + duration(vol.m_Object.getCapacity());
		mel(MelEvents.VOLUME_PARITY_CHECK_STARTED, at(vol), ref.getRefToken());
		return ok();
	}

	int startVolumeSegmentSizing(VolumeSegmentSizingDescriptor update)
	{
		int[] rc = new int[1];
		Vol vol = volumeToWork(update.getVolumeRef(), rc);
		if (vol == null)
			return rc[0];
		int size = segmentSize(update.getNewSegmentSize());
		int current = vol.m_Object.getSegmentSize();
		// one step at a time: half or double the current size
		if (size == 0 || (size != current * 2 && size * 2 != current))
			return ReturnCode.RETCODE_INVALID_SEGMENTSIZE;
		vol.m_Object.setSegmentSize(size);
		startAction(vol, VolumeAction.VOL_ACTION_REMAPPING);
		mel(MelEvents.VOLUME_SEGMENT_SIZING_STARTED, at(vol), vol.m_Object.getVolumeRef().getRefToken());
		return ok();
	}

	//
	// Volume groups
	//

	/** The group for background work, or null with the reason in rc[0]. */
	private Group groupToWork(SYMbolRef ref, int[] rc)
	{
		refresh();
		Group group = findGroup(ref);
		rc[0] = OK;
		if (group == null)
			rc[0] = ReturnCode.RETCODE_INVALID_VOLUMEGROUPREF;
		else if (group.m_Object.getOffline())
			rc[0] = ReturnCode.RETCODE_VOLUME_OFFLINE;
		else if (isBusy(group))
			rc[0] = ReturnCode.RETCODE_VOLUME_RECONFIGURING;
		else if (groupStatus(group) != VolumeStatus.VOL_STATUS_OPTIMAL)
			rc[0] = ReturnCode.RETCODE_VOLUME_NOT_OPTIMAL;
		return rc[0] == OK ? group : null;
	}

	int assignVolumeGroupOwnership(VolumeGroupOwnershipUpdateDescriptor update)
	{
		Group group = findGroup(update.getVolumeGroupRef());
		if (group == null)
			return ReturnCode.RETCODE_INVALID_VOLUMEGROUPREF;
		int index = controllerIndex(update.getManager());
		if (index < 0)
			return ReturnCode.RETCODE_INVALID_CONTROLLERREF;
		if (isFailed(index) || !m_Controllers[index].getActive())
			return ReturnCode.RETCODE_NOT_DUAL_ACTIVE;
		group.m_Object.getPreferredManager().setRefToken(m_Controllers[index].getControllerRef().getRefToken());
		group.m_Object.getCurrentManager().setRefToken(m_Controllers[index].getControllerRef().getRefToken());
		mel(MelEvents.GROUP_OWNERSHIP_CHANGED, at(group), group.m_Object.getVolumeGroupRef().getRefToken());
		return ok();
	}

	int setVolumeGroupOffline(SYMbolRef ref, boolean offline)
	{
		Group group = findGroup(ref);
		if (group == null)
			return ReturnCode.RETCODE_INVALID_VOLUMEGROUPREF;
		if (group.m_Object.getOffline() == offline)
			return OK;
		group.m_Object.setOffline(offline);
		mel(offline ? MelEvents.GROUP_OFFLINE : MelEvents.GROUP_ONLINE, at(group), ref.getRefToken());
		return ok();
	}

	int startVolumeGroupDefrag(SYMbolRef ref)
	{
		int[] rc = new int[1];
		Group group = groupToWork(ref, rc);
		if (group == null)
			return rc[0];
		long offset = 0;
		for (Iterator i = volumesOf(group).iterator(); i.hasNext();)
		{
			Vol vol = (Vol) i.next();
			vol.m_Offset = offset;
			offset += vol.m_Object.getCapacity();
		}
		startAction(group, VolumeAction.VOL_ACTION_REMAPPING);
		mel(MelEvents.GROUP_DEFRAG_STARTED, at(group), ref.getRefToken());
		return ok();
	}

	int startVolumeGroupExpansion(VolumeGroupExpansionDescriptor expansion)
	{
		int[] rc = new int[1];
		Group group = groupToWork(expansion.getVolumeGroupRef(), rc);
		if (group == null)
			return rc[0];
		List drives = new ArrayList();
		rc[0] = checkNewGroupDrives(expansion.getDriveRef(), -1, drives);
		if (rc[0] != OK)
			return rc[0];
		if (minUsable(drives) < group.m_DriveCapacity)
			return ReturnCode.RETCODE_DRIVE_TOO_SMALL;
		if (!isValidDriveCount(group.m_Object.getRaidLevel().getValue(), group.m_Drives.size() + drives.size()))
			return ReturnCode.RETCODE_INVALID_EXPANSION_LIST;
		group.m_Drives.addAll(drives);
		for (Iterator i = drives.iterator(); i.hasNext();)
			((Drive) i.next()).getCurrentVolumeGroupRef().setRefToken(group.m_Object.getVolumeGroupRef().getRefToken());
		startAction(group, VolumeAction.VOL_ACTION_REMAPPING);
		mel(MelEvents.GROUP_EXPANSION_STARTED, at(group), group.m_Object.getVolumeGroupRef().getRefToken());
		return ok();
	}

	int startVolumeRAIDMigration(VolumeRAIDMigrationDescriptor migration)
	{
		int[] rc = new int[1];
		Group group = groupToWork(migration.getVolumeGroupRef(), rc);
		if (group == null)
			return rc[0];
		int raid = migration.getNewRaidLevel().getValue();
		if (!isValidDriveCount(raid, group.m_Drives.size()))
			return ReturnCode.RETCODE_INVALID_RAIDLEVEL;
		long used = 0;
		for (Iterator i = volumesOf(group).iterator(); i.hasNext();)
		{
			Vol vol = (Vol) i.next();
			used = Math.max(used, vol.m_Offset + vol.m_Object.getCapacity());
		}
		if (dataDrives(raid, group.m_Drives.size()) * group.m_DriveCapacity < used)
			return ReturnCode.RETCODE_CAPACITY_CONSTRAINED;
		group.m_Object.getRaidLevel().setValue(raid);
		startAction(group, VolumeAction.VOL_ACTION_REMAPPING);
		mel(MelEvents.GROUP_RAID_MIGRATION_STARTED, at(group), group.m_Object.getVolumeGroupRef().getRefToken());
		return ok();
	}

	int forceVolumeGroupToOptimal(SYMbolRef ref)
	{
		Group group = findGroup(ref);
		if (group == null)
			return ReturnCode.RETCODE_INVALID_VOLUMEGROUPREF;
		for (Iterator i = group.m_Drives.iterator(); i.hasNext();)
		{
			Drive drive = (Drive) i.next();
			drive.getStatus().setValue(DriveStatus.DRIVE_STAT_OPTIMAL);
			drive.getCause().setValue(DriveStatusCause.DRIVE_CAUSE_NONE);
			m_Rebuilding.remove(drive);
		}
		mel(MelEvents.GROUP_FORCED_OPTIMAL, at(group), ref.getRefToken());
		return ok();
	}

	//
	// Drives and hot spares
	//

	int setDriveToFailed(SYMbolRef ref)
	{
		Drive drive = findDrive(ref);
		if (drive == null)
			return ReturnCode.RETCODE_INVALID_DRIVEREF;
		if (!isOptimal(drive))
			return OK;
		refresh();
		Group group = groupOf(drive);
		int before = group == null ? 0 : groupStatus(group);
		if (sparedDrive(drive) != null)
			release(drive);
		drive.getStatus().setValue(DriveStatus.DRIVE_STAT_FAILED);
		drive.getCause().setValue(DriveStatusCause.DRIVE_CAUSE_USER_OP);
		m_Rebuilding.remove(drive);
		mel(MelEvents.DRIVE_FAILED, at(drive), ref.getRefToken());
		if (group != null)
		{
			int status = groupStatus(group);
			if (status == VolumeStatus.VOL_STATUS_DEGRADED)
				useHotSpare(group);
			if (status != before)
				mel(status == VolumeStatus.VOL_STATUS_FAILED ? MelEvents.GROUP_FAILED : MelEvents.GROUP_DEGRADED, at(group),
					group.m_Object.getVolumeGroupRef().getRefToken());
		}
		return ok();
	}

	/** Puts a standby hot spare in for each missing drive of a degraded group and rebuilds on it. */
	private void useHotSpare(Group group)
	{
		for (Iterator i = group.m_Drives.iterator(); i.hasNext();)
		{
			Drive failed = (Drive) i.next();
			if (!isMissing(failed) || isOptimal(failed))
				continue;
			for (Iterator s = m_Drives.iterator(); s.hasNext();)
			{
				Drive spare = (Drive) s.next();
				if (spare.getHotSpare() && isOptimal(spare) && sparedDrive(spare) == null && spare.getUsableCapacity() >= group.m_DriveCapacity)
				{
					spare.getSparedForDriveRef().setRefToken(failed.getDriveRef().getRefToken());
					spare.getCurrentVolumeGroupRef().setRefToken(group.m_Object.getVolumeGroupRef().getRefToken());
					m_Rebuilding.add(spare);
					startAction(group, VolumeAction.VOL_ACTION_RECONSTRUCTING);
					mel(MelEvents.HOT_SPARE_IN_USE, at(spare), spare.getDriveRef().getRefToken());
					return;
				}
			}
		}
	}

	int setDriveToOptimal(SYMbolRef ref)
	{
		Drive drive = findDrive(ref);
		if (drive == null)
			return ReturnCode.RETCODE_INVALID_DRIVEREF;
		if (isOptimal(drive))
			return OK;
		drive.getStatus().setValue(DriveStatus.DRIVE_STAT_OPTIMAL);
		drive.getCause().setValue(DriveStatusCause.DRIVE_CAUSE_NONE);
		mel(MelEvents.DRIVE_OPTIMAL, at(drive), ref.getRefToken());
		Group group = groupOf(drive);
		for (Iterator i = m_Drives.iterator(); i.hasNext() && group != null;)
		{
			Drive spare = (Drive) i.next();
			if (sparedDrive(spare) == drive)
			{
				// the data goes back from the hot spare to the drive
				if (m_Rebuilding.remove(spare) || isBusy(group))
					release(spare);
				else
					startAction(group, VolumeAction.VOL_ACTION_COPYBACK);
			}
		}
		return ok();
	}

	int startDriveReconstruction(SYMbolRef ref)
	{
		Drive drive = findDrive(ref);
		if (drive == null)
			return ReturnCode.RETCODE_INVALID_DRIVEREF;
		Group group = groupOf(drive);
		if (group == null || isOptimal(drive))
			return ReturnCode.RETCODE_ILLEGAL_PARAM;
		if (isBusy(group))
			return ReturnCode.RETCODE_VOLUME_RECONFIGURING;
		for (Iterator i = m_Drives.iterator(); i.hasNext();)
		{
			Drive spare = (Drive) i.next();
			if (sparedDrive(spare) == drive)
			{
				release(spare);
				m_Rebuilding.remove(spare);
			}
		}
		drive.getStatus().setValue(DriveStatus.DRIVE_STAT_OPTIMAL);
		drive.getCause().setValue(DriveStatusCause.DRIVE_CAUSE_NONE);
		m_Rebuilding.add(drive);
		startAction(group, VolumeAction.VOL_ACTION_RECONSTRUCTING);
		mel(MelEvents.DRIVE_RECONSTRUCTION_STARTED, at(drive), ref.getRefToken());
		mel(MelEvents.GROUP_RECONSTRUCTION_STARTED, at(group), group.m_Object.getVolumeGroupRef().getRefToken());
		return ok();
	}

	int initializeDrive(SYMbolRef ref)
	{
		Drive drive = findDrive(ref);
		if (drive == null)
			return ReturnCode.RETCODE_INVALID_DRIVEREF;
		if (groupOf(drive) != null || drive.getHotSpare())
			return ReturnCode.RETCODE_DRIVE_NOT_UNASSIGNED;
		drive.getStatus().setValue(DriveStatus.DRIVE_STAT_OPTIMAL);
		drive.getCause().setValue(DriveStatusCause.DRIVE_CAUSE_NONE);
		mel(MelEvents.DRIVE_INITIALIZED, at(drive), ref.getRefToken());
		return ok();
	}

	int assignDrivesAsHotSpares(int count)
	{
		if (count <= 0)
			return ReturnCode.RETCODE_ILLEGAL_PARAM;
		int assigned = 0;
		for (Iterator i = m_Drives.iterator(); i.hasNext() && assigned < count && spareCount() < m_DriveSizes.length;)
		{
			Drive drive = (Drive) i.next();
			if (isAvailable(drive))
			{
				makeHotSpare(drive, true);
				assigned++;
			}
		}
		if (assigned == 0)
			return ReturnCode.RETCODE_NO_SPARES_ASSIGNED;
		changed();
		return assigned < count ? ReturnCode.RETCODE_SOME_SPARES_ASSIGNED : OK;
	}

	private int spareCount()
	{
		int count = 0;
		for (Iterator i = m_Drives.iterator(); i.hasNext();)
			if (((Drive) i.next()).getHotSpare())
				count++;
		return count;
	}

	private void makeHotSpare(Drive drive, boolean spare)
	{
		drive.setHotSpare(spare);
		mel(spare ? MelEvents.HOT_SPARE_ASSIGNED : MelEvents.HOT_SPARE_DEASSIGNED, at(drive), drive.getDriveRef().getRefToken());
	}

	int assignSpecificDrivesAsHotSpares(DriveRefList refs)
	{
		List drives = new ArrayList();
		int rc = checkNewGroupDrives(refs.getDriveRef(), -1, drives);
		if (rc != OK)
			return rc;
		for (Iterator i = drives.iterator(); i.hasNext();)
			makeHotSpare((Drive) i.next(), true);
		return ok();
	}

	int deassignDrivesAsHotSpares(DriveRefList refs)
	{
		DriveRef[] list = refs.getDriveRef() == null ? new DriveRef[0] : refs.getDriveRef();
		int done = 0;
		for (int i = 0; i < list.length; i++)
		{
			Drive drive = findDrive(list[i]);
			if (drive == null)
				return ReturnCode.RETCODE_INVALID_DRIVEREF;
			// a hot spare that stands in for a failed drive stays
			if (drive.getHotSpare() && sparedDrive(drive) == null)
			{
				makeHotSpare(drive, false);
				done++;
			}
		}
		if (done == 0)
			return ReturnCode.RETCODE_NO_SPARES_DEASSIGNED;
		changed();
		return done < list.length ? ReturnCode.RETCODE_SOME_SPARES_DEASSIGNED : OK;
	}

	int startDriveIdentification(DriveRefList refs)
	{
		DriveRef[] list = refs.getDriveRef() == null ? new DriveRef[0] : refs.getDriveRef();
		m_Identified.clear();
		for (int i = 0; i < list.length; i++)
		{
			Drive drive = findDrive(list[i]);
			if (drive == null)
				return ReturnCode.RETCODE_INVALID_DRIVEREF;
			m_Identified.add(drive);
			mel(MelEvents.DRIVE_IDENTIFICATION_STARTED, at(drive), list[i].getRefToken());
		}
		return ok();
	}

	int startSAIdentification()
	{
		m_ArrayIdentified = true;
		mel(MelEvents.SA_IDENTIFICATION_STARTED, null, null);
		return ok();
	}

	int stopIdentification()
	{
		m_ArrayIdentified = false;
		m_Identified.clear();
		mel(MelEvents.IDENTIFICATION_STOPPED, null, null);
		return ok();
	}

	//
	// Controllers
	//

	/** Gives each group to its preferred controller when that one can run it, else to the other. */
	private void moveGroups()
	{
		for (Iterator i = m_Groups.iterator(); i.hasNext();)
		{
			VolumeGroup group = ((Group) i.next()).m_Object;
			int preferred = controllerIndex(group.getPreferredManager());
			group.getCurrentManager().setRefToken(owner(preferred).getControllerRef().getRefToken());
		}
	}

	int setControllerToFailed(SYMbolRef ref)
	{
		int index = controllerIndex(ref);
		if (index < 0)
			return ReturnCode.RETCODE_INVALID_CONTROLLERREF;
		if (isFailed(index))
			return OK;
		if (isFailed(1 - index))
			return ReturnCode.RETCODE_NOT_DUAL_ACTIVE;
		m_Controllers[index].getStatus().setValue(ControllerStatus.CONT_STAT_FAILED);
		m_Controllers[index].setActive(false);
		m_Controllers[1 - index].setActive(true);
		moveGroups();
		mel(MelEvents.CONTROLLER_FAILED, at(m_Controllers[index]), ref.getRefToken());
		return ok();
	}

	int setControllerToOptimal(SYMbolRef ref)
	{
		int index = controllerIndex(ref);
		if (index < 0)
			return ReturnCode.RETCODE_INVALID_CONTROLLERREF;
		if (!isFailed(index))
			return OK;
		m_Controllers[index].getStatus().setValue(ControllerStatus.CONT_STAT_OPTIMAL);
		m_Controllers[index].setActive(true);
		reboot(index);
		// its volume groups stay on the other controller until they are redistributed
		mel(MelEvents.CONTROLLER_OPTIMAL, at(m_Controllers[index]), ref.getRefToken());
		return ok();
	}

	int setControllerActive(SYMbolRef ref, boolean active)
	{
		int index = controllerIndex(ref);
		if (index < 0)
			return ReturnCode.RETCODE_INVALID_CONTROLLERREF;
		if (isFailed(index) || (!active && (isFailed(1 - index) || !m_Controllers[1 - index].getActive())))
			return ReturnCode.RETCODE_NOT_DUAL_ACTIVE;
		if (m_Controllers[index].getActive() == active)
			return OK;
		m_Controllers[index].setActive(active);
		if (!active)
			moveGroups();
		mel(active ? MelEvents.CONTROLLER_ACTIVE : MelEvents.CONTROLLER_PASSIVE, at(m_Controllers[index]), ref.getRefToken());
		return ok();
	}

	/** A controller restarts: new boot time. */
	private void reboot(int index)
	{
		m_BootTime[index] = Math.max(controllerTime(index), m_BootTime[index] + 1);
		mel(MelEvents.CONTROLLER_RESET, at(m_Controllers[index]), m_Controllers[index].getControllerRef().getRefToken());
	}

	int setControllerTime(long seconds, int index)
	{
		m_ClockOffset[index] = seconds * 1000 - now();
		mel(MelEvents.CONTROLLER_TIME_SET, at(m_Controllers[index]), null);
		return ok();
	}

	int setHostInterfaceParams(InterfaceUpdateDescriptor update)
	{
		int index = controllerIndex(update.getControllerRef());
		if (index < 0)
			return ReturnCode.RETCODE_INVALID_CONTROLLERREF;
		int id = update.getPreferredID();
		if (id < 0 || id > 125)
			return ReturnCode.RETCODE_INVALID_FIBREID;
		IOInterfaceTypeData[] hosts = m_Controllers[index].getHostInterfaces();
		for (int i = 0; i < hosts.length; i++)
		{
			hosts[i].getFibre().setHardAddress(id);
			hosts[i].getFibre().setLoopID(id);
			hosts[i].getFibre().setPortId(new byte[] {0, 0, (byte) id});
		}
		mel(MelEvents.HOST_INTERFACE_CHANGED, at(m_Controllers[index]), null);
		return ok();
	}

	int setControllerNVSRAM(NVSRAMUpdateDescriptor update, int index)
	{
		byte[] region = (byte[]) m_Nvsram[index].get(Integer.valueOf(update.getRegionId().getValue()));
		if (region == null)
			return ReturnCode.RETCODE_INVALID_REGIONID;
		byte[] data = update.getRegionData() == null ? new byte[0] : update.getRegionData();
		if (update.getOffset() < 0 || update.getOffset() + data.length > region.length)
			return ReturnCode.RETCODE_INVALID_OFFSET;
		System.arraycopy(data, 0, region, update.getOffset(), data.length);
		mel(MelEvents.CONTROLLER_NVSRAM_CHANGED, at(m_Controllers[index]), null);
		return ok();
	}

	//
	// Downloads: controller firmware and NVSRAM, drive and ESM firmware
	//

	/**
	 * Takes one chunk of a download; when the last one is in, records the
	 * new version.
	 *
	 * @param procedure 14, 15, 85 or 86
	 * @param target the drive or tray ref (85, 86), else null
	 */
	int download(int procedure, SYMbolRef target, FirmwareUpdateDescriptor chunk)
	{
		byte[] image = chunk.getFirmwareChunkImage() == null ? new byte[0] : chunk.getFirmwareChunkImage();
		byte[] targetToken = target == null ? null : target.getRefToken();
		if (procedure == 85 && findDrive(target) == null)
			return ReturnCode.RETCODE_INVALID_DRIVEREF;
		if (procedure == 86 && !same(target, m_Tray.getTrayRef().getRefToken()))
			return ReturnCode.RETCODE_ILLEGAL_PARAM;
		if (chunk.getOffset() == 0)
		{
			m_DownloadProc = procedure;
			m_DownloadTarget = targetToken;
			m_DownloadNext = 0;
			m_DownloadTotal = chunk.getTotalSize();
			m_DownloadCrc = new CRC32();
		}
		if (m_DownloadProc != procedure || !Arrays.equals(m_DownloadTarget, targetToken) || chunk.getOffset() != m_DownloadNext)
			return ReturnCode.RETCODE_INVALID_OFFSET;
		if (chunk.getTotalSize() != m_DownloadTotal || m_DownloadTotal <= 0)
			return ReturnCode.RETCODE_INVALID_TOTALSIZE;
		if (image.length == 0 || image.length > SYMbolAPIConstants.MAX_FW_CHUNK)
			return ReturnCode.RETCODE_INVALID_CHUNKSIZE;
		if (chunk.getOffset() + image.length > m_DownloadTotal)
			return ReturnCode.RETCODE_OVERRUN;
		m_DownloadCrc.update(image);
		m_DownloadNext += image.length;
		if (m_DownloadNext < m_DownloadTotal)
			return OK;

		m_DownloadProc = 0;
		byte[] version = chunk.getFirmwareVersion() == null ? new byte[0] : chunk.getFirmwareVersion();
		String crc = Long.toHexString(m_DownloadCrc.getValue() | 0x100000000L).substring(1).toUpperCase();
		switch (procedure)
		{
		case 14:
			if (version.length != SYMbolAPIConstants.VERSION_BYTES)
				return ReturnCode.RETCODE_INVALID_FILE;
			m_FwVersion = version;
			for (int i = 0; i < 2; i++)
				mel(MelEvents.CONTROLLER_FIRMWARE_LOADED, at(m_Controllers[i]), version);
			rebootAll();
			break;
		case 15:
			m_NvsramVersion = version.length > 0 ? UnicodeTranslator.getString(version) : crc;
			for (int i = 0; i < 2; i++)
				mel(MelEvents.CONTROLLER_NVSRAM_LOADED, at(m_Controllers[i]), version);
			rebootAll();
			break;
		case 85:
			Drive drive = findDrive(target);
			drive.setSoftwareVersion(version.length > 0 ? UnicodeTranslator.getString(version) : crc.substring(4));
			mel(MelEvents.DRIVE_FIRMWARE_LOADED, at(drive), target.getRefToken());
			break;
		default:
			for (Iterator i = m_Components.iterator(); i.hasNext();)
			{
				Component component = (Component) i.next();
				if (component.getComponentData().getComponentType().getValue() == ComponentType.COMPONENT_TYPE_ESM)
					component.getComponentData().getEsm().setSoftwareVersion(version.length > 0 ? UnicodeTranslator.getString(version) : crc.substring(4));
			}
			m_Tray.setEsmVersionMismatch(false);
			mel(MelEvents.ESM_FIRMWARE_LOADED, atTray(EventComponentType.EVENT_COMP_TYPE_ESM), target.getRefToken());
			break;
		}
		changed();
		return ReturnCode.RETCODE_IMAGE_TRANSFERRED;
	}

	private void rebootAll()
	{
		for (int i = 0; i < 2; i++)
			if (!isFailed(i))
				reboot(i);
	}

	//
	// The storage array as a whole
	//

	int setSAUserLabel(UserAssignedLabel label)
	{
		if (label.getValue() == null || label.getValue().length > SYMbolAPIConstants.UAL_MAX_BYTES)
			return ReturnCode.RETCODE_INVALID_LABEL;
		m_Label = label;
		mel(MelEvents.SA_LABEL_CHANGED, null, label.getValue());
		return ok();
	}

	int setSACacheParams(SACacheParamsUpdateDescriptor update)
	{
		if (Arrays.binarySearch(CACHE_BLOCK_SIZES, update.getCacheBlkSize()) < 0)
			return ReturnCode.RETCODE_INVALID_CACHEBLKSIZE;
		if (update.getDemandFlushThreshold() < 0 || update.getDemandFlushThreshold() > 100)
			return ReturnCode.RETCODE_INVALID_FLUSH_THRESHOLD;
		if (update.getDemandFlushAmount() < 0 || update.getDemandFlushAmount() > update.getDemandFlushThreshold())
			return ReturnCode.RETCODE_INVALID_FLUSH_AMOUNT;
		SACache cache = m_Array.getCache();
		cache.setCacheBlkSize(update.getCacheBlkSize());
		cache.setDemandFlushThreshold(update.getDemandFlushThreshold());
		cache.setDemandFlushAmount(update.getDemandFlushAmount());
		mel(MelEvents.SA_CACHE_CHANGED, null, null);
		return ok();
	}

	int setSAMediaScanPeriod(int days)
	{
		FeatureParams features = m_Array.getFeatureParameters();
		if (days != 0 && (days < features.getMinMediaScanPeriod() || days > features.getMaxMediaScanPeriod()))
			return ReturnCode.RETCODE_INVALID_SCANPERIOD;
		m_Array.setMediaScanPeriod(days);
		mel(MelEvents.SA_MEDIA_SCAN_CHANGED, null, null);
		return ok();
	}

	int setSATrayPositions(TrayPositionList positions)
	{
		TrayPosition[] list = positions.getTrayPosition() == null ? new TrayPosition[0] : positions.getTrayPosition();
		if (list.length != 1)
			return ReturnCode.RETCODE_INVALID_TRAYPOS_LENGTH;
		if (list[0].getTrayId() != m_Tray.getTrayId())
			return ReturnCode.RETCODE_ILLEGAL_PARAM;
		m_Array.setTrayPositionList(positions);
		mel(MelEvents.TRAY_POSITIONS_CHANGED, atTray(EventComponentType.EVENT_COMP_TYPE_ENCLOSURE), null);
		return ok();
	}

	int setBatteryParams(BatteryParamsUpdateDescriptor update)
	{
		for (Iterator i = m_Components.iterator(); i.hasNext();)
		{
			Component component = (Component) i.next();
			if (same(update.getComponent(), component.getComponentRef().getRefToken())
				&& component.getComponentData().getComponentType().getValue() == ComponentType.COMPONENT_TYPE_BATTERY)
			{
				if (update.getResetBatteryAge())
				{
					int index = component.getPhysicalLocation().getSlot() - 1; // battery i+1 is controller i's
					m_BatteryInstalled[index] = now();
					mel(MelEvents.BATTERY_AGE_RESET, atTray(EventComponentType.EVENT_COMP_TYPE_BATTERY), component.getComponentRef().getRefToken());
				}
				return ok();
			}
		}
		return ReturnCode.RETCODE_ILLEGAL_PARAM;
	}

	/** Sets a new password, sent encrypted with the current one. */
	int setSAPassword(EncryptedPassword password)
	{
		if (password.getType().getValue() != EncryptionType.ENCRYPT_PKCS5_SHA1_DES)
			return ReturnCode.RETCODE_INVALID_ENCRYPTION;
		PKCS5EncryptionData data = password.getPkcs5Data();
		byte[] plain;
		try
		{
			PBE pbe = new PBE();
			pbe.init(false, m_Password, data.getSalt(), data.getIterations());
			plain = pbe.crypt(data.getCipherText() == null ? new byte[0] : data.getCipherText());
		}
		catch (Exception e)
		{
			return ReturnCode.RETCODE_INVALID_ENCRYPTION;
		}
		if (plain.length % 2 != 0 || plain.length > SYMbolAPIConstants.PASSWD_MAX_BYTES)
			return ReturnCode.RETCODE_ILLEGAL_PARAM;
		m_Password = plain;
		mel(MelEvents.SA_PASSWORD_CHANGED, null, null);
		return ok();
	}

	/**
	 * Enables a premium feature. The key's digest must be the one the
	 * vendor made from the array's SAFE id with its secret.
	 */
	int enableFeature(FeatureKey key)
	{
		if (key.getKeyVersion() != 1)
			return ReturnCode.RETCODE_INVALID_SAFE_VERSION;
		if (!Arrays.equals(key.getSaId().getWorldWideName(), m_Array.getSafeId().getWorldWideName()))
			return ReturnCode.RETCODE_INVALID_SAFE_ID;
		int feature = premiumIndex(key.getCapability().getValue());
		if (feature < 0)
			return ReturnCode.RETCODE_INVALID_SAFE_CAPABILITY;
		byte[] expected = sha1(ByteBuffer.allocate(60).put(m_FeatureSecret).put(m_Array.getSafeId().getWorldWideName())
			.putInt(key.getCapability().getValue()).array());
		if (!Arrays.equals(expected, key.getDigest()))
			return ReturnCode.RETCODE_INVALID_SAFE_KEY;
		m_FeatureEnabled[feature] = true;
		mel(MelEvents.FEATURE_ENABLED, null, null);
		return ok();
	}

	int disableFeature(Capability capability)
	{
		int feature = premiumIndex(capability.getValue());
		if (feature < 0 || !m_FeatureEnabled[feature])
			return ReturnCode.RETCODE_INVALID_SAFE_CAPABILITY;
		m_FeatureEnabled[feature] = false;
		mel(MelEvents.FEATURE_DISABLED, null, null);
		return ok();
	}

	private static int premiumIndex(int capability)
	{
		for (int i = 0; i < PREMIUM.length; i++)
			if (PREMIUM[i] == capability)
				return i;
		return -1;
	}

	/** Clears the configuration: volumes, groups, hot spares, partitions, password; both controllers restart. */
	int clearSAConfiguration()
	{
		m_Volumes.clear();
		m_Groups.clear();
		m_Rebuilding.clear();
		for (Iterator i = m_Drives.iterator(); i.hasNext();)
		{
			Drive drive = (Drive) i.next();
			drive.setHotSpare(false);
			drive.getCurrentVolumeGroupRef().setRefToken(new byte[12]);
			drive.getSparedForDriveRef().setRefToken(new byte[12]);
		}
		m_Partitions = new StoragePartitions(this);
		m_Password = new byte[0];
		mel(MelEvents.CONFIGURATION_CLEARED, null, null);
		rebootAll();
		return ok();
	}

	/**
	 * Configures the unassigned drives: one hot spare when there are four
	 * or more, the rest in one RAID 5 group (RAID 1 for two, RAID 0 for
	 * one) with one volume over all of it.
	 */
	int autoSAConfiguration()
	{
		List drives = new ArrayList();
		for (Iterator i = m_Drives.iterator(); i.hasNext();)
		{
			Drive drive = (Drive) i.next();
			if (isAvailable(drive))
				drives.add(drive);
		}
		if (drives.isEmpty())
			return ReturnCode.RETCODE_ERROR;
		if (drives.size() >= 4)
			makeHotSpare((Drive) drives.remove(drives.size() - 1), true);
		int raid = drives.size() >= 3 ? RAIDLevel.RAID5 : drives.size() == 2 ? RAIDLevel.RAID1 : RAIDLevel.RAID0;
		VolumeCreationDescriptor descriptor = new VolumeCreationDescriptor();
		VolumeCandidate candidate = candidate(raid, drives, 0, CandidateSelectionType.CANDIDATE_SEL_MANUAL);
		descriptor.setCandidate(candidate);
		int number = 1;
		while (findVolume(Integer.toString(number)) != null)
			number++;
		descriptor.setLabel(label(Integer.toString(number)));
		descriptor.setManager(m_Controllers[m_Groups.size() % 2].getControllerRef());
		descriptor.setSegmentSize(65536);
		descriptor.getUsageHint().setValue(VolumeUsage.VOL_USAGE_FILESYSTEM);
		descriptor.setNoMapping(false);
		int rc = createVolume(descriptor);
		if (rc == OK)
			mel(MelEvents.AUTO_CONFIGURATION, null, null);
		return rc;
	}
}
