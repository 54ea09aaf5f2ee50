package com.braderen.msa.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Runs the dialog's close routine when the user closes its window.
 */
class EvalTaqManAdvDlgWindowListener extends WindowAdapter {

    final EvalTaqManAdvDlg gp;

    EvalTaqManAdvDlgWindowListener(EvalTaqManAdvDlg p) {
        gp = p;
    }

    public void windowClosing(WindowEvent e) {
        // A title-bar close goes through closeDialog rather than straight to dispose.
        gp.closeDialog();
    }
}
