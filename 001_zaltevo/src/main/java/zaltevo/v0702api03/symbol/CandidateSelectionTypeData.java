/*
 * Models a tagged union: a CandidateSelectionType code is always coded first, and only the manual
 * code is followed by a DriveRefList. Decode reads the tag and then switches on it to choose what
 * to read next. Encode writes the tag and runs the same switch, so both sides stay in step as long
 * as their cases match.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class CandidateSelectionTypeData implements XDRType, SYMbolAPIConstants
{
    private CandidateSelectionType candidateSelectionType = new CandidateSelectionType();

    /**
     * Kept non-null even when the tag is not manual, so switching a decoded object to manual never
     * dereferences null. For the other codes it is not put on the wire.
     */
    private DriveRefList driveRefList = new DriveRefList();

    public CandidateSelectionTypeData()
    {
    }

    public CandidateSelectionTypeData(CandidateSelectionTypeData other)
    {
        this.candidateSelectionType = other.candidateSelectionType;
        this.driveRefList = other.driveRefList;
    }

    public CandidateSelectionType getCandidateSelectionType()
    {
        return candidateSelectionType;
    }

    public DriveRefList getDriveRefList()
    {
        return driveRefList;
    }

    public void setCandidateSelectionType(CandidateSelectionType candidateSelectionType)
    {
        this.candidateSelectionType = candidateSelectionType;
    }

    public void setDriveRefList(DriveRefList driveRefList)
    {
        this.driveRefList = driveRefList;
    }


    public void xdrDecode(XDRInputStream inputStream) throws RPCError
    {
        this.candidateSelectionType.xdrDecode(inputStream);
        // Tag 2 reads a drive list. Tags 1 and 3 read nothing more, and an undeclared value also
        // reads nothing, leaving driveRefList as it was before the call.
        switch (candidateSelectionType.getValue()) {
        case CandidateSelectionType.CANDIDATE_SEL_MANUAL:
            this.driveRefList.xdrDecode(inputStream);
            break;
        case CandidateSelectionType.CANDIDATE_SEL_COUNT:
            break;
        case CandidateSelectionType.CANDIDATE_SEL_FREE_EXTENT:
            break;
        }
    }


    public void xdrEncode(XDROutputStream outputStream) throws RPCError
    {
        this.candidateSelectionType.xdrEncode(outputStream);
        switch (candidateSelectionType.getValue()) {
        case CandidateSelectionType.CANDIDATE_SEL_MANUAL:
            this.driveRefList.xdrEncode(outputStream);
            break;
        case CandidateSelectionType.CANDIDATE_SEL_COUNT:
            break;
        case CandidateSelectionType.CANDIDATE_SEL_FREE_EXTENT:
            break;
        }
    }

}

//  End of CandidateSelectionTypeData
