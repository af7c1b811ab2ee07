/*
 * Gathers, when the dialog is built, the path records of every storage array node that reports an
 * incomplete path. It shows them in a table whose String columns use
 * IncompletePathTableCellRenderer. The only action is OK, which closes the dialog.
 */
package zaltevo.dmv;

import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.dmv.internal.SADeviceNode;
import zaltevo.dmv.internal.SAPathInfo;
import zaltevo.dmv.util.ParentModalDialog;
import zaltevo.trace.Trace;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The dialog that lists the paths of the partially managed storage arrays:
 * for each such array the controllers it is managed through, and a row
 * with an unknown host for each controller it cannot be reached through.
 */
public class IncompletePathDialog extends ParentModalDialog
{
	JTable m_PathTable;
	JButton m_OkButton;

	public IncompletePathDialog(Applet mainScreen, NodeProvider nodeProvider)
	{
		super(mainScreen, false);
		setTitle(SalsaResource.getString("TITLE_INCOMPLETE_PATH_DIALOG"));

		JLabel textLabel = new JLabel(SalsaResource.getString("LABEL_INCOMPLETE_PATH"));
		textLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// The path list is gathered only once, here in the constructor, and handed to the table
		// model.
		m_PathTable = new JTable(new IncompletePathTableModel(getIncompletePaths(nodeProvider)));
		m_PathTable.setDefaultRenderer(String.class, new IncompletePathTableCellRenderer());
		JScrollPane scrollPane = new JScrollPane(m_PathTable);
		scrollPane.setPreferredSize(new Dimension(500, 150));

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 12));
		m_OkButton = new JButton(SalsaResource.getString("BUTTON_OK"));
		m_OkButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				closeWindow();
			}
		});
		buttonPanel.add(m_OkButton);

		getContentPane().setLayout(new BorderLayout(0,0));
		getContentPane().add("North", textLabel);
		getContentPane().add("Center", scrollPane);
		getContentPane().add("South", buttonPanel);
		setInitialFocusTo(m_OkButton);
		pack();
	}

	/**
	 * Returns the paths of all partially managed storage arrays.
	 */
	private static SAPathInfo[] getIncompletePaths(NodeProvider nodeProvider)
	{
		DomainNode[] nodes = nodeProvider.getNodes();
		Vector paths = new Vector();

		for (int i = 0; i < nodes.length; i++)
		{
			// Only storage array nodes are checked; nodes of other types are skipped before any
			// cast.
			if ((nodes[i] instanceof SADeviceNode) && ((SADeviceNode) nodes[i]).hasIncompletePath())
			{
				SAPathInfo[] arrayPaths = nodeProvider.getIncompletePath((SADeviceNode) nodes[i]);

				Trace.printf(30, "IncompletePathDialog: %s is partially managed\n", nodes[i].getName());
				// A null answer from getIncompletePath adds nothing instead of failing. Paths are
				// appended in node order, so two arrays with 2 and 1 paths give a 3-element result
				// with the first array's rows first.
				for (int j = 0; (arrayPaths != null) && (j < arrayPaths.length); j++)
					paths.addElement(arrayPaths[j]);
			}
		}

		// With no partially managed arrays the result is an empty array, not null, so the table
		// model gets zero rows.
		SAPathInfo[] result = new SAPathInfo[paths.size()];
		paths.copyInto(result);
		return result;
	}
}
