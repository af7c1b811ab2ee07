/*
 * Tests the array access layer on the setup of ArrayWindowTest, reusing its m_Facade. A listener
 * registered before each test collects every StorageArrayEvent into m_Events. waitForRefresh polls
 * until the facade's info object has been replaced and at least one event has arrived. The volume
 * tests create a RAID 5 volume from the first candidate and then check either the refreshed info
 * or the return code and text of a refused call.
 */
package zaltevo.v0702api03.sam.jal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.main.ArrayWindowTest;
import zaltevo.v0702api03.symbol.RAIDLevel;
import zaltevo.v0702api03.symbol.VolumeUsage;

/**
 * The array access layer against the storage-array stand-in (controller A at
 * 127.0.0.1, B at 127.0.0.2): a facade built from the two discovered
 * controllers reads the array, its changes come back through the facade's
 * event thread, and a refused call carries its return code and text.
 */
public class StorageArrayFacadeTest extends ArrayWindowTest
{
	/**
	 * Filled on the facade's event thread and read on the test thread; Vector's methods are
	 * synchronized, so both threads can use it.
	 */
	private final Vector m_Events = new Vector();

	@Before
	public void listen()
	{
		m_Facade.addStorageArrayListener(new StorageArrayListener()
		{
			public void notify(StorageArrayEvent event)
			{
				m_Events.addElement(event);
			}
		});
	}

	/** The first RAID 5 volume candidate by drive count. */
	private VolumeCandidateInfo firstCandidate(StorageArrayInfo info) throws ManagementOperationFailedException
	{
		RAIDLevel raid5 = new RAIDLevel();
		raid5.setValue(RAIDLevel.RAID5);
		// Takes index 0 of the candidates listed by drive count.
		return m_Facade.getVolumeCandidatesByDriveCount(raid5, info)[0];
	}

	private void createVolume(VolumeCandidateInfo candidate, String label) throws ManagementOperationFailedException
	{
		VolumeUsage usage = new VolumeUsage();
		usage.setValue(VolumeUsage.VOL_USAGE_FILESYSTEM);
		// The first controller owns the volume, which uses the candidate's whole usable size and a
		// 65536 segment size.
		m_Facade.createVolume(m_Facade.getStorageArrayInfo().getControllerInfos()[0], candidate, label,
			candidate.getUsableSize(), 65536, usage, false, true);
	}

	/** Waits for the facade's event thread to bring in a configuration newer than the one before the change. */
	private StorageArrayInfo waitForRefresh(StorageArrayInfo before) throws InterruptedException
	{
		// Up to 100 polls 100 ms apart, about 10 seconds, before failing. The info is compared by
		// identity, so a refresh must have replaced the object, and an event must also have come
		// in.
		for (int i = 0; i < 100; i++)
		{
			StorageArrayInfo info = m_Facade.getStorageArrayInfo();
			if (info != before && !m_Events.isEmpty())
				return info;
			Thread.sleep(100);
		}
		fail("no refresh from the event thread");
		return null;
	}

	@Test
	public void readsTheArray()
	{
		StorageArrayInfo info = m_Facade.getStorageArrayInfo();
		assertEquals("StandIn", info.getUserAssignedLabel());
		assertEquals(2, info.getControllerInfos().length);
		assertEquals(1, info.getTrayInfos().length);
		assertEquals(6, info.getDriveInfos().length);
		assertEquals(0, info.getVolumeInfos().length);
	}

	@Test
	public void createdAndRenamedVolumeShowsAfterTheEventThreadRefreshes() throws Exception
	{
		StorageArrayInfo before = m_Facade.getStorageArrayInfo();
		createVolume(firstCandidate(before), "Data");
		StorageArrayInfo created = waitForRefresh(before);
		// The first event the listener received must be a REFRESH.
		assertEquals(StorageArrayEvent.REFRESH, ((StorageArrayEvent) m_Events.firstElement()).getEventType());
		assertEquals(1, created.getVolumeInfos().length);
		assertEquals("Data", created.getVolumeInfos()[0].getUserAssignedLabel());

		// Clearing the events makes the next wait need a new event for the rename, not the one
		// left from creation.
		m_Events.clear();
		m_Facade.setVolumeUserLabel(created.getVolumeInfos()[0], "Archive");
		assertEquals("Archive", waitForRefresh(created).getVolumeInfos()[0].getUserAssignedLabel());
	}

	@Test
	public void volumeOnDrivesInUseIsRefusedWithCodeAndText() throws Exception
	{
		StorageArrayInfo before = m_Facade.getStorageArrayInfo();
		VolumeCandidateInfo candidate = firstCandidate(before);
		createVolume(candidate, "Data");
		waitForRefresh(before);
		try
		{
			// Reusing the same candidate asks for drives that the first volume now holds.
			createVolume(candidate, "Again");
			fail("volume created on drives in use");
		}
		catch (ManagementOperationFailedException e)
		{
			// The code is 7, and SamResource turns it into the text below.
			assertEquals(7, e.getJALReturnCode().getValue());
			assertEquals("A drive named in the request is already in use (return code 7).",
				SamResource.getErrorString(e.getJALReturnCode()));
		}
	}

	@Test
	public void locationWhoseTrayIsNotInTheGraphIsLeftWithoutTray()
	{
		DriveInfo drive = m_Facade.getStorageArrayInfo().getDriveInfos()[0];
		LocationInfo location = new LocationInfo(drive.getPhysicalLocation());
		// A location copied from a drive and resolved against an empty ObjectGraph finds no tray,
		// so getTrayInfo returns null and does not throw.
		location.swizzleReferences(new ObjectGraph());
		assertNull(location.getTrayInfo());
	}
}
