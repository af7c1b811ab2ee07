package zaltevo.dmv;

import java.awt.Dimension;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/************************************************************************
 * This class is a subclass of the JProgressBar and updates the progress
 * bar on the event thread.
 * 
 *					
 * @see SwingUtilities
 ***********************************************************************/
public class DMVProgressBar extends JProgressBar
{
	/********************************************************************
	 * Initial value of the progress bar, as a percentage; smaller
	 * progress values are ignored.
	 ********************************************************************/
	public final static int INITIAL_VALUE = 10;

	/**
	 * The range is 0 to 100, so values are percentages.
	 */
	public DMVProgressBar(Dimension dim)
	{
		super();
		super.setPreferredSize(dim);
		// Set the range of the progress indicator.
		super.setMinimum(0);
		super.setMaximum(100);
	}

	public void clearBar()
	{
		// Clearing posts 0 and bypasses the INITIAL_VALUE check. Updates run in posting order, so
		// a later clear overrides earlier values.
		SwingUtilities.invokeLater(new UpdateBarRun(0));
	}

	public void setProgressValue(int percentage)
	{
		// For example, 5 is dropped and 10 is shown.
		if (percentage >= INITIAL_VALUE)
		{
			SwingUtilities.invokeLater(new UpdateBarRun(percentage));
		}	
	}
	
	private class UpdateBarRun implements Runnable
	{
		int m_Percentage;

		public UpdateBarRun (int value)
		{
			m_Percentage = value;
		}

		public void run()
		{
			DMVProgressBar.super.setValue(m_Percentage);
		}
	}
}
