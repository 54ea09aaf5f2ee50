package com.braderen.msa.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the window closes the dialog with no approved option.
 */
class FileChooserWindowListener extends WindowAdapter
{
	MSAPFileChooserDlg itsDialog;

	FileChooserWindowListener(MSAPFileChooserDlg aDialog)
	{
		itsDialog = aDialog;
	}

	/**
	 * Hides rather than disposes, so the same dialog instance can be shown again later.
	 */
	public void windowClosing(WindowEvent e)
	{
		itsDialog.setVisible(false);
	}
}
