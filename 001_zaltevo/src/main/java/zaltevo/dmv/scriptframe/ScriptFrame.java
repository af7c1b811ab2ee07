package zaltevo.dmv.scriptframe;

import zaltevo.dmv.SalsaResource;
import zaltevo.dmv.internal.NodeProviderException;
import zaltevo.dmv.internal.SADeviceNode;
import zaltevo.dmv.util.BackgroundTask;
import zaltevo.dmv.util.BackgroundTaskComplete;
import zaltevo.dmv.util.BusyWindow;
import zaltevo.dmv.util.DmvUtilities;
import zaltevo.dmv.util.MessageBox;
import zaltevo.shared.ScriptEngineControl;
import zaltevo.shared.ScriptExceptionControl;
import zaltevo.trace.Trace;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

/**
 * The script window of a storage array: the script is edited in the upper
 * area, opened from and saved to a file, and executed on the array by the
 * script engine its device coupler creates; the engine's output and errors
 * are shown in the lower area. The script is checked for syntax errors
 * before any of it runs.
 */
public class ScriptFrame extends JFrame implements BackgroundTaskComplete
{
	private SADeviceNode m_Node;
	private BusyWindow m_BusyWindow;
	private StringWriter m_Output;
	private ButtonListener m_ButtonListener = new ButtonListener();

	JTextArea m_ScriptArea;
	JTextArea m_OutputArea;
	JButton m_OpenButton;
	JButton m_SaveButton;
	JButton m_ExecuteButton;
	JButton m_CloseButton;

	public ScriptFrame(Component parent, SADeviceNode node)
	{
		m_Node = node;
		setTitle(MessageFormat.format(Resource.getString("TITLE_SCRIPT_FRAME"), new Object[] { node.getName() }));
		setIconImage(JOptionPane.getFrameForComponent(parent).getIconImage());
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		m_ScriptArea = new JTextArea();
		m_OutputArea = new JTextArea();
		m_OutputArea.setEditable(false);
		JScrollPane scriptPane = new JScrollPane(m_ScriptArea);
		JScrollPane outputPane = new JScrollPane(m_OutputArea);
		scriptPane.setBorder(BorderFactory.createTitledBorder(Resource.getString("LABEL_SCRIPT")));
		outputPane.setBorder(BorderFactory.createTitledBorder(Resource.getString("LABEL_OUTPUT")));
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, scriptPane, outputPane);
		splitPane.setDividerLocation(250);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 12));
		m_OpenButton = createButton(buttonPanel, "BUTTON_OPEN");
		m_SaveButton = createButton(buttonPanel, "BUTTON_SAVE");
		m_ExecuteButton = createButton(buttonPanel, "BUTTON_EXECUTE");
		m_CloseButton = createButton(buttonPanel, "BUTTON_CLOSE");

		getContentPane().setLayout(new BorderLayout(0,0));
		getContentPane().add("Center", splitPane);
		getContentPane().add("South", buttonPanel);
		setSize(600, 500);
		setLocationRelativeTo(parent);
	}

	private JButton createButton(JPanel panel, String key)
	{
		JButton b = new JButton(Resource.getString(key));
		b.setMnemonic(Resource.getChar(key + "_MNEMONIC"));
		b.addActionListener(m_ButtonListener);
		panel.add(b);
		return b;
	}

	/**
	 * Lets the user choose a script file.
	 */
	private File chooseFile(boolean save)
	{
		JFileChooser chooser = new JFileChooser();
		int status = save ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this);

		return (status == JFileChooser.APPROVE_OPTION) ? chooser.getSelectedFile() : null;
	}

	/**
	 * Reads a script file into the script area.
	 */
	void openScript()
	{
		File file = chooseFile(false);

		if (file == null)
			return;
		Trace.printf(41, "ScriptFrame.openScript() %s\n", file.getPath());
		try (FileReader reader = new FileReader(file))
		{
			m_ScriptArea.read(reader, null);
		}
		catch (IOException e)
		{
			showErrorMessage(MessageFormat.format(Resource.getString("ERROR_READING_FILE"), new Object[] { file.getPath() }));
		}
	}

	/**
	 * Writes the script area to a file; a name with no extension gets the script extension.
	 */
	void saveScript()
	{
		File file = chooseFile(true);

		if (file == null)
			return;
		file = new File(DmvUtilities.addExtensionIfNeeded(file.getAbsolutePath(), Resource.getString("SCRIPT_FILE_EXTENSION")));
		Trace.printf(41, "ScriptFrame.saveScript() %s\n", file.getPath());
		try (FileWriter writer = new FileWriter(file))
		{
			m_ScriptArea.write(writer);
		}
		catch (IOException e)
		{
			showErrorMessage(MessageFormat.format(Resource.getString("ERROR_WRITING_FILE"), new Object[] { file.getPath() }));
		}
	}

	/**
	 * Executes the script on the array in the background.
	 */
	void executeScript()
	{
		Trace.printf(41, "ScriptFrame.executeScript() %s\n", m_Node.getName());
		m_Output = new StringWriter();
		m_OutputArea.setText("");
		m_BusyWindow = new BusyWindow(this);
		m_BusyWindow.setVisible(true);
		new ExecuteScriptTask(this, m_Node, m_ScriptArea.getText(), m_Output).start();
	}

	private void closeBusyWindow()
	{
		m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
	}

	public void done()
	{
		closeBusyWindow();
		m_OutputArea.setText(m_Output.toString() + Resource.getString("MESSAGE_SCRIPT_COMPLETE"));
	}

	/**
	 * Shows the output up to the error and where the script stopped: a
	 * syntax error with its text (which gives its line and column), an
	 * execution error (its text is in the output already) with the line.
	 */
	public void handleException(Exception e)
	{
		closeBusyWindow();
		Trace.printf(41, "ScriptFrame: %s\n", e.toString());
		if (e instanceof ScriptExceptionControl)
		{
			ScriptExceptionControl se = (ScriptExceptionControl) e;

			if (se.getType() == ScriptExceptionControl.PARSE_EXCEPTION)
				m_Output.write(se.getMessage());
			else
				m_Output.write(MessageFormat.format(Resource.getString("MESSAGE_SCRIPT_STOPPED"), new Object[] { Integer.toString(se.getLine()) }));
			m_OutputArea.setText(m_Output.toString());
		}
		else if (e instanceof NodeProviderException)
			showErrorMessage(((NodeProviderException) e).getDisplayString());
		else
			showErrorMessage(e.toString());
	}

	private void showErrorMessage(String message)
	{
		new MessageBox(this, SalsaResource.getString("GUI_MESSAGE_EXCEPTION_TITLE"), message,
			MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1, true).setVisible(true);
	}

	private class ButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			Object source = e.getSource();

			if (source == m_OpenButton)
				openScript();
			else if (source == m_SaveButton)
				saveScript();
			else if (source == m_ExecuteButton)
				executeScript();
			else if (source == m_CloseButton)
				dispose();
		}
	}

	/**
	 * Gets a script engine for the array, checks the script's syntax, then
	 * runs it.
	 */
	private static class ExecuteScriptTask extends BackgroundTask
	{
		private SADeviceNode m_Node;
		private String m_Script;
		private StringWriter m_Output;

		ExecuteScriptTask(BackgroundTaskComplete caller, SADeviceNode node, String script, StringWriter output)
		{
			super(caller);
			m_Node = node;
			m_Script = script;
			m_Output = output;
		}

		public void performOp() throws Exception
		{
			ScriptEngineControl engine = m_Node.getScriptEngine(new StringReader(m_Script), m_Output, false);

			engine.execute(true);
			engine.initialize(new StringReader(m_Script));
			engine.execute(false);
		}
	}
}
