package zaltevo.v0702api03.symbol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.StorageArrayStandIn;

/**
 * The project's SYMbol client against the storage-array stand-in:
 * bound to controller A it reads the object graph, creates a volume from
 * a candidate, and modifying calls are refused on stale or wrong
 * credentials.
 */
public class SYMbolAPIClientV1Test
{
	private SYMbolAPIClientV1 m_Client;
	private SAIdentifier m_ArrayId;

	@Before
	public void bindToControllerA() throws Exception
	{
		StorageArrayStandIn.start(new String[] {"127.0.0.1", "127.0.0.2"});
		StorageArrayStandIn.reset();
		m_Client = new SYMbolAPIClientV1(InetAddress.getByName("127.0.0.1"), 2463, true);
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
		SYMbolAuthGenerator auth = new SYMbolAuthGenerator(m_Client.getLocalAddress(), m_ArrayId);
		auth.setConfigGeneration(configGeneration);
		auth.setPassword(password);
		m_Client.setAuthGenerator(auth);
	}

	@Test
	public void createsVolumeFromCandidate() throws Exception
	{
		ObjectBundle graph = m_Client.getObjectGraph();
		assertEquals("zaltevo.v0702api03.Manager", graph.getSa().getSaInfo().getManagementClassName());
		assertEquals(0, graph.getVolume().length);

		VolumeCandidateRequest request = new VolumeCandidateRequest();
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
		authenticate(graph.getConfigGeneration(), "");
		assertEquals(ReturnCode.RETCODE_OK, m_Client.createVolume(volume).getValue());

		ObjectBundle next = m_Client.getObjectGraph();
		assertTrue(next.getConfigGeneration() > graph.getConfigGeneration());
		assertEquals(1, next.getVolume().length);
		assertEquals("Data", UnicodeTranslator.getString(next.getVolume()[0].getLabel().getValue()));
		assertEquals(candidate.getUsableSize(), next.getVolume()[0].getCapacity());
		assertEquals(RAIDLevel.RAID5, next.getVolumeGroup()[0].getRaidLevel().getValue());
	}

	@Test
	public void refusesStaleGenerationAndWrongPassword() throws Exception
	{
		long generation = m_Client.getObjectGraph().getConfigGeneration();
		UserAssignedLabel label = new UserAssignedLabel();
		label.setValue(UnicodeTranslator.getBytes("Renamed"));

		authenticate(generation - 1, "");
		assertEquals(ReturnCode.RETCODE_AUTH_FAIL_PARAM, m_Client.setSAUserLabel(label).getValue());
		authenticate(generation, "secret");
		assertEquals(ReturnCode.RETCODE_AUTH_FAIL_PASSWORD, m_Client.setSAUserLabel(label).getValue());
		assertEquals(generation, m_Client.getObjectGraph().getConfigGeneration());
	}
}
