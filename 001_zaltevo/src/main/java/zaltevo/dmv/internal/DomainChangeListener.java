package zaltevo.dmv.internal;

import java.util.EventListener;

/**
 * The interface to implement to be told when the domain of nodes changes.
 */
public interface DomainChangeListener extends EventListener
{
    void domainChanged(DomainChangeEvent evt);
}
