/*
 * Wraps one int action code and moves it over an XDR stream as a single 4-byte integer. Neither
 * decode nor setValue checks the code against the listed constants, so any int passes through.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class VolumeAction implements XDRType, SYMbolAPIConstants
{
    public static final int VOL_ACTION_NONE = 1;
    public static final int VOL_ACTION_COPYBACK = 2;
    public static final int VOL_ACTION_INITIALIZING = 3;
    public static final int VOL_ACTION_RECONSTRUCTING = 4;
    public static final int VOL_ACTION_REMAPPING = 5;
    public static final int VOL_ACTION_FORMATTING = 6;

    /**
     * Holds 0 after the no-argument constructor, which matches none of the constants above until
     * it is set or decoded.
     */
    private int value;

    public VolumeAction () {}

    public VolumeAction (int value)
    {
        this.value = value;
    }

    public VolumeAction (VolumeAction copyObj)
    {
        this.value = copyObj.value;
    }

    public int getValue() { return (this.value); }
    public void setValue(int value) { this.value = value; }

    @Override
    public void xdrDecode(XDRInputStream xdris) throws RPCError
    {
        value = xdris.getInt();
    }

    @Override
    public void xdrEncode(XDROutputStream xdros) throws RPCError
    {
        xdros.putInt(value);
    }
}
