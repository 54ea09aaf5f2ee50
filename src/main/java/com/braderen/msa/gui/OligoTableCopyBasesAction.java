/*
 * Action that copies the selected row's column-2 text to the clipboard.
 */
package com.braderen.msa.gui;

import com.braderen.common.general.utility.ClipboardFileUtility;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OligoTableCopyBasesAction extends AbstractAction {
    final OligoTablePanel panel;

    OligoTableCopyBasesAction(OligoTablePanel panel, String s) {
        super(s);
        this.panel=panel;
    }

    @Override
	public void actionPerformed(ActionEvent e) {

        // When several rows are selected, getSelectedRow gives the lowest selected index, so only
        // that row is copied.
        int row=panel.itsTable.getSelectedRow();

        ClipboardFileUtility.copyToClipboard((String)panel.itsTable.getValueAt(row,2));
    }
}
