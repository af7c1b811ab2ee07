/*
 * Names one feature as an integer code from 1 to 9 and codes it over XDR as a single int.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class Capability implements XDRType, SYMbolAPIConstants
{
    public static final int CAPABILITY_SHARED_VOLUME = 1;
    /**
     * The pool-limit codes are not ordered by size: to 4 is 2, to 8 is 7, to 2 is 8 and to max is
     * 9, so a larger code does not mean a larger limit.
     */
    public static final int CAPABILITY_STORAGE_POOLS_TO_4 = 2;
    public static final int CAPABILITY_MIXED_RAIDLEVEL = 3;
    public static final int CAPABILITY_AUTO_CODE_SYNC = 4;
    public static final int CAPABILITY_AUTO_LUN_TRANSFER = 5;
    public static final int CAPABILITY_SUB_LUNS_ALLOWED = 6;
    public static final int CAPABILITY_STORAGE_POOLS_TO_8 = 7;
    public static final int CAPABILITY_STORAGE_POOLS_TO_2 = 8;
    public static final int CAPABILITY_STORAGE_POOLS_TO_MAX = 9;

    /**
     * Any int is stored and sent, including 0 from the default constructor.
     */
    private int value;

    public Capability()
    {
    }

    public Capability(int value)
    {
        this.value = value;
    }

    public Capability(Capability other)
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

//  End of Capability
