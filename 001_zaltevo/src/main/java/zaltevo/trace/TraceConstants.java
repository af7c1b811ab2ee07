package zaltevo.trace;

/**
 * The following are the constants used to map the trace class components
 * to their functions.  The comments indicate the type of trace data that should
 * be available when the component is enabled.
 * <br><br>
 * There are two flags used to determine whether to actually do a trace.  A global flag indicates
 * whether we should even pay attention to the various component settings and whether
 * output should go anywhere at all.  Then each component has its own flag.
 * <br><br>
 * For global enable flag, trace goes to system.out if no file name is specified.
 */
public interface TraceConstants
{
    /** Trace all JAL transactions. */
    public final static int JAL = 0;

    /** Trace JAL detailed information. */
    public final static int JAL_DETAIL = 1;

    /** Trace all Agent transactions. */
    public final static int AGENT = 2;

    /** Trace Agent detailed information. */
    public final static int AGENT_DETAIL = 3;

    /** Trace all JRPC transactions. */
    public final static int JRPC = 4;

    /** This mask is used to trace RPC data coming in. */
    public final static int JRPC_IN = 5;

    /** This mask is used to trace RPC data going out. */
    public final static int JRPC_OUT = 6;

    /** This mask should trace DMV errors and exceptions. */
    public final static int DMV_ERRORS = 7;

    /** Trace SAM main processing. */
    public final static int SAM_MAIN = 8;

    /** Trace SAM main physical view processing. */
    public final static int SAM_MAIN_PHYSICAL = 9;

    /** Trace all Create Volume Processing. */
    public final static int CREATEVOLUME = 10;

    /** Trace all Event Viewer processing. */
    public final static int EVENTVIEWER = 11;

    /** Trace all Performance Monitor processing. */
    public final static int PERFMON = 12;

    /** Trace detailed Performance Monitor processing. */
    public final static int PERFMON_DETAIL = 13;

    /** Trace all Recovery Guru trace messages. */
    public final static int RECGURU = 14;

    /** Script Engine processing. */
    public final static int SCRIPT = 15;

    /** Download Manager processing. */
    public final static int DOWNLOAD = 16;

    /** Storage Pool Manager processing. */
    public final static int POOLS = 17;

    /** Detailed Storage Pool Manager processing. */
    public final static int POOLS_DETAIL = 18;

    /** Node Provider General. */
    public final static int NP_GENERAL = 19;

    /** Node Provider Link Monitor. */
    public final static int NP_LM = 20;

    /** Node Provider Device Interaction. */
    public final static int NP_SAI = 21;

    /** DMV internal Data Store processing. */
    public final static int DATASTORE = 22;

    /** SADeviceCoupler logging enable. */
    public final static int SADEVICECOUPLER = 23;

    /** SAStatusMonitor logging enable. */
    public final static int SASTATUSMONITOR = 24;

    /** DMV Node State calls. */
    public final static int DMV_NODE_STATES = 25;

    /** DMV Edge State calls. */
    public final static int DMV_EDGE_STATES = 26;

    /** DMV Domain Change calls - from the Domain. */
    public final static int DMV_DOMAIN_CHANGES = 27;

    /** DMV Progress Events calls and processing. */
    public final static int DMV_PROGRESS_EVENTS = 28;

    /** DMV Health Alert events. */
    public final static int DMV_ALERT_EVENTS = 29;

    /** DMV Menu and Toolbar display and tracking. */
    public final static int DMV_ACTIONS = 30;

    /** DMV Tree display. */
    public final static int DMV_TREE = 31;

    /** DMV Table display. */
    public final static int DMV_TABLE = 32;

    /** DMV Overall Health display. */
    public final static int DMV_OVERALL_HEALTH = 33;

    /** DMV Progress label and bar states. */
    public final static int DMV_PROGRESS = 34;

    /** DMV Add Device. */
    public final static int DMV_ADD = 35;

    /** DMV Remove Device. */
    public final static int DMV_REMOVE = 36;

    /** DMV Edit Comment. */
    public final static int DMV_COMMENT = 37;

    /** DMV Automatic Discovery. */
    public final static int DMV_AUTO_DISCOVERY = 38;

    /** DMV Rescan Server. */
    public final static int DMV_RESCAN = 39;

    /** DMV Manage Device. */
    public final static int DMV_MANAGE = 40;

    /** DMV Launch Script operations. */
    public final static int DMV_SCRIPT = 41;

    /** DMV Online Help calls. */
    public final static int DMV_HELP = 42;

    /** DMV Alert Setting. */
    public final static int DMV_ALERTS = 43;

    /** DMV Focus request attempts. */
    public final static int DMV_FOCUS = 44;

    /** All Feature Broker trace enable. */
    public final static int FEATURE_BROKER = 45;

    /** These are the current trace components, indexed by component ID. */
    public final static TraceComponent[] TRACE_COMPONENTS = new TraceComponent[]
    {
        new TraceComponent(0, "JAL", "JAL"),
        new TraceComponent(1, "JAL", "JAL Detail"),
        new TraceComponent(2, "Agent", "RPC-UTM Agent"),
        new TraceComponent(3, "Agent", "RPC-UTM Agent Detail"),
        new TraceComponent(4, "JRPC", "JRPC"),
        new TraceComponent(5, "JRPC-In", "JRPC Raw Data In"),
        new TraceComponent(6, "JRPC-Out", "JRPC Raw Data Out"),
        new TraceComponent(7, "DMV Errors", "DMV Errors and Exceptions"),
        new TraceComponent(8, "SAM Main", "SAM Main"),
        new TraceComponent(9, "SAM Physical", "SAM Main Physical View"),
        new TraceComponent(10, "CreateVol", "Create Volume"),
        new TraceComponent(11, "EventViewer", "Event Viewer"),
        new TraceComponent(12, "PerfMon", "Performance Monitor"),
        new TraceComponent(13, "PerfMon", "Performance Monitor Detail"),
        new TraceComponent(14, "RecGuru", "Recovery Guru"),
        new TraceComponent(15, "ScriptEngine", "Script Engine"),
        new TraceComponent(16, "Download", "Download"),
        new TraceComponent(17, "StoragePools", "Storage Pools"),
        new TraceComponent(18, "StoragePools", "Storage Pools Detail"),
        new TraceComponent(19, "NodeProvider", "DMV Internal: General"),
        new TraceComponent(20, "NP-LM", "DMV Internal: Link Monitor"),
        new TraceComponent(21, "NP-Device", "DMV Internal: Device Interaction"),
        new TraceComponent(22, "DataStore", "DMV Internal: Data Store"),
        new TraceComponent(23, "SADeviceCoupler", "SADeviceCoupler"),
        new TraceComponent(24, "SAStatusMonitor", "SAStatusMonitor"),
        new TraceComponent(25, "DMV Node State", "DMV Events: Node State"),
        new TraceComponent(26, "DMV Edge State", "DMV Events: Edge State"),
        new TraceComponent(27, "DMV Domain Change", "DMV Events: Domain Changes"),
        new TraceComponent(28, "DMV Progress Evt", "DMV Events: Progress"),
        new TraceComponent(29, "DMV Alert Evt", "DMV Events: Alerts"),
        new TraceComponent(30, "DMV Menus", "DMV Display: Toolbar and Menus"),
        new TraceComponent(31, "DMV Tree", "DMV Display: Tree"),
        new TraceComponent(32, "DMV Table", "DMV Display: Table"),
        new TraceComponent(33, "DMV Health", "DMV Display: Overall Health"),
        new TraceComponent(34, "DMV Progress", "DMV Display: Progress Label/Bar"),
        new TraceComponent(35, "DMV Add", "DMV Op: Add Device"),
        new TraceComponent(36, "DMV Remove", "DMV Op: Remove Device"),
        new TraceComponent(37, "DMV Comment", "DMV Op: Edit Comment"),
        new TraceComponent(38, "DMV AutoDisc", "DMV Op: Automatic Discovery"),
        new TraceComponent(39, "DMV Rescan", "DMV Op: Rescan Server"),
        new TraceComponent(40, "DMV Manage", "DMV Op: Manage Device"),
        new TraceComponent(41, "DMV Script", "DMV Op: Script Launch"),
        new TraceComponent(42, "DMV Help", "DMV Op: Online Help"),
        new TraceComponent(43, "DMV Alert", "DMV Op: Alert Setting"),
        new TraceComponent(44, "DMV Focus", "DMV: Focus Request Attempts"),
        new TraceComponent(45, "Feature Broker", "Feature Broker")
    };

}
