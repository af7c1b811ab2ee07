/*
 * Carries password-based encrypted data as an iteration count, a fixed 8-byte salt and
 * variable-length ciphertext, and writes and reads these three fields in that order over XDR.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/***
* PKCS5EncryptionData is a data structure for password-based encrypted data.
*
*        iterations       iteration count used for key derivation
*        salt             8 byte salt value
*        cipherText       the encrypted data
*/


public class PKCS5EncryptionData implements XDRType, SYMbolAPIConstants
{

    private int iterations;
    private byte[] salt;
    private byte[] cipherText;

    public PKCS5EncryptionData ()
    {
    }

    /**
     * Shares the template's salt and cipherText arrays instead of copying them.
     */
    public PKCS5EncryptionData (PKCS5EncryptionData template)
    {
        iterations = template.iterations;
        salt = template.salt;
        cipherText = template.cipherText;
    }

    public byte[] getCipherText ()
    {
        return cipherText;
    }

    public int getIterations ()
    {
        return iterations;
    }

    public byte[] getSalt ()
    {
        return salt;
    }

    public void setCipherText (byte[] cipherText)
    {
        this.cipherText = cipherText;
    }

    public void setIterations (int iterations)
    {
        this.iterations = iterations;
    }

    public void setSalt (byte[] salt)
    {
        this.salt = salt;
    }

    public void xdrDecode (XDRInputStream xdrIn) throws RPCError
    {
        iterations = xdrIn.getInt();
        // The salt is a fixed-length opaque, so no length word precedes it and exactly 8 bytes are
        // read.
        salt = xdrIn.getFixedOpaque(8);
        cipherText = xdrIn.getVariableOpaque();
    }

    public void xdrEncode (XDROutputStream xdrOut) throws RPCError
    {
        xdrOut.putInt(iterations);
        xdrOut.putFixedOpaque(salt,8);
        // Written as a length word, the bytes and padding to a multiple of 4: 10 bytes of
        // ciphertext take 4+10+2 = 16, so the record is 4+8+16 = 28 bytes.
        xdrOut.putVariableOpaque(cipherText);
    }
}
