/*
 * Drives the Volume menu of the Array Management Window on one volume, Data, in a RAID 5 group.
 * Each test opens the window with that volume selected, picks a menu item and confirms it, then
 * polls the array through info() until the change shows there.
 */
package zaltevo.v0702api03.sam.main;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The jobs of the Volume menu on the volume Data (segment size 64 KB) of a
 * RAID 5 group of the stand-in's array.
 */
public class VolumeMenuTest extends ArrayWindowTest
{
	private void openOnVolume() throws Exception
	{
		openWithVolume(5, "Data");
		select("Data (");
	}

	@Test
	public void changesSegmentSize() throws Exception
	{
		openOnVolume();
		// The submenu is searched on the event thread for the item of 131072 bytes, twice the
		// volume's 65536-byte segment. If no item has that size, null comes back.
		MainFrame.SegmentSizeMenuItem doubled = onEdt(() -> {
			for (int i = 0; i < m_Frame.m_MenuSegmentSize.getItemCount(); i++)
				if (((MainFrame.SegmentSizeMenuItem) m_Frame.m_MenuSegmentSize.getItem(i)).getSegmentSize() == 131072)
					return (MainFrame.SegmentSizeMenuItem) m_Frame.m_MenuSegmentSize.getItem(i);
			return null;
		});
		confirm(doubled);
		assertTrue(waitFor(() -> info().getVolumeInfos()[0].getSegmentSize() == 131072));
	}

	@Test
	public void initializesVolume() throws Exception
	{
		// the volume shows the format running (VolumeAction 6)
		openOnVolume();
		confirm(m_Frame.m_MenuItemFormatVol);
		// The assertion holds only once the array reports the volume's action as 6, which the
		// comment above names as the format running.
		assertTrue(waitFor(() -> info().getVolumeInfos()[0].getAction().getValue() == 6));
	}

	@Test
	public void deletesVolume() throws Exception
	{
		openOnVolume();
		confirm(m_Frame.m_MenuItemDeleteVol);
		assertTrue(waitFor(() -> info().getVolumeInfos().length == 0));
	}

	@Test
	public void renamesVolume() throws Exception
	{
		openOnVolume();
		click(m_Frame.m_MenuItemRenameVol);
		rename("Archive");
		assertTrue(waitFor(() -> "Archive".equals(info().getVolumeInfos()[0].getUserAssignedLabel())));
		// Selecting by the new label checks that the tree shows the rename, and not only the
		// array.
		select("Archive (");
	}
}
