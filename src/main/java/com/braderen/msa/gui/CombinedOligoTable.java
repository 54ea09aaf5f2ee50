/*
 * JTable whose renderer lookup lets the owning panel recolour each cell's component before it
 * returns the default renderer for that column's class.
 */
package com.braderen.msa.gui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class CombinedOligoTable extends JTable
{
	final CombinedOligoTablePanel panel;

	CombinedOligoTable(CombinedOligoTablePanel owner)
	{
		panel = owner;
	}

	public TableCellRenderer getCellRenderer(int i, int j)
	{
		TableCellRenderer tablecellrenderer = getDefaultRenderer(getColumnClass(j));
		// The component is fetched with a null value so that its size and colour can be set here;
		// in column 0 its width is multiplied by five.
		Component component = tablecellrenderer.getTableCellRendererComponent(this, null, false, false, i, j);
		if (j == 0)
			component.setSize(component.getWidth() * 5, component.getHeight());
		panel.setForegroundColor(component, i, j);
		return tablecellrenderer;
	}
}
