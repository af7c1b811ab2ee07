package zaltevo.v0702api03.symbol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.StorageArrayStandIn;
import zaltevo.v0702api03.jrpc.RPCError;

/**
 * The project's SYMbol client against the storage-array stand-in:
 * bound to controller A it reads the object graph and creates a volume from
 * a candidate; a failed drive shows as a degraded group and ends a wait for
 * changes; modifying calls are refused on stale or wrong credentials.
 */
public class SYMbolAPIClientV1Test
{
	private SYMbolAPIClientV1 m_Client;
	private SAIdentifier m_ArrayId;

	@Before
	public void bindToControllerA() throws Exception
	{
		StorageArrayStandIn.start(new String[] {"127.0.0.1", "127.0.0.2"});
		// start runs before every test, and reset brings the arrays back to their starting
		// configuration, so each test begins with no volumes.
		StorageArrayStandIn.reset();
		m_Client = new SYMbolAPIClientV1(InetAddress.getByName("127.0.0.1"), 2463, true);
		// The first discovered controller must be in slot 1; its reference and array id make up
		// the descriptor that is bound.
		AccessibleController controller = m_Client.discoverControllers().getControllers()[0];
		assertEquals(1, controller.getSlot());
		m_ArrayId = controller.getSaId();
		ControllerDescriptor descriptor = new ControllerDescriptor();
		descriptor.setControllerRef(controller.getThisController());
		descriptor.setSaId(m_ArrayId);
		assertEquals(ReturnCode.RETCODE_OK, m_Client.bindToController(descriptor).getValue());
	}

	@After
	public void close() throws Exception
	{
		m_Client.close();
	}

	private void authenticate(long configGeneration, String password) throws Exception
	{
		// Set before each modifying call. The generation must match the array's current one and
		// the password must be accepted, as refusesStaleGenerationAndWrongPassword shows.
		SYMbolAuthGenerator auth = new SYMbolAuthGenerator(m_Client.getLocalAddress(), m_ArrayId);
		auth.setConfigGeneration(configGeneration);
		auth.setPassword(password);
		m_Client.setAuthGenerator(auth);
	}

	/** Creates volume "Data" on the first RAID 5 candidate; returns the candidate. */
	private VolumeCandidate createVolume(ObjectBundle graph) throws Exception
	{
		VolumeCandidateRequest request = new VolumeCandidateRequest();
		// Candidates are chosen by drive count for RAID 5, and the first one must span 3 drives.
		request.getCandidateSelectionType().getCandidateSelectionType().setValue(CandidateSelectionType.CANDIDATE_SEL_COUNT);
		request.getRaidLevel().setValue(RAIDLevel.RAID5);
		VolumeCandidate candidate = m_Client.getVolumeCandidates(request).getVolumeCandidate()[0];
		assertEquals(3, candidate.getDriveCount());

		VolumeCreationDescriptor volume = new VolumeCreationDescriptor();
		volume.setCandidate(candidate);
		volume.getLabel().setValue(UnicodeTranslator.getBytes("Data"));
		volume.setManager(graph.getController()[0].getControllerRef());
		volume.setSegmentSize(65536);
		volume.getUsageHint().setValue(VolumeUsage.VOL_USAGE_FILESYSTEM);
		volume.setNoMapping(true);
		// Authenticates with the generation of the graph passed in, so that graph must be current
		// when this runs.
		authenticate(graph.getConfigGeneration(), "");
		assertEquals(ReturnCode.RETCODE_OK, m_Client.createVolume(volume).getValue());
		return candidate;
	}

	@Test
	public void createsVolumeFromCandidate() throws Exception
	{
		ObjectBundle graph = m_Client.getObjectGraph();
		assertEquals("zaltevo.v0702api03.Manager", graph.getSa().getSaInfo().getManagementClassName());
		assertEquals(0, graph.getVolume().length);

		VolumeCandidate candidate = createVolume(graph);

		ObjectBundle next = m_Client.getObjectGraph();
		// A successful create raises the configuration generation. The one volume has the
		// candidate's usable size, and its group is RAID 5.
		assertTrue(next.getConfigGeneration() > graph.getConfigGeneration());
		assertEquals(1, next.getVolume().length);
		assertEquals("Data", UnicodeTranslator.getString(next.getVolume()[0].getLabel().getValue()));
		assertEquals(candidate.getUsableSize(), next.getVolume()[0].getCapacity());
		assertEquals(RAIDLevel.RAID5, next.getVolumeGroup()[0].getRaidLevel().getValue());
	}

	@Test
	public void failedDriveDegradesItsGroupAndEndsTheChangeWait() throws Exception
	{
		createVolume(m_Client.getObjectGraph());
		ObjectBundle graph = m_Client.getObjectGraph();
		ChangeQueryDescriptor query = new ChangeQueryDescriptor();
		query.setMaxWait(1);
		// With maxWait 1 and lastKnown set to the current change info, nothing changes, so the
		// second query returns the same generation only after waiting. The 900 ms bound leaves
		// room for timer slack around one second.
		query.setLastKnown(m_Client.getChangeInfo(query));
		long start = System.currentTimeMillis();
		assertEquals(graph.getConfigGeneration(), m_Client.getChangeInfo(query).getConfigGeneration());
		assertTrue(System.currentTimeMillis() - start >= 900);

		Drive member = null;
		// Finds the first drive that belongs to a volume group; the loop has no bound and relies
		// on the new volume holding drives.
		for (int i = 0; member == null; i++)
			if (!isNullRef(graph.getDrive()[i].getCurrentVolumeGroupRef()))
				member = graph.getDrive()[i];
		authenticate(graph.getConfigGeneration(), "");
		// Failing a member drive ends the 30-second wait early, with a newer generation and a
		// higher critical MEL sequence number than last known.
		assertEquals(ReturnCode.RETCODE_OK, m_Client.setDriveToFailed(member.getDriveRef()).getValue());

		query.setMaxWait(30);
		ChangeInfo change = m_Client.getChangeInfo(query);
		assertTrue(change.getConfigGeneration() > graph.getConfigGeneration());
		assertTrue(change.getLastCriticalMelSeqNumber() > query.getLastKnown().getLastCriticalMelSeqNumber());
		// The recovery list then holds exactly one entry, a degraded volume that names the failed
		// drive's group, and the volume itself reports degraded.
		FailureTypeEntry[] failures = m_Client.getRecoveryFailureList().getFailureList();
		assertEquals(1, failures.length);
		assertEquals(RecoveryFailureType.REC_DEGRADED_VOLUME, failures[0].getRecFailureType().getValue());
		assertArrayEquals(member.getCurrentVolumeGroupRef().getRefToken(), failures[0].getVolDegraded().getRefToken());
		assertEquals(VolumeStatus.VOL_STATUS_DEGRADED, m_Client.getObjectGraph().getVolume()[0].getStatus().getValue());
	}

	private static boolean isNullRef(SYMbolRef ref)
	{
		// A reference counts as null when its token equals a new 12-byte array, so a token of any
		// other length never matches.
		return java.util.Arrays.equals(ref.getRefToken(), new byte[12]);
	}

	@Test
	public void refusesStaleGenerationAndWrongPassword() throws Exception
	{
		long generation = m_Client.getObjectGraph().getConfigGeneration();
		UserAssignedLabel label = new UserAssignedLabel();
		label.setValue(UnicodeTranslator.getBytes("Renamed"));

		// A generation one below the current one fails with AUTH_FAIL_PARAM, and the right
		// generation with password "secret" fails with AUTH_FAIL_PASSWORD. The unchanged
		// generation shows that neither call changed the array.
		authenticate(generation - 1, "");
		assertEquals(ReturnCode.RETCODE_AUTH_FAIL_PARAM, m_Client.setSAUserLabel(label).getValue());
		authenticate(generation, "secret");
		assertEquals(ReturnCode.RETCODE_AUTH_FAIL_PASSWORD, m_Client.setSAUserLabel(label).getValue());
		assertEquals(generation, m_Client.getObjectGraph().getConfigGeneration());
	}

	@Test
	public void replyShorterThanItsRecordHeaderSaysIsALostConnection() throws Exception
	{
		// A server with a backlog of one on a free loopback port plays the controller's side.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")))
		{
			SYMbolAPIClientV1 client = new SYMbolAPIClientV1(server.getInetAddress(), server.getLocalPort(), true);
			try (Socket controller = server.accept())
			{
				// Only these four bytes are sent before the output is shut down, so the client's
				// read reaches end of stream, and discoverControllers must throw RPCError with
				// CONNECTION_LOST.
				controller.getOutputStream().write(new byte[] {-1, -1, -1, -1});
				controller.shutdownOutput();
				client.discoverControllers();
				fail("a reply from a record header alone");
			}
			catch (RPCError e)
			{
				assertEquals(RPCError.CONNECTION_LOST, e.getMessage());
			}
		}
	}
}
