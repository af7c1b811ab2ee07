package zaltevo.v0702api03.sam.createvolume;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.jal.VolumeCandidateInfo;
import zaltevo.v0702api03.symbol.RAIDLevel;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model that shows the volume candidates of one RAID level at a time. All candidates are
 * grouped per supported level at construction, and raidLevelChanged switches which group is
 * current.
 */
class VolumeCandidateJTableModel extends AbstractTableModel
	implements RAIDLevelChangeListener
{
	private VolumeCandidateJTableRow[] m_CurrentCandidateRows;
	/**
	 * One row array per entry of SUPPORTED_RAID_LEVELS, at the same index. The entries stay null
	 * if the constructor receives a null candidate array.
	 */
	private VolumeCandidateJTableRow[][] m_RAIDHomogeneousTableRows = 
		new VolumeCandidateJTableRow[CreateVolumeConstants.SUPPORTED_RAID_LEVELS.length][];
	private String[] m_ColumnHeadings;
	/**
	 * The position in the Vector gives the sort precedence. The first element is the primary key.
	 */
	private Vector m_SortColumns; // of Integers
	private CapacityConverter m_CapacityConverter;

	
	/**
	 * m_CurrentCandidateRows stays null until the first raidLevelChanged, so getRowCount returns 0
	 * until then.
	 */
	protected VolumeCandidateJTableModel(VolumeCandidateInfo[] volumeCandidateInfoArray, CapacityConverter capacityConverter)
	{
		// CONSTRUCT the object with the provided array of candidate volume candidates
		// SEE: zaltevo.v0702api03.sam.jal.VolumeCandidateInfo
		
		int initialSortColumnsLength = CreateVolumeConstants.BY_DRIVE_COUNT_JTABLE_SORT_COLUMNS.length;
		m_CapacityConverter = capacityConverter;
		
		// Place the data into RAID specific data structures.
		sortDataIntoRaidHomogeneousTableRows(volumeCandidateInfoArray);
		
		// Set the column headings and initial sort columns based on the initial sort mode.
		m_ColumnHeadings = CreateVolumeConstants.BY_DRIVE_COUNT_JTABLE_COLUMN_LABELS;
		
		// Sort column indexes.  The order of these in the Vector determines the order of the sort.
		m_SortColumns = new Vector(initialSortColumnsLength);
		for (int column=0; column<initialSortColumnsLength; column++)
		{
			m_SortColumns.insertElementAt
				(new Integer(CreateVolumeConstants.BY_DRIVE_COUNT_JTABLE_SORT_COLUMNS[column]), column);
		} // END FOR each column
		
	} // END Constructor
	
	
	/**
	 * Inherits JavaDoc comments from the parent's corresponding prototype method.
	 * <p>
	 * Gets the column class from the object in the first row of the current candidate rows
	 * at the specified column; if there are no current rows, the class of the column label is used.
	 */
	public Class getColumnClass(int column)
	{
		// m_CurrentCandidateRows is either null or non-empty, because raidLevelChanged never
		// selects an empty group. When it is set, the first row therefore exists.
		Class columnClass = m_ColumnHeadings[0].getClass();  // retrieve from label
		Object rowValue = null;
		
		if (m_CurrentCandidateRows != null)
		{
			if (column >= 0)
			{
				rowValue = m_CurrentCandidateRows[0].getValueAt(column);
				columnClass = rowValue.getClass();
			}
		}
		
		return columnClass;
	} // END method getColumnClass()

	
	public int getColumnCount()
	{
		int columnCount = 0;
		
		if (m_ColumnHeadings != null)
		{
			columnCount = m_ColumnHeadings.length;
		}
		
		return columnCount;
	} // END method getColumnCount()
	
	
	/**
	 * Inherits JavaDoc comments from the parent's corresponding prototype method.
	 */
	public String getColumnName(int column)
	{
		String columnName = "";
		
		if ((column >= 0) && (column < m_ColumnHeadings.length))
		{
			columnName = m_ColumnHeadings[column];
		} // END IF
		
		return columnName;
	} // END method getColumnName()

	
	/**
	 * Uses the first non-empty group whatever level is current, so it gives a data class before
	 * any level is selected. If every group is null or empty, it returns the heading's class,
	 * String.
	 */
	public Class getDataClass(int column)
	{
		VolumeCandidateJTableRow[] tableRow = null;
		Object rowValue = null;
		Class columnClass = m_ColumnHeadings[0].getClass();  // retrieve from label
		int indexToUse = -1;
		int rowCount = m_RAIDHomogeneousTableRows.length;
		
		// FIND the first non-empty RAID level row set
		for (int level=0; level<rowCount; level++)
		{
			if ((m_RAIDHomogeneousTableRows[level] != null) 
					&& (m_RAIDHomogeneousTableRows[level].length > 0))
			{
				indexToUse = level;
				break;
			} // END IF not an empty row
			
		} // END FOR each row in table
		
		if (indexToUse >= 0)
		{
			tableRow = m_RAIDHomogeneousTableRows[indexToUse];
			rowValue = tableRow[0].getValueAt(column);
			columnClass = rowValue.getClass();
		}
		
		return columnClass;
	} // END method getDataClass()

	
	/**
	 * Method that returns the volume candidate info object to be used by default.
	 * <p>
	 * The selection of the default is arbitrary; whichever RAID Level is first and discoverable 
	 * is used.
	 *  
	 * @return a reference to a volume candidate info object or null if none are found
	 */
	public VolumeCandidateInfo getDefaultVolumeCandidateInfo()
	{
		VolumeCandidateInfo volumeCandidateInfoObject = null;
		VolumeCandidateInfo candidateInfo = null;
		int levelCount = CreateVolumeConstants.SUPPORTED_RAID_LEVELS.length;
		
		for (int level=0; level<levelCount; level++)
		{
			candidateInfo = getVolumeCandidateInfoFor(CreateVolumeConstants.SUPPORTED_RAID_LEVELS[level]);
			
			if (candidateInfo != null)
			{
				volumeCandidateInfoObject = candidateInfo;
				break;
			}
			
		} // END FOR
		
		return volumeCandidateInfoObject;
	} // END method getDefaultVolumeCandidateInfo()
	
	
	/**
	 * Method searches the current candidate rows for <CODE>candidateInfo</CODE>.
	 * <p>
	 * If an equal candidate is found, its index is returned; if none is found, or there are no
	 * current candidate rows, -1 is returned.
	 * 
	 * @param candidateInfo the volume candidate used for comparison testing.
	 * @return the index of the indicated volume candidate or the value -1 if not found
	 */
	public int getIndexOf(VolumeCandidateInfo candidateInfo)
	{
		int index = 0;
		int notFound = -1;
		int rowCount = -1;
		VolumeCandidateJTableRow tableRow = null;
		VolumeCandidateInfo tableCandidateInfo = null;
		
		if (m_CurrentCandidateRows != null)
		{
			rowCount = m_CurrentCandidateRows.length;

			for (int row=0; row<rowCount; row++)
			{
				tableRow = m_CurrentCandidateRows[row];
				tableCandidateInfo = tableRow.getVolumeCandidateInfo();

				// The match depends on VolumeCandidateInfo.equals. The first equal row wins.
				if (tableCandidateInfo.equals(candidateInfo))
				{
					index = row;
					return index;
				}
			} // END FOR each row in current candidate rows
			index = notFound;
		}
		else
		{
			index = notFound;
		}
		
		return index;
	} // END method getIndexOf()
	
	
	/**
	 * Accessor method returning the index of the primary sort column when the object is constructed. 
	 * Method designed to provide the initial sort key.
	 * <p>
	 * Gets the number representing the column which is the first element in the sort column Vector;
	 * this will be the basis for sorting the initial table.
	 * 
	 * @return a number representing the initial sort column.
	 */
	public int getInitialSortColumn()
	{
		int columnToSort = -1;
		Integer initialColumnToSort = null;

		// The elements of the Vector are assumed to be Integer objects.
		
		initialColumnToSort = (Integer)m_SortColumns.firstElement();
		columnToSort = initialColumnToSort.intValue();
		
		return columnToSort;
	} // END method getInitialSortColumn()
	
	
	/**
	 * This method returns an Object representing the current row at the specified column;
	 * the object is suitable for rendering.
	 * <p>
	 * An out of range row or column number is traced.
	 * 
	 * @return an object representing the attribute of the current RAID set at the specified row and column
	 */
	public Object getRenderedValueAt(int row, int column)
	{
		VolumeCandidateJTableRow candidateTableRow = null;
		Object renderedValueAt = null;
		
		// GUARDs
		if ((row < 0) || (row >= m_CurrentCandidateRows.length))
		{
			Trace.println(10, "**** INVALID ROW NUMBER IN VolumeCandidateJTableModel.getRenderedValueAt()");
		}
		if ((column < 0) || (column >= m_ColumnHeadings.length))
		{
			Trace.println(10, "**** INVALID COLUMN NUMBER IN VolumeCandidateJTableModel.getRenderedValueAt()");
		}

		// GET row object at the row and column of the current selection
		candidateTableRow = m_CurrentCandidateRows[row];
		// GET rendered value located at row and column in the table data set
		renderedValueAt = candidateTableRow.getRenderedObject(column);
		
		return renderedValueAt;
	} // END method getRenderedValueAt()

	
	/** 
	 * Inherits JavaDoc comments from the parent's corresponding prototype method.
	 * <p>
	 * Returns the number of rows for the currently selected RAID level.
	 */
	public int getRowCount()
	{
		int rowCount = 0;
		
		if (m_CurrentCandidateRows != null)
		{
			rowCount = m_CurrentCandidateRows.length;
		}
		
		return rowCount;
	} // END method getRowCount()

	
	/**
	 * Returns a handle to the vector of sort columns.
	 * <p>
	 * @return a reference to a vector of sort column indicies
	 */
	public Vector getSortColumns()
	{
		// Returns the model's own Vector, not a copy, so changes made by the caller alter this
		// model's sort order.
		return m_SortColumns;
	} // END method getSortColumns()
	

	/** 
	 * Inherits JavaDoc comments from the parent's corresponding prototype method.
	 *
	 * @see #getInitialSortColumn()
	 */
	public Object getValueAt(int row, int column)
	{
		VolumeCandidateJTableRow currentTableRow = null;
		Object cellValue = null;

		// The row is expected to be within 0 to getRowCount()-1. Nothing is checked here.
		currentTableRow = m_CurrentCandidateRows[row];
		cellValue = currentTableRow.getValueAt(column);
		
		return cellValue;
	} // END method getValueAt()

	
	/**
	 * This method returns a reference to the VolumeCandidateInfo object at the specified row. The
	 * volume candidate info object should contain the RAID Level of the currently selected RAID level.
	 * 
	 * @param rowNumber the row number whose VolumeCandidateInfo object is being returned
	 * @return a reference to the VolumeCandidateInfo object at the indicated row; returns null if not found 
	 * 			or not instantiated.
	 */
	public VolumeCandidateInfo getVolumeCandidateInfoFor(int rowNumber)
	{
		VolumeCandidateInfo volumeCandidateInfoObject = null;
		VolumeCandidateJTableRow tableRow = null;
		VolumeCandidateInfo candidateInfo = null;
		
		if (m_CurrentCandidateRows != null)
		{
			if ((rowNumber >= 0) && (rowNumber < m_CurrentCandidateRows.length))
			{
				tableRow = m_CurrentCandidateRows[rowNumber];
				candidateInfo = tableRow.getVolumeCandidateInfo();
				volumeCandidateInfoObject = candidateInfo;
			}
			
		} // END IF row object is not null
		
		return volumeCandidateInfoObject;
	} // END method getVolumeCandidateInfoFor()


	/**
	 * Method returns a reference to the first VolumeCandidateInfo object of the specified RAID level.
	 * 
	 * @param raidLevel RAID level whose candidate object is being sought
	 * @return a reference to the volume candidate info object or null if not found
	 */
	public VolumeCandidateInfo getVolumeCandidateInfoFor(RAIDLevel raidLevel)
	{
		// Always 0, so only the first row of each group is read. All rows in a group share one
		// RAID level.
		int rowNumber = 0;
		RAIDLevel raidLevelObject = null;
		int raidValue = -1;
		int currentObjectValue = -1;
		VolumeCandidateJTableRow[] volumeCandidateRows = null;
		VolumeCandidateJTableRow currentRow = null;
		VolumeCandidateInfo volumeCandidateInfoObject = null;
		raidValue = raidLevel.getValue();

		
		if (m_RAIDHomogeneousTableRows != null)
		{
			int tableSize = m_RAIDHomogeneousTableRows.length;
			
			for (int i=0; i<tableSize; i++)
			{
				volumeCandidateRows = m_RAIDHomogeneousTableRows[i];
				
				// An empty group has no row to read a RAID level from.
				if (volumeCandidateRows.length == 0)
				{
					continue;
				} // END IF the row array is empty
				
				currentRow = volumeCandidateRows[rowNumber];
				
				raidLevelObject = currentRow.getRAIDLevel();
				currentObjectValue = raidLevelObject.getValue();

				if (currentObjectValue == raidValue)
				{
					volumeCandidateInfoObject = currentRow.getVolumeCandidateInfo();
					break;
				} // END IF row found with raid level selected
				
			} // END FOR row number
			
		} // END IF array is not null
		
		return volumeCandidateInfoObject;
	} // END method getVolumeCandidateInfoFor()

	
	/**
	 * Returns the shared group array itself, or null if no non-empty group has this level.
	 */
	protected VolumeCandidateJTableRow[] getVolumeCandidateRowsFor(RAIDLevel raidLevel)
	{
		VolumeCandidateJTableRow[] volumeCandidateRows_va = null;
		RAIDLevel objectLevel = null;
		int raidValue;
		int objectValue;
		
		for (int i=0; i<m_RAIDHomogeneousTableRows.length; i++)
		{
			if ((m_RAIDHomogeneousTableRows[i] == null) 
					|| (m_RAIDHomogeneousTableRows[i].length == 0))
			{
				continue;
			} // END IF
			
			objectLevel = m_RAIDHomogeneousTableRows[i][0].getRAIDLevel();
			raidValue = raidLevel.getValue();
			objectValue = objectLevel.getValue();
			
			if (raidValue == objectValue)
			{
				volumeCandidateRows_va = m_RAIDHomogeneousTableRows[i];
				break;
			}
			
		} // END FOR each of RAID Levels
		
		return volumeCandidateRows_va;
	} // END method getVolumeCandidateRowsFor()

	
	/**
	 * Makes the rows of the selected level current and refreshes the table. If the level has no
	 * candidates, current rows stay null and the table shows no rows rather than the previous
	 * level's rows.
	 */
	public void raidLevelChanged(RAIDLevelChangedEvent eee)
	{
		// Retrieve and extract the selected RAID level
		RAIDLevel raidLevelSelected = eee.getRAIDLevel();
		int selectedValue = raidLevelSelected.getValue();
		int valuesLength = m_RAIDHomogeneousTableRows.length;
		RAIDLevel raidLevelObject = null;
		int raidLevelToFind = -1;
		int objectValue = -1;
		VolumeCandidateJTableRow[] volumeCandidateRows = null;
		VolumeCandidateJTableRow currentRow = null;
		
		// RESET the current rows before looking up the rows of the selected raid level
		m_CurrentCandidateRows = null;
		
		// FIND the raid level in the list and set m_CurrentCandidateRows to the rows for the indicated RAID Level
		for (int i=0; i<valuesLength; i++)
		{
			volumeCandidateRows = m_RAIDHomogeneousTableRows[i];
			if ((volumeCandidateRows.length == 0))
			{
				continue;
			} // END IF the row array is empty
			currentRow = volumeCandidateRows[0];
			
			raidLevelObject = currentRow.getRAIDLevel();
			objectValue = raidLevelObject.getValue();
			raidLevelToFind = selectedValue;
			
			if (objectValue == raidLevelToFind)
			{
				this.m_CurrentCandidateRows = volumeCandidateRows;
				break;
			} // END IF
			
		} // END FOR each of RAID Levels
		// Fired even when no group matched, so the table clears.
		fireTableDataChanged();
		
		return;
	} // END method raidLevelChanged()

	
	/**
	 * Groups the volume candidates into one row array per supported RAID level.
	 */
	private void sortDataIntoRaidHomogeneousTableRows(VolumeCandidateInfo[] volumeCandidateInfoArray)
	{
		int supportedRaidLevels_len = CreateVolumeConstants.SUPPORTED_RAID_LEVELS.length;
		Vector supportedRaidTableVectors[] = new Vector[supportedRaidLevels_len];
		Vector tableRows = null;
		VolumeCandidateJTableRow tableRow = null;
		int mode = 0;
		int rowInfo_len = -1;
		RAIDLevel raidLevelObject = null;
		int raidLevel = -1;
		int supportedRaidLevel = -1;
		
		
		// With a null array, every group stays null instead of becoming an empty array.
		if (volumeCandidateInfoArray != null)
		{
			rowInfo_len = volumeCandidateInfoArray.length;

			// INSTANTIATE vectors to hold the data table's data filtered by RAID level
			for (int i=0; i<supportedRaidLevels_len; i++)
			{
				supportedRaidTableVectors[i] = new Vector(0, 1);
			}
			
			for (int i=0; i < rowInfo_len; i++)
			{
				// Place each table row in the vector with the appropriate RAID Level group
				raidLevelObject = volumeCandidateInfoArray[i].getRaidLevel();
				raidLevel = raidLevelObject.getValue();

				for (int index=0; index<supportedRaidLevels_len; index++)
				{
					supportedRaidLevel =
						(CreateVolumeConstants.SUPPORTED_RAID_LEVELS[index]).getValue();
					
					if (supportedRaidLevel == raidLevel)
					{
						tableRow = new VolumeCandidateJTableRow
							(volumeCandidateInfoArray[i], m_CapacityConverter);
						tableRows = supportedRaidTableVectors[index];
						tableRows.addElement(tableRow);
						break;
					} // END IF getting proper reference for table row element into proper RAID level set 
					
				} // END FOR each of RAID Levels

			} // END FOR each candidate
			
			// CREATE a 2-dimensional ragged array to hold each volume candidate's data points
			for (int i=0; i<supportedRaidLevels_len; i++)
			{
				tableRows = supportedRaidTableVectors[i];
				tableRows.trimToSize();
				// Sized exactly to the group's count. A level with no candidates gets a
				// zero-length array.
				m_RAIDHomogeneousTableRows[i] = new VolumeCandidateJTableRow[tableRows.size()];
				tableRows.copyInto(m_RAIDHomogeneousTableRows[i]);
			} 
			
		} // END IF volume candidate info list not null

		return;
		
	} // END method sortDataIntoRaidHomogeneousTableRows()


}
