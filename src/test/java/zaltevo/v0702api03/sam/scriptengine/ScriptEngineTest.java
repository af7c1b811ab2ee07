/*
 * Feeds scripts to ScriptEngine over a StorageArrayFacade and checks two results: the text the
 * engine writes to its StringWriter, where an empty string means each command succeeded, and the
 * array state read back through info() or the facade after run refreshes it. Expected error lines
 * are built from the engine's own resource bundle with MessageFormat. The numeric argument in
 * those messages matches the script line of the failing command. Tests cover creating and
 * deleting, tuning, controller settings, passwords, error handling and downloads.
 */
package zaltevo.v0702api03.sam.scriptengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.junit.Test;

import standin.StorageArrayStandIn;
import zaltevo.v0702api03.sam.jal.ControllerInfo;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.VolumeInfo;
import zaltevo.v0702api03.sam.main.ArrayWindowTest;
import zaltevo.v0702api03.symbol.ControllerStatus;
import zaltevo.v0702api03.symbol.MelEntry;

/**
 * Scripts given to the script engine over a facade on the stand-in's
 * array: the output is read from the writer, the array's state back
 * through the facade.
 */
public class ScriptEngineTest extends ArrayWindowTest
{
	private static final ResourceBundle TEXT = ResourceBundle.getBundle("zaltevo.v0702api03.sam.scriptengine.ScriptEngineStrings");

	/** Runs a script to its end on the facade; returns what it wrote. */
	private static String run(StorageArrayFacade facade, String script) throws Exception
	{
		StringWriter out = new StringWriter();
		// execute(false) must report SCRIPT_COMPLETE. The refresh afterwards lets the next read
		// through the facade see the script's changes.
		assertEquals(ScriptEngine.SCRIPT_COMPLETE, new ScriptEngine(facade, new StringReader(script), out).execute(false));
		facade.refresh();
		return out.toString();
	}

	private String run(String script) throws Exception
	{
		return run(m_Facade, script);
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
		// 2L << 30 is 2 GB in bytes, and the segment size given in the script as 64 is stored in
		// bytes as 64 * 1024.
		assertEquals(2L << 30, data.getCapacity());
		assertEquals(64 * 1024, data.getSegmentSize());
		assertEquals(512L << 20, volume("Logs").getCapacity());
		// Logs is placed on array[1], the group Data was created on, so both volumes report the
		// same group. That group's owner, set to b, is read back as slot name B.
		assertSame(data.getVolumeGroupInfo(), volume("Logs").getVolumeGroupInfo());
		assertEquals("B", data.getVolumeGroupInfo().getCurrentManagerInfo().getControllerSlotName());
		assertEquals(1, volume("Mirror").getRaidLevel().getValue());
		assertTrue(info().getDriveInfoAtTraySlot(0, 4).getHotSpare());

		// delete array[2] removes Mirror's group along with Mirror, leaving only Data. The command
		// accepts both drive[...] and drives[...], and both TRUE and false.
		assertEquals("", run("delete logicalDrive [Logs];\ndelete array[2];\nset drives[0,4] hotSpare=false;\n"));
		assertEquals(1, info().getVolumeInfos().length);
		assertNull(volume("Mirror"));
		assertFalse(info().getDriveInfoAtTraySlot(0, 4).getHotSpare());

		// with no segment size nothing is made: the error names the sizes to choose from
		assertEquals(text("SE_SET_SARRAY_INVALID_SEGMENT_SIZE_ARE", 2, "16, 32, 64, 128 and 256") + System.lineSeparator(),
			run("on error continue;\ncreate logicalDrive driveCount[3] userLabel=\"NoSize\" RAIDLevel=5;\n"));
		assertNull(volume("NoSize"));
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
		// The array stores some settings in its own form. cacheFlushModifier=10 reads back as 8,
		// and modificationPriority=lowest as a reconstruction priority of 4.
		assertEquals(8, volume.getCache().getCacheFlushModifier().getValue());
		assertFalse(volume.getCache().getReadCacheEnable());
		assertFalse(volume.getCache().getWriteCacheEnable());
		assertEquals(0, volume.getCache().getReadAheadMultiplier());
		assertFalse(volume.getMediaScan().getEnable());
		assertEquals(4, volume.getReconPriority());
		assertEquals("Lab", info().getUserAssignedLabel());
		// cacheBlockSize is given in KB and stored in bytes: 16 becomes 16 * 1024.
		assertEquals(16 * 1024, info().getCache().getCacheBlkSize());
		assertEquals(70, info().getCache().getDemandFlushThreshold());
		assertEquals(60, info().getCache().getDemandFlushAmount());
		assertEquals(15, info().getMediaScanPeriod());

		// resetConfiguration clears the configuration, so every volume is gone.
		assertEquals("", run("set storageSubsystem resetConfiguration=true;"));
		assertEquals(0, info().getVolumeInfos().length);
	}

	@Test
	public void resetsAgeOfTrayBatteriesOnly() throws Exception
	{
		// the stand-in's batteries are in its controllers: the array-wide reset is refused
		assertEquals(text("SE_WRONG_COMMAND_SA_BATTERY", 1) + System.lineSeparator(),
			run("set storageSubsystem batteryInstallDate=true;"));

		// batteries in the controller tray are reset, each logging MEL event 0x640E
		StorageArrayStandIn.reset(true);
		// The facade is refreshed after the reset so the next run works on the array as it now
		// stands.
		m_Facade.refresh();
		assertEquals("", run("set storageSubsystem batteryInstallDate=true;"));
		int reset = 0;
		// Every MEL entry over the full extent is scanned. Two entries of type 0x640E are
		// expected, one per reset battery.
		for (MelEntry entry : m_Facade.getMelEntries(m_Facade.getMelExtent()))
			if (entry.getEventType() == 0x640E)
				reset++;
		assertEquals(2, reset);
	}

	private ControllerInfo controller(int index)
	{
		return info().getControllerInfos()[index];
	}

	@Test
	public void setsControllerAvailabilityModeAndNvsramByte() throws Exception
	{
		// Controller [b] is the one at index 1 of getControllerInfos().
		assertEquals("", run("set controller [b] mode=passive NVSRAMByte[0x10]=0x5A;"));
		assertFalse(controller(1).getActive());
		assertEquals(0x5A, m_Facade.getControllerNVSRAM(controller(1), 238)[0].getRegionData()[0x10]);

		assertEquals("", run("set controller [B] mode=active NVSRAMByte[0x10]=0x0F,0x03;\nset controller [a] availability=offline;\n"));
		assertTrue(controller(1).getActive());
		// The expected 0x53 is 0x5A with its low four bits replaced by 0x03: (0x5A & ~0x0F) | 0x03
		// = 0x50 | 0x03 = 0x53.
		assertEquals(0x53, m_Facade.getControllerNVSRAM(controller(1), 238)[0].getRegionData()[0x10]);
		// Setting controller A offline reads back as CONT_STAT_FAILED, and setting it online again
		// as CONT_STAT_OPTIMAL.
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
		// Masking with 0xFF keeps a byte of 0x80 or more from printing as a sign-extended negative
		// int.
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
		// A second facade on the array, which has not given the password. It is closed in the
		// finally block whatever the assertions do.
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

		// The same engine and writer are reused with a new script. The buffer is emptied so only
		// the new output is compared.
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

	@Test
	public void downloadsNvsramAndFirmware() throws Exception
	{
		File nvsram = writePackage("nv.dlp", "NVSRAM", "N2772-541-02", new byte[4], "2772", MANAGER);
		assertEquals("", run("download storageSubsystem NVSRAMFile=\"" + nvsram + "\";"));
		assertEquals("N2772-541-02", info().getSaInfo().getNvsramVersion());

		// firmware is loaded only when a management class it names is in this program
		File other = writePackage("other.dlp", "FIRMWARE", "", new byte[] {5, 41, 0, 2}, "2772", MANAGER + "Next");
		// The download is refused, and the firmware version stays 05.40.00.01.
		assertEquals(text("SE_DOWNLOAD_INCOMPATIBLE_FIRMWARE", other.getPath(), 1) + System.lineSeparator(),
			run("download storageSubsystem firmwareFile=\"" + other + "\";"));
		assertEquals("05.40.00.01", info().getFwVersionString());
		File firmware = writePackage("fw.dlp", "FIRMWARE", "", new byte[] {5, 41, 0, 2}, "2772", MANAGER);
		assertEquals("", run("download storageSubsystem firmwareFile=\"" + firmware + "\";"));
		// The package bytes {5, 41, 0, 2} read back as the version 05.41.00.02.
		assertEquals("05.41.00.02", info().getFwVersionString());
	}
}
