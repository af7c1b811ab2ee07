/*
 * Wraps a volume availability status in one int that is read and written over XDR as a single
 * integer. The constants chain from 1 by adding one each time: optimal 1, degraded 2, failed 3,
 * impaired 4. Neither the constructors nor setValue check the range, and the no-argument
 * constructor leaves 0, which matches none of the constants.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/*
 * The availability status of a volume.
 */

public class VolumeStatus implements XDRType, SYMbolAPIConstants {
	
	public static final int VOL_STATUS_OPTIMAL = 1;
	public static final int VOL_STATUS_DEGRADED = VOL_STATUS_OPTIMAL + 1;
	public static final int VOL_STATUS_FAILED = VOL_STATUS_DEGRADED + 1;
	public static final int VOL_STATUS_IMPAIRED = VOL_STATUS_FAILED + 1;
	
	private int value;
	
	public VolumeStatus() {}
	
	public VolumeStatus(int value){
		this.value = value;
	}
	
	public VolumeStatus(VolumeStatus other) {
        value = other.value;
    }
	
	public int getValue(){
		return value;
	}
	
	public void setValue(int value){
		this.value = value;
	}

	public void xdrDecode(XDRInputStream xdr) throws RPCError {
        // Any received int is stored unchecked, including values outside 1 to 4.
        value = xdr.getInt();
    }

	public void xdrEncode(XDROutputStream xdr) throws RPCError {
		xdr.putInt(value);
    }
}
