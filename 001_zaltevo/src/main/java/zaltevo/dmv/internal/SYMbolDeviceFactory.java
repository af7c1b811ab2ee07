/*
 * Discovers storage array devices reachable through SYMbol RPC servers, adds them to the node
 * provider's graph and then watches the health of their links. startAutoDiscovery runs a producer
 * and a consumer thread that share the reply queue, the seen-address table and the thread pool
 * under m_AutoDiscoveryLock: BroadCaster broadcasts twice and queues each distinct replying
 * address, while BroadCasterConsumer hands every queued address to a DiscoveryThread that calls
 * discoverDevices and merges the result. Separately, start launches a daemon LinkMonitor that
 * cycles through edges leaving SADeviceNodes, probes each link path with checkLinkPath and fires
 * events when an edge's status changes. stop halts every thread this factory started.
 */
package zaltevo.dmv.internal;

import zaltevo.dmv.DMVLogEvent;
import zaltevo.dmv.NetworkLinkPath;
import zaltevo.dmv.SalsaResource;
import zaltevo.shared.LinkPath;
import zaltevo.trace.Trace;
import zaltevo.v0702api03.jrpc.RPCBroadcastReplyHandler;
import zaltevo.v0702api03.jrpc.RPCClientBroadcast;
import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRType;
import zaltevo.v0702api03.jrpc.XDRvoid;
import zaltevo.v0702api03.symbol.AccessibleController;
import zaltevo.v0702api03.symbol.ControllerDescriptor;
import zaltevo.v0702api03.symbol.DiscoveryResponse;
import zaltevo.v0702api03.symbol.ReturnCode;
import zaltevo.v0702api03.symbol.SAInfo;
import zaltevo.v0702api03.symbol.SYMbolAPIClientV1;

import java.io.IOException;
import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SYMbolDeviceFactory implements DeviceFactory
{
		

  /**
   * Result of checkLinkPath: isLinkUp is true only when bind, ping and getSAInfo all succeeded,
   * and saInfo then holds the controller info; on any failure saInfo is null.
   */
  class LinkAndControllerState
  {
    boolean isLinkUp;
    SAInfo saInfo;

    LinkAndControllerState(boolean linkUp, SAInfo sainfo)
    {
      this.isLinkUp = false;
      this.isLinkUp = linkUp;
      this.saInfo = sainfo;
    }
  }

  /**
   * Producer side of auto-discovery: as the reply handler passed to broadcast, it receives each
   * reply through processReply and appends new addresses to the owner's queue for
   * BroadCasterConsumer.
   */
  static class BroadCaster extends Thread
    implements RPCBroadcastReplyHandler
  {
    private SYMbolDeviceFactory owner;
    private RPCClientBroadcast client;
    

    BroadCaster(SYMbolDeviceFactory outer, String name)
    {
      super(name);
      this.owner = outer;
      this.owner=outer;
    }

    /* Tells the consumer thread that no more replies will be queued.
     */
    void cleanUp()
    {
      // Each return path of run ends up here. The consumer's loop ends only when this flag is set
      // and the reply queue is empty, so addresses queued before this call are still processed,
      // and startAutoDiscovery's join on the consumer can return.
      synchronized(this.owner.m_AutoDiscoveryLock)
      {
        this.owner.m_BroadCasterConsumerThread.shutDown();
      }
    }

    /**
     * Called by the broadcast client for each reply and once directly by run for the local host.
     * The hashtable acts as a set of addresses already queued in this run, so a server that
     * answers both broadcasts is queued only once; it is cleared at the start of every
     * startAutoDiscovery.
     */
    public void processReply(InetAddress InetAddress, XDRType pBuf)
    {
      int numread = 0;
    
      synchronized (this.owner.m_AutoDiscoveryLock)
      {
        Trace.println(19, new StringBuffer().append(
          "Auto-Discovery Reply: FROM ").append(
          InetAddress.getHostAddress()).toString());

        if (!this.owner.m_SYmbolServerIPHashtable.containsKey(InetAddress))
        {
          Trace.println(19, new StringBuffer().append(
            "SYMbolDeviceFactory$BroadCaster.processReply()-- ").append(
            "Add the server: ").append(
            InetAddress.getHostAddress()).append(" to the ").append(
            "RepliedInetAddressQ").toString());

          this.owner.m_SYmbolServerIPHashtable.put(InetAddress, InetAddress);
          // Inserting at index size() appends to the tail, so the consumer takes addresses in the
          // order their first reply arrived.
          numread = this.owner.m_RepliedInetAddressQ.size();
          this.owner.m_RepliedInetAddressQ.insertElementAt(InetAddress, numread);
        }
      }
    }

    public void run()
    {
      XDRvoid voxdr = new XDRvoid();
      XDRvoid voxdr1 = null;
      

      Trace.println(19, 
        "Entering SYMbolDeviceFactory$BroadCaster.run() ");

      /* The local host is queued as if it had replied to the broadcast.
       */
      InetAddress lclhost = null;

      // If the local host cannot be resolved the failure is ignored and discovery continues with
      // broadcast replies only.
      try
      {
        voxdr1 = new XDRvoid();
        lclhost = InetAddress.getLocalHost();
        processReply(lclhost, voxdr1);
      }
      catch (Exception e) {}

      // Any exception while creating the broadcast client or resolving the override address aborts
      // the broadcast phase: the consumer is told to finish, a log event is fired, and only the
      // already queued local host is processed.
      try
      {
        this.client = new RPCClientBroadcast(1398361410, 1, 2463);

        /* The system property named by BROADCAST_ADDRESS_PROPERTY sends the
         * broadcast to that address instead of 255.255.255.255.
         */
        String address = System.getProperty(SalsaResource.getString("BROADCAST_ADDRESS_PROPERTY"));
        if (address != null)
          this.client.setAddress(InetAddress.getByName(address));
      }
      catch (Exception e)
      {
        Trace.println(19, 
          "SYMbolDeviceFactory$BroadCaster.run() terminated because of exeception");
        Trace.printStackTrace(19, e);
        cleanUp();

        String msg = InternalResource.getString("AUTO_DISCOVERY_SOCKET_ERROR");
        DMVLogEvent evt = new DMVLogEvent(this, msg, 16);
        this.owner.m_TheNodeProvider.fireDMVLogEvent(evt);

        return;
      }
      try
      {
        Trace.println(19, new StringBuffer().append(
          "Set RPCClientBroadcast time out ").append(
          3).append("seconds").toString());
        // The first broadcast waits a short time; the trace text gives the value in seconds,
        // matching AUTO_DISCOVERY_TIMEOUT_FIRST_BROADCAST of 3000 ms.
        this.client.setTimeout(3);
      }
      catch (IOException e)
      {
        cleanUp();
        Trace.printStackTrace(19, e);

        String msg = InternalResource.getString("AUTO_DISCOVERY_SOCKET_ERROR");
        DMVLogEvent evt = new DMVLogEvent(this, msg, 16);
        this.owner.m_TheNodeProvider.fireDMVLogEvent(evt);

        return;
      }
      try
      {
        Trace.println(19, new StringBuffer().append(
          "Start the first Broadcasting ").append(
          new Date()).toString());
        // Replies arrive through processReply on this object while broadcast runs; RPC and I/O
        // errors are only traced so the second, longer broadcast still goes out.
        this.client.broadcast(0, voxdr, voxdr, this);
        Trace.println(19, new StringBuffer().append(
          "Finish the first Broadcasting ").append(
          new Date()).toString());
      }
      catch (RPCError re)
      {
        Trace.printStackTrace(19, re);
      }
      catch (IOException ioe)
      {
        Trace.printStackTrace(19, ioe);
      }
      try
      {
        Trace.println(19, new StringBuffer().append(
          "Set RPCClientBroadcast time out ").append(
          42).append("seconds").toString());
        // The longer second wait plus the first gives 3 + 42 = 45 seconds in all, the same 45000
        // ms that BroadCasterConsumer uses as the full scale of its progress percentage.
        this.client.setTimeout(42);
      }
      catch (IOException e)
      {
        cleanUp();
        Trace.printStackTrace(19, e);

        String msg = InternalResource.getString("AUTO_DISCOVERY_SOCKET_ERROR");
        DMVLogEvent evt = new DMVLogEvent(this, msg, 16);
        this.owner.m_TheNodeProvider.fireDMVLogEvent(evt);

        return;
      }
      try
      {
        Trace.println(19, new StringBuffer().append(
          "Start the second Broadcasting ").append(
          new Date()).toString());
        // Every exception from the second broadcast is traced and swallowed, so the consumer is
        // still signalled and the client closed below.
        this.client.broadcast(0, voxdr, voxdr, this);
        Trace.println(19, new StringBuffer().append(
          "Finish the second Broadcasting ").append(
          new Date()).toString());
      }
      catch (Exception e)
      {
        Trace.printStackTrace(19, e);
      }
      // Signals the consumer only after both broadcasts have returned, then closes the client with
      // any close error ignored.
      cleanUp();
      try
      {
        this.client.close();
      } catch (Exception e) {
      }
      Trace.println(19, "Exiting SYMbolDeviceFactory$BroadCaster.run() ");
    }
  }

  /**
   * Consumer side of auto-discovery: it drains the reply queue, starts one DiscoveryThread per
   * address with at most 30 alive at once, and fires progress events while it runs.
   */
  static class BroadCasterConsumer extends Thread
  {
    private SYMbolDeviceFactory owner;
    /**
     * Set by shutDown through BroadCaster.cleanUp; the loop exits once it is set and the queue has
     * been emptied.
     */
    boolean isDone;

    BroadCasterConsumer(SYMbolDeviceFactory outer, String name)
    {
      super(name);
      this.owner = outer;
      this.owner=outer;
      this.isDone = false;
    }

    public void run()
    {
      InetAddress serverIp = null;

      boolean spawnDiscoveryThread = false;

      long start = System.currentTimeMillis();
      long last = System.currentTimeMillis();
      long interval = 450L;

      Trace.println(19, 
        "Entering SYMbolDeviceFactory$BroadCasterConsumer.run() ");

      // A zero progress event is fired before the startup delay so listeners see the operation
      // begin at once.
      OperationProgressEvent progressEvt = new OperationProgressEvent(this.owner.m_TheNodeProvider, 0, 0);

      this.owner.m_TheNodeProvider.fireOperationProgressEvent(progressEvt);
      try
      {
        // Waits AUTO_DISCOVERY_CONSUMER_DELAY (5000 ms) before consuming so the first broadcast
        // can gather replies; an interruption just ends the wait early.
        Thread.sleep(5000L);
      }
      catch (Exception e) {
      }
      long current = 0L;
      // last is the earliest time the next progress event may fire, first 450 ms after start.
      last += interval;
   
      while (!((this.isDone) && (this.owner.m_RepliedInetAddressQ.isEmpty())))     {       spawnDiscoveryThread = false;
        // The peek, the pool-size check and the removal happen under the same lock processReply
        // appends under, so they do not interleave with a new reply being queued.
        synchronized (this.owner.m_AutoDiscoveryLock)
        {
          if (!this.owner.m_RepliedInetAddressQ.isEmpty())         {
            // The head address is only peeked; it stays in the queue if no pool slot is free and
            // is retried on a later pass.
            serverIp=(InetAddress)this.owner.m_RepliedInetAddressQ.firstElement(); 
            Trace.println(19, 
              new StringBuffer().append(
              "SYMbolDeviceFactory$BroadCasterConsumer.run() Discovers ").append(
              "Device from the IP:").append(serverIp.getHostAddress()).toString());

            /* do not spawn any more DiscoveryThread if the threadpool has 
             * reached its max
             */
            if (this.owner.m_DiscoveryThreadPool.size() < 30)
            {
              // The address leaves the queue only once a thread slot is available, so no address
              // is dropped when the pool is full.
              this.owner.m_RepliedInetAddressQ.removeElement(serverIp);
              
              // Thread names carry a static counter that keeps rising across runs and factories,
              // for example Np_Auto_Discovery0, then Np_Auto_Discovery1.
              Thread discoveryThread = new DiscoveryThread(this.owner, serverIp, this.owner.DISCOVERY_THREAD_NAME+ (this.owner.m_DiscoveryThreadCounter++));
              this.owner.m_DiscoveryThreadPool.addElement(discoveryThread);
              discoveryThread.start();
              
              // isDone set here means broadcasting has finished; the address is still processed
              // and the trace records that it was handled after the broadcast window.
              if (this.isDone)
              {
                  Trace.println(19, new StringBuffer().append(
                          "Auto-discovery time out.").append(
                          "the device ").append(
                          serverIp.getHostAddress()).append(
                          " is being processing").toString());
 
              } 
            }
            else
            {
              // Setting the flag makes this pass end with a 450 ms sleep, since the pool already
              // holds 30 threads.
              spawnDiscoveryThread = true;
            } 
          }
          else
          {
            // An empty queue also leads to the 450 ms sleep, so the loop polls rather than
            // spinning while it waits for replies or for isDone.
            spawnDiscoveryThread = true;
            Trace.println(19, new StringBuffer().append(
              "BroadCasterConsumer.run() ").append(
              "m_RepliedInetAddressQ is empty:").append(
              this.owner.m_RepliedInetAddressQ.size()).toString());
          }
        }
      
        long currTime=System.currentTimeMillis();
        
        // Progress is throttled to at most one event per 450 ms interval.
        if (currTime > last)
        {
          last = currTime + interval;
          current = currTime;
  
          // Elapsed time counts from before the 5 s delay, over the 45000 ms window: 22500 ms
          // elapsed gives 100 * 22500 / 45000 = 50; values of 99 or more are never fired from
          // here.
          int progress = (int)(100L * (current - start) / 45000L);

          if (progress < 99)
          {
            progressEvt = new OperationProgressEvent(this.owner.m_TheNodeProvider, progress, 1);

            this.owner.m_TheNodeProvider.fireOperationProgressEvent(progressEvt);
          }

        }

        // No sleep when a thread was just started, so several queued addresses are dispatched back
        // to back.
        if (spawnDiscoveryThread)
        {
          try {
            Thread.sleep(interval);
          }
          catch (Exception e) {
            

          }
        }
      }
      Trace.println(19, "Exiting SYMbolDeviceFactory$BroadCasterConsumer.run() ");
    }

    void shutDown()
    {
      this.isDone = true;
    }
  }

  /**
   * Discovers the devices behind one replying server address, merges them into the provider's
   * graph and records the edges that were new.
   */
  static class DiscoveryThread extends Thread
  {
    private SYMbolDeviceFactory owner;
    InetAddress serverIp;
    /**
     * Read once by run before merging; setNeedProcessing can clear it beforehand to skip the
     * merge.
     */
    boolean needProcessing;
    /**
     * Becomes false when run starts merging; setNeedProcessing uses it only to choose which trace
     * line to write.
     */
    boolean canCancel;
    /**
     * Monitor guarding needProcessing between run and setNeedProcessing.
     */
    Object lock;

    DiscoveryThread(SYMbolDeviceFactory outer, InetAddress serverIp, String name)
    {
      super(name);
      this.owner = outer;
      this.owner=outer;
      this.needProcessing = true;this.canCancel = true;
      this.lock = new Object();

      this.serverIp = serverIp;
    }

    public void run()
    {
      Edge[] newdges = null;
      DomainNode[] discoveredNodes = null;
      boolean needprocessing = false;

      Trace.println(19, 
        "Entering SYMbolDeviceFactory$DiscoveryThread.run() IP =" + 
        this.serverIp.getHostAddress());
      try
      {
        // A network or protocol failure removes this thread from the pool and ends it without
        // touching the graph.
        discoveredNodes = this.owner.discoverDevices(this.serverIp);
      }
      catch (NodeProviderException e)
      {
        Trace.println(19, 
          "SYMbolDeviceFactory$DiscoveryThread.run() -" + "error in discovery");
        Trace.printStackTrace(19, e);

        this.owner.m_DiscoveryThreadPool.removeElement(this);
        return;
      }

      // The flag is sampled once under the lock; a later setNeedProcessing(false) no longer
      // prevents the merge.
      synchronized (this.lock)
      {
        needprocessing = this.needProcessing;
      }

      if (needprocessing)
      {
        this.canCancel = false;

        // An empty or null result is treated as an internal error and thrown, ending this thread.
        if ((discoveredNodes == null) || (discoveredNodes.length == 0)) {
          Error downErr = new InternalError(
            "SYMbol Server/Agent returns a null discoveredNodes object");
          Trace.printStackTrace(19, downErr);
          throw downErr;
        }

        // Before merging, the first out-edge of the first discovered node is pointed at the
        // provider's first node; this needs at least one discovered node with at least one
        // out-edge and a non-empty node list in the provider.
        Edge[] tmpEdgArray = discoveredNodes[0].getConnectivity().getOutEdges();
        tmpEdgArray[0].setToNode(this.owner.m_TheNodeProvider.getNodes()[0]);

        // mergeGraph yields the edges new to the graph; only these are recorded, registered for
        // link monitoring and announced.
        newdges = this.owner.m_TheNodeProvider.mergeGraph(discoveredNodes[0]);

        if ((newdges != null) && (newdges.length > 0))
        {
          // Several discovery threads append concurrently and startAutoDiscovery copies
          // m_AutoDiscoveredEdges afterwards, so recording happens under m_AutoDiscoveryLock;
          // edges leaving an SADeviceNode also join the link monitor's list.
          synchronized (this.owner.m_AutoDiscoveryLock)
          {
            for (int cnt = 0; cnt < newdges.length; cnt++)
            {
              this.owner.m_AutoDiscoveredEdges.addElement(newdges[cnt]);

              if ((newdges[cnt].getFromNode() instanceof SADeviceNode)) {
                this.owner.addLinkEdge(newdges[cnt]);
              }
            }
          }
          // One DomainChangeEvent covers the whole batch of new edges and is fired after the lock
          // is released.
          DomainChangeEvent domainChageEvt = new DomainChangeEvent(this, 2, newdges, null, null, this.owner);

          this.owner.m_TheNodeProvider.fireDomainChangeEvent(domainChageEvt);
        }
      }

      synchronized (this.owner.m_AutoDiscoveryLock)
      {
        // Removing this thread frees a slot for the consumer, which starts no more than 30 at
        // once.
        this.owner.m_DiscoveryThreadPool.removeElement(this);
      }
      Trace.println(19, 
        "Exiting SYMbolDeviceFactory$DiscoveryThread.run() IP =" + 
        this.serverIp.getHostAddress());
    }

    /**
     * Stores the argument as needProcessing, so passing false cancels only if run has not yet
     * sampled the flag.
     */
    void setNeedProcessing(boolean toCancel)
    {
      synchronized (this.lock)
      {
        if (this.canCancel)
          Trace.println(19, new StringBuffer().append(
            "DiscoveryThread ").append(Thread.currentThread()).append(
            "is cancelable").toString());
        else {
          Trace.println(19, new StringBuffer().append(
            "DiscoveryThread ").append(Thread.currentThread()).append(
            "is not cancelable").toString());
        }

        this.needProcessing = toCancel;
      }
    }
  }

  /**
   * Round-robin health check of m_LinkEdgeV: each pass probes the link paths of one edge, and the
   * sleep between passes spreads a full cycle over TIME_BETWEEN_LINK_CHECKS (300000 ms). If the
   * loop throws, run starts a replacement unless the factory was stopped.
   */
  static class LinkMonitor extends Thread
  {
    private SYMbolDeviceFactory owner;
    /**
     * Index of the next edge to check, kept across passes and clamped when the list shrinks.
     */
    int currentPosition;
    int vectorSize;
    Edge currentEdge;
    LinkPath[] currentLinkPaths;

    LinkMonitor(SYMbolDeviceFactory outer, String name)
    {
      super(name);
      this.owner = outer;
      this.owner=outer;
    }

    void linkMonitorLoop()
    {
      long intervalTime = 0L;
      long current = 0L;
      long timeSpend = 0L;
  

      boolean listIsEmpty = false;

      boolean isServerEdge = false;

      Trace.println(20, 
        "Entering SYMbolDeviceFactory$LinkMonitor.run()");
      while (true)
      {
        System.gc();

        // Only the choice of edge happens under m_LinkMonitorLock; the slow network checks below
        // run outside it.
        synchronized (this.owner.m_LinkMonitorLock)
        {
          listIsEmpty = this.owner.m_LinkEdgeV.isEmpty();

          if (!listIsEmpty)
          {
            this.vectorSize = this.owner.m_LinkEdgeV.size();

            // The cycle is shared among the edges: with 4 edges each pass gets 300000 / 4 = 75000
            // ms, so every edge is checked about once per 300000 ms. The list is non-empty here,
            // so the division is by at least 1.
            intervalTime = 300000L / this.vectorSize;

            // Edges may have been removed since the last pass; with position 5 and 3 edges the
            // position is clamped to 2.
            if (this.currentPosition > this.vectorSize - 1)
            {
              this.currentPosition = (this.vectorSize - 1);
            }

            this.currentEdge = ((Edge)this.owner.m_LinkEdgeV.elementAt(this.currentPosition));


            // Advance to the next edge, wrapping from the last index back to 0.
            if (this.currentPosition < this.vectorSize - 1)
            {
              this.currentPosition += 1;
            }
            else
            {
              this.currentPosition = 0;
            }

          }

        }

        // With no edges the monitor waits a full cycle before looking again; an interruption just
        // starts the next pass early.
        if (listIsEmpty)
        {
          try
          {
            Thread.sleep(300000L);
            continue;
          }
          catch (InterruptedException e) {}

        }
        else
        {

          isServerEdge = false;

          // Only edges ending at a ServerNode get the host name re-resolution below.
          if ((this.currentEdge.getToNode() instanceof ServerNode))
          {
            isServerEdge = true;
          }

          this.currentLinkPaths = this.currentEdge.getLinkPath();

          current = System.currentTimeMillis();

          for (int linkpositon = 0; linkpositon < this.currentLinkPaths.length; linkpositon++)
          {
            LinkPath lp = this.currentLinkPaths[linkpositon];

            // Paths of any other LinkPath type are neither re-resolved nor probed.
            if (!(lp instanceof SALinkPathImpl)) continue;
            Trace.println(19, 
              new StringBuffer().append(
              "Check linkpath +at time").append(new Date()).append(
              lp).toString());

            // For a server edge whose path is currently marked down (status 1, the value set below
            // when a check fails), the host name is looked up again; if it now resolves elsewhere
            // the path takes the new address and the provider is flushed. A failed lookup is
            // ignored and the old address kept.
            if ((isServerEdge == true) && 
              (lp.getLinkPathStatus() == 1))
            {
              try
              {
                InetAddress tmp = lp.getIPAddress();

                InetAddress newIp = InetAddress.getByName(
                  tmp.getHostName());

                if (!tmp.equals(newIp))
                {
                  ((SALinkPathImpl)lp).setIPAddress(newIp);
                  Trace.println(19, new StringBuffer().append(
                    "IP address changed for the link: ").append(
                    lp).append(" the Old IP ").append(
                    tmp.getHostAddress()).append(" the New IP ").append(
                    newIp.getHostAddress()).toString());

                  // A flush failure is reported as a log event naming the data store file and its
                  // backup, and the new address stays in memory.
                  try
                  {
                    this.owner.m_TheNodeProvider.flush();
                  }
                  catch (DataStoreException e) {
                    String ErrorMsg = null;
                    String[] args = { DataStore.getFileName(), 
                      DataStore.getBackupFileName() };

                    ErrorMsg = MessageFormat.format(
                      InternalResource.getString("DATA_STORE_ERROR"), args);

                    DMVLogEvent logevt = new DMVLogEvent(this.owner, ErrorMsg, 7);

                    this.owner.m_TheNodeProvider.fireDMVLogEvent(logevt);
                  }
                }

              }
              catch (Exception e)
              {
              }
            }

            // Each probe opens and closes its own connection to the path's address.
            LinkAndControllerState linkcontrollerState = this.owner.checkLinkPath((SALinkPathImpl)lp);

            EdgeStateChangeEvent edgeStatusChangeEvt = null;

            // Only transitions act: a path marked down that now answers becomes 0, a path marked
            // up that fails becomes 1; a path already in the matching state is left alone.
            if (linkcontrollerState.isLinkUp)
            {
              if (lp.getLinkPathStatus() == 1)
              {
                int oldEdgeState = this.currentEdge.getEdgeStatus();
                lp.setLinkPathStatus(0);
                Trace.println(20, new StringBuffer().append(
                  "After Modified  linkpath ").append(
                  lp).toString());

                this.currentEdge.updateEdgeStatus();

                // An event fires, and the device node is refreshed with the new controller info,
                // only when the edge's combined status actually changed; several paths on one edge
                // may keep it unchanged.
                if (oldEdgeState != this.currentEdge.getEdgeStatus())
                {
                  edgeStatusChangeEvt = new EdgeStateChangeEvent(0, 
                    this.currentEdge);

                  this.owner.m_TheNodeProvider.fireEdgeStateChangeEvent(edgeStatusChangeEvt);

                  ((SADeviceNode)this.currentEdge.getFromNode()).updateNodeStatus(linkcontrollerState.saInfo);
                }

              }

            }
            else if (lp.getLinkPathStatus() == 0)
            {
              // On a failed probe the node's status is refreshed with null before the event is
              // fired.
              int oldEdgeState = this.currentEdge.getEdgeStatus();

              lp.setLinkPathStatus(1);
              Trace.println(20, new StringBuffer().append(
                "After Modified  linkpath ").append(
                lp).toString());
              this.currentEdge.updateEdgeStatus();

              if (oldEdgeState != this.currentEdge.getEdgeStatus())
              {
                edgeStatusChangeEvt = new EdgeStateChangeEvent(0, 
                  this.currentEdge);

                ((SADeviceNode)this.currentEdge.getFromNode()).updateNodeStatus(null);

                this.owner.m_TheNodeProvider.fireEdgeStateChangeEvent(edgeStatusChangeEvt);
              }

            }

          }

          // Time spent probing this edge is subtracted from the interval before sleeping.
          timeSpend = System.currentTimeMillis() - current;

          Trace.println(19, new StringBuffer().append(
            "time Spend ").append(timeSpend).append(
            " cueenet time ").toString());

          // With a 75000 ms interval and 5000 ms of probing the monitor sleeps 70000 ms; if
          // probing took longer than the interval there is no sleep.
          if (timeSpend < intervalTime)
          {
            try
            {
              Thread.sleep(intervalTime - timeSpend);
            }
            catch (Exception e) {
            
            }
          }
        }
      }
    }

    /**
     * Any Throwable ends the loop; unless stop has run, a new daemon LinkMonitor with a fresh name
     * takes over and starts again at position 0, and the owner's field is repointed so stop and
     * start act on the replacement.
     */
    public void run()
    {
      try
      {
        linkMonitorLoop(); return;
      }
      catch (Throwable th)
      {
        if (!this.owner.m_IsStopped)
        {
          this.owner.m_LinkMonitorThread = null;
          this.owner.m_LinkMonitorThread = new LinkMonitor(this.owner, 
            this.owner.LINK_MONITOR_THREAD_NAME + (this.owner.m_LinkMonitorThreadCounter++));

          this.owner.m_LinkMonitorThread.setDaemon(true);
          this.owner.m_LinkMonitorThread.start();
        }
      }
    }
  }

  /**
   * Full auto-discovery window; the consumer reports elapsed time as a percentage of 45000 ms.
   */
  public static final long AUTO_DISCOVERY_TIMEOUT = 45000L;

  /**
   * Matches the short wait of the first broadcast.
   */
  public static final long AUTO_DISCOVERY_TIMEOUT_FIRST_BROADCAST = 3000L;

  /**
   * Matches the consumer's delay before it starts taking replies.
   */
  public static final long AUTO_DISCOVERY_CONSUMER_DELAY = 5000L;

  /**
   * Matches the period over which LinkMonitor spreads one check of every edge.
   */
  public static final long TIME_BETWEEN_LINK_CHECKS = 300000L;

  /**
   * Matches the progress value refreshNode reports after connecting.
   */
  private static final int PROGRESS_CONNECTION_DONE = 60;

  /**
   * Matches the progress value refreshNode reports after a query returns a response.
   */
  private static final int PROGRESS_QUERY_DONE = 70;

  /**
   * Matches the progress value refreshNode reports after processing the response.
   */
  private static final int PROGRESS_RESULTS_DONE = 80;

  /**
   * Matches the consumer's cap on live discovery threads.
   */
  private static final int DISCOVERY_THREADPOOL_SIZE = 30;

  private static final String BROADCASTER_THREAD_NAME = "Np_auto_broadcaster";

  private static final String BROADCASTERCONSUMER_THREAD_NAME = "Np_auto_Consumer";

  private static final String LINK_MONITOR_THREAD_NAME = "Np_Link_Monitor";

  private static final String DISCOVERY_THREAD_NAME = "Np_Auto_Discovery";
  /**
   * Static counters appended to thread names; they are shared by every factory and only grow.
   */
  private static int m_BroadcasterThreadCounter = 0;

  private static int m_BroadcasterConsumerThreadCounter = 0;

  private static int m_LinkMonitorThreadCounter = 0;

  private static int m_DiscoveryThreadCounter = 0;

  /**
   * Edges new to the graph found in the current auto-discovery run; cleared at the start of each
   * run and returned by startAutoDiscovery.
   */
  private Vector m_AutoDiscoveredEdges;
  /**
   * Edges the link monitor cycles through, filled by setUpEdgeList and by discovery threads;
   * addLinkEdge keeps out equal duplicates.
   */
  private Vector m_LinkEdgeV;
  /**
   * Guards the reply queue, the seen-address table, the consumer's pool-size check and
   * m_AutoDiscoveredEdges.
   */
  private Object m_AutoDiscoveryLock = new Object();

  /**
   * Guards LinkMonitor's choice of the next edge from m_LinkEdgeV.
   */
  private Object m_LinkMonitorLock = new Object();

  private BroadCaster m_BroadCasterThread = null;

  private BroadCasterConsumer m_BroadCasterConsumerThread = null;

  private LinkMonitor m_LinkMonitorThread = null;
  private NodeProvider m_TheNodeProvider;
  /**
   * Creates the shared containers only; no thread runs until start or startAutoDiscovery is
   * called.
   */
  public SYMbolDeviceFactory(NodeProvider nodeProvider)
  {
    Trace.println(19, 
      "Entering SYMbolDeviceFactory.SYMbolDeviceFactory()");

    this.m_LinkEdgeV = new Vector();
    this.m_RepliedInetAddressQ = new Vector();
    this.m_AutoDiscoveredEdges = new Vector();
    this.m_DiscoveryThreadPool = new Vector();
    this.m_SYmbolServerIPHashtable = new Hashtable();
    this.m_TheNodeProvider = nodeProvider;

    Trace.println(19, 
      "Exiting SYMbolDeviceFactory.SYMbolDeviceFactory()");
  }

  /**
   * Set by stop and read by a failing LinkMonitor to decide whether to restart; nothing here
   * resets it.
   */
  private boolean m_IsStopped = false;

  /**
   * Maps each address to itself, used as the set of addresses already queued in this run.
   */
  private Hashtable m_SYmbolServerIPHashtable;

  /**
   * FIFO of replying addresses awaiting a DiscoveryThread.
   */
  private Vector m_RepliedInetAddressQ;

  /**
   * Discovery threads currently alive; its size caps new threads at 30 and stop halts every entry.
   */
  private Vector m_DiscoveryThreadPool;

  /**
   * contains uses equals, so an edge already in the list is not added again; the check is a linear
   * scan.
   */
  void addLinkEdge(Edge newEdge)
  {
    if (!this.m_LinkEdgeV.contains(newEdge))
      this.m_LinkEdgeV.addElement(newEdge);
  }

  /**
   * Probes one link path in three steps over a fresh connection: bind to its controller, ping it,
   * read its SAInfo. An exception or a return code other than 1 at any step closes the client and
   * reports the link down with no info.
   */
  LinkAndControllerState checkLinkPath(SALinkPathImpl linkpath)
  {
    ReturnCode bindRetCode = null;

    ReturnCode pingRet = null;

    SAInfo saInfo = null;

    InetAddress deviceIP = linkpath.getIPAddress();
    SYMbolAPIClientV1 SYMbolClient = null;
    ControllerDescriptor ctlDes = linkpath.getCtlDes();

    Trace.println(20, new StringBuffer().append(
      "Entering SYMbolDeviceFactory.checkLinkPath(SALinkPath) ").append(
      linkpath).toString());
    try
    {
      Trace.println(20, new StringBuffer().append(
        "Checking the status for the given SALinkPath object").append(
        linkpath).toString());

      SYMbolClient = new SYMbolAPIClientV1(deviceIP, 2463, true);

      bindRetCode = SYMbolClient.bindToController(ctlDes);
    }
    catch (Exception e)
    {
      Trace.printStackTrace(20, e);
      closeClient(SYMbolClient);
      return new LinkAndControllerState(false, null);
    }

    if (bindRetCode.getValue() != 1)
    {
      Trace.println(20, "Could not bind to the controller");
      closeClient(SYMbolClient);
      return new LinkAndControllerState(false, null);
    }

    try
    {
      pingRet = SYMbolClient.pingController();
    }
    catch (Exception e)
    {
      Trace.printStackTrace(20, e);
      closeClient(SYMbolClient);
      return new LinkAndControllerState(false, null);
    }

    if (pingRet.getValue() != 1)
    {
      Trace.println(20, "Could not ping to the controller");
      closeClient(SYMbolClient);
      return new LinkAndControllerState(false, null);
    }

    try
    {
      saInfo = SYMbolClient.getSAInfo();
    }
    catch (Exception e)
    {
      Trace.printStackTrace(20, e);
      closeClient(SYMbolClient);
      return new LinkAndControllerState(false, null);
    }

    closeClient(SYMbolClient);
    LinkAndControllerState linkcontrollerState = new LinkAndControllerState(true, saInfo);

    Trace.println(19, 
      "Exiting SYMbolDeviceFactory.checkLinkPath(SALinkPath) ");

    return linkcontrollerState;
  }

  /**
   * The client may still be null when its constructor threw; close errors are ignored so a failed
   * probe still returns its result.
   */
  private void closeClient(SYMbolAPIClientV1 client)
  {
    if (client == null)
      return;
    try {
      client.close();
    } catch (Exception e) {
    }
  }

  /**
   * Opens a connection to the given address; an RPCError maps to exception code 2 and any other
   * failure to code 1, so callers can tell the two apart.
   */
  SYMbolAPIClientV1 createSYMbolclient(InetAddress deviceIp)
    throws NodeProviderException
  {
    SYMbolAPIClientV1 SYMbolClient = null;

    Trace.println(19, "Entering SYMbolDeviceFactory.createSYMbolclient()");
    try
    {
      Trace.println(19, new StringBuffer().append(
        "Attempting to contact RPC server at ").append(
        deviceIp.getHostAddress()).toString());

      SYMbolClient = new SYMbolAPIClientV1(deviceIp, 2463, true);
    }
    catch (RPCError rpce)
    {
      Trace.printStackTrace(19, rpce);
      throw new NodeProviderException(2);
    }
    catch (Exception e)
    {
      Trace.printStackTrace(19, e);
      throw new NodeProviderException(1);
    }

    Trace.println(19, "Exiting SYMbolDeviceFactory.createSYMbolclient()");

    return SYMbolClient;
  }

  /**
   * Connect, ask the server for its accessible controllers, then build the nodes; the catch blocks
   * only trace before rethrowing.
   */
  public DomainNode[] discoverDevices(InetAddress deviceIp)
    throws NodeProviderException
  {
    SYMbolAPIClientV1 SYMbolClient = null;
    DiscoveryResponse discoveryResponse = null;
    DomainNode[] toReturn = null;

    Trace.println(19, 
      "Entering SYMbolDeviceFactory.discoverDevices()");

    try {
      SYMbolClient = createSYMbolclient(deviceIp);
    }
    catch (NodeProviderException npme)
    {
      Trace.printStackTrace(19, npme);

      throw npme;
    }
    try
    {
      discoveryResponse = queryResponse(SYMbolClient);
    }
    catch (NodeProviderException npme)
    {
      Trace.printStackTrace(19, npme);

      throw npme;
    }

    toReturn = processResponse(SYMbolClient, discoveryResponse, deviceIp);

    Trace.println(19, "Exiting SYMbolDeviceFactory.discoverDevices()");

    return toReturn;
  }

  /**
   * Connects, checks that the server answers the discovery query (a null answer is an
   * InternalError), binds to the given controller and returns its SAInfo; bind and info failures
   * all map to code 3.
   */
  SAInfo getSAInfo(InetAddress deviceIP, ControllerDescriptor ref)
    throws NodeProviderException
  {
    SYMbolAPIClientV1 SYMbolClient = null;
    DiscoveryResponse discoveryResponse = null;
    ReturnCode ret = null;
    SAInfo saInfo = null;
   

    Trace.println(19, 
      "Entering SYMbolDeviceFactory.getDiscoveryResponse()");
    try
    {
      SYMbolClient = createSYMbolclient(deviceIP);
      discoveryResponse = queryResponse(SYMbolClient);
    }
    catch (NodeProviderException npme)
    {
      Trace.printStackTrace(19, npme);
      throw npme;
    }

    if (discoveryResponse == null)
    {
      Trace.println(19, new StringBuffer().append(
        "Query Response from ").append(
        deviceIP.getHostAddress()).append(" was null").toString());

      Error downErr = new InternalError(
        new StringBuffer().append("SYMbol call ").append(
        "discoverControllers() returns null discoveryResponse").append(
        deviceIP.getHostAddress()).toString());

      Trace.printStackTrace(19, downErr);
      throw downErr;
    }

    try
    {
      ret = SYMbolClient.bindToController(ref);
    }
    catch (Exception e)
    {
      throw new NodeProviderException(3);
    }

    if (ret.getValue() != 1)
    {
      throw new NodeProviderException(3);
    }

    try
    {
      saInfo = SYMbolClient.getSAInfo();
    }
    catch (Exception e)
    {
      throw new NodeProviderException(3);
    }

    Trace.println(19, 
      "Exiting getSAInfo(InetAddress deviceIp, ControllerRef theRef)");

    return saInfo;
  }

  /**
   * Turns one discovery answer into nodes. When the answer came from an agent, a ServerNode comes
   * first and each device gets an edge to it; otherwise each device gets a single edge with no
   * target. A controller that fails to bind or answer is skipped and its error kept, so an
   * exception is thrown only when no node was built at all.
   */
  DomainNode[] processResponse(SYMbolAPIClientV1 SYMbolClient, DiscoveryResponse discoveryResponse, InetAddress deviceIp)
    throws NodeProviderException
  {
    DomainNode newNode = null;
    
    Vector newNodes = new Vector();
    DomainNode[] toReturn = null;
    NodeProviderException npe = null;
    ServerNode agentNode = null;

    String agtHostName = deviceIp.getHostName();
    Trace.println(19, "Entering SYMbolDeviceFactory.processResponse()");

    boolean discoveryResponseFromAgent = discoveryResponse.getResponseFromAgent();

    if (discoveryResponseFromAgent)
    {
      Trace.println(19, "Query Response was from an a Server.");

      byte[] agentId = discoveryResponse.getAgentId();

      agentNode = new ServerNode(this.m_TheNodeProvider, deviceIp, agtHostName, agentId);

      // The server node itself gets one incoming edge with no target node, carrying a plain
      // network path to the replying address.
      LinkPath tmpLinkPath = new NetworkLinkPath(deviceIp, 0);
      Edge link = new Edge(this.m_TheNodeProvider, agentNode, null);
      link.addLinkPath(tmpLinkPath);

      Edge[] inEdges = new Edge[1];
      inEdges[0] = link;

      agentNode.setConnectivity(new Connectivity(null, inEdges));

      newNodes.addElement(agentNode);
    }

    int j = discoveryResponse.getControllers().length;
   
    for (int cnt = 0; cnt < j; cnt++)
    {
      ControllerDescriptor ref = null;
      SAInfo saInfo = null;

      AccessibleController ctl = discoveryResponse.getControllers()[cnt];

      // The descriptor built from the array id and controller reference is used to bind here and
      // is stored in the link path the device's edge carries.
      ref = new ControllerDescriptor();
      ref.setSaId(ctl.getSaId());
      ref.setControllerRef(ctl.getThisController());

      Trace.println(19, new StringBuffer().append(
        "Processing the AccessibleController structure for ").append(
        deviceIp.getHostAddress()).toString());

      ReturnCode ret = null;
      try
      {
        ret = SYMbolClient.bindToController(ref);
      }
      catch (Exception e)
      {
        Trace.printStackTrace(19, e);
        npe = new NodeProviderException(3);
        // A bind exception skips this controller; the loop goes on with the next one.
        continue;
      }

      

      // A return code other than 1 means the bind failed: the error is kept and no node is made
      // for this controller.
      if (ret.getValue() != 1)
      {
        npe = new NodeProviderException(3);
      }
      else
      {
        try
        {
          saInfo = SYMbolClient.getSAInfo();
        }
        catch (RPCError rpce)
        {
          Trace.printStackTrace(19, rpce);
          npe = new NodeProviderException(3);
          continue;
        }
        catch (IOException ioe)
        {
          Trace.printStackTrace(19, ioe);
          npe = new NodeProviderException(3);
          continue;
        }

        

        SAandControllerInfo theSAandCtl = new SAandControllerInfo(saInfo, ctl);

        newNode = new SADeviceNode(this.m_TheNodeProvider, theSAandCtl);

        if (discoveryResponseFromAgent)
        {
          boolean foundIt = false;

          SALinkPathImpl tmpLinkPath = new SALinkPathImpl(deviceIp, agtHostName, ref, (short)0, true);

          Enumeration nodeEnum = newNodes.elements();

          // If an equal node is already listed, it absorbs the new node's state through
          // updateStates and the new node is not added again.
          while (nodeEnum.hasMoreElements())
          {
            DomainNode tmpNode = (DomainNode)nodeEnum.nextElement();

            if (tmpNode.equals(newNode))
            {
              foundIt = true;

              tmpNode.updateStates(newNode);

              break;
            }

          }

          // An edge into the server node is added for every controller that answered, whether or
          // not an equal node was already listed.
          Edge link = new Edge(this.m_TheNodeProvider, newNode, agentNode);
          link.addLinkPath(tmpLinkPath);

          ((ServerNode)agentNode).getConnectivity().addInEdge(link);
          if (!foundIt)
          {
            Edge[] inEdges = new Edge[1];
            inEdges[0] = link;

            newNode.setConnectivity(new Connectivity(null, inEdges));

            newNodes.addElement(newNode);
          }

        }
        else
        {
          // Without an agent, each device gets one edge with no target and its own path to the
          // replying address.
          LinkPath tmpLinkPath = new SALinkPathImpl(deviceIp, agtHostName, ref, (short)0, false);
          Edge link = new Edge(this.m_TheNodeProvider, newNode, null);
          link.addLinkPath(tmpLinkPath);

          Edge[] inEdges = new Edge[1];
          inEdges[0] = link;

          newNode.setConnectivity(new Connectivity(null, inEdges));

          newNodes.addElement(newNode);
        }

      }

    }

    newNodes.trimToSize();

    // Nodes come back in discovery order; only the last failure is thrown, and when there are no
    // controllers and no agent node, null is returned without an error.
    if (newNodes.size() > 0)
    {
      toReturn = new DomainNode[newNodes.size()];
      newNodes.copyInto(toReturn);
    }
    else if (npe != null)
    {
      Trace.printStackTrace(19, npe);
      throw npe;
    }

    Trace.println(19, "Exiting SYMbolDeviceFactory.processResponse()");

    return toReturn;
  }

  /**
   * Asks the server for its accessible controllers; an RPCError maps to code 3 and an IOException
   * to code 4.
   */
  DiscoveryResponse queryResponse(SYMbolAPIClientV1 SYMbolClient)
    throws NodeProviderException
  {
    DiscoveryResponse discoveryResponse = null;

    Trace.println(19, "Entering SYMbolDeviceFactory.queryResponse()");
    try
    {
      Trace.println(19, new StringBuffer().append(
        "Attempting to get the ").append(
        "discoveryResponse from ").append(
        SYMbolClient).toString());

      discoveryResponse = SYMbolClient.discoverControllers();
    }
    catch (RPCError rpce)
    {
      Trace.printStackTrace(19, rpce);
      throw new NodeProviderException(3);
    }
    catch (IOException ioe)
    {
      Trace.printStackTrace(19, ioe);
      throw new NodeProviderException(4);
    }

    Trace.println(19, "Exiting SYMbolDeviceFactory.queryResponse()");

    return discoveryResponse;
  }

  /**
   * Rediscovers through a ServerNode's addresses in order, and any other node type fails the cast.
   * A connect or query failure moves on to the next address, or on the last one fires a final
   * progress event and rethrows; a null response also moves on. With three addresses where the
   * first cannot connect, the second reports 60, 70 and 80 and returns its nodes; if every
   * response is null, null is returned.
   */
  public DomainNode[] refreshNode(DomainNode nodeToRefresh)
    throws NodeProviderException
  {
    SYMbolAPIClientV1 SYMbolClient = null;

    DiscoveryResponse discoveryResponse = null;

    DomainNode[] newentries = null;

    Trace.println(19, "Entering SYMbolDeviceFactory.refreshNode()");

    ServerNode tmpAgentNode = (ServerNode)nodeToRefresh;
    InetAddress[] agentAddresses = (InetAddress[])tmpAgentNode.getNodeInfo();

    for (int cnt = 0; cnt < agentAddresses.length; cnt++)
    {
      InetAddress deviceIp = agentAddresses[cnt];
      try
      {
        SYMbolClient = createSYMbolclient(deviceIp);
      }
      catch (NodeProviderException npme)
      {
        if (cnt + 1 >= agentAddresses.length)
        {
          OperationProgressEvent progressEvt = new OperationProgressEvent(nodeToRefresh, 100, 2);

          this.m_TheNodeProvider.fireOperationProgressEvent(progressEvt);

          throw npme;
        }
        continue;
      }

      OperationProgressEvent progressEvt = new OperationProgressEvent(nodeToRefresh, 60, 1);

      this.m_TheNodeProvider.fireOperationProgressEvent(progressEvt);
      try
      {
        discoveryResponse = queryResponse(SYMbolClient);
      }
      catch (NodeProviderException npme)
      {
        if (cnt + 1 >= agentAddresses.length)
        {
          OperationProgressEvent prs1 = new OperationProgressEvent(nodeToRefresh, 100, 2);

          this.m_TheNodeProvider.fireOperationProgressEvent(prs1);

          throw npme;
        }
        continue;
      }

      if (discoveryResponse != null)
      {
        progressEvt = new OperationProgressEvent(nodeToRefresh, 70, 1);

        this.m_TheNodeProvider.fireOperationProgressEvent(progressEvt);

        newentries = processResponse(SYMbolClient, discoveryResponse, deviceIp);

        progressEvt = new OperationProgressEvent(nodeToRefresh, 80, 1);

        this.m_TheNodeProvider.fireOperationProgressEvent(progressEvt);

        Trace.println(19, "Exiting SYMbolDeviceFactory.refreshNode()");

        return newentries;
      }

      Trace.println(19, new StringBuffer().append(
        "Query Response from ").append(
        deviceIp.getHostAddress()).append(" was null").toString());
    }

    Trace.println(19, "Exiting SYMbolDeviceFactory.refreshNode()");

    return newentries;
  }

  /**
   * Returns whether the edge was in the list.
   */
  boolean removeLinkEdge(Edge deadEgde)
  {
    return this.m_LinkEdgeV.removeElement(deadEgde);
  }

  /**
   * Ignores null or finished threads; a thread asked to stop itself is left running and only
   * traced, so the caller is not ended mid-way.
   */
  private void safeStop(Thread s)
  {
    Trace.println(19, 
      "Entering SYMbolDeviceFactory.safeStop() ");
    if ((s != null) && (s.isAlive()))
    {
      if (s.equals(Thread.currentThread()))
      {
        Trace.println(19, new StringBuffer().append(
          "SYMbolDeviceFactory.stop().").append(
          " Running thread tries to stop itself: ").append(
          s).toString());
      }
      else
      {
        Trace.println(19, new StringBuffer().append(
          "Stop the Thread ").append(s).toString());

        s.stop();
      }

    }

    Trace.println(19, "Exiting SYMbolDeviceFactory.safeStop()");
  }

  /**
   * Seeds the link list with existing provider edges that leave an SADeviceNode; a null edge array
   * leaves it empty.
   */
  private void setUpEdgeList()
  {
    Edge[] edges = this.m_TheNodeProvider.getEdges();

    Trace.println(20, 
      "Entering SYMbolDeviceFactory.setUpEdgeList()");

    if (edges != null)
    {
      for (int cnt = 0; cnt < edges.length; cnt++)
      {
        Edge currEdge = edges[cnt];

        if (!(currEdge.getFromNode() instanceof SADeviceNode))
          continue;
        addLinkEdge(currEdge);
      }
    }

    Trace.println(19, 
      "Exiting SYMbolDeviceFactory.setUpEdgeList()");
  }

  /**
   * The first call seeds the edge list and starts the monitor; later calls only replace a monitor
   * that has died, keeping the list as it is. Daemon status keeps the monitor from holding the JVM
   * open.
   */
  public void start()
  {
    Trace.println(19, 
      "Entering SYMbolDeviceFactory.start()");

    if (this.m_LinkMonitorThread == null)
    {
      setUpEdgeList();

      this.m_LinkMonitorThread = new LinkMonitor(this, 
        this.LINK_MONITOR_THREAD_NAME + (this.m_LinkMonitorThreadCounter++));

      this.m_LinkMonitorThread.setDaemon(true);
      this.m_LinkMonitorThread.start();
    }
    else if (!this.m_LinkMonitorThread.isAlive())
    {
      this.m_LinkMonitorThread = new LinkMonitor(this, 
        this.LINK_MONITOR_THREAD_NAME + (this.m_LinkMonitorThreadCounter++));

      this.m_LinkMonitorThread.setDaemon(true);
      this.m_LinkMonitorThread.start();
    }

    Trace.println(19, 
      "Exiting SYMbolDeviceFactory.start()");
  }

  /**
   * Blocks until the broadcaster and consumer finish. Returns null at once if a broadcaster from
   * an earlier call is still alive, null when no new edges were recorded, and otherwise the edges
   * recorded by discovery threads up to the moment both joins return.
   */
  public Edge[] startAutoDiscovery()
  {
    Edge[] newEdges = null;

    Trace.println(19, 
      "Entering SYMbolDeviceFactory.startAutoDiscovery()");

    if ((this.m_BroadCasterThread != null) && (this.m_BroadCasterThread.isAlive()))
    {
      return null;
    }
    this.m_BroadCasterThread = null;
    this.m_BroadCasterConsumerThread = null;

    if (!this.m_AutoDiscoveredEdges.isEmpty())
    {
      this.m_AutoDiscoveredEdges.removeAllElements();
    }
    if (!this.m_RepliedInetAddressQ.isEmpty())
    {
      this.m_RepliedInetAddressQ.removeAllElements();
    }
    this.m_SYmbolServerIPHashtable.clear();

    // The pool is cleared under its own monitor, the same one stop iterates it under.
    synchronized (this.m_DiscoveryThreadPool)
    {
      if (!this.m_DiscoveryThreadPool.isEmpty())
      {
        this.m_DiscoveryThreadPool.removeAllElements();
      }
    }
    this.m_BroadCasterThread = new BroadCaster(this, 
      this.BROADCASTER_THREAD_NAME + 
      this.m_BroadcasterThreadCounter++);

    this.m_BroadCasterConsumerThread = new BroadCasterConsumer(this, 
      this.BROADCASTERCONSUMER_THREAD_NAME + 
      this.m_BroadcasterConsumerThreadCounter++);
    try
    {
      // Priority 10 is Thread.MAX_PRIORITY; a refusal to change priority is traced and ignored.
      this.m_BroadCasterThread.setPriority(10);
    }
    catch (Exception e)
    {
      Trace.printStackTrace(19, e);
    }

    this.m_BroadCasterThread.start();
    this.m_BroadCasterConsumerThread.start();

    try
    {
      // An interrupted join ends the wait early and whatever edges were recorded so far are
      // returned.
      this.m_BroadCasterThread.join();
      this.m_BroadCasterConsumerThread.join();
    }
    catch (InterruptedException ie) {
    }
    if (this.m_AutoDiscoveredEdges.size() > 0)
    {
      newEdges = new Edge[this.m_AutoDiscoveredEdges.size()];
      this.m_AutoDiscoveredEdges.copyInto(newEdges);
    }
    Trace.println(19, 
      "Exiting SYMbolDeviceFactory.startAutoDiscovery()");

    return newEdges;
  }

  public void stop()
  {
    int discoveryThreadCounter = 0;

    int queueIndex = 0;

    // Set before the monitor is stopped: Thread.stop raises ThreadDeath inside it, LinkMonitor.run
    // catches that as a Throwable, and this flag keeps it from starting a replacement.
    this.m_IsStopped = true;

    Trace.println(19, 
      "Entering SYMbolDeviceFactory.stop()");

    safeStop(this.m_LinkMonitorThread);

    safeStop(this.m_BroadCasterThread);
    safeStop(this.m_BroadCasterConsumerThread);

    // Each discovery thread still alive is stopped while the pool's monitor is held.
    synchronized (this.m_DiscoveryThreadPool)
    {
      discoveryThreadCounter = this.m_DiscoveryThreadPool.size();
      if (discoveryThreadCounter > 0)
      {
        for (queueIndex = 0; queueIndex < discoveryThreadCounter; queueIndex++)
        {
          safeStop((Thread)this.m_DiscoveryThreadPool.elementAt(queueIndex));
        }
      }

    }

    // References to the threads and the pool are dropped after stopping.
    this.m_LinkMonitorThread = null;
    this.m_DiscoveryThreadPool = null;
    this.m_LinkMonitorThread = null;
    this.m_BroadCasterThread = null;
    this.m_BroadCasterConsumerThread = null;

    Trace.println(19, 
      "Exiting SYMbolDeviceFactory.stop()");
  }
}
