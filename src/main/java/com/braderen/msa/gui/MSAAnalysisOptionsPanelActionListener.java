package com.braderen.msa.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the clicks on the analysis options panel's Help button to the panel.
 */
class MSAAnalysisOptionsPanelActionListener implements ActionListener {

    final MSAAnalysisOptionsPanel panel;

    MSAAnalysisOptionsPanelActionListener(MSAAnalysisOptionsPanel thePanel) {
        panel = thePanel;
    }

    public void actionPerformed(ActionEvent e) {
        // actions ignores the event and always opens Help, so any button wired to this listener
        // does the same.
        panel.actions(e);
    }
}
