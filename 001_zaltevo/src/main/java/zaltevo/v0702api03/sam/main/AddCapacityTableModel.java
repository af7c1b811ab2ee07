/*
 * Turns an array of drives into a read-only Swing table of the drives that can be added as
 * capacity, one row per qualifying drive. The constructor filters the drives once and fixes the
 * column count. Every column query then passes through adjustColumnNumber, which maps a visible
 * column index onto one of the five logical column constants. Fibre tables therefore show tray,
 * slot and capacity, while other tables also show channel and ID. Cell values are read from the
 * stored DriveInfo objects each time they are asked for.
 */
package zaltevo.v0702api03.sam.main;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.jal.DriveInfo;
import zaltevo.v0702api03.symbol.SCSIDriveAddressInfo;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class AddCapacityTableModel extends AbstractTableModel
{
    /**
     * Keeps, in the given order, only drives that are available, not removed and not hot spares; a
     * drive that fails any one test gets no row. Nothing in the model changes the list afterwards.
     */
    public AddCapacityTableModel(DriveInfo[] diskInfoArray, boolean fibre)
    {
        for( int i = 0; i < diskInfoArray.length; i++ )
        {
            if( diskInfoArray[i].getAvailable()
             && !diskInfoArray[i].getRemoved()
             && !diskInfoArray[i].getHotSpare() )
            {
                m_DriveInfos.addElement( diskInfoArray[i] );
            }
        }
        
        //this model represents a different number of columns if it is a fibre drive
        m_IsFibre = fibre;
        // Fibre tables expose 3 columns (tray, slot, capacity) and others 5, which are exactly the
        // indices adjustColumnNumber handles for each kind.
        if ( m_IsFibre )
        {
            //we don't show the channel and ID columns
            MAX_COLUMNS = 3;
        }
        else
            MAX_COLUMNS = 5;
    }
    
    //this adjusts the columns that are presented so that fibre drives don't have
    //the channel and ID columns
    private int adjustColumnNumber( int col )
    {
        int tmp = col;
        // Non-fibre indices pass through unchanged. For fibre, 0 and 1 map to themselves and 2
        // maps to CAPACITY_COLUMN (4), so getValueAt(r, 2) on a fibre table returns the capacity
        // string, not a channel.
        if( m_IsFibre )
        {
            switch( col )
            {
                case 0 : //tray
                case 1 : //slot
                    tmp = col;
                    break;
                    
                case 2 : //shown in place of channel
                    tmp = 4; //capacity
                    break;
                    
                // Any other fibre index is only traced and returned as is, so the switches in the
                // callers treat it by its raw value.
                default : //error
                     Trace.println( 8, "AddCapacityTableModel#adjustColumnNumber - invalid column number!" );
                     break;
            }
        }
        
		return tmp;
    }
    
    public Class getColumnClass(int col)
    {
        Class colClass;
        
        // Tray, slot, channel and ID report Integer, matching the Integer objects getValueAt
        // returns; capacity and any unmapped index report String. Each Class is looked up once and
        // then kept in the static fields.
        switch (adjustColumnNumber(col))
        {
            case TRAY_COLUMN :
                colClass = integerClass != null ? integerClass : (integerClass = classForName("java.lang.Integer"));
                break;
                
            case SLOT_COLUMN :
                colClass = integerClass != null ? integerClass : (integerClass = classForName("java.lang.Integer"));
                break;
                
            case CHANNEL_COLUMN :
                colClass = integerClass != null ? integerClass : (integerClass = classForName("java.lang.Integer"));
                break;
                
            case ID_COLUMN :
                colClass = integerClass != null ? integerClass : (integerClass = classForName("java.lang.Integer"));
                break;
                
            case CAPACITY_COLUMN :
                colClass = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
                break;
            
            default :
                colClass = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
                break;
        }
        
        return colClass;
    }

    public int getColumnCount()
    {
        return MAX_COLUMNS;
    }

    public String getColumnName(int i)
    {
        String columnName = null;
        
        // An index that maps to none of the five constants leaves the name null.
        switch (adjustColumnNumber(i)) 
        {
         case TRAY_COLUMN :
            columnName = Resource.getString("ADD_CAPACITY_TRAY");
            break;
         case SLOT_COLUMN :
            columnName = Resource.getString("ADD_CAPACITY_SLOT");
            break;
         case CHANNEL_COLUMN:
            columnName = Resource.getString("ADD_CAPACITY_CHANNEL");
            break;
         case ID_COLUMN:
            columnName = Resource.getString("ADD_CAPACITY_ID");
            break;
         case CAPACITY_COLUMN:
            columnName = Resource.getString("ADD_CAPACITY_CAPACITY");
            break;
        }
        
        return columnName;
    }

    public DriveInfo getDriveInfoAt(int cellRow)
    {
        // Rows past the end give null instead of an exception; a negative row still reaches
        // Vector.elementAt and throws.
        if(cellRow >= m_DriveInfos.size())
        {
            return null;
        } else
        {
            return (DriveInfo)m_DriveInfos.elementAt(cellRow);
        }
    }

    public int getRowCount()
    {
        return m_DriveInfos.size();
    }

    public Object getValueAt(int row, int col)
    {
        if(row >= m_DriveInfos.size())
        {
            return null;
        }
        
        int returnedInt;
        String returnedString = null;
        DriveInfo diskInfo = (DriveInfo)m_DriveInfos.elementAt(row);
        
        switch (adjustColumnNumber(col)) 
        {
         case TRAY_COLUMN:
            returnedInt = diskInfo.getLocationInfo().getTrayInfo().getTrayId();
            return new Integer(returnedInt);
         case SLOT_COLUMN:
            returnedInt = diskInfo.getLocationInfo().getSlot();
            return new Integer(returnedInt);
         // Channel and ID come from the drive's SCSI address; when getScsi returns null the case
         // breaks out and the method returns null.
         case CHANNEL_COLUMN:
            {
                SCSIDriveAddressInfo scsiAddress = diskInfo.getInterfaceType().getScsi();
                
                if(scsiAddress != null)
                {
                    returnedInt = scsiAddress.getChannel();
                    return new Integer(returnedInt);        
                }
            }
            break;
         case ID_COLUMN:
            {
                SCSIDriveAddressInfo scsiAddress2 = diskInfo.getInterfaceType().getScsi();
                if(scsiAddress2 != null)
                {
                    returnedInt = scsiAddress2.getId();
                    return new Integer(returnedInt);
                }
            }
            break;
         case CAPACITY_COLUMN:
            // Capacity is the only String cell, formatted from the drive's usable capacity by
            // Resource.
            returnedString = Resource.createCapacityString(diskInfo.getUsableCapacity());
            break;
        }
        
        return returnedString;
    }

    public boolean isCellEditable(int i, int j)
    {
        return false;
    }

    /**
     * Filtered drives in row order: table row r is element r.
     */
    private Vector m_DriveInfos = new Vector(0);
    private int MAX_COLUMNS;
    /**
     * Logical column indices used by every switch; for fibre tables adjustColumnNumber never
     * produces CHANNEL_COLUMN or ID_COLUMN from columns 0 to 2.
     */
    private static final int CAPACITY_COLUMN = 4;
    private static final int ID_COLUMN = 3;
    private static final int CHANNEL_COLUMN = 2;
    private static final int SLOT_COLUMN = 1;
    private static final int TRAY_COLUMN = 0;
    private boolean m_IsFibre;
    /**
     * Lazily filled Class cache for getColumnClass, shared by all instances.
     */
    static Class integerClass;
    static Class stringClass;
	/**
	 * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so the
	 * column-class lookups need no try block.
	 */
	static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    } 
}
