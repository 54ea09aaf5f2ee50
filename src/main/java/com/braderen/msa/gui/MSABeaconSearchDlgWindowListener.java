package com.braderen.msa.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * This class acts as a listener for the window interaction with the user by binding certain window event actions to certain dialog actions.
 */
class MSABeaconSearchDlgWindowListener extends WindowAdapter {

    /**
     * Holds the dialog whose close routine runs when the user closes the window.
     */
    final MSABeaconSearchDlg gp;

    MSABeaconSearchDlgWindowListener(MSABeaconSearchDlg p) {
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
