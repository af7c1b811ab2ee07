package zaltevo.v0702api03.sam.scriptengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.ResourceBundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.StorageArrayStandIn;
import zaltevo.v0702api03.sam.jal.ControllerInfo;
import zaltevo.v0702api03.sam.jal.DiscoveredController;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.VolumeInfo;
import zaltevo.v0702api03.symbol.AccessibleController;
import zaltevo.v0702api03.symbol.ControllerStatus;
import zaltevo.v0702api03.symbol.SYMbolAPIClientV1;

/**
 * Scripts given to the script engine over a facade on the stand-in's
 * array: the output is read from the writer, the array's state back
 * through the facade.
 */
public class ScriptEngineTest
{
	private static final String[] CONTROLLERS = {"127.0.0.1", "127.0.0.2"};
	private static final ResourceBundle TEXT = ResourceBundle.getBundle("zaltevo.v0702api03.sam.scriptengine.ScriptEngineStrings");

	private File m_Home;
	private StorageArrayFacade m_Facade;

	@Before
	public void connect() throws Exception
	{
		StorageArrayStandIn.start(CONTROLLERS);
		StorageArrayStandIn.reset();
		m_Home = Files.createTempDirectory("home").toFile();
		System.setProperty("user.home", m_Home.getPath());
		m_Facade = facade();
	}

	@After
	public void close()
	{
		m_Facade.close();
	}

	private static StorageArrayFacade facade() throws Exception
	{
		DiscoveredController[] dc = new DiscoveredController[CONTROLLERS.length];
		for (int i = 0; i < dc.length; i++)
		{
			InetAddress address = InetAddress.getByName(CONTROLLERS[i]);
			SYMbolAPIClientV1 client = new SYMbolAPIClientV1(address, StorageArrayStandIn.PORT, true);
			AccessibleController controller = client.discoverControllers().getControllers()[0];
			client.close();
			dc[i] = new DiscoveredController(controller.getThisController(), controller.getSaId(), new InetAddress[] {address});
		}
		return new StorageArrayFacade(dc);
	}

	/** Runs a script to its end on the facade; returns what it wrote. */
	private static String run(StorageArrayFacade facade, String script) throws Exception
	{
		StringWriter out = new StringWriter();
		assertEquals(ScriptEngine.SCRIPT_COMPLETE, new ScriptEngine(facade, new StringReader(script), out).execute(false));
		facade.refresh();
		return out.toString();
	}

	private String run(String script) throws Exception
	{
		return run(m_Facade, script);
	}

	private StorageArrayInfo array()
	{
		return m_Facade.getStorageArrayInfo();
	}

	private VolumeInfo volume(String label)
	{
		for (VolumeInfo volume : array().getVolumeInfos())
			if (volume.getUserAssignedLabel().equals(label))
				return volume;
		return null;
	}

	private static String text(String key, Object... args)
	{
		return MessageFormat.format(TEXT.getString(key), args);
	}

	@Test
	public void createsAndDeletesLogicalDrivesAndSetsOwnersAndHotSpares() throws Exception
	{
		assertEquals("", run("create logicalDrive driveCount[3] userLabel=\"Data\" RAIDLevel=5 capacity=2 GB segmentSize=64;\n"
			+ "create logicalDrive array[1] userLabel=\"Logs\" capacity=512 MB segmentSize=32 owner=b;\n"
			+ "create logicalDrive drives[0,2 0,3] userLabel=\"Mirror\" RAIDLevel=1 segmentSize=16;\n"
			+ "set array[1] owner=b;\n"
			+ "set drive[0,4] hotSpare=TRUE;\n"));
		VolumeInfo data = volume("Data");
		assertEquals(2L << 30, data.getCapacity());
		assertEquals(64 * 1024, data.getSegmentSize());
		assertEquals(512L << 20, volume("Logs").getCapacity());
		assertSame(data.getVolumeGroupInfo(), volume("Logs").getVolumeGroupInfo());
		assertEquals("B", data.getVolumeGroupInfo().getCurrentManagerInfo().getControllerSlotName());
		assertEquals(1, volume("Mirror").getRaidLevel().getValue());
		assertTrue(array().getDriveInfoAtTraySlot(0, 4).getHotSpare());

		assertEquals("", run("delete logicalDrive [Logs];\ndelete array[2];\nset drives[0,4] hotSpare=false;\n"));
		assertEquals(1, array().getVolumeInfos().length);
		assertNull(volume("Mirror"));
		assertFalse(array().getDriveInfoAtTraySlot(0, 4).getHotSpare());
	}

	@Test
	public void tunesLogicalDriveAndStorageSubsystem() throws Exception
	{
		assertEquals("", run("create logicalDrive driveCount[3] userLabel=\"Data\" RAIDLevel=5 segmentSize=64;\n"
			+ "set logicalDrive [Data] cacheFlushModifier=10 readCacheEnabled=false writeCacheEnabled=false readAheadMultiplier=0"
			+ " mediaScanEnabled=false modificationPriority=lowest userLabel=\"Renamed\";\n"
			+ "set storageSubsystem userLabel=\"Lab\" cacheBlockSize=16 cacheFlushStart=70 cacheFlushStop=60 mediaScanRate=15"
			+ " timeOfDay=true clearEventLog=true;\n"));
		VolumeInfo volume = volume("Renamed");
		assertEquals(8, volume.getCache().getCacheFlushModifier().getValue());
		assertFalse(volume.getCache().getReadCacheEnable());
		assertFalse(volume.getCache().getWriteCacheEnable());
		assertEquals(0, volume.getCache().getReadAheadMultiplier());
		assertFalse(volume.getMediaScan().getEnable());
		assertEquals(4, volume.getReconPriority());
		assertEquals("Lab", array().getUserAssignedLabel());
		assertEquals(16 * 1024, array().getCache().getCacheBlkSize());
		assertEquals(70, array().getCache().getDemandFlushThreshold());
		assertEquals(60, array().getCache().getDemandFlushAmount());
		assertEquals(15, array().getMediaScanPeriod());

		// the stand-in's batteries are in its controllers: the array-wide reset is refused
		assertEquals(text("SE_WRONG_COMMAND_SA_BATTERY", 1) + System.lineSeparator(),
			run("set storageSubsystem batteryInstallDate=true;"));
		assertEquals("", run("set storageSubsystem resetConfiguration=true;"));
		assertEquals(0, array().getVolumeInfos().length);
	}

	private ControllerInfo controller(int index)
	{
		return array().getControllerInfos()[index];
	}

	@Test
	public void setsControllerAvailabilityModeAndNvsramByte() throws Exception
	{
		assertEquals("", run("set controller [b] mode=passive NVSRAMByte[0x10]=0x5A;"));
		assertFalse(controller(1).getActive());
		assertEquals(0x5A, m_Facade.getControllerNVSRAM(controller(1), 238)[0].getRegionData()[0x10]);

		assertEquals("", run("set controller [B] mode=active NVSRAMByte[0x10]=0x0F,0x03;\nset controller [a] availability=offline;\n"));
		assertTrue(controller(1).getActive());
		assertEquals(0x53, m_Facade.getControllerNVSRAM(controller(1), 238)[0].getRegionData()[0x10]);
		assertEquals(ControllerStatus.CONT_STAT_FAILED, controller(0).getStatus().getValue());

		assertEquals("", run("set controller [A] availability=online;"));
		assertEquals(ControllerStatus.CONT_STAT_OPTIMAL, controller(0).getStatus().getValue());
	}

	@Test
	public void showsTextProfileHealthBatteriesAndControllerSettings() throws Exception
	{
		String out = run("show \"Report:\";\nshow storageSubsystem profile healthStatus batteryAge;\n"
			+ "show controller [b] mode NVSRAMByte[0x10];\n");
		assertTrue(out, out.startsWith("Report:" + System.lineSeparator()));
		assertTrue(out, out.contains("PROFILE FOR STORAGE ARRAY: StandIn"));
		assertTrue(out, out.contains(TEXT.getString("SE_HEALTH_STATUS_OPTIMAL")));
		assertTrue(out, out.contains("Age (days): 0"));
		int nvsram = m_Facade.getControllerNVSRAM(controller(1), 238)[0].getRegionData()[0x10] & 0xFF;
		assertTrue(out, out.endsWith(text("SE_SHOW_CONT_MODE", "b", "active") + System.lineSeparator()
			+ text("SE_SHOW_CONT_NVSRAM", "b", "10", Integer.toHexString(nvsram)) + System.lineSeparator()));

		// each failure the array reports is one line, as the Recovery Guru names it
		assertEquals(TEXT.getString("SE_HEALTH_STATUS_SUB_OPTIMAL") + System.lineSeparator() + "Passive Controller" + System.lineSeparator(),
			run("set controller [b] mode=passive;\nshow storageSubsystem healthStatus;\n"));
	}

	@Test
	public void usesThePasswordTheScriptGives() throws Exception
	{
		assertEquals("", run("set storageSubsystem password=\"secret\";"));
		StorageArrayFacade other = facade();
		try
		{
			String out = run(other, "set storageSubsystem userLabel=\"Refused\";");
			assertTrue(out, out.startsWith(text("SE_ERROR_SETTING_SA_USER_LABEL", 1)));
			assertEquals("StandIn", other.getStorageArrayInfo().getUserAssignedLabel());
			assertEquals("", run(other, "use password \"secret\";\nset storageSubsystem userLabel=\"Lab\";\n"));
			assertEquals("Lab", other.getStorageArrayInfo().getUserAssignedLabel());
		}
		finally
		{
			other.close();
		}
	}

	@Test
	public void continuesOrStopsOnErrorsAndReportsSyntaxErrors() throws Exception
	{
		StringWriter out = new StringWriter();
		ScriptEngine engine = new ScriptEngine(m_Facade, new StringReader("on error continue;\ndelete logicalDrive [Nope];\n"
			+ "show \"after\";\non error stop;\ndelete logicalDrive [Nope];\nshow \"never\";\n"), out);
		try
		{
			engine.execute(false);
			fail();
		}
		catch (ScriptException e)
		{
			assertEquals(5, e.getLine());
		}
		String unknown = text("SE_PROB_CAUSE_INVALID_VOL_NAME") + System.lineSeparator();
		assertEquals(text("SE_NO_VOLUME_INFO_DEL_VOL", "Nope", 2) + unknown + "after" + System.lineSeparator()
			+ text("SE_NO_VOLUME_INFO_DEL_VOL", "Nope", 5) + unknown, out.toString());

		engine.initialize(new StringReader("show \"one\";\nshow storageSubsystem profile\nset array[1] owner=a;\n"));
		out.getBuffer().setLength(0);
		try
		{
			engine.execute(false);
			fail();
		}
		catch (ParseException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains(text("SE_LINE_NUM_STRING_PARSE_ERROR", 3, 1)));
		}
		assertEquals("one" + System.lineSeparator(), out.toString());
	}

	/**
	 * Writes a downloadable package for the stand-in's controllers (board
	 * 2772): the header that DownloadablePackageWrapper reads, then the image.
	 */
	private File writePackage(String signature, String versionTag, byte[] version, String managementClass) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(Arrays.copyOf(signature.getBytes(), 16));
		out.writeInt(1);
		out.writeInt(0); // header length, set below
		out.writeInt(versionTag.length());
		out.writeBytes(versionTag);
		out.write(version);
		out.writeInt(1);
		out.write(Arrays.copyOf("2772".getBytes(), 8));
		out.writeInt(1);
		out.writeInt(1); // compatible with every firmware version
		out.write(new byte[] {-1, -1, -1, -1});
		out.writeInt(1);
		out.writeInt(1);
		out.writeInt(managementClass.length());
		out.writeBytes(managementClass);
		out.writeInt(0);
		int headerLength = out.size();
		out.write(new byte[40000]);
		byte[] file = bytes.toByteArray();
		ByteBuffer.wrap(file).putInt(20, headerLength);
		File result = new File(m_Home, signature + ".dlp");
		Files.write(result.toPath(), file);
		return result;
	}

	@Test
	public void downloadsNvsramAndRefusesFirmwareItCannotManage() throws Exception
	{
		String manager = array().getSaInfo().getManagementClassName();
		File nvsram = writePackage("NVSRAM", "N2772-541-02", new byte[4], manager);
		assertEquals("", run("download storageSubsystem NVSRAMFile=\"" + nvsram + "\";"));
		assertEquals("N2772-541-02", array().getSaInfo().getNvsramVersion());

		// firmware is loaded only when a management class it names is in this program
		File firmware = writePackage("FIRMWARE", "05.41.00.02", new byte[] {5, 41, 0, 2}, manager + "Next");
		assertEquals(text("SE_DOWNLOAD_INCOMPATIBLE_FIRMWARE", firmware.getPath(), 1) + System.lineSeparator(),
			run("download storageSubsystem firmwareFile=\"" + firmware + "\";"));
		assertEquals("05.40.00.01", array().getFwVersionString());
	}
}
