/*
 * Table whose renderer lookup also lets the owning OligoTablePanel set each cell's foreground
 * color.
 */
package com.braderen.msa.gui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class OligoTable extends JTable {
    final OligoTablePanel panel;

    OligoTable(OligoTablePanel panel)
    {
        super();
        this.panel=panel;
    }

    /**
     * Renders once with a null value to get the default renderer's component, makes it five times
     * wider in column 0, and lets the panel color it by row and column. It then returns that same
     * renderer for JTable to use.
     */
    @Override
    public TableCellRenderer getCellRenderer(int row, int col) {
        TableCellRenderer renderer =
                getDefaultRenderer(getColumnClass(col));
        Component comp = renderer.getTableCellRendererComponent(
                this, null, false, false, row, col);
        if(col==0)
            comp.setSize(comp.getWidth()*5,comp.getHeight());
        panel.setForegroundColor(comp,row,col);
        return renderer;
    }

}
