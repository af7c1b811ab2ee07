package zaltevo.dmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tivoli.twg.console.TWGConsole;
import com.tivoli.twg.engine.TWGTaskActivator;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Enterprise Management Window started as IBM Director starts it, with
 * its data store in a temporary home directory.
 */
public class EnterpriseWindowTest
{
	private static File s_Home;

	private TWGTaskActivator m_Activator;
	private MainScreen m_Screen;

	@BeforeClass
	public static void setHome() throws Exception
	{
		s_Home = Files.createTempDirectory("emw").toFile();
		System.setProperty("user.home", s_Home.getPath());
	}

	/** Starts the task as the Director console does, and finds its window. */
	private void startTask() throws Exception
	{
		m_Activator = TWGConsole.launch("zaltevo.dmv.EnterpriseManagerExtension", "LSILogic|EnterpriseManagerTask");
		m_Screen = null;
		for (Frame frame : Frame.getFrames())
		{
			if (frame.isVisible() && frame instanceof JFrame
				&& ((JFrame) frame).getContentPane().getComponent(0) instanceof MainScreen)
			{
				m_Screen = (MainScreen) ((JFrame) frame).getContentPane().getComponent(0);
			}
		}
	}

	/** Closes the window as the user does. */
	private void closeWindow() throws Exception
	{
		final JFrame frame = m_Screen.m_MainFrame;

		SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
	}

	@After
	public void endTask() throws Exception
	{
		if (m_Screen != null && m_Screen.m_MainFrame != null)
			closeWindow();
		new File(s_Home, "emwdata.bin").delete();
		new File(s_Home, "emwback.bin").delete();
	}

	@Test
	public void windowOpensEmptyAndClosingEndsTheTask() throws Exception
	{
		startTask();

		assertTrue(m_Activator.isGuiStarted());
		assertEquals(0, m_Screen.m_RootNode.getChildCount());
		assertEquals(0, m_Screen.m_DeviceTable.getRowCount());

		JFrame frame = m_Screen.m_MainFrame;
		closeWindow();

		assertTrue(m_Activator.isGuiExited());
		assertFalse(frame.isDisplayable());
	}
}
