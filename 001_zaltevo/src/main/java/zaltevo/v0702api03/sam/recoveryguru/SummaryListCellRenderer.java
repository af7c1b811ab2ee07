package zaltevo.v0702api03.sam.recoveryguru;

import zaltevo.v0702api03.sam.RecoveryUtil;
import zaltevo.v0702api03.symbol.FailureTypeEntry;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/*
 * SummaryListCellRenderer.java
 *
 * Renders one failure of the Recovery Guru's summary list: the summary
 * text of its failure type, from the Recovery Guru bundle.
 * 
 */


class SummaryListCellRenderer extends DefaultListCellRenderer 
{

	/*
	 * getListCellRendererComponent - this method shows the summary text
	 * of the failure type of a FailureTypeEntry.
	 */
	public Component getListCellRendererComponent(JList list, Object value, 
		int index, boolean isSelected, boolean cellHasFocus) 
	{
		if (value instanceof FailureTypeEntry) {
			value = RecoveryUtil.getFailureString((FailureTypeEntry)value);
		}
		return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	}
}
