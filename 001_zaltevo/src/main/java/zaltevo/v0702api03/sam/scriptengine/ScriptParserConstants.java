/*
 * Token kind numbers and their display images, shared by the script parser and its error messages.
 * Each kind constant is an index into tokenImage, and ParseException prints an expected token as
 * tokenImage[kind]. Adding or reordering a kind without moving its image in step would make error
 * messages name the wrong token.
 */
package zaltevo.v0702api03.sam.scriptengine;

public interface ScriptParserConstants
{
    /**
     * Kind 0 marks the end of input: ParseException stops echoing tokens when it meets kind 0, and
     * omits the trailing dots for an expected sequence that ends in 0.
     */
    int EOF = 0;

    /**
     * Kinds 1 to 5 are the space, tab, carriage return, line feed and form feed, which have images
     * in tokenImage but no named constant here.
     */
    int SINGLE_LINE_COMMENT = 6;

    int FORMAL_COMMENT = 7;

    int MULTI_LINE_COMMENT = 8;

    int BOOLEAN = 9;

    int DELETE = 10;

    int DOWNLOAD = 11;

    int CREATE = 12;

    int SET = 13;

    int SHOW = 14;

    int ERROR = 15;

    int ON = 16;

    int USE = 17;

    int CONTROLLER = 18;

    int DRIVE = 19;

    int DRIVES = 20;

    int DRIVE_COUNT = 21;

    /**
     * The script word for this kind is storagesubsystem, not the constant's name; VOLUME and
     * VOLUME_GROUP likewise match logicaldrive and array.
     */
    int STORAGE_ARRAY = 22;

    int VOLUME = 23;

    int VOLUME_GROUP = 24;

    int CONT_A = 25;

    int CONT_B = 26;

    int FILE = 27;

    int CONTINUE = 28;

    int STOP = 29;

    int MODE = 30;

    int STATUS = 31;

    int AVAILABILITY = 32;

    int PROFILE = 33;

    int USER_LABEL = 34;

    int HEALTH_STATUS = 35;

    int NVSRAM_BYTE = 36;

    int NVSRAM_FILE = 37;

    int FIRMWARE_FILE = 38;

    int TIME_OF_DAY = 39;

    /**
     * An angle-bracketed image such as this one names a pattern-defined token class rather than a
     * fixed word, so error messages show the class name instead of literal text.
     */
    int AVAILABILITY_OPTIONS = 40;

    int BATTERY_INSTALL_DATE = 41;

    int BATTERY_AGE = 42;

    int BOARD_ID = 43;

    int CACHE_BLOCK_SIZE = 44;

    int CACHE_FLUSH_MODIFIER = 45;

    int CACHE_MEMORY_SIZE = 46;

    int CACHE_WO_BATTERY_ENABLED = 47;

    int CAPACITY = 48;

    int CAPACITY_SPEC = 49;

    int CLEAR_EVENT_LOG = 50;

    /**
     * Per tokenImage, this kind is spelled cacheFlushStop in scripts, and DEMAND_FLUSH_THRESHOLD
     * is spelled cacheFlushStart.
     */
    int DEMAND_FLUSH_AMOUNT = 51;

    int DEMAND_FLUSH_THRESHOLD = 52;

    int DISABLED = 53;

    int ENTERPRISE_CACHE_DUMP_ENABLED = 54;

    int HIGH = 55;

    int HIGHEST = 56;

    int HOTSPARE = 57;

    int IMMEDIATE = 58;

    int INFINITE = 59;

    int MEDIA_SCAN_ENABLED = 60;

    int MEDIA_SCAN_RATE = 61;

    int MEDIUM = 62;

    int MIRROR_ENABLED = 63;

    int MODE_FMT = 64;

    int OWNER = 65;

    int REDUNDANCY_CHECK_ENABLED = 66;

    int PASSWORD = 67;

    int READ_CACHE_ENABLED = 68;

    int READ_AHEAD_MULTIPLIER = 69;

    int SEGMENT_SIZE = 70;

    int MODIFICATION_PRIORITY = 71;

    int RESET_CONFIG = 72;

    int RAID_LEVEL = 73;

    int LOW = 74;

    int LOWEST = 75;

    int USAGE_HINT = 76;

    int USAGE_HINT_SPEC = 77;

    int WRITE_CACHE_ENABLED = 78;

    int INTEGER_LITERAL = 79;

    int DECIMAL_LITERAL = 80;

    int HEX_LITERAL = 81;

    int FLOATING_POINT_LITERAL = 82;

    int EXPONENT = 83;

    int CHARACTER_LITERAL = 84;

    int STRING_LITERAL = 85;

    int IDENTIFIER = 86;

    int LETTER = 87;

    int DIGIT = 88;

    int LPAREN = 89;

    int RPAREN = 90;

    int LBRACE = 91;

    int RBRACE = 92;

    int LBRACKET = 93;

    int RBRACKET = 94;

    int SEMICOLON = 95;

    int COLON = 96;

    int COMMA = 97;

    int DOT = 98;

    int DASH = 99;

    int EQUALS = 100;

    /**
     * This is the lexer's state number, not a token kind, so sharing the value 0 with EOF is not a
     * clash.
     */
    int DEFAULT = 0;

    /**
     * Indexed by token kind from 0 through 101; the last entry, the quoted 0 at index 101, has no
     * named constant above.
     */
    String[] tokenImage = { "<EOF>", "\" \"", "\"\\t\"", "\"\\r\"", "\"\\n\"",
            "\"\\f\"", "<SINGLE_LINE_COMMENT>", "<FORMAL_COMMENT>",
            "<MULTI_LINE_COMMENT>", "<BOOLEAN>", "\"delete\"", "\"download\"",
            "\"create\"", "\"set\"", "\"show\"", "\"error\"", "\"on\"",
            "\"use\"", "\"controller\"", "\"drive\"", "\"drives\"",
            "\"driveCount\"", "\"storagesubsystem\"", "\"logicaldrive\"",
            "\"array\"", "\"a\"", "\"b\"", "\"file\"", "\"continue\"",
            "\"stop\"", "\"mode\"", "\"status\"", "\"availability\"",
            "\"profile\"", "\"userLabel\"", "\"healthStatus\"",
            "\"NVSRAMByte\"", "\"NVSRAMFile\"", "\"firmwareFile\"",
            "\"timeOfDay\"", "<AVAILABILITY_OPTIONS>", "\"batteryInstallDate\"",
            "\"batteryAge\"", "\"boardID\"", "\"cacheBlockSize\"",
            "\"cacheFlushModifier\"", "\"cacheMemorySize\"",
            "\"cacheWithoutBatteryEnabled\"", "\"capacity\"",
            "<CAPACITY_SPEC>", "\"clearEventLog\"", "\"cacheFlushStop\"",
            "\"cacheFlushStart\"", "\"disabled\"",
            "\"enterpriseCacheDumpEnabled\"", "\"high\"", "\"highest\"",
            "\"hotspare\"", "\"immediate\"", "\"infinite\"",
            "\"mediaScanEnabled\"", "\"mediaScanRate\"", "\"medium\"",
            "\"mirrorEnabled\"", "<MODE_FMT>", "\"owner\"",
            "\"redundancyCheckEnabled\"", "\"password\"",
            "\"readCacheEnabled\"", "\"readAheadMultiplier\"",
            "\"segmentSize\"", "\"modificationPriority\"",
            "\"resetConfiguration\"", "\"RAIDLevel\"", "\"low\"", "\"lowest\"",
            "\"usageHint\"", "<USAGE_HINT_SPEC>", "\"writeCacheEnabled\"",
            "<INTEGER_LITERAL>", "<DECIMAL_LITERAL>", "<HEX_LITERAL>",
            "<FLOATING_POINT_LITERAL>", "<EXPONENT>", "<CHARACTER_LITERAL>",
            "<STRING_LITERAL>", "<IDENTIFIER>", "<LETTER>", "<DIGIT>",
            "\"(\"", "\")\"", "\"{\"", "\"}\"", "\"[\"", "\"]\"", "\";\"",
            "\":\"", "\",\"", "\".\"", "\"-\"", "\"=\"", "\"0\"" };
}
