package com.tivoli.twg.engine;

/**
 * Stand-in for IBM Director's task activator: the console's handle on a
 * running task frame. The frame reports through it that its window is up
 * (resetGuiStatus) and that it has gone (guiExiting), which ends the task.
 */
public class TWGTaskActivator
{
	private boolean m_GuiStarted = false;
	private boolean m_GuiExited = false;

	/** The task frame's window is up. */
	public synchronized void resetGuiStatus()
	{
		m_GuiStarted = true;
	}

	/** The task frame's window has gone; the task ends. */
	public synchronized void guiExiting()
	{
		m_GuiExited = true;
		notifyAll();
	}

	public synchronized boolean isGuiStarted()
	{
		return m_GuiStarted;
	}

	public synchronized boolean isGuiExited()
	{
		return m_GuiExited;
	}

	/** Waits until the task frame reports that it has gone. */
	public synchronized void waitForExit() throws InterruptedException
	{
		while (!m_GuiExited)
		{
			wait();
		}
	}
}
