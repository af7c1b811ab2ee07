package zaltevo.v0702api03.symbol;

import java.util.Hashtable;

/**
 * Maps procedure numbers to call timeouts in seconds. Any procedure not in the table gets
 * DEFAULT_PROC_TIMEOUT.
 */
public class ProcedureTimeout
{	
	/**
	 *  Value of default timeout for a jrpc call.
	 */ 
	public static final int DEFAULT_PROC_TIMEOUT = 40;

	/**
	 *  Value of timeouts for jrpc calls (sixty seconds)
	 */
	private static final int SIXTY_SEC_PROC_TIMEOUT = 60;

	/**
	 *  Value of timeouts for jrpc calls (ninety seconds)
	 */
	private static final int NINETY_SEC_PROC_TIMEOUT = 90;

	/**
	 *  Value of timeouts for jrpc calls (two minutes)
	 */
	private static final int TWO_MIN_PROC_TIMEOUT = 120;

	/**
	 *  Value of timeouts for jrpc calls (three minutes)
	 */
	private static final int THREE_MIN_PROC_TIMEOUT = 180;

	/**
	 *  Value of timeouts for jrpc calls (five minutes)
	 */
	private static final int FIVE_MIN_PROC_TIMEOUT = 300;
		
	public ProcedureTimeout()
	{
		// Any procedures with timeouts different than the default go into this
		// special table.  Everything not in the table gets the default.
		try
		{
			// Field initializers run before this body, so the table declared below already exists
			// here. A repeated key would silently replace the earlier timeout.
			m_Hashtable.put(new Integer(10), new Integer(SIXTY_SEC_PROC_TIMEOUT));
			m_Hashtable.put(new Integer(36), new Integer(SIXTY_SEC_PROC_TIMEOUT));

			m_Hashtable.put(new Integer(7), new Integer(NINETY_SEC_PROC_TIMEOUT));
			m_Hashtable.put(new Integer(9), new Integer(NINETY_SEC_PROC_TIMEOUT));
			m_Hashtable.put(new Integer(53), new Integer(NINETY_SEC_PROC_TIMEOUT));
			m_Hashtable.put(new Integer(51), new Integer(NINETY_SEC_PROC_TIMEOUT));
			m_Hashtable.put(new Integer(44), new Integer(NINETY_SEC_PROC_TIMEOUT));
			m_Hashtable.put(new Integer(22), new Integer(NINETY_SEC_PROC_TIMEOUT));

			m_Hashtable.put(new Integer(49), new Integer(TWO_MIN_PROC_TIMEOUT));
			m_Hashtable.put(new Integer(19), new Integer(TWO_MIN_PROC_TIMEOUT));

			m_Hashtable.put(new Integer(50), new Integer(THREE_MIN_PROC_TIMEOUT));

			m_Hashtable.put(new Integer(85), new Integer(FIVE_MIN_PROC_TIMEOUT));
			m_Hashtable.put(new Integer(86), new Integer(FIVE_MIN_PROC_TIMEOUT));
		}	
		catch ( NullPointerException e )
		{
			// ignored
		}	
	}
	
	/**
	 * Table of procedures/timeouts.
	 */ 
	private Hashtable  m_Hashtable = new Hashtable();
	
	/**
	 * Keys are boxed Integers and match by value. For example, 50 gives 180, 7 gives 90, and an
	 * unlisted 12 gives 40.
	 */
	public int getProcTimeout(int procedure)
	{
		Integer retInt = null;

		// Check the hash table
		retInt = (Integer)m_Hashtable.get(new Integer(procedure));
		
		if (retInt != null)
			return retInt.intValue();

		return DEFAULT_PROC_TIMEOUT;
	}
}
