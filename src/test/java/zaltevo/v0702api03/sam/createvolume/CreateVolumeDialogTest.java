/*
 * Drives the Create Volume dialog of the Array window through its widgets, then checks through
 * m_Facade what the array ends up holding. Each test selects a tree node (Unconfigured or Free
 * Capacity) and opens the dialog with openDialog, sets its choices on the EDT, and calls fill and
 * then create to press the dialog's Create button. waitForVolume polls the facade until the named
 * volume appears, and drivesOf finds that volume group's drives by reference. The Free Capacity
 * tests first build a group directly through the facade with makeFirstVolume.
 */
package zaltevo.v0702api03.sam.createvolume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.DriveInfo;
import zaltevo.v0702api03.sam.jal.JALReturnCode;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.VolumeGroupInfo;
import zaltevo.v0702api03.sam.jal.VolumeInfo;
import zaltevo.v0702api03.sam.main.ArrayWindowTest;
import zaltevo.v0702api03.sam.main.MainFrame;
import zaltevo.v0702api03.symbol.RAIDLevel;
import zaltevo.v0702api03.symbol.ReturnCode;
import zaltevo.v0702api03.symbol.VolumeCandidate;
import zaltevo.v0702api03.symbol.VolumeUsage;

/**
 * Configure > Create Volume in the Array Management Window on the stand-in's array.
 */
public class CreateVolumeDialogTest extends ArrayWindowTest
{
	/**
	 * The dialog's own bundle, so the Create button is found by the same text the dialog puts on
	 * it.
	 */
	private static final ResourceBundle STRINGS = ResourceBundle.getBundle("zaltevo.v0702api03.sam.createvolume.CreateVolumeStrings");
	/**
	 * Bytes in one MB, so a capacity typed as 2048 MB is expected as 2048 * 1048576 = 2147483648
	 * bytes.
	 */
	private static final long MB = 1024L * 1024L;

	@Before
	public void openWindow() throws Exception
	{
		// JUnit runs the inherited openFacade before this method, so m_Facade is already connected
		// when the window opens on it.
		open(new MainFrame(m_Facade));
	}

	@Test
	public void makesGroupFromDriveCount() throws Exception
	{
		CreateVolumeDialog dialog = openDialog("Unconfigured Capacity");
		onEdt(() -> {
			RAIDLevelJComboBox raid = all(RAIDLevelJComboBox.class, dialog).get(0);
			// The level is checked before each step, so a box already on level 1 is left alone;
			// otherwise the selection moves index by index from 0.
			for (int i = 0; raid.getSelectedRAIDLevel().getValue() != 1; i++)
				raid.setSelectedIndex(i);
			JTable table = all(JTable.class, dialog).get(0);
			// setRowSelectionInterval replaces the selection, so if several rows hold 2 in column
			// 1, the last of them stays selected.
			for (int row = 0; row < table.getRowCount(); row++)
				if (table.getValueAt(row, 1).equals(Integer.valueOf(2)))
					table.setRowSelectionInterval(row, row);
			// onEdt takes a Callable, so a block with no result returns null.
			return null;
		});
		fill(dialog, "Data", "2048", "MB");
		create(dialog);

		VolumeInfo volume = waitForVolume("Data");
		assertEquals(2048 * MB, volume.getCapacity());
		VolumeGroupInfo group = volume.getVolumeGroupInfo();
		assertEquals(1, group.getRaidLevel().getValue());
		assertEquals(2, drivesOf(group).size());
		// select asserts that a node starting with "Data (" appears, so the new volume must reach
		// the logical tree as well as the facade.
		select("Data (");
	}

	@Test
	public void makesGroupFromChosenDrives() throws Exception
	{
		CreateVolumeDialog dialog = openDialog("Unconfigured Capacity");
		List<String> chosen = onEdt(() -> {
			// After this click the table's rows are single drives, with the tray in column 0 and
			// the slot in column 1, as the tray,slot comparison at the end relies on.
			all(JCheckBox.class, dialog).get(0).doClick();
			JTable table = all(JTable.class, dialog).get(0);
			// three small drives: not the ones a drive count would take (the largest first)
			table.setRowSelectionInterval(0, 0);
			// Selects rows 0, 2 and 3 (three drives), keeping row 0 selected.
			table.addRowSelectionInterval(2, 3);
			List<String> slots = new ArrayList<String>();
			for (int row : table.getSelectedRows())
				slots.add(table.getValueAt(row, 0) + "," + table.getValueAt(row, 1));
			return slots;
		});
		// The capacity is left empty; this test checks only which drives were used and the RAID
		// level.
		fill(dialog, "Chosen", "", "GB");
		create(dialog);

		VolumeInfo volume = waitForVolume("Chosen");
		List<String> slots = new ArrayList<String>();
		for (DriveInfo drive : drivesOf(volume.getVolumeGroupInfo()))
			slots.add(drive.getLocationInfo().getTrayInfo().getTrayId() + "," + drive.getLocationInfo().getSlot());
		// List equality also compares order, so the group's drives, in getDriveInfos order, must
		// match the rows in table order.
		assertEquals(chosen, slots);
		// The RAID level was never touched here, yet the group must be level 5.
		assertEquals(5, volume.getVolumeGroupInfo().getRaidLevel().getValue());
	}

	@Test
	public void makesSecondVolumeOnFreeCapacity() throws Exception
	{
		// The group keeps half its space unused, which gives the tree a Free Capacity node.
		VolumeGroupInfo group = makeFirstVolume();
		CreateVolumeDialog dialog = openDialog("Free Capacity");
		fill(dialog, "Second", "1", "GB");
		create(dialog);

		VolumeInfo volume = waitForVolume("Second");
		assertEquals(1024 * MB, volume.getCapacity());
		// Groups are compared by reference, because the info objects are rebuilt on each refresh.
		assertEquals(group.getReference(), volume.getVolumeGroupInfo().getReference());
		assertEquals(2, m_Facade.getStorageArrayInfo().getVolumeInfos().length);
	}

	@Test
	public void refusesNameInUseAndCapacityAboveCandidate() throws Exception
	{
		makeFirstVolume();
		CreateVolumeDialog dialog = openDialog("Free Capacity");
		// The capacity field starts with the free space of the group; reading it lets the test
		// exceed that space whatever it is.
		String free = onEdt(() -> all(JTextField.class, dialog).get(1).getText());
		fill(dialog, "First", "1", "GB");
		create(dialog);
		assertEquals(SamResource.getErrorString(new JALReturnCode(ReturnCode.RETCODE_INVALID_LABEL)), answer("OK"));

		// Only the leading digits are replaced, keeping any fraction and text after them; for
		// example, a text of "136.0" becomes "999.0".
		fill(dialog, "Other", free.replaceAll("^[0-9]+", "999"), "GB");
		create(dialog);
		assertEquals(SamResource.getErrorString(new JALReturnCode(ReturnCode.RETCODE_CAPACITY_CONSTRAINED)), answer("OK"));
		assertEquals(1, m_Facade.getStorageArrayInfo().getVolumeInfos().length);
		// After both refusals the dialog is still open, and the facade still holds only the first
		// volume.
		assertTrue(onEdt(() -> dialog.isShowing()));
	}

	// ---- helpers

	/** A RAID 5 group of three drives holding one volume on half of it. */
	private VolumeGroupInfo makeFirstVolume() throws Exception
	{
		VolumeCandidate candidate = m_Facade.getVolumeCandidatesByDriveCount(new RAIDLevel(5), m_Facade.getStorageArrayInfo())[0];
		// Half of the candidate's usable size leaves the other half free for the Free Capacity
		// tests.
		m_Facade.createVolume(m_Facade.getStorageArrayInfo().getControllerInfos()[0], candidate, "First",
			candidate.getUsableSize() / 2, 65536, new VolumeUsage(3), false, false);
		return waitForVolume("First").getVolumeGroupInfo();
	}

	/** Selects the tree node whose text starts with the given text, then chooses Configure > Create Volume. */
	private CreateVolumeDialog openDialog(String node) throws Exception
	{
		select(node);
		// The match requires isEnabled, and button keeps polling until it gets one, so the click
		// waits until the node selection has enabled the menu item.
		click(button(b -> b.getText() != null && b.getText().startsWith(MAIN.getString("MENU_ITEM_CREATE_VOLUME")) && b.isEnabled()));
		return showing(CreateVolumeDialog.class);
	}

	private void fill(CreateVolumeDialog dialog, String name, String capacity, String units) throws Exception
	{
		onEdt(() -> {
			// The second JTextField in component order is the capacity field, the same one
			// refusesNameInUseAndCapacityAboveCandidate reads the free space from.
			all(UserAssignedNameJTextField.class, dialog).get(0).setText(name);
			all(CapacityUnitsJComboBox.class, dialog).get(0).setSelectedItem(units);
			all(JTextField.class, dialog).get(1).setText(capacity);
			return null;
		});
	}

	private void create(CreateVolumeDialog dialog) throws Exception
	{
		AbstractButton create = button(dialog, STRINGS.getString("CREATE"));
		// A click on a disabled button would do nothing, and the failure would only surface as a
		// timeout in waitForVolume.
		assertTrue(onEdt(() -> create.isEnabled()));
		click(create);
	}

	private VolumeInfo waitForVolume(String label) throws Exception
	{
		// The volume appears only after the facade's configuration refreshes, so this polls for up
		// to a minute.
		assertTrue(waitFor(() -> volume(label) != null));
		return volume(label);
	}

	private List<DriveInfo> drivesOf(VolumeGroupInfo group)
	{
		List<DriveInfo> drives = new ArrayList<DriveInfo>();
		StorageArrayInfo sai = m_Facade.getStorageArrayInfo();
		for (DriveInfo drive : sai.getDriveInfos())
			if (drive.getVolumeGroupInfo() != null && drive.getVolumeGroupInfo().getReference().equals(group.getReference()))
				drives.add(drive);
		return drives;
	}
}
