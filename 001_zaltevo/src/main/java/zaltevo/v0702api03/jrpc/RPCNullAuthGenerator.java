/*
 * Supplies one shared empty credential for both the initial and the final authentication steps,
 * ignoring the server's data and the request.
 */
package zaltevo.v0702api03.jrpc;

public class RPCNullAuthGenerator
    implements RPCAuthGenerator
{
    private RPCOpaqueAuth m_NullAuth;

    public RPCNullAuthGenerator()
    {
	// Create a AUTH_NONE credential just one time.
	m_NullAuth = new RPCOpaqueAuth();
	m_NullAuth.getType().setValue(0);
	// Info is an empty array rather than null, so the credential carries zero bytes.
	m_NullAuth.setInfo(new byte[0]);
    }


    public RPCOpaqueAuth getInitialAuthData()
    {
	return m_NullAuth;
    }


    public RPCOpaqueAuth getFinalAuthData(RPCOpaqueAuth serverAuth,
					  XDRMessageIOV request)
    {
	return m_NullAuth;
    }

}
