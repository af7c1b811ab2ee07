package zaltevo.v0702api03.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.RPCNullAuthGenerator;
import zaltevo.v0702api03.jrpc.XDRType;
import zaltevo.v0702api03.jrpc.XDRvoid;
import zaltevo.v0702api03.symbol.ControllerDescriptor;
import zaltevo.v0702api03.symbol.ControllerRef;
import zaltevo.v0702api03.symbol.ProcedureTimeout;
import zaltevo.v0702api03.symbol.ReturnCode;
import zaltevo.v0702api03.symbol.ReturnCodeWithRef;
import zaltevo.v0702api03.symbol.SAIdentifier;
import zaltevo.v0702api03.symbol.SAInfo;
import zaltevo.v0702api03.symbol.SYMbolAPIClientV1;
import zaltevo.v0702api03.symbol.SYMbolAuthGenerator;

import java.io.IOException;
import java.net.InetAddress;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
  An RPC client for a single SYMbol controller. It keeps a pool of idle
  connections to the controller and, when a connection fails, tries the
  other known paths to the controller in turn.
 */
public class SYMbolClient 
{
    /**
     * These timeout constants are not read anywhere in this class; the timeout for each call comes
     * from m_ProcedureTimeout instead.
     */
    private static final int DEFAULT_SOCKET_TIMEOUT = 40;
    private static final int NINETY_SEC_SOCKET_TIMEOUT = 90;
    private static final int TWO_MIN_SOCKET_TIMEOUT = 120;
    private static final int THREE_MIN_SOCKET_TIMEOUT = 180;

    // 30 seconds
    private static final long CONNECTION_TIMEOUT = 30000L; 

    /**
     * This caps concurrent reservations, and so the operations in flight against this controller.
     * A fourth caller blocks in acquireReservation until one is released.
     */
    private static final int MAX_CONNECTIONS = 3;

    // SYMbol controller management class
    private String m_ManagementClassName;

    // SYMbol controller this client is associated with
    private ControllerRef m_ControllerRef;

    // SYMbol controller descriptor used for binding to the controller
    private ControllerDescriptor m_ControllerDescriptor;

    // List of potential paths to the SYMbol controller
    private Vector m_InetAddressList;
    
    // List of idle connections to the SYMbol controller
    private Vector m_IdleConnections;

    // Null RPC authentication generator, reused to avoid excessive garbage
    private RPCNullAuthGenerator m_RpcNullAuthGenerator;

    // Number of current reservations against this controller
    private int m_CurrentReservations;
    
    /**
     * Prefix for every trace line from this client, built from the last byte of the controller
     * reference token.
     */
    private String m_ClientName;

    // Controller's time of last boot.
    private long m_BootTime;
    
    // Date formatter for printing the boot time in trace output
    private SimpleDateFormat m_SimpleDateFormat;

    // True if the actual management class of the controller does not match
    // the management class currently stored in the JAL. If this is true,
    // the SYMbolClient object has been disabled and cannot be used.
    private boolean m_ManagementClassMismatch = false;

    /**
     * Supplies the RPC timeout for each procedure, which is set on a connection before every call.
     */
    private ProcedureTimeout m_ProcedureTimeout;
    
	/**
	  Constructs a SYMbol client for the specified discovered controller.
	 */
    public SYMbolClient(DiscoveredController discoveredController) {
        byte [] tmpToken;
        InetAddress [] tmpInetAddresses;
        SimpleDateFormat tmpDateFormat = null;

        m_ControllerRef = discoveredController.getControllerRef();    
        tmpToken = m_ControllerRef.getRefToken();
        // The last token byte is a signed Java byte, so a token ending in 0xF0 gives
        // "SYMbolClient--16". A zero-length token throws ArrayIndexOutOfBoundsException here.
        m_ClientName = new StringBuffer("SYMbolClient-")
                           .append(
                               Integer.toString(
                                   tmpToken[tmpToken.length-1]))
                               .toString();
        tmpInetAddresses = discoveredController.getIPAddresses();
        m_InetAddressList =
            new Vector(tmpInetAddresses.length);
        // Address order is kept, and dispatchOperation tries paths in this order. Duplicates in
        // the discovered list are dropped.
        addInetAddresses(tmpInetAddresses);

        // Initialize the availability stuff
        m_RpcNullAuthGenerator = new RPCNullAuthGenerator();
        // This is a FIFO pool: connections are taken from index 0 and returned to the end.
        m_IdleConnections = new Vector();

	// Initialize the controller descriptor field
        m_ControllerDescriptor = new ControllerDescriptor();
        // bindToController sends this descriptor on every new connection, so it must be filled in
        // before the first createConnection.
        m_ControllerDescriptor.setControllerRef(m_ControllerRef);
        m_ControllerDescriptor.setSaId(discoveredController.getSaId());

	tmpDateFormat = new SimpleDateFormat();
	// Uses the default locale date/time format, and only to render boot times in trace output.
	m_SimpleDateFormat = 
	    (SimpleDateFormat)DateFormat.getDateTimeInstance();
	
	m_ProcedureTimeout = new ProcedureTimeout();
    }
    
    /**
      Reserves a connection for this controller, blocking until one
      is available.

      @see #releaseReservation()
     */
    private synchronized void acquireReservation() {
        // This loops rather than waiting once because notifyAll wakes every waiter but only one
        // may take each freed slot; the others recheck and wait again. An interrupt does not end
        // the wait; the count is just rechecked.
        while (true) {
            if (m_CurrentReservations < MAX_CONNECTIONS) {
                m_CurrentReservations++;
                Trace.println(1,
                    new StringBuffer(m_ClientName)
                        .append(" acquired reservation (")
                        .append(m_CurrentReservations)
                        .append(")")
                        .toString());
                return;
            }

            // Someone has reserved all potential connections. Wait for
            // a connection to be released.
            try {
                Trace.println(1,
                    new StringBuffer(m_ClientName)
                        .append(" waiting for reservation")
                        .toString());
                // wait releases this object's monitor, which lets the synchronized
                // releaseReservation run.
                wait();
                Trace.println(1,
                    new StringBuffer(m_ClientName)
                        .append(" returned from wait")
                        .toString());
            } catch (InterruptedException ignore) {}
        }
    }
    
    /**
      Adds a list of Inet addresses to the list of potential paths.
      Addresses that are already in the list are ignored.

      @param inetAddresses The list of Inet addresses.
     */
    public synchronized void addInetAddresses(InetAddress [] inetAddresses) {
		boolean cmpHostIpFound = false;
        // Each accepted address is appended before the next is checked, so duplicates within the
        // argument array are also caught.
        for (int i=0 ; i < inetAddresses.length ; i++) {
            Enumeration pathEnum;

            // Insert the address into the InetAddressList
            pathEnum = m_InetAddressList.elements();
            cmpHostIpFound = false;
            while (pathEnum.hasMoreElements()) {
                InetAddress tmpInetAddress;

                tmpInetAddress = (InetAddress)pathEnum.nextElement();
                // InetAddress.equals compares IP addresses, not host names.
                if (tmpInetAddress.equals(inetAddresses[i])) {
                    cmpHostIpFound = true;
                    break;
                }
            }
            if (cmpHostIpFound) {
                Trace.println(1,
                    new StringBuffer(m_ClientName)
                        .append(" ")
                        .append(inetAddresses[i])
                        .append(" already in potential path list.")
                        .toString());
            } else {
                Trace.println(1,
                    new StringBuffer(m_ClientName)
                        .append(" placing ")
                        .append(inetAddresses[i])
                        .append(" in potential path list.")
                        .toString());
                // New paths go at the end, so they are tried after the paths already known.
                m_InetAddressList.addElement(inetAddresses[i]);
            }
        }
    }

    /**
      Closes a connection.
     */
    private void closeConnection(SYMbolAPIClientV1 connection) {
        Trace.println(1,
            new StringBuffer(m_ClientName)
                .append(" closing connection")
                .toString());
        // Any exception from close is swallowed. Callers close on error paths and then throw their
        // own exception.
        try {
            connection.close();
        } catch (Exception e) {}
    }

    /**
      Closes all idle management path connections. The next operation
      will open new connections over the known paths.
     */
    public void closeManagementPaths() {
        SYMbolAPIClientV1 connection;

        // Only idle connections are closed. A connection in use by another thread goes back to the
        // pool when its call succeeds.
        while (null != (connection = dequeueIdleConnection()))
            closeConnection(connection);
    }

    /**
      Attempts to open a RPC connection to the controller.

      @param inetAddress The address to use for RPC.
      @param saInfo The SAInfo for the controller.
     */
    private SYMbolAPIClientV1 createConnection(InetAddress inetAddress,
                                               SAInfo saInfo)
        throws RPCError, IOException, ManagementOperationFailedException
    {
        SYMbolAPIClientV1 connection = null;
        ReturnCode bindReturnCode = null;
        ConnectThread connectThread;
        StringBuffer buffer;
        long bootTime;
        String mClassName;

        // Create and start the connection thread
	    connectThread = new ConnectThread(inetAddress, Thread.currentThread());

        // Change the back end communication thread name, use the same tag.
        buffer = new StringBuffer(connectThread.getName());
        // With a default name such as "Thread-7" the result is "ConnectThread-7".
        try {
            connectThread.setName(
                new StringBuffer("ConnectThread")
                    .append(
                        buffer.substring(
                            buffer.lastIndexOf("-")))
                    .toString());
        }
        catch (SecurityException se)
        {
            // Just move on if we can't change names.
        }

        Trace.println(1,
            new StringBuffer(m_ClientName)
                .append(" created new ConnectThread")
                .toString());

        connectThread.start();

		Trace.println(1,
            new StringBuffer(m_ClientName)
                .append(" started running the ConnectThread")
                .toString());

        // Get a connection (may be null)
        connection = connectThread.waitForConnection(CONNECTION_TIMEOUT);
        
        // Returning "null" indicates the process of
        // obtaining an RPC connection timed-out.
        if (connection == null) {
            Trace.println(1,
                new StringBuffer(m_ClientName)
                    .append(" waitForConnection() returned null")
                    .toString());
            // A connect timeout is reported with code 1000. dispatchOperation treats exactly this
            // exception as "skip to the next path".
            throw new ManagementOperationFailedException(
                new JALReturnCode(1000));
        }

        Trace.println(1,
            new StringBuffer(m_ClientName)
                .append(" connected to ")
                .append(inetAddress)
                .toString());
                                
        // The socket is open from here on, so an IOException or RPCError below closes it before it
        // propagates.
        try {
            // Issue bindToController() (procedure 2) with NULL
            // authentication. Use the existing ControllerDescriptor
            connection.setTimeout(
                m_ProcedureTimeout.getProcTimeout(2));

            bindReturnCode = new ReturnCode();
            connection.setAuthGenerator(m_RpcNullAuthGenerator);
            connection.call(2,
                            m_ControllerDescriptor,
                            bindReturnCode);

            // Only 1 counts as bind success. Anything else becomes an IOException, which the
            // dispatcher handles like a failed path.
            if (bindReturnCode.getValue() != 1) {
                // bindToController failed.
                Trace.println(0,
                    new StringBuffer(m_ClientName)
                        .append(" bindToController failed, ReturnCode=")
                        .append(bindReturnCode.getValue())
                        .append(", ControllerRef=")
                        .append(
                            Trace.bytesToString(m_ControllerRef.getRefToken()))
                        .toString());
                throw new IOException("bindToController failed");
            }

            Trace.println(0,
                new StringBuffer(m_ClientName)
                    .append(" issuing RPC command ")
                    .append(43)
                    .toString());

            connection.setTimeout(
                m_ProcedureTimeout.getProcTimeout(43));

            // SAInfo is read on every new connection. It gives the boot time and management class
            // checked below, and is the caller's result when procNum is 43.
            connection.call(43,
                            (XDRType) new XDRvoid(),
                            (XDRType) saInfo);

            Trace.println(0,
                new StringBuffer(m_ClientName)
                    .append(" RPC command ")
                    .append(43)
                    .append(" returned")
                    .toString());
                    
            // Check the boot time. If it's different than last time,
            // trace a message.
            bootTime = saInfo.getBootTime();
            // m_BootTime starts at 0, so the first connection traces a reboot line unless the
            // controller reports 0.
            if (bootTime != m_BootTime) {
                // The boot time is in seconds and Date takes milliseconds: 1000 s becomes 1000000
                // ms.
                Trace.println(0,
                    new StringBuffer(m_ClientName)
                        .append(" Controller rebooted: RTC time ")
                        .append(m_SimpleDateFormat.format(new Date((long)bootTime*1000)))
                        .toString());
				
                m_BootTime = bootTime;
            }

            // Check the management class. If it's changed, trace it
            // and flag the mismatch.
            mClassName = saInfo.getManagementClassName();
            // The first class seen becomes the baseline, so the first connection never flags a
            // mismatch.
            if (m_ManagementClassName == null)
            {
                m_ManagementClassName = mClassName;
            }
            // Once set, m_ManagementClassMismatch is never cleared in this class, and
            // dispatchOperation refuses all later work. The connection is still returned; callers
            // check the flag and close it.
            if (!mClassName.equals(m_ManagementClassName)) {
                m_ManagementClassName = mClassName;
                m_ManagementClassMismatch = true;
                Trace.println(0,
                    new StringBuffer(m_ClientName)
                        .append(" Controller management class has changed to ")
                        .append(mClassName)
                        .toString());
            }
            
            return connection;
        } catch (IOException e) {
            closeConnection(connection);
            throw e;
        } catch (RPCError e) {
            closeConnection(connection);
            throw e;
        }
    }
    
    /**
      Attempts to dequeue an idle connection from the list of idle
      connections. If there are none, returns null.

      @returns Returns a idle connection if possible.
     */
    private synchronized SYMbolAPIClientV1 dequeueIdleConnection() {
        SYMbolAPIClientV1 idleConnection = null;

        // Takes the oldest idle connection, or returns null when the pool is empty.
        if (m_IdleConnections.isEmpty()) 
            idleConnection = null;
        else {
            idleConnection = (SYMbolAPIClientV1) m_IdleConnections.elementAt(0);
            m_IdleConnections.removeElementAt(0);
        }
        
        return idleConnection;
    }

    /**
      Dispatches a SYMbol operation. Behavior depends on the value of
      the procNum parameter.
      <p>
      The call is made on an idle connection if one is available, otherwise
      on a new connection opened over the next candidate path. If the
      procedure is getSAInfo and a new connection has to be opened, the
      SAInfo is read while opening it and the connection is kept idle.
      <p>
      The parameters allow for any SYMbol operation to be dispatched.

      @param procNum An integer which contains the SYMbol procedure number.

      @param authenticated If the operation should be authenticated,
             this parameter should be set to <CODE>true</CODE>, otherwise
             the operation is performed with NULL authentication.

      @param configGeneration  The config generation number of the target
             controller as predicted by the client. This parameter will be
             ignored for unauthenticated operations.

      @param saId  The saId used to authenticate the operation.
             This parameter will be ignored for unauthenticated operations.

      @param saPassword  The password used for authentication.
             This parameter will be ignored for unauthenticated operations.

      @throws ManagementOperationFailedException if an error occurred while
              attempting to execute the operation.
     */
    public void dispatchOperation(int procNum,
	        			          XDRType arg,
			        	          XDRType result,
                                  boolean authenticated,
						          long configGeneration,
						          SAIdentifier saId,
						          String saPassword) 
        throws ManagementOperationFailedException 
    {
        SYMbolAuthGenerator authGenerator;
        SYMbolAPIClientV1 connection = null;
        // This is a private copy, so striking failed paths never shrinks m_InetAddressList for
        // other callers.
        Vector candidatePathList = null;
        InetAddress candidatePath = null;
        int arrayStatus = 0;
        boolean isTimeout = false;
        long timeLapse = 0L;

        // Fail immediately if management class switched away
        if (m_ManagementClassMismatch)
            throw new ManagementOperationFailedException(
                new JALReturnCode(1003),
                m_ManagementClassName);

        // Grab a reservation. This will cause the caller to block until
        // there's a reservation available. 
        acquireReservation();

        // Get a copy of the InetAddressList for scratch space
        // when connection attempts fail.
        candidatePathList = (Vector)m_InetAddressList.clone();

        // Try to dispatch the operation until successful or
        // until we have no candidate paths left.
        while (true) {
            // Each pass makes one attempt. After an IOException or RPCError the connection is
            // closed below and the loop runs again. Idle connections drain because each failed one
            // is closed, and the path copy only shrinks, so retries are bounded.
            try {
                // Use an idle connection if there is one, otherwise open
                // a new connection over the next candidate path.
                while (true) {
                    // Idle connections come before the path list. A pooled connection is used even
                    // if its path was already struck from candidatePathList.
                    connection = dequeueIdleConnection();
                    if (connection != null)
                        break;

                    // Running out of paths is the only way this loop gives up. The reservation is
                    // released before the throw.
                    if (candidatePathList.isEmpty()) {
                        releaseReservation();
                        Trace.println(1,
                            new StringBuffer(m_ClientName)
                                .append(" exiting redundant dispatch loop after repeated failures.")
                                .toString());
                        throw new ManagementOperationFailedException(
                            new JALReturnCode(1000));
                    }

                    // Paths are used in list order and are never retried within one dispatch.
                    candidatePath = (InetAddress) candidatePathList.firstElement();
                    candidatePathList.removeElementAt(0);
                    Trace.println(1,
                        new StringBuffer(m_ClientName)
                            .append(" trying to activate ")
                            .append(candidatePath)
                            .append(".")
                            .toString());

                    // If getSAInfo is the procNum, the SAInfo is read
                    // while opening the connection.
                    if (procNum == 43)
                    {
                        try {
                            // result must be an SAInfo here, and createConnection fills it
                            // directly, so no second call is made. Only a timeout goes straight to
                            // the next path. IOException and RPCError reach the outer catches,
                            // which also move on.
                            connection = createConnection(
                                             candidatePath,
                                             (SAInfo) result);
                        } catch (ManagementOperationFailedException mofe) {
                            // connection timed out
                            continue;
                        }

                        // Abort processing if createConnection discovered a
                        // management class switch (don't return the connection to
                        // the queue)
                        if (m_ManagementClassMismatch) {
                            closeConnection(connection);
                            releaseReservation();
                            throw new ManagementOperationFailedException(
                                new JALReturnCode(1003),
                                m_ManagementClassName);
                        }

                        // release the reservation, to allow other threads to
                        // obtain the reservation.
                        enqueueIdleConnection(connection);
                        releaseReservation();
                        return;
                    }

                    try {
                        // A throwaway SAInfo is enough here; createConnection still uses it to
                        // check boot time and management class.
                        connection = createConnection(
                                         candidatePath,
                                         new SAInfo());
                    } catch (ManagementOperationFailedException mofe) {
                        // connection timed out
                        continue;
                    }

                    // Abort processing if createConnection discovered a
                    // management class switch (don't return the connection to
                    // the queue)
                    if (m_ManagementClassMismatch) {
                        closeConnection(connection);
                        releaseReservation();
                        throw new ManagementOperationFailedException(
                            new JALReturnCode(1003),
                            m_ManagementClassName);
                    }
                    // Leaves with a freshly bound connection that is not yet in the idle pool.
                    break;
                }

                // A generator, even the null one, is set on every call because a pooled connection
                // may last have served an authenticated operation.
                if (authenticated) {
                    // Built per call and tied to this connection's local address.
                    authGenerator = new SYMbolAuthGenerator(
			            connection.getLocalAddress(), saId);
                    authGenerator.setConfigGeneration(configGeneration);
                    authGenerator.setPassword(saPassword);
                    connection.setAuthGenerator(authGenerator);
                } else {
                    connection.setAuthGenerator(m_RpcNullAuthGenerator);
                }

                Trace.println(0,
                    new StringBuffer(m_ClientName)
                        .append(" issuing RPC command ")
                        .append(procNum)
                        .append(" to ")
                        .append(Trace.bytesToString(m_ControllerRef.getRefToken()))
                        .toString());

                timeLapse = System.currentTimeMillis();

                // Reset per call because one connection serves different procedures with different
                // timeouts.
                connection.setTimeout(m_ProcedureTimeout.getProcTimeout(procNum));
                connection.call(procNum, arg, result);

                Trace.println(0,
                    new StringBuffer(m_ClientName)
                        .append(" RPC command ")
                        .append(procNum)
                        .append(" returned... It took ")
                        .append(System.currentTimeMillis()-timeLapse)
                        .append(" ms")
                        .toString());

                // The connection is pooled before the status is checked, because an error code
                // from the controller does not mean the connection is bad.
                enqueueIdleConnection(connection);

                // Results of any other type are not inspected; reaching the end of the call counts
                // as success.
                if (result instanceof ReturnCode ||
                    result instanceof ReturnCodeWithRef)
                {
	                arrayStatus = (result instanceof ReturnCodeWithRef) 
                        ? ((ReturnCodeWithRef)result).getReturnCode().getValue()
                        : ((ReturnCode)result).getValue();
	                // Both 1 and 66 are accepted. Any other status is thrown as a JALReturnCode
	                // carrying that value.
	                if ( arrayStatus != 1 && 
                         arrayStatus != 66
                       )
	                {
                        // The Procedure returned some error. 
                        releaseReservation();
                        Trace.println(0,
                            new StringBuffer(m_ClientName)
                                .append(" RPC command ")
                                .append(procNum)
                                .append(" returned error code ")
                                .append(arrayStatus)
                                .toString());
                        throw new ManagementOperationFailedException(
                            new JALReturnCode(arrayStatus));
	                }
                }

                releaseReservation();
                return;
            } catch (IOException e) {
                Trace.println(0,
                    new StringBuffer(m_ClientName)
                        .append(" RPC command ")
                        .append(procNum)
                        .append(" threw IOException: ")
                        .append(e.getMessage())
                        .toString());
                Trace.printStackTrace(1, e);
            } catch (RPCError e) {
                Trace.println(0,
                    new StringBuffer(m_ClientName)
                        .append(" RPC command ")
                        .append(procNum)
                        .append(" threw RPCError: ")
                        .append(e.getMessage())
                        .toString());
                Trace.printStackTrace(1, e);

                // Only a message of exactly "TIMEOUT" drains and closes the whole idle pool, so
                // the retry and later calls open fresh connections.
                isTimeout = (e.getMessage()).equals("TIMEOUT");
                if (isTimeout)
                {
                    closeManagementPaths();
                }
            } catch (RuntimeException e) {
                Trace.println(0,
                    new StringBuffer(m_ClientName)
                        .append(" RPC command ")
                        .append(procNum)
                        .append(" threw RuntimeException: ")
                        .append(e.getMessage())
                        .toString());
                Trace.printStackTrace(1, e);

                // A RuntimeException is not retried: the connection is closed and the reservation
                // freed before rethrowing.
                if (connection != null)
                    closeConnection(connection);

                releaseReservation();

                throw e;
            }
            // A failed connection is closed, never pooled. It is null when createConnection itself
            // threw.
            if (connection != null)
                closeConnection(connection);
        }
    }

    /**
      Enqueues an idle connection.
     */
    private synchronized void enqueueIdleConnection(SYMbolAPIClientV1 connection) {
        m_IdleConnections.addElement(connection);
    }
    
    /**
      Returns the management controller reference associated with this
      SYMbol client.

      @return Controller reference.
     */
    public ControllerRef getControllerRef() {
        return m_ControllerRef;
    }
    
    /**
      Releases a previously acquired reservation. 
     */
    private synchronized void releaseReservation() {
        Trace.println(1,
            new StringBuffer(m_ClientName)
                .append(" releasing reservation (")
                .append(m_CurrentReservations)
                .append(")")
                .toString());
          // Wakes every thread in acquireReservation; each rechecks the count, and only one takes
          // the freed slot.
          m_CurrentReservations--;
          notifyAll();
		  Thread.yield();
    }
    
    /**
      Returns true if this SYMbol client is talking to the specified
      manager.

      @param moRef The management object reference to test for.
     */
    public boolean runsOn(ManagementObjectReference moRef) {
        // Delegates to moRef.equals with the ControllerRef as the argument.
        return moRef.equals(m_ControllerRef);
    }
}
