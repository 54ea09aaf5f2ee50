/*
 * Swing action that copies to the clipboard the column-2 cell one row below the start of the
 * selected row's group.
 */
package com.braderen.msa.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.braderen.common.general.utility.ClipboardFileUtility;

class CombinedOligoTableCopyProbeAction extends AbstractAction
{
	final CombinedOligoTablePanel panel;

	CombinedOligoTableCopyProbeAction(CombinedOligoTablePanel owner, String s)
	{
		super(s);
		panel = owner;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		int j = -1;
		// getSelectedRow returns -1 when no row is selected, so nothing is copied.
		if(panel.itsTable.getSelectedRow() < 0)
			return;
		// Groups span five rows when isPrimerResultExists is set and two rows otherwise: selected
		// row 3 gives 0 or 2, so row 1 or row 3 is copied.
		if(panel.isPrimerResultExists)
			j = (panel.itsTable.getSelectedRow() / 5) * 5;
		else
			j = (panel.itsTable.getSelectedRow() / 2) * 2;
		String s = (String) panel.itsTable.getValueAt(j + 1, 2);
		ClipboardFileUtility.copyToClipboard(s);
	}
}
