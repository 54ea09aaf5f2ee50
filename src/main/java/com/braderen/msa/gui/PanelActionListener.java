package com.braderen.msa.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the clicks on the beacon parameter panel's buttons to the panel.
 */
class PanelActionListener implements ActionListener {

    final BeaconPrimerParamsPanel gp;

    PanelActionListener(BeaconPrimerParamsPanel p) {
        gp = p;
    }

    /**
     * Every button shares this one listener, so only the event's source tells the clicks apart.
     */
    public void actionPerformed(ActionEvent e) {
        gp.actions(e);
    }
}
