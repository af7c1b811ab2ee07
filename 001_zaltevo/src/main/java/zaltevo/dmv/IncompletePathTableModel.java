/*
 * Presents an array of SAPathInfo as a read-only three-column table with one row per entry:
 * server, storage array name and controller location. getValueAt fills the server and location
 * cells with resource labels when an entry has no IP address. IncompletePathTableCellRenderer
 * compares column 0 against that same unknown-server label to colour the row. Column headings also
 * come from resources, and a null array gives an empty table.
 */
package zaltevo.dmv;

import zaltevo.dmv.internal.SAPathInfo;
import zaltevo.trace.Trace;

import java.net.InetAddress;
import java.text.ChoiceFormat;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * A table model for the Incomplete Paths table.
 * All this does is return the proper values for each cell in the
 * Incomplete Paths table.
 *
 */
public class IncompletePathTableModel extends AbstractTableModel
{
	public static final int			MAX_COLUMNS = 3;
	public static final int			SERVER_COLUMN = 0;
	public static final int			STORAGE_ARRAY_COLUMN = 1;
	public static final int			LOCATION_COLUMN = 2;
	private SAPathInfo []			m_SaPathInfo;

	public IncompletePathTableModel (SAPathInfo [] storageArrayPathInfo)
	{
		m_SaPathInfo = storageArrayPathInfo;
	}

	public void addTableModelListener (TableModelListener l)
	{
	}

	// All data is Strings so there is only 1 column class
	static Class stringClass;
	/**
	 * Every column reports String; the Class is looked up once by name and cached in the static
	 * field.
	 */
	public Class getColumnClass (int column)
	{
		return stringClass
		!= null ? stringClass : (stringClass = classForName("java.lang.String"));
	}

	public int getColumnCount ()
	{
		return MAX_COLUMNS;
	}

	public String getColumnName (int column)
	{
		String			columnHeadingKey;
		String			columnHeading;
		switch (column)
		{
			case (SERVER_COLUMN):
			{
				columnHeading = SalsaResource.getString("COLUMN_HEADING_HOST_NAME_IP_ADDRESS");
				break;
			}

			case (STORAGE_ARRAY_COLUMN):
			{
				columnHeading = SalsaResource.getString("COLUMN_HEADING_STORAGE_ARRAY");
				break;
			}

			case (LOCATION_COLUMN):
			{
				columnHeading = SalsaResource.getString("COLUMN_HEADING_LOCATION");
				break;
			}

			default:
			{
				columnHeading = SalsaResource.getString("COLUMN_HEADING_ERROR");
				break;
			}
		}
		return columnHeading;
	}

	public int getRowCount ()
	{
		int			returnRowCount;
		// A null array is treated as zero rows rather than an error.
		if (m_SaPathInfo != null)
		{
			returnRowCount = m_SaPathInfo.length;
		}
		else
		{
			returnRowCount = 0;
		}
		return returnRowCount;
	}

	public Object getValueAt (int row, int column)
	{
		Object			valueObj = null;
		double			slotIndex [] =
		{
			1.0,
			2.0
		};

		String			slotString [] =
		{
			"A",
			"B"
		};

		// Rows outside the array, or any row when the array is null, yield null instead of
		// throwing.
		if (m_SaPathInfo != null && row >= 0 && row < m_SaPathInfo.length)
		{
			InetAddress			ipAddr;
			SAPathInfo			pathInfo = m_SaPathInfo [row];
			ipAddr = pathInfo.getIpAddress ();
			switch (column)
			{
				case (SERVER_COLUMN):
				{
					// A missing IP address marks the server as unknown, and the renderer keys its
					// colouring on this exact label text.
					if (ipAddr == null)
					{
						// We don't know the name or the Ip address
						valueObj =
						(Object)(new String
						      (SalsaResource.getString("LABEL_UNKNOWN_SERVER_NAME")));
					}
					else
					{
						valueObj = pathInfo.getHostName ();
					}
					break;
				}

				case (STORAGE_ARRAY_COLUMN):
				{
					valueObj = (Object)(new String (pathInfo.getSAName ()));
					break;
				}

				case (LOCATION_COLUMN):
				{
					if (ipAddr == null)
					{
						// The location is unknown
						valueObj =
						(Object) (new String
						      (SalsaResource.getString("LABEL_UNKNOWN_CONTROLLER_LOCATION")));
					}
					else
					{
						// ChoiceFormat maps the slot to a letter: a slot below 2.0, including
						// values under 1.0, gives A, and 2.0 or more gives B. So slot 1 reads base
						// label plus A, and slot 2 or 3 reads base label plus B.
						ChoiceFormat cf = new ChoiceFormat(slotIndex, slotString);
						StringBuffer locationLabel = new StringBuffer();
						locationLabel.append(SalsaResource.getString("LABEL_CONTROLLER_LOCATION_BASE"));
						locationLabel.append((String)cf.format(pathInfo.getSlot()));

						valueObj = (Object)(locationLabel.toString());
					}
					break;
				}

				default:
				{
					Trace.println (35,
					               "Error in reading value for table cell, default used.");

					valueObj = (Object)(new String
					         (SalsaResource.getString("LABEL_INVALID_PATH_FIELD")));
					break;
				}
			} // end switch
		}
		else
		{
			valueObj = null;
		}

		return valueObj;
	}

	/**
	 * Cells are never editable, which matches setValueAt doing nothing.
	 */
	public boolean isCellEditable (int row, int column)
	{
		return false;
	}

	public void removeTableModelListener (TableModelListener l)
	{
	}

	public void setValueAt (Object value, int row, int column)
	{
		return;
	}

	static Class classForName (String s)
	{
		try
		{
			return Class.forName (s);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError (e.getMessage ());
		}
	}
}
