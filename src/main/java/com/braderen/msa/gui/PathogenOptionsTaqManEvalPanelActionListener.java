package com.braderen.msa.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the clicks on the TaqMan options panel's buttons to the panel.
 */
class PathogenOptionsTaqManEvalPanelActionListener implements ActionListener {

    final PathogenOptionsTaqManEvalPanel panel;

    PathogenOptionsTaqManEvalPanelActionListener(PathogenOptionsTaqManEvalPanel thePanel) {
        panel = thePanel;
    }

    /**
     * The panel decides which of its two buttons was clicked.
     */
    public void actionPerformed(ActionEvent e) {
        panel.actions(e);
    }
}
