/*
 * Swing action that copies one column-2 cell of the selected row's group to the clipboard; the
 * group size depends on itsAppMode.
 */
package com.braderen.msa.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.braderen.common.general.utility.ClipboardFileUtility;

class CombinedOligoTableCopySensePrimerAction extends AbstractAction
{
	final CombinedOligoTablePanel panel;

	CombinedOligoTableCopySensePrimerAction(CombinedOligoTablePanel owner, String s)
	{
		super(s);
		panel = owner;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		if (panel.itsAppMode != 5)
		{
			// Five-row groups: row 12 rounds down to 10, and row 12 is copied.
			int j = (panel.itsTable.getSelectedRow() / 5) * 5;
			String s = (String) panel.itsTable.getValueAt(j + 2, 2);
			ClipboardFileUtility.copyToClipboard(s);
		} else
		{
			// Four-row groups when itsAppMode is 5: row 6 rounds down to 4, and row 5 is copied.
			int j = (panel.itsTable.getSelectedRow() / 4) * 4;
			String s = (String) panel.itsTable.getValueAt(j + 1, 2);
			ClipboardFileUtility.copyToClipboard(s);
		}
	}
}
