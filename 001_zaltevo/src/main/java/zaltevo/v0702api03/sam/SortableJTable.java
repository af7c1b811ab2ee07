package zaltevo.v0702api03.sam;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
* <code>SortableJTable</code> provides the ability to sort data when
* a user clicks on a column header.  This table provides no other form
* of sorting and requires a <code>SortableTableModel</code>.  The single
* mouse click sorts the column ascending, a subsequent mouse click on
* the same column sorts it descending.  Clicking on columns in any order
* will sort them ascending.
* <br/><br/>
*
*/
public class SortableJTable extends JTable
{
	/**
	* The <code>SortbleTableModel</code> that maintains and sorts the
	* underlying data.
	*/
	private SortableTableModel m_SortableModel;

	/**
	* Vector containing the columns in which to sort.
	*/
	private Vector m_SortColumns = new Vector();

	/**
	* The previous column on which the table was sorted
	*/
	private int m_PreviousSortColumn = -1;

	/**
	* Whether the sort was ascending or descending
	*/
	private boolean m_PreviousSortAscending = false;

	/**
	* Constructor.  Creates a <code>MouseListener</code> and lets it register
	* itself.  Call this constructor if you want to manually set the model
	* when you create the table.
	*/
	public SortableJTable()
	{
		// The listener adds itself to the header that JTable's constructor created; no reference
		// to it is kept here.
		new MouseListener(this, this);
	}

	/**
	* Constructor.  Creates a <code>MouseListener</code> and lets it register
	* itself.
	* @param model The <code>SortbleTableModel</code> the table should use.
	*/
	public SortableJTable(SortableTableModel model)
	{
		// this() runs first, so the header listener exists before the model is set.
		this();

		// This resolves to the SortableTableModel overload, which also keeps m_SortableModel. A
		// model set only through JTable.setModel(TableModel) leaves it unset for sorting.
		setModel(model);
	}

	/**
	* Sets the table model to the supplied <code>SortableTableModel</code>.
	* <br/><br/>
	* This operation also reinitializes the columns on which to sort and
	* resets the previous sort column and the sort order.
	*
	* @param model the <code>SortableTableModel</code> to use
	*/
	public void setModel(SortableTableModel model)
	{
		// Maintain the local copy
		m_SortableModel = model;

		// Let the super set the model
		super.setModel(model);

		// Reset all of the column stuff
		m_SortColumns.setSize(0);
		// setSize(0) clears the list in place, so a Vector given earlier to setSortColumns is
		// emptied as well.
		m_PreviousSortColumn = -1;
		m_PreviousSortAscending = false;
	}

	/**
	* Sets the columns in which to sort.  Sorting occurs in
	* column priority as the Vector is ordered.
	*
	* @param columns A <CODE>Vector</CODE> of columns in model coordinates.
	*/
	public void setSortColumns(Vector columns)
	{
		// The caller's Vector is kept as is, and later clicks reorder it in place.
		m_SortColumns = columns;
	}

	/**
	* Determines whether the table should sort ascending, based off the
	* previous sort column and the "next" column's order, or not.  Calls
	* the sort function with the appropriate order information and column
	* number.
	*
	* @param col <CODE>int</CODE> containing the column number
	* in whose column priority should be changed.
	*/
	public void sortOnColumn(int col)
	{
		// Figure out which model column this as
		int modelColumn = convertColumnIndexToModel(col);
		// A column other than the last one sorted always starts ascending.
		boolean nextAscending = true;

		// A click outside every column gives -1, which convertColumnIndexToModel passes through,
		// so the click is ignored.
		if (modelColumn >= 0)
		{
			// If this column is the same as the previous column then we
			// reverse the sort order
			if (modelColumn == m_PreviousSortColumn)
			{
				// Repeated clicks on one column alternate the order. Sorting another column in
				// between resets it to ascending.
				nextAscending = !m_PreviousSortAscending;
			}

			sortOnColumn(modelColumn, nextAscending);
		}
   }

	/**
	* Actually makes a call to the model to do the sorting.  This method
	* sets the new priority of the column and maintains any of the other
	* sort columns so that other columns can be used to sort
	* when this column has equal values.  That is, if a user sorts this
	* column, and then sorts another column, sorting the previously sorted
	* column will only occur within the subset of columns that have equal
	* values for the second column being sorted.
	*
	* @param col <CODE>int</CODE> containing the new column in sort priority.
	*        This column number must be for the model and not the table!
	*/
	public void sortOnColumn(int col, boolean ascending)
	{
		getColumnModel();

		int modelColumn = col;
		// Integer equality is by value, so removeElement finds the earlier entry. With a list of
		// [2, 0], sorting column 0 gives [0, 2], and column 2 then only orders rows that tie on
		// column 0.
		Integer modelColumnObj = new Integer(modelColumn);

		if (modelColumn >= 0)
		{
			// Move the selected column to the top of the sort list.  Note that
			// we don't actually delete it, we remove it so that we don't add
			// this column twice to the list.
			m_SortColumns.removeElement(modelColumnObj);
			m_SortColumns.insertElementAt(modelColumnObj, 0);

			// Sort table data
			m_SortableModel.sort(m_SortColumns, ascending);

			// Save the column and sort order information
			m_PreviousSortColumn = modelColumn;
			// Recorded only after a sort, so the next click on this column reverses this order.
			m_PreviousSortAscending = ascending;
		}
	}

	/**
	* <code>MouseListener</code> is a non-public class that handles
	* mouse click events in the table header to reorganize
	* the data based on the header that was clicked.
	* <br/><br/>
	*/
	private static class MouseListener extends MouseAdapter
	{
		/**
		* Reference to the JTable that this model handles
		*/
		private SortableJTable m_Table;

		/**
		* Constructor
		*
		* @param table Reference to the JTable that this model handles
		*/
		MouseListener(SortableJTable owner, SortableJTable table)
		{
			m_Table = table;

			// Register this listener with the table that owns us
			m_Table.getTableHeader().addMouseListener(this);
		}

		/**
		* Event handler for a mouse click event in the table header.
		*
		* @param ev The mouse click even information
		*/
		public void mouseClicked(MouseEvent ev)
		{
			// Only a single click sorts; multiple clicks are ignored
			int colIndex;
			TableColumnModel colModel = m_Table.getColumnModel();

			// This is a view index. sortOnColumn(int) converts it to a model index, which keeps
			// sorting right after columns are dragged.
			colIndex = colModel.getColumnIndexAtX(ev.getX());

			// A double-click first delivers an event with count 1, so it sorts once; its second
			// event, with count 2, is ignored.
			if ((ev.getClickCount() == 1) &&
				(colIndex >= 0))
			{
				m_Table.sortOnColumn(colIndex);
			}
		}
   }
}
