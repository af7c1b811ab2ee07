/*
 * Wraps a host port record for the object graph as a leaf of the topology tree, linked to the
 * HostInfo named by its host reference. On its first call, getMappings builds the host's full
 * mapping list, which itself starts with any cluster mappings. It appends the mappings that name
 * this port and caches the result. Ports controlled by the storage array get the default mappings
 * instead. swizzleReferences resolves the host through the ObjectGraph and swizzles it, which
 * resolves the host's cluster too.
 */
package zaltevo.v0702api03.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.symbol.HostPort;
import zaltevo.v0702api03.symbol.UnicodeTranslator;

public class HostPortInfo extends HostPort implements TopologyElement, ManagementObjectVersion {
    private ManagementObjectReference   m_Ref;
    private ManagementObjectReference   m_HostRef;
    private HostInfo                    m_Host;
    private TopologyElement             [] m_Children;
    private LunMappingInfo              [] m_Mappings;

    public HostPortInfo( HostPort hostPort )  {
        super( hostPort );

        m_Ref = new ManagementObjectReference( hostPort.getHostPortRef().getRefToken() );
        m_HostRef = new ManagementObjectReference( hostPort.getHostRef().getRefToken() );
    }

    /**
     * As a leaf, the port reports zero children, and getChild returns null for any index.
     */
    @Override
	public TopologyElement getChild( StorageArrayInfo storageArrayInfo, int i )   {

        return null;
    }

    @Override
	public int getChildCount( StorageArrayInfo storageArrayInfo )   {

        return 0;
    }

    /**
     * Null until swizzleReferences resolves the host; HostInfo.findChildren depends on this link
     * to collect its ports.
     */
    public HostInfo getHostInfo()   {
        return m_Host;
    }

    public String getHostPortIdentifier()  {

        return Convert.toHexNoSpaces( getHostPortName().getValue() );
    }

    public String getHostPortLabel()  {

        return UnicodeTranslator.getString( getLabel().getValue() );
    }

    @Override
	public LunMappingInfo  [] getMappings( StorageArrayInfo storageArrayInfo )   {
        if ( m_Mappings == null )   {
            if ( ! getIsSAControlled() )    {
                LunMappingInfo              lunMappingInfos[];
                LunMappingInfo              hostsMappings[];
                int                         hostMappingCount;
                int                         thisMappingCount;
                int                         mappingsFound;
                //
                //  Get all the lun mappings
                //
                lunMappingInfos = storageArrayInfo.getLunMappingInfos();
                hostsMappings = null;
                hostMappingCount = 0;
                //
                //  If this port belongs to a host, find the host mappings
                //
                if ( m_Host != null )    {
                    // The host builds and caches its own list here, so its mappings are fixed by
                    // the first of its ports to ask.
                    hostsMappings = m_Host.getMappings( storageArrayInfo );

                    hostMappingCount = hostsMappings.length;
                }
                //
                //  Count the host port specific lun mappings
                //
                thisMappingCount = 0;

                for ( int lunMappingsProcessed = 0; lunMappingsProcessed < lunMappingInfos.length; lunMappingsProcessed += 1 )   {
                    if ( lunMappingInfos[ lunMappingsProcessed ].getTopologyElement() == this ) {

                        thisMappingCount += 1;
                    }
                }
                //allocate the collection
                m_Mappings = new LunMappingInfo[ hostMappingCount + thisMappingCount ];
                mappingsFound = 0;
                //
                //  Add all the host mappings (if there are any)
                //
                if ( hostsMappings != null )  {
                   for ( int hostMappingsAdded = 0; hostMappingsAdded < hostsMappings.length; hostMappingsAdded += 1 )   {
                        m_Mappings[ mappingsFound ] = hostsMappings[ hostMappingsAdded ];

                        mappingsFound += 1;
                    }
                }
                //
                //  Add all of the host port specific mappings
                //
                for ( int lunMappingsProcessed = 0; lunMappingsProcessed < lunMappingInfos.length; lunMappingsProcessed += 1 )   {
                    // The match is by identity, so only mappings whose client has already been
                    // resolved to this very object are counted.
                    if ( lunMappingInfos[ lunMappingsProcessed ].getTopologyElement() == this ) {
                        m_Mappings[ mappingsFound ] = lunMappingInfos[ lunMappingsProcessed ];

                        mappingsFound += 1;
                    }
                }
            } else  {
                m_Mappings = LunMappingInfo.getDefaultMappings( storageArrayInfo );
            }
        }

        return m_Mappings;
	}

    @Override
	public ManagementObjectReference getReference()   {

        return m_Ref;
    }

    @Override
	public boolean isLeaf()   {

        return true;
    }

    @Override
	public boolean isRoot()   {

        return false;
    }

    @Override
	public void swizzleReferences( ObjectGraph objectGraph )   {
        // A null host reference leaves m_Host null, so getMappings returns this port's own
        // mappings only.
        if ( m_HostRef.isNull() )    {

            return;
        }
        //  check if we know the host
        if ( m_Host == null )  {
            // no: we don't know, attempt to resolve now
            m_Host = (HostInfo) objectGraph.resolveReference( m_HostRef );
            // Was it a valid reference?
            if ( m_Host != null )    {
                //yes:  swizzle the references there
                m_Host.swizzleReferences( objectGraph );

                return;
            }

            // invalid reference:  print sadness
            String s = "**** HostPortInfo: ref " + Trace.bytesToString( this.m_Ref.getRawRef() ) +
                                    " contains bad hostRef " +
                                    Trace.bytesToString( this.m_HostRef.getRawRef() );

            // m_Host stays null after a failed lookup, so the next call retries it.
            System.err.println( s );
            Trace.println( 0, s );
        }
    }

    @Override
	public String toString()   {
        return "Host Port " + getHostPortLabel();
    }
};
