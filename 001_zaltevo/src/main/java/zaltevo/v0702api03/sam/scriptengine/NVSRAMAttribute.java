/*
 * Describes one NVSRAM byte change as an attribute: an offset, a byte value and a bit mask, each
 * read and written through plain accessors.
 */
package zaltevo.v0702api03.sam.scriptengine;

public class NVSRAMAttribute extends Attribute
{
    private int m_Offset;
    private byte m_ByteValue;
    /**
     * Defaults to all bits set, so a mask that is never set covers the whole byte.
     */
    private byte m_Mask = (byte) 0xFF;

    public NVSRAMAttribute()
    {
    }

    public NVSRAMAttribute(int inOffset)
    {
        m_Offset = inOffset;
        // Only this constructor fixes the attribute type, to 6.
        setAttributeType(6);
    }
    
    public byte getMask()
    {
        return m_Mask;
    }

    /**
     * Get Offset method.
     */
    public int getOffset()
    {
        return m_Offset;
    }

    /**
     * Get Value method.
     */
    public byte getValue()
    {
        return m_ByteValue;
    }

    /**
     * Set Mask method.
     */
    public void setMask(byte inMask)
    {
        m_Mask = inMask;
    }

    /**
     * Set Offset method.
     */
    public void setOffset(int inNewOffset)
    {
        m_Offset = inNewOffset;
    }

    /**
     * Set Value method.
     */
    public void setValue(byte inValue)
    {
        m_ByteValue = inValue;
    }
}
