package zaltevo.v0702api03.sam.scriptengine;

import java.text.MessageFormat;

/**
 * This exception is thrown when parse errors are encountered. You can explicitly
 * create objects of this exception type by calling the method generateParseException
 * in the generated parser.
 * 
 */

// This is a customized ParseException class
public class ParseException extends ScriptException
{
    /**
     * Set when the token-based constructor was used; decides how "getMessage" builds
     * its text.
     */
    protected boolean specialConstructor;

    /**
     * The last token that was consumed successfully; its successor is the offending
     * token.
     */
    public Token currentToken;

    /**
     * Each entry in this array is an array of integers. Each array of integers represents
     * a sequence of tokens (by their ordinal values) that is expected at this point of the
     * parse.
     */
    public int[][] expectedTokenSequences;

    /**
     * This is a reference to the "tokenImage" array of the generated parser within which
     * the parse error occurred. This array is defined in the generated ...Constants
     * interface.
     */
    public String[] tokenImage;
    
    // Handle to the end of line constant.
    protected String eol = System.getProperty("line.separator", "\n");
    
    public ParseException()
    {
        specialConstructor = false;
    }

    /**
     * This constructor is used by the method "generateParseException" in the generated
     * parser. Calling this constructor generates a new object of this type with the
     * fields "currentToken", "expectedTokenSequences", and "tokenImage" set.
     */
    public ParseException(Token currentTokenVal, int[][] expectedTokenSequencesVal, String[] tokenImageVal)
    {
        // The description stays empty. When the flag is set, getMessage builds the text from the
        // token fields instead.
        super("");
        specialConstructor = true;
        currentToken = currentTokenVal;
        expectedTokenSequences = expectedTokenSequencesVal;
        tokenImage = tokenImageVal;
    }
    
    /**
     * The following constructors are for use by you for whatever purpose you can think of.
     * Constructing the exception in this manner makes the exception behave in the normal
     * way - i.e., as documented in the class "Throwable". The fields "errorToken",
     * "expectedTokenSequences", and "tokenImage" do not contain relevant information. The
     * JavaCC generated code does not use these constructors.
     */
    public ParseException(String message)
    {
        // Plain-message errors always carry type 0.
        super(0, message);
        specialConstructor = false;
    }

    /**
     * Used to convert raw characters to their escaped version when these raw version
     * cannot be used as part of an ASCII string literal.
     */
    protected String add_escapes(String str)
    {
        StringBuffer retval = new StringBuffer();
        char ch;
        for (int i = 0; i < str.length(); i++)
        {
            switch (str.charAt(i))
            {
                // NUL characters are dropped from the output.
                case 0:
                    continue;
                case '\b':
                    retval.append("\\b");
                    continue;
                case '\t':
                    retval.append("\\t");
                    continue;
                case '\n':
                    retval.append("\\n");
                    continue;
                case '\f':
                    retval.append("\\f");
                    continue;
                case '\r':
                    retval.append("\\r");
                    continue;
                case '\"':
                    retval.append("\\\"");
                    continue;
                case '\'':
                    retval.append("\\\'");
                    continue;
                case '\\':
                    retval.append("\\\\");
                    continue;
                default:
                    if ((ch = str.charAt(i)) < 0x20 || ch > 0x7e)
                    {
                        String s = "0000" + Integer.toString(ch, 16);
                        retval.append("\\u" + s.substring(s.length() - 4, s.length()));
                    }
                    else
                    {
                        retval.append(ch);
                    }
                    continue;
            }
        }
        return retval.toString();
    }

    /**
     * This method has the standard behavior when this object has been created using the
     * standard constructors. Otherwise, it uses "currentToken" and "expectedTokenSequences"
     * to generate a parse error message and returns it. If this object has been created
     * due to a parse error, and you do not catch it (it gets thrown from the parser), then
     * this method is called during the printing of the final stack trace, and hence the
     * correct error message gets displayed.
     */
    public String getMessage()
    {
        if (!specialConstructor)
        {
            return super.getMessage();
        }
        String expected = "";
        int maxSize = 0;
        // maxSize is the length of the longest expected sequence. It caps how many tokens of the
        // bad input are echoed below.
        for (int i = 0; i < expectedTokenSequences.length; i++)
        {
            if (maxSize < expectedTokenSequences[i].length)
            {
                maxSize = expectedTokenSequences[i].length;
            }
            for (int j = 0; j < expectedTokenSequences[i].length; j++)
            {
                expected += tokenImage[expectedTokenSequences[i][j]] + " ";
            }
            // A sequence whose last kind is not EOF (0) gets the ellipsis, showing that more
            // tokens could follow.
            if (expectedTokenSequences[i][expectedTokenSequences[i].length - 1] != 0)
            {
                expected += Resource.getString("SE_THREE_DOTS");
            }
            if (i == expectedTokenSequences.length - 1)
            {
                expected += eol + eol;
            }
            else
            {
                expected += eol + "    ";
            }
        }
        String retval = Resource.getString("SE_ENCOUNTERED");
        // The offending input starts at currentToken.next. currentToken and its successor must be
        // non-null, or this throws NullPointerException.
        Token tok = currentToken.next;
        for (int i = 0; i < maxSize; i++)
        {
            if (i != 0)
            {
                retval += " ";
            }
            // Echoing stops at EOF and prints its image instead of the empty token text.
            if (tok.kind == 0)
            {
                retval += tokenImage[0];
                break;
            }
            retval += add_escapes(tok.image);
            tok = tok.next;
        }
        Object[] args = new Object[2];
        // The reported position is that of the first offending token, not of currentToken.
        args[0] = new Integer(currentToken.next.beginLine);
        args[1] = new Integer(currentToken.next.beginColumn);
        retval += MessageFormat.format(Resource.getString("SE_LINE_NUM_STRING_PARSE_ERROR"), args);
        // Chooses the singular or plural wording by the number of expected sequences.
        if (expectedTokenSequences.length == 1)
        {
            retval += Resource.getString("SE_PASRSE_ERR_WAS_EXPECTING_ONE");
        }
        else
        {
            retval += Resource.getString("SE_PASRSE_ERR_WAS_EXPECTING_MULTI");
        }
        retval += expected;
        return retval;
    }
}
