package zaltevo.v0702api03.sam;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Does not allow user to enter more than x number of characters into the
 * text component.
 *
 */
public class FixedLengthDocument extends PlainDocument {
    
    private int m_MaxLength;
    
    public FixedLengthDocument(int maxLength) {
	super();
	
	m_MaxLength = maxLength;
    }
    
    public void insertString(int offset, 
			     String string,
			     AttributeSet attributeSet) {
	// Inserts are all or nothing: with limit 5 and 3 characters present, pasting 3 more is refused
	// with a beep, not truncated. Bad offsets also beep instead of throwing.
	try {
	    // Reject input that would exceed the maximum length
	    if (getLength() + string.length() > m_MaxLength) {
		Toolkit.getDefaultToolkit().beep();
	    } else { 
		super.insertString(offset, string, attributeSet);
	    }
	} catch (BadLocationException badLocation) {
	    Toolkit.getDefaultToolkit().beep();
	}
    }
}
