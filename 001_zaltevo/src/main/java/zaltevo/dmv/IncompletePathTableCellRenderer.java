package zaltevo.dmv;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A table cell renderer for the Incomplete Paths table.
 * This cell renderer is used to change the color of only the
 * "Unknown Server" cells.
 *
 */
public class IncompletePathTableCellRenderer extends DefaultTableCellRenderer
{
	public IncompletePathTableCellRenderer ()
	{
	}

	public Component getTableCellRendererComponent (JTable table,
	Object value,
	boolean isSelected,
	boolean hasFocus,
	int row,
	int column)
	{
		// The renderer returns the same JLabel for every cell. Its foreground must be set on each
		// call, which is why the other branch resets it to black.
		Component cellComponent = super.getTableCellRendererComponent(table,
		value,
		isSelected,
		hasFocus,
		row,
		column);

		// Assumes that there is always a table model in the JTable.
		TableModel model;
		// Column 0 decides the colour for every cell in the row.
		model = table.getModel ();
		// If the cell displays "Unknown Server" then change the color to
		// the configured color, otherwise set the text back to black.
		if (((String)model.getValueAt (row, 0)).equals (
		SalsaResource.getString("LABEL_UNKNOWN_SERVER_NAME")))
		{
			// The resource must be an integer string that Color.decode accepts, such as "#RRGGBB"
			// hex. Anything else throws NumberFormatException.
			Color cellColor = Color.decode (
			SalsaResource.getString(
			"COLOR_INCOMPLETE_PATH_DIALOG_UNKNOWN_PATH_TEXT"));
			((JLabel)cellComponent).setForeground (cellColor);
		}
		else
		{
			((JLabel)cellComponent).setForeground (Color.black);
		}

		return cellComponent;

	} // getTableCellRendererComponent

} // class IncompletePathTableCellRenderer
