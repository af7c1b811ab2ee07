package zaltevo.dmv.internal;

import java.util.EventListener;

/**
 * The interface to implement to be told when a device coupler is replaced and the old one is to be shut down.
 */
public interface DeviceCouplerShutdownListener extends EventListener
{
    void deviceCouplerShutdown(DeviceCouplerShutdownEvent evt);
}
