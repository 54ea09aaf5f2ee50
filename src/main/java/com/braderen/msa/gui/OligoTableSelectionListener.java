package com.braderen.msa.gui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Shows the primer Tm warning of the row group holding the selected row of an OligoTablePanel.
 */
class OligoTableSelectionListener implements ListSelectionListener {

    final OligoTablePanel itsPanel;

    OligoTableSelectionListener(OligoTablePanel thePanel) {
        itsPanel = thePanel;
    }

    /**
     * Every selection event, including the ones sent while the selection is still adjusting,
     * recomputes the warning from the panel's current Tm values.
     */
    public void valueChanged(ListSelectionEvent e) {
        itsPanel.setStatus2Value(itsPanel.updateWarningMessage(itsPanel.getSensePrimerTm(),
                itsPanel.getAntiSensePrimerTm(), itsPanel.getTaqOptTm()));
    }
}
