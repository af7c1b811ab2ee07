package zaltevo.dmv.internal;

import java.util.EventListener;

/**
 * The interface to implement to be told when a node raises an alert.
 */
public interface NodeAlertListener extends EventListener
{
    void nodeAlerted(NodeAlertEvent evt);
}
