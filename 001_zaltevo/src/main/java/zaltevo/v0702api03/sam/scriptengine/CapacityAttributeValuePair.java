/*
 * Holds a numeric capacity together with a unit word and converts the pair to a byte count.
 * Callers supply the number and the unit through the constructors and setters. getCapacity then
 * compares the unit, ignoring case, with the localized unit words looked up through Resource and
 * scales the number by the matching binary multiplier.
 */
package zaltevo.v0702api03.sam.scriptengine;

/**
 * The class is a container for setting capacity values.
 * 
 */

public class CapacityAttributeValuePair extends Attribute
{
    public static final int KILO_BYTES = 1024;
    public static final int MEGA_BYTES = 1048576;
    public static final int GIGA_BYTES = 1073741824;
    /**
     * This one is a long literal because 2^40 is above the int range; the other multipliers are
     * 2^10, 2^20 and 2^30, which still fit in an int.
     */
    public static final long TERA_BYTES = 1099511627776L;
    private double m_Value;
    private String m_CapacityModifier; // GB, TB, MB, etc.

    public CapacityAttributeValuePair()
    {
    }

    public CapacityAttributeValuePair(int inAttributeType)
    {
        super(inAttributeType);
    }

    public CapacityAttributeValuePair(int inAttributeType, double inValue)
    {
        setAttributeType(inAttributeType);
         m_Value = inValue;
    }

    /**
     * Method returns quantitative value of the capacity.
     * 
     * @return capacity in bytes.
     */
    public long getCapacity()
    {
        // Stays 0 when the unit matches none of the five localized words, so an unrecognized unit
        // yields a capacity of 0 rather than an error.
        long  l_Capacity = 0;
        if (m_CapacityModifier == null)
        {
            // With no unit set, the value is taken as plain bytes, and the cast drops any
            // fraction.
            return (long) m_Value;
        }

        if (m_CapacityModifier.equalsIgnoreCase(Resource.getString("SE_CAPACITY_MODIFIER_BYTES")))
        { // Bytes
            l_Capacity = (long) m_Value;
        }
        else if (m_CapacityModifier.equalsIgnoreCase(Resource.getString("SE_CAPACITY_MODIFIER_KB")))
        { // KBytes:
            l_Capacity = (long) (m_Value * KILO_BYTES);
        }
        else if (m_CapacityModifier.equalsIgnoreCase(Resource.getString("SE_CAPACITY_MODIFIER_MB")))
        { // MBytes:
            // The product is computed in double, so an int multiplier cannot overflow here. For
            // example, 1.5 with the MB word gives 1.5 * 1048576 = 1572864 bytes, and the cast then
            // truncates any fractional byte.
            l_Capacity = (long) (m_Value * MEGA_BYTES);
        }
        else if (m_CapacityModifier.equalsIgnoreCase(Resource.getString("SE_CAPACITY_MODIFIER_GB")))
        { // GBytes:
            l_Capacity = (long) (m_Value * GIGA_BYTES);
        }
        else if (m_CapacityModifier.equalsIgnoreCase(Resource.getString("SE_CAPACITY_MODIFIER_TB")))
        { // TBytes:
            l_Capacity = (long) (m_Value * TERA_BYTES);
        }
        return l_Capacity;
    }

    public String getCapacityModifier()
    {
        return m_CapacityModifier;
    }

    /**
     * Get Value method.
     */
    public double getValue()
    {
        return m_Value;
    }

    /**
     * Set Capacity modifier method.
     */
    public void setCapacityModifier(String inWord)
    {
        m_CapacityModifier = inWord;
    }

    /**
     * Set Value method.
     */
    public void setValue(double inValue)
    {
        m_Value = inValue;
    }
}
