package zaltevo.dmv.util;

import javax.swing.SwingUtilities;

/**
 * This class is defines a thread that runs performOp in the background. If
 * the Caller param of the constructor is NULL then no handshake takes place.
 */
public abstract class BackgroundTask extends Thread
{
	BackgroundTaskComplete m_Caller;
	Exception m_Exception;
  
  /**
   * The caller is the BackgroundTaskComplete that will be called when the ope-
   * ration is complete
   */
  public BackgroundTask(BackgroundTaskComplete caller)
  {
    m_Caller = caller;
    if(m_Caller != null) setName(m_Caller.getClass().getName());
  }
  
  public abstract void performOp() throws Exception;

  /**
   * This implementation synchronously calls performOp() and then performs 
   * a "callback" to the BackgroundTaskComplete
   */
  public void run()
  {
    // performOp runs on this thread. The callbacks are posted with invokeLater so they run on the
    // Swing event thread and may touch components.
    try {
      performOp();
      // With no caller there is no handshake, and an exception from performOp is dropped.
      if(m_Caller == null) return;
      SwingUtilities.invokeLater (new Runnable(){
        public void run(){
          m_Caller.done();
        }
      });
    }catch(Exception e){
     if(m_Caller != null){
       // Kept in a field so the posted Runnable can read it.
       m_Exception = e;
       SwingUtilities.invokeLater (new Runnable(){
         public void run(){
           m_Caller.handleException(m_Exception);
         }
        });
     }
    }
  }
  
}
