package zaltevo.dmv;

import zaltevo.trace.Trace;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Sends one message over a new SMTP connection: HELO, MAIL FROM, one RCPT TO per address, DATA,
 * the content, then QUIT. Failures are never thrown. They are reported as a DMVLogEvent through
 * the alert manager, and run() then closes the connection.
 */
class SMTPNotifyThread extends Thread
{
	static final String LOOP_BACK_STR = "127.0.0.1";
	private final int NON_SUCCESSFUL_RET_CODE = -1;//returned to indicate non successful call to checkForRC()

	/**
	 * Never assigned, so it stays 0. Results are only ever compared against
	 * NON_SUCCESSFUL_RET_CODE.
	 */
	private int NO_ERROR;

    private String m_MailFromStr;
    private String m_MailContentStr = null;//this will contain To:, From:, Subject:, and Body values
    private String m_WorkStr;
    private String m_ToAddrStr;
    private String m_SMTPErrStr; //error string built from resource, used in all of
                                 //the DMVLogEvents


	private Socket m_SMTPSocket;
	private BufferedReader m_In;
	private DataOutputStream m_Out;
	/**
	 * Counts 550 replies to RCPT TO. It is never reset, so one instance serves only one message.
	 */
	private int m_BadAddrCnt;

	private AlertManager m_TheAlertManager;
	private InetAddress m_SMTPServerIP;
	private String m_SMTPHeloHostIPStr;

	//Vector who's elements are strings representing the to addresses
	//that the current email must be sent to.
	private Vector m_ToAddrV;
	private DMVLogEvent m_SMTPLogEvent;

	SMTPNotifyThread(String mailFromStr, Vector toAddrV, String mailContentStr,
					 InetAddress smtpServerIP, AlertManager theManager)
	{
		m_MailFromStr = mailFromStr;
		m_ToAddrV = toAddrV;
		m_MailContentStr = mailContentStr;
		m_SMTPServerIP = smtpServerIP;
		m_TheAlertManager = theManager;

		// HELO carries the local DMV host address when known, otherwise loopback.
		if(AlertManager.m_LocalDMVHostIP != null)
		{
			m_SMTPHeloHostIPStr = AlertManager.m_LocalDMVHostIP.getHostAddress();
		}
		else
		{
			m_SMTPHeloHostIPStr = LOOP_BACK_STR;
		}

	}

	/**
	 * callQuit - creates a "QUIT" SMTP command, sends it through the stream
	 *
	 */
	private void callQuit()
	{
		StringBuffer sendCmdStrBuf = new StringBuffer();
		String receiveCmdStr = null;
		byte[] transportBytes = null;

		sendCmdStrBuf.insert(0, "QUIT\r\n");//"QUIT<CRLF>"

		transportBytes = getASCII(sendCmdStrBuf.toString());
		if(transportBytes != null)
		{
			// Phase 4 expects 221. The result is not checked because the session ends either way.
			writeMsgElement(4, transportBytes);
		}

	}

	/**
	 * checkForRC - Based on the "phase" passed in this method will read the incoming stream
	 * from the smtp server to determine if the original function call was successful or not(in
	 * which case, action will be  taken below)
	 *
	 * parameters:
	 * phase - this dictates what in the way of return codes we expect to see (see cmd descriptions
	 * below for the return codes) and the actions we'll take in the case of a non successful
	 * return code.
	 *
	 * returns:
	 *
	 * @return int 0 for a successful return code, else NON_SUCCESSFUL_RET_CODE
	 */
	private int checkForRC(int phase)
	{
		String rcStr = "";//hold the responce code

		try
		{
			rcStr = m_In.readLine();
		}
		catch(IOException ioErr)
		{
			m_SMTPErrStr = SalsaResource.getString("SMTP_SEND_IOERROR");
			m_SMTPLogEvent = new DMVLogEvent(this, m_SMTPErrStr, 11);
			m_TheAlertManager.fireDMVLogEvent(m_SMTPLogEvent);
			return NON_SUCCESSFUL_RET_CODE;
		}

		//the stream ended before a response was received
		if(rcStr == null)
		{
			m_SMTPErrStr = SalsaResource.getString("SMTP_SEND_IOERROR");
			m_SMTPLogEvent = new DMVLogEvent(this, m_SMTPErrStr, 11);
			m_TheAlertManager.fireDMVLogEvent(m_SMTPLogEvent);
			return NON_SUCCESSFUL_RET_CODE;
		}

	/**************************************************************************
	* TWO common errors will be handled here regardless of phase(above) .  The
	* first is a 451 return code, meaning there has been a local processing error.
	* The second is 500 which means its an unrecognized command.
	***************************************************************************/
		//451
		if(rcStr.indexOf("451") == 0)
		{
			// This check runs before the phase switch, so a 451 (or the 500 below) fails any
			// phase, including the greeting and RSET. No RSET is sent for it.
			m_SMTPErrStr = SalsaResource.getString("SMTP_TIMEOUT_ERROR");
			m_SMTPLogEvent = new DMVLogEvent(this, m_SMTPErrStr, 13);
			m_TheAlertManager.fireDMVLogEvent(m_SMTPLogEvent);
			return NON_SUCCESSFUL_RET_CODE;
		}//endif 451

		//500
		if(rcStr.indexOf("500") == 0)
		{
			m_SMTPErrStr = SalsaResource.getString("SMTP_UNKNOWNCMD_ERROR");
			m_SMTPLogEvent = new DMVLogEvent(this, m_SMTPErrStr, 14);
			m_TheAlertManager.fireDMVLogEvent(m_SMTPLogEvent);
			return NON_SUCCESSFUL_RET_CODE;
		}//endif 500


	/********************************************************************
	* This switch will return 0 if the SMTP socket connection was
	* setup correctly, or NON_SUCCESSFUL_RET_CODE if one of the very specific
	* return strings wasn't received or things just went wrong; like a
	* transmission error.
	*******************************************************************/
		switch(phase)
		{
			case 0://see if it was a 220(good return code)
				//"220xxx<CRLF>" or "220<CRLF>" remember the strings can be 'multiline', so
				//if their pattern doesn't match the read will succeed anyway with the
				//exception in a multiline return code of the very last string to be sent
				try
				{
					// The server greeting is not read before HELO is written, so the first line
					// here is the 220 greeting and the HELO reply follows it. For example, "220
					// ready", "250-host", "250 OK" returns 0.
					while(rcStr.indexOf("220") == 0)
					{
						rcStr = m_In.readLine();
						if(rcStr == null)
						{
							m_SMTPErrStr = SalsaResource.getString("SMTP_SEND_IOERROR");
							m_SMTPLogEvent = new DMVLogEvent(this,
															 m_SMTPErrStr, 11);
							m_TheAlertManager.fireDMVLogEvent(m_SMTPLogEvent);
							return NON_SUCCESSFUL_RET_CODE;
						}
					}//endwhile 220

					// A '-' at index 3 marks a continuation line of a multiline reply. Lines are
					// skipped until the final line, whose code decides.
					while(rcStr.indexOf("-") == 3)
					{
						rcStr = m_In.readLine();
						if(rcStr == null)
						{
							m_SMTPErrStr = SalsaResource.getString("SMTP_SEND_IOERROR");
							m_SMTPLogEvent = new DMVLogEvent(this,
															 m_SMTPErrStr, 11);
							m_TheAlertManager.fireDMVLogEvent(m_SMTPLogEvent);
							return NON_SUCCESSFUL_RET_CODE;
						}
					}//endwhile

					if(rcStr.startsWith("250"))
					{
						return NO_ERROR;//done, all systems go
					}
					else//some other ret code received
					{
						m_SMTPErrStr = SalsaResource.getString("SMTP_TRANSPORT_ERROR");
						m_SMTPLogEvent = new DMVLogEvent(this, m_SMTPErrStr, 6);
						m_TheAlertManager.fireDMVLogEvent(m_SMTPLogEvent);
						return NON_SUCCESSFUL_RET_CODE;
					}
				}
				catch(IOException ioErr)
				{
					m_SMTPErrStr = SalsaResource.getString("SMTP_SEND_IOERROR");
					m_SMTPLogEvent = new DMVLogEvent(this, m_SMTPErrStr, 11);
					m_TheAlertManager.fireDMVLogEvent(m_SMTPLogEvent);
					return NON_SUCCESSFUL_RET_CODE;
				}

			case 1://this was for mail from, 250 was it
				//"250xxx<CRLF>" or "250<CRLF>" remember the strings can be 'multiline', so
				//if their pattern doesn't match the read will succeed anyway with the
				//exception in a multiline return code of the very last string to be sent
				if(rcStr.startsWith("250"))
				{
					return NO_ERROR;
				}
				else//some other ret code received
				{
					m_SMTPErrStr = SalsaResource.getString("SMTP_TRANSPORT_ERROR");
					m_SMTPLogEvent = new DMVLogEvent(this, m_SMTPErrStr, 6);
					m_TheAlertManager.fireDMVLogEvent(m_SMTPLogEvent);
					//cant send anything so lets get out of here, and hope they'll
					//understand "RESET"
					doAReset();
					return NON_SUCCESSFUL_RET_CODE;
				}

			case 2://this was for rcpt to, 250 was it, but this can occur many
				   //times, acceptable is, there's at least one outgoing address
				   //to get to, if not this fails

				//"250xxx<CRLF> or 250<CRLF> "or
				//"550 bad mailbox name<CRLF> or 550 mailbox name<CRLF>"
				//remember the strings can be 'multiline', so
				//if their pattern doesn't match the read will succeed anyway with the
				//exception in a multiline return code of the very last string to be sent
				if(rcStr.startsWith("250"))
				{
					return NO_ERROR;
				}
				else if(rcStr.startsWith("550"))//"550 mailbox name<CRLF>"
				{
					// With 3 addresses, 2 rejected with 550 still continue, and a third 550 fails
					// the send. Any other non-250 reply, such as 553, fails at once.
					m_BadAddrCnt++;
					if(m_BadAddrCnt == m_ToAddrV.size())//i.e. all our addresses are bad
					{
						//everyones gone bad
						m_SMTPErrStr = SalsaResource.getString("SMTP_INVALID_TOADDRESS_ERROR");
						m_SMTPLogEvent = new DMVLogEvent(this,
														 m_SMTPErrStr,
														 17);
						m_TheAlertManager.fireDMVLogEvent(m_SMTPLogEvent);
						//cant send anything so lets get out of here, and hope they'll
						//understand "RESET"
						doAReset();
						return NON_SUCCESSFUL_RET_CODE;
					}
					else//i.e. there are more addr's to be tried
					{
						return NO_ERROR;
					}//endelseif not all of our addresses were bad

				}//endelseif received a 550 return code
				else//unacceptable return code received
				{
					m_SMTPErrStr = SalsaResource.getString("SMTP_TRANSPORT_ERROR");
					m_SMTPLogEvent = new DMVLogEvent(this,
													 m_SMTPErrStr,
													 6);
					m_TheAlertManager.fireDMVLogEvent(m_SMTPLogEvent);
					//cant send anything so lets get out of here, and hope they'll
					//understand "RESET"
					doAReset();
					return NON_SUCCESSFUL_RET_CODE;
				}//endif

			case 3://this was for "DATA", look for a 354
				   //return code String will be "354<CRLF>
				if(rcStr.startsWith("354"))
				{
					return NO_ERROR;
				}
				else
				{
					m_SMTPErrStr = SalsaResource.getString("SMTP_TRANSPORT_ERROR");
					m_SMTPLogEvent = new DMVLogEvent(this,
													 m_SMTPErrStr,
													 6);
					m_TheAlertManager.fireDMVLogEvent(m_SMTPLogEvent);
					//cant send anything so lets get out of here, and hope they'll
					//understand "RESET"
					doAReset();
					return NON_SUCCESSFUL_RET_CODE;
				}

			case 4://this was for "QUIT" so just look for 221
				//string will be "221 xxxx<CRLF> or 221<CRLF>"
				if(rcStr.startsWith("221"))
				{
					return NO_ERROR;
				}
				// A non-221 reply to QUIT falls through to the failure return.
				break;

			case 5:
				// The RSET reply is read but not inspected. Only the 451 and 500 checks above
				// apply to it.
				return NO_ERROR;
			default://shouldn't ever be reached
				break;
		}//endswitch

		return NON_SUCCESSFUL_RET_CODE;

	}//endcheckForRC

	private void close()
	{
		if(m_SMTPSocket != null)
		{
			try
			{
				// Errors while closing are ignored, so close() can run after any failure.
				m_SMTPSocket.close();
			}
			catch(IOException e){}
		}
		if(m_In != null)
		{
			try
			{
				m_In.close();
			}
			catch(IOException e){}
		}
		if(m_Out != null)
		{
			try
			{
				m_Out.flush();
			}
			catch(IOException e){}
		}

	}

	/**
	 * doAReset - creates a "RESET" SMTP command, sends it through the stream
	 * This will occur on the error case, at which point, for sanity's sake
	 * we will also try to send a QUIT call within this method.
	 *
	 */
	private void doAReset()
	{
		StringBuffer sendCmdStrBuf = new StringBuffer();
		String receiveCmdStr = null;
		byte[] transportBytes = null;

		sendCmdStrBuf.insert(0, "RSET\r\n");//"RSET<CRLF>"

		transportBytes = getASCII(sendCmdStrBuf.toString());
		if(transportBytes != null)
		{
			writeMsgElement(5, transportBytes);
		}
		//lastly call QUIT
		callQuit();
	}

	private byte[] getASCII(String aString)
	{
		byte[] toReturn = null;

		//get the string as raw bytes
		try
		{
			// Every Java platform must support ISO-8859-1, so the catch is not expected to run.
			// Characters outside Latin-1 are sent as '?'.
			toReturn = aString.getBytes("ISO-8859-1");
			return toReturn;
		}
		catch (UnsupportedEncodingException uee)
		{
			//Non-supported transport encoding, get out of here, however
			//an error needs to be logged here, although we're not at a point
			//to send the string
			m_SMTPErrStr = SalsaResource.getString("CONVERSION_ENCODE_ERROR");
			m_SMTPLogEvent = new DMVLogEvent(this, m_SMTPErrStr, 9);
			m_TheAlertManager.fireDMVLogEvent(m_SMTPLogEvent);
			return null;
		}

	}//end getASCII


	public void run()
	{

		StringBuffer sendCmdStrBuf = new StringBuffer();
		String receiveCmdStr = null;
		byte[] transportBytes = null;
		Enumeration toAddrEnum = null;

		// Nothing has been sent yet, so no RSET or QUIT is needed.
		if(setUpTraffic() == NON_SUCCESSFUL_RET_CODE)
		{
			close();
			return;
		}

		Trace.println(43, "SMTPNotifyThread -- HeloHost: " + m_SMTPHeloHostIPStr);

	/*****************************************************
	* SEND HELO <m_SMTPHeloHostIP> CRLF
	*****************************************************/
		sendCmdStrBuf.insert(0, "HELO " + m_SMTPHeloHostIPStr + "\r\n");

		transportBytes = getASCII(sendCmdStrBuf.toString());
		if(transportBytes == null)
		{
			close();
			return;
		}
		sendCmdStrBuf.setLength(0);

		// Phase 0 reads the greeting and the HELO reply. A failure here sends no QUIT.
		if(writeMsgElement(0, transportBytes) == NON_SUCCESSFUL_RET_CODE)
		{
			//there was an error sending the string, but not cancelled
			close();
			return;
		}


	/********************************************************
	* SEND MAIL FROM <m_MailFromStr> CRLF
	*********************************************************/

		sendCmdStrBuf.insert(0, "MAIL FROM: <" + m_MailFromStr + ">\r\n");
		transportBytes = getASCII(sendCmdStrBuf.toString());
		if(transportBytes == null)
		{
			close();
			return;
		}
		sendCmdStrBuf.setLength(0);

	/****************************
	* SEND THE BYTES OUT THE STREAM
	*******************************/
		if(writeMsgElement(1, transportBytes) == NON_SUCCESSFUL_RET_CODE)
		{
			//there was an error sending the string, but not cancelled
			close();
			return;
		}


	/**************************************************
	* SEND RCPT TO <address> CRLF
	*************************************************/

		//loop through the to-Address vector
		toAddrEnum = m_ToAddrV.elements();
		// The enumeration and the index advance together. An empty vector sends no RCPT TO, and
		// the reply to DATA then decides.
		for(int ndx = 0; ndx < m_ToAddrV.size(); ndx++)
		{
			sendCmdStrBuf.insert(0, "RCPT TO: <");
			sendCmdStrBuf.append((String)toAddrEnum.nextElement());
			sendCmdStrBuf.append(">\r\n");

			transportBytes = getASCII(sendCmdStrBuf.toString());
			if(transportBytes == null)
			{
				close();
				return;
			}
			sendCmdStrBuf.setLength(0);

		/****************************
		* SEND THE BYTES OUT THE STREAM
		*******************************/
			if(writeMsgElement(2, transportBytes) == NON_SUCCESSFUL_RET_CODE)
			{
				// A rejection in phases 1 to 3 has already sent RSET and QUIT inside checkForRC,
				// so only the close is left.
				close();
				return;
			}

		}//endfor all outgoing addresses

	/**************************************************
	* SEND "DATA" as a segment
	*************************************************/

		sendCmdStrBuf.insert(0, "DATA\r\n");
		transportBytes = getASCII(sendCmdStrBuf.toString());
		if(transportBytes == null)
		{
			close();
			return;
		}
		sendCmdStrBuf.setLength(0);

	/****************************
	* SEND THE BYTES OUT THE STREAM
	*******************************/
		if(writeMsgElement(3, transportBytes) == NON_SUCCESSFUL_RET_CODE)
		{
			close();
			return;
		}

	/**************************************************
	* SEND "<MailContent>" as a segment
	*************************************************/

		sendCmdStrBuf.insert(0, m_MailContentStr);
		transportBytes = getASCII(sendCmdStrBuf.toString());
		if(transportBytes == null)
		{
			close();
			return;
		}
		sendCmdStrBuf.setLength(0);

	/****************************
	* QUEUE UP THE SECOND TO LAST PIECE
	*******************************/
		writeMsgElement(1, transportBytes);
		//NOTE we don't keep track(check the return value) because we can't
		//roll this back anyway

	/********************************************************
	* SEND QUIT
	*********************************************************/
		callQuit();

		close();
		return;

	}

	private int setUpTraffic()
	{
		try
		{
			// Standard SMTP port. The server address comes from the constructor.
			m_SMTPSocket = new Socket(m_SMTPServerIP, 25);
		}
		catch(IOException ioe)
		{
			m_SMTPErrStr = SalsaResource.getString("SMTP_SOCKET_ERROR");
			m_SMTPLogEvent = new DMVLogEvent(this, m_SMTPErrStr, 10);
			m_TheAlertManager.fireDMVLogEvent(m_SMTPLogEvent);
			return NON_SUCCESSFUL_RET_CODE;
		}

		try
		{
			m_Out = new DataOutputStream(m_SMTPSocket.getOutputStream());
			// Replies are decoded as ISO-8859-1, the same charset getASCII uses for commands.
			InputStreamReader isr = new InputStreamReader(m_SMTPSocket.getInputStream(),
														  "ISO-8859-1");
			m_In = new BufferedReader(isr);
		}
		catch (UnsupportedEncodingException uee)
		{
			//not supported encoding error
			m_SMTPErrStr = SalsaResource.getString("UNSUPPORTED_ENCODE_ERROR");
			m_SMTPLogEvent = new DMVLogEvent(this, m_SMTPErrStr, 18);
			m_TheAlertManager.fireDMVLogEvent(m_SMTPLogEvent);
			return NON_SUCCESSFUL_RET_CODE;
		}
		catch(IOException ioEx)
		{
			m_SMTPErrStr = SalsaResource.getString("SMTP_STREAM_ERROR");
			m_SMTPLogEvent = new DMVLogEvent(this, m_SMTPErrStr, 11);
			m_TheAlertManager.fireDMVLogEvent(m_SMTPLogEvent);
			return NON_SUCCESSFUL_RET_CODE;
		}

		return NO_ERROR;
	}

	/**
	 * writeMsgElement - encapsulates the writing of data out the stream checking for
	 * stream I/O error and acceptable return code during the writing.
	 *
	 * @param byte[] - dataToWriteBuf the data to write out the stream
	 * @param int - phase, needed to pass down to checkForRC() so IT can choose to accept
	 *				or not
	 *
	 * @return int 0 for successful write, NON_SUCCESSFUL_RET_CODE for failure
	 */
	private int writeMsgElement(int phase, byte[] dataToWriteBuf)
	{
		try
		{
			// Each write is followed by reading one reply, so this blocks until the server
			// answers.
			m_Out.write(dataToWriteBuf, 0, dataToWriteBuf.length);
		}
		catch(IOException ioErr)
		{
			m_SMTPErrStr = SalsaResource.getString("SMTP_SEND_IOERROR");
			m_SMTPLogEvent = new DMVLogEvent(this, m_SMTPErrStr, 11);
			m_TheAlertManager.fireDMVLogEvent(m_SMTPLogEvent);
			return NON_SUCCESSFUL_RET_CODE;
		}

		///////////////////////////////////////////////////////
		//Have just written the bytes, now lets check the return
		//code
		///////////////////////////////////////////////////////
		return checkForRC(phase);
	}

}
