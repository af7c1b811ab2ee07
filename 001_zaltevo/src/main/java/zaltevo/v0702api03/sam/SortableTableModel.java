package zaltevo.v0702api03.sam;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
* <code>SortableTableModel</code> wraps another table model and shows its rows
* in sorted order, for use by a <code>SortableJTable</code>.  The wrapped
* ("true") model keeps the data; this model only keeps the order of the rows.
* Changes to the true model are passed on to the table.
*
*/
public class SortableTableModel extends AbstractTableModel implements TableModelListener
{
	/**
	* The model holding the data.
	*/
	private TableModel m_TrueModel;

	/**
	* For each view row, the row of the true model.
	*/
	private int[] m_Indexes = new int[0];

	/**
	* The columns of the last sort, in priority order, and its order.
	*/
	private Vector m_SortColumns = new Vector();
	private boolean m_Ascending = true;

	/**
	* Constructor.
	* @param model the model holding the data
	*/
	public SortableTableModel(TableModel model)
	{
		m_TrueModel = model;
		m_TrueModel.addTableModelListener(this);
		reallocateIndexes();
	}

	public TableModel getTrueModel()
	{
		return m_TrueModel;
	}

	/**
	* Returns the row of the true model shown at the given row.
	*/
	public int getTrueRowIndex(int row)
	{
		return m_Indexes[row];
	}

	/**
	* Sorts the rows on the given columns (<code>Integer</code>s in model
	* coordinates, first column first).
	*/
	public void sort(Vector columns, boolean ascending)
	{
		m_SortColumns = (Vector) columns.clone();
		m_Ascending = ascending;
		sortIndexes();
		fireTableDataChanged();
	}

	public void tableChanged(TableModelEvent e)
	{
		int firstRow = e.getFirstRow();
		if (e.getType() == TableModelEvent.UPDATE && firstRow == e.getLastRow()
			&& firstRow >= 0 && m_Indexes.length == m_TrueModel.getRowCount())
		{
			// one row changed in place: repaint it where it is shown
			for (int row = 0; row < m_Indexes.length; row++)
			{
				if (m_Indexes[row] == firstRow)
				{
					fireTableChanged(new TableModelEvent(this, row, row, e.getColumn()));
				}
			}
			return;
		}
		reallocateIndexes();
		if (firstRow == TableModelEvent.HEADER_ROW)
		{
			fireTableStructureChanged();
		}
		else
		{
			fireTableDataChanged();
		}
	}

	private void reallocateIndexes()
	{
		m_Indexes = new int[m_TrueModel.getRowCount()];
		for (int row = 0; row < m_Indexes.length; row++)
		{
			m_Indexes[row] = row;
		}
		sortIndexes();
	}

	private void sortIndexes()
	{
		// insertion sort: stable, so earlier orders stay within equal values
		for (int i = 1; i < m_Indexes.length; i++)
		{
			int index = m_Indexes[i];
			int j = i;
			while (j > 0 && compare(m_Indexes[j - 1], index) > 0)
			{
				m_Indexes[j] = m_Indexes[j - 1];
				j--;
			}
			m_Indexes[j] = index;
		}
	}

	private int compare(int row1, int row2)
	{
		for (int i = 0; i < m_SortColumns.size(); i++)
		{
			int column = ((Integer) m_SortColumns.elementAt(i)).intValue();
			Object o1 = m_TrueModel.getValueAt(row1, column);
			Object o2 = m_TrueModel.getValueAt(row2, column);
			int result;
			if (o1 == null || o2 == null)
			{
				result = (o1 == null ? 0 : 1) - (o2 == null ? 0 : 1);
			}
			else if (o1 instanceof Comparable && o1.getClass() == o2.getClass())
			{
				result = ((Comparable) o1).compareTo(o2);
			}
			else
			{
				result = o1.toString().compareTo(o2.toString());
			}
			if (result != 0)
			{
				return m_Ascending ? result : -result;
			}
		}
		return 0;
	}

	// TableModel, passed on to the true model with the row mapped

	public int getRowCount()
	{
		return m_Indexes.length;
	}

	public int getColumnCount()
	{
		return m_TrueModel.getColumnCount();
	}

	public String getColumnName(int column)
	{
		return m_TrueModel.getColumnName(column);
	}

	public Class getColumnClass(int column)
	{
		return m_TrueModel.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column)
	{
		return m_TrueModel.isCellEditable(m_Indexes[row], column);
	}

	public Object getValueAt(int row, int column)
	{
		return m_TrueModel.getValueAt(m_Indexes[row], column);
	}

	public void setValueAt(Object value, int row, int column)
	{
		m_TrueModel.setValueAt(value, m_Indexes[row], column);
	}
}
