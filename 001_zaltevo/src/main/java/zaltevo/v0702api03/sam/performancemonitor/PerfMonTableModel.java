package zaltevo.v0702api03.sam.performancemonitor;

import java.text.DecimalFormat;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for the performance monitor data.
 */
class PerfMonTableModel extends AbstractTableModel
{
   /**
    * These are indices into m_ColumnHeadings and into the switches in getValueAt and
    * getFormattedValueAt. All three must keep the same order.
    */
   public static final int COLUMN_DEVICENAME = 0;
   public static final int COLUMN_TOTALIOS = 1;
   public static final int COLUMN_READPERCENT = 2;
   public static final int COLUMN_CACHEHITS = 3;
   public static final int COLUMN_KBPERSECOND = 4;
   public static final int COLUMN_MAXKBPERSECOND = 5;
   public static final int COLUMN_IOSPERSECOND = 6;
   public static final int COLUMN_MAXIOSPERSECOND = 7;


   private final String [] m_ColumnHeadings = 
   {
      Resource.getString("PERF_DATA_TABLE_COLUMN_DEVICENAME_HEADER"),
      Resource.getString("PERF_DATA_TABLE_COLUMN_TOTALIOS_HEADER"),
      Resource.getString("PERF_DATA_TABLE_COLUMN_READPERCENT_HEADER"),
      Resource.getString("PERF_DATA_TABLE_COLUMN_CACHEHITS_HEADER"),
      Resource.getString("PERF_DATA_TABLE_COLUMN_KBPERSECOND_HEADER"),
      Resource.getString("PERF_DATA_TABLE_COLUMN_MAXKBPERSECOND_HEADER"),
      Resource.getString("PERF_DATA_TABLE_COLUMN_IOSPERSECOND_HEADER"),
      Resource.getString("PERF_DATA_TABLE_COLUMN_MAXIOSPERSECOND_HEADER")
   };
   
   
   
   /**
    * Held by reference, not copied. A null array counts as zero rows.
    */
   private RowData[] m_TableData;
   private DecimalFormat m_FloatNumberFormatter;
   private DecimalFormat m_IntNumberFormatter;


  
  /**
   * PerfMonTableModel constructor.  Sets the number formatters
   * for floats and integers.
   *
   * @param rowData The rows to display.
   */
   public PerfMonTableModel(RowData[] rowData)
   {
      m_TableData = rowData;
   
      // Patterns come from resources. Total I/Os uses the integer formatter; every other numeric
      // column uses the float one.
      m_FloatNumberFormatter = new DecimalFormat(Resource.getString("FLOAT_FORMATTER_STRING"));
      m_IntNumberFormatter = new DecimalFormat(Resource.getString("INTEGER_FORMATTER_STRING"));
   }


   /**
    * Caches String.class for getColumnClass on an empty table.
    */
   static Class stringClass;

   
   /**
    * Returns the Column class.
    * @param column The column number.
    */
   public Class getColumnClass(int column)
   {
      Class classType = null;
      Object valueAtRC = null;
	   int dataIndex;
      
      
      // if there is no data, then just return a string class.
      if (m_TableData!=null && m_TableData.length>0)
      {
	     // The column class is read from row 0, so sorting and renderers see Long for total I/Os,
	     // Double for the rates and percentages, and String for the name.
	     dataIndex = 0;
         valueAtRC = getValueAt(dataIndex, column);
   	     classType = valueAtRC.getClass();
      }
      else
      {
         // With no data, every column reports String.
         classType = (stringClass != null) ? stringClass
            : (stringClass = classForName("java.lang.String"));
      }
      return classType;
   }


   /**
    * Required by the abstract parent class.
    * @return The number of columns in the model
    */
   public int getColumnCount()
   {
   
      return m_ColumnHeadings.length;
   }




   /**
    * Required by the abstract parent class.
    * @param column The column number that you want to fetch
    *    the heading.
    * @return The heading for the column.
    */
   public String getColumnName(int column)
   {
      return m_ColumnHeadings[column];
   }

   
   
   
   /**
    * Returns the readable, formatted value at the row and column 
    * specified, using the integer and float formatters.
    * 
    * @param row The TableModel row
    * @param column The TableModel column.
    * @return String The readable, formatted value at RC.
    */
   public String getFormattedValueAt(int row, int column)
   {
      String formattedValue = null;
      RowData rowData;


      // row is a model index. A sorted view must convert it first, as the renderer does with
      // getTrueRowIndex.
      rowData = m_TableData[row];
      
      switch(column)
      {
         case COLUMN_DEVICENAME:
            formattedValue = new String(rowData.getDeviceName());
            break; 
         
         case COLUMN_TOTALIOS:
            formattedValue = m_IntNumberFormatter.format(rowData.getTotalIOs());
            break;
         
         case COLUMN_READPERCENT:
            formattedValue = m_FloatNumberFormatter.format(rowData.getReadPercentage());
            break;
            
         case COLUMN_CACHEHITS:
            formattedValue = m_FloatNumberFormatter.format(rowData.getCacheHitPercentage());
            break;
         
         case COLUMN_KBPERSECOND:
            formattedValue = m_FloatNumberFormatter.format(rowData.getCurrentKBperSecond());
            break;
         
         case COLUMN_MAXKBPERSECOND:
            formattedValue = m_FloatNumberFormatter.format(rowData.getMaximumKBperSecond());
            break;
         
         case COLUMN_IOSPERSECOND:
            formattedValue = m_FloatNumberFormatter.format(rowData.getCurrentIOsPerSecond());
            break;
            
         case COLUMN_MAXIOSPERSECOND:
            formattedValue = m_FloatNumberFormatter.format(rowData.getMaximumIOsPerSecond());
            break;
            
      }
      // Null for any column outside 0 to 7.
      return formattedValue;
   }
   
   
   
   
   /**
    * Required by the abstract parent class.
    * @return The number of rows in the table.
    */
   public int getRowCount()
   {
      int rowCount = 0;
      
      if (m_TableData != null)
      {
         rowCount = m_TableData.length;
      }
   
      return rowCount;
   }
   
   
   
   
   /**
    * Returns the RowData object at the specified row.
    * @return The RowData object at the specified row.
    */
   public RowData getRowDataAt(int row)
   {
      return m_TableData[row];
   }
   
   
   
   
   /**
    * Required by the abstract parent class.
    *
    * @param row The row number.
    * @param column The column number.
    * @return The element from the table model at
    *       (row, column).
    */
   public Object getValueAt(int row, int column)
   {
      Object value = null;
      RowData rowData;


      rowData = m_TableData[row];


      switch(column)
      {
         case COLUMN_DEVICENAME:
            // The boxed types here decide getColumnClass, which reads them back from row 0.
            value = new String(rowData.getDeviceName());
            break; 
         
         case COLUMN_TOTALIOS:
            value = new Long(rowData.getTotalIOs());
            break;
         
         case COLUMN_READPERCENT:
            value = new Double(rowData.getReadPercentage());
            break;
            
         case COLUMN_CACHEHITS:
            value = new Double(rowData.getCacheHitPercentage());
            break;
         
         case COLUMN_KBPERSECOND:
            value = new Double(rowData.getCurrentKBperSecond());
            break;
         
         case COLUMN_MAXKBPERSECOND:
            value = new Double(rowData.getMaximumKBperSecond());
            break;
         
         case COLUMN_IOSPERSECOND:
            value = new Double(rowData.getCurrentIOsPerSecond());
            break;
            
         case COLUMN_MAXIOSPERSECOND:
            value = new Double(rowData.getMaximumIOsPerSecond());
            break;
            
      }      
      return value;
   }
   
   


   
     /**
    * Replaces the current table with a new table containing
    * updated values.
    * @param rowData The new values.
    */
   public void setNewRowData(
      RowData[] rowData)
   {
      // fireTableDataChanged makes the table re-read every row. The column count and headings stay
      // the same.
      m_TableData = rowData;
      fireTableDataChanged();
   }

  
  
   static Class classForName(String name)
   {
      try
      {
         return Class.forName(name);
      }
      catch(ClassNotFoundException e)
      {
         // A missing class is reported as an Error rather than a checked exception, so callers
         // need no try block.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
