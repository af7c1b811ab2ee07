package zaltevo.v0702api03.sam.jal;

import zaltevo.v0702api03.symbol.Cluster;
import zaltevo.v0702api03.symbol.UnicodeTranslator;

/**
 * Host Group information
 *
 */
public class ClusterInfo  extends Cluster implements TopologyElement, ManagementObjectVersion
    {
    /**
     * Built from the cluster's ref token in the constructor and never changed.
     */
    private ManagementObjectReference m_Ref;


    /* Children are the hosts that are members of this group, found from the host list.
     */
    private TopologyElement[] m_Children;
    
    // Mappings are found from the LunMappingInfo list - the mappings of this ClusterInfo,
    // or the default mappings when the group is controlled by the storage array
    private  LunMappingInfo[] m_Mappings;

    public ClusterInfo(Cluster cluster)
        {
        super(cluster);
        m_Ref = new ManagementObjectReference(cluster.getClusterRef().getRefToken());
        }
 
    
    
    // Finds all the hosts that are members of this group by walking the host list
    private void findChildren(StorageArrayInfo sai)
        {
        // Children are computed once and cached. Hosts that join or leave the group later are not
        // seen by this object.
        HostInfo hostInfos[] = sai.getHostInfos();
        int count = 0;
        int j = 0;
        
        // An empty group caches a zero-length array, so this check still stops a rescan.
        if (m_Children != null)
            return;
        
        // First figure out how many children we have (size of child list)
        for (int i=0; i<hostInfos.length; i++)
            {
            // Identity comparison: a host counts only if it holds this exact ClusterInfo instance,
            // not an equal one.
            if (hostInfos[i].getClusterInfo() == this)
                {
                count++;
                }
            }

        // Counting first gives an array of exactly the member count for the second pass to fill.
        m_Children = new TopologyElement[count];
        
        // Now gather all the children into an array
        for (int i=0; i<hostInfos.length; i++)
            {
            if (hostInfos[i].getClusterInfo() == this)
                {
                m_Children[j] = hostInfos[i];
                j++;
                }
            }
        }
    
    
    public TopologyElement getChild(StorageArrayInfo sai, int i)
        {
        findChildren(sai);
        // An index outside 0..getChildCount()-1 throws ArrayIndexOutOfBoundsException.
        return m_Children[i];
        }
    

    public int getChildCount(StorageArrayInfo sai)
        {
        findChildren(sai);
        return m_Children.length;
        }

    
    public String getClusterLabel()
        {
        return UnicodeTranslator.getString(getLabel().getValue());
        }
        
    
    /**
     * Cached after the first call. A group the storage array controls gets the default mappings;
     * otherwise only mappings whose topology element is this instance.
     */
    public LunMappingInfo[] getMappings(StorageArrayInfo sai)
        {
        if (m_Mappings == null)
            {
            if (!getIsSAControlled())
                {
                LunMappingInfo[] mappings = sai.getLunMappingInfos();

                // At this point we must find all the mappings from this topologyElement
                int mappingCount = 0;
                for (int i=0; i<mappings.length; i++)
                    {
                    if (mappings[i].getTopologyElement() == this)
                        {
                        mappingCount++;
                        }
                    }

                m_Mappings = new LunMappingInfo[mappingCount];
                int j=0;
                for (int i=0; i<mappings.length; i++)
                    {
                    if (mappings[i].getTopologyElement() == this)
                        {
                        m_Mappings[j] = mappings[i];
                        j++;
                        }
                    }
                }
            else
                {
                m_Mappings = LunMappingInfo.getDefaultMappings(sai);
                }
            }
        return m_Mappings;
        }

    
    public ManagementObjectReference getReference()
        {
        return m_Ref;
        }
    
    
    public boolean isLeaf()
        {
        return false;
        }
    
     
    public boolean isRoot()
        {
        return false;
        }
      
      
    /**
     * Nothing is resolved here; children and mappings are found lazily from the StorageArrayInfo
     * passed to their getters.
     */
    public void swizzleReferences(ObjectGraph og)
        {
        }

    public String toString()
        {
        return "Host Group "+getClusterLabel();
        }
    }
