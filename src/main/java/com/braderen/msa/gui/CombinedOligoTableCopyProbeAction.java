/*
 * Swing action that copies a column 2 cell to the clipboard: in mode 108 the row comes from
 * getOligoRow(0), otherwise from the block that holds the selected row.
 */
package com.braderen.msa.gui;

import com.braderen.common.general.utility.TextUtility;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CombinedOligoTableCopyProbeAction extends AbstractAction {
	final CombinedOligoTablePanel panel;

	CombinedOligoTableCopyProbeAction(CombinedOligoTablePanel panel, String name) {
		super(name);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (panel.itsAppMode == 108) {
			String s = (String) panel.itsTable.getValueAt(panel.getOligoRow(0), 2);
			TextUtility.copyToClipboard(s);
		} else {
			String s = "";
			int j = -1;
			// each result occupies a fixed-size block of rows
			if (panel.isPrimerResultExists) {
				// For selected row 7, five-row blocks give j = 5 and copy row 6, while two-row
				// blocks give j = 6 and copy row 7.
				j = (panel.itsTable.getSelectedRow() / 5) * 5;
			} else {
				j = (panel.itsTable.getSelectedRow() / 2) * 2;
			}
			s = (String) panel.itsTable.getValueAt(j + 1, 2);
			TextUtility.copyToClipboard(s);
		}
	}
}
