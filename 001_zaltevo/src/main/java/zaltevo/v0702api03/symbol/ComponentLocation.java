/*
 * Decodes and encodes an XDR discriminated union. The event component type is written first, and
 * that value alone picks which one of the other fields follows it on the wire. Each arm holds a
 * different kind of location: a tray and slot, a plain tray number, a minihub or channel location,
 * a user label, or a group number. xdrDecode and xdrEncode switch on the same value with the same
 * cases, so a case added to one must also be added to the other, or the stream falls out of step.
 * Only the chosen arm is read or written, and every other field keeps whatever value it had
 * before.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * The location of the component an event refers to: a union on the
 * event component type, each arm holding the form of location that
 * fits that kind of component.
 */
public class ComponentLocation implements XDRType, SYMbolAPIConstants
{
    /**
     * Created up front so xdrDecode can fill it in place. The getter returns this same object, so
     * its value decides which field xdrEncode writes.
     */
    private EventComponentType eventComponentType = new EventComponentType();
    /**
     * Every object-typed arm is allocated up front so decoding can fill it without a null check.
     * On a reused object, arms of other component types keep their values from earlier decodes.
     */
    private TraySlot driveLoc = new TraySlot();
    private int powerSupplyTray;
    private int fanTray;
    private MinihubLocation minihubLoc = new MinihubLocation();
    private ChannelLocation channelLoc = new ChannelLocation();
    private int esmTray;
    private TraySlot controllerLoc = new TraySlot();
    private int batteryTray;
    private int enclosureTray;
    private TraySlot chipLoc = new TraySlot();
    private UserAssignedLabel label = new UserAssignedLabel();
    private int groupNumber;
    private int portCruTray;

    public ComponentLocation()
    {
    }

    public EventComponentType getEventComponentType() { return eventComponentType; }

    public TraySlot getDriveLoc() { return driveLoc; }

    public int getPowerSupplyTray() { return powerSupplyTray; }

    public int getFanTray() { return fanTray; }

    public MinihubLocation getMinihubLoc() { return minihubLoc; }

    public ChannelLocation getChannelLoc() { return channelLoc; }

    public int getEsmTray() { return esmTray; }

    public TraySlot getControllerLoc() { return controllerLoc; }

    public int getBatteryTray() { return batteryTray; }

    public int getEnclosureTray() { return enclosureTray; }

    public TraySlot getChipLoc() { return chipLoc; }

    public UserAssignedLabel getLabel() { return label; }

    public int getGroupNumber() { return groupNumber; }

    public int getPortCruTray() { return portCruTray; }

    /**
     * Sets only the field. It changes the encoded form only while the event component type is the
     * ESM case; under any other type, xdrEncode never writes esmTray.
     */
    public void setEsmTray(int tray) { this.esmTray = tray; }

    public void setBatteryTray(int tray) { this.batteryTray = tray; }

    public void setEnclosureTray(int tray) { this.enclosureTray = tray; }

    /**
     * Stores the given label object itself. It is what xdrEncode writes when the type is the
     * volume case, and what a later xdrDecode fills in place.
     */
    public void setLabel(UserAssignedLabel label) { this.label = label; }

    public void setGroupNumber(int groupNumber) { this.groupNumber = groupNumber; }

    public void xdrDecode(XDRInputStream inputStream) throws RPCError
    {
        eventComponentType.xdrDecode(inputStream);
        // A type that matches no case reads nothing after the discriminator. For example, if the
        // type is ESM, exactly one XDR int follows and lands in esmTray, and nothing more is
        // consumed.
        switch (eventComponentType.getValue()) {
        case EventComponentType.EVENT_COMP_TYPE_DRIVE:
            driveLoc.xdrDecode(inputStream);
            break;
        case EventComponentType.EVENT_COMP_TYPE_POWER_SPLY:
            powerSupplyTray = inputStream.getInt();
            break;
        case EventComponentType.EVENT_COMP_TYPE_FAN:
            fanTray = inputStream.getInt();
            break;
        case EventComponentType.EVENT_COMP_TYPE_MINIHUB:
            minihubLoc.xdrDecode(inputStream);
            break;
        case EventComponentType.EVENT_COMP_TYPE_CHANNEL:
            channelLoc.xdrDecode(inputStream);
            break;
        case EventComponentType.EVENT_COMP_TYPE_ESM:
            esmTray = inputStream.getInt();
            break;
        case EventComponentType.EVENT_COMP_TYPE_CONTROLLER:
            controllerLoc.xdrDecode(inputStream);
            break;
        case EventComponentType.EVENT_COMP_TYPE_BATTERY:
            batteryTray = inputStream.getInt();
            break;
        case EventComponentType.EVENT_COMP_TYPE_ENCLOSURE:
            enclosureTray = inputStream.getInt();
            break;
        case EventComponentType.EVENT_COMP_TYPE_CHIP:
            chipLoc.xdrDecode(inputStream);
            break;
        case EventComponentType.EVENT_COMP_TYPE_VOLUME:
            label.xdrDecode(inputStream);
            break;
        case EventComponentType.EVENT_COMP_TYPE_VOLUME_GRP:
            groupNumber = inputStream.getInt();
            break;
        case EventComponentType.EVENT_COMP_TYPE_PORT_CRU:
            portCruTray = inputStream.getInt();
            break;
        }
    }

    public void xdrEncode(XDROutputStream outputStream) throws RPCError
    {
        eventComponentType.xdrEncode(outputStream);
        // Mirrors the decode switch case for case, so an object decoded and then encoded gives
        // back the same union arm. A type that matches no case writes only the discriminator.
        switch (eventComponentType.getValue()) {
        case EventComponentType.EVENT_COMP_TYPE_DRIVE:
            driveLoc.xdrEncode(outputStream);
            break;
        case EventComponentType.EVENT_COMP_TYPE_POWER_SPLY:
            outputStream.putInt(powerSupplyTray);
            break;
        case EventComponentType.EVENT_COMP_TYPE_FAN:
            outputStream.putInt(fanTray);
            break;
        case EventComponentType.EVENT_COMP_TYPE_MINIHUB:
            minihubLoc.xdrEncode(outputStream);
            break;
        case EventComponentType.EVENT_COMP_TYPE_CHANNEL:
            channelLoc.xdrEncode(outputStream);
            break;
        case EventComponentType.EVENT_COMP_TYPE_ESM:
            outputStream.putInt(esmTray);
            break;
        case EventComponentType.EVENT_COMP_TYPE_CONTROLLER:
            controllerLoc.xdrEncode(outputStream);
            break;
        case EventComponentType.EVENT_COMP_TYPE_BATTERY:
            outputStream.putInt(batteryTray);
            break;
        case EventComponentType.EVENT_COMP_TYPE_ENCLOSURE:
            outputStream.putInt(enclosureTray);
            break;
        case EventComponentType.EVENT_COMP_TYPE_CHIP:
            chipLoc.xdrEncode(outputStream);
            break;
        case EventComponentType.EVENT_COMP_TYPE_VOLUME:
            label.xdrEncode(outputStream);
            break;
        case EventComponentType.EVENT_COMP_TYPE_VOLUME_GRP:
            outputStream.putInt(groupNumber);
            break;
        case EventComponentType.EVENT_COMP_TYPE_PORT_CRU:
            outputStream.putInt(portCruTray);
            break;
        }
    }
}
