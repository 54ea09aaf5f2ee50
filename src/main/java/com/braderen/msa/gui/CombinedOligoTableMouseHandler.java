package com.braderen.msa.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * This class handles mouse events for the oligo table.
 */

class CombinedOligoTableMouseHandler extends MouseAdapter {

    final CombinedOligoTablePanel gp;

    CombinedOligoTableMouseHandler(CombinedOligoTablePanel p) {
        gp = p;
    }

    /**
     * Shows the popup menu for the clicked row on a popup trigger, then either updates the panel action or enables the copy primer menu items
     * depending on whether primer results exist.
     */
    @Override
	public void mouseClicked(MouseEvent e) {
        // Popup triggers fire on press or release depending on platform, so all three handlers
        // check isPrimerResultExists or the trigger; the clicked row is selected first so the
        // popup acts on it.
        if (e.isPopupTrigger()) {
            int r = gp.itsTable.rowAtPoint(e.getPoint());
            gp.itsTable.getSelectionModel().setSelectionInterval(r, r);
            gp.showPopup(e);
        }


        // In mode 108 only the panel action is refreshed; the copy primer items are left as they
        // are.
        if (gp.itsAppMode == 108) {
            gp.setAction();
        } else {

            // The copy primer items stay disabled until primer results exist, so they cannot copy
            // an empty result.
            if (gp.isPrimerResultExists) {
                gp.aCopyAntiSensePrimerMenuItem.setEnabled(true);
                gp.aCopySensePrimerMenuItem.setEnabled(true);

            } else {
                gp.aCopyAntiSensePrimerMenuItem.setEnabled(false);
                gp.aCopySensePrimerMenuItem.setEnabled(false);
            }
        }
    }


    /**
     * Shows the popup menu for the row under the mouse on a popup trigger and updates the panel action in application mode 108.
     */
    @Override
	public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            int r = gp.itsTable.rowAtPoint(e.getPoint());
            gp.itsTable.getSelectionModel().setSelectionInterval(r, r);
            gp.showPopup(e);
        }

        // Mode 108 refreshes the action on release as well as click, so the state follows the
        // final selection.
        if (gp.itsAppMode == 108) {
            gp.setAction();
        }


    }

    /**
     * Press also refreshes the copy primer items, so they are correct before a popup shown on
     * press appears.
     */
    @Override
	public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
            int r = gp.itsTable.rowAtPoint(e.getPoint());
            gp.itsTable.getSelectionModel().setSelectionInterval(r, r);
            gp.showPopup(e);
        }

        if (gp.isPrimerResultExists) {
            gp.aCopyAntiSensePrimerMenuItem.setEnabled(true);
            gp.aCopySensePrimerMenuItem.setEnabled(true);

        } else {
            gp.aCopyAntiSensePrimerMenuItem.setEnabled(false);
            gp.aCopySensePrimerMenuItem.setEnabled(false);
        }
    }

}
