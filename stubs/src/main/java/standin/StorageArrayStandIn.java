package standin;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Properties;
import java.util.StringTokenizer;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.RPCMsg;
import zaltevo.v0702api03.jrpc.RPCOpaqueAuth;
import zaltevo.v0702api03.jrpc.RPCRequestDetails;
import zaltevo.v0702api03.jrpc.RPCServer;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDRMessageIOV;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;
import zaltevo.v0702api03.jrpc.XDRint;
import zaltevo.v0702api03.jrpc.XDRlong;
import zaltevo.v0702api03.jrpc.XDRstring;
import zaltevo.v0702api03.jrpc.XDRvoid;
import zaltevo.v0702api03.symbol.*;

/**
 * Stands in for a storage array's two controllers; it is not the product.
 * A storage array can't be had here, so this program holds one array in
 * memory and serves the SYMbol RPC program (0x53594D42 version 1) for its
 * controllers A and B over TCP port 2463 at the loopback addresses given on
 * the command line, and answers the NULL procedure over UDP port 2463 for
 * discovery. It is built on the project's own RPCServer and symbol classes.
 * <p>
 * Usage: <code>java -cp target/classes standin.StorageArrayStandIn
 * 127.0.0.1 [127.0.0.2] [array.properties]</code>; the properties file may
 * set <code>name</code> (the array's name) and <code>drives</code> (drive
 * sizes in GB, comma separated). Tests call {@link #start(String[])} and
 * {@link #reset()} (or {@link #reset(boolean)} for batteries in the controller tray).
 * <p>
 * One server on the wildcard address serves both controllers; a connection
 * belongs to the controller whose address it was made to (its local
 * address), or else to the controller it binds to with procedure 2.
 * Modifying procedures need AUTH_SYMBOL credentials with the current
 * configuration generation (else ReturnCode 29) and a digest made with the
 * array's password (else 30).
 */
public class StorageArrayStandIn extends RPCServer
{
	public static final int PORT = 2463;

	/** Procedures that only report, or only blink indicator lights (32-34): no credentials are checked. */
	private static final int[] READ_ONLY = {0, 1, 2, 6, 32, 33, 34, 39, 40, 41, 42, 43, 44, 48, 51, 52, 53, 54, 57, 59, 61, 79, 84};
	/** Procedures whose result is a ReturnCodeWithRef. */
	private static final int[] WITH_REF = {62, 65, 66, 67, 73, 77};
	private static final int NOT_A_CONTROLLER = -2;
	private static final int UNKNOWN = -1;

	private static StorageArrayStandIn m_Running;

	private final ArrayModel m_Array;
	/** When set, procedure 1 answers as a host agent with this id that reaches the array. */
	private byte[] m_AgentId;
	private final ThreadLocal m_Connection = new ThreadLocal();

	/** Thrown when a call's credentials are refused; carries the ReturnCode. */
	private static class Refused extends Exception
	{
		final int m_Code;

		Refused(int code)
		{
			m_Code = code;
		}
	}

	/** A result encoded while the array was locked, so a later change cannot tear it. */
	private static class Encoded implements XDRType
	{
		private final byte[] m_Bytes;

		Encoded(byte[] bytes)
		{
			m_Bytes = bytes;
		}

		public void xdrEncode(XDROutputStream out) throws RPCError
		{
			out.putFixedOpaque(m_Bytes, m_Bytes.length);
		}

		public void xdrDecode(XDRInputStream in) throws RPCError
		{
			throw new RPCError("ENCODE_ONLY");
		}
	}

	StorageArrayStandIn(ArrayModel array)
	{
		super(SYMbolAPIClientV1.PROGRAM_NUMBER, SYMbolAPIClientV1.PROGRAM_VERSION);
		m_Array = array;
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length == 0)
		{
			System.err.println("usage: java standin.StorageArrayStandIn <address of controller A> [<address of controller B>] [<properties file>]");
			System.exit(2);
		}
		StorageArrayStandIn server = create(args);
		server.setDaemon(false);
		server.startTCP(PORT);
		server.startUDP(PORT);
		System.out.println("Storage array stand-in serving controller A at " + server.m_Array.getAddress(0).getHostAddress()
			+ (server.m_Array.getAddress(1) == null ? "" : " and B at " + server.m_Array.getAddress(1).getHostAddress()) + ", port " + PORT);
	}

	/**
	 * Starts the stand-in in this JVM once; later calls return the running
	 * one (its arguments are those of the first call).
	 */
	public static synchronized StorageArrayStandIn start(String[] args) throws IOException, RPCError
	{
		if (m_Running == null)
		{
			StorageArrayStandIn server = create(args);
			server.setDaemon(true);
			server.startTCP(PORT);
			server.startUDP(PORT);
			m_Running = server;
		}
		return m_Running;
	}

	/**
	 * Makes procedure 1 (discoverControllers) answer as a host agent with
	 * the given id that reaches the array (responseFromAgent), or again as
	 * the controller itself when the id is null.
	 */
	public void setHostAgent(byte[] agentId)
	{
		m_AgentId = agentId;
	}

	/** Returns the running stand-in's array to its initial state. */
	public static synchronized void reset()
	{
		reset(false);
	}

	/** The same, with the array's two batteries in the controller tray (true) or in the controllers. */
	public static synchronized void reset(boolean trayBatteries)
	{
		if (m_Running != null)
			m_Running.m_Array.reset(trayBatteries);
	}

	private static StorageArrayStandIn create(String[] args) throws IOException
	{
		InetAddress[] addresses = new InetAddress[2];
		Properties properties = new Properties();
		int count = 0;
		for (int i = 0; i < args.length; i++)
		{
			if (args[i].endsWith(".properties"))
			{
				FileInputStream in = new FileInputStream(args[i]);
				properties.load(in);
				in.close();
			}
			else if (count < 2)
				addresses[count++] = InetAddress.getByName(args[i]);
		}
		StringTokenizer sizes = new StringTokenizer(properties.getProperty("drives", "36,36,36,36,73,73"), ", ");
		long[] drives = new long[sizes.countTokens()];
		for (int i = 0; i < drives.length; i++)
			drives[i] = Long.parseLong(sizes.nextToken());
		return new StorageArrayStandIn(new ArrayModel(properties.getProperty("name", "StandIn"), drives, addresses));
	}

	//
	// Connections
	//

	/**
	 * The controller (0 = A, 1 = B) the current connection was made to,
	 * NOT_A_CONTROLLER, or UNKNOWN when the local address can't be seen
	 * and no bind has told it yet.
	 */
	private int connectionController()
	{
		RPCRequestDetails details = getRequestDetails();
		if (!details.isStreamConnection())
			return 0;
		Integer index = (Integer) m_Connection.get();
		if (index == null)
		{
			index = Integer.valueOf(controllerAt(localAddress(details.getCallerIpAddress(), details.getCallerPort())));
			m_Connection.set(index);
		}
		return index.intValue();
	}

	private int controllerAt(InetAddress local)
	{
		if (local == null)
			return UNKNOWN;
		for (int i = 0; i < 2; i++)
			if (local.equals(m_Array.getAddress(i)))
				return i;
		return NOT_A_CONTROLLER;
	}

	/**
	 * The local address of the accepted TCP connection from a caller.
	 * RPCServer keeps the socket to itself, so this looks the connection up
	 * in the system's table of TCP sockets; null where there is none.
	 */
	private static InetAddress localAddress(InetAddress caller, int callerPort)
	{
		String[] tables = {"/proc/net/tcp", "/proc/net/tcp6"};
		for (int t = 0; t < tables.length; t++)
		{
			try
			{
				BufferedReader reader = new BufferedReader(new FileReader(tables[t]));
				try
				{
					for (String line = reader.readLine(); line != null; line = reader.readLine())
					{
						StringTokenizer fields = new StringTokenizer(line);
						fields.nextToken();
						String local = fields.nextToken();
						String remote = fields.hasMoreTokens() ? fields.nextToken() : "";
						if (local.endsWith(":" + hex(PORT)) && remote.endsWith(":" + hex(callerPort))
							&& Arrays.equals(ipv4(remote), caller.getAddress()))
							return InetAddress.getByAddress(ipv4(local));
					}
				}
				finally
				{
					reader.close();
				}
			}
			catch (Exception e)
			{
				// no such table here
			}
		}
		return null;
	}

	private static String hex(int port)
	{
		return Integer.toHexString(port | 0x10000).substring(1).toUpperCase();
	}

	/** The IPv4 address of a table entry (its last 32-bit word, in host order). */
	private static byte[] ipv4(String entry)
	{
		String word = entry.substring(entry.indexOf(':') - 8, entry.indexOf(':'));
		byte[] address = new byte[4];
		for (int i = 0; i < 4; i++)
			address[3 - i] = (byte) Integer.parseInt(word.substring(2 * i, 2 * i + 2), 16);
		return address;
	}

	//
	// Calls
	//

	public XDRType processCall(int procedure, XDRInputStream args) throws RPCError
	{
		if (procedure == 0)
			return new XDRvoid();
		int index = connectionController();
		synchronized (m_Array)
		{
			if (index == NOT_A_CONTROLLER || (index >= 0 && m_Array.isFailed(index)))
				return null;
			m_Array.advance();
			XDRType result;
			try
			{
				result = dispatch(procedure, args, index < 0 ? 0 : index);
			}
			catch (Refused refused)
			{
				Trace.println(4, "Stand-in refused procedure " + procedure + ": " + refused.m_Code);
				result = contains(WITH_REF, procedure) ? withRef(refused.m_Code) : code(refused.m_Code);
			}
			catch (InterruptedException e)
			{
				throw new RPCError("INTERRUPTED");
			}
			return result == null ? null : new Encoded(encode(result));
		}
	}

	private XDRType dispatch(int procedure, XDRInputStream in, int index) throws RPCError, Refused, InterruptedException
	{
		ArrayModel a = m_Array;
		switch (procedure)
		{
		case 1:
			read(procedure, in, new XDRvoid());
			DiscoveryResponse discovery = a.discoverControllers(index);
			if (m_AgentId != null)
			{
				discovery.setResponseFromAgent(true);
				discovery.setAgentId(m_AgentId);
			}
			return discovery;
		case 2:
			return code(bind((ControllerDescriptor) read(procedure, in, new ControllerDescriptor())));
		case 3:
			return code(a.assignVolumeGroupOwnership((VolumeGroupOwnershipUpdateDescriptor) read(procedure, in, new VolumeGroupOwnershipUpdateDescriptor())));
		case 4:
			return code(a.assignDrivesAsHotSpares(((XDRint) read(procedure, in, new XDRint())).getValue()));
		case 5:
			return code(a.assignSpecificDrivesAsHotSpares((DriveRefList) read(procedure, in, new DriveRefList())));
		case 6:
			return a.getVolumeCandidates((VolumeCandidateRequest) read(procedure, in, new VolumeCandidateRequest()));
		case 7:
			return code(a.createVolume((VolumeCreationDescriptor) read(procedure, in, new VolumeCreationDescriptor())));
		case 8:
			return code(a.deassignDrivesAsHotSpares((DriveRefList) read(procedure, in, new DriveRefList())));
		case 9:
			return code(a.deleteVolume((SYMbolRef) read(procedure, in, new VolumeRef())));
		case 10:
			return code(a.setControllerToFailed((SYMbolRef) read(procedure, in, new ControllerRef())));
		case 11:
			return code(a.setDriveToFailed((SYMbolRef) read(procedure, in, new DriveRef())));
		case 12:
			return code(a.startVolumeFormat((SYMbolRef) read(procedure, in, new VolumeRef())));
		case 13:
			return code(a.initializeDrive((SYMbolRef) read(procedure, in, new DriveRef())));
		case 14:
		case 15:
			return code(a.download(procedure, null, (FirmwareUpdateDescriptor) read(procedure, in, new FirmwareUpdateDescriptor())));
		case 16:
			read(procedure, in, new XDRvoid());
			return code(a.resetMel());
		case 17:
		case 18:
			return code(a.setVolumeGroupOffline((SYMbolRef) read(procedure, in, new VolumeGroupRef()), procedure == 17));
		case 19:
			return code(a.startDriveReconstruction((SYMbolRef) read(procedure, in, new DriveRef())));
		case 20:
			return code(a.startVolumeGroupDefrag((SYMbolRef) read(procedure, in, new VolumeGroupRef())));
		case 21:
			return code(a.startVolumeGroupExpansion((VolumeGroupExpansionDescriptor) read(procedure, in, new VolumeGroupExpansionDescriptor())));
		case 22:
			return code(a.startVolumeRAIDMigration((VolumeRAIDMigrationDescriptor) read(procedure, in, new VolumeRAIDMigrationDescriptor())));
		case 23:
			return code(a.startVolumeSegmentSizing((VolumeSegmentSizingDescriptor) read(procedure, in, new VolumeSegmentSizingDescriptor())));
		case 24:
		case 25:
			return code(a.setControllerActive((SYMbolRef) read(procedure, in, new ControllerRef()), procedure == 25));
		case 26:
			return code(a.setSACacheParams((SACacheParamsUpdateDescriptor) read(procedure, in, new SACacheParamsUpdateDescriptor())));
		case 27:
			return code(a.setSAUserLabel((UserAssignedLabel) read(procedure, in, new UserAssignedLabel())));
		case 28:
			return code(a.setControllerTime(((XDRlong) read(procedure, in, new XDRlong())).getValue(), index));
		case 29:
			return code(a.setVolumeCacheParams((VolumeCacheParamsUpdateDescriptor) read(procedure, in, new VolumeCacheParamsUpdateDescriptor())));
		case 30:
			return code(a.setVolumeParams((VolumeParamsUpdateDescriptor) read(procedure, in, new VolumeParamsUpdateDescriptor())));
		case 31:
			return code(a.setVolumeUserLabel((VolumeLabelUpdateDescriptor) read(procedure, in, new VolumeLabelUpdateDescriptor())));
		case 32:
			read(procedure, in, new XDRvoid());
			return code(a.startSAIdentification());
		case 33:
			return code(a.startDriveIdentification((DriveRefList) read(procedure, in, new DriveRefList())));
		case 34:
			read(procedure, in, new XDRvoid());
			return code(a.stopIdentification());
		case 35:
			return code(a.setHostInterfaceParams((InterfaceUpdateDescriptor) read(procedure, in, new InterfaceUpdateDescriptor())));
		case 36:
			return code(a.setControllerToOptimal((SYMbolRef) read(procedure, in, new ControllerRef())));
		case 37:
			return code(a.setDriveToOptimal((SYMbolRef) read(procedure, in, new DriveRef())));
		case 38:
			return code(a.forceVolumeGroupToOptimal((SYMbolRef) read(procedure, in, new VolumeGroupRef())));
		case 39:
			read(procedure, in, new XDRvoid());
			return a.getControllerHostInterfaces(index);
		case 40:
			read(procedure, in, new XDRvoid());
			return a.getObjectGraph(index);
		case 41:
			return number(a.getVolumeActionPercentComplete((SYMbolRef) read(procedure, in, new VolumeRef()), index));
		case 42:
			read(procedure, in, new XDRvoid());
			FailureTypeList failures = new FailureTypeList();
			failures.setFailureList(a.getFailures());
			return failures;
		case 43:
			read(procedure, in, new XDRvoid());
			return a.getSAInfo(index);
		case 44:
			return a.getVolumePerformanceInfo((VolumeRefList) read(procedure, in, new VolumeRefList()), index);
		case 45:
			return code(a.setSATrayPositions((TrayPositionList) read(procedure, in, new TrayPositionList())));
		case 46:
			return code(a.setVolumeMediaScanParams((VolumeMediaScanParamsUpdateDescriptor) read(procedure, in, new VolumeMediaScanParamsUpdateDescriptor())));
		case 47:
			return code(a.setSAMediaScanPeriod(((XDRint) read(procedure, in, new XDRint())).getValue()));
		case 48:
			return getChangeInfo((ChangeQueryDescriptor) read(procedure, in, new ChangeQueryDescriptor()));
		case 49:
			read(procedure, in, new XDRvoid());
			return code(a.clearSAConfiguration());
		case 50:
			read(procedure, in, new XDRvoid());
			return code(a.autoSAConfiguration());
		case 51:
			read(procedure, in, new XDRvoid());
			return a.getMelExtent();
		case 52:
		case 53:
			return a.getMelEntries((MelExtent) read(procedure, in, new MelExtent()), procedure == 53);
		case 54:
			return a.getControllerNVSRAM((NVSRAMRegionId) read(procedure, in, new NVSRAMRegionId()), index);
		case 55:
			return code(a.setControllerNVSRAM((NVSRAMUpdateDescriptor) read(procedure, in, new NVSRAMUpdateDescriptor()), index));
		case 56:
			return code(a.setSAPassword((EncryptedPassword) read(procedure, in, new EncryptedPassword())));
		case 57:
			read(procedure, in, new XDRvoid());
			return code(ReturnCode.RETCODE_OK);
		case 58:
			return code(a.startVolumeParityCheck((SYMbolRef) read(procedure, in, new VolumeRef())));
		case 59:
			return number(a.getParityCheckProgress((SYMbolRef) read(procedure, in, new VolumeRef())));
		case 61:
			return partitions().getLUNMappings((SYMbolRef) read(procedure, in, new SYMbolRef()));
		case 62:
			return partitions().createSAPortGroup((UserAssignedLabel) read(procedure, in, new UserAssignedLabel()));
		case 63:
			return code(partitions().deleteSAPortGroup((SYMbolRef) read(procedure, in, new SAPortGroupRef())));
		case 64:
			return code(partitions().moveSAPort((SYMbolRefPair) read(procedure, in, new SYMbolRefPair())));
		case 65:
			return partitions().getSAPort((SAPortGetDescriptor) read(procedure, in, new SAPortGetDescriptor()));
		case 66:
			return partitions().createHost((HostCreationDescriptor) read(procedure, in, new HostCreationDescriptor()));
		case 67:
			return partitions().createCluster((UserAssignedLabel) read(procedure, in, new UserAssignedLabel()));
		case 68:
			return code(partitions().deleteCluster((SYMbolRef) read(procedure, in, new ClusterRef())));
		case 69:
			return code(partitions().renameCluster((SYMbolRefWithUAL) read(procedure, in, new SYMbolRefWithUAL())));
		case 70:
			return code(partitions().deleteHost((SYMbolRef) read(procedure, in, new HostRef())));
		case 71:
			return code(partitions().renameHost((SYMbolRefWithUAL) read(procedure, in, new SYMbolRefWithUAL())));
		case 72:
			return code(partitions().moveHost((SYMbolRefPair) read(procedure, in, new SYMbolRefPair())));
		case 73:
			return partitions().createHostPort((HostPortCreationDescriptor) read(procedure, in, new HostPortCreationDescriptor()));
		case 74:
			return code(partitions().deleteHostPort((SYMbolRef) read(procedure, in, new HostPortRef())));
		case 75:
			return code(partitions().renameHostPort((HostPortRenameDescriptor) read(procedure, in, new HostPortRenameDescriptor())));
		case 76:
			return code(partitions().moveHostPort((SYMbolRefPair) read(procedure, in, new SYMbolRefPair())));
		case 77:
			return partitions().createLUNMapping((LUNMappingCreationDescriptor) read(procedure, in, new LUNMappingCreationDescriptor()));
		case 78:
			return code(partitions().deleteLUNMapping((SYMbolRef) read(procedure, in, new LUNMappingRef())));
		case 79:
			read(procedure, in, new XDRvoid());
			return partitions().getUnlabeledHostPorts();
		case 80:
			return code(partitions().setHostPortType((HostPortTypeUpdateDescriptor) read(procedure, in, new HostPortTypeUpdateDescriptor())));
		case 81:
			return code(partitions().moveLUNMapping((LUNMappingUpdateDescriptor) read(procedure, in, new LUNMappingUpdateDescriptor())));
		case 82:
			return code(a.enableFeature((FeatureKey) read(procedure, in, new FeatureKey())));
		case 83:
			return code(a.disableFeature((Capability) read(procedure, in, new Capability())));
		case 84:
			XDRstring capture = new XDRstring();
			capture.setValue(a.stateCapture(((XDRstring) read(procedure, in, new XDRstring())).getValue()));
			return capture;
		case 85:
			DriveFirmwareUpdateDescriptor drive = (DriveFirmwareUpdateDescriptor) read(procedure, in, new DriveFirmwareUpdateDescriptor());
			return code(a.download(procedure, drive.getDriveRef(), drive.getFirmwareUpdateDescriptor()));
		case 86:
			ESMFirmwareUpdateDescriptor esm = (ESMFirmwareUpdateDescriptor) read(procedure, in, new ESMFirmwareUpdateDescriptor());
			return code(a.download(procedure, esm.getTrayRef(), esm.getFirmwareUpdateDescriptor()));
		case 89:
			return code(a.setBatteryParams((BatteryParamsUpdateDescriptor) read(procedure, in, new BatteryParamsUpdateDescriptor())));
		default:
			return null;
		}
	}

	private StoragePartitions partitions()
	{
		return m_Array.getPartitions();
	}

	/** Binds the connection to a controller; it must be the one the connection was made to. */
	private int bind(ControllerDescriptor descriptor)
	{
		int index = m_Array.controllerIndex(descriptor.getControllerRef());
		if (index < 0 || !Arrays.equals(descriptor.getSaId().getWorldWideName(), m_Array.getWorldWideName()))
			return ReturnCode.RETCODE_INVALID_CONTROLLERREF;
		int connection = getRequestDetails().isStreamConnection() ? ((Integer) m_Connection.get()).intValue() : index;
		if (connection == UNKNOWN)
			m_Connection.set(Integer.valueOf(index));
		else if (connection != index)
			return ReturnCode.RETCODE_TRY_ALTERNATE;
		return ReturnCode.RETCODE_OK;
	}

	/** Answers when the configuration or the last critical MEL entry differs, or after maxWait seconds. */
	private ChangeInfo getChangeInfo(ChangeQueryDescriptor query) throws InterruptedException
	{
		long deadline = System.currentTimeMillis() + query.getMaxWait() * 1000L;
		ChangeInfo known = query.getLastKnown();
		while (m_Array.getConfigGeneration() == known.getConfigGeneration()
			&& m_Array.getLastCriticalMel() == known.getLastCriticalMelSeqNumber())
		{
			long now = System.currentTimeMillis();
			long wait = deadline - now;
			long next = m_Array.nextEventTime();
			if (next > 0)
				wait = Math.min(wait, next - now + 1);
			if (wait <= 0 && now >= deadline)
				break;
			if (wait > 0)
				m_Array.wait(wait);
			m_Array.advance();
		}
		ChangeInfo info = new ChangeInfo();
		info.setConfigGeneration(m_Array.getConfigGeneration());
		info.setLastCriticalMelSeqNumber(m_Array.getLastCriticalMel());
		return info;
	}

	/**
	 * Decodes a call's argument and, for a modifying procedure, checks its
	 * credentials: AUTH_SYMBOL for this array at the current configuration
	 * generation (else 29), with a digest made with the password (else 30).
	 */
	private XDRType read(int procedure, XDRInputStream in, XDRType argument) throws RPCError, Refused
	{
		argument.xdrDecode(in);
		if (contains(READ_ONLY, procedure))
			return argument;
		RPCMsg call = getRequestDetails().getCallMsg();
		RPCOpaqueAuth credential = call.getBody().getCallMsg().getCredential();
		if (credential.getType().getValue() != SYMbolAPIConstants.AUTH_SYMBOL)
			throw new Refused(ReturnCode.RETCODE_AUTH_FAIL_PARAM);
		SYMbolAuthentication auth = new SYMbolAuthentication();
		byte[] info = credential.getInfo();
		try
		{
			auth.xdrDecode(new XDRInputStream(message(info)));
		}
		catch (RPCError e)
		{
			throw new Refused(ReturnCode.RETCODE_AUTH_FAIL_PARAM);
		}
		if (!Arrays.equals(auth.getArrayId().getWorldWideName(), m_Array.getWorldWideName())
			|| auth.getConfigGeneration() != m_Array.getConfigGeneration())
			throw new Refused(ReturnCode.RETCODE_AUTH_FAIL_PARAM);

		// The digest covers the whole call message with a zero digest;
		// XDR encoding is deterministic, so encode it again.
		byte[] zeroed = (byte[]) info.clone();
		Arrays.fill(zeroed, zeroed.length - 20, zeroed.length, (byte) 0);
		RPCOpaqueAuth blank = new RPCOpaqueAuth();
		blank.setType(credential.getType());
		blank.setInfo(zeroed);
		call.getBody().getCallMsg().setCredential(blank);
		XDROutputStream out = new XDROutputStream();
		call.xdrEncode(out);
		argument.xdrEncode(out);
		call.getBody().getCallMsg().setCredential(credential);
		byte[] password = m_Array.getPassword();
		try
		{
			MessageDigest sha = MessageDigest.getInstance("SHA");
			sha.update(password);
			sha.update(bytes(out));
			byte[] inner = sha.digest();
			sha.update(password);
			sha.update(inner);
			if (!Arrays.equals(sha.digest(), auth.getDigest()))
				throw new Refused(ReturnCode.RETCODE_AUTH_FAIL_PASSWORD);
		}
		catch (java.security.NoSuchAlgorithmException e)
		{
			throw new RPCError("AUTH_ALGORITHM");
		}
		return argument;
	}

	private static XDRMessageIOV message(byte[] bytes)
	{
		XDRMessageIOV message = new XDRMessageIOV();
		message.addLastBuffer(bytes, bytes.length);
		return message;
	}

	/** The XDR bytes of an object. */
	static byte[] encode(XDRType object)
	{
		try
		{
			XDROutputStream out = new XDROutputStream();
			object.xdrEncode(out);
			return bytes(out);
		}
		catch (RPCError e)
		{
			throw new IllegalStateException("stand-in result not encodable: " + e.getMessage());
		}
	}

	private static byte[] bytes(XDROutputStream out)
	{
		XDRMessageIOV message = out.getMessage();
		byte[] bytes = new byte[message.getMessageSize()];
		message.copyData(bytes);
		return bytes;
	}

	private static boolean contains(int[] list, int value)
	{
		for (int i = 0; i < list.length; i++)
			if (list[i] == value)
				return true;
		return false;
	}

	private static ReturnCode code(int value)
	{
		ReturnCode code = new ReturnCode();
		code.setValue(value);
		return code;
	}

	private static ReturnCodeWithRef withRef(int value)
	{
		ReturnCodeWithRef result = new ReturnCodeWithRef();
		result.getReturnCode().setValue(value);
		SYMbolRef ref = new SYMbolRef();
		ref.setRefToken(new byte[12]);
		result.setRef(ref);
		return result;
	}

	private static XDRint number(int value)
	{
		XDRint number = new XDRint();
		number.setValue(value);
		return number;
	}
}
