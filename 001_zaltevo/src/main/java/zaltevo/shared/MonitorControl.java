package zaltevo.shared;

/**
 * A device's status monitor; it tells its listeners of alerts and status changes.
 */
public interface MonitorControl
{
    void addIndicationListener(IndicationListener p_Listener);

    boolean removeIndicationListener(IndicationListener p_Listener);

    void stop();
}
