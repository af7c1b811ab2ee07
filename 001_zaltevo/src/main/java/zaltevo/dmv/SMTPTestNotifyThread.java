package zaltevo.dmv;

import zaltevo.dmv.util.BackgroundTask;
import zaltevo.dmv.util.BackgroundTaskComplete;
import zaltevo.trace.Trace;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Background task that sends one test mail over SMTP on port 25 and reports each failure as a
 * TestNotifyException carrying a numeric code.
 */
class SMTPTestNotifyThread extends BackgroundTask
{
    static final String LOOP_BACK_STR = "127.0.0.1";
    
    private Socket m_SMTPSocket;
    private AlertManager m_TheAlertManager;
    private DMVLogEvent m_SMTPTestLogEvent;
    private BufferedReader m_In;
    private DataOutputStream m_Out;

    private InputStreamReader m_InReader;
    
    // Information needed to call performOp on NotifyThread
    private InetAddress m_SMTPServerIP;
    private String m_SMTPHeloHostIPStr;
    String m_MailFromStr;
    String m_TestAddrStr;
    String m_MailContentStr;
    String m_WorkStr;
    String m_SMTPTestErrStr;

    private static final int UNKNOWN_ERROR = -1;
    private static final int NO_ERROR = 0;

    
    SMTPTestNotifyThread(String MailFromStr,
			 String TestAddrStr,
			 String MailContentStr,
			 InetAddress SMTPServerIP,
			 BackgroundTaskComplete taskComplete,
			 AlertManager theAlertManager)
    {
        super(taskComplete);

        m_TheAlertManager      = theAlertManager;
        m_MailFromStr          = MailFromStr;
        m_TestAddrStr          = TestAddrStr;
        m_MailContentStr       = MailContentStr;
        m_SMTPServerIP         = SMTPServerIP;
        // When the local host address is not set, HELO announces the loopback address instead.
        if (AlertManager.m_LocalDMVHostIP != null)
        {
            m_SMTPHeloHostIPStr    = AlertManager.m_LocalDMVHostIP.getHostAddress();
        }
        else
        {
            m_SMTPHeloHostIPStr    = LOOP_BACK_STR;
        }
    }

    /**
     * Sends QUIT and reads one reply line. The result is always NO_ERROR, whatever the server
     * answers.
     */
    private int callQuit()
    {
        StringBuffer callStrBuff = new StringBuffer();
        byte[]         callArray = null;

        callStrBuff.insert(0, "QUIT\r\n");
        // XXX -- We will assume that the operation will succeed
        if ((callArray = getASCII(callStrBuff.toString())) != null) {
            writeMsgElement(QUIT, callArray);
        }
        return NO_ERROR;
    }

    /**
     * These indices tell checkForRC which reply to expect. They are not SMTP reply codes.
     */
    private final static int HELO       =  0;
    private final static int MAIL_FROM  =  1;
    private final static int RCPT_TO    =  2;
    private final static int DATA       =  3;
    private final static int QUIT       =  4;
    private final static int RSET       =  5;
    
    /**
     * Reads a reply and maps it to an error code: 5 on a read failure or end of stream, 6 for 451,
     * 7 for 500, 8 for an unexpected reply to HELO, MAIL FROM or DATA, and 9 for RCPT TO.
     */
    private int checkForRC(int index)
    {
        String rcString = null;

        try {
            rcString = m_In.readLine();
        } catch (IOException ioe) {
            return 5;
        }
        // catch another situation -- end of stream
        if (rcString == null) {
            return 5;
        }
            
        // Catch the 451 case -- "Requested action aborted: local error in processing"
        if (rcString.indexOf("451") == 0) {
            return 6;
        }

        // Catch the 500 case -- "Syntax error, command unrecognized"
        // This may include errors such as command line too long
	if (rcString.indexOf("500") == 0) {
            return 7;
        }
        
        // The string we are looking for
        switch (index) {
        // setUpTraffic never reads the server greeting, so the HELO check consumes it here. For
        // example, "220 ready", "250-host", "250 OK" gives NO_ERROR.
        case HELO:
            // Looking for anything that starts with 250
            do {
                // Check for a 250-* situation, which means that we keep reading
                if (rcString.indexOf("-") == 3) {
                    try {
                        rcString = m_In.readLine();
                    } catch (IOException ioe) {
                        doAReset();
                        return 5;
                    }
                    if (rcString == null) {
                        doAReset();
                        return 5;
                    }

                } else {
                    // Skipping the 220 lines
                    while (rcString.indexOf("220") == 0) {
                        try {
                            rcString = m_In.readLine();
                        } catch (IOException ioe) {
                            doAReset();
                            return 5;
                        }
                        if (rcString == null) {
                            doAReset();
                            return 5;
                        }
                    }
                    // a multi-line 250 reply follows the 220 lines
                    if (rcString.indexOf("-") == 3) continue;
                    if (rcString.startsWith("250")) {
                        return NO_ERROR;
                    } else {
                        // do a rset and quit
                        doAReset();
                        return 8;
                    }
                }
            } while (true);
        case MAIL_FROM:
            if (rcString.startsWith("250")) {
                return NO_ERROR;
            } else {
                // do a rset and quit
                doAReset();
                return 8;
            }
        case RCPT_TO:
            if (rcString.startsWith("250")) {
                return NO_ERROR;
            } else {
                // do a rset and quit
                doAReset();
                return 9;
            }
        case DATA:
            if (rcString.startsWith("354")) {
                return NO_ERROR;
            } else {
                // do a rset and quit
                doAReset();
                return 8;
            }
        // A reply to RSET other than 250 falls through to the QUIT test and, unless it starts with
        // 221, ends as UNKNOWN_ERROR.
        case RSET:
            if (rcString.startsWith("250")) {
                return NO_ERROR;
            } else {
                // XXX -- do we need to do something here? Does it matter???
            }
        case QUIT:
            if (rcString.startsWith("221")) {
                return NO_ERROR;
            } else {
                // XXX -- do we need to do something here? Does it matter???
            }
        }
        return UNKNOWN_ERROR;
    }

    /**
     * Sends RSET and then QUIT, and each write reads one reply. Callers ignore the return value.
     */
    private int doAReset()
    {
        StringBuffer rsetStrBuff = new StringBuffer();
        byte[]         rsetArray = null;

        // Do a reset
        rsetStrBuff.insert(0, "RSET\r\n");
        if ((rsetArray = getASCII(rsetStrBuff.toString())) != null) {
            writeMsgElement(RSET, rsetArray);
        }
        // XXX -- We will assume that the operation will succeed

        // Write a quit on the socket as well
        callQuit();
        
        return NO_ERROR;
    }
    
    /**
     * ISO-8859-1 maps every char up to 255 to one byte, and getBytes writes '?' for chars above
     * it. Every Java platform supports this charset, so the null branch is not expected. Callers
     * report null as code 4.
     */
    private byte[] getASCII(String inputStr)
    {
        try {
	    // Note, we need to use ISO-8859-1
	    // which is the only character encoding
	    // that handles all byte values.
            return inputStr.getBytes("ISO-8859-1");
        } catch (java.io.UnsupportedEncodingException uee) {
            return null;
        }
    }
    
    /**
     * Sends the test e-mail through the SMTP server.
     * Throws a TestNotifyException carrying an error code
     * if the e-mail could not be sent.
     */
    public void performOp()
        throws Exception
    {
        int opResult = NO_ERROR;
        StringBuffer strBuff = new StringBuffer();
        byte[] msgElem = null;
        
        // The checks run in a fixed order. A missing sender gives 17 before the server address is
        // looked at.
        if (m_MailFromStr == null) {
            throw new TestNotifyException(17);
  	}
	
        // A missing server address gives 13 or 14 depending on the mail server type, and 0 for any
        // other type.
        if (m_SMTPServerIP == null) {
            if (AlertManager.m_MailServerType == 0){
                throw new TestNotifyException(13);
            } else if (AlertManager.m_MailServerType == 1) {
                throw new TestNotifyException(14);
	    }
	    
            throw new TestNotifyException(0);
        }
        
        // UNKNOWN_ERROR from an unrecognized server type lands in the default branch and is
        // reported as 0.
        switch (setUpTraffic())
	{
	case NO_ERROR:
            break;
	case 1:
            throw new TestNotifyException(1);
	case 2:
	    throw new TestNotifyException(2) ;
	case 14:
	    throw new TestNotifyException(14) ;	    
	case 16:
	    throw new TestNotifyException(16) ;
	default:
	    Trace.println(43,"UNKNOWN_ERROR from setUpTraffic");
            throw new TestNotifyException(0);
	}

            
        // Enter the transaction phase
        
        strBuff.insert(0, "HELO " + m_SMTPHeloHostIPStr + "\r\n");

        Trace.println(43,"SMTPNotifyThread -- HeloHost: " + m_SMTPHeloHostIPStr);
	
        if ((msgElem = getASCII(strBuff.toString())) == null) {
            throw new TestNotifyException(4);
        }
        strBuff.setLength(0);  // clear the buffer out
        opResult = writeMsgElement(HELO, msgElem);
        switch (opResult)
	{
	case NO_ERROR:
            break;
	case 3:
            throw new TestNotifyException(3);
	case 5:
            throw new TestNotifyException(5);
	case 6:
            throw new TestNotifyException(6);
	case 7:
            throw new TestNotifyException(7);
	case 8:
            throw new TestNotifyException(8);
	default:
            // We should never get here
            throw new TestNotifyException(0);
	}
                       

        strBuff.insert(0, "MAIL FROM: <" + m_MailFromStr + ">\r\n");
        if ((msgElem = getASCII(strBuff.toString())) == null) {
            throw new TestNotifyException(4);
        }
        strBuff.setLength(0);  // clear the buffer out
        opResult = writeMsgElement(MAIL_FROM, msgElem);
        switch (opResult)
	{
	case NO_ERROR:
            break;
	case 3:
            throw new TestNotifyException(3);
	case 5:
            throw new TestNotifyException(5);
	case 6:
            throw new TestNotifyException(6);
	case 7:
            throw new TestNotifyException(7);
	case 8:
            throw new TestNotifyException(8);
	default:
            // We should never get here
            throw new TestNotifyException(0);
	}
    
        strBuff.insert(0, "RCPT TO: <" + m_TestAddrStr + ">\r\n");
        if ((msgElem = getASCII(strBuff.toString())) == null) {
            throw new TestNotifyException(4);
        }
        strBuff.setLength(0);  // clear the buffer out
        opResult = writeMsgElement(RCPT_TO, msgElem);
        switch (opResult)
	{
	case NO_ERROR:
            break;
	case 3:
            throw new TestNotifyException(3);
	case 5:
            throw new TestNotifyException(5);
	case 6:
            throw new TestNotifyException(6);
	case 7:
            throw new TestNotifyException(7);
	case 8:
            throw new TestNotifyException(8);
	// Only the RCPT TO step can produce code 9.
	case 9:
            throw new TestNotifyException(9);
	default:
            // We should never get here
            throw new TestNotifyException(0);
	}

        strBuff.insert(0, "DATA\r\n");
        if ((msgElem = getASCII(strBuff.toString())) == null) {
            throw new TestNotifyException(4);
        }
        strBuff.setLength(0);  // clear the buffer out
        opResult = writeMsgElement(DATA, msgElem);
        switch (opResult)
	{
	case NO_ERROR:
            break;
	case 3:
            throw new TestNotifyException(3);
	case 5:
            throw new TestNotifyException(5);
	case 6:
            throw new TestNotifyException(6);
	case 7:
            throw new TestNotifyException(7);
	case 8:
            throw new TestNotifyException(8);
	default:
            // We should never get here
            throw new TestNotifyException(0);
	}

        // The content is sent unchanged, so it must already end with the line holding a single
        // dot. Otherwise the server sends no reply and readLine waits.
        strBuff.insert(0, m_MailContentStr);
        if ((msgElem = getASCII(strBuff.toString())) == null) {
            throw new TestNotifyException(4);
        }
        strBuff.setLength(0);  // clear the buffer out
        // The end of the message content is answered with a 250 reply
        opResult = writeMsgElement(MAIL_FROM, msgElem);
        switch (opResult)
	{
	case NO_ERROR:
            break;
	case 3:
            throw new TestNotifyException(3);
	case 5:
            throw new TestNotifyException(5);
	case 6:
            throw new TestNotifyException(6);
	// Codes 7 and 8 have no case here, so a 500 or unexpected reply to the content is reported as
	// 0.
	default:
            // We should never get here
            throw new TestNotifyException(0);
	}

        // The QUIT result is not checked, so the test counts as passed once the content is
        // accepted.
        callQuit();  // We might be able to do better -- ignore for now

        // Given the message went through, lets clean up after ourselves

        if (m_SMTPSocket != null)
	{
            // This cleanup runs only when every step succeeded. An exception thrown above leaves
            // the socket and streams open.
            try
	    {
                m_SMTPSocket.close();
            }
	    catch (IOException e)
	    {
            }
        }
	
        if (m_In != null)
	{
            try
	    {
                m_In.close();
            }
	    catch (IOException e)
	    {
            }
        }
	
        if (m_Out != null)
	{
            try
	    {
                m_Out.flush();
            }
	    catch (IOException ioe)
	    {
            }
        }
    }

    private int setUpTraffic()
    {
        try
	{
            // The port is fixed at 25. A connect failure maps to 1 or 14 by server type, and to
            // UNKNOWN_ERROR for any other type.
            m_SMTPSocket = new Socket(m_SMTPServerIP, 25);
        }
        catch (IOException e)
	{
            if (AlertManager.m_MailServerType == 0)
	    {
                return 1;
            }
	    else if (AlertManager.m_MailServerType == 1)
	    {
                return 14;
            }
	    else
	    {
                return UNKNOWN_ERROR;
            }
        }

        try
	{
            m_Out      = new DataOutputStream(m_SMTPSocket.getOutputStream());  
            // The reader uses ISO-8859-1 to match getASCII, so each reply byte becomes exactly one
            // char.
            m_InReader = new InputStreamReader(m_SMTPSocket.getInputStream(), "ISO-8859-1");
            m_In       = new BufferedReader(m_InReader);
        }
        catch (UnsupportedEncodingException uee)
	{
            return 2;
        }
        catch (IOException e)
	{
            return 16;  // streams were unavailable
        }
	
        return NO_ERROR;
    }
    
    /**
     * A write failure returns 3 without reading a reply. Otherwise the result is whatever
     * checkForRC gives for the index.
     */
    private int writeMsgElement(int index, byte[] msgElem)
    {
        try
	{
            m_Out.write(msgElem, 0, msgElem.length);
        }
	catch (IOException ioe)
	{
            return 3;
        }

        return checkForRC(index);
    }
}
