/*
 * Keeps a whole number clamped between a minimum and maximum and shows it as text; increaseValue
 * and decreaseValue step it by the increment, typed text is checked for digits and parsed, and
 * each path ends in setPosition.
 */
package zaltevo.v0702api03.sam;

/**
 * Accepts whole number values within a defined range.
 *
 * Use a value of zero (0) for maximum length if no maximum length is intended.
 *
 */
public class SpinBox extends BaseSpinBox {

    private int m_Value;
    private int m_Increment = 1;
    private int m_MinimumValue;
    private int m_MaximumValue = 100;

    public SpinBox() {
        setPosition(m_Value);
    }

    public void decreaseValue() {
        setPosition(m_Value - m_Increment);
    }

    public int getValue() {
        return m_Value;
    }

    public void increaseValue() {
        setPosition(m_Value + m_Increment);
    }

    /**
     * Only digits pass, so no sign can be typed; a maximum length of 0 means no limit. Example:
     * "12" with "3" inserted at offset 1 is "132", allowed if the limit is 0 or at least 3.
     */
    protected boolean isAcceptableText(String original, int offset, String insertString) {
        StringBuffer buffer = new StringBuffer(original);
        buffer.insert(offset, insertString);

        for (int i = 0; i < buffer.length(); i++) {
            if (!Character.isDigit(buffer.charAt(i))) {
                return false;
            }
        }
        return getMaximumLength() == 0 || buffer.length() <= getMaximumLength();
    }

    /**
     * Empty text, or digits too long for an int, fall back to the minimum.
     */
    protected void parseValueString(String valueString) {
        int targetPosition = m_MinimumValue;

        if (valueString.length() > 0) {
            try {
                targetPosition = Integer.parseInt(valueString);
            } catch (NumberFormatException e) {
                targetPosition = m_MinimumValue;
            }
        }
        setPosition(targetPosition);
    }

    public void setIncrement(int increment) {
        m_Increment = increment;
    }

    public void setMaximum(int maximumValue) {
        m_MaximumValue = maximumValue;
    }

    public void setMinimum(int minimumValue) {
        m_MinimumValue = minimumValue;
    }

    public void setPosition(int position) {

        int oldValue = m_Value;

        if (position < m_MinimumValue) {
            m_Value = m_MinimumValue;
        } else if (position > m_MaximumValue) {
            m_Value = m_MaximumValue;
        } else {
            m_Value = position;
        }

        setText(Integer.toString(m_Value));
        // Fires only on a real change: with range 0 to 100 and value 100, setPosition(150) shows
        // "100" and fires nothing.
        if (m_Value != oldValue) {
            fireChangeEvent();
        }
    }
}
