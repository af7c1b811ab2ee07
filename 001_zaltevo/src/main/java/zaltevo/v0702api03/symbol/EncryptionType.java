package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * A base class that represents an encryption type.
 */
public class EncryptionType implements XDRType, SYMbolAPIConstants
{
    /**
     * The only value for which EncryptedPassword reads or writes PKCS #5 data.
     */
    public final static int ENCRYPT_PKCS5_SHA1_DES = 1;
	
    /**
     * Left at 0 by the no-argument constructor. No constant here names 0, and EncryptedPassword
     * sends no payload for it.
     */
    private int value;
	
    /**
     * EncryptionType constructor.
     */
    public EncryptionType()
    {
    }
	
    /**
     * EncryptionType constructor.
     */
    public EncryptionType(int value)
    {
        this.value = value;
    }

    /**
     * EncryptionType copy constructor.
     */
    public EncryptionType(EncryptionType init)
    {
        value = init.value;
    }

    /**
     * Get the encryption type.
     *
     * @return the type.
     */
    public int getValue()
    {
        return value;
    }
	
    /**
     * Set the encryption type.
     * 
     * @param value the encryption type.
     */
    public void setValue(int value)
    {
        this.value = value;
    }
	
    /* (non-Javadoc)
     * @see zaltevo.v0702api03.jrpc.XDRType#xdrDecode(zaltevo.v0702api03.jrpc.XDRInputStream)
     */
    public void xdrDecode(XDRInputStream xdrIn) throws RPCError
    {
        // Any int is accepted; it is not checked against the defined constants.
        value = xdrIn.getInt();
    }
	
    /* (non-Javadoc)
     * @see zaltevo.v0702api03.jrpc.XDRType#xdrEncode(zaltevo.v0702api03.jrpc.XDROutputStream)
     */
    public void xdrEncode(XDROutputStream xdrOut) throws RPCError
    {
        xdrOut.putInt(value);
    }
}
