/*
 * Mirrors a storage array's full description as one XDR record and converts it both ways. Nested
 * structures are decoded into the objects created by the default constructor. The four lists are
 * rebuilt as new arrays from a count prefix followed by that many elements. xdrEncode writes the
 * same fields in the same order. The two methods must stay in step, because XDR carries no field
 * names and any reordering shifts every later field.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

import java.util.ArrayList;
import java.util.List;

public class StorageArray
       implements XDRType, SYMbolAPIConstants
{
  private     SAInfo           saInfo;
  private     SAIdentifier     safeId;
  private     SACache          cache;
  private     AccessVolume     accessVolume;
  private     FeatureParams    featureParameters;
  private     int              mediaScanPeriod;
  private     Capability[]     capabilities;
  private     PremiumFeature[] premiumFeatures;
  private     TrayPositionList trayPositionList;
  /**
   * Labels sent as a count-prefixed list. A null array encodes as count 0 and decodes back as an
   * empty array, not null.
   */
  private     UserAssignedLabel[] hostPortType;
  private     CompatibleFirmware[] compatibility;
  private     int              definedPartitionCount;
  /**
   * reserved1 is a fixed REF_BYTES opaque with no length prefix, while reserved2 is a
   * variable-length opaque that carries its own length.
   */
  private     byte[]           reserved1;
  private     byte[]           reserved2;

  public StorageArray() {
      saInfo          = new SAInfo();
      safeId          = new SAIdentifier();
      cache           = new SACache();
      accessVolume    = new AccessVolume();
      featureParameters = new FeatureParams();
      trayPositionList  = new TrayPositionList();
  }

  /**
   * This is a shallow copy: nested objects and arrays are shared with the source, so decoding into
   * either object changes both.
   */
  public StorageArray(StorageArray source) {
      this.saInfo = source.saInfo;
      this.safeId = source.safeId;
      this.cache = source.cache;
      this.accessVolume = source.accessVolume;
      this.featureParameters = source.featureParameters;
      this.mediaScanPeriod = source.mediaScanPeriod;
      this.capabilities = source.capabilities;
      this.premiumFeatures = source.premiumFeatures;
      this.trayPositionList = source.trayPositionList;
      this.hostPortType = source.hostPortType;
      this.compatibility = source.compatibility;
      this.definedPartitionCount = source.definedPartitionCount;
      this.reserved1 = source.reserved1;
      this.reserved2 = source.reserved2;
  }

  public AccessVolume getAccessVolume() {
      return this.accessVolume;
  }

  public SACache getCache() {
      return this.cache;
  }

  public Capability[] getCapabilities() {
      return this.capabilities;
  }

  public CompatibleFirmware[] getCompatibility() {
      return this.compatibility;
  }

  public int getDefinedPartitionCount() {
      return this.definedPartitionCount;
  }

  public FeatureParams getFeatureParameters() {
      return this.featureParameters;
  }

  public UserAssignedLabel[] getHostPortType() {
      return this.hostPortType;
  }

  public int getMediaScanPeriod() {
      return this.mediaScanPeriod;
  }

  public PremiumFeature[] getPremiumFeatures() {
      return this.premiumFeatures;
  }

  public byte[] getReserved1() {
      return this.reserved1;
  }

  public byte[] getReserved2() {
      return this.reserved2;
  }

  public SAInfo getSaInfo() {
      return this.saInfo;
  }

  public SAIdentifier getSafeId() {
      return this.safeId;
  }

  public TrayPositionList getTrayPositionList() {
      return this.trayPositionList;
  }

  public void setAccessVolume(AccessVolume accessVolume) {
      this.accessVolume = accessVolume;
  }

  public void setCache(SACache cache) {
      this.cache = cache;
  }

  public void setCapabilities(Capability[] capabilities) {
      this.capabilities = capabilities;
  }

  public void setCompatibility(CompatibleFirmware[] compatibility) {
      this.compatibility = compatibility;
  }

  public void setDefinedPartitionCount(int definedPartitionCount) {
      this.definedPartitionCount = definedPartitionCount;
  }

  public void setFeatureParameters(FeatureParams featureParameters) {
      this.featureParameters = featureParameters;
  }

  public void setHostPortType(UserAssignedLabel[] hostPortType) {
      this.hostPortType = hostPortType;
  }

  public void setMediaScanPeriod(int mediaScanPeriod) {
      this.mediaScanPeriod = mediaScanPeriod;
  }

  public void setPremiumFeatures(PremiumFeature[] premiumFeatures) {
      this.premiumFeatures = premiumFeatures;
  }

  public void setReserved1(byte[] reserved1) {
      this.reserved1 = reserved1;
  }

  public void setReserved2(byte[] reserved2) {
      this.reserved2 = reserved2;
  }

  public void setSaInfo(SAInfo saInfo) {
      this.saInfo = saInfo;
  }

  public void setSafeId(SAIdentifier safeId) {
      this.safeId = safeId;
  }

  public void setTrayPositionList(TrayPositionList trayPositionList) {
      this.trayPositionList = trayPositionList;
  }

  /**
   * Rejects a negative count, such as an unsigned count above 2^31-1 read as a signed int, with
   * RPCError XDR_COUNT. Without this the loop would run zero times, and every later field would be
   * read from the wrong position. Large positive counts are not capped.
   */
  private static int checkCount(int count) throws RPCError {
      if (count < 0) {
          throw new RPCError("XDR_COUNT");
      }
      return count;
  }

  public void xdrDecode(XDRInputStream ins) throws RPCError {
      int count;
      int xdrHostPortTypeCount;
      int xdrCompatibilityCount;
      List items;

      // Nested records are decoded in place, so these objects must be non-null. This usually holds
      // because the default constructor creates them.
      saInfo.xdrDecode(ins);
      safeId.xdrDecode(ins);
      cache.xdrDecode(ins);
      accessVolume.xdrDecode(ins);
      featureParameters.xdrDecode(ins);
      mediaScanPeriod = ins.getInt();
      // The count comes first, then that many Capability records. A count of 2 gives an array of
      // length 2, and a count of 0 gives an empty array.
      count = checkCount(ins.getInt());
      items = new ArrayList();
      for (int i=0;i<count;i++) {
          Capability item = new Capability();
          item.xdrDecode(ins);
          items.add(item);
      }
      // toArray fills the exactly sized typed array, so the cast cannot fail.
      capabilities = (Capability[]) items.toArray(new Capability[items.size()]);
      count = checkCount(ins.getInt());
      items = new ArrayList();
      for (int i=0;i<count;i++) {
          PremiumFeature item = new PremiumFeature();
          item.xdrDecode(ins);
          items.add(item);
      }
      premiumFeatures = (PremiumFeature[]) items.toArray(new PremiumFeature[items.size()]);
      // The tray list sits between the premium features and the host port types, and is decoded
      // into the existing object.
      trayPositionList.xdrDecode(ins);
      xdrHostPortTypeCount = checkCount(ins.getInt());
      items = new ArrayList();
      for (int i=0;i<xdrHostPortTypeCount;i++) {
          UserAssignedLabel item = new UserAssignedLabel();
          item.xdrDecode(ins);
          items.add(item);
      }
      hostPortType = (UserAssignedLabel[]) items.toArray(new UserAssignedLabel[items.size()]);
      xdrCompatibilityCount = checkCount(ins.getInt());
      items = new ArrayList();
      for (int i=0;i<xdrCompatibilityCount;i++) {
          CompatibleFirmware item = new CompatibleFirmware();
          item.xdrDecode(ins);
          items.add(item);
      }
      compatibility = (CompatibleFirmware[]) items.toArray(new CompatibleFirmware[items.size()]);
      // This plain int is not an element count, so it does not go through checkCount.
      definedPartitionCount = ins.getInt();
      reserved1 = ins.getFixedOpaque(REF_BYTES);
      reserved2 = ins.getVariableOpaque();
  }

  /**
   * Writes fields in exactly the order xdrDecode reads them.
   */
  public void xdrEncode(XDROutputStream outs) throws RPCError {
      int count;

      saInfo.xdrEncode(outs);
      safeId.xdrEncode(outs);
      cache.xdrEncode(outs);
      accessVolume.xdrEncode(outs);
      featureParameters.xdrEncode(outs);
      outs.putInt(mediaScanPeriod);
      // A null array is written as count 0. A non-null array must have no null elements, or
      // xdrEncode throws NullPointerException.
      count = (capabilities==null) ? 0 : capabilities.length;
      outs.putInt(count);
      for (int i=0;i<count;i++) {
          capabilities[i].xdrEncode(outs);
      }
      count = (premiumFeatures==null) ? 0 : premiumFeatures.length;
      outs.putInt(count);
      for (int i=0;i<count;i++) {
          premiumFeatures[i].xdrEncode(outs);
      }
      trayPositionList.xdrEncode(outs);
      count = (hostPortType==null) ? 0 : hostPortType.length;
      outs.putInt(count);
      for (int i=0;i<count;i++) {
          hostPortType[i].xdrEncode(outs);
      }
      count = (compatibility==null) ? 0 : compatibility.length;
      outs.putInt(count);
      for (int i=0;i<count;i++) {
          compatibility[i].xdrEncode(outs);
      }
      outs.putInt(definedPartitionCount);
      // reserved1 goes out as REF_BYTES bytes with no length prefix, matching the fixed read in
      // xdrDecode.
      outs.putFixedOpaque(reserved1, REF_BYTES);
      outs.putVariableOpaque(reserved2);
  }

}
