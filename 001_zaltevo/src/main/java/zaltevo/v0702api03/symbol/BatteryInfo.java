/*
 * Carries a battery's age, its remaining life and a typed block saying what kind of battery it is.
 * It codes them over XDR as two ints followed by that block. The nested BatteryTypeData decides
 * for itself whether more words follow, so BatteryInfo's size on the wire depends on the battery
 * type.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class BatteryInfo implements XDRType, SYMbolAPIConstants
{
    private int batteryAge;

    private int batteryLifeRemaining;

    /**
     * Created up front because xdrDecode decodes into this object in place; the copy constructor
     * and the setter share it rather than copying it.
     */
    private BatteryTypeData batteryTypeData = new BatteryTypeData();

    public BatteryInfo()
    {
    }

    public BatteryInfo(BatteryInfo other)
    {
        this.batteryAge = other.batteryAge;
        this.batteryLifeRemaining = other.batteryLifeRemaining;
        this.batteryTypeData = other.batteryTypeData;
    }

    public int getBatteryAge()
    {
        return batteryAge;
    }

    public int getBatteryLifeRemaining()
    {
        return batteryLifeRemaining;
    }

    public BatteryTypeData getBatteryTypeData()
    {
        return batteryTypeData;
    }

    public void setBatteryAge(int batteryAge)
    {
        this.batteryAge = batteryAge;
    }

    public void setBatteryLifeRemaining(int batteryLifeRemaining)
    {
        this.batteryLifeRemaining = batteryLifeRemaining;
    }

    public void setBatteryTypeData(BatteryTypeData batteryTypeData)
    {
        this.batteryTypeData = batteryTypeData;
    }


    public void xdrDecode(XDRInputStream inputStream) throws RPCError
    {
        this.batteryAge = inputStream.getInt();
        this.batteryLifeRemaining = inputStream.getInt();
        this.batteryTypeData.xdrDecode(inputStream);
    }


    public void xdrEncode(XDROutputStream outputStream) throws RPCError
    {
        outputStream.putInt(this.batteryAge);
        outputStream.putInt(this.batteryLifeRemaining);
        this.batteryTypeData.xdrEncode(outputStream);
    }

}

//  End of BatteryInfo
