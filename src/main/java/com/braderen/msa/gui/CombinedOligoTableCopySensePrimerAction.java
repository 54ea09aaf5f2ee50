/*
 * Swing action built like the antisense copy action but taking an earlier row: getOligoRow(1) in
 * mode 108, offset 1 in four-row blocks for mode 5, and offset 2 in five-row blocks otherwise.
 */
package com.braderen.msa.gui;

import com.braderen.common.general.utility.TextUtility;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CombinedOligoTableCopySensePrimerAction extends AbstractAction {
	final CombinedOligoTablePanel panel;

	CombinedOligoTableCopySensePrimerAction(CombinedOligoTablePanel panel, String name) {
		super(name);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (panel.itsAppMode == 5 || panel.itsAppMode == 108) {
			if (panel.itsAppMode == 108) {
				String s = (String) panel.itsTable.getValueAt(panel.getOligoRow(1), 2);
				TextUtility.copyToClipboard(s);
			} else {
				int i = (panel.itsTable.getSelectedRow() / 4) * 4;
				String cellText = (String) panel.itsTable.getValueAt(i + 1, 2);
				TextUtility.copyToClipboard(cellText);
			}
		} else {
			// Selected row 12 gives block start 10, so row 12 is copied, one row above the
			// antisense cell at row 13.
			int i = (panel.itsTable.getSelectedRow() / 5) * 5;
			String cellText = (String) panel.itsTable.getValueAt(i + 2, 2);
			TextUtility.copyToClipboard(cellText);
		}
	}
}
