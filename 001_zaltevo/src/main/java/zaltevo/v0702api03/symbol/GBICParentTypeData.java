/*
 * Holds a tagged union of a GBICParentType tag and two possible payloads, a ComponentRef and a
 * ControllerGBICInfo. xdrDecode and xdrEncode handle the tag first and then only the payload its
 * value selects, so on the wire the tag is followed by at most one payload.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

public class GBICParentTypeData
	implements XDRType, SYMbolAPIConstants {
	/**
	 * Union tag; its value decides which of the two payload fields is read or written.
	 */
	private GBICParentType gbicParentType;
	private ComponentRef parentComponent;
	private ControllerGBICInfo controllerGBICInfo;
	
	public GBICParentTypeData() {
		gbicParentType = new GBICParentType();
		parentComponent = new ComponentRef();
		controllerGBICInfo = new ControllerGBICInfo();
	}
	
	/**
	 * Copies references, so the new object shares its tag and payloads with source.
	 */
	public GBICParentTypeData(GBICParentTypeData source) {
		gbicParentType = source.gbicParentType;
		parentComponent = source.parentComponent;
		controllerGBICInfo = source.controllerGBICInfo;
	}

	public ControllerGBICInfo getControllerGBICInfo() {
		return controllerGBICInfo;
	}

	public GBICParentType getGbicParentType() {
		return gbicParentType;
	}

	public ComponentRef getParentComponent() {
		return parentComponent;
	}

	public void setControllerGBICInfo(ControllerGBICInfo controllerGBICInfo) {
		this.controllerGBICInfo = controllerGBICInfo;
	}

	public void setGbicParentType(GBICParentType gbicParentType) {
		this.gbicParentType = gbicParentType;
	}

	public void setParentComponent(ComponentRef parentComponent) {
		this.parentComponent = parentComponent;
	}

	public void xdrDecode(XDRInputStream xdrIn) throws RPCError {
		gbicParentType.xdrDecode(xdrIn);
		// Tag 1 reads only parentComponent and tag 2 only controllerGBICInfo; any other tag reads
		// nothing more, and both payloads keep their earlier contents.
		switch (gbicParentType.getValue()) {
			case 1:
				parentComponent.xdrDecode(xdrIn);
				break;
			case 2:
				controllerGBICInfo.xdrDecode(xdrIn);
				break;
		}
	}

	public void xdrEncode(XDROutputStream xdrOut) throws RPCError {
		gbicParentType.xdrEncode(xdrOut);
		// Must match the cases in xdrDecode; for a tag of 3, for example, only the tag is written.
		switch (gbicParentType.getValue()) {
			case 1:
				parentComponent.xdrEncode(xdrOut);
				break;
			case 2:
				controllerGBICInfo.xdrEncode(xdrOut);
				break;
		}
	}
}
