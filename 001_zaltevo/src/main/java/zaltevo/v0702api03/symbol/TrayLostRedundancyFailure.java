package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/** One of the trays in the configuration was found to be operating in a 
	non-redundant mode. Specific data about the event are provided by this failure 
	classification.
**/
public class TrayLostRedundancyFailure implements XDRType, SYMbolAPIConstants
{
	/**
	 * Created up front because xdrDecode fills it in place. A null here makes both decode and
	 * encode throw.
	 */
	private TrayRef trayLostRedundancy = new TrayRef();
	
	/** If an ESM that is capable of redundant access to drives is operating in 
		non-redundant mode on the tray, this field indicates the channel in which the 
		operational ESM resides; otherwise, this field has a value of zero.
	**/
	private int workingChannel;
	
	/** If the ESM that detected the failure has filled-in the name of the other failed 
		ESM, this field indicates that name. Otherwise, this field has a value of 
		UNKNOWN_OBJECT.
	**/
	private ComponentRef failedEsm = new ComponentRef();

    /**
     * Default constructor
     */
    public TrayLostRedundancyFailure() {
    }

    /**
     * Copy constructor
     */
    public TrayLostRedundancyFailure(TrayLostRedundancyFailure __another) {
        // The copy shares trayLostRedundancy and failedEsm with the source. A later decode into
        // either instance changes both.
        this.trayLostRedundancy = __another.trayLostRedundancy;
        this.workingChannel = __another.workingChannel;
        this.failedEsm = __another.failedEsm;
    }

    /**
     * Getter for property "failedEsm"
     */
    public ComponentRef getFailedEsm() {
        return this.failedEsm;
    }

    /**
     * Getter for property "trayLostRedundancy"
     */
    public TrayRef getTrayLostRedundancy() {
        return this.trayLostRedundancy;
    }

    /**
     * Getter for property "workingChannel"
     */
    public int getWorkingChannel() {
        return this.workingChannel;
    }

    /**
     * Setter for property "failedEsm"
     */
    public void setFailedEsm(ComponentRef __failedEsm) {
        this.failedEsm = __failedEsm;
    }

    /**
     * Setter for property "trayLostRedundancy"
     */
    public void setTrayLostRedundancy(TrayRef __trayLostRedundancy) {
        this.trayLostRedundancy = __trayLostRedundancy;
    }

    /**
     * Setter for property "workingChannel"
     */
    public void setWorkingChannel(int __workingChannel) {
        this.workingChannel = __workingChannel;
    }

    /**
     * Decode object
     *
     * @param  __xdr  the stream to decode
     * @throws RPCError
     *      Attempted conversion of internal data failed or attempt to read past end of stream
     * @see #xdrEncode
     */
    public void xdrDecode(XDRInputStream __xdr) throws RPCError {
        // The wire order is tray reference, then working channel, then failed ESM reference.
        // xdrEncode writes the same sequence, and the two must stay in step.
        trayLostRedundancy.xdrDecode(__xdr);
        workingChannel = __xdr.getInt();
        // Decoded in place into the existing ComponentRef rather than into a new object.
        failedEsm.xdrDecode(__xdr);
    }

    /**
     * Encode object
     *
     * @param  __xdr  the stream to encode
     * @throws RPCError
     *      Attempted conversion of internal data failed or attempt to write past end of stream
     * @see #xdrDecode
     */
    public void xdrEncode(XDROutputStream __xdr) throws RPCError {
        trayLostRedundancy.xdrEncode(__xdr);
        __xdr.putInt(workingChannel);
        failedEsm.xdrEncode(__xdr);
    }
}
