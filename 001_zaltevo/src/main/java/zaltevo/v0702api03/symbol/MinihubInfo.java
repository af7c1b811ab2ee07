package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/***
 * The MinihubInfo is a struct that contains specific information (data) for the
 * minihub being described. It contains the minihubData, the channel number,
 * the portInfo, and reserved1 and reserved.
 *   minihubData     = contains specific information about the minihub.
     channel         = the channel ID corresponding to the minihub being described
     portInfo        = information specific to the ports on the minihub
     reserved1       = reserved for future use.
     reserved        = reserved for future use.
 */
public class MinihubInfo implements XDRType, SYMbolAPIConstants {

    /**
     * The stream carries no field names, so xdrDecode and xdrEncode must both keep this field
     * order: minihubData, channel, portInfo, reserved1, reserved.
     */
    private MinihubTypeData minihubData = new MinihubTypeData();
    private int channel;
    private PortInfoList portInfo = new PortInfoList();
    private byte[] reserved1;
    private byte[] reserved;


    /***
     * Construct a MinihubInfo object.
     */
    public MinihubInfo ()
    {
    }

  /***
   * Construct a MinihubInfo object by copying an existing MinihubInfo.
   *
   * @param template the MinihubInfo to copy from.
   */
    public MinihubInfo (MinihubInfo template)
    {
      // The copy shares minihubData, portInfo and both byte arrays with the template, so changing
      // one of them through either object shows in both.
      minihubData = template.minihubData;
      channel = template.channel;
      portInfo = template.portInfo;
      reserved1 = template.reserved1;
      reserved = template.reserved;
    }

    public int  getChannel ()
    {
      return channel;
    }

    public MinihubTypeData getMinihubData ()
    {
      return minihubData;
    }

    public PortInfoList getPortInfo ()
    {
      return portInfo;
    }

    public byte[] getReserved ()
    {
      return reserved;
    }

    public byte[] getReserved1 ()
    {
      return reserved1;
    }

    public void setChannel (int channel)
    {
      this.channel = channel;
    }

    public void setMinihubData (MinihubTypeData minihubData)
    {
      this.minihubData = minihubData;
    }

    public void setPortInfo (PortInfoList portInfo)
    {
      this.portInfo = portInfo;
    }

    public void setReserved (byte[] reserved)
    {
      this.reserved = reserved;
    }

    public void setReserved1 (byte[] reserved1)
    {
      this.reserved1 = reserved1;
    }

    /**
     * Decodes into the existing minihubData and portInfo objects rather than new ones, so objects
     * shared through the copy constructor change too.
     */
    public void xdrDecode (XDRInputStream xdrIn)
        throws RPCError {

      minihubData.xdrDecode(xdrIn);
      channel = xdrIn.getInt();
      portInfo.xdrDecode(xdrIn);
      // reserved1 always takes 12 bytes on the wire. Since 12 is a multiple of four, XDR adds no
      // padding.
      reserved1 = xdrIn.getFixedOpaque(12);
      reserved = xdrIn.getVariableOpaque();
    }

  public void xdrEncode (XDROutputStream xdrOut)
      throws RPCError {

    minihubData.xdrEncode(xdrOut);
    xdrOut.putInt(channel);
    portInfo.xdrEncode(xdrOut);
    xdrOut.putFixedOpaque(reserved1,12);
    // Mirrors xdrDecode step for step. Reordering one side without the other misreads every later
    // field.
    xdrOut.putVariableOpaque(reserved);
  }
}
