/*
 * Holds an array of volume candidates and moves it over an XDR stream as a count followed by each
 * candidate in order.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class VolumeCandidateList implements XDRType, SYMbolAPIConstants
{
    private VolumeCandidate[] volumeCandidate;

    public VolumeCandidateList () {}

    public VolumeCandidateList (VolumeCandidateList copyObj)
    {
        this.volumeCandidate = copyObj.volumeCandidate;
    }

    public VolumeCandidate[] getVolumeCandidate() { return (this.volumeCandidate); }
    public void setVolumeCandidate (VolumeCandidate[] value) { this.volumeCandidate = value; }

    @Override
    public void xdrDecode(XDRInputStream xdris) throws RPCError
    {
        // The count comes first; a negative count makes the array allocation throw
        // NegativeArraySizeException.
        int arraySize = xdris.getInt();
        this.volumeCandidate = new VolumeCandidate[arraySize];
        for (int i = 0; i < arraySize; i++)
        {
            // Each slot gets a fresh candidate, so the decoded array shares no objects with an
            // earlier one.
            this.volumeCandidate[i] = new VolumeCandidate();
            this.volumeCandidate[i].xdrDecode(xdris);
        }
    }

    @Override
    public void xdrEncode(XDROutputStream xdros) throws RPCError
    {
        // A null array is sent as count 0, the same as an empty one, so it decodes back as an
        // empty array, not null. With two candidates the stream holds 2, then both records.
        int arraySize = ((this.volumeCandidate == null) ? 0 : this.volumeCandidate.length);
        xdros.putInt(arraySize);
        for (int i = 0; i < arraySize; i++)
        {
            this.volumeCandidate[i].xdrEncode(xdros);
        }
    }
}
