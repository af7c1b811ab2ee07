package zaltevo.v0702api03.sam.scriptengine;

/**
 * An attribute named in a script statement: its type code (owner, userLabel,
 * profile, ...) tells the command executor what is meant. The value-pair
 * classes add the value given with it.
 * 
 */

public class Attribute
{
    private int m_AttributeType;

    public Attribute()
    {
    }

    public Attribute(int inAttributeType)
    {
        m_AttributeType = inAttributeType;
    }

    /**
     * Get Attribute Type method.
     */
    public int getAttributeType()
    {
        return m_AttributeType;
    }

    /**
     * Set Attribute Type method.
     */
    public void setAttributeType(int inAttributeType)
    {
        m_AttributeType = inAttributeType;
    }
}
