/*
 * Records two counters, a configuration generation and a sequence number, and codes them over XDR
 * as two longs in that order. ChangeQueryDescriptor embeds one of these as its lastKnown field and
 * codes it right after its wait value.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class ChangeInfo implements XDRType, SYMbolAPIConstants
{
    private long configGeneration;

    private long lastCriticalMelSeqNumber;

    public ChangeInfo()
    {
    }

    /**
     * Both fields are primitives, so this copy is independent of other, unlike the copy
     * constructors of the composite types, which share nested objects.
     */
    public ChangeInfo(ChangeInfo other)
    {
        this.configGeneration = other.configGeneration;
        this.lastCriticalMelSeqNumber = other.lastCriticalMelSeqNumber;
    }

    public long getConfigGeneration()
    {
        return configGeneration;
    }

    public long getLastCriticalMelSeqNumber()
    {
        return lastCriticalMelSeqNumber;
    }

    public void setConfigGeneration(long configGeneration)
    {
        this.configGeneration = configGeneration;
    }

    public void setLastCriticalMelSeqNumber(long lastCriticalMelSeqNumber)
    {
        this.lastCriticalMelSeqNumber = lastCriticalMelSeqNumber;
    }


    public void xdrDecode(XDRInputStream inputStream) throws RPCError
    {
        this.configGeneration = inputStream.getLong();
        this.lastCriticalMelSeqNumber = inputStream.getLong();
    }


    public void xdrEncode(XDROutputStream outputStream) throws RPCError
    {
        outputStream.putLong(this.configGeneration);
        outputStream.putLong(this.lastCriticalMelSeqNumber);
    }

}

//  End of ChangeInfo
