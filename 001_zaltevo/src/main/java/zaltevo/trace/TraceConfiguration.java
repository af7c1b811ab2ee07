package zaltevo.trace;

import java.io.Serializable;

/**
 * This class is used to encapsulate the individual trace flags and
 * trace file information for the overall Trace class.
 */
public class TraceConfiguration implements Serializable
{
    /** This flag tells us whether global tracing is enabled or not. */
    private boolean m_GlobalTracing;

    /** This array tells us which components are tracing. */
    private boolean[] m_ComponentTracing;

    /** The trace file to use for trace output. */
    private String m_TraceFile;

    /**
     * This method initializes a new trace configuration.
     *
     * @param globalTracing         The global tracing flag.
     * @param componentTracing  The individual trace component flags.
     * @param traceFile         The trace file
     */
    protected TraceConfiguration(boolean globalTracing, boolean[] componentTracing, String traceFile)
    {
        this.m_GlobalTracing = globalTracing;
        // Copies the flags, so a configuration taken from Trace's live array neither changes with
        // it nor changes it.
        this.m_ComponentTracing = new boolean[componentTracing.length];
        for( int traceComp = 0; traceComp < componentTracing.length; traceComp++ )
            this.m_ComponentTracing[traceComp] = componentTracing[traceComp];
        // An empty name sends output to System.out once the configuration is applied.
        this.m_TraceFile = traceFile;
    }

    /**
     * This method returns the current trace component tracing flags.
     *
     * @return  The component flags.
     */
    public boolean[] getComponentTracing()
    {
        // Returns this object's own array, not a copy. Writes to it change this configuration, but
        // not Trace until it is applied.
        return this.m_ComponentTracing;
    }

    /**
     * This method returns the global tracing flag.
     *
     * @return  The global tracing flag.
     */
    public boolean getGlobalTracing()
    {
        return this.m_GlobalTracing;
    }

    /**
     * This method returns the trace file.
     *
     * @return  The trace file name.
     */
    public String getTraceFile()
    {
        return this.m_TraceFile;
    }

    /**
     * This method sets the tracing flag for a specific component to on/off.  It doesn't
     * immediately effect the trace facilities.
     *
     * @param componentID               The trace component to set.
     * @param tracingOn                 The tracing flag.
     * @exception IllegalArgumentException  The component ID is out of range.
     */
    public void setComponentTracing(int componentID, boolean tracingOn)
        throws IllegalArgumentException
    {
        // make sure we have a valid component ID
        if( componentID >= this.m_ComponentTracing.length || componentID < 0 )
            throw new IllegalArgumentException();

        // Checked against this configuration's own array length, which matches TRACE_COMPONENTS
        // for configurations taken from Trace.
        this.m_ComponentTracing[componentID] = tracingOn;
    }

    /**
     * This method sets the global tracing flag.  It doesn't effect the actual tracing facilities immediately.
     *
     * @param globalTracingOn   The global tracing flag.
     */
    public void setGlobalTracing(boolean globalTracingOn)
    {
        this.m_GlobalTracing = globalTracingOn;
    }

    /**
     * This method sets the trace file name.  It doesn't effect the actual tracing facilities immediately.
     * Once this configuration is made current with global tracing enabled, tracing writes
     * to that file.
     *
     * @param filename  The new trace file name.
     */
    public void setTraceFile(String filename)
    {
        this.m_TraceFile = filename;
    }

}
