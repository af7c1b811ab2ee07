/*
 * Shows one text field filled with the device's current description. On OK, or Enter in the field,
 * it trims the text, stores it on the DomainNode and flushes the NodeProvider so the change is
 * written out. Cancel closes without touching the node. If the flush fails, an error box is shown
 * and the dialog still closes afterwards.
 */
package zaltevo.dmv;

import zaltevo.dmv.internal.DataStoreException;
import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.dmv.util.MessageBox;
import zaltevo.dmv.util.ParentModalDialog;
import zaltevo.trace.Trace;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The dialog that edits the comment (description) of a device, shown in the
 * Comment column of the device table. OK keeps the comment with the devices
 * in the data store.
 */
public class EditCommentDialog extends ParentModalDialog
{
	private NodeProvider m_NodeProvider;
	private DomainNode m_Node;

	JTextField m_CommentField;
	JButton m_OkButton;
	JButton m_CancelButton;

	public EditCommentDialog(Applet mainScreen, NodeProvider nodeProvider, DomainNode node)
	{
		super(mainScreen, true);
		m_NodeProvider = nodeProvider;
		m_Node = node;
		setTitle(SalsaResource.getString("TITLE_EDIT_COMMENT_DIALOG"));

		// The device name is passed as the first MessageFormat argument of the label text.
		Object args[] = { node.getName() };
		JPanel commentPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 15));
		JLabel commentLabel = new JLabel(MessageFormat.format(SalsaResource.getString("LABEL_EDIT_COMMENT"), args));
		m_CommentField = new JTextField(node.getDescription(), 30);
		commentLabel.setDisplayedMnemonic(SalsaResource.getChar("LABEL_EDIT_COMMENT_MNEMONIC"));
		commentLabel.setLabelFor(m_CommentField);
		commentPanel.add(commentLabel);
		commentPanel.add(m_CommentField);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 12));
		ButtonListener buttonListener = new ButtonListener();
		m_OkButton = new JButton(SalsaResource.getString("BUTTON_OK"));
		m_CancelButton = new JButton(SalsaResource.getString("BUTTON_CANCEL"));
		m_OkButton.addActionListener(buttonListener);
		m_CancelButton.addActionListener(buttonListener);
		m_CommentField.addActionListener(buttonListener);
		buttonPanel.add(m_OkButton);
		buttonPanel.add(m_CancelButton);

		getContentPane().setLayout(new BorderLayout(0,0));
		getContentPane().add("Center", commentPanel);
		getContentPane().add("South", buttonPanel);
		setInitialFocusTo(m_CommentField);
		pack();
	}

	/**
	 * Sets the comment of the device and saves the devices.
	 */
	void setComment()
	{
		// There is no emptiness check, so a blank entry stores an empty description.
		String comment = m_CommentField.getText().trim();

		Trace.printf(37, "EditCommentDialog.setComment() %s: %s\n", m_Node.getName(), comment);
		// The node is updated before the flush, so if flushing fails the new comment still stays
		// on the in-memory node.
		m_Node.setDescription(comment);
		try
		{
			m_NodeProvider.flush();
		}
		catch (DataStoreException e)
		{
			new MessageBox(this, SalsaResource.getString("GUI_MESSAGE_EXCEPTION_TITLE"), e.getDisplayString(),
				MessageBox.ICON_ERROR, MessageBox.MB_OK, MessageBox.DEF_BUTTON1, true).setVisible(true);
		}
		// Runs both after a successful flush and after the error box is dismissed.
		closeWindow();
	}

	private class ButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Any source other than Cancel saves, which covers the OK button and Enter in the
			// comment field.
			if (e.getSource() == m_CancelButton)
				closeWindow();
			else
				setComment();
		}
	}
}
