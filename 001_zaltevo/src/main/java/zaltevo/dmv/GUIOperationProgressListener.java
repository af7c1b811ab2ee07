/*
 * Forwards operation progress events to a DMVProgressBar. Event type 1 copies the event's
 * percentage to the bar, type 2 sets it to 100, and other types are ignored; m_Percent holds the
 * last percentage received.
 */
package zaltevo.dmv;

import zaltevo.dmv.internal.OperationProgressEvent;
import zaltevo.dmv.internal.OperationProgressListener;
import zaltevo.trace.Trace;

public class GUIOperationProgressListener
    implements OperationProgressListener
{

    public GUIOperationProgressListener(DMVProgressBar pbar)
    {
        m_Percent = 0;
        m_PBar = pbar;
    }

    public void operationProgressed(OperationProgressEvent ope)
    {
        switch(ope.getEventType())
        {
        default:
            break;

        case 1:
            // Show percentage progressed accordingly

            m_Percent = ope.getPercent();
			Trace.printf(28, "***Progress listener got event for %d percent progress\n", new Integer(m_Percent));
            m_PBar.setProgressValue(m_Percent);
            break;

        // The finished event forces 100 whatever percentage was last reported.
        case 2:
            // make the progress 100 percent
            m_PBar.setProgressValue(100); 
			Trace.println(28, "***Progress listener got the finished event.");
            break;
        }
    }

    private int m_Percent;
    private DMVProgressBar m_PBar;
}
