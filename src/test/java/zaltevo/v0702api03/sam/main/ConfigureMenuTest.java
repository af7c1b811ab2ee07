package zaltevo.v0702api03.sam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JList;

import org.junit.Test;

/**
 * The jobs of the Configure menu on the stand-in's array.
 */
public class ConfigureMenuTest extends ArrayWindowTest
{
	@Test
	public void configuresAutomatically() throws Exception
	{
		open(new MainFrame(m_Facade));
		confirm(m_Frame.m_MenuItemAutoConfig);
		// Auto configuration is not finished when the menu returns, so the test polls until at
		// least one volume exists.
		assertTrue(waitFor(() -> info().getVolumeInfos().length > 0));
	}

	@Test
	public void showsTrayOrder() throws Exception
	{
		// the stand-in's array has one tray: the dialog lists it, and OK leaves the order as it is
		open(new MainFrame(m_Facade));
		click(m_Frame.m_MenuItemTrayOrder);
		TrayOrderDialog dialog = showing(TrayOrderDialog.class);
		// The generic tray label carries the tray number in {0}. The only tray is number 0, so the
		// first list entry must be that label with 0.
		assertEquals(MAIN.getString("TRAY_ORDER_GENERIC_TRAY").replace("{0}", "0"),
			onEdt(() -> all(JList.class, dialog).get(0).getModel().getElementAt(0)));
		click(button(b -> MAIN.getString("OK").equals(b.getText())));
		assertTrue(waitFor(() -> onEdt(() -> !dialog.isShowing())));
	}

	@Test
	public void resetsConfiguration() throws Exception
	{
		openWithVolume(5, "Data");
		confirm(m_Frame.m_MenuItemClearConfig);
		// Clearing must remove the RAID 5 group that openWithVolume made.
		assertTrue(waitFor(() -> info().getVolumeGroupInfos().length == 0));
	}
}
