package zaltevo.v0702api03.sam.scriptengine;

import java.io.Reader;

/**
 * A script read as a character stream, starting at the given line and
 * column (a script taken up again after a controller restart starts where
 * the first run stopped).
 */
public class ASCII_CharStream extends CharStream
{
    public ASCII_CharStream(Reader inReader, int inStartLine, int inStartColumn)
    {
        super(inReader, inStartLine, inStartColumn);
    }
}
