package zaltevo.v0702api03.sam.performancemonitor;

import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.SortableTableModel;

import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer for the performance monitor table.  It shows the
 * formatted value of each cell, adds a device icon in the device name
 * column and uses a bold font for array totals rows.
 *
 * @see RowData
 * @see ControllerRowData
 * @see ArrayTotalsRowData
 * @see VolumeRowData
 */
class PerfTableCellRenderer extends DefaultTableCellRenderer
{


   /*
    * Creates an instance of PerfTableCellRenderer.
    */
   public PerfTableCellRenderer()
   {
      // The field initializers for the other two icons run before this body, so all three icons
      // are set before the first paint.
      m_ControllerLabelIcon = Resource.getIcon(getClass(), "CONTROLLER_LABEL_ICON");
   }


   private Font m_ArrayTotalsLabelFont;


  /**
   * The icons used for labeling volumes, controllers and array totals.
   * The controller icon is fetched locally, the others from SamResource.
   */
   private Icon m_VolumeLabelIcon = SamResource.getGlobalIcon("ICON_VOLUME_OPTIMAL");
   private Icon m_ControllerLabelIcon;
   private Icon m_ArrayTotalsLabelIcon = SamResource.getGlobalIcon("ICON_STORAGE_ARRAY_OPTIMAL");


  /**
   * Returns the renderer component for a cell, with the formatted value,
   * the row's device icon in the device name column, and a bold font
   * for ArrayTotalsRowData rows.
   */
   public Component getTableCellRendererComponent(
      JTable table, 
      Object value,
      boolean isSelected, 
      boolean hasFocus, 
      int row, 
      int column)
   {
      String formattedVal = null;
      SortableTableModel stm = null;
      PerfMonTableModel pmtm = null;
      RowData rd = null;
      Component tableCellRenderer = null;
      int trueRow = 0;
      int realColumn = 0;


      // The view column differs from the model column once columns are moved. The model index
      // picks the icon and the formatted value.
      realColumn = table.convertColumnIndexToModel(column);


      tableCellRenderer = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, realColumn);


      // Made on the first call, when the renderer's font is first known, as a bold font of the
      // same face and size.
      if (m_ArrayTotalsLabelFont == null)
      {
         m_ArrayTotalsLabelFont = new Font(tableCellRenderer.getFont().getName(), 
            Font.BOLD,
            tableCellRenderer.getFont().getSize());
      }


      // Without a SortableTableModel wrapping a PerfMonTableModel, only the default text from
      // value is shown.
      if (table.getModel() instanceof SortableTableModel)
      {
         stm = (SortableTableModel)table.getModel();
         // Maps the sorted view row to the row in the wrapped model.
         trueRow = stm.getTrueRowIndex(row);
   
         if (stm.getTrueModel() instanceof PerfMonTableModel)
         {
            pmtm = (PerfMonTableModel)stm.getTrueModel();
            rd = pmtm.getRowDataAt(trueRow);
            
            if (rd instanceof VolumeRowData)
            {
               // One label is reused for every cell, so other columns clear the icon explicitly.
               // Otherwise an icon from an earlier cell would stay.
               if (realColumn == PerfMonTableModel.COLUMN_DEVICENAME)
               {
                  ((JLabel)tableCellRenderer).setIcon(m_VolumeLabelIcon);
               }
               else
               {
                  ((JLabel)tableCellRenderer).setIcon(null);
               }
            }
            else if (rd instanceof ControllerRowData)      
            {
               if (realColumn == PerfMonTableModel.COLUMN_DEVICENAME)
               {
                  ((JLabel)tableCellRenderer).setIcon(m_ControllerLabelIcon);
               }
               else
               {
                  ((JLabel)tableCellRenderer).setIcon(null);
               }
            }
            else if (rd instanceof ArrayTotalsRowData)
            {
               // DefaultTableCellRenderer resets the font from the table on each call, so only
               // array totals rows show bold.
               tableCellRenderer.setFont(m_ArrayTotalsLabelFont);
               if (realColumn == PerfMonTableModel.COLUMN_DEVICENAME)
               {
                  ((JLabel)tableCellRenderer).setIcon(m_ArrayTotalsLabelIcon);
               }
               else
               {
                  ((JLabel)tableCellRenderer).setIcon(null);
               }
            }


            
            // Replaces the text that super set from value with the model's formatted string.
            formattedVal = pmtm.getFormattedValueAt(trueRow, realColumn);
            ((JLabel)tableCellRenderer).setText(formattedVal);
         }
      }
      
      return tableCellRenderer;   
   }
}
