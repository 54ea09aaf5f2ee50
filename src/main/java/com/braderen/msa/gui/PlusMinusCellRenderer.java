package com.braderen.msa.gui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the cells of a probe matrix table: a matrix cell shows "+" when the probe identifies
 * the sequence (a value above 0) and "-" when it does not; other cells show their text.
 */
public class PlusMinusCellRenderer extends DefaultTableCellRenderer {

    public PlusMinusCellRenderer(AlternateMinProbeSetDlg theDlg) {
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // The super call applies the selection and focus colours and sets the value's text, which
        // setText replaces for Integer cells.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value instanceof Integer) {
            // Zero and negative values both show "-".
            setText(((Integer) value).intValue() > 0 ? "+" : "-");
            setHorizontalAlignment(SwingConstants.CENTER);
        } else {
            // One renderer instance paints every cell, so the alignment must be reset here.
            // Otherwise a text cell painted after a matrix cell would stay centred.
            setHorizontalAlignment(SwingConstants.LEFT);
        }
        return this;
    }
}
