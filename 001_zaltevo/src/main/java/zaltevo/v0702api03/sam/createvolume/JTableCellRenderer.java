/*
 * Builds each cell label with the default renderer, then, when the table's model is a
 * SortableTableModel wrapping one of the two create-volume models, copies the label that model
 * renders for the matching unsorted row and model column.
 */
package zaltevo.v0702api03.sam.createvolume;

import zaltevo.v0702api03.sam.SortableTableModel;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders cells of sortable tables using the rendered labels supplied by the
 * underlying table models.
 */
class JTableCellRenderer extends DefaultTableCellRenderer
{
    public Component getTableCellRendererComponent (
        JTable  table,
        Object  obj,
        boolean isSelected,
        boolean hasFocus,
        int     row, 
        int     col)
    {
        SortableTableModel     sortModel   = null;
        JLabel                 r           = null;

        int    modelRowIndex      = 0;
        int    modelColIndex      = col;

        // Columns may be reordered in the view, so the model index is used both for the superclass
        // call and for the rendered-label lookup.
        modelColIndex = table.convertColumnIndexToModel (col);
        JLabel c =
            (JLabel) super.getTableCellRendererComponent (table, obj, isSelected, hasFocus, row, modelColIndex);

        if (table.getModel () instanceof SortableTableModel)
        {
            sortModel = (SortableTableModel) table.getModel ();
            // The wrapped models index rows in their unsorted order, so the view row is mapped
            // back through the sort.
            modelRowIndex = sortModel.getTrueRowIndex (row);

            // Now, we know we're dealing with a SortableTableModel.
            if (sortModel.getTrueModel () instanceof ManualDriveSelectionJTableModel)
            {
                r = (JLabel) ((ManualDriveSelectionJTableModel) sortModel.getTrueModel ()).getRenderedObjectAt (modelRowIndex, modelColIndex);
            }
            else if (sortModel.getTrueModel () instanceof VolumeCandidateJTableModel)
            {
                r = (JLabel) ((VolumeCandidateJTableModel) sortModel.getTrueModel ()).getRenderedValueAt (modelRowIndex, modelColIndex);
            }

            // Only text, icon and alignment are copied, so the selection and focus colours set by
            // the superclass stay.
            c.setText (r.getText ());
            c.setIcon (r.getIcon ());
            c.setHorizontalAlignment (r.getHorizontalAlignment ());
        }

        return c;
    }

 }
