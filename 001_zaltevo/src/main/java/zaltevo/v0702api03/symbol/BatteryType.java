/*
 * Wraps a battery kind as one integer, coded over XDR as a single int, with no check that it
 * matches a declared constant.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class BatteryType implements XDRType, SYMbolAPIConstants
{
    public static final int BATTERY_TYPE_CONTROLLER_TRAY = 1;
    public static final int BATTERY_TYPE_CONTROLLER = 2;

    private int value;

    /**
     * The no-argument form leaves value at 0, which matches neither constant, so BatteryTypeData
     * would then encode no controller reference.
     */
    public BatteryType()
    {
    }

    public BatteryType(int value)
    {
        this.value = value;
    }

    public BatteryType(BatteryType other)
    {
        this.value = other.value;
    }

    public int getValue()
    {
        return value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }


    public void xdrDecode(XDRInputStream inputStream) throws RPCError
    {
        this.value = inputStream.getInt();
    }


    public void xdrEncode(XDROutputStream outputStream) throws RPCError
    {
        outputStream.putInt(this.value);
    }

}

//  End of BatteryType
