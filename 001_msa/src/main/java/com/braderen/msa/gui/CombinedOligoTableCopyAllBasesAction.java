/*
 * Swing action that copies every non-blank value in column 2 of the panel's table to the
 * clipboard, one value per line.
 */
package com.braderen.msa.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.braderen.common.general.utility.ClipboardFileUtility;

class CombinedOligoTableCopyAllBasesAction extends AbstractAction
{
	final CombinedOligoTablePanel panel;

	CombinedOligoTableCopyAllBasesAction(CombinedOligoTablePanel owner, String s)
	{
		super(s);
		panel = owner;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		String s = "";
		// Cells holding only whitespace are skipped, and each kept value is appended untrimmed
		// with a trailing newline, so an empty table copies an empty string.
		for (int j = 0; j < panel.itsTable.getRowCount(); j++)
			if (((String) panel.itsTable.getValueAt(j, 2)).trim().length() != 0)
				s = s + (String) panel.itsTable.getValueAt(j, 2) + "\n";

		ClipboardFileUtility.copyToClipboard(s);
	}
}
