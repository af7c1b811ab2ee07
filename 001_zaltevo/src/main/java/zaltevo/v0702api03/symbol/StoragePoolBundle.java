/*
 * Carries six lists of records: port groups, ports, clusters, hosts, host ports and LUN mappings.
 * Each list is converted to and from XDR as a count followed by that many elements, always in the
 * same fixed order. Decoding builds fresh arrays and never returns null. Encoding treats a null
 * array as empty, so a new bundle encodes as six zero counts.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

import java.util.ArrayList;
import java.util.List;

public class StoragePoolBundle  
       implements XDRType, SYMbolAPIConstants
{
  private SAPortGroup[] saPortGroup;
  private SAPort[]      saPort;
  private Cluster[]     cluster;
  private Host[]        host;
  private HostPort[]    hostPort;
  private LUNMapping[]  lunMapping;

  /**
   * All six arrays start as null, which xdrEncode writes as count 0.
   */
  public StoragePoolBundle() { }

  /**
   * This is a shallow copy: the arrays and their elements are shared with the source.
   */
  public StoragePoolBundle(StoragePoolBundle source) {
      this.saPortGroup = source.saPortGroup;
      this.saPort = source.saPort;
      this.cluster = source.cluster;
      this.host = source.host;
      this.hostPort = source.hostPort;
      this.lunMapping = source.lunMapping;
  }

  public Cluster[] getCluster() {
      return this.cluster;
  }

  public Host[] getHost() {
      return this.host;
  }

  public HostPort[] getHostPort() {
      return this.hostPort;
  }

  public LUNMapping[] getLunMapping() {
      return this.lunMapping;
  }

  public SAPort[] getSaPort() {
      return this.saPort;
  }

  public SAPortGroup[] getSaPortGroup() {
      return this.saPortGroup;
  }

  public void setCluster(Cluster[] cluster) {
      this.cluster = cluster;
  }

  public void setHost(Host[] host) {
      this.host = host;
  }

  public void setHostPort(HostPort[] hostPort) {
      this.hostPort = hostPort;
  }

  public void setLunMapping(LUNMapping[] lunMapping) {
      this.lunMapping = lunMapping;
  }

  public void setSaPort(SAPort[] saPort) {
      this.saPort = saPort;
  }

  public void setSaPortGroup(SAPortGroup[] saPortGroup) {
      this.saPortGroup = saPortGroup;
  }

  /**
   * Rejects a negative count, such as an unsigned value above 2^31-1 read as a signed int, with
   * RPCError XDR_COUNT. Without it the loop would run zero times and the following lists would be
   * read from the wrong position.
   */
  private static int checkCount(int count) throws RPCError {
      if (count < 0) {
          throw new RPCError("XDR_COUNT");
      }
      return count;
  }

  /**
   * Each list replaces the whole array rather than merging into it. The read order must match
   * xdrEncode, since nothing on the wire marks where one list ends.
   */
  public void xdrDecode(XDRInputStream ins) throws RPCError {
      int count;
      List items;

      // For example, a count of 3 followed by three SAPortGroup records gives an array of length
      // 3, and a count of 0 gives an empty array.
      count = checkCount(ins.getInt());
      items = new ArrayList();
      for (int i=0;i<count;i++) {
          SAPortGroup item = new SAPortGroup();
          item.xdrDecode(ins);
          items.add(item);
      }
      // The typed array passed to toArray has the exact size, so the cast always succeeds.
      saPortGroup = (SAPortGroup[]) items.toArray(new SAPortGroup[items.size()]);
      count = checkCount(ins.getInt());
      items = new ArrayList();
      for (int i=0;i<count;i++) {
          SAPort item = new SAPort();
          item.xdrDecode(ins);
          items.add(item);
      }
      saPort = (SAPort[]) items.toArray(new SAPort[items.size()]);
      count = checkCount(ins.getInt());
      items = new ArrayList();
      for (int i=0;i<count;i++) {
          Cluster item = new Cluster();
          item.xdrDecode(ins);
          items.add(item);
      }
      cluster = (Cluster[]) items.toArray(new Cluster[items.size()]);
      count = checkCount(ins.getInt());
      items = new ArrayList();
      for (int i=0;i<count;i++) {
          Host item = new Host();
          item.xdrDecode(ins);
          items.add(item);
      }
      host = (Host[]) items.toArray(new Host[items.size()]);
      count = checkCount(ins.getInt());
      items = new ArrayList();
      for (int i=0;i<count;i++) {
          HostPort item = new HostPort();
          item.xdrDecode(ins);
          items.add(item);
      }
      hostPort = (HostPort[]) items.toArray(new HostPort[items.size()]);
      count = checkCount(ins.getInt());
      items = new ArrayList();
      for (int i=0;i<count;i++) {
          LUNMapping item = new LUNMapping();
          item.xdrDecode(ins);
          items.add(item);
      }
      lunMapping = (LUNMapping[]) items.toArray(new LUNMapping[items.size()]);
  }

  /**
   * Writes the six lists in the same order xdrDecode reads them.
   */
  public void xdrEncode(XDROutputStream outs) throws RPCError {
      int count;

      // A null array is written as count 0. Elements of a non-null array must be non-null, or
      // xdrEncode throws NullPointerException.
      count = (saPortGroup == null) ? 0 : saPortGroup.length;
      outs.putInt(count);
      for (int i=0;i<count;i++) {
          saPortGroup[i].xdrEncode(outs);
      }
      count = (saPort == null) ? 0 : saPort.length;
      outs.putInt(count);
      for (int i=0;i<count;i++) {
          saPort[i].xdrEncode(outs);
      }
      count = (cluster == null) ? 0 : cluster.length;
      outs.putInt(count);
      for (int i=0;i<count;i++) {
          cluster[i].xdrEncode(outs);
      }
      count = (host == null) ? 0 : host.length;
      outs.putInt(count);
      for (int i=0;i<count;i++) {
          host[i].xdrEncode(outs);
      }
      count = (hostPort == null) ? 0 : hostPort.length;
      outs.putInt(count);
      for (int i=0;i<count;i++) {
          hostPort[i].xdrEncode(outs);
      }
      count = (lunMapping == null) ? 0 : lunMapping.length;
      outs.putInt(count);
      for (int i=0;i<count;i++) {
          lunMapping[i].xdrEncode(outs);
      }
  }

}
