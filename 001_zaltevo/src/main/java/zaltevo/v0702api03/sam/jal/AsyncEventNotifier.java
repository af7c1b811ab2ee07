package zaltevo.v0702api03.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.symbol.ChangeInfo;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Asynchronous Event Notifier launches a thread that waits on the storage array
 * for changes and reports those changes to the listeners
 * of the storage array.
 *
 */
public class AsyncEventNotifier implements Runnable
    {
    /**
     * Longest wait for a change that run() passes to getChangeInfo on each poll; loadObjectGraph
     * passes 0 instead.
     */
    private static final int MAX_CONFIG_WAIT = 30;

    private StorageArrayFacade m_Saf;
    private Vector m_StorageArrayListenerList;
    private ChangeInfo m_LastSample;

    
    public AsyncEventNotifier(StorageArrayFacade saf)
        {
        m_Saf = saf;
        m_StorageArrayListenerList = new Vector();
        // Both counters start at -1 so the first sample run() gets differs from this one and posts
        // both events, unless loadObjectGraph has already replaced m_LastSample.
        m_LastSample = new ChangeInfo();
        m_LastSample.setConfigGeneration(-1);
        m_LastSample.setLastCriticalMelSeqNumber(-1);
        }

        
    
    public void addStorageArrayListener(StorageArrayListener listener)
        {
        m_StorageArrayListenerList.addElement(listener); 
        }
        
        

    public void loadObjectGraph() throws ManagementOperationFailedException
        {
        Object eventInfo = null;
        long newConfigGeneration = 0;

        // At the start of a session just force the storage array to load 
        ChangeInfo changeInfo = m_Saf.getChangeInfo(m_LastSample, 0);

        // Now update the object graph 
        newConfigGeneration = m_Saf.refresh();

        // Post an event so the application will know its time to process
        changeInfo.setConfigGeneration(newConfigGeneration);
        // The event goes out before m_LastSample is replaced, so listeners are notified while the
        // old sample is still stored.
        postStorageArrayEvent(
            new StorageArrayEvent(
            0,  // configuration change
            newConfigGeneration,
            ""));
        // The stored generation is the one refresh() returned, so run() does not refresh again for
        // the change already loaded here.
        m_LastSample = changeInfo;
        }



    /*
     * Broadcasts the supplied event to all listeners of
     * the AsynchEventNotifier.
     */
    void postStorageArrayEvent(StorageArrayEvent evt)
        {
        // Iterating a clone lets a listener add or remove listeners inside notify without
        // disturbing this loop.
        Enumeration enumeration = ((Vector)m_StorageArrayListenerList.clone()).elements();
        while (enumeration.hasMoreElements())
            {
            // One failing listener is logged and skipped, and the others are still notified.
            try
                {
                ((StorageArrayListener) enumeration.nextElement()).notify(evt);
                }
            catch (Exception e)
                {
                Trace.println(0,
                    "AsyncEventNotifier caught Exception: " + e.toString());
                Trace.printStackTrace(0, e);
                }
            }
        }


    public void removeStorageArrayListener(StorageArrayListener listener)
        {
        m_StorageArrayListenerList.removeElement(listener);
        }


    // Runnable implementation
    public void run()
        {
        Object eventInfo = null;
        long newConfigGeneration = 0;

        // This loop has no exit; an interrupt only cuts the retry sleep short.
        while (true)
            {
            try
                {
                ChangeInfo changeInfo =
                    m_Saf.getChangeInfo(m_LastSample, MAX_CONFIG_WAIT);

                if (changeInfo.getConfigGeneration() != m_LastSample.getConfigGeneration())
                    {
                    // When the configGeneration number is different, it means
                    // that the storage array configuration has changed
                    // and the object graph needs to be updated.
                    newConfigGeneration = m_Saf.refresh();

                    // The generation refresh() returned replaces the sampled one, so the next
                    // comparison uses the generation of the graph that was actually loaded.
                    changeInfo.setConfigGeneration(newConfigGeneration);

                    // Post an event so the application will know its
                    // time to process the changes
                    postStorageArrayEvent(
                        new StorageArrayEvent(
                        0,  // configuration change
                        newConfigGeneration, 
                        ""));
                    }

                // This check is separate from the configuration check, so one pass can post both
                // events.
                if (changeInfo.getLastCriticalMelSeqNumber() != m_LastSample.getLastCriticalMelSeqNumber())
                    {
                    postStorageArrayEvent(
                        new StorageArrayEvent(
                        1,  // new critical event
                        changeInfo.getLastCriticalMelSeqNumber(), 
                        ""));
                    }

                // The sample is replaced only after a pass succeeds. After an exception the old
                // sample is compared again on the next pass.
                m_LastSample = changeInfo;

                // we will come back and get the changeInfo again,
                // waiting at most MAX_CONFIG_WAIT for a change.
                }
            catch (Exception ex)
                {
                Trace.println(0,
                    "AEN thread caught exception "  + ex.getMessage());
                Trace.printStackTrace(0,ex);
                try
                    {
                    // Pausing after a failure keeps a getChangeInfo that keeps failing from
                    // spinning. An interrupt here is ignored and polling goes on.
                    Thread.sleep(5000);  // sleep 5 seconds
                    }
                catch (InterruptedException iex)
                    {
                    }
                }
            }
        }
    }
