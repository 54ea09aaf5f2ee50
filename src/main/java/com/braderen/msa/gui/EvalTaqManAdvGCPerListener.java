package com.braderen.msa.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Lets the GC% range be edited only while its check box is on.
 */
class EvalTaqManAdvGCPerListener implements ItemListener {

    final EvalTaqManAdvDlg gp;

    EvalTaqManAdvGCPerListener(EvalTaqManAdvDlg p) {
        gp = p;
    }

    public void itemStateChanged(ItemEvent e) {
        // Fires only when the state really changes. Enabled and editable switch together, so the
        // GC% range is either fully usable or fully locked.
        boolean on = e.getStateChange() == ItemEvent.SELECTED;
        gp.itsGCPerMinLenTxtFld.setEnabled(on);
        gp.itsGCPerMaxLenTxtFld.setEnabled(on);
        gp.itsGCPerMinLenTxtFld.setEditable(on);
        gp.itsGCPerMaxLenTxtFld.setEditable(on);
    }
}
