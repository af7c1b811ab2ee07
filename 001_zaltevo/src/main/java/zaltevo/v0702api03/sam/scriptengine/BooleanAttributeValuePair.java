package zaltevo.v0702api03.sam.scriptengine;

/**
 * The class is a container for setting boolean attributes, which should be read from
 * the text of script source (TRUE or FALSE, in any case).
 * 
 */

public class BooleanAttributeValuePair extends Attribute
{
    private boolean m_Value;

    public BooleanAttributeValuePair(int inAttributeType, String inValue)
    {
        setAttributeType(inAttributeType);
        m_Value = Boolean.valueOf(inValue).booleanValue();
    }

    /**
     * Get Value method.
     */
    public boolean getValue()
    {
        return m_Value;
    }
}
