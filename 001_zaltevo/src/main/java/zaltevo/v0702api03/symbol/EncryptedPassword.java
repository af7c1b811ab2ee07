package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * A class that represents an encrypted password.
 */
public class EncryptedPassword implements XDRType, SYMbolAPIConstants
{
    /**
     * Created up front because xdrDecode fills both in place rather than replacing them.
     */
    private EncryptionType type = new EncryptionType();
    private PKCS5EncryptionData pkcs5Data = new PKCS5EncryptionData();
	
    /**
     * EncryptedPassword constructor.
     */
    public EncryptedPassword()
    {
    }
	
    /**
     * EncryptedPassword copy constructor.
     */
    public EncryptedPassword(EncryptedPassword init)
    {
        // Shallow copy: type and pkcs5Data stay shared with init.
        type = init.type;
        pkcs5Data = init.pkcs5Data;
    }

    /**
     * Get the password encryption data as defined by PKCS #5.
     *
     * @return the data.
     */
    public PKCS5EncryptionData getPkcs5Data()
    {
        return pkcs5Data;
    }
	
    /**
     * Get the password encryption method.
     *
     * @return the method.
     */
    public EncryptionType getType()
    {
        return type;
    }
	
    /**
     * Set the password encryption method data as defined by PKCS #5.
     *
     * @param pkcs5Data the data.
     */
    public void setPkcs5Data(PKCS5EncryptionData pkcs5Data)
    {
        this.pkcs5Data = pkcs5Data;
    }
	
    /**
     * Set the password encryption method.
     *
     * @param type the method.
     */
    public void setType(EncryptionType type)
    {
        this.type = type;
    }
	
    /* (non-Javadoc)
     * @see zaltevo.v0702api03.jrpc.XDRType#xdrDecode(zaltevo.v0702api03.jrpc.XDRInputStream)
     */
    public void xdrDecode(XDRInputStream xdrIn) throws RPCError
    {
        // The type is read first because it decides whether PKCS #5 data follows on the wire.
        type.xdrDecode(xdrIn);
		
        switch (type.getValue())
        {
            case EncryptionType.ENCRYPT_PKCS5_SHA1_DES:
                pkcs5Data.xdrDecode(xdrIn);
                break;
            // Any other value, including 0 from the no-argument constructor, reads nothing more,
            // so pkcs5Data keeps its earlier contents.
            default:
                break;
        }
    }
	
    /* (non-Javadoc)
     * @see zaltevo.v0702api03.jrpc.XDRType#xdrEncode(zaltevo.v0702api03.jrpc.XDROutputStream)
     */
    public void xdrEncode(XDROutputStream xdrOut) throws RPCError
    {
        type.xdrEncode(xdrOut);
		
        // Must follow the same rule as xdrDecode, so the payload is written only for
        // ENCRYPT_PKCS5_SHA1_DES.
        switch (type.getValue())
        {
            case EncryptionType.ENCRYPT_PKCS5_SHA1_DES:
                pkcs5Data.xdrEncode(xdrOut);
                break;
        }
    }
}
