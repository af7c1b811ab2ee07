package zaltevo.dmv.internal;

import java.util.EventListener;

/**
 * The interface to implement to be told when a long operation progresses.
 */
public interface OperationProgressListener extends EventListener
{
    /**
     * Called with the event each time a long operation reports progress.
     */
    void operationProgressed(OperationProgressEvent evt);
}
