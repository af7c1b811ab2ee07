package zaltevo.v0702api03.jrpc;

import zaltevo.trace.Trace;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

/**
 * Serves one program number and version over UDP, TCP or both. Subclasses supply processCall,
 * which runs on the UDP thread or on the TCP connection thread that received the call.
 */
public abstract class RPCServer
{
    private int m_Program;
    private int m_Version;

    //
    // Whether or not UDP or TCP services have been started
    //
    private boolean m_UdpStarted = false;
    private boolean m_TcpStarted = false;

    //
    // The UDP and TCP network threads
    //
    private Thread m_UdpThread;
    private Thread m_TcpListenerThread;

    //
    // Thread group for all the created threads (to control stopping them)
    //
    private ThreadGroup m_ThreadGroup;

    //
    // Whether or not to "append" the isDaemon flag to all created worker
    // threads. This is the method for turning all of the threads for this
    // RPC server into "daemon" threads.
    //
    private boolean m_RunAsDaemon = false;

    //
    // This is the timeout for TCP worker threads
    //
    private int m_TcpTimeout;

    //
    // The following hash table maps Thread to RPCRequestDetails. This is
    // the state record for client request details of the call currently
    // being serviced by each thread.
    //
    private Hashtable m_ReqDetailsTable = new Hashtable();


    public RPCServer(int newProgram, int newVersion)
    {
	m_Program = newProgram;
	m_Version = newVersion;

	// Every listener and worker thread is put in this group so that halt can stop them together.
	m_ThreadGroup = new ThreadGroup(toString());
    }


    /**
     * Called for each accepted TCP connection before a worker starts, and returning false closes
     * the socket. UDP requests are never passed through here.
     */
    public boolean allowConnection(InetAddress ipAddr)
    {
	return true;
    }


    /**
     * This method can be overridden to specify a handler for Exceptions
     * that are thrown in the server code including transact(). A default
     * handler is implemented.
     *
     * @param exp a reference to the exception that was thrown.
     */
    protected void exceptionHandler(Exception exp)
    {
	Trace.println(4,
	    "Exception in RPC server: "+exp.toString());
	Trace.printStackTrace(4, exp);
    }


    /**
     * This method should be called in <code>processCall</code> methods to
     * determine client details. This may be called from worker threads
     * spawned by the server to handle client connections.
     *
     * @return an object containing information about the client and request
     */
    public RPCRequestDetails getRequestDetails()
    {
	// Entries are keyed by thread and removed when processCall ends. This returns null outside
	// processCall, or on any thread other than the one running the call.
	return (RPCRequestDetails) m_ReqDetailsTable.get(Thread.currentThread());
    }


    public synchronized int getTcpTimeout()
    {
	return m_TcpTimeout;
    }


    /**
     * Stops every thread in the group. Any exception raised while doing so is ignored.
     */
    public synchronized void halt()
    {
	try
	    { m_ThreadGroup.stop(); }
	catch (Exception exp)
	    { ; }
    }


    // Default handler for the NULL procedure which can be overridden.
    public void nullHandler()
	throws RPCError
    {
    }


    /**
     * Return the results for the procedure, or null if it is unknown, which replies with status 3.
     * Throwing RPCError with message SUPPRESS_REPLY sends nothing, and any other RPCError replies
     * with status 4.
     */
    public abstract XDRType processCall(int procedure, XDRInputStream args)
	throws RPCError;


    /**
     * Only threads started after this call get the new flag.
     */
    public void setDaemon(boolean isDaemon)
    {
	m_RunAsDaemon = isDaemon;
    }


    /**
     * Seconds, because TCPChannel multiplies the value by 1000. It is read as each connection is
     * accepted, so a change reaches only later connections.
     */
    public synchronized void setTcpTimeout(int newTimeout)
    {
	// if newTimeout == 0, we wait forever
	m_TcpTimeout = newTimeout;
    }


    /**
     * Port 0 binds a free port, and the port actually bound is returned. A second call on the same
     * server throws RPCError.
     */
    public synchronized int startTCP(int listenPort)
	throws RPCError, IOException
    {
	if (m_TcpStarted == true)
	    throw new RPCError("TCP_SERVER_ACTIVE");

	ServerSocket listenSock;
	listenSock = new ServerSocket(listenPort);
	listenPort = listenSock.getLocalPort();
	m_TcpListenerThread = new Thread(m_ThreadGroup,
		                         new TCPListenerThread(listenSock));
	m_TcpListenerThread.setDaemon(m_RunAsDaemon);
	m_TcpListenerThread.start();

	m_TcpStarted = true;

	return listenPort;
    }


    /**
     * Runs on the listener thread. An IOException while building the worker leaves the socket open
     * for the caller to close.
     */
    private synchronized void startTcpHandler(Socket acceptSock)
	throws IOException
    {
	if (allowConnection(acceptSock.getInetAddress()) == false)
	{
	    acceptSock.close();
	    return;
	}

	// Create a thread to service the connection.
	Thread workThread = new Thread(m_ThreadGroup,
				       new TCPConnectionThread(acceptSock));
	workThread.setDaemon(m_RunAsDaemon);
	workThread.start();
    }


    /**
     * Port 0 binds an ephemeral port whose number is returned. A second call on the same server
     * throws RPCError.
     */
    public synchronized int startUDP(int listenPort)
	throws RPCError, IOException
    {
	if (m_UdpStarted == true)
	    throw new RPCError("UDP_SERVER_ACTIVE");

	DatagramSocket udpSock;
	if (listenPort != 0)
	    { udpSock = new DatagramSocket(listenPort); }
	else
	{
	    udpSock = new DatagramSocket();
	    listenPort = udpSock.getLocalPort();
	}

	//
	// Create the UDP thread
	//
	m_UdpThread = new Thread(m_ThreadGroup, new UDPThread(udpSock));
	m_UdpThread.setDaemon(m_RunAsDaemon);
	m_UdpThread.start();

	m_UdpStarted = true;

	return listenPort;
    }


    /**
     * Decodes one call and builds its reply. Returns null when the message is not a CALL of RPC
     * version 2, or when processCall suppressed the reply, and callers then send nothing.
     */
    private XDRMessageIOV transact(XDRMessageIOV request, 
	boolean streamConnection, InetAddress ipAddress, int port)
	throws RPCError
    {
	XDRInputStream msgIn;
	XDROutputStream msgOut;
	XDRMessageIOV reply;
	reply = null;
	msgIn = new XDRInputStream(request);

	//
	// The following variables hold the decoded call message
	//
	RPCMsg replyMsg = new RPCMsg();
	RPCMsg callMsg = new RPCMsg();

	//
	// Information to hold results of call processing
	//
	XDRType results = null;
	boolean exceptionThrown = false;
	boolean noReply = false;

	Thread callThread = Thread.currentThread();

	//
	// Get direct references to the portions of the reply buffer
	// for ease of access
	//
	RPCAcceptedReply acceptedReply = replyMsg.getBody().getReplyMsg().
	    getAcceptedReply();
	RPCAcceptedStatus acceptedStatus = acceptedReply.getBody().getStatus();

	//
	// Call message is received, this can be a fairly expensive operation
	// so trace it out BEFORE we do anything
	//
	Trace.println(4, "Received call from "+ipAddress);
	if (Trace.isTracing(5))
	    RPCDebug.dumpIOV(5, request);

	callMsg.xdrDecode(msgIn);

	//
	// Is this a call invocation for this server?
	//
	if ((callMsg.getBody().getMsgType().getValue() ==
	     RPCMsgType.CALL) &&
	    (callMsg.getBody().getCallMsg().getRpcVersion() == 2))
	{
	    // The reply carries the caller's xid so the client can match it to its call.
	    replyMsg.setXid(callMsg.getXid());

	    //
	    // Okay, build the response message but assume that we are
	    // successful until proven otherwise
	    //
	    replyMsg.getBody().getMsgType().setValue(RPCMsgType.REPLY);
	    acceptedStatus.setValue(0); // success
	    acceptedReply.setVerifier(callMsg.getBody().
				      getCallMsg().getVerifier());

	    //
	    // Perform basic call application checks (is this the proper program
	    // and version for this server?
	    //
	    if (callMsg.getBody().getCallMsg().getProgramNo() != m_Program)
	    {
		//
		// Oops... the client doesn't know anything about this server
		//
		acceptedStatus.setValue(1); // program unavailable
	    }
	    else
	    {
		if (callMsg.getBody().getCallMsg().getVersionNo() != m_Version)
		{
		    //
		    // Oops... the client doesn't speak our version
		    //
		    acceptedStatus.setValue(2); // program version mismatch
		    // Low and high are both set to this server's single version, so the client learns the
		    // only version offered.
		    replyMsg.getBody().
			     getReplyMsg().
			     getAcceptedReply().
			     getBody().
			     getVersions().
			     setLow(m_Version);
		    replyMsg.getBody().
			     getReplyMsg().
			     getAcceptedReply().
			     getBody().
			     getVersions().
			     setHigh(m_Version);
		}
		else
		{
		    //
		    // Then activate the sub-classed handler with the details
		    // of this call. First, stick the information into the
		    // request details table and after it's done, unstick it 
		    // from the table.
		    //
		    final RPCRequestDetails details = 
			new RPCRequestDetails(callMsg, ipAddress, port,
					      streamConnection);
		    // Registered before processCall so getRequestDetails works during it. Only RPCError is
		    // caught below, but finally still removes the entry if anything else is thrown.
		    m_ReqDetailsTable.put(callThread, details);
		    try
		    {
			// Assume the call succeeds.
			exceptionThrown = false;
			noReply = false;

			// processCall reads its arguments from msgIn, which is already positioned just past
			// the call header.
			results = processCall(callMsg.getBody().
						      getCallMsg().
						      getProcedure(),
						      msgIn);
		    }
		    catch (RPCError exception)
		    {
			// Check and see if they want us to back off
			if (exception.getMessage().equals("SUPPRESS_REPLY"))
			{
			    noReply = true;
			    results = null;
			}
			else
			{
			    exceptionThrown = true;
			    results = null;
			}
		    }
		    finally
		    {
			m_ReqDetailsTable.remove(callThread);
		    }

		    // Send a reply if they have not asked us to back off.
		    if (noReply == false)
		    {
			if (exceptionThrown == true)
			    // processCall() failed
			    acceptedStatus.
				setValue(4);
			else
			{
			    if (results == null)
			    {
				// This would happen if the processCall()
				// method doesn't understand the procedure
				// number
				acceptedStatus.
				    setValue(3);
			    }
			    else
				acceptedStatus.
				    setValue(0);
			}
		    }
		}
	    }

	    // Program or version rejections leave noReply false, so they are still answered.
	    if (noReply == false)
	    {
		//
		// Write out the response
		//
		msgOut = new XDROutputStream();
		// Results follow the reply header directly. When the status is not success, results is
		// null and nothing follows the header.
		replyMsg.xdrEncode(msgOut);
		if (results != null)
		    results.xdrEncode(msgOut);

		reply = msgOut.getMessage();

		Trace.println(4, "Sending reply to "+ipAddress);
		if (Trace.isTracing(6))
		    RPCDebug.dumpIOV(6, reply);
	    }
	} 

	//
	// Return results to client... if there are any
	//
	return (reply);
    }

    /**
     * Serves one accepted connection, handling calls one at a time in arrival order and replying
     * on the same socket.
     */
    class TCPConnectionThread
	implements Runnable
    {
        private TCPChannel m_Channel;

	private InetAddress m_RemoteAddress;

	private int m_RemotePort;

	TCPConnectionThread(Socket acceptSock)
	    throws IOException
	{
	    m_RemoteAddress = acceptSock.getInetAddress();
	    m_RemotePort = acceptSock.getPort();

            m_Channel = new TCPChannel(acceptSock);
            // The timeout is captured once per connection. Zero waits forever; otherwise a read
            // that blocks too long raises TIMEOUT and ends the connection.
            m_Channel.setTimeout(getTcpTimeout());
	}


	protected void finalize()
	    throws Throwable
	{
	    if (m_Channel != null)
	        m_Channel.close();
	}


	public void run()
	{
	    StringBuffer tname;
	    boolean stopSvc;
	    XDRMessageIOV request;
	    XDRMessageIOV reply = null;

	    stopSvc = false;
	    tname = new StringBuffer();
	    tname.append(getClass().getName());
	    tname.append("[" + m_RemoteAddress.toString() + ":" + 
			 m_RemotePort + "]");
	    Thread.currentThread().setName(tname.toString());
	    Trace.println(4, "Server TCP thread started");

	    //
	    // This is the RPC TCP thread that simply goes into a loop
	    // and services requests made on the opened socket. It should
	    // only exit when an error occur during processing or the remote
	    // end of the connection goes away.
	    //
	    while (stopSvc == false)
	    {
		try
		{
		    //
		    // Get the request and process it appropriately. We need
		    // to have consistent error handling in here so make certain
		    // to perform the proper exceptionHandler() call
		    //
		    request = m_Channel.
			receiveMsg();
	    	    reply = transact(request, true, m_RemoteAddress, m_RemotePort);
		    
		    //
	            // Send the response to the client
		    //
		    if (reply != null)
	    	    {
	        	m_Channel.sendMsg(reply);
	        	reply = null;
	    	    }
		}
		// Any error ends the service loop for this connection
		catch (Exception excp)
		{
		    // A client disconnect arrives here as CONNECTION_LOST and is reported like any other
		    // error.
		    exceptionHandler(excp);
		    stopSvc = true;
		}
	    }

	    Trace.println(4, "Server TCP thread exiting");

	    try
	    {
		m_Channel.close();
		// Nulling the channel keeps finalize from closing it a second time.
		m_Channel = null;
	    }
	    catch (Exception exp)
	    {
		// Ignore all errors on close
	    }
	}
    }


    class TCPListenerThread
	implements Runnable
    {
	private ServerSocket m_Sock;


	TCPListenerThread(ServerSocket newSock)
	{
	    m_Sock = newSock;
	}


	protected void finalize()
	    throws Throwable
	{
	}


	public void run()
	{
	    StringBuffer tname;
	    int localPort;
	    int stopSvc = 0;

	    tname = new StringBuffer();
	    localPort = m_Sock.getLocalPort();
	    tname.append(getClass().getName());
	    tname.append("[" + localPort + "]");
	    Thread.currentThread().setName(tname.toString());
	    Trace.printf(4, "Server TCP listener running on port %d",
		new Integer(localPort));

	    //
	    // Loop and wait for requests
	    //
	    while (stopSvc == 0)
	    {
		try
		{
		    Socket acceptSock;

		    // An IOException from accept stops the listener and closes the listening socket. A
		    // failure for one accepted connection drops only that connection.
		    acceptSock = m_Sock.accept();

		    //
		    // Spawn the thread to deal with the incoming connection. Note
		    // that this call will take care of thread synchronization.
		    //
		    try
			{ startTcpHandler(acceptSock); }
		    catch (IOException connExp)
		    {
			// Only this connection is dropped; keep listening
			exceptionHandler(connExp);
			try
			    { acceptSock.close(); }
			catch (IOException closeExp)
			    { ; }
		    }
		}
		catch (IOException exp)
		{
		    exceptionHandler(exp);
		    stopSvc = 1;
		}
	    }

	    //
	    // Close the socket and release it
	    //
	    try
		{ m_Sock.close(); }
	    catch (IOException exp)
		{ ; }
	}

    }


    /**
     * One thread handles every datagram in turn. Exceptions are reported and the loop carries on,
     * so it ends only when its thread is stopped.
     */
    class UDPThread
	implements Runnable
    {
	private UDPChannel m_Channel;
	private int m_Port;


	UDPThread(DatagramSocket newSock)
	{
	    //
	    // Create an appropriate channel to do reads and writes
	    //
	    m_Channel = new UDPChannel(newSock);
	    m_Port = newSock.getLocalPort();
	}


	protected void finalize()
	    throws Throwable
	{
	    if (m_Channel != null)
		m_Channel.close();
	}


	public void run()
	{
	    UDPMessageBundle request;
	    UDPMessageBundle reply;
	    StringBuffer tname;

	    // Assume nothing
	    request = null;
	    reply = null;
	    tname = new StringBuffer();

	    //
	    // Build the thread name for better debugging
	    //
	    tname.append(getClass().getName());
	    tname.append( "[" + m_Port + "]");
	    Thread.currentThread().setName(tname.toString());
	    Trace.printf(4, "Server UDP thread running on port %d",
		new Integer(m_Port));

	    //
	    // Go into an infinite loop processing incoming packets
	    //
	    while (true)
	    {
		try
		{
		    // Catch general Exception during transact() 
		    // so that the thread keeps servicing packets.

    		    //
    		    // Read the next request from the socket. Then dispatch the 
    		    // request to the transact() method and eventually write out 
    		    // the response
    		    //
		    request = m_Channel.
			receiveMsg();
		    XDRMessageIOV replyMsg = 
			transact(request.getMsg(), false, request.getAddress(), request.getPort());

		    if (replyMsg != null)
		    {
			// The reply goes back to the address and port the request came from.
			reply = new UDPMessageBundle(replyMsg, request.getAddress(),
			    request.getPort());
	
			//
			// Send the response to the client
			//
			m_Channel.sendMsg(reply);
			reply = null;
		    }
		} // try block
		catch (Exception exp)
	    	{
		    exceptionHandler(exp);
	    	}
	    } // loop forever
	}
    }
}
