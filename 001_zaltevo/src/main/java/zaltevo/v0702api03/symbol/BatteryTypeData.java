/*
 * Models a union keyed by BatteryType: the type is always coded first, and only the controller
 * kind carries a parent controller reference after it. Decoding reads the type, then switches on
 * its value to decide whether more data follows. Encoding runs the same switch.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class BatteryTypeData implements XDRType, SYMbolAPIConstants
{
    private BatteryType batteryType = new BatteryType();

    private ControllerRef parentController = new ControllerRef();

    public BatteryTypeData()
    {
    }

    public BatteryTypeData(BatteryTypeData other)
    {
        this.batteryType = other.batteryType;
        this.parentController = other.parentController;
    }

    public BatteryType getBatteryType()
    {
        return batteryType;
    }

    public ControllerRef getParentController()
    {
        return parentController;
    }

    public void setBatteryType(BatteryType batteryType)
    {
        this.batteryType = batteryType;
    }

    public void setParentController(ControllerRef parentController)
    {
        this.parentController = parentController;
    }


    public void xdrDecode(XDRInputStream inputStream) throws RPCError
    {
        this.batteryType.xdrDecode(inputStream);
        // Example: a value of 2 reads a ControllerRef next, and a value of 1 reads nothing more.
        // Any other value also reads nothing, since there is no default branch.
        switch (batteryType.getValue()) {
        case BatteryType.BATTERY_TYPE_CONTROLLER:
            this.parentController.xdrDecode(inputStream);
            break;
        case BatteryType.BATTERY_TYPE_CONTROLLER_TRAY:
            break;
        }
    }


    public void xdrEncode(XDROutputStream outputStream) throws RPCError
    {
        this.batteryType.xdrEncode(outputStream);
        // parentController is written only for the controller kind, so for a tray battery any
        // reference set on this object is dropped on the wire.
        switch (batteryType.getValue()) {
        case BatteryType.BATTERY_TYPE_CONTROLLER:
            this.parentController.xdrEncode(outputStream);
            break;
        case BatteryType.BATTERY_TYPE_CONTROLLER_TRAY:
            break;
        }
    }

}

//  End of BatteryTypeData
