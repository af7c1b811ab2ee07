/*
 * Gives Java callers one method per remote procedure of an RPC program, on top of the inherited
 * RPCClient. Every method follows the same path. It takes a ready XDR-encodable argument, wraps a
 * plain int, long or String in XDRint, XDRlong or XDRstring, or uses an empty XDRvoid when the
 * procedure takes nothing. It then creates a fresh, empty reply object of the procedure's reply
 * type and hands both, with the procedure number, to the inherited call. Finally it returns that
 * reply object, or its unwrapped value for primitive replies. The class adds only constants, so
 * connection state lives in RPCClient and is set up once by the constructor; no method inspects
 * the reply, and exceptions from call propagate unchanged.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCClient;
import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRint;
import zaltevo.v0702api03.jrpc.XDRlong;
import zaltevo.v0702api03.jrpc.XDRstring;
import zaltevo.v0702api03.jrpc.XDRvoid;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Any constants declared in SYMbolAPIConstants are inherited here unqualified. This class itself
 * adds only procedure numbers and thin, stateless wrappers around call.
 */
public class SYMbolAPIClientV1 extends RPCClient implements SYMbolAPIConstants {
	
// Program and procedure number constants
	public static final int PROGRAM_NUMBER = 0x53594D42; // "SYMB"
	/**
	 * Passed with PROGRAM_NUMBER to the superclass constructor, so every call made through this
	 * client targets version 1 of that program.
	 */
	public static final int PROGRAM_VERSION = 1; 
	
	/**
	 * Each PROC_ value is the procedure number given to call, so it must equal the number the
	 * server uses. Changing a value silently invokes a different remote procedure with a
	 * mismatched argument layout. The numbering is not contiguous, so a new procedure must take
	 * the server's number, not the next free integer.
	 */
	public static final int	PROC_discoverControllers = 1;
	public static final int	PROC_bindToController = 2;
	public static final int	PROC_assignVolumeGroupOwnership = 3;
	public static final int	PROC_assignDrivesAsHotSpares = 4;
	public static final int	PROC_assignSpecificDrivesAsHotSpares = 5;
	public static final int	PROC_getVolumeCandidates = 6;
	public static final int	PROC_createVolume = 7;
	public static final int	PROC_deassignDrivesAsHotSpares = 8;
	public static final int	PROC_deleteVolume = 9;
	public static final int	PROC_setControllerToFailed = 10;
	public static final int	PROC_setDriveToFailed = 11;
	public static final int	PROC_startVolumeFormat = 12;
	public static final int	PROC_initializeDrive = 13;
	public static final int	PROC_loadControllerFirmware = 14;
	public static final int	PROC_loadControllerNVSRAM = 15;
	public static final int	PROC_resetMel = 16;
	public static final int	PROC_setVolumeGroupToOffline = 17;
	public static final int	PROC_setVolumeGroupToOnline = 18;
	public static final int	PROC_startDriveReconstruction = 19;
	public static final int	PROC_startVolumeGroupDefrag = 20;
	public static final int	PROC_startVolumeGroupExpansion = 21;
	public static final int	PROC_startVolumeRAIDMigration = 22;
	public static final int	PROC_startVolumeSegmentSizing = 23;
	public static final int	PROC_setControllerToPassive = 24;
	public static final int	PROC_setControllerToActive = 25;
	public static final int	PROC_setSACacheParams = 26;
	public static final int	PROC_setSAUserLabel = 27;
	public static final int	PROC_setControllerTime = 28;
	public static final int	PROC_setVolumeCacheParams = 29;
	public static final int	PROC_setVolumeParams = 30;
	public static final int	PROC_setVolumeUserLabel = 31;
	public static final int	PROC_startSAIdentification = 32;
	public static final int	PROC_startDriveIdentification = 33;
	public static final int	PROC_stopIdentification = 34;
	public static final int	PROC_setHostInterfaceParams = 35;
	public static final int	PROC_setControllerToOptimal = 36;
	public static final int	PROC_setDriveToOptimal = 37;
	public static final int	PROC_forceVolumeGroupToOptimal = 38;
	public static final int	PROC_getControllerHostInterfaces = 39;
	public static final int	PROC_getObjectGraph = 40;
	public static final int	PROC_getVolumeActionPercentComplete = 41;
	public static final int	PROC_getRecoveryFailureList = 42;
	public static final int	PROC_getSAInfo = 43;
	public static final int	PROC_getVolumePerformanceInfo = 44;
	public static final int	PROC_setSATrayPositions = 45;
	public static final int	PROC_setVolumeMediaScanParams = 46;
	public static final int	PROC_setSAMediaScanPeriod = 47;
	public static final int	PROC_getChangeInfo = 48;
	public static final int	PROC_clearSAConfiguration = 49;
	public static final int	PROC_autoSAConfiguration = 50;
	public static final int	PROC_getMelExtent = 51;
	public static final int	PROC_getMelEntries = 52;
	public static final int	PROC_getCriticalMelEntries = 53;
	public static final int	PROC_getControllerNVSRAM = 54;
	public static final int	PROC_setControllerNVSRAM = 55;
	public static final int	PROC_setSAPassword = 56;
	public static final int	PROC_pingController = 57;
	public static final int	PROC_startVolumeParityCheck = 58;
	public static final int	PROC_getParityCheckProgress = 59;
	
	/**
	 * Host, cluster, port-group and LUN-mapping procedures. Their create wrappers and getSAPort
	 * decode into ReturnCodeWithRef, while the deletes, moves and renames decode into a plain
	 * ReturnCode.
	 */
	public static final int	PROC_getLUNMappings = 61;
	public static final int	PROC_createSAPortGroup = 62;
	public static final int	PROC_deleteSAPortGroup = 63;
	public static final int	PROC_moveSAPort = 64;
	public static final int	PROC_getSAPort = 65;
	public static final int	PROC_createHost = 66;
	public static final int	PROC_createCluster = 67;
	public static final int	PROC_deleteCluster = 68;
	public static final int	PROC_renameCluster = 69;
	public static final int	PROC_deleteHost = 70;
	public static final int	PROC_renameHost = 71;
	public static final int	PROC_moveHost = 72;
	public static final int	PROC_createHostPort = 73;
	public static final int	PROC_deleteHostPort = 74;
	public static final int	PROC_renameHostPort = 75;
	public static final int	PROC_moveHostPort = 76;
	public static final int	PROC_createLUNMapping = 77;
	public static final int	PROC_deleteLUNMapping = 78;
	public static final int	PROC_getUnlabeledHostPorts = 79;
	public static final int	PROC_setHostPortType = 80;
	public static final int	PROC_moveLUNMapping = 81;
	
	/**
	 * Feature enable and disable, state capture, and drive and ESM firmware loading follow here,
	 * each with its own wrapper below.
	 */
	public static final int	PROC_enableFeature = 82;
	public static final int	PROC_disableFeature = 83;
	public static final int	PROC_stateCapture = 84;
	public static final int	PROC_loadDriveFirmware = 85;
	public static final int	PROC_loadESMFirmware = 86;

	/**
	 * Used only by setBatteryParams.
	 */
	public static final int	PROC_setBatteryParams = 89;

	/**
	 * host, rpcbPort and useTCPIP go straight to RPCClient together with this program's number and
	 * version. Any RPCError or IOException from the superclass constructor propagates, so no
	 * partly built client is ever returned to the caller.
	 */
	public SYMbolAPIClientV1(InetAddress host, int rpcbPort, boolean useTCPIP) throws RPCError, IOException {
		super(host, PROGRAM_NUMBER, PROGRAM_VERSION, rpcbPort, useTCPIP);
	}

	/**
	 * call works on XDR objects, not Java primitives, so the count is wrapped in an XDRint. It is
	 * sent as-is: zero or negative counts are not rejected here and are left to the server.
	 */
	public ReturnCode assignDrivesAsHotSpares(int numDrives) throws RPCError, IOException {
		XDRint param = new XDRint();
		param.setValue(numDrives);
		ReturnCode result = new ReturnCode();
		call(PROC_assignDrivesAsHotSpares, param, result);
		return result;
	}

	/**
	 * The DriveRefList is already XDR-encodable and goes out unchanged. The same list type is
	 * accepted by deassignDrivesAsHotSpares and startDriveIdentification, so one list can serve
	 * all three calls.
	 */
	public ReturnCode assignSpecificDrivesAsHotSpares(DriveRefList drives) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_assignSpecificDrivesAsHotSpares, drives, result);
		return result;
	}

	public ReturnCode assignVolumeGroupOwnership(VolumeGroupOwnershipUpdateDescriptor update) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_assignVolumeGroupOwnership, update, result);
		return result;
	}

	/**
	 * The procedure takes no argument, but call still needs a parameter object, so an empty
	 * XDRvoid is encoded. Every no-argument wrapper in this class follows the same pattern.
	 */
	public ReturnCode autoSAConfiguration() throws RPCError, IOException {
		XDRvoid param = new XDRvoid();
		ReturnCode result = new ReturnCode();
		call(PROC_autoSAConfiguration, param, result);
		return result;
	}

	/**
	 * Only a ReturnCode comes back, and this class stores nothing locally, so any effect of
	 * binding is held on the server side, not in this client.
	 */
	public ReturnCode bindToController(ControllerDescriptor controller) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_bindToController, controller, result);
		return result;
	}

	/**
	 * No confirmation or guard is applied: the request goes out as soon as the method runs, and
	 * the caller learns the outcome only from the returned ReturnCode.
	 */
	public ReturnCode clearSAConfiguration() throws RPCError, IOException {
		XDRvoid param = new XDRvoid();
		ReturnCode result = new ReturnCode();
		call(PROC_clearSAConfiguration, param, result);
		return result;
	}

	/**
	 * Create procedures decode into ReturnCodeWithRef instead of ReturnCode. The name travels as a
	 * UserAssignedLabel, the same type createSAPortGroup and setSAUserLabel send.
	 */
	public ReturnCodeWithRef createCluster(UserAssignedLabel clusterName) throws RPCError, IOException {
		ReturnCodeWithRef result = new ReturnCodeWithRef();
		call(PROC_createCluster, clusterName, result);
		return result;
	}

	public ReturnCodeWithRef createHost(HostCreationDescriptor host) throws RPCError, IOException {
		ReturnCodeWithRef result = new ReturnCodeWithRef();
		call(PROC_createHost, host, result);
		return result;
	}

	public ReturnCodeWithRef createHostPort(HostPortCreationDescriptor hostPort) throws RPCError, IOException {
		ReturnCodeWithRef result = new ReturnCodeWithRef();
		call(PROC_createHostPort, hostPort, result);
		return result;
	}

	public ReturnCodeWithRef createLUNMapping(LUNMappingCreationDescriptor lunMapping) throws RPCError, IOException {
		ReturnCodeWithRef result = new ReturnCodeWithRef();
		call(PROC_createLUNMapping, lunMapping, result);
		return result;
	}

	public ReturnCodeWithRef createSAPortGroup(UserAssignedLabel portGroupName) throws RPCError, IOException {
		ReturnCodeWithRef result = new ReturnCodeWithRef();
		call(PROC_createSAPortGroup, portGroupName, result);
		return result;
	}

	/**
	 * Unlike the host, cluster, port and LUN-mapping create wrappers, volume creation decodes into
	 * a plain ReturnCode, not a ReturnCodeWithRef.
	 */
	public ReturnCode createVolume(VolumeCreationDescriptor creationDescriptor) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_createVolume, creationDescriptor, result);
		return result;
	}

	public ReturnCode deassignDrivesAsHotSpares(DriveRefList drives) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_deassignDrivesAsHotSpares, drives, result);
		return result;
	}

	public ReturnCode deleteCluster(ClusterRef clusterRef) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_deleteCluster, clusterRef, result);
		return result;
	}

	public ReturnCode deleteHost(HostRef hostRef) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_deleteHost, hostRef, result);
		return result;
	}

	public ReturnCode deleteHostPort(HostPortRef hostPortRef) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_deleteHostPort, hostPortRef, result);
		return result;
	}

	public ReturnCode deleteLUNMapping(LUNMappingRef lunMappingRef) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_deleteLUNMapping, lunMappingRef, result);
		return result;
	}

	public ReturnCode deleteSAPortGroup(SAPortGroupRef portGroupRef) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_deleteSAPortGroup, portGroupRef, result);
		return result;
	}

	/**
	 * The VolumeRef is sent unchanged. Nothing here checks that the volume exists; that is left to
	 * the server's reply code.
	 */
	public ReturnCode deleteVolume(VolumeRef volRef) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_deleteVolume, volRef, result);
		return result;
	}

	/**
	 * Disables a premium feature.
	 *   
	 * @param capability the capability/premium-feature to disable
	 */	
	public ReturnCode disableFeature(Capability capability) throws RPCError, IOException {
		// Both feature wrappers return only a ReturnCode, but their arguments differ:
		// enableFeature sends a FeatureKey, while this method sends a Capability.
		ReturnCode result = new ReturnCode();
		call(PROC_disableFeature, capability, result);
		return result;
	}
	
	/**
	 * The reply type is DiscoveryResponse rather than a ReturnCode, so the caller reads the
	 * outcome from that object; nothing is cached on the client between calls.
	 */
	public DiscoveryResponse discoverControllers() throws RPCError, IOException {
		XDRvoid param = new XDRvoid();
		DiscoveryResponse result = new DiscoveryResponse();
		call(PROC_discoverControllers, param, result);
		return result;
	}
	
	/**
	 * Enables a premium feature.
	 * 
	 * @param key the feature to enable. A FeatureKey
	 */	
	public ReturnCode enableFeature(FeatureKey key) throws RPCError, IOException {
		// The FeatureKey is encoded as given; no validation of the key happens on this side before
		// it is sent.
		ReturnCode result = new ReturnCode();
		call(PROC_enableFeature, key, result);
		return result;
	}

	public ReturnCode forceVolumeGroupToOptimal(VolumeGroupRef vgRef) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_forceVolumeGroupToOptimal, vgRef, result);
		return result;
	}

	/**
	 * The ChangeQueryDescriptor is sent unchanged, and a new ChangeInfo is created on each call.
	 * Repeated polling therefore yields a separate reply object each time, never a reused one.
	 */
	public ChangeInfo getChangeInfo(ChangeQueryDescriptor descriptor) throws RPCError, IOException {		
		ChangeInfo result = new ChangeInfo();
		call(PROC_getChangeInfo, descriptor, result);
		return result;
	}

	/**
	 * No argument goes out; the reply decodes into a new IOInterfaceTypeDataList on each call.
	 */
	public IOInterfaceTypeDataList getControllerHostInterfaces() throws RPCError, IOException {
		XDRvoid param = new XDRvoid();
		IOInterfaceTypeDataList result = new IOInterfaceTypeDataList();
		call(PROC_getControllerHostInterfaces, param, result);
		return result;
	}

	/**
	 * A single region id is sent, yet the reply type is a list, NVSRAMRegionList. Callers should
	 * expect a list back, not a single region.
	 */
	public NVSRAMRegionList getControllerNVSRAM(NVSRAMRegionId regionID) throws RPCError, IOException {
		NVSRAMRegionList result = new NVSRAMRegionList();
		call(PROC_getControllerNVSRAM, regionID, result);
		return result;
	}

	/**
	 * Takes the same MelExtent argument and MelEntryList reply as getMelEntries; only the
	 * procedure number differs.
	 */
	public MelEntryList getCriticalMelEntries(MelExtent extent) throws RPCError, IOException {
		MelEntryList result = new MelEntryList();
		call(PROC_getCriticalMelEntries, extent, result);
		return result;
	}
	
	/**
	 * The argument is typed as the general SYMbolRef, not a narrower reference type, so any
	 * SYMbolRef subtype passes the compiler here.
	 */
	public LUNMappings getLUNMappings(SYMbolRef volumeGroup) throws RPCError, IOException {
		LUNMappings result = new LUNMappings();
		call(PROC_getLUNMappings, volumeGroup, result);
		return result;
	}

	/**
	 * A MelExtent returned by getMelExtent has exactly the type this method takes. A caller can
	 * fetch the extent first and pass it straight back here.
	 */
	public MelEntryList getMelEntries(MelExtent extent) throws RPCError, IOException {
		MelEntryList result = new MelEntryList();
		call(PROC_getMelEntries, extent, result);
		return result;
	}

	/**
	 * No argument goes out. The returned MelExtent is the input type for both getMelEntries and
	 * getCriticalMelEntries.
	 */
	public MelExtent getMelExtent() throws RPCError, IOException {
		XDRvoid param = new XDRvoid();
		MelExtent result = new MelExtent();
		call(PROC_getMelExtent, param, result);
		return result;
	}

	/**
	 * A fresh ObjectBundle is created and filled on each call, so successive calls return
	 * independent objects rather than updating a shared one.
	 */
	public ObjectBundle getObjectGraph() throws RPCError, IOException {
		XDRvoid param = new XDRvoid();
		ObjectBundle result = new ObjectBundle();
		call(PROC_getObjectGraph, param, result);
		return result;
	}

	/**
	 * The reply is a single XDR int, so the wrapper unwraps it with getValue and returns a Java
	 * int instead of the XDR object.
	 */
	public int getParityCheckProgress(VolumeRef volRef) throws RPCError, IOException {
		XDRint result = new XDRint();
		call(PROC_getParityCheckProgress, volRef, result);
		return result.getValue();
	}

	/**
	 * No argument goes out; the failure list decodes into a new FailureTypeList on each call.
	 */
	public FailureTypeList getRecoveryFailureList() throws RPCError, IOException {
		XDRvoid param = new XDRvoid();
		FailureTypeList result = new FailureTypeList();
		call(PROC_getRecoveryFailureList, param, result);
		return result;
	}

	public SAInfo getSAInfo() throws RPCError, IOException {
		XDRvoid param = new XDRvoid();
		SAInfo result = new SAInfo();
		call(PROC_getSAInfo, param, result);
		return result;
	}

	/**
	 * Although named as a get, this decodes into ReturnCodeWithRef like the create wrappers. The
	 * SAPortGetDescriptor is the lookup key and is sent unchanged.
	 */
	public ReturnCodeWithRef getSAPort(SAPortGetDescriptor portKey) throws RPCError, IOException {
		ReturnCodeWithRef result = new ReturnCodeWithRef();
		call(PROC_getSAPort, portKey, result);
		return result;
	}

	public UnlabeledHostPorts getUnlabeledHostPorts() throws RPCError, IOException {
		XDRvoid param = new XDRvoid();
		UnlabeledHostPorts result = new UnlabeledHostPorts();
		call(PROC_getUnlabeledHostPorts, param, result);
		return result;
	}

	/**
	 * Same int-unwrapping pattern as getParityCheckProgress, with the same VolumeRef argument but
	 * a different procedure number.
	 */
	public int getVolumeActionPercentComplete(VolumeRef volRef) throws RPCError, IOException {
		XDRint result = new XDRint();
		call(PROC_getVolumeActionPercentComplete, volRef, result);
		return result.getValue();
	}

	/**
	 * The request is sent unchanged, and the candidate list comes back in a single reply object.
	 */
	public VolumeCandidateList getVolumeCandidates(VolumeCandidateRequest request) throws RPCError, IOException {
		VolumeCandidateList result = new VolumeCandidateList();
		call(PROC_getVolumeCandidates, request, result);
		return result;
	}

	/**
	 * The whole VolumeRefList goes in one request, so performance data for many volumes returns in
	 * one VolumePerformanceInfoList from a single call.
	 */
	public VolumePerformanceInfoList getVolumePerformanceInfo(VolumeRefList volumes) throws RPCError, IOException {
		VolumePerformanceInfoList result = new VolumePerformanceInfoList();
		call(PROC_getVolumePerformanceInfo, volumes, result);
		return result;
	}

	public ReturnCode initializeDrive(DriveRef driveRef) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_initializeDrive, driveRef, result);
		return result;
	}

	public ReturnCode loadControllerFirmware(FirmwareUpdateDescriptor firmwareDescriptor) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_loadControllerFirmware, firmwareDescriptor, result);
		return result;
	}

	/**
	 * Uses the same FirmwareUpdateDescriptor type as loadControllerFirmware, so only the procedure
	 * number decides what the server loads. Swapping the two constants would load the other kind
	 * of image.
	 */
	public ReturnCode loadControllerNVSRAM(FirmwareUpdateDescriptor nvsramDescriptor) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_loadControllerNVSRAM, nvsramDescriptor, result);
		return result;
	}

	/**
	 * Drive and ESM loads each have their own descriptor type, unlike the two controller loads,
	 * which share one.
	 */
	public ReturnCode loadDriveFirmware(DriveFirmwareUpdateDescriptor update) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_loadDriveFirmware, update, result);
		return result;
	}

	public ReturnCode loadESMFirmware(ESMFirmwareUpdateDescriptor update) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_loadESMFirmware, update, result);
		return result;
	}

	/**
	 * moveHost, moveHostPort and moveSAPort all send a SYMbolRefPair. The order and meaning of the
	 * two references are fixed by the server procedure and are not checked here.
	 */
	public ReturnCode moveHost(SYMbolRefPair pair) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_moveHost, pair, result);
		return result;
	}

	public ReturnCode moveHostPort(SYMbolRefPair pair) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_moveHostPort, pair, result);
		return result;
	}

	public ReturnCode moveLUNMapping(LUNMappingUpdateDescriptor lunMapping) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_moveLUNMapping, lunMapping, result);
		return result;
	}

	public ReturnCode moveSAPort(SYMbolRefPair pair) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_moveSAPort, pair, result);
		return result;
	}

	/**
	 * Sends an empty XDRvoid. Reaching the server surfaces through call, and the ReturnCode holds
	 * the server's answer.
	 */
	public ReturnCode pingController() throws RPCError, IOException {
		XDRvoid param = new XDRvoid();
		ReturnCode result = new ReturnCode();
		call(PROC_pingController, param, result);
		return result;
	}

	/**
	 * renameCluster and renameHost both send a SYMbolRefWithUAL, whereas renameHostPort uses its
	 * own HostPortRenameDescriptor.
	 */
	public ReturnCode renameCluster(SYMbolRefWithUAL pair) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_renameCluster, pair, result);
		return result;
	}

	public ReturnCode renameHost(SYMbolRefWithUAL pair) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_renameHost, pair, result);
		return result;
	}

	public ReturnCode renameHostPort(HostPortRenameDescriptor descriptor) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_renameHostPort, descriptor, result);
		return result;
	}

	/**
	 * Takes no argument, so the request is not scoped to any extent: the caller cannot limit it
	 * from this side.
	 */
	public ReturnCode resetMel() throws RPCError, IOException {
		XDRvoid param = new XDRvoid();
		ReturnCode result = new ReturnCode();
		call(PROC_resetMel, param, result);
		return result;
	}

	public ReturnCode setBatteryParams(BatteryParamsUpdateDescriptor update) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_setBatteryParams, update, result);
		return result;
	}

	/**
	 * Writing NVSRAM sends an NVSRAMUpdateDescriptor, a different type from the
	 * FirmwareUpdateDescriptor used by loadControllerNVSRAM.
	 */
	public ReturnCode setControllerNVSRAM(NVSRAMUpdateDescriptor update) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_setControllerNVSRAM, update, result);
		return result;
	}

	/**
	 * The long is wrapped in an XDRlong and sent unchanged. No unit conversion or range check
	 * happens here, so the caller must supply the value in the form the server expects.
	 */
	public ReturnCode setControllerTime(long timeMillis) throws RPCError, IOException {
		XDRlong param = new XDRlong();
		param.setValue(timeMillis);
		ReturnCode result = new ReturnCode();
		call(PROC_setControllerTime, param, result);
		return result;
	}

	/**
	 * The four controller state wrappers (active, failed, optimal, passive) share the
	 * ControllerRef argument and ReturnCode reply; only the procedure number differs.
	 */
	public ReturnCode setControllerToActive(ControllerRef controllerRef) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_setControllerToActive, controllerRef, result);
		return result;
	}

	public ReturnCode setControllerToFailed(ControllerRef controllerRef) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_setControllerToFailed, controllerRef, result);
		return result;
	}

	public ReturnCode setControllerToOptimal(ControllerRef controllerRef) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_setControllerToOptimal, controllerRef, result);
		return result;
	}

	public ReturnCode setControllerToPassive(ControllerRef controllerRef) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_setControllerToPassive, controllerRef, result);
		return result;
	}

	public ReturnCode setDriveToFailed(DriveRef driveRef) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_setDriveToFailed, driveRef, result);
		return result;
	}

	/**
	 * setDriveToFailed and setDriveToOptimal share the DriveRef argument and differ only in
	 * procedure number.
	 */
	public ReturnCode setDriveToOptimal(DriveRef driveRef) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_setDriveToOptimal, driveRef, result);
		return result;
	}

	public ReturnCode setHostInterfaceParams(InterfaceUpdateDescriptor update) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_setHostInterfaceParams, update, result);
		return result;
	}

	public ReturnCode setHostPortType(HostPortTypeUpdateDescriptor descriptor) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_setHostPortType, descriptor, result);
		return result;
	}

	public ReturnCode setSACacheParams(SACacheParamsUpdateDescriptor setSACacheParamsAction) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_setSACacheParams, setSACacheParamsAction, result);
		return result;
	}

	/**
	 * The day count goes out as a bare XDRint with no range check, so zero, negative or very large
	 * values reach the server exactly as given.
	 */
	public ReturnCode setSAMediaScanPeriod(int mediaScanPeriodInDays) throws RPCError, IOException {
		XDRint param = new XDRint();
		param.setValue(mediaScanPeriodInDays);
		ReturnCode result = new ReturnCode();
		call(PROC_setSAMediaScanPeriod, param, result);
		return result;
	}

	/**
	 * The EncryptedPassword object is encoded and sent as it stands. This method does no
	 * encryption or hashing of its own.
	 */
	public ReturnCode setSAPassword(EncryptedPassword password) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_setSAPassword, password, result);
		return result;
	}

	/**
	 * The whole TrayPositionList goes in one request, and a single ReturnCode answers for all
	 * positions together.
	 */
	public ReturnCode setSATrayPositions(TrayPositionList listOfTrayPositions) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_setSATrayPositions, listOfTrayPositions, result);
		return result;
	}

	public ReturnCode setSAUserLabel(UserAssignedLabel label) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_setSAUserLabel, label, result);
		return result;
	}

	public ReturnCode setVolumeCacheParams(VolumeCacheParamsUpdateDescriptor setVolumeCacheParamsAction) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_setVolumeCacheParams, setVolumeCacheParamsAction, result);
		return result;
	}

	/**
	 * The offline and online wrappers share the VolumeGroupRef argument and differ only in
	 * procedure number.
	 */
	public ReturnCode setVolumeGroupToOffline(VolumeGroupRef volumeGroupRef) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_setVolumeGroupToOffline, volumeGroupRef, result);
		return result;
	}

	public ReturnCode setVolumeGroupToOnline(VolumeGroupRef volumeGroupRef) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_setVolumeGroupToOnline, volumeGroupRef, result);
		return result;
	}

	public ReturnCode setVolumeMediaScanParams(VolumeMediaScanParamsUpdateDescriptor paramsUpdate) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_setVolumeMediaScanParams, paramsUpdate, result);
		return result;
	}

	public ReturnCode setVolumeParams(VolumeParamsUpdateDescriptor paramsUpdate) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_setVolumeParams, paramsUpdate, result);
		return result;
	}

	public ReturnCode setVolumeUserLabel(VolumeLabelUpdateDescriptor labelUpdate) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_setVolumeUserLabel, labelUpdate, result);
		return result;
	}

	/**
	 * Starts identification of the given drives.
	 */
	public ReturnCode startDriveIdentification(DriveRefList drives) throws RPCError, IOException {
		// Takes the same DriveRefList type as the hot-spare wrappers. stopIdentification takes no
		// argument, so it names no particular drives when called.
		ReturnCode result = new ReturnCode();
		call(PROC_startDriveIdentification, drives, result);
		return result;
	}

	public ReturnCode startDriveReconstruction(DriveRef driveRef) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_startDriveReconstruction, driveRef, result);
		return result;
	}

	/**
	 * Starts identification of the storage array.
	 */
	public ReturnCode startSAIdentification() throws RPCError, IOException {
		// Sends no argument, so the request carries nothing to narrow it to particular drives.
		XDRvoid param = new XDRvoid();
		ReturnCode result = new ReturnCode();
		call(PROC_startSAIdentification, param, result);
		return result;
	}

	/**
	 * The reply is only a ReturnCode. None of the start wrappers waits for or tracks the operation
	 * it starts; they return as soon as call does.
	 */
	public ReturnCode startVolumeFormat(VolumeRef volumeRef) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_startVolumeFormat, volumeRef, result);
		return result;
	}

	public ReturnCode startVolumeGroupDefrag(VolumeGroupRef volumeGroupRef) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_startVolumeGroupDefrag, volumeGroupRef, result);
		return result;
	}

	public ReturnCode startVolumeGroupExpansion(VolumeGroupExpansionDescriptor expand) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_startVolumeGroupExpansion, expand, result);
		return result;
	}

	public ReturnCode startVolumeParityCheck(VolumeRef volumeRef) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_startVolumeParityCheck, volumeRef, result);
		return result;
	}

	public ReturnCode startVolumeRAIDMigration(VolumeRAIDMigrationDescriptor raidMigration) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_startVolumeRAIDMigration, raidMigration, result);
		return result;
	}

	public ReturnCode startVolumeSegmentSizing(VolumeSegmentSizingDescriptor segmentSizing) throws RPCError, IOException {
		ReturnCode result = new ReturnCode();
		call(PROC_startVolumeSegmentSizing, segmentSizing, result);
		return result;
	}

	/**
	 * Sends a state capture request with the given signal string.
	 * 
	 * @param signal the signal string passed to the controller
	 * @return the string returned by the controller
	 */	
	public String stateCapture(String signal) throws RPCError, IOException {
		// The signal is wrapped in an XDRstring, and a separate XDRstring receives the reply,
		// whose Java String is returned. No length or content check is done on either side here.
		XDRstring param = new XDRstring();
		param.setValue(signal);
		XDRstring result = new XDRstring();
		call(PROC_stateCapture, param, result);
		return result.getValue();
	}

	/**
	 * Sends an empty XDRvoid, so the request names no particular drive or array.
	 */
	public ReturnCode stopIdentification() throws RPCError, IOException {
		XDRvoid param = new XDRvoid();
		ReturnCode result = new ReturnCode();
		call(PROC_stopIdentification, param, result);
		return result;
	}
}
