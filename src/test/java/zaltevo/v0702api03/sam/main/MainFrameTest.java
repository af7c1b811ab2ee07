/*
 * Opens a MainFrame on m_Facade and checks what the window shows and does: the array tree and
 * physical view, the tray components reset, the profile dialog and its saved copy, and the Exit
 * button. Changes are made directly through the facade, and each test then waits for the window to
 * reflect them. treeText reads the tree by walking its model depth first. The Exit test counts
 * notify calls in a subclass to show that events stop reaching the window once it is closed.
 */
package zaltevo.v0702api03.sam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.text.MessageFormat;

import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import org.junit.Test;

import zaltevo.v0702api03.sam.jal.StorageArrayEvent;
import zaltevo.v0702api03.symbol.MelEntry;
import zaltevo.v0702api03.symbol.RAIDLevel;
import zaltevo.v0702api03.symbol.VolumeCandidate;
import zaltevo.v0702api03.symbol.VolumeUsage;

/**
 * The Array Management Window on the stand-in's array, started as the
 * device coupler starts it: new MainFrame(facade), then start(x, y).
 */
public class MainFrameTest extends ArrayWindowTest
{
	@Test
	public void showsArrayAndRefreshes() throws Exception
	{
		open(new MainFrame(m_Facade));
		JTree tree = only(JTree.class, m_Frame);
		// The root label is awaited first, and the later checks then read the tree once without
		// waiting.
		assertTrue(waitFor(() -> onEdt(() -> treeText(tree)).contains(MAIN.getString("TREE_NODE_STORAGE_ARRAY") + "StandIn")));
		assertTrue(onEdt(() -> treeText(tree)).contains("Unconfigured Capacity"));
		assertEquals(1, onEdt(() -> all(PhysicalTray.class, m_Frame).size()).intValue());
		assertEquals(2, onEdt(() -> all(PhysicalController.class, m_Frame).size()).intValue());
		// Drive components without DriveInfo are left out, so the expected count of 6 covers only
		// drives that carry array data.
		assertEquals(6, onEdt(() -> all(PhysicalDrive.class, m_Frame).stream().filter(d -> d.getDriveInfo() != null).count()).intValue());

		// a volume made elsewhere shows up with its group and the group's free capacity
		VolumeCandidate candidate = m_Facade.getVolumeCandidatesByDriveCount(new RAIDLevel(5), m_Facade.getStorageArrayInfo())[0];
		// Half of the candidate's usable size is used, so the group keeps free capacity and the
		// tree gains the Free Capacity node checked below.
		m_Facade.createVolume(m_Facade.getStorageArrayInfo().getControllerInfos()[0], candidate, "Data",
			candidate.getUsableSize() / 2, 65536, new VolumeUsage(0), false, true);
		assertTrue(waitFor(() -> onEdt(() -> treeText(tree)).contains("Data (")));
		String text = onEdt(() -> treeText(tree));
		assertTrue(text, text.contains("Volume Group 1 (RAID 5)"));
		assertTrue(text, text.contains("Free Capacity ("));
	}

	@Test
	public void resetsBatteryAgeFromTrayComponents() throws Exception
	{
		open(new MainFrame(m_Facade));
		// The tooltip key is formatted with an empty argument, so startsWith matches the
		// controller button whatever its {0} value is.
		String tip = MAIN.getString("COMPONENTS_BUTTON_CONTROLLER_TOOLTIP").replace("{0}", "");
		click(button(b -> b.getToolTipText() != null && b.getToolTipText().startsWith(tip)));
		click(button(b -> MAIN.getString("TRAY_COMPONENTS_RESET").equals(b.getText())));
		click(button(b -> SAM.getString("YES").equals(b.getText())));

		// the stand-in logs a battery age reset (MEL event 0x640E) when setBatteryParams resets it
		assertTrue(waitFor(() -> {
			MelEntry[] entries = m_Facade.getMelEntries(m_Facade.getMelExtent());
			return entries.length > 0 && entries[entries.length - 1].getEventType() == 0x640E;
		}));
	}

	@Test
	public void showsAndSavesProfile() throws Exception
	{
		open(new MainFrame(m_Facade));
		click(button(b -> MAIN.getString("MENU_ITEM_PROFILE").equals(b.getText())));
		String header = MessageFormat.format(MAIN.getString("PROFILE_TEXT_HEADER"), "StandIn");
		// A one-element array lets the lambda below hand the matching text area out, because
		// locals captured by a lambda must be effectively final.
		JTextArea[] text = new JTextArea[1];
		assertTrue(waitFor(() -> onEdt(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof ProfileDialog && w.isShowing())
					for (JTextArea area : all(JTextArea.class, w))
						if (area.getText().contains(header))
							text[0] = area;
			return text[0] != null;
		})));
		assertTrue(onEdt(() -> text[0].getText()).contains("Number of drives: 6"));

		click(button(b -> MAIN.getString("PROFILE_SAVE_AS").equals(b.getText())));
		// The file is approved without an extension, while the check below expects profile.txt, so
		// the .txt suffix is added when saving.
		approve(new File(m_Home, "profile"));
		File saved = new File(m_Home, "profile.txt");
		assertTrue(waitFor(() -> saved.length() > 0));
		// The saved bytes, decoded with the platform charset, must equal the dialog text exactly.
		assertEquals(onEdt(() -> text[0].getText()), new String(Files.readAllBytes(saved.toPath())));
	}

	@Test
	public void exitClosesWindowAndStopsListening() throws Exception
	{
		// An array is used as the counter, because the anonymous subclass can only capture
		// effectively final locals.
		int[] notified = new int[1];
		// The subclass counts every event delivered to the window before passing it on to
		// MainFrame.notify.
		open(new MainFrame(m_Facade)
		{
			public void notify(StorageArrayEvent event)
			{
				notified[0]++;
				super.notify(event);
			}
		});
		assertTrue(waitFor(() -> onEdt(() -> m_Frame.isShowing())));
		click(button(b -> MAIN.getString("MENU_ITEM_EXIT").equals(b.getText())));
		assertTrue(waitFor(() -> onEdt(() -> !m_Frame.isDisplayable())));
		assertFalse(m_Frame.isRunning());

		// a change made afterwards reaches the facade's other listeners, not the window
		int before = notified[0];
		int[] refreshed = new int[1];
		// A second listener shows that the rename event was really raised; only then does an
		// unchanged count show that the window no longer receives events.
		m_Facade.addStorageArrayListener(event -> refreshed[0]++);
		m_Facade.setSAUserLabel("Renamed");
		assertTrue(waitFor(() -> refreshed[0] > 0));
		assertEquals(before, notified[0]);
	}

	// ---- helpers

	private static String treeText(JTree tree)
	{
		StringBuilder text = new StringBuilder();
		TreeModel model = tree.getModel();
		append(model, model.getRoot(), text);
		return text.toString();
	}

	/**
	 * Appends each node's toString on its own line in depth-first pre-order, so a child always
	 * follows its parent and a subtree ends before the next sibling.
	 */
	private static void append(TreeModel model, Object node, StringBuilder text)
	{
		text.append(node).append('\n');
		for (int i = 0; i < model.getChildCount(node); i++)
			append(model, model.getChild(node, i), text);
	}
}
