/*
 * Pairs a candidate selection record with a RAID level and moves both over an XDR stream,
 * selection first, each through its own xdrDecode or xdrEncode.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class VolumeCandidateRequest implements XDRType, SYMbolAPIConstants
{
    /**
     * Both records exist from construction because decode fills them in place; setting either to
     * null makes decode or encode throw NullPointerException.
     */
    private CandidateSelectionTypeData  candidateSelectionType = new CandidateSelectionTypeData();
    private RAIDLevel                   raidLevel = new RAIDLevel();

    public VolumeCandidateRequest() {}

    /**
     * Shallow copy: both nested records are shared with copyObj rather than duplicated.
     */
    public VolumeCandidateRequest(VolumeCandidateRequest copyObj)
    {
        this.candidateSelectionType = copyObj.candidateSelectionType;
        this.raidLevel = copyObj.raidLevel;
    }

    public CandidateSelectionTypeData getCandidateSelectionType() { return (this.candidateSelectionType); }
    public RAIDLevel getRaidLevel() { return (this.raidLevel); }

    public void setCandidateSelectionType(CandidateSelectionTypeData value) { this.candidateSelectionType = value; }
    public void setRaidLevel(RAIDLevel value) { this.raidLevel = value; }

    @Override
    public void xdrDecode(XDRInputStream xdris) throws RPCError
    {
        // Selection data comes before the RAID level here and in xdrEncode, and the two methods
        // must keep that same order.
        candidateSelectionType.xdrDecode(xdris);
        raidLevel.xdrDecode(xdris);
    }

    @Override
    public void xdrEncode(XDROutputStream xdros) throws RPCError
    {
        candidateSelectionType.xdrEncode(xdros);
        raidLevel.xdrEncode(xdros);
    }
}
