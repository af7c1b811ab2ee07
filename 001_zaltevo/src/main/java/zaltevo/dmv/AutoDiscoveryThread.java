/*
 * Runs a storage-area-network auto-discovery on its own thread and reports its progress in the
 * main screen's label and progress bar. run registers two listeners with the node provider: a
 * domain-change listener that writes the completion count and the names of discovered servers and
 * devices to the label, and an operation-progress listener that drives the bar. It then calls
 * startAutoDiscovery. Once that returns or throws, run clears the bar, releases its hold on the
 * label, removes both listeners and tells MainScreen that discovery has finished. The label and
 * bar post their updates to the event thread themselves.
 */
package zaltevo.dmv;

import zaltevo.dmv.internal.DomainChangeEvent;
import zaltevo.dmv.internal.DomainChangeListener;
import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.Edge;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.dmv.util.MessageBox;
import zaltevo.trace.Trace;

import java.text.MessageFormat;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**********************************************************************************
 * A thread that kicks off an auto-discovery operation of the storage area network.
 *
 * @see NodeProvider
 * @see MainScreen
 **********************************************************************************/
public class AutoDiscoveryThread extends Thread
{
	private DMVProgressLabel m_PLabel; 
	private DMVProgressBar m_PBar;
	private MainScreen m_Mscreen;
	/**
	 * The provider that performs the discovery; listeners are attached to it only for the duration
	 * of run.
	 */
	private NodeProvider m_NodeProvider;
	
	
	/*********************************************************************************
	 * Reports the progress of the auto-discovery on the progress label.
	 **********************************************************************************/
	private class AutoDisDomainChangeListener implements DomainChangeListener
	{

		/********************************************************************************
		 * AutoDisDomainChangeListener constructor.
		 ********************************************************************************/
		AutoDisDomainChangeListener()
		{
		}

		/********************************************************************************
		 * Shows the number of discovered edges when the discovery is completed, and
		 * the name of each discovered server or device as edges are added.
		 *
		 * @see zaltevo.dmv.internal.DomainChangeListener#domainChanged
		 ********************************************************************************/
		public void domainChanged(DomainChangeEvent event)
		{
			String 			startingMessage = null;
			DomainNode 		nodes[] = null;
			int 			counter = 0;
			Object 			objs[] = new Object[1];
			// Only event types 1 and 2 change the label; every other type is ignored.
			switch (event.getEventType())
			{
			case 1 :
				// Discovery completed: report the number of discovered edges.
				Edge newConstruct[] = event.getDiscoveredEdges();
				// A null edge array counts as zero, so the completion message reports 0 edges.
				if (newConstruct != null)
				{
					counter = newConstruct.length;
				}
				// objs has one slot, which is reused for each formatted message.
				objs[0] = new Integer(counter);
				startingMessage = MessageFormat.format(SalsaResource.getString("GUI_DISCOVERY_AUTO_DISCOVERY_COMPLETED"),
													   objs);
				m_PLabel.setMessage(startingMessage);
				break;
			case 2 :
				// Edges were added to the domain.
				Edge newEdges[] = event.getDiscoveredEdges();
				// This case reads the length directly, so it needs a non-null edge array.
				int arrayLen = newEdges.length;
				Trace.println(38, "***(1)The counter is :"+arrayLen);
				// Search all edges for discovered servers and devices.
				nodes = new DomainNode[arrayLen];
				for (int jj=0; jj<arrayLen; jj++)
				{
					// Only each edge's from-node is checked: type 1 is reported as a server, and
					// type 2 is reported as a device only when the to-node has type 0. Each match
					// overwrites the label, so for from-node types 1, 2, 1 the label ends on the
					// last server.
					nodes[jj] = newEdges[jj].getFromNode();
					int type = nodes[jj].getNodeType();
					if (type == 1)
					{
						objs[0] = nodes[jj].getName();
						startingMessage = MessageFormat.format(SalsaResource.getString("GUI_DISCOVERY_DISCOVERED_SERVER"),
															   objs);
						m_PLabel.setMessage(startingMessage);
					}
					else if (type == 2 && newEdges[jj].getToNode().getNodeType() == 0)
					{
						objs[0] = nodes[jj].getName();
						startingMessage = MessageFormat.format(SalsaResource.getString("GUI_DISCOVERY_DISCOVERED_DEVICE"),
															   objs);
						m_PLabel.setMessage(startingMessage);
					}
				}
				break;
			default :
				break;
			}
		}
	}
	
	
	/********************************************************************************
	 * AutoDiscoveryThread constructor.
	 ********************************************************************************/
	public AutoDiscoveryThread(DMVProgressLabel pLabel, DMVProgressBar pBar, MainScreen mScreen, NodeProvider nProvider)
	{
		m_PLabel = pLabel;
		m_PBar = pBar;
		m_Mscreen = mScreen;
		m_NodeProvider = nProvider;
		// Naming the thread after its class makes it recognisable in traces and thread listings.
		setName(getClass().getName());
	}

	public void run()
	{
		// Fresh listeners are created on each run so that exactly these instances can be removed
		// in the finally block.
		AutoDisDomainChangeListener adListener = new AutoDisDomainChangeListener();
		GUIOperationProgressListener aopListener = new GUIOperationProgressListener(m_PBar);
		// Increments the label's user count so clearLabel leaves discovery messages in place; the
		// finally block makes the matching decrement.
		m_PLabel.setProgressing(true);
		m_PLabel.setMessage(SalsaResource.getString("GUI_DISCOVERY_PERFORMING_AUTO_DISCOVERY"));
		// Sets the bar to INITIAL_VALUE, 10, the smallest value setProgressValue accepts.
		m_PBar.setProgressValue(DMVProgressBar.INITIAL_VALUE);
		m_NodeProvider.addDomainChangeListener(adListener);
		m_NodeProvider.addOperationProgressListener(aopListener);
		try
		{
			m_NodeProvider.startAutoDiscovery();
		}
		catch (final Exception e)
		{
			// The failure is traced on channel 38, the same channel as the edge counts above.
			Trace.println(38, "Auto-dis-thread: startAutoDiscovery produced exception: " + e.toString());
			Trace.printStackTrace(38, e);
            // We must put the pop up on the event thread
            SwingUtilities.invokeLater( new Runnable()
				{
					MessageBox exceptionMessage;
					public void run()
					{
						// The box is built on the event thread through invokeLater, while the
						// label message below is posted straight from this thread.
						exceptionMessage = new MessageBox( JOptionPane.getFrameForComponent( m_Mscreen ),
						SalsaResource.getString("GUI_MESSAGE_EXCEPTION_TITLE"),
						SalsaResource.getString("GUI_MESSAGE_EXCEPTION_START_AUTO_DISCOVER"),
						2,
						6,
						11);
						exceptionMessage.setVisible( true );
					}
				}
			);
			// Leaves a failure message in the label; clearLabel cannot remove it until the
			// progressing count drops back to zero.
			m_PLabel.setMessage(SalsaResource.getString("GUI_MESSAGE_EXCEPTION_START_AUTO_DISCOVER_LABEL"));
		}
		finally
		{
			// Runs after both success and failure, so the bar is reset, the count is restored and
			// the listeners are detached in every case.
			m_PBar.clearBar();
			m_PLabel.setProgressing(false);
			m_NodeProvider.removeDomainChangeListener(adListener);
			m_NodeProvider.removeOperationProgressListener(aopListener);
			// MainScreen is notified last, after the provider no longer reports to this thread's
			// listeners.
			m_Mscreen.autoDiscoveryCompleted();
		}
	}
}
