/*
 * Holds one volume's performance counters together with the time they were read. xdrDecode and
 * xdrEncode move the fields in one fixed order: the long time first, then the five int counters.
 * Changing that order on only one side misreads every field that follows.
 */
package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/*
 * The I/O counters of one volume, read at the given time (seconds).
 * The counters are 32-bit and wrap around.
 */

public class VolumePerformanceInfo implements XDRType, SYMbolAPIConstants {

	/**
	 * Seconds, per the class comment. It is read and written as a long, which is a separate wire
	 * item from the ints that follow.
	 */
	private long time;
	/**
	 * A Java int is signed, so an unsigned count above 2147483647 shows as negative: 4294967295
	 * reads as -1. Masking with 0xFFFFFFFFL gives the unsigned count back.
	 */
	private int totalRequestsServiced;
	private int totalReadRequests;
	private int totalBlocksRequested;
	private int totalCacheReadChecks;
	private int totalCacheReadCheckHits;

	public VolumePerformanceInfo() {}

	public long getTime() { return time; }

	public int getTotalRequestsServiced() { return totalRequestsServiced; }

	public int getTotalReadRequests() { return totalReadRequests; }

	public int getTotalBlocksRequested() { return totalBlocksRequested; }

	public int getTotalCacheReadChecks() { return totalCacheReadChecks; }

	public int getTotalCacheReadCheckHits() { return totalCacheReadCheckHits; }

	public void setTime(long time) { this.time = time; }

	public void setTotalRequestsServiced(int value) { totalRequestsServiced = value; }

	public void setTotalReadRequests(int value) { totalReadRequests = value; }

	public void setTotalBlocksRequested(int value) { totalBlocksRequested = value; }

	public void setTotalCacheReadChecks(int value) { totalCacheReadChecks = value; }

	public void setTotalCacheReadCheckHits(int value) { totalCacheReadCheckHits = value; }

	/**
	 * The five counters wrap at 32 bits. The difference of two readings, masked with 0xFFFFFFFFL,
	 * still gives the count across a single wrap: readings of -6 and then 4 give 10.
	 */
	public void xdrDecode(XDRInputStream xdr) throws RPCError {
		time = xdr.getLong();
		totalRequestsServiced = xdr.getInt();
		totalReadRequests = xdr.getInt();
		totalBlocksRequested = xdr.getInt();
		totalCacheReadChecks = xdr.getInt();
		totalCacheReadCheckHits = xdr.getInt();
	}

	public void xdrEncode(XDROutputStream xdr) throws RPCError {
		xdr.putLong(time);
		xdr.putInt(totalRequestsServiced);
		xdr.putInt(totalReadRequests);
		xdr.putInt(totalBlocksRequested);
		xdr.putInt(totalCacheReadChecks);
		xdr.putInt(totalCacheReadCheckHits);
	}
}
