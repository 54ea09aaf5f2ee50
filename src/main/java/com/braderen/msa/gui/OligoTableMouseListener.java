package com.braderen.msa.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the popup menu of an OligoTablePanel on the platform's popup trigger, after selecting the
 * row under the mouse so the menu acts on it.
 */
class OligoTableMouseListener extends MouseAdapter {

    final OligoTablePanel itsPanel;

    OligoTableMouseListener(OligoTablePanel thePanel) {
        itsPanel = thePanel;
    }

    /**
     * Both press and release are checked because platforms differ on which of the two events
     * carries the popup trigger.
     */
    public void mousePressed(MouseEvent e) {
        showPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
        showPopup(e);
    }

    private void showPopup(MouseEvent e) {
        if (e.isPopupTrigger()) {
            int row = itsPanel.itsTable.rowAtPoint(e.getPoint());
            itsPanel.itsTable.getSelectionModel().setSelectionInterval(row, row);
            itsPanel.showPopup(e);
        }
    }
}
