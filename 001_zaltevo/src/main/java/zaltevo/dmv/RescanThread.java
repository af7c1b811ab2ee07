/*
 * Rescans one server on its own thread while showing progress on a label and bar. For the duration
 * of the rescan it registers a listener that posts completion messages and an operation progress
 * listener on the node provider. It then calls refreshNode. If the call throws, it logs the
 * exception, shows an error dialog through the event thread, and sets an error message. Whether or
 * not it fails, the finally block stops the progress display, removes both listeners, clears the
 * bar and tells the main screen the rescan completed.
 */
package zaltevo.dmv;

import zaltevo.dmv.internal.DomainChangeEvent;
import zaltevo.dmv.internal.DomainChangeListener;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.dmv.internal.ServerNode;
import zaltevo.dmv.util.MessageBox;
import zaltevo.trace.Trace;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * This thread handles performing a rescan of a server.
 */
public class RescanThread extends Thread {
    
    private DMVProgressLabel m_PLabel;
    private DMVProgressBar m_PBar;
    private MainScreen m_Mscreen;
    private ServerNode m_Server;
    private NodeProvider m_NodeProvider;
    
    /**
     * Only event types 4 and 6 change the progress message, and each uses its own resource string.
     * All other types are ignored.
     */
    private class RescanDomainChangeListener implements DomainChangeListener
	{
        RescanDomainChangeListener()
        {
        }
        public void domainChanged(DomainChangeEvent dce)
        {
            switch (dce.getEventType())
            {
                case 4:
                    m_PLabel.setMessage(SalsaResource.getString("GUI_DISCOVERY_NO_NEW_DEVICES_FOUND"));
                    return;
                case 6:
                    m_PLabel.setMessage(SalsaResource.getString("GUI_DISCOVERY_RESCAN_COMPLETED"));
                    return;
                default:
                    return;
            }
        }
    } //end class RescanDomainChangeListener
    
    public RescanThread(DMVProgressLabel pLabel,
							DMVProgressBar pBar,
							MainScreen ms,
							ServerNode server,
							NodeProvider np) {
        m_PLabel = pLabel;
        m_PBar = pBar;
        m_Mscreen = ms;
        m_Server = server;
        m_NodeProvider = np;
		setName(this.getClass().getName());
    }
    
    public void run()
	{
        //create distinct listeners for this thread only
        RescanDomainChangeListener rdcl
			= new RescanDomainChangeListener();
        GUIOperationProgressListener gopl
			= new GUIOperationProgressListener(m_PBar);
        
        //show discovery-style progress feedback
        m_PLabel.setProgressing(true);
        m_PLabel.setMessage(SalsaResource.getString("GUI_DISCOVERY_PERFORMING_RESCAN") + m_Server.getName());
        // Progress starts at 10. The progress listener attached to m_PBar can then advance it.
        m_PBar.setProgressValue(10);
        
        // register the DomainChangeListener w/ the NodeProvider
        m_NodeProvider.addDomainChangeListener(rdcl);
        // register the OperationProgressListener w/ the NodeProvider
        m_NodeProvider.addOperationProgressListener(gopl);  
        
        // Both listeners are registered before refreshNode, so events raised during the refresh
        // reach them.
        try
		{
            m_NodeProvider.refreshNode(m_Server);
        }
        catch(Exception e)
		{
            Trace.printf(
                39,
                "Rescan np.refreshNode produced exception: %s\n",
                e.toString());
            // The dialog is built and shown later on the event thread. This thread does not wait
            // for it and goes straight on to the label and bar updates.
            SwingUtilities.invokeLater(new Runnable() {
				MessageBox exceptionMessage;
				public void run() {
                    exceptionMessage
						= new MessageBox(
							JOptionPane.getFrameForComponent(m_Mscreen),
							SalsaResource.getString(
								"GUI_MESSAGE_EXCEPTION_TITLE"),
							SalsaResource.getString(
								"GUI_MESSAGE_EXCEPTION_REFRESH_NODE"),
							2,
							6,
							11);
                    exceptionMessage.setVisible(true);    
                }
            });
            m_PLabel.setMessage(
				SalsaResource.getString(
					"GUI_MESSAGE_EXCEPTION_REFRESH_NODE_LABEL"));
            m_PBar.clearBar();
        }
        finally
		{
            // Waits 50 ms before cleanup. An interruption only shortens the wait; cleanup still
            // runs.
            try
			{
                sleep(50);
            }
            catch(InterruptedException ie)
			{}
            m_PLabel.setProgressing(false);
            // Removing the listeners keeps later provider events from updating this thread's label
            // and bar after the rescan ends.
            m_NodeProvider.removeDomainChangeListener(rdcl);
            m_NodeProvider.removeOperationProgressListener(gopl);
            // Called on both success and failure, so the main screen always learns the rescan
            // ended.
            m_Mscreen.rescanCompleted();
            m_PBar.clearBar();
        }
    }
}
