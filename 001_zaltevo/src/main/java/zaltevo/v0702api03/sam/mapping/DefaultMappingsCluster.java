/*
 * Tree node that groups what has no explicit cluster. Its children are the
 * storage-array-controlled clusters, followed by the controlled hosts that belong to no cluster.
 * Its mappings are the LUN mappings whose topology element is null. Both arrays are built lazily
 * from the StorageArrayInfo passed to the accessors and stay cached until refresh clears them. It
 * has no management reference and is never a leaf.
 */
package zaltevo.v0702api03.sam.mapping;

import zaltevo.v0702api03.sam.jal.ClusterInfo;
import zaltevo.v0702api03.sam.jal.HostInfo;
import zaltevo.v0702api03.sam.jal.LunMappingInfo;
import zaltevo.v0702api03.sam.jal.ManagementObjectReference;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.TopologyElement;
import zaltevo.v0702api03.symbol.UnicodeTranslator;
import zaltevo.v0702api03.symbol.UserAssignedLabel;

class DefaultMappingsCluster implements TopologyElement
{
    TopologyElement [] children;
    LunMappingInfo [] mappings;
    UserAssignedLabel label;

    /**
     * arrayInfo is not used here; the label comes only from the resource string.
     */
    public DefaultMappingsCluster (StorageArrayInfo arrayInfo)
    {
        label = new UserAssignedLabel ();
        label.setValue (UnicodeTranslator.getBytes (Resource.getString ("TREE_DEFAULT_CLUSTER")));
    }

    public void buildChildArray (StorageArrayInfo arrayInfo)
    {
        // Once the array is built, later calls ignore their arrayInfo until refresh runs. Example:
        // clusters [A controlled, B not] and hosts [h1 controlled with no cluster, h2 controlled
        // in A, h3 not controlled] give children [A, h1].
        if (children != null)
        {
            return;
        }

        HostInfo [] hosts = arrayInfo.getHostInfos ();
        ClusterInfo [] clusters = arrayInfo.getClusterInfos ();
        int controlledClusters = 0;

        for (int i = 0; i < clusters.length; i++)
        {
            if (clusters [i].getIsSAControlled ())
            {
                controlledClusters++;
            }
        }
        
        int controlledHosts = 0;

        for (int i = 0; i < hosts.length; i++)
        {
            if (hosts[i].getIsSAControlled () && hosts[i].getClusterInfo() == null)
            {
                controlledHosts++;
            }
        }

        // Counting first sizes the array exactly. The fill loops below must use the same tests as
        // the counting loops, or the index would run past the end or leave null slots.
        children = new TopologyElement [controlledClusters + controlledHosts];

        int index = 0;

        for (int i = 0; i < clusters.length; i++)
        {
            if (clusters [i].getIsSAControlled ())
            {
                children[index] = clusters [i];
                index++;
            }
        }

        for (int i = 0; i < hosts.length; i++)
        {
            if (hosts [i].getIsSAControlled () && hosts [i].getClusterInfo () == null)
            {
                children[index] = hosts [i];
                index++;
            }
        }
    }

    /**
     * The index is not range-checked: any value outside 0 to count minus 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public TopologyElement getChild (StorageArrayInfo arrayInfo, int index)
    {
        buildChildArray (arrayInfo);
        return children[index];
    }

    public int getChildCount (StorageArrayInfo arrayInfo)
    {
        buildChildArray (arrayInfo);
        return children.length;
    }

    public UserAssignedLabel getLabel ()
    {
        return label;
    }

    public LunMappingInfo [] getMappings (StorageArrayInfo arrayInfo)
    {
         if (mappings == null)
         {
             int count = 0;
             LunMappingInfo [] saMappings = arrayInfo.getLunMappingInfos ();
             for (int i = 0; i < saMappings.length; i++)
             {
                 // A null topology element is what places a mapping under this default node.
                 if (saMappings [i].getTopologyElement () == null)
                 {
                     count++;
                 }
             }
             mappings = new LunMappingInfo [count];

             int index = 0;

             for (int i = 0; i < saMappings.length; i++)
             {
                 if (saMappings [i].getTopologyElement () == null)
                 {
                     mappings [index] = saMappings [i];
                     index++;
                 }
             }
         }

         return mappings;
    }

    public ManagementObjectReference getReference ()
    {
        return null;
    }

    public boolean isLeaf()
    {
        return false;
    }

    /**
     * Clears both caches so that the next accessor call rebuilds them from the StorageArrayInfo it
     * is given.
     */
    public void refresh ()
    {
        children = null;
        mappings = null;
    }
}
