package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;
import java.util.ArrayList;
import java.util.List;

/**
 * Encapsulates a list of recovery failure result entry data structures.
 */
public class FailureTypeList implements XDRType, SYMbolAPIConstants
{
  /**
    * Holds the value of the failureList field.
    */
  private FailureTypeEntry[] failureList;

  /**
    * Creates a new FailureTypeList object.
    */
  public FailureTypeList()
  {
  }

  /**
    * Creates a new FailureTypeList object.
    *
    * @param orig The original FailureTypeList object from which
    * this object should be created.
    */
  public FailureTypeList(FailureTypeList orig)
  {
    // The array is shared with orig, not copied. Replacing an element through either object
    // changes both.
    failureList = orig.failureList;
  }

  /**
    * Returns the failureList field for this FailureTypeList object.
    *
    * @return The failureList field for this FailureTypeList object.
    */
  public FailureTypeEntry[] getFailureList()
  {
    return failureList;
  }

  /**
    * Sets the failureList field for this FailureTypeList object.
    *
    * @param failureList The failureList field for this FailureTypeList
    * object.
    */
  public void setFailureList(FailureTypeEntry[] failureList)
  {
    this.failureList = failureList;
  }

  /**
    * Decodes a FailureTypeList object from an XDR stream.
    *
    * @param xdrIn An RPC stream from which the object data should
    * be retrieved.
    * @exception RPCError if an error occurs.
    */
  public void xdrDecode(XDRInputStream xdrIn) throws RPCError
  {
    // The count comes from the stream. A zero or negative count leaves an empty array, so after a
    // decode failureList is never null.
    int numFailureList = xdrIn.getInt();
    List<FailureTypeEntry> entries = new ArrayList<FailureTypeEntry>();
    for (int i = 0; i < numFailureList; i++)
    {
      FailureTypeEntry entry = new FailureTypeEntry();
      entry.xdrDecode(xdrIn);
      entries.add(entry);
    }
    // The array is sized to the entries actually read. For a count of 3, it holds the three
    // decoded entries in stream order.
    failureList = entries.toArray(new FailureTypeEntry[entries.size()]);
  }

  /**
    * Encodes a FailureTypeList object to an XDR stream.
    *
    * @param xdrOut An RPC stream to which the object data should
    * be written.
    * @exception RPCError if an error occurs.
    */
  public void xdrEncode(XDROutputStream xdrOut) throws RPCError
  {
    // A null list is written as count 0, which xdrDecode reads back as an empty array rather than
    // null.
    int numFailureList = (failureList == null ? 0 : failureList.length);
    xdrOut.putInt(numFailureList);
    for (int i = 0; i < numFailureList; i++)
    {
      // A null element throws NullPointerException after the count and any earlier entries have
      // been written.
      failureList[i].xdrEncode(xdrOut);
    }
  }
}
