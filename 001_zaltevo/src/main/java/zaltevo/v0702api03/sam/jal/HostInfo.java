/*
 * Wraps a host record for the object graph and derives two views from the whole storage array. Its
 * children are the host ports whose resolved host is this object. Its LUN mappings are any cluster
 * mappings followed by the mappings that name this host. Both lists are built on first use,
 * cached, and matched by object identity against resolved links, so the ports and mappings must be
 * swizzled beforehand. swizzleReferences resolves the cluster reference through the ObjectGraph
 * and swizzles the cluster in turn.
 */
package zaltevo.v0702api03.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.symbol.Host;
import zaltevo.v0702api03.symbol.UnicodeTranslator;

public class HostInfo extends Host implements TopologyElement, ManagementObjectVersion   {
    private ManagementObjectReference   m_Ref;
    private ManagementObjectReference   m_ClusterInfoRef;
    private ClusterInfo                 m_ClusterInfo;
    /**
     * Child array, null until findChildren first runs and never rebuilt after that.
     */
    private TopologyElement             [] m_Children;
    /**
     * Mapping cache, null until getMappings first runs.
     */
    private LunMappingInfo              [] m_Mappings;

    public HostInfo( Host host )    {
        super( host );

        m_Ref = new ManagementObjectReference( host.getHostRef().getRefToken() );
        m_ClusterInfoRef = new ManagementObjectReference( host.getClusterRef().getRefToken() );
    }

    /**
     * Counts matching ports first, then fills an array of exactly that size in a second pass,
     * keeping the storage array's port order. For example, ports [A to this, B to another host, C
     * to this] give a count of 2 and children [A, C]. A port whose host link is not yet resolved
     * returns null from getHostInfo and is left out, and the cached result will not pick it up
     * later.
     */
    void findChildren( StorageArrayInfo storageArrayInfo )   {
        HostPortInfo            hostPortInfos[];
        int                     hostPortInfoCount;
        int                     hostPortInfosFound;

        // Once built, the cached children are kept even if the storage array's ports change.
        if ( m_Children != null )   {

            return;
        }

        // Get the host port information
        hostPortInfos = storageArrayInfo.getHostPortInfos();

        // Allocate an array for HostPortInfo objects from this host
        hostPortInfoCount = 0;

        for ( int hostPortInfosProcessed = 0; hostPortInfosProcessed < hostPortInfos.length; hostPortInfosProcessed += 1 )   {
            if ( hostPortInfos[ hostPortInfosProcessed ].getHostInfo() == this )    {

                hostPortInfoCount += 1;
            }
        }

        // Allocate the children array
        m_Children = new TopologyElement[ hostPortInfoCount ];
        hostPortInfosFound = 0;

        // Add all of the HostPortInfo objects which point to this HostInfo
        for ( int hostPortInfosProcessed = 0; hostPortInfosProcessed < hostPortInfos.length; hostPortInfosProcessed += 1 )   {
            if ( hostPortInfos[ hostPortInfosProcessed ].getHostInfo() == this )    {
                m_Children[hostPortInfosFound] = hostPortInfos[ hostPortInfosProcessed ];

                hostPortInfosFound += 1;
            }
        }
    }

    @Override
	public TopologyElement getChild( StorageArrayInfo storageArrayInfo, int i )   {
        // Add the children on demand
        findChildren( storageArrayInfo );

        // i must run from 0 to getChildCount minus one; any other value raises
        // ArrayIndexOutOfBoundsException.
        return m_Children[ i ];
    }

    @Override
	public int getChildCount( StorageArrayInfo storageArrayInfo )   {
        // Add the children on demand
        findChildren( storageArrayInfo );

        return m_Children.length;
    }

    public ClusterInfo getClusterInfo()   {
        return m_ClusterInfo;
    }

    public String getHostLabel()  {

        return UnicodeTranslator.getString( getLabel().getValue() );
    }

    @Override
	public LunMappingInfo  [] getMappings( StorageArrayInfo storageArrayInfo )   {
        if ( m_Mappings == null )   {
            // A host reported as controlled by the storage array takes the array's default
            // mappings instead of cluster and host ones.
            if ( ! getIsSAControlled() )    {
                LunMappingInfo              lunMappingInfos[];
                LunMappingInfo              clusterMappings[];
                int                         clusterMappingCount;
                int                         thisMappingCount;
                int                         mappingsFound;
                //
                //  Get all the lun mappings
                //
                lunMappingInfos = storageArrayInfo.getLunMappingInfos();
                clusterMappings = null;
                clusterMappingCount = 0;
                //
                //  If this host is part of a cluster, find the cluster mappings
                //
                if ( m_ClusterInfo != null )    {
                    // The cluster builds and caches its own list, which is copied in front of the
                    // host's mappings.
                    clusterMappings = m_ClusterInfo.getMappings( storageArrayInfo );

                    clusterMappingCount = clusterMappings.length;
                }
                //
                //  Count the host specific lun mappings
                //
                thisMappingCount = 0;

                for ( int lunMappingsProcessed = 0; lunMappingsProcessed < lunMappingInfos.length; lunMappingsProcessed += 1 )   {
                    if ( lunMappingInfos[ lunMappingsProcessed ].getTopologyElement() == this ) {

                        thisMappingCount += 1;
                    }
                }
                //allocate the collection
                m_Mappings = new LunMappingInfo[ clusterMappingCount + thisMappingCount ];
                mappingsFound = 0;
                //
                //  Add all the cluster mappings (if there are any)
                //
                if ( clusterMappings != null )  {
                   for ( int clusterMappingsAdded = 0; clusterMappingsAdded < clusterMappings.length; clusterMappingsAdded += 1 )   {
                        m_Mappings[ mappingsFound ] = clusterMappings[ clusterMappingsAdded ];

                        mappingsFound += 1;
                    }
                }
                //
                //  Add all of the host specific mappings
                //
                for ( int lunMappingsProcessed = 0; lunMappingsProcessed < lunMappingInfos.length; lunMappingsProcessed += 1 )   {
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

        return false;
    }

    @Override
	public boolean isRoot()   {

        return false;
    }

    @Override
	public void swizzleReferences( ObjectGraph objectGraph )   {
        // A null cluster reference leaves m_ClusterInfo null, so getMappings uses host mappings
        // only.
        if ( m_ClusterInfoRef.isNull() )    {

            return;
        }
        //  check if we know the cluster
        if ( m_ClusterInfo == null )  {
            // no: we don't know, attempt to resolve now
            m_ClusterInfo = (ClusterInfo) objectGraph.resolveReference( m_ClusterInfoRef );
            // Was it a valid reference?
            if ( m_ClusterInfo != null )    {
                //yes:  swizzle the references there
                m_ClusterInfo.swizzleReferences( objectGraph );

                return;
            }

            // invalid reference:  print sadness
            String s = "**** HostInfo: ref " + Trace.bytesToString( this.m_Ref.getRawRef() ) +
                                    " contains bad clusterRef " +
                                    Trace.bytesToString( this.m_ClusterInfoRef.getRawRef() );

            // The cluster stays null after a failed lookup, so a later call retries it. Any
            // getMappings call made before a successful lookup leaves out cluster mappings, and
            // that result stays cached.
            System.err.println( s );
            Trace.println( 0, s );
        }
    }

    @Override
	public String toString()   {
        return "Host " + getHostLabel();
    }
};
