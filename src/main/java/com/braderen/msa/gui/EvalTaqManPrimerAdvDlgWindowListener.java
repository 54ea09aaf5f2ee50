package com.braderen.msa.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Runs the dialog's close routine when the user closes its window.
 */
class EvalTaqManPrimerAdvDlgWindowListener extends WindowAdapter {

    final EvalTaqManPrimerAdvDlg gp;

    EvalTaqManPrimerAdvDlgWindowListener(EvalTaqManPrimerAdvDlg p) {
        gp = p;
    }

    public void windowClosing(WindowEvent e) {
        gp.closeDialog();
    }
}
