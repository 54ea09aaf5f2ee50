package com.braderen.msa.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the clicks on the result view's buttons to the view.
 */
class CombinedViewActionListener implements ActionListener {

    final MSACombinedViewDlg dialog;

    CombinedViewActionListener(MSACombinedViewDlg theDialog) {
        dialog = theDialog;
    }

    /**
     * Every event goes to dialog.actions as is, so the dialog must tell its buttons apart from the
     * event itself.
     */
    public void actionPerformed(ActionEvent e) {
        dialog.actions(e);
    }
}
