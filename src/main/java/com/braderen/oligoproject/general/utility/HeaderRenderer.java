package com.braderen.oligoproject.general.utility;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a table column header centred, in the font style given by setStyle.
 */
public class HeaderRenderer extends JLabel implements TableCellRenderer {

	private int itsStyle;

	public HeaderRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
		// A JLabel is transparent by default; without this the header background is not painted.
		setOpaque(true);
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
	}

	/**
	 * The font style (java.awt.Font.PLAIN, BOLD or ITALIC) of the header text.
	 */
	public void setStyle(int style) {
		// Starts at 0, Font.PLAIN, until set.
		itsStyle = style;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		if (table != null && table.getTableHeader() != null) {
			setForeground(table.getTableHeader().getForeground());
			setBackground(table.getTableHeader().getBackground());
			// itsStyle is an int, so this overload changes the style and keeps the size; a float
			// would change the size instead.
			setFont(table.getTableHeader().getFont().deriveFont(itsStyle));
		}
		// A null header value shows as empty text.
		setText(value == null ? "" : value.toString());
		return this;
	}
}
