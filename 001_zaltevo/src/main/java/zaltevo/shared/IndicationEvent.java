/*
 * Abstract event that reports a change, with a type code for its kind and accessors for the alert,
 * name, status and new management class name.
 */
package zaltevo.shared;

import java.util.EventObject;

public abstract class IndicationEvent extends EventObject
{
    public static final int INDICATIONEVENT_ALERT_EVENT = 1;

    public static final int INDICATIONEVENT_NODESTATE_EVENT = 2;

    public static final int INDICATIONEVENT_NODE_NAME_CHANGED_EVENT = 3;

    public static final int INDICATIONEVENT_FIRMWARE_VERSION_CHANGED_EVENT =
        4;

    public static final int INDICATIONEVENT_EVENT_TYPE_UNKNOWN = 5;


    /**
     * Device status codes run 0 to 5, while the event type codes above run 1 to 5, so the two sets
     * overlap and a number alone does not show which set it belongs to.
     */
    public static final int DEVICE_STATUS_INITIALIZING = 0;
    public static final int DEVICE_STATUS_FIXING = 1;
    public static final int DEVICE_STATUS_NEEDATTENTION = 2;
    public static final int DEVICE_STATUS_OPTIMAL = 3;
    public static final int DEVICE_STATUS_UNRESPONSIVE = 4;
    public static final int DEVICE_STATUS_UNKNOWN = 5;

    public IndicationEvent(Object p_ObjSource)
    {
        super(p_ObjSource);
    }

    public abstract AlertInfo getAlertInfo();

    public abstract int getIndicationEventType();

    public abstract String getName();

    public abstract String getNewManagementClassName();

    public abstract int getStatus();
}
