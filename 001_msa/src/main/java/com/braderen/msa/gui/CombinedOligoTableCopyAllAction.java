/*
 * Swing action that copies the text from the owning panel's getAllTableData to the system
 * clipboard when it fires.
 */
package com.braderen.msa.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.braderen.common.general.utility.ClipboardFileUtility;

class CombinedOligoTableCopyAllAction extends AbstractAction
{
	final CombinedOligoTablePanel panel;

	CombinedOligoTableCopyAllAction(CombinedOligoTablePanel owner, String s)
	{
		super(s);
		panel = owner;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		String s = panel.getAllTableData();
		ClipboardFileUtility.copyToClipboard(s);
	}
}
