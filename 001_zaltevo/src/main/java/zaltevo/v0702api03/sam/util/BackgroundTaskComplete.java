/*
 * Callbacks BackgroundTask invokes on the Swing event thread after its work.
 */
package zaltevo.v0702api03.sam.util;

public interface BackgroundTaskComplete
{
	public abstract void done();
	public abstract void handleException(Exception e);
}
