package zaltevo.v0702api03.sam.scriptengine;

/**
 * The class is a container for setting atttributes, which should be read from
 * the text of script source.
 * 
 */

public class DoubleAttributeValuePair extends Attribute
{
    private double m_Value;

    public DoubleAttributeValuePair()
    {
    }

    public DoubleAttributeValuePair(int inAttributeType)
    {
        super(inAttributeType);
    }

    public DoubleAttributeValuePair(int inAttributeType, double inValue)
    {
        setAttributeType(inAttributeType);
        m_Value = inValue;
    }

    public DoubleAttributeValuePair(int inAttributeType, String inValue)
    {
        setAttributeType(inAttributeType);
        // Text that is not a number throws NumberFormatException here, so nothing is stored.
        m_Value = (new Double(inValue)).doubleValue();
    }

    public double getValue()
    {
        return m_Value;
    }

    /**
     * Set Value method.
     */
    public void setValue(double inValue)
    {
        m_Value = inValue;
    }
}
