/*
 * Swing action that copies one column 2 cell to the clipboard, with the row chosen from the
 * panel's mode and the selected row.
 */
package com.braderen.msa.gui;

import com.braderen.common.general.utility.TextUtility;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CombinedOligoTableCopyAntiSensePrimerAction extends AbstractAction {
	final CombinedOligoTablePanel panel;

	CombinedOligoTableCopyAntiSensePrimerAction(CombinedOligoTablePanel panel, String name) {
		super(name);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Modes 5 and 108 share this branch: mode 108 asks the panel for the row, mode 5 uses
		// four-row blocks, and every other mode uses five-row blocks.
		if (panel.itsAppMode == 5 || panel.itsAppMode == 108) {
			if (panel.itsAppMode == 108) {
				String s = (String) panel.itsTable.getValueAt(panel.getOligoRow(2), 2);
				TextUtility.copyToClipboard(s);
			} else {
				// Rounds down to the start of the block: selected row 6 gives 4, so row 6 is
				// copied; with no selection, -1/4 truncates to 0, giving row 2.
				int i = (panel.itsTable.getSelectedRow() / 4) * 4;
				String cellText = (String) panel.itsTable.getValueAt(i + 2, 2);
				TextUtility.copyToClipboard(cellText);
			}
		} else {
			int i = (panel.itsTable.getSelectedRow() / 5) * 5;
			String cellText = (String) panel.itsTable.getValueAt(i + 3, 2);
			TextUtility.copyToClipboard(cellText);
		}
	}
}
