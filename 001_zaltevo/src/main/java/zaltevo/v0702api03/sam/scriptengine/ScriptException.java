/*
 * Carries a script error's description, type code, source line and column, an error-code string,
 * and the engine's stop-on-error flag and password. Constructors set only the description and
 * type; every other field is filled in afterwards through setters. getMessage and toString both
 * return the description, so the two report the same text.
 */
package zaltevo.v0702api03.sam.scriptengine;

import zaltevo.shared.ScriptExceptionControl;

public class ScriptException extends ScriptExceptionControl
{
    /**
     * Line and column stay 0 until setLine and setColumn are called, since no constructor sets
     * them.
     */
    private int m_Line;
    
    private int m_Column;
    
    private int m_Type;

    /**
     * Starts empty, so constructors that take no description give getMessage and toString an empty
     * string rather than null.
     */
    private String m_Description = "";

    private boolean m_StopOnError = false;
    
    private String m_Password = "";
    /**
     * Unlike the description and password, this starts as null and stays null until
     * setErrorCodeString is called.
     */
    private String m_ErrorCodeString;
    public ScriptException()
    {
    }
    
    public ScriptException(int inType)
    {
        m_Type = inType;
    }

    public ScriptException(int inType, String inDescription)
    {
        m_Type = inType;
        m_Description = inDescription;
    }
    
    public ScriptException(String inDescription)
    {
        m_Description = inDescription;
    }
    
    public int getColumn()
    {
        return m_Column;
    }
    
    public String getErrorCodeString()
    {
        return m_ErrorCodeString;
    }
    
    public int getLine()
    {
        return m_Line;
    }
    
    public String getMessage()
    {
        return m_Description;
    }

    public String getPassword()
    {
        return m_Password;
    }

    public int getType()
    {
        return m_Type;
    }
    
    public boolean isStopOnErrorSet()
    {
        return m_StopOnError;
    }
    
    /**
     * Set Column method.
     */
    public void setColumn(int inColumn)
    {
        m_Column = inColumn;
    }
    
    /**
     * Set Error Code String method.
     */
    public void setErrorCodeString(String inErrorCode)
    {
        m_ErrorCodeString = inErrorCode;
    }
    
    /**
     * Set Line method.
     */
    public void setLine(int inLine)
    {
        m_Line = inLine;
    }

    public void setPassword(String inPassword)
    {
        m_Password = inPassword;
    }

    public void setStopOnError(boolean inStopOnError)
    {
        m_StopOnError = inStopOnError;
    }

    public void setType(int inType)
    {
        m_Type = inType;
    }
    
    public String toString()
    {
        return m_Description;
    }
}
