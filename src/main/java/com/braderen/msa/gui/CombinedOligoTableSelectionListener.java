package com.braderen.msa.gui;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.msa.data.OligoTableObject;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class implements other selection actions when a row is selected
 */

class CombinedOligoTableSelectionListener implements ListSelectionListener {

    final CombinedOligoTablePanel gp;

    CombinedOligoTableSelectionListener(CombinedOligoTablePanel p) {
        gp = p;
    }

    /**
     * Shows the structure of the selected beacon in application mode 0 and updates the status bar warning message.
     */
    public void valueChanged(ListSelectionEvent e) {

        // currently only dealing w/ single row selection
        if (gp.itsAppMode == 0) {
            gp.itsBeaconStructPane.setText("");
            int row = gp.itsTable.getSelectedRow();
            // getSelectedRow returns -1 when nothing is selected, which leaves the structure pane
            // empty.
            if (row >= 0) {
                // each oligo occupies five table rows
                row = row / 5;
                // With five rows per oligo, rows 0 to 4 map to oligo 0 and row 7 maps to oligo 1;
                // the cast assumes mode 0 holds only Beacon oligos.
                Beacon curOligo = (Beacon) ((OligoTableObject) gp.itsOligoDataList.get(row)).getOligo();
                gp.itsBeaconStructPane.setText(curOligo.getStructure());

            }
        }

        // The warning message is recomputed on every selection change in every mode, not only mode
        // 0.
        String val = gp.updateWarningMessage(gp.getSensePrimerTm(), gp.getAntiSensePrimerTm(), gp.getTaqOptTm());
        gp.setStatus2Value(val);

    }
}
