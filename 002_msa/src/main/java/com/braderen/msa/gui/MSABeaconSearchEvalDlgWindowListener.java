package com.braderen.msa.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * This class acts as a listener for the window interaction with the user by binding certain window event actions to certain dialog actions.
 */
class MSABeaconSearchEvalDlgWindowListener extends WindowAdapter {

    /**
     * Holds the evaluation dialog whose close routine runs when the user closes the window.
     */
    final MSABeaconSearchEvalDlg gp;

    MSABeaconSearchEvalDlgWindowListener(MSABeaconSearchEvalDlg p) {
        gp = p;
    }

    /**
     * Closes the dialog when the window is closed.
     */
    @Override
	public void windowClosing(WindowEvent e) {
        gp.closeDialog();
    }

    /**
     * Nothing needs to happen when the window opens; only closing is bound to a dialog action.
     */
    @Override
	public void windowOpened(WindowEvent e) {
    }

}
