/*
 * Runs jobs of the Array window from their menu items or buttons and checks the outcome by reading
 * the array back through m_Facade, or by reading files written under m_Home. Each test opens the
 * window itself: either with open(new MainFrame(m_Facade)), or with openWithVolume, which first
 * makes a RAID 5 volume named Data. Dialogs are then driven with the inherited helpers. click
 * posts a press without waiting, showing and shows poll for windows and text, answer closes
 * message boxes, and approve picks a file in the showing chooser. enterPassword answers the
 * password prompt that a refused change brings up.
 */
package zaltevo.v0702api03.sam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import zaltevo.dmv.VersionStamp;
import zaltevo.trace.Trace;
import zaltevo.trace.TraceComponent;
import zaltevo.trace.TraceConfiguration;
import zaltevo.trace.TraceDialog;
import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.v0702api03.sam.MessageBoxWithTraceHook;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.SpinBox;
import zaltevo.v0702api03.sam.jal.DriveInfo;
import zaltevo.v0702api03.sam.jal.JALReturnCode;
import zaltevo.v0702api03.sam.jal.VolumeInfo;
import zaltevo.v0702api03.sam.recoveryguru.RecGuruJFrame;
import zaltevo.v0702api03.sam.scriptengine.ScriptEngine;

/**
 * The Array window's Recovery Guru, Save Configuration, downloads, password,
 * media scan, premium feature disable, volume properties and About, each
 * through its menu item against the stand-in; what reaches the array is read
 * back through the facade.
 */
public class ArrayJobsTest extends ArrayWindowTest
{
	/**
	 * The guru's texts are looked up in its own bundle, so the compared strings follow whatever it
	 * shows.
	 */
	private static final ResourceBundle GURU = ResourceBundle.getBundle("zaltevo.v0702api03.sam.recoveryguru.RecGuruStrings");

	@Test
	public void recoveryGuruListsFailedDrive() throws Exception
	{
		open(new MainFrame(m_Facade));
		click(m_Frame.m_MenuItemRecoverSA);
		// With no failed drive, the menu item shows a message box instead of the guru window, and
		// answer closes it.
		assertTrue(shows(GURU.getString("NO_FAILURES_DETECTED")));
		answer("OK");

		DriveInfo drive = info().getDriveInfos()[1];
		m_Facade.setDriveToFailed(drive);
		// The Recover button is pressed only after the facade reports that the array needs
		// attention.
		assertTrue(waitFor(() -> info().getSaInfo().getNeedsAttention()));
		click(m_Frame.m_ButtonRecover);
		RecGuruJFrame guru = showing(RecGuruJFrame.class);
		JList list = only(JList.class, guru);
		// The list is filled after the guru window shows, so this polls for its one entry.
		assertTrue(waitFor(() -> onEdt(() -> list.getModel().getSize() == 1)));
		// The list's shown text comes from its renderer, so the renderer component's label is
		// compared, not the element itself.
		assertEquals(GURU.getString("REC_FAILED_DRIVE"), onEdt(() -> ((JLabel) list.getCellRenderer()
			.getListCellRendererComponent(list, list.getModel().getElementAt(0), 0, false, false)).getText()));
		String slot = GURU.getString("DRIVE_SLOT_LABEL") + drive.getPhysicalLocation().getSlot();
		assertTrue(shows(slot));
		// JTextPane extends JEditorPane, so excluding it leaves the pane that loads the procedure
		// page; that page loads later, which is why the next line polls for its path.
		JEditorPane procedure = onEdt(() -> all(JEditorPane.class, guru).stream().filter(p -> !(p instanceof JTextPane)).findFirst().get());
		assertTrue(waitFor(() -> onEdt(() -> procedure.getPage() != null && procedure.getPage().getPath().endsWith("rec_failed_drive.html"))));

		click(button(b -> SAM.getString("SAVE_AS").equals(b.getText())));
		// The name is given without an extension, and the saved file is expected as report.html.
		approve(new File(m_Home, "report"));
		File report = new File(m_Home, "report.html");
		assertTrue(waitFor(() -> report.length() > 0));
		String html = new String(Files.readAllBytes(report.toPath()));
		assertTrue(html, html.contains(slot) && html.contains(GURU.getString("REC_FAILED_DRIVE")));
	}

	@Test
	public void savesConfiguration() throws Exception
	{
		openWithVolume(5, "Data");
		click(m_Frame.m_MenuItemSaveConfiguration);
		approve(new File(m_Home, "array"));
		File script = new File(m_Home, "array.scr");
		// Saving runs after approve returns, so this waits until the script has content and no
		// showing window still holds a file chooser.
		assertTrue(waitFor(() -> script.length() > 0 && onEdt(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && !all(JFileChooser.class, w).isEmpty())
					return false;
			return true;
		})));
		// The saved volume is captured before the facade is closed, so there is something to
		// compare the rebuilt volume against.
		VolumeInfo saved = info().getVolumeInfos()[0];

		// the script rebuilds the volume on a fresh array
		m_Facade.close();
		// openFacade resets the array, makes a new m_Facade and points m_Home at a new folder;
		// script keeps its old path.
		openFacade();
		StringWriter output = new StringWriter();
		// The script engine's output is kept as the failure message for the volume count below.
		assertEquals(ScriptEngine.SCRIPT_COMPLETE, new ScriptEngine(m_Facade, new FileReader(script), output).execute(false));
		// refresh brings in the script's changes directly, without waiting for the event thread.
		m_Facade.refresh();
		VolumeInfo[] volumes = info().getVolumeInfos();
		assertEquals(output.toString(), 1, volumes.length);
		assertEquals("Data", volumes[0].getUserAssignedLabel());
		assertEquals(saved.getCapacity(), volumes[0].getCapacity());
		assertEquals(saved.getRaidLevel().getValue(), volumes[0].getRaidLevel().getValue());
		assertEquals(saved.getSegmentSize(), volumes[0].getSegmentSize());
	}

	@Test
	public void downloadsFirmwareAndNvsram() throws Exception
	{
		// a firmware package for other controllers is refused with its message
		open(new MainFrame(m_Facade));
		click(m_Frame.m_MenuItemDownloadFirmware);
		// Board "9999" does not match the array, so the package is refused with the incompatible
		// message; the same image for board "2772" is accepted after YES.
		approve(writePackage("other.dlp", "FIRMWARE", "", new byte[] {5, 41, 0, 0}, "9999", MANAGER));
		assertTrue(shows(MAIN.getString("DOWNLOAD_FIRMWARE_INCOMPATIBLE")));
		answer("OK");
		approve(writePackage("fw.dlp", "FIRMWARE", "", new byte[] {5, 41, 0, 0}, "2772", MANAGER));
		answer("YES");
		// The package's version bytes are 5, 41, 0, 0, so the download has taken effect once the
		// second firmware byte reads 41.
		assertTrue(waitFor(() -> info().getSaInfo().getFwVersion()[1] == 41));

		click(m_Frame.m_MenuItemDownloadNVSram);
		approve(writePackage("nv.dlp", "NVSRAM", "N2772-541-02", new byte[4], "2772", MANAGER));
		answer("YES");
		assertTrue(waitFor(() -> "N2772-541-02".equals(info().getSaInfo().getNvsramVersion())));
	}

	@Test
	public void changesPasswordAndAsksForIt() throws Exception
	{
		open(new MainFrame(m_Facade));
		click(m_Frame.m_MenuChangePassword);
		ChangePasswordDialog dialog = showing(ChangePasswordDialog.class);
		onEdt(() -> {
			// Only the second and third password fields are set; the first is left empty.
			for (JPasswordField field : all(JPasswordField.class, dialog).subList(1, 3))
				field.setText("secret");
			return null;
		});
		click(button(b -> MAIN.getString("OK").equals(b.getText())));
		assertTrue(waitFor(() -> onEdt(() -> !dialog.isDisplayable())));

		// the array refuses a change made with the old (empty) password: the window asks for
		// the password until it is right, or shows the refusal when the prompt is cancelled
		m_Facade.specifyPassword("");
		click(m_Frame.m_MenuItemRenameSA);
		rename("Renamed");
		enterPassword("PASSWORD_ENTRY_PROMPT", "wrong");
		// Cancelling after a wrong entry ends the job with the error text for return code 30.
		enterPassword("PASSWORD_ENTRY_WRONG", null);
		assertTrue(shows(SamResource.getErrorString(new JALReturnCode(30))));
		answer("OK");
		// The rename dialog is still showing after the refusal, so its OK is pressed again.
		click(showing(RenameDialog.class).m_OkButton);
		enterPassword("PASSWORD_ENTRY_PROMPT", "secret");
		assertTrue(waitFor(() -> "Renamed".equals(info().getUserAssignedLabel())));
	}

	@Test
	public void setsMediaScan() throws Exception
	{
		openWithVolume(5, "Data");
		// The flag is read first so the test can flip it whatever the array starts with.
		boolean scanned = info().getVolumeInfos()[0].getMediaScan().getEnable();
		click(m_Frame.m_MenuItemMediaScan);
		MediaScanSettings dialog = showing(MediaScanSettings.class);
		onEdt(() -> {
			all(SpinBox.class, dialog).get(0).setPosition(10);
			// Row 0 is the volume made above; column 1 holds its media scan flag.
			all(JTable.class, dialog).get(0).setValueAt(Boolean.valueOf(!scanned), 0, 1);
			return null;
		});
		click(button(b -> MAIN.getString("OK").equals(b.getText())));
		// Both the scan period and the flipped flag must reach the array.
		assertTrue(waitFor(() -> info().getMediaScanPeriod() == 10 && info().getVolumeInfos()[0].getMediaScan().getEnable() != scanned));
	}

	@Test
	public void disablesFeature() throws Exception
	{
		// A freshly reset array starts with at least one premium feature enabled, which is what
		// the disable job needs.
		assertTrue(info().areAnyPremiumFeaturesEnabled());
		open(new MainFrame(m_Facade));
		// The menu item is enabled only once the window has read the array, so the click waits for
		// that.
		assertTrue(waitFor(() -> onEdt(() -> m_Frame.m_MenuItemFeatureDisable.isEnabled())));
		click(m_Frame.m_MenuItemFeatureDisable);
		showing(FeatureDisableDialog.class);
		click(button(b -> MAIN.getString("OK").equals(b.getText())));
		answer("YES");
		assertTrue(waitFor(() -> !info().areAnyPremiumFeaturesEnabled()));
	}

	@Test
	public void showsVolumeProperties() throws Exception
	{
		openWithVolume(5, "Data");
		select("Data (");
		click(m_Frame.m_MenuItemPropertiesVol);
		showing(VolumeProperties.class);
		// openWithVolume used a segment size of 65536, which the properties show as "64".
		assertTrue(shows(MessageFormat.format(MAIN.getString("VOLUME_BASE_SEGMENT_SIZE"), "64")));
		assertTrue(shows(MessageFormat.format(MAIN.getString("VOLUME_BASE_RAID_LEVEL"), "5")));
	}

	@Test
	public void aboutShowsVersionAndTraceDialog() throws Exception
	{
		open(new MainFrame(m_Facade));
		click(m_Frame.m_MenuItemAbout);
		assertTrue(shows(MessageFormat.format(MAIN.getString("ABOUT_MESSAGE"), VersionStamp.getVersion())));

		// Ctrl+T in the box opens the trace dialog; there SAM Main is traced into a file
		MessageBox about = showing(MessageBoxWithTraceHook.class);
		// The key press is posted with invokeLater, so the test thread can go on to wait for the
		// trace dialog.
		SwingUtilities.invokeLater(() -> about.getRootPane().dispatchEvent(new KeyEvent(about.getRootPane(), KeyEvent.KEY_PRESSED,
			System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_T, KeyEvent.CHAR_UNDEFINED)));
		TraceDialog trace = showing(TraceDialog.class);
		// The trace settings in force are saved so the finally block can restore them, whether the
		// asserts pass or not.
		TraceConfiguration before = Trace.getTrace().getCurrentSettings();
		File file = new File(m_Home, "trace.txt");
		try
		{
			assertFalse(Trace.isTracing(8));
			onEdt(() -> {
				for (JRadioButton radio : all(JRadioButton.class, trace))
					radio.setSelected(radio.getText().equals("On") || radio.getText().equals("File"));
				JList components = all(JList.class, trace).get(0);
				// The list holds TraceComponent objects; the one with ID 8 is selected.
				for (int i = 0; i < components.getModel().getSize(); i++)
					if (((TraceComponent) components.getModel().getElementAt(i)).getComponentID() == 8)
						components.setSelectedIndex(i);
				all(JTextField.class, trace).get(0).setText(file.getPath());
				return null;
			});
			click(button(trace, "OK"));
			// The dialog applies the settings after its OK is clicked, so this polls until
			// component 8 is traced.
			assertTrue(waitFor(() -> Trace.isTracing(8)));
			Trace.println(8, "traced SAM Main");
			Trace.println(9, "not traced");
			String written = new String(Files.readAllBytes(file.toPath()));
			// The file must contain the line for component 8 and not the line for component 9,
			// which was not selected.
			assertTrue(written, written.contains("traced SAM Main") && !written.contains("not traced"));
		}
		finally
		{
			Trace.getTrace().setTraceConfiguration(before);
		}
	}

	// ---- helpers

	/** Answers the showing password prompt (the key of its text) with a password, or cancels it (null). */
	private static void enterPassword(String key, String password) throws Exception
	{
		PasswordEntryDialog prompt = showing(PasswordEntryDialog.class);
		assertTrue(shows(MAIN.getString(key)));
		// A null text clears the field before Cancel is pressed.
		SwingUtilities.invokeAndWait(() -> prompt.m_PasswordField.setText(password));
		click(password == null ? prompt.m_CancelButton : prompt.m_OkButton);
		// The prompt must be gone before returning, or the next showing call could find this same
		// prompt.
		assertTrue(waitFor(() -> onEdt(() -> !prompt.isShowing())));
	}
}
