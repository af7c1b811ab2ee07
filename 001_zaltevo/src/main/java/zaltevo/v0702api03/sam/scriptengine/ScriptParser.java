/*
 * Reads a command script token by token through a ScriptParserTokenManager and, for each complete
 * statement, hands the values it collected to one CommandExecutor method, skipping that call when
 * execute(true) asked for a syntax check only. Control runs from execute(boolean) through
 * statementList and simpleStatement to one statement method, which consumes fixed keyword tokens
 * and fills three shared Vectors; statementList then replaces those Vectors so the next statement
 * starts empty. Value rules (byte range, NVSRAM offset, RAID level, percentages, cache flush
 * values) raise ParseExceptions carrying a localized message and the current line. Where one token
 * cannot choose a statement form, jj_2_N/jj_3_N lookahead scans ahead without consuming. When a
 * token does not fit, generateParseException rebuilds the expected-token list from the choice
 * points that failed at that token.
 */
package zaltevo.v0702api03.sam.scriptengine;

import zaltevo.v0702api03.symbol.TraySlot;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Parser for the script engine command language. Each parsed statement is
 * handed to the {@link CommandExecutor} unless only a syntax check was
 * requested. Token kinds are the numeric kinds of {@link ScriptParserConstants}.
 */
public class ScriptParser implements ScriptParserConstants {
    /**
     * Name/value attributes gathered by the current statement's value list; handed whole to the
     * executor and replaced by a new Vector after each statement in statementList.
     */
    private Vector m_AttributePairList = new Vector();
    /**
     * Bare attributes, without values, gathered by the attribute lists of the show statements;
     * same per-statement lifetime as the pair list.
     */
    private Vector m_AttributeList = new Vector();
    /**
     * TraySlot entries parsed by driveList for the manual create-volume and set-drive statements.
     */
    private Vector m_DriveList = new Vector();
    /**
     * Receives each parsed statement; in syntax-check mode only onErrorStatement still calls it.
     */
    private CommandExecutor m_Executor;
    /**
     * Set for each run by execute(boolean) and cleared by initialize; every statement method
     * except onErrorStatement tests it before calling the executor.
     */
    private boolean m_SyntaxCheckOnly = false;
    /**
     * Set by cancel; statementList returns 1 after the statement during which it became true, and
     * execute(boolean) clears it at the start of a run.
     */
    private boolean m_ScriptCanceled = false;
    /**
     * Source of line and column numbers for error messages; set only by the two-argument
     * constructor and initialize, so getLine and the download error path need one of them to have
     * run.
     */
    private CharStream m_CharStream;

    /**
     * Exception raised by the semantic value checks of the parser.
     */
    ParseException m_ParseException;

    /**
     * Lexer that supplies tokens on demand; every read of a new token goes through it.
     */
    public ScriptParserTokenManager token_source;
    /**
     * Last consumed token; its next chain holds tokens already read ahead but not yet consumed, so
     * lookahead and peeks never lose input.
     */
    public Token token;
    /**
     * Next token as peeked by jj_ntk().
     */
    public Token jj_nt;
    /**
     * Kind of the next token cached by jj_ntk(), or -1 when it must be peeked again; every consume
     * and getNextToken reset it to -1.
     */
    private int jj_ntk;
    /**
     * Lookahead cursor and the furthest token it has fetched in the current scan; jj_scan_token
     * compares them to know when it must pull a new token and charge the budget.
     */
    private Token jj_scanpos, jj_lastpos;
    /**
     * Lookahead budget left: how many further tokens the running jj_2_N scan may fetch before it
     * counts as matched.
     */
    private int jj_la;
    /**
     * When true, getToken counts from the lookahead cursor instead of the current token.
     */
    public boolean lookingAhead = false;
    private boolean jj_semLA;
    /**
     * Generation counter, raised by one for each consumed token; it tells which recorded failures
     * and saved lookaheads belong to the current position.
     */
    private int jj_gen;

    /**
     * For each of the 43 choice points, the generation at which its switch last fell to its
     * default branch; generateParseException reports the expected tokens only of points whose
     * entry equals the current jj_gen.
     */
    private final int[] jj_la1 = new int[43];

    // expected-token bit masks (token kinds 0-31) for each choice point
    private final int[] jj_la1_0 = {228352, 228352, 805306368, 1024, 4096, 8192, 16384, 1572864, 0, 1572864,
            100663296, 0, 0, 0, 1073741824, 0, 1073741824, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            1073741824, 1073741824, 0, 0, 0, 0, 0, 0, 0,};

    // expected-token bit masks (token kinds 32-63) for each choice point
    private final int[] jj_la1_1 = {0, 0, 0, 0, 0, 0, 0, 0, 96, 0, 0, 0, 0, 0, 17, 0, 17, 538710660, 2097152, 0, 0,
            538710660, -1879007228, 0, 1098907648, -1879007228, 65540, 0, 131072, 65540, 0, 33554432, 1034, 1034, 16,
            16, 1, 1, 1, 0, 0, 201326592, 0,};

    // expected-token bit masks (token kinds 64-95) for each choice point
    private final int[] jj_la1_2 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 6291456, 32768, 32768, 0, 32768, 0, 264, 32768,
            32768, 32768, 264, 16564, 32768, 3072, 16564, 4674, 294912, 0, 4674, 2, 0, 0, 0, 0, 0, 0, 0, 0, 32768,
            32768, 294912, 32768,};

    // expected-token bit masks (token kinds 96-127) for each choice point
    private final int[] jj_la1_3 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32, 32, 0, 32, 0, 0, 0, 32, 32, 0, 0, 32, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32, 32, 0, 32,};

    /**
     * One chain of saved lookahead calls per jj_2_N method (slot N-1), replayed by jj_rescan_token
     * when an error message is built.
     */
    private final JJCalls[] jj_2_rtns = new JJCalls[10];
    /**
     * True only while jj_rescan_token runs, so jj_scan_token then records each scanned token as
     * part of an expected sequence.
     */
    private boolean jj_rescan = false;
    /**
     * Successful consumes since the last pruning of saved lookahead nodes in jj_consume_token.
     */
    private int jj_gc = 0;

    /**
     * Builds a parser over the stream; it sets neither the executor nor m_CharStream, which
     * execute(boolean) and getLine use, so the two-argument constructor, initialize or
     * setCommandExecutor must supply them.
     */
    public ScriptParser(CharStream stream) {
        token_source = new ScriptParserTokenManager(stream);
        token = new Token();
        jj_ntk = -1;
        jj_gen = 0;
        // Every choice point starts at -1, a value jj_gen (starting at 0 and only rising) never
        // takes, so no point counts as failed before parsing begins.
        for (int i = 0; i < 43; i++)
            jj_la1[i] = -1;
        // Each lookahead slot gets an empty head node because jj_save and jj_rescan_token walk the
        // chain from a non-null head.
        for (int i = 0; i < jj_2_rtns.length; i++)
            jj_2_rtns[i] = new JJCalls();
    }

    /**
     * Constructor
     *
     * @param commandExecutor executor
     */
    public ScriptParser(CharStream stream, CommandExecutor commandExecutor) {
        // Delegates lexer and state setup to the stream constructor, then also keeps the stream
        // for line and column lookups.
        this(stream);
        m_CharStream = stream;
        m_Executor = commandExecutor;
        // Gives the executor a reference back to this parser.
        m_Executor.setParser(this);
    }

    /** Reinitialise. */
    public void ReInit(CharStream stream) {
        token_source.ReInit(stream);
        token = new Token();
        jj_ntk = -1;
        jj_gen = 0;
        for (int i = 0; i < 43; i++)
            jj_la1[i] = -1;
        for (int i = 0; i < jj_2_rtns.length; i++)
            jj_2_rtns[i] = new JJCalls();
    }

    /**
     * Builds a parser around an existing token manager; like the one-argument stream constructor
     * it leaves the executor and m_CharStream unset.
     */
    public ScriptParser(ScriptParserTokenManager tm) {
        token_source = tm;
        token = new Token();
        jj_ntk = -1;
        jj_gen = 0;
        for (int i = 0; i < 43; i++)
            jj_la1[i] = -1;
        for (int i = 0; i < jj_2_rtns.length; i++)
            jj_2_rtns[i] = new JJCalls();
    }

    /**
     * Swaps in another token manager and resets parse state in the same way as ReInit(CharStream).
     */
    public void ReInit(ScriptParserTokenManager tm) {
        token_source = tm;
        token = new Token();
        jj_ntk = -1;
        jj_gen = 0;
        for (int i = 0; i < 43; i++)
            jj_la1[i] = -1;
        for (int i = 0; i < jj_2_rtns.length; i++)
            jj_2_rtns[i] = new JJCalls();
    }

    /**
     * Parses one number token as an unsigned byte value. Either number kind is accepted; an image
     * starting with 0x or 0X is read as hex after the prefix, otherwise as decimal. Only 0..255
     * pass, so "0xFF" gives 255, returned as byte -1 by the cast, while "256" or "0x100" raise a
     * ParseException with the line number. An image too large for int makes Integer.parseInt throw
     * NumberFormatException instead.
     */
    public final byte byteValue() throws ParseException {
        Object[] patternArgs = new Object[1];
        int value = 0;
        // Peeks the next token's kind, fetching it only when the jj_ntk cache is stale (-1), and
        // picks a branch without consuming anything.
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 79:
                jj_consume_token(79);
                break;
            case 101:
                jj_consume_token(101);
                break;
            default:
                // Marks this choice point as failed at the current generation, then
                // jj_consume_token(-1) throws the detailed ParseException listing expected tokens;
                // the plain throw after it runs only if that call returns.
                jj_la1[42] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }

        // token here is the number just consumed by the switch above.
        if (token.image.toLowerCase().startsWith("0x")) {
            value = Integer.parseInt(token.image.substring(2), 16);
        } else {
            value = Integer.parseInt(token.image);
        }

        if (value < 0 || value > 255) {
            // The message comes from the resource key, formatted by MessageFormat with the line
            // from getLine as its only argument; the exception is also kept in m_ParseException
            // before being thrown.
            patternArgs[0] = new Integer(getLine());
            String errMsg = Resource.getString("SE_PARSE_EXCEPTION_INVALID_BYTE");
            errMsg = MessageFormat.format(errMsg, patternArgs);
            m_ParseException = new ParseException(errMsg);
            throw m_ParseException;
        }
        return (byte) value;
    }

    /**
     * Reads a cache flush setting and returns its index. An integer or decimal token is looked up
     * in getCacheFlushModifierValue, so "5" gives 7 and "0.25" gives 1, while a value missing from
     * that table such as 3 gives -1 and a ParseException. Two keyword kinds give fixed results
     * without a lookup: 58 gives 0 and 59 gives 15.
     */
    public final int cacheFlushValue() throws ParseException {
        Token t = null;
        int value = 0;
        int index = 0;
        double d = 0.0;
        Object[] patternArgs = new Object[1];

        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 79:
                t = jj_consume_token(79);
                // The integer image is read as decimal and widened to double for the lookup, so
                // "10" matches 10.0 and yields 8.
                index = Integer.parseInt(t.image);
                index = getCacheFlushModifierValue(index);
                if (index == -1) {
                    patternArgs[0] = new Integer(getLine());
                    String errMsg = Resource.getString("SE_PARSE_EXCEPTION_INVALID_CACHE_FLUSH_MODIFIER");
                    errMsg = MessageFormat.format(errMsg, patternArgs);
                    m_ParseException = new ParseException(errMsg);
                    throw m_ParseException;
                }

                value = index;
                break;
            case 82:
                t = jj_consume_token(82);
                // The comparison in the lookup is exact, so "1.50" parses to 1.5 and yields 5,
                // while "0.3" matches nothing and is rejected.
                d = Double.valueOf(t.image).doubleValue();
                index = getCacheFlushModifierValue(d);
                if (index == -1) {
                    patternArgs[0] = new Integer(getLine());
                    String errMsg = Resource.getString("SE_PARSE_EXCEPTION_INVALID_CACHE_FLUSH_MODIFIER");
                    errMsg = MessageFormat.format(errMsg, patternArgs);
                    m_ParseException = new ParseException(errMsg);
                    throw m_ParseException;
                }

                value = index;
                break;
            case 58:
                jj_consume_token(58);
                value = 0;
                break;
            case 59:
                jj_consume_token(59);
                value = 15;
                break;
            default:
                jj_la1[41] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        return value;
    }

    /**
     * Sets a flag only; the running statement finishes and statementList returns 1 before starting
     * the next one.
     */
    public void cancel() {
        m_ScriptCanceled = true;
    }

    /**
     * Parses one controller attribute for a show statement: kind 30 gives Attribute(7), and an
     * nvsram offset clause gives an NVSRAMAttribute for that offset, already range-checked by
     * nvsramOffset.
     */
    public final Attribute contAttribute() throws ParseException {
        int nvsramOffset = 0;
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 30:
                jj_consume_token(30);
                return new Attribute(7);
            case 36:
                nvsramOffset = nvsramOffset();
                return new NVSRAMAttribute(nvsramOffset);
            default:
                jj_la1[35] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }

    }

    /**
     * Appends one or more attributes to m_AttributeList; the loop goes on while the next token is
     * 30 or 36, the kinds contAttribute starts with, and any other token ends the list without
     * being consumed.
     */
    public final void contAttributeList() throws ParseException {
        Attribute attribute = null;
        while (true) {
            attribute = contAttribute();
            m_AttributeList.addElement(attribute);

            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 30:
                case 36:
                    /* go back to top of array loop */
                    ;
                    break;
                default:
                    // Recording the point lets an error at the following token also list 30 and 36
                    // as acceptable there.
                    jj_la1[34] = jj_gen;
                    /* break from array loop */
                    return;
            }
        }
    }

    /**
     * Appends one or more controller settings to m_AttributePairList, going on while the next
     * token is 30, 32 or 36, the kinds contAttributeValuePair starts with.
     */
    public final void contAttributeValueList() throws ParseException {
        Attribute attribute = null;
        while (true) {
            attribute = contAttributeValuePair();
            m_AttributePairList.addElement(attribute);

            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 30:
                case 32:
                case 36:
                    /* go back to top of array loop */
                    ;
                    break;
                default:
                    jj_la1[14] = jj_gen;
                    /* break from array loop */
                    return;
            }
        }
    }

    /**
     * Parses one controller setting. Kind 30 needs token 100 and then a kind 64 token, kind 32
     * needs 100 and a kind 40 token; their images become string pairs with ids 7 and 0. An nvsram
     * offset is followed by either a single byte or, when lookahead sees a number followed by kind
     * 97, a mask byte then a data byte, all stored on one NVSRAMAttribute.
     */
    public final Attribute contAttributeValuePair() throws ParseException {
        byte nvsramData = 0;
        byte nvsramMask = 0;
        int nvsramOffset = 0;
        Attribute attribute = null;
        Attribute attrPair = null;

        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 30:
                jj_consume_token(30);
                jj_consume_token(100);
                jj_consume_token(64);
                attrPair = new StringAttributeValuePair(7, token.image);
                attribute = attrPair;
                break;
            case 32:
                jj_consume_token(32);
                jj_consume_token(100);
                jj_consume_token(40);
                attrPair = new StringAttributeValuePair(0, token.image);
                attribute = attrPair;
                break;
            case 36:
                nvsramOffset = nvsramOffset();
                jj_consume_token(100);
                // Two-token lookahead only checks for a number then kind 97 without consuming;
                // byteValue applies the range check after the choice, so "0x0F", 97, "0x03" gives
                // mask 15 and value 3.
                if (jj_2_10(2)) {
                    // mask/value setting
                    nvsramMask = byteValue();
                    jj_consume_token(97);
                    nvsramData = byteValue();
                    attrPair = new NVSRAMAttribute(nvsramOffset);
                    ((NVSRAMAttribute) attrPair).setValue(nvsramData);
                    ((NVSRAMAttribute) attrPair).setMask(nvsramMask);
                    ((NVSRAMAttribute) attrPair).setValue(nvsramData);
                    attribute = attrPair;
                } else {
                    // Without the 97 separator the value is a single byte and no mask is set.
                    switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                        case 79:
                        case 101:
                            // plain byte setting
                            nvsramData = byteValue();
                            attrPair = new NVSRAMAttribute(nvsramOffset);
                            ((NVSRAMAttribute) attrPair).setValue(nvsramData);
                            attribute = attrPair;
                            break;
                        default:
                            jj_la1[15] = jj_gen;
                            jj_consume_token(-1);
                            throw new ParseException();
                    }
                }
                break;
            default:
                jj_la1[16] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        return attribute;
    }

    /**
     * Returns the raw image of either controller token kind, 25 or 26; this method does no further
     * check on it.
     */
    public final String controllerSpec() throws ParseException {
        String controller = null;

        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 25:
                jj_consume_token(25);
                controller = token.image;
                break;
            case 26:
                jj_consume_token(26);
                controller = token.image;
                break;
            default:
                jj_la1[10] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        return controller;
    }

    /**
     * Consumes keywords 12, 23 and 21, a number between 93 and 94, the create-volume settings and
     * 95; the number is read as decimal and passed with the pair list to createVolumeAuto.
     */
    public final void createAutoVolumeStatement() throws ParseException, ScriptException {
        Token t;
        jj_consume_token(12);
        jj_consume_token(23);
        jj_consume_token(21);
        jj_consume_token(93);
        // The number token is kept in t because token moves on while the attribute list is parsed.
        t = jj_consume_token(79);
        jj_consume_token(94);
        createVolumeAttributeValueList();
        jj_consume_token(95);
        if (!m_SyntaxCheckOnly) {
            m_Executor.createVolumeAuto(Integer.parseInt(t.image), m_AttributePairList);
        }
    }

    /**
     * Consumes 12, 23 and 24, a group number between 93 and 94, the create-volume settings and 95,
     * then calls createVolumeOnExistingGroup with the group and the pair list.
     */
    public final void createFreeExtentVolumeStatement() throws ParseException, ScriptException {
        int volGroupNbr;

        jj_consume_token(12);
        jj_consume_token(23);
        jj_consume_token(24);
        jj_consume_token(93);
        volGroupNbr = volumeGroupSpec();
        jj_consume_token(94);
        createVolumeAttributeValueList();
        jj_consume_token(95);
        if (!m_SyntaxCheckOnly) {
            m_Executor.createVolumeOnExistingGroup(volGroupNbr, m_AttributePairList);
        }
    }

    /**
     * After 12 and 23 either 19 or 20 is accepted, then a drive list between 93 and 94 and the
     * create-volume settings; both lists go to createVolumeManual.
     */
    public final void createManualVolumeStatement() throws ParseException, ScriptException {
        jj_consume_token(12);
        jj_consume_token(23);
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 19:
                jj_consume_token(19);
                break;
            case 20:
                jj_consume_token(20);
                break;
            default:
                jj_la1[7] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        jj_consume_token(93);
        driveList();
        jj_consume_token(94);
        createVolumeAttributeValueList();
        jj_consume_token(95);
        if (!m_SyntaxCheckOnly) {
            m_Executor.createVolumeManual(m_DriveList, m_AttributePairList);
        }
    }

    /**
     * Appends one or more create-volume settings to m_AttributePairList, going on while the next
     * token is one of the six kinds createVolumeAttributeValuePair starts with.
     */
    public final void createVolumeAttributeValueList() throws ParseException {
        Attribute attribute = null;

        while (true) {
            attribute = createVolumeAttributeValuePair();
            m_AttributePairList.addElement(attribute);

            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 34:
                case 48:
                case 65:
                case 70:
                case 73:
                case 76:
                    // go back to top of array loop
                    ;
                    break;
                default:
                    jj_la1[26] = jj_gen;
                    // break from array loop
                    return;
            }
        }
    }

    /**
     * Parses one create-volume setting after token 100 and wraps it under an attribute id: a
     * string literal (13), a decimal controller number (14), a controller spec (12), a capacity
     * (20), a RAID level checked by raidLevel (26), or the image of a kind 77 token (29).
     */
    public final Attribute createVolumeAttributeValuePair() throws ParseException {
        Attribute attrPair = null;
        int controllerNumber;
        String label = null;
        String controller = null;
        Token capacityModifierToken = null;
        CapacityAttributeValuePair capacityAttr = null;
        IntegerAttributeValuePair intAttr;

        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 34:
                jj_consume_token(34);
                jj_consume_token(100);
                label = stringLiteral();
                attrPair = new StringAttributeValuePair(13, label);
                break;
            case 70:
                jj_consume_token(70);
                jj_consume_token(100);
                jj_consume_token(79);
                controllerNumber = Integer.parseInt(token.image);
                attrPair = new IntegerAttributeValuePair(14, controllerNumber);
                break;
            case 65:
                jj_consume_token(65);
                jj_consume_token(100);
                controller = controllerSpec();
                attrPair = new StringAttributeValuePair(12, controller);
                break;
            case 48:
                // capacity value with optional capacity modifier
                capacityAttr = new CapacityAttributeValuePair(20);
                jj_consume_token(48);
                jj_consume_token(100);
                switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                    case 79:
                        jj_consume_token(79);
                        break;
                    case 82:
                        jj_consume_token(82);
                        break;
                    default:
                        jj_la1[27] = jj_gen;
                        jj_consume_token(-1);
                        throw new ParseException();
                }
                // token is whichever number kind was consumed; new Double parses its image, so
                // "2.5" gives 2.5 and "100" gives 100.0.
                capacityAttr.setValue(new Double(token.image));
                // The modifier token is optional; jj_la1[28] is recorded when it is absent so an
                // error at the next token can still name it.
                switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                    case 49:
                        capacityModifierToken = jj_consume_token(49);
                        break;
                    default:
                        jj_la1[28] = jj_gen;
                        break;
                }

                // Without a modifier the localized resource string SE_CAPACITY_MODIFIER_BYTES is
                // used; with one, token.image is the modifier's image because that token was
                // consumed last.
                if (capacityModifierToken == null) {
                    capacityAttr.setCapacityModifier(Resource.getString("SE_CAPACITY_MODIFIER_BYTES"));
                } else {
                    capacityAttr.setCapacityModifier(token.image);
                }

                attrPair = capacityAttr;
                break;
            case 73:
                jj_consume_token(73);
                jj_consume_token(100);
                int raidLevel = raidLevel();
                intAttr = new IntegerAttributeValuePair(26, raidLevel);
                attrPair = intAttr;
                break;
            case 76:
                jj_consume_token(76);
                jj_consume_token(100);
                jj_consume_token(77);
                attrPair = new StringAttributeValuePair(29, token.image);
                break;
            default:
                jj_la1[29] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }

        return attrPair;
    }

    /**
     * Chooses among three forms that all start with 12 and 23. jj_2_2(3) accepts 12, 23 then 19 or
     * 20 (manual), jj_2_3(3) accepts 12, 23, 24 (free extent), and any other 12 falls through to
     * the auto form, whose consume calls then require 23 and 21. Input that fits none fails inside
     * createAutoVolumeStatement with its expected tokens.
     */
    public final void createVolumeStatement() throws ParseException, ScriptException {
        // three-token lookahead picks the form of the 'create volume' statement
        if (jj_2_2(3)) {
            createManualVolumeStatement();
        } else if (jj_2_3(3)) {
            createFreeExtentVolumeStatement();
        } else {
            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 12:
                    createAutoVolumeStatement();
                    break;
                default:
                    jj_la1[4] = jj_gen;
                    jj_consume_token(-1);
                    throw new ParseException();
            }
        }
    }

    /**
     * jj_2_1(2) looks for 10 followed by 23 and takes the volume form; any other statement
     * starting with 10 goes to the volume group form, which requires 24 next.
     */
    public final void deleteStatement() throws ParseException, ScriptException {
        if (jj_2_1(2)) {
            deleteVolumeStatement();
        } else {
            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 10:
                    deleteVolumeGroupStatement();
                    break;
                default:
                    jj_la1[3] = jj_gen;
                    jj_consume_token(-1);
                    throw new ParseException();
            }
        }
    }

    /**
     * Consumes 10, 24, a decimal group number between 93 and 94, and 95, then asks the executor to
     * delete that group.
     */
    public final void deleteVolumeGroupStatement() throws ParseException, ScriptException {
        int volGroupNbr = -1;
        jj_consume_token(10);
        jj_consume_token(24);
        jj_consume_token(93);
        volGroupNbr = volumeGroupSpec();
        jj_consume_token(94);
        jj_consume_token(95);
        if (!m_SyntaxCheckOnly) {
            m_Executor.deleteVolumeGroup(volGroupNbr);
        }
    }

    /**
     * Consumes 10, 23, a volume spec between 93 and 94, and 95, then passes the label to
     * deleteVolume.
     */
    public final void deleteVolumeStatement() throws ParseException, ScriptException {
        String volSpec = null;
        jj_consume_token(10);
        jj_consume_token(23);
        jj_consume_token(93);
        volSpec = volumeSpec();
        jj_consume_token(94);
        jj_consume_token(95);
        if (!m_SyntaxCheckOnly) {
            m_Executor.deleteVolume(volSpec);
        }
    }

    final public void disable_tracing() {
    }

    /**
     * After 11 and 22, kind 37 selects file type 0 and kind 38 file type 1; then token 100, a
     * string literal file name and 95 follow, and the executor receives the name and type.
     */
    public final void downloadSArrayStatement() throws ParseException, ScriptException {
        int fileType = -1;
        String filename = null;

        jj_consume_token(11);
        jj_consume_token(22);
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 37:
                jj_consume_token(37);
                fileType = 0;
                break;
            case 38:
                jj_consume_token(38);
                fileType = 1;
                break;
            default:
                jj_la1[8] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        jj_consume_token(100);
        // filename
        filename = stringLiteral();
        jj_consume_token(95);
        if (!m_SyntaxCheckOnly) {
            try {
                // On executor failure the script is marked canceled and the exception gets the
                // char stream's end column before being rethrown, so it leaves the parser with
                // position information.
                m_Executor.downloadControllerFirmware(filename, fileType);
            } catch (ScriptException e) {
                cancel();
                e.setColumn(m_CharStream.getEndColumn());
                throw e;
            }
        }
    }

    public final void downloadStatement() throws ParseException, ScriptException {
        // Only one download form exists, so this just delegates.
        downloadSArrayStatement();
    }

    /**
     * Accepts only kind 32 and returns Attribute(0).
     */
    public final Attribute driveAttribute() throws ParseException {
        jj_consume_token(32);
        return new Attribute(0);
    }

    /**
     * Appends one or more drive attributes to m_AttributeList while the next token is 32.
     */
    public final void driveAttributeList() throws ParseException {
        Attribute attribute = null;
        while (true) {
            attribute = driveAttribute();
            m_AttributeList.addElement(attribute);

            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 32:
                    // go back to top of array loop
                    ;
                    break;
                default:
                    jj_la1[38] = jj_gen;
                    // break from array loop
                    return;
            }
        }
    }

    /**
     * Appends one or more drive settings to m_AttributePairList while the next token is 57.
     */
    public final void driveAttributeValueList() throws ParseException {
        Attribute attribute = null;
        while (true) {
            attribute = driveAttributeValuePair();
            m_AttributePairList.addElement(attribute);
            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 57:
                    // go back to top of array loop
                    ;
                    break;
                default:
                    jj_la1[31] = jj_gen;
                    // break from array loop
                    return;
            }
        }
    }

    /**
     * Consumes 57, 100 and a kind 9 token whose image becomes a boolean pair with id 11; the image
     * is passed on unconverted.
     */
    public final Attribute driveAttributeValuePair() throws ParseException {
        jj_consume_token(57);
        jj_consume_token(100);
        jj_consume_token(9);
        return new BooleanAttributeValuePair(11, token.image);
    }

    /**
     * Adds one TraySlot per drive spec to m_DriveList, going on while the next token is a number
     * of either kind, since every spec starts with one.
     */
    public final void driveList() throws ParseException {
        TraySlot traySlot;
        while (true) {
            traySlot = driveSpec();
            m_DriveList.addElement(traySlot);
            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 79:
                case 101:
                    /* go back to top of array loop */
                    ;
                    break;
                default:
                    jj_la1[12] = jj_gen;
                    /* break from array loop */
                    return;
            }
        }
    }

    /**
     * Reads a tray number, kind 97 and a slot number. The tray may be decimal or 0x-hex, the slot
     * must be kind 79 and is read as decimal; so "0x0A", 97, "3" gives tray 10, slot 3. No range
     * check happens here.
     */
    public final TraySlot driveSpec() throws ParseException {
        TraySlot traySlot = new TraySlot();
        Token firstToken = null;
        Token secondToken = null;
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 79:
                firstToken = jj_consume_token(79);
                break;
            case 101:
                firstToken = jj_consume_token(101);
                break;
            default:
                jj_la1[13] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        jj_consume_token(97);
        secondToken = jj_consume_token(79);
        if (firstToken.image.toLowerCase().startsWith("0x")) {
            traySlot.setTray(Integer.parseInt(firstToken.image.substring(2), 16));
        } else {
            traySlot.setTray(Integer.parseInt(firstToken.image));
        }
        traySlot.setSlot(Integer.parseInt(secondToken.image));
        return traySlot;
    }

    public final void enable_tracing() {
    }

    /**
     * Runs the statement list on the current parser state without resetting flags; returns 0 at
     * end of input or 1 after a cancel.
     */
    public final int execute() throws ParseException, ScriptException {
        int rc = 0;
        rc = statementList();
        return rc;
    }

    /**
     * Sets syntax-check mode, clears an earlier cancel and resets the executor's stop-on-error to
     * false, so each run starts with that default until an on-error statement changes it. A lexer
     * TokenMgrError is turned into a ParseException carrying its message.
     */
    public int execute(boolean checkOnly) throws ScriptException {
        int ret = 0;
        m_SyntaxCheckOnly = checkOnly;
        m_ScriptCanceled = false;
        m_Executor.setStopOnError(false);
        try {
            ret = execute();
        } catch (TokenMgrError e) {
            throw new ParseException(e.getMessage());
        }

        return ret;
    }

    /**
     * Collects the token kinds, and kind sequences, that would have been accepted at the failing
     * token and packs them into a ParseException.
     */
    public final ParseException generateParseException() {
        jj_expentries.removeAllElements();
        // One flag per token kind from 0 to 101.
        boolean[] la1tokens = new boolean[102];
        for (int i = 0; i < 102; i++) {
            la1tokens[i] = false;
        }
        // The kind a failed jj_consume_token expected is marked, then reset to -1 so a later error
        // does not reuse it.
        if (jj_kind >= 0) {
            la1tokens[jj_kind] = true;
            jj_kind = -1;
        }
        // Only choice points that failed at the current generation, that is at the current token,
        // contribute.
        for (int i = 0; i < 43; i++) {
            if (jj_la1[i] == jj_gen) {
                // Bit j of jj_la1_k[i] stands for token kind 32*k + j; for example bit 3 of
                // jj_la1_1[i] marks kind 35.
                for (int j = 0; j < 32; j++) {
                    if ((jj_la1_0[i] & (1 << j)) != 0) {
                        la1tokens[j] = true;
                    }
                    if ((jj_la1_1[i] & (1 << j)) != 0) {
                        la1tokens[32 + j] = true;
                    }
                    if ((jj_la1_2[i] & (1 << j)) != 0) {
                        la1tokens[64 + j] = true;
                    }
                    if ((jj_la1_3[i] & (1 << j)) != 0) {
                        la1tokens[96 + j] = true;
                    }
                }
            }
        }
        // Each marked kind becomes a one-token expected sequence.
        for (int i = 0; i < 102; i++) {
            if (la1tokens[i]) {
                jj_expentry = new int[1];
                jj_expentry[0] = i;
                jj_expentries.addElement(jj_expentry);
            }
        }
        // Saved multi-token lookaheads are then replayed to add longer sequences, and
        // jj_add_error_token(0, 0) flushes the last sequence still being built.
        jj_endpos = 0;
        jj_rescan_token();
        jj_add_error_token(0, 0);
        int[][] exptokseq = new int[jj_expentries.size()][];
        for (int i = 0; i < jj_expentries.size(); i++) {
            exptokseq[i] = (int[]) jj_expentries.elementAt(i);
        }
        // token is the last successfully consumed token, so the exception points just before the
        // offending one; tokenImage comes from the ScriptParserConstants interface.
        return new ParseException(token, exptokseq, tokenImage);
    }

    /**
     * Maps a value to its index in a fixed ascending table by exact double comparison, from 0
     * (index 0) up to 3600 (index 14); for example 0.75 gives 3 and 120 gives 11, while values not
     * in the table, such as 0.3 or 7, give -1 for the caller to reject.
     */
    private int getCacheFlushModifierValue(double modifierValue) {
        int index = 0;

        if (modifierValue == 0) {
            index = 0;
        } else if (modifierValue == 0.25) {
            index = 1;
        } else if (modifierValue == 0.5) {
            index = 2;
        } else if (modifierValue == 0.75) {
            index = 3;
        } else if (modifierValue == 1.0) {
            index = 4;
        } else if (modifierValue == 1.5) {
            index = 5;
        } else if (modifierValue == 2) {
            index = 6;
        } else if (modifierValue == 5) {
            index = 7;
        } else if (modifierValue == 10) {
            index = 8;
        } else if (modifierValue == 20) {
            index = 9;
        } else if (modifierValue == 60) {
            index = 10;
        } else if (modifierValue == 120) {
            index = 11;
        } else if (modifierValue == 300) {
            index = 12;
        } else if (modifierValue == 1200) {
            index = 13;
        } else if (modifierValue == 3600) {
            index = 14;
        } else {
            index = -1;
        }

        return index;
    }

    /**
     * Line on which the char stream's most recently read text ends; every value-check error
     * message uses it, and it needs m_CharStream to be set.
     */
    int getLine() {
        return m_CharStream.getEndLine();
    }

    /** Get the next Token. */
    final public Token getNextToken() {
        if (token.next != null)
            token = token.next;
        else
            token = token.next = token_source.getNextToken();
        jj_ntk = -1;
        jj_gen++;
        return token;
    }

    /**
     * Returns the token index positions ahead without consuming, reading from the lexer and
     * linking tokens into the chain as needed; index 0 gives the current token, or the lookahead
     * cursor while lookingAhead is set.
     */
    final public Token getToken(int index) {
        Token t = lookingAhead ? jj_scanpos : token;
        for (int i = 0; i < index; i++) {
            if (t.next != null)
                t = t.next;
            else
                t = t.next = token_source.getNextToken();
        }
        return t;
    }

    /**
     * Prepares the parser for a new script: fresh vectors, both flags off, the new stream for line
     * numbers and a ReInit of lexer and parse state. The executor is kept.
     */
    public void initialize(CharStream charStream) {
        m_AttributePairList = new Vector();
        m_AttributeList = new Vector();
        m_DriveList = new Vector();
        m_SyntaxCheckOnly = false;
        m_ScriptCanceled = false;
        m_CharStream = charStream;
        ReInit(charStream);
    }

    /**
     * Each jj_2_N runs its jj_3_N scan from the current token with a budget of xla tokens and
     * returns true when the scan matched; jj_3_N returns true on a mismatch, hence the negation.
     * jj_save then records the attempt for error reporting. Nothing is consumed, and tokens read
     * during the scan stay on the chain for the real parse.
     */
    private final boolean jj_2_1(int xla) {
        jj_la = xla;
        jj_lastpos = jj_scanpos = token;
        boolean retval = !jj_3_1();
        jj_save(0, xla);
        return retval;
    }

    /**
     * Slot 9: number followed by 97, used by the nvsram mask/value choice in
     * contAttributeValuePair.
     */
    private final boolean jj_2_10(int xla) {
        jj_la = xla;
        jj_lastpos = jj_scanpos = token;
        boolean retval = !jj_3_10();
        jj_save(9, xla);
        return retval;
    }

    /**
     * Slot 1: the manual create-volume prefix.
     */
    private final boolean jj_2_2(int xla) {
        jj_la = xla;
        jj_lastpos = jj_scanpos = token;
        boolean retval = !jj_3_2();
        jj_save(1, xla);
        return retval;
    }

    /**
     * Slot 2: the free-extent create-volume prefix.
     */
    private final boolean jj_2_3(int xla) {
        jj_la = xla;
        jj_lastpos = jj_scanpos = token;
        boolean retval = !jj_3_3();
        jj_save(2, xla);
        return retval;
    }

    /**
     * Slot 3: 13 followed by 22, choosing setSArrayStatement.
     */
    private final boolean jj_2_4(int xla) {
        jj_la = xla;
        jj_lastpos = jj_scanpos = token;
        boolean retval = !jj_3_4();
        jj_save(3, xla);
        return retval;
    }

    /**
     * Slot 4: 13 followed by 18, choosing setControllerStatement.
     */
    private final boolean jj_2_5(int xla) {
        jj_la = xla;
        jj_lastpos = jj_scanpos = token;
        boolean retval = !jj_3_5();
        jj_save(4, xla);
        return retval;
    }

    /**
     * Slot 5: 13 followed by 23, choosing setVolumeStatement.
     */
    private final boolean jj_2_6(int xla) {
        jj_la = xla;
        jj_lastpos = jj_scanpos = token;
        boolean retval = !jj_3_6();
        jj_save(5, xla);
        return retval;
    }

    /**
     * Slot 6: 13 followed by 24, choosing setVolumeGroupStatement.
     */
    private final boolean jj_2_7(int xla) {
        jj_la = xla;
        jj_lastpos = jj_scanpos = token;
        boolean retval = !jj_3_7();
        jj_save(6, xla);
        return retval;
    }

    /**
     * Slot 7: 14 followed by 22, choosing showSArrayStatement.
     */
    private final boolean jj_2_8(int xla) {
        jj_la = xla;
        jj_lastpos = jj_scanpos = token;
        boolean retval = !jj_3_8();
        jj_save(7, xla);
        return retval;
    }

    /**
     * Slot 8: 14 followed by 18, choosing showControllerStatement.
     */
    private final boolean jj_2_9(int xla) {
        jj_la = xla;
        jj_lastpos = jj_scanpos = token;
        boolean retval = !jj_3_9();
        jj_save(8, xla);
        return retval;
    }

    /**
     * Returns false (matched) when the scan sees 10 then 23, and true at the first token that
     * differs. The jj_la == 0 && jj_scanpos == jj_lastpos tests stop with success once the budget
     * is used up, so a two-token lookahead never examines a third token.
     */
    private final boolean jj_3R_14() {
        if (jj_scan_token(10)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        if (jj_scan_token(23)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    /**
     * Matches 12, 23, then 19 through jj_3R_24 or, after restoring the cursor, 20 through
     * jj_3R_25: the manual create-volume prefix.
     */
    private final boolean jj_3R_15() {
        if (jj_scan_token(12)) {
            return true;
        }
        if (jj_la == 0 && this.jj_scanpos == this.jj_lastpos) {
            return false;
        }
        if (jj_scan_token(23)) {
            return true;
        }
        if (jj_la == 0 && this.jj_scanpos == this.jj_lastpos) {
            return false;
        }
        Token xsp;
        // Saves the cursor so the second alternative is scanned from the same token when the first
        // one fails.
        xsp = this.jj_scanpos;
        if (jj_3R_24()) {
            this.jj_scanpos = xsp;
            if (jj_3R_25()) {
                return true;
            }
            if (jj_la == 0 && this.jj_scanpos == this.jj_lastpos) {
                return false;
            }
        } else if (jj_la == 0 && this.jj_scanpos == this.jj_lastpos) {
            return false;
        }
        return false;
    }

    /**
     * Matches 12, 23, 24: the free-extent create-volume prefix.
     */
    private final boolean jj_3R_16() {
        if (jj_scan_token(12)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        if (jj_scan_token(23)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        if (jj_scan_token(24)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    /**
     * Matches 13 then 22.
     */
    private final boolean jj_3R_17() {
        if (jj_scan_token(13)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        if (jj_scan_token(22)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    /**
     * Matches 13 then 18.
     */
    private final boolean jj_3R_18() {
        if (jj_scan_token(13)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        if (jj_scan_token(18)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    /**
     * Matches 13 then 23.
     */
    private final boolean jj_3R_19() {
        if (jj_scan_token(13)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        if (jj_scan_token(23)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    /**
     * Matches 13 then 24.
     */
    private final boolean jj_3R_20() {
        if (jj_scan_token(13)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        if (jj_scan_token(24)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    /**
     * Matches 14 then 22.
     */
    private final boolean jj_3R_21() {
        if (jj_scan_token(14)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        if (jj_scan_token(22)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    /**
     * Matches 14 then 18.
     */
    private final boolean jj_3R_22() {
        if (jj_scan_token(14)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        if (jj_scan_token(18)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    /**
     * Matches a number of either kind, trying 79 first and then, from the saved cursor, 101.
     */
    private final boolean jj_3R_23() {
        Token xsp;
        xsp = this.jj_scanpos;
        if (jj_3R_26()) {
            this.jj_scanpos = xsp;
            if (jj_3R_27()) {
                return true;
            }
            if (jj_la == 0 && this.jj_scanpos == this.jj_lastpos) {
                return false;
            }
        } else if (jj_la == 0 && this.jj_scanpos == this.jj_lastpos) {
            return false;
        }
        return false;
    }

    /**
     * Single-token scans: 19 here, then 20, 79 and 101 below; each returns true on a mismatch.
     */
    private final boolean jj_3R_24() {
        if (jj_scan_token(19)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    private final boolean jj_3R_25() {
        if (jj_scan_token(20)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    private final boolean jj_3R_26() {
        if (jj_scan_token(79)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    private final boolean jj_3R_27() {
        if (jj_scan_token(101)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    /**
     * Each jj_3_N wraps one jj_3R pattern for its jj_2_N slot; jj_rescan_token calls these same
     * methods to replay a lookahead.
     */
    private final boolean jj_3_1() {
        if (jj_3R_14()) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    /**
     * A number of either kind followed by 97.
     */
    private final boolean jj_3_10() {
        if (jj_3R_23()) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        if (jj_scan_token(97)) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    private final boolean jj_3_2() {
        if (jj_3R_15()) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    private final boolean jj_3_3() {
        if (jj_3R_16()) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    private final boolean jj_3_4() {
        if (jj_3R_17()) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    private final boolean jj_3_5() {
        if (jj_3R_18()) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    private final boolean jj_3_6() {
        if (jj_3R_19()) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    private final boolean jj_3_7() {
        if (jj_3R_20()) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    private final boolean jj_3_8() {
        if (jj_3R_21()) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    private final boolean jj_3_9() {
        if (jj_3R_22()) {
            return true;
        }
        if (jj_la == 0 && jj_scanpos == jj_lastpos) {
            return false;
        }
        return false;
    }

    /**
     * Length of the expected-token sequence being built in jj_lasttokens.
     */
    private int jj_endpos;
    /**
     * Kinds of that sequence by position; jj_add_error_token ignores positions of 100 and above.
     */
    private int[] jj_lasttokens = new int[100];

    /**
     * Called during a rescan with each scanned kind and its distance from the current token. A
     * token at the next position extends the sequence; any other position closes it, adds it to
     * jj_expentries unless an equal sequence is already there, and starts a new one at that
     * position. Example: 13 at position 1 and 22 at 2 build [13, 22]; a later call at position 1
     * stores it and restarts.
     */
    private void jj_add_error_token(int kind, int pos) {
        if (pos >= 100)
            return;
        if (pos == jj_endpos + 1) {
            jj_lasttokens[jj_endpos++] = kind;
        } else if (jj_endpos != 0) {
            jj_expentry = new int[jj_endpos];
            for (int i = 0; i < jj_endpos; i++) {
                jj_expentry[i] = jj_lasttokens[i];
            }
            boolean exists = false;
            for (Enumeration e = jj_expentries.elements(); e.hasMoreElements(); ) {
                int[] oldentry = (int[]) (e.nextElement());
                if (oldentry.length == jj_expentry.length) {
                    exists = true;
                    for (int i = 0; i < jj_expentry.length; i++) {
                        if (oldentry[i] != jj_expentry[i]) {
                            exists = false;
                            break;
                        }
                    }
                    if (exists)
                        break;
                }
            }
            if (!exists)
                jj_expentries.addElement(jj_expentry);
            // Position 0 is the flush call from generateParseException; it stores the sequence
            // without starting a new one.
            if (pos != 0)
                jj_lasttokens[(jj_endpos = pos) - 1] = kind;
        }
    }

    /**
     * Advances to the next token, reusing one read ahead or else reading from the lexer, and
     * returns it if its kind matches. On a mismatch the old current token is restored, so nothing
     * is consumed, and the ParseException from generateParseException is thrown with kind among
     * the expected tokens.
     */
    final private Token jj_consume_token(int kind) throws ParseException {
        Token oldToken;
        if ((oldToken = token).next != null)
            token = token.next;
        else
            token = token.next = token_source.getNextToken();
        jj_ntk = -1;
        if (token.kind == kind) {
            jj_gen++;
            // Every 100 successful consumes, saved lookahead nodes older than the current
            // generation drop their start token, so those nodes stop keeping old tokens reachable.
            if (++jj_gc > 100) {
                jj_gc = 0;
                for (int i = 0; i < jj_2_rtns.length; i++) {
                    JJCalls c = jj_2_rtns[i];
                    while (c != null) {
                        if (c.gen < jj_gen)
                            c.first = null;
                        c = c.next;
                    }
                }
            }
            return token;
        }
        token = oldToken;
        jj_kind = kind;
        throw generateParseException();
    }

    /**
     * Peeks the next token's kind, reading it from the lexer and linking it into the chain if not
     * yet read, and caches the kind in jj_ntk until the next consume.
     */
    final private int jj_ntk() {
        if ((jj_nt = token.next) == null)
            return (jj_ntk = (token.next = token_source.getNextToken()).kind);
        else
            return (jj_ntk = jj_nt.kind);
    }

    /**
     * Expected-token sequences for the error being built; cleared at the start of each
     * generateParseException.
     */
    private Vector jj_expentries = new Vector();

    private int[] jj_expentry;

    /**
     * Kind a failed jj_consume_token expected, or -1 when none is pending.
     */
    private int jj_kind = -1;

    /**
     * For every saved lookahead whose recorded generation lies beyond the current one, meaning it
     * scanned past the current token, repeats the scan from its start token with its original
     * budget while jj_rescan is true, so jj_scan_token reports each token it compares.
     */
    private void jj_rescan_token() {
        jj_rescan = true;
        for (int i = 0; i < 10; i++) {
            JJCalls p = jj_2_rtns[i];
            do {
                if (p.gen > jj_gen) {
                    jj_la = p.arg;
                    jj_lastpos = jj_scanpos = p.first;
                    // Slot i replays jj_3_(i+1).
                    switch (i) {
                        case 0:
                            jj_3_1();
                            break;
                        case 1:
                            jj_3_2();
                            break;
                        case 2:
                            jj_3_3();
                            break;
                        case 3:
                            jj_3_4();
                            break;
                        case 4:
                            jj_3_5();
                            break;
                        case 5:
                            jj_3_6();
                            break;
                        case 6:
                            jj_3_7();
                            break;
                        case 7:
                            jj_3_8();
                            break;
                        case 8:
                            jj_3_9();
                            break;
                        case 9:
                            jj_3_10();
                            break;
                    }
                }
                p = p.next;
            } while (p != null);
        }
        jj_rescan = false;
    }

    /**
     * Reuses the first node in the slot's chain that is no longer ahead of jj_gen, or appends one
     * when all are, then stores how far this lookahead reached: jj_gen plus the tokens fetched
     * (xla - jj_la). For example a two-token scan that fetched both tokens at jj_gen 40 stores 42,
     * so jj_rescan_token replays it for a failure at generation 40 or 41.
     */
    private void jj_save(int index, int xla) {
        JJCalls p = jj_2_rtns[index];
        while (p.gen > jj_gen) {
            if (p.next == null) {
                p = p.next = new JJCalls();
                break;
            }
            p = p.next;
        }
        p.gen = jj_gen + xla - jj_la;
        p.first = token;
        p.arg = xla;
    }

    /**
     * One saved lookahead: the generation it reached, its start token and budget, linked to other
     * saved calls of the same slot.
     */
    static final class JJCalls {
        int gen;
        Token first;
        int arg;
        JJCalls next;
    }

    /**
     * Moves the lookahead cursor one token and returns true when the token's kind differs from
     * kind. Only a move past jj_lastpos charges the budget and may read from the lexer; while
     * rescanning, the token's distance from the current token goes to jj_add_error_token.
     */
    final private boolean jj_scan_token(int kind) {
        if (jj_scanpos == jj_lastpos) {
            jj_la--;
            if (jj_scanpos.next == null) {
                jj_lastpos = jj_scanpos = jj_scanpos.next = token_source.getNextToken();
            } else {
                jj_lastpos = jj_scanpos = jj_scanpos.next;
            }
        } else {
            jj_scanpos = jj_scanpos.next;
        }
        if (jj_rescan) {
            int i = 0;
            Token tok = token;
            // Counts the steps from the current token to the cursor; if the cursor is not found on
            // that chain nothing is recorded.
            while (tok != null && tok != jj_scanpos) {
                i++;
                tok = tok.next;
            }
            if (tok != null)
                jj_add_error_token(kind, i);
        }
        return (jj_scanpos.kind != kind);
    }

    /**
     * Parses 36 then a number between 93 and 94, decimal or 0x-hex, and returns it if it lies in
     * 0..63; 64 or more, for example "0x40", gives a ParseException with the line number.
     */
    public final int nvsramOffset() throws ParseException {
        Object[] patternArgs = new Object[1];
        Token t;
        int value = 0;
        int byteLimit = 64;

        jj_consume_token(36);
        jj_consume_token(93);
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 79:
                t = jj_consume_token(79);
                break;
            case 101:
                t = jj_consume_token(101);
                break;
            default:
                jj_la1[39] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        jj_consume_token(94);

        if (t.image.toLowerCase().startsWith("0x")) {
            value = Integer.parseInt(t.image.substring(2), 16);
        } else {
            value = Integer.parseInt(t.image);
        }

        if (value < 0 || value >= byteLimit) {
            patternArgs[0] = new Integer(getLine());
            String errMsg = Resource.getString("SE_PARSE_EXCEPTION_INVALID_NVSRAM_OFFSET");
            errMsg = MessageFormat.format(errMsg, patternArgs);
            m_ParseException = new ParseException(errMsg);
            throw m_ParseException;
        }

        return value;
    }

    /**
     * After 16 and 15, kind 28 sets stop-on-error to false and kind 29 to true. The setting
     * reaches the executor even in syntax-check mode, and execute(boolean) resets it to false at
     * the start of each run.
     */
    public final void onErrorStatement() throws ParseException {
        boolean p = false;
        jj_consume_token(16);
        jj_consume_token(15);
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 28:
                jj_consume_token(28);
                p = false;
                break;
            case 29:
                jj_consume_token(29);
                p = true;
                break;
            default:
                jj_la1[2] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }

        jj_consume_token(95);

        m_Executor.setStopOnError(p);
    }

    /**
     * Accepts a number token of either kind, read as decimal, and allows only 0, 1, 3 and 5; for
     * example 2 or 6 raises a ParseException with the line number.
     */
    public final int raidLevel() throws ParseException {
        Object[] patternArgs = new Object[1];
        Token numToken;
        int value = 0;

        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 79:
                numToken = jj_consume_token(79);
                break;
            case 101:
                numToken = jj_consume_token(101);
                break;
            default:
                jj_la1[40] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        value = Integer.parseInt(numToken.image);
        if (value != 0 && value != 1 && value != 3 && value != 5) {
            patternArgs[0] = new Integer(getLine());
            String errMsg = Resource.getString("SE_PARSE_EXCEPTION_INVALID_RAID_LEVEL");
            errMsg = MessageFormat.format(errMsg, patternArgs);
            m_ParseException = new ParseException(errMsg);
            throw m_ParseException;
        }

        return value;
    }

    /**
     * Maps kind 33 to Attribute(8), 35 to Attribute(9) and 42 to Attribute(1).
     */
    public final Attribute sArrayAttribute() throws ParseException {
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 33:
                jj_consume_token(33);
                return new Attribute(8);
            case 35:
                jj_consume_token(35);
                return new Attribute(9);
            case 42:
                jj_consume_token(42);
                return new Attribute(1);
            default:
                jj_la1[33] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }

    }

    /**
     * Appends one or more attributes to m_AttributeList while the next token is 33, 35 or 42.
     */
    public final void sArrayAttributeList() throws ParseException {
        Attribute attribute = null;
        while (true) {
            attribute = sArrayAttribute();
            m_AttributeList.addElement(attribute);

            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 33:
                case 35:
                case 42:
                    /* go back to top of array loop */
                    ;
                    break;
                default:
                    jj_la1[32] = jj_gen;
                    /* break from array loop */
                    return;
            }
        }
    }

    /**
     * Appends one or more settings to m_AttributePairList while the next token is one of the ten
     * kinds sArrayAttributeValuePair starts with.
     */
    public final void sArrayAttributeValueList() throws ParseException {
        Attribute attribute = null;
        while (true) {
            attribute = sArrayAttributeValuePair();
            m_AttributePairList.addElement(attribute);

            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 34:
                case 39:
                case 41:
                case 44:
                case 50:
                case 51:
                case 52:
                case 61:
                case 67:
                case 72:
                    /* go back to top of array loop */
                    ;
                    break;
                default:
                    jj_la1[17] = jj_gen;
                    /* break from array loop */
                    return;
            }
        }
    }

    /**
     * Parses one setting of the set statement on kind 22, each after token 100: boolean images for
     * kinds 39, 41, 50 and 72, two percentages for kinds 51 and 52, a keyword or number for 61,
     * string literals for 34 and 67, and a decimal number for 44.
     */
    public final Attribute sArrayAttributeValuePair() throws ParseException {
        Attribute attrPair = null;
        String s = null;
        int capacityAttr = 0;
        IntegerAttributeValuePair intAttr;

        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 39:
                jj_consume_token(39);
                jj_consume_token(100);
                jj_consume_token(9);
                attrPair = new BooleanAttributeValuePair(10, token.image);
                break;
            case 41:
                jj_consume_token(41);
                jj_consume_token(100);
                jj_consume_token(9);
                attrPair = new BooleanAttributeValuePair(1, token.image);
                break;
            case 50:
                jj_consume_token(50);
                jj_consume_token(100);
                jj_consume_token(9);
                attrPair = new BooleanAttributeValuePair(31, token.image);
                break;
            case 72:
                jj_consume_token(72);
                jj_consume_token(100);
                jj_consume_token(9);
                attrPair = new BooleanAttributeValuePair(23, token.image);
                break;
            case 51:
                // percentage value in the range 0..100
                jj_consume_token(51);
                jj_consume_token(100);
                switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                    case 79:
                        jj_consume_token(79);
                        break;
                    case 101:
                        jj_consume_token(101);
                        break;
                    default:
                        jj_la1[19] = jj_gen;
                        jj_consume_token(-1);
                        throw new ParseException();
                }

                capacityAttr = Integer.parseInt(token.image);
                // Both ends are allowed, so 0 and 100 pass and 101 is rejected with the line
                // number.
                if ((capacityAttr < 0) || (capacityAttr > 100)) {
                    Object[] patternArgs = new Object[1];
                    patternArgs[0] = new Integer(getLine());
                    String errMsg = Resource.getString("SE_PARSE_EXCEPTION_INVALID_DEMAND_FLUSH_VALUE");
                    errMsg = MessageFormat.format(errMsg, patternArgs);
                    m_ParseException = new ParseException(errMsg);
                    throw m_ParseException;
                }

                intAttr = new IntegerAttributeValuePair(22);
                intAttr.setValue(capacityAttr);
                attrPair = intAttr;
                break;
            case 52:
                // percentage value in the range 0..100
                jj_consume_token(52);
                jj_consume_token(100);
                switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                    case 79:
                        jj_consume_token(79);
                        break;
                    case 101:
                        jj_consume_token(101);
                        break;
                    default:
                        jj_la1[20] = jj_gen;
                        jj_consume_token(-1);
                        throw new ParseException();
                }

                capacityAttr = Integer.parseInt(token.image);
                if ((capacityAttr < 0) || (capacityAttr > 100)) {
                    Object[] patternArgs = new Object[1];
                    patternArgs[0] = new Integer(getLine());
                    String errMsg = Resource.getString("SE_PARSE_EXCEPTION_INVALID_DEMAND_FLUSH_VALUE");
                    errMsg = MessageFormat.format(errMsg, patternArgs);
                    m_ParseException = new ParseException(errMsg);
                    throw m_ParseException;
                }

                intAttr = new IntegerAttributeValuePair(24);
                intAttr.setValue(capacityAttr);
                attrPair = intAttr;
                break;
            case 61:
                jj_consume_token(61);
                jj_consume_token(100);
                switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                    // Kind 53 gives value 0; a number is passed through without a range check.
                    case 53:
                        jj_consume_token(53);
                        intAttr = new IntegerAttributeValuePair(21);
                        intAttr.setValue(0);
                        attrPair = intAttr;
                        break;
                    case 79:
                        jj_consume_token(79);
                        capacityAttr = Integer.parseInt(token.image);
                        intAttr = new IntegerAttributeValuePair(21);
                        intAttr.setValue(capacityAttr);
                        attrPair = intAttr;
                        break;
                    default:
                        jj_la1[18] = jj_gen;
                        jj_consume_token(-1);
                        throw new ParseException();
                }
                break;
            case 34:
                jj_consume_token(34);
                jj_consume_token(100);
                s = stringLiteral();
                attrPair = new StringAttributeValuePair(13, s);
                break;
            case 67:
                jj_consume_token(67);
                jj_consume_token(100);
                s = stringLiteral();
                attrPair = new StringAttributeValuePair(30, s);
                break;
            case 44:
                jj_consume_token(44);
                jj_consume_token(100);
                jj_consume_token(79);
                capacityAttr = Integer.parseInt(token.image);
                attrPair = new IntegerAttributeValuePair(3, capacityAttr);
                break;

            default:
                jj_la1[21] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        return attrPair;
    }

    /**
     * Replaces the executor; unlike the two-argument constructor it does not call setParser on the
     * new one.
     */
    public void setCommandExecutor(CommandExecutor m_Executor) {
        this.m_Executor = m_Executor;
    }

    /**
     * Consumes 13, 18, a controller spec between 93 and 94, one or more controller settings and
     * 95; the spec and pair list go to setController.
     */
    public final void setControllerStatement() throws ParseException, ScriptException {
        String controller = null;
        jj_consume_token(13);
        jj_consume_token(18);
        jj_consume_token(93);
        controller = controllerSpec();
        jj_consume_token(94);
        contAttributeValueList();
        jj_consume_token(95);

        if (!m_SyntaxCheckOnly) {
            m_Executor.setController(controller, m_AttributePairList);
        }
    }

    /**
     * After 13, either 19 or 20 is accepted, then a drive list between 93 and 94 and one or more
     * drive settings; both lists go to setDrives.
     */
    public final void setDriveStatement() throws ParseException, ScriptException {
        jj_consume_token(13);
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 19:
                jj_consume_token(19);
                break;
            case 20:
                jj_consume_token(20);
                break;
            default:
                jj_la1[9] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        jj_consume_token(93);
        driveList();
        jj_consume_token(94);
        driveAttributeValueList();
        jj_consume_token(95);

        if (!m_SyntaxCheckOnly) {
            m_Executor.setDrives(m_DriveList, m_AttributePairList);
        }
    }

    /**
     * Consumes 13 and 22, the settings and 95; this form has no bracketed target before its
     * settings.
     */
    public final void setSArrayStatement() throws ParseException, ScriptException {
        jj_consume_token(13);
        jj_consume_token(22);
        sArrayAttributeValueList();
        jj_consume_token(95);

        if (!m_SyntaxCheckOnly) {
            m_Executor.setSArray(m_AttributePairList);
        }
    }

    /**
     * Two-token lookaheads on the token after 13 choose the form: 22 array, 18 controller, 23
     * volume, 24 volume group. Any other statement starting with 13 is parsed as the drive form,
     * which then requires 19 or 20.
     */
    public final void setStatement() throws ParseException, ScriptException {
        if (jj_2_4(2)) {
            setSArrayStatement();
        } else if (jj_2_5(2)) {
            setControllerStatement();
        } else if (jj_2_6(2)) {
            setVolumeStatement();
        } else if (jj_2_7(2)) {
            setVolumeGroupStatement();
        } else {
            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 13:
                    setDriveStatement();
                    break;
                default:
                    jj_la1[5] = jj_gen;
                    jj_consume_token(-1);
                    throw new ParseException();
            }
        }
    }

    /**
     * Consumes 13, 24, a decimal group number between 93 and 94, one or more group settings and
     * 95, then calls setVolumeGroup.
     */
    public final void setVolumeGroupStatement() throws ParseException, ScriptException {
        int volGroupNbr = 0;

        jj_consume_token(13);
        jj_consume_token(24);
        jj_consume_token(93);
        volGroupNbr = volumeGroupSpec();
        jj_consume_token(94);
        volGroupAttributeValueList();
        jj_consume_token(95);

        if (!m_SyntaxCheckOnly) {
            m_Executor.setVolumeGroup(volGroupNbr, m_AttributePairList);
        }
    }

    /**
     * Consumes 13, 23, a volume spec between 93 and 94, one or more volume settings and 95, then
     * calls setVolumeCommand with the label.
     */
    public final void setVolumeStatement() throws ParseException, ScriptException {
        String label = null;

        jj_consume_token(13);
        jj_consume_token(23);
        jj_consume_token(93);
        label = volumeSpec();
        jj_consume_token(94);
        volumeAttributeValueList();
        jj_consume_token(95);

        if (!m_SyntaxCheckOnly) {
            m_Executor.setVolumeCommand(label, m_AttributePairList);
        }
    }

    /**
     * Consumes 14, 18, a controller spec between 93 and 94, one or more controller attributes and
     * 95, then calls showController.
     */
    public final void showControllerStatement() throws ParseException, ScriptException {
        String controller = null;

        jj_consume_token(14);
        jj_consume_token(18);
        jj_consume_token(93);
        controller = controllerSpec();
        jj_consume_token(94);
        contAttributeList();
        jj_consume_token(95);

        if (!m_SyntaxCheckOnly) {
            m_Executor.showController(controller, m_AttributeList);
        }
    }

    /**
     * Consumes 14, 22, one or more attributes and 95, then calls showSArray with the attribute
     * list.
     */
    public final void showSArrayStatement() throws ParseException, ScriptException {
        jj_consume_token(14);
        jj_consume_token(22);
        sArrayAttributeList();
        jj_consume_token(95);

        if (!m_SyntaxCheckOnly) {
            m_Executor.showSArray(m_AttributeList);
        }
    }

    /**
     * 14 followed by 22 gives the array form and 14 followed by 18 the controller form; any other
     * 14 goes to the string form, which needs a string literal next.
     */
    public final void showStatement() throws ParseException, ScriptException {
        if (jj_2_8(2)) {
            showSArrayStatement();
        } else if (jj_2_9(2)) {
            showControllerStatement();
        } else {
            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 14:
                    showStringStatement();
                    break;
                default:
                    jj_la1[6] = jj_gen;
                    jj_consume_token(-1);
                    throw new ParseException();
            }
        }
    }

    /**
     * Consumes 14, a string literal and 95, and passes the text without its delimiters to
     * showString.
     */
    public final void showStringStatement() throws ParseException {
        String printStr = null;
        jj_consume_token(14);
        printStr = stringLiteral();
        jj_consume_token(95);
        if (!m_SyntaxCheckOnly) {
            m_Executor.showString(printStr);
        }
    }

    /**
     * Dispatches on the first keyword: 14 show, 13 set, 12 create, 10 delete, 11 download, 17 use,
     * 16 on-error. statementList starts a statement on the same seven kinds, so a change to one
     * list needs the other.
     */
    public final void simpleStatement() throws ParseException, ScriptException {
        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 14:
                showStatement();
                break;
            case 13:
                setStatement();
                break;
            case 12:
                createVolumeStatement();
                break;
            case 10:
                deleteStatement();
                break;
            case 11:
                downloadStatement();
                break;
            case 17:
                useStatement();
                break;
            case 16:
                onErrorStatement();
                break;
            default:
                jj_la1[1] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
    }

    public final void statement() throws ParseException, ScriptException {
        simpleStatement();
    }

    public final int statementList() throws ParseException, ScriptException {
        while (true) {
            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 16:
                case 17:
                    // The three vectors are replaced, not cleared, so vectors already passed to
                    // the executor keep their contents while the next statement starts from empty
                    // lists.
                    statement();
                    m_AttributePairList = new Vector();
                    m_AttributeList = new Vector();
                    m_DriveList = new Vector();
                    // Cancel is checked only between statements, so it takes effect after the
                    // current statement has finished.
                    if (m_ScriptCanceled)
                        return 1;
                    break;
                default:
                    // Recording point 0 adds its expected kinds to the error that
                    // jj_consume_token(0) raises when input other than the end remains.
                    jj_la1[0] = jj_gen;
                    // anything else must be the end of the input
                    jj_consume_token(0);
                    return 0;
            }
        }
    }

    /**
     * Consumes a kind 85 token and drops its first and last characters, so an image of five
     * characters with "abc" between two delimiters gives abc.
     */
    public final String stringLiteral() throws ParseException {
        jj_consume_token(85);
        return token.image.substring(1, token.image.length() - 1);
    }

    /**
     * Consumes 17, 67, a string literal and 95, and passes the literal's text to specifyPassword.
     */
    public final void usePasswordStatement() throws ParseException, ScriptException {
        String password = null;
        jj_consume_token(17);
        jj_consume_token(67);
        password = stringLiteral();
        jj_consume_token(95);

        if (!m_SyntaxCheckOnly) {
            m_Executor.specifyPassword(password);
        }
    }

    public final void useStatement() throws ParseException, ScriptException {
        // Only the password form exists, so this just delegates.
        usePasswordStatement();
    }

    /**
     * Accepts only kind 32 and returns Attribute(0).
     */
    public final Attribute volGroupAttribute() throws ParseException {
        jj_consume_token(32);
        return new Attribute(0);

    }

    /**
     * Appends one or more volume group attributes to m_AttributeList while the next token is 32.
     */
    public final void volGroupAttributeList() throws ParseException {
        Attribute attribute = null;
        while (true) {
            attribute = volGroupAttribute();
            m_AttributeList.addElement(attribute);
            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 32:
                    /* go back to top of array loop */
                    ;
                    break;
                default:
                    jj_la1[37] = jj_gen;
                    /* break from array loop */
                    return;
            }
        }
    }

    /**
     * Appends one or more group settings to m_AttributePairList while the next token is 65.
     */
    public final void volGroupAttributeValueList() throws ParseException {
        Attribute attribute = null;
        while (true) {
            attribute = volGroupAttributeValuePair();
            m_AttributePairList.addElement(attribute);
            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 65:
                    /* go back to top of array loop */
                    ;
                    break;
                default:
                    jj_la1[30] = jj_gen;
                    /* break from array loop */
                    return;
            }
        }
    }

    /**
     * Consumes 65 and 100, then a controller spec whose image becomes a string pair with id 12.
     */
    public final Attribute volGroupAttributeValuePair() throws ParseException {
        Attribute attrPair = null;
        String controller = null;

        jj_consume_token(65);
        jj_consume_token(100);
        controller = controllerSpec();
        attrPair = new StringAttributeValuePair(12, controller);

        return attrPair;
    }

    /**
     * Accepts only kind 32 and returns Attribute(0).
     */
    public final Attribute volumeAttribute() throws ParseException {
        jj_consume_token(32);
        return new Attribute(0);

    }

    /**
     * Appends one or more volume attributes to m_AttributeList while the next token is 32.
     */
    public final void volumeAttributeList() throws ParseException {
        Attribute attribute = null;
        while (true) {
            attribute = volumeAttribute();
            m_AttributeList.addElement(attribute);
            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 32:
                    /* go back to top of array loop */
                    ;
                    break;
                default:
                    jj_la1[36] = jj_gen;
                    /* break from array loop */
                    return;
            }
        }
    }

    /**
     * Appends one or more volume settings to m_AttributePairList while the next token is one of
     * the ten kinds volumeAttributeValuePair starts with.
     */
    public final void volumeAttributeValueList() throws ParseException {
        Attribute attribute = null;
        while (true) {
            attribute = volumeAttributeValuePair();
            m_AttributePairList.addElement(attribute);

            switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                case 34:
                case 45:
                case 47:
                case 60:
                case 63:
                case 66:
                case 68:
                case 69:
                case 71:
                case 78:
                    // go back to top of array loop
                    ;
                    break;
                default:
                    jj_la1[22] = jj_gen;
                    // break from array loop
                    return;
            }
        }
    }

    /**
     * Parses one volume setting after token 100: a string literal label (13), a cache flush index
     * from cacheFlushValue (4), boolean images for kinds 47, 60, 63, 66, 68 and 78, a number for
     * 69 (27), or a keyword index for 71 (15).
     */
    public final Attribute volumeAttributeValuePair() throws ParseException {
        Attribute attrPair = null;
        int index = 0;
        String s = null;
        IntegerAttributeValuePair intAttr = null;

        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 34:
                jj_consume_token(34);
                jj_consume_token(100);
                s = stringLiteral();
                attrPair = new StringAttributeValuePair(13, s);
                break;
            case 45:
                // cache flush modifier
                jj_consume_token(45);
                jj_consume_token(100);
                index = cacheFlushValue();
                intAttr = new IntegerAttributeValuePair(4);
                intAttr.setValue(index);
                attrPair = intAttr;
                break;
            case 47:
                jj_consume_token(47);
                jj_consume_token(100);
                jj_consume_token(9);
                attrPair = new BooleanAttributeValuePair(5, token.image);
                break;
            case 60:
                jj_consume_token(60);
                jj_consume_token(100);
                jj_consume_token(9);
                attrPair = new BooleanAttributeValuePair(18, token.image);
                break;
            case 63:
                jj_consume_token(63);
                jj_consume_token(100);
                jj_consume_token(9);
                attrPair = new BooleanAttributeValuePair(25, token.image);
                break;
            case 66:
                jj_consume_token(66);
                jj_consume_token(100);
                jj_consume_token(9);
                attrPair = new BooleanAttributeValuePair(17, token.image);
                break;
            case 68:
                jj_consume_token(68);
                jj_consume_token(100);
                jj_consume_token(9);
                attrPair = new BooleanAttributeValuePair(16, token.image);
                break;
            case 69:
                jj_consume_token(69);
                jj_consume_token(100);
                switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                    case 79:
                        jj_consume_token(79);
                        break;
                    case 101:
                        jj_consume_token(101);
                        break;
                    default:
                        jj_la1[23] = jj_gen;
                        jj_consume_token(-1);
                        throw new ParseException();
                }
                // Either number kind is read with Integer.parseInt as decimal, with no range check
                // here.
                intAttr = new IntegerAttributeValuePair(27);
                intAttr.setValue(Integer.parseInt(token.image));
                attrPair = intAttr;
                break;
            case 71:
                // keyword choice mapped to an index value
                jj_consume_token(71);
                jj_consume_token(100);
                // Kind 56 gives 0, 55 gives 1, and 62, 74 and 75 give 2, 3 and 4.
                switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
                    case 55:
                        jj_consume_token(55);
                        index = 1;
                        break;
                    case 56:
                        jj_consume_token(56);
                        index = 0;
                        break;
                    case 62:
                        jj_consume_token(62);
                        index = 2;
                        break;
                    case 74:
                        jj_consume_token(74);
                        index = 3;
                        break;
                    case 75:
                        jj_consume_token(75);
                        index = 4;
                        break;
                    default:
                        jj_la1[24] = jj_gen;
                        jj_consume_token(-1);
                        throw new ParseException();
                }
                intAttr = new IntegerAttributeValuePair(15);
                intAttr.setValue(index);
                attrPair = intAttr;
                break;
            case 78:
                jj_consume_token(78);
                jj_consume_token(100);
                jj_consume_token(9);
                attrPair = new BooleanAttributeValuePair(28, token.image);
                break;
            default:
                jj_la1[25] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        return attrPair;
    }

    /**
     * Consumes a kind 79 token and returns it as a decimal int with no range check.
     */
    public final int volumeGroupSpec() throws ParseException {
        Token t;

        t = jj_consume_token(79);
        return Integer.parseInt(t.image);
    }

    /**
     * A kind 86 token's image is used as it is, while a string literal loses its first and last
     * characters through stringLiteral.
     */
    public final String volumeSpec() throws ParseException {
        String volLabel = null;

        switch ((jj_ntk == -1) ? jj_ntk() : jj_ntk) {
            case 86:
                jj_consume_token(86);
                volLabel = token.image;
                break;
            case 85:
                // string-literal
                volLabel = stringLiteral();
                break;
            default:
                jj_la1[11] = jj_gen;
                jj_consume_token(-1);
                throw new ParseException();
        }
        return volLabel;
    }
}
