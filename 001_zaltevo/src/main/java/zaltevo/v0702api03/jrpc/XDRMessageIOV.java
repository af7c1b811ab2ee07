package zaltevo.v0702api03.jrpc;

import java.util.Vector;

/**
 * The XDRMessageIOV class is a container class for an XDR encoded message held within
 * multiple buffers. A vector containing an array for each buffer is maintained.
 */

public class XDRMessageIOV {
	private static final int INITIAL_BUFS = 32;
	private static final int INCREMENTAL_BUFS = 32;
	private Vector m_Buffers;
	private int m_TotalSize;

	public XDRMessageIOV() {
		m_Buffers   = new Vector(INITIAL_BUFS, INCREMENTAL_BUFS);
		m_TotalSize = 0;
	}

	/**
	 * Adds a full buffer to the current list of buffers.
	 */
	public void addFullBuffer(byte[] buf) {
		m_Buffers.addElement(buf);
		m_TotalSize += buf.length;
	}

	/**
	 * Adds a partial buffer to the current list of buffers.
	 */
	public void addLastBuffer(byte[] buf, int count) {
		m_Buffers.addElement(buf);
		// Only count bytes are added to the total. This must be the final buffer, because readers
		// treat all earlier buffers as full.
		m_TotalSize += count;
	}

	/**
	 * Copies the data from the source buffers to the destination buffer.
	 */
	public void copyData(byte[] dst) {
		int pos, i;
		byte[] buf;

		// Every buffer is copied whole until the remaining total is smaller. For example, 1500
		// bytes in two 1024-byte buffers copies 1024 bytes, then 476.
		for (pos = 0, i = 0; pos < m_TotalSize; i++) {
			buf  = getBuffer(i);
			int copyLength = Math.min(buf.length, (m_TotalSize - pos));
			System.arraycopy(buf, 0, dst,  pos, copyLength);
			pos += copyLength;
		}
	}

	/**
	 * Returns the specified buffer.
	 */
	public byte[] getBuffer(int index) {
		return((byte[])m_Buffers.elementAt(index));
	}

	/**
	 * Returns a single contiguous buffer containing all the data contained in the
	 * managed buffers.
	 */
	public byte[] getContiguousBuffer() {
		// At least one buffer must have been added, or elementAt throws.
		byte[] buf = getBuffer(0);
		byte[] dst;

		// The first buffer itself is returned, not a copy, and it may be longer than the message.
		// Callers must rely on getMessageSize.
		if (buf.length >= m_TotalSize)
			dst = buf;
		else {
			dst = new byte[m_TotalSize];
			copyData(dst);
		}

		return(dst);
	}

	/**
	 * Return the size of the encoded message.
	 */
	public int getMessageSize() {
		return(m_TotalSize);
	}
}
