/*
 * Asks for a change to a battery's parameters: a flag to reset its age and a reference to the
 * component it applies to. xdrEncode writes the flag and then the component, and xdrDecode reads
 * them back in that same order.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class BatteryParamsUpdateDescriptor implements XDRType, SYMbolAPIConstants
{
    private boolean resetBatteryAge;

    /**
     * Must not be null, because xdrDecode and xdrEncode call into it directly; the copy
     * constructor shares this instance with other.
     */
    private ComponentRef component = new ComponentRef();

    public BatteryParamsUpdateDescriptor()
    {
    }

    public BatteryParamsUpdateDescriptor(BatteryParamsUpdateDescriptor other)
    {
        this.resetBatteryAge = other.resetBatteryAge;
        this.component = other.component;
    }

    public ComponentRef getComponent()
    {
        return component;
    }

    public boolean getResetBatteryAge()
    {
        return resetBatteryAge;
    }

    public void setComponent(ComponentRef component)
    {
        this.component = component;
    }

    public void setResetBatteryAge(boolean resetBatteryAge)
    {
        this.resetBatteryAge = resetBatteryAge;
    }


    public void xdrDecode(XDRInputStream inputStream) throws RPCError
    {
        this.resetBatteryAge = inputStream.getBoolean();
        this.component.xdrDecode(inputStream);
    }


    public void xdrEncode(XDROutputStream outputStream) throws RPCError
    {
        outputStream.putBoolean(this.resetBatteryAge);
        this.component.xdrEncode(outputStream);
    }

}

//  End of BatteryParamsUpdateDescriptor
