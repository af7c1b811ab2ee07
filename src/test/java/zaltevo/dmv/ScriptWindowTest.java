package zaltevo.dmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import zaltevo.dmv.scriptframe.ScriptFrame;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.VolumeInfo;

/**
 * The script window opened from the Enterprise window's Tools menu on the
 * stand-in's array; the array's volumes are read back through a facade.
 */
public class ScriptWindowTest extends EnterpriseWindowHarness
{
	private static final ResourceBundle TEXT = ResourceBundle.getBundle("zaltevo.dmv.scriptframe.ScriptStrings");
	/**
	 * The profile is shown after the create, so its output names the array and the volume can then
	 * be checked.
	 */
	private static final String CREATE_AND_SHOW =
		"create logicalDrive driveCount[3] userLabel=\"Script\" RAIDLevel=5 segmentSize=64;\nshow storageSubsystem profile;\n";

	private ScriptFrame m_Frame;
	private JTextArea m_Script;
	private JTextArea m_Output;

	/** Starts the Enterprise window, adds the array and opens its script window. */
	@Before
	public void openScriptWindow() throws Exception
	{
		startTask();
		// The array is added through the node provider directly, not through the Add Device
		// dialog.
		m_Screen.m_NodeProvider.discoverDevices(InetAddress.getByName(CONTROLLERS[0]));
		assertTrue(waitFor(() -> m_Screen.m_DeviceTable.getRowCount() == 1));
		SwingUtilities.invokeAndWait(() -> {
			// Selecting the row and clicking run in one event-thread task, so the menu item acts
			// with the row already selected.
			m_Screen.m_DeviceTable.setRowSelectionInterval(0, 0);
			m_Screen.m_MenuItemExecuteScript.doClick();
		});
		m_Frame = showing(ScriptFrame.class);
		for (JTextArea area : all(JTextArea.class, m_Frame))
		{
			// The editable area is the script, and the read-only area is the output.
			if (area.isEditable())
				m_Script = area;
			else
				m_Output = area;
		}
	}

	private void click(String key) throws Exception
	{
		click(button(m_Frame, TEXT.getString(key)));
	}

	/** Clicks Open or Save As and chooses the file in the file chooser. */
	private void chooseFile(String key, File file) throws Exception
	{
		click(key);
		approve(file);
	}

	/** Clicks Execute; returns the output once the script has ended. */
	private String execute() throws Exception
	{
		click("BUTTON_EXECUTE");
		// The output stays empty until the script ends, so the first text shown is taken as the
		// whole result.
		assertTrue(waitFor(() -> !m_Output.getText().isEmpty()));
		return m_Output.getText();
	}

	/** The labels of the array's volumes, read through a new facade. */
	private static List<String> volumes() throws Exception
	{
		// Each call opens its own facade and closes it after reading.
		StorageArrayFacade facade = facade();
		List<String> labels = new ArrayList<>();
		for (VolumeInfo volume : facade.getStorageArrayInfo().getVolumeInfos())
			labels.add(volume.getUserAssignedLabel());
		facade.close();
		return labels;
	}

	private void assertCreatedAndShown(String output) throws Exception
	{
		assertTrue(output, output.contains("PROFILE FOR STORAGE ARRAY: StandIn"));
		assertTrue(output, output.endsWith(TEXT.getString("MESSAGE_SCRIPT_COMPLETE")));
		assertEquals(List.of("Script"), volumes());
	}

	@Test
	public void scriptCreatesAVolumeAndShowsTheProfile() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> m_Script.setText(CREATE_AND_SHOW));
		assertCreatedAndShown(execute());
	}

	@Test
	public void scriptSavedAndOpenedAgainRunsTheSame() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> m_Script.setText(CREATE_AND_SHOW));
		// The file is saved as "job", and the script extension is added, giving job.<extension>.
		chooseFile("BUTTON_SAVE", new File(m_Home, "job"));
		File saved = new File(m_Home, "job." + TEXT.getString("SCRIPT_FILE_EXTENSION"));
		// The script is plain ASCII, so its length in characters equals the file's length in
		// bytes.
		assertTrue(waitFor(() -> saved.length() == CREATE_AND_SHOW.length()));
		SwingUtilities.invokeAndWait(() -> m_Script.setText(""));

		// a script file is opened by its name, with or without an extension
		File plain = new File(m_Home, "plain");
		// Renaming drops the extension, to show that opening does not depend on it.
		assertTrue(saved.renameTo(plain));
		chooseFile("BUTTON_OPEN", plain);
		assertTrue(waitFor(() -> CREATE_AND_SHOW.equals(m_Script.getText())));
		assertCreatedAndShown(execute());
	}

	@Test
	public void syntaxErrorShowsLineAndColumnAndChangesNothing() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> m_Script.setText(
			"create logicalDrive driveCount[3] userLabel=\"Bad\" RAIDLevel=5 segmentSize=64;\nshow storageSubsystem profil;\n"));
		String output = execute();
		String position = MessageFormat.format(ResourceBundle.getBundle("zaltevo.v0702api03.sam.scriptengine.ScriptEngineStrings")
			.getString("SE_LINE_NUM_STRING_PARSE_ERROR"), 2, 23);
		assertTrue(output, output.contains(position));
		assertEquals(List.of(), volumes());
	}
}
