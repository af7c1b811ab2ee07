package zaltevo.v0702api03.sam.createvolume;

import zaltevo.v0702api03.sam.jal.DriveInfo;
import zaltevo.v0702api03.symbol.DriveTypeData;
import zaltevo.v0702api03.symbol.SCSIDriveAddressInfo;

import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * This class provides storage for those attributes of a drive that are rendered in the 
 * ManualDriveSelectionJTable.
 * <p>
 * Each attribute is stored twice at the same column index: once as a JLabel used for rendering
 * and once as an object used to determine the sort order of the table's rows.
 *  
 * @see ManualDriveSelectionJTableModel
 * @see CreateVolumeConstants
 */
class ManualDriveSelectionRow
{
	private DriveInfo m_DriveInfo;
	private Vector m_RenderedObjects = new Vector(0,1);
	private Vector m_SortableObjects = new Vector(0,1);
	private CapacityConverter m_CapacityConverter;
	
	
	/**
	 * Builds one label and one sort value for each attribute code in
	 * MANUAL_DRIVE_SELECTION_JTABLE_ELEMENT_ATTRIBUTES. Both are stored at the code's position i,
	 * so column i of the table reads the same index in both vectors.
	 */
	ManualDriveSelectionRow(DriveInfo driveInfo, CapacityConverter capacityConverter)
	{
		int attributes[] = CreateVolumeConstants.MANUAL_DRIVE_SELECTION_JTABLE_ELEMENT_ATTRIBUTES;
		int attributeCount = attributes.length;
		JLabel column_j = null;
		
		m_CapacityConverter = capacityConverter;
		
		m_DriveInfo = driveInfo;
		for (int i=0; i<attributeCount; i++)
		{
			// Each setter stores the sort value at index i before the label is stored at the same
			// index. Codes other than 0 to 4 store nothing.
			switch (attributes[i])
			{
			case 0: // tray
				column_j = setTrayAttribute(i);
				column_j.setHorizontalAlignment(SwingConstants.LEFT);
				m_RenderedObjects.insertElementAt(column_j, i);
				break;
			case 1: // slot
				column_j = setSlotAttribute(i);
				column_j.setHorizontalAlignment(SwingConstants.LEFT);
				m_RenderedObjects.insertElementAt(column_j, i);
				break;
			case 2: // drive channel
				column_j = setChannelAttribute(i);
				column_j.setHorizontalAlignment(SwingConstants.LEFT);
				m_RenderedObjects.insertElementAt(column_j, i);
				break;
			case 3: // drive ID
				column_j = setIDAttribute(i);
				column_j.setHorizontalAlignment(SwingConstants.LEFT);
				m_RenderedObjects.insertElementAt(column_j, i);
				break;
			case 4: // drive capacity
				column_j = setCapacityAttribute(i);
				column_j.setHorizontalAlignment(SwingConstants.LEFT);
				m_RenderedObjects.insertElementAt(column_j, i);
				break;
			default:
				break;
			}
		}
	} // END Constructor
	
	
	public DriveInfo getDriveInfo()
	{
		return m_DriveInfo;
	} // END method getDriveInfo()
	
	
	/**
	 * Returns null for a column outside 0 to size-1 instead of throwing.
	 */
	public Object getRenderedObject(int columnNumber)
	{
		Object valueAt = null;
		
		if ((columnNumber < m_RenderedObjects.size()) && (columnNumber >= 0))
		{
			valueAt = m_RenderedObjects.elementAt(columnNumber);
		}

		return valueAt;
	} // END method getRenderedObject()
	
	
	/**
	 * Returns null for a column outside 0 to size-1.
	 */
	public Object getSortableObject(int columnNumber)
	{
		Object valueAt = null;
		
		if ((columnNumber < m_SortableObjects.size()) && (columnNumber >= 0))
		{
			valueAt = m_SortableObjects.elementAt(columnNumber);
		}

		return valueAt;
	}


	/**
	 * The label shows the converted capacity followed by the unit string. The sort value is the
	 * raw usable capacity as a Long, so rows sort numerically, not by the label text.
	 */
	private JLabel setCapacityAttribute(int attributeColumn)
	{
		JLabel column_j = new JLabel(" ");
		long driveCapacity = m_DriveInfo.getUsableCapacity();
		Long capacity_l = null;
		String stringValue = null;
		
		stringValue = m_CapacityConverter.convertToString(driveCapacity);
		// String.valueOf turns a null conversion result into the text "null". The StringBuffer
		// constructor would throw on null.
		stringValue = new StringBuffer(String.valueOf(stringValue))
			.append(" ")
			.append(m_CapacityConverter.getCapacityUnitsAsString())
			.toString();
		capacity_l = new Long(driveCapacity);
		m_SortableObjects.insertElementAt(capacity_l, attributeColumn);
		column_j.setText(stringValue);

		return column_j;
	} // END method setCapacityAttribute()
	
	
	/**
	 * For drive types other than 1 and 2, the label shows the UNKNOWN_DRIVE_TYPE resource string
	 * and the sort value stored is null. Sorting code must accept null in this column.
	 */
	private JLabel setChannelAttribute(int attributeColumn)
	{
		JLabel column_j = new JLabel(" ");
		int channel_i;
		String stringValue = Resource.getString("UNKNOWN_DRIVE_TYPE");
		int driveType;
		DriveTypeData driveTypeData = m_DriveInfo.getInterfaceType();
		
		driveType = driveTypeData.getDriveType().getValue();
		Integer drive_Channel = null;
		
		// Type 1 carries a SCSI address; type 2 has no channel and is shown as 0.
		if (driveType == 1)
		{
			SCSIDriveAddressInfo scsi;
			
			scsi = driveTypeData.getScsi();
			channel_i = scsi.getChannel();
			drive_Channel = new Integer(channel_i);
			stringValue = drive_Channel.toString();
		}
		else if (driveType == 2)
		{
			channel_i = 0;
			drive_Channel = new Integer(channel_i);
			stringValue = drive_Channel.toString();
		}
		
		m_SortableObjects.insertElementAt(drive_Channel, attributeColumn);
		column_j.setText(stringValue);

		return column_j;
	} // END method setChannelAttribute()

	
	/**
	 * As with the channel, a drive type other than 1 or 2 gets the UNKNOWN_DRIVE_TYPE label and a
	 * null sort value.
	 */
	private JLabel setIDAttribute(int attributeColumn)
	{
		JLabel column_j = new JLabel(" ");
		int driveType;
		DriveTypeData driveTypeData;
		int id_i;

		String stringValue = Resource.getString("UNKNOWN_DRIVE_TYPE");

		driveTypeData = m_DriveInfo.getInterfaceType();
		driveType = driveTypeData.getDriveType().getValue();

		Integer drive_ID = null;
		
		// Type 1 carries a SCSI address; type 2 has no ID and is shown as 0.
		if (driveType == 1)
		{
			SCSIDriveAddressInfo scsi;
			
			scsi = driveTypeData.getScsi();
			id_i = scsi.getId();
			drive_ID = new Integer(id_i);
			stringValue = drive_ID.toString();
		}
		else if (driveType == 2)
		{
			id_i = 0;
			drive_ID = new Integer(id_i);
			stringValue = drive_ID.toString();
		}
		
		m_SortableObjects.insertElementAt(drive_ID, attributeColumn);
		column_j.setText(stringValue);

		return column_j;
	} // END method setIDAttribute()
	
	
	/**
	 * The slot number is kept as an Integer so the column sorts numerically.
	 */
	private JLabel setSlotAttribute(int attributeColumn)
	{
		JLabel column_j = new JLabel(" ");
		
		Integer slot_i;
		
		// Set slot for return array.
		slot_i = new Integer(m_DriveInfo.getLocationInfo().getSlot());
		m_SortableObjects.insertElementAt(slot_i, attributeColumn);
		column_j.setText(slot_i.toString());
		
		return column_j;
	} // END method setSlotAttribute()
	
	
	/**
	 * The tray ID is kept as an Integer so the column sorts numerically.
	 */
	private JLabel setTrayAttribute(int attributeColumn)
	{
		JLabel column_j = new JLabel(" ");

		Integer tray_i;

		// Set tray ID for return array.
		tray_i = new Integer(m_DriveInfo.getLocationInfo().getTrayInfo().getTrayId());
		m_SortableObjects.insertElementAt(tray_i, attributeColumn);
		column_j.setText(tray_i.toString());
		
		return column_j;
	} // END method setTrayAttribute()
	
	
}
