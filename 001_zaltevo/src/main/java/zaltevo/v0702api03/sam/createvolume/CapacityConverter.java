package zaltevo.v0702api03.sam.createvolume;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Converts capacities between bytes and the capacity units currently selected
 * in the Capacity units drop-down list.
 */
class CapacityConverter implements CapacityUnitsChangeListener
{
    /**
     * Starts at the default units so conversions work before the first change event arrives; the
     * combo box fires no event for its initial default selection.
     */
    private String  m_CapacityUnits = CreateVolumeConstants.DEFAULT_CAPACITY_UNITS;

    /**
     * Static, so one value is shared by every converter. Each capacityUnitsChanged call on any
     * instance overwrites it, so the static old-units methods use whatever units were current
     * before the most recent change.
     */
    private static String m_OldCapacityUnits =
        CreateVolumeConstants.DEFAULT_CAPACITY_UNITS;


    public void capacityUnitsChanged (CapacityUnitsChangedEvent event)
    {
        // Must run before the next line. Reversed, the old and current units would always be
        // equal.
        m_OldCapacityUnits = m_CapacityUnits;
        m_CapacityUnits    = event.getCapacityUnits ();
    }


    /**
     * Converts the specified double value, expressed in the current capacity units
     * as specified by m_CapacityUnits, to bytes.
     *
     * @param  capacity  the capacity to be converted.
     * @return           the capacity, in bytes.
     */
    public long convertFromCurrentCapacityUnits (double capacity)
    {
        // Here the divisor acts as a multiplier from units to bytes. Unrecognized units give 1, so
        // the value is taken as bytes.
        double  divisor = CreateVolumeConstants.getDivisorFor (m_CapacityUnits);

        // Any fractional byte rounds up, e.g. 0.0000001 GB is about 0.107 bytes and becomes 1. A
        // value too large for long becomes Long.MAX_VALUE, and NaN becomes 0.
        return (long) Math.ceil (capacity * divisor);
    }


    /**
     * Converts the specified capacity, expressed in the current capacity units
     * as specified by m_CapacityUnits, to bytes.
     *
     * @param  capacityAsString  the capacity to be converted.
     * @return                   the capacity, in bytes.
     */
    public long convertFromCurrentCapacityUnits (String capacityAsString)
    {
        // Accepts only Java double syntax with '.' as the decimal point, whatever the locale.
        // Other text throws NumberFormatException, and null throws NullPointerException.
        return convertFromCurrentCapacityUnits (new Double (capacityAsString).doubleValue ());
    }


    /**
     * Converts the specified capacity, expressed in the old capacity units
     * as specified by m_OldCapacityUnits, to bytes.
     *
     * @param  capacity  the capacity to be converted.
     * @return           the capacity, in bytes.
     */
    public static long convertFromOldCapacityUnits (double capacity)
    {
        // Same rounding as the current-units version, but uses the units that were in effect
        // before the last change.
        double  divisor = CreateVolumeConstants.getDivisorFor (m_OldCapacityUnits);

        return (long) Math.ceil (capacity * divisor);
    }


    /**
     * Converts the specified capacity, expressed in the old capacity units
     * as specified by m_OldCapacityUnits, to bytes.
     *
     * @param  capacityAsString  the capacity to be converted.
     * @return                   the capacity, in bytes.
     */
    public static long convertFromOldCapacityUnits (String capacityAsString)
    {
        return convertFromOldCapacityUnits (new Double (capacityAsString).doubleValue ());
    }


    /**
     * For the specified capacity, convert and return an externally-formatted
     * string in units of DEFAULT_CAPACITY_UNITS.
     *
     * @param  capacity  the capacity, in bytes.
     * @return  the capacity, in units of DEFAULT_CAPACITY_UNITS, as a String.
     */
    public static String convertToDefaultString (double capacity)
    {
        // Converts bytes to DEFAULT_CAPACITY_UNITS whatever the drop-down currently shows, e.g.
        // 1610612736 bytes with the GB divisor gives 1.5.
        double  capacityAsDouble = capacity;
        String  capacityAsString = null;
        double  divisor =
            CreateVolumeConstants.getDivisorFor (CreateVolumeConstants.DEFAULT_CAPACITY_UNITS);

        capacityAsString = performConversion (capacityAsDouble, divisor);

        return capacityAsString;
    }


    /**
     * For the specified capacity, convert and return an externally-formatted
     * string in units of DEFAULT_CAPACITY_UNITS.
     *
     * @param  capacity  the capacity, in bytes.
     * @return  the capacity, in units of DEFAULT_CAPACITY_UNITS, as a String.
     */
    public static String convertToDefaultString (long capacity)
    {
        return convertToDefaultString ((double) capacity);
    }


    /**
     * Utility method that converts and returns the specified capacity, in bytes, in
     * units of m_CapacityUnits.
     */
    public double convertToDouble (long capacity)
    {
        double  capacityAsDouble = capacity;
        double  divisor = CreateVolumeConstants.getDivisorFor (m_CapacityUnits);

        // No rounding or formatting here, unlike convertToString, so the full double precision is
        // kept.
        return (capacityAsDouble) / divisor;
    }


    /**
     * For the specified capacity, convert and return an externally-formatted
     * string in units of m_CapacityUnits.
     *
     * @param  capacity  the capacity, in bytes.
     * @return  the capacity, in units of m_CapacityUnits, as a String.
     */
    public String convertToString (double capacity)
    {
        String  capacityAsString = null;

        double  divisor = CreateVolumeConstants.getDivisorFor (m_CapacityUnits);

        capacityAsString = performConversion (capacity, divisor);

        return capacityAsString;
    }

    /**
     * For the specified capacity, convert and return an externally-formatted
     * string in units of m_CapacityUnits.
     *
     * @param  capacity  the capacity, in bytes.
     * @return  the capacity, in units of m_CapacityUnits, as a String.
     */
    public String convertToString (long capacity)
    {
        return convertToString ((double) capacity);
    }


    /**
     * Returns the current capacity units as a String.
     *
     * @return    a String representing the current capacity units.
     */
    public String getCapacityUnitsAsString ()
    {
        return m_CapacityUnits;
    }


    /**
     * Returns the default capacity units as a String.
     *
     * @return    a String representing the default capacity units.
     */
    public static String getDefaultCapacityUnitsAsString ()
    {
        return CreateVolumeConstants.DEFAULT_CAPACITY_UNITS;
    }


    /**
     * Formats capacity / divisor with exactly MAX_DECIMAL_DIGITS fraction digits, using the
     * default locale's separators. For example, 1610612736 bytes in MB is 1536, shown as
     * "1,536.000" in a US locale.
     */
    private static String performConversion (double capacity, double divisor)
    {
        String          capacityAsString = null;
        DecimalFormat   f                = null;
        double          capacityAsDouble = capacity;

        capacityAsDouble = (capacityAsDouble) / divisor;

        // A new formatter is made on every call, so the digit settings below never carry over
        // between calls.
        f =
            (DecimalFormat)
                NumberFormat.getInstance ();
        // Setting the minimum equal to the maximum forces trailing zeros, e.g. 2 is shown as
        // "2.000", so every value has the same number of decimals.
        f.setMinimumFractionDigits (CreateVolumeConstants.MAX_DECIMAL_DIGITS);
        f.setMaximumFractionDigits (CreateVolumeConstants.MAX_DECIMAL_DIGITS);

        capacityAsString = f.format (capacityAsDouble);

        return capacityAsString;
    }

}
