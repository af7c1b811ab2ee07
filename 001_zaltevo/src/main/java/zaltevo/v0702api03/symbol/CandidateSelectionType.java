/*
 * Holds a selection mode code, one of 1 to 3 among the declared constants, and codes it over XDR
 * as a single int. CandidateSelectionTypeData uses it as the tag that decides whether a drive list
 * follows.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class CandidateSelectionType implements XDRType, SYMbolAPIConstants
{
    public static final int CANDIDATE_SEL_FREE_EXTENT = 1;
    public static final int CANDIDATE_SEL_MANUAL = 2;
    public static final int CANDIDATE_SEL_COUNT = 3;

    private int value;

    /**
     * The default value is 0, which is none of the declared codes, so a union built with it
     * encodes only the tag.
     */
    public CandidateSelectionType()
    {
    }

    public CandidateSelectionType(int value)
    {
        this.value = value;
    }

    public CandidateSelectionType(CandidateSelectionType other)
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

//  End of CandidateSelectionType
