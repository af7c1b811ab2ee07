package zaltevo.dmv;

import com.tivoli.twg.engine.TWGDefaultTask;
import com.tivoli.twg.engine.TWGExtension;
import com.tivoli.twg.engine.TWGExtensionInitException;
import com.tivoli.twg.engine.TWGTask;
import com.tivoli.twg.engine.TWGTaskCreationException;

/**
 * Extension for the Enterprise Manager TWG task.
 */

public class EnterpriseManagerExtension extends TWGExtension
{
	private static String m_TaskID =
	"LSILogic|EnterpriseManagerTask";

	private static String m_PropertiesFile =
	"/zaltevo/dmv/EnterpriseManagerTask.properties";

	public EnterpriseManagerExtension ()
	{
		super ();
	}
	/**
	 * Any initialization actions for the class instances used by the TWG
	 * extension
	 *
	 * @exception TWGExtensionInitException Error initializing extension
	 */
	public void InitClassInstances ()
	throws TWGExtensionInitException
	{
		// The task is defined from the properties file only when no task with this ID exists yet.
		// Repeated initialisation therefore does not define it again.
		if (!TWGTask.isTaskID (m_TaskID))
		{
			try
			{
				// The object is not referenced afterwards. Only its construction happens here.
				TWGDefaultTask task = new TWGDefaultTask (m_PropertiesFile);
			}
			catch (TWGTaskCreationException tce)
			{
				tce.printStackTrace ();
				throw new TWGExtensionInitException ("Error creating UserAdmin default task");
			}
		}
	}
}
