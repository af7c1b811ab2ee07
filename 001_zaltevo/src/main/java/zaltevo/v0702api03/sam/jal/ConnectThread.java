package zaltevo.v0702api03.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.symbol.SYMbolAPIClientV1;

import java.io.IOException;
import java.net.InetAddress;

/** Special thread to manage connections to controllers.
 *  The caller needs to be able to detect when a connection to the controller has not 
 *  been established within a reasonable amount of time.  The answer is to connect in a 
 *  separate thread and establish a timeout for that thread completing.
 *  
 *  When the connection attempt finishes, the waiting parent thread is interrupted so it can
 *  pick up the result from waitForConnection.
 */
public class ConnectThread extends Thread
    {
    /**
     * run() sets the connection outcome before it enters the synchronized connectionComplete;
     * waitForConnection reads it while holding the same lock.
     */
    InetAddress  m_InetAddress;
    SYMbolAPIClientV1 m_ManagementPath;
    IOException m_IOException;
    RPCError    m_RPCError;
    
    // These two booleans make sure a connection finished after a timeout is not
    // returned to the caller
    boolean m_TimeoutOccurred = false;
    boolean m_ConnectionIsComplete = false;
    
    // Thread waiting for the connection
    Thread  m_ParentThread;
    
    public ConnectThread(InetAddress  ip, Thread parent)
        {
        m_InetAddress = ip;
        m_ParentThread = parent;
        }
    
    
    /** When the connection is finished it wakes up the parent so the parent can
     *  continue on.  If the connection resulted in an exception then a 
     *  simple check of the exceptions will yield the expected results
     */
    private synchronized void connectionComplete()
        {
        // The connection attempt has finished here so handle the outcome
        if (m_TimeoutOccurred)
            {
            // Since the timeout occured the parent has already returned
            Trace.println(1, "ConnectThread - connectionComplete saw timeoutOccurred." );
            // Nobody will use this connection, so shut down the management path
            if (m_ManagementPath != null)
                {
                Trace.println(1, "ConnectThread - connectionComplete closing ManagementPath." );
                try
                    {
                    // The caller has already received null, so the path is closed to avoid leaving
                    // an unused connection open.
                    m_ManagementPath.close();
                    }
                catch(IOException ioe)
                    {
                    // Oh well, we tried
                    }
                }
            }
        else
            {
            if (m_ManagementPath != null)
                {
                // so far so good
                Trace.println(1, "ConnectThread - Connection is complete" );
                m_ConnectionIsComplete = true;
                }
            Trace.println(1, "ConnectThread - connectionComplete() getting ready to " +
                                                    "interrupt parent");
            // The parent is interrupted after both success and failure, so a waiting wait() ends
            // with InterruptedException and the catch reads the outcome.
            m_ParentThread.interrupt(); // wake up anyone who might be listening
            }
        }
    
    
    public void run()
        {
        try
            {
            // The constructor blocks while it connects, which is why this runs on its own thread.
            // The port is fixed at 2463.
            m_ManagementPath = new SYMbolAPIClientV1(m_InetAddress, 2463, true);
            }
        catch (IOException e)
            {
            Trace.println(1, "ConnectThread run() caught IOException" );
            m_IOException = e;
            }
        catch (RPCError e)
            {
            Trace.println(1, "ConnectThread run() caught RPCError" );
            m_RPCError = e;
            }
        connectionComplete();
        }
    
    
    /**
     * Returns the path or throws the captured error. Returns null when the attempt is still
     * running after the timeout. A timeout of 0 makes wait() block until the parent is
     * interrupted.
     */
    public synchronized SYMbolAPIClientV1 waitForConnection(long timeout)
        throws RPCError, IOException
        {
        // A finished connection attempt interrupts this thread; the interrupt
        // may be pending already, or end wait() without an InterruptedException.
        Thread.interrupted();
        // The attempt may have finished before the parent got here, so the outcome is checked
        // before waiting.
        if (m_ConnectionIsComplete)
            return m_ManagementPath;
        if (m_IOException != null)
            {
           throw m_IOException;
            }
        if (m_RPCError != null)
            {
            throw m_RPCError;
            }
        try
            {
            Trace.println(1,"ConnectThread - parent waiting for connection" );
            // wait releases the lock, so connectionComplete can run while the parent waits.
            wait(timeout);
            // Clears the interrupt flag so it cannot disturb the caller's later blocking calls.
            Thread.interrupted();
            if (m_ConnectionIsComplete)
                return m_ManagementPath;
            // If you hit this the wait call timed out because the thread never issued an exception 
            //or interrupt of the parent (us)
            Trace.println(1, "ConnectThread - wait exceeded timeout value without " +
                                                    "getting interrupted");
            if (m_IOException != null)
                throw m_IOException;
            if (m_RPCError != null)
                throw m_RPCError; 
            else
                {
                /* Set the member to ensure that when (if) the ConnectThread finally 
                 * connects it won't use that information again.
                 */
                Trace.println(1, "ConnectThread - set m_TimeoutOccurred = true" );
                // Set under the lock, so a late connectionComplete sees it and closes the path
                // instead of handing it over.
                m_TimeoutOccurred = true;    
                // The connection is going to be closed when it does connect
                return null;
                }
            }
        catch (InterruptedException ie)
            {
            Trace.println(1, "ConnectThread - waitForConnection was interrupted");
            if (m_IOException != null)
                {
                throw m_IOException;
                }
            if (m_RPCError != null)
                {
                throw m_RPCError;
                }

            // This is null when the interrupt came from elsewhere and no path or error has been
            // recorded yet.
            return m_ManagementPath;  // a quick way of telling it the connection was ok
            }
        }
    
    }
