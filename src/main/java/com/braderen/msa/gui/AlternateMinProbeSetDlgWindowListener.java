/*
 * Sends the window close control of an AlternateMinProbeSetDlg to the dialog's own closeDialog
 * routine, held in a final field set at construction.
 */
package com.braderen.msa.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the window of an AlternateMinProbeSetDlg cancels it.
 */
class AlternateMinProbeSetDlgWindowListener extends WindowAdapter {

    final AlternateMinProbeSetDlg dialog;

    AlternateMinProbeSetDlgWindowListener(AlternateMinProbeSetDlg theDlg) {
        dialog = theDlg;
    }

    public void windowClosing(WindowEvent e) {
        dialog.closeDialog();
    }
}
