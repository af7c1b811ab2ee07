/*
 * Turns node alerts into SNMP trap messages and SMTP mail messages, and reports problems to
 * registered log listeners. The constructor reads the mail server name and sender address from the
 * DataStore, resolves the local host and mail server addresses, and then registers itself with the
 * NodeProvider. nodeAlerted then gathers the node's alert settings, removes duplicate
 * destinations, starts one SNMPNotifyThread per trap destination and one SMTPNotifyThread for all
 * mail recipients. The mail and host fields are static, so every instance shares them, and the
 * setters change what later alerts use. setAlertGlobals writes the mail settings back to the
 * store, and stop detaches the manager.
 */
package zaltevo.dmv;

import zaltevo.dmv.internal.AlertSetting;
import zaltevo.dmv.internal.DataStore;
import zaltevo.dmv.internal.DataStoreException;
import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.NodeAlertEvent;
import zaltevo.dmv.internal.NodeAlertListener;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.dmv.internal.SADeviceNode;
import zaltevo.shared.AlertInfo;
import zaltevo.trace.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.TimeZone;
import java.util.Vector;

/**
* Class AlertManager listens for 'nodeAlertEvent(s)' to which
* it pass the event to Alert Event handlers responsible for
* alert email notification and snmp trap event notification.
* <p>
* <p>
* @see  	zaltevo.dmv.SNMPMsgPackager
* @see  	zaltevo.dmv.SMTPMsgPackager
*/
public class AlertManager implements NodeAlertListener
{
	// constants and class data
	private static final String SMTP_SERVER_NAME = "SMTPServerKey";
	private static final String SMTP_SENDER_ADDR = "SMTPSenderKey";
	private static final String SEMI_COLON = ";";
	private static final String PUBLIC_COMM = "public";
	private static final byte[] LOOP_BACK = { (byte) 127, (byte) 0, (byte) 0, (byte) 1 };
	private static final String USER_FILE_NAME = "userdata.txt";
	/**
	 * Alert timestamps are counted in seconds, and java.util.Date needs milliseconds, so
	 * getTimeOfEvent multiplies by this value.
	 */
	private static final int MILLISECOND_MULTIPLIER = 1000;
	private static final String SNMP_EVENT_START_THREAD_NAME = "SNMPNotifyThread";
	private static final String SMTP_EVENT_START_THREAD_NAME = "SMTPNotifyThread";

	/**
	 * Values for m_MailServerType; nodeAlerted uses them to pick which log message to fire when
	 * m_MailServerIP is null.
	 */
	final static int SMTP_MAIL_SERVER = 0;
	final static int LOCAL_MAIL_SERVER = 1;

	// data 
	private static DataStore m_DataStore = null;
	private static String m_MailServerName = null;
	private static String m_LocalDMVHostIPStr = null;
	private static String m_UserHome = System.getProperty("user.home");
	/**
	 * Registered log listeners with no duplicates; fireDMVLogEvent walks this list and stop
	 * empties it.
	 */
	private static Vector m_DMVLogListeners = new Vector();
	static AlertManager m_AlertMgrInstance = null;
	/**
	 * Raw bytes of the local address, set once by the constructor and copied into every SNMP
	 * message as the local host IP.
	 */
	static byte[] m_LocalDMVHostIPBuf;
	static NodeProvider m_NodeProvider = null;
	static InetAddress m_LocalDMVHostIP = null;
	static InetAddress m_MailServerIP = null;
	static String m_MailSenderAddr = null;
	/**
	 * Set together with m_MailServerIP by the constructor and setMailServerName, so the two always
	 * describe the same choice.
	 */
	static int m_MailServerType;
	static final String ISO_LATIN_STR = "ISO-8859-1";
	static final String SPACE_CHAR = " ";
	static final String TEST_COMMUNITY_KEY = "CommunityKey";
	static final String TEST_NODENAME_KEY = "NodeNameKey";
	static final String TEST_DATETIME_KEY = "DateTimeKey";
	static final String TEST_MESSAGE_KEY = "MessageKey";
	static final int SMTP_PORT = 25;
	static final int SNMP_PORT = 162;
	final static int SMTP_HANDSHAKE_HELO = 0;
	final static int SMTP_HANDSHAKE_OTHER = 1;
	final static int SMTP_RCPT = 2;
	final static int SMTP_SENDCONTENT = 3;
	final static int SMTP_QUIT_SENT = 4;
	final static int SMTP_RSET_SENT = 5;
	final static int POSITION_THREE = 3;
	final static int START_ZERO = 0;
	final static int RCPT_ERROR = 1;
	final static String SMTP_HELO = "HELO ";
	final static String SMTP_FROM = "MAIL FROM: ";
	final static String SMTP_TO = "RCPT TO: ";
	final static String SMTP_RSET = "RSET";
	final static String SMTP_QUIT = "QUIT";
	final static String SMTP_DATA = "DATA";
	final static String SMTP_RC_220 = "220";
	final static String SMTP_RC_221 = "221";
	final static String SMTP_RC_222 = "222";
	final static String SMTP_RC_250 = "250";
	final static String SMTP_RC_354 = "354";
	final static String SMTP_RC_451 = "451";
	final static String SMTP_RC_500 = "500";
	final static String SMTP_RC_550 = "550";
	final static String MAIL_CRLF = "\r\n";
	final static String MAIL_HYPHEN = "-";
	final static String m_NewLine = System.getProperty("line.separator");

	/**
	* Constructor
	* <p>Initializes AlertManager with DataStore and NodeProvider
	* objects.</p>
	* <p>
	*	@param store is DataStore object.
	*	@param nodeprovider is NodeProvider object.
	*/
	public AlertManager(DataStore store, NodeProvider nodeprovider)
	{
		// All of these assignments go to static fields, so a second instance replaces the settings
		// of the first for every instance.
		m_NodeProvider = nodeprovider;

		m_DataStore = store;
		// A null value means no external server is configured, and the branch below then falls
		// back to the local host as mail server.
		m_MailServerName = (String) m_DataStore.get(SMTP_SERVER_NAME);
		m_MailSenderAddr = (String) m_DataStore.get(SMTP_SENDER_ADDR);
		try
		{
			// If this succeeds, the address buffer stays null until the check below fills it from
			// the resolved address.
			m_LocalDMVHostIP = InetAddress.getLocalHost();
		}
		catch (UnknownHostException e1)
		{
			// local host unknown - use loop back address - will not be able to handle
			// smtp events through a local mail server
			m_LocalDMVHostIPBuf = LOOP_BACK;
			m_LocalDMVHostIP = null;
			Trace.println( 43, "LocalDMVHostIP is null" );
		}
		// Only the success path reaches this with a null buffer, because the catch block has
		// already put the loopback bytes in it.
		if (m_LocalDMVHostIPBuf == null)
		{
			m_LocalDMVHostIPBuf = m_LocalDMVHostIP.getAddress();
		}
		// With no configured server name, mail goes to the local host; if the local host was
		// unresolved, m_MailServerIP becomes null here and nodeAlerted reports
		// MAIL_SERVER_LOCAL_ERROR.
		if (m_MailServerName == null)
		{
			m_MailServerIP = m_LocalDMVHostIP;
			m_MailServerType = LOCAL_MAIL_SERVER;
		}
		else
		{
			try
			{
				// An unresolvable name leaves m_MailServerIP as before, which is null on a first
				// construction; the type is still set to SMTP so nodeAlerted reports
				// MAIL_SERVER_NOTFOUND.
				m_MailServerIP = InetAddress.getByName(m_MailServerName);
			}
			catch (UnknownHostException e)
			{
				// mail host entry not in hosts file or unable to reach server
				// via hostname
				Trace.println( 43, "Mail server cannot be found" );
			}
			m_MailServerType = SMTP_MAIL_SERVER;
		}
		// Registration comes last, so alerts are only delivered once the mail and host fields are
		// set.
		m_NodeProvider.addNodeAlertListener(this);
	}

	/**
	* Adds a DMVLogListener object if it is not already registered.
	* <p>
	*	@param s is DMVLogListener object.
	*/
	public void addDMVLogListener( DMVLogListener s )
	{
		// Vector.contains compares with equals, so a listener that equals one already in the list
		// is not added again.
		if ( !(m_DMVLogListeners.contains(s)) )
		{
			m_DMVLogListeners.addElement( s );
		}
	}

	/**
	* Passes the DMVLogEvent to every registered DMVLogListener.
	* <p>
	*	@param d is DMVLogEvent object.
	*/
	public void fireDMVLogEvent( DMVLogEvent d )
	{
		DMVLogListener m_Listener = null;
		Enumeration e = m_DMVLogListeners.elements();
		while ( e.hasMoreElements() )
		{
			m_Listener = (DMVLogListener) e.nextElement();
			// Listeners are called one by one on the caller's thread; an exception from one stops
			// delivery to the rest.
			m_Listener.doDMVLog( d );
		}
	}

	/**
	* getASCII is utility to return an ISO-8859-1 buffer
	* from a String object.
	* <p>
	*	@param strVal is String object.
	*/
	private byte[] getASCII( String strVal )
		throws UnsupportedEncodingException
	{
		byte[] asciiBuf = new byte[strVal.length()];
		try
		{
			// ISO-8859-1 gives exactly one byte per char, so the preallocated buffer and the
			// result have the same length; the exception is logged and then thrown again to the
			// caller.
			asciiBuf = strVal.getBytes( ISO_LATIN_STR );
		}
		catch (UnsupportedEncodingException e)
		{
			Trace.println( 43,
				"AlertManager encoding exception getASCII" );
			throw e;
		}
		return asciiBuf;
	}

	/**
	* getAlertSentTime method returns dateformatting
	* of time for smtp alerts.
	*/
	private String getAlertSentTime()
	{
		Date dTime = null;
		TimeZone tz = null;
		DateFormat dFormat = null;
		String sentDate = null;
		dTime = new Date();
		tz = TimeZone.getDefault();
		// Uses the default locale's date-time style, giving the moment the mail is built rather
		// than when the alert happened.
		dFormat = DateFormat.getDateTimeInstance();
		dFormat.setTimeZone( tz );
		sentDate = dFormat.format( dTime );
		return sentDate;
	}

   /**
	* getMailSenderAddr method returns name of mail
	* server sender address.
	*/
	public String getMailSenderAddr()
	{
		return m_MailSenderAddr;
	}

   /**
	* getMailServerName method returns name of mail
	* server.
	*/
	public String getMailServerName()
	{
		return m_MailServerName;
	}

	/**
	* getTimeOfEvent utility method returns  formatted time for
	* snmp alerts and smtp alerts.
	*/
	private String getTimeOfEvent( long timeOfEvent )
	{
		long milliSeconds = 0;
		Date dTime = null;
		TimeZone tz = null;
		DateFormat dFormat = null;
		String timeStr = null;
		// Example: a timestamp of 60 seconds gives 60000 ms, which formats as one minute after the
		// epoch in the default time zone.
		milliSeconds = timeOfEvent * MILLISECOND_MULTIPLIER;
		dTime = new Date( milliSeconds );
		tz = TimeZone.getDefault();
		dFormat = DateFormat.getDateTimeInstance();
		dFormat.setTimeZone( tz );
		timeStr = dFormat.format( dTime );
		return timeStr;
	}

	/**
	* Called to deliver an AlertEvent to listeners.
	* <p>
	*	@param e is NodeAlertEvent object.
	*/
	public void nodeAlerted( NodeAlertEvent e )
	{
		DomainNode dn = null;
		AlertInfo ai = null;
		AlertSetting[] as = null;
		SADeviceNode saDevice = null;
		String nodeName = null;
		String hostName = null;
		String failingHostStr = null;
		String failingHostIPStr = null;
		String alertErrCodeStr = null;
		long timeOfEvent = 0;
		String alertTimeStr = null;
		String alertASCIIStr = null;
		SNMPMsgPackager snmpMsgPackage = null;
		SNMPDestination snmpDest = null;
		StringBuffer mailDestBuf = null;
		StringBuffer sb = null;
		String smtpServerName = null;
		String smtpSenderAddr = null;
		String smtpDestFormatted = null;
		String sentTime = null;
		String smtpMsg = null;
		String userMessageStr = "";
		String userProfile = null;
		String testCommunity = null;
		String testNodeName = null;
		String testTime = null;
		String testMessage = null;
		String logMessageKey = null;
		String logMessage = null;
		File userDataFile = null;
		BufferedReader br = null;
		int mailDestBufOffset = START_ZERO;
		int i = START_ZERO;
		int portNumb = START_ZERO;
		int slashIndex = START_ZERO;
		int numTrapRecv = 0;
		byte[] aBuf = null;
		Vector mailDest = null;
		Vector snmpDestAddresses = null;

		mailDest = new Vector();
		snmpDestAddresses = new Vector();
		smtpServerName = "";
		mailDestBuf = new StringBuffer();
		// The event source is taken to be a DomainNode, and below it is also cast to SADeviceNode;
		// other source types fail with ClassCastException.
		dn = (DomainNode)e.getSource();
		ai = e.getAlertInfo();
		nodeName = dn.getName();
		if ( nodeName == null )
		{
			nodeName = SPACE_CHAR;
		}
		saDevice = (SADeviceNode) dn;
		InetAddress inetHostAddress = saDevice.getServerHostIp();
		// A null server address marks a network-attached device, so a resource text stands in for
		// the host name and a blank for the IP.
		if ( inetHostAddress == null )
		{
			failingHostStr = SalsaResource.getString( "NETWORKED_ATTACHED" );
			failingHostIPStr = SPACE_CHAR;
		}
		else
		{
			failingHostStr = inetHostAddress.getHostName();
			failingHostIPStr = inetHostAddress.toString();
		}
		as = dn.getAllAlertSettings();
		// Nodes with no alert settings produce no traps and no mail at all.
		if ( as != null && as.length != 0 )
		{
			int alertErrCode = ai.getErrorCode();
			if ( alertErrCode != 0 )
			{
				// Error codes appear in hex, for example 255 becomes "ff"; zero becomes a single
				// space, as do empty time and description fields.
				alertErrCodeStr = Integer.toHexString( alertErrCode );
			}
			else
			{
				alertErrCodeStr = SPACE_CHAR;
			}
			timeOfEvent = ai.getTimeStamp();
			if ( timeOfEvent != 0 )
			{
				alertTimeStr = getTimeOfEvent( timeOfEvent );
			}
			else
			{
				alertTimeStr = SPACE_CHAR;
			}
			alertASCIIStr = ai.getASCIIDescription();
			if ( alertASCIIStr == null || alertASCIIStr.length() == 0 )
			{
				alertASCIIStr = SPACE_CHAR;
			}
			// Sorts each setting by type into two lists: type 0 is mail, type 1 is SNMP, and any
			// other type is only traced.
			for ( i = 0;  i < as.length;  i++ )
			{
				switch ( as[i].getType() )
				{
				case 0: // email delivery
					Object o = as[i].getDestination();
					String dest = o.toString();
					// Blank addresses are skipped and repeated addresses are kept once, so each
					// recipient gets one copy of the mail.
					if ( dest.length() != 0 )
					{
						if ( !( mailDest.contains( dest ) ) )
						{
							mailDest.addElement( (String) o );	// non-blank mail address
						}
					}
					break;
				case 1: // snmp delivery
					SNMPDestination snmpDestination =
						(SNMPDestination)as[i].getDestination();
					// Duplicates are found with SNMPDestination.equals, so matching destinations
					// produce a single trap.
					if ( !( snmpDestAddresses.contains( snmpDestination ) ) )
					{
						snmpDestAddresses.addElement( snmpDestination );
					}
					break;
				default: // non EMAIL, SNMP
					Trace.println( 43,
						"AlertSetting object contained incorrect type info" );
					break;
				}
			}
			// snmp trap
			if ( !snmpDestAddresses.isEmpty() )
			{
				// One packager is filled with the fields shared by all destinations; only the
				// community name changes inside the loop below.
				snmpMsgPackage = new SNMPMsgPackager();
				if ( inetHostAddress != null )
				{
					snmpMsgPackage.setFailingHostIP( inetHostAddress.getAddress() );
				}
				// Each field is converted separately; any encoding failure logs
				// CONVERSION_ENCODE_ERROR and returns, which also skips the mail step further
				// down.
				try
				{
					aBuf = getASCII( failingHostStr );
				}
				catch ( UnsupportedEncodingException uee )
				{
					Trace.println( 43,
						"AlertManager encoding exception failingHostStr" );
					String msg = SalsaResource.getString( "CONVERSION_ENCODE_ERROR" );
					fireDMVLogEvent( new DMVLogEvent( this, msg, 9 ) );
					return;
				}
				snmpMsgPackage.setFailingHostName( aBuf );
				try
				{
					aBuf = getASCII( nodeName );
				}
				catch ( UnsupportedEncodingException uee )
				{
					Trace.println( 43,
						"AlertManager encoding exception nodeNameStr" );
					String msg = SalsaResource.getString( "CONVERSION_ENCODE_ERROR" );
					fireDMVLogEvent( new DMVLogEvent( this, msg, 9 ) );
					return;
				}
				snmpMsgPackage.setNodeName( aBuf );
				try
				{
					aBuf = getASCII( alertErrCodeStr );
				}
				catch ( UnsupportedEncodingException uee )
				{
					Trace.println( 43,
						"AlertManager encoding exception alertErrCodeStr" );
					String msg = SalsaResource.getString( "CONVERSION_ENCODE_ERROR" );
					fireDMVLogEvent( new DMVLogEvent( this, msg, 9 ) );
					return;
				}
				snmpMsgPackage.setAlertErrCode( aBuf );
				try
				{
					aBuf = getASCII( alertTimeStr );
				}
				catch ( UnsupportedEncodingException uee )
				{
					Trace.println( 43,
						"AlertManager encoding exception alertTimeStr" );
					String msg = SalsaResource.getString( "CONVERSION_ENCODE_ERROR" );
					fireDMVLogEvent( new DMVLogEvent( this, msg, 9 ) );
					return;
				}
				snmpMsgPackage.setAlertTime( aBuf );
				try
				{
					aBuf = getASCII( alertASCIIStr );
				}
				catch ( UnsupportedEncodingException uee )
				{
					Trace.println( 43,
						"AlertManager encoding exception alertASCIIStr" );
					String msg = SalsaResource.getString( "CONVERSION_ENCODE_ERROR" );
					fireDMVLogEvent( new DMVLogEvent( this, msg, 9 ) );
					return;
				}
				snmpMsgPackage.setAlertASCIIMsg( aBuf );
				snmpMsgPackage.setLocalHostIP( m_LocalDMVHostIPBuf );
				// One trap is built and sent on its own thread for each destination; a destination
				// whose host cannot be resolved is logged and skipped.
				for ( Enumeration t = snmpDestAddresses.elements(); t.hasMoreElements(); )
				{
					snmpDest = (SNMPDestination)t.nextElement();
					String inetAddrStr = snmpDest.getTrapDestination();
					InetAddress inetDest = null;
					try
					{
						inetDest = InetAddress.getByName( inetAddrStr );
					}
					catch ( UnknownHostException uhe )
					{
						Trace.println( 43,
							"AlertManager UnknownHostException getByName" + inetAddrStr );
						logMessage = SalsaResource.getString( "SNMP_UNKNOWNHOST_ERROR" );
						fireDMVLogEvent(
							new DMVLogEvent( this, logMessage, 8 ) );
						continue;
					}
					// testCommunity starts out null, so the first destination always encodes its
					// community; after that aBuf is only re-encoded when the community changes.
					// Example: "public", "public", "private" encodes twice.
					String snmpCommunity = null;
					// the community bytes are only rebuilt when the community changes
					if ( !( ( snmpCommunity = snmpDest.getCommunity() ).equals( testCommunity ) ) )
					{
						testCommunity = snmpCommunity;
						try
						{
							aBuf = getASCII( snmpCommunity );
						}
						catch ( UnsupportedEncodingException uee )
						{
							// encoding error trying to convert community string
							//to a byte array
							String msg = SalsaResource.getString( "CONVERSION_ENCODE_ERROR" );
							fireDMVLogEvent( new DMVLogEvent( this, msg, 9 ) );
							return;
						}
					}
					snmpMsgPackage.setCommunityName( aBuf );
					// The trap bytes are built again for each destination after its community has
					// been set, so each thread gets its own message.
					byte[] trap = snmpMsgPackage.buildSNMPMsg();
					SNMPNotifyThread snmpThread = new SNMPNotifyThread( inetDest, trap, this );
					snmpThread.start();
				}
			}
			// smtp
			if ( !mailDest.isEmpty() )
			{
				// A null mail server address aborts the mail step; the log text depends on whether
				// a configured server failed to resolve or the local host is unknown.
				if ( m_MailServerIP == null )
				{
					switch ( m_MailServerType )
					{
					case SMTP_MAIL_SERVER:
						logMessage = SalsaResource.getString( "MAIL_SERVER_NOTFOUND" );
						break;
					case LOCAL_MAIL_SERVER:
						logMessage = SalsaResource.getString( "MAIL_SERVER_LOCAL_ERROR" );
						break;
					default:
					}
					fireDMVLogEvent(
						new DMVLogEvent( this, logMessage, 3 ) );
					return;
				}
				// A sender address is required for the message and the SMTP dialog, so without one
				// nothing is sent and SMTP_NOSENDER_ERROR is logged.
				if ( m_MailSenderAddr == null )
				{
					logMessage = SalsaResource.getString( "SMTP_NOSENDER_ERROR" );
					fireDMVLogEvent(
						new DMVLogEvent( this, logMessage, 12 ) );
					return;
				}

				int mds = mailDest.size();
				SMTPMsgPackager smtpMessage = new SMTPMsgPackager();
				for ( Enumeration g = mailDest.elements(); g.hasMoreElements(); )
				{
					String destStr = (String)g.nextElement();
					// Inserting at the current length is the same as appending; a separator goes
					// before every entry except the first. Example: "a@x" and "b@y" give "a@x,
					// b@y".
					mailDestBuf.insert( mailDestBufOffset, ( mailDestBufOffset == START_ZERO ? "" : ", " ) + destStr );
					mailDestBufOffset = mailDestBuf.length();
				}
				smtpDestFormatted = mailDestBuf.toString();
				sentTime = getAlertSentTime();
				
				userDataFile = new File( m_UserHome, USER_FILE_NAME );
				// The profile is read from the alert only when the user data file exists;
				// otherwise it stays null when passed to buildSMTPMsg.
				if ( userDataFile.exists() )
				{
					userProfile = ai.getProfile();
				}
				// The file's lines are joined with the platform line separator and added to the
				// mail; if it is missing or unreadable the text stays empty.
				if ( userDataFile.canRead() )
				{
					try
					{
						//Read in the contents of the user data txt file
						br = new BufferedReader( new FileReader( userDataFile ) );
						for ( String nextLine = br.readLine(); nextLine != null; nextLine = br.readLine() )
						{
							userMessageStr += nextLine;
							userMessageStr += m_NewLine; // insert the newline that has been
													  // stripped off by readLine method
						}
						// Reached only when every read succeeds; on an exception the reader is
						// left open and any lines already read are still used.
						br.close();
					}
					catch( Exception fnfe )
					{
						Trace.println( 43,
							"Exception trying to get user supplied data." );
						Trace.printStackTrace( 43, fnfe );
					}
				}
				smtpMsg = smtpMessage.buildSMTPMsg( sentTime, m_MailSenderAddr, 
					smtpDestFormatted, nodeName, failingHostIPStr, failingHostStr,
					alertErrCodeStr, alertTimeStr, alertASCIIStr, userMessageStr, userProfile );
				// A single thread sends one message to the whole recipient list through the mail
				// server resolved earlier.
				SMTPNotifyThread smtpThread = new SMTPNotifyThread( m_MailSenderAddr, 
					mailDest, smtpMsg, m_MailServerIP, this );
				smtpThread.start();
			}
		}
	}

	/**
	* Called to remove the given DMVLogListener 
	* from the listener list.
	* <p>
	* @param s is DMVLogListener object.
	*/
	public boolean removeDMVLogListener( DMVLogListener s )
	{
		// Returns true only if the listener was in the list.
		return m_DMVLogListeners.removeElement( s );
	}

  /**
	* setAlertGlobals sets data store entries for SMTP mail server name
	* and sender address.
	*/
	public void setAlertGlobals()
		throws DataStoreException
	{
		// A null name or sender removes the stored key, so the next constructor falls back to the
		// local mail server or has no sender.
		if ( m_MailServerName != null )
		{
			m_DataStore.put( SMTP_SERVER_NAME, m_MailServerName );
		}
		else
		{
			m_DataStore.remove( SMTP_SERVER_NAME );
		}
		if ( m_MailSenderAddr != null )
		{
			m_DataStore.put( SMTP_SENDER_ADDR, m_MailSenderAddr );
		}
		else
		{
			m_DataStore.remove( SMTP_SENDER_ADDR );
		}
		// Flushing after the put and remove calls makes the changes persistent; a
		// DataStoreException is passed on to the caller.
		m_DataStore.flush();
	}

  /**
	* setMailSenderAddr method sets mail server sender address.
	*/
	public void setMailSenderAddr( String smtpSender )
	{
		m_MailSenderAddr = smtpSender;
	}

  /**
	* setMailServerName method sets mail server name
	*/
	public void setMailServerName( String smtpName )
		throws UnknownHostException
	{
		// The name is stored before the lookup, so if getByName throws, the name changes while the
		// server IP and type keep their earlier values.
		m_MailServerName = smtpName;

		if ( m_MailServerName == null )
		{
			m_MailServerIP = m_LocalDMVHostIP;
			m_MailServerType = LOCAL_MAIL_SERVER;
		}
		else
		{
			m_MailServerIP = InetAddress.getByName( m_MailServerName );
			m_MailServerType =  SMTP_MAIL_SERVER;
		}
	}

	/**
	* Removes AlertManager object from Listeners list.
	*/
	synchronized public void stop( )
	{
		// remove Listeners
		if ( !( m_DMVLogListeners.isEmpty() ) )
		{
			m_DMVLogListeners.removeAllElements();
		}
		// Once removed from the NodeProvider, no further alerts reach nodeAlerted; because the log
		// listener list is static, clearing it affects every instance.
		m_NodeProvider.removeNodeAlertListener( this );
	}
}
