package zaltevo.trace;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Utility to direct formatted trace information to System.out or to a trace file. <br><br>
 * Tracing is disabled by default.  It is turned on with enableComponents() or setTraceConfiguration().
 * <br><br>
 * Usage example:
 * <pre>
 *    Trace.getTrace().enableComponents(new int[] { TraceConstants.JAL }, null);
 *    Trace.println(TraceConstants.JAL, "Good message go here");
 * </pre>
 */
public class Trace implements TraceConstants
{
    /** The number of bytes to show on each line of output for Trace.printBuffer(). */
    private static final int BYTES_PER_LINE = 16;

    /** The delimiter for between bytes for the %r format. */
    private static final char BYTE_SEPARATOR = '.';

    /** The maximum wait time (in ms) for exclusive trace output. */
    private static final long MAX_WAIT_MS = 5000;

    /** The digit table for formatting Trace Strings. */
    private final static char[] m_UpperDigitTable = { '0', '1', '2', '3', '4', '5',
        '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /** The digit table for formatting Trace Strings. */
    private final static char[] m_LowerDigitTable = { '0', '1', '2', '3', '4', '5',
        '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /** The singleton Trace instance. */
    private static Trace m_Trace = null;

    /** This flag tells us whether global tracing is enabled or not. */
    private boolean m_GlobalTracing = false;

    /** This array tells us which components are tracing. */
    private boolean[] m_ComponentTracing = new boolean[TraceConstants.TRACE_COMPONENTS.length];

    /** The trace file to use for trace output. */
    private String m_TraceFile = "";

    /** The trace output writer. */
    private java.io.PrintWriter m_Output;

    /** The trace output file stream. */
    private java.io.FileOutputStream m_OutFile;

    /** The flag that tells us whether to begin with a new line header. */
    private boolean m_BeginNewLine = true;

    /** Formats the date/time appropriately for the current locale. */
    private java.text.SimpleDateFormat m_SimpleDateFormat;

    /** The thread that owns the current trace lock that keeps other output from happening at the same time. */
    private Thread m_TransactionThread;

    /**
     * The default constructor.
     */
    private Trace()
    {
        // set up trace defaults
        this.m_GlobalTracing = false;
        // Every component starts disabled, and global tracing with it, so nothing prints before
        // enableComponents() or setTraceConfiguration() turns both on.
        for( int traceComponent = 0; traceComponent < this.m_ComponentTracing.length; traceComponent++ )
        {
            this.m_ComponentTracing[traceComponent] = false;
        }
        // An empty trace file name means output goes to System.out once the output is opened.
        this.m_TraceFile = "";
        // No thread holds the group lock at start.
        this.m_TransactionThread = null;

        // set up a date/time formatter for the current locale
        SimpleDateFormat dateTimeFormat = new java.text.SimpleDateFormat();
        // Date and time in the default style of the default locale, used in every line header.
        this.m_SimpleDateFormat = (SimpleDateFormat)DateFormat.getDateTimeInstance();
    }

    /**
     * This method formats a String using format/args combos specified in the input.  A format
     * starts with a % sign, followed by an optional '0' or '.' requesting zero padding, an optional
     * decimal minimum field width and a data type indicator.  The following data types are supported:
     * <br>
     * <ul>
     *     <li>d - Decimal - arg is a Number, cast as long.  Padded in front with blanks (or 0's if
     *         zero padding is requested) up to the field width.
     *     <li>x or X - Hex with lower or upper case digits - arg is a Number, cast as long.  Padded
     *         like d.
     *     <li>b, c, o or s - String - arg is any Object.  Blanks are appended up to the field width.
     *     <li>r or R - A list of 2 digit hex bytes separated by dots - arg is a byte[]
     * </ul>
     * Any other data type indicator produces no output and uses no argument.  Formatting stops at
     * the first incomplete format or unsuitable argument, and the text formatted so far is returned.
     */
    private static java.lang.StringBuffer FormatString(String format, Object[] args)
    {
        // Index of the next argument. Every supported format advances it exactly once; unknown
        // formats leave it alone. Running past the end of args throws
        // ArrayIndexOutOfBoundsException, which ends formatting.
        int argLoc = 0;
        int fieldW;
        boolean zeroPad = false;
        char formatChar;
        int index;
        String str;
        java.lang.StringBuffer outBfr = new java.lang.StringBuffer();

        /* Format characters are:
           'd' indicates a decimal format. arg type is a Number
           'x' or 'X' indicate a hex format. arg type is a Number
           'b','s','o', or 'c' indicate a string format. arg type is Object
           'r' or 'R' indicate a byte to Hex format with '.' separators
                between bytes. args is byte[]
           any other character after the % produces no output.
         */

        /* scan format */
        int i = 0;
        int l = format.length();
        char c;
        try
        {
            while( i < l )
            {
                // Plain characters are copied as they are; only % starts a format.
                c = format.charAt(i++);
                if( c != '%' )
                {
                    outBfr.append(c);
                }
                else
                {
                    // A % at the very end of the format throws StringIndexOutOfBoundsException
                    // here, which ends formatting with the text so far.
                    c = format.charAt(i++);
                    fieldW = 0;
                    // A '0' or '.' directly after the % requests zero padding and is not part of
                    // the width: %05d pads with zeros to 5, %5d pads with blanks to 5.
                    zeroPad = c == '0' || c == '.';
                    if( zeroPad ) c = format.charAt(i++);
                    
                    while( Character.isDigit(c) )
                    {
                        // Width digits accumulate left to right: %12x reads 1, then 1*10+2 = 12.
                        fieldW = fieldW*10 + Character.digit(c,10);
                        c = format.charAt(i++);
                    }
                    
                    formatChar = c;
                    switch( formatChar )
                    {
                        case 'd':
                            // decimal format
                            Number tempNum = (Number)args[argLoc++];
                            String tempStr = java.lang.Long.toString(tempNum.longValue());
                            // The minus sign goes out before the zeros and counts toward the
                            // width: -42 with %05d gives -0042, not 00-42. With blank padding, %5d
                            // gives "  -42".
                            if( zeroPad && tempStr.charAt(0) == '-' && fieldW > 0 )
                            {
                                outBfr.append('-');
                                fieldW--;
                                tempStr = tempStr.substring(1);
                            }
                            // Pads only up to the width and never truncates; a value already as
                            // wide as the field is appended unchanged.
                            for( index = tempStr.length(); index < fieldW; index++ )
                            {
                                outBfr.append(zeroPad? '0': ' ');
                            }
                            outBfr.append(tempStr);
                            break;

                        case 'X':
                        case 'x':
                            // Hex format
                            str = LongToHex( ((Number)args[argLoc++]).longValue()
                                    , 0, formatChar=='X' );
                            for( index = str.length(); index < fieldW; index++ )
                            {
                                outBfr.append(zeroPad? '0': ' ');
                            }
                            outBfr.append(str);
                            break;

                        case 'R':
                        case 'r':
                            // Byte Array to Hex with '.' separators
                            byte[] bA = (byte[])(args[argLoc++]);
                            // The separator goes between bytes only, so three bytes give 01.02.03.
                            for( int tOI=0; tOI < bA.length; tOI++)
                            {
                                if( tOI > 0 ) outBfr.append(BYTE_SEPARATOR);
                                // Masking with 0xffL keeps a negative byte to two digits, e.g.
                                // (byte)-1 gives ff; minDigits 2 turns 0x5 into 05. An empty array
                                // adds nothing but still uses up its argument.
                                outBfr.append(LongToHex((bA[tOI] & 0xffL), 2,formatChar=='R'));
                            }
                            break;

                        case 'b':
                        case 'o':
                        case 's':
                        case 'c':
                            // string format
                            str = String.valueOf(args[argLoc++]);
                            outBfr.append(str);
                            // Strings are left aligned: blanks follow the text, and longer text is
                            // not cut.
                            for( index = str.length(); index < fieldW; index++ )
                            {
                                outBfr.append(' ');
                            }
                            break;

                        // Uses no argument, so the next format takes the argument this one would
                        // have had. %% therefore produces nothing, not a literal %.
                        default:
                            // unknown format - no output
                            break;
                    } // end switch( format)
                } // end if( c!= '%')
            } // end while(i<l)
        } 
        catch (StringIndexOutOfBoundsException oob)
        {
        } 
        catch (ClassCastException cce)
        {
        } 
        catch (ArrayIndexOutOfBoundsException aie)    // for too few arguments
        {
        }
        
        // Also reached after a caught exception, holding only the text formatted before it.
        return(outBfr);
    }

    /**
     * This method returns the hex representation of the input <code>long</code>.
     *
     * @param num               The number to convert into hex.
     * @param minDigits         The minimum number of digits to use.
     * @param upperCase         Which digit table to use. If <code>true</code> use upper case digit table.
     *
     * @return The hex String representation of the input number.
     */
    private static String LongToHex(long num, int minDigits, boolean upperCase)
    {
        int RSHIFT_4BITS = 0x04;
        int MASK_4BITS = 0x000F;

        StringBuffer hexString = new java.lang.StringBuffer();
        long localValue = num;
        char[] digitTable = ((upperCase)? m_UpperDigitTable: m_LowerDigitTable);

        // A zero input skips the digit loop and yields the single digit 0 from the else branch.
        if (localValue != 0)
        {
            while( localValue != 0 )
            {
                // Digits are collected lowest first and reversed at the end: 0x1A3 collects 3, A,
                // 1 and returns 1A3.
                int mapAddress = (int)(localValue & MASK_4BITS);
                hexString.append(digitTable[mapAddress]);
                // The unsigned shift lets a negative value reach zero after 16 digits, giving its
                // two's complement form (-1 becomes ffffffffffffffff). A signed shift would keep
                // the sign bits and never reach zero.
                localValue >>>= RSHIFT_4BITS;
            }

            // pad digits if necessary
            int currentLength = hexString.length();
            // Zeros are appended before the reversal, so they end up in front: 0x5 with minDigits
            // 2 becomes 05.
            for( int i=currentLength; i < minDigits; i++)
                hexString.append('0');

            // fix ordering
            hexString.reverse();
        }
        else
        {
            hexString.append('0');
        }

        return(hexString.toString());
    } //end LongToHex(long, int, boolean)

    /**
     * Converts a byte array to a String.<br>
     * Creates a string in the following format:  (numOfBytes)xx.xx.xx.xx ... xx.xx<br>
     * (i.e - for the 5 bytes 8,4,1,2,3: (5)08.04.01.02.03)
     *
     * @param bytes     The byte array to be converted into hex equivalent String.
     */
    public static String bytesToString(byte[] bytes)
    {
        // Add the number of bytes, and then traverse the bytes, adding
        // them in starting at the low end.
        StringBuffer buf = new StringBuffer();
        // max is the last index, or -1 for an empty array, which yields just (0).
        int max = bytes.length - 1;
        buf.append('(');
        buf.append(bytes.length);
        buf.append(')');
        // Every byte except the last is followed by a dot, so no trailing separator is written.
        for (int i = 0; i < max; i++)
        {
            // toHex() keeps the last two digits of the sign-extended value, so a byte of -1 prints
            // ff.
            buf.append(toHex(bytes[i], 2));
            buf.append('.');
        } // end for(int i=0;i<max;i++)
        
        if (max >= 0)
        {
            buf.append(toHex(bytes[max], 2));
        }
        
        return (String) buf.toString();
    }

    /**
     * This method clears the transaction thread that is currently outputting trace.
     */
    private synchronized void clearLock()
    {
        // Any thread may clear the lock, not only its owner; endGroup() and a timed-out waitLock()
        // both come here. notifyAll() then wakes the threads looping in waitLock().
        this.m_TransactionThread = null;

        // notify any waiting threads
        this.notifyAll();
    }

    /**
     * This method closes the trace output file stream and PrintWriter object if they exist.
     */
    private synchronized void closeOutput() throws java.io.IOException
    {
        // flush and drop the PrintWriter if necessary
        if( this.m_Output != null )
        {
            // The writer is only flushed, not closed: closing it would also close System.out when
            // tracing to the console. A trace file is closed through m_OutFile below.
            this.m_Output.flush();
            this.m_Output = null;
        }
        if( this.m_OutFile != null )
        {
            this.m_OutFile.close();
            this.m_OutFile = null;
        }
    }

    /**
     * This method disables global tracing and all trace components.
     */
    public void disableAll()
    {
        // grab the current trace configuration
        TraceConfiguration traceConfig = new TraceConfiguration(this.m_GlobalTracing,
                this.m_ComponentTracing, this.m_TraceFile);

        // disable the global flag and all of the component flags
        traceConfig.setGlobalTracing(false);
        // Goes through setTraceConfiguration() so the output is closed under the same waitLock()
        // as any other configuration change.
        for( int traceComponent = 0; traceComponent < this.m_ComponentTracing.length;
                traceComponent++ )
        {
            traceConfig.setComponentTracing(traceComponent, false);
        }

        // An IOException here can only come from closing the trace file, and global tracing is
        // already off by then.
        try
        {
            this.setTraceConfiguration(traceConfig);
        }
        catch( java.io.IOException ioe )
        {
            // ignore
        }
    }

    /**
     * This method enables global tracing and trace components.  If an empty array of integers
     * is given, then all components are enabled.
     *
     * @param validComps    A list of valid components to trace.
     * @param traceFile     The file name (including path) to send trace data, or <code>null</code>
     *                      to keep the current one.
     */
    public void enableComponents(int[] validComps, String traceFile)
        throws java.io.IOException
    {
        // grab the current trace configuration and enable the specific components
        TraceConfiguration traceConfig = new TraceConfiguration(this.m_GlobalTracing,
                this.m_ComponentTracing, this.m_TraceFile);

        // enable the flags
        traceConfig.setGlobalTracing(true);
        // null keeps the current file; an empty name sends output to System.out.
        if( traceFile != null )
        {
            traceConfig.setTraceFile(traceFile);
        }
        // An empty array enables every component. Otherwise only the listed ones are turned on,
        // and the rest keep their current flags.
        if( validComps.length == 0 )
        {
            // enable all components
            for( int traceComponent = 0; traceComponent < this.m_ComponentTracing.length;
                    traceComponent++ )
            {
                traceConfig.setComponentTracing(traceComponent, true);
            }
        }
        else
        {
            // just enable for the listed components
            for( int c = 0; c < validComps.length; c++ )
            {
                // An ID out of range throws IllegalArgumentException from the copy, before
                // anything is applied to Trace.
                traceConfig.setComponentTracing(validComps[c], true);
            }
        }

        // When global tracing is already on with the same file, nothing is reopened; only the
        // flags change.
        this.setTraceConfiguration(traceConfig);
    }

    /**
     * This method ends a group of print statements started with startGroup() by clearing
     * the transaction lock on the Trace class.
     *
     * @param componentID   The trace component whose writting status is to be checked.
     */
    public static void endGroup(int componentID)
    {
        Trace trace = Trace.getTrace();

        // Must be called with the same component as startGroup(). If tracing for it is off by now,
        // the lock stays set until a waiting thread times it out after MAX_WAIT_MS.
        if( trace.isTracingOn(componentID) )
        {
            // if there is a transaction happening then clear it
            trace.clearLock();
        }
    }

    /**
     * This method finalizes the Trace facilities.  It closes the trace file if there is one.
     */
    public void finalize()
    {
        // close any trace output
        try
        {
            // closeOutput() flushes the writer and, for a trace file, closes it; an IOException is
            // dropped.
            this.closeOutput();
        }
        catch( java.io.IOException ioe )
        {
            // ignore - we're cleaning up
        }

    }

    /**
     * This method creates the messsage header for the message.
     * <br><br>
     * If the output is at the beginning of a line, the header has the following format:
     * <br><br>
     * date/time (from DateFormat.getDateTimeInstance())(threadname) component tag: 
     * <br><br>
     * Otherwise the header is empty.
     *
     * @param componentID   The trace component whose message to send.
     * @return              The message header.
     */
    private String formatHeader(int componentID)
    {
        // if we are at the beginning of the line then give the line a header
        String header = "";
        // No header in the middle of a line: after print(), the next output continues the same
        // line.
        if( this.m_BeginNewLine )
        {
            // set up the date/time string
            String dateTime = "";
            try
            {
                java.util.Date d = new java.util.Date();
                dateTime = this.m_SimpleDateFormat.format(d);
            }
            catch( java.lang.ArrayIndexOutOfBoundsException ae )
            {
                // The header is still written, with this text in place of the date.
                dateTime = "UNKNOWN TIMESTAMP: ";
            }
            
            // For thread main and component JAL this gives the date and time, then "(main) JAL: ".
            // Several components share a tag, so JAL marks both JAL and JAL_DETAIL lines.
            header = new StringBuffer(dateTime)
                            .append("(")
                            .append(Thread.currentThread().getName())
                            .append(") ")
                            .append(TraceConstants.TRACE_COMPONENTS[componentID].getComponentTag())
                            .append(": ")
                            .toString();
        }

        // return the String
        return header;
    }

    /**
     * This method returns the current trace configuration.
     *
     * @return  The trace configuration object.
     */
    public TraceConfiguration getCurrentSettings()
    {
        // Returns a copy; changing it has no effect until it is passed to setTraceConfiguration().
        return new TraceConfiguration(this.m_GlobalTracing, this.m_ComponentTracing, this.m_TraceFile);
    }

    /**
     * This method returns a handle to the singleton Trace instance if it exists.  If the instance
     * has not been instantiated, it gets created as well.
     *
     * @return  The handle to the Trace instance.
     */
    public static Trace getTrace()
    {
        // see if we need to instantiate the Trace instance
        if( m_Trace == null )
        {
            // Created on first use with everything disabled and no output open.
            m_Trace = new Trace();
        }

        return m_Trace;
    }

    /**
     * This static method is used to determine if the Trace facility is in tracing mode.
     * This method returns <code>true</code> if tracing is enabled for this component.
     *
     * @param componentID   The trace component whose status to be checked.
     * @return boolean          True if trace is enabled globally and for the requested component ID.
     */
    public static boolean isTracing(int componentID)
    {
        return Trace.getTrace().isTracingOn(componentID);
    }

    /**
     * This method is used to determine if the specified component should perform tracing
     * or not.  Tracing is on when it is enabled globally and for the component.
     *
     * @param componentID   The trace component whose status to be checked.
     */
    private boolean isTracingOn(int componentID)
    {
        // Both the global and the component flag must be set. An ID outside TRACE_COMPONENTS
        // throws ArrayIndexOutOfBoundsException.
        if( this.m_GlobalTracing && this.m_ComponentTracing[componentID] )
            return true;

        return false;

    }

    /**
     * This method opens/creates the trace file.  It preserves the data if the file already exists.
     *
     * @exception   IOException If file cannot be created or opened properly.
     */
    private synchronized void openFile() throws java.io.IOException
    {
        // make sure we don't already have a trace stream open
        if( this.m_Output != null )
        {
            // Same order as closeOutput(): flush the writer, then close the file stream, so
            // switching files never closes System.out.
            this.m_Output.flush();
            this.m_Output = null;
        }
        if( this.m_OutFile != null )
        {
            this.m_OutFile.close();
            this.m_OutFile = null;
        }

        // if the filename is blank default to System.out
        if( "".equals(this.m_TraceFile) )
            this.m_Output = new java.io.PrintWriter(System.out, true);
        else
        {
            // open the file for output
            this.m_OutFile = new java.io.FileOutputStream(this.m_TraceFile, true);

            // create our PrintWriter from the File
            this.m_Output = new java.io.PrintWriter(this.m_OutFile, true);
        }
    }

    /*************************************************************************************
     *  The following are the actual trace methods used to perform the tracing.
     *************************************************************************************/

    /**
     * This static method uses the trace PrintWriter object to print the requested text.
     *
     * @param componentID   The trace component whose message to send.
     * @param text          The text of the message to print.
     */
    public static void print(int componentID, String text)
    {
        // output the text
        Trace trace = Trace.getTrace();
        if( trace.isTracingOn(componentID) )
        {
            // No newline is written, so the next trace call continues this line without a header.
            trace.printToOutput(trace.formatHeader(componentID) + text);
        }
    }

    /**
     * This static method uses the trace PrintWriter object to print the requested buffer in a format
     * similar to:
     * <br><br>
     * header description
     * <br><br>
     * 0000: 03 49 2E 76 32 20 76 32-30 72 6F 00 32 6F 72 30  .I.v2 v20ro.2or0
     * <br><br>
     * ...
     * <br><br>
     * The buffer description line starts with the usual message header.
     *
     * @param componentID   The trace component whose message to send.
     * @param description   The description of the buffer.
     * @param buffer        The byte array to print.
     */
    public static void printBuffer(int componentID, String description, byte[] buffer)
    {
        // Dumps the whole array, from index 0 up to buffer.length.
        printBuffer(componentID, description, buffer, 0, buffer.length);
    }

    /**
     * This static method uses the trace PrintWriter object to print the requested buffer in a format
     * similar to:
     * <br><br>
     * header description
     * <br><br>
     * 0000: 03 49 2E 76 32 20 76 32-30 72 6F 00 32 6F 72 30  .I.v2 v20ro.2or0
     * <br><br>
     * ...
     * <br><br>
     * The buffer description line starts with the usual message header.
     *
     * @param componentID   The trace component whose message to send.
     * @param description   The description of the buffer.
     * @param buffer        The byte array to print.
     * @param start          The starting index into the byte, array.
     * @param end            The ending index into the byte array (1 past end)
     */
    public static void printBuffer(int componentID, String description,
            byte[] buffer, int start, int end)
    {
        // output the text
        Trace trace = Trace.getTrace();

        if( trace.isTracingOn(componentID) )
        {
            // The description and the dump are separate locked calls, so another thread's output
            // can fall between them unless the caller wraps them in startGroup()/endGroup().
            trace.printlnToOutput(trace.formatHeader(componentID) + description);
            trace.printBufferToOutput(buffer, start, end);
        }
    }

    /**
     * This method uses the trace PrintWriter object to print the requested buffer in a format
     * similar to:
     * <br><br>
     * 0000: 03 49 2E 76 32 20 76 32-30 72 6F 00 32 6F 72 30  .I.v2 v20ro.2or0
     * <br><br>
     * ...
     *
     * Each line shows the offset, up to BYTES_PER_LINE bytes in hex and their printable characters.
     * This method is synchronized so that no other trace output interrupts it.
     *
     * @param buffer    The byte array to print.
     * @param start             The starting offset into the byte array to print.
     * @param end               The stopping offset into the byte array.
     */
    private synchronized void printBufferToOutput(byte[] buffer, int start, int end)
    {
        StringBuffer reprHex = new StringBuffer();
        StringBuffer reprChar = new StringBuffer();

        String s = null;
        int ix = start;
        while( ix < end )
        {
            reprHex.setLength(0);
            reprChar.setLength(0);

            // The row offset is the array index, not an offset from start, in 4 hex digits: index
            // 16 gives 0010, and index 0x12345 shows only 2345.
            s = this.toHex(ix, 4);
            // At most 16 bytes per row, and the last row may be shorter; start >= end prints no
            // rows.
            for( int col = 0; col < BYTES_PER_LINE && ix < end; col++, ix++ )
            {
                // toHex() keeps the low two digits of the sign-extended byte, so -1 prints ff.
                int val = buffer[ix];
                reprHex.append(toHex(val, 2));
                // The eighth byte (col 7) is followed by '-', splitting each row into two groups
                // of eight.
                reprHex.append(((col == BYTES_PER_LINE / 2 - 1)? '-': ' '));
                // Only printable ASCII 0x20 through 0x7E is shown as itself; other bytes show as
                // '.'.
                reprChar.append(((buffer[ix] >= 0x20 && buffer[ix] <= 0x7E)? (char)buffer[ix]: '.'));
            }

            // pad with blanks to the standard width for the hex characters
            for( int i = reprHex.length(); i < BYTES_PER_LINE * 3; i++ )
                reprHex.append(' ');

            // reprHex was padded to 48 characters, 3 per byte, so the character column lines up on
            // a short last row. This call re-enters the monitor this thread already holds.
            this.printlnToOutput(s + ": " + reprHex + " " + reprChar);
        }

        this.m_BeginNewLine = true;
    }

    /**
     * This method uses the trace PrintWriter object to print a header line followed by the stack
     * trace of the provided Throwable.
     *
     * @param componentID   The trace component whose message to send.
     * @param e             The throwable to print the stack trace of.
     */
    public static void printStackTrace(int componentID, Throwable e)
    {
        // output the text
        Trace trace = Trace.getTrace();
        if( trace.isTracingOn(componentID) )
        {
            // The header goes out as a line of its own, with the stack trace on the following
            // lines.
            trace.printlnToOutput(trace.formatHeader(componentID));
            trace.printStackTraceToOutput(e);
        }
    }

    /**
     * This method uses the trace PrintWriter object to print the stack trace of the provided Throwable.
     * It first waits for any trace lock held by another thread.
     *
     * @param e The throwable to print the stack trace of.
     */
    private synchronized void printStackTraceToOutput(Throwable e)
    {
        // wait for any trace lock held by another thread
        this.waitLock();

        // output the stack trace
        e.printStackTrace(this.m_Output);
        // Pushes out everything printStackTrace() wrote before the method returns.
        this.m_Output.flush();

        this.m_BeginNewLine = true;
    }

    /**
     * This method uses the trace PrintWriter object to print the requested text without a newline.
     * It first waits for any trace lock held by another thread.
     *
     * @param text          The message text to print.
     */
    private synchronized void printToOutput(String text)
    {
        // wait for any trace lock held by another thread
        this.waitLock();

        // output the string
        this.m_Output.print(text);
        // PrintWriter autoflush acts only on println, so this text can stay buffered until the
        // next line ends.
        this.m_BeginNewLine = false;
    }

    /**
     * This static method is a formatted print that uses the calling classes variable argument
     * list.  A % sign is used to signal the beginning of a format definition.  The                 <br>
     * v variable argument list associated with the format parameters must be in the order
     * that the format substitutions are to occur.  If a variable is to be used for more than
     * one variable in the output String it must be in the variable argument list more than once. (for example
     * if it is to be printed in decimal and hex, there will be a %d and %x in the format
     * String and two versions of the variable will appear in the variable argument list).
     * <br>
     * For details on format parameters, see FormatString().
     * <br><br>
     * NOTE:  For multiple printf statements that are to be output contiguously, begin with the call to
     *             Trace.startGroup() and end with Trace.endGroup()
     *
     * @param componentID   The trace component whose message to send.
     * @param format    The format definition String.
     * @param arg0      The first parameter to use in building the output String.
     */
    public static void printf(int componentID, String format, Object arg0)
    {
        // setup the variable argument list
        Object[] args = new Object[1];
        args[0] = arg0;

        // Each printf() overload only packs its arguments into an array; a format needing more
        // arguments than that ends formatting early.
        Trace.vprintf(componentID, format, args);
    }

    /**
     * This static method is a formatted print that uses the calling classes variable argument
     * list.  A % sign is used to signal the beginning of a format definition.  The                 <br>
     * v variable argument list associated with the format parameters must be in the order
     * that the format substitutions are to occur.  If a variable is to be used for more than
     * one variable in the output String it must be in the variable argument list more than once. (for example
     * if it is to be printed in decimal and hex, there will be a %d and %x in the format
     * String and two versions of the variable will appear in the variable argument list).
     * <br>
     * For details on format parameters, see FormatString().
     * <br><br>
     * NOTE:  For multiple printf statements that are to be output contiguously, begin with the call to
     *             Trace.startGroup() and end with Trace.endGroup()
     *
     * @param componentID   The trace component whose message to send.
     * @param format    The format definition String.
     * @param arg0      The first parameter to use in building the output String.
     * @param arg1      The second parameter to use in building the output String.
     */
    public static void printf(int componentID, String format, Object arg0,
            Object arg1)
    {
        // setup the variable argument list
        Object[] args = new Object[2];
        args[0] = arg0;
        args[1] = arg1;

        Trace.vprintf(componentID, format, args);
    }

    /**
     * This static method is a formatted print that uses the calling classes variable argument
     * list.  A % sign is used to signal the beginning of a format definition.  The                 <br>
     * v variable argument list associated with the format parameters must be in the order
     * that the format substitutions are to occur.  If a variable is to be used for more than
     * one variable in the output String it must be in the variable argument list more than once. (for example
     * if it is to be printed in decimal and hex, there will be a %d and %x in the format
     * String and two versions of the variable will appear in the variable argument list).
     * <br>
     * For details on format parameters, see FormatString().
     * <br><br>
     * NOTE:  For multiple printf statements that are to be output contiguously, begin with the call to
     *             Trace.startGroup() and end with Trace.endGroup()
     *
     * @param componentID   The trace component whose message to send.
     * @param format    The format definition String.
     * @param arg0      The first parameter to use in building the output String.
     * @param arg1      The second parameter to use in building the output String.
     * @param arg2      The third parameter to use in building the output String.
     */
    public static void printf(int componentID, String format, Object arg0,
            Object arg1, Object arg2)
    {
        // setup the variable argument list
        Object[] args = new Object[3];
        args[0] = arg0;
        args[1] = arg1;
        args[2] = arg2;

        Trace.vprintf(componentID, format, args);
    }

    /**
     * This static method is a formatted print that uses the calling classes variable argument
     * list.  A % sign is used to signal the beginning of a format definition.  The                 <br>
     * v variable argument list associated with the format parameters must be in the order
     * that the format substitutions are to occur.  If a variable is to be used for more than
     * one variable in the output String it must be in the variable argument list more than once. (for example
     * if it is to be printed in decimal and hex, there will be a %d and %x in the format
     * String and two versions of the variable will appear in the variable argument list).
     * <br>
     * For details on format parameters, see FormatString().
     * <br><br>
     * NOTE:  For multiple printf statements that are to be output contiguously, begin with the call to
     *             Trace.startGroup() and end with Trace.endGroup()
     *
     * @param componentID   The trace component whose message to send.
     * @param format    The format definition String.
     * @param arg0      The first parameter to use in building the output String.
     * @param arg1      The second parameter to use in building the output String.
     * @param arg2      The third parameter to use in building the output String.
     * @param arg3      The fourth parameter to use in building the output String.
     */
    public static void printf(int componentID, String format, Object arg0,
            Object arg1, Object arg2, Object arg3)
    {
        // setup the variable argument list
        Object[] args = new Object[4];
        args[0] = arg0;
        args[1] = arg1;
        args[2] = arg2;
        args[3] = arg3;

        Trace.vprintf(componentID, format, args);
    }

    /**
     * This static method is a formatted print that uses the calling classes variable argument
     * list.  A % sign is used to signal the beginning of a format definition.  The                 <br>
     * v variable argument list associated with the format parameters must be in the order
     * that the format substitutions are to occur.  If a variable is to be used for more than
     * one variable in the output String it must be in the variable argument list more than once. (for example
     * if it is to be printed in decimal and hex, there will be a %d and %x in the format
     * String and two versions of the variable will appear in the variable argument list).
     * <br>
     * For details on format parameters, see FormatString().
     * <br><br>
     * NOTE:  For multiple printf statements that are to be output contiguously, begin with the call to
     *             Trace.startGroup() and end with Trace.endGroup()
     *
     * @param componentID   The trace component whose message to send.
     * @param format    The format definition String.
     * @param arg0      The first parameter to use in building the output String.
     * @param arg1      The second parameter to use in building the output String.
     * @param arg2      The third parameter to use in building the output String.
     * @param arg3      The fourth parameter to use in building the output String.
     * @param arg4      The fifth parameter to use in building the output String.
     */
    public static void printf(int componentID, String format, Object arg0,
            Object arg1, Object arg2, Object arg3, Object arg4)
    {
        // setup the variable argument list
        Object[] args = new Object[5];
        args[0] = arg0;
        args[1] = arg1;
        args[2] = arg2;
        args[3] = arg3;
        args[4] = arg4;

        Trace.vprintf(componentID, format, args);
    }

    /**
     * This static method is a formatted print that uses the calling classes variable argument
     * list.  A % sign is used to signal the beginning of a format definition.  The                 <br>
     * v variable argument list associated with the format parameters must be in the order
     * that the format substitutions are to occur.  If a variable is to be used for more than
     * one variable in the output String it must be in the variable argument list more than once. (for example
     * if it is to be printed in decimal and hex, there will be a %d and %x in the format
     * String and two versions of the variable will appear in the variable argument list).
     * <br>
     * For details on format parameters, see FormatString().
     * <br><br>
     * NOTE:  For multiple printf statements that are to be output contiguously, begin with the call to
     *             Trace.startGroup() and end with Trace.endGroup()
     *
     * @param componentID   The trace component whose message to send.
     * @param format    The format definition String.
     * @param arg0      The first parameter to use in building the output String.
     * @param arg1      The second parameter to use in building the output String.
     * @param arg2      The third parameter to use in building the output String.
     * @param arg3      The fourth parameter to use in building the output String.
     * @param arg4      The fifth parameter to use in building the output String.
     * @param arg5      The sixth parameter to use in building the output String.
     */
    public static void printf(int componentID, String format, Object arg0,
            Object arg1, Object arg2, Object arg3, Object arg4, Object arg5)
    {
        // setup the variable argument list
        Object[] args = new Object[6];
        args[0] = arg0;
        args[1] = arg1;
        args[2] = arg2;
        args[3] = arg3;
        args[4] = arg4;
        args[5] = arg5;

        Trace.vprintf(componentID, format, args);
    }

    /**
     * This static method is a formatted print that uses the calling classes variable argument
     * list.  A % sign is used to signal the beginning of a format definition.  The                 <br>
     * v variable argument list associated with the format parameters must be in the order
     * that the format substitutions are to occur.  If a variable is to be used for more than
     * one variable in the output String it must be in the variable argument list more than once. (for example
     * if it is to be printed in decimal and hex, there will be a %d and %x in the format
     * String and two versions of the variable will appear in the variable argument list).
     * <br>
     * For details on format parameters, see FormatString().
     * <br><br>
     * NOTE:  For multiple printf statements that are to be output contiguously, begin with the call to
     *             Trace.startGroup() and end with Trace.endGroup()
     *
     * @param componentID   The trace component whose message to send.
     * @param format    The format definition String.
     * @param arg0      The first parameter to use in building the output String.
     * @param arg1      The second parameter to use in building the output String.
     * @param arg2      The third parameter to use in building the output String.
     * @param arg3      The fourth parameter to use in building the output String.
     * @param arg4      The fifth parameter to use in building the output String.
     * @param arg5      The sixth parameter to use in building the output String.
     * @param arg6      The seventh parameter to use in building the output String.
     */
    public static void printf(int componentID, String format, Object arg0,
            Object arg1, Object arg2, Object arg3, Object arg4, Object arg5,
            Object arg6)
    {
        // setup the variable argument list
        Object[] args = new Object[7];
        args[0] = arg0;
        args[1] = arg1;
        args[2] = arg2;
        args[3] = arg3;
        args[4] = arg4;
        args[5] = arg5;
        args[6] = arg6;
        Trace.vprintf(componentID, format, args);
    }

    /**
     * This static method is a formatted print that uses the calling classes variable argument
     * list.  A % sign is used to signal the beginning of a format definition.  The                 <br>
     * v variable argument list associated with the format parameters must be in the order
     * that the format substitutions are to occur.  If a variable is to be used for more than
     * one variable in the output String it must be in the variable argument list more than once. (for example
     * if it is to be printed in decimal and hex, there will be a %d and %x in the format
     * String and two versions of the variable will appear in the variable argument list).
     * <br>
     * For details on format parameters, see FormatString().
     * <br><br>
     * NOTE:  For multiple printf statements that are to be output contiguously, begin with the call to
     *             Trace.startGroup() and end with Trace.endGroup()
     *
     * @param componentID   The trace component whose message to send.
     * @param format    The format definition String.
     * @param arg0      The first parameter to use in building the output String.
     * @param arg1      The second parameter to use in building the output String.
     * @param arg2      The third parameter to use in building the output String.
     * @param arg3      The fourth parameter to use in building the output String.
     * @param arg4      The fifth parameter to use in building the output String.
     * @param arg5      The sixth parameter to use in building the output String.
     * @param arg6      The seventh parameter to use in building the output String.
     * @param arg7      The eighth parameter to use in building the output String.
     */
    public static void printf(int componentID, String format, Object arg0,
            Object arg1, Object arg2, Object arg3, Object arg4, Object arg5,
            Object arg6, Object arg7)
    {
        // setup the variable argument list
        Object[] args = new Object[8];
        args[0] = arg0;
        args[1] = arg1;
        args[2] = arg2;
        args[3] = arg3;
        args[4] = arg4;
        args[5] = arg5;
        args[6] = arg6;
        args[7] = arg7;

        Trace.vprintf(componentID, format, args);
    }

    /**
     * This static method is a formatted print that uses the calling classes variable argument
     * list.  A % sign is used to signal the beginning of a format definition.  The                 <br>
     * v variable argument list associated with the format parameters must be in the order
     * that the format substitutions are to occur.  If a variable is to be used for more than
     * one variable in the output String it must be in the variable argument list more than once. (for example
     * if it is to be printed in decimal and hex, there will be a %d and %x in the format
     * String and two versions of the variable will appear in the variable argument list).
     * <br>
     * For details on format parameters, see FormatString().
     * <br><br>
     * NOTE:  For multiple printf statements that are to be output contiguously, begin with the call to
     *             Trace.startGroup() and end with Trace.endGroup()
     *
     * @param componentID   The trace component whose message to send.
     * @param format    The format definition String.
     * @param arg0      The first parameter to use in building the output String.
     * @param arg1      The second parameter to use in building the output String.
     * @param arg2      The third parameter to use in building the output String.
     * @param arg3      The fourth parameter to use in building the output String.
     * @param arg4      The fifth parameter to use in building the output String.
     * @param arg5      The sixth parameter to use in building the output String.
     * @param arg6      The seventh parameter to use in building the output String.
     * @param arg7      The eighth parameter to use in building the output String.
     * @param arg8      The ninth parameter to use in building the output String.
     */
    public static void printf(int componentID, String format, Object arg0,
            Object arg1, Object arg2, Object arg3, Object arg4, Object arg5,
            Object arg6, Object arg7, Object arg8)
    {
        // setup the variable argument list
        Object[] args = new Object[9];
        args[0] = arg0;
        args[1] = arg1;
        args[2] = arg2;
        args[3] = arg3;
        args[4] = arg4;
        args[5] = arg5;
        args[6] = arg6;
        args[7] = arg7;
        args[8] = arg8;
        Trace.vprintf(componentID, format, args);
    }

    /**
     * This static method prints a line holding only the message header to the trace output.
     * If another thread holds the trace lock, this method waits for it first.
     *
     * @param componentID   The trace component whose status to be checked.
     */
    public static void println(int componentID)
    {
        // output the text
        Trace trace = Trace.getTrace();
        if( trace.isTracingOn(componentID) )
        {
            // Writes the header alone as a full line.
            trace.printlnToOutput(trace.formatHeader(componentID));
        }
    }

    /**
     * This static method uses the trace PrintWriter object to print the requested text followed by a newline
     * character.  The current date/time, the thread name and the component tag are printed before the output.
     *
     * @param componentID   The trace component whose message to send.
     * @param text      The text of the message to print.
     */
    public static void println(int componentID, String text)
    {
        // output the text
        Trace trace = Trace.getTrace();
        if( trace.isTracingOn(componentID) )
        {
            // Header and text go out in one locked call, so a single line is never split by
            // another thread.
            trace.printlnToOutput(trace.formatHeader(componentID) + text);
        }
    }

    /**
     * This method uses the trace PrintWriter object to print the newline.
     * It first waits for any trace lock held by another thread.
     */
    private synchronized void printlnToOutput()
    {
        // wait for any trace lock held by another thread
        this.waitLock();

        // output the newline
        this.m_Output.println();
        // Marks the next output as starting a line, so it gets a header.
        this.m_BeginNewLine = true;
    }

    /**
     * This method uses the trace PrintWriter object to print the requested text followed by a newline
     * character.  It first waits for any trace lock held by another thread.
     *
     * @param text      The text of the message to print.
     */
    private synchronized void printlnToOutput(String text)
    {
        // wait for any trace lock held by another thread
        this.waitLock();

        // output the newline
        this.m_Output.println(text);
        // Marks the next output as starting a line, so it gets a header.
        this.m_BeginNewLine = true;
    }

    /**
     * This method waits for any trace lock held by another thread and then sets the transaction
     * lock for the current thread.
     */
    private synchronized void setLock()
    {
        // wait for any prior transaction to finish - for MAX_WAIT_MS before timing out
        this.waitLock();

        // set up a transaction
        this.m_TransactionThread = Thread.currentThread();
    }

    /**
     * This method sets the overall trace configuration and parameters - including the
     * flag status for global and component flags and the trace file.
     * <br><br>
     * @param traceConfig   The trace configuration to make current.
     * @exception           java.io.IOException             Thrown if trace file can't be opened or created.
     */
    public synchronized void setTraceConfiguration(TraceConfiguration traceConfig)
        throws java.io.IOException
    {
        // since m_GlobalTracing etc. and the other data members can potentially get modified while
        //  another thread is trying to print in the printXXX() methods, make sure nothing
        //  is happening while we update the members
        this.waitLock();

        // update the overall tracing flag, if it's enabled being sure to set up the trace file
        if( traceConfig.getGlobalTracing() )
        {
            // see if we have any global tracing previously
            if( !this.m_GlobalTracing )
            {
                // If openFile() throws, the IOException leaves global tracing off and the
                // component flags unchanged.
                this.m_TraceFile = traceConfig.getTraceFile();

                // open/create the file based on the parameters
                this.openFile();
            }
            else
            {
                // if the trace file has changed then update it, closing and opening the file
                if( !traceConfig.getTraceFile().equals(this.m_TraceFile) )
                {
                    // Global tracing stays off while the file is switched. If openFile() throws,
                    // it remains off instead of being on with no writer.
                    this.m_GlobalTracing = false;
                    this.closeOutput();
                    this.m_TraceFile = traceConfig.getTraceFile();
                    this.openFile();
                }
            }

            // enable global tracing
            this.m_GlobalTracing = true;
        }
        else
        {
            // if global is previously enabled then disable it and close the output
            if( this.m_GlobalTracing )
            {
                // The flag drops before the output closes, so isTracingOn() already reports false
                // once m_Output is gone.
                this.m_GlobalTracing = false;
                this.closeOutput();
            }
        }

        // update the trace component flags
        boolean[] flags = traceConfig.getComponentTracing();
        // Component flags are applied last, only after any file change has succeeded. The
        // configuration must hold at least as many flags as TRACE_COMPONENTS.
        for( int traceComp = 0; traceComp < this.m_ComponentTracing.length; traceComp++ )
            this.m_ComponentTracing[traceComp] = flags[traceComp];
    }

    /**
     * This method is used to indicate that a group of print statements should be writting as a unit
     * without interruption by other trace output.  This is accomplished by setting a transaction lock
     * on the Trace class.  This transaction lock is cleared by either calling endGroup() or by:             <br><br>
     *     MAX_WAIT_MS milliseconds elapsing while another thread waits for it.
     *
     * @param componentID   The trace component whose writting status is to be checked.
     */
    public static void startGroup(int componentID)
    {
        Trace trace = Trace.getTrace();

        // Only sets the lock when this component traces. While it is set, every other thread's
        // output waits in waitLock() until endGroup() or a MAX_WAIT_MS timeout; this thread's own
        // output passes.
        if( trace.isTracingOn(componentID) )
        {
            // set the lock
            trace.setLock();
        }
    }

    /**
     * This method returns an int as a hex string of exactly the given width.  Shorter values are
     * padded with leading 0's, longer ones (such as negatives) keep only their lowest digits.
     *
     * @param value The value to be converted
     * @param width   The size of the String to output
     * @return  The converted value.
     */
    private static String toHex(int value, int width)
    {
        StringBuffer buf = new StringBuffer();
        String s = Integer.toHexString(value);
        
        // Pads with leading zeros: value 5 with width 2 gives 05.
        while (buf.length() + s.length() < width)
        {
            buf.append('0');
        }
        
        int start = 0;
        // Longer strings keep only their last width digits: -1 is ffffffff, dif is 6, and width 2
        // gives ff.
        int dif = s.length() - width;
        if (dif > 0)
        {
            start = dif;
        }
        
        // Copies from start until the width is reached; width 0 returns an empty string.
        for (int i = start; buf.length() < width; i++)
        {
            buf.append(s.charAt(i));
        }
        
        return buf.toString();
    }

    /**
     * This method uses the trace PrintWriter object to print the formatted text followed by a
     * newline character.  If another thread holds the trace lock, this method waits for it first.
     *
     * @param componentID   The trace component whose message to send.
     * @param format        The format definition String.
     * @param args          A list of arguments to use to substitute into the format code.
     */
    public static void vprintf(int componentID, String format, Object[] args)
    {
        // output the text
        Trace trace = Trace.getTrace();

        if( trace.isTracingOn(componentID) )
        {
            // Formatting happens only when tracing is on, so a disabled component costs just the
            // argument array.
            trace.printlnToOutput(trace.formatHeader(componentID) + FormatString(format, args).toString());
        }
    }

    /**
     * This method is called by the printXXX() methods to see if printing to the trace can occur or 
     * if a lock is set by another thread.  If so, the method waits in steps of up to MAX_WAIT_MS
     * milliseconds.  If a wait lasts MAX_WAIT_MS milliseconds without the lock being released, a
     * message is written to the trace output and the lock is cleared.
     *
     * This method is synchronized so we don't collide with the lock since this is a high usage method.
     */
    private synchronized void waitLock()
    {
        // if the lock is set by the current thread then we can return normally
        if( Thread.currentThread() == this.m_TransactionThread )
        {
            // The owning thread passes straight through, so its own output inside a group, and a
            // repeated startGroup(), never waits on its own lock.
            return;
        }

        // An interrupt ends the wait, and the caller goes on to write even while another thread
        // still holds the lock.
        try
        {
            // keep checking until there is no lock
            while( this.m_TransactionThread != null )
            {
                Date timer = new Date();
                // wait() releases this monitor, which lets the owning thread enter clearLock()
                // through endGroup().
                this.wait(MAX_WAIT_MS);

                // after we make it here, either we have an unlocked condition due to another thread
                //  releasing the lock and being notified or we timed out.  if we timed out then send
                //  a message to the trace output and then clear the lock
                Date refreshed = new Date();
                // wait() also returns on notifyAll() or spuriously, so only a full MAX_WAIT_MS of
                // elapsed time counts as a timeout. An early return just loops to check the lock
                // again.
                if( refreshed.getTime() - timer.getTime() >= MAX_WAIT_MS )
                {
                    // Written straight to m_Output rather than through printlnToOutput(), which
                    // would call waitLock() again while the other thread still owns the lock.
                    this.m_Output.println("*** Trace lock timer elapsed - lock has been cleared. ***");
                    this.m_BeginNewLine = true;

                    // Clearing the lock for its owner also wakes every other waiter, so the loop
                    // exits here and they all proceed.
                    this.clearLock();
                }
            }
        }
        catch( InterruptedException ie )
        {
            // interrupted - stop waiting
        }
    }

}
