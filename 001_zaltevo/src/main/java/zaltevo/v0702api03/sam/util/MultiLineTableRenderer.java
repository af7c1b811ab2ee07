package zaltevo.v0702api03.sam.util;

import zaltevo.trace.Trace;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/* Renders a table cell's text on multiple lines, one list row per line, styled like a table header. */

public class MultiLineTableRenderer extends JList implements TableCellRenderer
{
	/**
	 * The list's own cell renderer is cast to JLabel so that each line is centred. Colours and
	 * border come from the look and feel's table header.
	 */
	public MultiLineTableRenderer()
	{
		ListCellRenderer renderer = getCellRenderer();

		setOpaque(true);
		setForeground(UIManager.getColor("TableHeader.foreground"));
		setBackground(UIManager.getColor("TableHeader.background"));
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		((JLabel)renderer).setHorizontalAlignment(SwingConstants.CENTER);
		setCellRenderer(renderer);
	}

	public Component getTableCellRendererComponent(JTable table,
												   Object value,
												   boolean isSelected,
												   boolean isFocused,
												   int row,
												   int column)
	{
		Vector lines = new Vector();

		// The table's font is taken on every call so the lines match the table.
		setFont(table.getFont());

		// A null value becomes empty text, which yields no lines and an empty list.
		String text = ((value == null) ? "" : value.toString());
		BufferedReader br = new BufferedReader(new StringReader(text));
		String line;

		// Get each line to add to the vector

		try
		{
			// Splits on \n, \r or \r\n and drops the terminators. A trailing line break adds no
			// empty row.
			while ((line = br.readLine()) != null)
				lines.addElement(line);
		}
		catch(IOException ioe)
		{
			Trace.printStackTrace(8, ioe);
		}

		// Set list data and return it

		setListData(lines);

		// The same instance is returned for every cell. Its state is reset on each call.
		return (this);
	}
}
