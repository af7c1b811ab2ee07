/*
 * Tagged union of an IOInterfaceType tag with either SCSI or fibre interface details. Both XDR
 * methods handle the tag first and then only the payload its value names, so the other payload
 * field is neither read nor written.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class IOInterfaceTypeData
	implements XDRType, SYMbolAPIConstants {
	/**
	 * Both payload objects always exist, but only the one matching this tag takes part in XDR
	 * transfer.
	 */
	private IOInterfaceType interfaceType;
	private SCSIInterfaceInfo scsi;
	private FibreInterfaceInfo fibre;
	
	public IOInterfaceTypeData() {
		interfaceType = new IOInterfaceType();
		scsi = new SCSIInterfaceInfo();
		fibre = new FibreInterfaceInfo();
	}
	
	public IOInterfaceTypeData(IOInterfaceTypeData source) {
		interfaceType = source.interfaceType;
		scsi = source.scsi;
		fibre = source.fibre;
	}

	public FibreInterfaceInfo getFibre() {
		return fibre;
	}

	public IOInterfaceType getInterfaceType() {
		return interfaceType;
	}

	public SCSIInterfaceInfo getScsi() {
		return scsi;
	}

	public void setFibre(FibreInterfaceInfo fibre) {
		this.fibre = fibre;
	}

	public void setInterfaceType(IOInterfaceType interfaceType) {
		this.interfaceType = interfaceType;
	}

	public void setScsi(SCSIInterfaceInfo scsi) {
		this.scsi = scsi;
	}

	public void xdrDecode(XDRInputStream xdrIn) throws RPCError {
		interfaceType.xdrDecode(xdrIn);
		// A tag of 1 reads scsi and 2 reads fibre; for 0 or any other value nothing follows the
		// tag, and both payloads keep their earlier contents.
		switch (interfaceType.getValue()) {
			case IOInterfaceType.IO_IF_SCSI:
				scsi.xdrDecode(xdrIn);
				break;
			case IOInterfaceType.IO_IF_FC:
				fibre.xdrDecode(xdrIn);
				break;
		}
	}

	public void xdrEncode(XDROutputStream xdrOut) throws RPCError {
		interfaceType.xdrEncode(xdrOut);
		switch (interfaceType.getValue()) {
			case IOInterfaceType.IO_IF_SCSI:
				scsi.xdrEncode(xdrOut);
				break;
			case IOInterfaceType.IO_IF_FC:
				fibre.xdrEncode(xdrOut);
				break;
		}
	}
}
