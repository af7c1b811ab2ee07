package zaltevo.v0702api03.sam.mapping;

import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.jal.StorageArrayInfo;
import zaltevo.v0702api03.sam.jal.TopologyElement;
import zaltevo.v0702api03.sam.util.BackgroundTask;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.help.HelpBroker;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Base class of the dialogs that move the element selected in the tree (a host, a host
 * port) to the place chosen in a combo; afterwards its former parent is selected.
 */
abstract class MoveDialog extends MappingModalDialog implements ActionListener
{
	StorageArrayFacade m_Facade;
	JTree m_Tree;
	TreePath m_ParentPath;
	JComboBox m_Combo = new JComboBox();
	JButton m_OkButton;
	JButton m_CancelButton;
	JButton m_HelpButton;

	MoveDialog(MappingFrame frame, StorageArrayFacade facade, StorageArrayInfo array, JTree tree, String title)
	{
		super(frame, array);
		m_Facade = facade;
		m_Tree = tree;
		m_ParentPath = tree.getSelectionPath().getParentPath();
		setTitle(title);
	}

	/**
	 * Lays the dialog out once the subclass has filled the combo: what moves, the combo, the buttons.
	 */
	void layoutMoveDialog(TopologyElement element, HelpBroker helpBroker, String helpID)
	{
		Object[] args = { DefineMappingDialog.getClientText(element) };
		Container verticalBox = Box.createVerticalBox();
		verticalBox.add(Box.createVerticalStrut(15));
		addLabel(verticalBox, MessageFormat.format(Resource.getString("MOVE_LABEL"), args));
		verticalBox.add(m_Combo);
		setInitialFocus(m_Combo);
		createEscapeListener(m_Combo);

		Container buttonBox = Box.createHorizontalBox();
		m_OkButton = addButton(buttonBox, Resource.getString("OK"));
		m_CancelButton = addButton(buttonBox, Resource.getString("CANCEL"));
		m_HelpButton = addButton(buttonBox, Resource.getString("HELP"));
		layoutDialog(verticalBox, buttonBox, m_HelpButton, helpBroker, helpID);
	}

	/**
	 * Moves the element to the place at the given index of the combo (runs on the background task).
	 */
	abstract void move(int index) throws ManagementOperationFailedException;

	public void actionPerformed(ActionEvent evt)
	{
		Object source = evt.getSource();

		if (source == m_OkButton)
		{
			m_CloseAfterOperation = true;
			showBusyWindow();
			final int index = m_Combo.getSelectedIndex();
			BackgroundTask task = new BackgroundTask(this)
			{
				public void performOp() throws ManagementOperationFailedException
				{
					move(index);
				}
			};

			task.start();
		}
		else if (source == m_CancelButton)
		{
			dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		}
	}

	/**
	 * The element has left its place in the tree: its former parent is selected.
	 */
	public void done()
	{
		m_Tree.setSelectionPath(m_ParentPath);
		super.done();
	}
}
