/*
 * Swing action that gathers the column 2 cell of every table row, skips cells that are blank after
 * trimming, and copies the rest to the clipboard, one per line.
 */
package com.braderen.msa.gui;

import com.braderen.common.general.utility.TextUtility;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CombinedOligoTableCopyAllBasesAction extends AbstractAction {
	final CombinedOligoTablePanel panel;

	CombinedOligoTableCopyAllBasesAction(CombinedOligoTablePanel panel, String name) {
		super(name);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		String s = "";
		for (int i = 0; i < panel.itsTable.getRowCount(); i++) {
			if (!((String) panel.itsTable.getValueAt(i, 2)).trim().equals("")) {
				// Each kept cell gets a trailing newline; if every cell is blank, an empty string
				// is copied.
				s = s + (String) panel.itsTable.getValueAt(i, 2) + "\n";
			}
		}
		TextUtility.copyToClipboard(s);
	}
}
