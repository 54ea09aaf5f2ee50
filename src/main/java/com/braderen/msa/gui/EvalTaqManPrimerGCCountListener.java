package com.braderen.msa.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Lets the largest G/C count be edited only while its check box is on.
 */
class EvalTaqManPrimerGCCountListener implements ItemListener {

    final EvalTaqManPrimerAdvDlg gp;

    EvalTaqManPrimerGCCountListener(EvalTaqManPrimerAdvDlg p) {
        gp = p;
    }

    public void itemStateChanged(ItemEvent e) {
        // Only the enabled state follows the box here. Editable is left unchanged, unlike in the
        // GC% listener.
        gp.itsMaxGCCountTextFld.setEnabled(e.getStateChange() == ItemEvent.SELECTED);
    }
}
