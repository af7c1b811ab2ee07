/*
 * Models a reply as a status that selects either an accepted or a rejected body. Decoding reads
 * the status first and then only the matching body, and encoding writes in the same order. As a
 * result, the unused body object is never touched on the wire.
 */
package zaltevo.v0702api03.jrpc;

public class RPCReplyMsg
    implements XDRType, RPCMsgConstants
{
    private RPCReplyStatus status;

    private RPCAcceptedReply acceptedReply;

    private RPCRejectedReply rejectedReply;


    public RPCReplyMsg()
    {
	status = new RPCReplyStatus();
	acceptedReply = new RPCAcceptedReply();
	rejectedReply = new RPCRejectedReply();
    }


    /**
     * Shares the status and both body objects with the copy rather than duplicating them.
     */
    public RPCReplyMsg(RPCReplyMsg copy)
    {
	status = copy.status;
	acceptedReply = copy.acceptedReply;
	rejectedReply = copy.rejectedReply;
    }


    public RPCAcceptedReply getAcceptedReply()
    {
	return acceptedReply;
    }


    public RPCRejectedReply getRejectedReply()
    {
	return rejectedReply;
    }


    public RPCReplyStatus getStatus()
    {
	return status;
    }


    public void setAcceptedReply(RPCAcceptedReply newMsg)
    {
	acceptedReply = newMsg;
    }


    public void setRejectedReply(RPCRejectedReply newMsg)
    {
	rejectedReply = newMsg;
    }


    public void setStatus(RPCReplyStatus newStatus)
    {
	status = newStatus;
    }


    public void xdrDecode(XDRInputStream stream)
	throws RPCError
    {
	status.xdrDecode(stream);

	// A status that is neither MSG_ACCEPTED nor MSG_DENIED consumes no body bytes. Because the
	// default status is 0, a fresh object encodes as accepted.
	switch (status.getValue())
	{
	  case RPCReplyStatus.MSG_ACCEPTED:
	    acceptedReply.xdrDecode(stream);
	    break;

	  case RPCReplyStatus.MSG_DENIED:
	    rejectedReply.xdrDecode(stream);
	    break;
	}
    }


    public void xdrEncode(XDROutputStream stream)
	throws RPCError
    {
	status.xdrEncode(stream);

	switch (status.getValue())
	{
	  case RPCReplyStatus.MSG_ACCEPTED:
	    acceptedReply.xdrEncode(stream);
	    break;

	  case RPCReplyStatus.MSG_DENIED:
	    rejectedReply.xdrEncode(stream);
	    break;
	}
    }

}
