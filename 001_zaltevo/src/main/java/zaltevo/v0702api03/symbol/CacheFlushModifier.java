/*
 * Stores a cache flush delay choice as a code from 0 to 15 and sends it over XDR as one int. The
 * constants are codes, not times: CACHE_FLUSH_1_SEC goes on the wire as 4, not as 1 or 1000. The
 * codes rise with the delay their names give, from immediate at 0 to infinite at 15.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class CacheFlushModifier implements XDRType, SYMbolAPIConstants
{
    public static final int CACHE_FLUSH_IMMEDIATE = 0;
    public static final int CACHE_FLUSH_250_MSEC = 1;
    public static final int CACHE_FLUSH_500_MSEC = 2;
    public static final int CACHE_FLUSH_750_MSEC = 3;
    public static final int CACHE_FLUSH_1_SEC = 4;
    public static final int CACHE_FLUSH_1500_MSEC = 5;
    public static final int CACHE_FLUSH_2_SEC = 6;
    public static final int CACHE_FLUSH_5_SEC = 7;
    public static final int CACHE_FLUSH_10_SEC = 8;
    public static final int CACHE_FLUSH_20_SEC = 9;
    public static final int CACHE_FLUSH_60_SEC = 10;
    public static final int CACHE_FLUSH_120_SEC = 11;
    public static final int CACHE_FLUSH_300_SEC = 12;
    public static final int CACHE_FLUSH_1200_SEC = 13;
    public static final int CACHE_FLUSH_3600_SEC = 14;
    public static final int CACHE_FLUSH_INFINITE = 15;

    /**
     * Holds the raw code. Neither the constructor, setValue nor xdrDecode limits it to 0 to 15, so
     * any int read from the stream is kept as it is.
     */
    private int value;

    public CacheFlushModifier()
    {
    }

    public CacheFlushModifier(int value)
    {
        this.value = value;
    }

    public CacheFlushModifier(CacheFlushModifier other)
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

//  End of CacheFlushModifier
