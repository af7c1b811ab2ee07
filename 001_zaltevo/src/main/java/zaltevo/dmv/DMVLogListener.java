package zaltevo.dmv;

import java.util.EventListener;

/************************************************************************
 * The interface to implement to be told of DMV internal events to log,
 * such as errors of the alert notifications and of the data store.
 ***********************************************************************/
public interface DMVLogListener extends EventListener
{
	void doDMVLog(DMVLogEvent event);
}
