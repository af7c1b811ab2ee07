package zaltevo.dmv.util;

/**
 * Interface for background thread handshake.
 */
public interface BackgroundTaskComplete
{
  public void done(); //The background operation has completed.
 
  /**
   * Called instead of done() when performOp throws. BackgroundTask calls both on the Swing event
   * thread.
   */
  public void handleException(Exception e);
}
