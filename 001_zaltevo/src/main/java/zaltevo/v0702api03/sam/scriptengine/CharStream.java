package zaltevo.v0702api03.sam.scriptengine;

import java.io.Reader;

/**
 * The character stream that the script parser and its token manager read:
 * the SimpleCharStream that JavaCC generates from ScriptParser.jj, under the
 * name the parser uses.
 */
public class CharStream extends SimpleCharStream
{
    public CharStream(Reader inReader, int inStartLine, int inStartColumn)
    {
        super(inReader, inStartLine, inStartColumn);
    }
}
