package standin;

import java.util.HashMap;
import java.util.Map;

import zaltevo.v0702api03.symbol.EventCategory;
import zaltevo.v0702api03.symbol.EventComponentType;
import zaltevo.v0702api03.symbol.EventPriority;

/**
 * Part of the storage-array stand-in (not the product): the MEL (major
 * event log) event types the stand-in writes, all in one place, each with
 * its category, priority and component type. Their texts are the keys
 * EV_DESCRIPTION_&lt;upper-case hex code&gt; of the bundle
 * zaltevo/v0702api03/sam/util/EventStrings.
 */
final class MelEvents
{
	private static final int CRITICAL = EventPriority.EVENT_PRIORITY_CRITICAL;
	private static final int INFO = EventPriority.EVENT_PRIORITY_INFO;

	private static final int FAILURE = EventCategory.EVENT_CATEGORY_FAILURE;
	private static final int COMMAND = EventCategory.EVENT_CATEGORY_COMMAND;
	private static final int NOTIFICATION = EventCategory.EVENT_CATEGORY_NOTIFICATION;
	private static final int STATE_CHANGE = EventCategory.EVENT_CATEGORY_STATE_CHANGE;
	private static final int HOST_ENTRY = EventCategory.EVENT_CATEGORY_HOST_ENTRY;

	private static final int UNKNOWN = EventComponentType.EVENT_COMP_TYPE_UNKNOWN;
	private static final int DRIVE = EventComponentType.EVENT_COMP_TYPE_DRIVE;
	private static final int ESM = EventComponentType.EVENT_COMP_TYPE_ESM;
	private static final int CONTROLLER = EventComponentType.EVENT_COMP_TYPE_CONTROLLER;
	private static final int BATTERY = EventComponentType.EVENT_COMP_TYPE_BATTERY;
	private static final int ENCLOSURE = EventComponentType.EVENT_COMP_TYPE_ENCLOSURE;
	private static final int VOLUME = EventComponentType.EVENT_COMP_TYPE_VOLUME;
	private static final int VOLUME_GRP = EventComponentType.EVENT_COMP_TYPE_VOLUME_GRP;

	/** code -> {category, priority, component type} */
	private static final Map m_Table = new HashMap();

	// Volumes
	static final int VOLUME_CREATED = define(0x6001, COMMAND, INFO, VOLUME);
	static final int VOLUME_DELETED = define(0x6002, COMMAND, INFO, VOLUME);
	static final int VOLUME_RENAMED = define(0x6003, COMMAND, INFO, VOLUME);
	static final int VOLUME_CACHE_CHANGED = define(0x6004, COMMAND, INFO, VOLUME);
	static final int VOLUME_PARAMS_CHANGED = define(0x6005, COMMAND, INFO, VOLUME);
	static final int VOLUME_MEDIA_SCAN_CHANGED = define(0x6006, COMMAND, INFO, VOLUME);
	static final int VOLUME_FORMAT_STARTED = define(0x6007, COMMAND, INFO, VOLUME);
	static final int VOLUME_SEGMENT_SIZING_STARTED = define(0x6008, COMMAND, INFO, VOLUME);
	static final int VOLUME_PARITY_CHECK_STARTED = define(0x6009, COMMAND, INFO, VOLUME);
	static final int VOLUME_ACTION_COMPLETE = define(0x600A, STATE_CHANGE, INFO, VOLUME);
	static final int VOLUME_PARITY_CHECK_COMPLETE = define(0x600B, STATE_CHANGE, INFO, VOLUME);

	// Volume groups
	static final int GROUP_CREATED = define(0x6101, COMMAND, INFO, VOLUME_GRP);
	static final int GROUP_DELETED = define(0x6102, COMMAND, INFO, VOLUME_GRP);
	static final int GROUP_OWNERSHIP_CHANGED = define(0x6103, COMMAND, INFO, VOLUME_GRP);
	static final int GROUP_OFFLINE = define(0x6104, COMMAND, INFO, VOLUME_GRP);
	static final int GROUP_ONLINE = define(0x6105, COMMAND, INFO, VOLUME_GRP);
	static final int GROUP_DEFRAG_STARTED = define(0x6106, COMMAND, INFO, VOLUME_GRP);
	static final int GROUP_EXPANSION_STARTED = define(0x6107, COMMAND, INFO, VOLUME_GRP);
	static final int GROUP_RAID_MIGRATION_STARTED = define(0x6108, COMMAND, INFO, VOLUME_GRP);
	static final int GROUP_FORCED_OPTIMAL = define(0x6109, COMMAND, INFO, VOLUME_GRP);
	static final int GROUP_DEGRADED = define(0x610A, FAILURE, CRITICAL, VOLUME_GRP);
	static final int GROUP_FAILED = define(0x610B, FAILURE, CRITICAL, VOLUME_GRP);
	static final int GROUP_RECONSTRUCTION_STARTED = define(0x610C, STATE_CHANGE, INFO, VOLUME_GRP);

	// Drives
	static final int DRIVE_FAILED = define(0x6201, FAILURE, CRITICAL, DRIVE);
	static final int DRIVE_OPTIMAL = define(0x6202, COMMAND, INFO, DRIVE);
	static final int DRIVE_INITIALIZED = define(0x6203, COMMAND, INFO, DRIVE);
	static final int DRIVE_RECONSTRUCTION_STARTED = define(0x6204, COMMAND, INFO, DRIVE);
	static final int HOT_SPARE_ASSIGNED = define(0x6205, COMMAND, INFO, DRIVE);
	static final int HOT_SPARE_DEASSIGNED = define(0x6206, COMMAND, INFO, DRIVE);
	static final int HOT_SPARE_IN_USE = define(0x6207, STATE_CHANGE, INFO, DRIVE);
	static final int DRIVE_IDENTIFICATION_STARTED = define(0x6208, COMMAND, INFO, DRIVE);
	static final int DRIVE_FIRMWARE_LOADED = define(0x6209, COMMAND, INFO, DRIVE);

	// Controllers
	static final int CONTROLLER_FAILED = define(0x6301, FAILURE, CRITICAL, CONTROLLER);
	static final int CONTROLLER_OPTIMAL = define(0x6302, COMMAND, INFO, CONTROLLER);
	static final int CONTROLLER_ACTIVE = define(0x6303, COMMAND, INFO, CONTROLLER);
	static final int CONTROLLER_PASSIVE = define(0x6304, COMMAND, INFO, CONTROLLER);
	static final int CONTROLLER_FIRMWARE_LOADED = define(0x6305, COMMAND, INFO, CONTROLLER);
	static final int CONTROLLER_NVSRAM_LOADED = define(0x6306, COMMAND, INFO, CONTROLLER);
	static final int CONTROLLER_NVSRAM_CHANGED = define(0x6307, COMMAND, INFO, CONTROLLER);
	static final int CONTROLLER_TIME_SET = define(0x6308, COMMAND, INFO, CONTROLLER);
	static final int HOST_INTERFACE_CHANGED = define(0x6309, COMMAND, INFO, CONTROLLER);
	static final int CONTROLLER_RESET = define(0x630A, NOTIFICATION, INFO, CONTROLLER);

	// Storage array, tray and its components
	static final int SA_LABEL_CHANGED = define(0x6401, COMMAND, INFO, UNKNOWN);
	static final int SA_CACHE_CHANGED = define(0x6402, COMMAND, INFO, UNKNOWN);
	static final int SA_MEDIA_SCAN_CHANGED = define(0x6403, COMMAND, INFO, UNKNOWN);
	static final int SA_PASSWORD_CHANGED = define(0x6404, COMMAND, INFO, UNKNOWN);
	static final int SA_IDENTIFICATION_STARTED = define(0x6405, COMMAND, INFO, UNKNOWN);
	static final int IDENTIFICATION_STOPPED = define(0x6406, COMMAND, INFO, UNKNOWN);
	static final int TRAY_POSITIONS_CHANGED = define(0x6407, COMMAND, INFO, ENCLOSURE);
	static final int FEATURE_ENABLED = define(0x6408, COMMAND, INFO, UNKNOWN);
	static final int FEATURE_DISABLED = define(0x6409, COMMAND, INFO, UNKNOWN);
	static final int CONFIGURATION_CLEARED = define(0x640A, COMMAND, INFO, UNKNOWN);
	static final int AUTO_CONFIGURATION = define(0x640B, COMMAND, INFO, UNKNOWN);
	static final int MEL_CLEARED = define(0x640C, COMMAND, INFO, UNKNOWN);
	static final int ESM_FIRMWARE_LOADED = define(0x640D, COMMAND, INFO, ESM);
	static final int BATTERY_AGE_RESET = define(0x640E, COMMAND, INFO, BATTERY);

	// Storage partitions (hosts, host ports, clusters, LUN mappings, SA ports)
	static final int CLUSTER_CREATED = define(0x6501, HOST_ENTRY, INFO, UNKNOWN);
	static final int CLUSTER_DELETED = define(0x6502, HOST_ENTRY, INFO, UNKNOWN);
	static final int CLUSTER_RENAMED = define(0x6503, HOST_ENTRY, INFO, UNKNOWN);
	static final int HOST_CREATED = define(0x6504, HOST_ENTRY, INFO, UNKNOWN);
	static final int HOST_DELETED = define(0x6505, HOST_ENTRY, INFO, UNKNOWN);
	static final int HOST_RENAMED = define(0x6506, HOST_ENTRY, INFO, UNKNOWN);
	static final int HOST_MOVED = define(0x6507, HOST_ENTRY, INFO, UNKNOWN);
	static final int HOST_PORT_CREATED = define(0x6508, HOST_ENTRY, INFO, UNKNOWN);
	static final int HOST_PORT_DELETED = define(0x6509, HOST_ENTRY, INFO, UNKNOWN);
	static final int HOST_PORT_RENAMED = define(0x650A, HOST_ENTRY, INFO, UNKNOWN);
	static final int HOST_PORT_MOVED = define(0x650B, HOST_ENTRY, INFO, UNKNOWN);
	static final int HOST_PORT_TYPE_CHANGED = define(0x650C, HOST_ENTRY, INFO, UNKNOWN);
	static final int LUN_MAPPING_CREATED = define(0x650D, HOST_ENTRY, INFO, VOLUME);
	static final int LUN_MAPPING_DELETED = define(0x650E, HOST_ENTRY, INFO, VOLUME);
	static final int LUN_MAPPING_MOVED = define(0x650F, HOST_ENTRY, INFO, VOLUME);
	static final int SA_PORT_GROUP_CREATED = define(0x6510, HOST_ENTRY, INFO, UNKNOWN);
	static final int SA_PORT_GROUP_DELETED = define(0x6511, HOST_ENTRY, INFO, UNKNOWN);
	static final int SA_PORT_MOVED = define(0x6512, HOST_ENTRY, INFO, UNKNOWN);

	private MelEvents()
	{
	}

	private static int define(int code, int category, int priority, int componentType)
	{
		m_Table.put(new Integer(code), new int[] {category, priority, componentType});
		return code;
	}

	static int getCategory(int code)
	{
		return ((int[]) m_Table.get(new Integer(code)))[0];
	}

	static int getPriority(int code)
	{
		return ((int[]) m_Table.get(new Integer(code)))[1];
	}

	static int getComponentType(int code)
	{
		return ((int[]) m_Table.get(new Integer(code)))[2];
	}
}
