/*
 * Runs a subclass's performOp on its own thread, then hands success or the thrown exception to the
 * caller's done or handleException on the Swing event thread; with a null caller, results and
 * exceptions are simply dropped.
 */
package zaltevo.v0702api03.sam.util;

import javax.swing.SwingUtilities;

public abstract class BackgroundTask extends Thread
{
	BackgroundTaskComplete m_Caller;
	Exception m_Exception;
	public BackgroundTask(BackgroundTaskComplete caller)
	{
		m_Caller = caller;
		if (m_Caller != null)
		{
			setName(m_Caller.getClass().getName());
		}
	}
	
	public abstract void performOp()
		throws Exception;

	public void run()
	{
		try
		{
			performOp();
			if (m_Caller == null)
			{
				return;
			}
			SwingUtilities.invokeLater(
				new Runnable(){
				public void run()
				{
					m_Caller.done();
				}});
		}
		catch (Exception e)
		{
			if (m_Caller != null)
			{
				m_Exception = e;
				SwingUtilities.invokeLater(
					new Runnable(){
					public void run()
					{
						m_Caller.handleException(m_Exception);
					}});
			}
		}		
	}
}
