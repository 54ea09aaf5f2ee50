/*
 * Handles the select-for-analysis checkbox for the selected row of the evaluation table. If
 * multiplex results exist, the user must confirm a reset first. On confirmation it writes a status
 * code into column 0, updates the props list and clears the multiplex results. On refusal it flips
 * the checkbox back. Events from other sources, or with no selected row, are ignored.
 */
package com.braderen.msa.gui;

import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.AppConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

class MSACaptureProbeEvaluateAndMuxDlgActionListener implements ActionListener {

    final MSACaptureProbeEvaluateAndMuxDlg gp;

    MSACaptureProbeEvaluateAndMuxDlgActionListener(MSACaptureProbeEvaluateAndMuxDlg p) {
        gp = p;
    }


    public void actionPerformed(ActionEvent ae) {
        // Any JCheckBox source is handled as itsSelectForAnalysisCheckBox, whose current state
        // picks the branch below.
        if ((ae.getSource() instanceof JCheckBox)) {
            int selectedRowIndex = gp.itsEvalInputAndStatusPanel.getSeletedRow();
            // -1 means no row is selected, so nothing changes.
            if (selectedRowIndex != -1) {


                // this is statusbit column index
                int iCol = 0;
                boolean isMuxResultExist = false;
                // Defaults to YES, so when there are no multiplex results the change goes ahead
                // without a dialog.
                int select = JOptionPane.YES_OPTION;
                int iSelectedRowStatus = 0;

                int analysisCol = gp.itsEvalInputAndStatusPanel.getAnalysisColIndex();

                // The analysis column value is read before any change and must be an Integer.
                iSelectedRowStatus = (Integer) gp.itsEvalInputAndStatusPanel.getModel().getValueAt(selectedRowIndex, analysisCol);
                if (gp.itsSelectForAnalysisCheckBox.isSelected()) {
                    isMuxResultExist = gp.isMultiplexResultsPresent();
                    if (isMuxResultExist) {
                        String msg = MSGBundle.getValue("RESET_WARNING_MSG");
                        select = JOptionPane.showConfirmDialog(gp, msg, AppConfig.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                    }
                    if (select == JOptionPane.YES_OPTION) {
                        // Writes 4 only if column 0 is not already 4, so a repeated check does not
                        // update the props list twice.
                        if (!gp.itsEvalInputAndStatusPanel.getModel().getValueAt(selectedRowIndex, iCol).equals(new Integer(4))) {
                            gp.itsEvalInputAndStatusPanel.getModel().setValueAt(new Integer(4), selectedRowIndex, iCol);

                            // An analysis value of 2 is passed on as 1; any other value is passed
                            // on as 3.
                            if (iSelectedRowStatus == 2) {
                                gp.updatePropsListForAnalysisStatus(gp.itsEvalInputAndStatusPanel.getSelectedRow_SeqNo(), gp.itsEvalInputAndStatusPanel.getSelectedRow_FeatureNo(), 1);
                            } else {
                                gp.updatePropsListForAnalysisStatus(gp.itsEvalInputAndStatusPanel.getSelectedRow_SeqNo(), gp.itsEvalInputAndStatusPanel.getSelectedRow_FeatureNo(), 3);
                            }

                            gp.updatePropsListForSelectedForAnalysisStatus(gp.itsEvalInputAndStatusPanel.getSelectedRow_SeqNo(), gp.itsEvalInputAndStatusPanel.getSelectedRow_FeatureNo(), true);
                        }
                        // Multiplex results are reset after confirmation even when column 0
                        // already held 4.
                        if (isMuxResultExist) {
                            gp.resetMuxStatusInPropsList();
                            gp.updateStatusForCol(gp.itsMuxColIndex);
                            gp.itsOligoMultiplexViewPanel.clearTableData();
                            gp.setExportBTN();
                        }
                    } else {
                        // The user declined, so the checkbox is flipped back to its state before
                        // the click.
                        gp.itsSelectForAnalysisCheckBox.setSelected(!gp.itsSelectForAnalysisCheckBox.isSelected());
                    }

                } else {
                    isMuxResultExist = gp.isMultiplexResultsPresent();
                    if (isMuxResultExist) {
                        String msg = MSGBundle.getValue("RESET_WARNING_MSG");
                        select = JOptionPane.showConfirmDialog(gp, msg, AppConfig.APP_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                    }
                    if (select == JOptionPane.YES_OPTION) {
                        // Only a row whose column 0 is 4 moves to 5, with analysis status 2.
                        if (gp.itsEvalInputAndStatusPanel.getModel().getValueAt(selectedRowIndex, iCol).equals(new Integer(4))) {
                            gp.itsEvalInputAndStatusPanel.getModel().setValueAt(new Integer(5),
                                    selectedRowIndex, iCol);

                            gp.updatePropsListForAnalysisStatus(gp.itsEvalInputAndStatusPanel.getSelectedRow_SeqNo(), gp.itsEvalInputAndStatusPanel.getSelectedRow_FeatureNo(), 2);

                            gp.updatePropsListForSelectedForAnalysisStatus(gp.itsEvalInputAndStatusPanel.getSelectedRow_SeqNo(), gp.itsEvalInputAndStatusPanel.getSelectedRow_FeatureNo(), false);

                        }
                        if (isMuxResultExist) {
                            gp.resetMuxStatusInPropsList();
                            gp.updateStatusForCol(gp.itsMuxColIndex);
                            gp.itsOligoMultiplexViewPanel.clearTableData();
                            gp.setExportBTN();
                        }
                    } else {
                        // The user declined, so the checkbox is flipped back to checked.
                        gp.itsSelectForAnalysisCheckBox.setSelected(!gp.itsSelectForAnalysisCheckBox.isSelected());
                    }
                }


            }
        }
    }
}
