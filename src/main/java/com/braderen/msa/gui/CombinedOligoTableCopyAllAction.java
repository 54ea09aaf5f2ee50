/*
 * Swing action that copies the panel's full table text, as built by getAllTableData, to the
 * clipboard through TextUtility when triggered.
 */
package com.braderen.msa.gui;

import com.braderen.common.general.utility.TextUtility;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CombinedOligoTableCopyAllAction extends AbstractAction {
	final CombinedOligoTablePanel panel;

	CombinedOligoTableCopyAllAction(CombinedOligoTablePanel panel, String name) {
		super(name);
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		String s = panel.getAllTableData();
		TextUtility.copyToClipboard(s);
	}
}
