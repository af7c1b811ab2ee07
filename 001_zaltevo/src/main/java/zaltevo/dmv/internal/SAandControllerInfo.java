package zaltevo.dmv.internal;

import zaltevo.v0702api03.symbol.AccessibleController;
import zaltevo.v0702api03.symbol.SAInfo;

/**
 * Package-private mutable pair that keeps an array's SAInfo together with the AccessibleController
 * used to reach it. Either half can be replaced independently through the setters, and no
 * validation is done.
 */
class SAandControllerInfo
{
	private SAInfo m_SAInfo;
	private AccessibleController m_AccessibleController;
	
	SAandControllerInfo(SAInfo saInfo,AccessibleController accessibleController)
	{
		m_SAInfo = saInfo;
		m_AccessibleController = accessibleController;
	}
	
	AccessibleController getAccessibleController()
	{
		return m_AccessibleController;
	}
	
	SAInfo getSAInfo()
	{
		return m_SAInfo;
	}
	
	void setAccessibleController(AccessibleController accessibleController)
	{
		m_AccessibleController = accessibleController;
	}
	
	void setSAInfo(SAInfo saInfo)
	{
		m_SAInfo = saInfo;
	}
}
