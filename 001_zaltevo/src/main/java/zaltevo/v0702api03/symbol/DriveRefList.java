/*
 * Carries a variable-length list of drive references over XDR as a count followed by each
 * reference in turn. For example, three references are written as the int 3 and then three encoded
 * DriveRef values.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;
import java.util.ArrayList;

public class DriveRefList implements XDRType, SYMbolAPIConstants {

    private DriveRef [] driveRef;

  public DriveRefList() {}

  public DriveRefList(DriveRefList inp) { this.driveRef = inp.driveRef; }

  public DriveRef [] getDriveRef() { return this.driveRef; }

  public void setDriveRef(DriveRef [] inp) { this.driveRef = inp; }

  public void xdrDecode(XDRInputStream in) throws RPCError {

    // Leading element count; a count of zero or less leaves the loop unrun and yields an empty
    // array.
    int dataLength = in.getInt();
    ArrayList refs = new ArrayList();
    for (int i = 0; i < dataLength; i++) {
      DriveRef ref = new DriveRef();
      ref.xdrDecode(in);
      refs.add(ref);
    } 
    // After decoding, the field is always a non-null array, possibly empty.
    this.driveRef = (DriveRef []) refs.toArray(new DriveRef[refs.size()]);

  }
    
  public void xdrEncode(XDROutputStream out) throws RPCError {

    int dataLength = 0;
    // A null array is sent as an empty list, so decoding it on the other side gives a zero-length
    // array, not null.
    if (this.driveRef != null)
      dataLength = this.driveRef.length;
    out.putInt(dataLength);
    for (int i = 0; i < dataLength; i++)
      this.driveRef[i].xdrEncode(out);

  }
  
}
