/*
 * Checks two windows opened from the MainFrame menu on m_Facade's array: the performance monitor
 * and the event log. The monitor test creates one RAID 1 volume per controller and starts polling.
 * It checks that the controller rows match their volume rows and that the totals sum them. It then
 * narrows the shown rows and the interval through the settings dialog and stops polling. The event
 * log tests build three log entries with openEventLog, then check the columns, the details, live
 * updates, the critical-only filter and saving to a file, which events splits back into one string
 * per event.
 */
package zaltevo.v0702api03.sam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import zaltevo.dmv.util.ParentModalDialog;
import zaltevo.v0702api03.sam.SpinBox;
import zaltevo.v0702api03.sam.eventviewer.EventViewerJFrame;
import zaltevo.v0702api03.sam.performancemonitor.PerfMonJFrame;
import zaltevo.v0702api03.symbol.MelEntry;
import zaltevo.v0702api03.symbol.RAIDLevel;
import zaltevo.v0702api03.symbol.VolumeCandidate;
import zaltevo.v0702api03.symbol.VolumeUsage;

/**
 * Storage Array > Performance Monitor and View Event Log, opened through
 * their menu items on the stand-in's array.
 */
public class MonitorWindowsTest extends ArrayWindowTest
{
	/**
	 * These bundles hold the labels that the monitor and event windows use, so lookups follow the
	 * bundles rather than fixed text.
	 */
	private static final ResourceBundle PERF = ResourceBundle.getBundle("zaltevo.v0702api03.sam.performancemonitor.PerfMonStrings");
	private static final ResourceBundle EVENTS = ResourceBundle.getBundle("zaltevo.v0702api03.sam.util.EventStrings");

	@Test
	public void performanceMonitor() throws Exception
	{
		open(new MainFrame(m_Facade));
		// a volume owned by each controller
		createVolume("Alpha", 0);
		createVolume("Beta", 1);
		assertTrue(waitFor(() -> m_Facade.getStorageArrayInfo().getVolumeInfos().length == 2));

		// The menu item is clicked on the Swing event thread through invokeAndWait, and the test
		// goes on once doClick returns.
		SwingUtilities.invokeAndWait(() -> m_Frame.m_MenuItemPerfMon.doClick());
		PerfMonJFrame monitor = showing(PerfMonJFrame.class);
		JTable table = only(JTable.class, monitor);
		// Rows are ordered as the totals, then the controllers by slot, then the volumes by
		// number; the index lookups below depend on this order.
		assertEquals("[Storage Array Totals, Controller in slot A, Controller in slot B, Volume 0 - Alpha, Volume 1 - Beta]",
			column(table, 0).toString());

		click(button(monitor, PERF.getString("START_BUTTON_TEXT")));
		assertTrue(waitFor(() -> onEdt(() -> ((Long) table.getValueAt(0, 1)).longValue() > 0)));
		List<Object> total = onEdt(() -> column(table, 1));
		// Indices follow the row order above: 0 is the totals, 1 and 2 are controllers A and B,
		// and 3 and 4 are Alpha and Beta.
		long alpha = (Long) total.get(3), beta = (Long) total.get(4);
		assertTrue(alpha > 0 && beta > 0);
		// Alpha is the only volume on the first controller, so the two counts must match; Beta
		// pairs with the second controller in the same way.
		assertEquals(alpha, ((Long) total.get(1)).longValue());
		assertEquals(beta, ((Long) total.get(2)).longValue());
		assertEquals(alpha + beta, ((Long) total.get(0)).longValue());
		// the stand-in's workload: 70% reads, each 8 KB
		assertEquals(70.0, (Double) onEdt(() -> table.getValueAt(0, 2)), 1.0);
		assertTrue((Double) onEdt(() -> table.getValueAt(3, 4)) > 0);

		// settings: 3 seconds, only the totals and Beta
		click(button(monitor, PERF.getString("SETTINGS_BUTTON_TEXT")));
		Window settings = showing(ParentModalDialog.class);
		onEdt(() -> {
			// Indices 0 and 4 are positions in the settings list, and the expected table below
			// shows that they select the totals and Beta.
			all(SpinBox.class, settings).get(0).setPosition(3);
			all(JList.class, settings).get(0).setSelectedIndices(new int[] {0, 4});
			return null;
		});
		click(button(settings, SAM.getString("OK")));
		assertTrue(waitFor(() -> onEdt(() -> column(table, 0).toString().equals("[Storage Array Totals, Volume 1 - Beta]"))));

		// polling goes on every 3 seconds, and ends with Stop
		List<Long> updates = new CopyOnWriteArrayList<Long>();
		// The listener is added on the event thread and records a timestamp for each model change;
		// two timestamps give one polling interval.
		SwingUtilities.invokeAndWait(() -> table.getModel().addTableModelListener(e -> updates.add(System.currentTimeMillis())));
		assertTrue(waitFor(() -> updates.size() >= 2));
		// The gap between the first two updates must be 3000 ms give or take 700, so 3600 ms
		// passes and 2200 ms fails.
		assertEquals(3000, updates.get(1) - updates.get(0), 700);
		click(button(monitor, PERF.getString("STOP_BUTTON_TEXT")));
		// The half-second pause lets any poll under way finish before the value is read; the
		// 4-second wait then spans more than one 3-second interval, so a further poll would change
		// the value.
		Thread.sleep(500);
		long stopped = (Long) onEdt(() -> table.getValueAt(0, 1));
		Thread.sleep(4000);
		assertEquals(stopped, ((Long) onEdt(() -> table.getValueAt(0, 1))).longValue());
	}

	/** A failed drive, then a volume created; the event log opened once it shows these three events. */
	private EventViewerJFrame openEventLog() throws Exception
	{
		open(new MainFrame(m_Facade));
		// Failing the first drive and creating one volume give the three entries that eventLog
		// checks: the drive failure, the volume group and the volume.
		m_Facade.setDriveToFailed(m_Facade.getStorageArrayInfo().getDriveInfos()[0]);
		createVolume("Data", 0);
		SwingUtilities.invokeAndWait(() -> m_Frame.m_MenuItemViewLog.doClick());
		EventViewerJFrame log = showing(EventViewerJFrame.class);
		JTable table = only(JTable.class, log);
		// The row count of exactly 3 is awaited, and both callers build on these three rows.
		assertTrue(waitFor(() -> onEdt(() -> table.getRowCount() == 3)));
		return log;
	}

	@Test
	public void eventLog() throws Exception
	{
		EventViewerJFrame log = openEventLog();
		JTable table = only(JTable.class, log);
		// The starting row count; the rename below must raise it by one.
		long count = 3;

		// newest first: the volume and its group, then the drive failure
		assertEquals("[Volume created, Volume group created, Drive failed]", onEdt(() -> column(table, 3)).toString());
		assertEquals("[Informational, Informational, Critical]", onEdt(() -> column(table, 1)).toString());
		assertEquals("[Command, Command, Failure]", onEdt(() -> column(table, 2)).toString());
		// Each date is read in its own onEdt call; the newest must not be earlier than the oldest
		// and must lie within a minute of the current clock.
		Date newest = onEdt(() -> (Date) table.getValueAt(0, 0)), oldest = onEdt(() -> (Date) table.getValueAt(2, 0));
		assertFalse(newest.before(oldest));
		assertTrue(Math.abs(newest.getTime() - System.currentTimeMillis()) < 60000);

		// details of the selected entry
		SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(2, 2));
		String details = onEdt(() -> all(JTextPane.class, log).get(0).getText());
		assertTrue(details, details.contains(EVENTS.getString("EV_DETAIL_HEADER_DESCRIPTION") + "Drive failed"));
		assertTrue(details, details.contains(EVENTS.getString("EV_DETAIL_HEADER_COMP_TYPE") + "Drive"));
		assertTrue(details, details.contains(EVENTS.getString("EV_DETAIL_HEADER_SEQ_NUM") + m_Facade.getMelExtent().getStartingSeqNum()));

		// a new event shows up at the top
		m_Facade.setVolumeUserLabel(m_Facade.getStorageArrayInfo().getVolumeInfos()[0], "Renamed");
		assertTrue(waitFor(() -> onEdt(() -> table.getRowCount() == count + 1)));
		assertEquals("Volume renamed", onEdt(() -> table.getValueAt(0, 3)));

		// critical events only
		onEdt(() -> {
			// The first check box of the log window acts as the critical-only filter; after one
			// click only the Critical row remains.
			all(JCheckBox.class, log).get(0).doClick();
			return null;
		});
		assertEquals("[Drive failed]", onEdt(() -> column(table, 3)).toString());
	}

	@Test
	public void eventLogSavesTheShownEvents() throws Exception
	{
		EventViewerJFrame log = openEventLog();
		JTable table = only(JTable.class, log);
		// The expected name adds the bundle's extension to the base name approved below, so the
		// window appends it when saving.
		File file = new File(m_Home, "events." + EVENTS.getString("EV_FILE_EXTENSION"));
		click(button(log, SAM.getString("SAVE_AS")));
		approve(new File(m_Home, "events"));
		assertTrue(waitFor(() -> onEdt(() -> file.exists())));

		// one event after the other, as the window shows them (newest first)
		String[] saved = events(file);
		MelEntry[] entries = m_Facade.getMelEntries(m_Facade.getMelExtent());
		assertEquals(table.getRowCount(), saved.length);
		assertEquals(entries.length, saved.length);
		for (int i = 0; i < saved.length; i++)
		{
			int row = i;
			// Rows are newest first while getMelEntries lists oldest first, so row i maps to index
			// length - 1 - i; with 3 entries, row 0 is entry 2.
			MelEntry entry = entries[entries.length - 1 - row];
			assertTrue(saved[row], saved[row].startsWith(onEdt(() -> table.getValueAt(row, 0)).toString()));
			assertTrue(saved[row], saved[row].contains(EVENTS.getString("EV_DETAIL_HEADER_SEQ_NUM") + entry.getSequenceNumber()));
			assertTrue(saved[row], saved[row].contains(EVENTS.getString("EV_DETAIL_HEADER_EVENT_TYPE")
				+ Integer.toHexString(entry.getEventType()).toUpperCase()));
			assertTrue(saved[row], saved[row].contains(EVENTS.getString("EV_DETAIL_HEADER_DESCRIPTION") + onEdt(() -> table.getValueAt(row, 3))));
		}

		// critical events only, over the file saved before
		SwingUtilities.invokeAndWait(() -> all(JCheckBox.class, log).get(0).doClick());
		click(button(log, SAM.getString("SAVE_AS")));
		// Approving the same file again brings up the overwrite prompt, whose text must be
		// FILE_OVERWRITE_CONFIRM once YES is chosen.
		approve(file);
		assertEquals(SAM.getString("FILE_OVERWRITE_CONFIRM"), answer("YES"));
		assertTrue(waitFor(() -> onEdt(() -> events(file).length == 1)));
		assertTrue(events(file)[0].contains(EVENTS.getString("EV_DETAIL_HEADER_DESCRIPTION") + "Drive failed"));

		// a folder that isn't there
		click(button(log, SAM.getString("SAVE_AS")));
		// A path under a folder that does not exist makes the write fail, and the window must
		// report ERROR_WRITING_FILE.
		approve(new File(m_Home, "missing/events"));
		assertEquals(SAM.getString("ERROR_WRITING_FILE"), answer("OK"));
	}

	// ---- helpers

	/** The events saved in the file, each from its date on. */
	private static String[] events(File file) throws Exception
	{
		// Splitting on the date header leaves any text before the first header in parts[0], which
		// copyOfRange drops; Pattern.quote keeps regex characters in the header literal. A file
		// with two headers gives three parts and returns the last two.
		String[] parts = new String(Files.readAllBytes(file.toPath())).split(Pattern.quote(EVENTS.getString("EV_DETAIL_HEADER_DATE_TIME")));
		return Arrays.copyOfRange(parts, 1, parts.length);
	}

	private void createVolume(String label, int owner) throws Exception
	{
		// Each call takes the first RAID 1 candidate offered at that moment and uses half of its
		// usable size, so the second call can still find room.
		VolumeCandidate candidate = m_Facade.getVolumeCandidatesByDriveCount(new RAIDLevel(1), m_Facade.getStorageArrayInfo())[0];
		m_Facade.createVolume(m_Facade.getStorageArrayInfo().getControllerInfos()[owner], candidate, label,
			candidate.getUsableSize() / 2, 65536, new VolumeUsage(0), false, true);
	}

	private static List<Object> column(JTable table, int column)
	{
		// Reads every row of one column in view order, so the result reflects whatever rows the
		// table currently shows.
		List<Object> values = new ArrayList<Object>();
		for (int row = 0; row < table.getRowCount(); row++)
			values.add(table.getValueAt(row, column));
		return values;
	}
}
