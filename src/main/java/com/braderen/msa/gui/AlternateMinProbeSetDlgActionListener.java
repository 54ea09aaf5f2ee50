package com.braderen.msa.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the set chosen in the set list of an AlternateMinProbeSetDlg.
 */
class AlternateMinProbeSetDlgActionListener implements ActionListener {

    final AlternateMinProbeSetDlg dialog;

    AlternateMinProbeSetDlgActionListener(AlternateMinProbeSetDlg theDlg) {
        dialog = theDlg;
    }

    public void actionPerformed(ActionEvent e) {
        // Column widths are set after the model, so they apply to the set now shown.
        dialog.setProbeTableModel();
        dialog.setColumnWidth(dialog.itsTable);
    }
}
