package com.braderen.msa.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Turns the primer length and product range fields off while the SYBR Green primers are to be
 * imported, and on again when not.
 */
class ImportPrimerItemListener implements ItemListener {

    final BeaconPrimerParamsPanel gp;

    ImportPrimerItemListener(BeaconPrimerParamsPanel p) {
        gp = p;
    }

    public void itemStateChanged(ItemEvent e) {
        // A selected box means import, so the fields are enabled only when the box is cleared.
        gp.setPrimerTextFld(e.getStateChange() != ItemEvent.SELECTED);
    }
}
