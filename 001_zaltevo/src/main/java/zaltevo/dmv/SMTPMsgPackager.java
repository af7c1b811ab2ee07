/*
 * Builds the text of a plain-text mail message for an alert or a test alert. Lines end in CR LF,
 * and the message ends with a single "." line. The constructor seeds a shared buffer with the
 * MIME-Version, Content-Type and Content-Transfer-Encoding headers. Each build method appends the
 * Date, From, To and Subject headers, a blank line, and then labelled body lines, and returns the
 * buffer's whole contents as one string.
 */
package zaltevo.dmv;

/**
 * This class is responsible for building the SMTP messages for 
 * critical alert notification.
 */    

class SMTPMsgPackager {

    
    //important constants
    private static final String END_OF_MAIL = ".\r\n";
    /**
     * SMTP and mail headers require CR LF line endings. Appending CR_LF after a line that already
     * ends in "\r\n" produces the blank line that separates headers from body.
     */
    private static final String CR_LF = "\r\n";
    
    //SMTP labels
    private static final String SMTP_FROM = "MAIL FROM: ";
    private static final String SMTP_TO = "RCPT TO: ";
    
    //Mail message headers
    private static final String MAIL_DATE = "Date: ";
    private static final String MAIL_FROM = "From: ";
    private static final String MAIL_TO = "To: ";
    private static final String MAIL_SUBJECT = "Subject: Critical Alert Message For ";
    private static final String MAIL_MIME_VERSION = "MIME-Version: 1.0\r\n";
    private static final String MAIL_CONTENT_TYPE 
        = "Content-Type: text/plain;charset=us-ascii\r\n";
    private static final String MAIL_CONTENT_ENCODING 
        = "Content-Transfer-Encoding: 7bit\r\n";
    
    //critical alert message headers
    private static final String FAILING_HOST_IP = "Host IP Address: ";
    private static final String FAILING_HOST_NAME = "Host ID: ";
    private static final String FAILING_NODE_NAME = "Node ID: ";
    private static final String ALERT_ERR_CODE = "Event Error Code: ";
    private static final String ALERT_TIME = "Event occurred: ";
    private static final String ALERT_MSG = "Event Message: ";
    private static final String ALERT_USER_DATA 
        = "User-Supplied Information";
    private static final String ALERT_SUMMARY = "Summary";

    //
    //Data members
    //
    private StringBuffer m_EmailBuff;
    
    
    /**
     * Because the buffer is seeded here, the three MIME header lines always come before the Date
     * header in the output.
     */
    SMTPMsgPackager() {
        m_EmailBuff = new StringBuffer(MAIL_MIME_VERSION);
        m_EmailBuff.append(MAIL_CONTENT_TYPE + MAIL_CONTENT_ENCODING);
    }
    
    
    /**
     * Output order: Date, From, To, Subject, blank line, optional user block, then Node ID, Host
     * IP Address, Host ID, Event Error Code, Event occurred and Event Message, then optional
     * additional data and the end marker. Null arguments are appended as the text "null", except
     * userInfo and additionalData, which are checked.
     */
    public String buildSMTPMsg(String date, String from, String to, String failingNodeName, String failingHostIP, String failingHostID,
                                               String alertErrCode, String timeStamp, String alertText, 
                                               String userInfo, String additionalData) {
        
        m_EmailBuff.append(MAIL_DATE + date + "\r\n");
        m_EmailBuff.append(MAIL_FROM + from + "\r\n");
        m_EmailBuff.append(MAIL_TO + to + "\r\n");
        // The subject uses the failing node name. The extra CR_LF ends the header block.
        m_EmailBuff.append(MAIL_SUBJECT + failingNodeName + "\r\n" + CR_LF);
        
        // The user block appears only when userInfo is neither null nor empty. For example,
        // userInfo "Rack 3" adds the label line, "Rack 3", and a "Summary" line before the node
        // details.
        if(!(userInfo == null || userInfo.equals("")))
            m_EmailBuff.append(ALERT_USER_DATA + "\r\n" + userInfo + 
                              "\r\n" + ALERT_SUMMARY + "\r\n");
        
        m_EmailBuff.append(FAILING_NODE_NAME + failingNodeName + "\r\n");
        m_EmailBuff.append(FAILING_HOST_IP + failingHostIP + "\r\n");
        m_EmailBuff.append(FAILING_HOST_NAME + failingHostID + "\r\n");
        m_EmailBuff.append(ALERT_ERR_CODE + alertErrCode + "\r\n");
        m_EmailBuff.append(ALERT_TIME + timeStamp + "\r\n");    
        m_EmailBuff.append(ALERT_MSG + alertText + "\r\n");
        //if there is additional data, append it...
        if(!(additionalData == null || additionalData.equals("")))
            m_EmailBuff.append(CR_LF + additionalData + "\r\n");
        // The previous line already ends in CR LF, so this "." line completes the CR LF "." CR LF
        // sequence that ends SMTP message data.
        m_EmailBuff.append(END_OF_MAIL);
        
        return m_EmailBuff.toString();
    }
    
    /**
     * A shorter variant of buildSMTPMsg with the same headers and blank line. The body carries
     * only Node ID (set to the server), the event time and the event text, with no user block,
     * host lines, error code or additional data.
     */
    public String buildSMTPTestMsg(String date, String from, String to,
							String server, String eventTime, String eventText)
	{
        m_EmailBuff.append(MAIL_DATE + date + "\r\n");
        m_EmailBuff.append(MAIL_FROM + from + "\r\n");
        m_EmailBuff.append(MAIL_TO + to + "\r\n");
        m_EmailBuff.append(MAIL_SUBJECT + server + "\r\n" + CR_LF);
        m_EmailBuff.append(FAILING_NODE_NAME + server + "\r\n");
        m_EmailBuff.append(ALERT_TIME + eventTime + "\r\n");    
        m_EmailBuff.append(ALERT_MSG + eventText + "\r\n");
        m_EmailBuff.append(END_OF_MAIL);
        
        return m_EmailBuff.toString();
    }
}
