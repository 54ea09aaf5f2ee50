/*
 * Window listener for MSACaptureProbeEvaluateAndMuxDlg that calls the dialog's closeDialog when
 * the user closes its window.
 */
package com.braderen.msa.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MSACaptureProbeEvaluateAndMuxDlgWindowListener extends WindowAdapter {

    final MSACaptureProbeEvaluateAndMuxDlg gp;

    MSACaptureProbeEvaluateAndMuxDlgWindowListener(MSACaptureProbeEvaluateAndMuxDlg p) {
        gp = p;
    }

    @Override
	public void windowClosing(WindowEvent e) {
        gp.closeDialog();
    }

}
