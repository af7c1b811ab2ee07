/*
 * Wraps a volume usage code in one int that is read and written over XDR as a single integer. The
 * constants chain from 1: multimedia 1, transactional 2, filesystem 3. No method checks the value,
 * so the default 0 or any decoded int is kept as it is.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/*
 * The usage of a volume.
 */

public class VolumeUsage implements XDRType, SYMbolAPIConstants {
	
	public static final int VOL_USAGE_MULTIMEDIA = 1;
	public static final int VOL_USAGE_TRANSACTIONAL = VOL_USAGE_MULTIMEDIA + 1;
	public static final int VOL_USAGE_FILESYSTEM = VOL_USAGE_TRANSACTIONAL + 1;
	
	private int value;
	
	public VolumeUsage() {}
	
	public VolumeUsage(int value) {
		this.value = value;
	}
	
	public VolumeUsage(VolumeUsage other) {
        value = other.value;
    }
	
	public int getValue(){
		return value;
	}
	
	public void setValue(int value){
		this.value = value;
	}

	public void xdrDecode(XDRInputStream xdr) throws RPCError {
        value = xdr.getInt();
    }

	public void xdrEncode(XDROutputStream xdr) throws RPCError {
		xdr.putInt(value);
	}

}
