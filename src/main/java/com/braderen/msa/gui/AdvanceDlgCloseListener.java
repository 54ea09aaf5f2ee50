package com.braderen.msa.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the advanced beacon dialog's close routine on the action it listens to.
 */
class AdvanceDlgCloseListener implements ActionListener {

    final AdvanceDlg gp;

    AdvanceDlgCloseListener(AdvanceDlg p) {
        gp = p;
    }

    public void actionPerformed(ActionEvent e) {
        // Every close through this listener also reloads the fields from the stored parameters.
        gp.closeDialog();
    }
}
