/*
 * Names a volume group and the RAID level to move it to, and sends them over XDR as the group
 * reference followed by the level. Encode and decode use the same order.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/*
 * Specifies to change the RAID level of the given volume group.
 */

public class VolumeRAIDMigrationDescriptor implements XDRType, SYMbolAPIConstants {
	
	private VolumeGroupRef volumeGroupRef;
	private RAIDLevel newRaidLevel;
	
	/**
	 * Both parts are created here, so decoding fills them in place and the getters never return
	 * null.
	 */
	public VolumeRAIDMigrationDescriptor() {
		volumeGroupRef = new VolumeGroupRef();
		newRaidLevel = new RAIDLevel();
	}
	
	/**
	 * Returns the held object itself, so a caller can set the level before encoding.
	 */
	public RAIDLevel getNewRaidLevel(){
		return newRaidLevel;
	}
	
	public VolumeGroupRef getVolumeGroupRef(){
		return volumeGroupRef;
	}

	public void xdrDecode (XDRInputStream xdr) throws RPCError {
		volumeGroupRef.xdrDecode(xdr);
		newRaidLevel.xdrDecode(xdr);
	}

	public void xdrEncode(XDROutputStream xdr) throws RPCError {
		volumeGroupRef.xdrEncode(xdr);
		newRaidLevel.xdrEncode(xdr);
	}
}
