package zaltevo.dmv;

import zaltevo.trace.Trace;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.asn1.BER;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;

/**
 * This class is responsible for building the SNMP trap messages for
 * critical alert notification: an SNMPv1 trap message (version, community
 * and Trap-PDU, BER encoded with SNMP4J) whose variable bindings carry the
 * fields of the alert, the same ones the alert e-mail shows.
 * <p>
 * The MIB of the trap is not part of the product's sources; the trap is an
 * enterprise-specific trap under the LSI Logic enterprise (1123), one
 * variable binding per field under ENTERPRISE_OID.1.
 *
 * @see SMTPMsgPackager
 * @see SNMPNotifyThread
 */
class SNMPMsgPackager
{
	private static final String ENTERPRISE_OID = "1.3.6.1.4.1.1123.4";
	private static final int SPECIFIC_TRAP = 1;

	// variable bindings of the trap
	private static final OID FAILING_HOST_IP = new OID(ENTERPRISE_OID + ".1.1");
	private static final OID FAILING_HOST_NAME = new OID(ENTERPRISE_OID + ".1.2");
	private static final OID FAILING_NODE_NAME = new OID(ENTERPRISE_OID + ".1.3");
	private static final OID ALERT_ERR_CODE = new OID(ENTERPRISE_OID + ".1.4");
	private static final OID ALERT_TIME = new OID(ENTERPRISE_OID + ".1.5");
	private static final OID ALERT_MSG = new OID(ENTERPRISE_OID + ".1.6");

	// the trap's time stamp counts from here, in hundredths of a second
	private static final long START_TIME = System.currentTimeMillis();

	//
	// Data members
	//
	private byte[] m_FailingHostIP;
	private byte[] m_FailingHostName = new byte[0];
	private byte[] m_NodeName = new byte[0];
	private byte[] m_AlertErrCode = new byte[0];
	private byte[] m_AlertTime = new byte[0];
	private byte[] m_AlertASCIIMsg = new byte[0];
	private byte[] m_LocalHostIP;
	private byte[] m_CommunityName = new byte[0];

	SNMPMsgPackager()
	{
	}

	void setFailingHostIP(byte[] failingHostIP)
	{
		m_FailingHostIP = failingHostIP;
	}

	void setFailingHostName(byte[] failingHostName)
	{
		m_FailingHostName = failingHostName;
	}

	void setNodeName(byte[] nodeName)
	{
		m_NodeName = nodeName;
	}

	void setAlertErrCode(byte[] alertErrCode)
	{
		m_AlertErrCode = alertErrCode;
	}

	void setAlertTime(byte[] alertTime)
	{
		m_AlertTime = alertTime;
	}

	void setAlertASCIIMsg(byte[] alertASCIIMsg)
	{
		m_AlertASCIIMsg = alertASCIIMsg;
	}

	/**
	 * @param localHostIP the address of this host, the agent address of the trap
	 */
	void setLocalHostIP(byte[] localHostIP)
	{
		m_LocalHostIP = localHostIP;
	}

	void setCommunityName(byte[] communityName)
	{
		m_CommunityName = communityName;
	}

	/**
	 * Builds the trap message from the fields set so far.
	 *
	 * @return the BER encoded SNMPv1 trap message, or null if it could not be encoded
	 */
	byte[] buildSNMPMsg()
	{
		PDUv1 pdu = new PDUv1();
		Integer32 version = new Integer32(SnmpConstants.version1);
		OctetString community = new OctetString(m_CommunityName);
		ByteArrayOutputStream trapBuff = new ByteArrayOutputStream();

		pdu.setType(PDU.V1TRAP);
		pdu.setEnterprise(new OID(ENTERPRISE_OID));
		pdu.setAgentAddress(getIpAddress(m_LocalHostIP));
		pdu.setGenericTrap(PDUv1.ENTERPRISE_SPECIFIC);
		pdu.setSpecificTrap(SPECIFIC_TRAP);
		pdu.setTimestamp((System.currentTimeMillis() - START_TIME) / 10);
		pdu.add(new VariableBinding(FAILING_HOST_IP, getIpAddress(m_FailingHostIP)));
		pdu.add(new VariableBinding(FAILING_HOST_NAME, new OctetString(m_FailingHostName)));
		pdu.add(new VariableBinding(FAILING_NODE_NAME, new OctetString(m_NodeName)));
		pdu.add(new VariableBinding(ALERT_ERR_CODE, new OctetString(m_AlertErrCode)));
		pdu.add(new VariableBinding(ALERT_TIME, new OctetString(m_AlertTime)));
		pdu.add(new VariableBinding(ALERT_MSG, new OctetString(m_AlertASCIIMsg)));

		try
		{
			BER.encodeHeader(trapBuff, BER.SEQUENCE,
				version.getBERLength() + community.getBERLength() + pdu.getBERLength());
			version.encodeBER(trapBuff);
			community.encodeBER(trapBuff);
			pdu.encodeBER(trapBuff);
		}
		catch (IOException e)
		{
			Trace.println(43, "SNMPMsgPackager could not encode the trap");
			Trace.printStackTrace(43, e);
			return null;
		}
		return trapBuff.toByteArray();
	}

	/**
	 * An SNMPv1 address is IPv4; any other address is sent as 0.0.0.0.
	 */
	private IpAddress getIpAddress(byte[] ipBuf)
	{
		if (ipBuf == null || ipBuf.length != 4)
			return new IpAddress();
		return new IpAddress(ipBuf);
	}
}
