/*
 * Numeric spin box holding a double that is clamped between a minimum (default 0) and a maximum
 * (default 100), stepped by an increment (default 1). The arrows and the repeat timer in
 * BaseSpinBox call increaseValue and decreaseValue, and each keystroke is filtered by
 * isAcceptableText. Focus loss or an arrow press reparses the text with parseValueString. Every
 * route ends in setPosition, which clamps the value, redraws the text and notifies listeners only
 * when the value moved.
 */
package zaltevo.v0702api03.sam;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Accepts floating point values within a defined range.
 *
 * Use a value of zero (0) for maximum length if no maximum length is intended.
 *
 */
public class DecimalSpinBox extends BaseSpinBox {
    
    private double m_Value;
    private double m_Increment = 1;
    private double m_MinimumValue;
    private double m_MaximumValue = 100;
    private int m_MaxDecimalDigits = 3;
    
    private DecimalFormatSymbols m_Symbols = new DecimalFormatSymbols();
    private DecimalFormat m_Formatter = new DecimalFormat();
    private char m_DecimalSeparator = m_Symbols.getDecimalSeparator();
    private char m_MinusSign = m_Symbols.getMinusSign();

    public DecimalSpinBox() {
        // Minimum and maximum fraction digits are both three, so 2.5 shows as 2.500 with the
        // locale's separator. Grouping is off, which keeps group separators out of the text that
        // the other methods read back.
        m_Formatter.setMinimumFractionDigits(m_MaxDecimalDigits);
        m_Formatter.setMaximumFractionDigits(m_MaxDecimalDigits);
        m_Formatter.setMinimumIntegerDigits(1);
        m_Formatter.setGroupingUsed(false);
        setPosition(m_Value);
    }
    
    public void decreaseValue() {
        double targetPosition;
        // Below one increment the target is zero rather than a negative number, and setPosition
        // then clamps it. For example, a value of 0.5 with an increment of 1 gives 0, which
        // becomes the minimum if the minimum is above zero.
        if (m_Value < m_Increment) {
            targetPosition = 0;
        } else {
            targetPosition = m_Value - m_Increment;
        }
        setPosition(targetPosition);
    }
    
    public double getValue() {
        return m_Value;
    }
    
    public void increaseValue() {
        setPosition(m_Value + m_Increment);
    }
    
    protected boolean isAcceptableText(String original, int offset, String insertString) {
        boolean acceptable = false;
        StringBuffer buffer = new StringBuffer(original);
        String workingString = null;
        int fractionLength = 0;
        
        buffer.insert(offset, insertString);
        // A leading separator gets a 0 in front before the checks, so ".5" is measured as "0.5".
        if (buffer.charAt(0) == m_DecimalSeparator) {
            buffer.insert(0, '0');
        }
        
        workingString = buffer.toString();
        // Despite its name, this holds the separator's index, or -1 when there is none. The digits
        // after it are the length minus the index minus one: "12.345" gives 6-2-1 = 3 and passes,
        // while "12.3456" gives 4 and is rejected.
        fractionLength = workingString.indexOf(m_DecimalSeparator);
        
        try {
            Double.valueOf(workingString.replace(m_DecimalSeparator, '.')).doubleValue();
            // Parsing only screens the text; any minus sign is refused, so a negative value cannot
            // be typed.
            if (workingString.indexOf(m_MinusSign) != -1) {
                acceptable = false;
            } else if (getMaximumLength() != 0 &&
                    workingString.length() > getMaximumLength()) {      // Assuming MaximumLength is set to 0 by default.
                acceptable = false;

                // Verify including the decimal indicator
            } else if (fractionLength >= 0 &&
                    (workingString.length() - fractionLength - 1) > m_MaxDecimalDigits) { // Subtract 1 because of DP indicator

                acceptable = false;

            } else {
                acceptable = true;
            }
        } catch (Exception e) {
            acceptable = false;
        }
        return acceptable;
     }
    
    protected void parseValueString(String valueString) {
        double targetPosition = m_MinimumValue;

        if (valueString.length() > 0) {
            try {
                targetPosition = Double.valueOf(valueString.replace(m_DecimalSeparator, '.')).doubleValue();
            } catch (NumberFormatException e) {
                // Empty or unparseable text falls back to the minimum value.
                targetPosition = m_MinimumValue;
            }
        }
        setPosition(targetPosition);
    }
    
    public void setIncrement(double increment) {
        m_Increment = increment;
    }
    
    public void setMaximum(double maximumValue) {
        m_MaximumValue = maximumValue;
    }
    
    public void setMinimum(double minimumValue) {
        m_MinimumValue = minimumValue;
    }
    
    public void setPosition(double position) {

        double oldValue = m_Value;

        if (position < m_MinimumValue) {
            m_Value = m_MinimumValue;
        } else if (position > m_MaximumValue) {
            m_Value = m_MaximumValue;
        } else {
            m_Value = position;
        }

        setText(m_Formatter.format(m_Value));
        // The clamped value is compared with the previous one, so a request that lands on the
        // current value, such as pressing up while at the maximum, redraws the text without
        // notifying listeners.
        if (m_Value != oldValue) {
            fireChangeEvent();
        }
    }
}
