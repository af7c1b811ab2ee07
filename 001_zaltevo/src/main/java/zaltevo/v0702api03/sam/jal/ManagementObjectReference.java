/*
 * Value key for objects in the ObjectGraph. It holds a raw reference token and compares by byte
 * content, so references built from separate arrays with equal bytes find the same cached object.
 */
package zaltevo.v0702api03.sam.jal;

import zaltevo.v0702api03.symbol.SYMbolRef;

public class ManagementObjectReference {
    private byte[]   m_RawRef;

    /**
     * Empty reference; isNull returns true for it, since there are no bytes to check.
     */
    public ManagementObjectReference()   {
        m_RawRef = new byte[ 0 ];
    }

    public ManagementObjectReference( byte [] rawRef )   {
        m_RawRef = rawRef;
    }

    /**
     * This overload compares the SYMbolRef's token bytes directly. By Java overload rules, it is
     * chosen only when the argument's static type is SYMbolRef.
     */
    public boolean equals( SYMbolRef symbolRef )   {

        return isRawRefEqual( symbolRef.getRefToken() );
    }

    @Override
	public boolean equals( Object objectRef )   {
        if ( objectRef == null )    {

            return false;
        }

        if ( ! ( objectRef instanceof ManagementObjectReference ) ) {

            return false;
        }

        return isRawRefEqual( ( ( ManagementObjectReference ) objectRef ).getRawRef() );
    }

    /**
     * Each call allocates a new array, so callers cannot change the stored bytes through it.
     */
    public byte [] getRawRef()   {
        byte    [] rawRefCopy;
        //
        //  Reference is immutable, return copy.
        //
        rawRefCopy = new byte[ m_RawRef.length ];

        System.arraycopy( this.m_RawRef, 0, rawRefCopy, 0, rawRefCopy.length );

        return rawRefCopy;
    }

    /**
     * Hashes the bytes as unsigned values: for bytes {1, 2} the result is 37*1 + 2 = 39, and a
     * byte 0xFF adds 255 rather than -1. Equal contents give equal hashes, matching equals.
     */
    @Override
	public int hashCode()   {
        int refHash = 0;

        for ( int rawRefIdx = 0; rawRefIdx < m_RawRef.length; rawRefIdx += 1 ) {
            refHash = ( 37 * refHash ) + ( m_RawRef[ rawRefIdx ] & 0xff );
        }

        return refHash;
    }

    /**
     * Returns true unless some byte is nonzero.
     */
    public boolean isNull()   {

        for ( int i = 0; i < m_RawRef.length; i += 1 )  {

            if ( m_RawRef[ i ] != 0 )   {

                return false;
            }
        }

        return true;
    }

    private boolean isRawRefEqual( byte [] rawRef )     {
        if ( rawRef.length != m_RawRef.length )   {

            return false;
        }

        for ( int rawRefIdx = 0; rawRefIdx < m_RawRef.length; rawRefIdx += 1 ) {
            if ( rawRef[ rawRefIdx ] != m_RawRef[ rawRefIdx ] )   {

                return false;
            }
        }

        return true;
    }

    @Override
	public String toString()    {

        return "ref=" + Convert.toHex( m_RawRef );
    }

};
