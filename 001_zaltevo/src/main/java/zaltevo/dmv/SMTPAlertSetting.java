package zaltevo.dmv;

import zaltevo.dmv.internal.AlertSetting;

import java.io.Serializable;

/**
 * Alert setting that sends alerts to an e-mail address.
 */
class SMTPAlertSetting implements Serializable, AlertSetting
{

	private String	m_EmailAddr;
	/**
	 * Fixed so that stored instances still deserialize after compatible changes to this class.
	 */
	private static final long	serialVersionUID	= -6536143814421382095L;
	private	int	m_Version = 1;


	SMTPAlertSetting(String email)
	{
		m_EmailAddr = email;
	}

	public Object getDestination()
	{
		return m_EmailAddr;
	}

	public int getType()
	{
		return	0;
	}

	public void setDestination(Object obj)
	{
	}

} //end class SMTPAlertSetting
