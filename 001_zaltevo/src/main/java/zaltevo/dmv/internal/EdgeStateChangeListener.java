package zaltevo.dmv.internal;

import java.util.EventListener;

/**
 * The interface to implement the edge state change.
 */
public interface EdgeStateChangeListener extends EventListener
{
    /**
     * Receives the events that Edge.updateStates fires when an edge's computed status changes.
     */
    void edgeStateChanged(EdgeStateChangeEvent evt);
}
