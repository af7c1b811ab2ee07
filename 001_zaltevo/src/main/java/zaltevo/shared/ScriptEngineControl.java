/*
 * Controls a script engine that reads a script from a Reader and writes to a Writer, runs it with
 * execute (which may throw ScriptExceptionControl), cancels it, restarts it at a line and column,
 * and carries a password and a stop-on-error flag.
 */
package zaltevo.shared;

import java.io.Reader;
import java.io.Writer;

public interface ScriptEngineControl
{
   public static final int SCRIPT_COMPLETE = 0;
   public static final int SCRIPT_CANCELED = 1;


   public void cancel();

   public int execute(boolean p_AllowExceptionPumpDown) throws ScriptExceptionControl;

   public String getPassword();

   public void initialize(Reader p_Reader);

   public boolean isStopOnErrorSet();

   public void reinitialize(Reader p_Reader,
						   int p_LineNumber, int p_ColNumber);

   public void setStopOnError(boolean p_Flag);

   public void setWriter(Writer p_Writer);

   public void usePassword(String p_Password);

}
