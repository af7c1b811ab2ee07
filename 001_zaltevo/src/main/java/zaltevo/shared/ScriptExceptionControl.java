/*
 * Abstract checked exception for script failures that carries a type code, the line and column
 * where it happened, an error code string, a password and a stop-on-error setting. Every accessor,
 * getMessage and toString included, is left to subclasses.
 */
package zaltevo.shared;

public abstract class ScriptExceptionControl extends Exception
{
  /**
   * Type codes for getType and setType; the values skip 3.
   */
  public static final int PARSE_EXCEPTION = 0;
  public static final int RESTART_EXCEPTION = 1;
  public static final int EXECUTION_EXCEPTION = 2;
  public static final int INVALID_PARAMETER = 4;
  public static final int MISSING_PARAMETER = 5;
  public static final int FATAL_ERROR = 6;

  abstract public int getColumn();

  abstract public String getErrorCodeString();

  abstract public int getLine();

  abstract  public String getMessage();

  abstract public String getPassword();

  abstract public int getType();

  abstract public boolean isStopOnErrorSet();

  abstract public void setColumn(int p_Column);

  abstract public void setErrorCodeString(String p_ErrorCodeString);

  abstract public void setLine(int p_Line);

  abstract public void setPassword(String p_Password);

  abstract public void setStopOnError(boolean p_Flag);

  abstract public void setType(int p_Type);

  abstract public String toString();
}
