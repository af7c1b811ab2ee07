package zaltevo.v0702api03.sam.coupler;

import zaltevo.shared.AlertInfo;

/**
 * This SAAlertInfo class carries one critical MEL event of a storage array
 * to the listeners of the SAStatusMonitor.  The time stamp is in seconds,
 * the error code is the MEL event type.
 */
public class SAAlertInfo implements AlertInfo {

	private String	m_ASCIIDescription;
	private String	m_UnicodeDescription;
	private long	m_TimeStamp;
	private int		m_ErrorCode;
	private String	m_Profile;

	/**
	 * The constructor that accepts and sets the alert's values.
	 */
	public SAAlertInfo(String asciiDescription, String unicodeDescription,
			long timeStamp, int errorCode, String profile) {
		m_ASCIIDescription = asciiDescription;
		m_UnicodeDescription = unicodeDescription;
		m_TimeStamp = timeStamp;
		m_ErrorCode = errorCode;
		m_Profile = profile;
	}

	public String getASCIIDescription() {
		return m_ASCIIDescription;
	}

	public int getErrorCode() {
		return m_ErrorCode;
	}

	public String getProfile() {
		return m_Profile;
	}

	public long getTimeStamp() {
		return m_TimeStamp;
	}

	public String getUnicodeDescription() {
		return m_UnicodeDescription;
	}

	public String toString() {
		return "\n\tError Code:" + Integer.toHexString(m_ErrorCode)
			+ "\n\tTime Stamp:" + m_TimeStamp
			+ "\n\tDescription:" + m_ASCIIDescription;
	}
}
