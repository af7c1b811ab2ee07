package zaltevo.v0702api03.sam.createvolume;

import zaltevo.v0702api03.symbol.RAIDLevel;

import javax.swing.SwingConstants;

/**
 * Constants for the create volume wizard.  Most of the constants define
 * default strings, but the ALL_RAID_LEVELS represents a dummy RAIDLevel
 * wherein use of '-1' is the key.  This constant is sometimes used where
 * "all" RAID levels are used.
 */
class CreateVolumeConstants
{
    // Render all RAID levels instead of a specific level.  This is
    // a convenience so that the sorting can be done on RAIDLevel
    // column data.
    public static final RAIDLevel ALL_RAID_LEVELS = new RAIDLevel (-1);

    public static final int MAX_USER_ASSIGNED_LABEL_LENGTH = 30;
    public static final int MAX_DECIMAL_DIGITS = 3;

    public static final boolean WRITE_ZEROS_ON_VOLUME = false;
    public static final int CONTROLLER_A = 0;
    public static final int CONTROLLER_B = 1;

    /**
     * Order matters: element 0 becomes PREFERRED_RAID_LEVEL, and getURLNameFor looks up names only
     * for values listed here.
     */
    public static final RAIDLevel[] SUPPORTED_RAID_LEVELS =
    {
        new RAIDLevel (5),
        new RAIDLevel (3),
        new RAIDLevel (1), 
        new RAIDLevel (0)
    };
    /**
     * Display strings are read once, when the class is initialized.
     */
    private static final  String RAID_LEVEL_5_DISPLAY_STRING =
        Resource.getString ("RAID_LEVEL_5_DISPLAY_STRING");
    private static final  String RAID_LEVEL_3_DISPLAY_STRING =
        Resource.getString ("RAID_LEVEL_3_DISPLAY_STRING");
    private static final  String RAID_LEVEL_1_DISPLAY_STRING =
        Resource.getString ("RAID_LEVEL_1_DISPLAY_STRING");
    private static final  String RAID_LEVEL_0_DISPLAY_STRING =
        Resource.getString ("RAID_LEVEL_0_DISPLAY_STRING");
    private static final String UNKNOWN_RAID_LEVEL_DISPLAY_STRING =
        Resource.getString ("UNKNOWN_RAID_LEVEL_DISPLAY_STRING");


    /**
     * Returns the localized String representation (display string) for the
     * specified RAIDLevel.
     *
     * @param  raidLevel  the RAIDLevel.
     * @return            the localized String representation of the given
     *                    RAIDLevel.
     */
    public static String getDisplayStringFor (RAIDLevel raidLevel)
    {
        // Any value other than 0, 1, 3 or 5 keeps this unknown-level string.
        String raidLevelDisplayString = UNKNOWN_RAID_LEVEL_DISPLAY_STRING;

        // raidLevel must not be null.
        switch (raidLevel.getValue ())
        {
            case 0  : //  Supported.
                      raidLevelDisplayString = RAID_LEVEL_0_DISPLAY_STRING;
                      break;

            case 1  : //  Supported.
                      raidLevelDisplayString = RAID_LEVEL_1_DISPLAY_STRING;
                      break;

            case 3  : //  Supported.
                      raidLevelDisplayString = RAID_LEVEL_3_DISPLAY_STRING;
                      break;

            case 5  : //  Supported.
                      raidLevelDisplayString = RAID_LEVEL_5_DISPLAY_STRING;
                      break;

            default : //  Unknown RAID level.
                      break;
        }

        return raidLevelDisplayString;
    }


    /**
     * The default RAID level, <b>as a RAIDLevel object</b>.
     */
    public static final RAIDLevel PREFERRED_RAID_LEVEL =
        new RAIDLevel (SUPPORTED_RAID_LEVELS[0]);


    /**
     * Returns the RAID descriptive name for the specified RAID level.
     *
     * @param  raidLevel  the RAID level.
     * @return the RAID descriptive name for the specified RAID level.
     */
    public static String getURLNameFor (RAIDLevel raidLevel)
    {
        // Values not in SUPPORTED_RAID_LEVELS return "" without any resource lookup.
        int    s                           = SUPPORTED_RAID_LEVELS.length;
        String raidDescriptiveNameForUrl   = "";
        int    value                       = -1;

        // Get the RAID level value.
        value                  = raidLevel.getValue ();

        for (int i = 0; i < s; i++)
        {
            if (value == SUPPORTED_RAID_LEVELS[i].getValue ())
            {
                // The key is built from the numeric value, e.g. 5 gives
                // "RAID_DESCRIPTION_URL_RAID5".
                raidDescriptiveNameForUrl =
                    Resource.getString ("RAID_DESCRIPTION_URL_RAID" + value);

                break;
            }
        }

        return raidDescriptiveNameForUrl;
    }



    /**
     * Must stay parallel to SUPPORTED_CAPACITY_UNITS_DIVISORS, because getDivisorFor pairs the two
     * arrays by index. The localized strings must also be distinct, since units are matched by
     * equals.
     */
    public static final String[] SUPPORTED_CAPACITY_UNITS =
    {
        Resource.getString ("CAPACITY_UNITS_MB"),
        Resource.getString ("CAPACITY_UNITS_GB"),
        Resource.getString ("CAPACITY_UNITS_TB")
    };
    /**
     * Index 1 selects the CAPACITY_UNITS_GB entry, whose divisor is GB_DIVISOR.
     */
    public static final int DEFAULT_CAPACITY_UNITS_INDEX = 1;
    /**
     * Must be declared after SUPPORTED_CAPACITY_UNITS, because static initializers run in text
     * order.
     */
    public static final String DEFAULT_CAPACITY_UNITS =
        SUPPORTED_CAPACITY_UNITS[DEFAULT_CAPACITY_UNITS_INDEX];

    // Capacity units conversion constants.
    private static final int     MB_DIVISOR = 1024 * 1024;
    /**
     * MB_DIVISOR * 1024 is 1073741824 (2^30), which still fits in int before being widened to
     * long.
     */
    private static final long    GB_DIVISOR = MB_DIVISOR * 1024;
    /**
     * Computed in long because GB_DIVISOR is long. The result, 1099511627776 (2^40), does not fit
     * in int.
     */
    private static final long    TB_DIVISOR = GB_DIVISOR * 1024;

    /**
     * Order must match SUPPORTED_CAPACITY_UNITS: MB, GB, TB.
     */
    private static final long[]  SUPPORTED_CAPACITY_UNITS_DIVISORS =
    {
        MB_DIVISOR, 
        GB_DIVISOR,
        TB_DIVISOR
    };


    /**
     * Returns the divisor for converting from bytes to the specified
     * capacity units.
     */
    public static long getDivisorFor (String capacityUnits)
    {
        // Null or unmatched units keep a divisor of 1, so the value is treated as plain bytes.
        long divisor = 1;
        int i = SUPPORTED_CAPACITY_UNITS.length;

        for (int j = 0; j < i; j++)
        {
            // The match is exact and case-sensitive. With no break, the last match would win if
            // entries repeated.
            if (SUPPORTED_CAPACITY_UNITS[j].equals (capacityUnits))
            {
                divisor = SUPPORTED_CAPACITY_UNITS_DIVISORS[j];
            }
        }

        return divisor;
    }



    /**
     * Indexes into the VOLUME_CANDIDATE_JTABLE_ELEMENT_ATTRIBUTES array.
     */
    public static final int VOLUME_CANDIDATE_JTABLE_ELEMENT_CAPACITY           = 0;
    public static final int VOLUME_CANDIDATE_JTABLE_ELEMENT_DRIVE_COUNT        = 1;
    public static final int VOLUME_CANDIDATE_JTABLE_ELEMENT_CHANNEL_PROTECTION = 2;
    public static final int VOLUME_CANDIDATE_JTABLE_ELEMENT_RAID_LEVEL         = 3;

    public static final int VOLUME_CANDIDATE_JTABLE_ELEMENT_ATTRIBUTES[] =
    {
        VOLUME_CANDIDATE_JTABLE_ELEMENT_CAPACITY,
        VOLUME_CANDIDATE_JTABLE_ELEMENT_DRIVE_COUNT,
        VOLUME_CANDIDATE_JTABLE_ELEMENT_CHANNEL_PROTECTION,
        VOLUME_CANDIDATE_JTABLE_ELEMENT_RAID_LEVEL
    };
    /**
     * Sorts by drive count first, then capacity, then channel protection.
     */
    public static final int BY_DRIVE_COUNT_JTABLE_SORT_COLUMNS[] =
    {
        VOLUME_CANDIDATE_JTABLE_ELEMENT_DRIVE_COUNT,
        VOLUME_CANDIDATE_JTABLE_ELEMENT_CAPACITY,
        VOLUME_CANDIDATE_JTABLE_ELEMENT_CHANNEL_PROTECTION
    };
    //
    // Alignments for the volume candidates JTable columns.  Note that the alignments are
    // offsets from the VOLUME_CANDIDATE_JTABLE_ELEMENT_ATTRIBUTES[] array, meaning
    // that the first value (LEFT alignment here) applies to the first column in
    // the VOLUME_CANDIDATE_JTABLE_ELEMENT_ATTRIBUTES array, and so on.
    //
    // These should match the corresponding array of String column
    // headings, BY_DRIVE_COUNT_JTABLE_COLUMN_LABELS[].
    //
    public static final int VOLUME_CANDIDATE_JTABLE_ELEMENT_CAPACITY_ALIGNMENT           = SwingConstants.LEFT;
    public static final int VOLUME_CANDIDATE_JTABLE_ELEMENT_DRIVE_COUNT_ALIGNMENT        = SwingConstants.LEFT;
    public static final int VOLUME_CANDIDATE_JTABLE_ELEMENT_CHANNEL_PROTECTION_ALIGNMENT = SwingConstants.LEFT;

    /**
     * Headings follow element indexes 0, 1 and 2. The RAID level element (3) has no heading.
     */
    public static final String BY_DRIVE_COUNT_JTABLE_COLUMN_LABELS[] =
    {
        Resource.getString ("BY_DRIVE_COUNT_JTABLE_GROUP_CAPACITY_COLUMN_HEADING"),
        Resource.getString ("BY_DRIVE_COUNT_JTABLE_DRIVE_COUNT_COLUMN_HEADING"),
        Resource.getString ("BY_DRIVE_COUNT_JTABLE_CHANNEL_PROTECTION_COLUMN_HEADING")
    };
    /**
     * Five columns, one per MANUAL_DRIVE_SELECTION_JTABLE_*_ATTRIBUTE index 0 to 4.
     */
    public static final String MANUAL_SCSI_DRIVE_SELECTION_JTABLE_COLUMN_LABELS[] =
    {
        Resource.getString ("MANUAL_DRIVE_SELECTION_JTABLE_TRAY_COLUMN_HEADING"),
        Resource.getString ("MANUAL_DRIVE_SELECTION_JTABLE_SLOT_COLUMN"),
        Resource.getString ("MANUAL_DRIVE_SELECTION_JTABLE_CHANNEL_COLUMN"),
        Resource.getString ("MANUAL_DRIVE_SELECTION_JTABLE_ID_COLUMN"),
        Resource.getString ("MANUAL_DRIVE_SELECTION_JTABLE_CAPACITY_COLUMN")
    };
    /**
     * Only tray, slot and capacity are shown. Displayed column 2 therefore holds attribute 4
     * (capacity), which the table model remaps.
     */
    public static final String MANUAL_DRIVE_SELECTION_JTABLE_COLUMN_LABELS[] =
    {
        Resource.getString ("MANUAL_DRIVE_SELECTION_JTABLE_TRAY_COLUMN_HEADING"),
        Resource.getString ("MANUAL_DRIVE_SELECTION_JTABLE_SLOT_COLUMN"),
        Resource.getString ("MANUAL_DRIVE_SELECTION_JTABLE_CAPACITY_COLUMN")
    };
    //
    // Alignments for the manual drive selection JTable columns.  Note that the
    // alignments are offsets from the MANUAL_DRIVE_SELECTION_JTABLE_ELEMENT_ATTRIBUTES[]
    // array, meaning that the first value (LEFT alignment here) applies to the
    // first column in the MANUAL_DRIVE_SELECTION_JTABLE_ELEMENT_ATTRIBUTES
    // array, and so on.
    //
    // Note: These should match the corresponding array MANUAL_SCSI_DRIVE_SELECTION_JTABLE_COLUMN_LABELS[].
    //
    public static final int MANUAL_DRIVE_SELECTION_JTABLE_TRAY_ATTRIBUTE_ALIGNMENT     = SwingConstants.LEFT;
    public static final int MANUAL_DRIVE_SELECTION_JTABLE_SLOT_ATTRIBUTE_ALIGNMENT     = SwingConstants.LEFT;
    public static final int MANUAL_DRIVE_SELECTION_JTABLE_CHANNEL_ATTRIBUTE_ALIGNMENT  = SwingConstants.LEFT;
    public static final int MANUAL_DRIVE_SELECTION_JTABLE_ID_ATTRIBUTE_ALIGNMENT       = SwingConstants.LEFT;
    public static final int MANUAL_DRIVE_SELECTION_JTABLE_CAPACITY_ATTRIBUTE_ALIGNMENT = SwingConstants.LEFT;

    /**
     * These are attribute indexes into a row, not displayed column indexes.
     */
    public static final int MANUAL_DRIVE_SELECTION_JTABLE_TRAY_ATTRIBUTE     = 0;
    public static final int MANUAL_DRIVE_SELECTION_JTABLE_SLOT_ATTRIBUTE     = 1;
    public static final int MANUAL_DRIVE_SELECTION_JTABLE_CHANNEL_ATTRIBUTE  = 2;
    public static final int MANUAL_DRIVE_SELECTION_JTABLE_ID_ATTRIBUTE       = 3;
    public static final int MANUAL_DRIVE_SELECTION_JTABLE_CAPACITY_ATTRIBUTE = 4;

    public static final int MANUAL_DRIVE_SELECTION_JTABLE_ELEMENT_ATTRIBUTES[] =
    {
          MANUAL_DRIVE_SELECTION_JTABLE_TRAY_ATTRIBUTE,
          MANUAL_DRIVE_SELECTION_JTABLE_SLOT_ATTRIBUTE,
          MANUAL_DRIVE_SELECTION_JTABLE_CHANNEL_ATTRIBUTE,
          MANUAL_DRIVE_SELECTION_JTABLE_ID_ATTRIBUTE,
          MANUAL_DRIVE_SELECTION_JTABLE_CAPACITY_ATTRIBUTE
    };
    /**
     * Sorts by tray, then slot. getInitialSortColumn returns the first entry.
     */
    public static final int MANUAL_DRIVE_SELECTION_JTABLE_SORT_COLUMNS[] =
    {
          MANUAL_DRIVE_SELECTION_JTABLE_TRAY_ATTRIBUTE,
          MANUAL_DRIVE_SELECTION_JTABLE_SLOT_ATTRIBUTE
    };


    /**
     * Parallel to SUPPORTED_VOLUME_USAGE_DISPLAY_STRINGS by index.
     */
    public static final int[] SUPPORTED_VOLUME_USAGE_TYPES =
    {
        3,          // file system
        2,          // database
        1           // multimedia
    };

    public static final String[] SUPPORTED_VOLUME_USAGE_DISPLAY_STRINGS =
    {
        Resource.getString ("VOL_USAGE_FILESYSTEM_DISPLAY_STRING"),
        Resource.getString ("VOL_USAGE_DATABASE_DISPLAY_STRING"),
        Resource.getString ("VOL_USAGE_MULTIMEDIA_DISPLAY_STRING")
    };

}
