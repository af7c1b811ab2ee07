package zaltevo.v0702api03.sam.createvolume;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * This class consists of the text field component that obtains the text the user
 * enters as the desired name for the volume being created. It is a specialized text
 * field that is basically a plain text area that limits the name to a maximum number 
 * of characters.
 * <p>
 */
class UserAssignedNameJTextField extends JTextField
{
	
	/**
	 * The Document is created through createDefaultModel, so the length limit applies from
	 * construction on.
	 */
	public UserAssignedNameJTextField(int columns)
	{
		super(columns);
	}
	
	
	/**
	 * JTextField calls this while it is being constructed, so the fixed-length document is in
	 * place before any text is set.
	 */
	protected Document createDefaultModel()
	{
		return new FixedLengthDocument(this);
	} // END method createDefaultModel()

	
	private static class FixedLengthDocument extends PlainDocument
	{
		private UserAssignedNameJTextField owner;
		private int m_MaximumDocumentLength;
	
		
		FixedLengthDocument(UserAssignedNameJTextField owner)
		{
			super();
			this.owner = owner;
			// Maximum name length, in characters.
			m_MaximumDocumentLength = 30;
		} // END Constructor

		
		/**
		 * Inherits JavaDoc comments from the parent's corresponding prototype method.
		 * <p>
		 * Beeps instead of inserting if the text would exceed the maximum length.
		 */
		public void insertString(int offset, String str, AttributeSet a)
			throws BadLocationException
		{
			// The whole insertion is rejected, not truncated. With 25 characters present,
			// inserting 10 would give 35, which is over 30, so it beeps and inserts nothing.
			// Inserting 5 would give exactly 30 and is accepted.
			if ((getLength() + str.length()) <= m_MaximumDocumentLength)
			{
				super.insertString(offset, str, a);
			} // END IF text is proper length
			else
			{
				Toolkit.getDefaultToolkit().beep();
			} // END ELSE text is too long
		} // END method insertString()
			
		
	} // END class FixedLengthDocument


}
