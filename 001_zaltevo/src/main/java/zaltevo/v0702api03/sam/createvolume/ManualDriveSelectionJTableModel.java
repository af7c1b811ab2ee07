package zaltevo.v0702api03.sam.createvolume;

import zaltevo.v0702api03.sam.jal.DriveInfo;
import zaltevo.v0702api03.sam.jal.VolumeCandidateInfo;
import zaltevo.v0702api03.symbol.RAIDLevel;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * This JTableModel renders cells in the Manual Drive Selection Dialog for a
 * given candidate.
 */
class ManualDriveSelectionJTableModel extends AbstractTableModel
{
    /**
     * Only three headings are used, so displayed column 2 is capacity.
     */
    private String[] m_ManualDriveSelectionJTableColumnHeaders =
        CreateVolumeConstants.MANUAL_DRIVE_SELECTION_JTABLE_COLUMN_LABELS;

    /**
     * Stays null when no drive is available; it is never a zero-length array.
     */
    protected ManualDriveSelectionRow[] m_ManualDriveSelectionJTableElements  = null;

    // The volume candidates for the drives in this table.
    private VolumeCandidateInfo[] m_ManualDriveSelectionVolumeCandidateInfos = null;

    // The columns that the user initially wishes to sort on.  See
    // CreateVolumeConstants.MANUAL_DRIVE_SELECTION_JTABLE_SORT_COLUMNS for details.
    private Vector m_SortColumns;

    // The capacity converter so that we can convert from e.G., GB to bytes if needed.
    private CapacityConverter m_CapacityConverter = null;


    /**
     * Every element of driveInfos must be non-null. A null array gives an empty table.
     */
    public ManualDriveSelectionJTableModel (DriveInfo[] driveInfos, CapacityConverter capacityConverter)
    {
        Vector    elements          = null;
        int       length            = 0;
        int[]     sortColumns       = CreateVolumeConstants.MANUAL_DRIVE_SELECTION_JTABLE_SORT_COLUMNS;
        int       sortColumnsLength = sortColumns.length;

        elements                    = new Vector (0, 1);
        m_CapacityConverter         = capacityConverter;

        if (driveInfos != null)
        {
            length = driveInfos.length;

            // First, store the available drives as rows in a resizable Vector.
            for (int i = 0; i < length; i++)
            {
                // Only drives reporting available become rows.
                if (driveInfos[i].getAvailable ())
                {
                    elements.addElement
                        (new ManualDriveSelectionRow (driveInfos[i], m_CapacityConverter));
                }
            }
            
            // Leaves the array null, not empty, when nothing is available.
            if (elements.size () != 0)
            {
                m_ManualDriveSelectionJTableElements = new ManualDriveSelectionRow[elements.size ()];
                elements.copyInto (m_ManualDriveSelectionJTableElements);
            }
        } 

        // Store the columns we wish to initially sort on in a Vector.
        m_SortColumns = new Vector (sortColumnsLength);

        // Inserting at j in increasing order amounts to appending, keeping the constants' order.
        for (int j = 0; j < sortColumnsLength; j++)
            m_SortColumns.insertElementAt (new Integer (sortColumns[j]), j);
    }


    /**
     * The column class comes from row 0's sortable object, so every row must hold the same type in
     * a given column.
     */
    public Class getColumnClass (int index)
    {
        Class         columnClass  = null;
        int           absoluteValueRowIndex = 0;  // We use element 0.

        // The third displayed column shows the capacity attribute of a row.
        if (index == 2)
            index = CreateVolumeConstants.MANUAL_DRIVE_SELECTION_JTABLE_CAPACITY_ATTRIBUTE;

        if ((m_ManualDriveSelectionJTableElements != null) &&
            (m_ManualDriveSelectionJTableElements.length > 0))
        {
            // Assumes getSortableObject returns non-null for row 0. A null here would throw
            // NullPointerException.
            columnClass = m_ManualDriveSelectionJTableElements[absoluteValueRowIndex].getSortableObject (index).getClass ();
        }

        // Note: m_ManualDriveSelectionJTableElements can be null, to indicate
        // that no drives are available; we then assume that all columns are strings.
        if (columnClass == null)
            columnClass = m_ManualDriveSelectionJTableColumnHeaders[absoluteValueRowIndex].getClass ();

        // With no rows this is String's class, taken from the first heading.
        return columnClass;
    }


    public int getColumnCount ()
    {
        int columnCount = 0;

        if (m_ManualDriveSelectionJTableColumnHeaders != null)
            columnCount = m_ManualDriveSelectionJTableColumnHeaders.length;

        return columnCount;
    }


    public String getColumnName (int index)
    {
        String columnName = "";

        // An out-of-range index gives "".
        if ((index >= 0) &&
            (index < m_ManualDriveSelectionJTableColumnHeaders.length))
        {
            columnName = m_ManualDriveSelectionJTableColumnHeaders[index];
        }

        return columnName;
    }


    /**
     * Returns the DriveInfo for the desired row (e.G., 2).  This method does
     * not keep track of sorts, so you should call
     * SortableTableModel.getTrueRowIndex () to get the absolute table row
     * index, then call this method passing the result of
     * SortableTableModel.getTrueRowIndex () as the index.
     *
     * @param  rowIndex  the index of the desired row.
     */
    public DriveInfo getDriveInfoFor (int rowIndex)
    {
        // Needs at least one available drive. With none, the array is null and this line throws.
        int length = m_ManualDriveSelectionJTableElements.length;
        DriveInfo   driveInfo = null;

        if ((rowIndex >= 0) &&
            (rowIndex < length))
        {
            driveInfo = m_ManualDriveSelectionJTableElements[rowIndex].getDriveInfo ();
        }

        return driveInfo;
    }


    public int getInitialSortColumn ()
    {
        // firstElement would throw on an empty Vector, but the constants supply two sort columns.
        int initialSortColumn =
            ((Integer) m_SortColumns.firstElement ()).intValue ();

        return initialSortColumn;
    }


    /**
     * Returns the rendered object (inheriting from JLabel) at <tt>rowIndex,
     * columnIndex</tt> for a single row (this table is a non-grouped table).
     *
     * @param rowIndex the desired row.
     * @param columnIndex the desired column.
     * @return the rendered object (inheriting from JLabel) at <tt>rowIndex,
     * columnIndex</tt> for a single row (this table is a non-grouped table).
     */ 
    public Object getRenderedObjectAt (int rowIndex, int columnIndex)
    {
        Object renderedObject            = null;
        int    absoluteValueColumnIndex  = columnIndex;

        // Must apply the same column 2 to capacity remap as getColumnClass and getValueAt.
        if (absoluteValueColumnIndex == 2)
            absoluteValueColumnIndex = CreateVolumeConstants.MANUAL_DRIVE_SELECTION_JTABLE_CAPACITY_ATTRIBUTE;

        // Returns null for rows out of range or when the table is empty.
        if ((m_ManualDriveSelectionJTableElements != null) &&
            (m_ManualDriveSelectionJTableElements.length > rowIndex) &&
            (rowIndex >= 0))
        {
            renderedObject = m_ManualDriveSelectionJTableElements[rowIndex].getRenderedObject (absoluteValueColumnIndex);
        }

        return renderedObject;
    }


    public int getRowCount ()
    {
        int rowCount = 0;

        if (m_ManualDriveSelectionJTableElements != null)
            rowCount = m_ManualDriveSelectionJTableElements.length;

        return rowCount;
    }


    public Vector getSortColumns ()
    {
        // Returns the internal Vector itself, so changes made by the caller affect this model.
        return m_SortColumns;
    }


    public Object getValueAt (int rowIndex, int columnIndex)
    {
        Object    sortableObject            = null;
        int       absoluteValueColumnIndex  = columnIndex;

        if (absoluteValueColumnIndex == 2)
            absoluteValueColumnIndex = CreateVolumeConstants.MANUAL_DRIVE_SELECTION_JTABLE_CAPACITY_ATTRIBUTE;

        if ((m_ManualDriveSelectionJTableElements != null) &&
            (m_ManualDriveSelectionJTableElements.length > rowIndex) &&
             (rowIndex >= 0))
        {
            sortableObject = m_ManualDriveSelectionJTableElements[rowIndex].getSortableObject (absoluteValueColumnIndex);
        }

        return sortableObject;
    }


    public int getVolumeCandidateCount ()
    {
        // -1 means candidates were never set (or set to null), as distinct from 0 for an empty
        // array.
        int volumeCandidateCount = -1;

        if (m_ManualDriveSelectionVolumeCandidateInfos != null)
            volumeCandidateCount = m_ManualDriveSelectionVolumeCandidateInfos.length;

        return volumeCandidateCount;
    }


    /**
     * Returns the first candidate whose RAID level value matches, or null. raidLevel and each
     * candidate's RAID level must be non-null.
     */
    public VolumeCandidateInfo getVolumeCandidateInfoFor (RAIDLevel raidLevel)
    {
        VolumeCandidateInfo   candidateInfo           = null;
        int                   candidateRAIDLevelValue = -1;
        int                   raidLevelValue          = raidLevel.getValue ();
        int                   length                  = 0;

        if (m_ManualDriveSelectionVolumeCandidateInfos != null)
        {
            length = m_ManualDriveSelectionVolumeCandidateInfos.length;

            for (int i = 0; i < length; i++)
            {
                candidateInfo = m_ManualDriveSelectionVolumeCandidateInfos[i];
                candidateRAIDLevelValue = candidateInfo.getRaidLevel ().getValue ();

                if (candidateRAIDLevelValue == raidLevelValue)
                    return candidateInfo;
            }
        }

        return null;
    }


    public boolean isEmpty ()
    {
        int rowCount = getRowCount ();

        if (rowCount == 0)
            return true;
        else
            return false;
    }


    public void setVolumeCandidateInfos (VolumeCandidateInfo[] volumeCandidateInfos)
    {
        // Stores the given array reference. Passing null makes getVolumeCandidateCount return -1.
        m_ManualDriveSelectionVolumeCandidateInfos = volumeCandidateInfos;
    }

}
