package zaltevo.v0702api03.sam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import zaltevo.v0702api03.sam.jal.DriveInfo;
import zaltevo.v0702api03.sam.jal.VolumeGroupInfo;
import zaltevo.v0702api03.symbol.RAIDLevel;
import zaltevo.v0702api03.symbol.VolumeCandidate;
import zaltevo.v0702api03.symbol.VolumeUsage;

/**
 * The jobs of the Volume Group menu on a RAID 5 group of the stand-in's
 * array with one volume, Data, on half its space.
 */
public class VolumeGroupMenuTest extends ArrayWindowTest
{
	/**
	 * Every job starts here: a RAID 5 group holding the volume Data, with the group's node
	 * selected so the Volume Group menu acts on it.
	 */
	private void openOnGroup() throws Exception
	{
		openWithVolume(5, "Data");
		select("Volume Group 1");
	}

	private VolumeGroupInfo group()
	{
		// The array holds one group in these jobs, so index 0 is the selected one.
		return info().getVolumeGroupInfos()[0];
	}

	private int groupDrives()
	{
		// Counts drives assigned to any group; with a single group this is exactly the group's
		// drive count.
		int count = 0;
		for (DriveInfo drive : info().getDriveInfos())
			if (drive.getVolumeGroupInfo() != null)
				count++;
		return count;
	}

	@Test
	public void locatesGroup() throws Exception
	{
		openOnGroup();
		// The first line after "Identifying:" must hold " drive " once per group drive: splitting
		// on it gives one piece more than the number of drives named.
		confirm(m_Frame.m_MenuItemLocateVG);
		// the stand-in blinks each drive of the group
		assertTrue(waitFor(() -> capture().split("Identifying:")[1].split("\n")[0].split(" drive ").length - 1 == groupDrives()));
	}

	@Test
	public void changesRaidLevel() throws Exception
	{
		openOnGroup();
		confirm(m_Frame.m_MenuItemRaid0);
		assertTrue(waitFor(() -> group().getRaidLevel().getValue() == 0));
	}

	@Test
	public void changesOwnership() throws Exception
	{
		openOnGroup();
		// The group starts on the controller in slot 1; choosing Slot B must move it to slot 2.
		assertEquals(1, group().getCurrentManagerInfo().getPhysicalLocation().getSlot());
		confirm(m_Frame.m_MenuItemSlotB);
		assertTrue(waitFor(() -> group().getCurrentManagerInfo().getPhysicalLocation().getSlot() == 2));
	}

	/** The sizes of the group's drives, each once, as the window writes them. */
	private List<String> groupDriveSizes()
	{
		// The set drops repeated sizes but keeps the order the drives are listed in, and the
		// comparison below joins them in that order.
		Set<String> sizes = new LinkedHashSet<String>();
		for (DriveInfo drive : info().getDriveInfos())
			if (drive.getVolumeGroupInfo() != null)
				sizes.add(Resource.createCapacityString(drive.getUsableCapacity()));
		return new ArrayList<String>(sizes);
	}

	/** Opens Add Free Capacity on the selected group. */
	private AddCapacity addFreeCapacity() throws Exception
	{
		click(m_Frame.m_MenuItemAddFreeCap);
		return showing(AddCapacity.class);
	}

	@Test
	public void addsFreeCapacity() throws Exception
	{
		openOnGroup();
		// Taken before the dialog opens, so the wait below sees exactly one drive added.
		int before = groupDrives();
		AddCapacity dialog = addFreeCapacity();
		// the group's drives are of two sizes: each is named once
		List<String> sizes = groupDriveSizes();
		assertEquals(2, sizes.size());
		assertEquals(MessageFormat.format(MAIN.getString("ADD_CAPACITY_DRIVE_CAPACITIES"), String.join(", ", sizes)),
			onEdt(() -> dialog.m_DriveCapacities.getText()));
		// Swing components are touched only on the event thread; row 0 is the first drive offered.
		SwingUtilities.invokeAndWait(() -> all(JTable.class, dialog).get(0).setRowSelectionInterval(0, 0));
		click(button(b -> MAIN.getString("ADD").equals(b.getText())));
		click(button(b -> SAM.getString("YES").equals(b.getText())));
		assertTrue(waitFor(() -> groupDrives() == before + 1));
	}

	@Test
	public void namesTheOneDriveSizeOfAGroup() throws Exception
	{
		// a RAID 1 group of the two largest drives
		openWithVolume(1, "Mirror");
		select("Volume Group 1");
		List<String> sizes = groupDriveSizes();
		// With every drive of one size, the dialog puts that size in the same-size text instead of
		// listing sizes.
		assertEquals(1, sizes.size());
		AddCapacity dialog = addFreeCapacity();
		String all = MessageFormat.format(MAIN.getString("ADD_CAPACITY_SAME_SIZE"), sizes.get(0));
		assertEquals(MessageFormat.format(MAIN.getString("ADD_CAPACITY_DRIVE_CAPACITIES"), all),
			onEdt(() -> dialog.m_DriveCapacities.getText()));

		// smaller drives than the group's are added with the warning that its capacity decreases
		SwingUtilities.invokeAndWait(() -> all(JTable.class, dialog).get(0).setRowSelectionInterval(0, 1));
		click(button(b -> MAIN.getString("ADD").equals(b.getText())));
		assertEquals(MAIN.getString("ADD_CAPACITY_DECREASE_GROUP_WARNING_MB_TEXT") + MAIN.getString("ADD_CAPACITY_CONFIRM_MB_TEXT"),
			answer("NO"));
	}

	@Test
	public void defragments() throws Exception
	{
		// a second volume after Data, then Data deleted: free capacity before and after the second
		openOnGroup();
		// Only half the candidate's space is used, so free capacity stays after More as well as
		// where Data was.
		VolumeCandidate candidate = m_Facade.getFreeExtentVolumeCandidates(new RAIDLevel(5), info())[0];
		m_Facade.createVolume(info().getControllerInfos()[0], candidate, "More", candidate.getUsableSize() / 2, 65536,
			new VolumeUsage(0), false, true);
		assertTrue(waitFor(() -> info().getVolumeInfos().length == 2));
		// Index 0 is Data, made first; removing it leaves a free extent ahead of More.
		m_Facade.deleteVolume(info().getVolumeInfos()[0]);
		assertTrue(waitFor(() -> info().getFreeExtentInfos().length == 2));
		confirm(m_Frame.m_MenuItemDefragment);
		// Defragmenting gathers the two free extents into one.
		assertTrue(waitFor(() -> info().getFreeExtentInfos().length == 1));
	}

	@Test
	public void placesOfflineAndOnline() throws Exception
	{
		openOnGroup();
		confirm(m_Frame.m_MenuItemOfflineVG);
		assertTrue(waitFor(() -> group().getOffline()));
		confirm(m_Frame.m_MenuItemOnlineVG);
		assertTrue(waitFor(() -> !group().getOffline()));
	}

	@Test
	public void initializesVolumes() throws Exception
	{
		// the volume shows the format running (VolumeAction 6)
		openOnGroup();
		confirm(m_Frame.m_MenuItemInitVG);
		assertTrue(waitFor(() -> info().getVolumeInfos()[0].getAction().getValue() == 6));
	}

	@Test
	public void revivesFailedGroup() throws Exception
	{
		// two failed drives fail the RAID 5 group
		openOnGroup();
		// The postfix increment fails only the first two group drives; drives outside the group
		// are skipped without counting.
		int failed = 0;
		for (DriveInfo drive : info().getDriveInfos())
			if (drive.getVolumeGroupInfo() != null && failed++ < 2)
				m_Facade.setDriveToFailed(drive);
		confirm(m_Frame.m_MenuItemReviveVG);
		assertTrue(waitFor(() -> info().getVolumeInfos()[0].getStatus().getValue() == 1));
	}

	@Test
	public void checksRedundancy() throws Exception
	{
		openOnGroup();
		click(m_Frame.m_MenuItemRedundancyVG);
		// The dialog must be showing before its Start button can be found; the returned instance
		// is not needed.
		showing(ParityScanJDialog.class);
		click(button(b -> MAIN.getString("REDUNDANCY_CHECK_START_BUTTON").equals(b.getText())));
		// -1: the check ran and passed
		assertTrue(waitFor(() -> m_Facade.getParityCheckProgress(info().getVolumeInfos()[0]) == -1));
	}

	@Test
	public void deletesGroup() throws Exception
	{
		openOnGroup();
		confirm(m_Frame.m_MenuItemDeleteVG);
		assertTrue(waitFor(() -> info().getVolumeGroupInfos().length == 0));
	}
}
