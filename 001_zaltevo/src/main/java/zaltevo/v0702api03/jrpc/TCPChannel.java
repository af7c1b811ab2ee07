package zaltevo.v0702api03.jrpc;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

public class TCPChannel
{
    private OutputStream          m_Out;
    private InputStream           m_In;
    private Socket                m_Sock;
    static private final int      MAX_READ_SIZE = 65536;


    public TCPChannel(Socket newSock)
        throws IOException
    {
        m_Sock = newSock;
        m_Out = m_Sock.getOutputStream();
        m_In = m_Sock.getInputStream();
    }


    public void close()
        throws IOException
    {
        m_In.close();
        m_In = null;
        m_Out.close();
        m_Out = null;
        m_Sock.close();
        m_Sock = null;
    }


    protected void finalize()
        throws Throwable
    {
        if (m_In != null)
            m_In.close();
        if (m_Out != null)
            m_Out.close();
        if (m_Sock != null)
            m_Sock.close();
    }


    public InetAddress getLocalAddress()
    {
	return m_Sock.getLocalAddress();
    }


    private void readFully(byte buffer[], int offset, int length)
        throws RPCError, IOException
    {
        int totalRead;
        int bytesRead;

        // Read in the specified number of bytes. If the length read is
        // not more than zero, this is a disconnect
        totalRead = 0;
        while (totalRead < length)
        {
            try
            {
                bytesRead = m_In.read(buffer, offset + totalRead, length - totalRead);
            }
            catch (InterruptedIOException exp)
            {
                throw new RPCError("TIMEOUT");
            }
            if (bytesRead <= 0)
                throw new RPCError("CONNECTION_LOST");
            totalRead += bytesRead;
        }
    }


    public XDRMessageIOV receiveMsg()
        throws RPCError, IOException
    {
        XDRMessageIOV msg;
        boolean lastPart;
        byte recHdr[];
        int recHdrInt;
        int fragLength;
        byte buf[];

        // Allocate some working space
        msg = new XDRMessageIOV();
        recHdr = new byte[4];

        // Grab all the fragments until we reach the last fragment in the
        // XDR stream. That is, get everything possible before calling the
        // client
        lastPart = false;
        while(lastPart == false)
        {
	    // Read in the fragment header. Constuct it as an "unsigned" integer.
	    readFully(recHdr, 0, recHdr.length);
	    recHdrInt = (((int) recHdr[0] & 0xFF) << 24) |
	        (((int) recHdr[1] & 0xFF) << 16) |
	        (((int) recHdr[2] & 0xFF) << 8) |
            	((int) recHdr[3] & 0xFF);
	    if ((recHdrInt & 0x80000000) == 0)
	        lastPart = false;
	    else
	        lastPart = true;

            // Now we have the length, read the fragment in pieces of at most
	    // MAX_READ_SIZE bytes, so that memory grows only as data arrives
	    fragLength = recHdrInt & 0x7FFFFFFF;
	    while (fragLength != 0)
	    {
	        buf = new byte[Math.min(fragLength, MAX_READ_SIZE)];
	        readFully(buf, 0, buf.length);
	        fragLength -= buf.length;

                // Add it to the incoming message IOV
    	        msg.addFullBuffer(buf);
	    }
        }

	return msg;
    }


    public void sendMsg(XDRMessageIOV msg)
        throws RPCError, IOException
    {
        int msgSize;
        int offset;
        byte buf[];
        int bufIndex;
        byte outBuf[];
        int curSize;
        int recHdr;

        // Prepare to start pushing stuff out.
        offset = 0;
	msgSize = msg.getMessageSize();

        // We are going to be stuffing stuff down the socket
        bufIndex = 0;
        outBuf = new byte[4];

        // Now loop through and send each fragment to the client a fragment
        // at a time
        while(offset < msgSize)
        {
            // Grab the buffer they are recommending me to use first of all.
            // This is so I can determine how big of a size I can send out
            // for this fragment and whether it is the "last fragment"
            buf = msg.getBuffer(bufIndex++);

            // Calculate the size of the data to use and build the proper
            // fragment header to send to the client. If the size of the 
            // current fragment isn't the whole message size, it's not the
            // last fragment so make as such
            curSize = Math.min(buf.length, msgSize - offset);
            recHdr = curSize;
            if ((offset + curSize) >= msgSize)
                recHdr |= 0x80000000;

            outBuf[0] = (byte) (recHdr >>> 24);
            outBuf[1] = (byte) (recHdr >>> 16);
            outBuf[2] = (byte) (recHdr >>> 8);
            outBuf[3] = (byte) (recHdr);

            // Now, send out the fragment header and the data and go to the next 
            // block
            m_Out.write(outBuf);
            m_Out.write(buf, 0, curSize);
            offset += curSize;
        }

        // Okay, flush all data to the client
        m_Out.flush();
    }


    public void setTimeout(int clientTimeout)
        throws IOException
    {
        m_Sock.setSoTimeout(clientTimeout * 1000);
    }

}
