/*
 * Round-trips an ObjectBundle through XDR. bundle() builds a small graph: a storage array, one
 * tray, a battery component in that tray, one drive and one volume, linked by 12-byte reference
 * tokens. The test encodes it, decodes the bytes into a fresh ObjectBundle and checks chosen
 * fields, including values nested in component data and in the drive's interface type. It then
 * re-encodes the decoded bundle and compares the two encodings byte for byte.
 */
package zaltevo.v0702api03.symbol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDRMessageIOV;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * An object graph written with XDROutputStream and read back with
 * XDRInputStream is the same graph.
 */
public class ObjectBundleXdrTest
{
	private static byte[] ref(int id)
	{
		// The token holds the id in its last byte: ref(2) is eleven zero bytes followed by 2.
		// Equal ids give equal arrays, so references can be compared by content.
		byte[] token = new byte[12];
		token[11] = (byte) id;
		return token;
	}

	private static byte[] encode(XDRType object) throws Exception
	{
		XDROutputStream out = new XDROutputStream();
		object.xdrEncode(out);
		// The encoded message is gathered into one array, which the test then compares and
		// decodes.
		return out.getMessage().getContiguousBuffer();
	}

	private static ObjectBundle bundle() throws Exception
	{
		// Each string and reserved byte array bundle() touches is given a value, with the reserved
		// arrays at 12 or 8 bytes, so each such field has content when encoded.
		SAInfo info = new SAInfo();
		info.setManagementClassName("zaltevo.v0702api03.Manager");
		info.getStorageArrayLabel().setValue(UnicodeTranslator.getBytes("Array1"));
		info.setFwVersion(new byte[] {5, 40, 0, 1});
		info.setAppVersion(new byte[4]);
		info.setBootVersion(new byte[4]);
		info.setNvsramVersion("N1");
		info.setFwPrefix("");
		info.setRes1("");
		info.setRes2("");
		StorageArray sa = new StorageArray();
		sa.setSaInfo(info);
		sa.setSafeId(new SAIdentifier());
		sa.setCache(new SACache());
		sa.getCache().setReserved1(new byte[12]);
		sa.setAccessVolume(new AccessVolume());
		sa.getAccessVolume().setReserved1(new byte[12]);
		sa.setFeatureParameters(new FeatureParams());
		sa.getFeatureParameters().setReserved1(new byte[12]);
		sa.setTrayPositionList(new TrayPositionList());
		sa.setReserved1(new byte[12]);

		Tray tray = new Tray();
		tray.getTrayRef().setRefToken(ref(1));
		tray.setPartNumber("P");
		tray.setSerialNumber("S");
		tray.setVendorName("V");
		tray.setFruType("F");
		tray.setReserved1(new byte[8]);

		Component battery = new Component();
		battery.getComponentRef().setRefToken(ref(2));
		battery.getStatus().setValue(ComponentStatus.COMPONENT_STAT_NEAR_EXPIRATION);
		// The battery points at the tray through the tray's own reference. After decoding, that
		// reference must equal ref(1).
		battery.getPhysicalLocation().setTrayRef(tray.getTrayRef());
		battery.getComponentData().getComponentType().setValue(ComponentType.COMPONENT_TYPE_BATTERY);
		battery.getComponentData().getBattery().setBatteryAge(400);

		Drive drive = new Drive();
		drive.getDriveRef().setRefToken(ref(3));
		drive.getInterfaceType().getDriveType().setValue(DriveType.DRIVE_TYPE_SCSI);
		drive.getInterfaceType().getScsi().setId(7);
		drive.getPhysicalLocation().setTrayRef(tray.getTrayRef());
		drive.setManufacturer("M");
		drive.setProductID("D");
		drive.setSerialNumber("S1");
		drive.setSoftwareVersion("1");
		drive.setRawCapacity(1L << 40);
		// The drive and the volume both refer to group id 4. The bundle holds no group object, so
		// the link travels only as token bytes.
		drive.getCurrentVolumeGroupRef().setRefToken(ref(4));
		drive.getSparedForDriveRef().setRefToken(new byte[12]);
		drive.getMirrorDrive().setRefToken(new byte[12]);
		drive.setReserved1(new byte[8]);

		Volume volume = new Volume();
		volume.getVolumeRef().setRefToken(ref(5));
		volume.getVolumeGroupRef().setRefToken(ref(4));
		volume.getLabel().setValue(UnicodeTranslator.getBytes("Data"));
		volume.setCapacity(1L << 30);
		volume.getCache().setReserved1(new byte[12]);
		volume.setReserved1(new byte[12]);

		ObjectBundle bundle = new ObjectBundle();
		bundle.setConfigGeneration(17);
		bundle.setSa(sa);
		bundle.setTray(new Tray[] {tray});
		bundle.setComponent(new Component[] {battery});
		bundle.setDrive(new Drive[] {drive});
		bundle.setVolume(new Volume[] {volume});
		return bundle;
	}

	@Test
	public void bundleRoundTripsThroughXdr() throws Exception
	{
		byte[] written = encode(bundle());

		ObjectBundle read = new ObjectBundle();
		XDRMessageIOV message = new XDRMessageIOV();
		// The written bytes become the message's only buffer, which XDRInputStream reads from.
		message.addLastBuffer(written, written.length);
		read.xdrDecode(new XDRInputStream(message));

		assertEquals(17, read.getConfigGeneration());
		assertEquals("zaltevo.v0702api03.Manager", read.getSa().getSaInfo().getManagementClassName());
		Component battery = read.getComponent()[0];
		assertEquals(ComponentType.COMPONENT_TYPE_BATTERY, battery.getComponentData().getComponentType().getValue());
		assertEquals(400, battery.getComponentData().getBattery().getBatteryAge());
		assertArrayEquals(ref(1), battery.getPhysicalLocation().getTrayRef().getRefToken());
		assertEquals(7, read.getDrive()[0].getInterfaceType().getScsi().getId());
		assertEquals(1L << 40, read.getDrive()[0].getRawCapacity());
		assertEquals("Data", UnicodeTranslator.getString(read.getVolume()[0].getLabel().getValue()));
		// Re-encoding the decoded bundle must give the same bytes as the first encoding, which
		// covers every field the assertions above do not check one by one.
		assertArrayEquals(written, encode(read));
	}
}
