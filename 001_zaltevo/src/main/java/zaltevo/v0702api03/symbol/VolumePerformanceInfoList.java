/*
 * Carries an array of VolumePerformanceInfo over XDR as a count followed by that many records. A
 * null array and an empty array both encode as a count of 0, and decoding always leaves a non-null
 * array.
 */
package zaltevo.v0702api03.symbol;

import java.util.ArrayList;
import java.util.List;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/*
 * Represents the performance counters of a list of volumes.
 */

public class VolumePerformanceInfoList implements XDRType, SYMbolAPIConstants {
	
	private VolumePerformanceInfo [] volumePerf;
	
	public VolumePerformanceInfoList() {}
	
	public VolumePerformanceInfo[] getVolumePerf(){
		return volumePerf;
	}
	
	public void setVolumePerf(VolumePerformanceInfo[] volumePerf){
		this.volumePerf = volumePerf;
	}

	public void xdrDecode(XDRInputStream xdr) throws RPCError {
       	// The count comes first on the wire and sets how many records follow.
       	int num = xdr.getInt();
       	if (num < 0) {
       		// A negative count stops decoding with an unchecked IllegalArgumentException, not with
       		// an RPCError. Callers that catch only RPCError will not catch it.
       		throw new IllegalArgumentException("Negative volume performance count: " + num);
       	}
       	List<VolumePerformanceInfo> perfs = new ArrayList<VolumePerformanceInfo>();
      	for ( int i = 0; i < num; i++ ) {
       		VolumePerformanceInfo perf = new VolumePerformanceInfo();
       		perf.xdrDecode(xdr);
       		perfs.add(perf);
       	}
       	// A count of 0 gives an empty array, not null.
       	volumePerf = perfs.toArray(new VolumePerformanceInfo[perfs.size()]);
    }

	public void xdrEncode(XDROutputStream xdr) throws RPCError {
        // A null array is written as a count of 0, so it decodes back as an empty array.
        int num = (volumePerf == null ? 0 : volumePerf.length);
        xdr.putInt(num);
        for ( int i = 0; i < num; i++ ) {
            volumePerf[i].xdrEncode(xdr);
        }
    }
}
