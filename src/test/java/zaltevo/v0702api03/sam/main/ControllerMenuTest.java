/*
 * Drives the controller menu items of a MainFrame on m_Facade's array and checks each result
 * through info()'s controller records, which controller(slot) finds by slot name. Each test
 * selects controllers with press, triggers one menu item, and then waits for the array state to
 * change. One test also checks the error text shown when the second controller is made passive.
 * Another edits the preferred loop ID through the properties dialog.
 */
package zaltevo.v0702api03.sam.main;

import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.Test;

import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.SpinBox;
import zaltevo.v0702api03.sam.jal.ControllerInfo;
import zaltevo.v0702api03.symbol.ReturnCode;

/**
 * The jobs of the Controller menu on the stand-in's two controllers.
 */
public class ControllerMenuTest extends ArrayWindowTest
{
	/**
	 * Returns the first controller whose slot name matches, or null when none does; the callers
	 * dereference the result directly, so the slot name must exist on the array.
	 */
	private ControllerInfo controller(String slot)
	{
		for (ControllerInfo controller : info().getControllerInfos())
			if (controller.getControllerSlotName().equals(slot))
				return controller;
		return null;
	}

	@Test
	public void placesOfflineAndOnline() throws Exception
	{
		open(new MainFrame(m_Facade));
		press("B", false);
		confirm(m_Frame.m_MenuItemOfflineCtrl);
		assertTrue(waitFor(() -> controller("B").getStatus().getValue() == 2));
		press("A", false);
		press("B", false);
		confirm(m_Frame.m_MenuItemOnlineCtrl);
		assertTrue(waitFor(() -> controller("B").getStatus().getValue() == 1));
	}

	@Test
	public void makesPassiveAndActiveButNotBothPassive() throws Exception
	{
		open(new MainFrame(m_Facade));
		press("A", false);
		confirm(m_Frame.m_MenuItemPassiveCtrl);
		assertTrue(waitFor(() -> !controller("A").getActive()));

		// the array refuses to make the other one passive too, and the window says why
		press("B", false);
		confirm(m_Frame.m_MenuItemPassiveCtrl);
		// The refusal shows as the error string for RETCODE_NOT_DUAL_ACTIVE, and its dialog is
		// closed with OK before A is selected again.
		assertTrue(shows(SamResource.getErrorString(new ReturnCode(ReturnCode.RETCODE_NOT_DUAL_ACTIVE))));
		click(button(b -> SAM.getString("OK").equals(b.getText())));

		press("A", false);
		confirm(m_Frame.m_MenuItemActiveCtrl);
		// Both flags are checked, so the test also shows that B stayed active after the refused
		// request.
		assertTrue(waitFor(() -> controller("A").getActive() && controller("B").getActive()));
	}

	@Test
	public void showsAssociatedComponents() throws Exception
	{
		openWithVolume(5, "Data");
		press("A", false);
		click(m_Frame.m_MenuItemComponentsCtrl);
		assertTrue(shows(MAIN.getString("ASSOC_COMPONENTS_GROUPS").replace("{0}", "1")));
		assertTrue(shows("Data"));
	}

	@Test
	public void changesPreferredLoopId() throws Exception
	{
		open(new MainFrame(m_Facade));
		press("A", false);
		click(m_Frame.m_MenuItemPropertiesCtrl);
		assertTrue(shows(MAIN.getString("PROFILE_CONTROLLER_IN_TRAY").replace("{0}", "0").replace("{1}", "A")));
		click(button(b -> MAIN.getString("CONTROLLER_PROPERTIES_CHANGE_LOOP_ID").equals(b.getText())));
		ChangeLoopIdDialog dialog = showing(ChangeLoopIdDialog.class);
		// The spin box is set on the Swing event thread through invokeAndWait, so the value of 42
		// is in place before OK is clicked.
		SwingUtilities.invokeAndWait(() -> all(SpinBox.class, dialog).get(0).setPosition(42));
		// OK is matched only inside the loop ID dialog, so a button labelled OK in another window
		// is not picked.
		click(button(b -> SwingUtilities.getWindowAncestor(b) == dialog && MAIN.getString("OK").equals(b.getText())));
		// The new loop ID is read back as the hard address in the fibre settings of controller A's
		// first host interface.
		assertTrue(waitFor(() -> controller("A").getHostInterfaces()[0].getFibre().getHardAddress() == 42));
	}
}
