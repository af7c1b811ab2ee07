package zaltevo.dmv;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/************************************************************************
 * This class is a subclass of the JLabel and updates the label on the
 * event thread. The label is not cleared while an operation that uses
 * the progress bar is in progress. All operations that use the progress
 * bar must set the progressing flag when starting and finishing so the
 * label does not become confusing.
 * 				
 * @see SwingUtilities
 ***********************************************************************/
public class DMVProgressLabel extends JLabel
{	
	/**
	 * This is the number of operations currently in progress. clearLabel does nothing while it is
	 * above zero.
	 */
	private int 		m_CountOfUsers; 

	/* Cleared when a message is set, set again when the label is cleared. */
	private boolean 	m_LabelClearedFlag;
	
	/**
	 * The lock guards the count and the flag. The text itself changes only on the event thread.
	 */
	private Object 		m_Lock;

	public DMVProgressLabel()
	{
		m_CountOfUsers = 0; 
		m_LabelClearedFlag = true;
		m_Lock = new Object();
	}
	
	public void clearLabel()
	{
		synchronized(m_Lock)
		{
			// Do not clear the label if in use or already cleared.
			if (m_CountOfUsers == 0 && !m_LabelClearedFlag)
			{
				SwingUtilities.invokeLater(new UpdateLabelRun(""));
				m_LabelClearedFlag = true;
			}
		}
	}

	public void setMessage(String message)
	{
		synchronized(m_Lock)
		{
			// Messages are always shown, even during an operation. Only clearing is suppressed.
			SwingUtilities.invokeLater(new UpdateLabelRun(message));
			m_LabelClearedFlag = false;
		}
	}
	
	public void setProgressing(boolean flag)
	{
		synchronized(m_Lock)
		{
			// Calls must come in pairs. An unmatched false leaves the count negative, and
			// clearLabel then never clears.
			if (flag) 
				m_CountOfUsers++;
			else
				m_CountOfUsers--;
		}
	}
	
	private class UpdateLabelRun implements Runnable
	{
		String m_Message;

		public UpdateLabelRun (String message)
		{
			m_Message = message;
		}

		public void run()
		{
			DMVProgressLabel.super.setText(m_Message);
		}
	}
}
