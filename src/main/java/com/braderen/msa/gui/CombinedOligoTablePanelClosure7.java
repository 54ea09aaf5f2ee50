package com.braderen.msa.gui;

import com.braderen.common.general.utility.TextUtility;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Copies the whole table, as built by the panel, to the clipboard.
 */
class CombinedOligoTablePanelClosure7 extends AbstractAction {
	final CombinedOligoTablePanel panel;

	CombinedOligoTablePanelClosure7(CombinedOligoTablePanel panel, String name) {
		super(name);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		String s = panel.getAllTableData();
		TextUtility.copyToClipboard(s);
	}
}
