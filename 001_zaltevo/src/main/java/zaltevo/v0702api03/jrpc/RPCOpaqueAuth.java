/*
 * Models an authentication record as a flavor plus variable-length opaque bytes, written and read
 * in that order: flavor first, then the bytes.
 */
package zaltevo.v0702api03.jrpc;

public class RPCOpaqueAuth
    implements XDRType, RPCMsgConstants
{
    //
    // Authentication flavor
    //
    private RPCAuthType type;

    //
    // Authentication information
    //
    private byte info[];


    public RPCOpaqueAuth()
    {
	// info stays null until setInfo or xdrDecode fills it.
	type = new RPCAuthType();
    }


    /**
     * Shallow copy: both objects share the same type object and the same byte array.
     */
    public RPCOpaqueAuth(RPCOpaqueAuth copy)
    {
	type = copy.type;
	info = copy.info;
    }


    public byte[] getInfo()
    {
	return info;
    }


    public RPCAuthType getType()
    {
	return type;
    }


    public void setInfo(byte[] newInfo)
    {
	info = newInfo;
    }


    public void setType(RPCAuthType newType)
    {
	type = newType;
    }


    public void xdrDecode(XDRInputStream stream)
	throws RPCError
    {
	type.xdrDecode(stream);
	info = stream.getVariableOpaque();
    }


    public void xdrEncode(XDROutputStream stream)
	throws RPCError
    {
	type.xdrEncode(stream);
	stream.putVariableOpaque(info);
    }

}
