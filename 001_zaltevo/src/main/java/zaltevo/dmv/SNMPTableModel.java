package zaltevo.dmv;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of the SNMP trap destinations of a node in the alert settings
 * dialog: one row per SNMPDestination, with its community name and its trap
 * destination. Like the e-mail list next to it, a destination already in the
 * table is not added twice.
 *
 * @see AlertUIDialog
 * @see SNMPDestination
 */
class SNMPTableModel extends AbstractTableModel
{
	private static final int COMMUNITY_COLUMN = 0;

	private Vector m_SNMPDestV;
	private String[] m_ColumnNames;

	/**
	 * @param snmpDestV the SNMPDestinations of the node; the model works on it
	 */
	SNMPTableModel(Vector snmpDestV)
	{
		m_SNMPDestV = snmpDestV;
		m_ColumnNames = new String[] { SalsaResource.getString("SNMP_TABLE_COMMUNITY"),
									   SalsaResource.getString("SNMP_TABLE_DESTINATION") };
	}

	public int getRowCount()
	{
		return m_SNMPDestV.size();
	}

	public int getColumnCount()
	{
		return m_ColumnNames.length;
	}

	public String getColumnName(int column)
	{
		return m_ColumnNames[column];
	}

	public Object getValueAt(int row, int column)
	{
		SNMPDestination dest = getAlert(row);

		if (column == COMMUNITY_COLUMN)
			return dest.getCommunity();
		return dest.getTrapDestination();
	}

	/**
	 * Adds the destination as the last row unless it is in the table.
	 */
	void addSNMPAlert(SNMPDestination dest)
	{
		if (!m_SNMPDestV.contains(dest))
		{
			m_SNMPDestV.addElement(dest);
			fireTableRowsInserted(m_SNMPDestV.size() - 1, m_SNMPDestV.size() - 1);
		}
	}

	/**
	 * Removes the destination of the row.
	 */
	void deleteSNMPAlert(int row)
	{
		m_SNMPDestV.removeElementAt(row);
		fireTableRowsDeleted(row, row);
	}

	/**
	 * Puts the destination in place of the one in the row unless it is in
	 * the table.
	 */
	void replaceSNMPAlert(SNMPDestination dest, int row)
	{
		if (!m_SNMPDestV.contains(dest))
		{
			m_SNMPDestV.setElementAt(dest, row);
			fireTableRowsUpdated(row, row);
		}
	}

	/**
	 * Returns the destination of the row.
	 */
	SNMPDestination getAlert(int row)
	{
		return (SNMPDestination) m_SNMPDestV.elementAt(row);
	}
}
