/*
 * Wraps a LUN mapping record for the object graph and links it to the VolumeInfo it maps and to
 * the TopologyElement it is mapped to. swizzleReferences resolves both links through the
 * ObjectGraph. getDefaultMappings then picks out the mappings with no resolved client, which
 * HostInfo and HostPortInfo return for elements controlled by the storage array.
 */
package zaltevo.v0702api03.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.symbol.LUNMapping;

public class LunMappingInfo extends LUNMapping implements ManagementObjectVersion {
    private ManagementObjectReference m_Ref;
    private ManagementObjectReference m_VolumeRef;
    private VolumeInfo                m_Volume;
    private ManagementObjectReference m_ClientRef;
    private TopologyElement           m_Client;

    public LunMappingInfo( LUNMapping luMapping )   {
        super( luMapping );

        m_Ref = new ManagementObjectReference( luMapping.getLunMappingRef().getRefToken() );
        m_VolumeRef = new ManagementObjectReference( luMapping.getVolumeRef().getRefToken() );
        m_ClientRef = new ManagementObjectReference( luMapping.getMapRef().getRefToken() );
    }

    /**
     * Two passes, one to count and one to copy, give an exactly sized array in storage array
     * order. A mapping counts as a default when getTopologyElement is null, which holds both for a
     * null client reference and for one not yet resolved, so call this after swizzling. For
     * example, mappings [to host H, to none, to none] give 2 defaults.
     */
    public static LunMappingInfo[] getDefaultMappings( StorageArrayInfo storageArrayInfo ) {
        LunMappingInfo [] lunMappingInfos = storageArrayInfo.getLunMappingInfos();
        int               defMappingCount = 0;

        for ( int i= 0; i < lunMappingInfos.length; i += 1 )   {

            if ( lunMappingInfos[ i ].getTopologyElement() == null )    {

                defMappingCount += 1;
            }
        }

        LunMappingInfo [] defaultMappings = new LunMappingInfo[ defMappingCount ];
        int j = 0;

        for ( int i= 0; i < lunMappingInfos.length; i += 1 )   {

            if ( lunMappingInfos[ i ].getTopologyElement() == null )    {

                defaultMappings[ j ] = lunMappingInfos[ i ];

                j += 1;
            }
        }

        return defaultMappings;
    }

    public ManagementObjectReference getReference() {

        return m_Ref;
    }

    public TopologyElement getTopologyElement() {

        return m_Client;
    }

    public VolumeInfo getVolumeInfo() {

        return m_Volume;
    }

    @Override
	public boolean isRoot() {

        return false;
    }

    @Override
	public void swizzleReferences( ObjectGraph objectGraph )   {
        // volume ref
        if ( m_Volume == null ) {
            m_Volume = (VolumeInfo) objectGraph.resolveReference( m_VolumeRef );
            if ( m_Volume != null ) {
                m_Volume.swizzleReferences( objectGraph );
            }
            else    {
                // Failures here go to the trace only, not to standard error.
                String s = "**** LunMappingInfo: ref " + Trace.bytesToString( this.m_Ref.getRawRef() ) +
                                        " contains bad volumeRef " +
                                        Trace.bytesToString( this.m_VolumeRef.getRawRef() );

                Trace.println( 0, s );
            }
        }
        // client ref can be null
        if ( m_ClientRef.isNull() ) {

            return;
        }

        if ( m_Client == null )   {
            m_Client = (TopologyElement) objectGraph.resolveReference( m_ClientRef );
            if ( m_Client != null ) {
                ((ManagementObjectVersion)m_Client).swizzleReferences(objectGraph);

                return;
            }
            else    {
                String s = "**** LunMappingInfo: ref " + Trace.bytesToString( this.m_Ref.getRawRef() ) +
                                        " contains bad clientRef " +
                                        Trace.bytesToString( this.m_ClientRef.getRawRef() );

                Trace.println( 0, s );
            }
        }
    }
};
