/*
 * Holds a cluster as a reference, a user label and two flags, and codes it over XDR as the
 * reference, then the label, then the two booleans. The nested reference and label code
 * themselves, so Cluster's wire layout depends on theirs. The booleans always come last,
 * isSAControlled first and then confirmLUNMappingCreation.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class Cluster implements XDRType, SYMbolAPIConstants
{

    /**
     * clusterRef and label start as fresh objects because xdrDecode fills them in place. If either
     * is set to null, decode and encode throw NullPointerException.
     */
    private ClusterRef clusterRef = new ClusterRef();

    private UserAssignedLabel label = new UserAssignedLabel();

    private boolean isSAControlled;

    private boolean confirmLUNMappingCreation;

    public Cluster()
    {
    }

    /**
     * Shallow copy: both objects share clusterRef and label, so decoding into one changes the
     * other's nested values; the two flags are copied by value.
     */
    public Cluster(Cluster other)
    {
        this.clusterRef = other.clusterRef;
        this.label = other.label;
        this.isSAControlled = other.isSAControlled;
        this.confirmLUNMappingCreation = other.confirmLUNMappingCreation;
    }

    public ClusterRef getClusterRef()
    {
        return clusterRef;
    }

    public boolean getConfirmLUNMappingCreation()
    {
        return confirmLUNMappingCreation;
    }

    public boolean getIsSAControlled()
    {
        return isSAControlled;
    }

    public UserAssignedLabel getLabel()
    {
        return label;
    }

    public void setClusterRef(ClusterRef clusterRef)
    {
        this.clusterRef = clusterRef;
    }

    public void setConfirmLUNMappingCreation(boolean confirmLUNMappingCreation)
    {
        this.confirmLUNMappingCreation = confirmLUNMappingCreation;
    }

    public void setIsSAControlled(boolean isSAControlled)
    {
        this.isSAControlled = isSAControlled;
    }

    public void setLabel(UserAssignedLabel label)
    {
        this.label = label;
    }


    public void xdrDecode(XDRInputStream inputStream) throws RPCError
    {
        this.clusterRef.xdrDecode(inputStream);
        this.label.xdrDecode(inputStream);
        this.isSAControlled = inputStream.getBoolean();
        this.confirmLUNMappingCreation = inputStream.getBoolean();
    }


    public void xdrEncode(XDROutputStream outputStream) throws RPCError
    {
        this.clusterRef.xdrEncode(outputStream);
        this.label.xdrEncode(outputStream);
        outputStream.putBoolean(this.isSAControlled);
        outputStream.putBoolean(this.confirmLUNMappingCreation);
    }

}

//  End of Cluster
