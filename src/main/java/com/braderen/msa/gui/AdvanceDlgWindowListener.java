package com.braderen.msa.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Runs the advanced beacon dialog's close routine when the user closes its window.
 */
class AdvanceDlgWindowListener extends WindowAdapter {

    final AdvanceDlg gp;

    AdvanceDlgWindowListener(AdvanceDlg p) {
        gp = p;
    }

    public void windowClosing(WindowEvent e) {
        // Closing the window also discards field edits that were not accepted with OK.
        gp.closeDialog();
    }
}
