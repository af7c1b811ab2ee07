package zaltevo.shared;

/**
 * Told of the indications (alerts, status changes) of a device's monitor.
 */
public interface IndicationListener
{
    void informed(IndicationEvent p_Event);
}
