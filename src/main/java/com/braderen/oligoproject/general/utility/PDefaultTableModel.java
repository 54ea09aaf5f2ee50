package com.braderen.oligoproject.general.utility;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of rows of cell vectors under a header.
 */
public class PDefaultTableModel extends DefaultTableModel {

	public PDefaultTableModel(Vector rows, Vector header) {
		super(rows, header);
	}

	/**
	 * Shows the rows of the vector instead of the present ones. A row may hold more cells than
	 * the header has columns; the extra cells stay readable through getValueAt.
	 */
	public void setModel(Vector rows) {
		// The given vector itself becomes the data, not a copy, so later changes to it reach the
		// table.
		dataVector = rows;
		fireTableDataChanged();
	}

	/**
	 * Appends the rows of the vector from index from on at the end of the table.
	 */
	public void addRows(Vector rows, int from) {
		// Rows before index from are skipped. A from at or past the size adds nothing.
		for (int i = from; i < rows.size(); i++) {
			addRow((Vector) rows.get(i));
		}
	}
}
