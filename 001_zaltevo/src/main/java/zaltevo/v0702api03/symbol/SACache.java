package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * Wire layout: three four-byte ints, then 12 bytes of fixed-length opaque data, then
 * length-prefixed opaque data.
 */
public class SACache implements XDRType, SYMbolAPIConstants
{


  /**
   * Public constructor
   */
  public SACache()
  {
  }
  /**
   * Public constructor which allows initialization
   * with other instance variables
   */
  public SACache(SACache source)
  {
    // The copy shares both byte arrays with the source rather than holding its own.
    cacheBlkSize = source.cacheBlkSize ;
    demandFlushAmount = source.demandFlushAmount ;
    demandFlushThreshold = source.demandFlushThreshold ;
    reserved1 = source.reserved1 ;
    reserved2 = source.reserved2 ;
  }

  /**
   * Get method for SACache.cacheBlkSize
   */
  public int getCacheBlkSize()
  {
    return cacheBlkSize ;
  }

  /**
   * Get method for SACache.demandFlushAmount
   */
  public int getDemandFlushAmount()
  {
    return demandFlushAmount ;
  }

  /**
   * Get method for SACache.demandFlushThreshold
   */
  public int getDemandFlushThreshold()
  {
    return demandFlushThreshold ;
  }

  /**
   * Get method for SACache.reserved1
   */
  public byte[] getReserved1()
  {
    return reserved1 ;
  }

  /**
   * Get method for SACache.reserved2
   */
  public byte[] getReserved2()
  {
    return reserved2 ;
  }

  /**
   * Set method for SACache.cacheBlkSize
   */
  public void setCacheBlkSize(int cacheBlkSize)
  {
    this.cacheBlkSize = cacheBlkSize ;
  }

  /**
   * Set method for SACache.demandFlushAmount
   */
  public void setDemandFlushAmount(int demandFlushAmount)
  {
    this.demandFlushAmount = demandFlushAmount ;
  }

  /**
   * Set method for SACache.demandFlushThreshold
   */
  public void setDemandFlushThreshold(int demandFlushThreshold)
  {
    this.demandFlushThreshold = demandFlushThreshold ;
  }

  /**
   * Set method for SACache.reserved1
   */
  public void setReserved1(byte[] reserved1)
  {
    this.reserved1 = reserved1 ;
  }

  /**
   * Set method for SACache.reserved2
   */
  public void setReserved2(byte[] reserved2)
  {
    this.reserved2 = reserved2 ;
  }

  /**
   * Unpacks data from an XDR stream
   *
   * @param  xdr   xdr input stream
   * @return none
   */
  public void xdrDecode(XDRInputStream xdr) throws RPCError
  {
    cacheBlkSize = (int)xdr.getInt();
    demandFlushAmount = (int)xdr.getInt();
    demandFlushThreshold = (int)xdr.getInt();
    // Exactly 12 bytes are read. The same length is passed to putFixedOpaque, so reserved1 must be
    // set to 12 bytes before encoding.
    reserved1 = xdr.getFixedOpaque(12);
    // The length comes from the stream, so reserved2 may differ in size between messages. Under
    // XDR its bytes are padded to a multiple of four, so 5 bytes take 4 (length) + 8 = 12 on the
    // wire.
    reserved2 = xdr.getVariableOpaque();
  }

  /**
   * Packs data into an XDR stream
   *
   * @param  xdr  xdr output stream
   * @return none
   */
  public void xdrEncode(XDROutputStream xdr) throws RPCError
  {
    xdr.putInt((int)cacheBlkSize);
    xdr.putInt((int)demandFlushAmount);
    xdr.putInt((int)demandFlushThreshold);
    xdr.putFixedOpaque(reserved1,12);
    xdr.putVariableOpaque(reserved2);
  }


  private int
    cacheBlkSize;
  private int
    demandFlushAmount;
  private int
    demandFlushThreshold;
  private byte
    reserved1[];
  private byte
    reserved2[];

}
