/*
 * Carries a storage array's status record: two flags, a nested identifier and label, a boot time,
 * version fields, and a run of reserved strings, int arrays and byte arrays, all moved to and from
 * an XDR stream. xdrDecode and xdrEncode walk the fields in one fixed order. The nested
 * SAIdentifier and UserAssignedLabel read and write their own parts inline at their positions. The
 * four int arrays are read by getIntArray and written as a count followed by the values.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;
import java.util.Arrays;

public class SAInfo implements XDRType, SYMbolAPIConstants {

  public SAInfo(){}
  /**
   * References are assigned, not duplicated, so the copy and o share the same SAIdentifier,
   * UserAssignedLabel and arrays; decoding into either one rewrites the nested objects that both
   * see.
   */
  public SAInfo(SAInfo o) {
    needsAttention = o.needsAttention;
    fixing = o.fixing;
    saId = o.saId;
    managementClassName = o.managementClassName;
    storageArrayLabel = o.storageArrayLabel;
    bootTime = o.bootTime;
    fwVersion = o.fwVersion;
    appVersion = o.appVersion;
    bootVersion = o.bootVersion;
    nvsramVersion = o.nvsramVersion;
    fwPrefix = o.fwPrefix;
    res1 = o.res1;
    res2 = o.res2;
    res3 = o.res3;
    res4 = o.res4;
    res5 = o.res5;
    res6 = o.res6;
    res7 = o.res7;
    res8 = o.res8;
  } 
  
  private boolean needsAttention;
  private boolean fixing;
  /**
   * Created up front because xdrDecode fills this object in place; setting it, or
   * storageArrayLabel, to null makes both coding methods throw NullPointerException.
   */
  private SAIdentifier saId = new SAIdentifier();
  private String managementClassName;
  private UserAssignedLabel storageArrayLabel = new UserAssignedLabel();
  private long bootTime;
  private byte[] fwVersion;
  private byte[] appVersion;
  private byte[] bootVersion;
  private String nvsramVersion;
  private String fwPrefix;
  private String res1;
  private String res2;
  private int[] res3;
  private int[] res4;
  private int[] res5;
  private int[] res6;
  private byte[] res7;
  private byte[] res8;

  
  public byte[] getAppVersion() {
    return appVersion;
  }
  
  public long getBootTime() {
    return bootTime;
  }
  
  public byte[] getBootVersion() {
    return bootVersion;
  }
  
  public boolean getFixing() {
    return fixing;
  }
  
  public String getFwPrefix() {
    return fwPrefix;
  }
  
  public byte[] getFwVersion() {
    return fwVersion;
  }
  
  public String getManagementClassName() {
    return managementClassName;
  }
  
  public boolean getNeedsAttention() {
    return needsAttention;
  }
  
  public String getNvsramVersion() {
    return nvsramVersion;
  }
  
  public String getRes1() {
    return res1;
  }
  
  public String getRes2() {
    return res2;
  }
  
  public int[] getRes3() {
    return res3;
  }
  
  public int[] getRes4() {
    return res4;
  }
  
  public int[] getRes5() {
    return res5;
  }
  
  public int[] getRes6() {
    return res6;
  }
  
  public byte[] getRes7() {
    return res7;
  }
  
  public byte[] getRes8() {
    return res8;
  }
  
  public SAIdentifier getSaId() {
    return saId;
  }
  
  public UserAssignedLabel getStorageArrayLabel() {
    return storageArrayLabel;
  }
  
  public void setAppVersion(byte[] appVersion) {
    this.appVersion = appVersion;
  }
  
  public void setBootTime(long bootTime) {
    this.bootTime = bootTime;
  }
  
  public void setBootVersion(byte[] bootVersion) {
    this.bootVersion = bootVersion;
  }
  
  public void setFixing(boolean fixing) {
    this.fixing = fixing;
  }
  
  public void setFwPrefix(String fwPrefix) {
    this.fwPrefix = fwPrefix;
  }
  
  public void setFwVersion(byte[] fwVersion) {
    this.fwVersion = fwVersion;
  }
  
  public void setManagementClassName(String managementClassName) {
    this.managementClassName = managementClassName;
  }
  
  public void setNeedsAttention(boolean needsAttention) {
    this.needsAttention = needsAttention;
  }
  
  public void setNvsramVersion(String nvsramVersion) {
    this.nvsramVersion = nvsramVersion;
  }
  
  public void setRes1(String res1) {
    this.res1 = res1;
  }
  
  public void setRes2(String res2) {
    this.res2 = res2;
  }
  
  public void setRes3(int[] res3) {
    this.res3 = res3;
  }
  
  public void setRes4(int[] res4) {
    this.res4 = res4;
  }
  
  public void setRes5(int[] res5) {
    this.res5 = res5;
  }
  
  public void setRes6(int[] res6) {
    this.res6 = res6;
  }
  
  public void setRes7(byte[] res7) {
    this.res7 = res7;
  }
  
  public void setRes8(byte[] res8) {
    this.res8 = res8;
  }
  
  public void setSaId(SAIdentifier saId) {
    this.saId = saId;
  }
  
  public void setStorageArrayLabel(UserAssignedLabel storageArrayLabel) {
    this.storageArrayLabel = storageArrayLabel;
  }
    

  public void xdrDecode(XDRInputStream _xdrIS_) throws RPCError {
    needsAttention = _xdrIS_.getBoolean();
    fixing = _xdrIS_.getBoolean();
    // The nested decode consumes exactly its own encoding, so managementClassName is read from
    // wherever that encoding ends.
    saId.xdrDecode(_xdrIS_);
    managementClassName = _xdrIS_.getString();
    storageArrayLabel.xdrDecode(_xdrIS_);
    bootTime = _xdrIS_.getLong();
    // The three version fields are fixed 4-byte opaques, and fwPrefix is read with a limit of 15
    // passed to the stream; xdrEncode uses the same sizes.
    fwVersion = _xdrIS_.getFixedOpaque(4);
    appVersion = _xdrIS_.getFixedOpaque(4);
    bootVersion = _xdrIS_.getFixedOpaque(4);
    nvsramVersion = _xdrIS_.getString();
    fwPrefix = _xdrIS_.getString(15);
    res1 = _xdrIS_.getString();
    res2 = _xdrIS_.getString();
    // A count of 0 decodes to an empty array, not null; because xdrEncode writes a null array as
    // count 0, a null array becomes an empty array after a round trip.
    res3 = getIntArray(_xdrIS_);
      
    res4 = getIntArray(_xdrIS_);
      
    res5 = getIntArray(_xdrIS_);
      
    res6 = getIntArray(_xdrIS_);
      
    res7 = _xdrIS_.getVariableOpaque();
    res8 = _xdrIS_.getVariableOpaque();
  }

  /**
   * Reads a count, then that many ints, growing the array only as values arrive so that a large
   * count does not allocate its full size up front. For count 3000, the array starts at 1024,
   * grows to 2048 at index 1024, then grows to min(3000, 4096) = 3000 at index 2048.
   */
  private static int[] getIntArray(XDRInputStream _xdrIS_) throws RPCError {
    int count = _xdrIS_.getInt();
    // A negative count gives a negative length here and throws NegativeArraySizeException; a count
    // of 0 gives an empty array and skips the loop.
    int[] values = new int[Math.min(count, 1024)];
    for (int idx = 0; idx < count; ++idx)
    {
      if (idx == values.length)
      {
        // Doing the math in long keeps 2 * length from overflowing int before the cap to count is
        // applied; the result is at most count, so the cast back to int is exact.
        values = Arrays.copyOf(values, (int) Math.min((long) count, 2L * values.length));
      }
      values[idx] = _xdrIS_.getInt();
    }
    return values;
  }

  public void xdrEncode(XDROutputStream _xdrOS_) throws RPCError {
    _xdrOS_.putBoolean(needsAttention);
    _xdrOS_.putBoolean(fixing);
    saId.xdrEncode(_xdrOS_);
    _xdrOS_.putString(managementClassName);
    storageArrayLabel.xdrEncode(_xdrOS_);
    _xdrOS_.putLong(bootTime);
    _xdrOS_.putFixedOpaque(fwVersion, 4);
    _xdrOS_.putFixedOpaque(appVersion, 4);
    _xdrOS_.putFixedOpaque(bootVersion, 4);
    _xdrOS_.putString(nvsramVersion);
    _xdrOS_.putString(fwPrefix, 15);
    _xdrOS_.putString(res1);
    _xdrOS_.putString(res2);
    // Each of res3 to res6 is written as its length followed by its ints, which is the layout
    // getIntArray reads back; a null array is written as count 0 with no values.
    int _res3Count = res3==null ? 0 : res3.length;
    _xdrOS_.putInt(_res3Count);
    for (int _res3Idx = 0; _res3Idx < _res3Count; ++_res3Idx)
    {
      _xdrOS_.putInt(res3[_res3Idx]);
    }
      
    int _res4Count = res4==null ? 0 : res4.length;
    _xdrOS_.putInt(_res4Count);
    for (int _res4Idx = 0; _res4Idx < _res4Count; ++_res4Idx)
    {
      _xdrOS_.putInt(res4[_res4Idx]);
    }
      
    int _res5Count = res5==null ? 0 : res5.length;
    _xdrOS_.putInt(_res5Count);
    for (int _res5Idx = 0; _res5Idx < _res5Count; ++_res5Idx)
    {
      _xdrOS_.putInt(res5[_res5Idx]);
    }
      
    int _res6Count = res6==null ? 0 : res6.length;
    _xdrOS_.putInt(_res6Count);
    for (int _res6Idx = 0; _res6Idx < _res6Count; ++_res6Idx)
    {
      _xdrOS_.putInt(res6[_res6Idx]);
    }
      
    _xdrOS_.putVariableOpaque(res7);
    _xdrOS_.putVariableOpaque(res8);
  }
}
