package zaltevo.dmv;

import zaltevo.dmv.util.BackgroundTask;
import zaltevo.dmv.util.BackgroundTaskComplete;
import zaltevo.trace.Trace;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Hashtable;

/**
 * Sends a test trap to a trap destination (Validate on the SNMP tab of the
 * alert settings dialog). Throws a TestNotifyException carrying an error
 * code if the trap could not be sent.
 *
 * @see SMTPTestNotifyThread
 */
class SNMPTestNotifyThread extends BackgroundTask
{
	private String m_TrapDestStr;
	private Hashtable m_Contents;

	/**
	 * @param trapDest the trap destination, a host name or IP address
	 * @param contents the community, node name, date and time and message of
	 *        the test trap, under the AlertManager.TEST_*_KEY keys
	 */
	SNMPTestNotifyThread(String trapDest,
						 Hashtable contents,
						 BackgroundTaskComplete taskComplete,
						 AlertManager theAlertManager)
	{
		super(taskComplete);

		m_TrapDestStr = trapDest;
		m_Contents = contents;
	}

	private byte[] getASCII(String inputStr)
	{
		try
		{
			return inputStr.getBytes(AlertManager.ISO_LATIN_STR);
		}
		catch (java.io.UnsupportedEncodingException uee)
		{
			return null;
		}
	}

	/**
	 * Sends the test trap.
	 */
	public void performOp()
		throws Exception
	{
		InetAddress trapDestIP = null;
		SNMPMsgPackager snmpMsgPackage = new SNMPMsgPackager();
		DatagramSocket snmpSocket = null;
		byte[] msgElem = null;
		byte[] trap = null;

		try
		{
			trapDestIP = InetAddress.getByName(m_TrapDestStr);
		}
		catch (UnknownHostException uhe)
		{
			throw new TestNotifyException(10);
		}

		if ((msgElem = getASCII((String) m_Contents.get(AlertManager.TEST_COMMUNITY_KEY))) == null)
			throw new TestNotifyException(4);
		snmpMsgPackage.setCommunityName(msgElem);
		if ((msgElem = getASCII((String) m_Contents.get(AlertManager.TEST_NODENAME_KEY))) == null)
			throw new TestNotifyException(4);
		snmpMsgPackage.setNodeName(msgElem);
		if ((msgElem = getASCII((String) m_Contents.get(AlertManager.TEST_DATETIME_KEY))) == null)
			throw new TestNotifyException(4);
		snmpMsgPackage.setAlertTime(msgElem);
		if ((msgElem = getASCII((String) m_Contents.get(AlertManager.TEST_MESSAGE_KEY))) == null)
			throw new TestNotifyException(4);
		snmpMsgPackage.setAlertASCIIMsg(msgElem);
		snmpMsgPackage.setLocalHostIP(AlertManager.m_LocalDMVHostIPBuf);

		if ((trap = snmpMsgPackage.buildSNMPMsg()) == null)
			throw new TestNotifyException(0);

		try
		{
			snmpSocket = new DatagramSocket();
		}
		catch (SocketException se)
		{
			throw new TestNotifyException(11);
		}

		Trace.println(43, "SNMPTestNotifyThread -- trap to " + trapDestIP.getHostAddress());
		try
		{
			snmpSocket.send(new DatagramPacket(trap, trap.length, trapDestIP, AlertManager.SNMP_PORT));
		}
		catch (IOException ioe)
		{
			throw new TestNotifyException(12);
		}
		finally
		{
			snmpSocket.close();
		}
	}
}
