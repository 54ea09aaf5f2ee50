/*
 * Menu action that copies the owning panel's full table text, as built by getAllTableData, to the
 * system clipboard.
 */
package com.braderen.msa.gui;

import com.braderen.common.general.utility.ClipboardFileUtility;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OligoTableCopyAllAction extends AbstractAction {
    final OligoTablePanel panel;

    OligoTableCopyAllAction(OligoTablePanel panel, String s) {
        super(s);
        this.panel=panel;
    }

    @Override
	public void actionPerformed(ActionEvent e) {
        ClipboardFileUtility.copyToClipboard(panel.getAllTableData());
    }
}
