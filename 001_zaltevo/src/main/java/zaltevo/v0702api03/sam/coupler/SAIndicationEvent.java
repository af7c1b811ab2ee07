/*
 * Carries one indication event to listeners: an event type plus whichever of alert info, device
 * name, device status or new management class name the chosen constructor fills in. Fields a
 * constructor does not set keep their defaults, so readers should check the type before trusting a
 * payload field. toString renders the type and the payload that goes with that type.
 */
package zaltevo.v0702api03.sam.coupler;

import zaltevo.shared.AlertInfo;
import zaltevo.shared.IndicationEvent;
import zaltevo.shared.MonitorControl;

/**
 * This class will communicate state change events to listeners
 */
public class SAIndicationEvent extends IndicationEvent {

	// 5 = INDICATIONEVENT_EVENT_TYPE_UNKNOWN
	protected int m_EventType = 5;
	/**
	 * Integer.MIN_VALUE means no status was given; a type 2 event built without one prints as
	 * "Unkown status -- value:-2147483648".
	 */
	protected int m_DeviceStatus = Integer.MIN_VALUE;
	protected AlertInfo m_AlertInfo;
	protected String m_DeviceName;
	/**
	 * Defaults to "" so getNewManagementClassName returns an empty string, not null, unless the
	 * type-and-class-name constructor was used.
	 */
	protected String m_ManagementClassName = "";

	public SAIndicationEvent(MonitorControl monitorcontrol,
			AlertInfo alertinfo, int type) {
		super(monitorcontrol);
		m_AlertInfo = alertinfo;
		m_EventType = type;
	}

	/**
	 * Differs from the next constructor only by String versus int, so passing a name selects this
	 * one and a status code selects the next.
	 */
	public SAIndicationEvent(MonitorControl monitorcontrol, String deviceName,
			int type) {
		super(monitorcontrol);
		m_EventType = type;
		m_DeviceName = deviceName;
	}

	public SAIndicationEvent(MonitorControl monitorcontrol, int deviceStatus,
			int type) {
		super(monitorcontrol);
		m_EventType = type;
		m_DeviceStatus = deviceStatus;
	}

	/*
	 * this constructor is for communicating name and state changes
	 */
	public SAIndicationEvent(MonitorControl monitorcontrol,
			AlertInfo alertinfo, String deviceName, int deviceStatus, int type) {
		super(monitorcontrol);
		m_AlertInfo = alertinfo;
		m_EventType = type;
		m_DeviceName = deviceName;
		m_DeviceStatus = deviceStatus;
	}

	/**
	 * Leaves alert info and device name null and the status at Integer.MIN_VALUE.
	 */
	public SAIndicationEvent(MonitorControl monitorcontrol, int type) {
		super(monitorcontrol);
		m_EventType = type;
	}

	/**
	 * SAIndicationEvent Constructor
	 * 
	 * type will be INDICATIONEVENT_FIRMWARE_VERSION_CHANGED_EVENT
	 * 
	 * newManagementClassName will be the new management class id of the device
	 */
	public SAIndicationEvent(MonitorControl monitorcontrol, int type,
			String newManagementClassName) {
		super(monitorcontrol);
		m_EventType = type;
		m_ManagementClassName = newManagementClassName;
	}

	public AlertInfo getAlertInfo() {
		return m_AlertInfo;
	}

	public int getIndicationEventType() {
		return m_EventType;
	}

	/*
	 * This getName method will return the new name of the device
	 */
	public String getName() {
		return m_DeviceName;
	}

	public String getNewManagementClassName() {
		return m_ManagementClassName;
	}

	/*
	 * This getStatus method will return the new status of the device
	 */
	public int getStatus() {
		return m_DeviceStatus;
	}

	public String toString() {

		StringBuffer stringbuffer = new StringBuffer("\n" + getClass().getName());
		stringbuffer.append("\nEvent Type:");

		// Types 1 to 5 each print a name and only their own payload; any other value prints the
		// raw number. For example, type 7 gives "No such type-- value =7".
		switch (m_EventType) {

		case 1:

			stringbuffer.append("INDICATIONEVENT_ALERT_EVENT");
			if (m_AlertInfo != null) {
				stringbuffer.append("\n alertInfo:" + m_AlertInfo);
			} else {
				// No newline or separator is added, so the text joins the type name directly.
				stringbuffer.append("Null AlertInfo");
			}
			break;

		case 2:

			stringbuffer.append("INDICATIONEVENT_NODESTATE_EVENT");
			stringbuffer.append("\nDevice Status:");
			stringbuffer.append("\nDevice Status:");

			// Status codes 1 to 4 map to fixing, need-attention, optimal and unresponsive; any
			// other value, including the unset default, goes to the default branch.
			switch (m_DeviceStatus) {
			case 1:
				stringbuffer.append("\t DEVICE_STATUS_FIXING " + "\n");
				break;

			case 2:
				stringbuffer.append("\t DEVICE_STATUS_NEEDATTENTION \n");
				break;

			case 3:
				stringbuffer.append("\t DEVICE_STATUS_OPTIMAL \n");
				break;

			case 4:
				stringbuffer.append("\t DEVICE_STATUS_UNRESPONSIVE \n");
				break;

			default:
				stringbuffer.append("\t Unkown status -- value:" + m_DeviceStatus + "\n");
				break;
			}
			break;

		case 3:
			stringbuffer.append("INDICATIONEVENT_NODE_NAME_CHANGED_EVENT");
			stringbuffer.append("\n\tNew Device Name:");
			if (m_DeviceName != null) {
				stringbuffer.append(m_DeviceName + "\n");
			} else {
				stringbuffer.append("Null Device Name\n");

			}
			break;

		case 4:
			stringbuffer.append("INDICATIONEVENT_FIRMWARE_VERSION_CHANGED_EVENT");
			break;

		case 5:
			stringbuffer.append("INDICATIONEVENT_EVENT_TYPE_UNKNOWN");
			break;

		default:
			stringbuffer.append("No such type-- value =" + m_EventType);
			break;
		}

		return stringbuffer.toString();
	}
}
