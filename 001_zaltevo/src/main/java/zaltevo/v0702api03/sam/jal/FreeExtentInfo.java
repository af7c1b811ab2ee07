/*
 * Wraps a free extent record so it can be stored in an ObjectGraph under its own reference. It
 * also links the record to the VolumeGroupInfo named by its volume group reference. The link is
 * made lazily in swizzleReferences, which looks the reference up in the graph and then swizzles
 * the group in turn.
 */
package zaltevo.v0702api03.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.symbol.FreeExtent;

public class FreeExtentInfo extends FreeExtent implements ManagementObjectVersion  {
    private ManagementObjectReference   m_Ref;
    private ManagementObjectReference   m_VolumeGroupRef;
    private VolumeGroupInfo             m_VolumeGroupInfo;

    public FreeExtentInfo( FreeExtent freeExtent )    {
        super( freeExtent );

        // The raw tokens become ManagementObjectReference keys, so they compare byte by byte
        // against the keys already in the graph.
        m_Ref = new ManagementObjectReference( freeExtent.getFreeExtentRef().getRefToken() );
        m_VolumeGroupRef = new ManagementObjectReference( freeExtent.getVolumeGroupRef().getRefToken() );
    }

    @Override
	public ManagementObjectReference getReference()   {

        return m_Ref;
    }

    public VolumeGroupInfo getVolumeGroupInfo()   {
        return m_VolumeGroupInfo;
    }

    @Override
	public boolean isRoot()   {

        return false;
    }

    @Override
	public void swizzleReferences( ObjectGraph objectGraph )   {
        // Once the group is resolved, later calls do nothing, so repeated swizzling does not
        // recurse into the group again.
        if ( m_VolumeGroupInfo != null )    {

            return;
        }

        if ( m_VolumeGroupRef.isNull() )    {

            return;
        }

        m_VolumeGroupInfo = (VolumeGroupInfo) objectGraph.resolveReference( m_VolumeGroupRef );

        if ( m_VolumeGroupInfo != null )    {

            m_VolumeGroupInfo.swizzleReferences( objectGraph );

            return;
        }

        //  invalid reference:  print sadness
        String s = "**** FreeExtentInfo: ref " + Trace.bytesToString( this.m_Ref.getRawRef() ) +
                                " contains bad volumeGroupRef " +
                                Trace.bytesToString( this.m_VolumeGroupRef.getRawRef() );
        // The group stays null after a failed lookup, so the next call tries the lookup again.
        System.err.println( s );
        Trace.println( 0, s );
    }

    @Override
	public String toString()   {
        return "FreeExtentInfo | " + this.m_Ref + " | offset=" + getSectorOffset();
    }
};
