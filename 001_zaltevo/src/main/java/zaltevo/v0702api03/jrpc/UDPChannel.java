package zaltevo.v0702api03.jrpc;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

class UDPChannel
{
    private DatagramSocket m_Sock;

    /**
     * Largest datagram accepted. The socket cuts longer datagrams to this length and discards the
     * rest.
     */
    static private final int MAX_MSG_SIZE = 8800;


    UDPChannel(DatagramSocket newSock)
    {
	m_Sock = newSock;
    }


    void close()
        throws IOException
    {
        m_Sock.close();
        m_Sock = null;
    }


    protected void finalize()
        throws Throwable
    {
        if (m_Sock != null)
            m_Sock.close();
    }


    public InetAddress getLocalAddress()
    {
	return m_Sock.getLocalAddress();
    }


    UDPMessageBundle receiveMsg()
	throws RPCError, IOException
    {
	XDRMessageIOV message;
	DatagramPacket readPacket;
	byte readBuffer[];

	//
	// Set up an IOV to pass back and allocate a chunk of memory to
	// receive the datagram into.
	//
	message = new XDRMessageIOV();
	readBuffer = new byte[MAX_MSG_SIZE];

	//
	// Read a datagram of up to MAX_MSG_SIZE bytes and build the IOV
	// from the read data
	//
	readPacket = new DatagramPacket(readBuffer, MAX_MSG_SIZE);
	m_Sock.receive(readPacket);
	// Only the received length is used; the remainder of the buffer is ignored.
	message.addLastBuffer(readBuffer, readPacket.getLength());

	return new UDPMessageBundle(message, 
	    readPacket.getAddress(), readPacket.getPort());
    }


    void sendMsg(UDPMessageBundle bundle)
	throws RPCError, IOException
    {
	XDRMessageIOV msg;
	byte sendandoAlbatross[];
	int sendandoAlbatrossLength;
	DatagramPacket sendPacket;

	//
	// Get the message from the bundle
	//
	msg = bundle.getMsg();
	sendandoAlbatross = null;

	//
	// Get the size of the message to send
	//
	sendandoAlbatrossLength = msg.getMessageSize();
    
	//
	// Now, capture all of the binary data in one big blob to write out
	//
	sendandoAlbatross = msg.getContiguousBuffer();

	//
	// Now, write it all out to the UDP socket in a single packet
	//
	sendPacket = new DatagramPacket(sendandoAlbatross,
	    sendandoAlbatrossLength, bundle.getAddress(), bundle.getPort());
	m_Sock.send(sendPacket);
    }


    /**
     * Unlike TCPChannel.setTimeout, the value is passed through as milliseconds.
     */
    void setTimeout(int clientTimeout)
        throws IOException
    {
        m_Sock.setSoTimeout(clientTimeout);
    }

}
