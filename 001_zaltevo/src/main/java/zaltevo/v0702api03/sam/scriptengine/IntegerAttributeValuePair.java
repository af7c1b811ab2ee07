package zaltevo.v0702api03.sam.scriptengine;

/**
 * The class is a container for setting atttributes, which should be read from
 * the text of script source.
 * 
 */

public class IntegerAttributeValuePair extends Attribute
{
    private int m_Value;

    /**
     * The value starts at 0 until it is set.
     */
    public IntegerAttributeValuePair()
    {
    }

    public IntegerAttributeValuePair(int inAttributeType)
    {
        super(inAttributeType);
    }

    public IntegerAttributeValuePair(int inAttributeType, int inValue)
    {
        setAttributeType(inAttributeType);
        m_Value = inValue;
    }

    public int getValue()
    {
        return m_Value;
    }

    /**
     * Set Value method.
     */
    public void setValue(int inValue)
    {
        m_Value = inValue;
    }
}
