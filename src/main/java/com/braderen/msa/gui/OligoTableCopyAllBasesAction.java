/*
 * Action that copies the column-2 text of the table's rows to the clipboard, one row per line.
 */
package com.braderen.msa.gui;

import com.braderen.common.general.utility.ClipboardFileUtility;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OligoTableCopyAllBasesAction extends AbstractAction {
    final OligoTablePanel panel;

    OligoTableCopyAllBasesAction(OligoTablePanel panel, String s) {
        super(s);
        this.panel=panel;
    }

    @Override
	public void actionPerformed(ActionEvent e) {
        String data="";
        // Rows whose column-2 text is blank after trimming are skipped and the others are kept
        // untrimmed, so "ACGT", "  ", "GG" give "ACGT\nGG\n". Column 2 must hold non-null Strings
        // for the cast and trim to succeed.
        for(int i=0; i<panel.itsTable.getRowCount();i++)
        {
            if(!(((String)panel.itsTable.getValueAt(i,2)).trim()).isEmpty())
                data=data+(String)panel.itsTable.getValueAt(i,2)+"\n";
        }
        ClipboardFileUtility.copyToClipboard(data);
    }
}
