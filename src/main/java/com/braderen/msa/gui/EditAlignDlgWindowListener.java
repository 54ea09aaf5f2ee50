/*
 * Window listener for EditAlignDlg: closing the window calls closeDialog, and opening it gives
 * keyboard focus to the dialog's sequences view.
 */
package com.braderen.msa.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class EditAlignDlgWindowListener extends WindowAdapter {

    final EditAlignDlg gp;

    EditAlignDlgWindowListener(EditAlignDlg p) {
        gp = p;
    }

    @Override
	public void windowClosing(WindowEvent e) {
        gp.closeDialog();
    }

    @Override
	public void windowOpened(WindowEvent e) {
        gp.itsSequencesView.requestFocus();
    }
}
