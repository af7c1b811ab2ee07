/*
 * Wires a script reader, a command executor and a parser into one runnable engine. The executor
 * holds the array facade, the output writer, the stop-on-error flag and the password. The parser
 * reads characters from an ASCII_CharStream and passes work to that executor. initialize and
 * reinitialize give the same parser a new stream while keeping the same executor, so settings made
 * on the executor carry over to the next script.
 */
package zaltevo.v0702api03.sam.scriptengine;

import zaltevo.shared.ScriptEngineControl;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;

import java.io.Reader;
import java.io.Writer;

public class ScriptEngine implements ScriptEngineControl
{
    private ScriptParser m_ScriptParser;

    private CommandExecutor m_Executor;

    private ASCII_CharStream m_CharStream;

    public ScriptEngine(StorageArrayFacade inSAFacade, Reader inScriptReader, Writer inOutputWriter)
    {
        m_Executor = new CommandExecutor(inSAFacade, inOutputWriter);
        m_CharStream = new ASCII_CharStream(inScriptReader, 1, 1);
        m_ScriptParser = new ScriptParser(m_CharStream, m_Executor);
    }
    
    public void cancel()
    {
        m_ScriptParser.cancel();
    }

    public int execute(boolean inStopOnError) throws ScriptException
    {
        int status = 0;
        // The result is whatever status the parser returns; the initial 0 is always overwritten
        // before it is read.
        status = m_ScriptParser.execute(inStopOnError);
        return status;
    }

    public String getPassword()
    {
        return m_Executor.getPassword();
    }

    public void initialize(Reader inScriptReader)
    {
        m_CharStream = new ASCII_CharStream(inScriptReader, 1, 1);
        m_ScriptParser.initialize(m_CharStream);
    }
    
    public boolean isStopOnErrorSet()
    {
        return m_Executor.isStopOnErrorSet();
    }
    
    public void reinitialize(Reader ioneReader, int ioninStartingLine, int ioninStartingColumn)
    {
        // Lets line and column counting continue from the given position rather than restart at 1,
        // 1.
        m_CharStream = new ASCII_CharStream(ioneReader, ioninStartingLine, ioninStartingColumn);
        m_ScriptParser.initialize(m_CharStream);
    }
    
    public void setStopOnError(boolean inStopOnError)
    {
        m_Executor.setStopOnError(inStopOnError);
    }
    
    public void setWriter(Writer inWriter)
    {
        m_Executor.setWriter(inWriter);
    }

    public void usePassword(String inPassword)
    {
        m_Executor.specifyPassword(inPassword);
    }
}
