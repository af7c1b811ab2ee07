package zaltevo.v0702api03.sam.scriptengine;

/**
 * The class is a container for setting string attributes, which should be read from
 * the text of script source.
 * 
 */

public class StringAttributeValuePair extends Attribute
{
    /**
     * The value is null until it is set. The setter accepts any string, null included.
     */
    private String m_Value;

    public StringAttributeValuePair()
    {
    }

    public StringAttributeValuePair(int inAttributeType)
    {
        super(inAttributeType);
    }
    
    public StringAttributeValuePair(int inAttributeType, String inValue)
    {
        setAttributeType(inAttributeType);
        m_Value = inValue;
    }
    
    /**
     * Get Value method.
     */
    public String getValue()
    {
        return m_Value;
    }
    
    /**
     * Set Value method.
     */
    public void setValue(String inValue)
    {
        m_Value = inValue;
    }
}
