/*
 * Serves the SCSI variant of the manual drive selection table: column names and count come from a
 * fixed header array, while cell data comes from the inherited row elements, one
 * ManualDriveSelectionRow per drive. getValueAt hands out each row's sortable objects and
 * getRenderedObjectAt its JLabels, so sorting and display read the same column index from two
 * parallel stores.
 */
package zaltevo.v0702api03.sam.createvolume;

import zaltevo.v0702api03.sam.jal.DriveInfo;

class ManualScsiDriveSelectionJTableModel extends ManualDriveSelectionJTableModel
{
	private String[] m_ScsiDriveSelectionJTableColumnHeaders;

	
	public ManualScsiDriveSelectionJTableModel(DriveInfo[] driveInfoArray, CapacityConverter capacityConverter)
	{
		super(driveInfoArray, capacityConverter);
		m_ScsiDriveSelectionJTableColumnHeaders = CreateVolumeConstants.MANUAL_SCSI_DRIVE_SELECTION_JTABLE_COLUMN_LABELS;
	} // END Constructor
	
	
	public Class getColumnClass(int column)
	{
		Class columnClass = null;
		Object rowValue = null;
		int displayedRow = 0;

		if ((m_ManualDriveSelectionJTableElements != null) 
				&& (m_ManualDriveSelectionJTableElements.length > 0))
		{
			// The class comes from the first row's sortable object, so a capacity column reports
			// Long and a slot column Integer.
			rowValue = m_ManualDriveSelectionJTableElements[displayedRow].getSortableObject(column);
			columnClass = (rowValue != null) ? rowValue.getClass() : null;
		}
		if (columnClass == null)
		{
			// Used when there are no rows or the first row holds null for this column; header 0 is
			// a String, so the column is typed as String.
			columnClass = m_ScsiDriveSelectionJTableColumnHeaders[displayedRow].getClass();
		}
		
		return columnClass;
	} // END method getColumnClass()

	
	public int getColumnCount()
	{
		int columnCount = 0;
		
		// The count follows the header array, not the number of attributes each row built.
		if (m_ScsiDriveSelectionJTableColumnHeaders != null)
		{
			columnCount = m_ScsiDriveSelectionJTableColumnHeaders.length;
		}
		
		return columnCount;
	} // END method getColumnCount()

	
	public String getColumnName(int column)
	{
		String columnName = "";
		
		if ((column >= 0) && (column < m_ScsiDriveSelectionJTableColumnHeaders.length))
		{
			columnName = m_ScsiDriveSelectionJTableColumnHeaders[column];
		}
		
		return columnName;
	} // END method getColumnName()
	
	
	public Object getRenderedObjectAt(int row, int column)
	{
		Object valueAt = null;
		
		if ((m_ManualDriveSelectionJTableElements != null) 
				&& (m_ManualDriveSelectionJTableElements.length > row) && (row >= 0))
		{
			// The column is range-checked inside the row, which returns null when it is out of
			// range.
			valueAt = m_ManualDriveSelectionJTableElements[row].getRenderedObject(column);
		}
		
		return valueAt;
	} // END method getRenderedObjectAt()

	
	/**
	 * Inherits JavaDoc comments from the parent's corresponding prototype method.
	 * <p>
	 * Returns the sortable object of the indicated row and column.
	 */
	public Object getValueAt(int row, int column)
	{
		Object valueAt = null;
		
		if ((m_ManualDriveSelectionJTableElements != null) 
				&& (m_ManualDriveSelectionJTableElements.length > row) 
				&& (row >= 0))
		{
			// Sortable values such as Integer or Long are returned here, so sorting compares
			// numbers rather than label text.
			valueAt = m_ManualDriveSelectionJTableElements[row].getSortableObject(column);
		}
		
		return valueAt;
	} // END method getValueAt()

	
}
