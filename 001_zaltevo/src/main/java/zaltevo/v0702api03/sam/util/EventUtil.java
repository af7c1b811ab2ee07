package zaltevo.v0702api03.sam.util;

import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.Convert;
import zaltevo.v0702api03.symbol.ComponentLocation;
import zaltevo.v0702api03.symbol.MelEntry;
import zaltevo.v0702api03.symbol.TraySlot;
import zaltevo.v0702api03.symbol.UnicodeTranslator;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Turns the coded fields of a MelEntry into display strings, mostly by looking up EventResource
 * keys.
 */
public class EventUtil
{
	/**
	 * Loaded on the first getUSASCIIDescription call and reused after that. It is independent of
	 * the default locale.
	 */
	private static ResourceBundle m_USASCIIResource = null;
	private static final int LINE_LENGTH = 16;                  // Number of bytes of raw MEL data per line.
	/**
	 * A tray index of -1 selects the controller-tray label instead of a numbered tray.
	 */
	private static final int CONTROLLER_TRAY = -1;

	/* The event fields indicate some control index fields.
	 * This array holds the string Strings for the description of the field.
	 */
	private static final String[] m_Priorities =
	{
		EventResource.getString("EV_PRIORITY_CRITICAL"), EventResource.getString("EV_PRIORITY_INFO")
	};

	/**
	 * Indexed directly by the category value. Entry 0 is also the fallback for out-of-range
	 * values, so it must stay the unknown label.
	 */
	private static final String[] m_Categories =
	{
		EventResource.getString("EV_CATEGORY_UNKNOWN"), EventResource.getString("EV_CATEGORY_ERROR"),
		EventResource.getString("EV_CATEGORY_FAILURE"), EventResource.getString("EV_CATEGORY_COMMAND"),
		EventResource.getString("EV_CATEGORY_NOTIFICATION"), EventResource.getString("EV_CATEGORY_STATE_CHANGE"),
		EventResource.getString("EV_CATEGORY_HOST_ENTRY"), EventResource.getString("EV_CATEGORY_GENERAL")
	};

	/**
	 * Parallel to m_ComponentTypeEnums: the string at position i belongs to the value at position
	 * i. Both arrays must keep the same length and order. Value 6 is absent, so it resolves to the
	 * unknown label.
	 */
	private static final String[] m_ComponentTypes =
	{
		EventResource.getString("EV_COMPONENT_TYPE_UNKNOWN"), EventResource.getString("EV_COMPONENT_TYPE_DRIVE"),
		EventResource.getString("EV_COMPONENT_TYPE_POWER_SUPPLY"), EventResource.getString("EV_COMPONENT_TYPE_FAN"),
		EventResource.getString("EV_COMPONENT_TYPE_MINI_HUB"), EventResource.getString("EV_COMPONENT_TYPE_CHANNEL"),
		EventResource.getString("EV_COMPONENT_TYPE_ENV_CARD"), EventResource.getString("EV_COMPONENT_TYPE_CONTROLLER"),
		EventResource.getString("EV_COMPONENT_TYPE_BATTERY"), EventResource.getString("EV_COMPONENT_TYPE_ENCLOSURE"),
		EventResource.getString("EV_COMPONENT_TYPE_UPS"), EventResource.getString("EV_COMPONENT_TYPE_CHIP"),
		EventResource.getString("EV_COMPONENT_TYPE_VOLUME"), EventResource.getString("EV_COMPONENT_TYPE_VOL_GROUP"),
		EventResource.getString("EV_COMPONENT_TYPE_PORT_CRU")
	};

	// m_ComponentTypeEnums will match the strings above to the proper enum value.
	private static final int[] m_ComponentTypeEnums =
	{
		0, 1, 2, 3, 4, 5, 7, 8, 9, 10, 11, 12, 13, 14, 15
	};

	/* Returns the tray string to uniquely identify a tray within the subsystem.
	 *      int tray is the index of the tray, or if tray == CONTROLLER_TRAY this is the controller tray. */
	public static String decodeTray(int tray)
	{
		String trayString = null;

		// Any other value, even a negative one, is appended as a number. Tray 3 gives the tray
		// label followed by "3".
		if (tray == CONTROLLER_TRAY)
		{
			trayString = EventResource.getString("EV_COMPONENT_LOC_CONT_TRAY");
		}
		else
		{
			trayString = EventResource.getString("EV_COMPONENT_LOC_TRAY") + tray;
		}

		return trayString;
	}

	/* Returns the drive slot string to uniquely identify a drive within the subsystem.
	 * It is of the format "Drive: Tray #, Slot #"
	 *      TraySlot traySlot is the structure that contains the index to the tray and slot of the drive. */
	public static String decodeTraySlot(TraySlot traySlot)
	{
		String traySlotString = null;
		// Tray label, tray number, comma string, slot label, slot number.
		traySlotString = EventResource.getString("EV_COMPONENT_LOC_TRAY") + traySlot.getTray() +
						 SamResource.getGlobalString("SPECIAL_CHAR_COMMA") +
						 EventResource.getString("EV_COMPONENT_LOC_SLOT") + traySlot.getSlot();

		return traySlotString;
	}

	/* Return a string representation of the ASC and ASCQ fields from the EventEntry as a string
	 * of format "sensekey/ASC/ASCQ". */
	public static String getAscAscq(MelEntry melEntry)
	{
		int senseKey = melEntry.getSenseKey();
		int asc = melEntry.getASC();
		int ascq = melEntry.getASCQ();

		// Hex is lowercase and unpadded. Sense key 6, ASC 0x29 and ASCQ 0 give "6", "29" and "0",
		// joined by the slash string.
		String ascAscq = Integer.toHexString(senseKey) + SamResource.getGlobalString("SPECIAL_CHAR_SLASH") +
						 Integer.toHexString(asc) + SamResource.getGlobalString("SPECIAL_CHAR_SLASH") +
						 Integer.toHexString(ascq);

		return ascAscq;
	}

	/* Return the string description of the event entry's component location value. */
	public static String getComponentLocation(MelEntry melEntry)
	{
		String componentLocation = null;
		// The location and its type are read before the validity check, so both are dereferenced
		// even for an invalid location.
		ComponentLocation component = melEntry.getComponentLocation();
		int val = component.getEventComponentType().getValue();

		// A single-element array shared by the MessageFormat branches. {0} is the channel or index
		// number.
		Object[] args = new Object[1];

		// This stays the result for values with no case (such as 6), and for minihub, channel or
		// controller slot values that no branch matches.
		componentLocation = EventResource.getString("EV_COMPONENT_LOC_UNKNOWN");

		if (!melEntry.getLocationValid())
		{
			return EventResource.getString("EV_COMPONENT_LOC_UNKNOWN");
		}

		switch (val)
		{
		case 0:
			componentLocation = EventResource.getString("EV_COMPONENT_LOC_UNKNOWN");
			break;
		case 1:
			componentLocation = decodeTraySlot(component.getDriveLoc());
			break;
		case 2:
			componentLocation = decodeTray(component.getPowerSupplyTray());
			break;
		case 3:
			componentLocation = decodeTray(component.getFanTray());
			break;
		case 4:
			// Minihub type 2 is drive side and 1 is host side. On the host side, controller slot 1
			// maps to A and 2 to B.
			int miniHubVal = component.getMinihubLoc().getMinihubType().getValue();
			if (miniHubVal == 2)
			{
				args[0] = Integer.toString(component.getMinihubLoc().getChannel());

				componentLocation = MessageFormat.format(EventResource.getString("EV_COMPONENT_LOC_DRIVE_SIDE"), args);
			}
			else if (miniHubVal == 1)
			{
				args[0] = Integer.toString(component.getMinihubLoc().getChannel());
				if (component.getMinihubLoc().getControllerSlot() == 1)
					componentLocation = MessageFormat.format(EventResource.getString("EV_COMPONENT_LOC_HOST_SIDE_A"),
																							 args);
				else if (component.getMinihubLoc().getControllerSlot() == 2)
					componentLocation = MessageFormat.format(EventResource.getString("EV_COMPONENT_LOC_HOST_SIDE_B"),
																							 args);
			}
			break;
		case 5:
			// The numbering is not the same as for minihubs: here 1 is drive side and 0 is host
			// side.
			int channelVal = component.getChannelLoc().getChannelType().getValue();
			if (channelVal == 1)
			{
				args[0] = Integer.toString(component.getChannelLoc().getIndex());

				componentLocation = MessageFormat.format(EventResource.getString("EV_COMPONENT_LOC_DRIVE_SIDE"), args);
			}
			else if (channelVal == 0)
			{
				args[0] = Integer.toString(component.getChannelLoc().getIndex());
				if (component.getChannelLoc().getControllerSlot() == 1)
					componentLocation = MessageFormat.format(EventResource.getString("EV_COMPONENT_LOC_HOST_SIDE_A"),
																							 args);
				else if (component.getChannelLoc().getControllerSlot() == 2)
					componentLocation = MessageFormat.format(EventResource.getString("EV_COMPONENT_LOC_HOST_SIDE_B"),
																							 args);
			}
			break;
		case 7:
			componentLocation = decodeTray(component.getEsmTray());
			break;
		case 8:
			// Slot 0 is controller A. Every other slot value is reported as B.
			if (component.getControllerLoc().getSlot() == 0)
				componentLocation = EventResource.getString("EV_COMPONENT_LOC_CONT_A");
			else
				componentLocation = EventResource.getString("EV_COMPONENT_LOC_CONT_B");
			break;
		case 9:
			componentLocation = decodeTray(component.getBatteryTray());
			break;
		case 10:
			componentLocation = decodeTray(component.getEnclosureTray());
			break;
		case 11:
			componentLocation = EventResource.getString("EV_COMPONENT_LOC_NA");
			break;
		case 12:
			componentLocation = decodeTraySlot(component.getChipLoc());
			break;
		case 13:
			componentLocation = UnicodeTranslator.getString(component.getLabel().getValue());
			break;
		case 14:
			int groupNumber = component.getGroupNumber();
			componentLocation = EventResource.getString("EV_COMPONENT_LOC_GROUP") + groupNumber;
			break;
		case 15:
			componentLocation = decodeTray(component.getPortCruTray());
			break;
		}

		return componentLocation;
	}

	/* Return the string description of the event entry's component type value. */
	public static String getComponentType(MelEntry melEntry)
	{
		// Linear search through the parallel arrays. Values not listed, such as 6 or anything
		// above 15, return the unknown label.
		int val = melEntry.getComponentType().getValue();

		for (int ii = 0; ii < m_ComponentTypes.length; ii++)
		{
			if (m_ComponentTypeEnums[ii] == val)
				return m_ComponentTypes[ii];
		}

		// Unrecognized component type.
		return m_ComponentTypes[0];
	}

	/* Return the string description of the event entry's event type value.
	 * The string value is retrieved from the resources file via a key made of the resource
	 * value of EV_DESCRIPTION_ followed by the event type. */
	public static String getDescription(MelEntry melEntry)
	{
		String description = null;

		// The key prefix is itself a resource value. The uppercase hex event type is appended, so
		// event type 0x10a gives the prefix followed by "10A".
		String key = EventResource.getString("EV_DESCRIPTION_");
		key += getEventType(melEntry);

		description = EventResource.getString(key);

		// An empty description counts as undefined.
		if (description.length() == 0)
		{
			// Check for event descriptions that are not defined.
			return EventResource.getString("EV_DESCRIPTION_UNKNOWN");
		}

		return description;
	}

	/* Return the string description of the event entry's event category value. */
	public static String getEventCategory(MelEntry melEntry)
	{
		int category = melEntry.getCategory().getValue();

		// Negative or too-large values fall back to entry 0 rather than throwing.
		if (category < 0 || category >= m_Categories.length)
		{
			return m_Categories[0]; // "Unknown"
		}

		return m_Categories[category];
	}

	/* Return the string description of the event entry's event priority value. */
	public static String getEventPriority(MelEntry melEntry)
	{
		int priority = melEntry.getPriority().getValue();

		// Only 0 (critical) and 1 (info) are defined. The unknown label is not part of
		// m_Priorities.
		if (priority < 0 || priority >= m_Priorities.length)
		{
			return EventResource.getString("EV_PRIORITY_UNKNOWN");
		}

		return m_Priorities[priority];
	}

	/* Returns the event type of the event entry as a hex string.
	 * The string returned is uppercase. */
	public static String getEventType(MelEntry melEntry)
	{
		// Uppercase is required because resource keys are case-sensitive and the description keys
		// are built from this string.
		String eventType = Integer.toHexString(melEntry.getEventType()).toUpperCase();
		return eventType;
	}

	/* Returns a String containing the event's raw data
	 * in hex ASCII. LINE_LENGTH number of bytes are represented per line with each
	 * line seperated by a new line. */
	public static String getRawData(MelEntry melEntry)
	{
		String rawData = null;
		byte[] data = melEntry.getRawData();
		rawData = Convert.toHexWithNewLines(data, LINE_LENGTH);

		return rawData;
	}

	/* Return the string description of the event entry's sequence number. */
	public static String getSequenceNumber(MelEntry melEntry)
	{
		String seqNum = Long.toString(melEntry.getSequenceNumber());

		return seqNum;
	}

	/* Same as getDescription(MelEntry melEntry) but with the locale set to US (Ascii) */
	public static String getUSASCIIDescription(MelEntry melEntry)
	{
		String description = null;
		String key = null;

		// getBundle throws MissingResourceException if the bundle is absent. That happens outside
		// the try below, so it reaches the caller.
		if (m_USASCIIResource == null)
			m_USASCIIResource = ResourceBundle.getBundle("zaltevo.v0702api03.sam.util.EventStrings", Locale.US);

		try
		{
			// The prefix comes from the US bundle too, not from EventResource, so both parts of
			// the key use the same locale.
			key = m_USASCIIResource.getString("EV_DESCRIPTION_");
			key += getEventType(melEntry);

			description = m_USASCIIResource.getString(key);
		}
		catch (MissingResourceException e)
		{
			// A missing key is treated like an empty description, so the unknown lookup below
			// runs.
			description = "";
		}

		if (description.length() == 0)
		{
			try
			{
				description = m_USASCIIResource.getString("EV_DESCRIPTION_UNKNOWN");
			}
			catch (MissingResourceException f)
			{
				// The result is never null: at worst it is an empty string.
				description = "";
			}
		}

		return description;
	}
}
