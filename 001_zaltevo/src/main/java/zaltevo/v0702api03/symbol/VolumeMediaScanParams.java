package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * 
 * Class that describes the media scan parameters for a volume.
 * 
 */
public class VolumeMediaScanParams implements XDRType, SYMbolAPIConstants
{
	/**
	 * Both flags default to false. On the wire enable comes first, then parityValidationEnable.
	 * Under XDR each boolean takes 4 bytes, so the whole struct takes 8.
	 */
	private boolean enable;
	private boolean parityValidationEnable;
	
    public VolumeMediaScanParams(){ } 
    
    /**
     * Both fields are primitives, so the copy is fully independent of the source.
     */
    public VolumeMediaScanParams(VolumeMediaScanParams object)
    {
    	this.enable = object.enable;
    	this.parityValidationEnable = object.parityValidationEnable;
    }
    
    
    /**
     * 
     * Method to retrieve the media scan enabling status for this volume.
     * 
     * @return - media scan enabling status for this volume.
     * 
     */
	public boolean getEnable() {
		return enable;
	}


	/**
	 * 
	 * Method to retrieve the media scan parity validation status.
	 *  
	 * @return - media scan parity validation status.
	 * 
	 */
	public boolean getParityValidationEnable() {
		return parityValidationEnable;
	}


	/**
	 * 
	 * Method to enable or disable media scan for a volume.
	 * 
	 * @param enable - value to enable or disable media scan.
	 * 
	 */
	public void setEnable(boolean enable) {
		this.enable = enable;
	}


	/**
	 * 
	 * Method to enable or disable parity validation for media scan.
	 * 
	 * @param parityValidationEnable - value to enable or disable parity validation for media scan.
	 * 
	 */
	public void setParityValidationEnable(boolean parityValidationEnable) {
		this.parityValidationEnable = parityValidationEnable;
	}


	/**
	 * Order must match xdrEncode. Swapping the two reads would silently swap the flags, since both
	 * have the same wire type.
	 */
	public void xdrDecode ( XDRInputStream xdrs ) throws RPCError {

    	enable = xdrs.getBoolean();
    	parityValidationEnable = xdrs.getBoolean();
	} // xdrDecode ( )
  
  
    public void xdrEncode ( XDROutputStream xdrs ) throws RPCError {

    	xdrs.putBoolean(enable);
    	xdrs.putBoolean(parityValidationEnable);
    }  // xdrEncode()
	
} // class VolumeMediaScanParams
