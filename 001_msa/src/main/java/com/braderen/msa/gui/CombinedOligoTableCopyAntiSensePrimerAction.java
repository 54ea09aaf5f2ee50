/*
 * Swing action that copies one column-2 cell of the panel's table to the clipboard; the cell is
 * picked by its offset inside the selected row's group.
 */
package com.braderen.msa.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.braderen.common.general.utility.ClipboardFileUtility;

class CombinedOligoTableCopyAntiSensePrimerAction extends AbstractAction
{
	final CombinedOligoTablePanel panel;

	CombinedOligoTableCopyAntiSensePrimerAction(CombinedOligoTablePanel owner, String s)
	{
		super(s);
		panel = owner;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		if (panel.itsAppMode != 5)
		{
			// Rounds the selection down to the start of its five-row group, for example row 7
			// gives 5, and row 8 is copied.
			int j = (panel.itsTable.getSelectedRow() / 5) * 5;
			String s = (String) panel.itsTable.getValueAt(j + 3, 2);
			ClipboardFileUtility.copyToClipboard(s);
		} else
		{
			// When itsAppMode is 5 the groups have four rows: row 7 gives 4, and row 6 is copied.
			int j = (panel.itsTable.getSelectedRow() / 4) * 4;
			String s = (String) panel.itsTable.getValueAt(j + 2, 2);
			ClipboardFileUtility.copyToClipboard(s);
		}
	}
}
