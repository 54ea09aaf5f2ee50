package com.braderen.msa.gui;

import com.braderen.oligoproject.MenuBundle;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;

/**
 * Enables the target Tm fields when the target Tm button is chosen and the target Ta fields
 * when the target Ta button is.
 */
class TargetRadioListener implements ItemListener {

    final BeaconPrimerParamsPanel gp;

    TargetRadioListener(BeaconPrimerParamsPanel p) {
        gp = p;
    }

    public void itemStateChanged(ItemEvent e) {
        // Only the selection event is handled. The deselect event from the other button is
        // ignored, so each change sets the fields once.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            // The buttons are matched by label, so the Tm button's text must equal this bundle
            // value exactly.
            gp.setPrimerTMTextFldEnabled(((AbstractButton) e.getItem()).getText()
                    .equals(MenuBundle.getValue("TARGET_TM_RADIOBTN")));
        }
    }
}
