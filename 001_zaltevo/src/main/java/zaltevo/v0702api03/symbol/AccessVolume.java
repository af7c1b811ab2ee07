/*
 * Holds one volume record made of an enabled flag, a handle, a capacity and two opaque byte
 * blocks, and moves it to and from an XDR stream. xdrDecode and xdrEncode read and write the five
 * fields in the same fixed order. If one of them changes, the other must change with it, or every
 * field after the change is misread. The copy constructor and the setters store references, so the
 * byte arrays are shared with the caller.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class AccessVolume implements XDRType, SYMbolAPIConstants
{
    private boolean enabled;

    private int volumeHandle;

    private long capacity;

    private byte[] reserved1;

    private byte[] reserved2;

    public AccessVolume()
    {
    }

    /**
     * Shallow copy: reserved1 and reserved2 point at the same arrays as in other, so writing into
     * either array's bytes shows in both objects.
     */
    public AccessVolume(AccessVolume other)
    {
        this.enabled = other.enabled;
        this.volumeHandle = other.volumeHandle;
        this.capacity = other.capacity;
        this.reserved1 = other.reserved1;
        this.reserved2 = other.reserved2;
    }

    public long getCapacity()
    {
        return capacity;
    }

    public boolean getEnabled()
    {
        return enabled;
    }

    public byte[] getReserved1()
    {
        return reserved1;
    }

    public byte[] getReserved2()
    {
        return reserved2;
    }

    public int getVolumeHandle()
    {
        return volumeHandle;
    }

    public void setCapacity(long capacity)
    {
        this.capacity = capacity;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public void setReserved1(byte[] reserved1)
    {
        this.reserved1 = reserved1;
    }

    public void setReserved2(byte[] reserved2)
    {
        this.reserved2 = reserved2;
    }

    public void setVolumeHandle(int volumeHandle)
    {
        this.volumeHandle = volumeHandle;
    }


    public void xdrDecode(XDRInputStream inputStream) throws RPCError
    {
        this.enabled = inputStream.getBoolean();
        this.volumeHandle = inputStream.getInt();
        this.capacity = inputStream.getLong();
        // reserved1 is read as exactly 12 bytes with no length on the wire, while reserved2
        // carries its own length; xdrEncode uses the same 12.
        this.reserved1 = inputStream.getFixedOpaque(12);
        this.reserved2 = inputStream.getVariableOpaque();
    }


    public void xdrEncode(XDROutputStream outputStream) throws RPCError
    {
        outputStream.putBoolean(this.enabled);
        outputStream.putInt(this.volumeHandle);
        outputStream.putLong(this.capacity);
        outputStream.putFixedOpaque(this.reserved1, 12);
        outputStream.putVariableOpaque(this.reserved2);
    }

}

//  End of AccessVolume
