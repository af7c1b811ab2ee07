/*
 * Wraps a Volume as a management object, keeping its own reference and a reference to its volume
 * group, both built from the volume's ref tokens. The group reference becomes a VolumeGroupInfo
 * object only when swizzleReferences resolves it through the ObjectGraph, which also resolves the
 * group's own references in turn; until then getVolumeGroupInfo returns null.
 */
package zaltevo.v0702api03.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.symbol.UnicodeTranslator;
import zaltevo.v0702api03.symbol.Volume;

public class VolumeInfo extends Volume implements ManagementObjectVersion
{
    private ManagementObjectReference m_Ref;
    private ManagementObjectReference m_VolumeGroupRef;
    private VolumeGroupInfo m_VolumeGroupInfo;

    public VolumeInfo( Volume volume )
    {
        super( volume );
        m_Ref                   = new ManagementObjectReference( volume.getVolumeRef().getRefToken() );
        m_VolumeGroupRef        = new ManagementObjectReference( volume.getVolumeGroupRef().getRefToken() );
    }


    public ManagementObjectReference getReference()
    {
        return ( m_Ref );
    }

    public String getUserAssignedLabel()
    {
        return( UnicodeTranslator.getString( super.getLabel().getValue() ) );
    }

    public VolumeGroupInfo getVolumeGroupInfo()
    {
        return( m_VolumeGroupInfo );
    }

    public boolean isRoot()
    {
        return( false );
    }

    public void swizzleReferences( ObjectGraph objectGraph )
    {
        // Returns at once if the group is already resolved or its reference is null, so repeated
        // calls do no extra work.
        if( m_VolumeGroupInfo != null )
            return;

        if( m_VolumeGroupRef.isNull() )
            return;

        m_VolumeGroupInfo       = ( VolumeGroupInfo )   objectGraph.resolveReference( m_VolumeGroupRef );

        // If the resolve fails, the field stays null, so a later call tries again; both raw
        // references go to stderr and the trace.
        if( m_VolumeGroupInfo != null )
            m_VolumeGroupInfo.swizzleReferences( objectGraph );
        else 
        {
            String  traceString;

            traceString = 
                new String(
                    "**** VolumeInfo: ref " + Trace.bytesToString( m_Ref.getRawRef() )
                +   " contains bad volumeGroupRef " + Trace.bytesToString( m_VolumeGroupRef.getRawRef() )
                );
            System.err.println( traceString );
            Trace.println( 0, traceString );
        }

    }

    public String toString()
    {
        return( "VolumeInfo | " + m_Ref + " | volume=" + super.getVolumeHandle() );
    }
}
