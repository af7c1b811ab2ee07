package zaltevo.v0702api03.sam.main;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.DriveInfo;
import zaltevo.v0702api03.symbol.ReturnCode;

/**
 * The jobs of the Drive menu on the stand-in's drives; group drives belong to
 * a RAID 5 group with the volume Data.
 */
public class DriveMenuTest extends ArrayWindowTest
{
	/**
	 * Looks the slot up in the current array info on each call. Returns null if no drive is in
	 * that slot.
	 */
	private DriveInfo drive(int slot)
	{
		for (DriveInfo drive : info().getDriveInfos())
			if (drive.getPhysicalLocation().getSlot() == slot)
				return drive;
		return null;
	}

	/** Opens the window on a RAID 5 group; the slot of one of its drives. */
	private int openWithGroupDrive() throws Exception
	{
		openWithVolume(5, "Data");
		for (DriveInfo drive : info().getDriveInfos())
			if (drive.getVolumeGroupInfo() != null)
				return drive.getPhysicalLocation().getSlot();
		// Returns 0 only if no drive reports a volume group.
		return 0;
	}

	@Test
	public void locatesDrives() throws Exception
	{
		open(new MainFrame(m_Facade));
		press(3, false);
		// The second press passes true, so drive 4 joins drive 3 in the selection instead of
		// replacing it.
		press(4, true);
		confirm(m_Frame.m_MenuItemLocateDrive);
		// Both drives are named on one line in either order, with two spaces after the colon. (?s)
		// lets the rest of the output span lines.
		assertTrue(waitFor(() -> capture().matches("(?s).*Identifying:  drive [34] drive [34]\n.*")));
	}

	@Test
	public void assignsAndUnassignsHotSpare() throws Exception
	{
		open(new MainFrame(m_Facade));
		press(2, false);
		confirm(m_Frame.m_MenuItemSetSpareDrive);
		assertTrue(waitFor(() -> drive(2).getHotSpare()));
		press(1, false);
		press(2, false);
		confirm(m_Frame.m_MenuItemUnsetSpareDrive);
		assertTrue(waitFor(() -> !drive(2).getHotSpare()));
	}

	@Test
	public void failsDrive() throws Exception
	{
		int slot = openWithGroupDrive();
		press(slot, false);
		confirm(m_Frame.m_MenuItemFailDrive);
		assertTrue(waitFor(() -> drive(slot).getStatus().getValue() == 2));
	}

	@Test
	public void revivesDrive() throws Exception
	{
		int slot = openWithGroupDrive();
		// The drive is failed through the facade, not the menu, so only the Revive step is under
		// test.
		m_Facade.setDriveToFailed(drive(slot));
		press(slot, false);
		confirm(m_Frame.m_MenuItemReviveDrive);
		assertTrue(waitFor(() -> drive(slot).getStatus().getValue() == 1));
	}

	@Test
	public void reconstructsDrive() throws Exception
	{
		// the drive is optimal again and the volume is being reconstructed (VolumeAction 4)
		int slot = openWithGroupDrive();
		m_Facade.setDriveToFailed(drive(slot));
		press(slot, false);
		confirm(m_Frame.m_MenuItemReconstructDrive);
		assertTrue(waitFor(() -> drive(slot).getStatus().getValue() == 1 && info().getVolumeInfos()[0].getAction().getValue() == 4));
	}

	@Test
	public void initializingDriveOfGroupIsRefused() throws Exception
	{
		// a drive of an offline group is offline, so Initialize is offered; the array keeps the group's drive
		int slot = openWithGroupDrive();
		m_Facade.setVolumeGroupToOffline(info().getVolumeGroupInfos()[0]);
		// Waits until the drive reports offline before selecting it, so the Initialize item is
		// offered.
		assertTrue(waitFor(() -> drive(slot).getOffline()));
		press(slot, false);
		confirm(m_Frame.m_MenuItemInitializeDrive);
		assertTrue(shows(SamResource.getErrorString(new ReturnCode(ReturnCode.RETCODE_DRIVE_NOT_UNASSIGNED))));
	}

	@Test
	public void showsAssociatedComponents() throws Exception
	{
		int slot = openWithGroupDrive();
		press(slot, false);
		click(m_Frame.m_MenuItemComponentsDrive);
		// The label with 1 matches the single volume group that openWithGroupDrive made.
		assertTrue(shows(MAIN.getString("ASSOC_COMPONENTS_GROUP").replace("{0}", "1")));
		assertTrue(shows("Data"));
	}

	@Test
	public void showsProperties() throws Exception
	{
		open(new MainFrame(m_Facade));
		press(5, false);
		click(m_Frame.m_MenuItemPropertiesDrive);
		// The drive profile heading carries tray 0 and slot 5.
		assertTrue(shows(MAIN.getString("PROFILE_DRIVE_AT").replace("{0}", "0").replace("{1}", "5")));
	}
}
