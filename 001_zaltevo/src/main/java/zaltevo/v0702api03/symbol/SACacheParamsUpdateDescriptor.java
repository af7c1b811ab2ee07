/*
 * Holds three integer cache settings and converts them to and from the XDR form used across this
 * package. The copy constructor and setters only assign values, and nothing checks ranges, so zero
 * or negative numbers pass through unchanged.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class SACacheParamsUpdateDescriptor implements XDRType, SYMbolAPIConstants {

  public SACacheParamsUpdateDescriptor(){}
  public SACacheParamsUpdateDescriptor(SACacheParamsUpdateDescriptor o) {
    cacheBlkSize = o.cacheBlkSize;
    demandFlushAmount = o.demandFlushAmount;
    demandFlushThreshold = o.demandFlushThreshold;
  } 
  
  private int cacheBlkSize;
  private int demandFlushAmount;
  private int demandFlushThreshold;

  
  public int getCacheBlkSize() {
    return cacheBlkSize;
  }
  
  public int getDemandFlushAmount() {
    return demandFlushAmount;
  }
  
  public int getDemandFlushThreshold() {
    return demandFlushThreshold;
  }
  
  public void setCacheBlkSize(int cacheBlkSize) {
    this.cacheBlkSize = cacheBlkSize;
  }
  
  public void setDemandFlushAmount(int demandFlushAmount) {
    this.demandFlushAmount = demandFlushAmount;
  }
  
  public void setDemandFlushThreshold(int demandFlushThreshold) {
    this.demandFlushThreshold = demandFlushThreshold;
  }
    

  /**
   * Reads the three ints in a fixed order: block size, then flush amount, then flush threshold.
   * xdrEncode writes the same order, and the other side must match it, or every field after a
   * mismatch is misread.
   */
  public void xdrDecode(XDRInputStream _xdrIS_) throws RPCError {
    cacheBlkSize = _xdrIS_.getInt();
    demandFlushAmount = _xdrIS_.getInt();
    demandFlushThreshold = _xdrIS_.getInt();
  }

  public void xdrEncode(XDROutputStream _xdrOS_) throws RPCError {
    _xdrOS_.putInt(cacheBlkSize);
    _xdrOS_.putInt(demandFlushAmount);
    _xdrOS_.putInt(demandFlushThreshold);
  }
}
