package com.braderen.msa.gui;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Table header that shows the full header text of the column under the mouse as its tool tip,
 * so a narrow column's title and unit can still be read.
 */
public class ToolTipHeader extends JTableHeader {

    public ToolTipHeader(TableColumnModel theModel) {
        super(theModel);
        // Registers the header with the tool tip manager.
        setToolTipText("");
    }

    public String getToolTipText(MouseEvent e) {
        int col = columnAtPoint(e.getPoint());
        if (col < 0) {
            // No tip outside the columns.
            return null;
        }
        Object value = getColumnModel().getColumn(col).getHeaderValue();
        // The header value may be any object; its text is shown.
        return value == null ? null : value.toString();
    }

    /**
     * Replaces the header of the table by a tool tip header over the same columns, keeping
     * whether columns may be reordered.
     */
    public static void setToolTipHeader(JTable theTable) {
        // Sharing the table's column model keeps the order and widths in step with the table.
        ToolTipHeader header = new ToolTipHeader(theTable.getColumnModel());
        // Read from the old header before it is replaced, because the new one starts with its own
        // default.
        header.setReorderingAllowed(theTable.getTableHeader().getReorderingAllowed());
        theTable.setTableHeader(header);
    }
}
