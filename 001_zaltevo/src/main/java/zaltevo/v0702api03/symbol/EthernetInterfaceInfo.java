package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * A structure for storing information about an Ethernet interface.
 */
public class EthernetInterfaceInfo implements XDRType, SYMbolAPIConstants
{
    private int channel;
    private int speed;
    /**
     * Held as a signed 32-bit int, so values with the top bit set read as negative numbers.
     */
    private int ip;
    private String alias;
    /**
     * Always exactly 6 bytes on the wire, fixed by the getFixedOpaque(6) and putFixedOpaque(...,
     * 6) calls.
     */
    private byte [] macAddr;
    private byte [] reserved1;
    private byte [] reserved2;
	
    /**
     * EthernetInterfaceInfo constructor.
     */
    public EthernetInterfaceInfo()
    {
    }

    /**
     * EthernetInterfaceInfo copy constructor.
     */
    public EthernetInterfaceInfo(EthernetInterfaceInfo init)
    {
        // Shallow copy: macAddr and both reserved arrays stay shared with init.
        channel = init.channel;
        speed = init.speed;
        ip = init.ip;
        alias = init.alias;
        macAddr = init.macAddr;
        reserved1 = init.reserved1;
        reserved2 = init.reserved2;
    }

    /**
     * Get the alias.
     *
     * @return the alias.
     */
    public String getAlias()
    {
        return alias;
    }
	
    /**
     * Get the channel.
     *
     * @return the channel.
     */
    public int getChannel()
    {
        return channel;
    }
	
    /**
     * Get the IP address.
     *
     * @return the IP address.
     */
    public int getIp()
    {
        return ip;
    }
	
    /**
     * Get the MAC address.
     *
     * @return the 6-byte MAC address.
     */
    public byte [] getMacAddr()
    {
        return macAddr;
    }
	
    /**
     * Get the first reserved field.
     *
     * @return the first reserved field.
     */
    public byte [] getReserved1()
    {
        return reserved1;
    }
	
    /**
     * Get the second reserved field.
     *
     * @return the second reserved field.
     */
    public byte [] getReserved2()
    {
        return reserved2;
    }
	
    /**
     * Get the connection speed.
     *
     * @return the speed.
     */
    public int getSpeed()
    {
        return speed;
    }
	
    /**
     * Set the alias.
     *
     * @param alias the alias.
     */
    public void setAlias(String alias)
    {
        this.alias = alias;
    }
	
    /**
     * Set the channel.
     *
     * @param channel the channel.
     */
    public void setChannel(int channel)
    {
        this.channel = channel;
    }

    /**
     * Set the IP address.
     *
     * @param ip the IP address.
     */
    public void setIp(int ip)
    {
        this.ip = ip;
    }
	
    /**
     * Set the MAC address.
     *
     * @param macAddr the 6-byte MAC address.
     */
    public void setMacAddr(byte [] macAddr)
    {
        this.macAddr = macAddr;
    }
	
    /**
     * Set the first reserved field.
     *
     * @param reserved1 the first reserved field.
     */
    public void setReserved1(byte [] reserved1)
    {
        this.reserved1 = reserved1;
    }
	
    /**
     * Set the second reserved field.
     *
     * @param reserved2 the second reserved field. 
	 */
    public void setReserved2(byte [] reserved2)
    {
        this.reserved2 = reserved2;
    }
	
    /**
     * Set the connection speed.
     *
     * @param speed the speed.
     */
    public void setSpeed(int speed)
    {
        this.speed = speed;
    }
	
    /* (non-Javadoc)
     * @see zaltevo.v0702api03.jrpc.XDRType#xdrDecode(zaltevo.v0702api03.jrpc.XDRInputStream)
     */
    public void xdrDecode(XDRInputStream xdrIn) throws RPCError
    {
        // Read order must match xdrEncode; three ints come first, then the alias, then the byte
        // fields.
        channel = xdrIn.getInt();
        speed = xdrIn.getInt();
        ip = xdrIn.getInt();
        alias = xdrIn.getString();
        // Fixed-length fields carry no length prefix, so 6 and 12 must match the encode side
        // exactly, or every later field is misread.
        macAddr = xdrIn.getFixedOpaque(6);
        reserved1 = xdrIn.getFixedOpaque(12);
        // Only reserved2 is length-prefixed and may differ in size between messages.
        reserved2 = xdrIn.getVariableOpaque();
    }
	
    /* (non-Javadoc)
     * @see zaltevo.v0702api03.jrpc.XDRType#xdrEncode(zaltevo.v0702api03.jrpc.XDROutputStream)
     */
    public void xdrEncode(XDROutputStream xdrOut) throws RPCError
    {
        xdrOut.putInt(channel);
        xdrOut.putInt(speed);
        xdrOut.putInt(ip);
        xdrOut.putString(alias);
        // macAddr is expected to hold 6 bytes and reserved1 12, matching the lengths read in
        // xdrDecode.
        xdrOut.putFixedOpaque(macAddr, 6);
        xdrOut.putFixedOpaque(reserved1, 12);
        xdrOut.putVariableOpaque(reserved2);
    }
}
