package zaltevo.dmv.internal;

import java.util.EventListener;

/**
 * The interface to implement to be told when the name or status of a node changes.
 */
public interface NodeStateChangeListener extends EventListener
{
    /**
     * Called with the event describing a change of a node's name or status.
     */
    void nodeStateChanged(NodeStateChangeEvent evt);
}
