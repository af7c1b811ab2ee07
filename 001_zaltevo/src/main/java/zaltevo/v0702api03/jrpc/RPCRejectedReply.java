/*
 * Represents a denied reply as a status followed by a body whose shape depends on that status: a
 * version range for RPC_MISMATCH, an auth status for AUTH_ERROR. The default constructor creates
 * both body objects, but only the one matching the status goes on the wire, so encode and decode
 * must switch on the same value.
 */
package zaltevo.v0702api03.jrpc;

public class RPCRejectedReply
    implements XDRType, RPCMsgConstants
{
    private RPCRejectedStatus status;

    private RPCVersionRange versions;

    private RPCAuthStatus authStatus;


    public RPCRejectedReply()
    {
	status = new RPCRejectedStatus();
	versions = new RPCVersionRange();
	authStatus = new RPCAuthStatus();
    }


    /**
     * Copies references, so the copy shares all three objects with the original.
     */
    public RPCRejectedReply(RPCRejectedReply copy)
    {
	status = copy.status;
	versions = copy.versions;
	authStatus = copy.authStatus;
    }


    public RPCAuthStatus getAuthStatus()
    {
	return authStatus;
    }


    public RPCRejectedStatus getStatus()
    {
	return status;
    }


    public RPCVersionRange getVersions()
    {
	return versions;
    }


    public void setAuthStatus(RPCAuthStatus newStatus)
    {
	authStatus = newStatus;
    }


    public void setStatus(RPCRejectedStatus newStatus)
    {
	status = newStatus;
    }


    public void setVersions(RPCVersionRange newVers)
    {
	versions = newVers;
    }


    public void xdrDecode(XDRInputStream stream)
	throws RPCError
    {
	status.xdrDecode(stream);

	// Any status other than the two constants reads nothing more, leaving both body fields as they
	// were.
	switch (status.getValue())
	{
	  case RPCRejectedStatus.RPC_MISMATCH:
	    versions.xdrDecode(stream);
	    break;

	  case RPCRejectedStatus.AUTH_ERROR:
	    authStatus.xdrDecode(stream);
	    break;
	}
    }


    public void xdrEncode(XDROutputStream stream)
	throws RPCError
    {
	status.xdrEncode(stream);

	switch (status.getValue())
	{
	  case RPCRejectedStatus.RPC_MISMATCH:
	    versions.xdrEncode(stream);
	    break;

	  case RPCRejectedStatus.AUTH_ERROR:
	    authStatus.xdrEncode(stream);
	    break;
	}
    }

}
