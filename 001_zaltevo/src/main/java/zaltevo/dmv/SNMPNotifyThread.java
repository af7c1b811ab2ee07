package zaltevo.dmv;

import zaltevo.trace.Trace;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * Sends one alert trap, built by SNMPMsgPackager, to one trap destination
 * over UDP; failures are logged through the AlertManager's DMVLogListeners.
 *
 * @see SMTPNotifyThread
 */
class SNMPNotifyThread extends Thread
{
	private InetAddress m_TrapDestIP;
	private byte[] m_Trap;
	private AlertManager m_TheAlertManager;
	private String m_SNMPErrStr; //error string built from resource, used in the DMVLogEvents
	private DMVLogEvent m_SNMPLogEvent;

	SNMPNotifyThread(InetAddress trapDestIP, byte[] trap, AlertManager theManager)
	{
		m_TrapDestIP = trapDestIP;
		m_Trap = trap;
		m_TheAlertManager = theManager;
	}

	public void run()
	{
		DatagramSocket snmpSocket = null;

		try
		{
			snmpSocket = new DatagramSocket();
		}
		catch (SocketException se)
		{
			m_SNMPErrStr = SalsaResource.getString("SNMP_SOCKET_ERROR");
			m_SNMPLogEvent = new DMVLogEvent(this, m_SNMPErrStr, 4);
			m_TheAlertManager.fireDMVLogEvent(m_SNMPLogEvent);
			return;
		}

		Trace.println(43, "SNMPNotifyThread -- trap to " + m_TrapDestIP.getHostAddress());
		try
		{
			snmpSocket.send(new DatagramPacket(m_Trap, m_Trap.length, m_TrapDestIP, AlertManager.SNMP_PORT));
		}
		catch (IOException ioe)
		{
			m_SNMPErrStr = SalsaResource.getString("SNMP_IOERROR");
			m_SNMPLogEvent = new DMVLogEvent(this, m_SNMPErrStr, 5);
			m_TheAlertManager.fireDMVLogEvent(m_SNMPLogEvent);
		}
		snmpSocket.close();
	}
}
