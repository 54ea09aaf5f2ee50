package com.braderen.msa.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

/**
 * The chooser's Open checks the alignment name through the dialog; its Cancel closes the dialog
 * with no approved option.
 */
class FileChooserActionListener implements ActionListener
{
	MSAPFileChooserDlg itsDialog;

	FileChooserActionListener(MSAPFileChooserDlg aDialog)
	{
		itsDialog = aDialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand()))
		{
			// Open does not close anything here. validateDialog decides whether the chosen name is
			// accepted.
			itsDialog.validateDialog();
		}
		else if (JFileChooser.CANCEL_SELECTION.equals(e.getActionCommand()))
		{
			// Cancel only hides the dialog and does not dispose it.
			itsDialog.setVisible(false);
		}
	}
}
