/*
 * Runs the Storage Array menu items of a MainFrame against m_Facade's array and checks each effect
 * through the facade. The checks cover captured output for locate, log entries for clock setting,
 * the cache block size, volume group ownership, feature key handling and the array label. Each
 * test opens the window, triggers one item through click or confirm, and waits on the resulting
 * array state or the text shown.
 */
package zaltevo.v0702api03.sam.main;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.ControllerInfo;
import zaltevo.v0702api03.sam.jal.Convert;
import zaltevo.v0702api03.sam.jal.VolumeGroupInfo;
import zaltevo.v0702api03.sam.util.SamUtilities;
import zaltevo.v0702api03.symbol.Capability;
import zaltevo.v0702api03.symbol.MelEntry;
import zaltevo.v0702api03.symbol.ReturnCode;

/**
 * The jobs of the Storage Array menu on the stand-in's array.
 */
public class StorageArrayMenuTest extends ArrayWindowTest
{
	@Test
	public void locatesAndStopsLocating() throws Exception
	{
		open(new MainFrame(m_Facade));
		confirm(m_Frame.m_MenuItemLocate);
		// Locating is checked in the captured output; after Stop, the same line must end right
		// after the label with nothing in between.
		assertTrue(waitFor(() -> capture().contains("Identifying: storage array")));
		confirm(m_Frame.m_MenuItemStopLocate);
		assertTrue(waitFor(() -> capture().contains("Identifying: \n")));
	}

	@Test
	public void setsControllerClocks() throws Exception
	{
		open(new MainFrame(m_Facade));
		confirm(m_Frame.m_MenuItemSetClock);
		// each controller logs its clock being set (MEL event 0x6308)
		assertTrue(waitFor(() -> {
			// The counter is local to the lambda, so each poll counts the whole log from scratch.
			int set = 0;
			for (MelEntry entry : m_Facade.getMelEntries(m_Facade.getMelExtent()))
				if (entry.getEventType() == 0x6308)
					set++;
			// Exactly two entries are expected, one per controller, so a third entry would also
			// fail the check.
			return set == 2;
		}));
	}

	@Test
	public void changesCacheBlockSize() throws Exception
	{
		open(new MainFrame(m_Facade));
		click(m_Frame.m_MenuItemCacheSettings);
		CacheSettings dialog = showing(CacheSettings.class);
		// Index 1 of the first combo box is the choice that the test expects to give a cache block
		// of 16384 bytes.
		SwingUtilities.invokeAndWait(() -> all(JComboBox.class, dialog).get(0).setSelectedIndex(1));
		click(button(b -> SAM.getString("OK").equals(b.getText())));
		assertTrue(waitFor(() -> info().getCache().getCacheBlkSize() == 16384));
	}

	@Test
	public void redistributesVolumeGroups() throws Exception
	{
		openWithVolume(5, "Data");
		// the group moves to the other controller while its own is passive, and stays there
		ControllerInfo preferred = info().getVolumeGroupInfos()[0].getPreferredManagerInfo();
		m_Facade.setControllerToPassive(preferred);
		m_Facade.setControllerToActive(preferred);
		confirm(m_Frame.m_MenuItemRedistGroups);
		assertTrue(waitFor(() -> {
			VolumeGroupInfo now = info().getVolumeGroupInfos()[0];
			// Ownership counts as restored once the current manager equals the preferred one.
			return now.getCurrentManagerInfo().equals(now.getPreferredManagerInfo());
		}));
	}

	@Test
	public void enablingFeatureSendsKeyAndShowsRefusal() throws Exception
	{
		// a key file for this array with a digest the array does not accept
		File keyFile = new File(m_Home, "partitions.key");
		// The key file is written with Java serialization in this order: a header string, three
		// int fields, the capability, the array's world wide name and a 20-byte digest.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(keyFile)))
		{
			out.writeObject("feature keys");
			out.writeInt(1);
			out.writeInt(1);
			out.writeInt(1);
			out.writeInt(Capability.CAPABILITY_STORAGE_POOLS_TO_MAX);
			out.writeObject(info().getSafeId().getWorldWideName());
			out.writeObject(new byte[20]);
		}
		open(new MainFrame(m_Facade));
		click(m_Frame.m_MenuItemFeatureEnable);
		approve(keyFile);
		// Confirming with YES sends the key; both the refusal text and the capability name must
		// then be shown.
		click(button(b -> SAM.getString("YES").equals(b.getText())));
		assertTrue(shows(SamResource.getErrorString(new ReturnCode(ReturnCode.RETCODE_INVALID_SAFE_KEY))));
		assertTrue(shows(SamUtilities.getCapabilityDisplayString(Capability.CAPABILITY_STORAGE_POOLS_TO_MAX)));
	}

	@Test
	public void listsFeatures() throws Exception
	{
		open(new MainFrame(m_Facade));
		click(m_Frame.m_MenuItemFeatureList);
		// The expected line joins the capability name, the semicolon separator string and the
		// enabled label, as the feature list shows them.
		assertTrue(shows(SamUtilities.getCapabilityDisplayString(Capability.CAPABILITY_STORAGE_POOLS_TO_8)
			+ MAIN.getString("SAFE_LIST_FEATURE_SEMI_COLON") + MAIN.getString("SAFE_LIST_ENABLED")));
		// The world wide name is expected as upper-case hex without spaces.
		assertTrue(shows(Convert.toHexNoSpaces(info().getSafeId().getWorldWideName()).toUpperCase()));
	}

	@Test
	public void renamesArray() throws Exception
	{
		open(new MainFrame(m_Facade));
		click(m_Frame.m_MenuItemRenameSA);
		// The new label is passed to rename, and the array's user label is then awaited until it
		// matches.
		rename("Renamed");
		assertTrue(waitFor(() -> "Renamed".equals(info().getUserAssignedLabel())));
	}
}
